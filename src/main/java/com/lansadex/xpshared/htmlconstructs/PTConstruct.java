package com.lansadex.xpshared.htmlconstructs;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;

/**
 * Wraps a root HTMLElement and indexes its named descendants by element name, so callers can reach
 * nested parts through an ElementName.
 */
public class PTConstruct {
    private HTMLElement myRootElement;
    private PTConstructType myType;
    private String sDescription = null; ///< A user displayable description of the construct type.
    private XPArrayList alElements;
    private XPHashtable myHash;
    private XPHashtable myStringMap;

    /**
    * \brief Construct a new PTConstruct using an existing HTMLElement
    * 
    * Use this constructor to manually construct an element according to a construct of
     * a specific PTConstructType.
    */
    public PTConstruct(PTConstructType type, HTMLElement e) {
      myType = type;
      myRootElement = e;
      sDescription = type.GetDescription();
      myStringMap = type.GetStringMap();
      // Must run after myRootElement is set, because update() reads the root to build the name
      // index.
      update();
    }

    /**
    * \brief Add an HTMLElement to a nested element in this construct.
     * @param enContainer ElementName of the nested element to add an element to.
     * @param element HTMLElement to add as an inner element to enContainer.
    *
    * @exception XPException if enContainer is not found in the construct's Map.
    */
    public void AddElementToNestedElement(ElementName enContainer, HTMLElement element) {
        HTMLElement eTemp = null;
        // A missing name throws XPException here rather than returning null, so the null check
        // below is only a guard.
        eTemp = GetNestedElement(enContainer);  // In this call, an exception gets thrown if
                                                // the element name passed in doesn't exist
        if (eTemp != null) {
            // An HTMLException from the add is passed on to the caller, so a failed add is
            // reported.
            eTemp.AddInnerHTMLElement(element);
        }
    }

    /**
    * \brief Add HTML as a string to a nested element in this construct.
    * @param enContainer ElementName of the nested element to add an element to.
     * @param s HTML as a string to add as an inner element to enContainer.
    */
    public void AddHTMLStringToNestedElement(ElementName enContainer, String s) {
        HTMLElement eTemp = null;
        eTemp = GetNestedElement(enContainer);
        if (eTemp != null) {
            eTemp.AddInnerHTMLString(s);
        }
    }

    /**
     * \brief Add HTML-encoded string to a nested element in this construct.
     * @param enContainer An enumerated type (ElementName) representing the nested element to add an element to.
     * @param s HTML-encoded string to add as an inner element to enContainer.
     */
    public void AddHTMLEncodedStringToNestedElement(ElementName enContainer, String s) {
        HTMLElement eTemp = null;
        eTemp = GetNestedElement(enContainer);
        if (eTemp != null) {
            eTemp.AddInnerHTMLEncodedString(s);
        }
    }

    /**
	* \brief Return an ArrayList containing all the HTMLElements in the construct.
	* \return an ArrayList containing all the HTMLElements in the construct.
	*/
    public XPArrayList GetAllElements() {
      // Returns the list held by this construct itself, so callers see the same list the index was
      // built from.
      return alElements;
    }
  
    /**
    * \brief Get the description of the construct.
    * * \return The description of the construct
    * */
    public String GetDescription() {
      return sDescription;
    }

    /**
    * \brief Return the root element of this construct.
    * Use this to write this construct to the screen.
    * * \return The HTMLElement, the root element of the construct.
    * */
    public HTMLElement GetHTMLElement() {
        return myRootElement;
    }

    public HTMLElement GetNestedElement(ElementName eName) {
        Object o = null;
        HTMLElement eTemp = null;
        try {
            // Any exception from the lookup is treated the same as a missing key and reported by
            // the throw below.
            o = myHash.GetElement(eName.GetName());
        } catch (Exception e) {}

        if (o == null) {
            throw new XPException("GetNestedElement() - The " + eName.GetName() + " element does not exist in the " + GetType() + " construct.");
        }
        eTemp = (HTMLElement) o;
        return eTemp;
    }

    public XPHashtable GetStringMap() {
        return myStringMap;
    }

    public PTConstructType GetType() {
        return myType;
    }

    /**
     * \brief This method removes all inner HTMLElements from a nested element and
     * then adds a single new inner element.
     * @param enContainer An enumerated type (ElementName) representing the nested element to remove all inner elements from.
     * @param element HTMLElement to be added inside the nested element indicated.
     */
    public void ReplaceNestedElementsWithElement(ElementName enContainer, HTMLElement element) {
        HTMLElement eTemp = null;
        eTemp = GetNestedElement(enContainer);
        if (eTemp != null) {
            // Clearing first makes the new element the only inner content. Reversing the two calls
            // would also remove the new element.
            eTemp.ClearInnerHTMLElements();
            eTemp.AddInnerHTMLElement(element);
        }
    }

