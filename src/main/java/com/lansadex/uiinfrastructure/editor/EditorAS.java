/*
 * Base activity space for editors. Subclasses must set m_strModelName before Init. Init then
 * registers that model and binds the header view, the left-nav view and the start and repost
 * controls to it, along with the error and tips model/view/control pairs and a close-popup page.
 * CheckBasicAccess decides whether a page or control may be reached. SetCurrentPage remembers the
 * page it replaces. GoToSubEditor builds an ASURL that either reuses a sub space cached under a
 * key or creates a new one started through the EditorStart control.
 */
package com.lansadex.uiinfrastructure.editor;

import com.lansadex.openfoundation.util.XPClassCastException;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.form.AFormAS;
import com.lansadex.uiinfrastructure.form.ClosePopUpDP;
import com.lansadex.uiinfrastructure.form.IFormAS;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;

public abstract class EditorAS extends AFormAS
  implements IFormAS
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.editor.EditorAS");
  /**
   * Init reads this name to register and look up the editor model. If it is still null, Init logs
   * an error but carries on.
   */
  public String m_strModelName;
  /**
   * When this is non-null, Init registers the model under this name as well as m_strModelName.
   * Later lookups still use m_strModelName.
   */
  public String m_strModelMVCName;
  /**
   * Stays null until Init builds it from the space name.
   */
  protected LeftNavMenu m_mEditorMenu;
  /**
   * The page that was current before the latest SetCurrentPage(IDisplayPage) call. It is null
   * until a page has replaced another.
   */
  private IDisplayPage m_dpPrevPage = null;

  /**
   * Access is granted, in this order, for a request from the same space, or for a user the
   * EditorModel reports as allowed. Otherwise only the repost control or EditorStart is allowed.
   */
  public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
  {
    if (bSameSpace)
    {
      return true;
    }

    IModel myModel = GetModel(m_strModelName);

    if (null != myModel)
    {
      try
      {
        EditorModel myEditorModel = (EditorModel)myModel;
        if (myEditorModel.GetUserHasAccessToEditor()) return true;
      } catch (Exception e) {
        log.Debug("Unable to cast the Model: " + myModel + " to EditorModel." + "The access to the Editor for the current user has to be checked.");
      }
    }
    // These two controls stay reachable without editor access, so an editor can still be started
    // or reposted.
    if ((null != strControl) && ((strControl.equals(GetRepostControlName())) || (strControl.equals("EditorStart"))))
    {
      return true;
    }
    return false;
  }

  public abstract String GetEditorTitle();

  public PTConstruct GetSubBanner()
  {
    return null;
  }

  public LeftNavMenu GetLeftMenu()
  {
    return m_mEditorMenu;
  }

  public IDisplayPage GetPreviousPage()
  {
    return m_dpPrevPage;
  }

  public abstract String GetRepostControlName();

  /**
   * Both names start null, so a subclass has to assign m_strModelName before calling Init.
   */
  public EditorAS()
  {
    m_strModelName = null;
    m_strModelMVCName = null;
  }

  public void DeleteSubEditorFromList(String _sSubEditorKey)
  {
    DeleteSubSpace(_sSubEditorKey);
  }

  /**
   * Both branches replace the initial ASURL. A key with no sub space takes the create path, which
   * passes the key on so the new space can be found later.
   */
  public ASURL GoToSubEditor(String _sSubEditorName, String _sSubEditorKey, int _nSubEditorType, String _sControlKey, String _sControlValue)
  {
    ASURL subEditor = new ASURL(this);
    if (!(GetSubSpaceExists(_sSubEditorKey)))
    {
      subEditor = GoToNonCachedSubEditor(_sSubEditorName, _sSubEditorKey, _nSubEditorType, _sControlKey, _sControlValue);
    }
    else
    {
      subEditor = GoToCachedSubEditor(_sSubEditorKey);
    }

    return subEditor;
  }

  public void Init()
  {
    // Base initialisation runs first, before any model or view is registered.
    super.Init();

    if (m_strModelName == null)
    {
      log.Error("Attempting to Init() before m_strModelName has been set.");
    }

    SetTrackCurrentPage(true);

    if (m_strModelMVCName != null)
    {
      RegisterModel(m_strModelMVCName, m_strModelName);
    }
    else
    {
      RegisterModel(m_strModelName);
    }

    // The lookup uses m_strModelName even when an MVC name was registered.
    IModel myModel = GetModel(m_strModelName);
    RegisterView("EditorHeader", myModel);

    RegisterView("EditorLeftNav", myModel);
    RegisterControl("EditorStart", myModel);
    RegisterControl("EditorRepost", myModel);
    RegisterPage(new ClosePopUpDP());

    RegisterModel("ErrorModel");
    IModel errorModel = GetModel("ErrorModel");
    RegisterView("ErrorView", errorModel);
    RegisterControl("ErrorControl", errorModel);

    RegisterModel("TipsModel");
    IModel tipsModel = GetModel("TipsModel");
    RegisterView("TipsView", tipsModel);
    RegisterControl("TipsControl", tipsModel);

    // The menu is created last, keyed on this space's name.
    m_mEditorMenu = new LeftNavMenu(GetName());
  }

  public void SetCurrentPage(IDisplayPage page)
  {
    if ((null != page) && (null != GetCurrentPage()))
    {
      // Capture the outgoing page before it is replaced, so GetPreviousPage can return it.
      m_dpPrevPage = GetCurrentPage();
    }

    if (page.GetName() != "ClosePopUp")
    {
      super.SetCurrentPage(page);
    }
  }

  /**
   * Looks the page up by name. A lookup failure that surfaces as XPClassCastException is logged
   * and rethrown as XPException. A null page is logged and leaves the current page as it was.
   */
  public void SetCurrentPage(String _sNewCurrentPage)
  {
    EditorDP dpNewPage = null;
    try
    {
      try
      {
        dpNewPage = (EditorDP)GetPage(_sNewCurrentPage);
      }
      catch (Exception e)
      {
        throw XPException.GetInstance(e);
      }
    }
    catch (XPClassCastException cce)
    {
      log.Error("EditorAS::SetCurrentPage Unable to cast the Object " + dpNewPage + " to EditorDP." + " The following exception occured: " + cce);
      throw new XPException("Unable to cast the Object " + dpNewPage + " to EditorDP.", cce);
    }
    if (null != dpNewPage)
    {
      SetCurrentPage(dpNewPage);
    }
    else
      log.Error("EditorAS::SetCurrentPage Unable to set current page to: " + _sNewCurrentPage + ". The current has not been changed.");
  }

  /**
   * Builds a link back to an existing sub space. With a null key, the ASURL still points at this
   * space.
   */
  private ASURL GoToCachedSubEditor(String _sSubEditorKey)
  {
    ASURL subEditor = new ASURL(this);
    if (null != _sSubEditorKey)
    {
      // The cached sub space is expected to be an EditorAS.
      EditorAS mySubEditor = (EditorAS)GetSubSpace(_sSubEditorKey);
      subEditor.SetLinkGetCachedSpace(mySubEditor);
    }

    return subEditor;
  }

  /**
   * Builds a link that creates a new sub space named _sSubEditorName under this space, starts it
   * through EditorStart and files it under _sSubEditorKey.
   */
  private ASURL GoToNonCachedSubEditor(String _sSubEditorName, String _sSubEditorKey, int _nEditorType, String _sControlKey, String _sControlValue)
  {
    ASURL subEditor = new ASURL(this);
    subEditor.SetLinkCreateNewSpace(_sSubEditorName, this);
    subEditor.SetControl("EditorStart");

    // Control arguments travel as strings. For example, editor type 3 is passed as
    // XPConvert.ToString(3), and deleteOnCancel as the converted value of true.
    subEditor.AddControlArgument("editorType", XPConvert.ToString(_nEditorType));
    subEditor.AddControlArgument("deleteOnCancel", XPConvert.ToString(true));
    subEditor.SetSubSpaceKey(_sSubEditorKey);

    // The extra argument is added only when both its key and its value are non-null.
    if ((null != _sControlKey) && (null != _sControlValue))
    {
      subEditor.AddControlArgument(_sControlKey, _sControlValue);
    }

    return subEditor;
  }
}
