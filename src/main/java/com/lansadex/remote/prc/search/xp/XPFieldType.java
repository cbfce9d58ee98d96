/*
 * Classifies a search field into one of the integer type codes below by comparing its actual name
 * against the field-name strings in XPSearchConstants. Object ID and class ID names get the
 * integer code, and created and last-modified names get the date code. Property-prefixed names and
 * all other names yield the string code.
 */
package com.lansadex.remote.prc.search.xp;

import com.lansadex.openfoundation.util.XPConvert;

public class XPFieldType {

    static public final int FIELD_TYPE_INTEGER = 0;
    static public final int FIELD_TYPE_DOUBLE = 1;
    static public final int FIELD_TYPE_DATE = 2;
    static public final int FIELD_TYPE_STRING = 3;


    /**
     * The name comes from getActualName and is compared with equals, so a null name throws
     * NullPointerException before any match.
     */
    public static int getFieldType(XPField field) {
        String name = field.getActualName();
        if (name.equals(XPSearchConstants.CLASS_ID))
            return FIELD_TYPE_INTEGER;

        if (name.equals(XPSearchConstants.CREATED))
            return FIELD_TYPE_DATE;

        if (name.equals(XPSearchConstants.FOLDER_PATH))
            return FIELD_TYPE_STRING;

        if (name.equals(XPSearchConstants.LANGUAGE))
            return FIELD_TYPE_STRING;

        if (name.equals(XPSearchConstants.LAST_MODIFIED))
            return FIELD_TYPE_DATE;

        if (name.equals(XPSearchConstants.NAME))
            return FIELD_TYPE_STRING;

        if (name.equals(XPSearchConstants.OBJECT_ID))
            return FIELD_TYPE_INTEGER;

        if (name.equals(XPSearchConstants.TEXT_CONTENT))
            return FIELD_TYPE_STRING;

        if (name.equals(XPSearchConstants.TEXT_EXCERPT))
            return FIELD_TYPE_STRING;

        if (name.equals(XPSearchConstants.URL))
            return FIELD_TYPE_STRING;

        if (name.startsWith(XPSearchConstants.PORTAL_PROPERTY_PREFIX)) {
            // For example, "ptportal.propertyid.123" leaves the suffix "123".
            String propertyID = name.substring(XPSearchConstants.PORTAL_PROPERTY_PREFIX
                    .length());

            // the suffix must parse as a property ID; the result itself is not used
            XPConvert.ToInteger(propertyID);

            return FIELD_TYPE_STRING;
        }

        // Names that no check above matches, such as the rank or icon URL names, also fall through
        // to the string code.
        return FIELD_TYPE_STRING;
    }

}
