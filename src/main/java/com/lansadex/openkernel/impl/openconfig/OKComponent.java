package com.lansadex.openkernel.impl.openconfig;

import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKConfig;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.config.IOKSetting;
import com.lansadex.openkernel.exceptions.OKConfigItemNotFoundException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A component and its settings in file order.
 */
class OKComponent implements IOKComponent
{
    private final String m_name;
    private final OKConfig m_config;
    private String m_type;
    /** The config file, relative to the folder, that this component is written to. */
    final String m_file;
    final Map<String, OKSetting> m_settings = new LinkedHashMap<String, OKSetting>();

    OKComponent(OKConfig config, String name, String type, String file)
    {
        m_config = config;
        m_name = name;
        m_type = type;
        m_file = file;
    }

    public String getName()
    {
        return m_name;
    }

    public String getType()
    {
        return m_type;
    }

    public void setType(String type)
    {
        m_type = type;
    }

    public IOKConfig getConfig()
    {
        return m_config;
    }

    public boolean settingExists(String name)
    {
        return m_settings.containsKey(name);
    }

    public IOKSetting getSetting(String name)
    {
        OKSetting setting = m_settings.get(name);
        if (setting == null)
        {
            throw new OKConfigItemNotFoundException("Component " + m_name + " has no setting " + name);
        }
        return setting;
    }

    public IOKSetting createSetting(String name)
    {
        OKSetting setting = new OKSetting(this, name, "", "");
        m_settings.put(name, setting);
        return setting;
    }

    public IOKSetting[] querySettings()
    {
        return m_settings.values().toArray(new IOKSetting[0]);
    }

    public String getSettingValue(String name, String defaultValue)
    {
        return settingExists(name) ? getSetting(name).getStringValue() : defaultValue;
    }

    public int getSettingValue(String name, int defaultValue)
    {
        return settingExists(name) ? getSetting(name).getIntValue() : defaultValue;
    }

    public boolean getSettingValue(String name, boolean defaultValue)
    {
        return settingExists(name) ? getSetting(name).getBooleanValue() : defaultValue;
    }

    public IOKContext[] getSubscribers()
    {
        List<IOKContext> subscribers = new ArrayList<IOKContext>();
        for (OKContext context : m_config.m_contexts.values())
        {
            if (context.m_subscriptions.contains(this))
            {
                subscribers.add(context);
            }
        }
        return subscribers.toArray(new IOKContext[0]);
    }

    public void removeSubscriber(IOKContext context)
    {
        ((OKContext) context).m_subscriptions.remove(this);
    }
}
