package com.lansadex.uiinfrastructure.tree;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPFormatException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPSortedDictionary;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.form.IRepostModel;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;

/**
 * Base for tree models. The selection is keyed by "ClassID,ObjectID". ResetTree or
 * ClearSelectedItems must run before any selection method, because m_xpmSelectedItems starts out
 * null.
 */
public abstract class ATreeModel implements ITreeModel, ITreeModelRO, IRepostModel
{
    
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.tree.ATreeModel");
    
    /**
     * This is the next unique ID that can be assigned to a tree node.
     */
    private int m_nNextUniqueID = m_nINITIAL_UNIQUE_ID;
    /**
     * First ID handed out to a tree node. It is static, so it is set before any instance
     * initializes m_nNextUniqueID from it. SavePage ignores submitted IDs below it, and node
     * copies waiting to be placed use -1 as their ID.
     */
    private static int m_nINITIAL_UNIQUE_ID = 1;

    /**
     * The sub title of an action related to the Tree.
     *
     */
    protected String m_strActionSubTitle;

    /**
     * The root of the data representing the tree as a flat list.
     *
     */
    protected TreeCompositeNode m_Root;

    /**
     * The ActivitySpace which owns/uses this model.
     *
     */
    protected AActivitySpace m_asOwner;

    /**
     * The javascript function that gets called when an item in the tree is selected.
     *
     */
    protected String m_strOnClickFunction;

    /**
     * The name of the form that the tree is nested in
     *
     */
    protected String m_strParentFormName;
    
    /**
     * The ID of the activity space that holds the form that the tree is nested in
     *
     */
    protected String m_strParentFormSpaceID;

    /**
     * The function called when the parent form is submitted.
     *
     */
    protected String m_strParentFormSubmit;

	/**
	 * A hashtable used to store information about the items the User has selected.
	 * Note that __compound__ nodes will be multiple instances of TreeCompositeNode.
	 * Non-compound nodes (folder folders and plug-in leaves) will be multiple instances of TreeLeafNode.
	 * The key is a string representation of the ClassID and ObjectID of the leaf item, separated by a ','
	 * Note: This represents the complete selection, i.e., selections from all tree view pop-ups.
	 *
	 */
    protected XPHashtable m_xpmSelectedItems;

    /**
     * Direct access to the title of the tree for quick setting when needed.
     *
     */
    protected String m_strTitle;

    /**
     * If a node is the <code>Root</code> node, this means that it is one of the items from the
     * <code>ObjectIDsToDisplay</code> list and <code>ShowRoot</code> is <code>false</code>, so it
     * should be displayed without a hierarchy above it.
     *
     */
    protected boolean m_bFlatList;

    /**
     * Boolean indicating if the "All Items" option on the tree view was checked
     *
     */
    protected boolean m_bAllChecked;
    
    /**
     * True if the user is able to select more than one tree node for the select mode being used
     *
     */
    protected boolean m_bMultiSelect;
    
    /**
     * Indicates whether the top level of the directory tree should be displayed.  If <code>False</code>, only the level
     * of the <code>ObjectIDsToDisplay</code> is displayed as a flat, alphabetical list.
     *
     */
    protected boolean m_bShowRoot = true;

    /**
     * Indicates when the list is empty -- either naturally empty or empty due to the user selecting
     * management only or management + developer folders when neither exist for the selected
     * classes.
     *
     */
    protected boolean m_bEmptyList;
    
    /**
     * Allow the submission of empty trees.
     */
    protected boolean m_bAllowEmptyTreeSubmission;
    
    /**
     * Whether or not help is enabled.
     */
    protected boolean m_bHelpEnabled;

    /**
     * Indicates mode of operation for the Tree browser.
     *
     * @group Tree_Modes
     * @var
     */
    protected int m_nSelectMode = 2;

    /**
     * The set options by which leaves of the tree can be selected.
     *
     */
    protected int m_nSelectOptions = 1;

    /**
     * Indicates the what type of submit should be used on the
     * select functions by indicating whether it should be 
     * an InternalSubmitForm or standard one.
     *
     * @group Tree_Modes
     * @var
     */
    protected int m_nSubmitMode = 1;

    /**
     * The node that was last expanded.  -1 in the initial state.
     *
     */
    protected int m_nLastExpandedNodeID = -1;

