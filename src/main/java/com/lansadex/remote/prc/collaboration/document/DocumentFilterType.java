package com.lansadex.remote.prc.collaboration.document;

/**
 * Enumeration of types of filters against which you may query documents. This
 * class is not instantiable.
 */
public class DocumentFilterType {

	/**
	 * Maps the XP value back to this constant on creation. DocumentFilterWrapper.getFilterType()
	 * relies on this when it casts getNativeObject() to this class.
	 */
	private DocumentFilterType(XPDocumentFilterType prop) {
		this.prop = prop;
		XPDocumentFilterType.mapXPToNative(prop, this);
		properties[classCount] = this;
		classCount++;
	}

	/**
	 * Holds exactly the three constants below, so adding one means enlarging it. It must stay
	 * declared above them because static fields initialize in text order.
	 */
	private static DocumentFilterType[] properties = new DocumentFilterType[3];// a
																				// fixed
																				// length
																				// array
																				// to
																				// hold
																				// the
																				// instances
																				// declared
																				// in
																				// this
																				// class.
	private static int classCount = 0;

	public String toString() {
		return prop.toString();
	}

	public Object getUnderlyingObject() {
		return prop;
	}

	private XPDocumentFilterType prop;

	/**
	 * This constant DocumentFilterType instance indicates that the search
	 * filter type used to include all statuses of documents.
	 */
	public static final DocumentFilterType ALL = new DocumentFilterType(
			XPDocumentFilterType.ALL);

	/**
	 * This constant DocumentFilterType instance indicates that the search
	 * filter type used to include only those documents currently locked/checked
	 * out by the current user.
	 */
	public static final DocumentFilterType CHECKED_OUT_BY_CURRENT_USER = new DocumentFilterType(
					XPDocumentFilterType.CHECKED_OUT_BY_CURRENT_USER);

	/**
	 * This constant DocumentFilterType instance indicates that the search
	 * filter type used to include only those documents which have been checked
	 * in most recently by the current user.
	 */
	public static final DocumentFilterType LAST_CHECKED_IN_BY_CURRENT_USER = new DocumentFilterType(
					XPDocumentFilterType.LAST_CHECKED_IN_BY_CURRENT_USER);

}
