/*
 * Stand-in for the WebSphere 5.1/6.0 enterprise archive reader
 * (com.ibm.websphere.management.application.EarUtils), written from the deploy tool's calls. The
 * archive must hold META-INF/application.xml; its top-level .war, .jar and .rar files are the
 * archive files, and those that application.xml names as modules (web-uri, ejb, connector, java)
 * are module files with the deployment descriptor of their kind. The flag is not used.
 */
package com.ibm.websphere.management.application;

import com.ibm.etools.commonarchive.Archive;
import com.ibm.etools.commonarchive.EARFile;
import com.ibm.etools.commonarchive.ModuleFile;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class EarUtils
{
    static final String WEB_DD = "WEB-INF/web.xml";

    /** Module element of application.xml, and the deployment descriptor of that kind of module. */
    private static final String[][] MODULE_KINDS = {
        {"web-uri", WEB_DD},
        {"ejb", "META-INF/ejb-jar.xml"},
        {"connector", "META-INF/ra.xml"},
        {"java", "META-INF/application-client.xml"}};

    public static EARFile getEarFile(String strEar, boolean bFlag) throws IOException
    {
        ZipFile zfEar = new ZipFile(strEar);
        try {
            ZipEntry zeDescriptor = zfEar.getEntry("META-INF/application.xml");
            if (null == zeDescriptor) {
                throw new IOException(strEar + " is not an enterprise archive: it has no META-INF/application.xml");
            }
            Map mapModules = new HashMap();
            try {
                DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                dbf.setNamespaceAware(true);
                DocumentBuilder db = dbf.newDocumentBuilder();
                // a DTD named in the descriptor is not fetched
                db.setEntityResolver((strPublicId, strSystemId) -> new InputSource(new StringReader("")));
                Document docApp = db.parse(zfEar.getInputStream(zeDescriptor));
                for (int nKind = 0; nKind < MODULE_KINDS.length; nKind++) {
                    NodeList nlModules = docApp.getElementsByTagNameNS("*", MODULE_KINDS[nKind][0]);
                    for (int nIndex = 0; nIndex < nlModules.getLength(); nIndex++) {
                        mapModules.put(nlModules.item(nIndex).getTextContent().trim(), MODULE_KINDS[nKind][1]);
                    }
                }
            } catch (Exception e) {
                throw new IOException("Cannot read META-INF/application.xml of " + strEar, e);
            }

            List lArchives = new ArrayList();
            for (Enumeration e = zfEar.entries(); e.hasMoreElements();) {
                String strEntry = ((ZipEntry) e.nextElement()).getName();
                if (strEntry.indexOf('/') < 0 && strEntry.toLowerCase().matches(".*\\.(war|jar|rar)")) {
                    String strDescriptor = (String) mapModules.get(strEntry);
                    lArchives.add(null == strDescriptor ? new Archive(strEntry) : new ModuleFile(strEntry, strDescriptor));
                }
            }
            return new EARFile(lArchives);
        } finally {
            zfEar.close();
        }
    }
}
