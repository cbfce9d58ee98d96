package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;

/**
* This element is used to add a &lt;head&gt; element to
* your HTML segment.
*/
public class HTMLHead extends HTMLElement
{
    /**
     * The title is kept in its own field; SetTitle also adds it to the inner elements.
     */
    private HTMLTitle myTitle = null;
    /**
     * The opening tag starts with two newlines and the closing tag with one, so these breaks
     * appear whatever the formatting flag.
     */
    private static byte[] BEGINTAG  = HTMLElement.ToByteArray("\n\n<head");
    private static byte[] ENDTAG    = HTMLElement.ToByteArray("\n</head>");
    
    static int iNextID = 0;
    
    /**
     * Returns the next available ID: <code>head0</code>...etc.
     * 
     * @return <code>head</code> & next available ID String representation
     */
    @Override
    String GetNextID()
    {
        // Example: the first call returns "head0".
        String s = "head" + iNextID;//$NON-NLS-1$
        ++iNextID;
        return s;
    }
    
    /**
     * This method overrides the HTMLElement class method that sets
     * the html element opening tag structure, which in this case is an 
     * opening <head> tag. 
     * 
     * @param bAddIndents Indicates if pre-formatting is active
     * @see HTMLElement#AppendBeginningOfOpeningTag(boolean, XPStringBuilder, IXPResponse)
     */
    @Override
    protected void AppendBeginningOfOpeningTag(boolean bAddIndents, XPStringBuilder sb, IXPResponse response)
    {
        WriteNugget(BEGINTAG, sb, response);
    }
        
    /**
     * This method overrides the HTMLElement class method that sets
     * the html element closing tag structure, which in this case is
     * a closing &lt;/head&gt; tag.
     * 
     * @param bAddIndents Indicates if pre-formatting is active
     * @see HTMLElement#AppendClosingTag(boolean, XPStringBuilder, IXPResponse)
     */
    @Override
    protected void AppendClosingTag(boolean bAddIndents, XPStringBuilder sb, IXPResponse response)
    {
        WriteNugget(ENDTAG, sb, response);
    }

    /**
     * This method is used to indicate that HTMLHead provides
     * a closing tag.
     * 
     * @return true - this object provides a closing tag.
     */
    @Override
    protected boolean ProvidesClosingTag()
    {
        return true;
    }
    
    /**
     * Sets the title of this head, placing it one level below this element.
     * 
     * @param theTitle the HTMLTitle to store for this element.
     */
    public void SetTitle(HTMLTitle theTitle)
    {
        // The title's level uses the head's level at the time of this call. A null title throws
        // NullPointerException before anything is stored.
        theTitle.SetLevel(this.GetLevel() + 1);
        myTitle = theTitle;
        AddInnerHTMLElement(theTitle);
    }
    
    /**
     * This method allows HTMLElement elements to be added as a child of the
     * overall <head> structure. Attempting to add anything other than an
     * HTMLScript, HTMLLink, HTMLTitle, HTMLScriptCollection, HTMLMeta or
     * HTMLElementCollection will cause a throwing of an exception.
     * 
     * @param e HTMLElement element to be added to the head
     */
    @Override
    public void AddInnerHTMLElement(HTMLElement e)
    {
        // A collection is accepted without checking its members, so it can bring any element type
        // into the head.
        if (e instanceof HTMLScript
                || e instanceof HTMLLink 
                || e instanceof HTMLTitle 
                || e instanceof HTMLScriptCollection 
                || e instanceof HTMLMeta 
                || e instanceof HTMLElementCollection)
        {
            if (e instanceof HTMLElementCollection)
            {
            }
            super.AddInnerHTMLElement(e);
        }
        else
        {
            throw new HTMLException("You may only add HTMLLink, HTMLMeta, HTMLScriptCollection, HTMLTitle, HTMLElementCollection, and HTMLScript elements to an HTMLHead element.");//$NON-NLS-1$
        }
    }
    
    /**
     * Adding raw strings to the <head>..</head> structure is not allowed.
     * Anything added with this will cause the throwing of an exception.
     * 
     * @param sHeadString unused, will throw an exception.
     */
    @Override
    public void AddInnerHTMLString(String sHeadString)
    {
        // Raw strings are always refused, whatever their content.
        throw new HTMLException("You may only add HTMLElement objects to an HTMLHead element.");//$NON-NLS-1$
    }
    
    
}
