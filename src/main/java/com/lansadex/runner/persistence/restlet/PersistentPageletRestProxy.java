/*
 * Converts a PersistentPagelet to and from a flat object that JAXB writes as a Pagelet element in
 * XML or JSON. marshalPropertiesForExport copies the pagelet's settings and a snapshot of its
 * parent resource into fields. It also derives an external injection path from the library name
 * and the pagelet name. unmarshalPropertiesForImport writes the transferable settings back onto
 * the same pagelet object that export stored in obj, so an export call must come first on the same
 * proxy. Accessors named after the fields expose each value as a serializable property.
 */
package com.lansadex.runner.persistence.restlet;

import com.lansadex.runner.pagelets.IPersistentPagelet;
import com.lansadex.runner.pagelets.PageletParametersTransportType;
import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.persistence.pagelets.PersistentPagelet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Elements are written in propOrder sequence. Each entry is a JavaBeans property name derived from
 * an accessor pair below, such as m_strLibraryName from getM_strLibraryName, so renaming an
 * accessor means updating this list too.
 */
@XmlRootElement(name="Pagelet",namespace = "http://social.bea.com/ensemble")
@XmlType(propOrder = { "m_strLibraryName", "parent_resource_name", "parent_resource_desc",
		  "parent_resource_id", "parent_resource_external_url_list",
		  "m_strCodeSample", "m_bPublishDocs",
		  "m_addInlineRefreshToAllUrls",
		  "m_refreshInterval", "pagelet_internal_url_prefix",
		  "url_suffix", "pagelet_external_url",
		  "m_strPageletSecureURL", "m_strSchemaURL",
		  "parametersTransport", "m_bAllowAll",
		  "m_parentResourceMigrationID", "m_metadata",
		  "m_ConsumerResourceMigrationIDs" })
public class PersistentPageletRestProxy extends APersistentRestObjectProxy {

	// These are local copies of the name and description, filled from the base class during export
	// and returned by the getName and getDesc overrides below.
	protected String  name;
	protected String  desc;
	protected String m_strLibraryName;
	protected String m_strCodeSample;
	// Defaults to true, so a proxy that never went through export carries publish-docs as on.
	protected boolean m_bPublishDocs = true;
	protected boolean m_addInlineRefreshToAllUrls;
	// Boxed so that a null refresh interval from the pagelet survives export and is passed back
	// unchanged on import.
	protected Integer m_refreshInterval;
	// Holds the value of the pagelet's getPageletURL, and import hands it back through
	// setPageletURL.
	protected String url_suffix;
	protected String m_strPageletSecureURL;
	protected String m_strSchemaURL;
	protected PageletParametersTransportType parametersTransport = PageletParametersTransportType.DEFAULT_TRANSPORT_TYPE;
	protected boolean m_bAllowAll = false;
	protected String m_parentResourceMigrationID;
	protected List<String[]> m_metadata;
	protected List<String> m_ConsumerResourceMigrationIDs;
	
	// Snapshot of the parent resource, taken during export; import does not write any of these
	// back.
	private int    parent_resource_id;
    private String parent_resource_desc;
    private List<String> parent_resource_external_url_list;
    private String parent_resource_name;
    
    //pagelet external url related fields
    protected String pagelet_internal_url_prefix;
    // Derived during export from the library and pagelet names, and never applied back on import.
    protected String pagelet_external_url;

	// Pagelet captured by export. Import changes and returns this same instance, so it stays null
	// until export has run on this proxy.
	PersistentPagelet obj = null;

	public static final String RESOURCE_FRAG = "/inject/";// resource fragment	
	public static final String PAGELET_INJECTOR_VERSION="v2";
	public static final String API_NAME_SPACE="/pagelet/";
	// Evaluates to "/inject/v2/pagelet/", the same prefix that export concatenates piece by piece.
	public static final String BASE_FRAG = RESOURCE_FRAG + PAGELET_INJECTOR_VERSION + API_NAME_SPACE;		

