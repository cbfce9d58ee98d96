package com.lansadex.runner.persistence.migration.objects;

import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.persistence.migration.services.IMigrationExportMarshaller;
import com.lansadex.runner.persistence.migration.services.IMigrationIdService;
import com.lansadex.runner.persistence.migration.services.importresolver.IImportGraphService;

/**
 * This interface is common to all the migration Ensemble objects. It contains the mandatory
 * methods needed to be implemented by a migration object. 
 */
public interface IMigrationObject{

	/**
	 * Gets the object class type.
	 *
	 * @return the object class type
	 */
	public IMigrationIdService.CLASS_TYPE getObjectClassType();
	
	/**
	 * Sets the migration id.
	 *
	 * @param id the new migration id
	 */
	public void setMigrationId(String id);
	
	/**
	 * Gets the migration id.
	 *
	 * @return the migration id
	 */
	public String getMigrationId();
	
	/**
	 * Inits the for export.
	 *
	 * @param marshaler the marshaler
	 * @param pObj the src object
	 */
	public void initForExport(IMigrationExportMarshaller marshaler, IPersistentObject pObj);
	
	/**
	 * Marshals all the properties of the migration object
	 * Concrete implementation of this method depends on the actual marshaling format.
	 */
	public void marshalPropertiesForExport();
	
	/**
	 * Marshals all the relationships of the migration object
	 * Concrete implementation of this method depends on the actual marshaling format.
	 */
	public void marshalRelationshipsForExport();
		

	/**
	 * Inits the object for import. This method is responsible for creating the ensemble object from migration object representation
	 * Concrete implementation of this method depends on the actual marshaling format.
	 * Concrete implementation of this method also depends on whether the Ensemble object creation can be fully done here or it would be
	 * done in different stages
	 *
	 * @return the final ensemble object
	 */
	public IPersistentObject initForImport(IImportGraphService graphService);
	
	/**
	 * Imports all the properties of the migration objects to Ensemble object.
	 * Depending on the object creation in the method initForImport would need to be implemented in this method.
	 * Not all migration object need to implement this method. Concrete implementation of this method depends on 
	 * the actual marshaling format.
	 */
	public void unmarshalPropertiesForImport();
	
	/**
	 * Imports all the relationships of the migration object to Ensemble object.
	 * Concrete implementation of this method depends on the actual marshaling format.
	 */
	public void unmarshalRelationshipsForImport();
}
