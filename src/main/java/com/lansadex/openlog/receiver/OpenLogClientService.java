package com.lansadex.openlog.receiver;

import com.lansadex.openfoundation.xml.dom.XPBuilder;
import com.lansadex.openfoundation.xml.dom.XPDocument;
import com.lansadex.openfoundation.xml.dom.XPElement;
import com.lansadex.openfoundation.xml.dom.XPNode;
import com.lansadex.openfoundation.xml.dom.XPNodeList;
import com.lansadex.openkernel.log.IOKLogLevel;
import com.lansadex.openkernel.log.OKLogLevels;
import com.lansadex.openlog.impl.MessageTransport;
import com.lansadex.openlog.impl.OpenLogException;
import com.lansadex.openlog.impl.messages.IMessageHandler;
import com.lansadex.openlog.impl.messages.OpenLogMessageImpl;
import com.lansadex.openlog.impl.util.XMLUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * The receiving end of OpenLog in this process: the message senders it listens to, with the
 * components and levels it wants of each, and the one receiver that gets their messages.
 * <p>
 * Settings files (LoadSettings, SaveSettings) hold one "filters" element per sender, under any
 * root element:
 * <pre>
 * &lt;filters server="name" enabled="true"&gt;
 *   &lt;component-defaults&gt;&lt;level value="Error" enabled="true"/&gt;...&lt;/component-defaults&gt;
 *   &lt;component name="..."&gt;&lt;level value="Debug" enabled="true"/&gt;...&lt;/component&gt;
 * &lt;/filters&gt;
 * </pre>
 */
public class OpenLogClientService
{
	public static final String FILTERS_ELEMENT = "filters";
	public static final String SERVER_ATTRIBUTE = "server";
	public static final String ENABLED_ATTRIBUTE = "enabled";
	public static final String DEFAULTS_ELEMENT = "component-defaults";
	public static final String COMPONENT_ELEMENT = "component";
	public static final String NAME_ATTRIBUTE = "name";
	public static final String LEVEL_ELEMENT = "level";
	public static final String VALUE_ATTRIBUTE = "value";

	/** How often the filters are broadcast again, so that senders keep them (milliseconds). */
	private static final long FILTER_INTERVAL = 1000;

	private static final LinkedHashMap s_servers = new LinkedHashMap();
	private static final LinkedHashSet s_discoveredNames = new LinkedHashSet();
	private static OpenLogReceiverInterface s_receiver;
	private static boolean s_bEnabled = true;
	private static MessageTransport s_transport;

	private OpenLogClientService()
	{
	}

	public static synchronized void SetReceiverInterface(OpenLogReceiverInterface receiver)
	{
		s_receiver = receiver;
		Start();
	}

	/**
	 * The sender of that name, added (enabled, with the default levels) when not there yet.
	 */
	public static OpenLogServer AddServer(String strApplicationName)
	{
		OpenLogServer server;
		synchronized (OpenLogClientService.class)
		{
			server = (OpenLogServer) s_servers.get(strApplicationName);
			if (null != server)
				return server;
			server = new OpenLogServer(strApplicationName, true);
			s_servers.put(strApplicationName, server);
			Start();
		}
		SendFilter(server);
		return server;
	}

	public static void RemoveServer(String strApplicationName)
	{
		MessageTransport transport;
		synchronized (OpenLogClientService.class)
		{
			if (null == s_servers.remove(strApplicationName))
				return;
			transport = s_transport;
		}
		if (null != transport)
			transport.Broadcast(new String[] {MessageTransport.CATEGORY_BYE, strApplicationName});
	}

	public static synchronized OpenLogServer[] GetServers()
	{
		return (OpenLogServer[]) s_servers.values().toArray(new OpenLogServer[s_servers.size()]);
	}

	/**
	 * Starts or stops receiving from all senders.
	 */
	public static void Enable(boolean bEnable)
	{
		synchronized (OpenLogClientService.class)
		{
			s_bEnabled = bEnable;
		}
		OpenLogServer[] servers = GetServers();
		for (int i = 0; i < servers.length; i++)
			SendFilter(servers[i]);
	}

