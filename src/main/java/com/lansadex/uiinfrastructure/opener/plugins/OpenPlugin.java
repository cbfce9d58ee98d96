package com.lansadex.uiinfrastructure.opener.plugins;

import com.lansadex.openfoundation.util.XPCharacterUtility;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.opener.IOpenerPlugins;
import com.lansadex.uiinfrastructure.opener.RedirectData;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;

public class OpenPlugin implements IOpenerPlugins
{
    /// <summary>
    /// Searches for the /open query string argument. If it is present and represents
    /// the characters 0-9 only, then we assume it is a class ID and add it
    /// as the clsID query string argument.
    /// </summary>
    /// <param name="_redirectData">The redirect object to morph</param>
    /// <param name="_asCurrentSpace">The current space</param>
    /// <param name="_userSession">User session instance data</param>
    /// <returns>The redirect to forward on</returns>
    public RedirectData ProcessPlugIn(RedirectData _redirectData, AActivitySpace _asCurrentSpace, Object _userSession)
    {
      // A missing or empty "open" argument leaves the redirect unchanged.
      String strOpen = HTTPHelpers.GetArgumentAsString(_redirectData.GetQSArguments(),
              "open", null);
      if (null != strOpen && strOpen.length() > 0)
      {
        int nClassID = -1;
        try
        {
          // Only the first character is tested. A value like "12abc" passes this test, and any
          // exception from the conversion resets the ID to -1.
          char firstChar = XPStringUtility.CharAt(strOpen, 0);
          if (XPCharacterUtility.IsASCIIDecimalDigit(firstChar))
          {
            nClassID = XPConvert.ToInteger(strOpen);
          }
        }
        catch (Exception e)
        {
          // Fall through
          nClassID = -1;
        }
        // -1 means no class ID. A literal "-1" never gets here as a number, because '-' is not a
        // digit.
        if (-1 != nClassID)
        {
          _redirectData.AddQSArgument("clsID", nClassID);
        }
      }
      // End of processing
      return _redirectData;
    }
}
