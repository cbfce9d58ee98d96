package com.lansadex.remote.prc.content.property;

/** Text Block Interface.
 * 
*/
public interface ITextBlockProperty extends IBaseProperty
{
	
}
