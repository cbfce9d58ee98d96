package com.lansadex.runner.pagelets;

/**
 * Representation of a pagelet within the <code>Runner Module</code>. 
 *
 */

public interface IPagelet extends IPersistentPagelet{
   
    /**
     * Helper method to generate the complete pagelet (injectable) URL.
     * 
     * @param _bUseSSL <code>true</code> if an SSL connection is allowed (pagelet may be accessed over SSL),
     *                 <code>false</code> otherwise (SSL is forbidden for communication with the pagelet).
     */
    String getPageletFullURL(boolean _bUseSSL);
    /**
     * Helper method to generate the complete secure pagelet (injectable for SSL) URL.
     * 
     */
    String getPageletFullSecureURL();
    
    /**
     * Provides access to the wrapped pagelet.
     *  
     */
    IPersistentPagelet getPersistentPagelet();
}
