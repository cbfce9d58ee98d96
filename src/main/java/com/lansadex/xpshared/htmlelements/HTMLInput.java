package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;

/**
 * <p>
 * This class represents the HTML <INPUT> element.
 * Most of the functionality in this class applies only to the
 * TEXT, PASSWORD and FILE subtypes.  Other subtypes may ignore
 * the properties and methods outlined below.
 * </p>
 */
public class HTMLInput
    extends HTMLGenericInputElement
    implements TabableHTMLElement
{
  /**
   * Used in the shown code only to record a failed Netscape size conversion while writing the tag.
   */
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), HTMLInput.class.getName());
  /**
   * The subtype of this input control, set by the constructor.
   *
   */
  private HTMLInputTypes type;
    
  /**
   * The alignment text for this input element (only used for
   * image inputs.
   *
   */
  private String sAlign;
    
  /**
   * The alt text for this input element (only used for
   * image inputs.
   *
   */
  private String sAlt;
    
  /**
   * The accesskey for this input element, which allows it
   * to be accessed via a two-key shortcut.
   *
   */
  private String sAccessKey;
  
  /**
   * The maximum length for an input (only valid with subtypes
   * TEXT, PASSWORD and FILE).
   *
   */
  private String sMaxLength;
     
  /**
   * The onclick event handler for this Input element.
   * Does not apply to all subtypes.
   *
   */
  private String sOnClick;

  /**
   * The onkeydown event handler for this Input element.
   * Typically used with and INPUT.TEXT.
   *
   */
  private String sOnKeyDown;

  /**
   * The size, in characters, for this Input element.
   * Only applies to subtypes TEXT, PASSWORD and FILE.
   *
   */
  private String sSize;

  /**
   * The URL of the image being used for an image Input.
   * Only applies to subtype IMAGE.
   *
   */
  private String sSrc;
  
  /**
   * The tab index for this input element.
   *
   */
  private String sTabIndex;

  /**
   * The checked state for Input elements of type CHECKBOX
   * or RADIO.  If this property is unset, the element appears
   * to be unchecked.
   *
   */
  private boolean bChecked;
  
  /**
   * Whether the browser may auto-complete the text input. */
  private boolean bAutoComplete;

  /**
   * The read only state for TEXT, PASSWORD and FILE Input
   * elements.  If this property is set, the text in the
   * element may not be edited by the user.
   *
   */
  private boolean bReadOnly;
    
  /**
   * This is the next ID that will be set on an element.  We
   * use this to generate unique IDs for all elements.
   *
   */  
  static int iNextID=0;

  /**
   * The type attribute is opened here and closed by QUOTE after the type name. For a text input
   * this gives <input type="text".
   */
  private static final byte[] BEGIN_TAG = HTMLElement.ToByteArray("<input type=\"");
  /**
   * Written because ProvidesClosingTag returns true.
   */
  private static final byte[] END_TAG = HTMLElement.ToByteArray("</input>");
  private static final byte[] ALT_ATTR = HTMLElement.ToByteArray(" alt=\"");
  private static final byte[] TAB_INDEX_ATTR = HTMLElement.ToByteArray(" tabindex=\"");
  private static final byte[] ONCLICK_ATTR = HTMLElement.ToByteArray(" onclick=\"");
  private static final byte[] ONKEYDOWN_ATTR = HTMLElement.ToByteArray(" onkeydown=\"");
  private static final byte[] ONCHANGE_ATTR = HTMLElement.ToByteArray(" onchange=\"");
  private static final byte[] ALIGN_ATTR = HTMLElement.ToByteArray(" align=\"");
  private static final byte[] TITLE_ATTR = HTMLElement.ToByteArray(" title=\"");
  private static final byte[] CHECKED_ATTR = HTMLElement.ToByteArray(" checked");
  /**
   * Boolean attributes are written only when set. Unset checked, readonly, disabled or
   * autocomplete-on add nothing to the tag.
   */
  private static final byte[] READ_ONLY_ATTR = HTMLElement.ToByteArray(" readonly=\"readonly\"");
  private static final byte[] DISABLED_ATTR = HTMLElement.ToByteArray(" disabled=\"disabled\"");
  private static final byte[] SIZE_ATTR = HTMLElement.ToByteArray(" size=\"");
  private static final byte[] MAXLENGTH_ATTR = HTMLElement.ToByteArray(" maxlength=\"");
  private static final byte[] SRC_ATTR = HTMLElement.ToByteArray(" src=\"");
  private static final byte[] ACCESSKEY_ATTR = HTMLElement.ToByteArray(" accesskey=\"");
  private static final byte[] AUTOCOMPLETE_OFF_ATTR = HTMLElement.ToByteArray(" autocomplete=\"off\"");
  
  /**
   * Whether this input supports submit event handlers.
   *
   */
  private boolean bSupportsSubmit;

  /**
   * Whether this input supports accesskeys.
   *
   */
  private boolean bSupportsAccessKey;

  /**
   * Constructor that sets the type, name, ID and alt text of the input.
   * Name validation is turned off.
   *
   * @param t the subtype of the input
   * @param sTagName the name of the element 
   * @param sID the ID of the element 
   * @param alt the value for the alt attribute 
   */
  public HTMLInput(HTMLInputTypes t, String sTagName, String sID, String alt)
  {
      // The type must be set before SetName. ValidateName switches on it, and a null type would
      // throw when validation is on.
      this.type = t;
      this.SetName(sTagName);
      SetID(sID);
      // Goes through SetAlt, so alt text passed to a constructor is HTML-encoded just like text
      // passed to the setter.
      this.SetAlt(alt);
      this.sAlign = null;
      this.bChecked = false;
      this.bAutoComplete = true;
      this.bReadOnly = false;
      this.sSize = null;
      this.sMaxLength = null;
      this.sSrc = null;
      // The value starts empty rather than null.
      this.sValue = "";
      this.bSupportsSubmit = false;
      this.bSupportsAccessKey = false;
      this.sOnClick = null;
      this.sOnKeyDown = null;
      this.sTabIndex = null;
      
      // SUBMIT and BUTTON inputs are the only ones that may have an access key.
      if (t == HTMLInputTypes.SUBMIT_TYPE || t == HTMLInputTypes.BUTTON_TYPE) {
          this.bSupportsSubmit = true;
          this.bSupportsAccessKey = true;
      }
      SetValidateName(false);
  }
  
  /**
   * Returns the subtype of this input.
   *
   * @return the input type 
   */
  public HTMLInputTypes GetHTMLInputType()
  {
      return type;
  }
    
  /**
   * Constructor that takes the input type as an integer index and
   * sets the name, ID and alt text of the input.
   * @param iHTMLInputType the integer index for the type of input
   * @param sTagName the name of the element 
   * @param sID the ID of the element 
   * @param alt the value for the alt attribute 
   */
  public HTMLInput(int iHTMLInputType, String sTagName, String sID, String alt)
  {
      // This overload maps the int code to a type instance. The name is set last, after the type
      // is resolved and name validation is off.
      SetID(sID);
      this.SetAlt(alt);
      this.sAlign = null;
      this.bChecked = false;
      this.bAutoComplete = true;
      this.bReadOnly = false;
      this.sSize = null;
      this.sMaxLength = null;
      this.sSrc = null;
      this.sValue = "";
      this.bSupportsSubmit = false;
      this.bSupportsAccessKey = false;
      this.sOnClick = null;
      this.sOnKeyDown = null;
      this.sTabIndex = null;
      
      switch (iHTMLInputType) {
      case HTMLInputTypes.BUTTON:
          this.bSupportsSubmit = true;
          this.bSupportsAccessKey = true;
          type = HTMLInputTypes.BUTTON_TYPE;
          break;
      case HTMLInputTypes.CHECKBOX:
          type = HTMLInputTypes.CHECKBOX_TYPE;
          break;
      case HTMLInputTypes.FILE:
          type = HTMLInputTypes.FILE_TYPE;
          break;
      case HTMLInputTypes.HIDDEN:
          type = HTMLInputTypes.HIDDEN_TYPE;
          break;
      case HTMLInputTypes.IMAGE:
          type = HTMLInputTypes.IMAGE_TYPE;
          break;
      case HTMLInputTypes.PASSWORD:
          type = HTMLInputTypes.PASSWORD_TYPE;
          break;
      case HTMLInputTypes.RADIO:
          type = HTMLInputTypes.RADIO_TYPE;
          break;
      case HTMLInputTypes.RESET:
          type = HTMLInputTypes.RESET_TYPE;
          break;
      case HTMLInputTypes.SUBMIT:
          this.bSupportsSubmit = true;
          this.bSupportsAccessKey = true;
          type = HTMLInputTypes.SUBMIT_TYPE;
          break;
      case HTMLInputTypes.TEXT:
          type = HTMLInputTypes.TEXT_TYPE;
          break;
      }
      
      // This must run before SetName. With validation on, the name would be checked against the
      // type's prefix rule.
      SetValidateName(false);
      this.SetName(sTagName);
      
  }

    
  /**
   * Constructor that sets the type and alt text of the input.
   * An ID is automatically generated; the name is left unset.
   *
   */
  public HTMLInput(HTMLInputTypes t, String sAlt)
  {
      // The ID is taken from GetNextID, which advances the shared counter on every call. No name
      // is set.
      this.type = t;
      this.SetID(GetNextID());
      this.SetAlt(sAlt);
      this.sAlign = null;
      this.bChecked = false;
      this.bAutoComplete = true;
      this.bReadOnly = false;
      this.sSize = null;
      this.sMaxLength = null;
      this.sSrc = null;
      this.sValue = "";
      this.bSupportsSubmit = false;
      this.bSupportsAccessKey = false;
      this.sOnClick = null;
      this.sOnKeyDown = null;
      this.sTabIndex = null;
      
      if (t == HTMLInputTypes.SUBMIT_TYPE || t == HTMLInputTypes.BUTTON_TYPE) {
          this.bSupportsSubmit = true;
          this.bSupportsAccessKey = true;
      }
      SetValidateName(false);
  }
  public HTMLInput(HTMLInputTypes t, String sTagName, String alt)
  {
      this.type = t;
      this.SetName(sTagName);
      this.SetID(GetNextID());
      this.SetAlt(alt);
      this.sAlign = null;
      this.bChecked = false;
      this.bAutoComplete = true;
      this.bReadOnly = false;
      this.sSize = null;
      this.sMaxLength = null;
      this.sSrc = null;
      this.sValue = "";
      this.bSupportsSubmit = false;
      this.bSupportsAccessKey = false;
      this.sOnClick = null;
      this.sOnKeyDown = null;
      this.sTabIndex = null;
      
      if (t == HTMLInputTypes.SUBMIT_TYPE || t == HTMLInputTypes.BUTTON_TYPE) {
          this.bSupportsSubmit = true;
          this.bSupportsAccessKey = true;
      }
      SetValidateName(false);
  }
  
  /**
   * Convenience constructor takes the input type and initializes. Other members are initalized to null. An ID is 
   * automaticly generated.
   * 
   * @param iHTMLInputType In integer index for the type of input
   * @param sTagName Alias to be given to the input
   * @param alt The ALT attribute for the element
   */ 
  public HTMLInput(int iHTMLInputType, String sTagName, String alt)
  {
      SetID(GetNextID());
      this.SetAlt(alt);
      this.sAlign = null;
      this.bChecked = false;
      this.bAutoComplete = true;
      this.bReadOnly = false;
      this.sSize = null;
      this.sMaxLength = null;
      this.sSrc = null;
      this.sValue = "";
      this.bSupportsSubmit = false;
      this.bSupportsAccessKey = false;
      this.sOnClick = null;
      this.sOnKeyDown = null;
      this.sTabIndex = null;
      
      switch (iHTMLInputType) {
      case HTMLInputTypes.BUTTON:
          this.bSupportsSubmit = true;
          this.bSupportsAccessKey = true;
          type = HTMLInputTypes.BUTTON_TYPE;
          break;
      case HTMLInputTypes.CHECKBOX:
          type = HTMLInputTypes.CHECKBOX_TYPE;
          break;
      case HTMLInputTypes.FILE:
          type = HTMLInputTypes.FILE_TYPE;
          break;
      case HTMLInputTypes.HIDDEN:
          type = HTMLInputTypes.HIDDEN_TYPE;
          break;
      case HTMLInputTypes.IMAGE:
          type = HTMLInputTypes.IMAGE_TYPE;
          break;
      case HTMLInputTypes.PASSWORD:
          type = HTMLInputTypes.PASSWORD_TYPE;
          break;
      case HTMLInputTypes.RADIO:
          type = HTMLInputTypes.RADIO_TYPE;
          break;
      case HTMLInputTypes.RESET:
          type = HTMLInputTypes.RESET_TYPE;
          break;
      case HTMLInputTypes.SUBMIT:
          this.bSupportsSubmit = true;
          this.bSupportsAccessKey = true;
          type = HTMLInputTypes.SUBMIT_TYPE;
        break;
      case HTMLInputTypes.TEXT:
          type = HTMLInputTypes.TEXT_TYPE;
          break;
      }      
      
      // This must run before SetName, for the same reason as in the four-argument int constructor.
      SetValidateName(false);
      this.SetName(sTagName);
      
  }


    
  /**
   * When used with INPUT Type Image, this property
   * indicates the alignment of the image relative to the
   * line of text.  Current valid values are:
   * texttop, middle, bottom, centerline.  
   *
   */
   public String GetAlign() {
      return sAlign;
   }
    
  /**
   * For Inputs that are images, this property indicates the
   * text alternative to the image.
   *
   */
   public String GetAlt() {
      return sAlt;
   }

  /**
   * The checked state for Input elements of type CHECKBOX
   * or RADIO.  If this property is unset, the element appears
   * to be unchecked.
   *
   */
   public boolean GetChecked() {
      return bChecked;
   }
    
  /**
   * The onclick event handler for this Input element.
   * Does not apply to all subtypes.
   *
   */
   @Override
   public String GetOnClick() {
      return sOnClick;
   }
   
   public boolean GetAutoComplete()
   {
      return bAutoComplete;
   }
   
  /**
   * The onkeydown event handler for this Input element.
   * Does not apply to all subtypes.
   *
   */
   @Override
   public String GetOnKeyDown() {
      return sOnKeyDown;
   }
            
  /**
   * The read only state for TEXT, PASSWORD and FILE Input
   * elements.  If this property is set, the text in the
   * element may not be edited by the user.
   *
   */
   public boolean GetReadOnly() {
      return bReadOnly;
   }
    
    
    
  /**
   * The tab index for this input element.
   *
   */
   public String GetTabIndex() {
      return sTabIndex;
   }
            
   /**
    * A simple method to convert the (longer) size of a text input in IE to a Netscape text size
    * which produces the same size field.
    * @param size  The size of the element for IE
    * @return int  The size for Netscape that will match IE
    */
   public static int IESizeToNSSize(int size){
       // Integer division truncates first. For example, 30 gives 2*30/3+1 = 21, 10 gives 6+1 = 7,
       // and 0 gives 1. Values above about 1.07 billion overflow in 2*size.
       return( (2*size/3)+1 );
   }
  /**
   * The maximum length for an input (only valid with subtypes
   * TEXT, PASSWORD and FILE).
   *
   */
   public String GetMaxLength() {
      return sMaxLength;
   }
    
  /**
   * The size, in characters, for this Input element.
   * Only applies to subtypes TEXT, PASSWORD and FILE.
   *
   */
   public String GetSize() {
      return sSize;
   }
    
  /**
   * The URL of the image being used for an image Input.
   * Only applies to subtype IMAGE.
   *
   */
   public String GetSrc() {
      return sSrc;
   }
    
  /**
   * When used with INPUT Type Image, this property
   * indicates the alignment of the image relative to the
   * line of text.  Current valid values are:
   * texttop, middle, bottom, centerline.  
   * @param s -- the new align value for the <input> element
   */
   public void SetAlign(String s) {
      sAlign = s;
   }
    
  /**
   * For Inputs that are images, this property indicates the
   * text alternative to the image.
   * @param s -- the new alt value for the <input> element
   */
   public void SetAlt(String s) 
   {
       // the alt text is HTML-encoded before it is stored
      sAlt = XPHttpUtility.HtmlEncode(s);
   }
        
  /**
   * The checked state for Input elements of type CHECKBOX
   * or RADIO.  If this property is unset, the element appears
   * to be unchecked.
   * @param bInputChecked -- the new checked value for the <input> element
   */
   public void SetChecked(boolean bInputChecked) {
      bChecked = bInputChecked;
   }
    
    /**
     * Whether to let the browser do auto-completion, or whether to
     * tell it not to.
     *
     */
   public void SetAutoComplete(boolean _bAutoComplete)
   {
       bAutoComplete = _bAutoComplete;
   }
   
  /**
   * The maximum length for an input (only valid with subtypes
   * TEXT, PASSWORD and FILE).
   * @param i -- the new maxlength value for the <input> element
   */
   public void SetMaxLength(int i) {
      // Stored as a decimal string, so for example 40 becomes "40".
      sMaxLength = XPConvert.ToString(i);
   }
    
  /**
   * Stored exactly as given, with no check that it is numeric.
   */
  public void SetMaxLength(String s) {
      sMaxLength = s;
   }
            
  /**
   * The onclick event handler for this Input element.
   * Does not apply to all subtypes.
   * @param s -- the new onclick value for the <input> element
   */
   @Override
   public void SetOnClick(String s) {
      sOnClick = s;
   }
    
  /**
   * The onkeydown event handler for this Input element.
   * Does not apply to all subtypes.
   * @param s -- the new onkeydown value for the <input> element
   */
   @Override
   public void SetOnKeyDown(String s) 
   {
      sOnKeyDown = s;
   }

    
  /**
   * The read only state for TEXT, PASSWORD and FILE Input
   * elements.  If this property is set, the text in the
   * element may not be edited by the user.
   * @param bInputReadOnly -- the new readonly value for the <input> element
   */
   public void SetReadOnly(boolean bInputReadOnly) {
      bReadOnly = bInputReadOnly;
   }
    
  /**
   * The size, in characters, for this Input element.
   * Only applies to subtypes TEXT, PASSWORD and FILE.
   * The size is stored unconverted; when text input sizing is forced,
   * it is adjusted for Netscape when the tag is written.
   * @param i: the number of characters in the element to be used for the size attr.
   */
  public void SetSize(int i) {
     // When forced sizing is on, this goes through the two-argument overload. When it is off, the
     // number is stored directly.
     if (HTMLInput.bForceTextInputSizing ) {
        boolean bNS = false;
        DisplayOptions options = GetDisplayOptions();
        if ( null != options ) {
            options.GetIsNetscape();
        }
        SetSize(i,bNS);
     } else {
        sSize = XPConvert.ToString(i);
     }
  }
  
  
  /** Provides the netscape size function.
   * @param iSize: the number of characters in the element to be used for the IE size attr.
   * @param bConvertIEToNS: if a true value is sent in we will calculate the NS size of the
   * IE input.
   */
  public void SetSize(int iSize, boolean bConvertIEToNS) {
     // With conversion, an IE size of 30 is stored as 21. If forced sizing is on,
     // AppendBeginningOfOpeningTag may convert the stored size again for Netscape.
     int iSet = iSize;
     if(bConvertIEToNS) {
        iSet = IESizeToNSSize(iSize);
     }
     sSize = XPConvert.ToString(iSet);
  }
  /**
   * Stored exactly as given. Any Netscape conversion happens only when the tag is written.
   */
  public void SetSize(String s) {
      sSize = s;
  }
  
  /** Provides the netscape size function.
   * @param sIESize: the number of characters in the element to be used for the IE size attr.
   * @param bConvertIEToNS: if a true value is sent in we will calculate the NS size of the
   * IE input.
   */
  public void SetSize(String sIESize, boolean bConvertIEToNS) {
      String sSet = sIESize;
      if(bConvertIEToNS) {
         try {
            // For example, "30" is stored as "21". If parsing throws, the catch keeps the original
            // string unchanged.
            int i = XPConvert.ToInteger(sIESize);
            int iNS = IESizeToNSSize(i);
            sSet = XPConvert.ToString(iNS);
         } catch (Exception ex ){ 
            sSet = sIESize;
         }
      }
      sSize = sSet;
  } 

   
  /**
   * The URL of the image being used for an image Input.
   * Only applies to subtype IMAGE.
   * @param sUrl -- the new src value for the <input> element
   */
   public void SetSrc(String sUrl) {
      sSrc = sUrl;
   }
    
  /**
   * The tab index for this input element.
   * @param s -- the new tabindex value for the <input> element
   */
   public void SetTabIndex(String s) {
      sTabIndex = s;
   }

  /**
   * The access key for Button and Submit Inputs.
   * @param s -- the new accesskey value for the <input> element
   */
   public void SetAccessKey(String s) {
       // Only Button and Submit inputs accept an access key. Other subtypes throw HTMLException
       // instead of silently ignoring it.
       if (bSupportsAccessKey) {
           sAccessKey = s;
       }
       else {
           throw new HTMLException("Access keys may only be set on Button " +
                                   "or Submit Inputs."); 
       }
   }

  /**
   * The access key for Button and Submit Inputs.
   *
   */
   public String GetAccessKey() {
      return sAccessKey;
   }
        
  /**
   * Clears the tab index for this input element.
   *
   */
   public void ClearTabIndex() {
      sTabIndex = null;
   }

   /**
    * Validates the <code>name</code> property of this element.
    * Each input type requires its own name prefix.
    *
    * @param sNameToValidate the name to be set
    * @throws HTMLException if the name being set is not valid
    */
   @Override
   public void ValidateName (String sNameToValidate) {
       
       
       // Each subtype has its own required name prefix, such as in_tx_ for text and in_pw_ for
       // password. Codes outside 1 to 10 are not checked. A null name throws NullPointerException
       // for any of the ten known subtypes.
       int typeInt = type.ToInt();
       
       switch(typeInt) {
           case HTMLInputTypes.BUTTON:
               if (!sNameToValidate.startsWith("in_bu_")) {
                   throw(new HTMLException("Input button names must begin with 'in_bu_'.  " + sNameToValidate + " is an invalid name."));
               }
               break;            
           case HTMLInputTypes.CHECKBOX:
               if (!sNameToValidate.startsWith("in_cb_")) {
                   throw(new HTMLException("Input checkbox names must begin with 'in_cb_'.  " + sNameToValidate + " is an invalid name."));
               }
               break;            
           case HTMLInputTypes.FILE:
               if (!sNameToValidate.startsWith("in_fi_")) {
                   throw(new HTMLException("Input file names must begin with 'in_fi_'.  " + sNameToValidate + " is an invalid name."));
               }
               break;            
           case HTMLInputTypes.HIDDEN:
               if (!sNameToValidate.startsWith("in_hi_")) {
                   throw(new HTMLException("Input hidden names must begin with 'in_hi_'.  " + sNameToValidate + " is an invalid name."));
               }
               break;            
           case HTMLInputTypes.IMAGE:
               if (!sNameToValidate.startsWith("in_im_")) {
                   throw(new HTMLException("Input image names must begin with 'in_im_'.  " + sNameToValidate + " is an invalid name."));
               }
               break;            
           case HTMLInputTypes.PASSWORD:
               if (!sNameToValidate.startsWith("in_pw_")) {
                   throw(new HTMLException("Input password names must begin with 'in_pw_'.  " + sNameToValidate + " is an invalid name."));
               }
               break;            
           case HTMLInputTypes.RADIO:
               if (!sNameToValidate.startsWith("in_ra_")) {
                   throw(new HTMLException("Input radio names must begin with 'in_ra_'.  " + sNameToValidate + " is an invalid name."));
               }
               break;            
           case HTMLInputTypes.RESET:
               if (!sNameToValidate.startsWith("in_re_")) {
                   throw(new HTMLException("Input reset names must begin with 'in_re_'.  " + sNameToValidate + " is an invalid name."));
               }
               break;            
           case HTMLInputTypes.SUBMIT:
               if (!sNameToValidate.startsWith("in_su_")) {
                   throw(new HTMLException("Input submit names must begin with 'in_su_'.  " + sNameToValidate + " is an invalid name."));
               }
               break;            
           case HTMLInputTypes.TEXT:
               if (!sNameToValidate.startsWith("in_tx_")) {
                   throw(new HTMLException("Input text names must begin with 'in_tx_'.  " + sNameToValidate + " is an invalid name."));
               }
               break;            
       }
   }
   
  @Override
  protected void AppendBeginningOfOpeningTag(boolean bFormat, XPStringBuilder sb, IXPResponse response) {  
     // Attributes are written in a fixed order: type, alt, tabindex, onclick, accesskey,
     // onkeydown, align, checked, readonly, autocomplete, disabled, size, maxlength, src. Null
     // values are skipped. Only alt was HTML-encoded (in SetAlt); every other value is written
     // exactly as stored.
     WriteNugget(BEGIN_TAG, sb, response); 
     WriteNugget(type.ToString(), sb, response); 
     WriteNugget(QUOTE, sb, response); 
     if (this.sAlt != null) {
      WriteNugget(ALT_ATTR, sb, response);
      WriteNugget(this.sAlt, sb, response);
      WriteNugget(QUOTE, sb, response);
     }
     if (this.sTabIndex != null) {
        WriteNugget(TAB_INDEX_ATTR, sb, response);
        WriteNugget(this.sTabIndex, sb, response);
        WriteNugget(QUOTE, sb, response);
     }
     if (this.sOnClick != null) {
        WriteNugget(ONCLICK_ATTR, sb, response);
        WriteNugget(this.sOnClick, sb, response);
        WriteNugget(QUOTE, sb, response);
     }
     if (this.sAccessKey != null) {
        WriteNugget(ACCESSKEY_ATTR, sb, response);
        WriteNugget(this.sAccessKey, sb, response);
        WriteNugget(QUOTE, sb, response);
     }
     if (this.sOnKeyDown != null) {
        WriteNugget(ONKEYDOWN_ATTR, sb, response);
        WriteNugget(this.sOnKeyDown, sb, response);
        WriteNugget(QUOTE, sb, response);
     }
     if (this.sAlign != null) {
        WriteNugget(ALIGN_ATTR, sb, response);
        WriteNugget(this.sAlign, sb, response);
        WriteNugget(QUOTE, sb, response);
     }
     if (bChecked) {
        WriteNugget(CHECKED_ATTR, sb, response);
     }
     if (bReadOnly) {
         WriteNugget(READ_ONLY_ATTR, sb, response);
     }
     // Autocomplete is on by default, so the attribute is written only when it has been turned
     // off.
     if (!bAutoComplete) {
         WriteNugget(AUTOCOMPLETE_OFF_ATTR, sb, response);
     }
     if( GetDisabled() ) {
         WriteNugget(DISABLED_ATTR, sb, response);
     }
     // The stored size is left unchanged. Only the written value is converted, and only when
     // forced sizing is on and the display options report Netscape.
     if (sSize != null) {
        String sSizeToWrite = sSize;
        if (HTMLInput.bForceTextInputSizing ) {
           boolean bNS = false;
           DisplayOptions options = GetDisplayOptions();
           if ( null != options ) {
               bNS = options.GetIsNetscape();
           }
           if ( bNS ) {
              try {
                 int i = XPConvert.ToInteger(sSize);
                 // For example, a stored "30" is written as "21".
                 sSizeToWrite = XPConvert.ToString(HTMLInput.IESizeToNSSize(i));
               
              } catch (Exception ex ){
                 // If the stored size is not numeric, the failure is logged and the unconverted
                 // value is written.
                 log.Info(ex, "Unable to calculate input size for netscape.");
              }
           }
        }
        WriteNugget(SIZE_ATTR, sb, response);
        WriteNugget(sSizeToWrite, sb, response);
        WriteNugget(QUOTE, sb, response);
     }
     if (sMaxLength != null) {
        WriteNugget(MAXLENGTH_ATTR, sb, response);
        WriteNugget(sMaxLength, sb, response);
        WriteNugget(QUOTE, sb, response);
     }
     if (sSrc != null) {
        WriteNugget(SRC_ATTR, sb, response);
        WriteNugget(sSrc, sb, response);
                WriteNugget(QUOTE, sb, response);
     }
   }

   @Override
   protected void AppendClosingTag(boolean bFormat, XPStringBuilder sb, IXPResponse response) {
      WriteNugget(END_TAG, sb, response);
   }

   @Override
   protected boolean ProvidesClosingTag() {
       return true;
   }

   /**
    * Returns input0, input1 and so on, and advances the shared static counter on every call.
    */
   @Override
   String GetNextID()
   {
       synchronized (HTMLInput.class) {
           String s = "input" + iNextID;
           iNextID++;
           return s;
       }
   }
   
    /**
     * All text inputs will have their size forced to be equal across browsers.
     * On by default.
     */
    static public boolean bForceTextInputSizing = true; 

    

   
}
