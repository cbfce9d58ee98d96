package com.lansadex.runner.tags;

import com.lansadex.openfoundation.internationalization.XPTimeZone;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openfoundation.web.IXPResponse;
import com.lansadex.openfoundation.web.XPRequest;
import com.lansadex.openfoundation.web.XPResponse;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.IErrorInfo;
import com.lansadex.runner.i18n.II18NService;
import com.lansadex.runner.i18n.IPTMessageSet;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.runner.tags.util.TagErrorData;
import com.lansadex.tags.constants.AccessStyles;
import com.lansadex.tags.engine.interfaces.helper.IErrorData;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Per-request environment handed to tags: wraps the servlet request and response with the user
 * session, access style and intermodule data.
 */
public class TagEnvironment implements IRunnerTagEnvironment 
{
	/**
	 * The default maximum number of exceptions to go back into the stack.
	 */
    public static final int MAX_EXCEPTION_DEPTH = 20;
	/**
	 * The OKLogger instance for this environment
	 */
	protected IOKLogger m_logger;
	/**
	 * The session of the user who is details of.
	 */
	protected IProxyUserSession m_user;
	/**
	 * The current access style used for accessing information.
	 */
	protected AccessStyles m_AccessStyle; 
	/**
	 * The attached request for any tags that need it
	 */
	protected IXPRequest m_xpRequest;
	/**
	 * The attached response for any tags that need it
	 */
	protected IXPResponse m_xpResponse;
	/**
	 * The current runner application
	 */
	protected IRunnerApplication m_application;   
	/**
	 * The current i18n service
	 */
	protected II18NService m_i18nService;   
	/**
	 * Intermodule data that can be used by the portal when creating.
	 */
	protected IIntermoduleData m_intermoduleData;
	/**
	 * The full URL (including query string) for the current request.
	 */
	protected String m_strFullURL = null;
	
	
	/**
	 * Creates a new tag environment.
	 * @param _AccessStyle    The style to use for the returning of settings
	 * @param _user           The session of the user to use for the returning of information       
	 * @param _request        The current request data
	 * @param _response       The current response data
	 * @param _application    The current Runner application
	 * @param _intermoduleData The input intermodule data. 
	 */   
	public TagEnvironment( AccessStyles _AccessStyle, IProxyUserSession _user, HttpServletRequest _request
			, HttpServletResponse _response, IRunnerApplication _application, IIntermoduleData _intermoduleData)
	{
		// Runs first, so a null application throws here before any field is set.
		m_logger = _application.getLogger("Runner.Tags", this);
		m_AccessStyle = _AccessStyle;
		m_user = _user;
		m_xpRequest = new XPRequest(_request, false);
		m_xpResponse = new XPResponse(_response);
		m_application = _application;
		m_i18nService = _application.getI18NService();
		m_intermoduleData = _intermoduleData;
	}
    /* (non-Javadoc)
     * @see com.lansadex.tags.IEnvironment#GetAccessStyle()
     */
    public AccessStyles GetAccessStyle()
    {
        return m_AccessStyle;
    }
	/* (non-Javadoc)
	 * @see com.lansadex.tags.IEnvironment#GetCurrentHTTPRequest()
	 */
	public IXPRequest GetCurrentHTTPRequest()
	{
		return m_xpRequest;
	}
    /* (non-Javadoc)
     * @see com.lansadex.tags.IEnvironment#GetCurrentHTTPResponse()
     */
    public IXPResponse GetCurrentHTTPResponse()
    {
        return m_xpResponse;
    }
	/* (non-Javadoc)
	 * @see com.lansadex.tags.IEnvironment#GetCurrentNormalizedBaseURL()
	 */
	public String GetCurrentNormalizedBaseURL()
	{
		// The normalized base URL is the full request URL, query string included.
		return GetCurrentRequestURL();
	}
	/* (non-Javadoc)
	 * @see com.lansadex.tags.IEnvironment#GetCurrentRequestURL()
	 */
	public String GetCurrentRequestURL()
	{
		// Built on first use and cached for the life of this environment.
		if(null == m_strFullURL)
		{
			m_strFullURL = GetRequestFullURL(m_xpRequest);
		}		
		return m_strFullURL;
	}
    /* (non-Javadoc)
     * @see com.lansadex.tags.IEnvironment#GetErrorData()
     */
    public IErrorData[] GetErrorData()
    {
        // Result order is the exception and its causes first, then login-page errors. One
        // exception with one cause plus two infos gives four entries: exception, cause, info0,
        // info1.
        Exception errorException = m_intermoduleData.getError();
        List<IErrorInfo> errors = m_intermoduleData.getLoginPageErrorInfo();

		// Calculate the size.
		int nSize = 0;
		if(errors != null)
		{
			nSize = errors.size();				
		}
		
		int nErrorIndex = 0;
		
        // Process the means to get error data.
        IErrorData[] errorResults;
        if(errorException != null)
        {
        	ArrayList<IErrorData> exceptions = new ArrayList<IErrorData>();
        	AddExceptions(errorException, exceptions, MAX_EXCEPTION_DEPTH);
        	nSize += exceptions.size();      	
	        errorResults = new IErrorData[nSize];
	        // Leaves nErrorIndex at the number of exceptions so the infos fill the remaining
	        // slots.
	        for(;nErrorIndex < exceptions.size(); ++nErrorIndex)
	        {
	        	errorResults[nErrorIndex] = exceptions.get(nErrorIndex);
	        }
        }
        else
        {
	        // Create an array of the size
	        errorResults = new IErrorData[nSize];
	        
        }
        // With no exception and no infos the result is an empty array, never null.
        if(null != errors && !errors.isEmpty())
        {
        	int nInfoIndex = 0;
        	// The array length is exceptions plus infos, so nInfoIndex stops at errors.size() - 1.
        	for(; nErrorIndex < errorResults.length; ++nErrorIndex)
        	{
        		errorResults[nErrorIndex] = new TagErrorData(errors.get(nInfoIndex));
        		++nInfoIndex;
        	}
        }

        // Return the results
        return errorResults;
    }
    /* (non-Javadoc)
     * @see com.lansadex.tags.IEnvironment#GetLanguage()
     */
    public String GetLanguage()
    {
    	// The cast holds because the constructor always wraps the request in an XPRequest.
    	return m_i18nService.GetUserLanguage(((XPRequest)m_xpRequest).GetUnderlyingObject(), m_user); 
    }
    /* (non-Javadoc)
     * @see com.lansadex.tags.IEnvironment#GetLocale()
     */
    public String GetLocale()
    {
    	return m_i18nService.GetUserLocale(((XPRequest)m_xpRequest).GetUnderlyingObject(), m_user);
    }
    /* (non-Javadoc)
     * @see com.lansadex.tags.IEnvironment#GetTimeZone()
     */
    public String GetTimeZone()
    {
        // The server's current time zone, not a per-user setting.
        return XPTimeZone.GetCurrentTimeZone().GetTZName();
    }
    /* (non-Javadoc)
     * @see com.lansadex.tags.IEnvironment#GetString(int, String)
     */
    public String GetString(int _nID,String _strStringFile )
    {
        // Looked up on every call; the string is chosen by the user's language.
        IPTMessageSet messages = m_application.getI18NService().GetMessageSet(_strStringFile);
    	return messages.GetString(_nID, GetLanguage());
    }
    /* (non-Javadoc)
     * @see com.lansadex.tags.IEnvironment#GetUserSession()
     */
    public Object GetUserSession()
    {
        return m_user;
    }
    /* (non-Javadoc)
     * @see com.lansadex.tags.IEnvironment#HasErrors()
     */
    public boolean HasErrors()
    {
        // True exactly when GetErrorData would return a non-empty array.
        if(m_intermoduleData.getError() != null)
        {
        	return true;
        }
        List<IErrorInfo> errors = m_intermoduleData.getLoginPageErrorInfo();
        if(null != errors && !errors.isEmpty())
        {
        	return true;
        }
        return false;
    }
    /* (non-Javadoc)
     * @see com.lansadex.runner.tags.IRunnerTagEnvironment#GetIntermoduleData()
     */
    public IIntermoduleData GetIntermoduleData()
    {
    	return m_intermoduleData;
    }
    /* (non-Javadoc)
     * @see com.lansadex.runner.tags.IRunnerTagEnvironment#GetApplication()
     */
    public IRunnerApplication GetApplication()
    {
    	return m_application;
    }

