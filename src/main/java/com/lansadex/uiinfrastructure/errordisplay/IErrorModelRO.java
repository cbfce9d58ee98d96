/*
 * Read-only side of an error model: its two display options and the enumerator of current errors.
 */
package com.lansadex.uiinfrastructure.errordisplay;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;

public interface IErrorModelRO extends IModelRO
{
	boolean GetErrorsAssociatedWithAnAS();
	
	boolean GetDisplaySeparatePageErrors();

	IXPEnumerator GetErrors();
}
