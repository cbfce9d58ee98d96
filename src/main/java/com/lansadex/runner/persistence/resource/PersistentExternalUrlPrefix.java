package com.lansadex.runner.persistence.resource;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openkernel.http.IOKHttpService;
import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.httputil.HttpConstants;
import com.lansadex.runner.persistence.validator.IsInRange;
import com.lansadex.runner.persistence.validator.IsNotNull;
import com.lansadex.runner.resource.IExternalUrlPrefix;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;

/**
 * A URL prefix attached to a resource. When the port is ignored, the stored prefix holds a
 * wildcard where the port was.
 */
public class PersistentExternalUrlPrefix extends PersistentAuditableObject
	implements IExternalUrlPrefix
{
	private String _urlPrefix;
	

	protected IRunnerResource m_parentResource;
	public boolean _ignorePort;
	
	/**
	 * Overrides PersistentObject's init to include initialization of parent resource as well
	 */
	@Override
	public void init(IRunnerApplication application)
	{
		// The guard means repeated init calls do not initialize the parent resource again.
		if(!HasBeenInitialized())
		{
			super.init(application);
			//init the parent resource if this reference exists.
			if (m_parentResource != null)
			{
				m_parentResource.init(application);
			}			
		}
	}

	
	///////////////////////////////////////////////////////////////////////////////
	// IExternalUrlPrefix implementation
	///////////////////////////////////////////////////////////////////////////////
	
	@IsNotNull(
			property = IntegrityValidationObjectProperty.NAME
	)
	@IsInRange(
			property = IntegrityValidationObjectProperty.EXTERNAL_URL_PREFIX,
			error = IntegrityValidationObjectPropertyViolation.MAX_LENGTH_FIELD,
			max = 2000L
	)
	private String getExternalUrlPrefixObj()
	{
		return _urlPrefix;
	}
	
	/**
	 * This is the stored form, which setExternalUrlPrefix has already canonicalized and which may
	 * hold the port wildcard.
	 */
	public String getRawExternalUrlPrefix()
	{
		return _urlPrefix;
	}

	public String getTransformedExternalUrlPrefix()
	{
		// With ignorePort set, the port in the stored prefix is replaced by the proxy server's
		// port for the prefix's scheme.
		if (_ignorePort)
		{
			return transformUrlPrefixWithWildcard(_urlPrefix);
		}
		else
		{
			return _urlPrefix;
		}
	}
	
	/**
	 * With ignorePort off, the prefix is only whitespace-stripped and canonicalized. With it on,
	 * an absolute prefix gets the proxy port for its scheme, is canonicalized, and then has that
	 * port replaced by '*'. A relative prefix is canonicalized and gets no wildcard.
	 */
	public void setExternalUrlPrefix (String prefix)
	{
		_urlPrefix = prefix;
		if (_ignorePort)
		{
			
			int startIndex = HttpConstants.getPortStartIndex(_urlPrefix);
			int endIndex = HttpConstants.getPortEndIndex(_urlPrefix);

			// When no explicit port is found, an absolute URL is canonicalized and the port is
			// searched for again in the canonical form.
			if ((startIndex<0) || (endIndex<0))
			{
				//port info isn't present
				
				if (_urlPrefix.startsWith("http://") ||
					_urlPrefix.startsWith("https://") )
				{
					try
					{
						_urlPrefix = getURLCanonicalForm(stripWhitespace(_urlPrefix));
					}
					catch(XPException e)
					{
						//URL is probably malformed; log it and leave the prefix as it is
						_logger.Error("Malformed URL prefix detected: " + _urlPrefix);
						
						return;
					}
					startIndex = HttpConstants.getPortStartIndex(_urlPrefix);
					endIndex = HttpConstants.getPortEndIndex(_urlPrefix);
				}
				else
				{
					//just the relative part of the prefix!
					_urlPrefix = getURLCanonicalForm(stripWhitespace(_urlPrefix));
					return;
				}		
			}
			
			String tempString;
			if (_urlPrefix.startsWith("http://"))
			{
				tempString = _urlPrefix.substring(0, startIndex)
							+
							ApplicationService.getInstance().getProxyServerPort()
							+
							_urlPrefix.substring(endIndex);

			}
			else if (_urlPrefix.startsWith("https://"))
			{
				tempString = _urlPrefix.substring(0, startIndex)
							+
							ApplicationService.getInstance().getProxyServerSecurePort()
							+
							_urlPrefix.substring(endIndex);

			}
			else
			{
				//just the relative part of the prefix!
				_urlPrefix = getURLCanonicalForm(stripWhitespace(_urlPrefix));
				return;
			}

			// The port indices are found again because canonicalization can change the text that
			// comes before the port.
			tempString = getURLCanonicalForm(stripWhitespace(tempString));
			startIndex = HttpConstants.getPortStartIndex(tempString);
			endIndex = HttpConstants.getPortEndIndex(tempString);

			// The stored prefix keeps '*' in place of the port, so it does not depend on the port
			// the prefix was entered with.
			_urlPrefix = tempString.substring(0,startIndex)
						 +
						 "*"
						 +
						 tempString.substring(endIndex);
		}
		else
		{
			_urlPrefix = getURLCanonicalForm(stripWhitespace(_urlPrefix));
		}
		
		return;
	}
	
	/**
	 * Get a string that can be used to apply the prefix without concern for the port.
	 * @param urlPrefix prefix on which to apply this operation.
	 * @return the a string that can be used to retrieve the prefix without concern for the port
	 */
	private String transformUrlPrefixWithWildcard (String urlPrefix)
	{
		//replace the port with the proxy server's port
		//note: we will ignore relative urls, since there is no 
		//reliable way to tell what the host of the machine is for
		//those relative URLs

		int startIndex = HttpConstants.getPortStartIndex(urlPrefix);
		int endIndex = HttpConstants.getPortEndIndex(urlPrefix);
		//port info isn't present
		if ((startIndex == -1) || (endIndex==-1))
		{
			return urlPrefix;
		}
		
		if (urlPrefix.startsWith("http://"))
		{
			return urlPrefix.substring(0, startIndex)
						+
							ApplicationService.getInstance().getProxyServerPort()
						+
							urlPrefix.substring(endIndex);
		}
		else if (urlPrefix.startsWith("https://"))
		{
			return urlPrefix.substring(0, startIndex)
						+
							ApplicationService.getInstance().getProxyServerSecurePort()
						+
							urlPrefix.substring(endIndex);
		}
		else
		{
			return urlPrefix;
		}
	}
	
	/***
	 * Sets the internal urlPrefix property.
	 * @param urlPrefix The fully qualified external URL.
	 */
	private void setExternalUrlPrefixObj(String urlPrefix)
	{
		this._urlPrefix = urlPrefix;
	}
	
	/**
	 * Gets the Resource this IExternalURLPrefix is "attached" to
	 * @return The Resource this ExternalURLPrefix is "attached" to.
	 */
	public IRunnerResource getResource()
	{
		return m_parentResource;
	}
	
	/**
	 * Sets the Resource this IExternalURLPrefix is "attached" to.
	 * @param _parent The Resource this ExternalURLPrefix is "attached" to.
	 */
	public void setResource(IRunnerResource _parent)
	{
		m_parentResource = (PersistentResource) _parent;
	}
	
	public boolean getIgnorePort()
	{
		return _ignorePort;
	}

	public void setIgnorePort(boolean ignorePort)
	{
		this._ignorePort = ignorePort;
	}

	@Override
	public boolean equals(Object obj)
	{
		// Prefixes are equal when they are attached to equal resources and hold equal stored
		// prefixes.
		if (obj instanceof PersistentExternalUrlPrefix)
		{
			PersistentExternalUrlPrefix comparedPrefix = (PersistentExternalUrlPrefix) obj;
			return (
						(this.getResource()).equals(comparedPrefix.getResource())
						&&
						this.getExternalUrlPrefixObj().equals(comparedPrefix.getExternalUrlPrefixObj())
					);
		}
		else
		{
			return false;
		}	
	}
	
    /**
     * A relative input is canonicalized behind a placeholder host and port, which is then cut off
     * by length. This assumes the canonical form keeps that placeholder unchanged at its start.
     * The result always ends with '/'.
     */
    protected String getURLCanonicalForm(final String originalURLStr)
    {
       if ( _logger != null )
       {
    	   _logger.Debug("getting canonical url: {0} ", originalURLStr);
       }
       
       //if we don't begin with a protocol, prepend a placeholder host
       //so the URL can be canonicalized, and strip it off afterwards
       boolean convert = false;
       String fullUrl;
       if (startsWithProtocol(originalURLStr))
       {
    	   fullUrl = originalURLStr;
       }
       else
       {
    	   convert = true;
    	   fullUrl = "http://abc.xyz.com:80/" + originalURLStr;
       }
       
       IOKHttpService service = _app.getHttpService();
       IOKUrl okUrl = service.CreateUrl(fullUrl);

       //Add a slash on the end of the url so we can match
       //both forms with and without the trailing slash
       String canonicalURLStr = null;
       
       if (convert)
       {
    	   canonicalURLStr = okUrl.GetCanonicalForm().substring
    	   		(
    	   				"http://abc.xyz.com:80/".length()
    	   		);
    	   
       }
       else
       {
    	   canonicalURLStr = okUrl.GetCanonicalForm();
       }
       
       if (!XPStringUtility.EndsWith(canonicalURLStr, "/"))
       {
           canonicalURLStr = canonicalURLStr + "/";
       }
       if ( _logger != null )
       {
    	   _logger.Debug("canonicalized url: {0} ", canonicalURLStr);
       }
       if ( canonicalURLStr == null )
       {
           throw new RunnerException(RunnerErrorCode.INVALID_URL, "getURLCanonicalForm cannot return null. There was a processing error when getting the canonical form of: " + originalURLStr);
       }
       else if ( canonicalURLStr.length() <= 0 )
       {
           throw new RunnerException(RunnerErrorCode.INVALID_URL, "getURLCanonicalForm cannot return an empty string. There was a processing error when getting the canonical form of: " + originalURLStr);
       }
       return canonicalURLStr;
    }
    
    protected boolean startsWithProtocol (String url)
    {
    	if (!url.startsWith("http://")
    		&&
    		(!url.startsWith("https://")) )
    	{
    		return false;
    	}
    	else
    	{
    		return true;
    	}
    }

}
