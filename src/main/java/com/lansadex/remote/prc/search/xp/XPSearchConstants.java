package com.lansadex.remote.prc.search.xp;

/**
 * A collection of string constants that are used by other xp search components.
 */
public class XPSearchConstants
{
    /**
     * The constant used to prefix the names of searchable portal fields with.
     */
    public static final String PORTAL_PROPERTY_PREFIX =                 "ptportal.propertyid.";

    /**
     * The name of the field for name of a document.
     */
    public static final String NAME =                                   "pt.name";
    /**
     * The name of the field for language of a document.
     */
    public static final String LANGUAGE =                               "pt.language";
    /**
     * The name of the field for object created date.
     */
    public static final String CREATED =                                "pt.createdDate";
    /**
     * The name of the field for object last modified date.
     */
    public static final String LAST_MODIFIED =                          "pt.lastModifiedDate";
    /**
     * The name of the field for URL of a document.
     */
    public static final String URL =                                    "pt.viewURL";
    /**
     * The name of the field for text excerpt of a document.
     */
    public static final String TEXT_EXCERPT =                           "pt.text.excerpt";
    /**
     * The name of the field for text contents of a document.
     */
    public static final String TEXT_CONTENT =                           "pt.text.content";
    /**
     * The name of the field for icon URL of a document.
     */
    public static final String ICON_URL =                               "pt.iconurl";
    /**
     * The name of the field for rank of a document.
     */
    public static final String RANK =                                   "pt.search.rank";

    /**
     * The name of the field for description of an object
     */
    public static final String DESCRIPTION =                            "pt.description";


    /**
     * The name of the field for whether object is a best bet match for the
     * value of its name.
     */
    public static final String IS_BEST_BET =                            "pt.search.isbestbet";

    /**
     * The name of the field for object ID of a document.
     */
    public static final String OBJECT_ID =                              "ptportal.objectid";
    /**
     * The name of the field for class ID of a document.
     */
    public static final String CLASS_ID =                               "ptportal.classid";
    /**
     * The name of the field for folder path of a document.
     */
    public static final String FOLDER_PATH =                            "ptportal.folderPath";

    /**
     * These are the operator codes stored in XPFilterClause and passed to XPClause.setOperator
     * when a clause is nested. The values 1 and 2 must stay distinct.
     */
    public static final int AND_FILTER          = 0x1;
    public static final int OR_FILTER           = 0x2;

    /**
     * The private constructor prevents instantiation, because this class only holds constants. The
     * field-name strings above must match the names given to the XPLansadexField and XPPortalField
     * constants.
     */
    private XPSearchConstants()
    {
        //not allowed
    }
}
