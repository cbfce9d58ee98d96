package com.lansadex.uiinfrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import com.lansadex.uiinfrastructure.activityspace.ASManager;
import com.lansadex.uiinfrastructure.application.AppWarmUp;

/**
 * The startup tasks from the shipped files through the servlet, its diagnostic
 * report, and the failure report and page of a startup without the application name.
 */
public class UIStartupTest
{
	@BeforeClass
	public static void Start() throws Exception
	{
		UIHost.Servlet();
	}

	@Test
	public void AllStartupTasksRunFromTheShippedFiles() throws Exception
	{
		assertTrue(ASManager.INSTANCE.m_bSystemStartupSuccesful);
		String strReport = String.join("\n", AppWarmUp.getStartupNotificationErrorReport());
		assertTrue(strReport, strReport.contains("Startup completion percentage: 100% (50 steps out of 50 \n    complete)"));
		assertTrue(strReport.contains("===== Portal should now start successfully ====="));
		// PT_VERIFY (surefire): the database sizing lines
		assertTrue(strReport.contains("users: 1 "));
		assertEquals("the image server check", 1, UIHost.s_nImageServerRequests);
		// what the tasks set up: the activity spaces, the var packs, the dynamic loads
		assertTrue(ASManager.INSTANCE.GetSpaceExists("HelpFrame") && ASManager.INSTANCE.GetSpaceExists("ErrorAS"));
		UIHost.Exchange x = UIHost.Get(new UIHost.Browser(), "space=Login");
		assertEquals(200, x.m_nStatus);
		assertTrue(x.Body(), x.Body().contains("<title>Log In</title>"));
	}

	@Test
	public void AStartupWithoutTheApplicationNameReportsTheFailureAndShowsItsPage()
	{
		String strReport = String.join("\n", UIHost.s_startupFailureReport);
		assertTrue(strReport, strReport.contains("Application name is NULL"));
		assertTrue(strReport.contains("Startup completion percentage: 0% (0 steps out of 50 \n    complete)"));
		String strPage = UIHost.s_startupFailure.Body();
		assertTrue(strPage, strPage.contains("Task 'InitPortalObjects' Failed on Startup"));
		assertTrue(strPage.contains("Please check web.xml"));
		assertNull(Arrays.toString(UIHost.s_startupFailureReport), UIHost.s_startupFailure.m_strRedirect);
	}
}
