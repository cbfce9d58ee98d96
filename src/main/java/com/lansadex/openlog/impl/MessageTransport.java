package com.lansadex.openlog.impl;

import com.lansadex.openlog.impl.messages.IMessageHandler;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The OpenLog network transport of this process: UDP datagrams on the loopback interface.
 * <p>
 * A datagram is UTF-8 text whose fields are separated by line feeds; the first field is its
 * category. Receivers broadcast to the OpenLog port (system property openlog.port) on the loopback
 * broadcast address, where every logging application (sender) of this machine listens:
 * <ul>
 * <li>DISCOVER: each sender answers NAME, its application name, to the receiver.</li>
 * <li>FILTER server defaults {component levels}: the receiver wants the messages of that sender
 * whose component and level it enables (levels are comma-separated lowercase level names;
 * components it does not list get the default levels). A sender keeps a filter for
 * FILTER_LIFETIME milliseconds, so receivers repeat it every second, and answers it with
 * COMPONENTS server {component}.</li>
 * <li>BYE server: the receiver wants nothing more from that sender.</li>
 * </ul>
 * Senders send each enabled message as LOG server date time level component thread location
 * message straight to the receivers that enable it.
 */
public final class MessageTransport
{
	public static final String PORT_PROPERTY = "openlog.port";
	public static final int DEFAULT_PORT = 45678;
	public static final String LOOPBACK_ADDRESS = "127.0.0.1";
	public static final String BROADCAST_ADDRESS = "127.255.255.255";

	public static final String CATEGORY_DISCOVER = "DISCOVER";
	public static final String CATEGORY_NAME = "NAME";
	public static final String CATEGORY_FILTER = "FILTER";
	public static final String CATEGORY_BYE = "BYE";
	public static final String CATEGORY_COMPONENTS = "COMPONENTS";
	public static final String CATEGORY_LOG = "LOG";

	public static final long FILTER_LIFETIME = 5000;
	private static final int MAX_DATAGRAM = 65000;

	private static MessageTransport s_instance;

	private final int m_nPort;
	private final InetAddress m_broadcastAddress;
	private final DatagramSocket m_socket;
	private DatagramSocket m_broadcastSocket;
	private Thread m_receiverThread;
	private volatile IMessageHandler m_receiverHandler;

	private final CopyOnWriteArrayList m_senders = new CopyOnWriteArrayList();
	/** sender name -> (receiver address -> Filter) */
	private final Map m_filters = new ConcurrentHashMap();

	public static synchronized MessageTransport GetInstance() throws OpenLogException
	{
		if (null == s_instance)
			s_instance = new MessageTransport();
		return s_instance;
	}

