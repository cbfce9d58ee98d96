package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;

/**
 * An HTMLFrame is an HTMLElement that represents an HTML frame element.
 * @see HTMLFrameSet
 */
public class HTMLFrame extends HTMLElement
{
   /**
    * This counter belongs to HTMLFrame alone and is separate from the other element counters, so
    * frame0 and form0 can both exist.
    */
   private static int iNextID = 0;
   private static final byte BEGIN_TAG[] = ToByteArray("<frame"); //$NON-NLS-1$
   private static final byte SCROLLING_ATTR[] = ToByteArray(" scrolling=\""); //$NON-NLS-1$
   /**
    * This is a complete attribute with its own value and a trailing space. It is written without
    * QUOTE and never takes a caller-supplied value.
    */
   private static final byte NORESIZE_ATTR[] = ToByteArray(" noresize=\"noresize\" "); //$NON-NLS-1$
   private static final byte MARGIN_HEIGHT_ATTR[] = ToByteArray(" marginheight=\""); //$NON-NLS-1$
   
   private static final byte SRC_ATTR[] = ToByteArray(" src=\""); //$NON-NLS-1$
   private static final byte LONGDESC_ATTR[] = ToByteArray(" longdesc=\""); //$NON-NLS-1$
   private static final byte TITLE_ATTR[] = ToByteArray(" title=\""); //$NON-NLS-1$
   private static final byte FRAME_BORDER_ATTR[] = ToByteArray(" frameborder=\""); //$NON-NLS-1$
   private static final byte MARGIN_WIDTH_ATTR[] = ToByteArray(" marginwidth=\""); //$NON-NLS-1$
   private static final byte END_TAG[] = ToByteArray("</frame>"); //$NON-NLS-1$
      
   private String sFrameBorder;
   private String sMarginHeight;
   private String sMarginWidth;
   private String sTitle;
   private String sLongDesc;
   private String sScrolling;
   /**
    * Every string attribute starts as null, which means the attribute is left out of the tag.
    */
   private String sSrc = null;   
   private boolean bNoResize;

   /**
    * Constructor.
    */
   public HTMLFrame()
   {
      sFrameBorder = null;
      sMarginWidth = null;
      sMarginHeight = null;
      bNoResize = false;
      sScrolling = null;
      sTitle = null;
      sLongDesc = null;
   }

   /**
    * Sets the long description of the frame's content.
    * @param longDesc the long description for the frame tag.
    */
   public void SetLongDesc(String longDesc)
   {
      this.sLongDesc = longDesc;
   }
   
   public String GetLongDesc()
   {
      return sLongDesc;
   }
   
   /**
    * Sets the title of this specific frame.
    * @param title the title of the frame.
    */
   @Override
   public void SetTitle(String title) 
   {
       // The title is kept in this class's own field and written as a title attribute by
       // AppendBeginningOfOpeningTag.
       this.sTitle = title;
   }
   
   @Override
   public String GetTitle()
   {
      return sTitle;
   }
   
   /**
    * Gets the value of the frameborder
    * @return frame border value, null if unset.
    */
   public String GetFrameBorder()
   {
      return sFrameBorder;
   }
   
   /**
    * Gets the value of the marginheight
    * @return margin height value, null if unset.
    */
   public String GetMarginHeight()
   {
      return sMarginHeight;
   }
   
   /**
    * Gets the value of the marginwidth
    * @return margin width, null if unset.
    */
   public String GetMarginWidth()
   {
      return sMarginWidth;
   }
   
   /**
    * Gets whether the frame has noResize set.
    * @return noResize value, false if the field is unset
    */
   public boolean GetNoResize()
   {
      return bNoResize;
   }
   
   /**
    * Gets the value of the scrolling for this frame.
    * @return scrolling, null if unset.
    */
   public String GetScrolling()
   {
      return sScrolling;
   }
   
