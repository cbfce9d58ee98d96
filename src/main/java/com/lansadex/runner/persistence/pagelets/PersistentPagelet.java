package com.lansadex.runner.persistence.pagelets;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.pagelets.IPageletParameter;
import com.lansadex.runner.pagelets.IPersistentPagelet;
import com.lansadex.runner.pagelets.PageletParametersTransportType;
import com.lansadex.runner.persistence.migration.autorepair.PersistentPageletAutoRepairer;
import com.lansadex.runner.persistence.migration.objects.MigrationProxyObject;
import com.lansadex.runner.persistence.migration.proxyobjects.PersistentPageletProxy;
import com.lansadex.runner.persistence.migration.validation.MigrationImportAutoRepairer;
import com.lansadex.runner.persistence.migration.validation.MigrationImportValidator;
import com.lansadex.runner.persistence.migration.validation.PersistentPageletValidator;
import com.lansadex.runner.persistence.resource.PersistentObject;
import com.lansadex.runner.persistence.resource.PersistentResource;
import com.lansadex.runner.persistence.validator.IsInRange;
import com.lansadex.runner.persistence.validator.IsNotEmptyString;
import com.lansadex.runner.persistence.validator.IsNotNull;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

//migration proxy, import validator and import auto repairer for this object
@MigrationProxyObject(value = PersistentPageletProxy.class)
@MigrationImportValidator(value = PersistentPageletValidator.class)
@MigrationImportAutoRepairer(value = PersistentPageletAutoRepairer.class)

/**
 * Persistent entity that defines a pagelet.
 * A pagelet contains the following:
 *   - its library name, code sample and documentation publishing flag
 *   - the resource that owns it
 *   - inline refresh settings, refresh interval and pagelet urls
 *   - one or several parameters (inputs to the pagelet)
 *   - an optional schema url for the payload
 *   - metadata
 *   - one or more consuming resources
 *   - clipping settings
 */
public class PersistentPagelet extends PersistentObject implements IPersistentPagelet {
	
	protected String m_strLibraryName;
	protected String m_strCodeSample;
	/**
	 * Documentation is published unless it is turned off explicitly.
	 */
	protected boolean m_bPublishDocs = true;
	
	//the resource that owns this pagelet
	protected PersistentResource m_parentResource;
	protected boolean m_addInlineRefreshToAllUrls;
	protected Integer m_refreshInterval;
	protected String m_strPageletURL;
	protected String m_strPageletSecureURL;
	
	//the pagelet parameters
	protected List<IPageletParameter> m_Parameters;
	protected String m_strSchemaURL;

	protected PageletParametersTransportType parametersTransport = PageletParametersTransportType.DEFAULT_TRANSPORT_TYPE;
	//metadata
	protected Map<String, String> m_metadata;
	//consumers
	protected List<IRunnerResource> m_ConsumerResources;
	
	/**
	 * A new pagelet does not allow all consumers unless this is set.
	 */
	protected boolean m_bAllowAll = false;
	
	public static final String RUNNER_TAG_LIB_NAME = "ensemble";
	public static final String RUNNER_PAGELET_TAG_NAME = "inject";
	/**
	 * Resolves to "pt:ensemble.inject", the tag name used when save builds the sample.
	 */
	public static final String RUNNER_PAGELET_FRAGMENT = "pt:" + RUNNER_TAG_LIB_NAME + ".inject";
	/**
	 * Resolves to "ensemble.inject".
	 */
	public static final String RUNNER_PAGELET_FRAGMENT_NO_PREFIX = RUNNER_TAG_LIB_NAME + ".inject";
	
	// fields for clipping capabilities
	private CLIPPING_STRATEGY clippingMode;
	private String clippingStanPath;
	private boolean clippingIncludeHead;
	// the tag attributes are kept as a list of name / value objects
	private List<HtmlTagAttribute> clippingTagAttributes;
	
