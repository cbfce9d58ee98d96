package com.lansadex.runner.resourceclipper;

/**
 * Classes implementing this interface take HTML content, and generate another page for the purposes of creating clips within that page.
 * The purpose of the generated page is to allow selection of a clip within the HTML content.
 * 
 * The selection strategy is that no matter what the selection strategy is, the generated page should automatically select the clipped region,
 * and  the HTML context around it - by looking at properties on the supplied IHtmlClipperStrategy.
 *
 * Some examples that implement this use balanced div finding, along HTML comments
 * @see IHtmlClipperStrategy
 * @see IResourceClipperService
 */
public interface IHtmlClipperSelectableUIRenderer {
    /**
     * Initialize this object
     * @param location The location to a webpage, for example http://www.google.com/
     * @param bReplaceLinkTagsWithSitesInternal Set this to true to make all link tags go to the current site
     */
    public void init(String location, boolean bReplaceLinkTagsWithSitesInternal);
    /**
     * Take in HTML content, and return another page for the purposes of creating clips within that page
     * @return The generated HTML webpage
     */
    public String getGeneratedPage();

}
