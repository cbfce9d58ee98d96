package com.bea.baseappkit.application;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.exceptions.OKConfigException;
import com.lansadex.openkernel.exceptions.OKConfigItemNotFoundException;
import com.lansadex.openkernel.factory.OKConfigFactory;

import com.lansadex.uiinfrastructure.statichelpers.ImgSvrURLHelper;

import java.io.File;

/**
 * The application's bootstrap: reads the settings folder named by the Java property bid.application.config and
 * fills BaseApp with it: the config context and the localized strings of the folder's application/i18n subfolder
 * (XPResourceManager: one folder per language), and the image server's URLs (settings ImageServerBaseURL and
 * ImageServerSecureBaseURL of the component of the image server type; ImgSvrURLHelper). A missing or wrong folder is reported on standard output, and startup is then
 * unsuccessful.
 */
public class BaseLoader
{
    public static final String CONFIG_FOLDER_PROPERTY = "bid.application.config";

    private boolean m_successful;

    /**
     * @param application        the application's name, also its subfolder of the settings folder
     * @param context            the config context the application reads, e.g. runnercontext
     * @param imageServerType    the component type of the image server's settings
     */
    public void init(String application, String context, String imageServerType)
    {
        BaseApp.reset();
        String folder = System.getProperty(CONFIG_FOLDER_PROPERTY);
        String problem = null;
        if (folder == null)
        {
            problem = "The configuration directory was not set, please set this property first and then restart the application.";
        }
        else if (!new File(folder).exists())
        {
            problem = "The configuration folder was set to " + folder + " but this directory does not exist.";
        }
        else if (!new File(folder).isDirectory())
        {
            problem = "The configuration folder was set to " + folder + ", this configuration location exists but is not a folder.";
        }
        else
        {
            try
            {
                BaseApp.s_context = OKConfigFactory.createInstance(folder, context);
                BaseApp.s_settings.setProperty(BaseApp.PATH_OK_CONFIG_SETTINGS, folder);
                XPResourceManager resources = XPResourceManager.CreateResourceManager(
                        new File(new File(folder, application), "i18n").getPath());
                resources.LoadResources();
                BaseApp.s_resourceManager = resources;
                IOKComponent imageServer = null;
                try
                {
                    imageServer = BaseApp.s_context.getComponentByType(imageServerType);
                }
                catch (OKConfigItemNotFoundException e)
                {
                    // a context without the component names no image server
                }
                if (imageServer != null)
                {
                    ImgSvrURLHelper.Init(imageServer.getSettingValue("ImageServerBaseURL", (String) null),
                            imageServer.getSettingValue("ImageServerSecureBaseURL", (String) null), "lansadex", application, true);
                }
            }
            catch (OKConfigException | XPException e)
            {
                BaseApp.reset();
                problem = "ERROR on startup, while reading configuration. Exception is " + e;
            }
        }
        m_successful = problem == null;
        if (problem != null)
        {
            BaseApp.s_startupError = problem;
            System.out.println("");
            System.out.println("*************************************************************** ");
            System.out.println("********************     STARTUP ERROR     ******************** ");
            System.out.println("*************************************************************** ");
            System.out.println(problem);
            System.out.println("This configuration location is determined by the Java property named " + CONFIG_FOLDER_PROPERTY);
            System.out.println("");
        }
    }

    public boolean getSystemStartupSuccessful()
    {
        return m_successful;
    }
}
