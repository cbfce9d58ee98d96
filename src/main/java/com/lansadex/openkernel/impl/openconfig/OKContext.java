package com.lansadex.openkernel.impl.openconfig;

import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKConfig;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.exceptions.OKConfigItemNotFoundException;

import java.util.ArrayList;
import java.util.List;

/**
 * A context and, in subscription order, the components subscribed to it.
 */
class OKContext implements IOKContext
{
    private final String m_name;
    private final OKConfig m_config;
    /** The config file, relative to the folder, that this context is written to. */
    final String m_file;
    final List<OKComponent> m_subscriptions = new ArrayList<OKComponent>();

    OKContext(OKConfig config, String name, String file)
    {
        m_config = config;
        m_name = name;
        m_file = file;
    }

    public String getName()
    {
        return m_name;
    }

    public IOKConfig getConfig()
    {
        return m_config;
    }

    public IOKComponent getComponentByType(String type)
    {
        for (OKComponent component : m_subscriptions)
        {
            if (component.getType().equals(type))
            {
                return component;
            }
        }
        throw new OKConfigItemNotFoundException("No component of type " + type + " is subscribed to context " + m_name);
    }

    public IOKComponent[] getSubscriptions()
    {
        return m_subscriptions.toArray(new IOKComponent[0]);
    }

    public void subscribe(IOKComponent component)
    {
        if (!m_subscriptions.contains(component))
        {
            m_subscriptions.add((OKComponent) component);
        }
    }
}
