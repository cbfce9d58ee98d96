package com.lansadex.runner.pagelets;

import com.lansadex.openkernel.http.IOKHttpRequest;
import com.lansadex.openkernel.http.IOKHttpResponse;
import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.resource.IResourceRemoteLoginInfo;
import com.lansadex.xpshared.htmlelements.HTMLElement;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Encapsulates the parameters of a request to a pagelet, and stores the result of that request.
 *
 */
public class PageletRequest
{
    /**
     * The separator between the library name and the pagelet name in a fully qualified name.
     */
    public static final char NAME_SEPARATOR = ':';
    /**
     * Values expected in m_contentType. SetContentType does not check against them, so any
     * non-empty content type from an inject query string is stored as given.
     */
    public static final String PAGELET_CONTENT_TYPE_HTML = "html";
    public static final String PAGELET_CONTENT_TYPE_JS = "javascript";
    public static final String PAGELET_CONTENT_TYPE_IFRAME = "iframe";
    
    /**
     * The pagelet that is being called.  Can be <code>null</code> if not set.
     */
    protected IPagelet m_pagelet;
    /**
     * The fully qualified pagelet name.
     */
    protected String m_strFullyQualifiedName;
    
    /**
     * Set by SetFullyQualifiedPageletName or SetPageletName. The latter leaves the fully qualified
     * and library names unchanged, so the three can disagree after it.
     */
    protected String m_strName;
    /**
     * The pagelet library name.
     */
    protected String m_strLibraryName;
    
    /**
     * Stays null until SetPageletInstanceID is called.
     */
    protected String m_strInstanceID = null ; 
    
    /**
     * A map of attribute names to values.  Can be <code>null</code> if not set.
     */
    protected Map<String, String> m_attributes;
    /**
     * The XML being passed to the pagelet.  Can be <code>null</code> if not set.
     */
    protected String m_strXMLPayload;
    /**
     * An exception caused by this pagelet request.  Can be <code>null</code> if none.
     */
    protected Exception m_exception;
    /**
     * List of text. Can be <code>null</code> if not set.
     */
    protected List<String> m_roles;
    /**
     * Set of Request Header Properties ( name, value ). Can be <code>null</code>, if new empty headers are desired. 
     */
    protected Map<String, String> m_headers;
    /**
     * The pagelet request error code. Default: 0 ( No Error.)
     */
    protected int m_nErrorCode;
    /**
     * The pagelet request error message, can be null if no error message.
     */
    protected String m_strErrorMessage;
    /**
     * The http Request.
     */
    protected IOKHttpRequest m_httpRequest;
    /**
     * The http response.  Will be <code>null</code> until this request has been processed.
     */
    protected IOKHttpResponse m_httpResponse;
    /**
     * The url to retrieve.  Can be <code>null</code>.
     */
    protected IOKUrl m_url;
    /**
     * List of the ID of remote login forms that have been accessed.
     * The <code>Integer</code> ID of the login form will be added to the list.
     * To see if one has been accessed, see if it is in the list.
     */
    protected List<Integer> m_AccessedLoginForms;
    /**
     * The hierarchical structure of the HTML custom tag display element if any
     */
    protected HTMLElement m_element;
    
    /**
     * The hierarchical structure of the HTML custom tag display element if any( which can also be a link to an exsiting resource)
     */
    protected HTMLElement m_CSAPIelement;
    
    /**
     * The content type to use for rendering the Pagelet ( html, javascript. iframe, etc. )
     */
    protected String m_contentType = PAGELET_CONTENT_TYPE_HTML ;

    /**
     * The page that is making the request
     */
    protected String m_callingPage = null ;
    
    /**
     * Constructor.
     */
    public PageletRequest()
    {
        // Fields not assigned here keep their declared or Java defaults: pagelet, names, roles and
        // elements are null, the content type is html, and the calling page is null.
        m_attributes = null;
        m_headers = null;
        m_httpResponse = null;
        m_nErrorCode = 0;
        m_strErrorMessage = null;
        m_httpRequest = null;
        m_exception = null;
        m_url = null;
        m_AccessedLoginForms = null;
    }
    
