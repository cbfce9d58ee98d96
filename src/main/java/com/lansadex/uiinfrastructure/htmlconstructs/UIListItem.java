package com.lansadex.uiinfrastructure.htmlconstructs;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlconstructs.PTListItem;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLSpan;

//------------------------------------------------------------------------------
/**
 * @brief UI List Item
 * 
 * PURPOSE: <br>
 * Extension of PTListItem that takes its new/updated indicator texts from a message file. Also allows html to be included.
 */

public class UIListItem extends PTListItem {

    /**
     * Must be non-null before either indicator is requested, because both dereference it without a
     * check.
     */
    private AActivitySpace        myASpace    = null;
    
    //--------------------------------------------------------------------------
    // ......                             Constructors
    
    /**
    * The constructor that should be used if you want to include html in your menu item
    * <P>
    * @param    title            String (including html) that will be part of this list item's link
     * @param    aSpace            AActivity Space used for i18n
    */
    public UIListItem(String title, AActivitySpace aSpace) {
        // Title and href go to PTListItem unchanged. The activity space is used only by the
        // indicator overrides.
        super(title);
        this.myASpace    = aSpace;
    } //constructor for 1 sub element that has html
    
    /**
    * The constructor that should be used if you want to include html in your menu item
    * <P>
    * @param    title            String (including html) that will be part of this list item's link
    * @param    titleHRef       The href (url) to be used in the link.
     * @param    aSpace            AActivity Space used for i18n
    */
    public UIListItem(String title, String titleHRef, AActivitySpace aSpace) {
        super(title, titleHRef);
        this.myASpace    = aSpace;
    } //constructor for 1 sub element that has html
    
    /**
    * The constructor that should be used if you want to have more control over the the link
    * <P>
    * @param    a            HTMLAnchor to be used as the title.
     * @param    aSpace            AActivity Space used for i18n
    */
    public UIListItem(HTMLAnchor a, AActivitySpace aSpace) {
        super(a);
        this.myASpace    = aSpace;
    } //constructor for an anchor sub element
    
    //--------------------------------------------------------------------------
    // ......                          Properties
   
    
    @Override
    protected HTMLElement GetNewIndicator () {
        // Span layout: a raw non-breaking space, then the message text added through the
        // encoded-string method.
        HTMLSpan        tempSpan    = new HTMLSpan();
        tempSpan.SetStyleClass(PTStyleClass.LIST_NEW_TEXT);
        tempSpan.AddInnerHTMLString("&nbsp;");
        // Text is fetched from the activity space on every call. Nothing is cached on the item.
        tempSpan.AddInnerHTMLEncodedString(
        myASpace.GetString(1577, "ptmsgs_portalbrowsingmsgs"));

        return tempSpan;
    }
    @Override
    protected HTMLElement GetUpdatedIndicator() {
        // Same layout as the new indicator. Only the style class and the message id differ.
        HTMLSpan        tempSpan    = new HTMLSpan();
        tempSpan.SetStyleClass(PTStyleClass.LIST_UPDATED_TEXT);
        tempSpan.AddInnerHTMLString("&nbsp;");
        tempSpan.AddInnerHTMLEncodedString(
        myASpace.GetString(1578, "ptmsgs_portalbrowsingmsgs"));

        return tempSpan;
    }
}