	// Runs the base-class export first, because the name and description it sets are read back
	// just below. An argument that is not a PersistentPagelet fails with ClassCastException at the
	// cast.
	public void marshalPropertiesForExport(IPersistentObject unmarshaledObject)
	{
		//do the base class behavior
		super.marshalPropertiesForExport(unmarshaledObject);
		
		
		obj = (PersistentPagelet) unmarshaledObject;
		
		// The super calls are required here: this class's getName and getDesc return the local
		// fields, which are still unset at this point.
		this.name = super.getName();
		this.desc = super.getDesc();
		this.m_strLibraryName = obj.getLibraryName();
		this.m_strCodeSample = obj.getCodeSample();
		this.m_bPublishDocs = obj.getPublishDocs();
		this.m_addInlineRefreshToAllUrls = obj.getAddInlineRefreshToAllUrls();
		this.m_refreshInterval = obj.getRefreshInterval();
		this.url_suffix = obj.getPageletURL();
		this.m_strPageletSecureURL = obj.getPageletSecureURL();
		this.m_strSchemaURL = obj.getPayloadSchemaURL();
		this.parametersTransport = obj.getParametersTransport();
		this.m_bAllowAll = obj.getAllowAllConsumers();   
		
		// getResource is called once for each field, so the pagelet must have a non-null parent
		// resource or export stops with NullPointerException.
		this.setParent_resource_id(obj.getResource().getId());
        this.setParent_resource_desc(obj.getResource().getDescription());
        this.setParent_resource_external_url_list(obj.getResource().getTransformedExternalURLPrefixStrings());
        this.setParent_resource_name(obj.getResource().getName());        
        
        // Depends on name and m_strLibraryName being assigned above. For example, name "news" and
        // library "lib" give "/inject/v2/pagelet/lib/news", the library first, as
        // PageletInjectRequest reads it.
        this.setPagelet_external_url(RESOURCE_FRAG +                                     		
        		                     PAGELET_INJECTOR_VERSION +
        		                     API_NAME_SPACE +
        		                     this.m_strLibraryName +
        		                     "/" + 
        		                     this.name);
        

	}
	
	// Copies the editable settings onto the stored pagelet and returns it. The name, description,
	// parent resource snapshot, migration IDs and external URL are not applied.
	public IPersistentObject unmarshalPropertiesForImport()
	{		
		IPersistentPagelet pagelet = obj;
		pagelet.setLibraryName(m_strLibraryName);
		pagelet.setCodeSample(m_strCodeSample);
		pagelet.setPublishDocs(m_bPublishDocs);
		pagelet.setAddInlineRefreshToAllUrls(m_addInlineRefreshToAllUrls);
		pagelet.setRefreshInterval(m_refreshInterval);
		pagelet.setPageletURL(this.url_suffix);
		pagelet.setPageletSecureURL(m_strPageletSecureURL);
		pagelet.setPayloadSchemaURL(m_strSchemaURL);
		pagelet.setParametersTransport(parametersTransport);
		pagelet.setAllowAllConsumers(m_bAllowAll);
		// Metadata travels as a list of two-element arrays and is turned back into a map here.
		// Export never fills m_metadata, so it must be non-null by the time import runs.
		pagelet.setMetadata(unconvertPageletMetadataMap(m_metadata));
		// Runs after all settings are copied and clears every parameter on the pagelet; none are
		// restored from this proxy.
		pagelet.removeAllParameters();	
		return obj;

	}
	
	// Each array is read as key at index 0 and value at index 1, and extra elements are ignored. A
	// later pair with the same key replaces an earlier one, so [["a","1"],["a","2"]] gives {a=2}.
	// An array shorter than two elements throws ArrayIndexOutOfBoundsException.
	protected Map<String,String> unconvertPageletMetadataMap(List<String[]> map)
	{
		Map<String,String> m = new HashMap<String,String>(map.size());
		for(String[] pair : map)
		{
			m.put(pair[0], pair[1]);
		}
		return m;
	}	

	public void setM_strLibraryName(String m_strLibraryName) {
		this.m_strLibraryName = m_strLibraryName;
	}

	public String getM_strLibraryName() {
		return m_strLibraryName;
	}

	public void setM_strCodeSample(String m_strCodeSample) {
		this.m_strCodeSample = m_strCodeSample;
	}

	public String getM_strCodeSample() {
		return m_strCodeSample;
	}

