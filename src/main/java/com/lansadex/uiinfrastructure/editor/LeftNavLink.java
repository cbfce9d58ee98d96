package com.lansadex.uiinfrastructure.editor;

/**
 * One entry in the left navigation. A new link starts visible and not mandatory, with an empty
 * validation function name.
 */
class LeftNavLink
{
	private String m_sASName;
	private String m_sDPName;
	private String m_sValidationJS;
	private boolean m_bIsMandatory;
	private boolean m_bHide;

	/**
	 * The display page name comes first and the activity space name second.
	 */
	public LeftNavLink(String _sDPName, String _sASName)
	{
		m_sValidationJS = "";
		m_sDPName = _sDPName;
		m_sASName = _sASName;
		m_bHide = false;
		m_bIsMandatory = false;
	}

	/**
	 * @return Returns the name of the activity space.
	 */
	public String GetASName()
	{
		return m_sASName;
	}

	/**
	 * @return Returns the name of the link.
	 */
	public String GetDPName()
	{
		return m_sDPName;
	}

	/**
	 * @return Returns true if the link is hidden.
	 */
	public boolean GetHide()
	{
		return m_bHide;
	}

	/**
	 * @return Returns true if the link is mandatory.
	 */
	public boolean GetMandatory()
	{
		return m_bIsMandatory;
	}
	
	/**
	 * @return String Name of the JavaScript function corresponding to the validation
	 */
	public String GetJSValidationName()
	{
		return m_sValidationJS;
	}

	/**
	 * @param _sASName The name of the activity space
	 */
	public void SetASName(String _sASName)
	{
		m_sASName = _sASName;
	}

	/**
	 * @param _sDPName The name of the link
	 */
	public void SetDPName(String _sDPName)
	{
		m_sDPName = _sDPName;
	}

	/**
	 * @param _bHide Boolean set to true to hide the link; set to false otherwise.
	 */
	public void SetHide(boolean _bHide)
	{
		m_bHide = _bHide;
	}

	/**
	 * @param _bMandatory Boolean set to true if the link is mandatory; set to false otherwise.
	 */
	public void SetMandatory(boolean _bMandatory)
	{
		m_bIsMandatory = _bMandatory;
	}
	
	/**
	 * Sets the JavaScript function corresponding to the validation
	 * @param _sValidationJS String
	 */
	public void SetJSValidationName(String _sValidationJS)
	{
		m_sValidationJS = _sValidationJS;
	}
}
