package com.lansadex.runner.pagelets;

import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.resource.IRunnerResource;

import java.util.List;
import java.util.Map;

/**
 *
 * Pagelet API
 * 
 * API for working with syndicated pagelets within the Runner module.
 */

public interface IPersistentPagelet extends IPersistentObject{
		
	/**
	 * Gets the <code>IRunnerResource</code> this pagelet is hosted by.
	 * 
	 * @return the <code>IRunnerResource</code> that hosts this pagelet
	 */
	public IRunnerResource getResource();
	
	/**
	 * Sets the <code>IRunnerResource</code> that hosts this pagelet.
	 * 
	 * @param _parent the resource that hosts this pagelet
	 */
	public void setResource(IRunnerResource _parent);
	
	/**
     * @return Returns value that represents AddInlineRefreshToAllUrls.
     */
    public boolean getAddInlineRefreshToAllUrls();

    /**
	 * Sets the AddInlineRefreshToAllUrls flag of this pagelet.
	 *
     * @param _addInRefreshToAll
     */
    public void setAddInlineRefreshToAllUrls(boolean _addInRefreshToAll);

	/**
     * Gets the Refresh Interval for this pagelet.
     * 
     * @return refresh interval of the pagelet 
     */
    public Integer getRefreshInterval();

    /**
     * Sets the Refresh Interval for this pagelet.
     * 
     * @param _intRefreshInterval The refresh interval in seconds 
     */
    public void setRefreshInterval(Integer _intRefreshInterval);

    /**
	 * Gets the name of the this pagelet.
	 * 
	 * @return the name of the pagelet
	 */
	public String getName();
	
	/**
	 * Sets the name of this pagelet.
	 * 
	 * @param _strName the name to set for the pagelet
	 */
	public void setName(String _strName);
	
	/**
	 * Gets the description for this pagelet.
	 * 
	 * @return the pagelet description 
	 */
	public String getDescription();
	
	/**
	 * Sets the description for this pagelet.
	 * 
	 * @param _strDescription the description to set for the pagelet 
	 */
	public void setDescription(String _strDescription);
	
	/**
	 * Sets the name of the library this pagelet belongs to inside the document store.
	 * 
     * @param strLibraryName the name of the library inside the document store
	 */
	public void setLibraryName(String strLibraryName);
	
	/**
	 * Gets the name of the library this pagelet belongs to inside the document store. 
	 * 
	 * @return the name of the library inside the document store
	 */
	public String getLibraryName();
	
	/**
	 * Returns sample code for this pagelet.
	 * 
     * @return the sample code for the pagelet
	 */
	public String getCodeSample();
	
	/**
	 * Sets the sample code for this pagelet.
	 * 
     * @param _strCodeSample the code sample to set for the pagelet
	 */
	public void setCodeSample(String _strCodeSample);
	
	/**
	 * Gets the value of the publishDocs flag.
	 * 
	 * @return the value of the publishDocs flag
	 */
	public boolean getPublishDocs();
	
	/**
	 * Sets the publishDocs flag.
	 * 
	 * @param _bPublishDocs the value to set for publishDocs.
	 */
	public void setPublishDocs(boolean _bPublishDocs);
	
	/**
	 * Sets the URL for this pagelet.
	 * 
	 * @param _strURL url of the pagelet
	 */
	public void setPageletURL(String _strURL);
	
	/**
	 * Gets the URL for this pagelet.
	 * 
	 * @return url of the pagelet
	 */
	public String getPageletURL();
	
	/**
	 * Sets the secure URL for this pagelet.
	 * 
	 * @param _strSecureURL the secure URL to set for this pagelet
	 */
	public void setPageletSecureURL(String _strSecureURL);
	
	/**
	 * Gets the secure URL for this pagelet.
	 * 
	 * @return secure URL for this pagelet
	 */
	public String getPageletSecureURL();
	
	/**
	 * Creates a parameter for this pagelet.
	 * 
	 * @param _strName the parameter name
	 * @param _strDescription the parameter description
	 * @param _strType the paramter type
	 * @param _bIsMandatory this parameter is mandatory ?
	 * @return an instance of <code>IPageletParameter</code> representing this parameter
	 */
	public IPageletParameter createParameter(String _strName, String _strDescription, String _strType, boolean _bIsMandatory);
	
	/**
	 * Gets the list of parameters corresponding to this pagelet.
	 * 
	 * @return parameters corresponding to this pagelet
	 */
	public List<IPageletParameter> getParameters();
	
