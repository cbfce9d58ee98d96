/*
 * Migration proxy for pagelets, written as the element "Pagelet". Export copies the pagelet's
 * scalar settings, its metadata map as key and value pairs, fresh copies of its parameters and its
 * clipping settings; relationships become the migration ids of the parent resource and of each
 * consuming resource. Import applies the same fields back, replacing parameters, metadata and
 * clipping attributes as whole sets. The relationship phase turns ids back into objects through
 * the import unmarshaller, so the referenced resources must be known to it by then.
 */
package com.lansadex.runner.persistence.migration.proxyobjects;

import com.lansadex.runner.pagelets.IPageletParameter;
import com.lansadex.runner.pagelets.IPersistentPagelet;
import com.lansadex.runner.pagelets.PageletParametersTransportType;
import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.persistence.migration.objects.IMigrationObject;
import com.lansadex.runner.persistence.migration.services.IMigrationIdService;
import com.lansadex.runner.persistence.pagelets.HtmlTagAttribute;
import com.lansadex.runner.persistence.pagelets.PersistentPagelet;
import com.lansadex.runner.persistence.pagelets.PersistentPageletParameter;
import com.lansadex.runner.resource.IRunnerResource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="Pagelet")
@XmlAccessorType(XmlAccessType.FIELD)
public class PersistentPageletProxy extends APersistentObjectProxy implements IMigrationObject {

    @Override
    public IMigrationIdService.CLASS_TYPE getObjectClassType() {
        return IMigrationIdService.CLASS_TYPE.PAGELET;
    }

    protected String m_strLibraryName;

    protected String m_strCodeSample;

    /**
     * JAXB builds the proxy with its no-arg constructor, so when this element is absent from the
     * XML the default of true stays in place and is applied on import.
     */
    protected boolean m_bPublishDocs = true;

    protected String m_parentResourceMigrationID;

    protected boolean m_addInlineRefreshToAllUrls;

    protected Integer m_refreshInterval;

    protected String m_strPageletURL;

    protected String m_strPageletSecureURL;

    protected String m_strSchemaURL;

    /**
     * As with the flag above, this default survives into import when the element is absent from
     * the XML.
     */
    protected PageletParametersTransportType parametersTransport = PageletParametersTransportType.DEFAULT_TRANSPORT_TYPE;

    protected boolean m_bAllowAll = false;

    /**
     * The metadata map is stored as a list of two-element arrays, each holding a key and its
     * value; see the two conversion methods at the end of this class.
     */
    protected List<String[]> m_metadata;

    protected List<String> m_ConsumerResourceMigrationIDs;

    /**
     * JAXB needs the concrete parameter class here, since it cannot instantiate the interface when
     * it reads the list back.
     */
    @XmlElement(type=PersistentPageletParameter.class)
    protected List<IPageletParameter> m_Parameters;
    
    /**
     * Holds the clipping strategy's enum constant name; import converts it back with valueOf, so
     * the text must match a constant exactly.
     */
    private String clippingMode;
    private String clippingStanPath;
    private boolean clippingIncludeHead;
    private List<HtmlTagAttribute> clippingTagAttributes;

    public PersistentPageletProxy()
    {
    }

    public void marshalPropertiesForExport()
    {
        super.marshalPropertiesForExport();

        PersistentPagelet obj = (PersistentPagelet) getUnmarshalledObject();

        m_strLibraryName = obj.getLibraryName();
        m_strCodeSample = obj.getCodeSample();
        m_bPublishDocs = obj.getPublishDocs();

        m_addInlineRefreshToAllUrls = obj.getAddInlineRefreshToAllUrls();

        m_refreshInterval = obj.getRefreshInterval();

        m_strPageletURL = obj.getPageletURL();
        m_strPageletSecureURL = obj.getPageletSecureURL();
        m_strSchemaURL = obj.getPayloadSchemaURL();
        parametersTransport = obj.getParametersTransport();

        m_bAllowAll = obj.getAllowAllConsumers();

        m_metadata = this.convertPageletMetadataMap(obj.getMetadata());

        // export copies of the parameters, not the pagelet's own parameter objects
        m_Parameters = new ArrayList<IPageletParameter>();
        // Each copy keeps only name, description, type and the mandatory flag, so the pagelet's
        // own parameter objects are left untouched.
        for (IPageletParameter parameter : obj.getParameters())
        {
            IPageletParameter copy = new PersistentPageletParameter(parameter.getName(), parameter.getDescription(), parameter.getType(), parameter.getIsMandatory());
            // Writes -1 as the copy's id, so parameter ids from the source system are not
            // exported.
            this.sanitizeNonTopLevelObjectForExport(copy);
            m_Parameters.add(copy);
        }
        
        // Requires a non-null clipping mode, since name() is called on it.
        clippingMode = obj.getClippingMode().name();
        clippingStanPath = obj.getClippingStanPath();
        clippingIncludeHead = obj.isClippingIncludeHead();
        // A shallow copy: the list is new, but the attribute objects are shared with the pagelet.
        clippingTagAttributes = createCopy(obj.getClippingTagAttributeObjs());
    }

