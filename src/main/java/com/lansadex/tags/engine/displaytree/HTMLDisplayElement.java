/*
 * Leaf display element that wraps one raw markup fragment from the tree builder. Display casts the
 * fragment to String and adds it as inner HTML of a new HTMLElementCollection. If that step
 * throws, the error is logged and an HTML comment with the message and stack trace is emitted
 * instead, so rendering continues. It has no children and no parent tag, so the tree queries
 * return false and 0, and Release does nothing.
 */
package com.lansadex.tags.engine.displaytree;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.tags.engine.interfaces.ITagApplication;
import com.lansadex.tags.engine.interfaces.ITagsObject;
import com.lansadex.tags.engine.interfaces.displaytree.IDisplayElement;
import com.lansadex.tags.engine.interfaces.displaytree.IHTMLDisplayElement;
import com.lansadex.tags.engine.interfaces.helper.ITagVisitor;
import com.lansadex.tags.metadata.ITagMetaData;
import com.lansadex.tags.metadata.TagLibraryMetaData;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class HTMLDisplayElement 
    implements IDisplayElement, IHTMLDisplayElement, ITagsObject
{
    private IOKLogger m_logger;

    protected ITagApplication m_application;
    /**
     * The raw text fragment; expected to be a string.
     */
    protected Object           m_Fragment;

    public HTMLDisplayElement(Object _fragment)
    {
        m_Fragment = _fragment;
    }

    public void Init(ITagApplication _application)
    {
        // Display's error path writes to this logger, so Init must run before Display.
        m_logger = _application.GetLogger(this);
        m_application = _application;
    }

    public HTMLElement Display(ITagVisitor _tagVisitor)
    {
        HTMLElement result = new HTMLElementCollection();

        try
        {
            // A null fragment casts without error and is passed on as null.
            String strFragment = (String) m_Fragment;
            result.AddInnerHTMLString(strFragment);
        }
        catch (Exception e)
        {
            // This case should never happen.
            m_logger.Error(e,"Unable to convert portlet text fragment " + m_Fragment + " to string.");
            XPException xpe = XPException.GetInstance(e);
            result.AddInnerHTMLElement (new HTMLComment("Unable to convert portlet text fragment " + m_Fragment + " to string. " + xpe.GetMessage() + ": " + xpe.GetStackTrace()));
        }
        return result;
    }


    public void Release()
    {
    }

    public boolean HasChildElements (ITagMetaData[] _childTags, Object[] _results, TagLibraryMetaData _library, int _nCurrentDepth)
    {
        return false;
    }

    public int HasParentElement (ITagMetaData _parentTag, TagLibraryMetaData _library)
    {
        // Returning 0 is the same result a root container gives when it has no parent tag.
        return 0;
    }

    public String TestGetHTMLText()
    {
        // Unlike the cast in Display, this cast is not guarded, so a fragment that is not a String
        // throws ClassCastException.
        return (String)m_Fragment;
    }

}
