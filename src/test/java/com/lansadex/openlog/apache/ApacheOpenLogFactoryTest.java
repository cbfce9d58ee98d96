package com.lansadex.openlog.apache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lansadex.openkernel.factory.OKLogFactoryTest;
import com.lansadex.openlog.receiver.OpenLogClientService;
import com.lansadex.openlog.receiver.OpenLogMessage;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.junit.Test;

/**
 * commons-logging finds ApacheOpenLogFactory (META-INF/services) and its loggers reach the
 * OpenLog receivers, under the components of META-INF/lansadex/openlog.component.mapping.
 */
public class ApacheOpenLogFactoryTest
{
	@Test
	public void commonsLoggingReachesTheReceiversThroughTheComponentMapping() throws Exception
	{
		assertTrue(LogFactory.getFactory() instanceof ApacheOpenLogFactory);
		String app = "ApacheOpenLog-" + System.nanoTime();
		ApacheOpenLogFactory.initialize(app, true, false);
		assertEquals(app, ApacheOpenLogFactory.getOpenLogApplicationName());
		assertTrue(ApacheOpenLogFactory.isOpenLogRestrictedToLocal());

		BlockingQueue<OpenLogMessage> received = new LinkedBlockingQueue<OpenLogMessage>();
		OpenLogClientService.SetReceiverInterface(received::add);
		OpenLogClientService.Enable(true);
		OpenLogClientService.AddServer(app).GetServerComponent("Axis").Enable("Info", true);

		Log axis = LogFactory.getLog("org.apache.axis.client.Call");
		Log other = LogFactory.getLog(ApacheOpenLogFactoryTest.class);
		assertTrue(axis == LogFactory.getLog("org.apache.axis.client.Call"));
		OKLogFactoryTest.waitUntil(axis::isInfoEnabled);
		assertFalse(axis.isDebugEnabled());
		assertFalse(other.isInfoEnabled());

		axis.debug("not wanted");
		axis.info("call done");
		other.info("not wanted");
		other.warn("unmapped class", new RuntimeException("cause"));

		OpenLogMessage info = received.poll(5, TimeUnit.SECONDS);
		assertEquals("Axis", info.GetComponent());
		assertEquals("Info", info.GetLevel());
		assertEquals("org.apache.axis.client.Call", info.GetLocation());
		assertEquals("call done", info.GetMessage());

		OpenLogMessage warning = received.poll(5, TimeUnit.SECONDS);
		assertEquals(ApacheOpenLogFactory.DEFAULT_COMPONENT_NAME, warning.GetComponent());
		assertEquals(ApacheOpenLogFactoryTest.class.getName(), warning.GetLocation());
		assertTrue(warning.GetMessage().contains("java.lang.RuntimeException: cause"));
		assertNull(received.poll(500, TimeUnit.MILLISECONDS));

		// a one-character user name replaces its token
		String user = System.setProperty("user.name", "x");
		ApacheOpenLogFactory.initialize(new ByteArrayInputStream("applicationName=app-[USER-NAME]".getBytes(StandardCharsets.UTF_8)));
		System.setProperty("user.name", user);
		assertEquals("app-x", ApacheOpenLogFactory.getOpenLogApplicationName());
	}
}
