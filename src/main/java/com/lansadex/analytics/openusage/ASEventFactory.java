package com.lansadex.analytics.openusage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

/**
 * Makes usage events and sends them to the analytics collector: each event is one UDP datagram, the
 * event's fields form-encoded in UTF-8.
 * <p>
 * Two configurations. A single collector: its host and port; with unicast off the host is a
 * multicast group. A cluster: the factory listens on the listening port (0: any) for collectors
 * announcing themselves with a datagram "collector CLUSTER-NAME PORT", and sends each event to
 * every collector of its cluster heard within the timeout period (seconds).
 * <p>
 * Logging: the level codes of the settings (1 debug, 2 info, 4 warn, 8 error), to the console too
 * when console logging is on.
 */
public class ASEventFactory
{
    private static final Logger LOGGER = Logger.getLogger(ASEventFactory.class);
    private static ConsoleAppender s_console;
    private static volatile Channel s_channel;

    private ASEventFactory()
    {
    }

    /** Sends the events to one collector. */
    public static synchronized void setConfig(String collectorHost, int collectorPort, int logLevel,
                                              boolean consoleLogging, boolean unicast)
    {
        configureLogging(logLevel, consoleLogging);
        try
        {
            install(new Channel(unicast ? new DatagramSocket() : new MulticastSocket(),
                                new InetSocketAddress(collectorHost, collectorPort), null, 0));
        }
        catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
        LOGGER.info("Usage events go to " + collectorHost + ":" + collectorPort + (unicast ? "" : " (multicast)"));
    }

    /** Sends the events to the collectors of a cluster that announce themselves. */
    public static synchronized void setConfig(String clusterName, int timeoutPeriod, int listeningPort, int logLevel,
                                              boolean consoleLogging)
    {
        configureLogging(logLevel, consoleLogging);
        final Channel channel;
        try
        {
            channel = new Channel(new DatagramSocket(listeningPort), null, clusterName, timeoutPeriod * 1000L);
        }
        catch (SocketException e)
        {
            throw new UncheckedIOException(e);
        }
        install(channel);
        Thread listener = new Thread(channel::listen, "analytics-cluster-" + clusterName);
        listener.setDaemon(true);
        listener.start();
        LOGGER.info("Usage events go to the collectors of cluster " + clusterName + ", heard on port "
                    + channel.socket.getLocalPort());
    }

    public static IManagedEvent createManagedEvent(String eventName, String namespace)
    {
        AnalyticsEvent event = new AnalyticsEvent("managed");
        event.put("name", eventName);
        event.put("namespace", namespace);
        return event;
    }

    public static IUserProfileEvent createUserProfileEvent(String userId)
    {
        AnalyticsEvent event = new AnalyticsEvent("userprofile");
        event.put("user", userId);
        return event;
    }

    static void send(AnalyticsEvent event)
    {
        Channel channel = s_channel;
        if (channel == null)
        {
            throw new IllegalStateException("The analytics collector is not configured");
        }
        String text = event.encode();
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        for (InetSocketAddress target : channel.targets())
        {
            try
            {
                channel.socket.send(new DatagramPacket(data, data.length, target));
                if (LOGGER.isDebugEnabled())
                {
                    LOGGER.debug("Sent usage event to " + target + ": " + text);
                }
            }
            catch (IOException e)
            {
                LOGGER.warn("Cannot send a usage event to " + target, e);
            }
        }
    }

    private static void install(Channel channel)
    {
        Channel old = s_channel;
        s_channel = channel;
        if (old != null)
        {
            old.socket.close();
        }
    }

    private static void configureLogging(int logLevel, boolean consoleLogging)
    {
        LOGGER.setLevel(logLevel <= 1 ? Level.DEBUG : logLevel <= 2 ? Level.INFO : logLevel <= 4 ? Level.WARN : Level.ERROR);
        if (consoleLogging && s_console == null)
        {
            s_console = new ConsoleAppender(new PatternLayout("%d %-5p [analytics] %m%n"));
            LOGGER.addAppender(s_console);
        }
        else if (!consoleLogging && s_console != null)
        {
            LOGGER.removeAppender(s_console);
            s_console = null;
        }
    }

    /** Where events go: one collector, or the collectors a cluster listener has heard. */
    private static final class Channel
    {
        final DatagramSocket socket;
        final InetSocketAddress collector;
        final String clusterName;
        final long timeoutMillis;
        final Map<InetSocketAddress, Long> heard = new ConcurrentHashMap<InetSocketAddress, Long>();

        Channel(DatagramSocket socket, InetSocketAddress collector, String clusterName, long timeoutMillis)
        {
            this.socket = socket;
            this.collector = collector;
            this.clusterName = clusterName;
            this.timeoutMillis = timeoutMillis;
        }

        List<InetSocketAddress> targets()
        {
            List<InetSocketAddress> targets = new ArrayList<InetSocketAddress>();
            if (collector != null)
            {
                targets.add(collector);
            }
            long now = System.currentTimeMillis();
            for (Map.Entry<InetSocketAddress, Long> entry : heard.entrySet())
            {
                if (now - entry.getValue() <= timeoutMillis)
                {
                    targets.add(entry.getKey());
                }
                else
                {
                    heard.remove(entry.getKey());
                }
            }
            return targets;
        }

        /** Records the announcements of this cluster's collectors until the socket closes. */
        void listen()
        {
            byte[] buffer = new byte[512];
            while (!socket.isClosed())
            {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try
                {
                    socket.receive(packet);
                }
                catch (IOException e)
                {
                    return;
                }
                String[] words = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).trim().split("\\s+");
                if (words.length == 3 && words[0].equals("collector") && words[1].equals(clusterName))
                {
                    try
                    {
                        heard.put(new InetSocketAddress(packet.getAddress(), Integer.parseInt(words[2])), System.currentTimeMillis());
                    }
                    catch (IllegalArgumentException e)
                    {
                        LOGGER.warn("Ignored a malformed collector announcement: " + String.join(" ", words));
                    }
                }
            }
        }
    }
}