	//the constructor initializes the lists, maps and clipping defaults
	public PersistentPagelet () {
		super();
		// The collections start empty rather than null, so init, save and the add methods can
		// iterate without null checks.
		m_Parameters = new LinkedList<IPageletParameter>();
		//initialize the pagelet metadata map
		m_metadata = new Hashtable<String, String>();
		m_ConsumerResources = new LinkedList<IRunnerResource>();
		// Starting at 0 keeps the not-null check on getRefreshInterval satisfied for a new
		// pagelet.
		m_refreshInterval=0;
		clippingMode = IPersistentPagelet.CLIPPING_STRATEGY.NONE;
		// The stan path starts empty rather than null.
		clippingStanPath = "";
		clippingTagAttributes = new LinkedList<HtmlTagAttribute>();
	}
	
	//the init call initializes the parent resource, the parameters and the consumer resources
	@Override
	public void init(IRunnerApplication app) {
		// The guard means parent, parameters and consumers are initialized once per pagelet, so
		// repeated init calls do nothing. super.init runs first, and the children below receive
		// _app rather than the app argument.
		if(!HasBeenInitialized()) {
			super.init(app);
			if(m_parentResource != null) m_parentResource.init(app);
			//init all the parameters 
			for(IPageletParameter param : m_Parameters) {
				param.init(_app);
			}
			//initialize all the associated consumer resources
			for(IRunnerResource resource : m_ConsumerResources) {
				resource.init(_app);
			}
		}
	}
	
	/**
	 * Pagelet name - required, maximum 250 characters.
	 */
	@Override
	@IsNotNull(property = IntegrityValidationObjectProperty.NAME)
	@IsNotEmptyString(property = IntegrityValidationObjectProperty.NAME)
	@IsInRange(property = IntegrityValidationObjectProperty.NAME, min = 1L, max = 250L)
	public String getName() {
		return super.getName();
	}
	
	/**
	 * Pagelet description - optional, maximum 250 characters
	 */
	@Override
	@IsInRange(property = IntegrityValidationObjectProperty.DESCRIPTION, error = IntegrityValidationObjectPropertyViolation.MAX_LENGTH_FIELD, max = 250L)	
	public String getDescription() {
		return super.getDescription();
	}
	
	/**
	 * Getter for the library name.
	 * */
	@IsNotNull(property = IntegrityValidationObjectProperty.LIBRARY_NAME)
	@IsNotEmptyString(property = IntegrityValidationObjectProperty.LIBRARY_NAME)
	@IsInRange(property = IntegrityValidationObjectProperty.LIBRARY_NAME, error = IntegrityValidationObjectPropertyViolation.MAX_LENGTH_FIELD, max = 200L)
	public String getLibraryName() { return m_strLibraryName; }
	
	/**
	 * Library name setter.
	 * */
	public void setLibraryName(String libraryName) { m_strLibraryName = libraryName; }
	
	
	/**
	 * Sample code setter
	 */
	public void setCodeSample(String _strCodeSample) { m_strCodeSample = _strCodeSample; }
	
	/**
	 * Getter for the sample code for this pagelet
	 *
	 */
	@IsInRange(property = IntegrityValidationObjectProperty.SAMPLE_CODE, error = IntegrityValidationObjectPropertyViolation.MAX_LENGTH_FIELD, max = 1750L)	
	public String getCodeSample() { return m_strCodeSample; }
	
	/**
	 * Sets whether the documentation of this pagelet is published.
	 * @param _bPublishDocs true to publish the documentation
	 */
	public void setPublishDocs(boolean _bPublishDocs) {
		m_bPublishDocs = _bPublishDocs;		
	}
	
	/**
	 * Returns whether the documentation of this pagelet is published.
	 * @return true if the documentation is published
	 */
	public boolean getPublishDocs() {
		return m_bPublishDocs;
	}
	
