/*
 * Adapts an XP document query to the native IDocumentQuery interface. Callers set the folder,
 * paging, unapproved visibility, sort property and filters through setters that forward to the XP
 * query. They then call execute, which wraps the resulting XP object query in an
 * ObjectQueryWrapper. Sort properties and filters are converted between native and XP forms in
 * both directions.
 */
package com.lansadex.remote.prc;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.remote.prc.procedural.xp.XPObjectProperty;
import com.lansadex.remote.prc.procedural.xp.XPQueryFilter;
import com.lansadex.remote.prc.xp.IXPDocumentQuery;
import com.lansadex.remote.prc.xp.IXPObjectQuery;

import java.rmi.RemoteException;

class DocumentQueryWrapper implements IDocumentQuery {
	private IXPDocumentQuery wrappedInterface;

	DocumentQueryWrapper(IXPDocumentQuery wrappedInterface) {
		this.wrappedInterface = wrappedInterface;
	}

	Object getUnderlyingObject() {
		return wrappedInterface;
	}

	public String toString() {
		return this.wrappedInterface.toString();
	}

	public int getFolderID() {
		int rawResult1 = wrappedInterface.getFolderID();
		int result = rawResult1;
		return result;
	}

	public void setFolderID(int portalFolderID) {
		wrappedInterface.setFolderID(portalFolderID);
	}

	public int getStartRow() {
		int rawResult1 = wrappedInterface.getStartRow();
		int result = rawResult1;
		return result;
	}

	public void setStartRow(int startRow) {
		wrappedInterface.setStartRow(startRow);
	}

	public int getMaxRows() {
		int rawResult1 = wrappedInterface.getMaxRows();
		int result = rawResult1;
		return result;
	}

	public void setMaxRows(int maxRows) {
		wrappedInterface.setMaxRows(maxRows);
	}

	public boolean isShowUnapproved() {
		boolean rawResult1 = wrappedInterface.isShowUnapproved();
		boolean result = rawResult1;
		return result;
	}

	public void setShowUnapproved(boolean showUnapproved) {
		wrappedInterface.setShowUnapproved(showUnapproved);
	}

	public ObjectProperty getSortProperty() {
		XPObjectProperty rawResult1 = wrappedInterface.getSortProperty();
		// The XP sort property is mapped back to an ObjectProperty through getNativeProperty.
		ObjectProperty result = ObjectProperty.getNativeProperty(rawResult1);
		return result;
	}

	public void setSortProperty(ObjectProperty sortProperty) {
		// sortProperty is dereferenced to get its XP form, so it must not be null.
		XPObjectProperty sortProperty1 = sortProperty.getUnderlyingProperty();
		wrappedInterface.setSortProperty(sortProperty1);
	}

	public QueryFilter[] getFilters() {
		XPQueryFilter[] rawResult1 = wrappedInterface.getFilters();
		// The result keeps the length and order of the XP array; each element is rebuilt with
		// QueryFilter.createNativeFilter.
		QueryFilter[] result = new QueryFilter[rawResult1.length];
		for (int i = 0; i < rawResult1.length; i++) {
			QueryFilter resultElement = QueryFilter
					.createNativeFilter(rawResult1[i]);
			result[i] = resultElement;
		}
		return result;
	}

	public void setFilters(QueryFilter[] filters) {
		try {
			// A null filters array, or a null element, fails with NullPointerException before the
			// XP query is touched; the elements are unwrapped in order into a same-length XP
			// array.
			XPQueryFilter[] filters1 = new XPQueryFilter[filters.length];
			for (int i = 0; i < filters.length; i++) {
				XPQueryFilter filters1Element = filters[i]
						.GetUnderlyingObject();
				filters1[i] = filters1Element;
			}
			wrappedInterface.setFilters(filters1);
		} catch (XPIllegalArgumentException e) {
			throw (new IllegalArgumentException(e.GetMessage()));
		}
	}

	public IObjectQuery execute() throws PortalException, RemoteException {
		try {
			// This is the only method here that translates remote failures; among the setters,
			// only setFilters maps any exception.
			IXPObjectQuery rawResult1 = wrappedInterface.execute();
			IObjectQuery result = rawResult1 == null ? null
					: (IObjectQuery) (new ObjectQueryWrapper(rawResult1));
			return result;
		} catch (XPRemoteException e) {
			if (e.isPortalException())
				throw (new PortalException(e.GetInnerException()));
			else
				throw (RemoteException) e.GetInnerException();
		}
	}
}
