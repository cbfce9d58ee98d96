package com.lansadex.xpshared.htmlelements;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArray;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.IXPResponse;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;

/**
 * Represents an HTML select element. Sets the selection status of only one HTMLOption at a time.
 * 
 */
public class HTMLSelect extends HTMLGenericInputElement implements TabableHTMLElement
{
	/**
	 * Used only to record a failed switch to read-only in SetHTMLElementReadOnly.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService
			.GetComponent("UI_Infrastructure"),
			"com.lansadex.xpshared.htmlelements.HTMLSelect");
	/**
	 * Turning read-only on builds the inner option list once first, because the opening tag skips
	 * PrepareForDisplay while read-only. The list shown after that point is the one built here. An
	 * HTMLException is logged as a warning and not rethrown.
	 */
	@Override
	protected void SetHTMLElementReadOnly(boolean bReadOnly) {
		try
		{
			if(bReadOnly && super.GetHTMLElementReadOnly() == false)
			{
				PrepareForDisplay();   //If it is possible for the HTMLElement to update its UI result, do so
			}
			super.SetHTMLElementReadOnly(bReadOnly);
		}
		catch(HTMLException he)
		{
			log.Warn(he
					, "HTMLSelect.SetHTMLElementReadOnly failed.  This error should be ignored if it is because the Element is not writable, as this is a possible expected result.");
		}
	}

	// counter used to generate default ids
	static int iNextID = 0;

	private static final byte[] BEGIN_TAG = ToByteArray("<select");
	private static final byte[] MULTIPLE_ATTR = ToByteArray(" multiple=\"multiple\"");
	private static final byte[] SIZE_ATTR = ToByteArray(" size=\"");

	private static final byte[] END_TAG = ToByteArray("</select>");
	private static final byte[] DISABLED_ATTR = ToByteArray(" disabled=\"disabled\"");

	/**
	 * Options and collections kept in the order added. Collections stay whole so PrepareForDisplay
	 * can sort each one on its own.
	 */
	private XPArrayList alOptionCollections;		// the HTMLOption and HTMLElementCollection elements added to this HTMLSelect
	private boolean bMultiple;
	private String sSize;
	private String sTabIndex;
	/**
	 * Option chosen by the last SetValue. It is cleared when a different value is chosen, so
	 * SetValue leaves at most one option selected, even when multiple is set.
	 */
	private HTMLOption oOldSelected;
	private boolean bSort = true;
	/**
	 * Creates an HTMLSelect with the given name and id.
	 * @param sTagName The name of the select
	 * @param sTagID The ID of the select (required)
	 */
	public HTMLSelect (String sTagName, String sTagID)
	{
		alOptionCollections = new XPArrayList();
		oOldSelected = null;
		SetName(sTagName);
		SetID(sTagID);
		sSize = null;
		bMultiple = false;
		bShowLang = true;
		SetValidateName(false);
	}

	/**
	 * If true (true is the default), it will sort the option elements before writing this HTMLSelect
	 * @param b
	 */
	public void SetDoSort(boolean b)
	{
		bSort = b;
	}

	/**
	 * Returns whether sorting of options is enabled.
	 * @return boolean return value
	 */
	public boolean GetDoSort()
	{
		return bSort;
	}

	/**
	 * Returns the size attribute for this HTMLSelect
	 * @return The size attribute
	 */
	public String GetSize()
	{
		return sSize;
	}

	/**
	 * Returns the tabindex attribute that will be written
	 * @return The tabindex
	 */
	public String GetTabIndex()
	{
		return sTabIndex;
	}

	/**
	 * Sets whether multiple selections are allowed
	 * @param bIsMultiple Boolean determining whether multiple selections will be allowed
	 */
	public void SetMultiple(boolean bIsMultiple)
	{
		bMultiple = bIsMultiple;
	}

	/**
	 * Sets the minimum number of options who's values will be shown -- the attribute of size.
	 * 
	 * This sets the size attribute of this element using an integer.
	 * @param i An integer number representing the number of options who's values will be shown all at once.
	 */
	public void SetSize(int i)
	{
		sSize = XPConvert.ToString(i);
	}

	/**
	 * Sets the minimum number of options who's values will be shown -- the attribute of size
	 * 
	 * This sets the size attribute directly as a string
	 * @param s Text to set the size attribute to
	 */
	public void SetSize(String s)
	{
		sSize = s;
	}

	/**
	 * Sets the tabindex attribute
	 * @param s Text to set the tabindex attribute to
	 */
	public void SetTabIndex(String s)
	{
		sTabIndex = s;
	}

