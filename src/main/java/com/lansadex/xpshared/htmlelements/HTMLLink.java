package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;

/**
 * 
 * <p>
 * This class represents the HTML <link> element.  This element is
 * typically used to specify the style sheet for a page or sub-section
 * thereof (charset, type and href may not be supported on all browsers).  
 * </p>
 */

public class HTMLLink extends HTMLElement
{
  /**
   * The ID counter for links is kept apart from the counters in other element classes.
   */
  static int iNextID = 0; 
        
  private static final byte[] BEGIN_TAG = HTMLElement.ToByteArray("<link");
  private static final byte[] CHARSET_ATTR = HTMLElement.ToByteArray(" charset=\"");
  private static final byte[] TYPE_ATTR = HTMLElement.ToByteArray(" type=\"");
  private static final byte[] HREF_ATTR = HTMLElement.ToByteArray(" href=\"");
  private static final byte[] REL_ATTR = HTMLElement.ToByteArray(" rel=\"");
  private static final byte[] REV_ATTR = HTMLElement.ToByteArray(" rev=\"");
  private static final byte[] END_TAG = HTMLElement.ToByteArray("</link>");

  /**
   * These fields are package-private, so other classes in this package can set them without going
   * through the setters. A null field is left out of the tag.
   */
  String sCharSet = null;  // The character set of the linked resource.
  String sHRef = null;  //  The location of the linked resource.
  String sRel;  //  The relationship of the linked resource to this document.
  String sRev; //   The reverse relationship of this document to the linked resource.
  String sType = null;  //  The type of link to be created.

  public HTMLLink() {
      sRel = null;
      sRev = null;
      // This is set on every link. The inherited flag is not otherwise touched in this class.
      this.bShowLang=true;
  }

  /**
   * The character set of the linked resource.
   *
   */
   public String GetCharSet() {
      return sCharSet;
   }

  /**
    *  The location of the linked resource.
    *
    */
  public String GetHRef() {
      return sHRef;
  }

  /**
   *  The relationship of the linked resource to this document.
   *
   */
   public String GetRel() {
      return sRel;
   }
  
  /**
  *  The reverse relationship of this document to the linked resource.
  *
  */
  public String GetRev() {
      return sRev;
  }

  /**
   *  The type of link to be created.
   *
   */
   public String GetType() { 
      return sType;
   }

  /**
   * The character set of the linked resource.
   * @param s -- the new charset value for the <link> element 
   */
   public void SetCharSet(String s) {
      sCharSet = s;
   }

  /**
    *  The location of the linked resource.
    * @param s -- the new href value for the <link> element 
    */
   public void SetHRef(String s) {
      sHRef = s;
   }
   
  /**
   *  The relationship of the linked resource to this document.
   * @param s -- the new rel value for the <link> element 
   */
   public void SetRel(String s) {
      sRel = s;
   }
   
  /**
  *  The reverse relationship of this document to the linked resource.
  *
  * @param s -- the new rev value for the <link> element 
  */
   public void SetRev(String s) {
      sRev = s;
   }

  /**
   *  The type of link to be created.
   * @param s -- the new type value for the <link> element 
   */
   public void SetType(String s) {
      sType = s;
   }

   @Override
   protected void AppendBeginningOfOpeningTag(boolean bFormat, XPStringBuilder sb, IXPResponse response) {
       // Attributes are written in the order charset, type, href, rel, rev, and only when they are
       // non-null. Values are written exactly as stored, with no encoding here.
       WriteNugget(BEGIN_TAG, sb, response);
       if (sCharSet != null) {
        WriteNugget(CHARSET_ATTR, sb, response);
        WriteNugget(sCharSet, sb, response);
                WriteNugget(QUOTE, sb, response);
       }
       if (sType != null) {
        WriteNugget(TYPE_ATTR, sb, response);
        WriteNugget(sType, sb, response);
                WriteNugget(QUOTE, sb, response);
      }
      if (sHRef != null) {
         WriteNugget(HREF_ATTR, sb, response);
         WriteNugget(sHRef, sb, response);
                 WriteNugget(QUOTE, sb, response);
      }
      if (sRel != null) {
         WriteNugget(REL_ATTR, sb, response);
         WriteNugget(sRel, sb, response);
                 WriteNugget(QUOTE, sb, response);
      }
      if (sRev != null) {
         WriteNugget(REV_ATTR, sb, response);
         WriteNugget(sRev, sb, response);
                 WriteNugget(QUOTE, sb, response);
      }
   }

   @Override
   protected void AppendClosingTag(boolean bFormat, XPStringBuilder sb, IXPResponse response) {
       // Written because ProvidesClosingTag returns true, so every link gets an explicit </link>.
       WriteNugget(END_TAG, sb, response);
   }

   @Override
   protected boolean ProvidesClosingTag() {
       return true;
   }

   @Override
   String GetNextID()
   {
       // Returns link0, link1 and so on, and advances the shared static counter on every call.
       String s = "link" + iNextID;
       iNextID++;
       return s;
   }

}