	private MessageTransport() throws OpenLogException
	{
		m_nPort = Integer.getInteger(PORT_PROPERTY, DEFAULT_PORT).intValue();
		try
		{
			m_broadcastAddress = InetAddress.getByName(BROADCAST_ADDRESS);
			m_socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(LOOPBACK_ADDRESS), 0));
			m_socket.setBroadcast(true);
			m_socket.setReceiveBufferSize(1 << 20);
		}
		catch (IOException e)
		{
			throw new OpenLogException("Unable to open the OpenLog socket", e);
		}
	}

	public int GetPort()
	{
		return m_nPort;
	}

	// ------------------------------------------------------------------ sender side

	/**
	 * Registers a sender, so that it answers the receivers' broadcasts under its current name.
	 */
	public synchronized void AddSender(SenderApplication sender) throws OpenLogException
	{
		if (null == m_broadcastSocket)
		{
			DatagramSocket socket = null;
			try
			{
				socket = new DatagramSocket(null);
				socket.setReuseAddress(true);
				socket.bind(new InetSocketAddress(m_broadcastAddress, m_nPort));
				m_broadcastSocket = socket;
			}
			catch (IOException e)
			{
				if (null != socket)
					socket.close();
				throw new OpenLogException("Unable to listen on the OpenLog port " + m_nPort, e);
			}
			StartThread("OpenLog sender", m_broadcastSocket, new IMessageHandler() {
				public void HandleMessage(String[] fields, InetSocketAddress from)
				{
					HandleReceiverMessage(fields, from);
				}
			});
		}
		m_senders.addIfAbsent(sender);
	}

	/**
	 * Whether a live receiver enables that component and level (a lowercase level name) of the
	 * named sender.
	 */
	public boolean IsEnabled(String strSender, String strComponent, String strLevel)
	{
		return !GetReceivers(strSender, strComponent, strLevel, true).isEmpty();
	}

	/**
	 * Sends a LOG datagram to each live receiver that enables that component and level.
	 */
	public void SendLog(String strSender, String strComponent, String strLevel, String[] fields)
	{
		ArrayList receivers = GetReceivers(strSender, strComponent, strLevel, false);
		if (receivers.isEmpty())
			return;
		byte[] data = Encode(fields, true);
		for (int i = 0; i < receivers.size(); i++)
			Send(data, (InetSocketAddress) receivers.get(i));
	}

	private ArrayList GetReceivers(String strSender, String strComponent, String strLevel, boolean bFirstOnly)
	{
		ArrayList result = new ArrayList(2);
		Map receivers = (null == strSender) ? null : (Map) m_filters.get(strSender);
		if (null == receivers)
			return result;
		long now = System.currentTimeMillis();
		Iterator it = receivers.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry entry = (Map.Entry) it.next();
			Filter filter = (Filter) entry.getValue();
			if (now - filter.m_nTime > FILTER_LIFETIME)
			{
				it.remove();
				continue;
			}
			if (filter.IsEnabled(strComponent, strLevel))
			{
				result.add(entry.getKey());
				if (bFirstOnly)
					break;
			}
		}
		return result;
	}

	private void HandleReceiverMessage(String[] fields, InetSocketAddress from)
	{
		String category = fields[0];
		if (CATEGORY_DISCOVER.equals(category))
		{
			HashSet names = new HashSet();
			for (Iterator it = m_senders.iterator(); it.hasNext();)
			{
				String name = ((SenderApplication) it.next()).GetName();
				if (null != name && names.add(name))
					Send(Encode(new String[] {CATEGORY_NAME, name}, false), from);
			}
		}
		else if (CATEGORY_FILTER.equals(category) && fields.length >= 3)
		{
			String name = fields[1];
			LinkedHashSet components = new LinkedHashSet();
			boolean known = false;
			for (Iterator it = m_senders.iterator(); it.hasNext();)
			{
				SenderApplication sender = (SenderApplication) it.next();
				if (name.equals(sender.GetName()))
				{
					known = true;
					String[] names = sender.GetComponentNames();
					for (int i = 0; i < names.length; i++)
						components.add(names[i]);
				}
			}
			if (!known)
				return;
			Map receivers = (Map) m_filters.get(name);
			if (null == receivers)
			{
				receivers = new ConcurrentHashMap();
				m_filters.put(name, receivers);
			}
			receivers.put(from, new Filter(fields));
			ArrayList reply = new ArrayList(components.size() + 2);
			reply.add(CATEGORY_COMPONENTS);
			reply.add(name);
			reply.addAll(components);
			Send(Encode((String[]) reply.toArray(new String[reply.size()]), false), from);
		}
		else if (CATEGORY_BYE.equals(category) && fields.length >= 2)
		{
			Map receivers = (Map) m_filters.get(fields[1]);
			if (null != receivers)
				receivers.remove(from);
		}
	}

	/**
	 * One receiver's wishes for one sender.
	 */
	private static final class Filter
	{
		final long m_nTime = System.currentTimeMillis();
		final HashSet m_defaults;
		final Map m_components = new java.util.HashMap();

		Filter(String[] fields)
		{
			m_defaults = Levels(fields[2]);
			for (int i = 3; i + 1 < fields.length; i += 2)
				m_components.put(fields[i], Levels(fields[i + 1]));
		}

		private static HashSet Levels(String strLevels)
		{
			HashSet levels = new HashSet();
			String[] names = strLevels.split(",");
			for (int i = 0; i < names.length; i++)
			{
				if (names[i].length() > 0)
					levels.add(names[i].toLowerCase());
			}
			return levels;
		}

		boolean IsEnabled(String strComponent, String strLevel)
		{
			HashSet levels = (HashSet) m_components.get(strComponent);
			if (null == levels)
				levels = m_defaults;
			return levels.contains(strLevel);
		}
	}

	// ------------------------------------------------------------------ receiver side

	/**
	 * Sets the handler of the datagrams that reach this process's socket (NAME, COMPONENTS and
	 * LOG), and starts listening.
	 */
	public synchronized void SetReceiverHandler(IMessageHandler handler)
	{
		m_receiverHandler = handler;
		if (null == m_receiverThread)
		{
			m_receiverThread = StartThread("OpenLog receiver", m_socket, new IMessageHandler() {
				public void HandleMessage(String[] fields, InetSocketAddress from)
				{
					IMessageHandler h = m_receiverHandler;
					if (null != h)
						h.HandleMessage(fields, from);
				}
			});
		}
	}

	/**
	 * Broadcasts a datagram to the senders of this machine.
	 */
	public void Broadcast(String[] fields)
	{
		Send(Encode(fields, false), new InetSocketAddress(m_broadcastAddress, m_nPort));
	}

	// ------------------------------------------------------------------ datagrams

	private void Send(byte[] data, InetSocketAddress to)
	{
		try
		{
			m_socket.send(new DatagramPacket(data, data.length, to));
		}
		catch (IOException e)
		{
			// A receiver that went away; it is dropped when its filter expires.
		}
	}

	/**
	 * Joins the fields with line feeds. Line breaks inside a field become spaces, except in the
	 * last field when bFreeLastField is set (the text of a LOG message). The result is cut to the
	 * largest datagram.
	 */
	static byte[] Encode(String[] fields, boolean bFreeLastField)
	{
		StringBuffer buffer = new StringBuffer(256);
		for (int i = 0; i < fields.length; i++)
		{
			String field = (null == fields[i]) ? "" : fields[i];
			if (!(bFreeLastField && i == fields.length - 1))
				field = field.replace('\n', ' ').replace('\r', ' ');
			if (i > 0)
				buffer.append('\n');
			buffer.append(field);
		}
		byte[] data = buffer.toString().getBytes(StandardCharsets.UTF_8);
		if (data.length > MAX_DATAGRAM)
		{
			byte[] cut = new byte[MAX_DATAGRAM];
			System.arraycopy(data, 0, cut, 0, MAX_DATAGRAM);
			data = cut;
		}
		return data;
	}

	static String[] Decode(byte[] data, int nLength)
	{
		String text = new String(data, 0, nLength, StandardCharsets.UTF_8);
		int limit = text.startsWith(CATEGORY_LOG + "\n") ? 9 : -1;
		return text.split("\n", limit);
	}

	private static Thread StartThread(String strName, final DatagramSocket socket, final IMessageHandler handler)
	{
		Thread thread = new Thread(strName) {
			public void run()
			{
				byte[] buffer = new byte[MAX_DATAGRAM + 1024];
				while (!socket.isClosed())
				{
					try
					{
						DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
						socket.receive(packet);
						handler.HandleMessage(Decode(packet.getData(), packet.getLength()), (InetSocketAddress) packet.getSocketAddress());
					}
					catch (Throwable t)
					{
						if (socket.isClosed())
							return;
						t.printStackTrace();
					}
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
		return thread;
	}
}
