package com.lansadex.uiinfrastructure.opener;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.login.LoginHelper;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;

/**
 * Some methods for generating Opener Links
 *
 */
public class OpenerLinks {


	/**
	 * Parameter excluded FOR INT PARAMS ONLY
	 */
	public static final int INT_PARAM_EXCLUDEVALUE = -1;

	/**
	 * Creates a URL which will navigate the user to the Opener.
	 *
	 * @param _strASName - Name of the ActivitySpace to open
	 * @param _nOpenerMode - int value representing the mode of the opener
	 * @param _asOwner - AS to use for GetName(), GetSpaceID(), and ConfigHelper
	 * @return String - The qualified URL which will open the Opener with the object described.
	 *
	 */
	public static final String GetOpenerURLOpenAS(String _strASName,
										int _nOpenerMode,
										AActivitySpace _asOwner)
	{
		//todo: I think we can decide whether to pass the Parent Name and ID based
		//on the Opener Mode - i.e. view, edit, search opens need the hallway.
		return GetOpenerURLOpenAS(	_strASName,
									_nOpenerMode,
									_asOwner,
									_asOwner.GetName(),
									_asOwner.GetSpaceID(),
									null);
	}
	/**
	 * Creates a URL which will navigate the user to the Opener.
	 *
	 * The parent space name and the activity space name, when they are the same,
	 * makes opener behave nicely. There really is no strict limitation to them
	 * being different, but it sort of makes sense. If they are different
	 * the back button goes back to the _strOverrideParentSpaceName space.
	 *
	 * @todo consider passing the FullyQualifiedASName
	 * @param _strASName Name of the ActivitySpace to open
	 * @param _nOpenerMode int value representing the mode of the opener
	 * @param _asOwner The AS that is requesting the Opener Link (normally "this")
	 * @param _strOverrideParentSpaceName The parent space to force to be the back link
	 * @param _strOverrideParentSpaceID The parentID to force to be the back link
	 * @param _strOptQSArgs Additional QS Args that will be added as is after the AS name
	 * @return The qualified URL which will open the Opener with the object described
	 *
	 */
	public static final String GetOpenerURLOpenAS(String _strASName,
											int _nOpenerMode,
											AActivitySpace _asOwner,
											String _strOverrideParentSpaceName,
											String _strOverrideParentSpaceID,
											String _strOptQSArgs)
	{

		// The opened space travels as open=space followed by name; parent arguments are added only
		// when both an override name and an override ID are given.
		XPStringBuilder sbQSArgs = new XPStringBuilder(256);
		HTTPHelpers.AppendQSArgument(sbQSArgs, IOpenerConstants.QS_OPEN,
									"space",
									true);
		HTTPHelpers.AppendQSArgument(sbQSArgs, "name", _strASName);
		if (null != _strOptQSArgs)
		{
			// Appended as is, so the caller must supply it already in query-string form.
			sbQSArgs.Append(_strOptQSArgs);
		}

		//conditionally add the parent space - The space that will be brought back to the top of the stack
		if (null != _strOverrideParentSpaceName && null != _strOverrideParentSpaceID)
		{
			// If only one of name or ID is non-null, neither is written.
			HTTPHelpers.AppendQSArgument(sbQSArgs, "parentname", _strOverrideParentSpaceName);
			HTTPHelpers.AppendQSArgument(sbQSArgs, "parentid", _strOverrideParentSpaceID);
		}

		return GetOpenerURL(sbQSArgs.ToString(), _nOpenerMode, _asOwner);
	}

	/**
	 * Creates a URL which will navigate the user to the Opener.
	 *
	 * @param _strASName Name of the ActivitySpace to open
	 * @param _strOptQSArgs Additional QS Args that will be added as is after the AS name
	 * @param _nOpenerMode int value representing the mode of the opener
	 * @param _strApplicationBaseURL The "base URL" of the application (normally ConfigHelper.GetApplicationBaseURL(_asOwner))
	 * @param _nUserID The ID of the user opening the new space
	 * @return The qualified URL which will open the Opener with the object described
	 */
	public static final String GetOpenerURLOpenAS(String _strASName,
											String _strOptQSArgs,
											int _nOpenerMode,
											String _strApplicationBaseURL,
											int _nUserID)
	{

		XPStringBuilder sbQSArgs = new XPStringBuilder(256);
		HTTPHelpers.AppendQSArgument(sbQSArgs, IOpenerConstants.QS_OPEN,
									"space",
									true);

		HTTPHelpers.AppendQSArgument(sbQSArgs, "name", _strASName);
		if (null != _strOptQSArgs)
		{
			sbQSArgs.Append(_strOptQSArgs);
		}

		// A user ID of -1 becomes "-1", which GetOpenerURL leaves out of the URL.
		return GetOpenerURL(sbQSArgs.ToString(), _nOpenerMode, _strApplicationBaseURL, XPConvert.ToString(_nUserID));
	}

