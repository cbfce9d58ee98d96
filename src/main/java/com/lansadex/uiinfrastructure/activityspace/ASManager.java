package com.lansadex.uiinfrastructure.activityspace;

import com.lansadex.openfoundation.util.XPClassCastException;
import com.lansadex.openfoundation.util.XPDynamicDiscovery;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.xml.dom.XPBuilder;
import com.lansadex.openfoundation.xml.dom.XPDocument;
import com.lansadex.openfoundation.xml.dom.XPElement;
import com.lansadex.openfoundation.xml.dom.XPNodeList;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;

/**
 * Process-wide registry of prototype models, views, controls, page controls and spaces, keyed by
 * GetName. The getters hand out what each entry's Create returns, not the table entry itself.
 */
public class ASManager
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.activityspace.ASManager");
	/**
	 * These type names are passed as strings to XPDynamicDiscovery, so moving or renaming the
	 * matching types needs these values changed too.
	 */
	private static final String IMODEL = "com.lansadex.uiinfrastructure.activityspace.IModel";
	private static final String IVIEW = "com.lansadex.uiinfrastructure.activityspace.IView";
	private static final String ICONTROL = "com.lansadex.uiinfrastructure.activityspace.IControl";
	private static final String AACTIVITYSPACE = "com.lansadex.uiinfrastructure.activityspace.AActivitySpace";
	private static final String IPAGECONTROL = "com.lansadex.uiinfrastructure.activityspace.IPageControl";
    private static final String INFRASTRUCTURE = "uiinfrastructure";

    public Exception m_StartupFailure = null;
	/**
	 * The only instance, since the constructor is private. Its tables are filled by LoadClasses
	 * and LoadCustomClasses.
	 */
	public static final ASManager INSTANCE = new ASManager();
	public boolean m_bSystemStartupSuccesful = false;

	private XPHashtable m_xphControls;
	private XPHashtable m_xphModels;
	private XPHashtable m_xphSpaces;
	private XPHashtable m_xphViews;
	private XPHashtable m_xphPageControls;
	private boolean m_bInitialized;
	private int m_nNumCustomControls;
	private int m_nNumCustomModels;
	private int m_nNumCustomSpaces;
	private int m_nNumCustomViews;
	private int m_nNumCustomPageControls;


	private ASManager()
	{
	    m_xphControls = new XPHashtable();
	    m_xphModels = new XPHashtable();
	    m_xphSpaces = new XPHashtable();
	    m_xphViews = new XPHashtable();
	    m_xphPageControls = new XPHashtable();
	    m_bInitialized = false;
	    m_nNumCustomControls = 0;
	    m_nNumCustomModels = 0;
	    m_nNumCustomSpaces = 0;
	    m_nNumCustomViews = 0;
	    m_nNumCustomPageControls = 0;
	}

	/**
	* Gets the IControl with the specific name from the IControls hash table
	*
	* @param controlName  The name of the IControl
	* @return  The IControl if successful, null otherwise
	*/
	public IControl GetControl(String controlName)
	{
		IControl myControl = null;

		try
		{
		    // Any lookup or cast failure is rewrapped as XPException, so the two handlers below
		    // can log a miscast entry apart from other failures.
		    try
		    {
		        Object temp = m_xphControls.GetElement(controlName);
                myControl = (IControl) temp;
		    }
		    catch(Exception ex)
		    {
		        throw XPException.GetInstance(ex);
		    }
		}
		catch(XPClassCastException e)
		{
			log.Error(e,"GetControl: XPClassCastException: The control " + controlName + " is being miscast.");
		}
		catch(XPException e)
		{
			log.Error(e,"Couldn't retrieve control " + controlName + ".");
		}

		try
		{
			// A name with no entry leaves myControl null. That failure is caught here and logged
			// as a create error, so the caller gets null either way.
			myControl = (IControl) myControl.Create();
		}
		catch(Exception e)
		{
			log.Error(e,"Couldn't create control " + controlName + ".");
			myControl = null;
		}

		return myControl;
	}

	/**
	* Finds the IControl with the specific name in the IControls hash table and reports if it exists
	*
	* @param controlName  The name of the IControl
	* @return  true if control exists, false if not or exception
	*/
	public boolean GetControlExists(String controlName)
	{
		try
		{
		    // Any exception from the lookup is reported as false, the same as an absent name.
		    return m_xphControls.ContainsKey(controlName);
		}
		catch (Exception ex)
		{
			return false;
		}

	}

	/**
	* Gets the IPageControl hash table
	*
	* @return  The IPageControl hash table
	*/
	public XPHashtable GetPageControlTable()
	{
		// This is the live table of prototypes, not a copy. Changes made through it affect every
		// later GetPageControl.
		return m_xphPageControls;
	}

	/**
	* Gets the IModel with the specific name from the IModels hash table
	*
	* @param modelName  The name of the IModel
	* @return  The IModel if successful, null otherwise
	*/
	public IModel GetModel(String modelName)
	{
		IModel myModel = null;

		try
		{
		    try
		    {
		        Object temp = m_xphModels.GetElement(modelName);
                myModel = (IModel) temp;
		    }
		    catch(Exception ex)
		    {
		        throw XPException.GetInstance(ex);
		    }

		}
		catch(XPClassCastException e)
		{
			log.Error(e,"GetModel: XPClassCastException: The model " + modelName + " is being miscast.");
		}
		catch(XPException e)
		{
			log.Error(e,"Couldn't retrieve model " + modelName + ".");
		}

		try
		{
			// As in GetControl, the entry is copied through Create, and a missing name also ends
			// here with null.
			myModel = (IModel) myModel.Create();
		}
		catch(Exception e)
		{
			log.Error(e,"Couldn't create model " + modelName + ".");
			myModel = null;
		}

		return myModel;
	}

	/**
	* Finds the IModel with the specific name in the IModels hash table and reports if it exists
	*
	* @param modelName  The name of the IModel
	* @return  true if model exists, false if not or exception
	*/
	public boolean GetModelExists(String modelName)
	{
		try
		{
		    return m_xphModels.ContainsKey(modelName);
		}
		catch(Exception ex)
		{
			return false;
		}
	}

	/**
	* Gets the AActivitySpace with the specific name from the ASpaces hash table
	*
	* @param spaceName  The name of the AActivitySpace
	* @return  The AActivitySpace if successful, null otherwise
	*/
	public AActivitySpace GetSpace(String spaceName)
	{
		AActivitySpace mySpace = null;

		try
		{
		    try
		    {
		        Object temp = m_xphSpaces.GetElement(spaceName);
		        mySpace = (AActivitySpace) temp;
		    }
		    catch(Exception ex)
		    {
		        throw XPException.GetInstance(ex);
		    }

		}
		catch(XPClassCastException ex)
		{
			log.Error(ex,"GetSpace: XPClassCastException: The space " + spaceName + " is being miscast.");
		}
		catch(XPException e)
		{
			log.Error(e,"Couldn't retrieve space " + spaceName + ".");
		}

		try
		{
			// As in GetControl, a missing name also ends here with null.
			mySpace = (AActivitySpace) mySpace.Create();
		}
		catch(Exception e)
		{
			log.Error(e,"Couldn't create space " + spaceName + ".");
			mySpace = null;
		}

		return mySpace;
	}


	/**
	* Finds the AActivitySpace with the specific name in the ASpaces hash table and reports if it exists
	*
	* @param spaceName  The name of the AActivitySpace
	* @return  true if space exists, false if not or exception
	*/
	public boolean GetSpaceExists(String spaceName)
	{
		try
		{
		    return m_xphSpaces.ContainsKey(spaceName);
		}
		catch(Exception ex)
		{
			return false;
		}
	}

	/**
	* Gets the IView with the specific name from the IViews hash table
	*
	* @param viewName  The name of the IView
	* @return  The IView if successful, null otherwise
	*/
	public IView GetView(String viewName)
	{
		IView myView = null;

		try
		{
		    try
		    {
		        Object temp = m_xphViews.GetElement(viewName);
                myView = (IView) temp;
		    }
		    catch(Exception ex)
		    {
		        throw XPException.GetInstance(ex);
		    }

		}
		catch(XPClassCastException e)
		{
			log.Error(e,"GetView: XPClassCastException: The view " + viewName + " is being miscast.");
		}
		catch(XPException e)
		{
			log.Error(e,"Couldn't retrieve view " + viewName + ".");
		}

		try
		{
			// As in GetControl, a missing name also ends here with null.
			myView = (IView) myView.Create();
		}
		catch(Exception e)
		{
			log.Error(e,"Couldn't create view " + viewName + ".");
			myView = null;
		}

		return myView;
	}

	/**
	* Finds the IView with the specific name in the IViews hash table and reports if it exists
	*
	* @param viewName  The name of the IView
	* @return  true if view exists, false if not or exception
	*/
	public boolean GetViewExists(String viewName)
	{
		try
		{
		    return m_xphViews.ContainsKey(viewName);
		}
		catch(Exception ex)
		{
			return false;
		}
	}

	/**
	* Gets the IPageControl with the specific name from the IPageControls hash table
	*
	* @param pageControlName  The name of the IPageControl
	* @return  The IPageControl if successful, null otherwise
	*/
	public com.lansadex.uiinfrastructure.activityspace.IPageControl GetPageControl(String pageControlName)
	{
		com.lansadex.uiinfrastructure.activityspace.IPageControl myPageControl = null;

		try
		{

		    try
		    {
		        Object temp = m_xphPageControls.GetElement(pageControlName);
                myPageControl = (com.lansadex.uiinfrastructure.activityspace.IPageControl)temp;
		    }
		    catch(Exception ex)
		    {
		        throw XPException.GetInstance(ex);
		    }
		}
		catch(XPClassCastException e)
		{
			log.Error(e,"GetPageControl: XPClassCastException: The pagecontrol " + pageControlName + " is being miscast.");
		}
		catch(XPException e)
		{
			log.Error(e,"Couldn't retrieve view " + pageControlName + ".");
		}

		try
		{
		    // Unlike the other getters, a missing name skips Create, so no create error is logged
		    // for it.
		    if(myPageControl != null)
		    {
			    myPageControl = (com.lansadex.uiinfrastructure.activityspace.IPageControl) myPageControl.Create();
		    }
		}
		catch(Exception e)
		{
			log.Error(e,"Couldn't create pagecontrol " + pageControlName + ".");
			myPageControl = null;
		}

		return myPageControl;
	}

	/**
	* Finds the IPageControl with the specific name in the IPageControls hash table and reports if it exists
	*
	* @param pageControlName  The name of the IPageControl
	* @return  true if page control exists, false if not or exception
	*/
	public boolean GetPageControlExists(String pageControlName)
	{
		try
		{
		    return m_xphPageControls.ContainsKey(pageControlName);
		}
		catch(Exception ex)
		{
			return false;
		}
	}

	/**
	* Loads all MVC classes from the lib files listed in the config file; may only be called once
	*/
	public void LoadClasses(String strLibDir, String strConfigFile)
	{
		// Only this method checks the flag. LoadCustomClasses ignores it and may run any number of
		// times.
		if(m_bInitialized)
		{
			log.Error("ASManager LoadClasses called twice.");
			return;
		}

		// The flag is set before the document is loaded, and is cleared again only when the
		// config file cannot be loaded.
		m_bInitialized = true;

		log.Info("Loading from library: " + strLibDir);
        log.Info("Loading config file: " + strConfigFile);

        XPDocument document = XPBuilder.LoadDocument(strConfigFile);
        if(null == document)
        {
            log.Error("Couldn't load config file " + strConfigFile + ".");
            m_bInitialized = false;
            return;
        }
        InternalLoadClasses(strLibDir, document, false);
    }

	/**
	* Loads all MVC classes from the lib files listed in the config file, replacing existing entries
	*/
	public void LoadCustomClasses(String strLibDir, String strConfigFile)
	{
	    log.Info("Loading from library: " + strLibDir);
	    log.Info("Loading config file: " + strConfigFile);

        XPDocument document = XPBuilder.LoadDocument(strConfigFile);

        // With no document, the tables and previous counts are left untouched.
        if(null != document)
        {
            // Counts are zeroed so that a file with no libfile entries reports zero custom
            // objects.
            m_nNumCustomControls = 0;
            m_nNumCustomModels = 0;
            m_nNumCustomPageControls = 0;
            m_nNumCustomSpaces = 0;
            m_nNumCustomViews = 0;

            InternalLoadClasses(strLibDir, document, true);
        }
        else
        {
            log.Info("No custom lib file xml file found at " + strLibDir);
        }
	}

	/**
	 * Registers every named object from each libfile listed in the document. bOverwrite only
	 * silences the duplicate warning; PutElement is called for a repeated name either way.
	 */
	private  void InternalLoadClasses(String strLibDir, XPDocument document, boolean bOverwrite)
	{
		// bunch 'o variables
		XPNodeList libFiles;
		String strLibFileName;
		Object oldObject;
		Object[] models = null;
		Object[] views	= null;
		Object[] controls = null;
		Object[] activityspaces = null;
		Object[] pagecontrols = null;
		String strObjectName;
		IModel myModel;
		IView myView;
		IControl myControl;
		AActivitySpace mySpace;
		IPageControl myPageControl;


		// get all the libfiles from the configuration description
		libFiles = document.GetElementsByTagName("libfile");
		if(libFiles == null)
		{
			return;
		}


		//for each lib file
		for(int j=0; j < libFiles.GetLength();j++)
		{

			// This is read outside the try below, so a libfile element without a usable name
			// attribute ends the whole load.
			strLibFileName = ((XPElement) libFiles.Item(j)).GetAttributeNode("name").GetNodeValue();
			log.Info("Loading lib file: " + strLibFileName);

			// The arrays are reset for each lib file, so a failed discovery cannot register the
			// previous file's objects again.
			models = null;
			views = null;
			controls = null;
			activityspaces = null;
			pagecontrols = null;

            // The five lookups share one try. If one fails, the kinds already found for this file
            // are still registered and the rest stay null.
            try
            {
                models = XPDynamicDiscovery.GetInstancesFromLib(strLibDir, INFRASTRUCTURE, strLibFileName, IMODEL);
                views = XPDynamicDiscovery.GetInstancesFromLib(strLibDir, INFRASTRUCTURE, strLibFileName, IVIEW);
                controls = XPDynamicDiscovery.GetInstancesFromLib(strLibDir, INFRASTRUCTURE, strLibFileName, ICONTROL);
                activityspaces = XPDynamicDiscovery.GetInstancesFromLib(strLibDir, INFRASTRUCTURE, strLibFileName, AACTIVITYSPACE);
                pagecontrols = XPDynamicDiscovery.GetInstancesFromLib(strLibDir, INFRASTRUCTURE, strLibFileName, IPAGECONTROL);
            }
            catch (Throwable ex) {
                log.Fatal(ex, "Fatal Exception loading lib file: " + strLibFileName);
            }

			// Now put all the pieces in their proper hash tables
			log.Debug("Putting infrastructure objects from lib files into hash tables");
			if(models != null)
			{
				for(int i = 0, length = models.length; i < length; i++)
				{
					myModel = (IModel)models[i];
					oldObject = null;
					if (myModel != null)
					{
						strObjectName = myModel.GetName();
						// Objects with a null or empty name are skipped, since every lookup is by
						// name.
						if ((strObjectName != null) && !("".equals(strObjectName)))
						{
							oldObject = m_xphModels.PutElement(myModel.GetName(), myModel);
							// The warning applies only to the first load; a custom load is
							// expected to replace entries.
							if (!bOverwrite && (oldObject != null))
							{
								log.Warn("Loaded model " + strObjectName + " twice.  This is usually caused two Models sharing the same MVC object name.");
							}
						}
						else
						{
							log.Error("Model " + myModel + " does not have a valid MVC object name.  Ignoring.");
						}
					}
				}
			}

			if(views != null)
			{
				for(int i = 0, length = views.length; i < length; i++)
				{
					myView = (IView)views[i];
					oldObject	= null;
					if (myView != null)
					{
						strObjectName = myView.GetName();
						if ((strObjectName != null) && !("".equals(strObjectName)))
						{
							oldObject = m_xphViews.PutElement(myView.GetName(), myView);
							if (!bOverwrite && (oldObject != null))
							{
								log.Warn("Loaded view " + strObjectName + " twice.  This is usually caused two Views sharing the same MVC object name.");
							}
						}
						else
						{
							log.Error("View " + myView + " does not have a valid MVC object name.  Ignoring.");
						}
					}
				}
			}

			if(controls != null)
			{
				 for(int i = 0, length = controls.length; i < length; i++)
				{
					myControl = (IControl)controls[i];
					oldObject = null;
					 if (myControl != null)
					 {
						strObjectName = myControl.GetName();
						if ((strObjectName != null) && !("".equals(strObjectName)))
						{
							oldObject  = m_xphControls.PutElement(myControl.GetName(), myControl);
							if (!bOverwrite && (oldObject != null))
							{
								log.Warn("Loaded control " + strObjectName + " twice.  This is usually caused two Controls sharing the same MVC object name.");
							}
						}
						else
						{
							log.Error("Control " + myControl + " does not have a valid MVC object name.  Ignoring.");
						}
					}
				}
			}

			if (pagecontrols != null)
			{
				for (int i = 0, length = pagecontrols.length; i < length; i++)
				{
					myPageControl = (com.lansadex.uiinfrastructure.activityspace.IPageControl) pagecontrols[i];
					oldObject = null;
					if (myPageControl != null)
					{
						strObjectName = myPageControl.GetName();
						if ((strObjectName != null) && !("".equals(strObjectName)))
						{
							oldObject = m_xphPageControls.PutElement(myPageControl.GetName(), myPageControl);
							if (!bOverwrite && (oldObject != null))
							{
								log.Warn("Loaded pagecontrol " + strObjectName + " twice.  This is usually caused two pagecontrols sharing the same MVC object name.");
							}
						}
						else
						{
							log.Error("PageControl " + myPageControl + " does not have a valid MVC object name.  Ignoring.");
						}
					}
				}
			}

			if(activityspaces != null)
			{
				for(int i = 0, length = activityspaces.length; i < length; i++)
				{
					mySpace = (AActivitySpace)activityspaces[i];
					oldObject	= null;

					if (mySpace != null)
					{
						strObjectName = mySpace.GetName();
						if ((strObjectName != null) && !("".equals(strObjectName)))
						{
							oldObject = m_xphSpaces.PutElement(mySpace.GetName(), mySpace);
							if (!bOverwrite && (oldObject != null))
							{
								log.Warn("Loaded space " + strObjectName + " twice.  This is usually caused two Spaces sharing the same MVC object name.");
							}

						}
						else
						{
							log.Error("Space " + mySpace + " does not have a valid MVC object name.  Ignoring.");
						}
					}
				}
			}

			// Counts are summed on each pass, so after the loop they hold the total across all
			// lib files. They also include null and unnamed entries. With files of 3 and
			// 2 controls, GetNumCustomControls returns 5.
			m_nNumCustomControls += (null != controls) ? controls.length : 0;
			m_nNumCustomModels += (null != models) ? models.length : 0;
			m_nNumCustomPageControls += (null != pagecontrols) ? pagecontrols.length : 0;
			m_nNumCustomSpaces += (null != activityspaces) ? activityspaces.length : 0;
			m_nNumCustomViews += (null != views) ? views.length : 0;
		}
	}

	public int GetNumCustomControls()
	{
		return m_nNumCustomControls;
	}

	public int GetNumCustomModels()
	{
		return m_nNumCustomModels;
	}

	public int GetNumCustomPageControls()
	{
		return m_nNumCustomPageControls;
	}

	public int GetNumCustomSpaces()
	{
		return m_nNumCustomSpaces;
	}

	public int GetNumCustomViews()
	{
		return m_nNumCustomViews;
	}
}
