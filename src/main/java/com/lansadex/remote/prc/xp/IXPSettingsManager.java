package com.lansadex.remote.prc.xp;

/**
  * XPSettingsManager
  * contains methods for managing the XPSettingsStore that may be stored in various XP Portal Objects.
  */
public interface IXPSettingsManager extends IXPObjectManager
{
    /**
     * Declares no checked exceptions, unlike most of the portlet managers.
     */
    public XPSettingsStore  getSettingsStore();
}
