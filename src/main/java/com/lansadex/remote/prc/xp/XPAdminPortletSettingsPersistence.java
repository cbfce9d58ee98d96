package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.remote.prc.procedural.xp.XPNamedValue;

/**
  * This Settings Persistance Manager is attached to administrative settings of portlets.
  * There is no SOAP method for saving only the admin settings, so they are saved together
  * with the rest of the portlet through saveAllPortletSettings.
 */
public class XPAdminPortletSettingsPersistence extends XPSettingsPersistence
{
    /**
      * reads the portlet's settings from the portal.
      * 
      * @return XPNamedValue[] an array of the portlet settings.
      */
    public XPNamedValue[] retrieveSettings(int objectID, int groupID)
    {
        // groupID is not used; all of the portlet's settings are read.
        return getSession().getPortletProcedures().ReadPortletSettings(getLoginToken(), objectID);
    }

    /**
      * not supported; always throws, use saveAllPortletSettings instead.
      */
    public void saveSettings(int objectID, int groupID, XPNamedValue[] settings)
    {
        // Always throws, even for an empty settings array.
        throw new XPException("No SOAP method exists to save only admin settings");
    }

    /**
    	* one step portlet update operation which updates the portlet's name, description,
    	* alignment and settings.
      */
    public void saveAllPortletSettings(int objectID, XPNamedValue[] settings, String name, String description, int alignment)
    {
        // Name, description, alignment and settings are sent together, so all of them must be
        // supplied, not only the settings.
        getSession().getPortletProcedures().UpdatePortlet( getLoginToken(), objectID, name, description, alignment, settings);
    }
}
