package com.lansadex.openkernel.config;

import com.lansadex.openfoundation.util.XPDateTime;

/**
 * One typed setting value. Data types: -1 invalid, 0 boolean, 1 integer, 2 float, 3 string, 4 date/time,
 * 5 encrypted string.
 */
public interface IOKSetting
{
    String getName();

    IOKComponent getComponent();

    int getDataType();

    String getStringValue();

    boolean getBooleanValue();

    int getIntValue();

    float getFloatValue();

    XPDateTime getDateValue();

    void setValue(boolean value);

    void setValue(int value);

    void setValue(float value);

    void setValue(String value);

    void setValue(XPDateTime value);
}
