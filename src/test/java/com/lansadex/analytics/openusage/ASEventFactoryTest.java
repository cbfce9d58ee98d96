package com.lansadex.analytics.openusage;

import static org.junit.Assert.assertEquals;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import standin.analytics.AnalyticsCollector;

/**
 * Events made as the runner makes them reach the collector stand-in, whole, in the single-collector
 * configuration and in the clustered one.
 */
public class ASEventFactoryTest
{
    @Test
    public void eventsReachTheCollector() throws Exception
    {
        try (AnalyticsCollector collector = new AnalyticsCollector(0))
        {
            ASEventFactory.setConfig("127.0.0.1", collector.getPort(), 2, false, true);

            IManagedEvent evt = ASEventFactory.createManagedEvent("PAGE_VIEW", "http://www.bea.com/analytics/runner");
            evt.getDimensionParameter("RESOURCEID").setProperty("NAME", "Wiki");
            evt.getDimensionParameter("USER_ENTERED_URL").setProperty("QUERYSTRING", "a=1&b=%20");
            evt.setParameter("username", "jdoe");
            evt.setUser("42");
            evt.setFact("SESSION", null);
            evt.sendEvent();

            IUserProfileEvent profile = ASEventFactory.createUserProfileEvent("uuid-1");
            profile.setUserProperty("mail", "jdoe@example.com");
            profile.sendEvent();

            List<Map<String, String>> events = collector.awaitEvents(2, 5000);
            assertEquals(2, events.size());
            assertEquals(map("event", "managed", "name", "PAGE_VIEW", "namespace", "http://www.bea.com/analytics/runner",
                             "dim.RESOURCEID.NAME", "Wiki", "dim.USER_ENTERED_URL.QUERYSTRING", "a=1&b=%20",
                             "param.username", "jdoe", "user", "42", "fact.SESSION", ""), events.get(0));
            assertEquals(map("event", "userprofile", "user", "uuid-1", "property.mail", "jdoe@example.com"), events.get(1));
        }
    }

    @Test
    public void clusteredEventsReachAnnouncedCollectors() throws Exception
    {
        int listeningPort;
        try (DatagramSocket probe = new DatagramSocket(0))
        {
            listeningPort = probe.getLocalPort();
        }
        try (AnalyticsCollector collector = new AnalyticsCollector(0))
        {
            ASEventFactory.setConfig("east", 60, listeningPort, 2, false);
            List<Map<String, String>> events = collector.awaitEvents(1, 0);
            for (int i = 0; i < 50 && events.isEmpty(); i++)
            {
                collector.announce("west", new InetSocketAddress("127.0.0.1", listeningPort));
                collector.announce("east", new InetSocketAddress("127.0.0.1", listeningPort));
                ASEventFactory.createUserProfileEvent("u" + i).sendEvent();
                events = collector.awaitEvents(1, 100);
            }
            assertEquals("userprofile", events.get(0).get("event"));
        }
    }

    private static Map<String, String> map(String... pairs)
    {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (int i = 0; i < pairs.length; i += 2)
        {
            m.put(pairs[i], pairs[i + 1]);
        }
        return m;
    }
}
