package com.bea.baseappkit.manager;

import com.bea.baseappkit.application.BaseLoader;

/**
 * Hands out the application's one base loader.
 */
public class BaseLoaderFactoryMgr
{
    public static final BaseLoaderFactoryMgr INSTANCE = new BaseLoaderFactoryMgr();

    private final BaseLoader m_loader = new BaseLoader();

    private BaseLoaderFactoryMgr()
    {
    }

    public BaseLoader getBaseLoaderImpl()
    {
        return m_loader;
    }
}
