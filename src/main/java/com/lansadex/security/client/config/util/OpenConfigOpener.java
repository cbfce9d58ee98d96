package com.lansadex.security.client.config.util;

import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKContext;

/**
 * Class for handling the interaction with OpenKernel configuration
 * 
 */
public class OpenConfigOpener {

    private IOKContext configContext = null;

    /**
     * The context is stored as given, so a null context fails only at the first getOpenConfig
     * call, with a NullPointerException.
     */
    public OpenConfigOpener(IOKContext context) {
        this.configContext = context;
    }

    /**
     * Retrieves a specific config component based on the URI specified.
     * 
     * @param openConfigUri the type URI of the component
     * @return the matching config component
     */
    public IOKComponent getOpenConfig(String openConfigUri) {
        // The component is returned exactly as the context gives it, with no null check.
        IOKComponent currOpenConfig = configContext.getComponentByType(openConfigUri);              
        return currOpenConfig;
    }

}
