/*
 * Factory that gives each call a new LicensingService bound to the given application, so no
 * instance is cached or shared between calls.
 */
package com.lansadex.runner.licensing;

import com.lansadex.runner.IRunnerApplication;

public class LicensingFactory implements ILicensingFactory {

    public LicensingFactory() {
        super();
    }

    /* (non-Javadoc)
     * @see com.lansadex.runner.licensing.ILicensingFactory#createLicensingService(com.lansadex.runner.IRunnerApplication)
     */
    public ILicensingService createLicensingService(IRunnerApplication application) {
        return new LicensingService(application);
    }
}
