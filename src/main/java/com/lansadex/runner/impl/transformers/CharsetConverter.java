package com.lansadex.runner.impl.transformers;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.remote.util.xp.HttpHeaderCoder;
import com.lansadex.runner.IRunnerApplication;

/**
 * The percent-u coding of CSP header values (%uXXXX for every character but ASCII letters and
 * digits), as the remote API's HttpHeaderCoder does it; one instance serves the application.
 */
public class CharsetConverter
{
    private static final CharsetConverter s_instance = new CharsetConverter();

    private CharsetConverter()
    {
    }

    public static CharsetConverter GetInstance(IRunnerApplication app)
    {
        return s_instance;
    }

    /** The value coded for a header; no value (null) is the empty one. */
    public String WSTR2PercentU(String strValue)
    {
        return (strValue == null) ? "" : HttpHeaderCoder.HeaderEncode(strValue);
    }

    /** Appends the value coded for a header. */
    public void WSTR2PercentU(String strValue, XPStringBuilder sbResult)
    {
        sbResult.Append(WSTR2PercentU(strValue));
    }

    /** Appends the decoded value of a header. */
    public void PercentUtoBSTR(String strValue, XPStringBuilder sbResult)
    {
        sbResult.Append(HttpHeaderCoder.HeaderDecode(strValue));
    }
}
