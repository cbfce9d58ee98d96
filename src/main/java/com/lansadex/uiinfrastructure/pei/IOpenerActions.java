/*
 * One hook that receives an object's type, ID, name and parameters, the specified Redirect, the
 * source activity space and a context, and returns a Redirect.
 */
package com.lansadex.uiinfrastructure.pei;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

public abstract interface IOpenerActions
{
	public abstract Redirect OnBeforeOpen(int _nObjType, int _nObjID,
			String _strObjName, XPHashtable _htParameters,
			Redirect _redirectSpecifiedLocation,
			AActivitySpace _asSrcParent, Object _oContext);

}
