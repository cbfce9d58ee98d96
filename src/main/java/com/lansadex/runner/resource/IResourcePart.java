/*
 * Persistent named part of a resource, identified by a URL pattern.
 */
package com.lansadex.runner.resource;

import com.lansadex.runner.persistence.IPersistentObject;

public interface IResourcePart extends IPersistentObject{

	public String getName();

	public void setName(String name);

	public String getUrlPattern();

	public void setUrlPattern(String urlPattern);

}
