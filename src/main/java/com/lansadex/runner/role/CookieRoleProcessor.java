/*
 * Role processor whose processRequest does nothing, leaving any request untouched.
 */
package com.lansadex.runner.role;

public class CookieRoleProcessor implements IRoleProcessor
{
    public void processRequest(IHttpRequest request)
    {
    }
}
