package standin.portal.ui;

import com.lansadex.uiinfrastructure.application.IAppWarmUpHelper;
import com.lansadex.uiinfrastructure.application.notification.PT_STARTUP_RESULTCODES;
import com.lansadex.uiinfrastructure.application.notification.ReturnValue;
import com.lansadex.uiinfrastructure.application.varpacks.ConfigVarPack;
import com.lansadex.uiinfrastructure.login.LoginHelper;
import com.lansadex.uiinfrastructure.web.CachingManager;
import com.lansadex.uiinfrastructure.web.VarPackManager;

/**
 * Stand-in for the portal application's warm-up helper (the portal's own UI library is not
 * available here). The UI startup finds it in the library that the appwarmuphelper setting
 * names. It gives the UI the portal's config var pack and, with the objects, the portal's login
 * helper; the portal has no var packs or managers of its own to add.
 */
public class PortalAppWarmUpHelper implements IAppWarmUpHelper
{
	public ConfigVarPack LoadConfigVarPack(String _strConfigPath, String _strPlatform)
	{
		ConfigVarPack vpConfig = new ConfigVarPack(_strPlatform);
		vpConfig.LoadVarPack(_strConfigPath);
		return vpConfig;
	}

	public ReturnValue InitializeVarPacks(VarPackManager _varPackManager, String _strConfigPath, String _strPlatform)
	{
		return Done("InitializeVarPacks");
	}

	public ReturnValue LoadVarPacks(VarPackManager _varPackManager, String _strConfigPath, String _strPlatform)
	{
		return Done("LoadVarPacks");
	}

	public ReturnValue InitializeObjects(ConfigVarPack _vpConfig, String _strApplicationName, String _strImageServerURL, String _strSecureImageServerURL, CachingManager _cachingManager)
	{
		LoginHelper.StaticInit(new PortalLoginHelper());
		return Done("InitializeObjects");
	}

	public ReturnValue LoadObjects(ConfigVarPack _vpConfig, String _strApplicationName, String _strImageServerURL, String _strSecureImageServerURL, CachingManager _cachingManager)
	{
		return Done("LoadObjects");
	}

	public ReturnValue InitializeManagers(String _strLibHome, String _strConfigPath)
	{
		return Done("InitializeManagers");
	}

	public ReturnValue LoadManagers(String _strLibHome, String _strConfigPath)
	{
		return Done("LoadManagers");
	}

	private static ReturnValue Done(String _strStep)
	{
		return new ReturnValue(PT_STARTUP_RESULTCODES.OK, "Portal " + _strStep + " successful.", null);
	}
}
