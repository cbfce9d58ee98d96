/*
 * Maps each request to a runner resource through the application's resource mapping service. If
 * nothing maps and the URI is path-absolute, the Referer header is mapped instead, and the browser
 * is redirected to the same path under the referrer's matched external prefix. Root requests that
 * map to nothing are redirected to the samples page, and unmapped favicon requests end processing.
 * Any other unmapped request is passed to the next module. A mapped resource must be enabled and
 * allowed for the request's scheme, or a RunnerException is thrown; otherwise it is stored as both
 * the original and the current resource. init builds the proxy host strings that root detection
 * and redirects depend on.
 */
package com.lansadex.runner.impl.persistence;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.impl.core.PTProcessingModule;
import com.lansadex.runner.impl.core.ServerConfigData;
import com.lansadex.runner.impl.httputil.HttpRequestHeaderUtility;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.resource.IResourceMappingService;
import com.lansadex.runner.resource.IRunnerResource;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ResourceMappingModule extends PTProcessingModule
{
	
	public static final String FAVICON_REQUEST_URI = "/favicon.ico";
	IResourceMappingService _runnerResourceMap;

	/**
	 * These four prefixes are filled in by init and stay null until it succeeds.
	 */
	String proxyHostName = null;
	String secureProxyHostName = null;
	
	String proxyHostNameAndPort = null;
	String secureProxyHostNameAndPort = null;

	@Override
	public boolean init(IRunnerApplication application)
	{
		// If super.init returns false, no exception is raised, so cause stays null when the
		// failure is logged.
		Exception cause = null;
		try
		{	
			if (super.init(application))
			{
				_runnerResourceMap = application.getResourceMappingService();
				
				ServerConfigData serverConfig = new ServerConfigData(m_application);
				proxyHostName = "http://" + serverConfig.GetProxyServerHostname();
				secureProxyHostName = "https://" + serverConfig.GetProxyServerHostname();
				
				proxyHostNameAndPort = "http://" + serverConfig.GetProxyServerHostnameAndPort();
				// The secure form pairs the hostname with the secure port, not the plain port.
				secureProxyHostNameAndPort = "https://" + serverConfig.GetProxyServerHostnameAndSecurePort();
				
				return true;
			}
		}
		catch (Exception anyException)
		{
			cause = anyException;
		}

		safeLogMessage(cause, "Failed to initialize module.");
		return false;
	}
	
	public String getLogComponentName()
	{
		return "Mapper";
	}

	private boolean isRootRequest(HttpServletRequest request) {
		boolean result = false;
		HttpRequestHeaderUtility headerUtil = new HttpRequestHeaderUtility();
		String fullReqUrl = headerUtil.getFullRequestURL(request);
		//The request should be root if it is pointing to the proxy host name or has '/' appended to it
		if(fullReqUrl.equalsIgnoreCase(proxyHostName)
				|| fullReqUrl.equalsIgnoreCase(secureProxyHostName)
				|| fullReqUrl.equalsIgnoreCase(proxyHostName + "/")
				|| fullReqUrl.equalsIgnoreCase(secureProxyHostName + "/")
				|| fullReqUrl.equalsIgnoreCase(proxyHostNameAndPort)
				|| fullReqUrl.equalsIgnoreCase(proxyHostNameAndPort + "/")
				|| fullReqUrl.equalsIgnoreCase(secureProxyHostNameAndPort)
				|| fullReqUrl.equalsIgnoreCase(secureProxyHostNameAndPort + "/")) {
			result = true;
		}
		return result;
	}
	@Override
	public PTModuleReturnCode onMapResource(HttpServletRequest request, HttpServletResponse response) throws Exception
	{
		IIntermoduleData intermoduleData = getIntermoduleData(request);
		// map request
		IRunnerResource runnerResource = _runnerResourceMap.getRunnerResource(request, intermoduleData);
		
		String externalUrl = request.getRequestURI();
		
		// If resource is not found, and this url looks relative..
		if(runnerResource == null && externalUrl.startsWith("/"))
		{
			String referer = request.getHeader("referer");
			if(referer != null && !referer.equals(""))
			{
				m_logger.Debug("Mapping resource using referer: " + referer);
				runnerResource = _runnerResourceMap.getRunnerResource(referer, intermoduleData);
				if(runnerResource != null)
				{
					String resourceRoot = intermoduleData.getMatchedExternalURLPrefix().toString();
					// remove the trailing forward slash to concatenate
					if (resourceRoot.endsWith("/"))
						resourceRoot = resourceRoot.substring(0, resourceRoot.length()-1);
					response.sendRedirect(resourceRoot + externalUrl);
					// A redirect has been sent, so the remaining modules are skipped.
					return PTModuleReturnCode.SKIP_TO_DONE;
				}
			}
		}
		HttpRequestHeaderUtility headerUtil = new HttpRequestHeaderUtility();
		String requestURI = request.getRequestURI();
		String requestURL = headerUtil.getFullRequestURL(request);
		boolean isRootRequest = isRootRequest(request);
		if(runnerResource == null  && isRootRequest){
			// The redirect always uses the plain-HTTP host and port, even for an HTTPS root
			// request.
			response.sendRedirect(proxyHostNameAndPort + "/samples/");
			return PTModuleReturnCode.SKIP_TO_DONE;
		}
		if (runnerResource == null)
		{
			StringBuffer errorMessage = new StringBuffer("Resource not found. The runner resource map could not map the following URL to a resource: ");
			errorMessage.append(request.getRequestURL().toString());

			String strErrorMessage = errorMessage.toString();
			// Only the exact URI "/favicon.ico" is logged and finishes the request; other unmapped
			// URLs are left to later modules.
			if (requestURI != null && requestURI.equals(FAVICON_REQUEST_URI))
			{
				m_logger.Info(strErrorMessage + " Ignoring favicon.ico request.");
				return PTModuleReturnCode.SKIP_TO_DONE;
			}
			else
			{
				return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
			}
		}

		// Enablement is checked before the scheme, so a disabled resource reports that error
		// first.
		if(runnerResource.getEnabled() == false)
		{
			throw new RunnerException(RunnerErrorCode.RESOURCE_DISABLED, "Resource [" + runnerResource.getName() + "] is disabled and cannot be displayed.");
		}
		if(requestURL.indexOf("https://") >= 0){
			if(!runnerResource.isAccessibleSecurely()){
				throw new RunnerException(RunnerErrorCode.INVALID_AUTH_TYPE, "Resource [" + runnerResource.getName() + "] cannot accessed using secure HTTPS.");
			}
		}else if (!runnerResource.isAccessibleInSecurely()){
			throw new RunnerException(RunnerErrorCode.INVALID_AUTH_TYPE, "Resource [" + runnerResource.getName() + "] cannot accessed using nonsecure HTTP.");
		}
		// remember that we got here
		IIntermoduleData data = getIntermoduleData(request);
		// Original and current start out the same; the pagelet mapper later replaces only the
		// current one.
		data.setOriginalRequestedResource(runnerResource);
		data.setCurrentRequestedResource(runnerResource);
		return PTModuleReturnCode.CONTINUE_TO_NEXT_MODULE;
	}	
}
