package com.lansadex.runner.role;

/**
 * Interface which defines methods that process a particular role.
 */

public interface IRoleProcessor
{
    /**
     * @param request representation of an http request
     */
    public abstract void processRequest(IHttpRequest request);
}
