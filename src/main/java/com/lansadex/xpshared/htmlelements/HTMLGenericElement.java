package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;

/**
 * An HTMLGenericElement may be used to display arbitrary HTML that can't be
 * built using available objects.
 * 
 * When written out to the WebPageBase:<br>
 *    XXXX
 */
public class HTMLGenericElement extends HTMLElement
{
   /**
    * HTML used to populate the Object definition.
    */
   String sHTML;
   /**
    * Generated ids run generic0, generic1, and so on, independent of the other element types.
    */
   static int iNextID = 0;
   
   /**
    * Constructor
    * @param sHTML String containing the HTML displayed by this element.
    */
   public HTMLGenericElement(String sHTML)
   {
      // The string becomes the element's entire output; no tag is ever wrapped around it.
      this.sHTML = sHTML;
   }
   
   /**
    * Set the String which is displayed by this object.  It can contain any
    * HTML constructs.
    * @param sHTML the HTML to display.
    */
   public void SetDisplayString(String sHTML)
   {
      this.sHTML = sHTML;
   }
    
    /**
     * Overridden to throw an HTMLException.
     * @param sName does nothing.
     */
    @Override
    public void SetName(String sName) throws HTMLException
    {
        // These setters throw because no tag is written that could carry a name, handler or style.
        throw new HTMLException("You may not call SetName on this object."); //$NON-NLS-1$
    }

    /**
     * Overridden to throw an HTMLException.
     * @param sAction does nothing.
     */
    @Override
    public void SetOnClick(String sAction) throws HTMLException
    {
        throw new HTMLException("You may not call SetOnClick on this object."); //$NON-NLS-1$
    }

    /**
     * Overridden to throw an HTMLException.
     * @param sAction  does nothing.
     */
    @Override
    public void SetOnKeyDown(String sAction) throws HTMLException
    {
        throw new HTMLException("You may not call SetOnKeyDown on this object."); //$NON-NLS-1$
    }

    /**
     * Overridden to throw an HTMLException.
     * @param sAction does nothing.
     */
    @Override
    public void SetOnKeyPress(String sAction) throws HTMLException
    {
        throw new HTMLException("You may not call SetOnKeyPress on this object."); //$NON-NLS-1$
    }

    /**
     * Overridden to throw an HTMLException.
     * @param sAction does nothing.
     */
    @Override
    public void SetOnMouseOut(String sAction) throws HTMLException
    {
        throw new HTMLException("You may not call SetOnMouseOut on this object."); //$NON-NLS-1$
    }

    /**
     * Overridden to throw an HTMLException.
     * @param sAction does nothing.
     */
    @Override
    public void SetOnMouseOver(String sAction) throws HTMLException
    {
        throw new HTMLException("You may not call SetOnMouseOver on this object."); //$NON-NLS-1$
    }

    /**
     * Overridden to throw an HTMLException.
     * @param sAction does nothing.
     */
    @Override
    public void SetStyle(String sAction) throws HTMLException
    {
        throw new HTMLException("You may not call SetStyle on this object."); //$NON-NLS-1$
    }

    /**
     * Overridden to throw an HTMLException.
     * @param sClass does nothing.
     */
    @Override
    public void SetStyleClass(StyleClass sClass) throws HTMLException
    {
        throw new HTMLException("You may not call SetStyleClass on this object."); //$NON-NLS-1$
    }

    /**
     * Overridden to throw an HTMLException.
     */
    @Override
    public void AddInnerHTMLElement(HTMLElement theElement) throws HTMLException
    {
        // Nested elements and strings are refused, because the stored HTML is the whole output.
        throw new HTMLException("This class does not support adding nested HTML."); //$NON-NLS-1$
    }

    /**
     * Overridden to throw an HTMLException.
     */
    @Override
    public void AddInnerHTMLString(String sInnerHTML) throws HTMLException
    {
        throw new HTMLException("This class does not support adding nested HTML."); //$NON-NLS-1$
    }

    /**
     * Prints String back out as defined.
     * @param bAddFormatting iff true, pretty-print output
     * @param sbLocal Fill this local string buffer from this method.
     * @param response tied to the stringbuilder
     */
    @Override
    protected void InternalWrite(boolean bAddFormatting, XPStringBuilder sbLocal, IXPResponse response) throws HTMLException
    {
        String sComment;
        // bForceFormattingOff overrides the caller's request, so it turns formatting off even when
        // the caller passed true.
        bAddFormatting = bForceFormattingOff ? false : bAddFormatting;
        
        // Handle the pre comment
        sComment = GetPreComment();
        // A comment is written only when one is set and bPrintComments is on. With formatting on,
        // it sits on its own indented line.
        if (sComment != null && bPrintComments)
        {
           if (bAddFormatting)
                appendTabs(sbLocal, response);
            WriteNugget("<!--", sbLocal, response); //$NON-NLS-1$
            WriteNugget(sComment, sbLocal, response);
            WriteNugget("-->", sbLocal, response); //$NON-NLS-1$
            if (bAddFormatting)
            WriteNugget(sNewLine, sbLocal, response);
        }
        
        // Write out this element.
        if (bAddFormatting)
            appendTabs(sbLocal, response);

        // The stored HTML is written verbatim, with no encoding or checking.
        WriteNugget(sHTML, sbLocal, response);

        if (bAddFormatting)
            WriteNugget(sNewLine, sbLocal, response);

        // Handle the post comment
        sComment = GetPostComment();
        if (sComment != null && bPrintComments)
        {
           if (bAddFormatting)
               appendTabs(sbLocal, response);
            WriteNugget("<!--", sbLocal, response); //$NON-NLS-1$
            WriteNugget(sComment, sbLocal, response);
            WriteNugget("-->", sbLocal, response); //$NON-NLS-1$
            if (bAddFormatting)
            WriteNugget(sNewLine, sbLocal, response);
        }        
    }
    
    /**
     * Writes nothing; this element has no opening tag.
     * @param sb local string buffer.
     * @see HTMLElement.AppendBeginningOfOpeningTag(boolean, XPStringBuilder, IXPResponse)
     */
    @Override
    protected void AppendBeginningOfOpeningTag(boolean bAddIndents, XPStringBuilder sb, IXPResponse response)
    {
    }

    /**
     * Writes nothing; this element has no closing tag.
     * @param sb local string buffer.
     * @see HTMLElement.AppendClosingTag(boolean, XPStringBuilder, IXPResponse)
     */
    @Override
    protected void AppendClosingTag(boolean bAddIndents, XPStringBuilder sb, IXPResponse response)
    {
    }

    /**
     * Indicates that a closing tag is not provided.<br>
     * @return false, this element does not append a closing tag.
     */
    @Override
    protected boolean ProvidesClosingTag()
    {
        // False, because the stored string already contains any tags it needs.
        return false;
    }

    /**
     * Returns the next available ID: <code>generic0</code>...etc.
     * @return <code>generic</code> & next available ID String representation
     */
    @Override
    String GetNextID()
    {
        // The pre-increment has the same effect as iNextID++ here: the first call returns
        // "generic0".
        String s = "generic" + iNextID;//$NON-NLS-1$
        ++iNextID;
        return s;
    }
}
