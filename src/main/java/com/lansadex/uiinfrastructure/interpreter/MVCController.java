package com.lansadex.uiinfrastructure.interpreter;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASManager;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IHTTPControl;
import com.lansadex.uiinfrastructure.activityspace.ILoginControl;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.activityspace.utils.CacheListItem;
import com.lansadex.uiinfrastructure.activityspace.utils.LoginHandlers;
import com.lansadex.uiinfrastructure.application.varpacks.ConfigVarPack;
import com.lansadex.uiinfrastructure.application.varpacks.SecureASVarPack;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.interpreter.filter.utils.GatewayHandlers;
import com.lansadex.uiinfrastructure.login.Authenticator;
import com.lansadex.uiinfrastructure.login.LoginHelper;
import com.lansadex.uiinfrastructure.pei.IPageActions;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.HttpUtils;
import com.lansadex.uiinfrastructure.statichelpers.PersonalSettingsHelper;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class MVCController implements IMVCController
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),
			"com.lansadex.uiinfrastructure.interpreter.MVCController");

	private static MVCController m_Instance = new MVCController();

	private MVCController()
	{
	}

	public static MVCController GetInstance()
	{
		return m_Instance;
	}

	public void DoOnPageStartActions(Redirect redirect, RequestData requestData, String hostname)
	{
		if(redirect != null)
			requestData.SetRedirect(redirect);
		
		LocateActivitySpace(requestData);
        if (requestData.m_asSpace == null)
		{
			CreateSpace(requestData);

			Redirect secureRedirect = CheckSecureActivitySpace(requestData);
			// could find no space except for redirecting to a secure one
            // if space wasn't found and no redirect needed then continue running while space sets up an error
			if (secureRedirect != null)
				throw new UnauthorizedAccessException(secureRedirect);
		}
		
		Object[] oa = (Object[])requestData.m_Application.GetCachingManager().GetEntry("PageActions");
		if (oa != null)
		{

			for (int x = 0; x < oa.length; x++)
			{
				Object o = oa[x];
				log.Debug("DoOnPageStartActions() - About to call OnPageStart on an: " + o);
				// skip empty page action entries
				if( o != null )
				{        	 
					IPageActions iActions = (IPageActions)o;
					iActions.OnPageStart(requestData.m_asSpace, requestData.m_asSpace.GetUserSession(), hostname);
				}
			}	
		}
		
	}

	public Redirect HandleRedirect(Redirect redirect, RequestData tempData)
	{		
		// Keep track of the original redirect so after the login page
		// we can return to the page where we started
		Redirect prevRedirect = null;
		// Keep track of the original QS Arguments
		XPHashtable prevHtArgs = null;
		
		Redirect secureRedirect = null;
		
		
		if (redirect != null)
		{
			prevRedirect = tempData.GetRedirect();
			prevHtArgs = tempData.GetQueryString();
			tempData.SetRedirect(redirect);
		}
	
		// check that we are in a secure activity space if necessary
		secureRedirect = CheckSecureActivitySpace(tempData);

		LocateActivitySpace(tempData);
		
		if (tempData.m_asSpace == null)
		{
            CreateSpace(tempData);
			
			secureRedirect = CheckSecureActivitySpace(tempData);
			// could find no space except for redirecting to a secure one 
			if (secureRedirect != null)
				throw new UnauthorizedAccessException(secureRedirect);			
		}
		
		if (secureRedirect != null)
			throw new UnauthorizedAccessException(secureRedirect);
			

		log.Info("Current space is " + tempData.m_asSpace.GetName());
		
		// We keep references to the a redirect after login URL passed in the QueryString
		Redirect redirectAfterLogin = null;

		boolean bLoginOccurredCookiePresent = LoginHandlers.IsLoginOccurredCookiePresent(tempData.m_xpRequest);

		boolean bIsLoginSpace = "Login".equals(tempData.GetRootSpaceName());
		
		// If the login space is not the default one, retrieve the name of the login space.
		String loginPageSpaceName = (String)tempData.m_SessionManager.GetAttribute("PTLoginPageSpace");
		
		if (!bIsLoginSpace && null != loginPageSpaceName && loginPageSpaceName.equals(tempData.GetRootSpaceName()))
			bIsLoginSpace = true;
		
		// if we're trying to access a guest create account page while anonymous, we should just let it through
		boolean bIsCreateAccountGuestAccess = false;
		if (tempData.m_bGuest)
		{
			// either we're trying to access it directly or indirectly from a redirect to the openner		
			if (tempData.GetSpaceName().equals("CreateAccountAS"))
				bIsCreateAccountGuestAccess = true;
			else if (IsCommonOpenerRedirectingTo("CreateAccountAS", tempData))
				bIsCreateAccountGuestAccess = true;
		}

		// check to see if the current user has rights to see this page
		boolean bPageAccessDenied = false;
		
		boolean bIsCustomLoginRedirect = false;
		
		if (!tempData.m_asSpace.CheckBasicAccess(tempData.m_sPage, tempData.m_sControl, false))
		{
			bPageAccessDenied = true;
			log.Info("User does not have rights to see page " + tempData.m_asSpace.GetName() + ".  Redirecting.");
		}
		else if (tempData.m_bGuest && !LoginHandlers.s_bGuestAccessAllowed && !bIsLoginSpace
				&& !tempData.GetSpaceName().equals("RulesDebugMSGAS") && !bIsCreateAccountGuestAccess)
		{
			// Don't let the Guest go to a non-login page when we are running in a mode where Guest is not allowed to see anything else.
			bPageAccessDenied = true;
			log.Info("Guest cannot see non-login pages.  Redirecting to login page.");
		}
		else if (bLoginOccurredCookiePresent && tempData.m_bGuest && !bIsLoginSpace
				&& !tempData.GetSpaceName().equals("RulesDebugMSGAS") && !bIsCreateAccountGuestAccess)
		{
			Redirect loginPEIRedirect = tempData.GetRedirect();
			
			if (null != loginPEIRedirect)
			{
				// Make sure the control that is provided is valid and is a login control
				String possibleLoginControlName = loginPEIRedirect.GetControl();
				IControl possibleLoginControl = null;
				
				if (possibleLoginControlName != null)
				{
					possibleLoginControl = ASManager.INSTANCE.GetControl(possibleLoginControlName);
					if( possibleLoginControl != null )
					{
						bIsCustomLoginRedirect = possibleLoginControl instanceof ILoginControl;
						
						// Build an external HTTP redirect back to the original request URL.
						if( bIsCustomLoginRedirect )
						{
							String sRedirectToTimeoutOriginal = tempData.GetRequestFullURL();
							Redirect redir = new Redirect();		
							redir.SetIsHTTPRedirect(true);
							redir.SetLinkToExternalURL(sRedirectToTimeoutOriginal);
							
							// Use this redirect after login.
							redirectAfterLogin = redir;
						}
					}
				}
			}
			
			if( !bIsCustomLoginRedirect )
			{
				bPageAccessDenied=true;
				// The session timed out, redirect to the login page and remember what page we were on.
				// If we're in SessionPrefs we should set a Redirect to a JS page that will redirect to the login page.
				if ("SessionPrefs".equals(tempData.GetRootSpaceName()))
				{
					boolean bJSXMLRequest = GatewayHandlers.IsJSXMLRequest(tempData);
					
					Redirect loginRedirect = Authenticator.GetGuestLoginRedirect(tempData);				
					loginRedirect.SetIsHTTPRedirect(true);
					loginRedirect.AddControlArgument("redirect", GatewayHandlers.GetRedirectToURL(tempData, bJSXMLRequest));
					tempData.SetRedirect(loginRedirect);
					
					if (bJSXMLRequest)
						GatewayHandlers.HandleJSXMLSessionTimeout(tempData, loginRedirect);				
				}
			}
			log.Info("User session timed out.  Redirecting to login page.");
		}
		
		if (bPageAccessDenied)
			throw new UnauthorizedAccessException();
		
		// code to handle login
		// if we are launching the login activity space, check to see if there is a previous redirect data, ie.
		// we were trying to access another page and was asked to authenticate
		
		// set the control here to null in case something happens before the control is assigned
		IControl myControl = null;
		
		// get the current control
		myControl = tempData.m_asSpace.GetControl(tempData.m_sControl);
		if (myControl == null && tempData.m_sControl != null)
			log.Error("Couldn't find control: " + tempData.m_sControl);

		// set up the control with the request objects from the client & document
		if (myControl instanceof IHTTPControl)
			((IHTTPControl)myControl).SetHTTPItems(tempData.m_xpRequest, tempData.m_wdPageData);

		// get the QS if this is the control being run
		XPHashtable htArgs = null;
		if (myControl != null)
			htArgs = tempData.GetQueryString();

		if ("Login".equals(tempData.GetRootSpaceName()))
		{
			// We're performing login
			// go and log in (if this is the right type of control, ILoginControl), check this in the DoLogin section
			
			// Now that we are doing login, get the stored redirect if we were not performing login in the first place.
			redirectAfterLogin = prevRedirect;

			// Fall back to the current query string when there is a stored redirect but no control arguments yet.
			if (htArgs == null && redirectAfterLogin != null)
			{
				htArgs = tempData.GetQueryString();
			}
			
			// This will retrieve the redirect URL from the QS, if its non null, we use it
			String sRedirectFromQS = tempData.GetRedirectURLFromQS();
			
			// If the first redirect is missing, try the secondary one
			if (null == sRedirectFromQS)
			{
				sRedirectFromQS = GetSecondaryRedirectURLFromQS(tempData);
			}
			
			// Note: this will always have precedence over the redirect stored
			if (null != sRedirectFromQS)
			{
				redirectAfterLogin = new Redirect();
				redirectAfterLogin.SetLinkToExternalURL(sRedirectFromQS);
				log.Info("Redirect after login QS param: {0}", sRedirectFromQS);
			}

			if (redirectAfterLogin != null)
			{
				if (!redirectAfterLogin.GetIsExternalURL())
				{
					redirectAfterLogin.AddControlArguments(prevHtArgs);
				}
				
				// Set the redirect in the Login Control if there is one (otherwise you will lose it).
				ILoginControl loginControl = (ILoginControl)tempData.m_asSpace.GetControl("Login");
				
				if( loginControl != null )
				{
					loginControl.SetRedirectForUseAfterLogin(redirectAfterLogin);
				}
			}
		}
		// we will only check for the redirect only if we are (or switching) to a login space
		else if (bIsLoginSpace)
		{
			// If a space redirect was called - it might have been hidden within in a redirect_chain(e.g. to the autologin PEI) we normalize it 
			redirectAfterLogin = prevRedirect;
			if (null != redirectAfterLogin)
			{
				// Fetch the login page URL
				String redirectAfterLoginURL = tempData.GetRequestFullURL();
				// Remove predefined special arguments (e.g. login message)
				redirectAfterLoginURL = HttpUtils.GetNormalizedURL(redirectAfterLoginURL);
				tempData.m_smSandbox.SetAttribute("PT_redirect", redirectAfterLoginURL);
			}
			else
			{
				// This will retrieve the redirect URL from the QS, if its non null, we use it
				String sRedirectFromQS = tempData.GetRedirectURLFromQS();
				
				// If the first redirect is missing, try the secondary one
				if (null == sRedirectFromQS)
				{
					sRedirectFromQS = GetSecondaryRedirectURLFromQS(tempData);
				}
				
				if (null != sRedirectFromQS)
				{
					tempData.m_smSandbox.SetAttribute("PT_redirect", sRedirectFromQS);
				}
			}
		}

		// Add current URL, HTTP headers to args 
		if (htArgs != null)
		{
			String[] sTempValues = new String[1];
			sTempValues[0] = tempData.m_asSpace.GetCurrentRequestURL();  
			htArgs.PutElement("MyURL", sTempValues);
			sTempValues = new String[1];
			sTempValues[0] = HttpUtils.GetRawHeaders(tempData.m_xpRequest);		
			htArgs.PutElement("RequestHTTPHeaders", sTempValues);
		}

		// execute the control
		Redirect myRedirect = null;
		if (myControl != null)
		{
			log.Info("current control is " + myControl.GetName());
			
			tempData.m_ttTimer.SetCheckpoint("StartControl");
			try {
					if (bIsCustomLoginRedirect) 
					{
						((ILoginControl)myControl).SetRedirectForUseAfterLogin(redirectAfterLogin);
					}
					
					myRedirect = myControl.CheckActionSecurityAndExecute(htArgs);
					if (myControl instanceof ILoginControl)
					{
	                    Redirect tempRedirect = null;
			
	                    tempRedirect = LoginHandlers.DoLogin(myControl, tempData);
	
	                    if (tempRedirect != null)
	                        myRedirect = tempRedirect;
	
	                    // add user id to the redirect
	                    if (myRedirect != null)
	                    {
			                    	if( !myRedirect.GetIsExternalURL() )
			                    	{
			                    		myRedirect.AddControlArgument("in_hi_userid", LoginHelper.INSTANCE.GetUserSessionID(tempData.GetUserSession()));                  	
			                    	}
			                    	else
			                    	{
			                    		String sURL = myRedirect.GetExternalURL();
				                        final String sHTTPEntryPoint = ConfigHelper.GetHTTPEntryPoint();
				                        if( null != sURL && -1 != XPStringUtility.IndexOf(sURL, sHTTPEntryPoint) &&
			                    			-1 == XPStringUtility.IndexOf(sURL, "/gateway/PTARGS_") &&
			                    			// do not prepend the UserSessionID if request is not for the root entrypoint
			                    			// Note: this is slightly different from "/" entry points
			                    			-1 == XPStringUtility.IndexOf(sURL, sHTTPEntryPoint + "/"))
			                    		{
			                    			//finish the query string (if the QS prefix is missing it plus a & if it ends with another param)
			                    			if (XPStringUtility.EndsWith(sURL, sHTTPEntryPoint))
			                    				sURL += "?";
			                    			else if (!XPStringUtility.EndsWith(sURL, "&") && !XPStringUtility.EndsWith(sURL, "?"))
			                    				sURL += "&";			                    					                    			
			                    					
			                    			// Must prepend the UserID session ID query string param
				        	                sURL += "in_hi_userid=";
				        	                sURL += LoginHelper.INSTANCE.GetUserSessionID(tempData.GetUserSession());
				        	                
				        	                myRedirect = new Redirect();
						                    myRedirect.SetLinkToExternalURL(sURL);
			                    		}
			                    	}
	                    }	            	            	
				}
				
				// Handle the redirect chain
				myRedirect = HandleRedirectChain(myRedirect, tempData);
			}
			finally
			{
				tempData.m_ttTimer.SetCheckpoint("EndControl");
			}
		}
		return myRedirect;
	}

	public HTMLElement DoOnPageFinishActions(RequestData requestData, String hostname)
	{
		HTMLElementCollection result = new HTMLElementCollection();
		
		Object[] oa = (Object[])requestData.m_Application.GetCachingManager().GetEntry("PageActions");
		if (oa != null)
		{

			for (int x = 0; x < oa.length; x++)
			{
				Object o = oa[x];
				log.Debug("DoOnPageFinishActions() - About to call OnPageFinish on an: " + o);
				// skip empty page action entries
				if( o != null )
				{
					IPageActions iActions = (IPageActions)o;
					HTMLComment comment = iActions.OnPageFinish(requestData.m_asSpace, requestData.m_asSpace.GetUserSession(), hostname);
					if (comment != null)
						result.AddInnerHTMLElement(comment);
				}
			}
		}
		
		return result;
	}
	
	// gets the text for the string ID, _nStringID, in the file, _strResourceFileName
	private String GetString(int _nStringID, String _strResourceFileName, RequestData tempData)
	{
		// get the locale so we can look for the right string
		String strLanguage = XPConvert.ToString(PersonalSettingsHelper.GetPersonalSettingValue("strLanguage", tempData.m_smSandbox, tempData.m_Application));

		// get the string manager
		XPResourceManager rm = (XPResourceManager)tempData.m_Application.GetCachingManager().GetEntry("ResourceManager");

		// return the specified string
		return rm.GetString(_nStringID, _strResourceFileName, strLanguage);
	}

	private boolean IsCommonOpenerRedirectingTo(String strToSpaceName, RequestData tempData)
	{
		// we're going to Opener, let's examine the arguments
		if (tempData.GetSpaceName().equals("Opener"))
		{
			// let's see if the querystring does indeed have a name parameter and look at its value
			XPHashtable htQS = tempData.GetQueryString();				
			if (null != htQS)			
			{	
				String[] paramValues =  (String[])htQS.GetElement("name");
				if (null != paramValues && paramValues.length > 0)
				{
					String sSpaceNameOpened = paramValues[0];
					if (null != sSpaceNameOpened && sSpaceNameOpened.equals(strToSpaceName))
					{
						return true;
					}
				}				
			}
		}
		return false;
	}
	
	public void CreateSpace(RequestData tempData)
	{
        AActivitySpace newSpace = ASManager.INSTANCE.GetSpace(tempData.GetSpaceName());
        if (newSpace == null)
        {
            // couldn't find the space.  error and go back to the home space
            log.Error("Could not create space named " + tempData.GetSpaceName());
            String strError = GetString(98, "ptmsgs_infrastructure", tempData) + tempData.GetSpaceName();
            UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, strError, strError);
            myError.SetDisplayOnSeparatePage(true);
            myError.SetImmediateClear(true);

            UIErrorHandler.RaiseError(myError, tempData.m_smSandbox, tempData.m_Application);
            return;
        }

        // if a process was recycled between the last pageload, kill this usersession and get a new one
        Object userSession = LoginHelper.INSTANCE.HandleCOMProcessRecycled(tempData.GetUserSession());
        if (null != userSession)
            tempData.SetUserSession(userSession);

        // add the space to the caches
        if (tempData.m_smCache == null)
            newSpace.SetSpaceID("None");
        else
        {
            // make an UID for the space and store it in the cache
            // but first we need to add the unique code if we should create a subspace 
            //   the checks for all tests are ordered for performance
            if (null != tempData.m_sSubSpaceKey && null != tempData.m_sParentID)
            {
                if (null == tempData.m_smCache.GetAttribute(tempData.m_sParentID) && !"None".equals(tempData.m_sParentID))
                {
                    // we cannot find the parent space AND we did not work with the "None" cache then remove the autogenerated name
                    tempData.m_sSubSpaceKey = null;
                    log.Warn("Space named " + tempData.GetSpaceName() + " did not have a valid parent space; Removing subspace key.");
                }
            }
            
            newSpace.SetSpaceID(tempData.m_smCache.SetAttribute(newSpace));
            
            // add the spaceID to our own cache too
            tempData.m_xpmCacheList.PutElement(newSpace.GetSpaceID(), new CacheListItem(tempData.GetSpaceName(), 
            		tempData.m_sSubSpaceKey != null, tempData.m_sParentID));
        }

        // pass through the save session (the default one and the permanent version)
        newSpace.SetSubSession(tempData.m_smSandbox);
        newSpace.SetPersistentSubSession(tempData.m_smPersistentSandbox);

        // set up information that the space will need
        newSpace.SetParentSpace(tempData.m_sParentName, tempData.m_sParentID);
        
        // assign the subspace based key
        newSpace.SetSubSpaceKey(tempData.m_sSubSpaceKey);
        
        newSpace.SetApplication(tempData.m_Application);
        newSpace.SetIsASSecured( ConfigHelper.GetIsSpaceSecure(tempData.m_xpRequest.IsSecureConnection()) );
        newSpace.SetUserSession(tempData.GetUserSession());
        newSpace.SetCurrentRequestURL(tempData.GetRequestFullURL());
        newSpace.SetCurrentHTTPRequestResponseObjects(tempData.m_xpRequest, tempData.m_xpResponse);
        newSpace.SetCurrentFormData(tempData.GetQueryString());

        // set the space up
        newSpace.Init();

        // for debugging
        if (tempData.m_smCache == null)
        {
            if (log.IsDebugEnabled())
                log.Debug("Created space " + tempData.GetSpaceName() + " with key " + newSpace.GetSpaceID() + " (not stored in cache).");
        }
        else
        {
            if (log.IsDebugEnabled())
                log.Debug("Created space " + tempData.GetSpaceName() + ", stored in AS cache with key " + newSpace.GetSpaceID() + ".");
        }

        // set variables up for the space
        tempData.m_asSpace = newSpace;
        tempData.m_sSpaceID = newSpace.GetSpaceID();
		tempData.m_sParentName = newSpace.GetParentSpaceName();
		tempData.m_sParentID = newSpace.GetParentSpaceID();
	}
	
	private void GetOrCreateSpace(RequestData tempData)
	{
		IXPEnumerator spaceKeys = tempData.m_xpmCacheList.GetKeys();
		tempData.m_asSpace = null;

		// check each of the elements
		while (spaceKeys.MoveNext())
		{
            if (tempData.GetSpaceName().equals(((CacheListItem)tempData.m_xpmCacheList.GetElement(spaceKeys.GetCurrent())).m_strName))
			{
                 // found the one we needed, get it out of the cache
                tempData.m_asSpace = (AActivitySpace)tempData.m_smCache.GetAttribute((String)spaceKeys.GetCurrent());

                tempData.m_sSpaceID = tempData.m_asSpace.GetSpaceID();
				tempData.m_sParentName = tempData.m_asSpace.GetParentSpaceName();
				tempData.m_sParentID = tempData.m_asSpace.GetParentSpaceID();
				break;
			}
		}
		if(tempData.m_asSpace == null)
		{
			// wasn't found in the cache so generate a new space
            CreateSpace(tempData);
		}
		else
		{
            // Found a space, update its request HTTP and document data with current data.		
			tempData.m_asSpace.SetCurrentRequestURL(tempData.GetRequestFullURL());
			tempData.m_asSpace.SetCurrentHTTPRequestResponseObjects(tempData.m_xpRequest, tempData.m_xpResponse);
			tempData.m_asSpace.SetCurrentFormData(tempData.GetQueryString());
		}
	}
	
	private void LocateActivitySpace(RequestData tempData)
	{
        // run in all cases that there IS a space name (otherwise the only possibility would be the "Opener" space)
		if (tempData.m_sSpaceID != null && tempData.GetSpaceName() != null)
		{
	        // try to find the space in the cache, if there is one
	        tempData.m_asSpace = (AActivitySpace)tempData.m_smCache.GetAttribute(tempData.m_sSpaceID);
	
	        if( tempData.m_asSpace == null )
	        {
	            log.Info("Cached space with name " + tempData.GetSpaceName() + " and ID " + tempData.m_sSpaceID
	            		+ " no longer in cache.");
	        }
	        else if( !tempData.GetSpaceName().equals(tempData.m_asSpace.GetName()))
	        {
	            log.Error("Cached space with name " + tempData.m_asSpace.GetName() + " and ID " + tempData.m_sSpaceID
	            		+ " does not match name given in QS: " + tempData.GetSpaceName());
	            tempData.m_asSpace = null;
	        }
			else
	        {
	            if (log.IsDebugEnabled())
	                log.Debug("Retrieved cached space with name " + tempData.m_asSpace.GetName() + " and ID " + tempData.m_asSpace.GetSpaceID());
	        }
		}
        // attempt for a cache entry in a backward compatible way (i.e jsp, or links without the key stored)
        if (null == tempData.m_asSpace && tempData.m_bGetCacheNoID && tempData.GetSpaceName() != null) 
        {
            IXPEnumerator spaceKeys = tempData.m_xpmCacheList.GetKeys();
            tempData.m_asSpace = null;

            // search for the first space that has the right name, without taking into account the UID
            while (spaceKeys.MoveNext())
            {
                if (tempData.GetSpaceName().equals(((CacheListItem)tempData.m_xpmCacheList.GetElement(spaceKeys.GetCurrent())).m_strName))
                {
                    // found the one we needed, get it out of the cache
                    tempData.m_asSpace = (AActivitySpace)tempData.m_smCache.GetAttribute((String)spaceKeys.GetCurrent());
                    break;
                }
            }
            if (tempData.m_asSpace == null)
            {
                if (log.IsDebugEnabled())
                	log.Debug("Cached space with name " + tempData.GetSpaceName() + " not in cache.");
            }
            else
            {
                // found it with the backward compatible space locator
                if (log.IsDebugEnabled())
                	log.Debug("Retrieved cached space with name " + tempData.m_asSpace.GetName() + " and ID " + tempData.m_asSpace.GetSpaceID() + " without using ID.");
            }
        }

		if (tempData.m_asSpace != null)
		{
			// Found a space, update its request HTTP and document data with current data.
			tempData.m_asSpace.SetCurrentRequestURL(tempData.GetRequestFullURL());
			tempData.m_asSpace.SetCurrentHTTPRequestResponseObjects(tempData.m_xpRequest, tempData.m_xpResponse);
			tempData.m_asSpace.SetCurrentFormData(tempData.GetQueryString());	
			
			// set variables up for the space
	        tempData.m_sSpaceID = tempData.m_asSpace.GetSpaceID();
			tempData.m_sParentName = tempData.m_asSpace.GetParentSpaceName();
			tempData.m_sParentID = tempData.m_asSpace.GetParentSpaceID();
		}
	}
	
    private Redirect HandleRedirectChain(Redirect myRedirect, RequestData tempData) throws UnauthorizedAccessException
	{
        IControl myControl = null;
        
        // keep handling redirects until we no longer have control to handle or we have a http redirect
        while (myRedirect != null && !myRedirect.GetIsHTTPRedirect())
        {
            boolean bSameSpace = true;

            // if returning redirect is to the current space, stay in the current
            String strSpaceName = null;
            String strSpaceID = null;
            if( null != tempData.m_asSpace ) {
                strSpaceName = tempData.m_asSpace.GetName();
                strSpaceID = tempData.m_asSpace.GetSpaceID();
            }
            // check for a redirect to another space or page in the current space
			if (!myRedirect.GetSpaceName().equals(strSpaceName)
                || (myRedirect.GetSpaceID() != null && !myRedirect.GetSpaceID().equals(strSpaceID)))
            {
                // clean out temp data
                if( null != tempData.m_asSpace ) {
                    tempData.m_asSpace.CleanupTempData();
                }

                // let's pass along the redirect
				tempData.SetRedirect(myRedirect);
                bSameSpace = false;

                // check for an error/custom error page required (we might have errors from before that we passed to this page)
                boolean bIsErrorPageRequired = Interpreter.IsErrorPageRequired(tempData);
				
				// check that we are in a secure activity space if necessary
				Redirect secureRedirect = CheckSecureActivitySpace(tempData);

				if (!bIsErrorPageRequired)
					LocateActivitySpace(tempData);
				
				if (tempData.m_asSpace == null)
				{					                    
					// space not located, create a new one
                    CreateSpace(tempData);					
				}
				
				if (secureRedirect != null)
					throw new UnauthorizedAccessException(secureRedirect);				
				
                // if this is a different space then we have to reset the context
                log.Info("Switching space to " + tempData.GetSpaceName() + " from Control Redirect.");
			}
            tempData.m_sControl = myRedirect.GetControl();
            tempData.m_sPage = myRedirect.GetDisplayPage();

			// check to see if the current user has rights to see this page
            //    again users will always have access to the same page
            //    so if we are accessing the same page then we don't need to check security
			boolean bAccessAllowed = tempData.m_asSpace.CheckBasicAccess(tempData.m_sPage, tempData.m_sControl, bSameSpace);
            boolean bIsErrorRedirect = myRedirect.GetIsErrorRedirect();

            if (bIsErrorRedirect || !bAccessAllowed)
			{
                // redirected back to the error page because of a permissions error on the current page
                if (bIsErrorRedirect)
                	log.Info("User does not have rights for operation.  Redirecting from page " + tempData.m_asSpace.GetName() + ".");
                else
                    log.Info("User does not have rights to see redirected page " + tempData.m_asSpace.GetName() + ".  Redirecting.");
                throw new UnauthorizedAccessException();
			}
			 
            // now execute this and check again
            myControl = tempData.m_asSpace.GetControl(tempData.m_sControl);
                       
            // check to see that we got a control - could be null if this is a display only redirect
            if (myControl == null)
			{
				if (tempData.m_sControl != null)
				{
					log.Error("Couldn't find control from redirect: " + tempData.m_sControl);
					myRedirect = null;
				}
				else
				{
					myRedirect = null;
				}
			}
			else
			{
				log.Info("Executing redirect to control " + tempData.m_sControl + ".");
				
				// set up the control with the request objects from the client & document
				if (myControl instanceof IHTTPControl)
					((IHTTPControl)myControl).SetHTTPItems(tempData.m_xpRequest, tempData.m_wdPageData);
				
				myRedirect = myControl.CheckActionSecurityAndExecute(myRedirect.GetControlArguments());
				if (myControl instanceof ILoginControl)
				{                   	
					// there was a successful login...redirect somewhere
					Redirect tempRedirect = null;
		
					tempRedirect = LoginHandlers.DoLogin(myControl, tempData); 
					
					if (tempRedirect != null)
						myRedirect = tempRedirect;

					// add user id to the redirect
					if (myRedirect != null)
					{
						if( !myRedirect.GetIsExternalURL() )
						{
							myRedirect.AddControlArgument("in_hi_userid", LoginHelper.INSTANCE.GetUserSessionID(tempData.GetUserSession()));
						}
	                    else
	                    {
	                    	String sURL = myRedirect.GetExternalURL();
	                    	final String portalURL = ConfigHelper.GetMainServerApplicationURL(false);
	                        final String httpPortalURL = XPStringUtility.Substring(portalURL, "http://".length());
	                        if( -1 != XPStringUtility.IndexOf(sURL, httpPortalURL) )
	                    	{
	        	                if (!XPStringUtility.EndsWith(sURL, "&"))
	        	                	sURL += "&";

	        	                // For redirect to external URLs, we need to export the UserSessionID parameter in the redirect
	        	                sURL += "in_hi_userid=";
	        	                sURL += LoginHelper.INSTANCE.GetUserSessionID(tempData.GetUserSession());
	        	                
	        	                myRedirect = new Redirect();
			                    myRedirect.SetLinkToExternalURL(sURL);
	                    	}
	                    }
					}
				}
			}
            // Update the nextdisplay in case we are going to another space. e.g. create account AS going to the Opener. At that time we 
            // need to update it such that whenever the Opener is explicitely called again we don't bring back the next display from the 
            // CreateAccountAS.
        	if (tempData.m_sPage != null && !"".equals(tempData.m_sPage))
        		tempData.m_dpNextDisplay = tempData.m_asSpace.GetPage(tempData.m_sPage);
        }
        return myRedirect;
	}
	
	private Redirect CheckSecureActivitySpace(RequestData tempData)
	{
		// check if we are in a secure activity space if necessary, look at the app security mode
		// and the current AS secure configuration.
		int nSecurityMode = ConfigHelper.GetSecurityMode();
            
   		// security mode 1 - AS gets secured on a per-portal configuration and redirection to secure protocol if necessary
		if( ConfigVarPack.SECURITY_MODE_SSL_CRITICAL_AS_ONLY == nSecurityMode )
        {
            //handle the secure case here
        	if( tempData.GetHasExternalRedirect() )
        	{
        		return tempData.GetRedirect();
        	}
        	
            SecureASVarPack vpSecureASs = (SecureASVarPack)tempData.m_Application.GetVarPackManager()
            	.GetVariablePackage("SecureASVarPack");
   
            if( null != tempData.GetRootSpaceName() && !tempData.GetRootSpaceName().equals("")
                    && vpSecureASs.IsSpaceSecured(tempData.GetRootSpaceName()) && !tempData.m_xpRequest.IsSecureConnection() )
            {
            	// Save any prior redirects ... these redirects will ge lost by jumping to the https protocol + quering for a login
                Redirect temp = tempData.GetRedirect();

                // Get the appropriate URL.
                String sURL = ConfigHelper.GetApplicationBaseURL(
						 ConfigHelper.GetNormalizedBaseURL(tempData.m_xpRequest.GetRequestURL()), true);
                // secure login page...
                // add query string parameters
                // create the redirect back to the space that is in error... for space preference page, this is different
                // because we are coming in on a https post and forms are not available under that protocol
                sURL += temp.GetQueryString();
                
                // Append a redirect URL explicitely (if it was not already)
                sURL = tempData.AppendRedirectURLTo302URL(temp.GetSpaceName(), sURL);

                Redirect secureRedirect = new Redirect();
                secureRedirect.SetLinkToExternalURL(sURL);
                secureRedirect.SetIsHTTPRedirect(true);

                if ("Login".equals(temp.GetSpaceName())) {
                	//ModeOneRedirectToLogin
                	tempData.m_smSandbox.SetAttribute("ModeOneRedirectToLogin", "");
        		}
                // return our security redirect
                return secureRedirect;
            }
        }    
		return null;
	}
	
	public IDisplayPage GetFinalDisplayPage(RequestData tempData)
	{
	 	// no more redirects to process, get the display object
		Redirect secureRedirect = CheckSecureActivitySpace(tempData);
		if (secureRedirect != null)
		{
			throw new UnauthorizedAccessException(secureRedirect);
		}
		
	 	// Make sure that we're handling the final space; if not, switch to it.
        // Note: this is basically the same logic required to do a redirect from a control but we must switch between the "current" space and the
        // handling space because this might contain "exited" controls.
		if (tempData.m_asSpace == null || !tempData.m_asSpace.GetName().equals(tempData.GetSpaceName()))
		{
			GetOrCreateSpace(tempData);
		}

		// If we need to display a page that is different than the current one then display it now. This if can happen in the case 
		// where we ended up in an error page and not the page originally set.
		if( tempData.m_dpNextDisplay == null )
		{
			if (tempData.m_sPage != null)
			{    
	            // get the first page to execute
	            return tempData.m_asSpace.GetPage(tempData.m_sPage);
	        }
	        else
	        	return tempData.m_asSpace.GetCurrentPage();
	    }
	    else
	    	return tempData.m_dpNextDisplay;
	}
	
	/**
	 * This method will retrieve the *secondary* redirect QS param and return it, if null, or if it is not an http address on this request's host, will return null.
	 * 
	 * <p>This is useful when trying to retrieve the login PEIs external redirect (where the login PEI was called using a redirect2)</p>
	 * 
	 * @param rq The request data containing the QS.
	 * 
	 * @return A URL String or null.
	 */
	public static String GetSecondaryRedirectURLFromQS(RequestData rq)
	{
		String sRedirectURL = null;
		
		try
		{
			XPHashtable htArgs = rq.GetQueryString();
			
			if (htArgs.ContainsKey("redirect2"))
			{
				String[] aData = (String[]) htArgs.GetElement("redirect2");
				
				sRedirectURL = aData[0];
				if (!HttpUtils.IsURLOnRequestHost(rq.m_xpRequest, sRedirectURL))
				{
					sRedirectURL = null;
				}
			}
		}
		catch (Exception e)
		{
			log.Error(e, "An unexpected error occured when trying to retrieve the *secondary* redirect URL (login PEI) from the Query String.");
		}
		
		return sRedirectURL;
	}
}
