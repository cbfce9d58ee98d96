/*
 * Name-keyed view of extended values that exposes only getters: the string, integer, int-array and
 * date getters declare XPClassCastException, getValue returns an untyped Object, and getNames
 * returns an IXPEnumerator.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPInteger;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPClassCastException;
import com.lansadex.openfoundation.util.XPDateTime;

public interface IXPExtendedData
{
    String      getStringValue(String  sName)   throws XPClassCastException;
    XPInteger   getIntegerValue(String  sName)  throws XPClassCastException;
    int[]       getIntArrayValue(String sName)  throws XPClassCastException;
    XPDateTime  getDateValue(String sName)      throws XPClassCastException;
    Object      getValue(String sName);
    IXPEnumerator    getNames();
}
