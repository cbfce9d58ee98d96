/*
 * Lets any message set supply the file name its messages are read from.
 */
package com.lansadex.runner.i18n;

public interface II18NMessageSets 
{
	public String getFileName();
}
