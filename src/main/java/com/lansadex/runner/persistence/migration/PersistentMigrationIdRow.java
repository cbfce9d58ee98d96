/*
 * Persistent row pairing an object's class type with its migration id, stored with a database
 * object id. The class type enum is held as its name string. The private string accessors carry
 * validation rules: a non-null, non-empty value whose length is at least one. The public enum
 * accessors convert to and from that string, and init attaches the row to the shared application
 * instance.
 */
package com.lansadex.runner.persistence.migration;

import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.impl.core.PTDataConstants;
import com.lansadex.runner.persistence.migration.services.IMigrationIdService;
import com.lansadex.runner.persistence.resource.PersistentObject;
import com.lansadex.runner.persistence.validator.IsInRange;
import com.lansadex.runner.persistence.validator.IsNotEmptyString;
import com.lansadex.runner.persistence.validator.IsNotNull;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;

public class PersistentMigrationIdRow extends PersistentObject implements IMigrationIdRow
{
	
	/**Database id of this object.*/
	private int objectId;
	
	
		/**type of object represented by this migration id row */
		private String classType;
		
		/**The migration Id (guid) of the object represented by this classType. */
		private String migrationId;


	/**
	 * Hands the ApplicationService singleton to PersistentObject's init.
	 */
	public void init()
	{
		super.init(ApplicationService.getInstance());
	}

		public int getObjectId()
		{
			return objectId;
		}
		
		public void setObjectId(int objectId)
		{
			this.objectId = objectId;
		}
		

		/**
		 * The upper limit is the standard field length, enough for the enum names that
		 * setClassType stores.
		 */
		@IsNotNull (property = IntegrityValidationObjectProperty.MIGRATION_ROW_CLASSTYPE)
		@IsNotEmptyString (property = IntegrityValidationObjectProperty.MIGRATION_ROW_CLASSTYPE)
		@IsInRange (property = IntegrityValidationObjectProperty.MIGRATION_ROW_CLASSTYPE, min = 1, max = PTDataConstants.MAX_LENGTH_STD_FIELD)
		private String getClassTypeStr()
		{
			return classType;
		}
		
		private void setClassTypeStr(String classType)
		{
			this.classType = classType;
		}

		public IMigrationIdService.CLASS_TYPE getClassType()
		{
			// Enum.valueOf throws IllegalArgumentException if the stored text is not an exact
			// constant name, and NullPointerException if none has been stored.
			return IMigrationIdService.CLASS_TYPE.valueOf(classType);
		}

		public void setClassType(IMigrationIdService.CLASS_TYPE classType)
		{
			// Stores the constant's exact name, which getClassType reverses; a null argument
			// throws NullPointerException here.
			this.classType = classType.name();
		}

		/**
		 * Migration ids are allowed the longer field limit, unlike the class type.
		 */
		@IsNotNull (property = IntegrityValidationObjectProperty.MIGRATION_ROW_MIGRATIONID)
		@IsNotEmptyString (property = IntegrityValidationObjectProperty.MIGRATION_ROW_MIGRATIONID)
		@IsInRange(property = IntegrityValidationObjectProperty.MIGRATION_ROW_MIGRATIONID, min = 1, max = PTDataConstants.MAX_LENGTH_LONG_FIELD)
		public String getMigrationId()
		{
			return migrationId;
		}
		
		public void setMigrationId(String migrationId)
		{
			this.migrationId = migrationId;
		}

}
