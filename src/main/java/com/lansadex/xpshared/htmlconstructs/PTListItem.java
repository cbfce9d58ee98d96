/*
 * Collects the display settings for one list entry through setters, then renders them as table
 * cells appended to a row. AddItemCellsToRow lays cells out left to right: selection input,
 * approval/type images, the main text cell, preview button, edit button. An optional cell appears
 * when its content is set, or as an empty styled placeholder when its "always draw" flag is true.
 * GetItemAsTable wraps one such row in a full-width table. Subclasses supply the new/updated
 * indicator elements, used both for the item and for each flagged sub-link. Fields are read only
 * at render time, so setters must run before rendering.
 */
package com.lansadex.xpshared.htmlconstructs;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPStringDictionary;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;
import com.lansadex.xpshared.htmlelements.StyleClass;

public abstract class PTListItem
{
  //new link label
  protected abstract HTMLElement GetNewIndicator();
  /**
   * Called once for the item when it is flagged updated, and once for every displayed sub-link
   * flagged updated; each returned element is added to the output unchanged.
   */
  protected abstract HTMLElement GetUpdatedIndicator();


  //Primary anchor (wraps title), must specify either aPrimary or sTitle
  private HTMLAnchor aPrimary      = null;
  //Anchor to go off-cell whose label will be specified as properties
  private HTMLAnchor aProperties   = null;
  //Image that conveys the approval status of this item
  private HTMLImg myApprovalStateImg = null;
  //Image that allows the end-user to edit this list item.  If an href has been specified, the image will be nested in an anchor
  private HTMLImg myEditItemImg      = null;
  //Image that conveys the item type
  private HTMLImg myItemTypeImg      = null;
  //Image that allows the end-user to preview this list item.  Every preview item currently needs an href.
  //This image is nested in an a href.
  private HTMLImg myPreviewItemImg      = null;

  //specify whether checkbox or radiobutton
  private HTMLInputTypes selectionType = null;
 
  /**
   * Default style for the placeholder cells, for the non-main cells and for the property,
   * description, properties-link and sub-link spans.
   */
  private PTStyleClass tableClass      = PTStyleClass.LIST_TEXT;
  private PTStyleClass titleStyleClass = PTStyleClass.LIST_SUBTITLE;

  //main description
  private String sDescription      = null;
  private String sEditHRef;
  /**
   * Height applied to cells that have content and to the main cell; empty placeholder cells get no
   * height.
   */
  private String sHeight           = "30";
  private String sInputAlt          = null;
  private String sInputName        = null;
  private String sInputValue       = null;
  private String sPreviewHRef;
  private String sTitle;
  private String sTitleHRef;

  private StyleClass myRowStyleClass     = PTStyleClass.LIST_ITEM_ONE_BG;

  /**
   * Holds PTListItemSubLink objects created lazily by AddSubLink; while null, no sub-link span is
   * rendered.
   */
  private XPArrayList alSubLinks = null;
  //keyed by attribute, val is property
  private XPStringDictionary sdProperties = null;

  private boolean bAlwaysDrawEditItemCell         = false;
  private boolean bAlwaysDrawItemTypeCell         = false;
  private boolean bAlwaysDrawPreviewItemCell      = false;
  private boolean bAlwaysDrawSelectionInputCell    = false;
  //for selection item
  private boolean bChecked              = false;
  //indicate whether item is new
  private boolean m_bNew                 = false;
  private boolean bSelectionInputEnabled = false;
  //indicate whether item has been updated recently
  private boolean m_bUpdated             = false;

  /**
   * Sub-links beyond this count are not drawn; the first hidden one is replaced by a single "...".
   */
  private int iMaxNumSubLinksDisplayed = 5;

  /**
   * Controls only the trailing break after the property, description, properties-link and sub-link
   * spans; the break after the title is always added.
   */
  private boolean bAddBreaks = true;

  /**
   * Built by EnableSelectionInput; the spacers are fetched on the first render and reused on later
   * renders.
   */
  private HTMLInput hiSelection = null;
  private HTMLImg imgSpacer      = null;
  private HTMLImg titleSpacer = null;
	private HTMLAnchor editAnchor = null;
	private HTMLAnchor previewAnchor = null;
	
