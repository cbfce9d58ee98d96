/*
 * Wraps a persistent pagelet and forwards its persistent-pagelet getters, setters and lifecycle
 * calls to it, adding logic of its own only in the two methods that build absolute pagelet URLs
 * from the parent resource's internal prefixes. getPageletFullURL picks the plain or the secure
 * internal prefix, adds a trailing slash when it is missing, and appends the pagelet's relative
 * URL. getPageletFullSecureURL does the same with the canonical form of the secure prefix. The
 * wrapped object is the state that matters: setters write straight into it, and
 * getPersistentPagelet hands out that same instance.
 */
package com.lansadex.runner.pagelets;

import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.resource.IRunnerResource;

import java.util.List;
import java.util.Map;

/**
 *
 * Runtime representation of a pagelet.
 */

public class Pagelet implements IPagelet
{
    /**
     * Every delegating method calls this object, and only the constructor assigns it, so a null
     * value here surfaces as a NullPointerException on the first forwarded call.
     */
    protected IPersistentPagelet m_pagelet;
    protected int m_nTimeout = -1;
    /**
     * Constructs a pagelet given a persistent representation. 
     *  
     * @param _persistentPagelet
     */
    public Pagelet(IPersistentPagelet _persistentPagelet)
    {
        // No null check is made, so a missing persistent pagelet is not detected until the first
        // forwarded call.
        m_pagelet = _persistentPagelet; 
    }
    
    /**
     * @see com.lansadex.runner.pagelets.IPagelet#getPageletFullURL(boolean)
     * */
    public String getPageletFullURL(boolean _bUseSSL)
    {
        // Both internal prefixes come from the parent resource, so without a resource no absolute
        // URL can be formed and a RunnerException with PAGELET_CANNOT_CREATE_URL is thrown.
        if (null == m_pagelet.getResource())
        {
            throw new RunnerException(RunnerErrorCode.PAGELET_CANNOT_CREATE_URL,"Can't create pagelet URL, pagelet's parent resource is null.");
        }
        // The <code>IPagelet</code> is either over SSL or over regular HTTP channel 
        IOKUrl internalURL = m_pagelet.getResource().getInternalURLPrefix();
        IOKUrl internalSecureURL = m_pagelet.getResource().getInternalURLSecurePrefix();
        // The plain prefix is the default and is replaced below only in the cases the branches
        // allow.
        IOKUrl urlToUse = internalURL;
        
        // Selection: if both prefixes are null, an exception is thrown; if only the plain one is
        // null, the secure one is used even when _bUseSSL is false; if both exist, the secure one
        // is used only when _bUseSSL is true; if only the plain one exists, it is used even when
        // SSL is requested.
        if (null == urlToUse)
        {
            if (null == internalSecureURL)
            {
                throw new RunnerException(RunnerErrorCode.PAGELET_CANNOT_CREATE_URL,"Both internal prefix and internal secure prefix are null on the parent resource.");
            }
            urlToUse = internalSecureURL;
        }
        else
            if (null != internalSecureURL && _bUseSSL) // Only if both are not null secure url can be used instead of the insecure one
        {
            urlToUse = internalSecureURL;
        }
        // The prefix is turned into text with toString, while getPageletFullSecureURL uses
        // GetCanonicalForm instead.
        String strURL = urlToUse.toString();
        if (!strURL.endsWith("/"))
        {
            strURL = strURL+"/";
        }
        return strURL + m_pagelet.getPageletURL();
    }
    
    /**
     * @see com.lansadex.runner.pagelets.IPagelet#getPageletFullSecureURL()
     */
    public String getPageletFullSecureURL()
    {
        // Without a secure prefix on the parent resource the pagelet's secure URL is returned as it is.
        if ((m_pagelet.getResource() != null) && (m_pagelet.getResource().getInternalURLSecurePrefix() != null))
        {
            // getResource is called again for each step, so the resource and prefix are read from
            // the wrapped pagelet every time rather than being cached.
            String strURL = m_pagelet.getResource().getInternalURLSecurePrefix().GetCanonicalForm();
            if (!strURL.endsWith("/"))
            {
                strURL = strURL+"/";
            }
            return strURL + m_pagelet.getPageletSecureURL();
        }
        else
        {
            // Unlike getPageletFullURL, a missing resource or secure prefix does not throw; the
            // caller gets the relative secure URL, which may itself be null.
            return m_pagelet.getPageletSecureURL();
        }
    }
    
    
    /**
     * From here on, members forward straight to m_pagelet with no checks of their own, so any
     * validation or persistence behaviour belongs to the wrapped object.
     */
    public String getName()
    {
        return m_pagelet.getName();
    }

