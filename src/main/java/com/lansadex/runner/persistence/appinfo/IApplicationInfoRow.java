/*
 * One stored application info value, read and written as a string.
 */
package com.lansadex.runner.persistence.appinfo;

public interface IApplicationInfoRow
{	
	public void setValue(String value);
	public String getValue();
}
