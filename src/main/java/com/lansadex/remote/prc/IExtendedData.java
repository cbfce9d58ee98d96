/*
 * Named extra values of a portal object, read by name as a string, Integer, int array, Date or
 * untyped Object, plus an enumeration of the names.
 */
package com.lansadex.remote.prc;

import java.util.Date;
import java.util.Enumeration;

public interface IExtendedData {
    String getStringValue(String name);

    Integer getIntegerValue(String name);

    int[] getIntArrayValue(String name);

    Date getDateValue(String name);

    Object getValue(String name);

    Enumeration getNames();
}
