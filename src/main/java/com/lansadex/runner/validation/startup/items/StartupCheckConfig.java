/*
 * Check CONFIG_EXISTS: confirms that the application's config directory exists, is readable and is
 * a directory, recording one result either way. The service only runs it after ENV_VARS has
 * passed.
 */
package com.lansadex.runner.validation.startup.items;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.validation.startup.IStartupCheck;
import com.lansadex.runner.validation.startup.IStartupCheckResult;
import com.lansadex.runner.validation.startup.IStartupVerificationManager;
import com.lansadex.runner.validation.startup.StartupCheckConstants;
import com.lansadex.runner.validation.startup.impl.AStartupCheck;

import java.io.File;

/**
 * Simply determines whether the config directory exists or not
 * 
 */
public class StartupCheckConfig extends AStartupCheck implements IStartupCheck
{

    public StartupCheckConfig(IStartupVerificationManager mgr, IRunnerApplication app)
    {
        super(mgr, app);
    }

    /* (non-Javadoc)
     * @see com.lansadex.runner.validation.startup.IStartupCheck#getId()
     */
    public StartupCheckConstants.STARTUP_CHECK getId()
    {
        return StartupCheckConstants.STARTUP_CHECK.CONFIG_EXISTS;
    }

    /* (non-Javadoc)
     * @see com.lansadex.runner.validation.startup.IStartupCheck#getPrerequisites()
     */
    public StartupCheckConstants.STARTUP_CHECK[] getPrerequisites()
    {
        // runs only after STARTUP_CHECK.ENV_VARS has passed, a failure there
        // prevents this one from running
        return new StartupCheckConstants.STARTUP_CHECK[]{
                StartupCheckConstants.STARTUP_CHECK.ENV_VARS
        };
    }

    @Override
    public void performCheck()
    {
        // A null config dir makes the File constructor throw NullPointerException, so the
        // application must supply a path.
        String configDir = this._app.getConfigDir();
        File f =  new File(configDir);
        // Tests run in order exists, readable, directory, and each failure records one result and
        // returns, so a failed check carries exactly one failure for the first problem found.
        // Example: a missing path reports the does-not-exist message and never reaches the
        // readability test.
        if(!f.exists())
        {
            IStartupCheckResult result = this._mgr.createCheckResult(this, false,
                    "Config dir does not exist at: " + configDir,
                    "Did you delete it?",
                    "Reinstall, or move the config dir back to: " + configDir);
            this._results.add(result);
            return;
        }
        if(!f.canRead())
        {
            IStartupCheckResult result = this._mgr.createCheckResult(this, false,
                    "Config dir is not readable at: " + configDir,
                    "Does the current admin have privileges to see the following file?",
                    "Go to the following dir and see if it is accessible: " + configDir);
            this._results.add(result);
            return;
        }
        // A readable plain file passes the first two tests and fails here.
        if(!f.isDirectory())
        {
            IStartupCheckResult result = this._mgr.createCheckResult(this, false,
                    "Config dir is not a directory: " + configDir,
                    "What in the world?",
                    "Go to the following location and see if it is a directory, because it should be: " + configDir);
            this._results.add(result);
            return;
        }
        // Reached only when none of the three failures returned, so exactly one passing result is
        // added, with empty problem and solution texts; its symptom text is what the printer shows
        // as Success.
        if(f.exists() && f.canRead())
        {
            // SUCCESS!
            IStartupCheckResult result = this._mgr.createCheckResult(this, true,
                    "Config dir exists at " + configDir,
                    "",
                    "");
            this._results.add(result);
        }
    }

}