	/**
	 * A per-entry counter is appended after this, so selections with equal names stay distinct in
	 * the sorted dictionary. For example, two "Reports" nodes become "Reports,UniqueTreeName0" and
	 * "Reports,UniqueTreeName1".
	 */
	private static final String UNIQUE_NAME_PREFIX = ",UniqueTreeName";
    
    public void ClearSelectedItems()
    {
        m_xpmSelectedItems = new XPHashtable();
        return;
    }
    
    /**
     * The node ID is recorded whether it was expanded or collapsed. Expanding also clears the All
     * Items flag.
     */
    public void ExpandNode(boolean bExpand, int nNodeID)
    {
        m_nLastExpandedNodeID = nNodeID;
        if (bExpand)
            m_bAllChecked = false;
        return;
    }

	public int GetLastExpandedNodeID()
	{
		return m_nLastExpandedNodeID;
	}

	public void CleanupTempData()
    {
    
    }
    
	public void CleanupAllData()
	{
        
	}
    
    public abstract Object Create();
    
    public void Finish()
    {
    
    }
	
    /**
     * Returns "" in place of null, so views can encode the value without a null check.
     */
    public String GetActionSubTitle()
    {
    	if (m_strActionSubTitle == null) return "";
        return m_strActionSubTitle;
    }
    
    public boolean GetHelpEnabled()
    {
        return m_bHelpEnabled;
    }
    
    public boolean GetAllowEmptySubmission()
    {
        return m_bAllowEmptyTreeSubmission;
    }
    
    public boolean GetDisplayingFlatList()
    {
        return m_bFlatList;
    }

    public boolean GetAllChecked()
    {
        return m_bAllChecked;
    }
	
	public boolean GetMultipleSelect()
	{
		return m_bMultiSelect;
	}
    
    public abstract String GetName();
    
    public String GetOnClickFunction()
    {
        return m_strOnClickFunction;
    }
    
    public String GetParentFormName()
    {
        return m_strParentFormName;
    }
    
    public String GetParentFormSpaceID()
    {
        return m_strParentFormSpaceID;
    }

	public String GetParentFormSubmitFunction()
	{
		return m_strParentFormSubmit;
	}

    /**
     * After Finish, sends the owner's cached space to the TreeClosePopUp page.
     */
    public Redirect GetRedirectAfterFinish()
    {
        Redirect result = new Redirect();
        result.SetLinkGetCachedSpace(m_asOwner);
        result.SetDisplayPage("TreeClosePopUp");
        return result;
    }
    
    public boolean GetTreeIsEmpty()
    {
        return m_bEmptyList;
    }

	/**
	 * Re-applies the stored selection before iterating, so the iterator sees current m_bSelected
	 * flags.
	 */
	public TreeCompositeIterator GetRootTreeIterator()
	{
    RefreshTree();
    
    return new TreeCompositeIterator(m_Root, m_asOwner);
	}
	
	public int GetSelectMode()
	{
	  return m_nSelectMode;
	}

	public int GetSelectOptions()
	{
        return m_nSelectOptions;
	}
    
	/**
	 * Returns new TreeLeafNode objects built from the stored ones, ordered by name through the
	 * sorted dictionary. Among equal names, the order follows the suffix counter.
	 */
	public XPArrayList GetSelectedItems()
    {
        // sort the selected items by name
    	XPSortedDictionary tempDictionary = new XPSortedDictionary();
    	IXPEnumerator temp = m_xpmSelectedItems.GetElements();
    	int i=0;
    	while (temp.MoveNext())
    	{
    		TreeLeafNode tempNode = (TreeLeafNode)temp.GetCurrent();
    		//there can be more multiple selected treenodes that have the same name
    		tempDictionary.PutElement(tempNode.GetName()+UNIQUE_NAME_PREFIX+i,
				new TreeLeafNode(tempNode));
    		i++;
    	}
    	
    	XPArrayList result = new XPArrayList();
    	temp = tempDictionary.GetElements();

		while (temp.MoveNext())
		{
			result.Add(temp.GetCurrent());
		}
        return result;
    }

	public boolean GetShowRoot()
    {
        return m_bShowRoot;
    }

	public int GetSubmitMode()
	{
        return m_nSubmitMode;
	}

	public String GetTitle()
	{
		if (m_strTitle == null) return "";
        return m_strTitle;
	}
    