	//sets the resource that defines this pagelet
	private void setInternalResource(IRunnerResource _parent) { m_parentResource = (PersistentResource)_parent; }
	//returns the resource that owns this pagelet
	@IsNotNull(property = IntegrityValidationObjectProperty.INTERNAL_RESOURCE)
	private IRunnerResource getInternalResource() { return m_parentResource; }
	/**
	 * Sets the resource the pagelet belongs to.
	 * @param _parent the resource that this pagelet is attached to.
	 */	
	public void setResource(IRunnerResource _parent) {
		//first unattach itself from the old parent
		if(m_parentResource!=null) {
			// The old parent is detached while m_parentResource still refers to it. Moving this
			// after the assignment would detach from the new parent instead.
			m_parentResource.removePagelet(this);
		}
	
		// A parent that is not a PersistentResource throws ClassCastException. Passing null
		// detaches the pagelet and leaves it without a parent.
		m_parentResource = (PersistentResource)_parent;
		//now add itself to the parent
		if(_parent!=null && !_parent.getPagelets().contains(this)) {
			_parent.addPagelet(this);
		}
	}
	
	/**
	 * Returns the resource that this pagelet is attached to
	 * @return the resource that this pagelet is attached to
	 */
	public IRunnerResource getResource() { return m_parentResource; }
	
	/**
	 * Returns true if the runner will add inline refresh attributes to all urls located on this pagelet.
	 * Returns false otherwise.
	 * @return True if the runner will add inline refresh attributes to all urls located on this pagelet.
	 */
	public boolean getAddInlineRefreshToAllUrls() { return m_addInlineRefreshToAllUrls; }
	
	/**
	 * Set to true in order for the runner to add inline refresh attributes to all urls located on this pagelet.
	 * @param _val Setting this to true will set the runner to add inline refresh attributes to all urls.
	 */
	public void setAddInlineRefreshToAllUrls(boolean _val) { m_addInlineRefreshToAllUrls = _val; }
	
	/**
	 * Returns the refresh interval for this pagelet.
	 * @return The refresh interval for this pagelet.
	 */
	@IsNotNull(property = IntegrityValidationObjectProperty.PAGELET_REFRESH_INTERVAL)
	public Integer getRefreshInterval() { return m_refreshInterval;  }
	/**
	 * Sets the refresh interval for this pagelet.
	 * @param _val The refresh interval as an integer.
	 */
	public void setRefreshInterval(Integer _val) { m_refreshInterval = _val;  }
	
	/**
	 * Explicitly sets the pagelet URL, with whitespace stripped.
	 * @param _strURL
	 */
	public void setPageletURL(String _strURL) { m_strPageletURL = stripWhitespace(_strURL); }

	/**
	 * The 500-character limit applies to the value as stored by setPageletURL, after whitespace is
	 * stripped.
	 */
	@IsInRange(property = IntegrityValidationObjectProperty.PAGELET_URL, error = IntegrityValidationObjectPropertyViolation.MAX_LENGTH_FIELD, max = 500L)
	public String getPageletURL() { return m_strPageletURL; }
	
	/**
	 * Sets the secure pagelet URL, with whitespace stripped.
	 * @param _strSecureURL
	 */
	public void setPageletSecureURL(String _strSecureURL) { m_strPageletSecureURL = stripWhitespace(_strSecureURL); }

	@IsInRange(property = IntegrityValidationObjectProperty.PAGELET_SECURE_URL, error = IntegrityValidationObjectPropertyViolation.MAX_LENGTH_FIELD, max = 500L)
	public String getPageletSecureURL() { return m_strPageletSecureURL; }
	
	/**
	 * Creates a new, initialized pagelet parameter. It is not added to the pagelet.
	 * @return An implementation of IPageletParameter to be filled.
	 */
	public IPageletParameter createParameter(String _strName, String _strDescription, String _strType, boolean _bIsMandatory) {
		PersistentPageletParameter parameter = new PersistentPageletParameter();
		// The parameter is initialized with this pagelet's _app but is not added to m_Parameters.
		// Callers add it with addParameter.
		parameter.init(_app);
		parameter.setName(_strName);
		parameter.setDescription(_strDescription);
		parameter.setType(_strType);
		parameter.setIsMandatory(_bIsMandatory);
		return parameter;
	}
	
	/**
	 * Retrieves the pagelet parameters.
	 * @return A list containing the Pagelet Parameters for this pagelet.
	 */
	public List<IPageletParameter> getParameters() {
		// Returns the live list, so adding or removing through it changes this pagelet.
		return m_Parameters;
	}
	
