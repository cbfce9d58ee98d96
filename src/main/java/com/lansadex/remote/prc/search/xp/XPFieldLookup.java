/*
 * Maps a search field name to a predefined field constant by exact string comparison. A fixed set
 * of names maps to XPLansadexField and XPPortalField constants. A name with the property-ID prefix
 * has its decimal suffix parsed and passed to XPPortalField.forID. Any other name gives null.
 */
package com.lansadex.remote.prc.search.xp;

import com.lansadex.openfoundation.extension.XPInteger;

/**
 * Used to lookup fields from a field name.
 *
 */
public class XPFieldLookup {
       
    /**
     * Converts a field name to a XPField.
     * 
     * @param name search name  we want to lookup
     * @return field corresponding to the name if one exists, null otherwise.
     */
    public static XPField lookupField(String name) {
        // The name must be non-null, because equals is called on it; the comparisons are
        // case-sensitive, so "PT.NAME" does not match.
        if(name.equals("ptportal.classid")) {
            return XPPortalField.CLASS_ID;
        }
        else if(name.equals("pt.createdDate")) {
            return XPLansadexField.CREATED;
        }
        else if(name.equals("ptportal.folderPath")) {
            return XPPortalField.FOLDER_PATH;
        }
        else if(name.equals("pt.language")) {
            return XPLansadexField.LANGUAGE;
        }
        else if(name.equals("pt.lastModifiedDate")) {
            return XPLansadexField.LAST_MODIFIED;
        }
        else if(name.equals("pt.name")) {
            return XPLansadexField.NAME;
        }
        else if(name.equals("ptportal.objectid")) {
            return XPPortalField.OBJECT_ID;
        }
        else if(name.equals("pt.text.content")) {
            return XPLansadexField.TEXT_CONTENT;
        }
        else if(name.equals("pt.text.excerpt")) {
            return XPLansadexField.TEXT_EXCERPT;
        }
        else if(name.equals("pt.viewURL")) {
            return XPLansadexField.URL;
        }
        else if(name.equals("pt.description")) {
            return XPLansadexField.DESCRIPTION;
        }
        else if(name.equals("pt.iconurl")) {
            return XPLansadexField.ICON_URL;
        }
        else if(name.equals("pt.search.rank")) {
            return XPLansadexField.RANK;
        }
        else if(name.equals("pt.search.isbestbet")) {
            return XPLansadexField.IS_BEST_BET;
        }
        else if(name.startsWith("ptportal.propertyid.")) {
            String suffix = name.substring("ptportal.propertyid.".length());
            // The suffix is parsed in base 10; for "ptportal.propertyid.42" the suffix "42" gives
            // 42, which is passed to forID.
            int property = XPInteger.ParseInt(suffix, 10);
            return XPPortalField.forID(property);
        }
        else {
            // Unknown names give null rather than an exception, so callers must check the result.
            return null;
        }
    }
}
