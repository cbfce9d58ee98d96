package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;

/**
 * An HTMLForm is an element which defines a collection of form elements 
 * (such as HTML form elements and HTMLImage objects).
 * 
 * When written out to the WebPageBase, an HTMLForm appears as:<br>
 * <form id="XXX" method="XXX" ...>YYYY
 * @see HTMLRadioButton
 * @see HTMLButton
 * @see HTMLSelectBox
 * @see HTMLEditBox
 * @see HTMLMemoBox
 * @see HTMLTable
 */
public class HTMLForm extends HTMLElement
{
   /**
    * Shared by every HTMLForm and visible to the whole package. Each GetNextID call uses up one
    * number, so generated ids run form0, form1, and so on.
    */
   static int iNextID = 0;
   private static final String FORM = "form";//$NON-NLS-1$
   private static final String POST = "post";//$NON-NLS-1$
   private static final String GET = "get";//$NON-NLS-1$
   /**
    * The tag and attribute prefixes are built once per class. Each attribute prefix ends in an
    * opening quote, and QUOTE closes it after the value is written.
    */
   private static final byte BEGIN_TAG[] = HTMLElement.ToByteArray("<form"); //$NON-NLS-1$
   private static final byte METHOD_ATTR[] = HTMLElement.ToByteArray(" method=\""); //$NON-NLS-1$
   private static final byte ACTION_ATTR[] = HTMLElement.ToByteArray(" action=\""); //$NON-NLS-1$
   private static final byte ONSUBMIT_ATTR[] = HTMLElement.ToByteArray(" onsubmit=\""); //$NON-NLS-1$
   private static final byte ENCTYPE_ATTR[] = HTMLElement.ToByteArray(" enctype=\""); //$NON-NLS-1$
   private static final byte END_TAG[] = HTMLElement.ToByteArray("</form>");//$NON-NLS-1$
   /**
    * When this is set, the form acts as a group of rows in that table, and AddInnerHTMLElement
    * accepts only table rows.
    */
   private HTMLTable myParentTable = null;
   private String sAction;
   private String sEncType;
   private String sMethod;
   private String sOnSubmit;

   /**
    * Constructor
    * @param sID the ID of the form.
    */
   public HTMLForm(String sID)
   {
      SetID(sID);
      sEncType = null;
      sMethod = null;
      sOnSubmit = null;
      sAction = null;
   }
   
   /**
    * Get the target action of the form.
    * @return the target action of this form or null if no action has been set.
    */
   public String GetAction()
   {
      return sAction;
   }
   
   /**
    * Get the encoding type the form.
    * @return the encoding type of this form or null if no encoding type has been set.
    */
   public String GetEncType()
   {
      return sEncType;
   }
   
   /**
    * Get the method by which this form will send data.
    * Will be "post" or "get", or null if no method has been set.
    * @return the method by which this form will send data, or null.
    */
   public String GetMethod()
   {
      return sMethod;
   }
   
   /**
    * Get the HTMLTable associated with this HTMLForm, or null
    * if no HTMLTable is associated.
    * @return the parent HTMLTable or null.
    */
   public HTMLTable GetParentTable()
   {
      return myParentTable;
   }
   
   /**
    * Set the target action of the form.
    * @param sAction the target action of this form.
    */
   public void SetAction(String sAction)
   {
      this.sAction = sAction;
   }
   
   /**
    * Set the encoding type the form.
    * @param sEncType the encoding type of this form.
    */
   public void SetEncType(String sEncType)
   {
      this.sEncType = sEncType;
   }
   
   /**
    * Set the method by which this form will send data.
    * @param sMethod must be "post" or "get".
    * @exception HTMLException if any argument other than "post" or
    *            "get" is passed in.
    */
   public void SetMethod(String sMethod)
   {
      // The comparison is exact and case-sensitive, so "POST" is rejected. A null argument throws
      // NullPointerException from equals before the message below is reached.
      if (!sMethod.equals(POST) && !sMethod.equals(GET))
         throw new HTMLException("The method on an HTMLForm must be \"get\" or \"post\"."); //$NON-NLS-1$
      else
         this.sMethod = sMethod;
   }
   
   /**
    * Set the javascript form validation function call.
    * @param sOnSubmit the javascript form validation function call
    */
   public void SetOnSubmit(String sOnSubmit)
   {
      if (!HTMLElement.bAllowEvents)
      {
      }
      this.sOnSubmit = sOnSubmit;
   }
   
   /**
    * Set the HTMLTable associated with this form.
    * @param t    HTMLTable to set as parent.
    */
   public void SetParentTable(HTMLTable t)
   {
      this.myParentTable = t;
   }
   