	/**
	 * Sets the parameters of this pagelet. 
	 * 
	 * @param _parameters the parameters of the pagelet
	 */
	public void setParameters(List<IPageletParameter> _parameters);
	
	/**
	 * Adds a parameter to this pagelet.
	 * 
	 * @param _parameter the parameter to be added
	 */
	public void addParameter(IPageletParameter _parameter);
	
	/**
	 * Removes a parameter from this pagelet.
	 * 
	 * @param _parameter the parameter to be removed
	 */
	public void removeParameter(IPageletParameter _parameter);
	
	/**
	 * Removes all the parameters for this pagelet.
	 */
	public void removeAllParameters();
	
	
	/**
	 * Gets the URL of the pagelet payload's Xml schema.
	 * 
	 * @return the pagelet payload's xml schema
	 */
	public String getPayloadSchemaURL();
	
	/**
     * @param _strPayloadSchemaURL Sets the schema of the pagelet data stored in the DB.
     */
    public void setPayloadSchemaURL(String _strPayloadSchemaURL);
	
	/**
	 * Sets how the parameters are transported to this pagelet.
	 */
	public void setParametersTransport(PageletParametersTransportType _transport);
	
	/**
	 * Gets how the parameters are transported to this pagelet.
	 */
	public PageletParametersTransportType getParametersTransport();
	
	/**
	 * Gets the metadata for this pagelet.
	 * 
	 * @return the pagelet metadata
	 */
	public Map<String, String> getMetadata();
	
	/**
	 * Sets the metadata for this pagelet.
	 * 
	 * @param _metadata the metadata to set for this pagelet
	 */
	public void setMetadata(Map<String, String> _metadata);	
	
	/**
	 * Gets the pagelet consuming resources. These are resources that can access this pagelet.
	 * 
	 * @return the consuming resources for this pagelet
	 */
	public List<IRunnerResource> getConsumingResources();
	
	/**
	 * Sets the pagelet consuming resources.
	 * 
	 * @param _consumingResources the consuming resources to set for this pagelet
	 */
	public void setConsumingResources(List<IRunnerResource> _consumingResources);
	
	/**
	 * Adds a consuming resource to this pagelet.
	 * 
	 * @param _resource the resource to be added
	 */
	public void addConsumingResource(IRunnerResource _resource);

	/**
	 * Removes a consuming resource from this pagelet.
	 * 
	 * @param _resource the resource to be removed
	 */
	public void removeConsumingResource(IRunnerResource _resource);
	
	/**
	 * Sets allow all consumer flag
	 * 
	 * @param _bAllowAllConsumers the value of allow all consumers flag
	 */
	public void setAllowAllConsumers(boolean _bAllowAllConsumers);
	
	/**
	 * Gets the value of allow all consumers flag
	 * @return the value of allow all consumers flag
	 */
	public boolean getAllowAllConsumers();
	
	/**
	 * Enum describing all supported clipping strategies.
	 */
	public static enum CLIPPING_STRATEGY {
		/**
		 * The ordinals follow declaration order: NONE is 0, TAG_ATTRIBUTES is 1 and STANPATH is 2.
		 * Inserting or reordering constants changes ordinal() for the later ones. Renaming a
		 * constant changes its name() and what valueOf accepts. Anything that stores or compares
		 * these values by position or by name has to change along with them.
		 */
		NONE, TAG_ATTRIBUTES, STANPATH
	};

	/**
	 * Self documented getter.
	 */
	public CLIPPING_STRATEGY getClippingMode();
	
	/**
	 * Self documented setter.
	 */
	public void setClippingMode(CLIPPING_STRATEGY mode);
	
	/**
	 * Self documented setter.
	 */
	public void setClippingStanPath(String clippingStanPath);
	
	/**
	 * Self documented getter.
	 */
	public String getClippingStanPath();
	
	/**
	 * Self documented getter.
	 */
	public Map<String, String> getClippingTagAttributes();
	
	/**
	 * Self documented setter.
	 */
	public void setClippingTagAttributes(Map<String,String> clippingTagAttributes);
	
	/**
	 * True, if the head of the pagelet should be included in clipping.
	 */
	boolean isClippingIncludeHead();

	/**
	 * @param clippingIncludeHead - clipping will include head of the pagelet
	 */
	void setClippingIncludeHead(boolean clippingIncludeHead);
}
