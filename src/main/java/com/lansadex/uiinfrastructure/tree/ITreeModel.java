package com.lansadex.uiinfrastructure.tree;

/**
 * Provides the read-write interface to tree models.
 *
 */
public interface ITreeModel extends ITreeModelRO
{
	//------------------------------------------------------------------------
	// Public Methods
	//------------------------------------------------------------------------

	/**
	 * Expands or collapses the row corresponding to a composite node.
	 *
	 * @param   bExpand     true if the node is being expanded, false 
	 *                      if the node is being collapsed.
	 * @param   nNodeID     the <code>TreeNodeID</code> of the node being expanded/collapsed
	 */
  public void ExpandNode(boolean bExpand, int nNodeID);
	
	/**
	 * Returns the next unique ID that can be assigned to a tree node.
	 *
	 * @return  The next ID to use for a node as an <code>Integer</code>.
	 */
	public int GetNextUniqueID();
	
	/**
	 * Calls all reset methods to reset the state of the tree.
	 */
  public void ResetTree();

	/**
	 * Resets the unique IDs assigned to tree nodes to their initial value.
	 */
	public void ResetUniqueIDs();

	/**
	 * Allows you to dynamically set the action subtitle.
	 * This is useful if you are doing multiple actions
	 * at a time.
	 *
	 * @param   strSubTitle the sub-title to use in the action bar
	 */
  public void SetActionSubTitle(String strSubTitle);

	/**
	 * Sets the help topic and turns on help display.
	 *
	 * @param   strHelpTopic the help topic to open when help is invoked
	 */
	public void SetHelpTopic(String strHelpTopic);

	/**
	 * Allows submission of an empty tree, even when SelectOnlyLeaves is true.
	 */
	public void SetAllowEmptySubmission(boolean bAllow);

	/**
	 * Restricts the tree to only include folders for the specified class(es).
	 *
	 * @param   nClassIDs   an array of ClassIDs to restrict the tree to
	 */
	public void SetClassIDsToDisplay(int[] nClassIDs);

	/**
	 * Indicate if the user should be able to select more than one tree node.
	 * The default is <code>false</code>.
	 *
	 * @param   bMultiSelect	True if multiple nodes can be selected.
	 */
	public void SetMultipleSelect(boolean bMultiSelect);

	/**
	 * Indicate which folders should be displayed.
	 * If <code>ShowRoot</code> is <code>True</code>, which is the default, the entire
	 * hierarchical structure of the specified <code>ClassIDsToDisplay</code> is shown.
	 * If <code>ShowRoot</code> is <code>False</code>, then only the folders specified within
	 * <code>ObjectIDsToDisplay</code> are shown.  They are listed as a flat alphabetical list,
	 * not grouped into top level folders as previously.
	 *
	 * @param   nObjectIDs  an array of ObjectIDs which are the folders to show
	 */
	public void SetObjectIDsToDisplay(int[] nObjectIDs);

	/**
	 * Indicate which folders should not be displayed.  Any folder contained below a hidden folder
	 * will also not be displayed.
	 *
	 * @param   nObjectIDs  an array of ObjectIDs which are the folders to hide
	 */
	public void SetObjectIDsToHide(int[] nObjectIDs);

	/**
	 * Allows you to pre-select leaves in the tree by specifying a list of ObjectIDs for the leaves
	 * that should be selected.  These are only leaves if those folders are eventually in the tree.
	 * If the folders don't float to the top the ObjectID is ignored.
	 *
	 * @param   nObjectIDs	an array of ObjectIDs for the leaves that should be selected
	 */
	public void SetObjectIDsToSelect(int[] nObjectIDs);
	
	/**
	 * Removes a tree node from the current selection
	 *
	 * @param   nClassID        The ID of the plug_in that this leaf belongs to
	 * @param   nObjectID       The ID of the object that this leaf represents
	 */
	public void RemoveFromSelection(int nClassID, int nObjectID);
	
