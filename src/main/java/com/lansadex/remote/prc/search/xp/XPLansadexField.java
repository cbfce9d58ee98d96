package com.lansadex.remote.prc.search.xp;

/**
 * XPLansadexField represents Lansadex-defined properties that can be used for
 * search query.
 */
public abstract class XPLansadexField extends XPField {

    /**
     * The flags come in the order searchable, then retrievable. Searchable gates
     * XPFilterClause.addStatement, and retrievable gates XPPortalSearchRequest.setFieldsToReturn.
     */
    protected XPLansadexField(String name, boolean isSearchable,
            boolean isRetrievable) {
        // Each constant declared below is built as an XPPortalField, even though its declared type
        // is XPLansadexField. That is why XPPortalSearchResult can cast them to XPPortalField.
        // Their name strings equal the values in XPSearchConstants, which XPFieldType compares
        // against actual names.
        super(name, isSearchable, isRetrievable);
    }

    /**
     * Lansadex field for name property of the documents that will be searched.
     * Both search and retrieve are possible.
     */
    public static final XPLansadexField NAME = new XPPortalField("pt.name",
            true, true);

    /**
     * Lansadex field for language property of the documents that will be
     * searched. Both search and retrieve are possible.
     */
    public static final XPLansadexField LANGUAGE = new XPPortalField(
            "pt.language", true, true);

    /**
     * Lansadex field for created date property of the documents that will be
     * searched. Both search and retrieve are possible.
     */
    public static final XPLansadexField CREATED = new XPPortalField(
            "pt.createdDate", true, true);

    /**
     * Lansadex field for last modified property of the documents that will be
     * searched. Both search and retrieve are possible.
     */
    public static final XPLansadexField LAST_MODIFIED = new XPPortalField(
            "pt.lastModifiedDate", true, true);

    /**
     * Lansadex field for icon URL property of the documents that will be
     * searched. Only retrieve is possible.
     */
    public static final XPLansadexField ICON_URL = new XPPortalField(
            "pt.iconurl", false, true);

    /**
     * Lansadex field for description property of the documents that will be
     * searched. Both search and retrieve are possible.
     */
    public static final XPLansadexField DESCRIPTION = new XPPortalField(
            "pt.description", true, true);

    /**
     * Lansadex field for rank of a document in the search results. Only
     * retrieve is possible.
     */
    public static final XPLansadexField RANK = new XPPortalField("pt.search.rank",
            false, true);

    /**
     * Lansadex field for URL property of the documents that will be searched.
     * Only retrieve is possible.
     */
    public static final XPLansadexField URL = new XPPortalField("pt.viewURL",
            false, true);

    /**
     * Lansadex field for text excerpt of the documents that will be searched.
     * Only retrieve is possible.
     */
    public static final XPLansadexField TEXT_EXCERPT = new XPPortalField(
            "pt.text.excerpt", false, true);

    /**
     * Lansadex field for text content of the documents that will be searched.
     * Only search is possible.
     */
    public static final XPLansadexField TEXT_CONTENT = new XPPortalField(
            "pt.text.content", true, false);

    /**
     * Lansadex field for best bet flag of the documents that will be
     * searched. Only retrieve is possible.
     */
    public static final XPLansadexField IS_BEST_BET = new XPPortalField(
            "pt.search.isbestbet", false, true);

}
