/*
 * Base for REST resources. On construction it takes the caller's security session from the
 * authenticated user stored in the context, reads the query string into a map, and derives the row
 * limit and output format from it. Subclasses use these fields and store what they build in
 * aluiRepresentation.
 */
package com.lansadex.runner.persistence.restlet;

import com.bea.alui.remoting.rest.impl.AluiUser;
import com.lansadex.security.ISecuritySession;

import java.util.Map;

import org.restlet.Context;
import org.restlet.data.MediaType;
import org.restlet.data.Request;
import org.restlet.data.Response;
import org.restlet.resource.Representation;
import org.restlet.resource.Resource;
import org.restlet.resource.Variant;

/**
 * Class AbstractResource.
 */
public abstract class AbstractResource extends Resource {
	Map<String, Object> queryString = null;
	static String QS_RESULTCOUNT = "resultCount";
	/**
	 * -1 means the request had no resultCount parameter.
	 */
	int result_count = -1;
	static String QS_FORMAT = "format";
	boolean bUseJson = false;
	/**
	 * Field sec_session.
	 */
	 ISecuritySession sec_session;
	 /**
		 * Field aluiRepresentation.
		 */
		Representation aluiRepresentation = null;

	/**
	 * constructor, get the AluiUser object and extract the session from it.
	 * 
	 * @param context
	 *            Context
	 * @param request
	 *            Request
	 * @param response
	 *            Response
	 */
	public AbstractResource(final Context context, final Request request,
			final Response response) {
		super(context, request, response);
		AluiUser authenticatedUser = (AluiUser) getContext().getAttributes()
				.get("USER_IDENTITY");
		// Requires the context to hold an AluiUser under USER_IDENTITY.
		sec_session = authenticatedUser.getSecuritySession();
		
		queryString = RestUtil.getMapOfQueryStringPairs(request);
		// For example, ?resultCount=25&format=json gives result_count 25 and bUseJson true; a
		// non-numeric count throws NumberFormatException here.
		String _maxRow = (String) queryString.get(QS_RESULTCOUNT);
		if (null != _maxRow)
			result_count = Integer.valueOf(_maxRow);
		String formatType = (String)queryString.get(QS_FORMAT);
		if(formatType!=null && formatType.equalsIgnoreCase("JSON")) {
			bUseJson = true;
		}
		
		// Only the XML variant is advertised, even when JSON is requested.
		getVariants().add(new Variant(MediaType.APPLICATION_XML));

	}

}