	public HTMLAnchor GetEditAnchor() {
		return this.editAnchor;
	}
	public HTMLAnchor GetPreviewAnchor() {
		return this.previewAnchor;
	}
  /**
   * Builds the primary anchor with the title as both its inner text and its tooltip. Any exception
   * while filling it is swallowed, leaving an anchor that may lack content.
   */
  public PTListItem(String title, String titleHRef)
  {
    this.sTitle = title;
    this.sTitleHRef = titleHRef;
    this.aPrimary = new HTMLAnchor(titleHRef);
    try
    {
      this.aPrimary.AddInnerHTMLString(this.sTitle);
      this.aPrimary.SetTitle(title);
    }
    catch (Exception ex)
    {

    }
  }
  /**
   * No anchor is created, so the title renders as plain text.
   */
  public PTListItem(String title)
  {
    this.sTitle = title;
  }

  /**
   * Uses the given anchor as is; sTitle stays null, and a later SetTitle(s) rebuilds the anchor
   * with s and this href.
   */
  public PTListItem(HTMLAnchor a)
  {
    this.aPrimary = a;
    this.sTitleHRef = a.GetHRef();
  }

  /**
   * When an anchor exists, it is rebuilt with the new text and the current href; otherwise only
   * the plain title text changes.
   */
  public void SetTitle(String s)
  {
    if (this.aPrimary != null)
    {
      SetTitle(s, this.sTitleHRef);
      return;
    }
    this.sTitle = s;
  }

  public void SetTitle(String s, String sHref)
  {
    this.sTitle = s;
    this.sTitleHRef = sHref;
    this.aPrimary = new HTMLAnchor(sHref);
    try
    {
      this.aPrimary.AddInnerHTMLString(this.sTitle);
      aPrimary.SetTitle(s);
    }
    catch (Exception ex)
    {

    }
  }

  public void SuppressBreaksInMainCell()
  {
    this.bAddBreaks = false;
  }

  public void AllowBreaksInMainCell()
  {
    this.bAddBreaks = true;
  }

