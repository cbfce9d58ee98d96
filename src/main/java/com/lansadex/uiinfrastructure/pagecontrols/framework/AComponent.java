package com.lansadex.uiinfrastructure.pagecontrols.framework;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * Base Component class.
 *
 */

public abstract class AComponent {
	/*
	 * The page manager for this component
	 */
    protected PageMgr m_ptPageMgr;

    /* The unique id for this component instance */
    private String m_strUniqueInstanceID;

    /**
     * Initializes the component
     * @param _ptPageMgr PageMgr
     * @param _strUniqueInstanceID The unique ID for this page control 
     */
    public void Init(PageMgr _ptPageMgr, String _strUniqueInstanceID)
    {
        // Stores the id before anything reads it. AppendUniqueIDToElementName depends on it, so
        // subclasses must call this before building element names.
        m_ptPageMgr = _ptPageMgr;
        m_strUniqueInstanceID = _strUniqueInstanceID;
    }
    
	/**
     * Returns the HTML for this component for presentation on the page.
     * @return HTMLElementCollection containing the html for this component
     */
    public abstract HTMLElementCollection GetComponentHTML();

    /**
     * Returns the page manager that this component belongs to.
     * @return PageMgr the pagemgr associated with this component.
     */
    public PageMgr GetPageMgr()
    {
    	return m_ptPageMgr;
    }

    /**
     * Gets the HTML for a child or subcomponent of this component.  This method
     *  should only be called when a subcomponent has a separate UniqueInstanceId
     *  from the parent (e.g. another class or instance has registered with the page)
     *  and needs to be retrieved from the subcomponent.
     * @param _nSubComponentIndex int
     * @return HTMLElementCollection
     */
    public HTMLElementCollection GetSubComponentHTMLByIndex(int _nSubComponentIndex)
    {
        // By default there are no separately registered subcomponents, so every index returns null
        // and callers must handle that.
        return null;
    }

    /**
     * StoreUserInput stores data gathered from the user for persistence
     * @param _htRequestParameters XPHashtable
     * @return int
     */
    public abstract int StoreUserInput(XPHashtable _htRequestParameters);

    /**
     * Gets the HTML that should be added to the head of the page for this component.
     * @return HTMLElementCollection
     */
    public HTMLElementCollection GetComponentHeadContent()
    {
        // Null means the component adds nothing. The ComponentMgr aggregators skip null results,
        // and the other content getters below follow the same rule.
        return null;
    }

    /**
     * Gets the HTML that should be added to the bottom of the page (typically used for including javascript files)
     * @return HTMLElementCollection
     */
    public HTMLElementCollection GetComponentPostContent()
    {
    	return null;
    }    

    /**
     * Gets the HTML that should be added before anything else on the page
     * @return HTMLElementCollection
     */
    public HTMLElementCollection GetComponentPreContent()
    {
    	return null;
    }

    /**
     * Gets the HTML that should be added before the form
     * @return HTMLElementCollection
     */
    public HTMLElementCollection GetComponentPreFormContent()
    {
    	return null;
    }

    /**
     * Returns the unique instance id for this component
     * @return String The unique id for this page control instance.
     */
    public String GetUniqueInstanceID()
    {
    	return m_strUniqueInstanceID;
    }

	protected final String AppendUniqueIDToElementName(String _strElementName)
	{
		// For example, "txtName" with id "42" becomes "txtName_42". If Init has not run, the id is
		// null and the result is "txtName_null".
		return _strElementName + "_" + m_strUniqueInstanceID;
	}

	public abstract String GetName();

	/**
	 * Creates a new instance of this type.
	 * @return Object.
	 */
	public abstract Object Create();
	
	/**
	 * Validate the component according to the component validator(s), returns validation error(s) (if any).
	 * @return
	 */
	 public abstract XPArrayList Validate();
	
	 /**
	  * returns all validators that are associated with the component
	  * @return
	  */
	 public abstract XPArrayList GetValidators();
}
