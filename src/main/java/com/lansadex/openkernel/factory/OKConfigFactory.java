package com.lansadex.openkernel.factory;

import com.lansadex.openkernel.config.IOKConfig;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.exceptions.OKConfigException;
import com.lansadex.openkernel.impl.openconfig.OKConfig;
import com.lansadex.openkernel.log.IOKLogService;
import com.lansadex.openkernel.log.IOKLogger;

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

    /**
     * As createInstance(folder, context), reporting to the log service what was read or why it failed.
     */
    public static IOKContext createInstance(String folder, String context, IOKLogService logService)
    {
        IOKLogger logger = logService.GetLogger(logService.GetComponent("OpenKernel.Config"), OKConfigFactory.class);
        try
        {
            IOKContext result = createInstance(folder, context);
            logger.Info("Read config context {0} from {1}", context, folder);
            return result;
        }
        catch (OKConfigException e)
        {
            logger.Error(e, "Cannot read config context {0} from {1}", context, folder);
            throw e;
        }
    }
}
