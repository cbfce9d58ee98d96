package com.lansadex.tags.engine.helper;

import com.lansadex.tags.IEnvironment;
import com.lansadex.tags.engine.interfaces.ITagApplication;
import com.lansadex.tags.engine.interfaces.ITagsObject;
import com.lansadex.tags.engine.interfaces.displaytree.ITagDisplayElement;
import com.lansadex.tags.engine.interfaces.helper.ITagStateHelper;
import com.lansadex.tags.engine.interfaces.helper.ITagVisitor;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.TagLibraryMetaData;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * The TagVisitor represents and provides data to tags during their
 *  first execution and runtime execution phases.
 */
public class TagVisitor
    implements ITagVisitor,
               ITagsObject
{
    ///The current state of all objects involved in the tag computation.
    protected ITagStateHelper m_TagState;
    
    ///The environment we're currently in 
    protected IEnvironment m_Environment;
    
    ///The current tag (at runtime)
    protected ITagDisplayElement m_CurrentTag;
    
    ///The current page javascript:
    protected HTMLElementCollection m_Javascript;
    
    /**
     * Constructor.
     *  
     * @param _tagState     The current tag state.
     * @param _environment  The currently initialized environment.
     * @param _javaScript   The current page javascript.
     */
    public TagVisitor(
            ITagStateHelper _tagState,
            IEnvironment _environment,
            HTMLElementCollection _javaScript)
    {
        m_TagState = _tagState;
        m_Environment = _environment;
        // Stays null until SetCurrentTag is called. HasParentTag and HasChildTags dereference it,
        // so SetCurrentTag must come first.
        m_CurrentTag = null;
        // The collection reference is kept as given, so additions made through
        // GetJavaScriptCollection land in the caller's collection.
        m_Javascript = _javaScript;
    }
    
    /**
     * {@inheritDoc}
     */
    public void Init(ITagApplication _application)
    {
    
    }
    
    /**
     * {@inheritDoc}
     */
    public IEnvironment GetEnvironment()
    {
        return m_Environment;
    }
    
    public ITagStateHelper GetState()
    {
        return m_TagState;
    }

    public HTMLElementCollection GetJavaScriptCollection()
    {
        return m_Javascript;
    }

    public void SetCurrentTag(ITagDisplayElement _currentTag)
    {
        m_CurrentTag = _currentTag;
    }
    
    /**
     * Answers only for the element last passed to SetCurrentTag. The result comes directly from
     * that element.
     */
    public int HasParentTag(
        ITagMetaData _parentTag, TagLibraryMetaData _library)
    {
        return m_CurrentTag.HasParentTag(_parentTag, _library);
    }

    public boolean HasChildTags(
            ITagMetaData[] _childTags, Object[] _results, TagLibraryMetaData _library)
    {
        // Fills _results through the current element. The fourth argument is always 0 from this
        // call.
        return m_CurrentTag.HasChildTags(_childTags, _results, _library, 0);
    }
}
