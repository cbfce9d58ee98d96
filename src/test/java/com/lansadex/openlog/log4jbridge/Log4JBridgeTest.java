package com.lansadex.openlog.log4jbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lansadex.openkernel.factory.OKLogFactory;
import com.lansadex.openkernel.factory.OKLogFactoryTest;
import com.lansadex.openkernel.log.IOKLogService;
import com.lansadex.openkernel.log.IOKLogger;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The daemon "Log4JBridge config.xml", run from the command line, receives the messages of
 * a logging application on this machine and writes them through the log4j appenders that its
 * filters elements bind to the sender, components and levels.
 */
public class Log4JBridgeTest
{
	@Rule
	public TemporaryFolder m_folder = new TemporaryFolder();

	private static String appender(String name, File file)
	{
		return "  <appender name=\"" + name + "\" class=\"org.apache.log4j.FileAppender\">\n"
				+ "    <param name=\"File\" value=\"" + file.getAbsolutePath() + "\"/>\n"
				+ "    <layout class=\"" + MyPatternLayout.class.getName() + "\"/>\n"
				+ "  </appender>\n";
	}

	/** The messages of a bridge log file, each as its fields: date, time, level, component, server, thread, location, text. */
	private static List<String[]> read(File file) throws Exception
	{
		List<String[]> messages = new ArrayList<String[]>();
		if (!file.exists())
			return messages;
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		for (String record : text.split(" <ptLogMsgEnd>\r?\n"))
		{
			if (record.length() > 0)
				messages.add(record.split("\t", 8));
		}
		return messages;
	}

	@Test
	public void daemonWritesReceivedMessagesThroughTheConfiguredAppenders() throws Exception
	{
		String app = "Log4JBridge-" + System.nanoTime();
		File all = new File(m_folder.getRoot(), "all.log");
		File errors = new File(m_folder.getRoot(), "errors.log");
		File config = m_folder.newFile("bridge.xml");
		String xml = "<log4jbridge>\n" + appender("all", all) + appender("errors", errors)
				+ "  <filters server=\"" + app + "\" appender=\"all\">\n"
				+ "    <component-defaults><level value=\"Info\" enabled=\"true\"/><level value=\"Error\" enabled=\"true\"/></component-defaults>\n"
				+ "  </filters>\n"
				+ "  <filters server=\"" + app + "\" appender=\"errors\">\n"
				+ "    <component name=\"Db\"><level value=\"Error\" enabled=\"true\"/></component>\n"
				+ "  </filters>\n"
				+ "</log4jbridge>\n";
		Files.write(config.toPath(), xml.getBytes(StandardCharsets.UTF_8));

		File output = new File(m_folder.getRoot(), "bridge.out");
		Process bridge = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				System.getProperty("java.class.path"), Log4JBridge.class.getName(), config.getPath()).redirectErrorStream(true)
				.redirectOutput(output).start();
		try
		{
			IOKLogService service = OKLogFactory.getInstance(app, true);
			IOKLogger web = service.GetLogger(service.GetComponent("Web"), "com.example.Web");
			IOKLogger db = service.GetLogger(service.GetComponent("Db"), "com.example.Dao");
			OKLogFactoryTest.waitUntil(() -> web.IsInfoEnabled() && db.IsErrorEnabled());
			assertFalse(web.IsDebugEnabled());
			assertFalse(db.IsWarnEnabled());

			web.Info("page served");
			web.Debug("not wanted");
			db.Error("query failed");
			db.Info("pool resized to {0}", 4);
			OKLogFactoryTest.waitUntil(() -> {
				try
				{
					return read(all).size() >= 3 && read(errors).size() >= 1;
				}
				catch (Exception e)
				{
					return false;
				}
			});
			Thread.sleep(300);

			List<String[]> allMessages = read(all);
			assertEquals(3, allMessages.size());
			assertEquals("Info|Web|" + app + "|com.example.Web|page served", fields(allMessages.get(0)));
			assertEquals("Error|Db|" + app + "|com.example.Dao|query failed", fields(allMessages.get(1)));
			assertEquals("Info|Db|" + app + "|com.example.Dao|pool resized to 4", fields(allMessages.get(2)));
			List<String[]> errorMessages = read(errors);
			assertEquals(1, errorMessages.size());
			assertEquals("Error|Db|" + app + "|com.example.Dao|query failed", fields(errorMessages.get(0)));
		}
		finally
		{
			bridge.destroy();
			bridge.waitFor();
			System.out.println(new String(Files.readAllBytes(output.toPath()), StandardCharsets.UTF_8));
		}
	}

	private static String fields(String[] message)
	{
		return message[2] + "|" + message[3] + "|" + message[4] + "|" + message[6] + "|" + message[7];
	}
}
