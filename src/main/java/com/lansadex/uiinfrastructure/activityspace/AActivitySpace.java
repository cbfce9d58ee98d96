/*
 * Abstract base for an activity space that holds per-request state and keyed registries of models,
 * views, controls, pages and sub-spaces. Register methods fetch an instance from
 * ASManager.INSTANCE (pages are passed in), store it under a storage name and initialise it with
 * this space, refusing duplicates by putting the earlier entry back. Sub-space bookkeeping and
 * parent lookup go through an ASCache read from the sub-session under "SandboxASCache", so
 * SetSubSession must come before Init, SetParentSpace, GetParentSpace and DeleteSubSpace. The maps
 * exist only after Init, which also registers this space with its parent when it has a sub-space
 * key. CleanupTempData ends a request by clearing the request fields and the cached access style.
 */
package com.lansadex.uiinfrastructure.activityspace;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPFormatException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openfoundation.web.IXPResponse;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.login.LoginHelper;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.PersonalSettingsHelper;
import com.lansadex.uiinfrastructure.uitasks.IEnvironment;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.uiinfrastructure.web.ISessionManager;
import com.lansadex.uiinfrastructure.web.IVarPack;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public abstract class AActivitySpace implements IMVCObject, IManagedObject, IEnvironment
{
	/**
	 * One logger shared by every instance; each message is prefixed with GetName() to tell spaces
	 * apart.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.activityspace.AActivitySpace");
	/**
	 * RegisterSubSpace logs a warning once the map holds this many entries after an insertion, so
	 * registering the fifth sub-space already triggers it.
	 */
	private static final int m_nSUBSPACE_WARNING_MAX = 5;

	private boolean m_bIsSecuredSpace = false;
	private IApplication m_apApplication = null;
	private IDisplayPage m_asdpCurrentPage = null;
	private ISessionManager m_smSession = null;
	private ISessionManager m_smPersistentSession = null;
	/**
	 * Opaque user session passed on to LoginHelper for names, IDs and style sheet links.
	 */
	private Object m_UserSession = null;
	/**
	 * Key under which this space sits in its parent's sub-space map; SetSubSpaceKey turns "" into
	 * null, so null alone means "not a sub-space".
	 */
	private String m_sSubSpaceKey = null;
	
	/**
	 * Parent identity; GetParentSpace resolves it through the cache only when both name and ID are
	 * set, and SetParentSpace may store the ID as "None".
	 */
	private String m_strParentSpaceID = null;
	private String m_strParentSpaceName = null;
	
	/**
	 * Request-scoped fields: set by the SetCurrent... methods and reset to null by
	 * CleanupTempData.
	 */
	private String m_strCurrentRequestUrl = null;
	private String m_strCurrentNormalizedBaseUrl = null;
	private IXPRequest m_xpRequest = null;
	private IXPResponse m_xpResponse = null;
	private XPHashtable m_htFormData = null;
	/**
	 * Cached result of GetAccessStyle; null means "recompute from the personal setting on next
	 * call".
	 */
	private AccessStyles m_Style = null;
	
	private String m_strSpaceID = null;

	/**
	 * The five registries are keyed by storage name and created (or recreated empty) only in Init.
	 */
	private XPHashtable m_mControlMap;
	private XPHashtable m_mModelMap;
	private XPHashtable m_mPageMap;
	private XPHashtable m_mSubSpaceMap;
	private XPHashtable m_mViewMap;
	
	private String m_sHelpTopic = null;
	/**
	 * When true, RegisterSubSpace replaces an entry under an existing key and drops the old
	 * sub-space from the cache; when false it refuses the new one.
	 */
	private boolean m_bOverWriteSubSpaces = true;
	/**
	 * Off by default, so SetCurrentPage ignores calls until SetTrackCurrentPage(true).
	 */
	private boolean m_bTrackCurrentPage = false;
	/**
	 * Generated key to string table for refString/unrefString, created on first refString call.
	 */
	protected XPHashtable m_stringReferences;
	private boolean m_bInPlaceRefreshEnabled = false;
	private boolean m_bInPlaceRefreshDisplayOn = false;
	
	abstract public boolean CheckBasicAccess(String actionName, String instanceId, boolean bRedirect);
	abstract public Object Create();
	abstract public String GetName();
	
	public void SetHelpTopic(String helpTopic)
	{
		// GetHelpTopic returns the value as converted here, not the string passed in.
		m_sHelpTopic = XPStringUtility.ToLowerCase(helpTopic);
	}
	
	public String GetHelpTopic()
	{
		return(m_sHelpTopic);
	}
	
	/**
	 * Moves a sub-space to a new key only when the old key exists and the new one is free, and
	 * updates the sub-space's own key so both sides agree; failures are only logged and the cache
	 * entry is not touched.
	 */
	public void ChangeSubSpaceKey(String subSpaceKey, String subSpaceNewKey)
	{
		if (m_mSubSpaceMap.ContainsKey(subSpaceKey))
		{
			if (!m_mSubSpaceMap.ContainsKey(subSpaceNewKey))
			{
				AActivitySpace asSubSpace = (AActivitySpace) m_mSubSpaceMap.RemoveElement(subSpaceKey);
				m_mSubSpaceMap.PutElement(subSpaceNewKey, asSubSpace);
				asSubSpace.SetSubSpaceKey(subSpaceNewKey);
				log.Info(this.GetName() + " ChangeSubSpaceKey key for sub space: " + asSubSpace.GetName() + " has been changed from: " + subSpaceKey + " to: " + subSpaceNewKey);
			}
			else
			{
				log.Error(this.GetName() + " ChangeSubSpaceKey failed: New key " + subSpaceNewKey + " is already used.");
			}
		}
		else
		{
			log.Error(this.GetName() + " ChangeSubSpaceKey failed: Could not find sub-space " + subSpaceKey);
		}
	}
	
	public void DeleteSubSpace(String subSpaceKey)
	{
		// A null or empty key logs and returns before the map or the cache is touched.
		if (null == subSpaceKey || "".equals(subSpaceKey))
		{
			log.Error(this.GetName() + " DeleteSubSpace failed: Called with empty subspacekey.");
		}
		else
		{
			AActivitySpace asDelete = (AActivitySpace) m_mSubSpaceMap.RemoveElement(subSpaceKey);
			// An unknown key also stops here, so the cache is changed only for a sub-space that
			// was actually in the map.
			if (null == asDelete)
			{
				log.Error(this.GetName() + " DeleteSubSpace failed: Could not find sub-space " + subSpaceKey);
				return;
			}
			// Removal from the session cache is by the sub-space's name and space ID, so the
			// sub-session must be set.
			ASCache myCache = (ASCache)m_smSession.GetAttribute("SandboxASCache");
			myCache.RemoveSubSpace(asDelete.GetName(), asDelete.GetSpaceID());
		}
	}
	
	/**
	 * Computes the style once from the "strAccessStyle" personal setting and caches it until
	 * CleanupTempData. A missing or empty setting gives STANDARD; a non-numeric value such as
	 * "abc" raises XPFormatException, which is logged and also yields STANDARD.
	 */
	public AccessStyles GetAccessStyle()
	{
		if (m_Style != null)
			return(m_Style);
			
		AccessStyles style = AccessStyles.STANDARD;
		Object accessStyle = PersonalSettingsHelper.GetPersonalSettingValue("strAccessStyle", this);
		if (null != accessStyle)
		{
			try
			{
				String strAccessStyle = XPConvert.ToString(accessStyle);
				if (!"".equals(strAccessStyle))
				{
					int val = XPConvert.ToInteger(strAccessStyle);
					style = AccessStyles.GetAccessStyle(val);
				}
			}	
			catch (XPFormatException e)
			{
				log.Error(e, this.GetName() + " could not convert access style " + accessStyle + " correctly.");
				style = AccessStyles.STANDARD;
			}
		}
		// Caching means a changed personal setting takes effect only after the next
		// CleanupTempData.
		m_Style = style;
		return(m_Style);
	}
	
	public boolean GetIsAccessStyleStandard()
	{
		AccessStyles style = this.GetAccessStyle();
		if (style == AccessStyles.STANDARD)
			return(true);
		return false;
	}

	public boolean GetIsAccessStyleNonStandard()
	{
		AccessStyles style = this.GetAccessStyle();
		if (style != AccessStyles.STANDARD)
			return(true);
		return false;
	}
	
	public boolean GetIsSecuredSpace()
	{
		return m_bIsSecuredSpace;
	}
	
	public IApplication GetApplication()
	{
		return m_apApplication;
	}
	
	public IControl GetControl(String controlName)
	{
		IControl result = null;
		// A null name is looked up under the empty key, so a control stored with storage name ""
		// serves as the default.
		if (controlName == null)
		{
			result = (IControl)m_mControlMap.GetElement("");
		}
		else
		{
			result = (IControl)m_mControlMap.GetElement(controlName);
		}	
		// Only a failed lookup by a non-null name logs an error; the debug line below is written
		// whether or not anything was found.
		if (result == null && controlName != null)
		{
			log.Error(this.GetName() + " GetControl failed: Could not find control " + controlName);
		}
		log.Debug(this.GetName() + " GetControl succeeded: Found " + controlName);
		return(result);
	}
	
	public boolean GetControlExists(String controlName)
	{
		return m_mControlMap.ContainsKey(controlName);
	}
	
	public IXPEnumerator GetControlsEnumerator()
	{
		return m_mControlMap.GetElements();
	}
	
	public IDisplayPage GetCurrentPage()
	{
		return m_asdpCurrentPage;
	}

	/**
	 * Unlike the normalized base URL and form data getters, which log and return null, this one
	 * throws when nothing has been set for the request.
	 */
	public String GetCurrentRequestURL()
	{
		if (m_strCurrentRequestUrl == null)
			throw new XPException(this.GetName() + " GetCurrentRequestURL called when URL has not been set.");
		return(m_strCurrentRequestUrl);
	}
	
	public String GetCurrentNormalizedBaseURL()
	{
		//we let this one 'slide' 
		if (m_strCurrentNormalizedBaseUrl == null)
			log.Error(this.GetName() + " GetCurrentNormalizedBaseURL called when URL has not been set.");
		return(m_strCurrentNormalizedBaseUrl);
	}
	
	public IXPRequest GetCurrentHTTPRequest()
	{
		//caution - this function does not check to make sure the request object is set.
		return(m_xpRequest);
	}
	
	public IXPResponse GetCurrentHTTPResponse()
	{
		//caution - this function does not check to make sure the response object is set.
		return(m_xpResponse);
	}
	
	public XPHashtable GetCurrentFormData()
	{
		if (m_htFormData == null)
			log.Error(this.GetName() + " GetCurrentFormData called when form data has not been set.");
		return(m_htFormData);
	}
	
	public String GetLanguage()
	{
		// The setting is cast to String, so a non-String stored value would raise
		// ClassCastException; the same holds for GetLocale and GetTimeZone.
		return((String)(PersonalSettingsHelper.GetPersonalSettingValue("strLanguage", this)));
	}
	
	public String GetLocale()
	{
		return((String)(PersonalSettingsHelper.GetPersonalSettingValue("strLocale", this)));
	}

	public IModel GetModel(String modelName)
	{
		// A missing model is logged and returned as null; callers must check, or use
		// GetModelExists first.
		IModel result = (IModel)m_mModelMap.GetElement(modelName);
		if (result == null)
		{
			log.Error(this.GetName() + " GetModel failed: Could not find model " + modelName);
		}
		log.Debug(this.GetName() + " GetModel succeeded: Found " + modelName);
		return(result);
	}
	
	public boolean GetModelExists(String modelName)
	{
		return m_mModelMap.ContainsKey(modelName);
	}
	
	public IXPEnumerator GetModelsEnumerator()
	{
		return m_mModelMap.GetElements();
	}
	
	public IDisplayPage GetPage(String pageName)
	{
		IDisplayPage result = (IDisplayPage)m_mPageMap.GetElement(pageName);
		if (result == null)
		{
			log.Error(this.GetName() + " GetPage failed: Could not find page " + pageName);
		}
		log.Debug(this.GetName() + " GetPage succeeded: Found " + pageName);
		return(result);
	}
	
	public boolean GetPageExists(String pageName)
	{
		return m_mPageMap.ContainsKey(pageName);
	}
	
	public IXPEnumerator GetPagesEnumerator()
	{
		return m_mPageMap.GetElements();
	}
	
	public AActivitySpace GetParentSpace()
	{
		// An ID of "None" from SetParentSpace counts as set and is passed to the cache as it
		// stands.
		if (m_strParentSpaceName != null && m_strParentSpaceID != null)
		{
			ASCache myCache = (ASCache)m_smSession.GetAttribute("SandboxASCache");
			return(myCache.GetSpace(m_strParentSpaceName, m_strParentSpaceID));
		}
		return(null);
	}
	
	public String GetParentSpaceID()
	{
		return(m_strParentSpaceID);
	}
	
	public String GetParentSpaceName()
	{
		return(m_strParentSpaceName);
	}

	public XPResourceManager GetResourceManager()
	{
		// Looked up in the application's caching manager under "ResourceManager", so
		// SetApplication must have been called.
		XPResourceManager rm = (XPResourceManager) m_apApplication.GetCachingManager().GetEntry("ResourceManager");
		return rm;
	}
	
	public String GetSpaceID()
	{
		return(m_strSpaceID);
	}
	
	/**
	 * Works in two stages, reading the user's language and then asking the resource manager; a
	 * failure in either is logged with its context and rethrown as an XPException via
	 * XPException.GetInstance.
	 */
	public String GetString(int _nStringID, String _strResourceFileName)
	{
		String strLanguage = null;
		try
		{
			strLanguage = XPConvert.ToString(PersonalSettingsHelper.GetPersonalSettingValue("strLanguage", this));
		}
		catch (Exception e)
		{
			log.Error(e, this.GetName() + " GetString() unable to get language for user " + LoginHelper.INSTANCE.GetUserSessionName(m_UserSession) + " with ID " + LoginHelper.INSTANCE.GetUserSessionID(m_UserSession) + ".");
			throw (XPException.GetInstance(e));
		}
		try
		{
			XPResourceManager rm = this.GetResourceManager();
			String strResult = rm.GetString(_nStringID, _strResourceFileName, strLanguage);
			return(strResult);
		}
		catch (Exception e)
		{
			log.Error(e, this.GetName() + " GetString() unable to get string with ID " + _nStringID + " from resource file " + _strResourceFileName + " in language " + strLanguage + ".");
			throw (XPException.GetInstance(e));
		}
	}
	 
	public HTMLElementCollection GetStyleSheetLinks()
	{
		return(LoginHelper.INSTANCE.GetStyleSheetLinks(this.GetUserSession(), this));
	}

	public String GetTimeZone()
	{
		return((String)(PersonalSettingsHelper.GetPersonalSettingValue("strTimeZone", this)));	
	}
	
	/**
	 * Lets each model drop its temporary data, then clears the request fields and the cached
	 * access style so the next request recomputes them; registries, sessions, parent and
	 * sub-spaces stay untouched.
	 */
	public void CleanupTempData()
	{
		IXPEnumerator myIter = m_mModelMap.GetElements();
		while (myIter.MoveNext())
		{
			((IModel)(myIter.GetCurrent())).CleanupTempData();
		}
		m_strCurrentRequestUrl = null;
		m_strCurrentNormalizedBaseUrl = null;
		m_xpRequest = null;
		m_xpResponse = null;
		m_htFormData = null;
		m_Style = null;
	}
	
	/**
	 * Only delegates to the models; request fields and the cached style are left as they are.
	 */
	public void CleanupAllData()
	{
		IXPEnumerator myIter = m_mModelMap.GetElements();
		while (myIter.MoveNext())
		{
			((IModel)(myIter.GetCurrent())).CleanupAllData();
		}
	}
	
	public ISessionManager GetSubSession()
	{
		return(m_smSession);
	}
	
	public ISessionManager GetPersistentSubSession()
	{
		return(m_smPersistentSession);
	}
	
	public AActivitySpace GetSubSpace(String subSpaceKey)
	{
		AActivitySpace result = (AActivitySpace) m_mSubSpaceMap.GetElement(subSpaceKey);
		if (result == null)
		{
			log.Error(this.GetName() + " GetSubSpace failed: Could not find sub-space " + subSpaceKey);
		}
		return (result);
	}
	
	public boolean GetSubSpaceExists(String subSpaceKey)
	{
		return m_mSubSpaceMap.ContainsKey(subSpaceKey);
	}
	
	public String GetSubSpaceKey()
	{
		return m_sSubSpaceKey;
	}
	
	public IXPEnumerator GetSubSpacesEnumerator()
	{
		return m_mSubSpaceMap.GetElements();
	}
	
	public Object GetUserSession()
	{
		return(m_UserSession);
	}
	
	public IVarPack GetVarPack(String strVarPack)
	{
		// Resolved through the application's var pack manager, so this needs SetApplication as
		// well.
		return m_apApplication.GetVarPackManager().GetVariablePackage(strVarPack);
	}
	
	public IView GetView(String viewName)
	{
    	IView result = null;
    	// For a non-standard access style a "_D" variant is tried first, e.g. "Search" looks up
    	// "Search_D" and falls back to "Search"; GetViewExists checks only the plain name.
    	if (this.GetAccessStyle() != AccessStyles.STANDARD)
    		result = (IView)m_mViewMap.GetElement(viewName + "_D");
    	if (result == null)
    		result = (IView)m_mViewMap.GetElement(viewName);
		if (result == null)
		{
			log.Error(this.GetName() + " GetView failed: Could not find view " + viewName);
		}
		log.Debug(this.GetName() + " GetView succeeded: Found " + viewName);
		return(result);
	}
	
	public boolean GetViewExists(String viewName)
	{
		return m_mViewMap.ContainsKey(viewName);
	}
	
	public IXPEnumerator GetViewsEnumerator()
	{
		return m_mViewMap.GetElements();
	}
	
	/**
	 * Creates all five maps fresh, so a second call discards every registration. It then checks,
	 * in order, sub-session, application and space ID; any missing one is logged and stops before
	 * parent registration, though the maps already exist. Set those values, plus the sub-space key
	 * and parent, before calling.
	 */
	public void Init()
	{
		m_mModelMap = new XPHashtable();
		m_mViewMap = new XPHashtable();
		m_mControlMap = new XPHashtable();
		m_mPageMap = new XPHashtable();
		m_mSubSpaceMap = new XPHashtable();
		if (m_smSession == null)
		{
			log.Error(this.GetName() + " Init called before sub-session set. Sub-spaces will not be registered.");
			return;
		}
		if (m_apApplication == null)
		{
			log.Error(this.GetName() + " Init called before application set. Sub-spaces will not be registered.");
			return;
		}
		if (m_strSpaceID == null || "".equals(m_strSpaceID))
		{
			log.Error(this.GetName() + " Init called and Space ID is invalid: " + m_strSpaceID + ". Sub-spaces will not be registered.");
			return;
		}
		// Only a sub-space registers itself, under its own key, with the parent found in the cache
		// by the stored parent name and ID.
		if (m_sSubSpaceKey != null && !"".equals(m_sSubSpaceKey))
		{
			ASCache myCache = (ASCache)m_smSession.GetAttribute("SandboxASCache");
			AActivitySpace parent = myCache.GetSpace(m_strParentSpaceName, m_strParentSpaceID);
			if (parent == null)
			{
				log.Error(this.GetName() + " No parent space found when attempting to initialize sub-space " + this.GetName() + ". Sub-spaces will not be registered.");
				return;
			}
			parent.RegisterSubSpace(this, m_sSubSpaceKey);
		}
	}
	
	public void ReInit()
	{
		// Default does nothing; subclasses may override.
	}
	
	public boolean IsSubSpace()
	{
		// Relies on SetSubSpaceKey having turned "" into null.
		return (m_sSubSpaceKey != null);
	}

	public boolean RegisterControl(String controlName, IModel model)
	{
		return this.RegisterControl(controlName, controlName, model);
	}
	
	/**
	 * The instance comes from ASManager by controlName but is stored under storageName, so one
	 * control type can be registered under several names.
	 */
	public boolean RegisterControl(String controlName, String storageName, IModel model)
	{
		IControl myControl = ASManager.INSTANCE.GetControl(controlName);
		if (myControl == null)
		{
			log.Error(this.GetName() + " RegisterControl failed: Could not get control " + controlName);
			return(false);
		}
		// PutElement returns the value it replaced; if there was one it is put back, false is
		// returned, and the new instance is never initialised.
		Object mOldControl = m_mControlMap.PutElement(storageName, myControl);
		if (mOldControl != null)
		{
			log.Error(this.GetName() + " RegisterControl failed: Control already registered " + storageName);
			m_mControlMap.PutElement(storageName, mOldControl);
			return(false);
		}
		// Init(model, this) runs only after the control is safely in the map.
		myControl.Init(model, this);
		log.Debug(this.GetName() + " RegisterControl succeeded: " + controlName + " registered");
		return(true);
	}
	
	public boolean RegisterModel(String modelName)
	{
		return this.RegisterModel(modelName, modelName);
	}
	
	/**
	 * Same put-then-restore pattern as RegisterControl; the model is initialised with this space
	 * only on success.
	 */
	public boolean RegisterModel(String modelName, String storageName)
	{
		IModel myModel = ASManager.INSTANCE.GetModel(modelName);
		if (myModel == null)
		{
			log.Error(this.GetName() + " RegisterModel failed: Could not get model  " + modelName);
			return(false);
		}
		Object mOldModel = m_mModelMap.PutElement(storageName, myModel);
		if (mOldModel != null)
		{
			log.Error(this.GetName() + " RegisterModel failed: model already registered " + storageName);
			m_mModelMap.PutElement(storageName, mOldModel);
			return(false);
		}
		myModel.Init(this);
		log.Debug(this.GetName() + " RegisterModel succeeded: " + modelName + " registered");
		return(true);	
	}
	
	/**
	 * Does not initialise the sub-space or set its key; the child's Init calls this after its own
	 * key and parent are set.
	 */
	public boolean RegisterSubSpace(AActivitySpace subSpace, String storageName)
	{
		if (subSpace == null)
		{
			log.Error(this.GetName() + " RegisterSubSpace failed: Null subSpace with key " + storageName);
			return(false);
		}
		AActivitySpace mOldSubSpace = (AActivitySpace) m_mSubSpaceMap.PutElement(storageName, subSpace);
		if (mOldSubSpace != null)
		{
			// With overwriting off the old sub-space is restored and the new one rejected.
			if (!m_bOverWriteSubSpaces)
			{
				log.Error(this.GetName() + " RegisterSubSpace failed: Subspace already registered " + storageName);
				m_mSubSpaceMap.PutElement(storageName, mOldSubSpace);
				return(false);
			}
			// Overwriting: remove the old sub-space from the cache.
			ASCache myCache = (ASCache)m_smSession.GetAttribute("SandboxASCache");
			myCache.RemoveSubSpace(mOldSubSpace.GetName(), mOldSubSpace.GetSpaceID());
			log.Info(this.GetName() + "RegisterSubSpace: Identical storage name - deleting old subspace with name " + mOldSubSpace.GetName() + " and ID " + mOldSubSpace.GetSpaceID());
		}
		if (m_mSubSpaceMap.GetSize() >= m_nSUBSPACE_WARNING_MAX)
			log.Warn(this.GetName() + " has an excessively large number of sub-spaces: " + m_mSubSpaceMap.GetSize());
		return(true);
	}
	
	public boolean RegisterView(String viewName, IModelRO model)
	{
		return this.RegisterView(viewName, viewName, model);
	}
	
	/**
	 * Same pattern as RegisterControl, but the view is given a read-only model interface.
	 */
	public boolean RegisterView(String viewName, String storageName, IModelRO model)
	{
		IView myView = ASManager.INSTANCE.GetView(viewName);
		if (myView == null)
		{
			log.Error(this.GetName() + " RegisterView failed: Could not get view " + viewName);
			return(false);
		}
		Object mOldView = m_mViewMap.PutElement(storageName, myView);
		if (mOldView != null)
		{
			log.Error(this.GetName() + " RegisterView failed: View already registered " + storageName);
			m_mViewMap.PutElement(storageName, mOldView);
			return(false);
		}
		myView.Init(model, this);
		log.Debug(this.GetName() + " RegisterView succeeded: " + viewName + " registered");
		return(true);	
	}
	
	public void SetApplication(IApplication application)
	{
		m_apApplication = application;		
	}
	
	public void SetCurrentRequestURL(String strCurrentRequestURL)
	{
		m_strCurrentRequestUrl = strCurrentRequestURL;
		// The normalized base is derived together with the URL, so the pair always comes from the
		// same request.
		m_strCurrentNormalizedBaseUrl = ConfigHelper.GetNormalizedBaseURL(strCurrentRequestURL);
	}
	
	public void SetCurrentHTTPRequestResponseObjects(IXPRequest xpRequest, IXPResponse xpResponse)
	{
		m_xpRequest = xpRequest;
		m_xpResponse = xpResponse;
	}
	
	public void SetCurrentFormData(XPHashtable _htFormData)
	{
		m_htFormData = _htFormData;
	}
	
	/**
	 * Ignored unless tracking is on, and null is never stored; RegisterPage and UnRegisterPage
	 * change the current page regardless of this flag.
	 */
	public void SetCurrentPage(IDisplayPage page)
	{
		if (m_bTrackCurrentPage && page != null)
		{
			m_asdpCurrentPage = page;
		}
	}
	
	public void SetIsASSecured(boolean _bIsSecured)
	{
		m_bIsSecuredSpace = _bIsSecured;
	}
	
	public void SetOverWriteSubSpaces(boolean bOverWrite)
	{
		m_bOverWriteSubSpaces = bOverWrite;
	}
	
	public void SetParentSpace(String spaceName, String spaceID)
	{
		// The name is accepted only when ASManager knows a space by that name; otherwise the
		// previous name is kept.
		if (null != spaceName && ASManager.INSTANCE.GetSpaceExists(spaceName))
		{
			m_strParentSpaceName = spaceName;
		}
		// "None" is stored without any cache lookup.
		if ("None".equals(spaceID))
		{
			m_strParentSpaceID = spaceID;
		}
		else
		{
			// Any other ID needs the sub-session; with a cache and a non-null ID, the ID is kept
			// when the cache holds spaceName/spaceID, else it becomes "None", and a null ID or
			// missing cache leaves the stored ID unchanged.
			ASCache myCache = (ASCache)m_smSession.GetAttribute("SandboxASCache");
			if (null != myCache && null != spaceID)
			{
				// The lookup uses the spaceName argument even if the name check above rejected it.
				AActivitySpace parentSpace = myCache.GetSpace(spaceName, spaceID);
				if (null != parentSpace)
				{
					m_strParentSpaceID = spaceID;
				}
				else
				{
					m_strParentSpaceID = "None";
				}
			}
		}
	}
	
	public void SetSpaceID(String spaceID)
	{
		m_strSpaceID = spaceID;
	}

	public void SetSubSession(ISessionManager session)
	{
		m_smSession = session;
	}
	
	public void SetPersistentSubSession(ISessionManager session)
	{
		m_smPersistentSession = session;
	}
	
	public void SetSubSpaceKey(String sSubSpaceKey)
	{
		m_sSubSpaceKey = sSubSpaceKey;
		// Normalised so that an empty key and no key both make IsSubSpace false.
		if ("".equals(m_sSubSpaceKey))
			m_sSubSpaceKey = null;
	}

	public void SetTrackCurrentPage(boolean bTrack)
	{
		m_bTrackCurrentPage = bTrack;
	}

	public void SetUserSession(Object userSession)
	{
		m_UserSession = userSession;
	}
	
	public void UnRegisterPage(String pageName)
	{
		// Removal is by storage key, while the check below compares the current page's own
		// GetName, so the two match only when a page was stored under its own name.
		m_mPageMap.RemoveElement(pageName);
		// Set the current page to the first one found in the map
		//have we unregistered the page that is currently set?
		if (m_asdpCurrentPage != null && m_asdpCurrentPage.GetName().equals(pageName))
		{
			// The current page is replaced by the first element the page enumerator yields.
			IXPEnumerator temp = m_mPageMap.GetElements();
			temp.MoveNext();
			m_asdpCurrentPage = (IDisplayPage)temp.GetCurrent();
		}
	}

	/**
	 * Unregistering only removes the map entry; no cleanup is called on the removed object, and
	 * this holds for controls and models too.
	 */
	public void UnRegisterView(String viewName)
	{
		m_mViewMap.RemoveElement(viewName);
	}

	public void UnRegisterControl(String controlName)
	{
		m_mControlMap.RemoveElement(controlName);
	}

	public void UnRegisterModel(String modelName)
	{
		m_mModelMap.RemoveElement(modelName);
	}

	public boolean RegisterPage(IDisplayPage page)
	{
		if (page == null)
		{
			return(false);
		}
		// Stores the page under its own name, so UnRegisterPage(page.GetName()) finds it.
		return this.RegisterPage(page, page.GetName());
	}
    
	/**
	 * Pages are passed in rather than fetched from ASManager; the first successful registration
	 * becomes the current page whether or not tracking is enabled.
	 */
	public boolean RegisterPage(IDisplayPage page, String strStorageName)
	{
		if (page == null)
		{
			return(false);
		}
		Object mOldPage = m_mPageMap.PutElement(strStorageName, page);
		if (mOldPage != null)
		{
			log.Error(this.GetName() + " RegisterPage failed: Page already registered " + strStorageName);
			m_mPageMap.PutElement(strStorageName, mOldPage);
			return(false);
		}
		page.Init(this);
		if (m_asdpCurrentPage == null)
			m_asdpCurrentPage = page;
		log.Debug(this.GetName() + " RegisterPage succeeded: " + page.GetName() + " registered");
		return(true);	
	}

	public String refString(String value)
	{
		if (value == null)
		{
			return null;
		}
		if (m_stringReferences == null)
		{
			m_stringReferences = new XPHashtable();
		}
		// Store the string under its hash code, suffixed when another string holds that key, and hand out that key
		String baseKey = XPConvert.ToString(value.hashCode());
		String key = baseKey;
		Object existing = m_stringReferences.GetElement(key);
		for (int n = 1; existing != null && !existing.equals(value); n++)
		{
			key = baseKey + "_" + n;
			existing = m_stringReferences.GetElement(key);
		}
		// Re-storing an equal string under its existing key returns the same key each time;
		// entries are never removed.
		m_stringReferences.PutElement(key, value);
		return key;
	}
	
	/**
	 * Returns null for a null key, before any refString call, or for a key never handed out.
	 */
	public String unrefString(String key)
	{
		String result = null;
		if (key != null && m_stringReferences != null)
		{
			result = (String)m_stringReferences.GetElement(key);
		}
		
		return result;
	}
	
	/**
	 * The two in-place refresh flags are independent; setting one never changes the other.
	 */
	public boolean GetIsInPlaceRefreshEnabled() 
	{
		return(m_bInPlaceRefreshEnabled);
	}
	
	public void SetIsInPlaceRefreshEnabled(boolean IsInPlaceRefreshEnabled) 
	{
		m_bInPlaceRefreshEnabled = IsInPlaceRefreshEnabled;
	}

	public boolean GetIsInPlaceRefreshDisplayOn() 
	{
		return(m_bInPlaceRefreshDisplayOn);
	}
	
	public void SetIsInPlaceRefreshDisplayOn(boolean IsInPlaceRefreshDisplayOn) 
	{
		m_bInPlaceRefreshDisplayOn = IsInPlaceRefreshDisplayOn;
	}
}
