/*
 * Base for UI class type descriptions. Subclasses supply a class name and a view redirect, and
 * unless they override them, the create, metadata, search and open redirects all return that view
 * redirect built from the same arguments. The class name also serves as the class key, which
 * ClassTypeManager uses to register and look up each description.
 */
package com.lansadex.uiinfrastructure.opener.types;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.opener.IOpenerConstants;

public abstract class AUIClassTypeDesc implements IUIClassTypeDesc {
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.opener.types.AUIClassTypeDesc");

    //*****************************public methods below*******************************//

    abstract public String GetClassName();

    /**
     * this method exists for commonality of the iclasstypes
     * @return the same value as GetClassName
     */
    public String GetClassKey() {
        // ClassTypeManager stores descriptions in its map under this value, so the class name must
        // be unique among the cached descriptions.
        return this.GetClassName();
    }

    /**
     * Every subclass is a UI class type unless it overrides this; UIActivitySpaces overrides it
     * but returns the same constant.
     */
    public ClassTypeEnum GetClassType() {
        return ClassTypeEnum.UICLASSTYPE;
    }

    /**
     * returns VIEW if not overridden
     * @return VIEW return value
     */
    public int GetDefaultOpenerMode() {
        // The view mode is the one ClassTypeManager.GetOpenerRedirect dispatches to
        // GetRedirectViewObject.
        return IOpenerConstants.OPENER_MODE_VIEW;
    }

    /**
     * The only redirect a subclass must implement, because the five redirect methods below
     * delegate to it, so overriding just this one serves every opener mode.
     */
    abstract public Redirect GetRedirectViewObject(XPHashtable _htArguments, AActivitySpace _asParent, Object _userSession);

    /**
     * For example, ClassTypeManager.GetOpenerRedirect with OPENER_MODE_CREATE lands here and gets
     * the same view redirect, including whatever changes GetRedirectViewObject makes to
     * _htArguments.
     */
    public Redirect GetRedirectCreateNew(XPHashtable _htArguments, AActivitySpace _asParent, Object _userSession) {
        return this.GetRedirectViewObject(_htArguments, _asParent, _userSession);
    }

    public Redirect GetRedirectViewObjectMetaData(XPHashtable _htArguments, AActivitySpace _asParent, Object _userSession) {
        return this.GetRedirectViewObject(_htArguments, _asParent, _userSession);
    }

    public Redirect GetRedirectSearchBrowse(XPHashtable _htArguments, AActivitySpace _asParent, Object _userSession) {
        return this.GetRedirectViewObject(_htArguments, _asParent, _userSession);
    }

    public Redirect GetRedirectSearchEdit(XPHashtable _htArguments, AActivitySpace _asParent, Object _userSession) {
        return this.GetRedirectViewObject(_htArguments, _asParent, _userSession);
    }

    /**
     * ClassTypeManager reaches this method for OPENER_MODE_EDIT, not through a mode named open.
     */
    public Redirect GetRedirectOpenObject(XPHashtable _htArguments, AActivitySpace _asParent, Object _userSession) {
        return this.GetRedirectViewObject(_htArguments, _asParent, _userSession);
    }


}
