package com.lansadex.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lansadex.openkernel.factory.OKConfigFactory;
import com.lansadex.openkernel.factory.OKLogFactoryTest;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.receiver.OpenLogClientService;
import com.lansadex.openlog.receiver.OpenLogMessage;
import com.lansadex.openlog.receiver.OpenLogServerComponent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The legacy trace API PTDebug writes through OpenLogService, once the application's config
 * names the OpenLog sender, to the component of each trace component ID.
 */
public class PTDebugTest
{
	@Rule
	public TemporaryFolder m_folder = new TemporaryFolder();

	@Test
	public void traceReachesTheReceiverUnderItsComponent() throws Exception
	{
		String app = "PTDebug-" + System.nanoTime();
		Files.write(new File(m_folder.getRoot(), "openlog.xml").toPath(), ("<openconfig>\n"
				+ "  <component name=\"portal-openlog\" type=\"" + OpenLogService.CONFIG_COMPONENT_TYPE + "\">\n"
				+ "    <subscriber context=\"portal\"/>\n"
				+ "    <setting name=\"" + OpenLogService.SERVER_NAME_SETTING + "\" type=\"string\">" + app + "</setting>\n"
				+ "  </component>\n</openconfig>\n").getBytes(StandardCharsets.UTF_8));
		OpenLogService.initialize(OKConfigFactory.createInstance(m_folder.getRoot().getPath(), "portal"));

		BlockingQueue<OpenLogMessage> received = new LinkedBlockingQueue<OpenLogMessage>();
		OpenLogClientService.SetReceiverInterface(received::add);
		OpenLogClientService.Enable(true);
		OpenLogServerComponent search = OpenLogClientService.AddServer(app).GetServerComponent("Search");
		search.Enable("Info", true);
		OKLogFactoryTest.waitUntil(() -> PTDebug.IsInfoTracingEnabled(Component.Search));
		assertFalse(PTDebug.IsDebugTracingEnabled(Component.Search));
		assertFalse(PTDebug.IsInfoTracingEnabled(Component.Database));

		PTDebug.Trace(Component.Search, TraceType.Debug, "not wanted");
		PTDebug.Trace(Component.Search, TraceType.Info, "query parsed");
		PTDebug.Trace(Component.Search, TraceType.Error, "index missing", new IllegalArgumentException("no index"));
		PTDebug.Trace(Component.Database, TraceType.Info, "not wanted");

		OpenLogMessage info = received.poll(5, TimeUnit.SECONDS);
		assertEquals(app, info.GetServer());
		assertEquals("Search", info.GetComponent());
		assertEquals("Info", info.GetLevel());
		assertEquals(PTDebug.class.getName(), info.GetLocation());
		assertEquals("query parsed", info.GetMessage());
		OpenLogMessage error = received.poll(5, TimeUnit.SECONDS);
		assertEquals("Error", error.GetLevel());
		assertTrue(error.GetMessage(), error.GetMessage().startsWith("index missing"));
		assertTrue(error.GetMessage(), error.GetMessage().contains("no index"));
		assertNull(received.poll(500, TimeUnit.MILLISECONDS));
	}
}
