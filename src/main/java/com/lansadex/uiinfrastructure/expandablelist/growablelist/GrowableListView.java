package com.lansadex.uiinfrastructure.expandablelist.growablelist;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.expandablelist.ExpListView;
import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;

/**
 *  The growable list view renders a table of text boxes that can expand and contract
 *  depending on the number of items in the list. If set, every growable list item has
 *  a mini-icon printed to the left of the form element.
 */

public class GrowableListView extends ExpListView
{

  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.expandablelist.growablelist.GrowableListView");

  /** Declare the static STR_MVC_CLASS_NAME value to make us similar to controls. */
  public static final String STR_MVC_CLASS_NAME = GrowableListModel.STR_MVC_CLASS_NAME;
  /** HTMLInput field prefix for the growable list items. */
  public static final String HTMLINPUT_ITEM = "in_tx_Item";

  /**
   * Creates a new GrowableListView instance.
   */
  @Override
  public Object Create()
  {
    return new GrowableListView();
  }

  /**
  *  Generate the javascript for this control. 
  *
  *  @return the outgoing javascript
  */

  @Override
  public HTMLScript DisplayJavascript()
  {
    // The base class may return no script. A new one is created so the validation function still
    // has somewhere to go.
    HTMLScript myScript = super.DisplayJavascript();

    if (null == myScript)
      myScript = new HTMLScript("text/javaScript");

    try
    {
      // m_model must implement IGrowableListModelRO. A failed cast is caught below and rethrown as
      // XPException.
      int nClientValidation = ((IGrowableListModelRO)m_model).GetClientValidationType();

      // With CLIENT_VALIDATION_TYPE_NONE no function is written at all.
      if (GrowableListModel.CLIENT_VALIDATION_TYPE_NONE != nClientValidation)
      {
        XPStringBuilder sb = new XPStringBuilder(300);

        sb.Append("function " + ((IExpListModelRO)m_model).GetUniqueString("ValidateRows") + "()\n");
        sb.Append("{\n");
        // The row count is fixed into the script when the page renders.
        sb.Append("  var intRowCount = " + ((IExpListModelRO)m_model).GetReadOnlyItems().GetCount() + ";\n");
        // The script finds inputs by the prefix plus index, 0 through count minus 1, under
        // window.document.mainform. This matches the names from GetHTMLForRow and SaveRow.
        sb.Append("  var strInputName = \'" + ((IGrowableListModelRO)m_model).GetUniqueString(HTMLINPUT_ITEM) + "\';\n");
        sb.Append("  var strFormElem = \'window.document.mainform.\' + strInputName;\n");
        sb.Append("  \n");
        sb.Append("  for(var i = 0; i < intRowCount; i ++) \n");
        sb.Append("  {\n");

        if (GrowableListModel.CLIENT_VALIDATION_TYPE_NON_EMPTY_STRING == nClientValidation)
          sb.Append("    if (0 == eval(strFormElem + i + \".value.length\"))\n");
        else if (GrowableListModel.CLIENT_VALIDATION_TYPE_STRING_NO_SPACE == nClientValidation)
          sb.Append("    if (-1 != eval(strFormElem + i + \".value.indexOf(' ',0)\"))\n");
        else if (GrowableListModel.CLIENT_VALIDATION_TYPE_VALID_URL == nClientValidation)
        {
          sb.Append("    if (((0 != eval(strFormElem + i + \".value.indexOf('http://',0)\"))\n");
          sb.Append("        && (0 != eval(strFormElem + i + \".value.indexOf('https://',0)\")))\n");
          sb.Append("       || (-1 != eval(strFormElem + i + \".value.indexOf(' ',0)\")))\n");
        }

        sb.Append("    {\n");
        sb.Append("      alert(\"" + ((IGrowableListModelRO)m_model).GetAlertMessage() + "\");\n");
        sb.Append("      eval(strFormElem + i + \".focus()\");\n");
        // The script stops at the first failing row after focusing it. If every row passes, the
        // function ends without an explicit return value.
        sb.Append("      return false;\n");
        sb.Append("    }\n");
        sb.Append("  }\n");
        sb.Append("}\n");

        myScript.AddInnerHTMLString(sb.ToString());
      }

      return myScript;
    }
    catch (Exception e)
    {
       // Any failure while building the script is logged, then rethrown as XPException with a
       // localized message from ptmsgs_infrastructure.
       log.Error(e,"GrowableListView::DisplayJavascript An error occured when trying to display the JavaScript.");
       throw new XPException(m_asOwner.GetString(35, "ptmsgs_infrastructure"), e);
    }
  }

/**
 *  Generates the HTML for each row in the list: an optional mini-icon and the text field.
 */

  @Override
  public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
  {
    HTMLTableCell     myCell = new HTMLTableCell();
    HTMLInput         myInput;

    myCell.SetWidth("100%");
    myCell.SetHeight("30");
    myCell.SetStyleClass(PTStyleClass.LIST_TEXT) ;
    myCell.SetNoWrap(true);
    myCell.AddInnerHTMLString("&nbsp;");

    PTImageType imgRowIcon = ((IGrowableListModelRO)m_model).GetRowIcon();

    if (null != imgRowIcon)
    {
      myCell.AddInnerHTMLElement(GetHTMLForIcon(imgRowIcon));
      myCell.AddInnerHTMLString("&nbsp;");
    }

    // The input name is the unique item prefix plus the row index. GrowableListModel.SaveRow reads
    // the posted value back under exactly this key.
    myInput = new HTMLInput(HTMLInputTypes.TEXT, ((IGrowableListModelRO)m_model).GetUniqueString(HTMLINPUT_ITEM) + _nRowIndex, "");
    myCell.AddInnerHTMLElement(myInput);
    myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
    // The text slot is cast to String.
    myInput.SetValue((String)_saData.GetItem(_nRowIndex, GrowableListModel.EXPLIST_SORTEDARRAY_PROPID_INPUTTEXT));
    // The browser limits input to 100 characters, and the box shows 80.
    myInput.SetMaxLength("100");
    myInput.SetSize("80");

    return myCell;
  }

   /** 
    *  Default ExpList display name for this growable list.
    */

  @Override
  public String GetName() { return STR_MVC_CLASS_NAME; }

  /**
  * This method handles the display of the mini-icon displayed to the left of each growable list item.
  *
  * @param _imgRowIcon The PTImageType that is associated with this icon.
  * 
  * @return the resulting IMG tag for the mini-icon.
  */

  protected HTMLImg GetHTMLForIcon(PTImageType _imgRowIcon)
  {
    PTConstruct myConstruct = UIConstructFactory.GetConstruct(_imgRowIcon, true, m_asOwner);
    HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();

    // The icon gets an empty alt text and is aligned to the middle of the text.
    myImage.SetAlt("");
    myImage.SetAlign("absmiddle");

   return myImage;
  }

}
