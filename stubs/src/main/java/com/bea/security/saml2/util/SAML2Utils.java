package com.bea.security.saml2.util;

import java.io.StringReader;
import java.util.Base64;

import org.opensaml.DefaultBootstrap;
import org.opensaml.saml2.core.Assertion;
import org.opensaml.xml.Configuration;
import org.opensaml.xml.ConfigurationException;
import org.opensaml.xml.io.Unmarshaller;
import org.opensaml.xml.io.UnmarshallingException;
import org.opensaml.xml.parse.BasicParserPool;
import org.opensaml.xml.parse.XMLParserException;
import org.w3c.dom.Element;

/*
 * Stand-in for the application server's security framework (not available here): SAML 2 helpers over OpenSAML 2.
 */
public class SAML2Utils {

    private static boolean bootstrapped;

    /** Starts OpenSAML once per process. */
    public static synchronized void bootstrap() {
        if (!bootstrapped) {
            try {
                DefaultBootstrap.bootstrap();
            } catch (ConfigurationException e) {
                throw new IllegalStateException("OpenSAML could not be started", e);
            }
            bootstrapped = true;
        }
    }

    /** Parses a SAML 2 assertion from its XML text. */
    public static Assertion createAssertion(String xml) throws XMLParserException, UnmarshallingException {
        bootstrap();
        BasicParserPool parser = new BasicParserPool();
        parser.setNamespaceAware(true);
        Element root = parser.parse(new StringReader(xml)).getDocumentElement();
        Unmarshaller unmarshaller = Configuration.getUnmarshallerFactory().getUnmarshaller(root);
        if (unmarshaller == null) {
            throw new UnmarshallingException("Not a SAML element: " + root.getNodeName());
        }
        Object object = unmarshaller.unmarshall(root);
        if (!(object instanceof Assertion)) {
            throw new UnmarshallingException("Not a SAML 2 assertion: " + root.getNodeName());
        }
        return (Assertion) object;
    }

    public static String base64Encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    /** Strict: text that is not Base64 is refused with IllegalArgumentException. */
    public static byte[] base64Decode(String text) {
        return Base64.getDecoder().decode(text);
    }
}