	/**
	 * Sets the value for this HTMLSelect element. This is a particular value of an HTMLOption.
	 */
	@Override
	public void SetValue(String s)
	{
		super.VerifyWritability();
		HTMLOption oSelected = null;

		// set this in case anyone using this class uses the GetValue() method to retrieve the value of this HTMLSelect
		super.SetValue(s);

		// collect all options, including those inside option collections
		XPArrayList alOptions = ProcessOptionCollections();

		// Every option is checked, not only up to the first match.
		IXPEnumerator xpEnumerator = alOptions.GetEnumerator();

		while (xpEnumerator.MoveNext())
		{
			HTMLOption oTemp = (HTMLOption) xpEnumerator.GetCurrent();
			// If several options share the value, the last one wins. A null s throws
			// NullPointerException here.
			if (s.equals(oTemp.GetValue()))
			{
				oSelected = oTemp;
			}
		}

		if (oSelected == null)
		{
			// By this point super.SetValue has already stored s, so GetValue returns the value
			// even though no option matched.
			throw new HTMLException("There is no <option> in this <select> having the value: " + s);
		}

		// set currently selected to be true
		oSelected.SetSelected(true);

		// set the formerly selected to be false
		if (oOldSelected != null && oOldSelected != oSelected)
		{
			// Choosing the same value again skips this, so that option stays selected.
			oOldSelected.SetSelected(false);
		}

		oOldSelected = oSelected;
	}

	/**
	 * Flattens the added options and option collections into a single list.
	 * @return an ArrayList of HTMLOption elements which are all the children elements including the HTMLOption found in every optionCollection
	 * added to this HTMLSelect.
	 */
	private XPArrayList ProcessOptionCollections() 
	{
		// Flattens in the order added; members of a collection appear where the collection was
		// added. Nothing is sorted here.
		XPArrayList alOptions = new XPArrayList();
		IXPEnumerator xpEnumerator = alOptionCollections.GetEnumerator();
		while (xpEnumerator.MoveNext())
		{
			HTMLElement e = (HTMLElement)xpEnumerator.GetCurrent();
			if(e instanceof HTMLElementCollection)
			{
				// Members are checked again here because the collection is stored by reference and
				// may have gained elements after AddInnerHTMLElement ran.
				IXPEnumerator eOptions = e.GetInnerHTMLElements(false);
				while(eOptions.MoveNext())
				{
					HTMLElement eTemp = (HTMLElement) eOptions.GetCurrent();
					if (!(eTemp instanceof HTMLOption))
					{
						throw new HTMLException(
								"An HTMLElementCollection being added to an HTMLSelect must exclusively contain HTMLOption elements.  "
										+ eTemp.GetName()
										+ " is not an HTMLOption.");
					}
					HTMLOption option = (HTMLOption)eTemp;
					alOptions.Add(option);
				}
			}
			else //e is hopefully an instance of HTMLOption
			{
				// AddInnerHTMLElement admits only HTMLOption and HTMLElementCollection, so
				// anything that is not a collection is an option.
				HTMLOption option = (HTMLOption)e;
				alOptions.Add(option);
			}
			
		}
		return (alOptions);
	}

	/**
	 * Used for adding an HTMLOption to this HTMLSelect
	 * @param e Element to add to this HTMLSelect
	 */
	@Override
	public void AddInnerHTMLElement(HTMLElement e)
	{
		// Only options or collections of options are accepted. Anything else throws before the
		// list is touched.
		if (!(e instanceof HTMLOption) && !(e instanceof HTMLElementCollection))
		{
			throw new HTMLException(
					"You may only add HTMLOption, or HTMLElementCollection elements to an HTMLSelect.");
		}
		if(e instanceof HTMLElementCollection)
		{
			//validate the members of the Collection are only htmloptions
			IXPEnumerator eOptions =  e.GetInnerHTMLElements(false);
			if(null != eOptions)
			{
				while(eOptions.MoveNext())
				{
					HTMLElement eTemp = (HTMLElement) eOptions.GetCurrent();
					if(!(eTemp instanceof HTMLOption))
					{
						throw new HTMLException(
								"An HTMLElementCollection being added to an HTMLSelect must exclusively contain HTMLOption elements.");
					}
				}
			}
		}
		// The collection itself is stored, not its members, so it can be sorted as one group
		// later.
		alOptionCollections.Add(e);
	}

	/**
	 * Sets tabIndex to null
	 */
	public void ClearTabIndex()
	{
		sTabIndex = null;
	}

