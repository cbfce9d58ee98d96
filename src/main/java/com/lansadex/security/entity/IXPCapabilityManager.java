/*
 * Defines capability lookup and creation using IXP types. Lookups by name are scoped by an
 * IXPApplication, while lookups by UUID, by partial name or for all capabilities are not. Both
 * generateCapability overloads need the owning application.
 */
package com.lansadex.security.entity;

import com.lansadex.security.entity.util.UUID;

public interface IXPCapabilityManager
{
	public boolean checkCapabilityByUuid(UUID uuid);
	/**
	 * The same capability name can be checked separately for different applications, since the
	 * application is part of the query.
	 */
	public boolean checkCapabilityByName(String capName, IXPApplication app);

	public com.lansadex.security.entity.IXPCapability findCapabilityByUuid(UUID uuid);	
	public com.lansadex.security.entity.IXPCapability findCapabilityByName(String capName, IXPApplication app);

	public com.lansadex.security.entity.IXPCapability[] findCapabilitiesByPartialName(String partialCN);
	
	public com.lansadex.security.entity.IXPCapability[] findAllCapabilities();
	
	public com.lansadex.security.entity.IXPCapability generateCapability(IXPApplication app, String capName);
	public com.lansadex.security.entity.IXPCapability generateCapability(IXPApplication app, String capName, String desc);

}
