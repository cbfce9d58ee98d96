package com.lansadex.remote.prc.content.selectionlist;

import com.lansadex.remote.prc.content.ContentException;
import com.lansadex.remote.prc.content.ContentSecurityException;
import com.lansadex.remote.prc.content.NameAlreadyInUseException;

import java.rmi.RemoteException;

/**
 * A selection list in the content repository: a named list of values in a folder.
 */
public interface ISelectionList
{
  public String getUUID();

  public String[] getValues();

  public void addValues(String[] values);

  public void removeValues(String[] values);

  public void store() throws ContentSecurityException, NameAlreadyInUseException, ContentException, RemoteException;
}
