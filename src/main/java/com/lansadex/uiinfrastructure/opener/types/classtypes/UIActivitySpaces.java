package com.lansadex.uiinfrastructure.opener.types.classtypes;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.opener.types.AUIClassTypeDesc;
import com.lansadex.uiinfrastructure.opener.types.ClassTypeEnum;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;

/**
 * UIClassTypeDesc for opening activity spaces in the portal
 */
public class UIActivitySpaces extends AUIClassTypeDesc {
    /**
     * This is the class key under which this type is registered and looked up.
     */
    public static final String UICLASSTYPEDESC_CLASSNAME = "space";
    public static final String QS_ACTIVITY_SPACE_NAME = "name";
    public static final String QS_ACTIVITY_SPACE_ID = "id";
    /**
     * An "id" argument equal to this value asks for a cached space instead of a specific space ID.
     */
    public static final String QS_SPACE_ID_CACHED = "cached";
    public static final String QS_PARENT_SPACE_NAME = "psname";
    public static final String QS_PARENT_SPACE_ID = "psid";


    /**
     * Returns UICLASSTYPE.
     */
    public ClassTypeEnum GetClassType() {
        return ClassTypeEnum.UICLASSTYPE;
    }

    /**
     * Returns UICLASSTYPEDESC_CLASSNAME.
     */
    public String GetClassName() {
        return UICLASSTYPEDESC_CLASSNAME;
    }

    /**
     * Special case of GetRedirectViewObject -- allow to pass some arguments which are
     * not querystrings but controls arguments
     */
    public Redirect GetRedirectViewObject(XPHashtable _htArguments, AActivitySpace _asParent, Object _userSession) {
        // get the activity space name
        String strActivitySpaceName = HTTPHelpers.GetArgumentAsString(_htArguments, UIActivitySpaces.QS_ACTIVITY_SPACE_NAME, null);
        // get activity space ID
        String strActivitySpaceID = HTTPHelpers.GetArgumentAsString(_htArguments, UIActivitySpaces.QS_ACTIVITY_SPACE_ID, null);
        // get parent space name
        String strParentActivitySpaceName = HTTPHelpers.GetArgumentAsString(_htArguments, UIActivitySpaces.QS_PARENT_SPACE_NAME, null);
        // get parent space id
        String strParentActivitySpaceID = HTTPHelpers.GetArgumentAsString(_htArguments, UIActivitySpaces.QS_PARENT_SPACE_ID, null);
        // at this point we must have a space name
        if (null == strActivitySpaceName) {
            // Raise error
            UIError myError = new UIError(UIErrorLevel.SERIOUS,
                    UIErrorScope.CURRENT_USER,
                    null,
                    _asParent.GetString(497, "ptmsgs_portalinfrastructure"),
                    null);
            // "name" is the only required argument. The error is shown to the user before the
            // exception is thrown.
            UIErrorHandler.RaiseError(myError, _asParent.GetSubSession(), _asParent.GetApplication());
            throw new XPException("An Activity Space Name argument is required in the Common Opener URL to open Activity Spaces.");
        }
        // The arguments consumed here, plus opener and request entries, are removed from the
        // caller's table. This stops AddControlArguments below from passing them a second time.
        // The caller's table is changed in place.
        Redirect asRedirect = new Redirect();
        // now we must remove elements like mode etc from the args which otherwise go on the URL
        _htArguments.RemoveElement("open");
        _htArguments.RemoveElement("mode");
        _htArguments.RemoveElement(UIActivitySpaces.QS_ACTIVITY_SPACE_NAME);
        _htArguments.RemoveElement(UIActivitySpaces.QS_ACTIVITY_SPACE_ID);
        _htArguments.RemoveElement(UIActivitySpaces.QS_PARENT_SPACE_NAME);
        _htArguments.RemoveElement(UIActivitySpaces.QS_PARENT_SPACE_ID);
        _htArguments.RemoveElement("space");
        _htArguments.RemoveElement("in_hi_space");
        _htArguments.RemoveElement("cached");
        _htArguments.RemoveElement("MyURL");
        _htArguments.RemoveElement("RequestHTTPHeaders");

        // Set up creation of this new AS
        asRedirect.SetLinkCreateNewSpace(strActivitySpaceName, _asParent);
        // now examine the other query argument - id 
        if (null != strActivitySpaceID) {
            // is it requesting AS caching?
            if (0 == XPStringUtility.Compare(strActivitySpaceID, UIActivitySpaces.QS_SPACE_ID_CACHED)) {
                // With id=cached, only the boolean "cached" argument is set and "spaceID" is not
                // added.
                asRedirect.AddControlArgument("cached", true);
            } else {
                asRedirect.AddControlArgument("spaceID", strActivitySpaceID);
            }
        }
        // Add any remaining querystring arguments
        if (null != _htArguments) {
            asRedirect.AddControlArguments(_htArguments);
        }
        // any parent space name? If so we add it to the control arguments
        if (null != strParentActivitySpaceName) {
            // Parent arguments are added only when "psname" is given. "parentid" may then be null
            // if "psid" was absent.
            asRedirect.AddControlArgument("parentname", strParentActivitySpaceName);
            asRedirect.AddControlArgument("parentid", strParentActivitySpaceID);

            // Put into the handlers for when hitting this space directly - i.e not being created mapped
            _htArguments.PutElement("parentname", new String[]{strParentActivitySpaceName});
            _htArguments.PutElement("parentid", new String[]{strParentActivitySpaceID});
        }
        // Return
        return asRedirect;
    }
}
