package com.lansadex.uiinfrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.junit.Test;

import com.lansadex.uiinfrastructure.interpreter.filter.RequestLockFilter;
import com.lansadex.uiinfrastructure.interpreter.filter.utils.ASQueue;
import com.lansadex.uiinfrastructure.web.ISessionManager;
import com.lansadex.uiinfrastructure.web.SessionManagerFactory;

/**
 * The Interpreter's filters from dynamicloads/InterpreterFilters.xml.
 */
public class UIFiltersTest
{
	@Test
	public void TheHealthCheckAnswersAndDropsTheSession() throws Exception
	{
		UIHost.Browser browser = new UIHost.Browser();
		UIHost.Exchange x = UIHost.Get(browser, "PT_HEALTH");
		assertEquals(200, x.m_nStatus);
		assertTrue(x.Body(), x.Body().contains("Test Passed"));
		assertNull(browser.m_session);
	}

	@Test
	public void APageIsCompressedForABrowserThatAcceptsGzip() throws Exception
	{
		UIHost.Exchange plain = UIHost.Get(new UIHost.Browser(), "space=Login");
		assertNull(plain.Header("Content-Encoding"));
		UIHost.Exchange x = new UIHost.Exchange();
		x.m_strQuery = "space=Login";
		x.m_headers.put("Accept-Encoding", "gzip, deflate");
		UIHost.Send(new UIHost.Browser(), x);
		assertEquals("gzip", x.Header("Content-Encoding"));
		String strPage = new String(new GZIPInputStream(new ByteArrayInputStream(x.m_body.toByteArray())).readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(plain.Body().replaceAll("value=\"\\d+\"", ""), strPage.replaceAll("value=\"\\d+\"", ""));
		// a browser group that httpcompression.xml leaves out gets the page as it is
		UIHost.Exchange ie5 = new UIHost.Exchange();
		ie5.m_strQuery = "space=Login";
		ie5.m_headers.put("Accept-Encoding", "gzip, deflate");
		ie5.m_headers.put("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.5; Windows NT 5.0)");
		UIHost.Send(new UIHost.Browser(), ie5);
		assertNull(ie5.Header("Content-Encoding"));
		assertTrue(ie5.Body(), ie5.Body().contains("<title>Log In</title>"));
	}

	@Test
	public void ASessionWithTooManyRequestsIsTurnedAway() throws Exception
	{
		UIHost.Browser browser = new UIHost.Browser();
		UIHost.Get(browser, "space=Login");
		ASQueue queue = (ASQueue) SessionManagerFactory.GetSessionManager(browser.m_session).GetAttribute("Queue");
		for (int i = 0; i < 6; i++)
			queue.Register();
		UIHost.Exchange x = UIHost.Get(browser, "space=Login");
		assertEquals(503, x.m_nStatus);
		assertTrue(x.Body(), x.Body().contains("The server is busy processing your previous request."));
	}

	@Test
	public void ARequestWaitsForTheSessionLockAndTheSecurityModeIsKept() throws Exception
	{
		UIHost.Browser browser = new UIHost.Browser();
		UIHost.Get(browser, "space=Login");
		assertEquals("0", browser.m_session.getAttribute("SECURITYMODE"));
		ISessionManager session = SessionManagerFactory.GetSessionManager(browser.m_session);
		RequestLockFilter.LockSession(session);
		CompletableFuture<UIHost.Exchange> request = CompletableFuture.supplyAsync(() -> {
			try
			{
				return UIHost.Get(browser, "space=Login");
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		});
		Thread.sleep(300);
		assertFalse(request.isDone());
		RequestLockFilter.UnlockSession(session);
		assertEquals(200, request.get(10, TimeUnit.SECONDS).m_nStatus);
	}
}
