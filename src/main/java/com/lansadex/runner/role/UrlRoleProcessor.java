/*
 * Role processor whose processRequest body is empty, so calls have no effect.
 */
package com.lansadex.runner.role;

public class UrlRoleProcessor implements IRoleProcessor
{
    public void processRequest(IHttpRequest request)
    {
    }
}