	/**
	 * Adds the senders of a settings file (a missing file adds none).
	 * @param bEnable whether to start receiving at once
	 */
	public static void LoadSettings(String strFileName, boolean bEnable)
	{
		if (null != strFileName && new File(strFileName).isFile())
		{
			try
			{
				XPDocument document = XPBuilder.LoadDocument(strFileName);
				XPNodeList nodes = document.GetDocumentElement().GetElementsByTagName(FILTERS_ELEMENT);
				for (int i = 0; i < nodes.GetLength(); i++)
				{
					XPElement filters = (XPElement) nodes.Item(i);
					OpenLogServer server = AddServer(filters.GetAttribute(SERVER_ATTRIBUTE));
					ReadServer(filters, server);
					server.Enable(XMLUtils.getBooleanAtrribute(filters, ENABLED_ATTRIBUTE, true));
				}
			}
			catch (Exception e)
			{
				System.err.println("OpenLog: unable to read the settings file " + strFileName);
				e.printStackTrace();
			}
		}
		if (bEnable)
			Enable(true);
	}

	public static void SaveSettings(String strFileName)
	{
		IOKLogLevel[] levels = OKLogLevels.GetLevels();
		OpenLogServer[] servers = GetServers();
		try
		{
			Writer writer = new OutputStreamWriter(new FileOutputStream(strFileName), "UTF-8");
			try
			{
				writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<openlog>\n");
				for (int i = 0; i < servers.length; i++)
				{
					OpenLogServer server = servers[i];
					writer.write("  <" + FILTERS_ELEMENT + " " + SERVER_ATTRIBUTE + "=\"" + Escape(server.GetApplicationName()) + "\" "
							+ ENABLED_ATTRIBUTE + "=\"" + server.IsEnabled() + "\">\n");
					writer.write("    <" + DEFAULTS_ELEMENT + ">");
					for (int j = 0; j < levels.length; j++)
						writer.write(LevelElement(levels[j].GetName(), server.IsDefaultEnabled(levels[j])));
					writer.write("</" + DEFAULTS_ELEMENT + ">\n");
					OpenLogServerComponent[] components = server.GetComponents();
					for (int k = 0; k < components.length; k++)
					{
						writer.write("    <" + COMPONENT_ELEMENT + " " + NAME_ATTRIBUTE + "=\"" + Escape(components[k].GetName()) + "\">");
						for (int j = 0; j < levels.length; j++)
							writer.write(LevelElement(levels[j].GetName(), components[k].IsEnabled(levels[j].GetName())));
						writer.write("</" + COMPONENT_ELEMENT + ">\n");
					}
					writer.write("  </" + FILTERS_ELEMENT + ">\n");
				}
				writer.write("</openlog>\n");
			}
			finally
			{
				writer.close();
			}
		}
		catch (IOException e)
		{
			System.err.println("OpenLog: unable to write the settings file " + strFileName);
			e.printStackTrace();
		}
	}

	/**
	 * Asks the senders of this machine for their names; GetDiscoveredNames returns the answers.
	 */
	public static void BroadcastDiscoveryMessage()
	{
		MessageTransport transport;
		synchronized (OpenLogClientService.class)
		{
			s_discoveredNames.clear();
			Start();
			transport = s_transport;
		}
		if (null != transport)
			transport.Broadcast(new String[] {MessageTransport.CATEGORY_DISCOVER});
	}

	/**
	 * The sender names that answered the last discovery broadcast.
	 * @param nWaitMillis how long to wait for answers first; none when not positive
	 */
	public static String[] GetDiscoveredNames(int nWaitMillis)
	{
		if (nWaitMillis > 0)
		{
			try
			{
				Thread.sleep(nWaitMillis);
			}
			catch (InterruptedException e)
			{
				Thread.currentThread().interrupt();
			}
		}
		synchronized (OpenLogClientService.class)
		{
			return (String[]) s_discoveredNames.toArray(new String[s_discoveredNames.size()]);
		}
	}

	/**
	 * A sender described by a "filters" element, not added to this service: its components have
	 * the levels the element enables and none else.
	 */
	public static OpenLogServer constructDisabledServerInstance(XPElement filtersElement)
	{
		String name = filtersElement.GetAttribute(SERVER_ATTRIBUTE);
		if (null == name || 0 == name.length())
			return null;
		OpenLogServer server = new OpenLogServer(name, false);
		ReadServer(filtersElement, server);
		return server;
	}

