/*
 * Renders a fixed "No Items" placeholder element for the approval editor and supplies no script.
 */
package com.lansadex.uiinfrastructure.approval;

import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class NoItemsView
  extends EditorView implements IView
{
  public static final String STR_MVC_CLASS_NAME = "ApprovalNoItemsView";
  
  public Object Create()
  {
    return new NoItemsView();
  }
  
  public HTMLElement Display()
  {
    HTMLElement eOut = new HTMLGenericElement("No Items");
    
    return eOut;
  }
  
  /**
   * The item type is ignored, so the output is the same as from the parameterless Display.
   */
  public HTMLElement Display(ApprovalItemType iApprovalItemType)
  {
    HTMLElement eOut = new HTMLGenericElement("No Items");
    
    return eOut;
  }
  
  /**
   * Returns null rather than an empty script, so callers must test for null.
   */
  public HTMLScript DisplayJavascript()
  {
    return null;
  }
  
  public String GetName()
  {
    return "ApprovalNoItemsView";
  }
}