    /**
     * Retrieve the pagelet that is being called.
     * @return The pagelet that is being called.
     */
    public IPagelet GetPagelet()
    {
        return m_pagelet;
    }
    
    /**
     * Retrieve the fully qualified name of this pagelet.
     * @return The fully qualified name of this pagelet.
     */
    public String GetFullyQualifiedPageletName()
    {
        return m_strFullyQualifiedName;
    }
    
    /**
     * Retrieve the name of this pagelet.
     * @return The name of this pagelet.
     */
    public String GetPageletName()
    {
        return m_strName;
    }
    
    /**
     * Retrieve the name of the library that contains this pagelet.
     * @return The name of the library that contains this pagelet.
     */
    public String GetPageletLibraryName()
    {
        return m_strLibraryName;
    }
    
    public String GetPageletInstanceID()
    {
        return m_strInstanceID;
    }
    
    /**
     * Retrieve the contents of the pagelet from the response.  The response must
     * have been set before calling this.
     * @return The body of the response as a string.
     */
    public String GetContent()
    {
        return m_httpResponse.GetBodyAsString();
    }
    
    /**
     * Retrieve the response from processing this request.
     * @return The http response.
     */
    public IOKHttpResponse GetResponse()
    {
        return m_httpResponse;
    }
    
    /**
     * Returns the error code set by a call to SetError.  Intended to be used after the response has already been set.
     * @return The error code set by a call to SetError.
     */
    public int GetErrorCode()
    {
        return m_nErrorCode;
    }
    
    /**
     * Returns the error message set by a call to SetError.  Intended to be used after the response has already been set.
     * @return The error message set by a call to SetError.
     */
    public String GetErrorText()
    {
        return m_strErrorMessage;
    }
    
    /**
     * Returns the exception set by a call to SetException.  Intended to be used 
     * after the response has already been set.
     * 
     * @return The exception set by a call to SetException if any.  Can be 
     * null.
     */
    public Exception GetException()
    {
        return m_exception;
    }

    /**
     * Retrieve the list of roles to query against.  Can be <code>null</code> if not set.
     * @return The list of roles to query against.
     */
    public List<String> GetRoles()
    {
        return m_roles;
    }
    
    /**
     * Gets the attributes for the pagelet.  Can be <code>null</code> if not set.
     * @return The attributes for the pagelet.
     */
    public Map<String, String> GetAttributes()
    {
        return m_attributes;
    }
    
    /**
     * Gets the XML that was sent with the request, if any.  Can be <code>null</code> if not set.
     * @return The XML that was sent with the request.
     */
    public String GetXMLPayload()
    {
        return m_strXMLPayload;
    }
    
    /**
     * Retrieve the hierarchical structure of the HTML custom tag display element( if any ).
     * @return The hierarchical structure of the HTML custom tag display element.
     */
    public HTMLElement GetTagDisplayElement()
    {
        return m_element;
    }
    
    /**
     * For CSAPI Retrieve the hierarchical structure of the HTML custom tag display element( which can also be an 
     * anchor to an existing resource ).  
     * @return The hierarchical structure of the HTML custom tag display element.
     */
    public HTMLElement GetCSAPIDisplayElement()
    {
        return m_CSAPIelement;
    }

    
    /**
     * Returns the set of Header Properties ( name, value ) associated with this request. 
     * May be <code>null</code> if new empty headers are desired. 
     * @return set of Header Properties.
     */
    public Map<String, String> GetHeaders()
    {
        return m_headers;
    }
    
    /**
     * Retrieve the http request being sent to the pagelet.
     * @return The http request being sent to the pagelet.
     */
    public IOKHttpRequest GetHTTPRequest()
    {
        return m_httpRequest;
    }
    
    /**
     * Gets the url requested.
     * 
     * @return the url requested.  Can be null.
     */
    public IOKUrl GetRequestUrl() 
    { 
        return m_url; 
    }
    
