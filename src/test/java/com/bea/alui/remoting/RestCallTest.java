package com.bea.alui.remoting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bea.alui.remoting.marshaler.jaxb.JaxbJSONNameSpaceMarshaler;
import com.bea.alui.remoting.representation.AluiJsonRepresentation;
import com.bea.alui.remoting.representation.AluiXmlRepresentation;
import com.bea.alui.remoting.rest.impl.AluiApplication;
import com.bea.alui.remoting.rest.impl.AluiUser;
import com.sun.xml.bind.marshaller.NamespacePrefixMapper;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

import org.junit.Test;
import org.restlet.Context;
import org.restlet.data.MediaType;
import org.restlet.data.Request;
import org.restlet.data.Response;
import org.restlet.resource.Representation;
import org.restlet.resource.Resource;
import org.restlet.resource.Variant;

import standin.restlet.RestletServlet;

/**
 * A GET through the REST servlet reaches a resource by URI template, with the caller in its context,
 * and comes back as namespaced XML, or as JSON with ?format=JSON, as the runner's REST resources do.
 */
public class RestCallTest
{
    @XmlRootElement(name = "Item", namespace = "http://social.bea.com/ensemble")
    public static class Item
    {
        @XmlAttribute public String app;
        @XmlElement public String name;
        @XmlElement(name = "tag") public List<String> tags = new ArrayList<String>();
    }

    static final NamespacePrefixMapper PREFIXES = new NamespacePrefixMapper()
    {
        @Override
        public String getPreferredPrefix(String uri, String suggestion, boolean required)
        {
            return "http://social.bea.com/ensemble".equals(uri) ? "ens" : suggestion;
        }
    };

    public static class ItemResource extends Resource
    {
        public ItemResource(Context context, Request request, Response response)
        {
            super(context, request, response);
            ((AluiUser) getContext().getAttributes().get(AluiApplication.USER_IDENTITY)).getSecuritySession();
            getVariants().add(new Variant(MediaType.APPLICATION_XML));
        }

        @Override
        public Representation getRepresentation(Variant variant)
        {
            Item item = new Item();
            item.app = (String) getRequest().getAttributes().get("app");
            item.name = (String) getRequest().getAttributes().get("NAME");
            item.tags.add("a&b");
            item.tags.add("2");
            if ("format=JSON".equals(getRequest().getResourceRef().getQuery()))
            {
                return new AluiJsonRepresentation(item, new JaxbJSONNameSpaceMarshaler(PREFIXES));
            }
            AluiXmlRepresentation xml = new AluiXmlRepresentation(item);
            xml.setNamespaceAware(true);
            xml.setNamespacePrefixMapper(PREFIXES);
            return xml;
        }
    }

    public static class ItemApplication extends AluiApplication
    {
        public ItemApplication(Context context)
        {
            super(context);
        }

        @Override
        public void mapResource()
        {
            registerResources("/{app}/item/{NAME}", ItemResource.class, true);
            registerResources("/{app}/item/{NAME}/", ItemResource.class, true);
        }
    }

    @Test
    public void routesGetToResourceAsXmlAndJson() throws Exception
    {
        RestletServlet servlet = new RestletServlet();
        servlet.init(fake(ServletConfig.class, Map.of("getInitParameter", ItemApplication.class.getName(),
                                                      "getServletName", "rest",
                                                      "getServletContext", fake(ServletContext.class, Map.of()))));

        Map<String, Object> xml = get(servlet, "GET", "/ensemble/item/a%20b/", null);
        assertEquals(200, xml.get("setStatus"));
        assertEquals("application/xml;charset=UTF-8", xml.get("setContentType"));
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                     + "<ens:Item xmlns:ens=\"http://social.bea.com/ensemble\" app=\"ensemble\">"
                     + "<name>a b</name><tag>a&amp;b</tag><tag>2</tag></ens:Item>", xml.get("body"));

        Map<String, Object> json = get(servlet, "GET", "/ensemble/item/x", "format=JSON");
        assertEquals("application/json;charset=UTF-8", json.get("setContentType"));
        assertEquals("{\"ens.Item\":{\"@app\":\"ensemble\",\"name\":\"x\",\"tag\":[\"a&b\",2]}}", json.get("body"));

        assertEquals(404, get(servlet, "GET", "/ensemble/item/x/y", null).get("setStatus"));
        assertEquals(405, get(servlet, "POST", "/ensemble/item/x", null).get("setStatus"));
    }

    private static Map<String, Object> get(RestletServlet servlet, String method, String path, String query) throws Exception
    {
        Map<String, Object> request = new HashMap<String, Object>();
        request.put("getMethod", method);
        request.put("getPathInfo", path);
        request.put("getServletPath", "/rest");
        if (query != null)
        {
            request.put("getQueryString", query);
        }
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        final Map<String, Object> result = new HashMap<String, Object>();
        HttpServletResponse response = (HttpServletResponse) Proxy.newProxyInstance(
            RestCallTest.class.getClassLoader(), new Class<?>[] {HttpServletResponse.class}, (proxy, m, args) -> {
                if (m.getName().equals("getOutputStream"))
                {
                    return new ServletOutputStream()
                    {
                        @Override
                        public void write(int b)
                        {
                            body.write(b);
                        }
                    };
                }
                if (args != null && args.length == 1)
                {
                    result.put(m.getName(), args[0]);
                }
                return null;
            });
        servlet.service(fake(HttpServletRequest.class, request), response);
        result.put("body", body.toString(StandardCharsets.UTF_8.name()));
        return result;
    }

    /** An object of the interface that answers each method named in answers, and null (or false) otherwise. */
    private static <T> T fake(Class<T> type, Map<String, ?> answers)
    {
        return type.cast(Proxy.newProxyInstance(RestCallTest.class.getClassLoader(), new Class<?>[] {type},
            (proxy, m, args) -> answers.containsKey(m.getName()) ? answers.get(m.getName())
                                : m.getReturnType() == boolean.class ? Boolean.FALSE : null));
    }
}
