package com.lansadex.runner.persistence.migration.objects;

import java.util.List;

/**
 * An implementation of IMigrationPayload represents the actual package that
 * will contain information about the migrated/to migrate Ensemble data.
 * Every abstract implementation of this class must define 
 * marsahller and unmaralling logic for this object
 */
public interface IMigrationPayload {
	
	/**
	 * @return String version string for migration package
	 */
	String getMigrationVersion();
	
	/**
	 * Sets the migration version number
	 * @param version
	 */
	void setMigrationVersion(String version);
	
	/**
	 * @return String version string for Ensemble schema
	 */
	String getEnsembleSchemaVersion();
	
	/**
	 * Sets the Ensemble schema version string
	 * @param ensembleSchemaVersionString
	 */
	void setEnsembleSchemaVersion(String ensembleSchemaVersionString);
	
	/**
	 * @return Returns the package name
	 */
	String getMigrationPayloadName();
	
	/**
	 * Sets the package name
	 * @param packageName
	 */
	void setMigrationPayloadName(String packageName);
	
	/**
	 * @return Returns the package description
	 */
	String getMigrationPayloadDescription();
	
	/**
	 * Sets the package description
	 * @param packageDescription
	 */
	void setMigrationPayloadDescription(String packageDescription);
		
	/**
	 * @return List of migration object graphs that are contained by this package
	 */
	List<IMigrationObjectGraph> getPayload();
	
	/**
	 * This method should set the list of migration object graphs contained by this package
	 * @param imigrationObjects
	 */
	void setPayload(List<IMigrationObjectGraph> imigrationObjects);
}
