package com.lansadex.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;

import com.lansadex.runner.credentialmapper.vendorspecific.EnsembleCredentialVault;
import com.lansadex.runner.persistence.IPersistenceService;
import com.lansadex.runner.policy.IPolicy;
import com.lansadex.runner.policy.IPolicyRule;
import com.lansadex.runner.policy.IPolicySimpleExpression;
import com.lansadex.runner.resource.IResourceRemoteLoginInfo;
import com.lansadex.runner.resource.IResourceRole;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.resource.LoginInputFieldType;
import com.lansadex.runner.impl.sso.SessionPrefs;
import com.lansadex.runner.samples.modules.PTMockStateModule;
import com.lansadex.runner.sso.SSOConfig;
import com.lansadex.runner.sso.lifecycle.LoginLifecycle;

/**
 * The SSO jobs through the application as RunnerProxyTest starts it (the seed state, the
 * directory stand-in's users, the login server stand-in behind the login resources): login and
 * logout, integrated authentication, form auto-login with credentials from the credential vault.
 */
public class SsoJobsTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		RunnerProxyTest.start();
		RunnerProxyTest.inSession(() -> {
			IRunnerResource secure = resource("sso test resource", "/ssotest/", "/samples/", 1);
			secure.getAuthenticationInfo().addInternalLogoutURLPattern(".*/ssotest/signout.*");
			secure.setAllowLoginToken(true);
			secure.save();
			resource("siteminder test resource", "/smtest/", "/samples/", PTMockStateModule.NETEGRITY_AUTH_AUTHENTICATION_LEVEL);
			resource("coreid test resource", "/oamtest/", "/samples/", PTMockStateModule.OBLIX_AUTH_AUTHENTICATION_LEVEL);

			// a back-end login form whose fields come from the user's credential vault
			IRunnerResource vault = resource("vault auto-login resource", "/vaultapp/", "/samples/formlogin/", 1);
			LoginInputFieldType vaultType = LoginInputFieldType.GetType(EnsembleCredentialVault.PROVIDER_NAME);
			IResourceRemoteLoginInfo form = vault.createRemoteLoginInfo();
			form.setName("vault login form");
			form.setLoginFormURL(RunnerProxyTest.s_backend + "/samples/formlogin/loginqs.jsp");
			form.setLoginActionURL(RunnerProxyTest.s_backend + "/samples/formlogin/loginqs.jsp");
			form.setSubmitActionAsPOST(true);
			// a vault field's value names the vault property that holds it
			form.addLoginFormField(form.createLoginFormField("username", "backend user", vaultType));
			form.addLoginFormField(form.createLoginFormField("password", "backend password", vaultType));
			vault.addRemoteLoginInfo(form);
			vault.save();

			// a user name and a password the vault does not hold, for basic auth and a form with a third field
			IRunnerResource half = resource("half credentials resource", "/halfcred/", "/halfcred/", 1);
			half.getBasicAuthLoginInfo().getUsernameField().setTypeAndValue(LoginInputFieldType.CONSTANT, "admin");
			half.getBasicAuthLoginInfo().getPasswordField().setTypeAndValue(vaultType, "half password");
			half.getBasicAuthLoginInfo().setIsEnabled(true);
			IResourceRemoteLoginInfo halfForm = half.createRemoteLoginInfo();
			halfForm.setName("half credentials form");
			halfForm.setLoginFormURL(RunnerProxyTest.s_backend + "/halfcred/login.jsp");
			halfForm.setLoginActionURL(RunnerProxyTest.s_backend + "/halfcred/post.jsp");
			halfForm.setSubmitActionAsPOST(true);
			halfForm.addLoginFormField(halfForm.createLoginFormField("username", "admin", LoginInputFieldType.CONSTANT));
			halfForm.addLoginFormField(halfForm.createLoginFormField("password", "half form password", vaultType));
			halfForm.addLoginFormField(halfForm.createLoginFormField("remember", "yes", LoginInputFieldType.CONSTANT));
			half.addRemoteLoginInfo(halfForm);
			half.save();
			return null;
		});
		// its back end: the Authorization header with a basic challenge, or what was posted
		RunnerProxyTest.s_backendServer.createContext("/halfcred/", exchange -> {
			boolean basic = exchange.getRequestURI().getPath().endsWith("/basic.html");
			byte[] page = ("<html><body>" + (basic ? "authorization=" + exchange.getRequestHeaders().getFirst("Authorization")
				: "posted " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)) + "</body></html>").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().add("Content-Type", "text/html");
			if (basic)
				exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"half\"");
			exchange.sendResponseHeaders(basic ? 401 : 200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
	}

	/** A resource at the external prefix over the back end's path, open to every user that reaches it. */
	static IRunnerResource resource(String name, String prefix, String path, int level)
	{
		IPersistenceService ps = RunnerProxyTest.s_app.getPersistenceService();
		IRunnerResource resource = ps.createResource();
		resource.setName(name);
		resource.addExternalURLPrefix(prefix, true);
		resource.setInternalURLPrefix(RunnerProxyTest.s_app.createURL(RunnerProxyTest.s_backend + path));
		resource.setOwner(PTMockStateModule.ADMIN_USER_UUID_AS_STRING);
		resource.setPolicyOwner(PTMockStateModule.ADMIN_USER_UUID_AS_STRING);
		resource.getAuthenticationInfo().setRequiredAuthenticationLevel(level);
		resource.setEnabled(true);
		IResourceRole role = resource.createResourceRole();
		role.setName("Everyone");
		resource.addRole(role);
		resource.save();
		IPolicySimpleExpression always = ps.createPolicySimpleExpression();
		always.setConditionType(RunnerProxyTest.s_app.getAuthorizationService().getPolicyService().getConditionTypeManager().getConditionType(1001));
		always.setName(name + " always");
		always.save();
		IPolicy policy = resource.getAuthorizationPolicy();
		IPolicyRule rule = ps.createPolicyRule(policy);
		rule.setName(name + " everyone");
		rule.setRole(role);
		rule.getEnvironmentSubExpression().addSubExpression(always);
		rule.getUserGroupSubExpression().addSubExpression(always);
		rule.save();
		policy.setName(name + " policy");
		policy.save();
		return resource;
	}

	/** A browser: its own cookies, redirects not followed. */
	static HttpClient browser()
	{
		return HttpClient.newBuilder().cookieHandler(new CookieManager()).followRedirects(HttpClient.Redirect.NEVER).build();
	}

	static HttpResponse<String> get(HttpClient browser, String url, String... headers) throws Exception
	{
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url.startsWith("http") ? url : RunnerProxyTest.s_proxy + url));
		for (int i = 0; i < headers.length; i += 2)
		{
			request.header(headers[i], headers[i + 1]);
		}
		return browser.send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	static HttpResponse<String> post(HttpClient browser, String path, String... fields) throws Exception
	{
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2)
		{
			form.append(form.length() == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], StandardCharsets.UTF_8));
		}
		return browser.send(HttpRequest.newBuilder(URI.create(RunnerProxyTest.s_proxy + path)).header("Content-Type", "application/x-www-form-urlencoded")
			.POST(HttpRequest.BodyPublishers.ofString(form.toString())).build(), HttpResponse.BodyHandlers.ofString());
	}

	static String location(HttpResponse<String> response)
	{
		return response.headers().firstValue("Location").orElse("");
	}

	/** Logs the browser in through the login page as the protected path sends it there. */
	static void login(HttpClient browser, String path, String user, String password) throws Exception
	{
		HttpResponse<String> toLogin = get(browser, path);
		assertEquals(302, toLogin.statusCode());
		get(browser, location(toLogin));
		HttpResponse<String> done = post(browser, "/login/loginpage.jsp", "username", user, "password", password);
		assertEquals(done.body(), 302, done.statusCode());
	}

	@Test
	public void loginWithThePasswordReachesTheResourceAWrongOneIsRefusedAndLogoutEndsTheSession() throws Exception
	{
		HttpClient browser = browser();
		HttpResponse<String> anonymous = get(browser, "/ssotest/page.html");
		assertEquals(302, anonymous.statusCode());
		assertTrue(location(anonymous), location(anonymous).startsWith(RunnerProxyTest.s_proxy + "/login/loginpage.jsp"));
		assertTrue(get(browser, location(anonymous)).body().contains("name=\"password\""));

		HttpResponse<String> wrong = post(browser, "/login/loginpage.jsp", "username", "asmith", "password", "wrong");
		assertEquals(200, wrong.statusCode());
		assertTrue(wrong.body(), wrong.body().contains("Login failed for user asmith"));

		HttpResponse<String> right = post(browser, "/login/loginpage.jsp", "username", "asmith", "password", "asmith-pw");
		assertEquals(302, right.statusCode());
		assertTrue(location(right), location(right).startsWith(RunnerProxyTest.s_proxy + "/ssotest/page.html"));
		HttpResponse<String> page = get(browser, "/ssotest/page.html");
		assertEquals(200, page.statusCode());
		assertTrue(page.body(), page.body().contains("Sample page /samples/page.html"));
		Object prefs = RunnerProxyTest.s_app.getLoginTrackingService().getApplicationSessionPrefsOfGivenUser("asmith");

		// the resource's logout URL: to the experience's post logout page, and the login is over
		HttpResponse<String> logout = get(browser, "/ssotest/signout");
		assertEquals(302, logout.statusCode());
		assertEquals(RunnerProxyTest.s_proxy + "/login/logoutpage.jsp", location(logout));
		HttpResponse<String> after = get(browser, "/ssotest/page.html");
		assertEquals(302, after.statusCode());
		assertTrue(location(after), location(after).startsWith(RunnerProxyTest.s_proxy + "/login/loginpage.jsp"));
		// the next login starts with session preferences of its own
		login(browser, "/ssotest/page.html", "asmith", "asmith-pw");
		Object next = RunnerProxyTest.s_app.getLoginTrackingService().getApplicationSessionPrefsOfGivenUser("asmith");
		assertTrue(next != null && next != prefs);
	}

	@Test
	public void aLoginTokenLogsTheUserInOnAResourceThatAllowsItAndAChangedOneIsRefused() throws Exception
	{
		String token = RunnerProxyTest.s_app.getSecurityService().authenticate("asmith", "asmith-pw").getLoginToken();
		HttpResponse<String> page = get(browser(), "/ssotest/page.html", "CSP-Session-Token", token);
		assertEquals(page.body(), 200, page.statusCode());
		HttpResponse<String> changed = get(browser(), "/ssotest/page.html", "CSP-Session-Token", "1" + token.substring(token.indexOf('|')));
		assertEquals(302, changed.statusCode());
		assertTrue(location(changed), location(changed).startsWith(RunnerProxyTest.s_proxy + "/login/loginpage.jsp"));
	}

	@Test
	public void basicAuthenticationChallengesAndLogsInOnTheResourceConfiguredForIt() throws Exception
	{
		HttpClient browser = browser();
		HttpResponse<String> challenge = get(browser, "/primary-basic-auth-samples/page.html");
		assertEquals(401, challenge.statusCode());
		assertTrue(challenge.headers().firstValue("WWW-Authenticate").orElse("").startsWith("Basic realm="));
		String basic = "Basic " + java.util.Base64.getEncoder().encodeToString("asmith:asmith-pw".getBytes(StandardCharsets.UTF_8));
		HttpResponse<String> page = get(browser, "/primary-basic-auth-samples/page.html", "Authorization", basic);
		assertEquals(200, page.statusCode());
		// the login lasts for the session
		assertEquals(200, get(browser, "/primary-basic-auth-samples/other.html").statusCode());
	}

	@Test
	public void vendorAgentHeaderAndCookieLogTheUserInThroughTheSsoLoginResources() throws Exception
	{
		HttpClient browser = browser();
		HttpResponse<String> toVendor = get(browser, "/smtest/page.html");
		assertEquals(302, toVendor.statusCode());
		assertTrue(location(toVendor), location(toVendor).startsWith(RunnerProxyTest.s_proxy + "/siteminder/"));
		// no agent header: the vendor's page refuses
		assertEquals(401, get(browser, location(toVendor)).statusCode());
		HttpResponse<String> back = get(browser, location(toVendor), "SM_USER", "bwong");
		assertEquals(back.body(), 302, back.statusCode());
		assertEquals(200, get(browser, location(back)).statusCode());

		HttpClient other = browser();
		HttpResponse<String> toOam = get(other, "/oamtest/page.html");
		assertTrue(location(toOam), location(toOam).startsWith(RunnerProxyTest.s_proxy + "/OracleCOREid/"));
		HttpResponse<String> oam = get(other, location(toOam), "Cookie", "ObSSOCookie=asmith");
		assertEquals(oam.body(), 302, oam.statusCode());
		assertEquals(200, get(other, "/oamtest/page.html").statusCode());
	}

	@Test
	public void aPortalLoginTokenFetchedThroughTheReplicationServletLogsInAChangedOneIsRefused() throws Exception
	{
		SSOConfig sso = (SSOConfig) LoginLifecycle.getInstance().getSsoConfig();
		sso.setPortalCookieReplicationEnabled(true);
		try
		{
			String token = RunnerProxyTest.s_app.getSecurityService().authenticate("bwong", "bwong-pw").getLoginToken();
			assertTrue(throughServlet(token).body().contains("Sample page /samples/page.html"));
			assertTrue(throughServlet(null).body().contains("name=\"password\""));
			assertTrue(throughServlet("1" + token).body().contains("name=\"password\""));
			// the servlet sends the token back to its own host only
			HttpResponse<String> elsewhere = get(browser(), "/portalsso/replicate?post_login_redirect_url=http://elsewhere.example/page", "Cookie", "ptLTCN=" + token);
			assertEquals(elsewhere.body(), 200, elsewhere.statusCode());
		}
		finally
		{
			sso.setPortalCookieReplicationEnabled(false);
		}
	}

	@Test
	public void aBatchOfSessionPreferencesThatFitsOnceItsRemovalsAreDoneIsStoredWhole()
	{
		SessionPrefs prefs = new SessionPrefs();
		String big = "x".repeat(11000);
		assertTrue(prefs.AddSessionPreference(null, "A", big, false));
		assertTrue(prefs.AddSessionPreferences(null, new String[][] { { "B", big }, { "A", "" } }, false));
		assertTrue("the added preference is kept", big.equals(prefs.LookupSessionPreference(null, "B", false)[1][0]));
	}

	/** A new browser asks for the resource; the portal's domain holds the ptLTCN cookie (none when null). */
	private static HttpResponse<String> throughServlet(String portalCookie) throws Exception
	{
		HttpClient browser = browser();
		HttpResponse<String> response = get(browser, "/ssotest/page.html");
		assertTrue(location(response), location(response).startsWith(RunnerProxyTest.s_proxy + "/portalsso/replicate?post_login_redirect_url="));
		while (response.statusCode() == 302)
		{
			boolean portal = location(response).startsWith(RunnerProxyTest.s_proxy + "/portalsso/");
			response = portal && portalCookie != null ? get(browser, location(response), "Cookie", "ptLTCN=" + portalCookie) : get(browser, location(response));
		}
		return response;
	}

	@Test
	public void formAutoLoginUsesTheCredentialsTheVaultKeptFromTheUsersFirstLogin() throws Exception
	{
		HttpClient browser = browser();
		login(browser, "/vaultapp/index.html", "bwong", "bwong-pw");
		// the vault is empty: the back end's form reaches the user, who logs in by hand
		HttpResponse<String> form = get(browser, "/vaultapp/loginqs.jsp");
		assertTrue(form.body(), form.body().contains("name=\"password\""));
		HttpResponse<String> manual = post(browser, "/vaultapp/loginqs.jsp", "username", "admin", "password", "runner");
		assertTrue(manual.body(), manual.body().contains("Form login as admin"));

		// a new session of the same user: the proxy fills the form from the vault and logs in by itself
		HttpClient later = browser();
		login(later, "/vaultapp/index.html", "bwong", "bwong-pw");
		HttpResponse<String> auto = get(later, "/vaultapp/loginqs.jsp");
		assertTrue(auto.body(), auto.body().contains("Form login as admin"));
		// a field with no value is posted empty
		HttpResponse<String> half = get(later, "/halfcred/login.jsp");
		assertTrue(half.body(), half.body().contains("posted username=admin&password=&remember=yes"));
	}

	@Test
	public void basicAuthAutoLoginSendsTheResourcesCredentialsToTheBackEnd() throws Exception
	{
		HttpClient browser = browser();
		login(browser, "/sample-remote-basic-auth/page.html", "bwong", "bwong-pw");
		HttpResponse<String> page = get(browser, "/sample-remote-basic-auth/page.html");
		assertEquals(200, page.statusCode());
		assertTrue(page.body(), page.body().contains("Basic authentication as admin"));
		// a user name with no password: no header, the back end's challenge reaches the browser
		HttpResponse<String> half = get(browser, "/halfcred/basic.html");
		assertEquals(half.body(), 401, half.statusCode());
		assertTrue(half.body(), half.body().contains("authorization=null"));
	}
}
