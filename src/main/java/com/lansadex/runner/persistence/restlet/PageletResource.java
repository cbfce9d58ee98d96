/*
 * Serves read-only GET requests for pagelets. The library and pagelet names from the request path
 * and the id and name query parameters become search criteria. Each matching pagelet is copied
 * into a REST proxy object, and the answer is a single proxy for one match or a PageletList
 * otherwise, written as XML or, with format=json, as JSON.
 */
package com.lansadex.runner.persistence.restlet;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.pagelets.IPageletSearch;
import com.lansadex.runner.pagelets.IPersistentPagelet;
import com.lansadex.runner.resource.RunnerSearchProperty;

import java.util.Iterator;
import java.util.List;

import org.restlet.Context;
import org.restlet.data.MediaType;
import org.restlet.data.Request;
import org.restlet.data.Response;
import org.restlet.data.Status;
import org.restlet.resource.Representation;
import org.restlet.resource.Variant;

public class PageletResource extends AbstractResource {
	private String lib_name = null;
	private String pagelet_name = null;
	
	private String search_name = null;
	private String search_id = null;
	
	private static String QS_PAGELETNAME="name";
	private static String QS_PAGELETID="id";
	public IOKLogger logger = ApplicationService.getInstance().getLogger("PageletResource",this);
	
	public PageletResource(final Context context, final Request request,
			final Response response) {
		super(context,request,response);
		// Path attributes, which are null when the route does not define them.
		lib_name = (String) request.getAttributes().get("LIBRARY_NAME");
		pagelet_name  = (String) request.getAttributes().get("PAGELET_NAME");
		
		// Query string values; when id is present it must parse as an integer.
		search_name = (String) queryString.get(QS_PAGELETNAME);
		search_id  = (String) queryString.get(QS_PAGELETID);
		
	}
	
/**
 * Method allowDelete.
 * @return boolean
 */
@Override
public boolean allowDelete() {
	// Writes are refused; only GET is served.
	return false;
}

/**
 * Method allowPut.
 * @return boolean
 */
@Override
public boolean allowPut() {
	return false;
}

/**
 * Method allowGet.
 * @return boolean
 */
@Override
public boolean allowGet() {
	return true;
}

/**
 * Method allowPost.
 * @return boolean
 */
@Override
public boolean allowPost() {
	return false;
}
/**
 * Method getRepresentation.
 * @param variant the requested variant
 * @return the representation for XML variants, otherwise null
 */
@Override
public Representation getRepresentation(final Variant variant) {
	Representation result = null;

	if ((variant != null)
			&& variant.getMediaType().equals(MediaType.APPLICATION_XML)) {
		// Returns whatever handleGet stored, so it is null before handleGet runs; any other media
		// type gets null.
		result = aluiRepresentation;
	} 
	return result;
}

/**
 * Method handleGet.
 * 
 */
@Override
public void handleGet() {
	List<IPersistentPagelet> results;
	try
	{
		results = queryPagelet();
	}
	catch (NumberFormatException e)
	{
		// A non-integer id query parameter is answered with 400 and no body.
		getResponse().setStatus(Status.CLIENT_ERROR_BAD_REQUEST);
		return;
	}
	
	// Exactly one match is sent as a bare Pagelet element rather than a list.
	if(null !=results && results.size()==1)
	{
	
	IOKLogger _logger = ApplicationService.getInstance().getLogger("PageletResource",this);
	
	IPersistentPagelet unmarshalledObj =(IPersistentPagelet) results.get(0);
	
	PersistentPageletRestProxy proxyObj = new  PersistentPageletRestProxy();
	
	// Copies the persistent pagelet's properties into the proxy that gets serialized.
	proxyObj.marshalPropertiesForExport(unmarshalledObj);


	aluiRepresentation = RestUtil.assignRep(this.bUseJson,proxyObj);

	getResponse().setEntity(aluiRepresentation);
	getResponse().setStatus(Status.SUCCESS_OK);
	}
	// Two or more matches are wrapped in a PageletList in the order the search returned them.
	if(null !=results && results.size() >1)
	{
	Iterator iter = results.iterator();
	PageletList pageletList = new PageletList();
	while(iter.hasNext())
	{	IPersistentPagelet unmarshalledObj =(IPersistentPagelet) iter.next();
		PersistentPageletRestProxy proxyObj = new  PersistentPageletRestProxy();
	
	proxyObj.marshalPropertiesForExport(unmarshalledObj);
	pageletList.add(proxyObj);
	}
	aluiRepresentation = RestUtil.assignRep(this.bUseJson,pageletList);

	getResponse().setEntity(aluiRepresentation);
	getResponse().setStatus(Status.SUCCESS_OK);
	}
	
	// No matches still answer 200, with an empty PageletList.
	if(results.size() ==0)
	{
		PageletList pageletList = new PageletList();
	aluiRepresentation = RestUtil.assignRep(this.bUseJson,pageletList);

	getResponse().setEntity(aluiRepresentation);
	getResponse().setStatus(Status.SUCCESS_OK);
	}
}

// Searches pagelets by library name, pagelet name, id or name from the query string
public List<IPersistentPagelet> queryPagelet() {
	
	IPageletSearch pageletSearch= ApplicationService.getInstance().getPersistenceService().createPageletSearch();
	// Limits the rows to the first result_count when resultCount was given.
	if(result_count!=-1)
		pageletSearch.setSearchBoundary(0, result_count);
	// With no path names and neither id nor name in the query string, the search runs without adding
	// any criteria.
	if(lib_name==null && pagelet_name==null && search_id==null && search_name==null)
	{
	
		
		List<IPersistentPagelet> results = pageletSearch.performSearch();
		
		return results;
	}
	
	
	
		// Integer.valueOf throws NumberFormatException for a non-numeric id, which handleGet turns
		// into 400.
		if(search_id!=null)
		pageletSearch.addSearchPropertyEquals(RunnerSearchProperty.ID, Integer.valueOf(search_id));
		// Path names match as substrings: the pagelet name "news" becomes the pattern "%news%".
		if(pagelet_name!=null)
			pageletSearch.addSearchPropertyLike(RunnerSearchProperty.NAME, "%"+pagelet_name+"%");
		if(lib_name!=null)
			pageletSearch.addSearchPropertyLike(RunnerSearchProperty.PAGELET_LIBRARYNAME, "%"+lib_name+"%");
		// The name query parameter applies only when the path has no pagelet name, so the path
		// name wins when both are given.
		if(null ==pagelet_name && search_name!=null)
			pageletSearch.addSearchPropertyLike(RunnerSearchProperty.NAME, "%"+search_name+"%");
			
		// get search results	
		List<IPersistentPagelet> results = pageletSearch.performSearch();
		
		return results;
	}

}
