package com.lansadex.openkernel.impl.openconfig;

import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKConfig;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.exceptions.OKConfigException;
import com.lansadex.openkernel.exceptions.OKConfigItemNotFoundException;
import com.lansadex.openkernel.exceptions.OKConfigProviderReadException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The config store over a config folder. Every *.xml file in the folder and its subfolders whose root element is
 * &lt;openconfig&gt; is read; other XML files are left alone. A file holds contexts and components:
 * <pre>
 * &lt;openconfig&gt;
 *   &lt;context name="runnercontext"/&gt;
 *   &lt;component name="openlog" type="http://www.lansadex.com/config/component/types/openlog"&gt;
 *     &lt;subscriber context="runnercontext"/&gt;
 *     &lt;setting name="logging:local-only" type="boolean"&gt;true&lt;/setting&gt;
 *   &lt;/component&gt;
 * &lt;/openconfig&gt;
 * </pre>
 * save writes each context and component back to the file it came from; new ones go to openconfig.xml.
 */
public class OKConfig implements IOKConfig
{
    static final String ROOT = "openconfig";
    /** The file, relative to the folder, that contexts and components made in memory are saved to. */
    static final String NEW_ITEMS_FILE = "openconfig.xml";

    final Map<String, OKContext> m_contexts = new LinkedHashMap<String, OKContext>();
    private final Map<String, OKComponent> m_components = new LinkedHashMap<String, OKComponent>();
    /** The config files read, relative to the folder, in reading order. */
    private final List<String> m_files = new ArrayList<String>();

    /**
     * Reads the config folder.
     *
     * @throws OKConfigProviderReadException when the folder is missing or a file cannot be read
     */
    public static OKConfig load(String folder)
    {
        File root = folder == null ? null : new File(folder);
        if (root == null || !root.isDirectory())
        {
            throw new OKConfigProviderReadException("The config folder " + folder + " does not exist or is not a folder");
        }
        OKConfig config = new OKConfig();
        config.readFolder(root, "");
        return config;
    }

    private void readFolder(File folder, String path)
    {
        File[] children = folder.listFiles();
        Arrays.sort(children);
        for (File child : children)
        {
            if (child.isDirectory())
            {
                readFolder(child, path + child.getName() + "/");
            }
            else if (child.getName().endsWith(".xml"))
            {
                readFile(child, path + child.getName());
            }
        }
    }

    private void readFile(File file, String path)
    {
        Element root;
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Other XML files of the folder may name a DTD on the web; it is not needed to see their root element.
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            root = factory.newDocumentBuilder().parse(file).getDocumentElement();
        }
        catch (Exception e)
        {
            throw new OKConfigProviderReadException("The config file " + file + " cannot be read: " + e.getMessage(), e);
        }
        if (!ROOT.equals(root.getTagName()))
        {
            return;
        }
        m_files.add(path);
        for (Element item : children(root))
        {
            if ("context".equals(item.getTagName()))
            {
                context(item.getAttribute("name"), path);
            }
            else if ("component".equals(item.getTagName()))
            {
                readComponent(item, path);
            }
        }
    }

    private void readComponent(Element item, String path)
    {
        String name = item.getAttribute("name");
        if (m_components.containsKey(name))
        {
            throw new OKConfigProviderReadException("Component " + name + " is in two config files: "
                                                    + m_components.get(name).m_file + " and " + path);
        }
        OKComponent component = new OKComponent(this, name, item.getAttribute("type"), path);
        m_components.put(name, component);
        for (Element child : children(item))
        {
            if ("subscriber".equals(child.getTagName()))
            {
                context(child.getAttribute("context"), path).subscribe(component);
            }
            else if ("setting".equals(child.getTagName()))
            {
                String type = child.hasAttribute("type") ? child.getAttribute("type") : "string";
                String setting = child.getAttribute("name");
                component.m_settings.put(setting, new OKSetting(component, setting, type, child.getTextContent()));
            }
        }
    }

    private static List<Element> children(Element parent)
    {
        List<Element> elements = new ArrayList<Element>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n.getNodeType() == Node.ELEMENT_NODE)
            {
                elements.add((Element) n);
            }
        }
        return elements;
    }

    /** The context of that name; made, and kept in file path, when it does not exist yet. */
    private OKContext context(String name, String path)
    {
        OKContext context = m_contexts.get(name);
        if (context == null)
        {
            context = new OKContext(this, name, path);
            m_contexts.put(name, context);
        }
        return context;
    }

    public boolean contextExists(String name)
    {
        return m_contexts.containsKey(name);
    }

    public IOKContext getContext(String name)
    {
        OKContext context = m_contexts.get(name);
        if (context == null)
        {
            throw new OKConfigItemNotFoundException("The config store has no context " + name);
        }
        return context;
    }

    public IOKContext createContext(String name)
    {
        return context(name, NEW_ITEMS_FILE);
    }

    public void deleteContext(String name)
    {
        m_contexts.remove(name);
    }

    public IOKContext[] queryContexts()
    {
        return m_contexts.values().toArray(new IOKContext[0]);
    }

    public IOKComponent[] queryComponents()
    {
        return m_components.values().toArray(new IOKComponent[0]);
    }

    public IOKComponent createComponentWithRename(String name)
    {
        String unique = name;
        for (int i = 1; m_components.containsKey(unique); i++)
        {
            unique = name + "_" + i;
        }
        OKComponent component = new OKComponent(this, unique, "", NEW_ITEMS_FILE);
        m_components.put(unique, component);
        return component;
    }

    public void deleteComponent(String name)
    {
        OKComponent component = m_components.remove(name);
        for (OKContext context : m_contexts.values())
        {
            context.m_subscriptions.remove(component);
        }
    }

    public void save(String folder)
    {
        Set<String> files = new LinkedHashSet<String>(m_files);
        for (OKContext context : m_contexts.values())
        {
            files.add(context.m_file);
        }
        for (OKComponent component : m_components.values())
        {
            files.add(component.m_file);
        }
        for (String path : files)
        {
            File file = new File(folder, path);
            try
            {
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), fileText(path).getBytes(StandardCharsets.UTF_8));
            }
            catch (IOException e)
            {
                throw new OKConfigException("The config file " + file + " cannot be written: " + e.getMessage(), e);
            }
        }
    }

    private String fileText(String path)
    {
        StringBuilder text = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + ROOT + ">\n");
        for (OKContext context : m_contexts.values())
        {
            if (context.m_file.equals(path))
            {
                text.append("  <context name=\"").append(escape(context.getName())).append("\"/>\n");
            }
        }
        for (OKComponent component : m_components.values())
        {
            if (!component.m_file.equals(path))
            {
                continue;
            }
            text.append("  <component name=\"").append(escape(component.getName()))
                .append("\" type=\"").append(escape(component.getType())).append("\">\n");
            for (IOKContext context : component.getSubscribers())
            {
                text.append("    <subscriber context=\"").append(escape(context.getName())).append("\"/>\n");
            }
            for (OKSetting setting : component.m_settings.values())
            {
                text.append("    <setting name=\"").append(escape(setting.getName()))
                    .append("\" type=\"").append(escape(setting.m_type)).append("\">")
                    .append(escape(setting.m_text)).append("</setting>\n");
            }
            text.append("  </component>\n");
        }
        return text.append("</" + ROOT + ">\n").toString();
    }

    private static String escape(String s)
    {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