  /**
   * Appends this item's cells to myRow. The main cell always appears; every other cell is
   * conditional. Rendering again appends the same shared elements (primary anchor, input, button
   * anchors) once more.
   */
  public void AddItemCellsToRow(HTMLTableRow myRow)
  {
    HTMLTableCell myCell = null;
    HTMLSpan mySpan      = null;
    // A single break element and a single comma separator are reused for every break and every
    // separator in this render.
    HTMLBr myBr = new HTMLBr();
    HTMLGenericElement eCommaSpace = new HTMLGenericElement(", ");
    PTConstruct myConstruct = null;

    // If the factory throws, imgSpacer stays null and the fetch is retried on the next render.
    if (this.imgSpacer == null)
    {
      try
      {
        myConstruct = ConstructFactory.GetConstruct(PTImageType.SPACER);
      }
      catch (Exception ex)
      {

      }
      if (myConstruct != null)
      {
      	this.imgSpacer = (HTMLImg)myConstruct.GetHTMLElement();
      }
    }
    if (this.titleSpacer == null)
    {
      try
      {
        myConstruct = ConstructFactory.GetConstruct(PTImageType.SPACER);
      }
      catch (Exception ex)
      {
      
      }
      if (myConstruct != null)
      {
        this.titleSpacer = (HTMLImg)myConstruct.GetHTMLElement();
      }
      // Fixed at 13 high by 1 wide; it follows the title and its indicators in the main cell.
      this.titleSpacer.SetHeight("13");
      this.titleSpacer.SetWidth("1");
    }
    if (this.bSelectionInputEnabled)
    {
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetStyleClass(this.tableClass);
      myCell.SetWidth("0%");
      myCell.SetHeight(this.sHeight);
      myCell.SetAlign("middle");
      myCell.SetVAlign("top");
      myCell.AddInnerHTMLElement(this.hiSelection);
    }
    else if (this.bAlwaysDrawSelectionInputCell)
    {
      // Empty placeholder carrying only the style class, with no width, height or alignment.
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetStyleClass(this.tableClass);   
    }
    // Both images share one cell, with the approval image placed before the type image.
    if ((this.myItemTypeImg != null)||(this.myApprovalStateImg != null))
    {
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetStyleClass(this.tableClass);
      myCell.SetWidth("0%");
      myCell.SetHeight(this.sHeight);
      myCell.SetAlign("middle");
      myCell.SetVAlign("top");
	  if (this.myApprovalStateImg != null) {
	  	myCell.AddInnerHTMLElement(this.myApprovalStateImg);	  	
	  }
	  if (this.myItemTypeImg != null) {
      	myCell.AddInnerHTMLElement(this.myItemTypeImg);
	  }
    }
    else if (this.bAlwaysDrawItemTypeCell)
    {
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetStyleClass(this.tableClass);      
    }

    // Takes the remaining width and has no style class of its own; styling comes from the spans
    // placed inside it.
    myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetWidth("100%");
    myCell.SetHeight(this.sHeight);
    myCell.SetVAlign("top");

    mySpan = new HTMLSpan();
    mySpan.SetStyleClass(this.titleStyleClass);
      
    // The anchor wins over plain text whenever both could apply.
    if (this.aPrimary != null)
    {
      mySpan.AddInnerHTMLElement(this.aPrimary);
    }
    else
    {
      mySpan.AddInnerHTMLString(this.sTitle);
    }

    myCell.AddInnerHTMLElement(mySpan);

	if (m_bNew)
	{
		HTMLElement imgNew = GetNewIndicator();
		myCell.AddInnerHTMLElement(imgNew);
	}
	if (m_bUpdated)
	{
		HTMLElement imgUpdated = GetUpdatedIndicator();
		myCell.AddInnerHTMLElement(imgUpdated);
	}
    myCell.AddInnerHTMLElement(this.titleSpacer);    

   

    // Always breaks after the title line, whatever bAddBreaks says.
    myCell.AddInnerHTMLElement(myBr);

    
    // All properties go on one line as "key: value", separated by &nbsp;, in the order GetKeys
    // yields them. For example, Type=doc and Size=2 give "Type: doc&nbsp;Size: 2".
    if (this.sdProperties != null)
    {
      boolean bFirstProperty = true;
      mySpan = new HTMLSpan();
      mySpan.SetStyleClass(this.tableClass);
      myCell.AddInnerHTMLElement(mySpan);

      String sPropKey = null;
      String sPropVal = null;

      
      IXPEnumerator eKeys = this.sdProperties.GetKeys();
      while (eKeys.MoveNext())
      {
        if (!bFirstProperty)
        {
          mySpan.AddInnerHTMLString("&nbsp;");
        }
        bFirstProperty = false;
        sPropKey = (String)(eKeys.GetCurrent());
        sPropVal = this.sdProperties.GetElement(sPropKey);
        mySpan.AddInnerHTMLString(sPropKey);
        mySpan.AddInnerHTMLString(": ");
        mySpan.AddInnerHTMLString(sPropVal);
      }

      if (this.bAddBreaks)
      {
        mySpan.AddInnerHTMLElement(myBr);
      }
    }


    if (this.sDescription != null)
    {
      mySpan = new HTMLSpan();
      mySpan.SetStyleClass(this.tableClass);
      myCell.AddInnerHTMLElement(mySpan);
      mySpan.AddInnerHTMLString(this.sDescription);
      if (this.bAddBreaks)
      {
        mySpan.AddInnerHTMLElement(myBr);
      }
    }
    
    if (this.aProperties != null)
    {
      mySpan = new HTMLSpan();
      mySpan.SetStyleClass(this.tableClass);
      myCell.AddInnerHTMLElement(mySpan);

      mySpan.AddInnerHTMLElement(this.aProperties);
      if (this.bAddBreaks)
      {
        mySpan.AddInnerHTMLElement(myBr);
      }
    }

    boolean bNew;
    boolean bUpdated;
    // Counts every enumerated link but draws only the first iMaxNumSubLinksDisplayed. With a max
    // of 5 and 7 links: links 1–5 are drawn, separated by ", "; link 6 adds "..." once; link 7 is
    // skipped. A max of 0 shows only "...". A negative max hides everything with no "...", because
    // the count never equals max+1.
    if (this.alSubLinks != null)
    {
      IXPEnumerator eLinks = this.alSubLinks.GetEnumerator();

      mySpan = new HTMLSpan();
      mySpan.SetStyleClass(this.tableClass);
      myCell.AddInnerHTMLElement(mySpan);

      HTMLAnchor myAnchor = null;
      PTListItemSubLink slTemp = null;

      boolean bFirstAnchor = true;

      int iNumLink = 0;

      while(eLinks.MoveNext())
      {
        iNumLink++;
        if (iNumLink > this.iMaxNumSubLinksDisplayed)
        {
          if (iNumLink == (this.iMaxNumSubLinksDisplayed+1))
          {
            mySpan.AddInnerHTMLString("...");
          }
          continue;
        }



        if (!bFirstAnchor)
        {
          mySpan.AddInnerHTMLElement(eCommaSpace);
        }

        // The cast holds because AddSubLink is the only place that adds to alSubLinks.
        slTemp = (PTListItemSubLink)(eLinks.GetCurrent());

        myAnchor = slTemp.GetAnchor();

        bNew = slTemp.GetNew();
        bUpdated = slTemp.GetUpdated();
        mySpan.AddInnerHTMLElement(myAnchor);
        if (bNew)
        {
            HTMLElement imgNew = GetNewIndicator();
        	mySpan.AddInnerHTMLElement(imgNew);
        }
        if (bUpdated)
        {
	    	HTMLElement imgUpdated = GetUpdatedIndicator();
        	mySpan.AddInnerHTMLElement(imgUpdated);
        }

        bFirstAnchor = false;                 
      }
      if (this.bAddBreaks)
      {
        mySpan.AddInnerHTMLElement(myBr);
      }      
    }

	// The spacer ends the main cell, after all text spans.
	myCell.AddInnerHTMLElement(this.imgSpacer);

    if (this.myPreviewItemImg != null)
    {
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetStyleClass(this.tableClass);
      myCell.SetNoWrap(true);
      myCell.SetWidth("20");
      myCell.SetHeight(this.sHeight);
      myCell.SetAlign("middle");
      myCell.SetVAlign("top");

	  // The anchor is normally prebuilt by SetItemPreviewButton; it is rebuilt here only if it is
	  // absent.
	  if (this.previewAnchor == null) {
	  	this.previewAnchor = new HTMLAnchor(this.sPreviewHRef);
      	this.previewAnchor.AddInnerHTMLElement(this.myPreviewItemImg);	  	
	  }
      myCell.AddInnerHTMLElement(this.previewAnchor);
    }
    else if (this.bAlwaysDrawPreviewItemCell)
    {
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetStyleClass(this.tableClass);
    }


    

    if (this.myEditItemImg != null)
    {
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetStyleClass(this.tableClass);
      myCell.SetNoWrap(true);
      myCell.SetWidth("20");
      myCell.SetHeight(this.sHeight);
      myCell.SetAlign("middle");
      myCell.SetVAlign("top");

      // With an href, the image is wrapped in the cached edit anchor; without one, the bare image
      // is shown and does not link anywhere.
      if (this.sEditHRef != null)
      {
      	  if (this.editAnchor == null) {
      	  	this.editAnchor = new HTMLAnchor(this.sEditHRef);
      	  	this.editAnchor.AddInnerHTMLElement(this.myEditItemImg);
      	  }
          myCell.AddInnerHTMLElement(this.editAnchor);
      }
      else
      {
        myCell.AddInnerHTMLElement(this.myEditItemImg);
      }
    }
    else if (this.bAlwaysDrawEditItemCell)
    {
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      myCell.SetStyleClass(this.tableClass);
    }
  }

