/*
 * Abstract base for editor models. It holds the flags that editor views read, such as read-only,
 * apply-button, hide-left-nav, delete-on-cancel and close-on-done, together with the editor type
 * and whether the user has access. Init must run first, because it stores the owning activity
 * space that every lookup goes through. GetCurrentRepostAction and SetPageStatus both find the
 * editor's RepostControl by the name the owning EditorAS reports. The lifecycle hooks, such as
 * Cancel, the store hooks and the page-change hooks, are empty by default for subclasses to
 * override. Finish, SavePage, CheckEditorAccessAndStart, Create and GetName are abstract.
 */
package com.lansadex.uiinfrastructure.editor;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.form.IRepostModel;
import com.lansadex.uiinfrastructure.form.RepostControl;

public abstract class EditorModel implements IRepostModel, IEditorModelRO
{

  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////
  // LOGGING
  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////

  //////////////////////////////////
  // static members
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),
    "com.lansadex.uiinfrastructure.editor.EditorModel");

  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////
  // MEMBER VARIABLES
  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////

  //////////////////////////////////
  // public members
  public AActivitySpace m_asOwner;

  //////////////////////////////////
  // protected members
  protected boolean m_bDeleteOnCancel = false;
  /**
   * Every flag starts false, so a new model is editable, shows no Apply button and records no user
   * access until a setter changes it.
   */
  protected boolean m_bCloseOnDone = false;
  protected boolean m_bHideLeftNav = false;
  /**
   * When true, EditorHeaderView shows only the Cancel button.
   */
  protected boolean m_bIsEditorReadOnly = false;
  protected boolean m_bUserHasAccessToEditor = false;
  /**
   * Read by EditorHeaderView to add the Apply button, which is shown only when the editor is also
   * not read-only.
   */
  protected boolean m_bEnableApplyButton = false;
  /**
   * Holds -1 until SetEditorType is called.
   */
  protected int  m_nEditorType = -1;


  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////
  // IMPLEMENTING IObject METHODS
  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////

  public abstract Object Create();


  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////
  // Defaults for editor model METHODS
  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////

  public abstract void Finish();


  /**
   * The default Cancel does nothing. Unlike Finish, overriding it is optional.
   */
  public void Cancel()
  {
  }


  /**
   * Empty hooks that run around a store. Subclasses override only the ones they need.
   */
  public void DoTaskAfterStore()
  {
  }

  public void DoTaskBeforeStore()
  {
  }

  public int GetCurrentRepostAction()
  {
    // The owner must be an EditorAS and the named control must be a RepostControl, or these casts
    // throw.
    RepostControl myRepostControl = (RepostControl) m_asOwner.GetControl(((EditorAS) m_asOwner).GetRepostControlName());
    return myRepostControl.GetRepostAction();
  }

  //IEditorModelRO part
  public boolean GetDeleteOnCancel()
  {
    return m_bDeleteOnCancel;
  }

  public boolean GetCloseOnDone()
  {
    return m_bCloseOnDone;
  }

  public int GetEditorType()
  {
    return m_nEditorType;
  }

  public boolean GetEnableApplyButton()
  {
    return m_bEnableApplyButton;
  }

  public void SetEnableApplyButton(boolean _bEnableApplyButton)
  {
    m_bEnableApplyButton = _bEnableApplyButton;
  }

  public boolean GetHideLeftNav()
  {
    return m_bHideLeftNav;
  }

  public boolean GetIsEditorReadOnly()
  {
    return m_bIsEditorReadOnly;
  }

  public Redirect GetRedirectAfterFinish()
  {
    Redirect result = new Redirect();
    // If the parent space is still available, the redirect goes back to it. Otherwise the redirect
    // creates a new space from the parent's name, passing this owner along.
    if (null != m_asOwner.GetParentSpace())
    {
      result.SetLinkGetCachedSpace(m_asOwner.GetParentSpace());
    }
    else
    {
      result.SetLinkCreateNewSpace(m_asOwner.GetParentSpaceName(), m_asOwner);
    }
    return result;
  }

  public boolean GetUserHasAccessToEditor()
  {
    return m_bUserHasAccessToEditor;
  }

  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////
  // IMPLEMENTING IModel METHODS
  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////

  ///////////////////
  // Function: GetName
  public abstract String GetName();

  ///////////////////
  // Function: Init
  public void Init(AActivitySpace parent)
  {
    // This must run before any method that uses m_asOwner, because it is the only place the field
    // is set here.
    m_asOwner = parent;
  }



  ///////////////////
  // Function: SavePage
  public abstract int SavePage(String sPageName, XPHashtable htFormData);

  ///////////////////
  // Function: CleanupTempData
  public void CleanupTempData()
  {
  }

  ///////////////////
  // Function: CleanupAllData
  public void CleanupAllData()
  {
  }


  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////
  // OTHER PUBLIC METHODS
  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////

  ///////////////////
  // Function: CheckEditorAccessAndStart
  public abstract boolean CheckEditorAccessAndStart(XPHashtable htFormData);


  ///////////////////
  // Function: DoTaskOnChangePage
  public void DoTaskOnChangePage(String _sNewSpaceName, String _sNewPageName)
  {
  }

  ///////////////////
  // Function: DoTaskOnComeBackFromSubEditor
  public void DoTaskOnComeBackFromSubEditor()
  {
  }

  ///////////////////
  // Function: DoTaskOnStartEditor
  public void DoTaskOnStartEditor(XPHashtable _htFormData)
  {
  }

  ///////////////////
  // Function: SetDeleteOnCancel
  public void SetDeleteOnCancel(boolean _bDeleteOnCancel)
  {
    m_bDeleteOnCancel = _bDeleteOnCancel;
  }

  ///////////////////
  // Function: SetCloseOnDone
  public void SetCloseOnDone(boolean _bCloseOnDone)
  {
     m_bCloseOnDone = _bCloseOnDone ;
  }

  ///////////////////
  // Function: SetEditorType
  public void SetEditorType(int _nEditorType)
  {
     m_nEditorType = _nEditorType;
  }


  ///////////////////
  // Function: SetHideLeftNav
  public void SetHideLeftNav(boolean _bHideLeftNav)
  {
    m_bHideLeftNav = _bHideLeftNav;
  }


  ///////////////////
  // Function: SetPageStatus
  public void SetPageStatus(int _nNewPageStatus)
  {
    // Uses the same lookup as GetCurrentRepostAction, so the same cast requirements apply. The new
    // status is logged at debug level.
    RepostControl myRepostControl = (RepostControl) m_asOwner.GetControl(((EditorAS) m_asOwner).GetRepostControlName());
    myRepostControl.SetPageStatus(_nNewPageStatus);

    log.Debug("EditorModel::SetPageStatus Page status has been changed to :" + _nNewPageStatus);
  }

  ///////////////////
  // Function: SetUserHasAccessToEditor
  public void SetUserHasAccessToEditor(boolean _bUserHasAccessToEditor)
  {
    m_bUserHasAccessToEditor = _bUserHasAccessToEditor;
  }


}