	/**
	 * Creates a URL which will navigate the user to the Opener.
	 *
	 * @param _strQSArgs - A string which is typically the objectID, classID, (ASName), and (Search Arguments)
	 * @param _nOpenerMode - The mode to open the object in, valid values counted by IOpenerConstants.OPENER_MODE_xxx
	 * @param _asOwner - The object that is going to return the string
	 * @return String - The properly formatted URL for the opener.
	 */
	public static final String GetOpenerURL(String _strQSArgs,
										int _nOpenerMode,
										AActivitySpace _asOwner)
	{
		// The session's user ID string is passed on; a value of "-1" suppresses in_hi_userid.
		return GetOpenerURL(_strQSArgs,
							_nOpenerMode,
							ConfigHelper.GetApplicationBaseURL(_asOwner),
							LoginHelper.INSTANCE.GetUserSessionID(_asOwner.GetUserSession()));
	}

	/**
	 * Creates a URL which will navigate the user to the Opener.
	 *
	 * @param _strQSArgs A string which is typically the objectID, classID, (ASName), and (Search Arguments)
	 * @param _nOpenerMode The mode to open the object in, valid values counted by IOpenerConstants.OPENER_MODE_xxx
	 * @param _strApplicationBaseURL The "base URL" of the application (normally ConfigHelper.GetApplicationBaseURL(_asOwner))
	 * @param _strUserID The ID of the user opening the new space
	 * @return The properly formatted URL for the opener
	 *
	 */
	public static final String GetOpenerURL (String	_strQSArgs,
										int _nOpenerMode,
										String _strApplicationBaseURL,
										String _strUserID)
	{
		//if the QS Args contain an indication of an activity space, be sure
		//to return the "sub" page of the application.

		if ((null != _strQSArgs)
			&& (-1 != XPStringUtility.IndexOf(_strQSArgs, "subspace")))
		{
			// Any occurrence of "subspace" in the arguments triggers this, including one inside a
			// value; an https base is passed with true so the secure form is requested.
			if(XPStringUtility.StartsWith(_strApplicationBaseURL, "https://"))
			{
				_strApplicationBaseURL = ConfigHelper.GetApplicationBaseURL(_strApplicationBaseURL, true);
			}
			else
			{
				_strApplicationBaseURL = ConfigHelper.GetApplicationBaseURL(_strApplicationBaseURL);
			}
		}

		//make sure the base URL ends with the query string separator
		_strApplicationBaseURL = XPStringUtility.ForceEndsWith(_strApplicationBaseURL, "?");

		XPStringBuilder sbOpenerURL = new XPStringBuilder(256);
		sbOpenerURL.Append(_strApplicationBaseURL);
		if (null != _strQSArgs)
		{
			// With null arguments, only mode, user ID and cache status follow the base URL.
			sbOpenerURL.Append(_strQSArgs);
		}

		//include: MODE, USER ID (unless -1), CACHE_STATUS
		HTTPHelpers.AppendQSArgument(sbOpenerURL, IOpenerConstants.QS_MODE, _nOpenerMode);
		// The literal is compared first so that a null user ID does not throw here.
		if(!"-1".equals(_strUserID))		
			HTTPHelpers.AppendQSArgument(sbOpenerURL, "in_hi_userid", _strUserID);
		// Every URL built here carries cached=true.
		HTTPHelpers.AppendQSArgument(sbOpenerURL, IOpenerConstants.STR_QS_CACHE_STATUS,
										XPConvert.ToString(true));

		return sbOpenerURL.ToString();
	}

	/**
	 * Returns a String value for the the specified string name. This will always return a valid
	 * window name string.
	 *
	 * @param _strNameKey - The ClassID if known, or an ASName if known, or TBD something else
	 * @return String - a properly formatted string name for the opener popup.
	 */
	public static final String GetWindowName(String _strNameKey)
	{
		//check for the "undefined" set of parameters, i.e. using the default opener
		if (null == _strNameKey || 0 == _strNameKey.compareTo(""))
		{
			// A null key and an empty key both map to the same name; any other key is used
			// unchecked, so "42" gives "Opener_42".
			return ("Opener_" + "UNKNOWN");
		}

		return ("Opener_" + _strNameKey);
	}

}