    /**
     * Adds the given exception and its chain of causes to the results list.
     * @param _exception     The exception object to add
     * @param _errorResults  The results array to add to. 
     * @param _nLimit        The maximum depth of causes to follow. Prevents infinite recursion.
     */
	protected void AddExceptions( Throwable _exception, ArrayList<IErrorData> _errorResults, int _nLimit )
	{
    	// The chain ends at the first null cause.
    	if(_exception == null)
    		return;    	
    	_errorResults.add(new TagErrorData(_exception, ((XPRequest)m_xpRequest).GetUnderlyingObject(), m_user));
    	// The limit bounds a cyclic cause chain: a limit of 20 adds at most 21 entries, the
    	// exception plus 20 causes.
    	if(_nLimit > 0)
    	{
    		AddExceptions(_exception.getCause(), _errorResults, _nLimit - 1);
    	}
	}

	
	
	public static String GetRequestFullURL(IXPRequest xpRequest)
	{
		String strQS = xpRequest.GetQueryString();
		String strRequestServer = xpRequest.GetServerName();

		int iRequestPort = xpRequest.GetServerPort();
		String strRequestScheme = xpRequest.GetScheme();
		String strRequestURL = xpRequest.GetRequestURI();

		strRequestServer = strRequestScheme + "://" + strRequestServer + ":" + iRequestPort;
		
		strRequestURL = strRequestServer + strRequestURL;

		// A null or empty query string adds no "?".
		if (null != strQS)
		{    		
			if (strQS.length() > 0)
				strRequestURL += "?" + strQS;
		}
		
		return strRequestURL;
	}
}
