package com.lansadex.tags.engine.helper;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.tags.ATag;
import com.lansadex.tags.IEnvironment;
import com.lansadex.tags.ITagState;
import com.lansadex.tags.constants.Scope;
import com.lansadex.tags.engine.interfaces.ITagApplication;
import com.lansadex.tags.engine.interfaces.ITagsObject;
import com.lansadex.tags.engine.interfaces.helper.IHelperObjectFactory;
import com.lansadex.tags.engine.interfaces.helper.ISharedStateVariable;
import com.lansadex.tags.engine.interfaces.helper.ITagStateHelper;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.uiinfrastructure.web.ISessionManager;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * An implementation of the ITagState interface designed to support use at 
 * the engine level.
 */
public class TagStateHelper
    implements  ITagState,
                ITagStateHelper,
                ITagsObject
{
    /**
     * Assigned in Init, not in the constructor, so it is null until Init runs. ExitTag and
     * ResetPortletRequestData log through it.
     */
    private IOKLogger m_logger;
    /**
     * Also set only by Init. SetSharedVariable needs it the first time a shared key is written.
     */
    private IHelperObjectFactory m_helperFactory;
    
    ///Shared variable key under which the list of displayed tags
    /// is stored.
    protected static final String SHARED_JS_VAR_LIST = "DisplayedTagClasses";
    
    ///Key into the HttpRequestData table where the shared
    /// htmlElement collection is stored.
    protected static final String SHARED_JS_COLLECTION = "SharedJSCollection";
    
    ///Key into the HttpRequestData table for the displayed
    /// shared javascript collection.
    protected static final String SHARED_JS_COLLECTION_DISPLAYED = "SharedJSCollectionDisplayed";
    
    ///String that separates the library and key that
    /// are used to construct stored keys.
    protected static final String COMBINED_KEY_SEPARATOR = ".";
    
    ///The key on the stored data where the current
    /// request's data is available
    protected static final String HTTP_REQUEST_DATA_KEY = "httprequestdata";
    
    ///The stack of entered tags, and for each level the list of
    /// tag scoped variables added at that level.
    protected XPArrayList m_TagStack;
    /**
     * Runs parallel to m_TagStack and always has the same length. Each slot is null or a list of
     * the TAG-scope combined keys first created while that tag level was on top.
     */
    protected XPArrayList m_TagVarStack;
    ///The current position in the tag stack.
    protected int m_nTagStackTop;
    
    ///The hashtables storing the tag scope and the current portlet request data:
    protected XPHashtable m_TagScopeData;
    /**
     * ResetPortletRequestData replaces this table with a new one instead of clearing it.
     */
    protected XPHashtable m_PortletRequestScopeData;
    ///A reference to a hashtable storing data that is needed
    /// for the HTTP request.  This data will have a lifetime
    /// of the current HTTP request.
    protected XPHashtable m_HTTPRequestScopeData;
    
    ///A reference to the app object.
    protected IApplication m_Application;
    ///A reference to the session.
    protected ISessionManager m_Session;
    
    ///The current tag.
    protected ATag m_CurrentTag = null;
    
    /**
     * Constructor.
     * 
     * @param _application      The application object to store.
     * @param _session          The session object to store.
     * @param _httpRequestData  The HTTP request scoped data.
     */
    public TagStateHelper(IApplication _application, ISessionManager _session, XPHashtable _httpRequestData)
    {
        // An empty stack has m_nTagStackTop at -1. EnterTag and ExitTag keep the top equal to the
        // last index of both lists.
        m_TagStack = new XPArrayList();
        m_TagVarStack  = new XPArrayList();
        m_nTagStackTop = -1;
        m_TagScopeData = new XPHashtable();
        m_PortletRequestScopeData = new XPHashtable();
        // Only the reference is stored, so HTTP_REQUEST-scope writes go straight into the caller's
        // table.
        m_HTTPRequestScopeData = _httpRequestData;
        m_Application = _application;
        m_Session = _session;
    }
    

    /**
     * {@inheritDoc}
     */
    public void Init(ITagApplication _application)
    {
        // get logger
        m_logger = _application.GetLogger( this );
        // Must run before any SetSharedVariable call that creates a new shared key.
        m_helperFactory = _application.CreateHelperObjectFactory();
    }

    /**
     * Method to set an object to a key at the specified scope.  If the object
     *  is null, the variable will be removed (locally, at least) from the specified
     *  scope.  Note, variables will always be set only in the current library scope.
     *  If you wish to use a variable from another tag, use the SetSharedVariable
     *  method.
     * 
     * @param _strKey   The key to set.
     * @param _oValue   The value of the key, or null to remove the key.
     * @param _scope    The scope in which to set the value.
     * 
     * @throws IllegalArgumentException If _scope or _strKey is null.
     */
    public void SetVariable(String _strKey, Object _oValue, Scope _scope)
    {
        // Needs a current tag (EnterTag called first), because the key is prefixed with that tag's
        // library name.
        CheckValidVariableName(_strKey);
        //Record the library, since this is a local variable
        String strLibName = m_CurrentTag.GetTagMetaDataHelper().GetTagLibraryMetaData().GetName();
        // Local keys are stored as "library.key", so two libraries can use the same key without
        // colliding.
        InternalSetVariable(strLibName, _strKey, _oValue, _scope);
    }
    
    /**
     * Method to set a shared object to a key at the specified scope.  If the object
     *  is null, the variable will be removed (globally) from the specified
     *  scope.  The OwnerEditOnly flag is only used where the key
     *  is first written.  Any subsequent writes will inherit the flag and the owner 
     *  data.
     *  
     * @param _strKey   The key to set.
     * @param _oValue   The value of the key, or null to remove the key.
     * @param _scope    The scope in which to set the value.
     * 
     * @throws IllegalArgumentException If _scope or _strKey is null.
     */
    public void SetSharedVariable(String _strKey, Object _oValue, Scope _scope, boolean bOwnerEditOnly)
    {
        CheckValidVariableName(_strKey);
        //Record the library, used to check and record the owner
        String strLibName = m_CurrentTag.GetTagMetaDataHelper().GetTagLibraryMetaData().GetName();
        // A null library gives the shared namespace ".key". Whatever is stored there is cast to
        // ISharedStateVariable, and a value of another type fails the cast here.
        ISharedStateVariable sharedVariable = (ISharedStateVariable)InternalGetVariable(null, _strKey, _scope);
        ///If the global key already has a value, 
        if(null != sharedVariable)
        {
            //Make sure this is the tag that set it if set to OwnerEditOnly
            // (Which is either true or false, and valid on true)
            sharedVariable.CheckHasEditAccess(strLibName, _strKey, m_CurrentTag.GetName());
            //Then set it.
            sharedVariable.SetValue(_oValue);
        }
        else
        {
            ///Otherwise, this is the first time the key is set.
            if(bOwnerEditOnly)
                sharedVariable = m_helperFactory.CreateSharedStateVariable(strLibName, _oValue);
            else
                sharedVariable = m_helperFactory.CreateSharedStateVariable(_oValue);
        }
        ///If the value to be set is null, just set the value of the global to null
        /// to clear it.  Note that it can only be set to null if the correct library
        /// or the correct tag, depending on OwnerEditOnly, is trying to set it
        /// to null.  Note this is fine if the owner hasn't been claimed yet..
        if(null == _oValue)
            sharedVariable = null;
        
        // The wrapper is stored, not the raw value. A null value removes the key, but only after
        // an existing variable has passed its edit-access check. For example, library "ui" writing
        // shared key "color" stores a wrapper under ".color".
        InternalSetVariable(null, _strKey, sharedVariable, _scope);
    }
    
    /**
     * Confirms that the variable about to be created is not invalid, namely
     *  containing a period.
     * 
     * @param _strVariableName  The variable name about to be saved.
     * 
     * @throws IllegalArguementException if the variable _strVariableName
     *      contains a period.
     */
    protected void CheckValidVariableName(String _strVariableName)
    {
        //Don't let them submit variables with periods in the name
        // as this can clash with the combined keys built from
        // library and variable names.
        if(XPStringUtility.IndexOf(_strVariableName, '.')>=0)
        {
            // A period would make combined keys ambiguous: library "a" with key "b.c" and library
            // "a.b" with key "c" would both give "a.b.c".
            throw new XPIllegalArgumentException("Illegal variable name " + _strVariableName + ".  Contains illegal character \".\".");
        }
    }
    /**
     * Takes the key and library, builds a combined key, and puts it
     *  into the appropriate slot based on the scope.
     * 
     * @param _strLibrary   The library associated with the variable.
     * @param _strKey   The key to set.
     * @param _oValue   The value of the key, or null to remove the key.
     * @param _scope    The scope in which to set the value.
     * 
     * @throws IllegalArgumentException If _scope or _strKey is null.
     */
    protected void InternalSetVariable(String _strLibrary, String _strKey, Object _oValue, Scope _scope)
    {
        // Both nulls are rejected before the combined key is built, so no key or scope is ever
        // "null".
        if(null == _strKey)
            throw new XPIllegalArgumentException(
                    "Null key argument in tag "+GetTagName()+" while setting variable to value " +
                    _oValue + ".  Scope: " + _scope);
        if(null == _scope)
            throw new XPIllegalArgumentException(
                    "Null scope argument in tag "+GetTagName()+" while setting variable " +
                    _strKey + " to value " + _oValue + ".");
        
        // Key format: "library.key" for local variables and ".key" for shared ones. For example,
        // "ui" + "color" gives "ui.color", and shared "color" gives ".color".
        String strCombinedKey;
        if(null != _strLibrary)
            strCombinedKey = _strLibrary + COMBINED_KEY_SEPARATOR + _strKey;
        else
            strCombinedKey = COMBINED_KEY_SEPARATOR + _strKey;
        ///If the variable is to be removed, handle it and return.
        if(null == _oValue)
        {
            // Null means removal in every scope, so the tables never hold a null value.
            InternalRemoveVariable(strCombinedKey, _scope);
            return;
        }
        
        // A TAG key is tracked only at the level that first creates it. If an inner tag overwrites
        // a key created by an outer tag, the key is not added to the inner list, so the key
        // survives the inner ExitTag with the inner value.
        if(Scope.TAG == _scope)
        {
            //Add the variable to the tracking list for the current scope, if it is a new value
            if(!m_TagScopeData.ContainsKey(strCombinedKey))
            {
                //first check if there are any variables on the current level,
                // and if not, add the array list so we can create one.
                XPArrayList varList = (XPArrayList)m_TagVarStack.GetElement(m_nTagStackTop);
                // Requires m_nTagStackTop >= 0, that is, a call inside EnterTag/ExitTag.
                if(null == varList)
                {
                    varList = new XPArrayList();
                    // EnterTag pushes only a null placeholder. The list is created when the level
                    // adds its first variable.
                    m_TagVarStack.SetElement(m_nTagStackTop, varList);
                }
                varList.Add(strCombinedKey);
            }
            m_TagScopeData.PutElement(strCombinedKey, _oValue);
        }
        else if(Scope.PORTLET_REQUEST == _scope)
            m_PortletRequestScopeData.PutElement(strCombinedKey, _oValue);
        else if(Scope.HTTP_REQUEST == _scope)
            m_HTTPRequestScopeData.PutElement(strCombinedKey, _oValue);
        else if(Scope.SESSION == _scope)
            m_Session.SetAttribute(strCombinedKey, _oValue);
        else if(Scope.APPLICATION == _scope)
            m_Application.GetCachingManager().SetEntry(strCombinedKey, _oValue);
        else
        {
            // Reached for any Scope value outside the five handled above.
            throw new XPIllegalArgumentException(
                    "Unknown scope argument in tag "+GetTagName()+" while setting variable " +
                    _strKey + " to value " + _oValue + ".  Scope: " + _scope);
        }
    }
    
    /**
     * Removes the variable at the specified scope.
     * 
     * @param _strCombinedKey The key in the hashtable of the variable to be removed.
     * @param _scope    The scope from which to remove this variable.
     */
    protected void InternalRemoveVariable(String _strCombinedKey, Scope _scope)
    {
        if(Scope.TAG == _scope)
        {
            //Remove the variable from the tracking list for the current scope, if it is 
            // in the tag scope data.
            if(m_TagScopeData.ContainsKey(_strCombinedKey))
            {
                //check the variables tracked at the current level
                XPArrayList varList = (XPArrayList)m_TagVarStack.GetElement(m_nTagStackTop);
                if(null != varList)
                {
                    if(varList.Contains(_strCombinedKey))
                        varList.Remove(_strCombinedKey);
                }
            }
            // The value is removed whichever tag level created it.
            m_TagScopeData.RemoveElement(_strCombinedKey);
        }
        else if(Scope.PORTLET_REQUEST == _scope)
            m_PortletRequestScopeData.RemoveElement(_strCombinedKey);
        else if(Scope.HTTP_REQUEST == _scope)
            m_HTTPRequestScopeData.RemoveElement(_strCombinedKey);
        else if(Scope.SESSION == _scope)
            m_Session.RemoveAttribute(_strCombinedKey);
        else if(Scope.APPLICATION == _scope)
            m_Application.GetCachingManager().RemoveEntry(_strCombinedKey);
        else
        {
            throw new XPIllegalArgumentException(
                    "Unknown scope argument in tag "+GetTagName()+" while attempting to remove variable " +
                    _strCombinedKey + ".  Scope: " + _scope);
        }
    }

    /**
     * {@inheritDoc}
     */
    public Object GetVariable(String _strKey)
    {
        // Local variables are searched in every scope before any shared variable. A local in a
        // wide scope therefore hides a shared variable of the same name in a narrower one.
        Object oResult;
        Scope[] scopeSearchOrder;
        scopeSearchOrder = Scope.GetScopeSearchOrder();
        for(Scope searchScope : scopeSearchOrder)
        {
            oResult = GetVariable(_strKey, searchScope);
            if(null != oResult)
                return oResult;
        }
        //Fall back to shared variables, in the same scope order:
        for(Scope searchScope : scopeSearchOrder)
        {
            oResult = GetSharedVariable(_strKey, searchScope);
            if(null != oResult)
                return oResult;
        }
        // Null means not found. Stored values are never null, because setting null removes the
        // key.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public Object GetVariable(String _strKey, Scope _scope)
    {
        //Record the library, since this is a local variable
        String strLibName = m_CurrentTag.GetTagMetaDataHelper().GetTagLibraryMetaData().GetName();
        
        // Needs a current tag for the library prefix. Without one this call cannot resolve the
        // key.
        return InternalGetVariable(strLibName, _strKey, _scope);
    }
        
    /**
     * {@inheritDoc}
     */
    public Object GetSharedVariable(String _strKey, Scope _scope)
    {
        // Uses no library name, so unlike GetVariable(key, scope) this works even when no tag has
        // been entered.
        Object oSharedResult = InternalGetVariable(null, _strKey, _scope);

        ISharedStateVariable sharedResult;
        try
        {
            sharedResult = (ISharedStateVariable)oSharedResult;
        }
        catch(Exception e)
        {
            // A bad cast is rethrown as XPException, so callers see one failure type for a
            // non-shared value stored under a shared key.
            throw new XPException("Unable to convert value stored in memory to SharedStateVariable object.", e);
        }
        
        if(null == sharedResult)
            return null;
            
        // Callers get the wrapped value, never the ISharedStateVariable itself.
        return sharedResult.GetValue();
    }
        
    /**
     * Builds combined keys the same way as InternalSetVariable. The two must stay in step, or
     * stored values become unreachable.
     */
    public Object InternalGetVariable(String _strLibrary, String _strKey, Scope _scope)
    {
        ///Validate we have a correct key
        CheckValidVariableName(_strKey);
        if(null == _strKey)
            throw new XPIllegalArgumentException(
                    "Null key argument in tag "+GetTagName()+" while getting variable.  Scope: " + _scope);
        if(null == _scope)
            throw new XPIllegalArgumentException(
                    "Null scope argument in tag "+GetTagName()+" while getting variable " +
                    _strKey + ".");
        
        String strCombinedKey;
        if(null != _strLibrary)
            strCombinedKey = _strLibrary + COMBINED_KEY_SEPARATOR + _strKey;
        else
            strCombinedKey = COMBINED_KEY_SEPARATOR + _strKey;
            
        Object oResult;
        ///Now we can handle getting the variable for the specified scope.
        if(Scope.TAG == _scope)
            oResult = m_TagScopeData.GetElement(strCombinedKey);
        else if(Scope.PORTLET_REQUEST == _scope)
            oResult = m_PortletRequestScopeData.GetElement(strCombinedKey);
        else if(Scope.HTTP_REQUEST == _scope)
            oResult = m_HTTPRequestScopeData.GetElement(strCombinedKey);
        else if(Scope.SESSION == _scope)
            oResult = m_Session.GetAttribute(strCombinedKey);
        else if(Scope.APPLICATION == _scope)
            oResult = m_Application.GetCachingManager().GetEntry(strCombinedKey);
        else
        {
            throw new XPIllegalArgumentException(
                    "Unknown scope argument in tag "+GetTagName()+" while getting variable " +
                    _strKey + ".  Scope: " + _scope);
        }
        return oResult;
    }

    /**
     * {@inheritDoc}
     */
    public boolean HasTagBeenDisplayed(String _strTagName, String _strLibraryName)
    {
        ///Get the displayed tags list and check if the tag
        /// is present based on the tag name and library name.
        //Note the list holds the library name as well to ensure the tag
        // is unique.
        XPArrayList displayedTags = GetDisplayedTagsList();
        // Keys are "library.tag", so tags with the same name in different libraries are tracked
        // separately.
        String strKey = _strLibraryName + COMBINED_KEY_SEPARATOR + _strTagName;
        return displayedTags.Contains(strKey);
    }

    /**
     * {@inheritDoc}
     */
    public void SetTagHasBeenDisplayed(String _strTagName, String _strLibraryName)
    {
        ///Get the displayed tags list and add the tag
        /// based on the tag name and library name.
        //Note the library name is added as well to ensure the tag
        // is unique.
        XPArrayList displayedTags = GetDisplayedTagsList();
        String strKey = _strLibraryName + COMBINED_KEY_SEPARATOR + _strTagName;
        // Duplicates are not checked, so repeated calls add the same entry again. Contains still
        // returns true either way.
        displayedTags.Add(strKey);
    }
    
    /**
     * The list lives as a shared, non-owner-restricted HTTP_REQUEST variable, so every library on
     * the request reads and extends the same list. When the list is first created,
     * SetSharedVariable needs a current tag.
     */
    protected XPArrayList GetDisplayedTagsList()
    {
        Object oDisplayedTags = GetSharedVariable(
            SHARED_JS_VAR_LIST, Scope.HTTP_REQUEST);
        XPArrayList displayedTags;
        if(null == oDisplayedTags)
        {
            displayedTags = new XPArrayList();
            SetSharedVariable(
                SHARED_JS_VAR_LIST, displayedTags, Scope.HTTP_REQUEST, false);
        }
        else
           displayedTags = (XPArrayList)oDisplayedTags;
        
        return displayedTags;
    }

    /**
     * {@inheritDoc}
     */
    public IApplication GetApplication()
    {
        return m_Application;
    }

    /**
     * {@inheritDoc}
     */
    public ISessionManager GetSubSession()
    {
        return m_Session;
    }

    /**
     * Method that library should call at each ProcessRequest method.
     *  This will push the tag on the stack, so we know
     *  once we've left the current tag the variable scope data can be
     *  destroyed.
     */
    public void EnterTag(ATag _currentTag)
    {
        //Save the current tag so we can check it for the library
        m_CurrentTag = _currentTag;
        // Push the tag and a null variable-list placeholder together, so index m_nTagStackTop
        // stays valid in both lists.
        m_TagStack.Add(_currentTag);
        
        m_nTagStackTop++;
        //Make sure that the m_TagVarStack is kept up to date with the top of the 
        // stack, because those tracking variables added at each level are only
        // the tag-specific ones being added, and only on a per-entry basis.
        m_TagVarStack.Add(null);
    }
    /**
     * Method library should call at each ProcessRequest method, before returning.
     * This does not need the current entry because the top of the 
     * current stack is also the current entry.
     *  This removes the tag scoped data added since entering the tag
     *  and pops the tag from the stack.
     */
    public void ExitTag()
    {
        // Only keys first created at this level are removed. Keys from enclosing tags stay visible
        // after the inner tag exits.
        XPArrayList varList = (XPArrayList)m_TagVarStack.GetElement(m_nTagStackTop);
        ///Remove all of the tag scoped data.. they were added since entering
        /// this tag, but remember to preserve the scope data from 
        /// previous tag entries.
        if(null != varList)
        {
            IXPEnumerator vars = varList.GetEnumerator();
            while(vars.MoveNext())
            {
                m_TagScopeData.RemoveElement(vars.GetCurrent());
            }
        }
        
        ///Make sure we don't have any stack errors we didn't catch before:
        if(m_nTagStackTop != m_TagVarStack.GetSize() - 1)
        {
            m_logger.Error(
                "Invalid TagState while calling ExitTag().  TagStackTop "+ m_nTagStackTop + " not equal to top of stack " + (m_TagVarStack.GetSize() - 1));
            //fix the stack so next time at least it might be better
            m_nTagStackTop = m_TagVarStack.GetSize() - 1;
        }
        // Pop both lists at the same index to keep them parallel.
        m_TagVarStack.RemoveAt(m_nTagStackTop);
        m_TagStack.RemoveAt(m_nTagStackTop);
        m_nTagStackTop--;
        // Restore the enclosing tag so later lookups use its library prefix. Null once the
        // outermost tag has exited.
        if(m_nTagStackTop >=0)
            m_CurrentTag = (ATag)m_TagStack.GetElement(m_nTagStackTop);
        else
            m_CurrentTag = null;
    }
    /**
     * Called first on each new page request.  Always call this before
     *  doing any page construction.
     *  
     * This method is static so library pages which are writing code 
     *  that is later used in portlets can use these methods as well
     *  and be assured of the same behavior, in the case where this
     *  is called outside of a Portlet.
     */
    public static void ResetPageRequestData(
            ISessionManager _Session,
            IEnvironment _Environment)
    {
        //Make sure we remove the previous last http request data:
        _Environment.GetCurrentHTTPRequest().SetAttribute(
            HTTP_REQUEST_DATA_KEY, null);
    }
     
    /**
     * Resets the portlet request scoped data.
     *
     * Note this also does data validation and memory cleanup
     *  of the tag scope data and the tag stack.
     */
    public void ResetPortletRequestData()
    {
        //Clean up page request scope data
        m_PortletRequestScopeData = new XPHashtable();
        
        ///Clear any extra tag data entries:
        if(m_TagScopeData.GetSize()>0)
        {
            // Leftover tag-scope data means EnterTag/ExitTag calls were unbalanced. It is cleared
            // so it cannot leak into the next portlet request.
            m_logger.Error(
                "Tag Scope Data not empty at end of portlet request.");
            m_TagScopeData.Clear();
        }
        
        ///Clean up stack data too in the case of errors
        if(	-1      != m_nTagStackTop ||
            0       != m_TagStack.GetSize() ||
            0       != m_TagVarStack.GetSize())
        {
            // Same for unbalanced stacks. All three values are reset to the empty-stack state (top
            // -1, both lists empty).
            m_logger.Error(
                "Tag Stack not empty at end of portlet request.");
            m_nTagStackTop = -1;
            m_TagStack.Clear();
            m_TagVarStack.Clear();
        }
        // No tag is current at the start of a portlet request, even when the stack was already
        // consistent.
        m_CurrentTag = null;
    }
     
    /**
     * Returns a reference to the request data stored in the HTTPRequest
     *  storage.
     * 
     * This method is static so library pages which are writing code 
     *  that is later used in portlets can use these methods as well
     *  and be assured of the same behavior, in the case where this
     *  is called outside of a Portlet
     *     
     * @return  A reference to the loaded state-holding hashtable.
     */
    public static XPHashtable GetHTTPRequestData(
            ISessionManager _Session,
            IEnvironment _Environment)
    {
        // The table is created lazily on first access within a request. ResetPageRequestData nulls
        // the attribute, so the next call starts a fresh table.
        Object oRequestDataStorage;
        ///Retrieve the request data if it is already initialized.
        oRequestDataStorage = 
            _Environment.GetCurrentHTTPRequest().GetAttribute(HTTP_REQUEST_DATA_KEY);
        ///If the data is not retrieved, load it and init it,
        ///otherwise retrieve a reference to the data from the
        ///HTTP storage and return that.
        if(null == oRequestDataStorage)
        {
            ///initialize the root collection:
            _Environment.GetCurrentHTTPRequest().SetAttribute(
                HTTP_REQUEST_DATA_KEY, new XPHashtable());
            ///"Recursively" retreieve the data.
            return GetHTTPRequestData(_Session, _Environment);
        }
        else
        {
            ///If the data is available already, 
            ///return a reference to the data:
            return (XPHashtable)oRequestDataStorage;
        }
    }
    
    /**
     * Retrieves the collection of HTMLElements for the current HTTP request
     * that is shared by all tags on the request.
     *  
     * This method is static so library pages which are writing code 
     *  that is later used in portlets can use these methods as well
     *  and be assured of the same behavior, in the case where this
     *  is called outside of a Portlet
     * 
     * @param _Session      The session with which this is associated.
     * @param _Environment  The current environment state.
     * 
     * @return  An HTMLElementCollection, created if it doesn't exist yet.
     */
    public static HTMLElementCollection GetSharedJavascriptCollection(
            ISessionManager _Session,
            IEnvironment _Environment)
    {
        // One collection per HTTP request, held under SHARED_JS_COLLECTION in the request data
        // table and shared by all tags on the request.
        XPHashtable HTTPRequestData = GetHTTPRequestData(_Session, _Environment);
        Object oSharedJSCollection = 
            HTTPRequestData.GetElement(SHARED_JS_COLLECTION);
        ///If the collection doesn't exist yet, create it and retrieve it again,
        ///otherwise return a reference to it.
        if(null == oSharedJSCollection)
        {
            // Created on first use. The recursive call then finds and returns it.
            HTTPRequestData.PutElement(
                    SHARED_JS_COLLECTION, new HTMLElementCollection());
            return GetSharedJavascriptCollection(_Session, _Environment);
        }
        else
            return (HTMLElementCollection)oSharedJSCollection;
    }
    
    /**
     * Generic retrieval method for a state variable.  Used by other methods.
     * 
     * @param _strLibrary   The library to get the variable for.
     * @param _strKey       The key to which the value wil be retrieved.
     * @param _Session      The session with which the library page is associated.
     * @param _Environment  The request environment with which the library page is 
     *                      associated.
     * 
     * @return The variable at the given key, or null if no value exists.
     */
    public static Object GetStateVariable(
            String _strLibrary, 
            String _strKey,
            ISessionManager _Session,
            IEnvironment _Environment)
    {
        // Needs no current tag and applies no key-name check. The key uses the same "library.key"
        // format as local variables.
        XPHashtable HTTPRequestData = GetHTTPRequestData(_Session, _Environment);
        return 
            HTTPRequestData.GetElement(_strLibrary + COMBINED_KEY_SEPARATOR + _strKey);
    }
    
    /**
     * Generic set method for a state variable.  Used by other methods.
     * 
     * @param _strLibrary   The library to set the variable for.
     * @param _strKey       The key where the value wil be stored.
     * @param _oValue       The value to store at the key.
     * @param _Session      The session with which the library page is associated.
     * @param _Environment  The request environment with which the library page is 
     *                      associated.
     */
    public static void SetStateVariable(
            String _strLibrary, 
            String _strKey,
            Object _oValue,
            ISessionManager _Session,
            IEnvironment _Environment)
    {
        XPHashtable HTTPRequestData = GetHTTPRequestData(_Session, _Environment);
        // Writes into the request data table directly, bypassing scope tracking and the period
        // check applied by SetVariable.
        HTTPRequestData.PutElement(
            _strLibrary + COMBINED_KEY_SEPARATOR + _strKey,
            _oValue);
        return;
    }
    
    /**
     * Retrieves the tag name if it is recorded, and "" otherwise.
     */
    protected String GetTagName()
    {
        // Used in error messages. It returns "" when no tag has been entered, for example before
        // EnterTag or after the outermost ExitTag.
        if(null != m_CurrentTag)
            return m_CurrentTag.GetName();
        else
            return "";
    }
}