	/**
	 * Called by the <code>ActivitySpaceController</code> to initiliaze the object.
	 *
	 * @param parent the ActivitySpace that uses the object.
	 */
	public void Init(AActivitySpace parent)
	{
        m_asOwner = parent;
	}

    /**
     * Prepares the tree for a post as it was when returned from a pop-up.
     *
     * <li>Adds back all pre-selected items that were checked the last time the tree was refreshed
     *         We skip items that the user removed the last time the screen was posted.
     *
     */               
	public void RefreshTree()
	{
        //go through the previously selected items and re-select them (they may or may not be highlighted by the pop-up.)
        IXPEnumerator temp = m_xpmSelectedItems.GetElements();
        
        while (temp.MoveNext())
        {
            TreeLeafNode curNode = (TreeLeafNode) temp.GetCurrent();
            if (curNode.m_bMultiplyInstanced)
                m_Root.SetSelected(curNode.m_nClassID, curNode.m_nObjectID);
            else
                curNode.m_bSelected = true;
        }
        
    }
    
    /**
     * Calls all reset methods to reset the state of the tree.
     *
     */
    public void ResetTree()
    {
        //reset values
        m_Root = null;
            
        // IDs restart at the initial value, so node IDs from an earlier build may now refer to
        // different nodes.
        ResetUniqueIDs();
            
        m_bShowRoot = true;
        m_bFlatList = false;
            
        m_bAllChecked = false;
        
        m_bEmptyList = false;
        
        m_bAllowEmptyTreeSubmission = false;
        
        m_bHelpEnabled = false;
            
        m_xpmSelectedItems = new XPHashtable();
        m_nLastExpandedNodeID = -1;
    }

    /**
     * Resets the <code>NextUniqueID</code> field to its initial value.
     *
     */
    public void ResetUniqueIDs()
    {
        m_nNextUniqueID = m_nINITIAL_UNIQUE_ID;
        return;
    }

