package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.io.XPFile;
import com.lansadex.openfoundation.io.XPFileWriter;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;

public abstract class HTMLElement implements Cloneable
{
  private String sClass;
  private String sStyle;
  private String sID;
  private String sName;
  private String sTitle;
  
  protected boolean bShowLang;
  private boolean bDisabled;
  
  private String sOnClick;
  private String sOnMouseOver;
  private String sOnMouseOut;
  private String sOnKeyUp;
  private String sOnKeyDown;
  private String sOnKeyPress;
 
  private DisplayOptions oDisplayOptions;
  
  private boolean bHTMLElementReadOnly = false;  // Once displayed the HTML element tree and root can not be modified
  
  //If set, the parent pauses its display right after this element has been rendered.
  protected boolean bPauseAfterDisplay = false;
  
  /**
   * Set when rendering of this element paused; read by the container rendering it.
   */
  protected boolean bDisplayDidPause = false;
  
  public static String sTab = "  ";
  
  private static final String sTabArray[] = new String[20];
  private static final int iMaxTabDepth = 20;
  
  private boolean bFormat;
  
  static
  {
    // Precomputed indentation strings, one per tab level
    XPStringBuilder sbTemp = new XPStringBuilder(iMaxTabDepth*sTab.length());
    sbTemp.Append(sTab);
    sTabArray[0] = "";
    for(int x = 1; x < iMaxTabDepth; x++)
    {
      sTabArray[x] = sbTemp.ToString();
      sbTemp.Append(sTab);
    }
  }

  private InnerElementList innerElements = new InnerElementList();
  
  private String sPreComment;
  private String sPostComment;
  
  private int iLevel;
  private int iTabLevel;
  
  /**
   * If true calls to Display*() will flush automatically.  Defaults to false.
   */
  private boolean bFlushAfterDisplay = false;
  private int iTableLevel;
  public static final int iMaxTableDepth = 5;
  public static boolean bEnforceMaxTableDepth = true;
  public static boolean bPrintComments = true;
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_" + "Infrastructure"), "com.lansadex.xpshared.htmlelements.HTMLElement");
  
  public static boolean bAllowSetStyleClassWithString = false;
  
  public static String sNewLine = "\n";
  public static byte[] aNewLine = ToByteArray(sNewLine);
  public static boolean bCheckNestedStringForHTML = false;
  /**
   * If set to true this element is not formatted (no newlines or tabs are printed) even when
   * the page is being formatted.
   */
  public boolean bForceFormattingOff = false;
  
  /**
   * If set to true when the page is converted to a string everything is formatted. 
   * The default is false, as it would completely bloat the output for our purposes.
   * Setting this to true will also override the bForceFormattingOff setting.
   */
  public boolean bForceFormattingOn = false;

  //Constants to improve simple perf and grant fine granularity on rendering during Display
  static final byte[] BEGIN_COMMENT = ToByteArray("<!--");
  static final byte[] END_COMMENT = ToByteArray("-->");
  static final byte[] CLOSE_BRACKET = ToByteArray(">");
  static final byte[] SLASH_BRACKET = ToByteArray("/>");
  static final byte[] CLASS_ATTR = ToByteArray(" class=\"");
  static final byte[] STYLE_ATTR = ToByteArray(" style=\"");
  static final byte[] NAME_ATTR = ToByteArray(" name=\"");
  static final byte[] TITLE_ATTR = ToByteArray(" title=\"");
  static final byte[] ID_ATTR = ToByteArray(" id=\"");
  static final byte[] LANG_ATTR = ToByteArray(" lang=\"");
  static final byte[] ONCLICK_ATTR = ToByteArray(" onclick=\"");
  static final byte[] ONMOUSEOVER_ATTR = ToByteArray(" onmouseover=\"");
  static final byte[] ONMOUSEOUT_ATTR = ToByteArray(" onmouseout=\"");
  static final byte[] ONKEYUP_ATTR = ToByteArray(" onkeyup=\"");
  static final byte[] ONKEYDOWN_ATTR = ToByteArray(" onkeydown=\"");
  static final byte[] ONKEY_PRESS_ATTR  = ToByteArray(" onkeypress=\"");
  static final byte[] QUOTE = ToByteArray("\"");
  
  
  
  /**
   * If bHTMLElementReadOnly is set then children may not be added.
   * This defaults to false and is set to true when the object is displayed.
   */
  protected void SetHTMLElementReadOnly(boolean b)
  {
    bHTMLElementReadOnly = b;
  }
  
  protected boolean GetHTMLElementReadOnly()
  {
    return bHTMLElementReadOnly;
  }


  private HTMLElement eLastChildFullyRendered = null;  // Starts null and is set when display is paused after a child finished rendering.
  private HTMLElement eChildInMidRender = null;  // Starts null and is set when display is paused but the child has yet to finish rendering.
  

  /**
   * If set to true forces line breaks after safe elements (spans, comments) in case we have javascript functions such as innerText that see a page as a line by line object.
   */
  public void SetForceLineBreaksAfterSafeElements(boolean b)
  {
    this.GetDisplayOptions().SetForceLineBreaksAfterSafeElements(b);
  }
  
