package com.lansadex.uiinfrastructure.opener.types;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * Resolves a class key to its description. Mode values 0 to 5 select create new, open, view, view
 * metadata, search browse or search edit.
 */
public interface IClassTypeManager {

   /**
    * Gets the DefaultOpenerMode for a particular ClassType instance.
    */
   public int GetDefaultOpenerMode (String _strClassKey);

   /**
    * Gets the redirect for a particular ClassType instance.
    */
   public Redirect GetOpenerRedirect (String _strClassKey, int _nOpenerMode, XPHashtable _htArguments, AActivitySpace _asParent, Object _userSession);

}
