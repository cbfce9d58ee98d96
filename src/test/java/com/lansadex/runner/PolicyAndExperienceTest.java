package com.lansadex.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.BeforeClass;
import org.junit.Test;

import com.lansadex.runner.experience.ExperienceService;
import com.lansadex.runner.persistence.IPersistenceService;
import com.lansadex.runner.policy.IPolicyRule;
import com.lansadex.runner.policy.IPolicySimpleExpression;
import com.lansadex.runner.resource.IResourceRole;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.rules.ConditionOperator;
import com.lansadex.runner.rules.IConditionTypeManager;
import com.lansadex.security.ISecuritySession;

/**
 * Authorization by policy and the experience rules, through the application as RunnerProxyTest
 * starts it.
 */
public class PolicyAndExperienceTest
{
	private static final String[] DAYS = { "SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT" };

	@BeforeClass
	public static void start() throws Exception
	{
		RunnerProxyTest.start();
		RunnerProxyTest.inSession(() -> {
			IPersistenceService ps = RunnerProxyTest.s_app.getPersistenceService();
			IRunnerResource resource = ps.createResource();
			resource.setName("policy test resource");
			resource.addExternalURLPrefix("/policytest/", true);
			resource.setInternalURLPrefix(RunnerProxyTest.s_app.createURL(RunnerProxyTest.s_backend + "/samples/"));
			resource.setOwner(com.lansadex.runner.samples.modules.PTMockStateModule.ADMIN_USER_UUID_AS_STRING);
			resource.setPolicyOwner(com.lansadex.runner.samples.modules.PTMockStateModule.ADMIN_USER_UUID_AS_STRING);
			resource.getAuthenticationInfo().setRequiredAuthenticationLevel(1);
			resource.setEnabled(true);
			IResourceRole engineers = resource.createResourceRole();
			engineers.setName("Engineers");
			resource.addRole(engineers);
			IResourceRole managers = resource.createResourceRole();
			managers.setName("Managers");
			resource.addRole(managers);
			resource.save();

			ISecuritySession admin = RunnerProxyTest.s_app.getAdministrativeSecuritySession();
			String engineering = admin.getGroupManager().findGroupByName("Engineering", null).getUUID().toString();
			String bwong = admin.getUserManager().findUserByLoginName("bwong", null).getUUID().toString();
			Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

			// Engineering, from the test browser on this machine, in English, today, over HTTP
			IPolicyRule rule = ps.createPolicyRule(resource.getAuthorizationPolicy());
			rule.setName("engineers in the test browser");
			rule.setRole(engineers);
			rule.getUserGroupSubExpression().addSubExpression(condition(9, ConditionOperator.EQUAL, engineering));
			rule.getEnvironmentSubExpression().addSubExpression(condition(5, ConditionOperator.EQUAL, "PolicyBrowser"));
			rule.getEnvironmentSubExpression().addSubExpression(condition(1, ConditionOperator.EQUAL, "127\\.0\\.0\\.1"));
			rule.getEnvironmentSubExpression().addSubExpression(condition(4, ConditionOperator.GREATER_THAN_OR_EQUAL, "2000-01-01+00:00"));
			rule.getEnvironmentSubExpression().addSubExpression(condition(2, ConditionOperator.GREATER_THAN_OR_EQUAL, "00:00:00Z"));
			rule.getEnvironmentSubExpression().addSubExpression(condition(3, ConditionOperator.EQUAL, DAYS[now.get(Calendar.DAY_OF_WEEK) - 1] + "+0000"));
			rule.getEnvironmentSubExpression().addSubExpression(condition(6, ConditionOperator.EQUAL, "en"));
			rule.getEnvironmentSubExpression().addSubExpression(condition(12, ConditionOperator.EQUAL, null));
			rule.save();

			// bwong only over HTTPS
			IPolicyRule secure = ps.createPolicyRule(resource.getAuthorizationPolicy());
			secure.setName("bwong over https");
			secure.setRole(managers);
			secure.getUserGroupSubExpression().addSubExpression(condition(8, ConditionOperator.EQUAL, bwong));
			secure.getEnvironmentSubExpression().addSubExpression(condition(11, ConditionOperator.EQUAL, null));
			secure.save();
			resource.getAuthorizationPolicy().save();
			return null;
		});
	}

	private static IPolicySimpleExpression condition(int type, ConditionOperator op, String value)
	{
		IConditionTypeManager types = RunnerProxyTest.s_app.getAuthorizationService().getPolicyService().getConditionTypeManager();
		IPolicySimpleExpression expression = RunnerProxyTest.s_app.getPersistenceService().createPolicySimpleExpression();
		expression.setName("policy test condition " + type);
		expression.setConditionType(types.getConditionType(type));
		expression.setConditionOperator(op);
		expression.setConditionValueStr(value);
		expression.save();
		return expression;
	}

	private static HttpResponse<String> page(String user, String browser) throws Exception
	{
		HttpClient client = SsoJobsTest.browser();
		SsoJobsTest.login(client, "/policytest/page.html", user, user + "-pw");
		return SsoJobsTest.get(client, "/policytest/page.html", "User-Agent", browser, "Accept-Language", "en-US,en;q=0.8");
	}

	@Test
	public void policyRulesGiveARoleByUserGroupAndEnvironmentAndDenyTheRest() throws Exception
	{
		HttpResponse<String> engineer = page("asmith", "Mozilla/5.0 PolicyBrowser/1.0");
		assertEquals(engineer.body(), 200, engineer.statusCode());
		assertTrue(engineer.body(), engineer.body().contains("Sample page /samples/page.html"));

		// the same user in another browser, and a user whose only rule wants HTTPS: access denied
		HttpResponse<String> otherBrowser = page("asmith", "Mozilla/5.0 OtherBrowser/2.0");
		assertDenied(otherBrowser);
		assertDenied(page("bwong", "Mozilla/5.0 PolicyBrowser/1.0"));
	}

	/** Access denied: the experience's error page instead of the resource. */
	private static void assertDenied(HttpResponse<String> response)
	{
		assertTrue(response.body(), response.body().contains("The request could not be completed"));
	}

	@Test
	public void experienceRulesPickTheLoginExperienceOfTheRequestedResource() throws Exception
	{
		((ExperienceService) RunnerProxyTest.s_app.getExperienceService()).enableTestDebugging();
		// a resource that a rule gives the pre-login experience: its pre-login page comes first
		HttpResponse<String> preLogin = SsoJobsTest.get(SsoJobsTest.browser(), "/pre-login-samples/page.html");
		assertEquals(302, preLogin.statusCode());
		assertTrue(SsoJobsTest.location(preLogin), SsoJobsTest.location(preLogin).startsWith(RunnerProxyTest.s_proxy + "/login/preinterstitialpage.jsp"));
		// any other resource: the default experience's login page
		HttpResponse<String> other = SsoJobsTest.get(SsoJobsTest.browser(), "/securesamples/page.html");
		assertTrue(SsoJobsTest.location(other), SsoJobsTest.location(other).startsWith(RunnerProxyTest.s_proxy + "/login/loginpage.jsp"));
	}
}
