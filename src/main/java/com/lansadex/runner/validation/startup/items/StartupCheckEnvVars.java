/*
 * Check ENV_VARS: reads the BEA_HOME environment variable and the bid.application.config system
 * property, and when both are set verifies that each names an existing readable directory. It has
 * no prerequisites, so it can run on the first sweep, and the config directory check waits for it
 * to pass.
 */
package com.lansadex.runner.validation.startup.items;

import com.lansadex.openfoundation.util.XPEnvironment;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.validation.startup.IStartupCheck;
import com.lansadex.runner.validation.startup.IStartupCheckResult;
import com.lansadex.runner.validation.startup.IStartupVerificationManager;
import com.lansadex.runner.validation.startup.StartupCheckConstants;
import com.lansadex.runner.validation.startup.impl.AStartupCheck;

import java.io.File;

/**
 * Simply determines whether the environment variables exist and live in a readable directory
 * 
 */
public class StartupCheckEnvVars extends AStartupCheck implements IStartupCheck
{

    public StartupCheckEnvVars(IStartupVerificationManager mgr, IRunnerApplication app)
    {
        super(mgr, app);
    }

    /* (non-Javadoc)
     * @see com.lansadex.runner.validation.startup.IStartupCheck#getId()
     */
    public StartupCheckConstants.STARTUP_CHECK getId()
    {
        return StartupCheckConstants.STARTUP_CHECK.ENV_VARS;
    }

    public StartupCheckConstants.STARTUP_CHECK[] getPrerequisites()
    {
        // An empty array means the prerequisite loop never sets the flag false, so the service
        // runs this check on its first sweep.
        return new StartupCheckConstants.STARTUP_CHECK[]{};
    }

    @Override
    public void performCheck()
    {
        String envVar = XPEnvironment.GetEnvironmentVariable("BEA_HOME");
        String javaProp = System.getProperty("bid.application.config");
        // Null and empty are treated alike. A missing BEA_HOME records a single failure and ends
        // the if-else chain, so the Java property is not examined at all in that case.
        if(null == envVar || "".equals(envVar))
        {
            IStartupCheckResult result = this._mgr.createCheckResult(this, false,
                    "BEA_HOME was not set",
                    "",
                    "Set BEA_HOME and then restart");
            this._results.add(result);
            // cannot check next one unless this one is set!
        }
        else if(null == javaProp || "".equals(javaProp))
        {
            IStartupCheckResult result = this._mgr.createCheckResult(this, false,
                    "Java property bid.application.config was not set",
                    "",
                    "Set Java property bid.application.config and then restart");
            this._results.add(result);
            return;
        }
        else
        {
            // Both values are tested independently and each testDir call adds exactly one result,
            // so a fully successful run yields two passing results, while one bad directory gives
            // one pass and one fail, which still fails the whole check.
            testDir(envVar, "BEA_HOME environment variable");
            testDir(javaProp, "Java property bid.application.config");
        }
    }
    
    /**
     * Adds one result for the given path, named in messages by the label argument; the tests stop
     * at the first of missing, unreadable or not a directory.
     */
    protected void testDir(String path, String name)
    {
        File f =  new File(path);
        if(!f.exists())
        {
            IStartupCheckResult result = this._mgr.createCheckResult(this, false,
                    "Config dir set by " + name + " does not exist at: " + path,
                    "Did you delete it?",
                    "Reinstall, or move the config dir back to: " + path);
            this._results.add(result);
            return;
        }
        if(!f.canRead())
        {
            IStartupCheckResult result = this._mgr.createCheckResult(this, false,
                    "Config dir set by " + name + " is not readable at: " + path,
                    "Does the current admin have privileges to see the following dir?",
                    "Go to the following dir and see if it is accessible: " + path);
            this._results.add(result);
            return;
        }
        if(!f.isDirectory())
        {
            IStartupCheckResult result = this._mgr.createCheckResult(this, false,
                    "Config dir set by " + name + " is not a directory: " + path,
                    "What in the world?",
                    "Go to the following location and see if it is a directory, because it should be: " + path);
            this._results.add(result);
            return;
        }
        if(f.exists() && f.canRead())
        {
            // SUCCESS!
            IStartupCheckResult result = this._mgr.createCheckResult(this, true,
                    name + " was set and the directory exists",
                    "",
                    "");
            this._results.add(result);
        }

    }

}
