package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;

/**
 * This is a collection of frames.  The frameset contains the actual
 * frame definitions as HTMLFrame children, e.g.
 * myPageOutputFragment.AddInnerHTMLElement(FrameSet) with
 * HTMLFrame left, HTMLFrame right added to the frameset.
 */
public class HTMLFrameSet extends HTMLElement
{
   /**
    * This counter belongs to HTMLFrameSet alone, so its ids never collide in number order with
    * frame ids.
    */
   private static int iNextID = 0;
   private static final byte BEGIN_TAG[] = ToByteArray("<frameset"); //$NON-NLS-1$
   private static final byte ROWS_ATTR[] = ToByteArray(" rows=\""); //$NON-NLS-1$
   private static final byte COLS_ATTR[] = ToByteArray(" cols=\""); //$NON-NLS-1$
   private static final byte END_TAG[] = ToByteArray("</frameset>"); //$NON-NLS-1$
   /**
    * Both rows and cols start as null, and a null value leaves that attribute out.
    */
   private String sCols = null;
   
   private String sRows = null;
   
   
   /**
    * Get the columns, comma-separated.
    * @return columns, null if unset.
    */
   public String GetCols()
   {
      return this.sCols;
   }
   
   /**
    * Get the rows, comma separated.
    * @return rows, null if unset.
    */
   public String GetRows()
   {
      return this.sRows;
   }
   
   /**
    * Set the columns for the frameset.
    * @param sCS comma separated columns, e.g. "25,*".
    */
   public void SetCols(String sCS)
   {
       this.sCols = sCS;
   }
  
   /**
    * Set the rows for the frameset.
    * @param sRows comma-separated rows, e.g. "40,30".
    */
   public void SetRows(String sRows)
   {
       this.sRows = sRows;
   }

      
   /**
    * Appends the start of the opening tag to the sb buffer.
    *   This is important to the method of appending, as this block needs to
    *   come before the inner HTML is added.<br>
    * Example - this part of the tag: &lt;div id="0"&gt;
    * is written here:&lt;div id="0"&gt;&lt;/div&gt;
    * @param bAddIndents True if indents may be added.
    * @param sb to add the itemized attributes to
    * @param response tied to the stringbuilder
    */
   @Override
   protected void AppendBeginningOfOpeningTag(boolean bAddIndents, XPStringBuilder sb, IXPResponse response)
   {
      // Rows are written before cols, and the values are neither parsed nor checked. Example: rows
      // "40,30" and cols "25,*" give <frameset rows="40,30" cols="25,*".
      WriteNugget(BEGIN_TAG, sb, response);
      if (sRows != null) 
      {
         WriteNugget(ROWS_ATTR, sb, response);
         WriteNugget(sRows, sb, response);
         WriteNugget(QUOTE, sb, response);
      } 
      if (sCols != null) 
      {
         WriteNugget(COLS_ATTR, sb, response);
         WriteNugget(sCols, sb, response);
         WriteNugget(QUOTE, sb, response);
      }
   }
   
   /**
    * Appends the closing tag to an sb. This is important to the method of
    *   appending, as this block needs to come after the inner HTML is added.<br>
    * @param bAddIndents True if indents may be added
    * @param sb to append to<br>
    * @param response tied to the stringbuilder.
    */
   @Override
   protected void AppendClosingTag(boolean bAddIndents, XPStringBuilder sb, IXPResponse response)
   {
      WriteNugget(END_TAG, sb, response);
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
      // Example: the first call returns "frameset0".
      String s = "frameset" + iNextID;//$NON-NLS-1$
      iNextID++;
      return s;
      
   }
}
