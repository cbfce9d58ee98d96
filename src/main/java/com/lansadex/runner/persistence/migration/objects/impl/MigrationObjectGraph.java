/*
 * Holds one group of migration objects together with the operation applied to them, as a
 * JAXB-bound bean whose fields are read and written directly.
 */
package com.lansadex.runner.persistence.migration.objects.impl;

import com.lansadex.runner.persistence.migration.objects.IMigrationObject;
import com.lansadex.runner.persistence.migration.objects.IMigrationObjectGraph;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;

@XmlAccessorType(XmlAccessType.FIELD)
public class MigrationObjectGraph implements IMigrationObjectGraph{
    /**
     * With lax set, each list entry is written under its own root element name, and on read any
     * element whose name matches a class known to the JAXB context becomes an instance of that
     * class; an element that matches nothing is kept as a DOM element.
     */
    @XmlAnyElement(lax=true)
    protected List<IMigrationObject> marshaledObjects;
    protected MIGRATION_OPERATION operation;
    
    public List<IMigrationObject> getMarshaledObjects() {
        return marshaledObjects;
    }
    public void setMarshaledObjects(List<IMigrationObject> marshaledObjects) {
        this.marshaledObjects = marshaledObjects;
    }
    public MIGRATION_OPERATION getOperation() {
        return operation;
    }
    public void setOperation(MIGRATION_OPERATION operation) {
        this.operation = operation;
    }
}