	/**
	 * Sets the pagelet parameters
	 * @param parameters
	 */
	public void setParameters(List<IPageletParameter> parameters) {
		// The given list is stored as-is. init and save iterate it, so it must not be null.
		m_Parameters = parameters;
	}
	
	/**
	 * Adds a pagelet parameter to the list
	 * @param _parameter The parameter to be added
	 */
	public void addParameter(IPageletParameter _parameter) {
		// Duplicates are not rejected. removeParameter removes only the first element equal to the
		// argument, and for PersistentPageletParameter equality is by name.
		m_Parameters.add(_parameter);
	}
	
	/**
	 * Removes a pagelet parameter from the list.
	 * @param _parameter The parameter to be removed from the parameters list.
	 */
	public void removeParameter(IPageletParameter _parameter) {
		m_Parameters.remove(_parameter);		
	}
	
	/**
	 * Removes all pagelet parameters from the list.
	 *
	 */
	public void removeAllParameters() {
		m_Parameters.clear();
	}
	
	/**
	 * Sets the schema url for this pagelet.
	 * @param _strSchemaURL
	 */
	public void setPayloadSchemaURL(String _strSchemaURL) { m_strSchemaURL = _strSchemaURL; }
	
	/**
	 * 
	 * @return the schema url associated to this pagelet.
	 */
	@IsInRange(property = IntegrityValidationObjectProperty.PAYLOAD_SCHEMA_URL, error = IntegrityValidationObjectPropertyViolation.MAX_LENGTH_FIELD, max = 500L)
	public String getPayloadSchemaURL() { return m_strSchemaURL; }
	
	/**
	 * Returns the transport mechanism for the pagelet parameters
	 * @return the transport mechanism for the pagelet parameters
	 */
	public PageletParametersTransportType getParametersTransport() { return parametersTransport; }
	
	/**
	 * Sets the transport for this pagelet's parameters.
	 * @param _transport
	 */
	public void setParametersTransport(PageletParametersTransportType _transport) { parametersTransport = _transport; }
	
	//private accessors for the transport as its numeric type id
	private void setTransportType(int _transportType) { parametersTransport = PageletParametersTransportType.GetType(_transportType); }
	
	private int getTransportType() { return parametersTransport.GetTypeID(); }
	
	// Setters and getters for clipping capabilities
	public void setClippingMode(IPersistentPagelet.CLIPPING_STRATEGY mode)
	{
		this.clippingMode = mode;
	}

	public IPersistentPagelet.CLIPPING_STRATEGY getClippingMode()
	{
		return this.clippingMode;
	}

	/**
	 * Private setter for the clipping mode as a String.
	 * The setter will accept a valid enum value string.
	 *
	 * @param mode - A valid clipping strategy enum string.
	 */
	private void setClippingModeStr( String mode )
	{  
		// The name must match a CLIPPING_STRATEGY constant exactly, including case. Otherwise
		// valueOf throws IllegalArgumentException, and a null name throws NullPointerException.
		this.clippingMode = CLIPPING_STRATEGY.valueOf( mode );
	}

	/**
	 * Private getter for the clipping mode as a String.
	 *
	 * @return The name of the enum as a String type.
	 */
	private String getClippingModeStr()
	{
		return this.clippingMode.name();
	}

	
	/**
	 * @param clippingStanPath the clippingStanPath to set
	 */
	public void setClippingStanPath(String clippingStanPath) {
		this.clippingStanPath = clippingStanPath;
	}


	/**
	 * @return the clippingStanPath
	 */
	public String getClippingStanPath() {
		return clippingStanPath;
	}


	/**
	 * @param clippingTagAttributes the clippingTagAttributes to set
	 */
	public void setClippingTagAttributes(Map<String, String> clippingTagAttributes) {
		// The existing list is refilled in place. The list order follows the map's key iteration
		// order.
		this.clippingTagAttributes.clear();
		for (String attributeName : clippingTagAttributes.keySet()) {
			HtmlTagAttribute attribute = new HtmlTagAttribute();
			attribute.setName(attributeName);
			attribute.setValue(clippingTagAttributes.get(attributeName));
			this.clippingTagAttributes.add(attribute);
		}
	}

