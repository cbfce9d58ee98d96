/*
 * Holds an XPDocumentFolderQueryOrder that pairs a folder attribute with a sort direction, and
 * forwards each getter and setter to it, converting attributes between native and XP forms.
 * createNativeQueryOrder builds a native order from an XP one, and GetUnderlyingObject returns the
 * held XP order.
 */
package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.remote.prc.collaboration.query.QueryOrder;

public class DocumentFolderQueryOrder extends QueryOrder {

	// starts unordered and ascending; the constructor sets the real values
	private XPDocumentFolderQueryOrder underlyingObject = new XPDocumentFolderQueryOrder(
			XPDocumentFolderAttribute.NO_ORDER, true);

	public DocumentFolderQueryOrder(DocumentFolderAttribute attribute,
			boolean ascending) {
		underlyingObject.setAscending(ascending);
		// A null attribute throws NullPointerException here, after the direction has already been
		// set.
		setAttribute(attribute);
	}

	public void setAttribute(DocumentFolderAttribute attribute) {
		underlyingObject
				.setAttribute((XPDocumentFolderAttribute) attribute.getUnderlyingObject());
	}

	public DocumentFolderAttribute getAttribute() {
		return (DocumentFolderAttribute) underlyingObject.getAttribute().getNativeObject();
	}

	public void setAscending(boolean isAscending) {
		underlyingObject.setAscending(isAscending);
	}

	public boolean isAscending() {
		return underlyingObject.isAscending();
	}

	/**
	 * The argument must be an XPDocumentFolderQueryOrder or the cast fails; the result holds its
	 * own new XP order, so later changes to either order do not reach the other.
	 */
	static DocumentFolderQueryOrder createNativeQueryOrder(Object xpQueryOrder) {
		XPDocumentFolderQueryOrder xpDFQueryOrder = (XPDocumentFolderQueryOrder) xpQueryOrder;
		DocumentFolderQueryOrder nativeQueryOrder = new DocumentFolderQueryOrder(
				(DocumentFolderAttribute) xpDFQueryOrder.getAttribute()
						.getNativeObject(), xpDFQueryOrder.isAscending());
		return nativeQueryOrder;
	}

	Object GetUnderlyingObject() {
		return underlyingObject;
	}

}