   /**
    * Gets the "src" of this frame.
    * @return the URL for the source of the frame (null if unset)
    */
   public String GetSrc()
   {
      return this.sSrc;
   }
   
   /**
    * Sets the frame border property on the frame, typically "yes," "no," or "1" or "0" (0 is no)
    * @param iFrameBorder frameborder for this frame 
    */
   public void SetFrameBorder(String iFrameBorder)
   {
      // The value is written verbatim; nothing checks that it is one of the forms listed above.
      this.sFrameBorder = iFrameBorder;
   }
   
   /**
    * Sets the marginheight property for the frame, if unset it will be ignored.
    * @param sMarginHeight size of marginheight, in pixels.
    */
   public void SetMarginHeight(String sMarginHeight)
   {
      this.sMarginHeight = sMarginHeight;
   }
   
   /**
    * Sets the marginwidth property for the frame, if unset it will be ignored. 
    * @param sMarginWidth size of marginwidth, in pixels.
    */
   public void SetMarginWidth(String sMarginWidth)
   {
      this.sMarginWidth = sMarginWidth;
   }
   
   /**
    * Sets whether the frame is fixed or resizable.  By default it is not fixed.
    * @param bResize true to prevent resizing, false to allow it.
    */
   public void SetNoResize(boolean bResize)
   {
      // True writes the noresize attribute; false leaves it out entirely rather than writing a
      // false value.
      this.bNoResize = bResize;     
   }
   
   /**
    * Sets the value of the scrolling property for this frame.
    * @param sScrolling scrolling for the frame (e.g. yes, auto, no)
    */
   public void SetScrolling(String sScrolling)
   {
      this.sScrolling = sScrolling;
   }
   
   /**
    * Set the src of the frame.
    * @param sURL location of the src.
    */
   public void SetSrc(String sURL)
   {
      sSrc = sURL;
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
      // Attribute order is scrolling, noresize, marginheight, title, longdesc, src, frameborder,
      // marginwidth, and only set values are written. Example: scrolling "no" and src "a.html"
      // give <frame scrolling="no" src="a.html".
      WriteNugget(BEGIN_TAG, sb, response);
      
      if (sScrolling != null)      
      {
         WriteNugget(SCROLLING_ATTR, sb, response);
         WriteNugget(sScrolling, sb, response);
         WriteNugget(QUOTE, sb, response);
      } 
      if (bNoResize) 
      {
         WriteNugget(NORESIZE_ATTR, sb, response);
      }
      if (sMarginHeight != null) 
      {
         WriteNugget(MARGIN_HEIGHT_ATTR, sb, response);
         WriteNugget(sMarginHeight, sb, response);
         WriteNugget(QUOTE, sb, response);
      }    
      if (sTitle != null) 
      {
         WriteNugget(TITLE_ATTR, sb, response);
         WriteNugget(sTitle, sb, response);
         WriteNugget(QUOTE, sb, response);
      }
      if (sLongDesc != null) 
      {
         WriteNugget(LONGDESC_ATTR, sb, response);
         WriteNugget(sLongDesc, sb, response);
         WriteNugget(QUOTE, sb, response);
      }
      if(sSrc != null)
      {
         WriteNugget(SRC_ATTR, sb, response);
         WriteNugget(sSrc, sb, response);
         WriteNugget(QUOTE, sb, response);
      }
      if (sFrameBorder != null) 
      {
         WriteNugget(FRAME_BORDER_ATTR, sb, response);
         WriteNugget(sFrameBorder, sb, response);
         WriteNugget(QUOTE, sb, response);   
      }
      if (sMarginWidth != null) 
      {  
         WriteNugget(MARGIN_WIDTH_ATTR, sb, response);
         WriteNugget(sMarginWidth, sb, response);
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
      // The element is closed with a separate closing tag, never a self-closing form.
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
      // Example: the first call returns "frame0", the next "frame1".
      String s = "frame" + iNextID;//$NON-NLS-1$
      iNextID++;
      return s;
   }
}
