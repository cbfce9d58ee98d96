// Stand-in for the analytics collector, a server the project does not have: receives the usage events
// of com.lansadex.analytics.openusage (one UDP datagram each, form-encoded UTF-8 fields) on 127.0.0.1,
// keeps them in memory for a test to read back, and prints each one when run as a program. For the
// clustered configuration it announces itself ("collector NAME PORT") to the listening port of a client.
//
//   java standin.analytics.AnalyticsCollector [port] [CLUSTER-NAME client-host:listening-port]
package standin.analytics;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsCollector implements Closeable
{
    private final DatagramSocket socket;
    private final List<Map<String, String>> events = new ArrayList<Map<String, String>>();
    private volatile boolean print;

    /** Listens on 127.0.0.1:port (0: any free port). */
    public AnalyticsCollector(int port) throws IOException
    {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread receiver = new Thread(this::receive, "analytics-collector");
        receiver.setDaemon(true);
        receiver.start();
    }

    public int getPort()
    {
        return socket.getLocalPort();
    }

    /** Waits until at least count events have come (or the timeout has passed) and returns them all. */
    public synchronized List<Map<String, String>> awaitEvents(int count, long timeoutMillis) throws InterruptedException
    {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (events.size() < count && System.currentTimeMillis() < end)
        {
            wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return new ArrayList<Map<String, String>>(events);
    }

    /** Tells a clustered client that this collector serves the cluster. */
    public void announce(String clusterName, InetSocketAddress client) throws IOException
    {
        byte[] data = ("collector " + clusterName + " " + getPort()).getBytes(StandardCharsets.UTF_8);
        socket.send(new DatagramPacket(data, data.length, client));
    }

    public void close()
    {
        socket.close();
    }

    private void receive()
    {
        byte[] buffer = new byte[65536];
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
            String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
            Map<String, String> event = new LinkedHashMap<String, String>();
            try
            {
                for (String pair : text.split("&"))
                {
                    int eq = pair.indexOf('=');
                    if (eq > 0)
                    {
                        event.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            catch (UnsupportedEncodingException | IllegalArgumentException e)
            {
                System.err.println("Malformed event from " + packet.getSocketAddress() + ": " + text);
                continue;
            }
            if (print)
            {
                System.out.println(event);
            }
            synchronized (this)
            {
                events.add(event);
                notifyAll();
            }
        }
    }

    public static void main(String[] args) throws Exception
    {
        AnalyticsCollector collector = new AnalyticsCollector(args.length > 0 ? Integer.parseInt(args[0]) : 31314);
        collector.print = true;
        System.out.println("Analytics collector on 127.0.0.1:" + collector.getPort());
        if (args.length > 2)
        {
            int colon = args[2].lastIndexOf(':');
            InetSocketAddress client = new InetSocketAddress(args[2].substring(0, colon), Integer.parseInt(args[2].substring(colon + 1)));
            while (true)
            {
                collector.announce(args[1], client);
                Thread.sleep(5000);
            }
        }
        Thread.currentThread().join();
    }
}
