package com.lansadex.runner.persistence.migration.objects;

import java.util.List;

/**
 * Object graph representation of the object calling it. Object graph is made of all related objects in the object
 * calling it. The MIGRATION_OPERATION determines which operation is performed on them.
 */

public interface IMigrationObjectGraph{
	

	/** Operation to perfom the for the all obejcts on the graph. eg. : create, update and delete */
	public enum MIGRATION_OPERATION{
		/**
		 * A graph carries a single operation, set through setOperation, and it applies to every
		 * object in getMarshaledObjects; there is no per-object operation.
		 */
		CREATE,
		UPDATE,
		DELETE
	}
	
	/**
	 * Gets the marshaled objects.
	 *
	 * @return the marshaled objects
	 */
	public List<IMigrationObject> getMarshaledObjects();
	
	/**
	 * Sets the marshaled objects.
	 *
	 * @param migrateObjects the new marshaled objects
	 */
	public void setMarshaledObjects(List<IMigrationObject> migrateObjects);
	
	/**
	 * Sets the operation.
	 *
	 * @param operation the new operation
	 */
	public void setOperation(MIGRATION_OPERATION operation);
	
	/**
	 * Gets the operation.
	 *
	 * @return the operation
	 */
	public MIGRATION_OPERATION getOperation();
	
	
}
