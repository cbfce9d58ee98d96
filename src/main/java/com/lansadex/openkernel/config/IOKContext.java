package com.lansadex.openkernel.config;

/**
 * A named view of the store: the components subscribed to it, found by their type.
 */
public interface IOKContext
{
    String getName();

    IOKConfig getConfig();

    /** @throws com.lansadex.openkernel.exceptions.OKConfigItemNotFoundException when no subscribed component has this type */
    IOKComponent getComponentByType(String type);

    IOKComponent[] getSubscriptions();

    void subscribe(IOKComponent component);
}