    public void setName(String _strName)
    {
        m_pagelet.setName(_strName);
    }

    public String getDescription()
    {
        return m_pagelet.getDescription();
    }

    public void setDescription(String _strDescription)
    {
        m_pagelet.setDescription(_strDescription);
    }
    
    /**
     * @see IPersistentPagelet#getAddInlineRefreshToAllUrls()
     */
    public boolean getAddInlineRefreshToAllUrls()
    {
    	return m_pagelet.getAddInlineRefreshToAllUrls();
    }

    /**
     * @see IPersistentPagelet#setAddInlineRefreshToAllUrls(boolean)
     */	
    public void setAddInlineRefreshToAllUrls(boolean _val)
    {
    	m_pagelet.setAddInlineRefreshToAllUrls(_val);	
    }

    
    /**
     * @see IPersistentPagelet#getRefreshInterval()
     */	
    public Integer getRefreshInterval(){
    	return m_pagelet.getRefreshInterval();
    }
    
    /**
     * @see IPersistentPagelet#setRefreshInterval(java.lang.Integer)
     */
    public void setRefreshInterval(Integer _val)
    {
        m_pagelet.setRefreshInterval(_val);
    }

    public String getLibraryName()
    {
        return m_pagelet.getLibraryName();
    }
    
    public void setLibraryName(String strLibraryName)
    {
        m_pagelet.setLibraryName(strLibraryName);
    }
    
    public void setCodeSample(String _strCodeSample)
    {
        m_pagelet.setCodeSample(_strCodeSample);
    }
    
    public String getCodeSample()
    {
        return m_pagelet.getCodeSample();
    }
    
    public void setPublishDocs(boolean _bPublishDocs)
    {
    	m_pagelet.setPublishDocs(_bPublishDocs);
    }
    
    public boolean getPublishDocs()
    {
        return m_pagelet.getPublishDocs();
    }
    
    public String getPageletURL()
    {
        return m_pagelet.getPageletURL();
    }

    public void setPageletURL(String _strURL)
    {
        m_pagelet.setPageletURL(_strURL);
    }

    public String getPageletSecureURL()
    {
        return m_pagelet.getPageletSecureURL();
    }

    public void setPageletSecureURL(String _strSecureURL)
    {
        m_pagelet.setPageletSecureURL(_strSecureURL);
    }

    public IPageletParameter createParameter(String _strName,String _strDescription,String _strType,boolean _bIsMandatory)
    {
        return m_pagelet.createParameter(_strName, _strDescription, _strType, _bIsMandatory);
    }

    /**
     * The list comes straight from the wrapped pagelet and is not copied here.
     */
    public List<IPageletParameter> getParameters()
    {
        return m_pagelet.getParameters();
    }

    public void setParameters(List<IPageletParameter> _parameters)
    {
        m_pagelet.setParameters(_parameters);
    }

    public void addParameter(IPageletParameter _parameter)
    {
        m_pagelet.addParameter(_parameter);
    }

    public void removeParameter(IPageletParameter _parameter)
    {
        m_pagelet.removeParameter(_parameter);
    }

    public void removeAllParameters()
    {
        m_pagelet.removeAllParameters();
    }
    
    /**
     * @see IPersistentPagelet#setPayloadSchemaURL(String)
     * {@inheritDoc}
     */
    public void setPayloadSchemaURL(String _strSchemaURL)
    {
        m_pagelet.setPayloadSchemaURL(_strSchemaURL);
    }
    
    /**
     * @see IPersistentPagelet#getPayloadSchemaURL()
     * {@inheritDoc}
     */
    public String getPayloadSchemaURL()
    {
        return m_pagelet.getPayloadSchemaURL();
    }
    /**
     * The map is passed through as given; this class makes no copy in either direction.
     */
    public void setMetadata(Map<String, String> _metadata)
    {
        m_pagelet.setMetadata(_metadata);
    }
    
