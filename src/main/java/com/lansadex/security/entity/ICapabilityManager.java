/*
 * Defines lookup and creation of capabilities. A lookup by name always takes an IApplication
 * alongside the name, while lookups by UUID, by partial name or for all capabilities take none.
 * generateCapability needs the owning application.
 */
package com.lansadex.security.entity;

import com.lansadex.security.entity.util.UUID;

public interface ICapabilityManager {
	
	public boolean checkCapabilityByUuid(UUID uuid);
	
	public boolean checkCapabilityByName(String capName, IApplication application);

	public ICapability findCapabilityByUuid(UUID uuid);
	
	public ICapability findCapabilityByName(String capName,IApplication application);

	public ICapability[] findCapabilitiesByPartialName(String partialCN);

	public ICapability[] findAllCapabilities();

	public ICapability generateCapability(IApplication app, String capName);
	
	public ICapability generateCapability(IApplication app, String capName,String desc);

}
