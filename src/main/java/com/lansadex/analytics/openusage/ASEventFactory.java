package com.lansadex.analytics.openusage;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Makes usage events and sends them to the analytics collector set by setConfig: each event is one
 * UDP datagram of UTF-8 lines "name=value" (the first line "event=NAME", then namespace, user and
 * the event's entries, a dimension's properties as "dimension.DIM.PROP"). Until a collector host is
 * set (or in the clustered form, which names no host) events are not sent.
 */
public class ASEventFactory
{
    private static volatile String s_host;
    private static volatile int s_port;
    private static volatile boolean s_consoleLogging;

    private ASEventFactory()
    {
    }

    /** Clustered collectors: they are found by the cluster, not by host, so no event is sent from here. */
    public static void setConfig(String clusterName, int timeoutPeriod, int listeningPort, int logLevel,
                                 boolean consoleLogging)
    {
        s_host = null;
        s_port = 0;
        s_consoleLogging = consoleLogging;
    }

    /** One collector at host:port. */
    public static void setConfig(String host, int port, int logLevel, boolean consoleLogging, boolean unicast)
    {
        s_host = host;
        s_port = port;
        s_consoleLogging = consoleLogging;
    }

    public static IManagedEvent createManagedEvent(String eventName, String namespace)
    {
        return new Event(eventName, namespace);
    }

    public static IUserProfileEvent createUserProfileEvent(String userId)
    {
        Event evt = new Event("USER_PROFILE", null);
        evt.setUser(userId);
        return evt;
    }

    static void send(Map<String, String> entries)
    {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : entries.entrySet())
        {
            sb.append(e.getKey()).append('=').append(null == e.getValue() ? "" : e.getValue().replace('\n', ' ')).append('\n');
        }
        if (s_consoleLogging)
        {
            System.out.println("Analytics event: " + sb.toString().replace('\n', ';'));
        }
        String host = s_host;
        if (null == host)
        {
            return;
        }
        byte[] data = sb.toString().getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket socket = new DatagramSocket())
        {
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(host), s_port));
        }
        catch (IOException e)
        {
            throw new IllegalStateException("The analytics event could not be sent to " + host + ":" + s_port, e);
        }
    }

    private static class Event implements IManagedEvent, IUserProfileEvent
    {
        private final Map<String, String> m_entries = new LinkedHashMap<String, String>();

        Event(String eventName, String namespace)
        {
            m_entries.put("event", eventName);
            if (null != namespace)
                m_entries.put("namespace", namespace);
        }

        public IDimensionParameter getDimensionParameter(final String name)
        {
            return new IDimensionParameter()
            {
                public void setProperty(String property, String value)
                {
                    m_entries.put("dimension." + name + "." + property, value);
                }
            };
        }

        public void setParameter(String name, String value)
        {
            m_entries.put("parameter." + name, value);
        }

        public void setFact(String name, Object value)
        {
            m_entries.put("fact." + name, String.valueOf(value));
        }

        public void setUser(String userId)
        {
            m_entries.put("user", userId);
        }

        public void setUserProperty(String name, String value)
        {
            m_entries.put("property." + name, value);
        }

        public void sendEvent()
        {
            send(m_entries);
        }
    }
}
