package com.lansadex.runner.persistence.restlet;

import com.lansadex.runner.impl.core.PTDataConstants;
import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.persistence.resource.PersistentObject;

import javax.xml.bind.annotation.XmlType;

/**
 * Base of the REST API's read-only views of persistent objects: the id, name and description that
 * marshalPropertiesForExport copies from the object; the subclasses add their own properties after
 * these.
 */
@XmlType(propOrder = { "id", "name", "desc" })
public abstract class APersistentRestObjectProxy {

	private int id = PTDataConstants.INVALID_OBJECT_ID;
	private String name;
	private String desc;

	public void marshalPropertiesForExport(IPersistentObject unmarshaledObject)
	{
		PersistentObject obj = (PersistentObject) unmarshaledObject;
		id = obj.getId();
		name = obj.getName();
		desc = obj.getDescription();
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDesc()
	{
		return desc;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}
}