    /**
     * \brief This method removes all inner HTMLElements from a nested element and
     * then adds a single new inner element.
     * @param enContainer An enumerated type (ElementName) representing the nested element to remove all inner elements from.
     * @param s HTML as a string to be added inside the nested element indicated.
     */
    public void ReplaceNestedElementsWithHTMLString(ElementName enContainer, String s) {
        HTMLElement eTemp = null;
        eTemp = GetNestedElement(enContainer);
        if (eTemp != null) {
            eTemp.ClearInnerHTMLElements();
            eTemp.AddInnerHTMLString(s);
        }
    }

    /**
     * \brief This method removes all inner HTMLElements from a nested element and
     * then adds a single new inner element.
     * @param enContainer An enumerated type (ElementName) representing the nested element to remove all inner elements from.
     * @param s HTML-encoded string to be added inside the nested element indicated.
     */
    public void ReplaceNestedElementsWithHTMLEncodedString(ElementName enContainer, String s) {
        HTMLElement eTemp = null;
        eTemp = GetNestedElement(enContainer);
        if (eTemp != null) {
            eTemp.ClearInnerHTMLElements();
            eTemp.AddInnerHTMLEncodedString(s);
        }
    }

    /**
     * \brief Set the inner HTMLElement of an existing element in the construct.
     * @param eName ElementName of the element whose contents are to be changed.
     * @param element HTMLElement to set inside eName. This will clear any existing elements/strings.
     */
    public void SetElementInnerHTMLElement(ElementName eName, HTMLElement element) {
        HTMLElement eTemp = null;
        try {
            // Unlike the Replace methods, a missing name is caught here, so this method silently
            // does nothing instead of throwing.
            eTemp = GetNestedElement(eName);
        } catch (Exception ex) {}
        if (eTemp != null) {
            eTemp.ClearInnerHTMLElements();
            eTemp.AddInnerHTMLElement(element);
        }
    }

    /**
     * \brief Set the inner HTMLElement of an existing element in the construct.
     * @param eName ElementName of the element whose contents are to be changed.
     * @param s context to set inside eName. This will clear any existing elements/strings.
     */
    public void SetElementInnerHTMLString(ElementName eName, String s) {
        Object o = null;
        HTMLElement eTemp = null;
        
        // Reads the index directly instead of calling GetNestedElement, so an unknown name just
        // leaves eTemp null and nothing changes.
        o = this.myHash.GetElement(eName.GetName());
        eTemp = (HTMLElement) o;

        if (eTemp != null) {
            eTemp.ClearInnerHTMLElements();
            try {
                eTemp.AddInnerHTMLString(s);
            } catch (HTMLException he) {}
        }
    }

    /**
     * \brief Set the inner HTMLElement of an existing element in the construct.
     * @param eName An enumerated type (ElementName) representing the element whose contents are to be changed.
     * @param s HTML-encoded string to set inside eName. This will clear any existing elements/strings.
     */
    public void SetElementInnerHTMLEncodedString(ElementName eName, String s) {
        Object o = null;
        HTMLElement eTemp = null;
        o = myHash.GetElement(eName.GetName());
        eTemp = (HTMLElement) o;
        if (eTemp != null) {
            eTemp.ClearInnerHTMLElements();
            try {
                eTemp.AddInnerHTMLEncodedString(s);
            } catch (HTMLException he) {}
        }
    }

    /**
     * Rebuilds the name index from the current tree of the root element. Call it again after
     * restructuring the root so lookups see the new elements.
     */
    void update() {
      alElements = myRootElement.GetInnerHTMLElementsAsArrayList(true);
      // When the root returns no list, myHash is not reassigned. On the first call it stays null.
      if (alElements != null)
      {
        // Sized to the descendant count. The root, added below, makes one more entry.
        myHash = new XPHashtable(alElements.GetSize());
        IXPEnumerator enumElements = alElements.GetEnumerator();
  
        // add the root element
        String sTemp = myRootElement.GetElementName();
        // The root is indexed too, so GetNestedElement can return it by name. Elements without a
        // name are never indexed.
        if (sTemp != null)
          myHash.PutElement(sTemp, myRootElement);
  
        while (enumElements.MoveNext())
        {
          // iterate over children elements
          HTMLElement eTemp = (HTMLElement)enumElements.GetCurrent();
 
          sTemp = eTemp.GetElementName();
          if (sTemp != null)
            myHash.PutElement(sTemp, eTemp);
        }
      }
    }
}