	/**
	 * Sets the name of the onclick function so that the java script will perform the select function.
	 *
	 * @param name The name of the javascript function
	 */
	public void SetOnClickFunction(String name);
	
	/**
	 * Sets the name of the form so that pop-ups that need to submit it won't have to guess.
	 *
	 * @param name The name of the form
	 */
	public void SetParentFormName(String name);
	
	/**
	 * Sets the name of the activity space that hosts the form.
	 *
	 * @param name The name of the activity space
	 */
	public void SetParentFormSpaceID(String name);

	/**
	 * Sets the name of the submit button for the form, so that we can
	 * track what submission is needed.
	 *
	 * @param name The name of the submit button
	 */
   	 public void SetParentFormSubmitFunction(String name);

	/**
	 * Indicates what type of user selections are valid.
	 * Possible values are:
	 *<ul>
	 *<li>SELECTMODE_CLASS 			- user selects a Class</li>
	 *<li>SELECTMODE_FOLDER 		- user selects a Folder</li>
	 *<li>SELECTMODE_LEAF_FOLDER 	- user selects a Folder (OBSOLETE: WORKS THE SAME AS SELECTMODE_FOLDER)</li>
	 *<li>SELECTMODE_LEAF 			- user selects a Leaf</li>
	 *<li>SELECTMODE_SINGLE 		- user selects a Leaf or Folder</li>
	 *<li>SELECTMODE_MULTIPLE 		- user selects multiple items of type Leaf or Folder</li>
	 *</ul>
	 * If the 'selection' results in multiple selections, using one of the multiple select dialogs
	 * you should set this value to indicate this mode became so it can properly await these multiple
	 * selections when returning.
	 * @param nSelectMode The mode of operation for the tree.
	 */
	public void SetSelectMode(int nSelectMode);
	
	/**
	 * Indicates from which classes or folders or where in hierarchy the user can select items from
	 * Possible values are:
	 *
	 * <ul>
	 * <li>SELECTOPTIONS_ALL 		- use all classes and all folders</li>
	 * <li>SELECTOPTIONS_ALLCLASSES - use all classes and their folders</li>
	 * <li>SELECTOPTIONS_DEVELOPERS - use the "Developer folders" of all classes</li>
	 * <li>SELECTOPTIONS_ROOT 		- use the root folder of all classes and those pre-selection nodes that are plug-in roots</li>
	 * <li>SELECTOPTIONS_ROOTDEVELOPERS - use the root folder and developer folders of all classes</li>
	 * <li>SELECTOPTIONS_USER 		- use the "User Root folders" of all classes</li>
	 * <li>SELECTOPTIONS_NESTED		- use any of the nested tree folders</li>
	 * </ul>
	 *
	 */
	public void SetSelectOptions(int nSelectOptions);
	
	/**
	 * Indicates if the top level of the directory tree should be displayed.  If <code>False</code>, only the level
	 * of the <code>ObjectIDsToDisplay</code> is displayed as a flat, alphabetical list.
	 * <br><br>
	 * The default is <code>true</code>.
	 *
	 * @param   bShowRoot   a boolean indicating whether or not the top level
	 *                      folder in the hierarchy should be shown
	 */
	public void SetShowRoot(boolean bShowRoot);

	/**
	 * Indicates what type of submit should be used on the tree
	 * select functions. Possible values are:
	 *
	 * SUBMITMODE_STANDARD  - use standard form submitting
	 * SUBMITMODE_INTERNAL  - use internal form submitting
	 * SUBMITMODE_NONE      - no form submitting
	 *
	 * @param	nMode	the type of submit behavior
	 *					for the tree select functions.
	 */
	public void SetSubmitMode(int nMode);

	/**
	 * Sets the title shown on the Action Bar.
	 *
	 * @param	strTitle	the new title to display
	 */
	public void SetTitle(String strTitle);
}
