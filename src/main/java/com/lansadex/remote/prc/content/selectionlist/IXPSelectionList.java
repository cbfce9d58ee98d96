package com.lansadex.remote.prc.content.selectionlist;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.XPNameAlreadyInUseException;

/**
 * A selection list in the content repository: a named list of values in a folder, offered by
 * selection list properties. Changes to the values are saved by store().
 */
public interface IXPSelectionList
{
	/**
	 * @throws XPIllegalStateException if the list is not stored or has been removed
	 */
	public String getUUID() throws XPIllegalStateException;

	/**
	 * Returns the values in the order they were added.
	 *
	 * @throws XPIllegalStateException if the list has been removed
	 */
	public String[] getValues() throws XPIllegalStateException;

	/**
	 * Adds the values not yet in the list, at its end. Calling this does not save the list.
	 *
	 * @throws XPNullPointerException if values or one of them is null
	 * @throws XPIllegalStateException if the list has been removed
	 */
	public void addValues(String[] values) throws XPIllegalStateException, XPNullPointerException;

	/**
	 * Removes the values from the list. Calling this does not save the list.
	 *
	 * @throws XPNullPointerException if values is null
	 * @throws XPIllegalStateException if the list has been removed
	 */
	public void removeValues(String[] values) throws XPIllegalStateException, XPNullPointerException;

	/**
	 * Creates the list (if it is new) or updates it.
	 *
	 * @throws XPNameAlreadyInUseException if the folder holds another list of the same name
	 * @throws XPIllegalStateException if the list has been removed
	 */
	public void store() throws XPContentSecurityException, XPNameAlreadyInUseException, XPIllegalStateException, XPContentException, XPRemoteException;
}