	/**
	 * @return the clippingTagAttributes
	 */
	public Map<String, String> getClippingTagAttributes() {
		// A new HashMap is built on each call, so edits to the returned map do not change the
		// stored attributes. If two stored attributes share a name, the later one wins.
		Map<String, String> attributes = new HashMap<String, String>();
		for ( HtmlTagAttribute attribute : this.clippingTagAttributes )
		{
			attributes.put(attribute.getName(), attribute.getValue());
		}
		return attributes;
	}
	
	private void setClippingTagAttributeObjs( List<HtmlTagAttribute> clippingTagAttributes )
	{
		// Unlike setClippingTagAttributes, this keeps the caller's list itself as the stored list.
		this.clippingTagAttributes = clippingTagAttributes;
	}
	
	/**
	 * @return the clippingTagAttributes
	 */
	public List<HtmlTagAttribute> getClippingTagAttributeObjs() {
		// Returns the live list, so changes made through it change this pagelet.
		return this.clippingTagAttributes;
	}	

	/**
	 * @param clippingIncludeHead the clippingIncludeHead to set
	 */
	public void setClippingIncludeHead(boolean clippingIncludeHead) {
		this.clippingIncludeHead = clippingIncludeHead;
	}

	
	/**
	 * @return the clippingIncludeHead
	 */
	public boolean isClippingIncludeHead() {
		return clippingIncludeHead;
	}

	/**
	 * Sets the metadata collection for the pagelet.
	 * @param _metadata A metadata key-value map.
	 */
	public void setMetadata(Map<String,String> _metadata) { m_metadata = _metadata; }
	
	/**
	 * Retrieves the metadata for the pagelet.
	 * @return A map containing the pagelet metadata.
	 */
	public Map<String,String> getMetadata() { return m_metadata; }
	
	/**
	 * Getter for the list attached directly to this pagelet
	 * @return The list of all resources that are consumers for this pagelet
	 */
	private List<IRunnerResource> getInternalConsumingResources() {
		// Returns the same list object as getConsumingResources.
		return m_ConsumerResources;
	}
	
	/**
	 * Setter for the list attached directly to this pagelet
	 */
	private void setInternalConsumingResources(List<IRunnerResource> _consumingResources) {
		// Replaces the list reference without updating any resource's available pagelets, unlike
		// setConsumingResources.
		m_ConsumerResources = _consumingResources;		
	}
	
	/**
	 * Gets the attached consuming resources.
	 * @return the complete list of consumers for this pagelet
	 */
	public List<IRunnerResource> getConsumingResources() {
		return m_ConsumerResources;		
	}
	
	/**
	 * Sets the consuming resource(s). Each of them gets this pagelet as an available pagelet,
	 * and resources no longer in the list have it removed.
	 * @param _consumingResources list of consuming resources
	 */
	public void setConsumingResources(List<IRunnerResource> _consumingResources) {
		//collect the resources not yet in the list
		List<IRunnerResource> newResources = new LinkedList<IRunnerResource>();
		// Every resource in the new list gets addAvailablePagelet, including ones that were
		// already consumers. Each must be a PersistentResource or the cast throws
		// ClassCastException.
		for(IRunnerResource resource: _consumingResources) {
			if(!m_ConsumerResources.contains(resource)) {
				newResources.add(resource);
			}			
		}
		for(IRunnerResource resource: _consumingResources) {
			//add the pagelet to the resource's available pagelet list
				((PersistentResource)resource).addAvailablePagelet(this);			
		}
		//collect the consumers that are not needed anymore
		List<IRunnerResource> removedResources = new LinkedList<IRunnerResource>();
		// The removed set is the old consumers minus the new ones. It must be computed before
		// m_ConsumerResources is cleared below. The list is then refilled with the new elements,
		// so it stays a separate list from the caller's.
		for(IRunnerResource resource: m_ConsumerResources) {
			//if the new list does not contain this resource, it should be removed
			if(!_consumingResources.contains(resource)) {
				removedResources.add(resource);
			}
		}
		//now remove the elements that are present in the previous list, but not in the new one
		for(IRunnerResource resource: removedResources) {
			//remove the pagelet from the resource's available pagelet list
			((PersistentResource)resource).removeAvailablePagelet(this);			
		}
		
		//copy the new list, as it may be our own list
		List<IRunnerResource> consumers = new LinkedList<IRunnerResource>(_consumingResources);
		//now remove all the elements from our list
		m_ConsumerResources.clear();
		//and add the new list to our list
		m_ConsumerResources.addAll(consumers);
	}
	