  public boolean GetForceLineBreaksAfterSafeElements()
  {
    return this.GetDisplayOptions().GetForceLineBreaksAfterSafeElements();
  }

  /**
   * Not recommended for general use
   */
  protected String sLangLocal = null;
  
  public void SetTitle(String s)
  {
    sTitle = s;
  }
  
  public String GetTitle()
  {
    return sTitle;
  }
  
  public void SetLangGlobal(String s)
  {
    GetDisplayOptions().SetLang(s);
  }
  
  /**
   * Gets the local, global, or null lang
   */
  public String GetLang()
  {
    if(null != sLangLocal)
    {
      return sLangLocal;
    }
    else
      return GetDisplayOptions().GetLang();
   }
  
  /**
   * Not recommended for general use
   */
  public void SetLangLocal(String s)
  {
    bShowLang = true;
    sLangLocal = s;
  }
  
  
  public void SetIsNetscape(boolean b)
  {
    GetDisplayOptions().SetIsNetscape(b);
  }
  
  public boolean GetIsNetscape()
  {
    return GetDisplayOptions().GetIsNetscape();
  }

  
  /**
   * If b is true calls to Display*() will flush automatically.
   * Defaults to false.
   */
  public void SetFlushAfterDisplay(boolean b)
  {
    bFlushAfterDisplay = b;
  }
  
  
  /**
     * If set to true, the parent pauses its display immediately after this node completes.
     * @param b  Defaults to false.
     */
    public void SetPauseAfterDisplay(boolean b)
    {
      bPauseAfterDisplay = b;
    }
   
    public boolean GetPauseAfterDisplay()
    {
      return bPauseAfterDisplay;
    }
    
    
    protected HTMLElement GetLastChildFullyRendered()
    {
      return eLastChildFullyRendered;
    }

    
    protected void SetLastChildFullyRendered(HTMLElement e)
    {
      eLastChildFullyRendered = e;
    }

    
    protected HTMLElement GetChildInMidRender()
    {
      return eChildInMidRender;
    }

    
    protected void SetChildInMidRender(HTMLElement e)
    {
      eChildInMidRender = e;
    }

    
    public boolean GetDisplayDidPause()
    {
      return bDisplayDidPause;
    }
    
    /**
     * Sets the 508 checking flag on the shared DisplayOptions.
     * Defaults to false.
     */
    public void SetDo508Checking(boolean b)
    {
      this.GetDisplayOptions().SetDo508Checking(b);
    
    }
    
    /**
     * @return True if 508 checking is turned on in the DisplayOptions.
     */
    public boolean GetDo508Checking() 
    {
      DisplayOptions options = this.GetDisplayOptions();
      
      return (options != null) ? options.GetDo508Checking() : false;
    }
    
    
    
    /**
     * Returns whether 508 checking is turned on for this instance's DisplayOptions.
     */
    boolean GetDo508CheckingForThisInstance() 
    {
      boolean bDoCheck = false;
      
      DisplayOptions options = this.GetDisplayOptions();
      
      if(options != null) 
      {
        bDoCheck = options.GetDo508Checking();
      }
      
      return bDoCheck;
    }
    
    
    public String GetImgBaseUrl()
    {
      return this.GetDisplayOptions().GetImgBaseUrl();
     
    }
    
    public void SetImgBaseUrl(String s)
    {
      this.GetDisplayOptions().SetImgBaseUrl(s);
     
    }
    
    public String GetStyleClassPrefix()
    {
      return this.GetDisplayOptions().GetStyleClassPrefix();
    }
    
    public void SetStyleClassPrefix(String s)
    {
      this.GetDisplayOptions().SetStyleClassPrefix(s);
     
    }
    
    /**
     * Internal use only - Bubbles the DisplayOptions down the tree as the 
     * tree is rendered so that children can refer back to them.
     */
    protected void SetDisplayOptions(DisplayOptions options){
        
        oDisplayOptions = options;
    }
    
    protected DisplayOptions GetDisplayOptions()
    {
      if(oDisplayOptions == null){
        oDisplayOptions = new DisplayOptions();
      }
      
      return oDisplayOptions;
    }

  HTMLElement()
  {
    sClass = null;
    sStyle = null;
    sID = null;
    sName = null;
    sTitle = null;
    bShowLang = false;
    bDisabled = false;
    sOnClick = null;
    sOnMouseOver = null;
    sOnMouseOut = null;
    sOnKeyUp = null;
    sOnKeyDown = null;
    sOnKeyPress = null;
    sPreComment = null;
    sPostComment = null;
    iLevel = 0;
    iTabLevel = 0;
    iTableLevel = 0;
    bFormat = false;
    sElementName = null;
  }
  
  private class InnerElementList
  {
    protected HTMLElement heSingleInner = null;
    protected XPArrayList alInnerList = null;
    
    
    public InnerElementList()
    {
    }
    
    /**
     * Sets the element to a plain list.
     */
    public void SetInnerHTMLElements(XPArrayList _alInner)
    {
      this.heSingleInner = null;
      this.alInnerList = _alInner;
    }
    
