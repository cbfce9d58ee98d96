package com.lansadex.remote.util.xp;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPFormatException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPStringUtility;

/**
 * Abstract only to hold static helpers.
 */
public abstract class LoginTokenUtil {

  // Constants
  public static final char SECTION_DELIM = '|';
  
  /**
   * Extracts the user ID from a login token string.
   *
   * @param   loginToken   [I] A login token
   *
   * @return  the extracted user ID
   *
   * @throws  XPIllegalArgumentException  if <code>loginToken</code> is null or badly formated
   *
   */
  public static int extractUserID(String loginToken)
      throws XPIllegalArgumentException {

    if (loginToken == null) {
      throw new XPIllegalArgumentException("Login Token cannot be null");
    }

    int firstDelimIndex = XPStringUtility.IndexOf(loginToken, SECTION_DELIM);
    // Rejects tokens with no '|' or an empty user ID, e.g. "|abc".
    if (firstDelimIndex < 1) {
      throw new XPIllegalArgumentException("Invalid Login Token");
    }

    // Example: "42|rest" yields "42", parsed to 42.
    String unparsedUserID = XPStringUtility.Substring(loginToken, 0, firstDelimIndex);

    try {
      int userID = XPConvert.ToInteger(unparsedUserID);
      return userID;

    } catch (XPFormatException e) {
      // Format errors are rethrown as XPIllegalArgumentException, keeping the original as cause.
      throw new XPIllegalArgumentException("Non-integer user ID.", e);
    }

  }
}
