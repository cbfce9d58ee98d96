package com.lansadex.runneradmin.session;

import com.lansadex.security.entity.ISessionUser;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Holds the current admin session user and the user language.
 *
 */
public class AdminSecuritySession {
	/**ISessionuser*/
	public static ISessionUser currentSessionUser = null;
	/**Falls back to the JSF security session manager, looked up by reflection, when no user is set.
	 * @return  ISessionuser*/
	public static ISessionUser getCurrentSessionUser(){
		if (null != currentSessionUser)
			return currentSessionUser;
		Class clazz;
		try {
			// Looked up by name, so there is no compile-time dependency; any failure, including a
			// missing class, returns null.
			clazz = Class.forName("com.bea.runneradmin.util.JSFSecuritySessionManager");
			Field field = clazz.getField("INSTANCE");
			Object jsfSecuritySessionManager = field.get(null);
			Method getCurrentUserMethod = clazz.getMethod("getCurrentUser", new Class [] {});
			Object returnValue = getCurrentUserMethod.invoke(jsfSecuritySessionManager, new String [0]);
			return (ISessionUser)returnValue;
		} catch (Exception e) {
			return null;
		}


	}
	/**@param currentSessionUser set ISessionuser*/
	public static void setCurrentSessionUser(ISessionUser currentSessionUser){
		// Static state: one user is shared by every caller in this class loader.
		AdminSecuritySession.currentSessionUser = currentSessionUser;
	}

	protected static String userLanguage = null;

	/**
	 * Null means unset and reads as "en"; setting null restores that default.
	 */
	public static String getUserLanguage(){
		if(null == userLanguage)
			return "en";
		else
			return userLanguage;
	}

	public static void setUserLanguage(String language){
		userLanguage = language;
	}

}
