package com.lansadex.runner.pagelets;

/**
 * @exclude
 *
 * Class containing the javascript constants for parts of the pagelet proxying.
 */
public class PageletConstants
{
    /** 
     * Attribute name, corresponding to all the pagelet requests for a specific session, 
     * passed as an attribute to each jsp that <code>PageletProcessingFilter</code> forwards to.
     */
    public static final String PAGELET_REQUESTS_KEY = "pageletRequests";
    
    /**
     * Attribute name, corresponding to CSAPI include for a specific session, 
     * passed as an attribute to each jsp that <code>PageletProcessingFilter</code> forwards to.
     */
    public static final String PAGE_CSAPI_KEY = "CSAPIpagedata";

    /**
     * The prefix of the Pagelet content id which is set when rendering pagelets
     */
    public static final String PT_PAGELET_CONTENT = "pt-pagelet-content-";
    
    /**
     * The default style class for the div tag that a pagelet is rendered in
     * */
    public static final String PAGELET_CONTAINER_STYLE_CLASS="pagelet-container";
  
    /**
     * The prefix appended onto the beginning of all of the pagelet ids in the uilanding JS
     */
    public static final String CSAPI_PREFIX = "rp_";
    
    /** 
     * Runner's tag library name. 
     */
    public static final String RUNNER_TAGLIB = "ensemble";
    
    /**
     * Static final String constants like this are compile-time constants. They are inlined into
     * the classes that use them, so after a change those classes must be recompiled too. Together
     * with RUNNER_TAGLIB this yields "ensemble.autojstransform" for AUTO_JS_TRANSFORM_TAG.
     */
    public static final String AUTO_JS_TRANSFORM_TAG_NAME = "autojstransform";
    public static final String JS_INCLUDES_HIDDEN_ATTRIBUTE_AUTO = "auto";
    /** 
     * Runner's tag identifier used for the javascript transform tag. 
     */
    public static final String AUTO_JS_TRANSFORM_TAG = RUNNER_TAGLIB + "." + AUTO_JS_TRANSFORM_TAG_NAME;
    
    /** 
     * Runner's tag identifier used for the CSAPI constructor tag. 
     */
    public static final String CSAPI_CONSTRUCTOR_TAG = RUNNER_TAGLIB + "." + "csapiconstructor";
    
    /** 
     * Runner's tag identifier used for the pagelet tag. 
     */
    public static final String PAGELET_TAG = RUNNER_TAGLIB + "." + "inject";
}
