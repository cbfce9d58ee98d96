package com.lansadex.remote.prc.search.xp;

import com.lansadex.openfoundation.util.XPDateTime;

/**
 * XPPortalSearchResult represents a single search result returned from executing
 * a general portal search query.
 */
public class XPPortalSearchResult extends XPSearchResult implements IXPPortalSearchResult {

	/**
	 * Get object name from the search result.
	 * 
	 * @return the object name string of type String.
	 */
	public String getName()
 {
    // Each getter reads one field by its constant. A field left out of setFieldsToReturn may be
    // absent, and the request's class documentation notes that reading it can then raise an
    // exception.
    return this.getFieldAsString((XPPortalField) XPPortalField.NAME);
    }

	/**
	 * Get text excerpt. Text excerpt is a portion of the content text
	 * of the object.
	 * 
	 * @return text excerpt of type String.
	 */
	public String getExcerpt()
 {
    return this.getFieldAsString((XPPortalField) XPPortalField.TEXT_EXCERPT);
	}

	/**
	 * Get the view URL to go to the displayable version of the object.
	 * 
	 * @return the view URL of type String.
	 */
	public String getURL()
 {
    return this.getFieldAsString((XPPortalField) XPPortalField.URL);
	}

	/**
	 * Get the created date.
	 * 
	 * @return the date and time when the object was created.
	 */
	public XPDateTime getCreated()
 {
    return this.getFieldAsDate(XPPortalField.CREATED);
	}

	/**
	 * Get the last modified date.
	 * 
	 * @return the date and time when the object was last modified.
	 */
	public XPDateTime getLastModified()
 {
    return this.getFieldAsDate((XPPortalField) XPPortalField.LAST_MODIFIED);
	}

	/**
	 * Get the object ID of the object.
	 * 
	 * @return the object ID.
	 */
	public int getObjectID()
 {

    return this.getFieldAsInt(XPPortalField.OBJECT_ID);
	}

	/**
	 * Get the class ID of the object.
	 * 
	 * @return the class ID.
	 */
	public int getClassID()
 {
    // CLASS_ID is retrieve-only, so it can appear only when requested through setFieldsToReturn.
    return this.getFieldAsInt(XPPortalField.CLASS_ID);
	}

	/**
	 * Get rank.
	 * 
	 * @return rank of a document within the entire set of search results.
	 */
	public int getRank()
 {
    // RANK and ICON_URL are retrieve-only fields, so they are present only when requested.
    return this.getFieldAsInt(XPLansadexField.RANK);
	}

	/**
	 * Get icon URL of the document in the search result.
	 * 
	 * @return URL of the icon of the document in the search result.
	 */
	public String getIconURL()
 {
    return this.getFieldAsString(XPLansadexField.ICON_URL);
	}

}
