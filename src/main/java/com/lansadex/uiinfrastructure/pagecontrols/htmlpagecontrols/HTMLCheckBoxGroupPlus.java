/*
 * Builds a list of HTMLCheckBoxPlus controls, one per value, optionally giving each a label, icon,
 * URL and description taken from parallel inputs. Init checks each optional input against the
 * value count and discards any that does not fit, logging an error. Rendering emits only the
 * children's checkbox inputs, in order. Callers reach the extra data through GetSize and
 * GetElement. StoreUserInput and GetSelectedValues work as in the plain group: submitted matches
 * become checked, and the checked values are read back.
 */
package com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IPageControl;
import com.lansadex.uiinfrastructure.pagecontrols.framework.AHTMLComponent;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;

public class HTMLCheckBoxGroupPlus extends AHTMLComponent implements IPageControl
{
   private static OpenLogger log = OpenLogService.GetLogger(
      OpenLogService.GetComponent("UI_Infrastructure"),
      "com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols.HTMLCheckBoxGroupPlus");
      
   public static final String STR_MVC_CLASS_NAME = "HTMLCheckBoxGroupPlus"; 	
	private static final String STR_HTML_INPUT_BASE_NAME = "in_cb_pc";

   /**
    * Icon and URL inputs as accepted by Init, or null when they were absent or discarded.
    */
   private HTMLImg[] m_ptIcons;
   private XPArrayList m_ptURLs;
   private String[] m_sDescs;
	protected XPArrayList m_checkBoxes;

   /**
    * Icons, URLs and descriptions must match the value count exactly, while labels need only be at
    * least as long. With 3 values, 4 labels are kept and only the first 3 used, but 2 labels are
    * dropped. Each mismatch discards only that one input.
    */
   public void Init(PageMgr _ptPageMgr, String _strUniqueInstanceID, String[] _strValues, String[] _strLabels, HTMLImg[] _ptIcons, XPArrayList _ptURLs, String[] _sDescs)
	{
      if(null != _ptIcons &&
   	   _ptIcons.length != _strValues.length)
      {
         log.Error("Values array not equal to icons array");
         _ptIcons = null;
      }

      if(null != _ptURLs &&
   	   _ptURLs.GetSize() != _strValues.length)
      {
         log.Error("Values array not equal to links array");
         _ptURLs = null;
      }

      if(null != _sDescs &&
   	   _sDescs.length != _strValues.length)
      {
         log.Error("Values array not equal to descriptions array");
         _sDescs = null;
      }

      if(null != _strLabels &&
   	   _strLabels.length < _strValues.length)
      {
         log.Error("Values array longer than labels array");
         _strLabels = null;
      }

      // These are stored after validation, so a discarded input is kept here as null.
      m_ptURLs = _ptURLs;
      m_ptIcons = _ptIcons;

		super.Init(_ptPageMgr, _strUniqueInstanceID);

		m_checkBoxes = new XPArrayList(_strValues.length);

		for (int i = 0; i < _strValues.length; i++)
		{
			// The page manager must map this MVC name to HTMLCheckBoxPlus for the cast to succeed.
			HTMLCheckBoxPlus checkBoxPlus = (HTMLCheckBoxPlus) _ptPageMgr.AddPageControl(HTMLCheckBoxPlus.STR_MVC_CLASS_NAME);
			checkBoxPlus.Init(_ptPageMgr, _strUniqueInstanceID, _strValues[i]);
         if(null != _strLabels)     
         {
            checkBoxPlus.SetLabel(_strLabels[i]);
         }
         if(null != _ptIcons)
         {
            checkBoxPlus.SetIcon(_ptIcons[i]);
         }
         if(null != _ptURLs)
         {
            // Each URL list element is expected to be an ASURL. Any other type throws
            // ClassCastException.
            checkBoxPlus.SetURL((ASURL)_ptURLs.GetElement(i));
         }
         if(null != _sDescs)
         {
            checkBoxPlus.SetDescription(_sDescs[i]);
         }
			m_checkBoxes.Add(checkBoxPlus);
		}
	}

   /**
    * Only each child's checkbox input is emitted, with no labels, icons, URLs, descriptions or
    * delimiters. Callers that need those read them from GetElement.
    */
   public HTMLElementCollection GetComponentHTML()
   {
	   HTMLElementCollection retValue = new HTMLElementCollection();

		for (int i=0;i<m_checkBoxes.GetSize();i++)
		{
         retValue.AddInnerHTMLElement(GetElement(i).GetComponentHTML());
      }

      return retValue;
   }

   public Object Create()
   {
      return new HTMLCheckBoxGroupPlus();
   }

   public String GetName()
   {
      return STR_MVC_CLASS_NAME;
   }

   public int GetSize()
   {
   	return m_checkBoxes.GetSize();
   }

   /**
    * Index-based access to a child for rendering its extra data. It uses the same order as the
    * values given to Init.
    */
   public HTMLCheckBoxPlus GetElement(int _iIndex)
   {
   	return (HTMLCheckBoxPlus) m_checkBoxes.GetElement(_iIndex);
   }

   /**
    * Like the plain group, this sets matched children to checked but never clears any. It always
    * returns 1.
    */
   public int StoreUserInput(XPHashtable _htRequestParameters)
   {
		for (int i=0;i<m_checkBoxes.GetSize();i++)
		{
         HTMLCheckBoxPlus checkBoxPlus = (HTMLCheckBoxPlus) m_checkBoxes.GetElement(i);

         String strValue = checkBoxPlus.GetHTMLComponentValue();

         Object oElement = _htRequestParameters.GetElement(checkBoxPlus.GetHTMLComponentName());

         if (oElement != null)
         {
            String[] aStrValues = (String[]) oElement;
			   for (int j=0;j<aStrValues.length;j++)
			   {
                  if ( strValue != null && strValue.equals(aStrValues[j]))
                  {
                     checkBoxPlus.SetChecked(true);
                  }
			   }
         }
      }

      return(1);
   }

	/**
	 * Returns the values of the checked children in group order, or an empty list.
	 */
	public XPArrayList GetSelectedValues()
	{
		XPArrayList alReturnValue = new XPArrayList();

		for (int i=0;i<m_checkBoxes.GetSize();i++)
		{
			HTMLCheckBoxPlus checkBoxPlus = (HTMLCheckBoxPlus) m_checkBoxes.GetElement(i);

	        if (checkBoxPlus.IsChecked())
	        {
		        String strValue = checkBoxPlus.GetHTMLComponentValue();

		        alReturnValue.Add(strValue);
	        }
		}
		return alReturnValue;
	}

	protected String GetHTMLComponentBaseName()
	{
		return STR_HTML_INPUT_BASE_NAME;
	}
}
