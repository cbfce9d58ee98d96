package com.lansadex.uiinfrastructure.opener;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASCache;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.interpreter.UnauthorizedAccessException;
import com.lansadex.uiinfrastructure.opener.types.IClassTypeManager;
import com.lansadex.uiinfrastructure.pei.IOpenerActions;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;

/**
 * This is the default controller for the Opener Activity Space. It essentially
 * is a gateway to the type classes to ensure that the properties methods in the type
 * class are invoked.<br><br>
 *
 */
public class BaseOpenerControl implements IControl
{

	/**
	 * Logger for this class
	 */
	private static OpenLogger log = OpenLogService.GetLogger(
		OpenLogService.GetComponent("UI_Infrastructure"),
		"com.lansadex.uiinfrastructure.opener.BaseOpenerControl");

	/**
	 * The ClassName for this Control
	 */
	public static final String STR_MVC_CLASS_NAME = "Opener";

	//the Cache Management Object for this space
	private ASCache m_smCache;

	//the activity Space that owns this control
	private BaseOpenerAS m_asOwner;

	/**
	 * See <link>IControl.GetName()</link>.
	 *
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}


	/**
	 * See <link>IControl.Create()</link>.
	 *
	 */
	public Object Create()
	{
		return new BaseOpenerControl();
	}


	/**
	 * See <link>IControl.Init()</link>.
	 *
	 */
	public void Init(IModel _model, AActivitySpace _asSpace)
	{
		//get the cache
		m_smCache = (ASCache) (_asSpace.GetSubSession().GetAttribute("SandboxASCache"));
		// The owning space must be a BaseOpenerAS; any other space type throws ClassCastException
		// here.
		m_asOwner = (BaseOpenerAS) _asSpace;
	}


	/**
	 * Default Action - returns an object properties page
	 *
	 * Default Action for actions on BaseOpenerControl. This object will open Child Spaces
	 * based on the following standard parameters: <br>
	 * <br>
	 * in_hi_ClassID: the non-i18n Class ID of the object being opened <br>
	 * in_hi_ObjectID: the object ID of the object being opened <br>
	 * in_hi_OpenerMode: the mode to open this object in (creation, editing, viewing, carriage, etc.) <br>
	 */
	public Redirect CheckActionSecurityAndExecute(XPHashtable _htArguments)
	{
		// Every failure except UnauthorizedAccessException leaves this method as an XPException
		// carrying a generic message, with the cause attached.
		try
		{
			//call the PlugIn-Manager
	        RedirectData redirectData = new RedirectData();
	        redirectData.SetQSArguments(_htArguments);
	        // Plugins run before any argument is read, so they can rewrite the class, object, mode
	        // and parent arguments used below.
	        redirectData = ProcessOpenerPlugins(redirectData);
	        // The table is read back because a plugin may have replaced it rather than changed it
	        // in place.
	        _htArguments = redirectData.GetQSArguments();

			//get the arguments - first, check the original args
			int nClassID = HTTPHelpers.GetArgumentAsInt(_htArguments, "clsID",
										HTTPHelpers.GetArgumentAsInt(_htArguments, IOpenerConstants.STR_QS_CLASSID, -1));
			// The short key wins over the in_hi_ key, and -1 means neither was given; with clsID=5
			// and in_hi_ClassID=7, nClassID is 5.
			int nObjectID = HTTPHelpers.GetArgumentAsInt(_htArguments, "objID",
										HTTPHelpers.GetArgumentAsInt(_htArguments, IOpenerConstants.STR_QS_OBJECTID, -1));

			// An explicit "open" value takes precedence; otherwise the class ID becomes the key,
			// giving "-1" when no class ID was supplied.
			String strClassKey = HTTPHelpers.GetArgumentAsString(_htArguments,IOpenerConstants.QS_OPEN, null);
			if (null == strClassKey ) {
				strClassKey = XPConvert.ToString(nClassID);
			}

			//call the OnBeforeOpen PEI
			Redirect ObjectRedirect = ProcessOnBeforeOpen(redirectData.GetRedirect(),nClassID,nObjectID,strClassKey, _htArguments);
     		// ProcessOnBeforeOpen returns either the first action's redirect or the plugin
     		// redirect passed in, so a non-null value here ends the request before the type
     		// manager is consulted.
     		if (null != ObjectRedirect)
     		{
     			return ObjectRedirect;
     		}
			else if (redirectData.HasRedirect()) {
				return redirectData.GetRedirect();
			}

			//Handle one-level up if no parent space is available.
			AActivitySpace asParent = m_asOwner.GetParentSpace();
			// With no parent, the opener space itself is passed to the type manager as the parent.
			if (null == asParent) {
				asParent = m_asOwner;
			}

			IClassTypeManager classTypeDescManager = ConfigHelper.GetTypeDescrManager();
			// Mode precedence is "mode", then in_hi_OpenerMode, then the type's default for the
			// class key.
			int nOpenerMode = HTTPHelpers.GetArgumentAsInt(_htArguments,IOpenerConstants.QS_MODE,
								HTTPHelpers.GetArgumentAsInt(_htArguments,IOpenerConstants.STR_QS_OPENER_MODE,
												classTypeDescManager.GetDefaultOpenerMode(strClassKey)));

			//call the class specific method to get the redirect to the opener
			ObjectRedirect = classTypeDescManager.GetOpenerRedirect(strClassKey,
																	nOpenerMode,
																	_htArguments,
																	asParent,
																	(IPTSession) m_asOwner.GetUserSession());

			//track the parent space. If opener has open
			//a space, we need to preserve the parent space as the current space.
			//Otherwise, additional opener opens will open as nested inside each other
			//UNLESS the new space strips the parent space
			if (!ObjectRedirect.GetStripParentSpace())
			{
				// parentname/id will be preferred over in_hi_parentname/id
				String strParentSpaceName = HTTPHelpers.GetArgumentAsString(_htArguments,
						"parentname",
						HTTPHelpers.GetArgumentAsString(_htArguments, "in_hi_parentname",m_asOwner.GetParentSpaceName()));
				// The parent ID follows the same order as the name: parentid, then in_hi_parentid,
				// then the owner's own parent ID.
				String strParentSpaceID = HTTPHelpers.GetArgumentAsString(_htArguments,
						"parentid",
						HTTPHelpers.GetArgumentAsString(_htArguments,"in_hi_parentid",m_asOwner.GetParentSpaceID()));
							
				
				ObjectRedirect.AddControlArgument("parentname", strParentSpaceName);
				ObjectRedirect.AddControlArgument("parentid", strParentSpaceID);
			}
			else
			{
				// Parent arguments already on the redirect are removed so that the stripped space
				// opens without a parent.
				ObjectRedirect.RemoveControlArgument("parentname");
				ObjectRedirect.RemoveControlArgument("parentid");
			}

			return ObjectRedirect;
		}
		catch (UnauthorizedAccessException uae)
		{
			// Rethrown as is, so the generic handler below does not wrap it and callers can still
			// tell an access failure apart.
			throw uae;
		}
		catch (Exception ex)
		{
			String errorMessage = "The Common Opener could not open this object. ";
			throw new XPException(errorMessage,ex);
		}
	}

