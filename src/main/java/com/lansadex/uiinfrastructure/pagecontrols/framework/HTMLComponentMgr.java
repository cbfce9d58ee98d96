package com.lansadex.uiinfrastructure.pagecontrols.framework;

/**
 * HTMLComponentMgr extends ComponentMgr
 * to manage components which create HTML.
 *
 */

public class HTMLComponentMgr extends ComponentMgr {
    /* Class name */
    public static final String STR_CLASS_NAME = "HTMLComponentMgr";

    /**
     * Constructor
     * @param _pageMgr PageMgr
     */
    public HTMLComponentMgr(PageMgr _pageMgr)
    {
        // Adds no behaviour of its own. Its static STR_CLASS_NAME is the name that
        // AHTMLComponent.GetComponentMgrName returns.
        super(_pageMgr);
    }

}
