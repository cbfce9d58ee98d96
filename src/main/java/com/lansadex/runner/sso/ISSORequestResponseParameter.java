/*
 * Bundles the servlet request, response, SSO session state and intermodule data that SSO
 * components pass along while handling one request.
 */
package com.lansadex.runner.sso;

import com.lansadex.runner.modules.IIntermoduleData;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface ISSORequestResponseParameter {

    public HttpServletRequest getRequest();
    public HttpServletResponse getResponse();
    public ISSOHttpSession getSSOHttpSession();
    public IIntermoduleData getIntermoduleData();    
}
