package com.bea.alui.remoting.representation;

import com.bea.alui.remoting.marshaler.jaxb.JaxbJSONNameSpaceMarshaler;
import com.sun.xml.bind.marshaller.NamespacePrefixMapper;

import java.io.IOException;
import java.io.OutputStream;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.restlet.data.MediaType;
import org.restlet.resource.Representation;

/**
 * A JAXB object as an XML document (application/xml, UTF-8). A namespace-aware representation names
 * its namespaces with the prefixes of its namespace prefix mapper; otherwise JAXB picks them.
 */
public class AluiXmlRepresentation extends Representation
{
    private static final String PREFIX_MAPPER_PROPERTY = "com.sun.xml.bind.namespacePrefixMapper";

    private final Object object;
    private boolean namespaceAware;
    private NamespacePrefixMapper prefixMapper;

    public AluiXmlRepresentation(Object object)
    {
        super(MediaType.APPLICATION_XML);
        this.object = object;
    }

    public void setNamespaceAware(boolean namespaceAware)
    {
        this.namespaceAware = namespaceAware;
    }

    public void setNamespacePrefixMapper(NamespacePrefixMapper prefixMapper)
    {
        this.prefixMapper = prefixMapper;
    }

    @Override
    public void write(OutputStream out) throws IOException
    {
        try
        {
            Marshaller marshaller = JaxbJSONNameSpaceMarshaler.getContext(object.getClass()).createMarshaller();
            marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
            if (namespaceAware && prefixMapper != null)
            {
                marshaller.setProperty(PREFIX_MAPPER_PROPERTY, prefixMapper);
            }
            marshaller.marshal(object, out);
        }
        catch (JAXBException e)
        {
            throw new IOException("Cannot write " + object.getClass().getName() + " as XML", e);
        }
    }
}
