/*
 * Declares one operation that applies an input string to a login field, given the user session and
 * request, returning a boolean.
 */
package com.lansadex.runner.formpicker;

import com.lansadex.runner.resource.ILoginInputField;
import com.lansadex.runner.sso.IProxyUserSession;

import javax.servlet.http.HttpServletRequest;

public interface ILoginFieldUtility 
{
    public boolean  UpdateFieldValue(String strInputValue, ILoginInputField loginField, IProxyUserSession _session,
            HttpServletRequest _request);
}
