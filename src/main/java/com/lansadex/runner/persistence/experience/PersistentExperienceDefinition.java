/*
 * Holds the persisted settings of an experience definition: a login resource, a proxy
 * authenticator, URL suffixes for the pre-login and post-login interstitial, login, error and
 * post-logout pages, a cap on interstitial visits, and a list of authentication source UUIDs plus
 * a default one. Validation annotations on the getters limit the length of the name, the
 * description and the pre-login interstitial page. Rules refer to a definition by storing its id
 * as their action value. getExperienceRules finds those rules by searching on that value, and
 * delete uses it to refuse removal while any rule still refers to this definition. init runs only
 * once per object: it initializes the base object first and then the two nested collaborators.
 */
package com.lansadex.runner.persistence.experience;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.experience.ExperienceSearchProperty;
import com.lansadex.runner.experience.IExperienceDefinition;
import com.lansadex.runner.experience.IExperienceRule;
import com.lansadex.runner.experience.IExperienceRuleSearch;
import com.lansadex.runner.impl.core.PTDataConstants;
import com.lansadex.runner.persistence.resource.PersistentObject;
import com.lansadex.runner.persistence.validator.IsInRange;
import com.lansadex.runner.persistence.validator.IsNotEmptyString;
import com.lansadex.runner.persistence.validator.IsNotNull;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.authentication.IProxyAuthenticator;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;

import java.util.ArrayList;
import java.util.List;

/*
 * Implementation of the IExperienceDefinition interface for persistence service
 * implementations to extend.
 */
