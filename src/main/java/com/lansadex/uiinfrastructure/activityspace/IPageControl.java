package com.lansadex.uiinfrastructure.activityspace;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.pagecontrols.framework.ComponentMgr;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * IPageControl is an interface that object can have their html output repeated and their
 * state stored for each page display.  The Model is not repeated, so Variables are not repeated.
 * This is a special interface because state in nested pages is maintained
 */
public interface IPageControl extends IMVCObject , IManagedObject
{
	/**
	 * Returns an HTMLElementCollection containing the component's HTML to be displayed in the currently selected page.
	 * This implies that the object has stored information about which page is currently selected.
	 *
	 * @return The component HTML for rendering.
	 */
	HTMLElementCollection GetComponentHTML();

	/**
	 * Returns a String identifying the component's currently selected item.
	 * This implies that each page of the component must have a currently selected item, that key all get stored.
	 *
	 * @return The unique identifier of the component's current selection.
	 */
	String GetUniqueInstanceID();

	/**
	* Called to retrieve information about any editable objects when the
	* page is being saved.  Likely only called after
	* PageControlUserInput.IsNewUserInputAvailable().
	*
	* Stores the values into the lastChangeHash, returning the number
	* of items added.
	*
	* @param lastChangeHash accumulates the values that were changed for this page control
	* @return  the number of items added to lastChangeHash
	*/
	int StoreUserInput(XPHashtable lastChangeHash);

	/**
	 * Returns the ComponentMgr to be used to do the rendering.
	 */
	ComponentMgr GetComponentMgr(PageMgr pageMgr);
	/**
	 * Returns the name of the ComponentMgr used to do rendering.  This is passed out of band.
	 */
	String GetComponentMgrName();
}
