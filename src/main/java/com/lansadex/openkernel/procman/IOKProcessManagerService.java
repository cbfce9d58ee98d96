package com.lansadex.openkernel.procman;

import com.lansadex.openfoundation.io.XPFile;
import com.lansadex.openfoundation.util.XPHashtable;

/**
 * Checks a process against its license file.
 */
public interface IOKProcessManagerService
{
    /**
     * Checks the license file for the product, release, component and ip given in the parameters,
     * and gives the licensed process with the license's properties; throws when the license does not
     * grant them.
     */
    public IOKProcess memCheck(XPHashtable parameters, XPFile licenseFile);
}
