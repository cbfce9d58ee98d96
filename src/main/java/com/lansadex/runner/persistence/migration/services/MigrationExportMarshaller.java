/*
 * Turns a set of persistent objects into migration proxy objects for export. marshalObjects drives
 * a fixed pipeline: a graph traverser walks from the given roots and calls onObjectMatch for each
 * object it matches against the MigrationProxyObject annotation, pairing that object with a new
 * instance of the proxy class the annotation names. Every proxy is then initialised, given a
 * migration id, asked to marshal its properties and finally its relationships, and each stage
 * finishes over all pairs before the next starts. Because initForExport hands this marshaller to
 * each proxy, proxies can call back getMigrationId and getMissingProperties, which search the
 * shared state. setUnmarshaledObjects must be called before marshalObjects.
 */
package com.lansadex.runner.persistence.migration.services;

import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.persistence.migration.objects.IMigrationObject;
import com.lansadex.runner.persistence.migration.objects.MigrationProxyObject;
import com.lansadex.runner.persistence.migration.services.reflection.IMigrationObjectGraphTraverser;
import com.lansadex.runner.persistence.migration.services.reflection.IObjectGraphTraverseListener;
import com.lansadex.runner.persistence.migration.validation.IMigrationObjectMissingProperty;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Marshals the ensemble objects into the jaxb objects
 */
public class MigrationExportMarshaller implements IMigrationExportMarshaller, IObjectGraphTraverseListener {

    /**
     * Root objects handed to the traverser. It is null until setUnmarshaledObjects runs, and
     * getMarshaledObjects checks for that.
     */
    List<IPersistentObject> unmarshalledObjects = null;

    /**
     * Missing-property records for all objects. It is never null after setUnmarshaledObjects, and
     * getMissingProperties filters it per object.
     */
    List<IMigrationObjectMissingProperty> missingProperties = null;

    List<IMigrationObject> marshalledObjects = null;

    /**
     * Pairs built during traversal: index 0 holds the persistent object and index 1 holds its
     * proxy. The list is kept after marshalObjects so getMigrationId can search it.
     */
    List<Object[]> proxyableObjects = null;

    public MigrationExportMarshaller() {
    }

    public void init() {
        marshalledObjects = new LinkedList<IMigrationObject>();
    }

    /**
     * Clears any earlier result, so getMarshaledObjects returns null until marshalObjects runs
     * again. A null missingProperties argument becomes an empty list, so getMissingProperties can
     * iterate without a null check.
     */
    public void setUnmarshaledObjects(List<IPersistentObject> unmarshalledObjects, List<IMigrationObjectMissingProperty> missingProperties) {
        this.unmarshalledObjects = unmarshalledObjects;
        marshalledObjects = null;
        if (null == missingProperties) {
            missingProperties = new LinkedList<IMigrationObjectMissingProperty>();
        }
        this.missingProperties = missingProperties;
    }

    /**
     * The ids are assigned in the second stage, before properties and relationships are
     * marshalled. A getMigrationId call made during those later stages therefore finds an id for
     * every object collected in the first stage.
     */
    public void marshalObjects() {
        proxyableObjects = detectAllMigratableObjects(unmarshalledObjects);
        marshalObjectInit(proxyableObjects);
        marshalObjectMigrationIds(proxyableObjects);
        marshalObjectProperties(proxyableObjects);
        marshalObjectRelationships(proxyableObjects);
        setResults(proxyableObjects);
    }

    /**
     * Throws only when no input was set. With input set but before marshalObjects has run, it
     * returns null.
     */
    public List<IMigrationObject> getMarshaledObjects() {
        if (null == unmarshalledObjects) {
            throw new RunnerException(RunnerErrorCode.ILLEGAL_ARGUMENT, "unmarshalled objects need to be set before marshalling can occur");
        }
        return marshalledObjects;
    }

    protected List<Object[]> detectAllMigratableObjects(List<IPersistentObject> objectsToMarshall) {
        IMigrationObjectGraphTraverser traverser = ApplicationService.getInstance().getMigrationServicesFactory().createMigrationObjectGraphTraverser();
        // The field is replaced before traversing because onObjectMatch appends to the field, not
        // to a local list.
        proxyableObjects = new LinkedList<Object[]>();
        traverser.traverseObjectGraph(objectsToMarshall, MigrationProxyObject.class, this);
        return proxyableObjects;
    }

