package com.lansadex.server.impl.portlet.transformers;

import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.PTRunnerObject;

/**
 * Class allows easy retrieval of URL information splitting a portlet URL
 * into various pieces such as authority etc
 */
public class URIInfo extends PTRunnerObject {

	/** The URI we are working with, for which we want the info */
	String			m_sURI;
	/** The URI parser */
	URIParser		m_pURIParser;
	/** 
	 * Checks to see if we are secure, if the URI provided is fully qualified
	 * that is just checks the protocol type and looks for a secure var
	 */
	boolean			m_bSecure;	

	/**
	 * The URL authority component for the URL we are working with
	 * 
	 * <br> populated the first time we request the authority
	 * <br> presented in lower case (E.g. would not canonicalize actual host name)
	 * <br> path portion of the URI would then also need to be canonicalized
	 *		that is currently left up to the downstream caller to decide
	 *		if that is the appropriate thing to do
	 */
	String				m_UrlAuthority	=	null;

	/**
	 * The URL Path component for the URL we are working with
	 * 
	 * <br> populated the first time we request the path
	 * <br> path portion of the URI would then also need to be canonicalized
	 *		that is currently left up to the downstream caller to decide
	 *		if that is the appropriate thing to do
	 *	<br> there are per the spec different types of paths but we are not going to be that 
	 * concerned with that distinction right now
	 *
	 */
	String				m_UrlPath		=	null;


	/**
	 * Constructs an object that allows easy retrieval of URL information 
	 * 
	 * @param sURI the URI to get information regarding
	 */
	
	public URIInfo(IRunnerApplication application, String sURI)
	{
		super(application, TransformerMap.LOG_COMPONENT_NAME);
		m_sURI = sURI;

		// The URI is parsed once, here, before any getter reads positions. A null URI makes the
		// parse throw, so construction fails.
		m_pURIParser = new URIParser(m_application, m_sURI);
		m_pURIParser.FindURIReferenceEnd();
		// do the work during construction and store the results
		InternalPopulateSecure();
	}

	/**
	 * Returns the URL authority component lazy loaded for performance benefits
	 * but makes sure it is there when requested
	 */
	public String Authority()
	{
		// A missing authority is cached as "" rather than null, so it is not recomputed on every
		// call.
		if ( m_UrlAuthority == null )
		{
			m_logger.Debug("URIInfo.Authority() - first time getting authority, populating authority for URI: {0}", m_sURI);
			InternalPopulateAuthority();
		}
		m_logger.Debug("URIInfo.Info() - authority for URI '{0}' is '{1}'", m_sURI, m_UrlAuthority);
		return m_UrlAuthority;
	}


	/**
	 * Get the URI authority push into local member
	 * 
	 * lower case
	 */
	private void InternalPopulateAuthority()
	{
		int nAuthStart = m_pURIParser.getAuthStart();
		int nAuthEnd = m_pURIParser.getAuthEnd();
		// No "//" was seen, so relative URIs such as "/a/b" or "page.html" get an empty authority.
		if (nAuthStart == -1)
		{
			m_UrlAuthority = "";
			return;
		}
		String strServer = XPStringUtility.Substring(m_sURI, nAuthStart, nAuthEnd);

		// remove trailing colon if present
		if ( strServer.length() > 0 && XPStringUtility.CharAt(strServer, strServer.length() - 1) == ':' )
		{
			strServer = XPStringUtility.Substring(strServer, 0, strServer.length() - 1);
		}
		
		strServer = XPStringUtility.ToLowerCase(strServer);
		m_UrlAuthority = strServer;
	}


	///////////////////////////////////////////////////////////////
	/// Begin Path use methods
	///////////////////////////////////////////////////////////////

	/**
	 * Returns the URL path component lazy loaded for performance benefits
	 * but makes sure it is there when requested
	 */
	public String Path()
	{
        if ( m_UrlPath == null )
        {
			m_logger.Debug("URIInfo.Path() - first time getting authority, populating path for URI: {0}", m_sURI);
            InternalPopulatePath();
        }
		m_logger.Info("URIInfo.Path() - path for URI '{0}' is '{1}'", m_sURI, m_UrlPath);
        return m_UrlPath;
	}


    /**
     * Populates the path for the class instance
     */
    private void InternalPopulatePath()
    {
		int nPathStart = m_pURIParser.getPathStart();
		int nPathEnd = m_pURIParser.getPathEnd();

		if ( (nPathStart == -1) || (nPathStart == nPathEnd) )
		{
			m_logger.Debug("URIInfo.InternalPopulatePath() - no explicit path found, using path '/' for URI: {0}", m_sURI);
			m_UrlPath = "/";
        }
		else
		{
			String sPath = XPStringUtility.Substring(m_sURI, nPathStart, nPathEnd);
			int nIndexLastSlash = XPStringUtility.LastIndexOf(sPath, '/');
			if (nIndexLastSlash <= 0)
				m_UrlPath = "/";
			else
				m_UrlPath = XPStringUtility.Substring(sPath, 0, nIndexLastSlash);
		}
    }
    



	///////////////////////////////////////////////////////////////
	///  operations for 'issecure' type functionality
	///////////////////////////////////////////////////////////////

	/**
	 * Returns whether this URI as provided is found to be secure
	 * 
	 * Checks the protocol (if present) of the URI provided, 
	 * if found to be HTTPS will return true otherwise false is returned
	 * if the URI does not appear to be fully qualified just false is 
	 * returned always ignoring any indication the resource addressed might 
	 * be secure only
	 */
	public boolean IsSecure()
	{
		return m_bSecure;
	}


	/**
	 * Gets the security indicator for the URI provided
	 * only HTTPs says this is secure an all other protocols say not secure
	 * need to be fully qualified URI to get any type of accurate result here
	 */
	private void InternalPopulateSecure()
	{
		// The first colon anywhere is used, independent of the parser's scheme end. A URI with no
		// colon is never secure.
		int nColon = XPStringUtility.IndexOf(m_sURI, ':');
		if ( nColon == -1)
		{
			m_bSecure = false;
			return;
		}
		String strProtocol = XPStringUtility.Substring(m_sURI, 0, nColon);
		// Surrounding spaces and case are ignored, so " HTTPS" and "https" both count as secure.
		strProtocol = strProtocol.trim();
		if ( XPStringUtility.CompareIgnoreCase("HTTPS", strProtocol) == 0)
		{
			m_bSecure = true;
		}
		else
		{
			m_bSecure = false;
		}
	}
}
