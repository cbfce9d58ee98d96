package com.lansadex.openkernel.impl.openconfig;

import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKSetting;
import com.lansadex.openkernel.exceptions.OKConfigException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * A setting as the config files hold it: the text of the value and the name of its type.
 */
class OKSetting implements IOKSetting
{
    /** Type names of the files, indexed by data type (0 to 5); any other name is data type -1. */
    static final String[] TYPES = {"boolean", "integer", "float", "string", "datetime", "encrypted"};

    private final String m_name;
    private final OKComponent m_component;
    String m_type;
    String m_text;

    OKSetting(OKComponent component, String name, String type, String text)
    {
        m_component = component;
        m_name = name;
        m_type = type;
        m_text = text;
    }

    public String getName()
    {
        return m_name;
    }

    public IOKComponent getComponent()
    {
        return m_component;
    }

    public int getDataType()
    {
        for (int i = 0; i < TYPES.length; i++)
        {
            if (TYPES[i].equals(m_type))
            {
                return i;
            }
        }
        return -1;
    }

    public String getStringValue()
    {
        return m_text;
    }

    public boolean getBooleanValue()
    {
        return Boolean.parseBoolean(m_text.trim());
    }

    public int getIntValue()
    {
        try
        {
            return Integer.parseInt(m_text.trim());
        }
        catch (NumberFormatException e)
        {
            throw wrongForm("an integer", e);
        }
    }

    public float getFloatValue()
    {
        try
        {
            return Float.parseFloat(m_text.trim());
        }
        catch (NumberFormatException e)
        {
            throw wrongForm("a float", e);
        }
    }

    public XPDateTime getDateValue()
    {
        try
        {
            return new XPDateTime(dateFormat().parse(m_text.trim()));
        }
        catch (ParseException e)
        {
            throw wrongForm("a date/time (yyyy-MM-ddTHH:mm:ssZ)", e);
        }
    }

    public void setValue(boolean value)
    {
        set(0, Boolean.toString(value));
    }

    public void setValue(int value)
    {
        set(1, Integer.toString(value));
    }

    public void setValue(float value)
    {
        set(2, Float.toString(value));
    }

    public void setValue(String value)
    {
        set(3, value);
    }

    public void setValue(XPDateTime value)
    {
        set(4, dateFormat().format(value.GetUnderlyingObject()));
    }

    private void set(int dataType, String text)
    {
        m_type = TYPES[dataType];
        m_text = text;
    }

    /** Date/time values are written in UTC, e.g. 2008-05-01T12:30:00Z. */
    private static SimpleDateFormat dateFormat()
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private OKConfigException wrongForm(String form, Exception cause)
    {
        return new OKConfigException("Setting " + m_name + " of component " + m_component.getName()
                                     + " is not " + form + ": " + m_text, cause);
    }
}
