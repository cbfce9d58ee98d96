package com.lansadex.xpshared.htmlconstructs;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLSpan;

/**
* \brief This class is used to build a path that has a structure similar to:
 *       Home : Folder A : Folder B
* 
* Each element of the list must be fully parsed html, a text string will be rendered as text
 * in the resulting output.
*/
public class PTBreadcrumbPath {

    /**
     * Read when GetPathAsHTMLElement runs, so a change made before that call applies to the whole
     * path.
     */
    public String sSeparator = " : ";   ///< A string used to separate the path elements.
    private XPArrayList alElements = new XPArrayList(); ///< A list of the path elements (as HTMLElement)

    public PTBreadcrumbPath() { }

    /**
     * \fn     public HTMLElement GetPathAsHTMLElement()
     * \brief  This method creates a formatted path HTMLElement for to any "Edit Location" style page
     *          so that the formatting is identical everywhere.
     * \return The path as an HTMLSpan.
     */
    public HTMLElement GetPathAsHTMLElement() {
        // Elements come out in the order they were appended, which is left-to-right order in the
        // path.
        IXPEnumerator enumElements = alElements.GetEnumerator();
        HTMLSpan mySpan = new HTMLSpan();
        // This one separator instance is added between every pair of elements, not a fresh copy
        // each time.
        HTMLElement eSeparator = new HTMLGenericElement(this.sSeparator);
        
        mySpan.SetStyleClass(PTStyleClass.BREADCRUMB_TEXT);     // set Span style
        int iNumElements = this.alElements.GetSize();           // number of path elements
        
        // i is 1-based, so it equals the count of elements added so far. The separator goes after
        // every element except the last: three items give "A : B : C" with two separators. An
        // empty list yields an empty span.
        for (int i=1;enumElements.MoveNext(); i++) {
            // iterate over path elements
            HTMLElement e = (HTMLElement)enumElements.GetCurrent();
            mySpan.AddInnerHTMLElement(e);                      // add the element
            if (i < iNumElements) {             
                mySpan.AddInnerHTMLElement(eSeparator);         // add separator if needed
            }
        }
        
        return mySpan;
    }
    
    /**
     * \fn     public void appendAnchorItem( HTMLAnchor a )
     * \brief  This method appends an HTMLAnchor object onto the the current path
     * \param  a  The HTMLAnchor object to be appended
     * \return void
     */ 
    public void appendAnchorItem( HTMLAnchor a ) {
        this.alElements.Add(a);
    }
  
    /**
     * \fn     public void appendTextItem( String s )
     * \brief  This method appends an text item onto the the current path
     * \param  s  The text object to be appended
     * \return void
     */ 
    public void appendTextItem( String s ) {
        // The string is wrapped as given in an HTMLGenericElement, so it renders in the same span
        // as anchor items.
        HTMLGenericElement e = new HTMLGenericElement(s);
        this.alElements.Add(e);
    }
    
}
