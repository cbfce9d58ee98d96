package com.lansadex.runner.resourceclipper;

/**
 * Interface to retrieve the contents of a clip; both the content in the head tag, and the content in the clipping region itself.
 *
 */
public interface IHtmlClipContents {
    /**
     * Set the head content.
     * @param sHeadContents
     */
    public void setHeadContents(String sHeadContents);

    /**
     * Return the current head content, possibly null
     * @return The contents of the head. The head could be the empty string.
     */
    public String getHeadContents();

    /**
     * Set the content for the clip.
     * @param sClip The contents of the region that was clipped; using the strategy specified in this clipped region.
     */
    public void setClip(String sClip);

    /**
     * Return the current clip that was set, possible null
     * @return The contents of the clip. The clip could be the empty string.
     *
     * If there was an error retrieving the source, the returned clip should be set to be the <code>CLIP_REGION_NOT_FOUND_HTML_COMMENT</code> error
     * @see IResourceClipperService for the error constant
     */
    public String getClip();
}
