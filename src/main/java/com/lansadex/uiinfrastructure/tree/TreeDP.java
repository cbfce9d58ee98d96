package com.lansadex.uiinfrastructure.tree;

import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class TreeDP extends AFormDP
{
	// ##################
	//  BEGIN Constants
	// ##################
	
	public static final String STR_MVC_CLASS_NAME = "Tree";
	public static final String TREE_BAR_STORAGE_NAME = "TreeBar";
	
	// ================================
	//  BEGIN AFormDP method overrides
	// ================================
	
	public String GetFormTitle()
	{
		return "";
	}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	/**
	 * The anchor is added first so that scrolling to "treeBarAnchor" brings the tree bar into
	 * view. The tree data follows the bar.
	 */
	public HTMLElement PageDisplay()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		// Add in an Anchor point for use when scrolling to the tree bar..
		HTMLAnchor myAnchor = new HTMLAnchor("");
		myAnchor.SetName("treeBarAnchor");
		result.AddInnerHTMLElement(myAnchor);
		// Add in the tree bar..
		result.AddInnerHTMLElement(m_asOwner.GetView(TreeDP.TREE_BAR_STORAGE_NAME).Display());
		// Add in the actual tree data..
		result.AddInnerHTMLElement(m_asOwner.GetView("Tree").Display());
		return result;
	}
	
    /**
     * Only the tree view's script is included. The tree bar contributes markup but no JavaScript
     * here.
     */
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
    	HTMLScriptCollection scripts = new HTMLScriptCollection();
    	scripts.AddInnerHTMLElement(m_asOwner.GetView("Tree").DisplayJavascript());
    	return scripts;
    }
}