public class PersistentExperienceDefinition extends PersistentObject
	implements IExperienceDefinition
{
	/**
	 * Both are optional nested objects. When either is non-null, init passes it the same
	 * application after the base object has been initialized.
	 */
	protected IRunnerResource m_loginResource = null;
	protected IProxyAuthenticator m_proxyAuthenticator = null;
	/**
	 * These are page URL suffixes that stay null until set. Each of the five page setters stores
	 * its argument only after passing it through the inherited stripWhitespace helper.
	 */
	protected String m_strInterstitialPagePreLogin = null;
	protected String m_strInterstitialPagePostLogin = null;
	protected String m_strLoginPage = null;
	protected String m_strErrorPage = null;
	protected String m_strPostLogoutPage = null;
	/**
	 * The value is stored and returned exactly as given, with no range check in this class, so
	 * zero or negative numbers pass through unchanged.
	 */
	protected int m_nMaxInterstitialVisit = 0;
	/**
	 * The list starts empty. The setter replaces the reference with the caller's list, and the
	 * getter returns the held list itself, so changes made through either reference show up in
	 * this definition.
	 */
	protected List<String> m_authenticationSourceUUIDs = new ArrayList<String>();
	/**
	 * The value is stored and returned as given. Nothing here checks that it appears in the
	 * authentication source list.
	 */
	protected String m_defaultAuthenticationSourceUUID = "";

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.persistence.resource.PersistentObject#getName()
	 */
	@Override
	@IsNotNull(property = IntegrityValidationObjectProperty.NAME)
	@IsNotEmptyString(property = IntegrityValidationObjectProperty.NAME)
	@IsInRange(property = IntegrityValidationObjectProperty.NAME, min = 1, max = PTDataConstants.MAX_LENGTH_STD_FIELD)
	public String getName()
	{
		// This override only delegates to the base class so that validation can be attached: the
		// name must be non-null, non-empty and between 1 and MAX_LENGTH_STD_FIELD characters long.
		return super.getName();
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.persistence.resource.PersistentObject#getDescription()
	 */
	@Override
	@IsInRange(property = IntegrityValidationObjectProperty.DESCRIPTION, error = IntegrityValidationObjectPropertyViolation.MAX_LENGTH_FIELD, max = PTDataConstants.MAX_LENGTH_EXTRALONG_FIELD)
	public String getDescription()
	{
		// The annotation caps the description at MAX_LENGTH_EXTRALONG_FIELD and reports a
		// MAX_LENGTH_FIELD violation when that cap is exceeded.
		return super.getDescription();
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.lansadex.runner.experience.IExperienceDefinition#getLoginResource()
	 */
	public IRunnerResource getLoginResource()
	{
		return m_loginResource;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.experience.IExperienceDefinition#setLoginResource(com.lansadex.runner.resource.IRunnerResource)
	 */
	public void setLoginResource(IRunnerResource loginResource)
	{
		m_loginResource = loginResource;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.experience.IExperienceDefinition#
	 * getInterstitialPagePreLogin()
	 */
	@IsInRange(property = IntegrityValidationObjectProperty.NAME, max = PTDataConstants.MAX_LENGTH_STD_FIELD)
	public String getInterstitialPagePreLogin()
	{
		// The annotation caps this suffix at MAX_LENGTH_STD_FIELD and sets no minimum.
		return m_strInterstitialPagePreLogin;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.experience.IExperienceDefinition#
	 * setInterstitialPagePreLogin(java.lang.String)
	 */
	public void setInterstitialPagePreLogin(String urlSuffix)
	{
		// The stripped form is what gets stored, so the getter returns the processed value rather
		// than the original argument.
		m_strInterstitialPagePreLogin = stripWhitespace(urlSuffix);
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.experience.IExperienceDefinition#getLoginPage()
	 */
	public String getLoginPage()
	{
		return m_strLoginPage;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.experience.IExperienceDefinition#setLoginPage
	 * (java.lang.String)
	 */
	public void setLoginPage(String urlSuffix)
	{
		m_strLoginPage = stripWhitespace(urlSuffix);
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.experience.IExperienceDefinition#
	 * getInterstitialPagePostLogin()
	 */
	public String getInterstitialPagePostLogin()
	{
		return m_strInterstitialPagePostLogin;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.experience.IExperienceDefinition#
	 * setInterstitialPagePostLogin(java.lang.String)
	 */
	public void setInterstitialPagePostLogin(String urlSuffix)
	{
		m_strInterstitialPagePostLogin = stripWhitespace(urlSuffix);
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.experience.IExperienceDefinition#getErrorPage()
	 */
	public String getErrorPage()
	{
		return m_strErrorPage;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.experience.IExperienceDefinition#setErrorPage
	 * (java.lang.String)
	 */
	public void setErrorPage(String urlSuffix)
	{
		m_strErrorPage = stripWhitespace(urlSuffix);
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.experience.IExperienceDefinition#
	 * getDefaultAuthenticationSourceUUID()
	 */
	public String getDefaultAuthenticationSourceUUID()
	{
		return m_defaultAuthenticationSourceUUID;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.experience.IExperienceDefinition#
	 * setDefaultAuthenticationSourceUUID(java.lang.String)
	 */
	public void setDefaultAuthenticationSourceUUID(
			String authenticationSourceID)
	{
		m_defaultAuthenticationSourceUUID = authenticationSourceID;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.experience.IExperienceDefinition#
	 * getAuthenticationSourceUUIDs()
	 */
	public List<String> getAuthenticationSourceUUIDs()
	{
		return m_authenticationSourceUUIDs;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.experience.IExperienceDefinition#
	 * setAuthenticationSourceUUIDs(java.util.List)
	 */
	public void setAuthenticationSourceUUIDs(
			List<String> authenticationSourceIDs)
	{
		m_authenticationSourceUUIDs = authenticationSourceIDs;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.experience.IExperienceDefinition#
	 * getProxyAuthenticator()
	 */
	public IProxyAuthenticator getProxyAuthenticator()
	{
		return m_proxyAuthenticator;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.experience.IExperienceDefinition#
	 * setProxyAuthenticator
	 * (com.lansadex.runner.sso.authentication.IProxyAuthenticator)
	 */
	public void setProxyAuthenticator(IProxyAuthenticator authenticator)
	{
		m_proxyAuthenticator = authenticator;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.experience.IExperienceDefinition#getPostLogoutPage
	 * ()
	 */
	public String getPostLogoutPage()
	{
		return m_strPostLogoutPage;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.experience.IExperienceDefinition#setPostLogoutPage
	 * (java.lang.String)
	 */
	public void setPostLogoutPage(String urlSuffix)
	{
		m_strPostLogoutPage = stripWhitespace(urlSuffix);
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.experience.IExperienceDefinition#
	 * getMaxInterstitialVisit()
	 */
	public int getMaxInterstitialVisit()
	{
		return m_nMaxInterstitialVisit;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.experience.IExperienceDefinition#
	 * setMaxInterstitialVisit(int)
	 */
	public void setMaxInterstitialVisit(int max)
	{
		m_nMaxInterstitialVisit = max;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.experience.IExperienceDefinition#
	 * getExperienceRules()
	 */
	public List<IExperienceRule> getExperienceRules()
	{
		// A fresh rule search is built from the persistence service, reached through the inherited
		// _app reference, so that reference must be available when this method runs.
		IExperienceRuleSearch search = _app.getPersistenceService()
				.createExperienceRuleSearch();

		// The filter matches rules whose action value equals this definition's id. For example, a
		// definition with id 12 matches every rule whose action value is 12 and no other rule.
		search.addSearchPropertyEquals(
				ExperienceSearchProperty.RULE_ACTION_VALUE, getId());

		// The search result list is returned directly. An empty list means that no rule currently
		// refers to this definition.
		return search.performSearch();
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.lansadex.runner.persistence.resource.PersistentObject#init(com.lansadex
	 * .runner.IRunnerApplication)
	 */
	@Override
	public void init(IRunnerApplication app)
	{
		// The guard makes repeated calls do nothing, so the nested objects are handed the
		// application at most once through this path.
		if (!this.HasBeenInitialized())
		{
			// The base object is initialized first, and only then do the login resource and proxy
			// authenticator receive the same application.
			super.init(app);

			if (m_loginResource != null)
			{
				m_loginResource.init(app);
			}

			if (m_proxyAuthenticator != null)
			{
				m_proxyAuthenticator.init(app);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.lansadex.runner.persistence.resource.PersistentObject#delete()
	 */
	@Override
	public void delete()
	{
		// This collects every rule whose action value is this definition's id, and deletion goes
		// ahead only when that list is empty.
		List<IExperienceRule> pointingRules = this.getExperienceRules();
		if (pointingRules.size() > 0)
		{
			// Only the first referring rule is named in the message. If rules A and B both point
			// here, the message mentions A, the exception is thrown, and the base delete is never
			// reached.
			throw new RunnerException(
					RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION,
					"The experience definition ID " + this.getId()
							+ " cannot be deleted, because experience rule named "
							+ pointingRules.get(0).getName()
							+ " currently uses it.");
		}

		// This line is reached only when no rule refers to this definition.
		super.delete();
	}

}