   /**
    * Adds the element to the list of this object's child elements.
    * @param e The HTMLElement to add.
    * @exception HTMLException if the form is in an HTMLTable and an HTMLElement which is not an
    *            HTMLTableRow or HTMLElementCollection (whose members are all HTMLTableRow objects)
    *            is passed in, or if a row already belongs to a different HTMLTable.
    * @see HTMLElement#AddInnerHTMLElement(HTMLElement)
    */
   @Override
   public void AddInnerHTMLElement(HTMLElement e) throws HTMLException
   {
      // Outside a table, any element is passed to the base class unchecked. Inside one, only rows
      // are accepted, either directly or inside a collection.
      if (GetParentTable() != null)
      {
         if (!(e instanceof HTMLTableRow) && !(e instanceof HTMLElementCollection))
            throw new HTMLException("You may only add HTMLRow or HTMLElementCollection elements to an HTMLForm in an HTMLTable."); //$NON-NLS-1$
         else
         {
            if (e instanceof HTMLElementCollection)
            {
               // The collection object itself is never added; only its rows are. Members are
               // checked one at a time, so if a later member is rejected, the rows before it are
               // already added.
               IXPEnumerator enumItems = e.GetInnerHTMLElements(false);
               HTMLElement eTemp;
               // A null enumerator is treated as an empty collection. Nothing is added, but the
               // table is still invalidated.
               if (enumItems != null)
                  while (enumItems.MoveNext())
                  {
                     eTemp = (HTMLElement)enumItems.GetCurrent();
                     if (!(eTemp instanceof HTMLTableRow))
                        throw new HTMLException("You may only add an HTMLElementCollection containing HTMLTableRow elements to an HTMLTable element.  You are attempting to add an: " + eTemp);//$NON-NLS-1$
                     else
                        ProcessRowForAdding((HTMLTableRow)eTemp);
                  }
            }
            else
            {
               ProcessRowForAdding((HTMLTableRow)e);
            }
         }
        
         // This runs after every accepted add in table mode, including an empty collection.
         myParentTable.Invalidate();
      }
      else
         super.AddInnerHTMLElement(e);
   }
   
   /**
    * Method that processes the final step to adding a given HTMLTableRow to the 
    * current HTMLForm.
    * @param r the HTMLTableRow to add to this form.
    */
   void ProcessRowForAdding(HTMLTableRow r)
   {
      // A row with no table is claimed by this form's table. A row already in the same table is
      // accepted again. A row from another table is rejected before anything is added.
      if (r.GetParentTable() == null)
         r.SetParentTable(GetParentTable());
      else if (r.GetParentTable() != GetParentTable())
         throw new HTMLException("You may only add a given HTMLTableRow to a single given HTMLTable."); //$NON-NLS-1$
      // This calls the base add directly rather than this class's override, so the row is not
      // checked again and the table is not invalidated once per row.
      super.AddInnerHTMLElement(r);
   }
   
   /**
    * Appends the start of the opening tag to an XPStringBuilder buffer.
    *   This is important to the method of appending, as this block needs to
    *   come before the inner HTML is added.<br>
    * Example - this part of the tag: &lt;div id="0"&gt;
    * is written here:&lt;div id="0"&gt;&lt;/div&gt;
    * @param bAddIndents True if indents may be added.
    * @param sb to write to.
    * @param response write to the response
    */
   @Override
   protected void AppendBeginningOfOpeningTag(boolean bAddIndents, XPStringBuilder sb, IXPResponse response)
   {
      // Attributes are written in a fixed order: method, action, onsubmit, enctype. Each is
      // written only when non-null, and an empty string still writes the attribute with an empty
      // value. Example: method "post" and action "x.jsp" give <form method="post" action="x.jsp".
      WriteNugget(BEGIN_TAG, sb, response);
      if (sMethod != null)
      {
         WriteNugget(METHOD_ATTR, sb, response);
         WriteNugget(sMethod, sb, response);
         WriteNugget(QUOTE, sb, response);
      }
      if (sAction != null)
      {
         WriteNugget(ACTION_ATTR, sb, response);
         WriteNugget(sAction, sb, response);
         WriteNugget(QUOTE, sb, response);
      }
      if (sOnSubmit != null)
      {
         WriteNugget(ONSUBMIT_ATTR, sb, response);
         WriteNugget(sOnSubmit, sb, response);
         WriteNugget(QUOTE, sb, response);
      }
      if(sEncType != null)
      {
          WriteNugget(ENCTYPE_ATTR, sb, response);
          WriteNugget(sEncType, sb, response);
          WriteNugget(QUOTE, sb, response);
      }
   }
   
   /**
    * Appends the closing tag to an XPStringBuilder. This is important to the method of
    *   appending, as this block needs to come after the inner HTML is added.<br>
    * @param bAddIndents True if indents may be added
    * @param sb to append to.
    * @param response to append to
    */
   @Override
   protected void AppendClosingTag(boolean bAddIndents, XPStringBuilder sb, IXPResponse response)
   {
      // A line break always follows the closing tag.
      WriteNugget(END_TAG, sb, response);
      AppendClosingLineBreak(sb, response);
   }
   
   /**
    * Provides a boolean to indicate whether this HTMLElement basic
    *   tag structure should append a lone (true) closing tag or
    *   a different route (false).<br>
    *   A typically true example would be table cell with the lone cell tag.
    * @return boolean true if the html element appends a lone closing tag (default).
    */
   @Override
   protected boolean ProvidesClosingTag()
   {
      return true;
   }
   
   /**
    * Returns the next available ID. This allows the generation
    *   unique element IDs for all the HTMLElement-derived classes. 
    * @return the String representation of the ID.
    */
   @Override
   String GetNextID()
   {
      // Example: the first call returns "form0" and leaves the counter at 1.
      String returnString = FORM + iNextID;
      iNextID++;
      return returnString;
   }
}
