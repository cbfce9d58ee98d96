/*
 * Wraps another IVendorCredentialMapper and forwards every call to it, with an optional two-level
 * cache in front of single-credential reads and writes. The cache is keyed first by credential
 * type and then by initiator. It is consulted only when supportsCredentialsCaching returns true,
 * which it does not here, so getCredential and setCredential pass straight through. Writes are
 * refused up front when the wrapped mapper cannot edit credentials, and the array reads and writes
 * never touch the cache.
 */
package com.lansadex.runner.credentialmapper;

import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;

import java.util.HashMap;

public class CredentialMapperProxy implements IVendorCredentialMapper {

	/**
	 * Set once by the constructor; every delegated call goes to this mapper.
	 */
	private IVendorCredentialMapper _underlyingObject = null;
	
	/**
	 * Maps credential type to an inner map of initiator to credential.
	 */
	private HashMap<String, HashMap<String, Credential>> _credentialsCache = new HashMap<String, HashMap<String, Credential>>();

    public CredentialMapperProxy(IVendorCredentialMapper hiddenMapper) {
    	// Wrapping one proxy inside another is rejected with a GENERIC RunnerException, which
    	// keeps a single proxy layer.
    	if ( hiddenMapper instanceof CredentialMapperProxy )
    		throw new RunnerException(RunnerErrorCode.GENERIC, "a CredentialMapperProxy can not proxy an instance of ifself, that would create weird situations");
    	_underlyingObject = hiddenMapper;
    }
    
    @Override
    public Credential getCredential(String initiator, String credType) {
    	
    	if ( supportsCredentialsCaching() ) {
    		Credential cachedVal = getFromCache(credType, initiator);
    		// A cached null cannot be told apart from a miss, so a null credential would be
    		// fetched from the wrapped mapper every time.
    		if ( cachedVal != null)
    			return cachedVal;
    	}
    	
    	Credential credential = _underlyingObject.getCredential(initiator, credType);
    	
    	if ( supportsCredentialsCaching() ) {
    		// storeInCache adds only absent keys, so an entry, once stored, stays until
    		// setCredential removes it.
    		storeInCache(credType, initiator, credential);
    	}
    	return credential;
    }

    @Override
    public String getName() {
    	return _underlyingObject.getName();
    }

    @Override
    public String getDescription(String userLocale) {
    	return _underlyingObject.getDescription(userLocale);
    }
    
    @Override
    public String getName(String userLocale) {
    	return _underlyingObject.getName(userLocale);
    }
    
    @Override
    public String getVendorName(String userLocale) {
    	return _underlyingObject.getVendorName(userLocale);
    }

    @Override
    public boolean setCredential(String initiator, Credential credential, String credType) {
    	
    	// Returns false without calling the wrapped mapper when it cannot edit credentials.
    	if ( ! _underlyingObject.supportsCredentialsEditing() )
    		return false;
    	
    	boolean r = _underlyingObject.setCredential(initiator, credential, credType);
    	if ( r && supportsCredentialsCaching() ) {
    		// The entry is removed first because storeInCache does not overwrite an existing key.
    		removeFromCache(credType, initiator);
    		storeInCache(credType, initiator, credential);
    	}
    	return r;
    }

    @Override
    public Credential[] getCredentials(String initiator, String credType) {
    	return _underlyingObject.getCredentials(initiator, credType);
    }

    @Override
    public boolean setCredentials(String initiator, Credential[] credentials, String credType) {
    	return _underlyingObject.setCredentials(initiator, credentials, credType);
    }

    @Override
    public boolean supportsCredentialsCaching() {
    	// Caching is off; the cache code in this class only runs when this returns true
    	return false;
    }
    
    @Override
    public boolean supportsCredentialsEditing() {
    	return _underlyingObject.supportsCredentialsEditing();
    }

    /**
     * Creates the inner map the first time a type is seen, so even a cache read leaves an empty
     * entry behind.
     */
    private HashMap<String, Credential> getTypeMap(String type,	HashMap<String, HashMap<String, Credential>> map) {
		if ( ! map.containsKey(type) )
			map.put(type, new HashMap<String, Credential>());
		return map.get(type);
	}

    private void storeInCache(String type, String key, Credential value) {
    	HashMap<String, Credential> typeMap = getTypeMap(type, _credentialsCache);
    	if ( ! typeMap.containsKey(key)) {
    		typeMap.put(key, value);
    	}
    }
    
    private void removeFromCache(String type, String key) {
    	HashMap<String, Credential> typeMap = getTypeMap(type, _credentialsCache);
    	if ( typeMap.containsKey(key)) {
    		typeMap.remove(key);
    	}
    }
    
    private Credential getFromCache(String type, String key) {
    	HashMap<String, Credential> typeMap = getTypeMap(type, _credentialsCache);
    	if ( typeMap.containsKey(key)) {
    		return typeMap.get(key);
    	} else
    		return null;    	
    }

}