  /**
   * Creates the dictionary on first use.
   */
  public void AddProperty(String sName, String sVal)
  {
    if (this.sdProperties == null)
    {
      this.sdProperties = new XPStringDictionary();
    }
    this.sdProperties.PutElement(sName, sVal);
  }

  /**
   * Wraps the anchor and its flags in a PTListItemSubLink; links render in the order they were
   * added.
   */
  public void AddSubLink(HTMLAnchor a, boolean bNew, boolean bUpdated)
  {
    if (this.alSubLinks == null)
    {
      this.alSubLinks = new XPArrayList();
    }
    
    PTListItemSubLink sl = new PTListItemSubLink();
    sl.SetAnchor(a);
    sl.SetNew(bNew);
    sl.SetUpdated(bUpdated);
    
    this.alSubLinks.Add(sl);
  }

  public void EnableCheckbox(String checkboxName, String checkboxValue, String checkboxAlt, boolean bSelected)
  {
    EnableSelectionInput(HTMLInputTypes.CHECKBOX_TYPE, checkboxName, checkboxValue, checkboxAlt, bSelected);
  }
  /**
   * Calling this again replaces the input built before. The checked state is set only when
   * bSelected is true, so a false value relies on the new input's default.
   */
  public void EnableSelectionInput(HTMLInputTypes type, String inputName, String inputValue, String inputAlt, boolean bSelected)
  {
 	this.bSelectionInputEnabled = true;
    this.sInputName = inputName;
    this.sInputValue = inputValue;
    this.sInputAlt = inputAlt;
    this.selectionType = type;
    this.bChecked = bSelected;
    this.hiSelection = new HTMLInput(this.selectionType, this.sInputName, "id");
    this.hiSelection.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
    this.hiSelection.SetValue(this.sInputValue);
    this.hiSelection.SetAlt(this.sInputAlt);
    if (this.bChecked)
    {
      this.hiSelection.SetChecked(this.bChecked);
    }
  }