    /**
     * Saves the state of the page and sets up all fields for later use in the pop-up.
     *
     * <li>Retrieves the current selection.
     * <li>Saves the "Show All Items" checkbox state.
     * <li>Updates all selected node fields in the <code>m_Root</code> data.
     */           
	public int SavePage(String _sPageName, XPHashtable _htFormData)
    {
        // Every form value must be a String[] with at least one entry, and keys and elements must
        // enumerate in matching order. Otherwise this logging fails.
        IXPEnumerator keys = _htFormData.GetKeys();
        IXPEnumerator values = _htFormData.GetElements();
        
        
        while (keys.MoveNext())
        {
            values.MoveNext();
            log.Debug("Save Page: key = " + keys.GetCurrent() + " value = " + ((String[])values.GetCurrent())[0]);
        }
        
        // For multiple selet trees, the currently selected items are saved in "in_cb_SelectedItems".
        // For single select trees, they're in "in_ra_SelectedItem".
        String strSelectedInputName = null;
        // If both inputs are present, the single-select radio input wins.
        if (_htFormData.GetElement("in_ra_SelectedItem") != null)
        {
            strSelectedInputName = "in_ra_SelectedItem";
        }
        else if (_htFormData.GetElement("in_cb_SelectedItems") != null)
        {
            strSelectedInputName = "in_cb_SelectedItems";
        }
        
        XPHashtable xpmTempSelected = new XPHashtable();
        // Holds the node IDs that were shown as selected when the page was rendered. Only when it
        // is posted are checks and unchecks processed. Without it, no new selections are read.
        String[] strTemp = (String[])_htFormData.GetElement("in_hi_SelectedIDs");
        if (strTemp != null)
        {
            int[] nPreSelectedNodeIDs=GeneralHelpers.ConvertToInts(strTemp[0]);
            
            String[] strSelectedItems = (String[]) _htFormData.GetElement(strSelectedInputName);
            // The selected items are saved as ints (TreeNodeIDs)
            if (strSelectedItems != null)
            {
                for (int i=0; i < strSelectedItems.length; i++)
                {
                    int nNode = -1;

                    // The inner catch wraps any conversion failure as an XPException. Only an
                    // XPFormatException is handled here, and it turns the entry into -1. Any other
                    // XPException propagates out of SavePage.
                    try
                    {
                        // conversion failures are rethrown as XPException
                        try
                        {
                            nNode = XPConvert.ToInteger(strSelectedItems[i]);
                        }
                        catch (Exception e)
                        {
                            throw XPException.GetInstance(e);
                        }
                    }
                    catch (XPFormatException fe)
                    {
                        log.Error("Save Page: ID of selected item in invalid format: " + strSelectedItems[i]);
                        log.Error(fe, "Format error.");
                        nNode = -1;
                    }

                    // Skips -1 from a bad entry and any ID below the first assignable one.
                    if (nNode >= m_nINITIAL_UNIQUE_ID)
                    {
                        TreeLeafNode node = m_Root.GetNode(nNode);

                        // Flag the item as selected
                        if (node != null)
                        {
                            node.m_bSelected = true;

                            // Keyed by class and object, so several instances of the same item
                            // collapse into one entry.
                            xpmTempSelected.PutElement(GetKeyFromNode(node), node);
                        }
                        else
                            log.Warn("Save Page: bad selected element: node ID = " + nNode);
                    }
                }
            }

            // A pre-selected node whose key is missing from the newly checked set was unchecked.
            // The comparison is by key, not node ID, so an item still checked through another
            // instance stays selected.
            for (int i=0; i < nPreSelectedNodeIDs.length; i++)
            {
                if (nPreSelectedNodeIDs[i] >= m_nINITIAL_UNIQUE_ID)
                {
                    TreeLeafNode node = m_Root.GetNode(nPreSelectedNodeIDs[i]);
                    if (node != null)
                    {
                        // An item that was already selected was unchecked, so remove it from our list of selected items.
                        if (!xpmTempSelected.ContainsKey(GetKeyFromNode(node)))
                        {
                            m_xpmSelectedItems.RemoveElement(GetKeyFromNode(node));
                            node.m_bSelected = false;
                        }
                    }
                    else
                        log.Warn("Save Page: bad pre-selected element: node ID = " + nPreSelectedNodeIDs[i]);
                }
            }
        }

        // Add the pre-selected items back into the new data structure, together with the newly selected items.
        // If only one item can be selected, we can't just put all the pre-selected items back in the hashtable.
        IXPEnumerator temp = xpmTempSelected.GetElements();
        // With multi-select, or when nothing new was checked, the new entries are merged in.
        // PutElement replaces any entry with the same key.
        if (m_bMultiSelect || xpmTempSelected.GetSize() <= 0)
        {
            while (temp.MoveNext())
            {
                TreeLeafNode curNode = (TreeLeafNode) temp.GetCurrent();
        
                m_xpmSelectedItems.PutElement(GetKeyFromNode(curNode), curNode);
            }
        }
        else
        {
            // Single select keeps at most one item. If more than one arrived, the one kept is
            // whichever the hashtable enumerates first.
            m_xpmSelectedItems.Clear();

            if (temp.MoveNext())
            {
                TreeLeafNode curNode = (TreeLeafNode) temp.GetCurrent();
        
                m_xpmSelectedItems.PutElement(GetKeyFromNode(curNode), curNode);
            }
            else
            {
                log.Error("Tree Save Page: Couldn't access single selected item.");
            }
        }

        //check for auto-checking children based on All Items checkbox
        m_bAllChecked = false;
        String[] strCheckAll = (String[])_htFormData.GetElement("in_cb_checkAll");
        if (strCheckAll != null)
        {
            m_bAllChecked = true;
        }

        return 1;
    }

    /**
     * Remove a tree node from the current selection.
     *
     * @param   nClassID        The ID of the plug_in that this leaf belongs to
     * @param   nObjectID       The ID of the object that this leaf represents
     */
    public void RemoveFromSelection(int nClassID, int nObjectID)
    {
        // Does nothing when the tree is unbuilt or the node is not found. Failures are logged, not
        // thrown. m_bSelected is cleared only when the key was in the selection.
        String nodeKey;
        TreeLeafNode node;
        try
        {
          if (m_Root == null) return;
          node = m_Root.GetNode(nClassID,nObjectID);
          if (node == null) return;
          nodeKey = GetKeyFromNode(node);
          if (m_xpmSelectedItems.ContainsKey(nodeKey))
          {
            m_xpmSelectedItems.RemoveElement(nodeKey);
            node.m_bSelected = false;
          }
        }
        catch (Exception anyException)
        {
          log.Error(anyException,  "ATreeModel.RemoveFromSelection Failed to remove classID,objectID from the tree selection:"+nClassID+","+nObjectID);
        }
    }

