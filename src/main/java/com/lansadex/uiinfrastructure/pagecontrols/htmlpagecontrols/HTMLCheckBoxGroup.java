/*
 * Groups several HTMLCheckBox controls, one per value, each created through the page manager and
 * kept in value order. Rendering joins the children's HTML, putting the optional delimiter only
 * between adjacent boxes. StoreUserInput marks children whose value was submitted, and
 * GetSelectedValues reads the checked values back. SetSelectedValues sets the checked state of the
 * children from a list, with no request involved.
 */
package com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.IPageControl;
import com.lansadex.uiinfrastructure.pagecontrols.framework.AHTMLComponent;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public class HTMLCheckBoxGroup extends AHTMLComponent implements IPageControl
{
   private static OpenLogger log = OpenLogService.GetLogger(
      OpenLogService.GetComponent("UI_Infrastructure"),
      "com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols.HTMLCheckBoxGroup");
      
	private static final String STR_HTML_INPUT_BASE_NAME = "in_cb_pc";
   public static final String STR_MVC_CLASS_NAME = "HTMLCheckBoxGroup"; 	

	/**
	 * Child checkboxes in the same order as the values passed to Init.
	 */
	public XPArrayList m_checkBoxes;

   /**
    * Optional separator placed between boxes. When it is null, the boxes are rendered back to
    * back.
    */
   protected HTMLElementCollection m_ptDelimiter = null; 	

	/**
	 * _strValues must not be null. A label array of a different length is logged and dropped
	 * entirely, so the group still builds but with no labels, rather than failing.
	 */
	public void Init(PageMgr _ptPageMgr, String _strUniqueInstanceID, String[] _strValues, String[] _strLabels)
	{
      if(null != _strLabels &&
   	   _strLabels.length != _strValues.length)
      {
         log.Error("Values array not equal to labels array");
         _strLabels = null;
      }

		super.Init(_ptPageMgr, _strUniqueInstanceID);

		m_checkBoxes = new XPArrayList(_strValues.length);

		for (int i = 0; i < _strValues.length; i++)
		{
			// Children are obtained from the page manager by their MVC name and cast, so that name
			// must map to HTMLCheckBox.
			HTMLCheckBox checkBox = (HTMLCheckBox) _ptPageMgr.AddPageControl(HTMLCheckBox.STR_MVC_CLASS_NAME);
			// Every child is initialised with the group's own instance id, not a distinct one.
			checkBox.Init(_ptPageMgr, _strUniqueInstanceID, _strValues[i]);
         if(null != _strLabels)
         {
            checkBox.SetLabel(_strLabels[i]);
         }

			m_checkBoxes.Add(checkBox);
		}
	}

	protected String GetHTMLComponentBaseName()
	{
		return STR_HTML_INPUT_BASE_NAME;
	}

   public HTMLElementCollection GetComponentHTML()
   {
	   HTMLElementCollection retValue = new HTMLElementCollection();

		for (int i=0;i<m_checkBoxes.GetSize();i++)
		{
			HTMLCheckBox checkBox = (HTMLCheckBox) m_checkBoxes.GetElement(i);

         retValue.AddInnerHTMLElement(checkBox.GetComponentHTML());
         // With three boxes the delimiter is added after indices 0 and 1 only, because i < 2. The
         // same delimiter object is inserted each time.
         if(null != m_ptDelimiter && i < (m_checkBoxes.GetSize() - 1)){
            retValue.AddInnerHTMLElement(m_ptDelimiter);
         }
		}

      return retValue;
   }

   public Object Create()
   {
      return new HTMLCheckBoxGroup();
   }

   public String GetName()
   {
      return STR_MVC_CLASS_NAME;
   }

   /**
    * Unlike HTMLCheckBox.StoreUserInput, this only ever sets children to checked. A box that was
    * checked earlier stays checked even when its value is absent from this request. The method
    * always returns 1.
    */
   public int StoreUserInput(XPHashtable _htRequestParameters)
   {
		for (int i=0;i<m_checkBoxes.GetSize();i++)
		{
         HTMLCheckBox checkBox = (HTMLCheckBox) m_checkBoxes.GetElement(i);

         String strValue = checkBox.GetHTMLComponentValue();

         Object oElement = _htRequestParameters.GetElement(checkBox.GetHTMLComponentName());

         if (oElement != null)
         {
            String[] aStrValues = (String[]) oElement;
			   for (int j=0;j<aStrValues.length;j++)
			   {
                  if ( strValue != null && strValue.equals(aStrValues[j]))
                  {
                     checkBox.SetChecked(true);
                  }
			   }
         }
      }

      return(1);
   }

	/**
	 * Collects the values of the checked children in group order. The list is empty when none is
	 * checked.
	 */
	public XPArrayList GetSelectedValues()
	{
		XPArrayList alReturnValue = new XPArrayList();

		for (int i=0;i<m_checkBoxes.GetSize();i++)
		{
			HTMLCheckBox checkBox = (HTMLCheckBox) m_checkBoxes.GetElement(i);

	        if (checkBox.IsChecked())
	        {
		        String strValue = checkBox.GetHTMLComponentValue();

		        alReturnValue.Add(strValue);
	        }
		}
		return alReturnValue;
	}

   /**
    * Each child becomes checked exactly when the list contains its value, so unlisted boxes are
    * cleared. A null list throws NullPointerException.
    */
   public void SetSelectedValues(XPArrayList arrSelectedValues)
   {
		for (int i=0;i<m_checkBoxes.GetSize();i++)
		{
			HTMLCheckBox checkBox = (HTMLCheckBox) m_checkBoxes.GetElement(i);

                  checkBox.SetChecked(arrSelectedValues.Contains(checkBox.GetHTMLComponentValue()));
		}
		
   }

   public HTMLElementCollection GetDelimiter(){
     return m_ptDelimiter;
   }

   public void SetDelimiter(HTMLElementCollection delimiter){
     this.m_ptDelimiter = delimiter;
   }

}
