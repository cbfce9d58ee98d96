package com.lansadex.openfoundation.util;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Finds and instantiates plug-in classes. A library is a jar file or a folder of class files;
 * its classes load through a class loader whose parent is the application's, so a class that
 * is on the class path already is that same class. Each instance is made by the class's public
 * constructor without arguments.
 */
public class XPDynamicDiscovery
{
	/** One class loader per library file, so a library's classes load once. */
	private static final Map s_loaders = new HashMap();

	private XPDynamicDiscovery()
	{
	}

	/**
	 * @param libDir the folder of the library
	 * @param interfaceLibrary the library that holds the interface; the interface is loaded by
	 *        name through the library's class loader, so this is not needed to find it
	 * @param libFileName the library: a jar file or a folder of class files, in libDir
	 * @param interfaceName the interface or base class, fully qualified
	 * @return an instance of each public concrete class of the library that implements or
	 *         extends the interface (the interface itself excluded), in class-name order
	 * @throws XPException when the library is missing or the interface cannot be loaded
	 */
	public static Object[] GetInstancesFromLib(String libDir, String interfaceLibrary, String libFileName, String interfaceName)
	{
		File lib = new File(libDir, libFileName);
		if (!lib.exists())
			throw new XPException("Library not found: " + lib.getPath());
		ClassLoader loader = GetLoader(lib);
		Class type = LoadClass(interfaceName, loader);
		List instances = new ArrayList();
		for (Iterator it = ClassNames(lib).iterator(); it.hasNext();)
		{
			Class c;
			try
			{
				c = Class.forName((String) it.next(), false, loader);
			}
			catch (ClassNotFoundException | LinkageError e)
			{
				// a class that needs what this application lacks cannot be a plug-in here
				continue;
			}
			int modifiers = c.getModifiers();
			if (c != type && type.isAssignableFrom(c) && Modifier.isPublic(modifiers)
				&& !Modifier.isAbstract(modifiers) && !c.isInterface())
			{
				instances.add(new XPType(c).CreateInstance());
			}
		}
		return instances.toArray();
	}

	/**
	 * @param className the class, fully qualified
	 * @param libName the library file that holds it, when it is not on the class path; looked
	 *        for among the libraries GetInstancesFromLib has opened
	 * @return a new instance of the class
	 * @throws XPClassNotFoundException when the class is found in neither place
	 */
	public static Object GetObject(String className, String libName)
	{
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		synchronized (s_loaders)
		{
			for (Iterator it = s_loaders.entrySet().iterator(); it.hasNext();)
			{
				Map.Entry entry = (Map.Entry) it.next();
				if (((File) entry.getKey()).getName().equals(libName))
					loader = (ClassLoader) entry.getValue();
			}
		}
		return new XPType(LoadClass(className, loader)).CreateInstance();
	}

	/**
	 * Reads a discovery file and instantiates what it names:
	 * 
	 * <pre>
	 * &lt;dynamicdiscovery interface="com.example.IPlugin"&gt;
	 *   &lt;class name="com.example.PluginOne"/&gt;   one class on the class path
	 *   &lt;libfile name="plugins.jar"/&gt;           every class of a library that implements the interface
	 * &lt;/dynamicdiscovery&gt;
	 * </pre>
	 * 
	 * The interface attribute is needed for libfile entries; when given, each named class must
	 * implement it too.
	 * 
	 * @param xmlFile the discovery file
	 * @param libHomePath the folder of the libfile libraries
	 * @return the instances in document order
	 * @throws XPException when the file cannot be read or a class cannot be loaded
	 */
	public static Object[] GetInstancesFromXML(String xmlFile, String libHomePath)
	{
		Element root;
		try
		{
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(xmlFile)).getDocumentElement();
		}
		catch (Exception e)
		{
			throw XPException.GetInstance("Could not read discovery file " + xmlFile, e);
		}
		String interfaceName = root.getAttribute("interface");
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		Class type = interfaceName.length() == 0 ? null : LoadClass(interfaceName, loader);
		List instances = new ArrayList();
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n.getNodeType() != Node.ELEMENT_NODE)
				continue;
			Element e = (Element) n;
			String name = e.getAttribute("name");
			if ("class".equals(e.getTagName()))
			{
				Object o = new XPType(LoadClass(name, loader)).CreateInstance();
				if (type != null && !type.isInstance(o))
					throw new XPClassCastException(name + " does not implement " + interfaceName);
				instances.add(o);
			}
			else if ("libfile".equals(e.getTagName()))
			{
				if (type == null)
					throw new XPException("A libfile entry needs the interface attribute: " + xmlFile);
				Collections.addAll(instances, GetInstancesFromLib(libHomePath, null, name, interfaceName));
			}
		}
		return instances.toArray();
	}

	private static Class LoadClass(String className, ClassLoader loader)
	{
		try
		{
			return Class.forName(className, true, loader);
		}
		catch (ClassNotFoundException e)
		{
			XPClassNotFoundException notFound = new XPClassNotFoundException(className);
			notFound.initCause(e);
			throw notFound;
		}
	}

	private static ClassLoader GetLoader(File lib)
	{
		synchronized (s_loaders)
		{
			File key = lib.getAbsoluteFile();
			ClassLoader loader = (ClassLoader) s_loaders.get(key);
			if (loader == null)
			{
				try
				{
					loader = new URLClassLoader(new URL[] { key.toURI().toURL() }, Thread.currentThread().getContextClassLoader());
				}
				catch (MalformedURLException e)
				{
					throw XPException.GetInstance(e);
				}
				s_loaders.put(key, loader);
			}
			return loader;
		}
	}

	/**
	 * @return the names of the top-level classes of a jar file or class folder, sorted
	 */
	private static List ClassNames(File lib)
	{
		List names = new ArrayList();
		if (lib.isDirectory())
		{
			AddClassNames(lib, "", names);
		}
		else
		{
			try (JarFile jar = new JarFile(lib))
			{
				for (Enumeration entries = jar.entries(); entries.hasMoreElements();)
				{
					String path = ((JarEntry) entries.nextElement()).getName();
					if (path.endsWith(".class") && path.indexOf('$') < 0)
						names.add(path.substring(0, path.length() - ".class".length()).replace('/', '.'));
				}
			}
			catch (IOException e)
			{
				throw XPException.GetInstance("Could not read library " + lib.getPath(), e);
			}
		}
		Collections.sort(names);
		return names;
	}

	private static void AddClassNames(File dir, String packagePrefix, List names)
	{
		File[] files = dir.listFiles();
		if (files == null)
			return;
		for (int i = 0; i < files.length; i++)
		{
			String name = files[i].getName();
			if (files[i].isDirectory())
				AddClassNames(files[i], packagePrefix + name + ".", names);
			else if (name.endsWith(".class") && name.indexOf('$') < 0)
				names.add(packagePrefix + name.substring(0, name.length() - ".class".length()));
		}
	}
}
