package com.lansadex.runner.impl.core;

import com.lansadex.openkernel.config.IOKConfig;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.i18n.I18NMessageSets;
import com.lansadex.runner.i18n.IPTMessageSet;

/**
 * Base class that holds the application, logger, configuration and message
 * sets for Runner objects.
 */

public class PTRunnerObject {

    protected IRunnerApplication     m_application;
    protected IOKLogger              m_logger;
    protected IOKConfig              m_config;
    protected IPTMessageSet          m_coreMessages;
    protected IPTMessageSet          m_loginMessages;
    protected IPTMessageSet          m_moduleMessages;

    /**
     * Uses "CORE" as the component name for logging.
     */
    public PTRunnerObject(IRunnerApplication application) {
        this(application, "CORE");
    }

    /**
     * Initialize this core object
     * 
     * @param application
     * @param strComponentName
     *            the name of a specific distinct component, this is used in
     *            logging
     */
    public PTRunnerObject(IRunnerApplication application,
            String strComponentName) {
        Init(application, strComponentName);
    }

    /**
     * The application argument is replaced by ApplicationService.getInstance(), and that instance
     * is the one stored.
     */
    public void Init(IRunnerApplication application, String strComponentName) {
        application = ApplicationService.getInstance();

        // Only the first call sets the fields. Later calls, even with another component name,
        // leave the logger and message sets unchanged.
        if (null == m_application) {
            m_application = application;
            m_logger = application.getLogger(strComponentName, getClass());
            m_config = (application.getConfigurationContext()).getConfig();

            m_coreMessages = application.getI18NService().GetMessageSet(
                    I18NMessageSets.CORE);
            m_loginMessages = application.getI18NService().GetMessageSet(
                    I18NMessageSets.LOGIN);
            m_moduleMessages = application.getI18NService().GetMessageSet(
                    I18NMessageSets.MODULES);

        }
    }

    /**
     * @return the application context
     */
    public IRunnerApplication GetApplication() {
        return m_application;
    }

    /**
     * @return the logger object used internally
     */
    public IOKLogger GetLogger() {
        return m_logger;
    }

}