    public void AddInnerHTMLElement(HTMLElement _element)
    {
      if(_element == null)
      {
        return;
      }
      
      if(heSingleInner == null && alInnerList == null)
      {
        heSingleInner = _element;
      }
      else if(heSingleInner != null && alInnerList == null)
      {
        alInnerList = GetInnerHTMLElements();
        alInnerList.Add(_element);
      }
      else
      {
        alInnerList.Add(_element);
      }
    }
    
    /**
     * Clears anything existing as if it starts over.
     */
    public void ClearInnerHTMLElements()
    {
      this.heSingleInner = null;
      if(alInnerList != null)
      {
        alInnerList.Clear();
        alInnerList = null;
      }
      
    }
    
    /**
     * Returns null if there are no inner elements - otherwise returns a simple
     * list of HTMLElements - even if it only stores one.
     */
    public XPArrayList GetInnerHTMLElements()
    {
      if(heSingleInner != null)
      {
        alInnerList = new XPArrayList();
        alInnerList.Add(heSingleInner);
        heSingleInner = null;
      }
      return alInnerList;
    }
    
    /**
     * Returns true if there are no children.
     */
    public boolean IsEmpty()
    {
      return ((heSingleInner == null && alInnerList == null) 
              || (alInnerList != null && alInnerList.IsEmpty()));
    }
    
    /**
     * In a lot of places we only hold one element so this can be a performance 
     * wrapper for them.
     * Returns true if a single inner element is stored.
     */
    public boolean HasSingleElement()
    {
      return heSingleInner != null;
    }
    
    /**
     * This just returns the stored HTMLElement which is quicker than fetching
     * a List and then Enumerating it.  This does not verify that HasSingleElement is
     * true before running.
     */
    public HTMLElement GetSingleElement()
    {
      return heSingleInner;
    }
  }

  private String sElementName;  
  /**
   * This method should not be used by users of the API as it is automatically set (when the proper subclass is created) 
   */
  public void SetElementName(String s)
  {
    sElementName = s;
  }
  
  public String GetElementName()
  {
    return sElementName;
  }
  
  void SetEnforceMaxTableDepth(boolean b)
  {
    bEnforceMaxTableDepth = b;
  }

  abstract String GetNextID();
  
  @Override
  protected Object clone() throws CloneNotSupportedException
  {
    return super.clone();
  }
  
  /**
   * Creates a deep copy of the current element, setting a new ID for each element if there was previously an id.
   */
  public Object GetClone()
  {
    HTMLElement eNewClone = null;
    try
    {
      eNewClone = (HTMLElement)super.clone();
    }
    catch(Exception ex)
    {
        log.Error(ex, "Unable to clone element." );
    }
    
    
    //If we didn't get a clone then there is no point to continuing.
    if(eNewClone == null)
    {
      return null;
    }
    
    if(eNewClone.GetID() != null)
    {
      try
      {
        eNewClone.SetID(eNewClone.GetNextID());
      }
      catch(HTMLException he)
      {
        log.Error(he, "Unable to clone element." );
      }
    }
    
    //At this point we have a new clone of the element, but innerList
    //points to the same collection.
    
    eNewClone.innerElements = new InnerElementList();
    
    //If there is only one element just clone it - not the waste of allocating two lists
    if(innerElements.HasSingleElement())
    {
       HTMLElement eInner = innerElements.GetSingleElement();
       eNewClone.innerElements.AddInnerHTMLElement((HTMLElement)eInner.GetClone());
    } //otherwise we fetch the entire list and clone every item.
    else
    {
      XPArrayList al = GetInner();
      if(al != null)
      {
        XPArrayList newInner = new XPArrayList();
        eNewClone.innerElements.SetInnerHTMLElements(newInner);
        IXPEnumerator iter = al.GetEnumerator();
        while( iter.MoveNext())
        {
          HTMLElement eInner = (HTMLElement)iter.GetCurrent();
          HTMLElement eChildClone = null;
          try
          {
            eChildClone = (HTMLElement)eInner.GetClone();
          }
          catch(Exception ex)
          {
            log.Error(ex, "Unable to clone inner element." );
          }
          
          if(eChildClone != null)
          {
            try 
            {
              newInner.Add(eChildClone);
            }
            catch(Exception ex)
            {
              log.Error(ex, "Unable to add inner clone." );
            }
          }
        }
      }
    }
    return eNewClone;
  }

  XPArrayList GetInner()
  {
    return innerElements.GetInnerHTMLElements();
  }
  
  
  /**
   * Sets the inner elements to a simple list.
   */
  protected void SetInner(XPArrayList _al)
  {
    VerifyWritability();
    innerElements.SetInnerHTMLElements(_al);
  }
  /**
   * Should be overridden by all subclasses so that elements dump out their beginning and ending tags.
   *
   */
  protected abstract void AppendBeginningOfOpeningTag(boolean bFormat, XPStringBuilder sb, IXPResponse response);
  protected abstract void AppendClosingTag(boolean bFormat, XPStringBuilder sb, IXPResponse response);
  protected abstract boolean ProvidesClosingTag();

  public String SaveToTempFile()
  {
    return SaveToTempFile("temp.html");
  }