    /**
     * A null list means no form has been recorded yet, so this returns false. _info must not be
     * null.
     */
    public boolean HasAccessedLoginForm(IResourceRemoteLoginInfo _info)
    {
        if(m_AccessedLoginForms == null) return false;
        // Integer.equals compares values, so a freshly boxed ID matches the one stored by
        // AddAccessedLoginForm.
        return m_AccessedLoginForms.contains(new Integer(_info.getId()));
    }
    
    /**
     * Sets the pagelet instance for the Pagelet Request.
     * 
     * @param _pagelet The pagelet instance for the Pagelet Request.
     */
    public void SetPagelet( IPagelet _pagelet )
    {
        m_pagelet = _pagelet;
    }
    
    /**
     * Sets the fully qualified pagelet name for the Pagelet Request.  Also sets the pagelet name and pagelet library name.  
     * 
     * This method should be called instead of SetPageletName, because 
     * SetPageletName does not set the fully qualified pagelet name.
     * 
     * @param _strFullyQualifiedName The fully qualified pagelet name for this request, in the form 'library name:pagelet name' 
     * @return Returns null if no issue.  Returns string error message if the 
     * name has no separator.
     */
    public String SetFullyQualifiedPageletName( String _strFullyQualifiedName  )
    {
        // Splits at the first ':' only. "lib:page" gives library "lib" and name "page", and
        // "a:b:c" gives library "a" and name "b:c". A null argument throws NullPointerException.
        int separatorIndex = _strFullyQualifiedName.indexOf( NAME_SEPARATOR );
        if ( separatorIndex < 0 )
        {
            // On this path no field is changed, so any earlier name, library and fully qualified
            // name stay in place.
            return "Attribute should be of the form libraryname:pageletname.  Could not find ':' in name " + _strFullyQualifiedName + ".";
        }

        m_strFullyQualifiedName = _strFullyQualifiedName;
        // Ending at length() makes this everything after the separator, and it is empty when ':'
        // is the last character.
        m_strName = _strFullyQualifiedName.substring( separatorIndex + 1, _strFullyQualifiedName.length() );
        m_strLibraryName = _strFullyQualifiedName.substring( 0, separatorIndex );
        return null;
    }
    
    /**
     * Sets the name of the pagelet for the Pagelet Request. Does
     * not set the FullyQualified pagelet name.  Use SetFullyQualifiedPageletName 
     * to do this.
     * 
     * @param _strName The name of the pagelet for the Pagelet Request.
     * 
     * @see #SetFullyQualifiedPageletName(String)
     */
    public void SetPageletName( String _strName )
    {
        m_strName = _strName;
    }
    
    public void SetPageletInstanceID( String _instanceID )
    {
        m_strInstanceID = _instanceID;
    }
    
    /**
     * Sets the http response for the Pagelet Request.
     * 
     * @param _response The http response for the Pagelet Request.
     */
    public void SetResponse( IOKHttpResponse _response )
    {
        m_httpResponse = _response;
    }
    
    /**
     * Sets the error code and error text for the request.
     * 
     * @param _nErrorCode the error code for the request.
     * @param _strErrorText the error text for the request.
     */
    public void SetError( int _nErrorCode, String _strErrorText )
    {
        m_nErrorCode = _nErrorCode;
        m_strErrorMessage = _strErrorText;
    }
    
    /**
     * Sets the error code and error text from the given error.
     * @param _error the error to set for this request.
     */
    public void SetError( RunnerErrorCode _error )
    {
        // Copies the code and message at call time, so later changes to the error object are not
        // seen here.
        m_nErrorCode = _error.getErrorCodeID();
        m_strErrorMessage = _error.getErrorMessage();
    }
    
    /**
     * Sets the exception for this request.
     * 
     * @param _exception The exception to set on this request.
     */
    public void SetException( Exception _exception )
    {
        m_exception = _exception;
    }
    
