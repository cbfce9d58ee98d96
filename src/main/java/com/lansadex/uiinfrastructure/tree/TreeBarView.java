package com.lansadex.uiinfrastructure.tree;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Represents the action bar for the tree.
 *
 *
 */
public class TreeBarView implements IView
{
  /**
   * Shared logger for display failures.
   */
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.tree.TreeBarView");

	//Name of the View.
	public static final String STR_MVC_CLASS_NAME = "TreeBar";
	
  /**
   * The activity space that owns the view.
   * @var
   */
  private AActivitySpace m_asOwner;

	/**
	 * The model that owns the view.
	 * @var
	 */
  private ITreeModelRO m_asModel;

  /**
   * Returns an instance of itself.  Can be used by the factory method.
   *
   * @return The instance of itself.
   */
  public Object Create()
  {
    // Returns an uninitialized view. Init must run before Display.
    return new TreeBarView();
  }

  /**
   * Returns the Action Bar as an HTMLTable.
   *
   * @return The DHTML consituting the Action Bar.
   */
  public HTMLElement Display()
  {
    //create the HTML construct
    HTMLTable myTable = new HTMLTable();
    myTable.SetWidth("100%");
    myTable.SetBorder("0");
    myTable.SetCellSpacing("0");
    myTable.SetCellPadding("3");
    myTable.SetSummary("Action title bar table");

    // Any failure while filling the row is logged, and the table built so far is returned, so the
    // page gets a partial bar instead of an exception.
    try
    {
      //create the HTML construct
      HTMLTableRow myTableRow = new HTMLTableRow();
      myTable.AddInnerHTMLElement((HTMLElement) myTableRow);
      myTableRow.SetStyleClass(PTStyleClass.DIALOGUE_HEADER_BG);
      HTMLTableCell myTableCell = new HTMLTableCell();
      myTableRow.AddInnerHTMLElement((HTMLElement) myTableCell);
      myTableCell.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
      myTableCell.SetHeight("20");
      myTableCell.SetWidth("80%");

      //construct a label control within the table.
      HTMLSpan mySpan = new HTMLSpan();
      myTableCell.AddInnerHTMLElement((HTMLElement) mySpan);
      mySpan.SetStyleClass(PTStyleClass.DIALOGUE_SUBTITLE);
      // The non-breaking space is raw HTML, while the subtitle is encoded. ATreeModel returns ""
      // rather than null for a missing subtitle.
      mySpan.AddInnerHTMLString("&nbsp;");
      mySpan.AddInnerHTMLEncodedString(m_asModel.GetActionSubTitle());

      //add help if available
      if (m_asModel.GetHelpEnabled())
      {
        //create the HTML elements for the help.
        myTableCell = new HTMLTableCell();
        myTableRow.AddInnerHTMLElement((HTMLElement) myTableCell);
        myTableCell.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
        myTableCell.SetHeight("20");
        myTableCell.SetWidth("20%");
        myTableCell.SetAlign("right");

        mySpan = new HTMLSpan();
        myTableCell.AddInnerHTMLElement((HTMLElement) mySpan);
        mySpan.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);
        mySpan.AddInnerHTMLElement(HTMLConstructHelpers.GetHelpAnchor(m_asOwner));
      }
    }
    catch (Exception e)
    {
      log.Error(e, "Display: The following error occured when trying to display the HTML.");
    }
    return (HTMLElement) myTable;
  }

  /**
   * Returns the necessary Java Script to display the view properly.
   *
   * @return null, the TreeBar needs no java script
   */
  public HTMLScript DisplayJavascript()
  {
    //no java script with the TreeBar
    return null;
  }

  /**
   * Gets the name of the View.
   * 
   * @return The name of the View
   */
  public String GetName()
  {
    return TreeBarView.STR_MVC_CLASS_NAME;
  }

  /**
   * Initializes the view with the required objects.
   *
   * @param model  The Model for the view.
   * @param parent The Activity Space being diaplayed.
   */
  public void Init(IModelRO model, AActivitySpace parent)
  {
    // The model must implement ITreeModelRO, or this cast throws.
    m_asModel = (ITreeModelRO)model;
    m_asOwner = parent;
  }
}
