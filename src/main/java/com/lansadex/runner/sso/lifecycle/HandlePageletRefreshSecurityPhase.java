/*
 * For a pagelet refresh request, looks up the pagelet named in the request URL and checks its
 * required authentication level. If that level is above zero, the phase writes an HTML link that
 * asks the client to upgrade the session to that level, then stops the chain with SKIP_TO_DONE.
 * Every other request goes to the next phase. GetURLSuffix is a separate helper that strips a
 * canonical URL prefix from a full URL.
 */
package com.lansadex.runner.sso.lifecycle;

import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.i18n.I18NMessageSets;
import com.lansadex.runner.i18n.II18NService;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.persistence.IPersistenceService;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.ISSOConfig;
import com.lansadex.runner.sso.requeststate.IRequestLoginStateMachine;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HandlePageletRefreshSecurityPhase implements ILoginPhase {
	private final String phaseName = "HandlePageletRefreshSecurityPhase";
	public static IOKLogger m_logger;
	
	public HandlePageletRefreshSecurityPhase(ISSOConfig ssoConfig) {
		m_logger = ssoConfig.getLogger(this);
	}

	public PTModuleReturnCode invokePhase(HttpServletRequest request,
			HttpServletResponse response, IIntermoduleData intermoduleData,
			IRequestLoginStateMachine currentRequest) throws RunnerException {
		m_logger.Debug("SSOLoginModule[" + LoginLifecycle.getInstance().getPhasePosition(this) + "-" + getPhaseName() + "] invokePhase called.");
		PTModuleReturnCode result = null;
		{
			try{
				boolean isPageletRefreshAttempt  = intermoduleData.getPageletRefreshMode();
				int RALval = intermoduleData.getRequestedAuthenticationLevel();
				// -1 means no authentication level was requested; any other value turns off
				// pagelet refresh handling.
				if (-1 != RALval) { 
					// a requested authentication level means this is not treated as a pagelet refresh
					isPageletRefreshAttempt = false; 
				}
				
				if (isPageletRefreshAttempt) {
					int pageletID = intermoduleData.getPageletDatabaseIdFromRequestUrl();
					// -1 means the URL held no pagelet ID; the RunnerException passes through the
					// catch below to the caller.
					if (pageletID == -1) {
						m_logger.Warn("Expected a pagelet ID for this pagelet refresh attempt, but could not find one");
						throw new RunnerException(RunnerErrorCode.NO_PAGELET_ID_FOUND);
					}
					IPersistenceService persistenceService = ApplicationService.getInstance().getPersistenceService();
					IRunnerResource runnerResource = persistenceService.getPagelet(pageletID).getResource();
					int requiredAccessLevel = runnerResource.getAuthenticationInfo().getRequiredAuthenticationLevel();
					// Only levels above zero produce the link; zero or negative levels let the
					// request continue.
					if (requiredAccessLevel > 0) {
						//the pagelet needs a higher access level, write out the upgrade link and get out
						II18NService i18nService = ApplicationService.getInstance().getI18NService();
						String strLanguage = i18nService.GetUserLanguage(request, intermoduleData.getProxyUserSession(request));
						// Entry 3 of the MODULES message set, in the user's language, becomes the
						// link text.
						String strLoginText = i18nService.GetMessageSet(I18NMessageSets.MODULES).GetString(3,strLanguage);
			    		
			    		// For a required level of 2 this yields
			    		// onclick="PTPortalContext.UpgradeSessionToAccessLevel(2); return false".
			    		String resultHTML = "<a href=\"#\" onclick=\"PTPortalContext.UpgradeSessionToAccessLevel("+String.valueOf(requiredAccessLevel)+"); return false\">" + strLoginText + "</a> ";
										
						PrintWriter out = response.getWriter();
						out.append(resultHTML);
		
						return PTModuleReturnCode.SKIP_TO_DONE;
					}
				} 
			} catch (RunnerException ex) {
				throw ex;
			} catch (Exception ex) {
				// Exceptions other than RunnerException are only logged, and the request continues
				// to the next phase.
				m_logger.Error(ex, "SSOLoginModule[" + LoginLifecycle.getInstance().getPhasePosition(this) + "-" + getPhaseName() + "] General error in SHORT CIRCUIT block.");
			}
		}

		result = LoginLifecycle.getInstance().getNextPhase(this).invokePhase(request, response, intermoduleData, currentRequest);
		return result;
	}
	
	public String GetURLSuffix(IOKUrl _prefix, String _strFullURL){

		String strPrefix = _prefix.GetCanonicalForm();
		_strFullURL = ApplicationService.getInstance().createURL(_strFullURL).GetCanonicalForm();
		//the prefix must be at the start of the full URL
		int nIndex = _strFullURL.indexOf(strPrefix);
		RunnerAssert.assertTrue("Request URL must start with matched URL prefix.", nIndex == 0);
		return _strFullURL.substring( strPrefix.length(), _strFullURL.length());
	}


	@Override
	public String getPhaseName() {
		return phaseName;
	}

}
