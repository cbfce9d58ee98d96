/*
 * Wraps a login extension object so callers can always use the ILoginActions2 interface, whether
 * or not the wrapped object implements it. Every ILoginActions method and toString forward
 * straight to the wrapped object. OnFailedLoginDoRedirect forwards only when that same object also
 * implements ILoginActions2.
 */
package com.lansadex.uiinfrastructure.login;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.pei.ILoginActions;
import com.lansadex.uiinfrastructure.pei.ILoginActions2;

public class LoginPEIContainer implements ILoginActions2 {

    // the login pei to use
    protected ILoginActions        	m_LoginActionsPEI;
    protected ILoginActions2        m_LoginActions2PEI;

    /**
     * _pei must be non-null, because every forwarding method and toString dereference it.
     */
    public LoginPEIContainer(ILoginActions _pei) {

        // set variables
        m_LoginActionsPEI = _pei;

        // The cast is done once here, so OnFailedLoginDoRedirect only needs a null check instead
        // of repeating instanceof.
        if (_pei instanceof ILoginActions2) {
            m_LoginActions2PEI = (ILoginActions2) _pei;
        } else {
            m_LoginActions2PEI = null;
        }
    }

    public Redirect OnFailedLoginDoRedirect(ApplicationData _appData, String _strUserName, XPException _xpError)
    {
    	if (null != m_LoginActions2PEI) {
            return m_LoginActions2PEI.OnFailedLoginDoRedirect(_appData, _strUserName, _xpError);
    	}
        // A plain ILoginActions object has no such hook, so the container returns null for it.
        return null;
	}

	///////////////////////////////////////////////////////////////////////////////
    ///                       ILoginActions Implementation
    /// -----------------------------------------------------------------------------
	public Redirect OnAfterLogin(Object _oUserSession, ApplicationData _appData) {

        return m_LoginActionsPEI.OnAfterLogin(_oUserSession, _appData);
	}

	public Redirect OnBeforeLogout(Object _oUserSession, ApplicationData _appData) {

        return m_LoginActionsPEI.OnBeforeLogout(_oUserSession, _appData);
	}

    public Redirect OnBeforeLogin(ApplicationData _appData, String _strUserName) {

    	return m_LoginActionsPEI.OnBeforeLogin(_appData, _strUserName);
    }

    public String OnFailedLogin(ApplicationData _appData, String _strUserName, XPException _xpError) {

    	return m_LoginActionsPEI.OnFailedLogin(_appData, _strUserName, _xpError);
    }

    @Override
    public String toString() {

        // Returns the wrapped object's text, so log output names the underlying implementation
        // rather than this container.
        return m_LoginActionsPEI.toString();
    }
}
