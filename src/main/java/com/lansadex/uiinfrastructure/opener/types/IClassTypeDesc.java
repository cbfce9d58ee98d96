package com.lansadex.uiinfrastructure.opener.types;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * This interface should not be implemented directly,
 * but instead a subinterface should be created.
 */
public interface IClassTypeDesc {
   //***********************public methods below**************************//
   public ClassTypeEnum GetClassType();
   /**
    * ClassTypeManager registers and looks up this description under this key, so keys must be
    * unique. GetDefaultOpenerMode should return one of the IOpenerConstants.OPENER_MODE_* values
    * that GetOpenerRedirect accepts.
    */
   public String GetClassKey();

   /** gets the default opener mode for this class */
   public int GetDefaultOpenerMode();

   /** CREATE NEW */
   public Redirect GetRedirectCreateNew(XPHashtable _htArguments, AActivitySpace _asParent, Object _userSession);
   /** OPEN */
   public Redirect GetRedirectOpenObject(XPHashtable _htArguments, AActivitySpace _asParent, Object _userSession);
   /** SEARCH - browse mode */
   public Redirect GetRedirectSearchBrowse(XPHashtable _htArguments, AActivitySpace _asParent, Object _userSession);
   /** SEARCH - edit mode */
   public Redirect GetRedirectSearchEdit(XPHashtable _htArguments, AActivitySpace _asParent, Object _userSession);
   /** VIEW */
   public Redirect GetRedirectViewObject(XPHashtable _htArguments, AActivitySpace _asParent, Object _userSession);
   /** VIEW METADATA */
   public Redirect GetRedirectViewObjectMetaData(XPHashtable _htArguments, AActivitySpace _asParent, Object _userSession);
}
