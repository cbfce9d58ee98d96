/*
 * Lets a helper object stand in as an IControl while acting only through PerformRepostAction,
 * which a real RepostControl calls with an action code and the posted form data. Init stores the
 * model and owning activity space for subclasses to use. The standard control entry point,
 * CheckActionSecurityAndExecute, always throws, so the helper cannot be dispatched as an ordinary
 * control. Subclasses supply Create, GetName and the action handling.
 */
package com.lansadex.uiinfrastructure.editor;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

public abstract class EditorHelperRepostControl implements IControl
{

  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////
  // MEMBER VARIABLES
  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////

  //////////////////////////////////
  // protected members
  protected AActivitySpace m_asOwner;
  /**
   * Both fields are set only by Init, so they stay null if a subclass's PerformRepostAction runs
   * before Init.
   */
  protected IModel m_model;


  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////
  // IMPLEMENTING IObject METHODS
  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////

  public abstract Object Create();


  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////
  // IMPLEMENTING IControl METHODS
  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////

  ///////////////////
  // Function: GetName
  public abstract String GetName();

  ///////////////////
  // Function: CheckActionSecurityAndExecute
  public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
  {
    // Throws whatever the arguments are and never returns a Redirect. Work must go through
    // PerformRepostAction on a real RepostControl instead.
    throw new XPException("ERROR in EditorHelperRepostControl::Execute, this function should NOT be called. " +
      "This class is not a real Control this is only a Helper Repost Control. " +
      "It can only be used with a real RepostControl and the PerformRepostAction method " +
      "should be called from that RepostControl.");
  }

  ///////////////////
  // Function: Init
  public void Init(IModel model, AActivitySpace space)
  {
    // Stores the references as given, with no null check.
    m_model = model;
    m_asOwner = space;
  }


  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////
  // PUBLIC ABSTRACT METHODS
  ////////////////////////////////////////////////////////////////////
  ////////////////////////////////////////////////////////////////////

  ///////////////////
  // Function: PerformRepostAction
  public abstract void PerformRepostAction(int nAction, XPHashtable htFormData);



}
