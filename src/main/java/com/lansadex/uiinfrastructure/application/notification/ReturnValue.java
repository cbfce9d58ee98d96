package com.lansadex.uiinfrastructure.application.notification;

import com.lansadex.openfoundation.util.XPException;

/**
 * Return Value used in the InitStartupManager reporting system
 * is a state that represents the outcome of a startup task executed sequentially
 */
public class ReturnValue {

    /**
     * All three fields are set only by the constructor and nothing here changes them afterwards,
     * so a ReturnValue is fixed once built. m_exception may be null when no exception goes with
     * the result.
     */
    private PT_STARTUP_RESULTCODES m_result = null;
    private String m_resultMsg = ""; // human readable status message
    private XPException m_exception = null;


    /**
     * @param exception The exception that occurred
     */
    public ReturnValue(PT_STARTUP_RESULTCODES result, String resultMsg, XPException exception)
    {
        m_result = result;
        m_resultMsg = resultMsg;
        m_exception = exception;
    }




    public String getMsg() { return m_resultMsg; }
    public PT_STARTUP_RESULTCODES getResultCode() { return m_result; }
    public XPException getException() { return m_exception; }


}
