/*
 * JAXB root wrapper that serializes a list of pagelet proxies as repeated Pagelet elements inside
 * a PageletList element.
 */
package com.lansadex.runner.persistence.restlet;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name="PageletList", namespace = "http://social.bea.com/ensemble")
public class PageletList
{
	/**
	 * Each entry is written as a Pagelet element of type PersistentPageletRestProxy.
	 */
	@XmlElements(value = { @XmlElement(name = "Pagelet", type=PersistentPageletRestProxy.class) })
	private List<PersistentPageletRestProxy> pageletList = new LinkedList<PersistentPageletRestProxy>();
	
	public void setPageletList(List pageletList) {
		this.pageletList = pageletList;
	}
	
	public void add(PersistentPageletRestProxy obj){
		pageletList.add(obj);
	}
	
	/**
	 * JAXB needs this no-argument constructor to create instances.
	 */
	public PageletList(){
		
	}
	
}
