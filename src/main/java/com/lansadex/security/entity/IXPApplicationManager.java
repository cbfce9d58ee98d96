/*
 * Defines lookup and creation of applications in the IXP type family, returning IXPApplication
 * objects. It has existence checks and finds by UUID or exact name, partial-name and find-all
 * lookups returning arrays, and two generateApplication overloads, one of which also sets a
 * description.
 */
package com.lansadex.security.entity;

import com.lansadex.security.entity.util.UUID;

public interface IXPApplicationManager
{
	public boolean checkApplicationByUuid(UUID uuid);
	
	public boolean checkApplicationByName(String appName);

	public com.lansadex.security.entity.IXPApplication findApplicationByUuid(UUID uuid);
	
	public com.lansadex.security.entity.IXPApplication findApplicationByName(String appName);

	public com.lansadex.security.entity.IXPApplication[] findApplicationsByPartialName(String partialName);

	public com.lansadex.security.entity.IXPApplication[] findAllApplications();

	/**
	 * Takes only the name; the overload below also accepts a description.
	 */
	public com.lansadex.security.entity.IXPApplication generateApplication(String appName);
	
	public com.lansadex.security.entity.IXPApplication generateApplication(String appName, String desc);
}