	/**
	 * Adds the resource to the end of the list and makes this pagelet available to it.
	 * @param _resource
	 */
	public void addConsumingResource(IRunnerResource _resource) {
		//make this pagelet available to the new resource
		((PersistentResource)_resource).addAvailablePagelet(this);
		//add it to the already existing list
		m_ConsumerResources.add(_resource);		
	}
	
	/**
	 * Removes the resource from the list
	 * @param _resource
	 */
	public void removeConsumingResource(IRunnerResource _resource) {
		// This only drops the resource from this list. The resource keeps this pagelet in its
		// available pagelets, which only setConsumingResources removes.
		m_ConsumerResources.remove(_resource);
	}
	
	
	
	/**
	 * Before the pagelet is deleted, it is detached from its parent resource.
	 */
	@Override
	public void onPreDelete() {
		// The pagelet is detached from its owning resource before the base delete handling runs.
		if(m_parentResource != null) m_parentResource.removePagelet(this);
		super.onPreDelete();
	}	

	/**
	 * Sets whether all resources are allowed as consumers of this pagelet.
	 * @param _bAllowAll
	 */
	public void setAllowAllConsumers(boolean _bAllowAll) {
		m_bAllowAll = _bAllowAll;
	}
	
	/**
	 * 
	 * @return whether all resources are allowed as consumers of this pagelet
	 */
	public boolean getAllowAllConsumers() {
		return m_bAllowAll;
	}
	
	/**
	 * Stores this object.
	 * Builds the code sample for this pagelet first, in case this has not been set.
	 */
	@Override
	public void save() {
		//building the sample code for this pagelet
		if (m_strCodeSample == null || m_strCodeSample.trim().equals("")) {
			// The sample is built only when none is stored or it is blank, so an explicitly set
			// sample is kept across saves. Example: library "lib", name "p", one parameter "x"
			// whose type maps to default "v", and no schema give <pt:ensemble.inject
			// pt:name="lib:p", then a new line with x="v">, then an empty line, then
			// </pt:ensemble.inject>.
			StringBuffer sb = new StringBuffer();
			//start building the code snippet 
			sb.append("<" + PersistentPagelet.RUNNER_PAGELET_FRAGMENT + " pt:name=\"");
			sb.append(getLibraryName());
			sb.append(":");
			sb.append(getName());
			sb.append("\"");
			//now add the contents for the parameters
			for(IPageletParameter param : getParameters()){
				sb.append("\n");
				sb.append(param.getName());
				sb.append("=\"");
				//find an applicable value for the parameter
				Iterator paramIter = _app.getPageletParamDefaultMap().keySet().iterator();
				String paramValue = null;
				while (paramIter.hasNext() && paramValue == null) {
					String currParamType = (String) paramIter.next();
					if (param.getType().toLowerCase().equals(currParamType.toLowerCase())) {
						paramValue = (String)_app.getPageletParamDefaultMap().get(currParamType);
					}
				}
				if (paramValue != null) {
					sb.append(paramValue);
				}
				sb.append("\"");
			}
			sb.append(">\n");
			// The schema URL becomes the body between the opening and closing tags. A null or
			// blank schema leaves that body empty.
			if (getPayloadSchemaURL() != null && !getPayloadSchemaURL().trim().equals("")){
				sb.append(getPayloadSchemaURL());
			} 
			sb.append("\n</"+RUNNER_PAGELET_FRAGMENT+">");
			
			m_strCodeSample = sb.toString();
		}
		// This runs after the sample is filled in, so a generated sample is stored together with
		// the rest of the pagelet.
		super.save();
	}
	
}