	/**
	 * Sets the defaults and component levels that a "filters" element names.
	 */
	private static void ReadServer(XPElement filtersElement, OpenLogServer server)
	{
		XPNodeList children = filtersElement.GetChildNodes();
		for (int i = 0; i < children.GetLength(); i++)
		{
			XPNode node = children.Item(i);
			if (!node.IsElementNode())
				continue;
			XPElement element = (XPElement) node;
			if (DEFAULTS_ELEMENT.equalsIgnoreCase(element.GetNodeName()))
			{
				XPNodeList levels = element.GetElementsByTagName(LEVEL_ELEMENT);
				for (int j = 0; j < levels.GetLength(); j++)
				{
					XPElement level = (XPElement) levels.Item(j);
					IOKLogLevel okLevel = OKLogLevels.GetLevel(level.GetAttribute(VALUE_ATTRIBUTE));
					if (null != okLevel)
						server.SetDefaultEnabled(okLevel, XMLUtils.getBooleanAtrribute(level, ENABLED_ATTRIBUTE, false));
				}
			}
			else if (COMPONENT_ELEMENT.equalsIgnoreCase(element.GetNodeName()))
			{
				OpenLogServerComponent component = server.GetServerComponent(element.GetAttribute(NAME_ATTRIBUTE));
				component.EnableAllLevels(false);
				XPNodeList levels = element.GetElementsByTagName(LEVEL_ELEMENT);
				for (int j = 0; j < levels.GetLength(); j++)
				{
					XPElement level = (XPElement) levels.Item(j);
					component.Enable(level.GetAttribute(VALUE_ATTRIBUTE), XMLUtils.getBooleanAtrribute(level, ENABLED_ATTRIBUTE, false));
				}
			}
		}
	}

	/**
	 * Tells the sender (when receiving is on and the sender enabled) which messages are wanted,
	 * else that none are.
	 */
	static void SendFilter(OpenLogServer server)
	{
		MessageTransport transport;
		boolean wanted;
		synchronized (OpenLogClientService.class)
		{
			if (s_servers.get(server.GetApplicationName()) != server)
				return;
			transport = s_transport;
			wanted = s_bEnabled;
		}
		if (null == transport)
			return;
		if (wanted && server.IsEnabled())
			transport.Broadcast(server.GetFilterFields());
		else
			transport.Broadcast(new String[] {MessageTransport.CATEGORY_BYE, server.GetApplicationName()});
	}

	/**
	 * Opens the transport and starts the thread that repeats the filters.
	 */
	private static void Start()
	{
		if (null != s_transport)
			return;
		try
		{
			s_transport = MessageTransport.GetInstance();
		}
		catch (OpenLogException e)
		{
			System.err.println("OpenLog: receiving is not possible: " + e.getMessage() + ": " + e.getCause());
			return;
		}
		s_transport.SetReceiverHandler(new IMessageHandler() {
			public void HandleMessage(String[] fields, InetSocketAddress from)
			{
				HandleSenderMessage(fields);
			}
		});
		Thread thread = new Thread("OpenLog filters") {
			public void run()
			{
				while (true)
				{
					boolean enabled;
					synchronized (OpenLogClientService.class)
					{
						enabled = s_bEnabled;
					}
					OpenLogServer[] servers = GetServers();
					for (int i = 0; i < servers.length && enabled; i++)
					{
						if (servers[i].IsEnabled())
							s_transport.Broadcast(servers[i].GetFilterFields());
					}
					try
					{
						Thread.sleep(FILTER_INTERVAL);
					}
					catch (InterruptedException e)
					{
						return;
					}
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	private static void HandleSenderMessage(String[] fields)
	{
		String category = fields[0];
		if (MessageTransport.CATEGORY_LOG.equals(category))
		{
			OpenLogMessageImpl message = OpenLogMessageImpl.FromFields(fields);
			if (null == message)
				return;
			OpenLogReceiverInterface receiver;
			OpenLogServer server;
			synchronized (OpenLogClientService.class)
			{
				receiver = s_bEnabled ? s_receiver : null;
				server = (OpenLogServer) s_servers.get(message.GetServer());
			}
			if (null != receiver && null != server && server.IsEnabled())
				receiver.OnMessageReceived(message);
		}
		else if (MessageTransport.CATEGORY_NAME.equals(category) && fields.length >= 2)
		{
			synchronized (OpenLogClientService.class)
			{
				s_discoveredNames.add(fields[1]);
			}
		}
		else if (MessageTransport.CATEGORY_COMPONENTS.equals(category) && fields.length >= 2)
		{
			OpenLogServer server;
			synchronized (OpenLogClientService.class)
			{
				server = (OpenLogServer) s_servers.get(fields[1]);
			}
			if (null != server)
			{
				for (int i = 2; i < fields.length; i++)
					server.GetServerComponent(fields[i]);
			}
		}
	}

	private static String LevelElement(String strLevel, boolean bEnabled)
	{
		return "<" + LEVEL_ELEMENT + " " + VALUE_ATTRIBUTE + "=\"" + strLevel + "\" " + ENABLED_ATTRIBUTE + "=\"" + bEnabled + "\"/>";
	}

	private static String Escape(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
