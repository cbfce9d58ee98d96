/*
 * Declares the warm-up operations an application supplies: loading a config var pack for a
 * session, then paired Initialize and Load calls for var packs, objects and managers, each
 * reporting its outcome as a ReturnValue.
 */
package com.lansadex.uiinfrastructure.application;

import com.lansadex.uiinfrastructure.application.notification.ReturnValue;
import com.lansadex.uiinfrastructure.application.varpacks.ConfigVarPack;
import com.lansadex.uiinfrastructure.web.CachingManager;
import com.lansadex.uiinfrastructure.web.VarPackManager;

public interface IAppWarmUpHelper {

    public ConfigVarPack LoadConfigVarPack(String sessionName, String iapPortalAddress);

    public ReturnValue InitializeVarPacks(VarPackManager varPackManager, String sessionName, String subFolder);

    public ReturnValue LoadVarPacks(VarPackManager varPackManager, String sessionName, String subFolder);

    /**
     * The objects pair alone also takes the loaded config pack, an instance ID and a caching
     * manager; the managers pair needs only the session name and sub-folder.
     */
    public ReturnValue InitializeObjects(ConfigVarPack configProps, String sessionName, String instanceID, String subFolder, CachingManager cachingManager);

    public ReturnValue LoadObjects(ConfigVarPack configProps, String sessionName, String instanceID, String subFolder, CachingManager cachingManager);

    public ReturnValue InitializeManagers(String sessionName, String subFolder);

    public ReturnValue LoadManagers(String sessionName, String subFolder);

}
