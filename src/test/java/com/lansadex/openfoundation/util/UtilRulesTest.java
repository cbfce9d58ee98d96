package com.lansadex.openfoundation.util;

import static org.junit.Assert.*;

import java.io.IOException;
import java.util.Calendar;

import org.junit.Test;

public class UtilRulesTest
{
	/** Form and config values are parsed with XPConvert; callers catch XPFormatException. */
	@Test
	public void convertRejectsBadNumbers()
	{
		assertEquals(42, XPConvert.ToInteger(" 42 "));
		assertEquals(3, XPConvert.ToInteger(Double.valueOf(3.9)));
		assertEquals(1000L, XPConvert.ToLong("1000"));
		String[] bad = { "abc", "", "4.2" };
		for (int i = 0; i < bad.length; i++)
		{
			try
			{
				XPConvert.ToInteger(bad[i]);
				fail("no XPFormatException for \"" + bad[i] + "\"");
			}
			catch (XPFormatException e)
			{
				assertTrue(e.GetInnerException() instanceof NumberFormatException);
			}
		}
		try
		{
			XPConvert.ToLong(null);
			fail();
		}
		catch (XPFormatException e)
		{
		}
		assertTrue(XPConvert.ToBoolean(" TRUE "));
		try
		{
			XPConvert.ToBoolean("maybe");
			fail();
		}
		catch (XPFormatException e)
		{
		}
	}

	/** Wrapping keeps the cause, and an XPException is not wrapped again. */
	@Test
	public void exceptionsWrapOnce()
	{
		IOException io = new IOException("disk");
		XPException wrapped = XPException.GetInstance(io);
		assertSame(io, wrapped.GetInnerException());
		assertSame(wrapped, XPException.GetInstance(wrapped));
		RuntimeException unchecked = new XPIllegalStateException("state");
		assertTrue(unchecked instanceof XPException);
		assertTrue(XPException.ExceptionToString(wrapped).contains("java.io.IOException: disk"));
	}

	/** Date pickers count months 1 to 12 and rely on an invalid date throwing. */
	@Test
	public void calendarMonthsAndValidation()
	{
		XPCalendar march = XPCalendar.GetInstance(2004, 3, 31);
		assertEquals(3, march.Get(Calendar.MONTH));
		assertEquals(31, march.Get(Calendar.DAY_OF_MONTH));
		assertEquals(0, march.Get(Calendar.HOUR_OF_DAY));
		try
		{
			XPCalendar.GetInstance(2004, 2, 30);
			fail();
		}
		catch (XPIllegalArgumentException e)
		{
		}
	}

	/** Placeholders are filled as text; quotes in JavaScript snippets stay. */
	@Test
	public void formatFillsPlaceholders()
	{
		assertEquals("rp_7.refresh('a{b}'); 7", XPFormat.Format("rp_{0}.refresh('{1}'); {0}", new Object[] { Integer.valueOf(7), "a{b}" }));
		try
		{
			XPFormat.Format("{1}", new Object[] { "only one" });
			fail();
		}
		catch (XPFormatException e)
		{
		}
	}

	/** The session lock gives up after its wait with XPThreadInterruptedException. */
	@Test
	public void lockTimesOut()
	{
		XPLock lock = new XPLock();
		lock.Attempt(10);
		try
		{
			lock.Attempt(10);
			fail();
		}
		catch (XPThreadInterruptedException e)
		{
		}
		lock.Release();
		lock.Attempt(10);
	}
}
