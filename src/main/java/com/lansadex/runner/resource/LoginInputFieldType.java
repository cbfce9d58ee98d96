package com.lansadex.runner.resource;

import java.util.HashMap;

/**
 * Hand-built enum: each instance is registered by its type ID in a static map, and GetType looks
 * instances up by that ID.
 */
public class LoginInputFieldType {
	public static final String NONE_SPECIFIED_STR = "none";
	public static final String CONSTANT_STR = "constant";
	public static final String DEFAULT_STR = "default";
	public static final String USER_INFO_STR = "userinfo";
	public static final String MASKED_CONSTANT_STR = "masked";

	/**
	 * Must stay declared above the constants. Its "= null" initializer runs in textual order, so
	 * if it were placed below them it would wipe the types they just registered.
	 */
	private static HashMap<String, LoginInputFieldType> sLoadedTypes = null;

	/**
	 * The built-in types all register with the credential-mapper flag false.
	 */
	public static LoginInputFieldType NONE_SPECIFIED = doCreateAndLoadType(NONE_SPECIFIED_STR, false);
	public static LoginInputFieldType CONSTANT = doCreateAndLoadType(CONSTANT_STR, false);
	public static LoginInputFieldType DEFAULT = doCreateAndLoadType(DEFAULT_STR, false);
	public static LoginInputFieldType USER_INFO = doCreateAndLoadType(USER_INFO_STR, false);
	public static LoginInputFieldType MASKED_CONSTANT = doCreateAndLoadType(MASKED_CONSTANT_STR, false);

	/**
	 * Private constructor to implement pseudo Enum pattern
	 */
	private LoginInputFieldType(String typeID, boolean bIsCredentialMapperType) {
		m_sType = typeID;
		m_bIsCredentialMapperType = bIsCredentialMapperType;
	}

	private static LoginInputFieldType doCreateAndLoadType(String typeID, boolean bIsCredentialMapperType) {
		LoginInputFieldType nType = new LoginInputFieldType(typeID, bIsCredentialMapperType);
		// The first registration of an ID wins; a later instance with the same ID is dropped
		// silently.
		LoginInputFieldType.intAddLoginInputFieldType(nType);
		return nType;
	}

	private String m_sType = null;
	private boolean m_bIsCredentialMapperType = false;

	/**
	 * Returns field type ID
	 */
	public String GetTypeID() {
		return m_sType;
	}

	/**
	 * Indicates whether this field type is part of credential mapper
	 * infrastructure or predifined type.
	 */
	public boolean IsCredentialMapperType() {
		return m_bIsCredentialMapperType;
	}

	/**
	 * Returns LoginInputFieldType instance with the given type id or null if
	 * not found.
	 */
	public static LoginInputFieldType GetType(String sID) {
		// Return null if not found.
		if (getLoadedTypes().containsKey(sID))
			return (LoginInputFieldType) getLoadedTypes().get(sID);
		// Unknown IDs return null rather than throwing, so callers must check.
		return null;
	}
    
    /**
     * Adds new LoginInputFieldType to the loaded collection This should be used
     * when new LoginInputFields are going to be created on the fly
     */
    public static void AddLoginInputFieldType(LoginInputFieldType nType) {	
    	// Does nothing if the ID is already present, even when the flag differs.
    	LoginInputFieldType.intAddLoginInputFieldType(nType);
    }

    /**
     * Adds new LoginInputFieldType to the loaded collection This should be used
     * when new LoginInputFields are going to be created on the fly
     */
    public static void AddLoginInputFieldType(String typeID, boolean bIsCredentialMapperType) {    	
    	// The new instance is not returned; fetch it with GetType, which yields the earlier
    	// instance if the ID was already taken.
    	LoginInputFieldType.intAddLoginInputFieldType(new LoginInputFieldType(typeID, bIsCredentialMapperType));		
    }

	/**
	 * Removes LoginInputFieldType from the loaded collection Should not be used
	 * outside of this module.
	 */
	public static void RemoveLoginInputFieldType(String sID) {	
		// Built-in IDs can be removed too. GetType then returns null for them while the static
		// fields still hold the old instances, and a later add creates a distinct instance that
		// fails == against them.
		if (getLoadedTypes().containsKey(sID)) 
			getLoadedTypes().remove(sID);
	}

    /**
     * Adds new LoginInputFieldType to the loaded collection This should be used
     * when new LoginInputFields are going to be created on the fly
     */
    private static void intAddLoginInputFieldType(LoginInputFieldType nType) {
    	// Do not override primary loaded types nor previously loaded used-defined types
    	if (!getLoadedTypes().containsKey(nType.GetTypeID()))
    		getLoadedTypes().put(nType.GetTypeID(), nType);
    }
    
	/**
	 * Returns loaded collection
	 * Should not be used outside of this class.
	 */
	private static HashMap<String, LoginInputFieldType> getLoadedTypes() {
		// Created lazily on first use, which happens during static initialization. The HashMap has
		// no synchronization, so adds or removes from several threads need outside locking.
		if (sLoadedTypes == null) {
			sLoadedTypes = new HashMap<String, LoginInputFieldType>();			
		}	
		return LoginInputFieldType.sLoadedTypes;
	}

}
