package com.lansadex.openkernel.factory;

import com.lansadex.openkernel.config.IOKConfig;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.impl.openconfig.OKConfig;

/**
 * Opens the config store of a config folder. Each call reads the folder anew.
 */
public class OKConfigFactory
{
    /**
     * @throws com.lansadex.openkernel.exceptions.OKConfigException when the folder or one of its config files
     *         cannot be read
     */
    public static IOKConfig createConfigInstance(String folder)
    {
        return OKConfig.load(folder);
    }

    /**
     * @throws com.lansadex.openkernel.exceptions.OKConfigException when the folder cannot be read or has no
     *         such context
     */
    public static IOKContext createInstance(String folder, String context)
    {
        return createConfigInstance(folder).getContext(context);
    }
}