  public String SaveToTempFile(String sFileName)
  {
    String sPage = null;
    try
    {
      sPage = GetDisplayString();
    }
    catch(HTMLException he)
    {
      log.Error(he, "Unable to save to temp file." );
      return null;
    }
    XPFile htmlFile = null;
    try
    {
      htmlFile = new XPFile(sFileName);
      XPFileWriter myWriter = htmlFile.CreateText();
      try
      {
        myWriter.Write(sPage);
      }
      finally
      {
        myWriter.Close();
      }
    }
    catch(Exception e)
    {
        log.Error(e, "Unable to write element to temp file." );
        return null;
    }
    return htmlFile.GetFullPath();
  }

  
  
  public void SetOnClick(String s)
  {
    // The event is kept even when events are not allowed.
    if( !bAllowEvents ) {}
    sOnClick = s;
  }
  
  public String GetOnClick()
  {
    return sOnClick;
  }

  public void SetOnMouseOver(String s)
  {
    sOnMouseOver = s;
  }
  
  public String GetOnMouseOver()
  {
    return sOnMouseOver;
  }
  
  public void SetOnMouseOut(String s)
  {
    sOnMouseOut = s;
  }
  
  public String GetOnMouseOut()
  {
    return sOnMouseOut;
  }
  
  public void SetOnKeyUp(String s)
  {
    sOnKeyUp = s;
  }
  
  public String GetOnKeyUp()
  {
    return sOnKeyUp;
  }
  
  public void SetOnKeyDown(String s)
  {
    sOnKeyDown = s;
  }
  
  public String GetOnKeyDown()
  {
    return sOnKeyDown;
  }
  
  public void SetOnKeyPress(String s)
  {
    sOnKeyPress = s;
  }
  
  public String GetOnKeyPress()
  {
    return sOnKeyPress;
  }
  
  /**
   * Sets the comment to be placed before the element when it is displayed.
   * This is helpful when trying to debug a page in order to find a rogue section of code that creates a problem = or in order to find the tags on the page - or in order to just place arbitrary comments before elements.
   */
  public void SetPreComment(String s)
  {
    sPreComment = s;
  }
  
  public String GetPreComment()
  {
    return sPreComment;
  }
  
  public void SetPostComment(String s)
  {
    sPostComment = s;
  }
  
  public String GetPostComment()
  {
    return sPostComment;
  }
  
  void SetLevel(int i)
  {
    iLevel = i;
  }
  
  void SetTabLevel(int i)
  {
    iTabLevel = i;
  }
  
  void SetTableLevel(int i)
  {
    iTableLevel = i;
  }
  
  int GetLevel()
  {
    return iLevel;
  }
  
  int GetTabLevel()
  {
    return iTabLevel;
  }
  
  int GetTableLevel()
  {
    return iTableLevel;
  }
  
  public boolean GetDoFormat()
  {
    return bFormat;
  }
  
  public void SetDoFormat(boolean b)
  {
    bFormat = b;
  }
  
  /**
   * Forces this element to be unformatted regardless of the format flag passed in - unlike bForceFormattingOn it has no effect on children.
   */
  public void ForceFormattingOff()
  {
    bForceFormattingOff = true;
  }
  
  protected void AppendClosingLineBreak(XPStringBuilder sb, IXPResponse response)
  {
    boolean b = true;
    
    //Write the line break unless the options turn it off
    DisplayOptions options = this.GetDisplayOptions();
    if(options != null){
      b = options.GetForceLineBreaksAfterSafeElements();
    }
    
    if(b)
    {
      WriteNugget(sNewLine,sb,response);
    }

  }
  
  /**
   * Returns the initial buffer used in GetDisplayString.  Subclasses can override this to give better size estimates.
   */
  protected XPStringBuilder GetStringBuilder()
  {
    return new XPStringBuilder(100);
  }
  
  /**
   * Returns the element by creating a buffer and calling an abstract method, returning the results of the buffer.
   */
  public String GetDisplayString()
  {
    return GetDisplayString(this.GetDoFormat());
  }
  
 
  /**
   * Returns a string which holds the entire subtree below the node.  On the root node this becomes unnecessary due to
   * the existing GetDisplayString function.  This was created to allow the internal logic to produce a string without first
   * locking the tree from all modification.
   */
  public String GetInnerHTML()
  {
    XPStringBuilder sb = GetStringBuilder();
    GetInnerHTML(sb, null, false);
    return sb.ToString();
  }
  
  /**
   * This is simply GetInnerHTML, wrapped by InitializeRootForRendering and CleanupHTMLSubtreeAfterRendering.
   * Callers should use this - unless they know it is already initialized (ie the function was called on the tree based on
   * GetLastChildFullyRendered() or GetChildInMidRender().
   */
  public String GetInnerHTMLDisplayString()
  {
    //Clear the resume flags before rendering.
    InitializeRootForRendering();
    
    String sReturn = GetInnerHTML();
    CleanupHTMLSubtreeAfterRendering();
    
    return sReturn;
  }
  
