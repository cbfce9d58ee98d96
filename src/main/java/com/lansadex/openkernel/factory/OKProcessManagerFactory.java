package com.lansadex.openkernel.factory;

import com.lansadex.openfoundation.io.XPFile;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.procman.IOKProcess;
import com.lansadex.openkernel.procman.IOKProcessManagerService;

/**
 * The process manager of a config context. Its license check is the vendor's license server's,
 * which can't be had: it grants nothing, so every check is refused.
 */
public class OKProcessManagerFactory
{
    private OKProcessManagerFactory()
    {
    }

    public static IOKProcessManagerService getInstance(IOKContext context)
    {
        return new IOKProcessManagerService()
        {
            public IOKProcess memCheck(XPHashtable parameters, XPFile licenseFile)
            {
                throw new XPException("The license " + (null == licenseFile ? "" : licenseFile + " ")
                                      + "does not grant " + parameters.GetElement("product") + " "
                                      + parameters.GetElement("release") + " " + parameters.GetElement("component") + ".");
            }
        };
    }
}