	@Override
	public void ValidateName(String s)
	{
		// For example "in_se_country" passes and "country" throws. A null name throws
		// NullPointerException.
		if (!s.startsWith("in_se_"))
		{
			throw new HTMLException(
					"The name of a <select> element must begin with \"in_se_\".  "
							+ s + " is an invalid name.");
		}
	}
	/**
	 * Builds the inner element list from the added options, sorting the options of each
	 * collection by their text when sorting is enabled.
	 */
	private void PrepareForDisplay()
	{
		
		XPArrayList alProcessedInner = new XPArrayList();
		// Each collection is sorted by option inner HTML on its own, while standalone options keep
		// their position. For example, standalone "Zed" followed by a collection {"b", "a"} gives
		// Zed, a, b.
		if(bSort)
		{
				IXPEnumerator enumCollections = alOptionCollections.GetEnumerator();
				while(enumCollections.MoveNext())
				{
					HTMLElement eTemp = (HTMLElement) enumCollections.GetCurrent();
					if(eTemp instanceof HTMLElementCollection )
					{
					    HTMLElementCollection tempCollection = (HTMLElementCollection) eTemp;
						XPArrayList alCollectionOptions = tempCollection.GetInnerHTMLElementsAsArrayList(false);
						int iSize = 0;
						IXPEnumerator xpEnumerator = null;
						if(alCollectionOptions != null)
						{
							iSize = alCollectionOptions.GetSize();
							xpEnumerator = alCollectionOptions.GetEnumerator();
						}
						if(iSize == 0)
						{
							continue;
						}
						else
						{
							String sText;
							String[] saText = new String[iSize];
							HTMLOption[] aoOptions = new HTMLOption[iSize];
							int i = 0;
							
							while (xpEnumerator.MoveNext())
							{
								HTMLOption oTemp = (HTMLOption) xpEnumerator.GetCurrent();
								sText = oTemp.GetInnerHTML();
								saText[i] = sText;
								aoOptions[i] = oTemp;
								i++;
							}
							
							// sort the option texts and add the options in that order
							XPArray.Sort(saText);
							for (int x = 0; x < iSize; x++)
							{
								sText = saText[x];
								HTMLOption oTemp = null;
								for (int j = 0; j < iSize && oTemp == null; j++)
								{
									if (aoOptions[j] != null && sText.equals(aoOptions[j].GetInnerHTML()))
									{
										oTemp = aoOptions[j];
										aoOptions[j] = null;
									}
								}
								alProcessedInner.Add(oTemp);
							}
						}
					}
					else //we process this isolated htmlOption into our MyInner list
					{
						alProcessedInner.Add(eTemp);
					}
				}
			}
		else
		{
			// Without sorting, options keep the order in which they were added.
			alProcessedInner = ProcessOptionCollections();
		}
		//set our MyInner list
		super.SetInner(alProcessedInner);
	}
	/**
	 * Writes out the beginning of the opening tag with its attributes.
	 * @param response The response with the nuggets added to the byte buffer
	 */
	@Override
	protected void AppendBeginningOfOpeningTag(boolean bFormat, XPStringBuilder sb, IXPResponse response)
	{
		// The inner list is rebuilt on every write while writable. Once read-only, the list built
		// by SetHTMLElementReadOnly is kept.
		if(super.GetHTMLElementReadOnly()==false)
		{
			PrepareForDisplay();   //If it is possible for the HTMLElement to update its UI result, do so
		}

		// put begin tag on output stream
		WriteNugget(BEGIN_TAG, sb, response);

		// write properties to output
		if (bMultiple)
		{
			WriteNugget(MULTIPLE_ATTR, sb, response);
		}
		// The size is written as given, for example SetSize(5) yields size="5". It is left out
		// entirely while null.
		if (sSize != null)
		{
			WriteNugget(SIZE_ATTR, sb, response);
			WriteNugget(sSize, sb, response);
			WriteNugget(QUOTE, sb, response);
		}

		//handle the write of disabled if so request
		if (GetDisabled())
		{
			WriteNugget(DISABLED_ATTR, sb, response);
		}

	}

	@Override
	protected void AppendClosingTag(boolean bFormat, XPStringBuilder sb, IXPResponse response)
	{
		WriteNugget(END_TAG, sb, response);
	}

	@Override
	protected boolean ProvidesClosingTag()
	{
		return true;
	}

	/** Gets the current index and increments it for next call */
	@Override
	String GetNextID()
	{
		// Counter shared by all HTMLSelect instances, so default ids run select0, select1, and so
		// on.
		synchronized (HTMLSelect.class)
		{
			String s = "select" + iNextID;
			iNextID++;
			return s;
		}
	}

}
