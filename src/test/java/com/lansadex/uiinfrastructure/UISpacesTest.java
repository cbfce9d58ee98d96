package com.lansadex.uiinfrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.util.XPCalendar;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.pagecontrols.datepicker.DatePicker;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

/**
 * Jobs 2, 4, 7 and 8: the help window, the object opener, errors and the error space, and the
 * example space of the README with its page controls and validator, served by the Interpreter.
 */
public class UISpacesTest
{
	@Test
	public void TheHelpWindowFramesTheTopicAndTheBackPage() throws Exception
	{
		String strPage = UIHost.Get(new UIHost.Browser(), "space=HelpFrame&control=HelpControl&HelpTopic=example").Body();
		assertTrue(strPage, strPage.contains("<frame title=\"Help\" src=\"http://127.0.0.1:8080/imageserver/portal/help/508/en/example.htm\""));
		assertTrue(strPage.contains("page=HelpBackFrame"));
	}

	@Test
	public void TheOpenerRoutesASpaceClassToItsSpace() throws Exception
	{
		String strPage = UIHost.Get(new UIHost.Browser(), "space=Opener&open=space&name=Example").Body();
		assertTrue(strPage, strPage.contains("<title>Example</title>"));
		assertTrue(strPage.contains("name=\"in_hi_space\" id=\"input") && strPage.contains("value=\"Example\""));
	}

	@Test
	public void AUserDeniedAPageGetsTheErrorSpace() throws Exception
	{
		UIHost.Exchange x = new UIHost.Exchange();
		x.m_strURL = UIHost.ENTRY + "/auth";
		x.m_strQuery = "space=Example&page=Secret";
		x.m_headers.put("Authorization", "Basic " + Base64.getEncoder().encodeToString("demo:demo".getBytes(StandardCharsets.UTF_8)));
		UIHost.Browser browser = new UIHost.Browser();
		String strPage = UIHost.Send(browser, x).Body();
		assertTrue(strPage, strPage.contains("You do not have access to the page you asked for."));
		assertTrue(strPage.contains("name=\"in_hi_space\" id=\"in_hi_space\" value=\"ErrorAS\""));
	}

	@Test
	public void TheExampleFormValidatesAndShowsItsControls() throws Exception
	{
		UIHost.Browser browser = new UIHost.Browser();
		String strPage = UIHost.Get(browser, "space=Example").Body();
		for (String strInput : new String[] { "type=\"text\"", "type=\"password\"", "type=\"hidden\" alt=\"\" name=\"in_hi_pc_marker\"",
			"type=\"checkbox\"", "type=\"radio\"", "<option value=\"no\">Norway</option>", "<option value=\"8\">Hours</option>",
			"name=\"in_se_pc_SDD_MONTHday\"", "title=\"Minutes\"" })
			assertTrue(strInput, strPage.contains(strInput));
		assertTrue(strPage.contains("function postToSelf"));
		// the date picker in a year-first locale
		PageMgr ja = new PageMgr(AccessStyles.STANDARD, new XPLocale("ja"), null, "http://127.0.0.1:8080/imageserver/", null);
		DatePicker day = (DatePicker) ja.AddPageControl(DatePicker.STR_MVC_CLASS_NAME);
		day.Init("form", XPCalendar.GetInstance(2024, 3, 15).GetTime(), ja, "day");
		assertEquals("2024/03/15", day.GetSelectedDateAsString());

		String strError = UIHost.Get(browser, "space=Example&control=ExampleSave&in_tx_pc_name=").Body();
		assertTrue(strError, strError.contains("Error: Enter a name."));
		String strSaved = UIHost.Get(browser, "space=Example&control=ExampleSave&in_tx_pc_name=Ada").Body();
		assertTrue(strSaved.contains("Saved: Ada"));
		assertTrue(!strSaved.contains("Enter a name."));
	}

	@Test
	public void APhoneGetsTheWMLSpace() throws Exception
	{
		UIHost.Exchange x = new UIHost.Exchange();
		x.m_strQuery = "space=Example";
		x.m_headers.put("Accept", "text/vnd.wap.wml");
		UIHost.Send(new UIHost.Browser(), x);
		assertEquals("text/vnd.wap.wml;charset=UTF-8", x.Header("Content-Type"));
		assertTrue(x.Body(), x.Body().contains("<card id=\"example\""));
	}
}
