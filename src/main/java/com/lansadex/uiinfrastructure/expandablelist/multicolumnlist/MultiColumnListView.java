package com.lansadex.uiinfrastructure.expandablelist.multicolumnlist;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.expandablelist.ExpListView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Server side view class to paint a multi column list
 */
public class MultiColumnListView extends ExpListView
{
	// //////////////////////////////////////////////////////
	// Constants
	// //////////////////////////////////////////////////////
	public static final String STR_MVC_CLASS_NAME = "MultiColumnList";
	public static final String HTMLINPUT_ITEM = "in_tx_Item";

	// //////////////////////////////////////////////////////
	// Methods - Public
	// //////////////////////////////////////////////////////
	/**
	 * Creates a new instance of this class.
	 */
	public Object Create()
	{
		return new MultiColumnListView();
	}

	/**
	 * Paints a row of the list.
	 * @param _saData Data for list
	 * @param _nRowIndex Index of row to paint
	 */
	public HTMLElement GetHTMLForRow( IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex )
	{

		//initialize values needed to loop
		HTMLElementCollection result = new HTMLElementCollection();
		// Integer division again: 3 columns give "33%". A model with zero columns throws here.
		int intColWidth = 100/((IMultiColumnListModelRO)m_model).GetNumColumns();
		XPStringBuilder sbColPercent = new XPStringBuilder(5);
		sbColPercent.Append( intColWidth ).Append( "%" );

		//construct table cell to add to element collection
		HTMLTableCell myCell = new HTMLTableCell();
		myCell.SetWidth( sbColPercent.ToString() );
		myCell.SetHeight( "30" );
		myCell.SetStyleClass( PTStyleClass.LIST_TEXT  );
        myCell.SetNoWrap(true);
		// Only the first cell gets the leading space and the optional icon. Later columns start
		// empty.
		myCell.AddInnerHTMLString( "&nbsp;" );

		//conditionally add icon
		PTImageType imgRowIcon = ((IMultiColumnListModelRO)m_model).GetRowIcon();
		if( null != imgRowIcon )
		{
			myCell.AddInnerHTMLElement( GetHTMLForIcon(imgRowIcon) );
			myCell.AddInnerHTMLString( "&nbsp;" );	//add space
		}//if(imgRowIcon)

		//==================
		//WRITE FORM DATA:
		//==================
		XPStringBuilder sbFieldName = new XPStringBuilder(100);
		sbFieldName.Append( this.HTMLINPUT_ITEM );
		for (int i=1; i<=((IMultiColumnListModelRO)m_model).GetNumColumns(); i++)
		{
			// sbFieldName is not reset, so names grow "in_tx_Item1", "in_tx_Item12" and so on.
			// They must match the default keys that SaveRow reads back.
			sbFieldName.Append(i);

			// Column 1 reuses the cell built above. Each later column gets a fresh cell with the
			// same width and style.
			if (i>1)
			{
				//add all cells besides the first to the element collection
				myCell = new HTMLTableCell();
				myCell.SetWidth( sbColPercent.ToString() );
				myCell.SetHeight( "30" );
				myCell.SetStyleClass( PTStyleClass.LIST_TEXT  );
				myCell.SetNoWrap(true);
			}

			//add form input to cell
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT,
											((IMultiColumnListModelRO)m_model).GetUniqueString(sbFieldName.ToString())+_nRowIndex, "");
			myCell.AddInnerHTMLElement( myInput );

			//style data entry box
			myInput.SetStyleClass( PTStyleClass.FORM_INPUT_BOX_TEXT );
	
			//set current value of row to given cell
			myInput.SetValue( (String)_saData.GetItem(_nRowIndex, i) );
	
			myInput.SetSize( sbColPercent.ToString() );
	
			result.AddInnerHTMLElement(myCell);
		}//for(all columns)

		// Enable Move Row Actions
		if (((IMultiColumnListModelRO)m_model).GetEnableMoveRowActions())
		{
			// Move actions are added after all column cells.
			result.AddInnerHTMLElement(super.GetHTMLForMoveRowActions(_nRowIndex));
		}

		return result;
	}

	/**
	 * Gets the name of the class for dynamic instantiation.
	 * @return Self name.
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	} //GetName()

	protected HTMLImg GetHTMLForIcon( PTImageType _imgRowIcon )
	{
		PTConstruct myConstruct = UIConstructFactory.GetConstruct( _imgRowIcon, true, this.m_asOwner );
		HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
		// An empty alt keeps the icon out of the row's text.
		myImage.SetAlt("");
		myImage.SetAlign( "absmiddle" );
		return myImage;
	}//GetHTMLForIcon()

	protected HTMLTableRow GetHTMLForSubHeader()
	{
		//get table row from base class:
		HTMLTableRow myRow = super.GetHTMLForSubHeader();

		//span the last table cell over two columns:
		IXPEnumerator enumItems = myRow.GetInnerHTMLElements( false );
		if (null!=enumItems)
		{
			HTMLElement eTemp = null;
			// The enumerator only moves forward, so the loop runs to the end to find the last
			// element.
			while(enumItems.MoveNext())
			{
				eTemp = (HTMLElement)enumItems.GetCurrent();
			}
			// An empty row is left unchanged. Otherwise the last element is cast to HTMLTableCell.
			if( null!=eTemp )
				((HTMLTableCell)eTemp).SetColSpan( "2" );
		}

		return myRow;
	}//GetHTMLForSubHeader()
}
