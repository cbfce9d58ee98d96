/*
 * Base for proxies that carry one persistent object through migration XML in both directions. On
 * export, initForExport stores the marshaller and the source object and collects its missing
 * properties; then marshalPropertiesForExport and marshalRelationshipsForExport copy state into
 * the fields JAXB writes. On import, JAXB first fills those fields; then initForImport picks or
 * creates the target object and registers the missing properties, and the two unmarshal methods
 * copy the fields onto that target. The marshaller, resolver and target are transient, so the
 * matching init call must run before any other phase method.
 */
package com.lansadex.runner.persistence.migration.proxyobjects;

import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.PTDataConstants;
import com.lansadex.runner.persistence.IPersistenceService;
import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.persistence.migration.MigrationConstants;
import com.lansadex.runner.persistence.migration.objects.IMigrationObject;
import com.lansadex.runner.persistence.migration.services.IMigrationExportMarshaller;
import com.lansadex.runner.persistence.migration.services.IMigrationIdService;
import com.lansadex.runner.persistence.migration.services.importresolver.IImportGraphService;
import com.lansadex.runner.persistence.migration.validation.IMigrationObjectMissingProperty;
import com.lansadex.runner.persistence.migration.validation.MigrationObjectMissingProperty;
import com.lansadex.runner.persistence.resource.PersistentObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType(XmlAccessType.FIELD)
public abstract class APersistentObjectProxy implements IMigrationObject
{

    /**
     * Not written to XML; it exists only for the current export run and is set by initForExport.
     */
    @XmlTransient
    private IMigrationExportMarshaller marshaller;
    @XmlTransient
    private IImportGraphService resolver;

    /**
     * Holds the source object during export and the target object during import; every subclass
     * phase method reads it through getUnmarshalledObject.
     */
    @XmlTransient
    private IPersistentObject unmarshalledObject;

    /**
     * Key that identifies the object across systems; initForImport looks it up on the local system
     * to find an object to overwrite.
     */
    protected String migrationId;

    @XmlElementWrapper
    @XmlElement(type = MigrationObjectMissingProperty.class)
    protected List<IMigrationObjectMissingProperty> missingProperties;

    public String getMigrationId()
    {
        return migrationId;
    }

    public void setMigrationId(String migrationId)
    {
        this.migrationId = migrationId;
    }

    public abstract IMigrationIdService.CLASS_TYPE getObjectClassType();

    /**
     * Written on export, but unmarshalPropertiesForImport never applies it, so an imported object
     * keeps whatever id the target system gives it.
     */
    protected int id = PTDataConstants.INVALID_OBJECT_ID;
    public String name = "";
    public String desc = "";

    public Date created = null;
    public Date lastModified = null;

    public APersistentObjectProxy()
    {

    }

    public String getName()
    {
        return name;
    }

    /**
     * The marshaller must be non-null. Any missingProperties list already on the proxy is replaced
     * by the one the marshaller reports for this object.
     */
    public void initForExport(IMigrationExportMarshaller marshaller,
            IPersistentObject unmarshalledObject)
    {
        this.marshaller = marshaller;
        this.unmarshalledObject = unmarshalledObject;
        this.missingProperties = marshaller.getMissingProperties(
                unmarshalledObject);
    }

    protected IPersistentObject getUnmarshalledObject()
    {
        return this.unmarshalledObject;
    }

    protected IMigrationExportMarshaller getMigrationExportMarshaller()
    {
        return marshaller;
    }

    public void marshalPropertiesForExport()
    {
        // The cast requires that the stored object be a PersistentObject; otherwise a
        // ClassCastException is thrown.
        PersistentObject obj = (PersistentObject) unmarshalledObject;

        id = obj.getId();

        name = obj.getName();

        desc = obj.getDescription();

        created = obj.getCreated();
        lastModified = obj.getLastModified();
    }

    public void marshalRelationshipsForExport()
    {
    }

    /**
     * Sets the id to -1 on an object that is exported nested inside this proxy, so the source
     * system's id is not written with it. The object passed in is changed in place.
     */
    protected void sanitizeNonTopLevelObjectForExport(IPersistentObject obj)
    {
        ((PersistentObject) obj).setId(-1);
    }

    public IPersistentObject initForImport(IImportGraphService resolver)
    {
        this.resolver = resolver;

        // reuse the existing object in overwrite mode, otherwise create a new one
        IPersistentObject existingObjectOnThisSystem = getApp()
                .getMigrationServicesFactory()
                .getMigrationIdService()
                .getMigrationObject(getMigrationId());
        // Cleared first so that a value left from an earlier call cannot survive when neither
        // branch applies.
        unmarshalledObject = null;

        // The existing object is reused only when one exists and the mode is OVERWRITE; in any
        // other case a fresh object is created, even if the migration id is already known here.
        if (null != existingObjectOnThisSystem && MigrationConstants.OBJECT_COLLISION_MODE.OVERWRITE == getImportGraphService().getMode())
        {
            unmarshalledObject = existingObjectOnThisSystem;
        } else
        {
            unmarshalledObject = createNew();
        }

        // register missing properties with unmarshalling service
        if (null == missingProperties)
        {
            // No missing properties in the XML leaves the field null, so an empty list is used to
            // keep the loop and the registration below working.
            missingProperties = new LinkedList<IMigrationObjectMissingProperty>();
        }
        // Each missing property is bound to the target object so the unmarshaller knows which
        // object to complete later.
        for (IMigrationObjectMissingProperty missingProperty : missingProperties)
        {
            missingProperty.setObject(unmarshalledObject);
        }
        // The resolver must supply an unmarshaller; the registered list is this proxy's own list.
        resolver.getUnmarshaller().registerMissingProperties(missingProperties);

        return unmarshalledObject;
    }

    protected IImportGraphService getImportGraphService()
    {
        return resolver;
    }

    protected abstract IPersistentObject createNew();

    /**
     * Applies name, description and both dates; the id field is deliberately not copied here, as
     * noted on that field.
     */
    public void unmarshalPropertiesForImport()
    {
        PersistentObject po;
        po = (PersistentObject) unmarshalledObject;
        po.setName(name);
        po.setDescription(desc);
        po.setCreated(created);
        po.setLastModified(lastModified);

    }

    public void unmarshalRelationshipsForImport()
    {

    }

    /**
     * Makes a shallow copy: the new list holds the same element objects. A null list throws a
     * NullPointerException at list.size().
     */
    protected List createCopy(List list)
    {
        List copy = new ArrayList(list.size());
        Iterator iter = list.iterator();
        while (iter.hasNext())
        {
            copy.add(iter.next());
        }
        return copy;
    }

    /**
     * Both helpers reach services through the static application singleton, so they work only
     * after that singleton is set up.
     */
    protected IPersistenceService getPersistenceService()
    {
        return ApplicationService.getInstance().getPersistenceService();
    }

    protected IRunnerApplication getApp()
    {
        return ApplicationService.getInstance();
    }
}
