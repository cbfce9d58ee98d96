/*
 * Adds an associated selection list to the base property contract. Reading the list may throw
 * content, security or remote exceptions, while setting it declares none.
 */
package com.lansadex.remote.prc.content.property;

import com.lansadex.remote.prc.content.ContentException;
import com.lansadex.remote.prc.content.ContentSecurityException;
import com.lansadex.remote.prc.content.selectionlist.ISelectionList;

import java.rmi.RemoteException;

/** Selection List property.
 */
public interface ISelectionListProperty extends IBaseProperty
{
        public ISelectionList getSelectionList() throws ContentSecurityException, ContentException, RemoteException;
        public void setSelectionList(ISelectionList selectionList);
}