    /**
     * Allows you to dynamically set the action subtitle to be if you are doing multiple actions
     * at a time.
     *
     * @param   strSubTitle the sub-title to use in the action bar
     */
	public void SetActionSubTitle(String strSubTitle)
	{
        m_strActionSubTitle = strSubTitle;
	}
    
    /**
     * Allows submission of an empty tree, even when SelectOnlyLeaves is true.
     */
    public void SetAllowEmptySubmission(boolean bAllow)
    {
        m_bAllowEmptyTreeSubmission = bAllow;
    }

    /**
     * Sets the help topic and turns on help display.
     */
    public void SetHelpTopic(String strHelpTopic)
    {
        // Needs Init to have set the owner first.
        m_asOwner.SetHelpTopic(strHelpTopic);
        m_bHelpEnabled = true;
    }

	/**
	 * Restricts the tree to only include folders for the specified class(es).
	 *
	 * @param   nClassIDs   an array of the ClassIDs to restrict the tree to
	 */
	public abstract void SetClassIDsToDisplay(int[] nClassIDs);

	/**
	 * Indicate if the user should be able to select more than one tree node.
	 * <br><br>
	 * The default is <code>false</code>.
	 *
	 * @param   bMultiSelect	True if multiple nodes can be selected.
	 */
	public void SetMultipleSelect(boolean bMultiSelect)
	{
		m_bMultiSelect = bMultiSelect;
	}
	
	/**
	 * Indicate which folders should be displayed.
	 *
	 * <li>If <code>ShowRoot</code> is <code>True</code>, which is the default, the entire
	 *     hierarchical structure of the specified <code>ClassIDsToDisplay</code> is shown.
	 * <li>If <code>ShowRoot</code> is <code>False</code>, then only the folders specified within
	 *     <code>ObjectIDsToDisplay</code> are shown.  They are listed as a flat alphabetical list,
	 *     not grouped into top level folders as previously.
	 *
	 * @param   nObjectIDs  an array containing the list of ObjectIDs which are the folders to show
	 */
	public abstract void SetObjectIDsToDisplay(int[] nObjectIDs);

	/**
	 * Indicate which folders should not be displayed.  Any folder contained below a hidden folder
	 * will also not be displayed.
	 *
	 * @param   nObjectIDs  an array containing the list of ObjectIDs which are the folders to hide
	 */
	public abstract void SetObjectIDsToHide(int[] nObjectIDs);
	
	/**
	 * Allows you to pre-select leaves in the tree by specifying a list of ObjectIDs for the leaves
	 * that should be selected.
	 *
	 * @param nObjectIDs an array of ObjectIDs for the leaves that should be selected
	 */
	public abstract void SetObjectIDsToSelect(int[] nObjectIDs);
    
    /**
     * Returns the next unique ID that can be assigned to a tree node.
     */
    public int GetNextUniqueID()
    {
        // Post-increment: the first call returns 1, the next 2, and so on, until ResetUniqueIDs.
        return m_nNextUniqueID++;
    }
    
    /**
     * Sets the name of the onclick function so that the java script will perform the select function
     *
     */
    public void SetOnClickFunction(String name)
    {
        m_strOnClickFunction = name;
    }
    
    /** 
     * Sets the name of the form so that pop-ups that need to submit it won't have to guess.
     */
    public void SetParentFormName(String name)
    {
        m_strParentFormName = name;
    }
    
    /** 
     * Sets the ID of the activity space that holds the form.
     */
    public void SetParentFormSpaceID(String name)
    {
        m_strParentFormSpaceID = name;
    }

	/**
	 * Sets the name of the submit button for the form, so that we can
	 * track what submission is needed.
	 */
	public void SetParentFormSubmitFunction(String name)
	{
		m_strParentFormSubmit = name;
	}

	/**
	 * Sets the SelectMode for the tree.
	 *
	 * @param	nSelectMode	the mode of operation for the tree
	 *
	 * @group Tree_Modes
	 */
	public void SetSelectMode(int nSelectMode)
	{
		m_nSelectMode = nSelectMode;
	}

