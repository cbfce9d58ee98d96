package com.bea.alui.remoting.marshaler.jaxb;

import com.bea.alui.remoting.marshaler.IJSONMarshaler;
import com.sun.xml.bind.marshaller.NamespacePrefixMapper;

import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLStreamException;

import org.codehaus.jettison.mapped.Configuration;
import org.codehaus.jettison.mapped.MappedNamespaceConvention;
import org.codehaus.jettison.mapped.MappedXMLStreamWriter;

/**
 * Writes a JAXB object as JSON in the mapped convention: each element becomes a key (an element that
 * repeats, an array), attributes become "@name" keys, text and numbers become values. An element of
 * a namespace is keyed "prefix.name", with the prefix the namespace prefix mapper prefers for it, as
 * the XML form of the same object has it; elements of no namespace keep their plain names.
 */
public class JaxbJSONNameSpaceMarshaler implements IJSONMarshaler
{
    private static final ConcurrentMap<Class<?>, JAXBContext> CONTEXTS = new ConcurrentHashMap<Class<?>, JAXBContext>();

    private final NamespacePrefixMapper prefixMapper;

    public JaxbJSONNameSpaceMarshaler(NamespacePrefixMapper prefixMapper)
    {
        this.prefixMapper = prefixMapper;
    }

    /** The JAXB context of a class, made once. */
    public static JAXBContext getContext(Class<?> type) throws JAXBException
    {
        JAXBContext context = CONTEXTS.get(type);
        if (context == null)
        {
            context = JAXBContext.newInstance(type);
            CONTEXTS.putIfAbsent(type, context);
        }
        return context;
    }

    public void marshal(Object object, Writer out) throws IOException
    {
        try
        {
            MappedNamespaceConvention convention = new MappedNamespaceConvention(new Configuration(new PrefixMap()));
            MappedXMLStreamWriter writer = new MappedXMLStreamWriter(convention, out);
            getContext(object.getClass()).createMarshaller().marshal(object, writer);
            writer.flush();
        }
        catch (JAXBException e)
        {
            throw new IOException("Cannot write " + object.getClass().getName() + " as JSON", e);
        }
        catch (XMLStreamException e)
        {
            throw new IOException("Cannot write " + object.getClass().getName() + " as JSON", e);
        }
    }

    /** Namespace URI to JSON prefix, asked of the prefix mapper when a namespace first occurs. */
    private final class PrefixMap extends HashMap<String, String>
    {
        @Override
        public String get(Object key)
        {
            String uri = (String) key;
            String prefix = super.get(uri);
            if (prefix == null && uri != null && uri.length() > 0)
            {
                prefix = prefixMapper == null ? null : prefixMapper.getPreferredPrefix(uri, null, true);
                if (prefix == null || prefix.length() == 0)
                {
                    prefix = "ns" + (size() + 1);
                }
                put(uri, prefix);
            }
            return prefix;
        }
    }
}
