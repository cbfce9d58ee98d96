/*
 * Defines lookup and creation of applications. Existence checks and finds work by UUID or exact
 * name, finds also work by partial name or return all, and generateApplication creates one with or
 * without a description.
 */
package com.lansadex.security.entity;

import com.lansadex.security.entity.util.UUID;

public interface IApplicationManager 
{
	public boolean checkApplicationByUuid(UUID uuid);
	
	public boolean checkApplicationByName(String appName);

	public IApplication findApplicationByUuid(UUID uuid);
	
	public IApplication findApplicationByName(String appName);

	public IApplication[] findApplicationsByPartialName(String partialCN);

	public IApplication[] findAllApplications();

	public IApplication generateApplication(String appName);
	
	public IApplication generateApplication(String appName, String desc);

}
