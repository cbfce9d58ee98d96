/*
 * Forms the root document of a migration package: four descriptive strings and a list of object
 * graphs, marshalled by JAXB as the element named in the annotation under its namespace. Field
 * access means the private fields, not the getters, define the XML content. The payload list is
 * declared by interface but bound to MigrationObjectGraph, so JAXB creates that concrete class for
 * each entry it reads back.
 */
package com.lansadex.runner.persistence.migration.objects.impl;

import com.lansadex.runner.persistence.migration.objects.IMigrationObjectGraph;
import com.lansadex.runner.persistence.migration.objects.IMigrationPayload;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement(name = "EnsembleMigrationPackage",
                namespace="http://alui.bea.com/ensemble/migration/1.0")
@XmlType(name = "EnsembleMigrationPackage",
         namespace="http://alui.bea.com/ensemble/migration/1.0") 
@XmlAccessorType(XmlAccessType.FIELD)
public class MigrationPayload implements IMigrationPayload{
    /**
     * Each of these strings becomes a child element named after its field; a null value is left
     * out of the output and stays null when read back.
     */
    private String ensembleSchemaVersion;
    private String migrationPayloadDescription;
    private String migrationPayloadName;
    private String migrationVersion;
    
    /**
     * The wrapper puts all graphs inside one enclosing element named after the field. The type
     * attribute gives JAXB a concrete class to instantiate in place of the interface.
     */
    @XmlElementWrapper
    @XmlElement(type=MigrationObjectGraph.class)
    private List<IMigrationObjectGraph> payload;
    
    
    public void setEnsembleSchemaVersion(String ensembleSchemaVersion) {
        this.ensembleSchemaVersion = ensembleSchemaVersion;
    }
    public String getEnsembleSchemaVersion() {
        return ensembleSchemaVersion;
    }
    public void setMigrationPayloadDescription(
                                               String migrationPayloadDescription) {
        this.migrationPayloadDescription = migrationPayloadDescription;
    }
    public String getMigrationPayloadDescription() {
        return migrationPayloadDescription;
    }
    public void setMigrationPayloadName(String migrationPayloadName) {
        this.migrationPayloadName = migrationPayloadName;
    }
    public String getMigrationPayloadName() {
        return migrationPayloadName;
    }
    public void setMigrationVersion(String migrationVersion) {
        this.migrationVersion = migrationVersion;
    }
    public String getMigrationVersion() {
        return migrationVersion;
    }
    public void setPayload(List<IMigrationObjectGraph> payload) {
        this.payload = payload;
    }
    public List<IMigrationObjectGraph> getPayload() {
        return payload;
    }
}
