/*
 * Adapts an IXPExtendedData object to IExtendedData. Each getter passes the name straight to the
 * wrapped object. XPInteger and XPDateTime results are converted to Integer and Date through
 * XP2NativeConverter. In the typed getters, XPClassCastException is rethrown as
 * java.lang.ClassCastException. Names come back through an XPEnumeratorWrapper.
 */
package com.lansadex.remote.prc;

import com.lansadex.openfoundation.extension.XP2NativeConverter;
import com.lansadex.openfoundation.extension.XPEnumeratorWrapper;
import com.lansadex.openfoundation.extension.XPInteger;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPClassCastException;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.remote.prc.xp.IXPExtendedData;

import java.util.Date;

class ExtendedDataWrapper implements IExtendedData {


    /**
     * Set once by the constructor. Every method except getUnderlyingObject dereferences it, so a
     * null passed in fails with a NullPointerException on the first call.
     */
    private IXPExtendedData wrappedInterface;

    ExtendedDataWrapper(IXPExtendedData wrappedInterface) {
        this.wrappedInterface = wrappedInterface;
    }

    Object getUnderlyingObject() {
        return wrappedInterface;
    }

    public String toString() {
        return wrappedInterface.toString();
    }

    public String getStringValue(String name) {
        try {
            String resultRaw;
            String result;
            String key;
            key = (String) name;

            resultRaw = wrappedInterface.getStringValue(key);
            result = (String) resultRaw;
            return result;
        } catch (XPClassCastException e) {
            // Rethrows the XP cast failure as the standard exception with the same message, so
            // IExtendedData callers see no XP exception types.
            throw (new ClassCastException(e.GetMessage()));
        }

    }

    public Integer getIntegerValue(String name) {
        try {
            XPInteger resultRaw;
            Integer result;
            String key;
            key = (String) name;

            resultRaw = wrappedInterface.getIntegerValue(key);
            // XP2NativeConverter turns the XPInteger into a java.lang.Integer, and the cast
            // expects exactly that type back.
            result = (Integer) XP2NativeConverter.Convert(resultRaw);
            return result;
        } catch (XPClassCastException e) {
            throw (new ClassCastException(e.GetMessage()));
        }

    }

    public int[] getIntArrayValue(String name) {
        try {
            int[] resultRaw;
            int[] result;
            String key;
            key = (String) name;

            resultRaw = wrappedInterface.getIntArrayValue(key);
            result = (int[]) resultRaw;
            return result;
        } catch (XPClassCastException e) {
            throw (new ClassCastException(e.GetMessage()));
        }

    }

    public Date getDateValue(String name) {
        try {
            XPDateTime resultRaw;
            Date result;
            String key;
            key = (String) name;

            resultRaw = wrappedInterface.getDateValue(key);
            // Same path as getIntegerValue, here converting an XPDateTime to java.util.Date.
            result = (Date) XP2NativeConverter.Convert(resultRaw);
            return result;
        } catch (XPClassCastException e) {
            throw (new ClassCastException(e.GetMessage()));
        }

    }

    public Object getValue(String name) {
        Object resultRaw;
        Object result;
        String key;
        key = (String) name;

        resultRaw = wrappedInterface.getValue(key);
        // The value is converted untyped, and unlike the typed getters no XPClassCastException
        // translation is applied.
        result = XP2NativeConverter.Convert(resultRaw);
        return result;
    }

    public java.util.Enumeration getNames() {
        IXPEnumerator resultRaw;
        java.util.Enumeration result;

        resultRaw = wrappedInterface.getNames();
        // Adapts the XP enumerator so callers can read names through standard Enumeration methods.
        result = (java.util.Enumeration) new XPEnumeratorWrapper(resultRaw);
        return result;
    }


}
