/*
 * Property bag keyed by int property ID. It has typed getters and setters for string, integer,
 * date and double values, an untyped getValue, a presence test, removal, and getIDs returning an
 * int array.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.util.XPDateTime;

public interface IXPDocumentProperties
{
    int[] getIDs();
    
    Object getValue(int propertyID);
    
    String getStringValue(int propertyID);
    void setStringValue(int propertyID, String value);
    
    int getIntegerValue(int propertyID);
    void setIntegerValue(int propertyID, int value);
    
    XPDateTime getDateValue(int propertyID);
    void setDateValue(int propertyID, XPDateTime value);
    
    double getDoubleValue(int propertyID);
    void setDoubleValue(int propertyID, double value);
    
    boolean hasValue(int propertyID);
    
    void remove(int propertyID);
}
