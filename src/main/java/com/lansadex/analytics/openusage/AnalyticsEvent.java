package com.lansadex.analytics.openusage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An event as it travels: its fields in order, written as one form-encoded line
 * (event=managed&amp;name=PAGE_VIEW&amp;dim.RESOURCEID.NAME=...). A null value is sent empty.
 */
class AnalyticsEvent implements IManagedEvent, IUserProfileEvent
{
    private final Map<String, String> fields = new LinkedHashMap<String, String>();

    AnalyticsEvent(String kind)
    {
        fields.put("event", kind);
    }

    void put(String name, String value)
    {
        fields.put(name, value == null ? "" : value);
    }

    public IDimensionParameter getDimensionParameter(final String dimension)
    {
        return (name, value) -> put("dim." + dimension + "." + name, value);
    }

    public void setFact(String name, String value)
    {
        put("fact." + name, value);
    }

    public void setParameter(String name, String value)
    {
        put("param." + name, value);
    }

    public void setUser(String userId)
    {
        put("user", userId);
    }

    public void setUserProperty(String name, String value)
    {
        put("property." + name, value);
    }

    public void sendEvent()
    {
        ASEventFactory.send(this);
    }

    String encode()
    {
        StringBuilder sb = new StringBuilder();
        try
        {
            for (Map.Entry<String, String> field : fields.entrySet())
            {
                if (sb.length() > 0)
                {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
            }
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
