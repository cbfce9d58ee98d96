package com.lansadex.openlog.apache;

/**
* Interface for mapping a class name to an OpenFoundation log component name at runtime.
*/
public interface IComponentMapper
{
	/**
	* Given a fully qualified classname, return a component name where you want the
	* messages that come from the named class to show up in the OpenFoundation. 
	*/
	String classNameToComponentName(String classname);
}