  public HTMLInput GetSelectionInput()
  {
    return this.hiSelection;
  }

  public String GetCellHeight()
  {
    return this.sHeight;
  }
  /**
   * Each call builds a fresh one-row table and re-runs AddItemCellsToRow.
   */
  public HTMLTable GetItemAsTable()
  {
    HTMLTable myTable = new HTMLTable();
    myTable.SetWidth("100%");
    myTable.SetCellPadding("3");
    myTable.SetCellSpacing("0");

    HTMLTableRow myRow = new HTMLTableRow();
    myRow.SetStyleClass(this.myRowStyleClass);
    myTable.AddInnerHTMLElement(myRow);
    this.AddItemCellsToRow(myRow);
    return myTable;
  }

  public void SetAlwaysDrawEditItemCell(boolean b)
  {
    this.bAlwaysDrawEditItemCell = b;
  }
  public void SetAlwaysDrawItemPreviewCell(boolean b)
  {
    this.bAlwaysDrawPreviewItemCell = b;
  }
  public void SetAlwaysDrawItemTypeCell(boolean b)
	{
	  bAlwaysDrawItemTypeCell = b;
	}
	public void SetAlwaysDrawSelectionInputCell(boolean b)
	{
	  this.bAlwaysDrawSelectionInputCell = b;
	}

	/**
	 * Takes the element from the image type and sets its alt text.
	 */
	public void SetApprovalStateImage(PTImageType image, String imgAlt)
	{
		this.myApprovalStateImg = (HTMLImg)image.GetHTMLElement();
		this.myApprovalStateImg.SetAlt(imgAlt);
	}

  
	public void SetCellHeight(String s)
	{
	  this.sHeight = s;
	}
	public void SetDescription(String s)
	{
	  this.sDescription = s;
	}
  /**
   * The anchor is rebuilt on each call that passes an href. A null href keeps any earlier
   * editAnchor, but rendering then checks sEditHRef and shows the bare image.
   */
  public void SetItemEditButton(PTImageType image, String imgAlt, String editHRef)
  {
  	  this.myEditItemImg = (HTMLImg)image.GetHTMLElement();
  	  this.myEditItemImg.SetAlt(imgAlt);

  	  sEditHRef = editHRef;
  	  if (sEditHRef != null) {
            this.editAnchor = new HTMLAnchor(this.sEditHRef);
  	  	    this.editAnchor.AddInnerHTMLElement(this.myEditItemImg);
  	  }
  }
  /**
   * Unlike the edit button, the anchor is always built here, even when previewHRef is null.
   */
  public void SetItemPreviewButton(PTImageType image, String imgAlt, String previewHRef)
  {
  	  this.myPreviewItemImg = (HTMLImg)image.GetHTMLElement();
  	  this.myPreviewItemImg.SetAlt(imgAlt);
  	  sPreviewHRef = previewHRef;
  	  this.previewAnchor = new HTMLAnchor(this.sPreviewHRef);
      this.previewAnchor.AddInnerHTMLElement(this.myPreviewItemImg);
  }
  public void SetItemTypeImage(PTImageType image, String imgAlt)
	{
		this.myItemTypeImg = (HTMLImg)image.GetHTMLElement();
		this.myItemTypeImg.SetAlt(imgAlt);
	}
  
  /**
   * Uses the given image as is; its alt text is not changed.
   */
  public void SetItemTypeImage(HTMLImg image)
  {
  	this.myItemTypeImg = image;
  }

	public void SetMaxNumSubLinksDisplayed(int i)
	{
	  this.iMaxNumSubLinksDisplayed = i;
	}

	public void SetNew(boolean b)
	{
	  this.m_bNew = b;
	}

	public void SetPropertiesLink(HTMLAnchor a)
	{
	  this.aProperties = a;
	}
	public void SetRowStyleClass(PTStyleClass styleClass)
	{
	  this.myRowStyleClass = styleClass;
	}
	public void SetTableStyleClass(PTStyleClass s)
	{
	  this.tableClass = s;
	}
	public void SetTitleStyleClass(PTStyleClass s)
	{
	  this.titleStyleClass = s;
	}
	public void SetUpdated(boolean b)
	{
	  this.m_bUpdated = b;
	}
}