	/**
	 * Sets an int which indicates whether, from which classes
	 * or folders, or where in the hierarchy the user may select
	 * items from.
	 *
	 *
	 * @param	nSelectOptions	Indicates from which classes or
	 * 							folders or where in hierarchy
	 * 							the user can select items from.
	 * 
	 * @group Tree_Modes
	 *
	 */
	public void SetSelectOptions(int nSelectOptions)
	{
		m_nSelectOptions = nSelectOptions;
	}

    /**
     * Indicates if the top level of the directory tree should
     * be displayed.
     * <br><br>
     * The default is <code>true</code>.
     *
     * @param   bShowRoot   a boolean indicating whether or not the top level
     *                      folder in the hierarchy should be shown.
     */
    public void SetShowRoot(boolean bShowRoot)
    {
        m_bShowRoot = bShowRoot;
		return;
    }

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
	 * 
	 */
	public void SetSubmitMode(int nMode)
	{
		m_nSubmitMode = nMode;
	}

	/**
	 * Sets the title shown on the Action Bar.
	 *
	 * @param	strTitle	the new title to display
	 */
	public void SetTitle(String strTitle)
	{
		m_strTitle = strTitle;
	}
    
    /**
     * Searches the list of selected nodes for a specified key.
     *
     * @param   strKey		The string representation of the key
     *
     * @return  A <code>TreeCompositeNode</code> corresponding to the given key,
     *          or null if that key wasn't found or the key found was a tree node.
     * @pchecked
     */
    protected TreeCompositeNode GetCompositeIfAlreadySelected(String strKey)
    {
        // Only stored copies with node ID -1, meaning not yet placed in a tree, are turned into
        // new nodes. An entry that already has an ID is rejected with a warning. Each copy uses up
        // a unique ID.
        Object oFolder = m_xpmSelectedItems.GetElement(strKey);
        if (!(oFolder instanceof TreeCompositeNode)) return null;
        TreeCompositeNode myFolder = (TreeCompositeNode)oFolder;
        if (myFolder == null) return null;
        if (myFolder.m_nTreeNodeID != -1)
        {
            log.Warn("attempting to create a new tree folder node that is already selected.  Key " + strKey);
            return null;
        }
        TreeCompositeNode temp = new TreeCompositeNode(GetNextUniqueID());
        temp.SetNameAndDescription(myFolder);
        temp.m_nObjectID = myFolder.m_nObjectID;
        temp.m_nClassID = myFolder.m_nClassID;
        temp.m_strLocation = myFolder.m_strLocation;
        temp.m_bSelected = myFolder.m_bSelected;
        temp.m_Image = myFolder.m_Image;
        temp.m_OpenImage = myFolder.m_OpenImage;
            
        return temp;
    }
        
    /**
     * Searches the list of selected nodes for a specified key.
     *
     * @param   strKey		The string representation of the key
     * @return  A <code>TreeLeafNode</code> corresponding to the given key,
     *          or null if that key wasn't found or the key found was a tree folder.
     * @pchecked
     */
    protected TreeLeafNode GetLeafIfAlreadySelected(String strKey)
    {
        // Same rule as the composite version. A stored entry that already has a node ID yields
        // null.
        TreeLeafNode myLeaf = (TreeLeafNode)m_xpmSelectedItems.GetElement(strKey);
        if (myLeaf == null) return null;
        if (myLeaf.m_nTreeNodeID != -1)
        {
            log.Warn("attempting to create a new tree node that is already selected.  Key " + strKey);
            return null;
        }
        TreeLeafNode temp = new TreeLeafNode(GetNextUniqueID());
        temp.SetNameAndDescription(myLeaf);
        temp.m_nObjectID = myLeaf.m_nObjectID;
        temp.m_nClassID = myLeaf.m_nClassID;
        temp.m_strLocation = myLeaf.m_strLocation;
        temp.m_bSelected = myLeaf.m_bSelected;
        temp.m_Image = myLeaf.m_Image;
        return temp;
    }

    /**
     * Builds the selection key of a node from its ClassID and ObjectID, separated by a ','.
     */
    protected String GetKeyFromNode(TreeLeafNode node)
    {
        // For example, class 18 and object 204 give "18,204".
        return node.m_nClassID + "," + node.m_nObjectID;
    }
}