	private RedirectData ProcessOpenerPlugins(RedirectData redirectData) {
		try {
			// The cached entry must be an Object[] of IOpenerPlugins; a missing entry means no
			// plugins, and null slots are skipped.
			Object[] myObjectArray  =  (Object[])(Object[]) m_asOwner.GetApplication().GetCachingManager().GetEntry("OpenerPlugins");
			if(null != myObjectArray ) {
				for (int x = 0; x < myObjectArray.length; x++) {
					Object myObject = myObjectArray[x];
					if(null != myObject) {
						IOpenerPlugins iPlugin = (IOpenerPlugins)myObject;
						// Each plugin receives the previous plugin's result, so array order is the
						// order in which changes apply.
						redirectData = iPlugin.ProcessPlugIn(redirectData, m_asOwner, (IPTSession)m_asOwner.GetUserSession());
						// Remaining plugins are skipped once any plugin sets the halt flag.
						if	(redirectData.GetHaltPlugins()) {
							return redirectData;
						}
					}
				}
			}
			return redirectData;
		}
		catch (UnauthorizedAccessException uae)	{
			throw uae;
		}
		catch (Exception ex) {
			String errorMessage = "Error processing Opener Plugins";
			throw new XPException(errorMessage,ex);
		}
	}

	/**
	 * Enable Plugins to actions to control the opening of objects.
	 *
	 * Calls OnBeforeOpen on each cached opener action; the first non-null
	 * Redirect returned wins.
	 *
	 */
	private Redirect ProcessOnBeforeOpen(Redirect rRedirect,
                                         int nClassID,
                                         int nObjectID,
                                         String strClassKey,
                                         XPHashtable htArguments)
	{
		try
		{
			// As in the plugin loop, an UnauthorizedAccessException thrown by an action is
			// rethrown as is; other failures arrive wrapped in XPException.
			Object[] myObjectArray  =  (Object[])(Object[]) m_asOwner.GetApplication().GetCachingManager().GetEntry("OpenerActions");
			if(null != myObjectArray )
			{
				for (int x = 0; x < myObjectArray.length; x++)
				{
					Object myObject = myObjectArray[x];
					// Logged before the null check, so null slots are logged as well.
					log.Debug("ProcessOnBeforeOpen() - About to call OnBeforeOpen on an: " + myObject);
					if(null != myObject)
					{
			     		IOpenerActions iActions = (IOpenerActions)myObject;
						Redirect actionReturn = iActions.OnBeforeOpen(	nClassID,
								nObjectID,
								strClassKey,
								htArguments,
								rRedirect,
								m_asOwner,
								m_asOwner.GetUserSession());
			     		
			     		//if the action returns a Redirect, use it
			     		if (null != actionReturn)
			     		{
			     			return actionReturn;
			     		}
					}
				}
			}
			return rRedirect;
		}
		catch (UnauthorizedAccessException uae)
		{
			throw uae;
		}
		catch (Exception ex)
		{
			String errorMessage = "Error processing OnBeforeOpen PEI";
			throw new XPException(errorMessage,ex);
		}
	}


}
