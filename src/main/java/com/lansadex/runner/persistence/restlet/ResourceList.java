/*
 * JAXB root that serializes a group of resource proxies as one ResourceList element, with a
 * Resource child for each entry.
 */
package com.lansadex.runner.persistence.restlet;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="ResourceList",namespace = "http://social.bea.com/ensemble")
public class  ResourceList 
{	

	@XmlElements({
		@XmlElement(name="Resource", type=PersistentResourceRestProxy.class)})	
	private List<PersistentResourceRestProxy> resourceList = new LinkedList<PersistentResourceRestProxy>();

	/**
	 * Replaces the backing list with the given raw list, and its elements are not type-checked
	 * here.
	 */
	public void setPageletList(List resourceList)
	{
		this.resourceList = resourceList;
	}
	
	public void add(PersistentResourceRestProxy obj)
	{
		this.resourceList.add(obj);
	}
}
