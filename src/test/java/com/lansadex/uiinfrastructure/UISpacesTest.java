package com.lansadex.uiinfrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.util.XPCalendar;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.pagecontrols.datepicker.DatePicker;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;

import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/**
 * The help window, the object opener, errors and the error spaces, the
 * example space of the README with its page controls and validator, and the pages, deletes and
 * saves of a list editor (the tests' space Cities), served by the Interpreter.
 */
public class UISpacesTest
{
	@Test
	public void TheHelpWindowFramesTheTopicAndTheBackPage() throws Exception
	{
		String strPage = UIHost.Get(new UIHost.Browser(), "space=HelpFrame&control=HelpControl&HelpTopic=example").Body();
		assertTrue(strPage, strPage.contains("<frame title=\"Help\" src=\"http://127.0.0.1:8091/imageserver/portal/help/508/en/example.htm\""));
		assertTrue(strPage.contains("page=HelpBackFrame"));
		// the back link goes to the page that opened the help, if that page is on this host
		for (String strPrevious : new String[] { UIHost.ENTRY + "?space=Example", "http://elsewhere.example/x" })
		{
			UIHost.Browser browser = new UIHost.Browser();
			String strFrames = UIHost.Get(browser, "space=HelpFrame&control=HelpControl&HelpTopic=example&PrevURL=" + URLEncoder.encode(strPrevious, "UTF-8")).Body();
			Matcher back = Pattern.compile("src=\"[^\"?]*\\?([^\"]*page=HelpBackFrame[^\"]*)\"").matcher(strFrames);
			assertTrue(strFrames, back.find());
			String strBack = UIHost.Get(browser, back.group(1)).Body();
			assertTrue(strBack, strBack.contains("<a href=\"" + (strPrevious.contains("elsewhere") ? UIHost.ENTRY + "?" : strPrevious) + "\""));
		}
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
		x.m_headers.put("Authorization", "Basic " + Base64.getEncoder().encodeToString("Administrator:admin".getBytes(StandardCharsets.UTF_8)));
		strPage = UIHost.Send(new UIHost.Browser(), x).Body();
		assertTrue(strPage, strPage.contains("For the Administrator only."));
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
		assertTrue(strPage.contains("function postToSelf") && strPage.contains("function isPositiveInt(inputName)"));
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
	public void TheCountFieldTakesBothBoundsInTheBrowser() throws Exception
	{
		String strPage = UIHost.Get(new UIHost.Browser(), "space=Example").Body();
		Matcher script = Pattern.compile("function isIntInRange\\(inputName\\).*?(?=</script>)", Pattern.DOTALL).matcher(strPage);
		assertTrue(strPage, script.find() && strPage.contains("onchange=\"isIntInRange(this)\""));
		Context cx = Context.enter();
		try
		{
			// the image server stand-in's PTNumberUtil, an alert that is counted, the page's check
			Scriptable scope = cx.initStandardObjects();
			cx.evaluateString(scope, "var document = {}; var alerts = 0; function alert(m) { alerts++; }", "page", 1, null);
			cx.evaluateReader(scope, new InputStreamReader(getClass().getResourceAsStream("/standin/imageserver/jsportlet/LATEST/jsportlet.js"),
				StandardCharsets.UTF_8), "jsportlet.js", 1, null);
			cx.evaluateString(scope, script.group(), "page", 1, null);
			List<String> results = new ArrayList<String>();
			for (String strValue : new String[] { "0", "1", "5", "10", "11" })
				results.add(Context.toString(cx.evaluateString(scope, "var f = { value: '" + strValue + "' }; isIntInRange(f) + ' ' + f.value + ' ' + alerts", "page", 1, null)));
			assertEquals("[false 5 1, true 1 1, true 5 1, true 10 1, false 5 2]", results.toString());
		}
		finally
		{
			Context.exit();
		}
	}

	@Test
	public void AListOffersItsLastPageOfOneItem() throws Exception
	{
		String strPage = UIHost.Get(new UIHost.Browser(), "space=Cities").Body();
		assertTrue(strPage, strPage.contains("Items 1 to 3") && strPage.contains("Paginate(5, 4, 6,") && strPage.contains("Paginate(5, 7, 7,"));
	}

	@Test
	public void AListDeletesNothingForARowPastTheEnd() throws Exception
	{
		String strPage = UIHost.Get(new UIHost.Browser(), "space=Cities&control=EditorRepost&page=CitiesDP&in_hi_action=31&in_cb_DelRow5=7").Body();
		assertTrue(strPage, strPage.contains("1 - 3 of 7") && strPage.contains("value=\"Bern\""));
	}

	@Test
	public void SavingAPageOfASortedListChangesOnlyThePostedCells() throws Exception
	{
		// the first page, sorted by city: Bern, Cairo, Lima; Bern becomes Zurich, then all 7 are shown
		String strPage = UIHost.Get(new UIHost.Browser(), "space=Cities&control=EditorRepost&page=CitiesDP"
			+ "&in_tx_Item150=Zurich&in_tx_Item1250=Switzerland&in_tx_Item151=Cairo&in_tx_Item1251=Egypt&in_tx_Item152=Lima&in_tx_Item1252=Peru"
			+ "&in_hi_PostToSelf=9&in_hi_Passthru=PaginationControl&in_hi_PassthruArgs=&in_hi_PaginationID=5&in_hi_PaginateFrom=1&in_hi_PaginateTo=7").Body();
		List<String> cells = new ArrayList<String>();
		for (Matcher m = Pattern.compile("name=\"in_tx_Item1[^\"]*\"[^>]*value=\"([^\"]*)\"").matcher(strPage); m.find();)
			cells.add(m.group(1));
		assertEquals(strPage, "[Cairo, Egypt, Lima, Peru, Oslo, Norway, Paris, France, Rome, Italy, Tokyo, Japan, Zurich, Switzerland]", cells.toString());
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
		// a space that has no WML version: the error space of WML devices
		x = new UIHost.Exchange();
		x.m_strQuery = "space=Login";
		x.m_headers.put("Accept", "text/vnd.wap.wml");
		String strError = UIHost.Send(new UIHost.Browser(), x).Body();
		assertTrue(strError, strError.contains("<card id=\"error\" title=\"Error\">\n<p>The page you asked for does not exist: Login_WML</p>"));
	}
}
