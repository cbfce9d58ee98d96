package com.lansadex.uiinfrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;

import com.lansadex.uiinfrastructure.login.LoginHelper;
import com.lansadex.uiinfrastructure.web.SessionManagerFactory;

/**
 * Guest and user logins through login.Authenticator, logout, and the HTTP Basic challenge.
 */
public class UILoginTest
{
	private static UIHost.Exchange LoginForm(UIHost.Browser _browser, String _strUser, String _strPassword) throws Exception
	{
		return LoginForm(_browser, _strUser, _strPassword, null);
	}

	private static UIHost.Exchange LoginForm(UIHost.Browser _browser, String _strUser, String _strPassword, String _strQuery) throws Exception
	{
		UIHost.Exchange post = new UIHost.Exchange();
		post.m_strMethod = "POST";
		post.m_strQuery = _strQuery;
		post.m_form.put("in_hi_space", new String[] { "Login" });
		post.m_form.put("in_hi_control", new String[] { "Login" });
		post.m_form.put("in_tx_username", new String[] { _strUser });
		post.m_form.put("in_pw_userpwd", new String[] { _strPassword });
		return UIHost.Send(_browser, post);
	}

	private static Object UserSession(UIHost.Browser _browser)
	{
		return SessionManagerFactory.GetSessionManager(_browser.m_session).GetAttribute("IPTSession");
	}

	@Test
	public void AGuestLogsInAsAUserAndOut() throws Exception
	{
		UIHost.Browser browser = new UIHost.Browser();
		// without a space a guest is sent to log in
		assertTrue(UIHost.Get(browser, null).Body().contains("<title>Log In</title>"));
		assertEquals("2", LoginHelper.INSTANCE.GetUserSessionID(UserSession(browser)));
		assertTrue(LoginHelper.INSTANCE.GetIsGuestUser(UserSession(browser)));

		UIHost.Exchange refused = LoginForm(browser, "demo", "wrong");
		assertNull(refused.m_strRedirect);
		assertTrue(refused.Body(), refused.Body().contains("Invalid user name or password."));

		UIHost.Exchange accepted = LoginForm(browser, "demo", "demo");
		assertEquals(302, accepted.m_nStatus);
		assertTrue(accepted.m_strRedirect, accepted.m_strRedirect.contains("space=MyPage"));
		assertTrue(UIHost.Get(browser, "space=MyPage").Body().contains("Signed in as demo."));

		UIHost.Exchange logout = UIHost.Get(browser, "space=Login&control=Logout");
		assertTrue(logout.m_strRedirect, logout.m_strRedirect.contains("space=Login"));
		// the session ended: the next request is a guest's, who may not see MyPage
		UIHost.Exchange after = UIHost.Get(browser, "space=MyPage");
		assertEquals("SESSION_TIMEOUT", after.Header("PT-HTTPResponse-Type"));
		assertTrue(after.Body().contains("<title>Log In</title>"));
	}

	@Test
	public void ALoginGoesOnToTheRedirectOfItsQueryOnlyOnThisHost() throws Exception
	{
		String strHere = UIHost.ENTRY + "?space=Example";
		UIHost.Exchange here = LoginForm(new UIHost.Browser(), "demo", "demo", "space=Login&redirect=" + URLEncoder.encode(strHere, "UTF-8"));
		assertTrue(here.m_strRedirect, here.m_strRedirect.startsWith(strHere));
		UIHost.Exchange elsewhere = LoginForm(new UIHost.Browser(), "demo", "demo", "space=Login&redirect=http%3A%2F%2Felsewhere.example%2Fx");
		assertTrue(elsewhere.m_strRedirect, elsewhere.m_strRedirect.contains("space=MyPage"));
	}

	@Test
	public void TheBasicAuthenticationURLChallengesAndAcceptsTheCredentials() throws Exception
	{
		UIHost.Browser browser = new UIHost.Browser();
		UIHost.Exchange challenge = new UIHost.Exchange();
		challenge.m_strURL = UIHost.ENTRY + "/auth";
		challenge.m_strQuery = "space=MyPage";
		UIHost.Send(browser, challenge);
		assertEquals(401, challenge.m_nStatus);
		assertEquals("Basic realm=\"default\"", challenge.Header("WWW-Authenticate"));

		UIHost.Exchange answer = new UIHost.Exchange();
		answer.m_strURL = challenge.m_strURL;
		answer.m_strQuery = challenge.m_strQuery;
		answer.m_headers.put("Authorization", "Basic " + Base64.getEncoder().encodeToString("demo:demo".getBytes(StandardCharsets.UTF_8)));
		UIHost.Send(browser, answer);
		assertEquals(200, answer.m_nStatus);
		assertTrue(answer.Body(), answer.Body().contains("Signed in as demo."));
	}
}
