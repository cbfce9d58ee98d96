/*
 * Turns an inject request path and query string into a PageletInjectRequest that holds a request
 * type and a list of PageletRequest objects. The servlet overload reads the path and query string
 * through PageletUtils and passes them to the string overload. That overload tokenizes the path on
 * '/' and expects the tokens inject, then v2, then a type of pagelet or csapi. A pagelet path
 * continues with a library name and a pagelet name, which are looked up in the persistence service
 * and combined with query-string parameters into one PageletRequest. Most malformed paths yield
 * null rather than an exception.
 */
package com.lansadex.runner.pagelets;

import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.persistence.IPersistenceService;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

public class PageletInjectRequest
{
    
    public static final String INJECTORRESOURCESTR = "inject" ;
    
    public static final String INJECTORRESOURCEVERSIONSTR = "v2" ;    
    
    public static final String INJECTORRESOURCENAMESTR = "aluiinjectorresource" ; 
    
    public static final String CSAPIREQSTR = "csapi" ;
    
    public static final String INJECTPAGELETSTR = "pagelet" ;
    
    /**
     * Each constant carries the same string as the matching public constant, so a path token can
     * be compared case-insensitively against getName().
     */
    public enum PageletInjectRequestType
    {
        CSAPI(CSAPIREQSTR),
        INJECTPAGELET(INJECTPAGELETSTR) ;	
        
        private String name = null ;
        public String getName()
        {
        	return name ;
        }
        PageletInjectRequestType(String name)
        {
        	this.name = name ;
        }
    }; 
    
    /**
     * Package-visible list of per-pagelet requests; it is null for CSAPI requests because
     * createPageletCSAPIInjectRequestInternal clears it.
     */
    List<PageletRequest> pageletRequests = null;
    
    public PageletInjectRequestType type;
    	
    public PageletInjectRequest(PageletInjectRequestType type)
    {
    	this.type = type;
    	pageletRequests = new ArrayList<PageletRequest>();
    }
    
    /**
     * Stores the given list itself rather than a copy and accepts null, after which
     * addPageletRequest throws a NullPointerException.
     */
    public PageletInjectRequest(PageletInjectRequestType type, List<PageletRequest> pageletRequests)
    {
    	this.type = type;
    	this.pageletRequests = pageletRequests;
    }
    
    public void addPageletRequest(PageletRequest newRequest)
    {
    	pageletRequests.add(newRequest);
    }
    
    public void setPageletRequests(List<PageletRequest> pageletRequests)
    {
    	this.pageletRequests = pageletRequests;
    }

    public List<PageletRequest> getPageletRequests()
    {
    	return pageletRequests;
    }
    
    public PageletInjectRequestType getPageletRequestType()
    {
    	return type;
    }


     /************************************************************************
      * Parse an incoming inject/v2/* request into a PageletInjectRequest object
      * 
      * @param request the incoming servlet request
      * @param persistenceService the service used to look up the pagelet
      * @return the parsed inject request, or null if the path is not a valid inject request
      ************************************************************************/
    public static PageletInjectRequest createPageletInjectRequest( HttpServletRequest request, 
             IPersistenceService persistenceService ) 
    {
    	String incomingRequestPath = PageletUtils.GetRequestURLString( request ) ;

        String incomingRequestQS = PageletUtils.GetRequestQueryString( request ) ;
        
        return createPageletInjectRequest(incomingRequestPath, incomingRequestQS, persistenceService);
    }