  public void Display(IXPResponse response, boolean bFormat)
  {
    SetHTMLElementReadOnly(true);
    //Clear the resume flags before rendering.
    InitializeRootForRendering();
    InternalWrite(bFormat, null, response);
    CleanupHTMLSubtreeAfterRendering();
  }
  
  public void Display(IXPResponse response)
  {
    SetHTMLElementReadOnly(true);
    Display(response, this.GetDoFormat());
  }
  
  protected void WriteNugget(String s, XPStringBuilder sbLocal, IXPResponse response)
  {
    if(response != null)
      response.GetOutputStream().Write(ToByteArray(s));
    if(sbLocal != null)
      sbLocal.Append(s);
  }
  
  protected void WriteNugget(byte[] b, XPStringBuilder sbLocal, IXPResponse response)
  {
    if(response != null)
      response.GetOutputStream().Write(b);
    if(sbLocal != null)
    {
      for( int i =0; i < b.length; i++)
      sbLocal.Append(XPConvert.ToChar(b[i]));
    }
  }
  
  
  
  
  protected void InternalWrite(boolean bFormat, XPStringBuilder sbLocal, IXPResponse response)
  {
    boolean bMethodFormat = bFormat;
    
    if(bForceFormattingOff)
    {
      bMethodFormat = false;
    }
    if(bForceFormattingOn)
    {
      bMethodFormat = true;
    }
    
    bDisplayDidPause = false;
    bResumingAndChildInMidRender = false;
    bResumingAndChildFinished = false;
    if(eChildInMidRender != null)
    {
      bResumingAndChildInMidRender = true;
    }
    
    if(eLastChildFullyRendered != null)
    {
      bResumingAndChildFinished = true;
    }
    
    if((!bResumingAndChildInMidRender) && (!bResumingAndChildFinished))
    {
      String sComment = GetPreComment();
      if(sComment != null && bPrintComments)
      {
        if(bMethodFormat)
        {
          appendTabs(sbLocal, response);
        }
        WriteNugget(BEGIN_COMMENT,sbLocal,response);
        WriteNugget(sComment,sbLocal,response);
        WriteNugget(END_COMMENT,sbLocal,response);
        
        if(bMethodFormat)
        {
          WriteNugget(aNewLine,sbLocal,response);
        }
        
      }
      
      if(bMethodFormat)
      {
        appendTabs(sbLocal, response);
      }
      AppendBeginningOfOpeningTag(bMethodFormat, sbLocal,response);
      AppendCommonAttributes(sbLocal,response);
      if(ProvidesClosingTag() == true)
      {
        //Close  the starting tag, just write the closing bracket
        WriteNugget(CLOSE_BRACKET,sbLocal,response);
        
        if(bMethodFormat)
        {
          WriteNugget(aNewLine,sbLocal,response);
        }
  
        // Get inner HTML
        GetInnerHTML(sbLocal, response, bMethodFormat);
        if(bDisplayDidPause)
        {
          // If inner HTML paused while rendering then return immediately
          return;
        }
  
        // Found all children, and none were still rendering or unrendered
        // Append a closing tag
        if(bMethodFormat)
        {
          WriteNugget(aNewLine,sbLocal,response);
          appendTabs(sbLocal, response);
        }
        
        AppendClosingTag(bMethodFormat,sbLocal,response);
      }
      else
      {
        //Close the starting tag + self close it
        WriteNugget(SLASH_BRACKET,sbLocal,response);
      }
      
      if(bMethodFormat)
      {
        WriteNugget(aNewLine,sbLocal,response);
      }
      
      sComment = GetPostComment();
      if(sComment != null && bPrintComments)
      {
        if(bMethodFormat)
        {
          appendTabs(sbLocal, response);
        }
        WriteNugget(BEGIN_COMMENT,sbLocal,response);
        WriteNugget(sComment,sbLocal,response);
        WriteNugget(END_COMMENT,sbLocal,response);
        if(bMethodFormat)
        {
         WriteNugget(aNewLine,sbLocal,response);
        }
      }
    }
    else
    {
      //Do not write out start tag yet, don't output closing tag yet
      // continue rendering where child left off
      GetInnerHTML(sbLocal, response, bMethodFormat);
      if(bDisplayDidPause)
      {
        // If inner HTML paused while rendering then return immediately
        return;
      }

      // Found all children, and none were still rendering or unrendered
      // Append a closing tag
      if(bMethodFormat)
      {
        WriteNugget(aNewLine, sbLocal, response);
        appendTabs(sbLocal, response);
      }
      
      AppendClosingTag(bMethodFormat, sbLocal, response);
      if(bMethodFormat)
      {
        WriteNugget(aNewLine, sbLocal,response);
      }
      
      String sComment = GetPostComment();
      if(sComment != null && bPrintComments)
      {
        if(bMethodFormat)
        {
          appendTabs(sbLocal, response);
        }
        WriteNugget(BEGIN_COMMENT, sbLocal, response);
        WriteNugget(sComment, sbLocal, response);
        WriteNugget(END_COMMENT, sbLocal, response);
        if(bMethodFormat)
        {
         WriteNugget(aNewLine, sbLocal,response);
        }
      }
    }
    
    if(bFlushAfterDisplay)
    {
      if(response != null)
      {
        response.Flush();
      }
      
    }
  }
  
