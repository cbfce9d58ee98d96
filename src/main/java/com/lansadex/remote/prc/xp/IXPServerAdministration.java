/*
 * Declares one operation, which registers a service package named by a string.
 */
package com.lansadex.remote.prc.xp;

public interface IXPServerAdministration
{

    public void registerServicePackage(String toLoad);

}
