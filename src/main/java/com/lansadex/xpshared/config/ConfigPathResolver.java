package com.lansadex.xpshared.config;

import java.io.File;

import com.lansadex.openfoundation.io.XPFileNotFoundException;
import com.lansadex.openfoundation.util.XPEnvironment;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.xml.dom.XPBuilder;
import com.lansadex.openfoundation.xml.dom.XPDocument;
import com.lansadex.openfoundation.xml.dom.XPElement;
import com.lansadex.openfoundation.xml.dom.XPNode;
import com.lansadex.openfoundation.xml.dom.XPNodeList;

/**
 * Finds the folders of an installation from the environment variable PT_HOME and the install
 * registry PT_HOME/pthome.xml (as the register task setpthome writes it):
 * <pre>
 * &lt;pthome version="1.0"&gt;
 *   &lt;product name="portal"&gt;
 *     &lt;install version="1.0"&gt;&lt;path&gt;.&lt;/path&gt;&lt;/install&gt;
 *   &lt;/product&gt;
 * &lt;/pthome&gt;
 * </pre>
 * A relative path is taken from PT_HOME. The config store of all products is PT_HOME/settings.
 */
public class ConfigPathResolver
{
	public static final String PTHOME_ENVVAR = "PT_HOME";
	public static final String PTHOME_FILE = "pthome.xml";
	public static final String SETTINGS_FOLDER = "settings";

	private ConfigPathResolver()
	{
	}

	/**
	 * @return the folder of the config store, PT_HOME/settings
	 * @throws XPException when PT_HOME is not set
	 */
	public static String GetOpenConfigPath()
	{
		return new File(GetPTHome(), SETTINGS_FOLDER).getPath();
	}

	/**
	 * @param _strProductName the product, as named in pthome.xml (letter case ignored)
	 * @return the path of the product's first install entry
	 * @throws XPFileNotFoundException when pthome.xml is missing
	 * @throws XPException when PT_HOME is not set or pthome.xml does not name the product
	 */
	public static String GetProductPath(String _strProductName)
	{
		String strPTHome = GetPTHome();
		XPDocument document = XPBuilder.LoadDocument(new File(strPTHome, PTHOME_FILE).getPath());
		XPNodeList products = document.GetElementsByTagName("product");
		for (int i = 0; i < products.GetLength(); i++)
		{
			XPElement product = (XPElement) products.Item(i);
			if (!product.GetAttribute("name").equalsIgnoreCase(_strProductName))
				continue;
			XPNodeList paths = product.GetElementsByTagName("path");
			if (paths.GetLength() == 0)
				break;
			XPNode text = paths.Item(0).GetFirstChild();
			String strPath = (null == text) ? "" : text.GetNodeValue().trim();
			File path = new File(strPath);
			if (!path.isAbsolute())
				path = new File(strPTHome, strPath);
			return path.toPath().normalize().toString();
		}
		throw new XPException(PTHOME_FILE + " in " + strPTHome + " has no install path of the product " + _strProductName);
	}

	private static String GetPTHome()
	{
		String strPTHome = XPEnvironment.GetEnvironmentVariable(PTHOME_ENVVAR);
		if (null == strPTHome || strPTHome.length() == 0)
			throw new XPException("The environment variable " + PTHOME_ENVVAR + " is not set.");
		return strPTHome;
	}
}