  private void InitializeRootForRendering()
  {
    bResumingAndChildInMidRender = false;
    bResumingAndChildFinished = false;
  }
  
  /**
   * This must be called on root elements at the end of rendering.  This can be used
   * by elements to do any maintenance type operations because the entire subtree is
   * done rendering.
   */
  public void CleanupHTMLSubtreeAfterRendering()
  {
    //Default implementation is to just do nothing.
    //It is up to anything structure specific that needs it to override
  }
  
 
  //Set during InternalWrite when rendering resumes after a pause.
  protected boolean bResumingAndChildInMidRender = false;
  protected boolean bResumingAndChildFinished = false;
  
  protected void GetDisplayString(boolean bFormat, XPStringBuilder sbLocal)
  {
    //Clear the resume flags before rendering.
    InitializeRootForRendering();
    InternalWrite(bFormat, sbLocal, null);
    CleanupHTMLSubtreeAfterRendering();
  }
  /**
   * If bFormat is false the output will not be formatted, whereas if it is true it will have tabs and newlines.  It tends to save space to turn off formatting.
   */
  protected String GetDisplayString(boolean bFormat)
  {
    XPStringBuilder sb = GetStringBuilder();
    GetDisplayString(bFormat, sb);
    return sb.ToString();
    
  }

  public void SetStyleClass(String s)
  {
    sClass = s;
  }

  public void SetStyleClass(StyleClass s)
  {
    sClass = s == null ? null : s.GetStyleName();
  }

  public String GetStyleClass()
  {
    return sClass;
  }

  public void SetStyle(String s)
  {
    sStyle = s;
  }
  
  public String GetStyle()
  {
    return sStyle;
  }
  
  /**
   * ID can not contain a space or a $
   */
  public void SetID(String s)
  {
    boolean bInvalidID = false;
    if(s.indexOf(" ")!= -1)
      bInvalidID = true;
    if(s.indexOf("$")!= -1)
      bInvalidID = true;
    if(bInvalidID)
    {
      throw(new HTMLException("An element id may not contain spaces or dollar signs.  You were attempting to set the id to: " +
          s));
    }
    sID = s;
  }
  
  public String GetID()
  {
    return sID;
  }
  
  
  public void SetName(String s)
  {
    sName = s;
  }
  
  public String GetName()
  {
    return sName;
  }
  
  public void SetDisabled(boolean b)
  {
    bDisabled = b;
  }
  
  public boolean GetDisabled()
  {
    return bDisabled;
  }
  
  protected void VerifyWritability()
  {
    if(GetHTMLElementReadOnly())
      throw new HTMLException("The HTMLElement (" + GetName() + ") which the client is attempting to change (i.e. add an HTMLElement) has already previously displayed.  This tree is Read-Only and may not be modified.");
  }
  
  /**
   * Adds a new inner HTML to this HTMLElement.
   */
  public void AddInnerHTMLElement(HTMLElement e)
  {
    VerifyWritability();
    innerElements.AddInnerHTMLElement(e);
  }
  
  /**
   * Adds a new inner HTML to this HTMLElement, returns e so that the new element can be stored as a var.
   */
  public HTMLElement InsertInnerHTMLElement(HTMLElement e)
  {
    AddInnerHTMLElement(e);
    return e;
  }
  
  /**
   * Clears any InnerHTMLElements that exist.
   */
  public void ClearInnerHTMLElements()
  {
    VerifyWritability();
    innerElements.ClearInnerHTMLElements();
  }
  
  /**
   * Returns the inner HTML elements as a list - if there are no inner elements null is returned.  If bRecursive is true all elements in the tree below this node are returned.
   * Non-recursive operations should be no problem.  However, performing a recursive operation performs an extra one step copy of the result through a list.  If the node contains a large number of elements this may be unduly slow as you create an extra list that is the size of the tree and then enumerate through it.  You are better off just performing the recursive enumeration.
   */
  public XPArrayList GetInnerHTMLElementsAsArrayList(boolean bRecursive)
  {
    if(innerElements.IsEmpty()) return null;
    
    XPArrayList alReturn = innerElements.GetInnerHTMLElements();
    
    if(bRecursive && (alReturn != null))
    {
      IXPEnumerator e = alReturn.GetEnumerator();
      
      alReturn = new XPArrayList();
      
      while(e.MoveNext())
      {
        HTMLElement eTemp2 = (HTMLElement)e.GetCurrent();
        alReturn.Add(eTemp2);
        IXPEnumerator eInner = eTemp2.GetInnerHTMLElements(true);
        if(eInner != null)
        {
	        while(eInner.MoveNext())
	        {
	          HTMLElement eTemp3 = (HTMLElement)eInner.GetCurrent();
	          alReturn.Add(eTemp3);
	        }
        }
      }
    }
    
    return alReturn;
  }
  
