/*
 * Marks pagelet requests during resource mapping so later stages know which pagelet and resource
 * they target; other requests go straight to the superclass. For a pagelet URL, the rewriter
 * parses the pagelet database ID, the instance ID and the refresh mode from the request URI, and
 * each is stored on the per-request intermodule data. The pagelet's producer resource is then
 * looked up through the persistence service. An internal request URL is built from that resource's
 * internal prefix plus the URL suffix and query string. init must run first, since it creates the
 * rewriter.
 */
package com.lansadex.runner.impl.persistence;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.impl.core.PTProcessingModule;
import com.lansadex.runner.impl.transformers.URLRewriter;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.resource.IRunnerResource;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class PageletMappingModule extends PTProcessingModule
{
	private URLRewriter urlrewriter = null;

	@Override
	public boolean init(IRunnerApplication application)
	{
		// The rewriter is created before delegating, so it exists whatever super.init returns.
		urlrewriter = new URLRewriter(application);
		return super.init(application);
	}
	
	public String getLogComponentName()
	{
		return "Mapper";
	}

	@Override
	public PTModuleReturnCode onMapResource(HttpServletRequest request,
			HttpServletResponse response) throws Exception 
	{
		
		IIntermoduleData data = getIntermoduleData(request);
	
		String strRequestURI = request.getRequestURI();
		
        if(!urlrewriter.IsPageletURL(strRequestURI))
		{
			return super.onMapResource(request, response); // no pagelet in URL, so continue
		}
		
		// extract pagelet ID from URL
		int iPageletDB_ID = urlrewriter.ParsePageletDatabaseID(strRequestURI);
		
		m_logger.Info("Pagelet ID extracted from Proxy Args is ["+iPageletDB_ID+"]");

		data.setPageletDatabaseIdFromRequestUrl(iPageletDB_ID);
		
		int iPageletInstanceID = urlrewriter.ParsePageletInstanceID(request.getRequestURI());
		
		m_logger.Info("Pagelet instance ID extracted from Proxy Args is ["+iPageletInstanceID+"]");
		
		data.setPageletInstanceIDfromRequestUrl(iPageletInstanceID);
		
		
		data.setPageletRefreshMode(urlrewriter.ParsePageletRefreshMode(strRequestURI));
		

		// determine associated resource
		int iResourceID = m_application.getPersistenceService().getPagelet(iPageletDB_ID).getResource().getId();
		
		m_logger.Info("Pagelet producer resource ID is ["+iResourceID+"]");

		// get resource
		IRunnerResource runnerResource = m_application.getPersistenceService().getResource(iResourceID);

		data.setMatchedExternalURLPrefix( urlrewriter.ExtractProxyArgsURLPrefix(request.getRequestURL().toString()));
		
		String strPrefix = runnerResource.getInternalURLPrefix().GetCanonicalForm();
		String strPostfix = urlrewriter.ExtractProxyArgsURLSuffix(request.getRequestURL().toString());
		String strQueryString = request.getQueryString();

		
		// A null or empty query adds nothing, so no bare "?" is left; for example suffix "a/b"
		// with query "x=1" becomes "a/b?x=1".
		if(strQueryString != null && strQueryString.length() > 0)
		{
			strPostfix += "?" + strQueryString;
		}
		
		// Internal URL is the resource's canonical internal prefix followed directly by the suffix
		// taken from the external URL.
		data.setInternalRequestURL(m_application.createURL(strPrefix + strPostfix)); 
		
		// sets the current requested resource that the mapper has determined by looking at pagelet parameters
		data.setCurrentRequestedResource(runnerResource);
		
		// Pagelet requests also end in the superclass call, which supplies the return code.
		return super.onMapResource(request, response);
	}
}
