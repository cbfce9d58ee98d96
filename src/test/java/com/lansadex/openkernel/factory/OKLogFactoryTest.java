package com.lansadex.openkernel.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lansadex.openkernel.log.IOKLogLevel;
import com.lansadex.openkernel.log.IOKLogService;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.openkernel.log.OKLogBadParameterException;
import com.lansadex.openkernel.log.OKLogInvalidNameException;
import com.lansadex.openkernel.log.OKLogLevels;
import com.lansadex.openkernel.log.synchronous.IOKLogSynchMessage;
import com.lansadex.openkernel.log.synchronous.IOKLogSynchReceiver;
import com.lansadex.openlog.receiver.OpenLogClientService;
import com.lansadex.openlog.receiver.OpenLogMessage;
import com.lansadex.openlog.receiver.OpenLogServerComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;

/**
 * A logging application logs through IOKLogger from named components; an OpenLog receiver
 * on this machine gets the levels it asked for, over loopback.
 */
public class OKLogFactoryTest
{
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException
	{
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue("timed out", condition.getAsBoolean());
	}

	private static BlockingQueue<OpenLogMessage> listen(String app)
	{
		BlockingQueue<OpenLogMessage> received = new LinkedBlockingQueue<OpenLogMessage>();
		OpenLogClientService.SetReceiverInterface(received::add);
		OpenLogClientService.Enable(true);
		OpenLogClientService.AddServer(app);
		return received;
	}

	private static OpenLogMessage next(BlockingQueue<OpenLogMessage> received) throws InterruptedException
	{
		OpenLogMessage message = received.poll(5, TimeUnit.SECONDS);
		if (null == message)
			fail("no message arrived");
		return message;
	}

	@Test
	public void receiverGetsTheLevelsItEnabledPerComponent() throws Exception
	{
		String app = "OKLog-" + System.nanoTime();
		BlockingQueue<OpenLogMessage> received = listen(app);
		OpenLogServerComponent orders = OpenLogClientService.AddServer(app).GetServerComponent("Orders");
		orders.EnableAllLevels(false);
		orders.Enable("Info", true);
		orders.Enable("ERROR", true);

		IOKLogService service = OKLogFactory.getInstance(app, true);
		assertTrue(service == OKLogFactory.getInstance(app, true));
		IOKLogger ordersLogger = service.GetLogger(service.GetComponent("Orders"), OKLogFactoryTest.class);
		IOKLogger otherLogger = service.GetLogger(service.GetComponent("Other"), "other.Location");
		waitUntil(ordersLogger::IsInfoEnabled);
		assertFalse(ordersLogger.IsDebugEnabled());
		assertFalse(otherLogger.IsInfoEnabled());
		assertTrue(otherLogger.IsWarnEnabled());

		ordersLogger.Debug("not wanted");
		ordersLogger.Info("order {0} for {1}, {2} left", 7, "ann", "{3}");
		ordersLogger.Error(new IllegalStateException("boom"), "order {0} failed", 8);
		otherLogger.Info("not wanted either: a component the receiver did not list gets the defaults");
		otherLogger.Warn("other warning");
		long start = ordersLogger.PerformanceBegin();
		ordersLogger.PerformanceEnd("not wanted", start);

		OpenLogMessage info = next(received);
		assertEquals(app, info.GetServer());
		assertEquals("Info", info.GetLevel());
		assertEquals("Orders", info.GetComponent());
		assertEquals(OKLogFactoryTest.class.getName(), info.GetLocation());
		assertEquals(Thread.currentThread().getName(), info.GetThreadName());
		assertEquals("order 7 for ann, {3} left", info.GetMessage());
		assertTrue(info.GetDate().matches("\\d{4}-\\d\\d-\\d\\d"));
		assertTrue(info.GetTime().matches("\\d\\d:\\d\\d:\\d\\d\\.\\d{3}"));

		OpenLogMessage error = next(received);
		assertEquals("Error", error.GetLevel());
		assertTrue(error.GetMessage(), error.GetMessage().startsWith("order 8 failed"));
		assertTrue(error.GetMessage(), error.GetMessage().contains("java.lang.IllegalStateException: boom"));

		OpenLogMessage warning = next(received);
		assertEquals("Warning", warning.GetLevel());
		assertEquals("Other", warning.GetComponent());
		assertEquals("other.Location", warning.GetLocation());
		assertNull(received.poll(500, TimeUnit.MILLISECONDS));

		// Removing the sender tells it at once that nothing more is wanted.
		OpenLogClientService.RemoveServer(app);
		waitUntil(() -> !ordersLogger.IsInfoEnabled());
	}

	@Test
	public void disabledInstanceReachesOnlyItsSynchronousReceiversUntilNamed() throws Exception
	{
		String app = "OKLog-disabled-" + System.nanoTime();
		BlockingQueue<OpenLogMessage> received = listen(app);
		IOKLogService service = OKLogFactory.getDisabledInstance();
		assertNull(service.GetName());
		IOKLogger logger = service.GetLogger(service.GetComponent("Boot"), "boot.Location");
		assertFalse(logger.IsFatalEnabled());
		logger.Fatal("nobody hears this");

		final List<IOKLogSynchMessage> synchronous = new ArrayList<IOKLogSynchMessage>();
		service.AddSynchronousReceiver(new IOKLogSynchReceiver() {
			public boolean IsEnabled(IOKLogLevel level)
			{
				return OKLogLevels.ERROR == level;
			}

			public void ReceiveMessage(IOKLogSynchMessage message)
			{
				synchronous.add(message);
			}
		});
		assertTrue(logger.IsErrorEnabled());
		assertFalse(logger.IsWarnEnabled());
		logger.Warn("still nobody");
		logger.Error("to the synchronous receiver only");
		assertEquals(1, synchronous.size());
		assertEquals("Boot", synchronous.get(0).GetComponent());
		assertEquals("to the synchronous receiver only", synchronous.get(0).GetMessage());
		assertNull(received.poll(1500, TimeUnit.MILLISECONDS));

		// Named later (as ApacheOpenLogFactory and OpenLogService do), it reaches the network.
		service.Reconfigure(app, true);
		assertEquals(app, service.GetName());
		waitUntil(logger::IsWarnEnabled);
		logger.Warn("now heard");
		assertEquals("now heard", next(received).GetMessage());

		try
		{
			service.Reconfigure(null, true);
			fail();
		}
		catch (OKLogBadParameterException e)
		{
		}
		try
		{
			service.Reconfigure("two\nlines", true);
			fail();
		}
		catch (OKLogInvalidNameException e)
		{
			assertTrue(e.GetMessage().contains("two"));
		}
		assertEquals(app, service.GetName());
	}
}