    public void marshalRelationshipsForExport()
    {
        super.marshalRelationshipsForExport();

        PersistentPagelet obj = (PersistentPagelet)getUnmarshalledObject();
        // The parent resource is exported only as its migration id; the resource itself travels as
        // a separate proxy.
        m_parentResourceMigrationID = this.getMigrationExportMarshaller().getMigrationId(obj.getResource());

        m_ConsumerResourceMigrationIDs = new ArrayList<String>();
        // Consuming resources are likewise reduced to migration ids, in the order the pagelet
        // returns them.
        for(IRunnerResource consumerResource : obj.getConsumingResources())
        {
            m_ConsumerResourceMigrationIDs.add(this.getMigrationExportMarshaller().getMigrationId(consumerResource));
        }
    }

    /**
     * Called by initForImport when no existing pagelet is to be overwritten.
     */
    protected IPersistentObject createNew() {
    	return getPersistenceService().createPagelet();
    }

    public void unmarshalPropertiesForImport()
    {
        super.unmarshalPropertiesForImport();

        IPersistentPagelet pagelet = (IPersistentPagelet) getUnmarshalledObject();

        pagelet.setLibraryName(m_strLibraryName);
        pagelet.setCodeSample(m_strCodeSample);
        pagelet.setPublishDocs(m_bPublishDocs);
        pagelet.setAddInlineRefreshToAllUrls(m_addInlineRefreshToAllUrls);
        pagelet.setRefreshInterval(m_refreshInterval);
        pagelet.setPageletURL(m_strPageletURL);
        pagelet.setPageletSecureURL(m_strPageletSecureURL);
        pagelet.setPayloadSchemaURL(m_strSchemaURL);
        pagelet.setParametersTransport(parametersTransport);
        pagelet.setAllowAllConsumers(m_bAllowAll);

        // An absent metadata element leaves this null; an empty list then clears the pagelet's
        // metadata instead of throwing.
        if (null == m_metadata) {
            m_metadata = new LinkedList<String[]>();
        }
        pagelet.setMetadata(this.unconvertPageletMetadataMap(m_metadata));

        // Parameters are removed first, so the import replaces the pagelet's list rather than
        // appending to it.
        pagelet.removeAllParameters();
        if (null == m_Parameters) {
            m_Parameters = new LinkedList<IPageletParameter>();
        }
        // The parameter objects read from the XML are added themselves, not copies.
        for (IPageletParameter currParameter : m_Parameters) {
            pagelet.addParameter(currParameter);
        }
        
        // Enum.valueOf throws an IllegalArgumentException for a name that matches no constant and
        // a NullPointerException for null.
        pagelet.setClippingMode(IPersistentPagelet.CLIPPING_STRATEGY.valueOf(clippingMode));
        pagelet.setClippingStanPath(clippingStanPath);
        pagelet.setClippingIncludeHead(clippingIncludeHead);
        
        // When two attributes share a name, the later one wins, because each put overwrites the
        // earlier value.
        Map<String,String> clippingTagAttributesMap = new HashMap<String, String>();
        if(null == clippingTagAttributes)
        {
            clippingTagAttributes = new LinkedList<HtmlTagAttribute>();
        }
        for(HtmlTagAttribute attribute : clippingTagAttributes)
        {
            clippingTagAttributesMap.put(attribute.getName(), attribute.getValue());
        }
        pagelet.setClippingTagAttributes(clippingTagAttributesMap);
    }

    public void unmarshalRelationshipsForImport()
    {
        super.unmarshalRelationshipsForImport();

        IPersistentPagelet pagelet = (IPersistentPagelet)this.getUnmarshalledObject();

        // Resolves the parent id through the import unmarshaller; the result is cast, so the
        // object registered under that id must be an IRunnerResource.
        pagelet.setResource((IRunnerResource) this.getImportGraphService().getUnmarshaller().getFromMigrationId(m_parentResourceMigrationID));

        // An absent consumer list means no consumers are added, though any consumers already
        // present on an overwritten pagelet are not removed here.
        if(null == this.m_ConsumerResourceMigrationIDs)
        {
            this.m_ConsumerResourceMigrationIDs = new LinkedList<String>();
        }
        for(String consumerResourceMigrationId : m_ConsumerResourceMigrationIDs)
        {
            pagelet.addConsumingResource((IRunnerResource)this.getImportGraphService().getUnmarshaller().getFromMigrationId(consumerResourceMigrationId));
        }
    }

    /**
     * Converts a map such as {"a":"1","b":"2"} into the list [["a","1"],["b","2"]], in the order
     * the map's key set iterates.
     */
    protected List<String[]> convertPageletMetadataMap(Map<String,String> map) {
        List<String[]> convertedMap = new ArrayList<String[]>(map.size());
        for (String key : map.keySet()) {
            String value = map.get(key);
            convertedMap.add(new String[] {key, value});
        }
        return convertedMap;
    }

    /**
     * Reverses the conversion above: each pair's first entry becomes the key and its second the
     * value. A repeated key keeps the last value, and a pair with fewer than two entries throws an
     * ArrayIndexOutOfBoundsException.
     */
    protected Map<String,String> unconvertPageletMetadataMap(List<String[]> map) {
        Map<String,String> convertedMap = new HashMap<String,String>(map.size());
        for (String[] pair : map) {
            convertedMap.put(pair[0], pair[1]);
        }
        return convertedMap;
    }

}
