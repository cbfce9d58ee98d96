package com.lansadex.uiinfrastructure.tree;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;

/**
 * Provides the read-only interface for tree models.
 *
 *
 */
public interface ITreeModelRO extends IModelRO
{
	/**
	 * Returns the action sub-title.
	 *
	 * @return  The action sub-title.
	 */
	public String GetActionSubTitle();

	/**
	 * Returns whether help is enabled.
	 *
	 * @return	True if help is enabled.
	 */
	public boolean GetHelpEnabled();

	/**
	 * Returns if empty submission is allowed.
	 *
	 * @return	True if empty submission is allowed.
	 */
	public boolean GetAllowEmptySubmission();

	/**
	 * Returns if we are displaying a flat list (ShowRoot = false, and a top level folder in ObjectIDsToDisplay).
	 *
	 * @return  true if displaying a flat list.
	 */
	public boolean GetDisplayingFlatList();

	/**
	 * Returns true if the All Items checkbox was checked.
	 *
	 * @return  true if all will or should be checked.
	 */
	public boolean GetAllChecked();

	/**
	 * Returns true if we should allow multiple nodes to be selected.
	 *
	 * @return  true if multiple selections are allowed.
	 */
	public boolean GetMultipleSelect();

	/**
	 * Returns the onclick function name.
	 *
	 * @return  The name of the onclick function.
	 */
	public String GetOnClickFunction();

   	/**
	 * Returns the name of the form that the tree is nested in
	 *
	 * @return  The name of the form
	 */
	public String GetParentFormName();
	
	/**
	 * Returns the name of the activity space that holds the form that the tree is nested in
	 *
	 * @return  The name of the form
	 */
	public String GetParentFormSpaceID();

	/**
	 * Returns the name of the parent submit button
	 *
	 * @return  the name of the parent submit button
	 */
   	 public String GetParentFormSubmitFunction();

	/**
	 * Returns whether the tree is empty
	 *
	 * @return  true if the tree is empty
	 */
	public boolean GetTreeIsEmpty();

	/**
	 * Returns an iterator for the root node of the tree model
	 *
	 * @return  an iterator for the root node
	 */
	public TreeCompositeIterator GetRootTreeIterator();
	
	/**
	 * Indicates what type of user selections are valid.  Possible values are:
	 * SELECTMODE_FOLDER - user selects a tree node
	 * SELECTMODE_LEAF   - user selects a leaf in a tree
	 * SELECTMODE_SINGLE - user selects a leaf or node in a tree
	 * SELECTMODE_MULTIPLE - user selects multiple leaves or nodes
	 *
	 * @return  The value of the current select mode
	 */
	public int GetSelectMode();

	/**
	 * Returns an int which indicates whether, from which classes
	 * or folders, or where in hierarchy the user can select
	 * items from.
	 *
	 *
	 * @return	The int that represents from which classes or
	 * 			folders or where the user can select items from.
	 */
	public int GetSelectOptions();

	/**
	 * Returns the node that was last expanded.
	 *
	 * @return the node that last expanded, or -1 in the initial state
	 */
	public int GetLastExpandedNodeID();

    
    /**
     * Returns an array list containing the currently selected items in the tree.  This is used to
     * display the list of selected items on the page.
     *
     * @return  an Xpedio Array List of all currently selected nodes
     */
    public XPArrayList GetSelectedItems();

	/**
	 * Returns the whether the root node should be displayed as the top of the directory tree
	 *
	 * @return  true if the top level of the directory tree should be displayed
	 */
	public boolean GetShowRoot();

	/**
	 * Indicates what type of submit behavior the
	 * tree should use for the tree select functions.
	 * Possible values are:
	 *
	 * SUBMITMODE_STANDARD  - use standard form submitting
	 * SUBMITMODE_INTERNAL  - use internal form submitting
	 * SUBMITMODE_NONE      - no form submitting
	 *
	 * @return  an integer representing the submit behavior
	 *			for the tree select functions.
	 */
	public int GetSubmitMode();

	/**
	 * Returns the title shown on the Action Bar.
	 *
	 * @return	the title shown on the Action Bar.
	 */
	public String GetTitle();
}
