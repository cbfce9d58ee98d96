package com.lansadex.uiinfrastructure.activityspace;

///
/// ASConstants
///
/// @brief      Activity space framework constants for keys in hashtables.
///
public final class ASConstants
{
    /**
     * Most keys pair with an "in_hi_"-prefixed input name; rename both together.
     */
    public static final String SPACENAME = "space";             ///< Activity space name key
    public static final String SPACENAME_INPUT = "in_hi_space";      ///< Activity space name input key
    public static final String SPACEID = "spaceID";             ///< Activity space ID key
    public static final String SPACEID_INPUT = "in_hi_spaceID";      ///< Activity space ID input key
    public static final String CACHED = "cached";               ///< Cached state key
    public static final String CACHED_INPUT = "in_hi_cached";        ///< Cached state input key
    public static final String CONTROL = "control";             ///< Activity space control name key
    public static final String CONTROL_INPUT = "in_hi_control";      ///< Activity space control name input key
    public static final String PAGE = "page";                   ///< Page name key
    public static final String PAGE_INPUT = "in_hi_page";            ///< Page name input key
    public static final String SUBSPACE = "subspace";           ///< Sub-space flag key
    public static final String SUBSPACE_INPUT = "in_hi_subspace";    ///< Sub-space flag input key
    public static final String PARENTSPACENAME="parentname";
    public static final String PARENTSPACENAME_INPUT="in_hi_parentname";
    public static final String PARENTSPACEID="parentid";
    public static final String PARENTSPACEID_INPUT="in_hi_parentid";
    public static final String USERID_INPUT="in_hi_userid";  
    public static final String REDIRECT_AFTER_LOGIN = "redirect";
    public static final String REDIRECT_AFTER_LOGIN_INPUT = "in_hi_redirect";
    public static final String REDIRECT_AFTER_LOGIN_SECONDARY = "redirect2";
    public static final String CLEARSESSION = "clearsession";
    /**
     * ASCache.GetASCache stores the ASCache object under this sandbox key, and its absence makes
     * it create a fresh cache list.
     */
    public static final String SANDBOXASCACHE = "SandboxASCache";
    public static final String STR_508_VIEW_SUFFIX="_D";
    public static final String PREVIOUS_REQUEST_URL="PreviousRequestURL";
    public static final String PREVIOUS_REQUEST_IS_POST = "PreviousRequestIsPost";
}
