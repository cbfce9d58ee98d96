package com.lansadex.runner.resourceclipper;

import com.lansadex.runner.pagelets.IPersistentPagelet;

/**
 * This is a single instance of class, it is not associated with a specific webpage persistence location.
 * This is because creation of a strategy is done up-front, and not necessarily on retrieval (so an IPersistentPagelet cannot be given up front)
 *
 * This interface is supplied through <code>createStrategy(... strategy)</code> in IResourceClipperService
 * 
 *
 */
public interface IHtmlClipperStrategy {
    /**
     * Set this property in the attributes of a single tag, if necessary; this variable will be set to the tag name.
     * Useful for re-creating failed webpages - because you will need this property to dynamically populate a new uri from scratch
     */
    public static final String SPECIAL_KEY_FOR_ATTRIBUTE_TAGTYPE = "__tagtype_";

    /**
     * Load the HTML location from the UI selector.
     * This will retrieve the selected head and clip regions when the underlying
     * generated UI page returns to the host page.
     *
     *
     * @param pageletUI The UI object
     * @param fullUrlWebPage The url to this webpage; really just meant for logging purposes
     */
    public void loadTargetHtmlLocation(IHtmlClipperSelectableUIRenderer pageletUI, String fullUrlWebPage);
    /**
     * Load the HTML location into this pagelet.
     * This will retrieve the selected head and clip regions from the supplied parameter.
     *
     *
     * @param persistentPagelet The pagelet containing the HTML locations for head and clip sections
     * @see IPersistentPagelet
     */
    public void loadTargetHtmlLocation(IPersistentPagelet persistentPagelet);

    /**
     * Store the HTML location for this clip in this persistent pagelet; this is the opposite action of <code>loadTargetHtmlLocation(IPersistentPagelet persistentPagelet)</code>
     * This will save the head and clip regions into this pagelet.
     *
     * @param persistentPagelet object get the head and clip section locations from
     */
    public void storeTargetHtmlLocation(IPersistentPagelet persistentPagelet);

    /**
     * Use this to retrieve the content that has been clipped from the location specified for this region.
     * @param fullUrlWebPage the url for this webpage, this is just for logging because this strategy is shared among multiple grabs
     * @return The parsed contents from the location specified in this strategy. This should be an object that has both head and clip set in it
     * @see IHtmlClipContents
     */
    public IHtmlClipContents retrieveHtmlClip(String fullUrlWebPage);

}
