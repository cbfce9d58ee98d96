package com.lansadex.openkernel.config;

/**
 * A named, typed group of settings, shared by the contexts subscribed to it.
 */
public interface IOKComponent
{
    String getName();

    String getType();

    void setType(String type);

    IOKConfig getConfig();

    boolean settingExists(String name);

    /** @throws com.lansadex.openkernel.exceptions.OKConfigItemNotFoundException when there is no such setting */
    IOKSetting getSetting(String name);

    /** Makes a setting without a value; its data type is -1 until a setValue. */
    IOKSetting createSetting(String name);

    IOKSetting[] querySettings();

    /** The setting's value, or defaultValue when the component has no such setting. */
    String getSettingValue(String name, String defaultValue);

    int getSettingValue(String name, int defaultValue);

    boolean getSettingValue(String name, boolean defaultValue);

    IOKContext[] getSubscribers();

    void removeSubscriber(IOKContext context);
}