  public IXPEnumerator GetInnerHTMLElements(boolean bRecursive)
  {
    XPArrayList eTemp = GetInnerHTMLElementsAsArrayList(bRecursive);
    
    IXPEnumerator eReturn = null;
    
    if(eTemp != null)
    {
      eReturn = eTemp.GetEnumerator();
    }
    
    return eReturn;
  }
  
  
  /**
   * Adds a string as an html element.  The string is interpreted as actual html.
   */
  public void AddInnerHTMLString(String s)
  {
    HTMLGenericElement eTemp = new HTMLGenericElement(s);
    AddInnerHTMLElement(eTemp);
  }
  
  /**
   * Adds a string as an html element.  The string is HTML encoded first.
   */
  public void AddInnerHTMLEncodedString(String s)
  {
    VerifyWritability();
    
    HTMLGenericElement eTemp = new HTMLGenericElement(XPHttpUtility.HtmlEncode(s));
    AddInnerHTMLElement(eTemp);
  }
  /**
   * Walks through all the inner HTMLElements and writes each to the sb, stopping when a child pauses.
   * <p>
   * If bFormatLocal is true each element will be formatted.
   */
  public void GetInnerHTML(XPStringBuilder sbLocal, IXPResponse response, boolean bFormatLocal)
  {
    // Take the fast route if we only have a single element.
    if(innerElements.IsEmpty()) return;
    if(innerElements.HasSingleElement())
    { 
      WriteElement(innerElements.GetSingleElement(), 
                   false, false, sbLocal, response, bFormatLocal);
    }
    else
    {
      IXPEnumerator e = GetInnerHTMLElements(false);
  
      boolean bFoundChildInMidRender = false;
      boolean bFoundLastChildFullyRendered = false;  
      
      if(e != null)
      {
        while(e.MoveNext())
        {
            HTMLElement element = (HTMLElement) e.GetCurrent();
            
            if(!WriteElement(element, bFoundChildInMidRender, bFoundLastChildFullyRendered, sbLocal, response, bFormatLocal))
            {
              break;
            }
        }
      }
    }
  }
  
  /**
     * Renders a single child element.
     * @return false if rendering paused and the caller must stop, true otherwise.
     */
    private boolean WriteElement(HTMLElement element, boolean bFoundChildInMidRender, boolean bFoundLastChildFullyRendered, XPStringBuilder sbLocal, IXPResponse response, boolean bFormatLocal)
    {
        if(element != null)
        {
          
          // Set HTMLElement to be readonly, indicating that display has already proceeded for this element
          element.SetHTMLElementReadOnly(true);
          
          if(bResumingAndChildInMidRender && !bFoundChildInMidRender)
          {
            if(element == eChildInMidRender)
            {
              bFoundChildInMidRender = true;
              eChildInMidRender = null;
              bResumingAndChildInMidRender = false;
            }
            if(!bFoundChildInMidRender)
            {
              return true;
            }
          }
          
          if(bResumingAndChildFinished && !bFoundLastChildFullyRendered)
          {
            if(element == eLastChildFullyRendered)
            {
              eLastChildFullyRendered = null;
              bFoundLastChildFullyRendered = true;
              bResumingAndChildFinished = false;
            }
            return true;
            
          }
          
          //Check to see if this element is a HTMLComment and printing them is off - if it is skip it
          if(bPrintComments == false && element instanceof HTMLComment){
            
            return true;
          }
          
          
          //Bubble the display options - this reuses it through the tree so they can refer back to it if needed.
          element.SetDisplayOptions(this.GetDisplayOptions());
          
          if((element instanceof HTMLHead) || (element instanceof HTMLBody)) // These elements don't add to tablevel
          {
              //Do not change anything
          }
          else
          {
            element.SetTabLevel(iTabLevel+1);
          }
          
          element.SetLevel(iLevel+1);
          
          if(bEnforceMaxTableDepth)
          {
	          if(element instanceof HTMLTable)
	          {
	            element.SetTableLevel(iTableLevel+1);
	          }
	          else
	          {
	            element.SetTableLevel(iTableLevel);
	          }
          }
          
          element.InternalWrite(bFormatLocal, sbLocal, response);
          
          if(bFormatLocal)
          {
            WriteNugget(aNewLine,sbLocal,response);
          }
          // If element's display paused then set the parent's value and return
          if(element.GetDisplayDidPause())
          {
            // Save the last child that was still rendering
            SetChildInMidRender(element);
            bDisplayDidPause = true;
            return false;
          }
          
          if(element.GetPauseAfterDisplay())
          {
            // Save the last child that was fully rendered
            SetLastChildFullyRendered(element);
            bDisplayDidPause = true;
            return false;
            
          }
        }
      return true;
    }

  
  

