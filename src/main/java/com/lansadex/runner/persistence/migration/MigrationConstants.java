package com.lansadex.runner.persistence.migration;

/**
 * Constants class used for migration logic.
 */
public class MigrationConstants {
    
	/** The Constant APPINFO_MIGRATION_TOOL_VERSION. */
	public static final String APPINFO_MIGRATION_TOOL_VERSION = "1.0";           //identify the application (migration tool) that builds the document
	
	/** The Constant MIGRATION_PACKAGE_NAME_DEFAULT. */
	public static final String MIGRATION_PACKAGE_NAME_DEFAULT = "Ensemble migration package";
	
	
	/**
	 * Object repair mode enum.
	 */
	public enum REPAIR_MODE{
		/** The AUTOREPAIR mode. */
		AUTOREPAIR,
		/** The PROMPT mode. */
		PROMPT,
		/** The MANUAL mode. */
		MANUAL
	};
	
	/**
	 * Object collision mode enum.
	 */
	public enum OBJECT_COLLISION_MODE{
		/** The OVERWRITE. */
		OVERWRITE,
		/** The PROMPT. */
		PROMPT,
		/** The RENAME. */
		RENAME
	};
	

}
