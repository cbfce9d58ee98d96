package com.lansadex.uiinfrastructure.activityspace;

/**
 * A destination is chosen through one of the SetLink methods. Each one reports failure by
 * returning false.
 */
public interface ILink
{
	/**
	* Adds a name/value pair argument to be used as an input to the control.  The values are URLEncoded.  The arguments are removed when used.  The arguments will be cleared if the control or model arguments are changed (see setXXX methods)
	*
	* @param strName  The name of the argument
	* @param strValue  The value of the argument
	*/
	void AddControlArgument(String strName, String strValue);

	/**
	* Adds a name/values pair argument to be used as input to the control.  The values are URLEncoded.  The arguments are removed when used.  The arguments will be cleared if the control or model arguments are changed (see setXXX methods)
	*
	* @param strName  The name of the argument
	* @param values  The array of values of the argument
	*/
	void AddControlArgument(String strName, String[] values);

	/**
	* Adds a name/value pair argument to be used as an input to the control.  The values are URLEncoded.  The arguments are removed when used.  The arguments will be cleared if the control or model arguments are changed (see setXXX methods)
	*
	* @param strName  The name of the argument
	* @param nValue  The value of the argument
	*/
	void AddControlArgument(String strName, int nValue);

	/**
	* Adds a name/value pair argument to be used as an input to the control.  The values are URLEncoded.  The arguments are removed when used.  The arguments will be cleared if the control or model arguments are changed (see setXXX methods)
	*
	* @param strName  The name of the argument
	* @param bValue  The value of the argument
	*/
	void AddControlArgument(String strName, boolean bValue);

	/**
	* Adds a name only argument to be used as an input to the control.  The values are URLEncoded.  The arguments are removed when used.  The arguments will be cleared if the control or model arguments are changed (see setXXX methods)
	*
	* @param strName  The name of the argument
	*/
	void AddControlArgument(String strName);


    /**
     * Per the argument comments above, setting a new control clears arguments already added, so
     * add arguments after this call.
     */
    void SetControl(String strControl);

    void SetDisplayPage(String strDisplayPage);


	/**
	* Configures the link to use the cached space as specified by the SPACECACHE entry point
	*
	* @param parent  The parent activity space
	* @return  true if successful, false if not found or other error
	*/
	boolean SetLinkGetCachedSpace(AActivitySpace parent);

	/**
	* Configures the link to take over the specified submodel (created using GetSubModel(strModelReference) from any previous activity space, or create a new one if the submodel was not created.
	*
	* @param strModelRefSpace  The activity space name of the subspace	
	* @param parent  The parent activity space
	* @return  true if successful, false if not found or other error
	*/
	boolean SetLinkGetSpaceIfCached(String strModelRefSpace, AActivitySpace parent);

	/**
	* Configures the link to create a new activity space and model of the specified types and passes the new model to it.  If either model is not IPassThrough, they will be created
	*
	* @param strSpaceName  The name of the AAS
	* @param parent  The parent activity space
	* @return  true if successful, false if not found or other error
	*/
	boolean SetLinkCreateNewSpace(String strSpaceName, AActivitySpace parent);

	/**
	* Configures the link to display an external URL
	*
	* @param strURL  The URL to display
	* @return  true if successful, false if not found or other error
	*/
	boolean SetLinkToExternalURL(String strURL);

	void SetSubSpaceKey(String subspace);
}