    public Map<String, String> getMetadata()
    {
        return m_pagelet.getMetadata();
    }
    
    public List<IRunnerResource> getConsumingResources()
    {
        return m_pagelet.getConsumingResources();
    }

    public void setConsumingResources(List<IRunnerResource> _consumingResources)
    {
        m_pagelet.setConsumingResources(_consumingResources);
    }

    public void addConsumingResource(IRunnerResource _resource)
    {
        m_pagelet.addConsumingResource(_resource);
    }

    public void removeConsumingResource(IRunnerResource _resource)
    {
        m_pagelet.removeConsumingResource(_resource);
    }
    
    /**
     * 
     * @see IPersistentPagelet#setAllowAllConsumers(boolean)
     */
    public void setAllowAllConsumers(boolean _bAllowAll)
    {
        m_pagelet.setAllowAllConsumers(_bAllowAll);
    }
    
    /**
     * 
     * @see IPersistentPagelet#getAllowAllConsumers()
     */
    public boolean getAllowAllConsumers()
    {
        return m_pagelet.getAllowAllConsumers();
    }
    
    public IRunnerResource getResource()
    {
        return m_pagelet.getResource();
    }

    public void setResource(IRunnerResource _parent)
    {
        m_pagelet.setResource(_parent);
    }
    
    /**
     * Initialization state lives in the wrapped pagelet, which is why HasBeenInitialized below
     * asks it rather than keeping a flag here.
     */
    public void init(IRunnerApplication app)
    {
        m_pagelet.init(app);
    }
    
    public boolean HasBeenInitialized()
    {
        return m_pagelet.HasBeenInitialized();
    }
    
    public int getId()
    {
        return m_pagelet.getId();
    }

    /**
     * Changes made through this wrapper's setters are already held by the wrapped object, so
     * saving it stores them.
     */
    public void save()
    {
        m_pagelet.save();
    }

    public void delete()
    {
        m_pagelet.delete();        
    }

    /**
     * The result comes from the wrapped object and is returned without being rewrapped in a
     * Pagelet.
     */
    public IPersistentObject merge()
    {
        return m_pagelet.merge();
    }
    
    public PageletParametersTransportType getParametersTransport()
    {
      return m_pagelet.getParametersTransport();
    }
    
    public void setParametersTransport(PageletParametersTransportType _transport)
    {
      m_pagelet.setParametersTransport(_transport);
    }
  
    /**
     * This is the same instance passed to the constructor, so changes made through either
     * reference affect one object.
     */
    public IPersistentPagelet getPersistentPagelet()
    {
        return m_pagelet;
    }
    
    /**
     * {@inheritDoc}
     */
    public CLIPPING_STRATEGY getClippingMode() {
    	// Clipping settings are stored only in the wrapped pagelet; this class reads none of them
    	// itself.
    	return m_pagelet.getClippingMode();
    }
    
    /**
     * {@inheritDoc}
     */
    public void setClippingMode(CLIPPING_STRATEGY mode) {
    	m_pagelet.setClippingMode(mode);
    }

    /**
     * {@inheritDoc}
     */
    public void setClippingStanPath(String clippingStanPath) {
    	m_pagelet.setClippingStanPath(clippingStanPath);
    }
    
    /**
     * {@inheritDoc}
     */
    public String getClippingStanPath() {
    	return m_pagelet.getClippingStanPath();
    }

    /**
     * {@inheritDoc}
     */
    public Map<String, String> getClippingTagAttributes() {
    	return m_pagelet.getClippingTagAttributes();
    }
    
    /**
     * {@inheritDoc}
     */
    public void setClippingTagAttributes(Map<String,String> clippingTagAttributes) {
    	m_pagelet.setClippingTagAttributes(clippingTagAttributes);
    }

    /**
     * {@inheritDoc}
     */
	public boolean isClippingIncludeHead() {
		return m_pagelet.isClippingIncludeHead();
	}
	
    /**
     * {@inheritDoc}
     */
	public void setClippingIncludeHead(boolean clippingIncludeHead) {
		m_pagelet.setClippingIncludeHead(clippingIncludeHead);
	}

    
}
