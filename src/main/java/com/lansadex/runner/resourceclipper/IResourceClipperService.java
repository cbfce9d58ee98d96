package com.lansadex.runner.resourceclipper;

import com.lansadex.runner.pagelets.IPersistentPagelet;

/**
 * Classes implementing this interface are able to select what portions should be returned from a URI
 *
 *
 * The object that describes what to do to select/retrieve an HTML page is the <code>IHtmlClipperStrategy</code> object
 * @see IHtmlClipperStrategy
 *
 * If the HTML clip source is available, the head and clip sections will be copied into the pagelet using the clip strategy
 * If the HTML clip source is not available, then:<ul>
 * <li>The head section is not populated</li>
 * <li>The clip section is populated with the error code {@link IResourceClipperService#CLIP_REGION_NOT_FOUND_HTML_COMMENT}</li></ul>
 
 * @see IHtmlClipperSelectableUIRenderer
 *
 */
public interface IResourceClipperService {
    /**
     * Used as the clip when a region could not be clipped from the source. Browsers do not display
     * an HTML comment, so the failure shows nothing on the page.
     */
    public static final String CLIP_REGION_NOT_FOUND_HTML_COMMENT = "<!-- An error occurred: this clipping region could not successfully be clipped from the pagelet source -->";
    /**
     * Creates the clipping strategy for the given strategy type.
     *
     * @param strategy
     * @return The strategy for this resource
     */
    public IHtmlClipperStrategy createStrategy(IPersistentPagelet.CLIPPING_STRATEGY strategy);

    /**
     * Creates the renderer that builds the page used to pick a clip region.
     */
    public IHtmlClipperSelectableUIRenderer createUISelector();
}
