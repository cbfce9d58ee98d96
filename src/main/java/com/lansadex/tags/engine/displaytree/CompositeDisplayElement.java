/*
 * Holds an ordered list of child display elements and passes each operation to them in the order
 * they were added. Display nests each child's output into one HTMLElementCollection, Release
 * releases every child, and HasChildElements asks the children in turn until one reports true. The
 * parent tag and parent container given at construction let a tree builder move back up out of
 * nested tags. HasParentElement delegates upward through the parent tag.
 */
package com.lansadex.tags.engine.displaytree;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.tags.engine.interfaces.ITagApplication;
import com.lansadex.tags.engine.interfaces.ITagsObject;
import com.lansadex.tags.engine.interfaces.displaytree.ICompositeDisplayElement;
import com.lansadex.tags.engine.interfaces.displaytree.IDisplayElement;
import com.lansadex.tags.engine.interfaces.displaytree.ITagDisplayElement;
import com.lansadex.tags.engine.interfaces.helper.ITagVisitor;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.TagLibraryMetaData;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * A display element that holds an ordered list of child display elements.
 */
public class CompositeDisplayElement
    implements IDisplayElement, ICompositeDisplayElement, com.lansadex.tags.engine.interfaces.ITagsObject
{
    /**
     * A collection of IDisplayElement
     */
    protected XPArrayList                       m_DisplayElements = null;
    protected ITagApplication m_application;
    /**
     * The tag whose children this container holds. It is null for a root container, and
     * HasParentElement then returns 0.
     */
    protected ITagDisplayElement m_ParentTag = null;
    /**
     * The enclosing container, used to move back up one nesting level. A null value marks the
     * root.
     */
    protected ICompositeDisplayElement m_ParentContainer = null;

    
    public CompositeDisplayElement(ITagDisplayElement _parentTag, ICompositeDisplayElement _parentContainer)
    {
        m_DisplayElements  = new XPArrayList ();
        m_ParentTag = _parentTag;
        m_ParentContainer = _parentContainer;
    }
    
    public void Init(ITagApplication _application)
    {
        m_application = _application;
    }

    public HTMLElement Display(ITagVisitor _tagVisitor)
    {
        HTMLElementCollection result = new HTMLElementCollection();

        // Loop through all of the child elements and resolve them
        IXPEnumerator xpEnumerator = (IXPEnumerator) m_DisplayElements.GetEnumerator();
        while (xpEnumerator.MoveNext())
        {
            IDisplayElement pChildElement = (IDisplayElement) xpEnumerator.GetCurrent();
            // Each child's result is added in turn, so the output keeps the order in which
            // children were added.
            result.AddInnerHTMLElement(pChildElement.Display(_tagVisitor));
        }
        return result;
    }

    public void Release()
    {
        IXPEnumerator xpEnumerator = (IXPEnumerator) m_DisplayElements.GetEnumerator();
        while(xpEnumerator.MoveNext())
        {
            IDisplayElement pChildElement =  (IDisplayElement) xpEnumerator.GetCurrent();
            pChildElement.Release();
        }
    }

    public void AddChildElement(IDisplayElement _child)
    {
        m_DisplayElements.Add(_child);
    }

    public ITagDisplayElement GetParentTag()
    {
        return m_ParentTag;
    }

    public ICompositeDisplayElement GetParentContainer()
    {
        return m_ParentContainer;
    }

    public boolean HasChildElements (ITagMetaData[] _childTags, Object[] _results, TagLibraryMetaData _library, int _nCurrentDepth)
    {
        boolean bCompleted = false;
        IXPEnumerator xpEnumerator = m_DisplayElements.GetEnumerator();
        // The loop stops at the first child that returns true, and later children are not queried.
        // An empty list yields false.
        while (xpEnumerator.MoveNext() && !bCompleted)
        {
            IDisplayElement pChildElement = (IDisplayElement) xpEnumerator.GetCurrent();
            bCompleted = pChildElement.HasChildElements(_childTags, _results, _library, _nCurrentDepth);
        }
        return bCompleted;
    }

    public int HasParentElement (ITagMetaData _parentTag, TagLibraryMetaData _library)
    {
        if (null == m_ParentTag)
        {
            return 0;
        }
        else
        {
            // The answer comes entirely from the parent tag. This container adds no level of its
            // own.
            return m_ParentTag.HasParentElement(_parentTag, _library);
        }
    }

    /**
     * Returns the field itself, so any change made through the returned list alters this
     * container's children.
     */
    public XPArrayList TestGetChildElements()
    {
        return m_DisplayElements;
    }

}