	public void setM_bPublishDocs(boolean m_bPublishDocs) {
		this.m_bPublishDocs = m_bPublishDocs;
	}

	public boolean isM_bPublishDocs() {
		return m_bPublishDocs;
	}

	public void setM_addInlineRefreshToAllUrls(boolean m_addInlineRefreshToAllUrls) {
		this.m_addInlineRefreshToAllUrls = m_addInlineRefreshToAllUrls;
	}

	public boolean isM_addInlineRefreshToAllUrls() {
		return m_addInlineRefreshToAllUrls;
	}

	public void setM_refreshInterval(Integer m_refreshInterval) {
		this.m_refreshInterval = m_refreshInterval;
	}

	public Integer getM_refreshInterval() {
		return m_refreshInterval;
	}

	public void setUrl_suffix(String m_strPageletURL) {
		this.url_suffix = m_strPageletURL;
	}

	public String getUrl_suffix() {
		return url_suffix;
	}

	public void setM_strPageletSecureURL(String m_strPageletSecureURL) {
		this.m_strPageletSecureURL = m_strPageletSecureURL;
	}

	public String getM_strPageletSecureURL() {
		return m_strPageletSecureURL;
	}

	public void setM_strSchemaURL(String m_strSchemaURL) {
		this.m_strSchemaURL = m_strSchemaURL;
	}

	public String getM_strSchemaURL() {
		return m_strSchemaURL;
	}

	public void setParametersTransport(PageletParametersTransportType parametersTransport) {
		this.parametersTransport = parametersTransport;
	}

	public PageletParametersTransportType getParametersTransport() {
		return parametersTransport;
	}

	public void setM_bAllowAll(boolean m_bAllowAll) {
		this.m_bAllowAll = m_bAllowAll;
	}

	public boolean isM_bAllowAll() {
		return m_bAllowAll;
	}

	public void setM_parentResourceMigrationID(String m_parentResourceMigrationID) {
		this.m_parentResourceMigrationID = m_parentResourceMigrationID;
	}

	public String getM_parentResourceMigrationID() {
		return m_parentResourceMigrationID;
	}

	public void setM_metadata(List<String[]> m_metadata) {
		this.m_metadata = m_metadata;
	}

	public List<String[]> getM_metadata() {
		return m_metadata;
	}

	public void setM_ConsumerResourceMigrationIDs(List<String> m_ConsumerResourceMigrationIDs) {
		this.m_ConsumerResourceMigrationIDs = m_ConsumerResourceMigrationIDs;
	}

	public List<String> getM_ConsumerResourceMigrationIDs() {
		return m_ConsumerResourceMigrationIDs;
	}

	public void setParent_resource_id(int parent_resource_id) {
		this.parent_resource_id = parent_resource_id;
	}

	public int getParent_resource_id() {
		return parent_resource_id;
	}

	public void setParent_resource_external_url_list(
			List<String> parent_resource_external_url_list) {
		this.parent_resource_external_url_list = parent_resource_external_url_list;
	}

	public List<String> getParent_resource_external_url_list() {
		return parent_resource_external_url_list;
	}

	public void setParent_resource_desc(String parent_resource_desc) {
		this.parent_resource_desc = parent_resource_desc;
	}

	public String getParent_resource_desc() {
		return parent_resource_desc;
	}

	public String getParent_resource_name() {
		return parent_resource_name;
	}

	public void setParent_resource_name(String _name) {
		this.parent_resource_name = _name;
	}

	// These override the base accessors, so callers and the serializer see the local name and desc
	// fields.
	public String getName()
	{
		return this.name;
	}
	
	public String getDesc()
	{
		return this.desc;
	}
	
	public void setName(String _name)
	{
		this.name = _name;
	}
	
	public void setDesc(String _desc)
	{
		this.desc = _desc;
	}
	
	public String getPagelet_internal_url_prefix() {
		return pagelet_internal_url_prefix;
	}

	public void setPagelet_internal_url_prefix(String _prefix) {
		this.pagelet_internal_url_prefix = _prefix;
	}

	public String getPagelet_external_url() {
		return pagelet_external_url;
	}

	public void setPagelet_external_url(String _url) {
		this.pagelet_external_url = _url;
	}
}
