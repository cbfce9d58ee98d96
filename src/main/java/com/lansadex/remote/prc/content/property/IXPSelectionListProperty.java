package com.lansadex.remote.prc.content.property;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.selectionlist.IXPSelectionList;

/**
 * The only XP property type with members beyond IXPBaseProperty. Reading the list can fail with
 * null, security, content and remote exceptions. Setting it declares XPIllegalStateException and
 * XPNullPointerException. ISelectionListProperty mirrors this with checked exceptions on the
 * getter only.
 */
public interface IXPSelectionListProperty extends IXPBaseProperty
{
	/**
	 *	Gets the SelectionList associated with this property
	 * @return The SelectionList
	 * @exception XPNullPointerException XPNullPointerException.
	 * @exception XPContentSecurityException XPContentSecurityException.
	 * @exception XPContentException XPContentException.
	 * @exception XPRemoteException XPRemoteException.
	 */
	public IXPSelectionList getSelectionList()
	throws
			com.lansadex.openfoundation.util.XPNullPointerException, 
				com.lansadex.remote.prc.content.XPContentSecurityException, 
					com.lansadex.remote.prc.content.XPContentException, 
						com.lansadex.openfoundation.extension.XPRemoteException;

	/**
	 *	Sets the SelectionList associated with this property
	 * @exception XPIllegalStateException XPIllegalStateException.
	 * @exception XPNullPointerException XPNullPointerException.
	 */
	public void setSelectionList(IXPSelectionList selectionList)
	throws
			com.lansadex.openfoundation.util.XPIllegalStateException, 
				com.lansadex.openfoundation.util.XPNullPointerException;
}
