/*
 * Loads the XML configuration file and turns the root element's child elements into an
 * ApplicationLoggerManager. Elements named "appender" become log4j Appenders through
 * MyDomConfigurator, and elements named "filters" become AppSettings. A "mapping" element only
 * produces a warning on stderr. All elements are collected into two lists first and passed to the
 * manager constructor together. This lets the manager see every appender name before it decides
 * which appenders stay unmapped.
 */
package com.lansadex.openlog.log4jbridge;

import com.lansadex.openfoundation.xml.dom.XPBuilder;
import com.lansadex.openfoundation.xml.dom.XPDocument;
import com.lansadex.openfoundation.xml.dom.XPElement;
import com.lansadex.openfoundation.xml.dom.XPNode;
import com.lansadex.openfoundation.xml.dom.XPNodeList;

import java.util.ArrayList;

import org.apache.log4j.Appender;
import org.w3c.dom.Element;

public class ConfigFile
{
  private static final String LEGACY_MAPPING_NODE = "mapping";

  public static ApplicationLoggerManager Configure(String strConfigurationFile)
  {
    XPElement rootElement = null;

    try
    {
      rootElement = openFile(strConfigurationFile);
    }
    catch( Exception e )
    {
      e.printStackTrace();
      // If the file cannot be loaded, no manager is built at all; the null return makes
      // Log4JBridge print its usage text and exit.
      return null;
    }

    System.out.println("ALI Logger: Successfully read configuration file at: " + strConfigurationFile);

    // Use arraylists to collect a series of appenders and a series of appender settings.
    ArrayList listOfAppenders = new ArrayList(20);
    ArrayList listOfAppSettings = new ArrayList(20);
    
    if (rootElement != null)
    {
      XPNodeList nodes = rootElement.GetChildNodes();
      int numChildNodes = nodes.GetLength();

      for (int i = 0; i < numChildNodes; ++i)
      {
        XPNode node = nodes.Item(i);

        if (node instanceof XPElement)
        {
          XPElement element = (XPElement) node;

          String strElementName = element.GetNodeName();
          // Element names are compared without regard to case, so "Appender" and "APPENDER" are
          // both read as appenders.
          if (strElementName.equalsIgnoreCase("appender"))
          {
            Element underlyingElement = (Element) element.GetUnderlyingObject();
            listOfAppenders.add(MyDomConfigurator.getAppender(underlyingElement));
          }

          if (strElementName.equalsIgnoreCase(AppSettings.FILTERS_ELEMENT))
          {
            AppSettings appSettings = null;
            // If the AppSettings constructor throws, for example because the server could not be
            // constructed, only that filters element is dropped; the other filters are still read.
            try {
              appSettings = new AppSettings(element);
            }
            catch(Exception e) {
              e.printStackTrace();
            }
            if(null != appSettings)
              listOfAppSettings.add(appSettings);
          }

          if (strElementName.equalsIgnoreCase(LEGACY_MAPPING_NODE))
          {
            String s = "*** WARNING: The configuration file appears to be in a legacy format.";
            s += "\n*** The \"mapping\" element is no longer supported.";
            s += "\n*** Please use the \"appender\" attribute on the \"filters\" element instead.";
            System.err.println(s);
          }
        }
      }
    }

    int numAppenders = listOfAppenders.size();
    Appender[] appenders = new Appender[numAppenders];
    listOfAppenders.toArray(appenders);

    int numAppSettings = listOfAppSettings.size();
    AppSettings[] settings = new AppSettings[numAppSettings];
    listOfAppSettings.toArray(settings);

    // This runs even when the lists are empty; with zero appenders the constructor returns early
    // and every later logger lookup finds nothing.
    ApplicationLoggerManager appLogManager = new ApplicationLoggerManager(appenders, settings);

    return appLogManager;
  }

  private static XPElement openFile(String fileName) throws Exception
  {
    // Both a null document and a document without a root element are turned into exceptions, so
    // Configure has only one failure path to handle.
    XPDocument doc = XPBuilder.LoadDocument(fileName);
    if (doc == null)
    {
      throw new Exception("Unable parse xml configuration file: " + fileName);
    }

    XPElement rootElement = doc.GetDocumentElement();
    if (rootElement == null)
    {
      throw new Exception("No root xml node found in xml configuration file: " + fileName);
    }

    return rootElement;
  }
}