  void AppendCommonAttributes(XPStringBuilder sb, IXPResponse response)
  {
      if(sClass != null)
      {
          String sFinalStyle = sClass;
          
          DisplayOptions options = this.GetDisplayOptions();
          if(options !=null)
          {
             String s = options.GetStyleClassPrefix();
             if(s != null)
             {
                 sFinalStyle = s + sFinalStyle;
             }
          }
          WriteNugget(CLASS_ATTR,sb,response);
          WriteNugget(sFinalStyle,sb,response);
          WriteNugget(QUOTE,sb,response);
      }
      if(sStyle != null)
      {
          WriteNugget(STYLE_ATTR,sb,response);
          WriteNugget(sStyle,sb,response);
          WriteNugget(QUOTE,sb,response);
      }
      if(sName != null)
      {
          WriteNugget(NAME_ATTR,sb,response);
          WriteNugget(sName,sb,response);
          WriteNugget(QUOTE,sb,response);
      }
      if(sTitle != null)
      {
          WriteNugget(TITLE_ATTR,sb,response);
          WriteNugget(sTitle,sb,response);
          WriteNugget(QUOTE,sb,response);
      }
      if(sID != null)
      {
          WriteNugget(ID_ATTR,sb,response);
          WriteNugget(sID,sb,response);
          WriteNugget(QUOTE,sb,response);
      }
      if(bShowLang && GetLang() != null)
      {
        WriteNugget(LANG_ATTR,sb,response);
        WriteNugget(GetLang(),sb,response);
        WriteNugget(QUOTE,sb,response);
      }
      if(sOnClick != null)
      {
          WriteNugget(ONCLICK_ATTR,sb,response);
          WriteNugget(sOnClick,sb,response);
          WriteNugget(QUOTE,sb,response);
      }
      if(sOnMouseOver != null)
      {
          WriteNugget(ONMOUSEOVER_ATTR,sb,response);
          WriteNugget(sOnMouseOver,sb,response);
          WriteNugget(QUOTE,sb,response);
      }
      if(sOnMouseOut != null)
      {
          WriteNugget(ONMOUSEOUT_ATTR,sb,response);
          WriteNugget(sOnMouseOut,sb,response);
          WriteNugget(QUOTE,sb,response);
      }
      if(sOnKeyUp != null)
      {
          WriteNugget(ONKEYUP_ATTR,sb,response);
          WriteNugget(sOnKeyUp,sb,response);
          WriteNugget(QUOTE,sb,response);
      }
      if(sOnKeyDown != null)
      {
          WriteNugget(ONKEYDOWN_ATTR,sb,response);
          WriteNugget(sOnKeyDown,sb,response);
          WriteNugget(QUOTE,sb,response);
      }
      if(sOnKeyPress != null)
      {
      
          
          WriteNugget(ONKEY_PRESS_ATTR ,sb,response);
          WriteNugget(sOnKeyPress,sb,response);
          WriteNugget(QUOTE,sb,response);
      }
  }
  /**
   * Writes the indentation for this element's tab level.
   */
  void appendTabs(XPStringBuilder sb, IXPResponse response)
  {
    AppendTabs(iTabLevel, sb, response);
  }
  
  void AppendTabs(int iNumTabs, XPStringBuilder sb, IXPResponse response)
  {
    if(iNumTabs > iMaxTabDepth -1)
    {
      iNumTabs = iMaxTabDepth -1;
    }
    WriteNugget(sTabArray[iNumTabs],sb,response);
  }

  
  static ValidationLevel myValidationLevel = ValidationLevel.MEDIUM;
  
  public static class ValidationLevel
  {
    public static ValidationLevel NONE = new ValidationLevel("none");
    public static ValidationLevel HIGH = new ValidationLevel("high");
    public static ValidationLevel MEDIUM = new ValidationLevel("medium");
    public static ValidationLevel LOW = new ValidationLevel("low");
    
    public static ValidationLevel CHECK_508 = new ValidationLevel("508");
    
    private static String sLevel;
    public ValidationLevel(String s)
    {
      sLevel = s;
    }
  }
  
  
  public static void SetValidationLevel(ValidationLevel l)
  {
    myValidationLevel = l;
    if(l == ValidationLevel.NONE)
    {
      bEnforceMaxTableDepth = false;
      HTMLPage.bAlwaysValidateHTMLOnDisplay = false;
      HTMLImg.bEnforceAlt = false;
    }
    else if( l == ValidationLevel.LOW)
    {
      bEnforceMaxTableDepth = false;
      HTMLPage.bAlwaysValidateHTMLOnDisplay = false;
      HTMLImg.bEnforceAlt = true;
    }
    else if( l == ValidationLevel.MEDIUM)
    {
      bEnforceMaxTableDepth = true;
      HTMLPage.bAlwaysValidateHTMLOnDisplay = false;
      HTMLImg.bEnforceAlt = true;
    }
    else if( l == ValidationLevel.HIGH)
    {
      bEnforceMaxTableDepth = true;
      HTMLPage.bAlwaysValidateHTMLOnDisplay = true;
      HTMLImg.bEnforceAlt = true;
    }
    else if( l == ValidationLevel.CHECK_508)
    {
      bAllowEvents = false;
      HTMLImg.bEnforceAlt = true;
      HTMLTable.bEnforceSummary = true;
      HTMLAnchor.bEnforceTitle = true;
    }
  
  }
  public static byte[] ToByteArray(String _String)
  {
    if(null != _String)
      return XPConvert.ToByteArray(_String, "UTF-8");
    else
      return new byte[0];
  }
    
  /**
   * Turned off by the CHECK_508 validation level.
   */
  public static boolean bAllowEvents = true;
  
}