    public void onObjectMatch(IPersistentObject object, Annotation targetAnnotationInstance) {
        MigrationProxyObject migrationProxyAnnotation = (MigrationProxyObject)targetAnnotationInstance;

        try {
            // The annotation's value must name a class that has an accessible no-argument
            // constructor and implements IMigrationObject. An instantiation failure or a failed
            // cast is caught and rethrown as RunnerException.
            Class proxyObjectClass = migrationProxyAnnotation.value();
            IMigrationObject marshalledObject = (IMigrationObject)proxyObjectClass.newInstance();
            Object[] currProxableObject = new Object[2];
            currProxableObject[0] = object;
            currProxableObject[1] = marshalledObject;
            proxyableObjects.add(currProxableObject);
        } catch (Exception e) {
            throw new RunnerException(RunnerErrorCode.UNEXPECTED_EXCEPTION, e);
        }
    }


    public void marshalObjectInit(List<Object[]> proxyableObjects) {
        for (Object[] currPair : proxyableObjects) {
            IPersistentObject unmarshalledObject = (IPersistentObject)currPair[0];
            IMigrationObject marshalledObject = (IMigrationObject)currPair[1];
            marshalledObject.initForExport(this, unmarshalledObject);
        }
    }

    public void marshalObjectMigrationIds(List<Object[]> proxyableObjects) {
        // Ids come from the shared IMigrationIdService, with one lookup per persistent object.
        IMigrationIdService idService = ApplicationService.getInstance().getMigrationServicesFactory().getMigrationIdService();
        for (Object[] currPair : proxyableObjects) {
            IPersistentObject unmarshalledObject = (IPersistentObject)currPair[0];
            IMigrationObject marshalledObject = (IMigrationObject)currPair[1];
            String migrationId = idService.getMigrationId(unmarshalledObject);
            marshalledObject.setMigrationId(migrationId);
        }
    }

    public void marshalObjectProperties(List<Object[]> proxyableObjects) {
        for (Object[] currPair : proxyableObjects) {
            IMigrationObject marshalledObject = (IMigrationObject)currPair[1];
            marshalledObject.marshalPropertiesForExport();
        }
    }

    public void marshalObjectRelationships(List<Object[]> proxyableObjects) {
        for (Object[] currPair : proxyableObjects) {
            IMigrationObject marshalledObject = (IMigrationObject)currPair[1];
            marshalledObject.marshalRelationshipsForExport();
        }
    }

    protected void setResults(List<Object[]> proxyableObjects) {
        // The proxies are copied into a new ArrayList in traversal order, so the returned list is
        // separate from proxyableObjects.
        marshalledObjects = new ArrayList<IMigrationObject>();
        for (Object[] currPair : proxyableObjects) {
            IMigrationObject marshalledObject = (IMigrationObject)currPair[1];
            marshalledObjects.add(marshalledObject);
        }
    }

    public String getMigrationId(IPersistentObject object) {
        if (null == object) {
            throw new RunnerException(RunnerErrorCode.PERSISTENT_OBJECT_NOT_FOUND, "Internal service error. This is a bug in the code, the requested object is null");
        }
        // Linear search using equals. The first equal object wins, so an object collected twice
        // during traversal returns the id of its first proxy.
        for (Object[] currPair : proxyableObjects) {
            IPersistentObject unmarshalledObject = (IPersistentObject)currPair[0];
            if (object.equals(unmarshalledObject)) {
                IMigrationObject marshalledObject = (IMigrationObject)currPair[1];
                return marshalledObject.getMigrationId();
            }
        }
        throw new RunnerException(RunnerErrorCode.PERSISTENT_OBJECT_NOT_FOUND,
            "Internal service error. This is a bug in the code, the requested object is not registered with the system: " + object);
    }

    /**
     * Filters the shared list by equals against each record's object and returns a new list, which
     * is empty when nothing matches. A null argument throws NullPointerException as soon as the
     * list is non-empty.
     */
    public List<IMigrationObjectMissingProperty> getMissingProperties(IPersistentObject unmarshalledObject) {
        List<IMigrationObjectMissingProperty> currObjectMissingProperties = new LinkedList<IMigrationObjectMissingProperty>();
        for (IMigrationObjectMissingProperty missingProperty : missingProperties) {
            if (unmarshalledObject.equals(missingProperty.getObject())) {
                currObjectMissingProperties.add(missingProperty);
            }
        }
        return currObjectMissingProperties;
    }
}
