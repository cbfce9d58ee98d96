/*
 * Display class for the comment page. It renders the owner's "CommentView" as the page body and
 * adds that view's JavaScript to the scripts from the superclass.
 */
package com.lansadex.uiinfrastructure.approval;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class CommentDP extends EditorDP {
	public static final String STR_MVC_CLASS_NAME = "CommentDP";
	
	/**
	 * This page has no left navigation content.
	 */
	public String GetLeftNavString()
	   {return "";}
	   
  public String GetName()
  {
     return STR_MVC_CLASS_NAME;   
  }
  
  public HTMLElement PageDisplay()
   {
   	HTMLElementCollection result = new HTMLElementCollection();
   	// The view registered as "CommentView" must be an EditorView, or this cast throws a
   	// ClassCastException.
   	result.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("CommentView")).Display());
   	return result;
   }
   
   protected HTMLScriptCollection DisplayJavaScriptFromChild()
   {
   	HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
   	myScripts.AddInnerHTMLElement(m_asOwner.GetView("CommentView").DisplayJavascript());
   	return myScripts;
   }
}
