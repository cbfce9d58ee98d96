package com.lansadex.runner.pagelets;

/**
 * @exclude
 * The list of possible ensemble.inject parameters
 */

public enum PageletInjectParams
{
    /**
     * Identifies the url of the calling page
     */
    PGPARAM_CALLING_PAGE("callingpage"),
    
    /**
     * Identifies the payload of the pagelet request.
     */
    PGPARAM_XML_PAYLOAD("payload"),
    
    /**
     * Store the instanceid of the pagelet
     */
    PGPARAM_INSTANCE_ID("instanceid"),
    
    /**
     * Identifies the content type of the response
     */
    PGPARAM_CONTENT_TYPE("content-type");

    private String m_nID;
    private PageletInjectParams(String _nID)
    {
        m_nID = _nID;
    }

    public String getParam()
    {
        return m_nID;
    }

    /**
     * Matching ignores case and takes the first hit. An unknown name, including null, returns
     * null.
     */
    public static final PageletInjectParams getParam(String _nID)
    {
        for (PageletInjectParams type : PageletInjectParams.values())
        {
            if (type.getParam().equalsIgnoreCase(_nID))
            {
                return type;
            }
        }
        return null;
    }
    
    /**
     * Null or empty input is rejected up front. Otherwise the result is true only when getParam
     * finds a case-insensitive match.
     */
    public static boolean isPageletInjectParam(String param)
    {
        if ((param == null) || param.equalsIgnoreCase(""))
        {
            return false;
        }
        else
        {
            PageletInjectParams inparam = getParam(param);
            if (inparam == null)
            {
                return false;
            }
            else
            {
                return true;
            }
        }
    }
}
