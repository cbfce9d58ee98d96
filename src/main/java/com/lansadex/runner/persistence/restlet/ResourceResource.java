/*
 * Answers read-only GET requests for runner resources by running a persistence search built from
 * the path name and query-string filters, then serializing the matches. A single match is returned
 * as one Resource element, several as a ResourceList, and none as an empty ResourceList. The
 * output is XML or JSON according to the inherited bUseJson flag. An external URL prefix filter
 * switches to a separate prefix search and bypasses every other criterion.
 */
package com.lansadex.runner.persistence.restlet;

import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.persistence.resource.PersistentResourceExternalURLPrefixSearch;
import com.lansadex.runner.resource.IExternalUrlPrefix;
import com.lansadex.runner.resource.IResourceSearch;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.resource.RunnerSearchProperty;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.restlet.Context;
import org.restlet.data.Request;
import org.restlet.data.Response;
import org.restlet.data.Status;

public class ResourceResource extends AbstractResource {

	private String resource_name = null;

	private static String QS_RESOURCE_OWNER = "owner";
	private static String QS_RESOURCE_ID = "id";
	private static String QS_EXTERNAL_URL_PREFIX = "externalurlprefix";

	private String search_owner = null;
	private String search_id = null;
	private String search_external_url_prefix = null;

	/**
	 * Filters are captured once here, from the RESOURCE_NAME path attribute and the owner, id and
	 * externalurlprefix query parameters. A filter that is null adds no criterion.
	 */
	public ResourceResource(Context context, Request request, Response response) {
		super(context, request, response);		

		//get the path information
		resource_name = (String)request.getAttributes().get("RESOURCE_NAME");
		search_owner = (String)queryString.get(QS_RESOURCE_OWNER);
		search_id = (String)queryString.get(QS_RESOURCE_ID);
		search_external_url_prefix = (String)queryString.get(QS_EXTERNAL_URL_PREFIX);
	}

	/**
	 * HTTP verb conditions that are/are not supported...
	 */
	public boolean allowDelete() {
		return false;
	}

	public boolean allowPut() {
		return false;
	}

	public boolean allowGet()
	{
		return true;
	}

	public boolean allowPost()
	{
		return false;
	}

	public void handleGet()
	{
		List<IRunnerResource> results;
		try
		{
			// A non-numeric id such as id=abc makes Integer.valueOf throw inside queryResource,
			// and the request is answered with 400 Bad Request.
			results = queryResource();
		}
		catch (NumberFormatException e)
		{
			getResponse().setStatus(Status.CLIENT_ERROR_BAD_REQUEST);
			return;
		}

		// Exactly one match is serialized bare rather than wrapped, so clients see a Resource root
		// for one hit and a ResourceList root otherwise.
		if (null != results && results.size() == 1)
		{
			ApplicationService.getInstance().getLogger("ResourceResource", this);
			IRunnerResource unmarshalledObj = results.get(0);
			PersistentResourceRestProxy proxyObj = new PersistentResourceRestProxy();
			proxyObj.marshalPropertiesForExport(unmarshalledObj);
			this.aluiRepresentation = RestUtil.assignRep(bUseJson, proxyObj);
			
			getResponse().setEntity(this.aluiRepresentation);
			getResponse().setStatus(Status.SUCCESS_OK);
		}
		
		if (null != results && results.size() > 1)
		{
			Iterator iter = results.iterator();
			ResourceList resourceList = new ResourceList();
						
			while (iter.hasNext())
			{
				IRunnerResource unmarshalledObj = (IRunnerResource)iter.next();
				PersistentResourceRestProxy proxyObj = new PersistentResourceRestProxy();
				proxyObj.marshalPropertiesForExport(unmarshalledObj);
				resourceList.add(proxyObj);
			}
			
			this.aluiRepresentation = RestUtil.assignRep(bUseJson, resourceList);
			
			getResponse().setEntity(this.aluiRepresentation);
			getResponse().setStatus(Status.SUCCESS_OK);
					

		}
		// Zero matches still answer 200 with an empty ResourceList rather than an error status.
		if (results.size() == 0 )
		{
			ResourceList resourceList = new ResourceList();
			this.aluiRepresentation = RestUtil.assignRep(bUseJson, resourceList);
			
			getResponse().setEntity(this.aluiRepresentation);
			getResponse().setStatus(Status.SUCCESS_OK);
		}

	}

	/**
	 * Name and owner use like matching, while id uses equality, and all of them are combined on
	 * one search object. A result_count of -1 sets no boundary; any other value sets a boundary
	 * starting at 0 with result_count.
	 */
	public List<IRunnerResource> queryResource()
	{
		//get the search object from the service, and add the criteria specified on the request
		IResourceSearch search = ApplicationService.getInstance().getPersistenceService().createResourceSearch();

		if (result_count != -1)
			search.setSearchBoundary(0, result_count);

		//set the name/id options
		if (resource_name != null)
		{
			search.addSearchPropertyLike(RunnerSearchProperty.NAME, resource_name);
		}

		//set specific search by id
		if (search_id != null)
		{
			search.addSearchPropertyEquals(RunnerSearchProperty.ID, Integer.valueOf(search_id));
		}

		if (search_owner != null)
			search.addSearchPropertyLike(RunnerSearchProperty.OWNER, search_owner);

		// When a prefix filter is present, the search built above is not used. Name, id, owner and
		// result_count then have no effect, and only resources owning an exactly matching prefix
		// are returned.
		if (search_external_url_prefix != null)
		{
			PersistentResourceExternalURLPrefixSearch externalURLPrefixSearch = 
				new PersistentResourceExternalURLPrefixSearch(ApplicationService.getInstance());

			externalURLPrefixSearch.addSearchPropertyEquals(RunnerSearchProperty.RESOURCE_EXTERNAL_URL_PREFIX, search_external_url_prefix);

			List<IExternalUrlPrefix> externalURLPrefixes = externalURLPrefixSearch.performSearch();

			List<IRunnerResource> results = new LinkedList<IRunnerResource>();
			for(IExternalUrlPrefix prefix : externalURLPrefixes)
			{
				// contains compares with equals, so a resource owning several matching prefixes
				// appears once, at the position of its first prefix.
				if(!results.contains(prefix.getResource()))
					results.add(prefix.getResource());
			}

			return results;
		}

		List<IRunnerResource> searchResults = search.performSearch();

		return searchResults;
	}
}