	public static PageletInjectRequest createPageletInjectRequest( String incomingRequestPath, 
			String incomingRequestQS, IPersistenceService persistenceService ) 
	{
        // StringTokenizer drops empty segments, so a leading slash or doubled slashes do not shift
        // the expected token positions.
        StringTokenizer st = new StringTokenizer( incomingRequestPath, "/" );
        
        if(st != null)
        {
        	String injector = null;
        	
        	if(st.hasMoreTokens() )
        	{
        		injector = st.nextToken() ;
        	}

        	if(injector != null && injector.equalsIgnoreCase( INJECTORRESOURCESTR ) )
        	{
        		String version = null ;
        		
        		// Skips tokens until one equals v2, so extra segments between inject and v2 are
        		// tolerated: for inject/x/v2/pagelet/crm/header, version becomes x, then v2, and
        		// the next pass breaks with pagelet left as the next token. The test sits at the
        		// top of the loop so that reading v2 does not also consume the type token.
        		while( st.hasMoreTokens() )
        		{
        			if( version != null && version.equalsIgnoreCase( INJECTORRESOURCEVERSIONSTR ) )
        			{
        				break ;
        			}
        		
        			version = st.nextToken() ;
        		}
        		
        		// A version other than v2 reaches here only when the path ran out of tokens first;
        		// for example, inject/v1 returns null.
        		if(version != null && version.equalsIgnoreCase( INJECTORRESOURCEVERSIONSTR ) )
        		{
        			String type = null;
        			if( st.hasMoreTokens() ) 
        			{                        		
        				type = st.nextToken() ;
        			}
        			
        			// v2 as the last segment leaves no type token; for example, inject/v2 returns
        			// null.
        			if(type == null)
        			{
        				//ERROR, missing request type
        				return null;
        			}
        			
        			if(!type.equalsIgnoreCase( CSAPIREQSTR ) &&
        				!type.equalsIgnoreCase( INJECTPAGELETSTR))
        			{
        				//ERROR, unknown request type
        				return null;
        			}
        			
        			if(type.equalsIgnoreCase( PageletInjectRequestType.INJECTPAGELET.getName()))
        			{
        				return createPageletInjectRequestInternal(st, persistenceService, incomingRequestQS );
        			}
        			else if(type.equalsIgnoreCase( PageletInjectRequestType.CSAPI.getName() ) )
        			{
        				return createPageletCSAPIInjectRequestInternal(st, type, persistenceService, incomingRequestQS );
        			}
        			else
        			{
        				//ERROR, illegal PageletInjectRequestType
        				return null;
        			}
        		}
        		else
        		{
        			//ERROR, illegal INJECTORRESOURCEVERSIONSTR
        			return null;
        		}
        	}
        	else
        	{
        		//ERROR, illegal INJECTORRESOURCESTR
        		return null;        		
        	}
        }
        else
        {
        	throw new RunnerException( RunnerErrorCode.GENERIC, "PageletInjectRequest::createPageletInjectRequest: path is null on incoming inject request, can not create pagelet inject code" );
        }		
	}    
    
    
    /**
     * Reads the next two path tokens as the library and the pagelet name, URL-decoding each as
     * UTF-8, so crm/my%20header gives library crm and name "my header".
     */
    public static PageletInjectRequest createPageletInjectRequestInternal(StringTokenizer st, 
    		IPersistenceService persistenceService, String incomingRequestQS )
    {
    	String pageletlib = null;
        if( st.hasMoreTokens() ){
            try
            {
        		pageletlib = URLDecoder.decode( st.nextToken(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
            	throw new RunnerException( RunnerErrorCode.GENERIC, "PageletInjectRequest::createPageletInjectRequestInternal: unsupported URL encoding, ", e );
            }
        }
        // A path that ends after the type or library token leaves these values null, and the
        // assertion handles it rather than returning null as the caller's checks do.
        RunnerAssert.assertNotNull( "pagelet library can not be null", pageletlib );
        
        String pageletname = null;
        if( st.hasMoreTokens() ){
            try {
				pageletname = URLDecoder.decode( st.nextToken(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
            	throw new RunnerException( RunnerErrorCode.GENERIC, "PageletInjectRequest::createPageletInjectRequestInternal: unsupported URL encoding, ", e );
			}
        }
        RunnerAssert.assertNotNull( "pagelet name can not be null", pageletname );
        
        // The persistence lookup takes the pagelet name first and the library second.
        IPagelet pagelet = new Pagelet(persistenceService.getPagelet( pageletname, pageletlib));
        
        PageletInjectRequest ret = new PageletInjectRequest(PageletInjectRequestType.INJECTPAGELET);
        
        PageletRequest pageletRequest = new PageletRequest();
        
        // SetFullyQualifiedPageletName splits at the first ':', so library crm and name header
        // give crm:header and re-derive the same two parts; a decoded library that contains ':'
        // would be split at that colon instead.
        pageletRequest.SetFullyQualifiedPageletName( pageletlib + PageletRequest.NAME_SEPARATOR + pageletname );
        
        pageletRequest.SetPagelet(pagelet);
        // The request starts with an empty element collection as its tag display element.
        pageletRequest.SetTagDisplayElement( new HTMLElementCollection());

        //Check for calling page
        String returnpage = PageletUtils.GetInternalPageletParam( incomingRequestQS, PageletInjectParams.PGPARAM_CALLING_PAGE.getParam() );
        // Each optional query parameter below is applied only when it is present and non-empty, so
        // an empty value leaves the PageletRequest default in place, such as html for the content
        // type.
        if( returnpage != null && !returnpage.equalsIgnoreCase( "" ) )
        {
            pageletRequest.SetCallingPage(returnpage);
        }
        
        //Check for XML payload        
        String payload = PageletUtils.GetInternalPageletParam( incomingRequestQS, PageletInjectParams.PGPARAM_XML_PAYLOAD.getParam() );
        if( payload != null && !payload.equalsIgnoreCase( "" ) )
        {
            pageletRequest.SetXMLPayload( payload );
        }

        //Check Instance ID
        String instanceid = PageletUtils.GetInternalPageletParam( incomingRequestQS, PageletInjectParams.PGPARAM_INSTANCE_ID.getParam() );
        if( instanceid != null && !instanceid.equalsIgnoreCase( "" ) )
        {
            pageletRequest.SetPageletInstanceID( instanceid );
        }
        else
        {
            // Without an instance id in the query string, the request gets instance id 1.
            pageletRequest.SetPageletInstanceID( "1" );
        }

        //Check Content Type to use for rendering the pagelet
        String contenttype = PageletUtils.GetInternalPageletParam( incomingRequestQS, PageletInjectParams.PGPARAM_CONTENT_TYPE.getParam() );
        if( contenttype != null && !contenttype.equalsIgnoreCase( "" ) )
        {
            pageletRequest.SetContentType( contenttype );
        }
        
        //BEGIN: parsing in inject parameters
        HashMap<String, String> pgparameters = PageletUtils.GetPageletRequestParams( incomingRequestQS );
        // All pagelet parameters parsed from the query string are stored as the request
        // attributes.
        pageletRequest.SetAttributes(pgparameters);
        //END: parsing in inject parameters
        
        ret.addPageletRequest(pageletRequest);
        
        // The result from this method always holds exactly one PageletRequest.
        return ret;
    }

    //TODO for CSAPI
    public static PageletInjectRequest createPageletCSAPIInjectRequestInternal(StringTokenizer st, String type,
    		IPersistenceService persistenceService, String incomingRequestQS )
    {
    	PageletInjectRequest ret = null;
        // The caller has already matched the type to csapi, so ret is non-null on that path.
        if( type.equalsIgnoreCase( PageletInjectRequestType.CSAPI.getName() ) )
        {
        	ret = new PageletInjectRequest(PageletInjectRequestType.CSAPI);
        }
        
        if(ret != null)
        {
        	// CSAPI requests carry no pagelet list, so getPageletRequests returns null for them
        	// and addPageletRequest would throw.
        	ret.setPageletRequests(null);
        }
        
        return ret;
    }
}
