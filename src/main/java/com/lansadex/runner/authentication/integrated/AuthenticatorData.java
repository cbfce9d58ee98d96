package com.lansadex.runner.authentication.integrated;

import java.util.HashMap;

import javax.servlet.http.HttpSession;

/**
 * This class is used by integrated authenticators to store and retrieve 
 * state information for specific users. It is only valid for the duration 
 * of the session and should be considered volatile.
 */
public class AuthenticatorData {

    public static final String INTEGRATED_AUTHENTICATOR_DATA_KEY = "SSO_INTEGRATED_AUTHENTICATOR_DATA_KEY";

    private static final Object DATA_LOCK = new Object();

    protected HttpSession httpSession = null;
    
    public AuthenticatorData(HttpSession session) {
        httpSession = session;
    }

    /**
     * Lazily creates the session-wide map of all authenticators' data and stores it, so later
     * calls reuse the same instance.
     */
    protected HashMap<Object, HashMap> getAuthenticatorOwnerMap() {
        synchronized (DATA_LOCK) {
        // This map holds all the data from all the authenticators for this session.         
        HashMap<Object, HashMap> ownerMap = 
         (HashMap<Object, HashMap>)httpSession.getAttribute(INTEGRATED_AUTHENTICATOR_DATA_KEY);
        
        // If it doesn't exist, we have to create it. 
        if(ownerMap == null){
            ownerMap = new HashMap<Object, HashMap>();
            httpSession.setAttribute(INTEGRATED_AUTHENTICATOR_DATA_KEY, ownerMap); 
        }
        return ownerMap;
        }
    }

    /**
     * Data is partitioned by owner. The owner's equals/hashCode decide which slot is used. Even a
     * read creates and stores an empty map for an unseen owner.
     */
    protected HashMap getAuthenticatorDataMap(Object owner) {
        synchronized (DATA_LOCK) {
        HashMap<Object, HashMap> ownerMap = getAuthenticatorOwnerMap();        
        HashMap dataMap = ownerMap.get(owner);
        if (dataMap == null) {
            dataMap = new HashMap();
            ownerMap.put(owner, dataMap);
        }
        return dataMap;
        }
    }

    public void setAuthenticatorData(Object owner, Object key, Object value) {
        synchronized (DATA_LOCK) {
        HashMap dataMap = getAuthenticatorDataMap(owner);
        dataMap.put(key, value);
        }
    }

    /**
     * Returns null both for an absent key and for a key stored with a null value.
     */
    public Object getAuthenticatorData(Object owner, Object key) {
        synchronized (DATA_LOCK) {
        HashMap dataMap = getAuthenticatorDataMap(owner);
        return dataMap.get(key);
        }
    }

    /**
     * Returns the removed value, or null if the key was not present.
     */
    public Object removeAuthenticatorData(Object owner, Object key) {
        synchronized (DATA_LOCK) {
        HashMap dataMap = getAuthenticatorDataMap(owner);
        return dataMap.remove(key);
        }
    }

}
