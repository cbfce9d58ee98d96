package com.lansadex.remote.prc.collaboration.document;

import com.lansadex.remote.prc.collaboration.query.XPQueryOrder;

/**
 * A Query Order defines the sort order and sort attribute for a
 * <code>queryDocuments</code> or <code>queryFolders</code> request.
 */
public class XPDocumentQueryOrder extends XPQueryOrder {
	private XPDocumentAttribute attribute;

	/**
	 * Creates a <code>XPDocumentQueryOrder</code>.
	 * 
	 * @param attribute
	 *            the attribute to sort by
	 * @param isAscending
	 *            whether the sort should be ascending (true) or descending (false)
	 */
	public XPDocumentQueryOrder(XPDocumentAttribute attribute,
			boolean isAscending) {
		super();
		setAscending(isAscending);
		// No null check; the attribute is stored as given and can be replaced later through
		// setAttribute.
		setAttribute(attribute);
	}

	public void setAttribute(XPDocumentAttribute attribute) {
		this.attribute = attribute;
	}

	public XPDocumentAttribute getAttribute() {
		return attribute;
	}	
}
