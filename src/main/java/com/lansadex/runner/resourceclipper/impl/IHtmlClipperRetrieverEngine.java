package com.lansadex.runner.resourceclipper.impl;

/**
 * Extracts HTML contents for a given clip region.
 *
 */
public interface IHtmlClipperRetrieverEngine
{
    /**
     * Extract HTML contents for the given clip region.
     *
     * @param clippingRegion
     *          the clip region that we want extracted
     * @return contents of the clip region
     */
    public String retrieveClipRegion(int clippingRegion);
}