    /**
     * Sets the roles for the Pagelet Request.
     * 
     * @param _roles The roles for the Pagelet Request.
     */
    public void SetRoles( List<String> _roles )
    {
        m_roles = _roles;
    }
    
    /**
     * Sets the attributes for the pagelet.
     * 
     * @param _attributes The attributes for the pagelet.
     */
    public void SetAttributes( Map<String, String> _attributes )
    {
        // Stores the map reference itself, so later changes by the caller are visible through
        // GetAttributes.
        m_attributes = _attributes;
    }
    
    /**
     * Sets the XML payload for the pagelet.
     * 
     * @param _strPayload The XML payload for the pagelet.
     */
    public void SetXMLPayload( String _strPayload )
    {
        // Surrounding whitespace is removed, so a whitespace-only payload is stored as an empty
        // string, not null. Passing null clears the payload.
        if ( _strPayload != null )
        {
            _strPayload = _strPayload.trim();
        }
        m_strXMLPayload = _strPayload;
    }
    
    /**
     * Sets the Set of Request Header Properties ( name, value ) for the Pagelet Request. 
     * May be <code>null</code>, if empty Properties are desired. 
     * @param _headers set of Header properties
     */
    public void SetHeaders( Map<String, String> _headers )
    {
        m_headers = _headers;
    }
    
    /**
     * Sets the hierarchical structure of the HTML custom tag display element( if any ).
     * @param _element The hierarchical structure of the HTML custom tag display element.
     */
    public void SetTagDisplayElement(HTMLElement _element)
    {
        m_element = _element;
    }
    
    /**
     * For CSAPI Sets the Set of hierarchical structure of the HTML custom tag display element( which can also be an 
     * anchor to an existing resource) for the Pagelet Request. 
     * 
     * @param _element The hierarchical structure of the HTML custom tag display element( which can also be an 
     * anchor to an existing resource)
     */public void SetCSAPIDisplayElement( HTMLElement _element )
      {
          m_CSAPIelement = _element;
      }

    
    /**
     * Sets the HTTP request for the pagelet.
     *
     * @param request The http request for the pagelet.
     */
    public void SetHTTPRequest( IOKHttpRequest request )
    {
        m_httpRequest = request;
    }
    
    public void SetRequestURL(IOKUrl url) 
    {
        m_url = url;
    }
    
    /**
     * The list is created on first use. The same ID added twice is stored twice, and
     * HasAccessedLoginForm still reports true for it.
     */
    public void AddAccessedLoginForm(IResourceRemoteLoginInfo _info)
    {
        if(m_AccessedLoginForms == null)
        {
            m_AccessedLoginForms = new LinkedList<Integer>();
        }
        m_AccessedLoginForms.add(new Integer(_info.getId()));
    }
    
    /**
     * Casts an object list to a PageletRequest list.
     * 
     * @param _oList the object list to cast.
     * @return the pagelet request list.  May be null.
     */
    @SuppressWarnings( "unchecked" )
    public static List<PageletRequest> CastObjectList(Object _oList)
    {
        // The cast checks nothing about the elements. A list holding other types fails only when
        // an element is read as a PageletRequest, and a null argument comes back as null.
        return (List<PageletRequest>)_oList;
    }
    
    /**
     * Set the page that this pagelet is making a request from
     * 
     * @param callingPage the calling page
     */
    public void SetCallingPage(String callingPage)
    {
        m_callingPage = callingPage;
    }
    
    /**
     * Get the content type we are using for the pagelet ( html, iframe, javascript, etc...)
     * 
     * @return the content type
     */
    public String GetContentType()
    {
        return m_contentType;
    }
    
    
    /**
     * Set the content type we are using for the pagelet ( html, iframe, javascript, etc...)
     * 
     * @param contentType the content type
     */
    public void SetContentType(String contentType)
    {
        // Passing null here replaces the html default with null.
        m_contentType = contentType;
    }
    
    /**
     * Get the page that this pagelet is making a request from
     * 
     * @return the calling page
     */      
    public String GetCallingPage()
    {
        return m_callingPage;
    }

}
