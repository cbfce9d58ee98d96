package com.lansadex.remote.prc.content.property;

/** Text Line property.
 * 
 */
public interface ITextLineProperty extends IBaseProperty
{
	
}
