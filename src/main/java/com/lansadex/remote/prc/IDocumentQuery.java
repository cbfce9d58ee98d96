/*
 * Mutable settings for listing documents in a folder: start row, maximum rows, whether unapproved
 * items show, sort property and filters. execute runs them and returns an IObjectQuery.
 */
package com.lansadex.remote.prc;

import java.rmi.RemoteException;

public interface IDocumentQuery {

    int getFolderID();

    void setFolderID(int value);

    int getStartRow();

    void setStartRow(int value);

    int getMaxRows();

    void setMaxRows(int value);

    boolean isShowUnapproved();

    void setShowUnapproved(boolean value);

    ObjectProperty getSortProperty();

    void setSortProperty(ObjectProperty prop);

    QueryFilter[] getFilters();

    void setFilters(QueryFilter[] filters);

    IObjectQuery execute() throws PortalException, RemoteException;
}
