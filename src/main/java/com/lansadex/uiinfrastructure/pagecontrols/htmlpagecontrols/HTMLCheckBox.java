/*
 * Renders one checkbox input followed by its label, and keeps whether it is checked between
 * requests. Init stores the box's value and builds the input. StoreUserInput recomputes the
 * checked flag from the submitted request parameters. GetComponentHTML then writes the value and
 * checked flag into the input. SetChecked lets code set the state directly in place of a request.
 */
package com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.IPageControl;
import com.lansadex.uiinfrastructure.pagecontrols.framework.AHTMLComponent;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;

public class HTMLCheckBox extends AHTMLComponent implements IPageControl
{
   private static OpenLogger log = OpenLogService.GetLogger(
      OpenLogService.GetComponent("UI_Infrastructure"),
      "com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols.HTMLCheckBox");

	private static final String STR_HTML_INPUT_BASE_NAME = "in_cb_pc";

	public static final String STR_MVC_CLASS_NAME = "HTMLCheckBox"; 	

	public HTMLInput m_ptHTMLInput;

   /**
    * Checked state. It starts false, is overwritten by every StoreUserInput call, and is applied
    * to the input at render time.
    */
   private boolean bChecked = false;


   public void Init(PageMgr _ptPageMgr, String _strUniqueInstanceID, String _strValue)
   {
	   super.Init(_ptPageMgr, _strUniqueInstanceID);

      // The value set here is what StoreUserInput compares submitted values against, and what is
      // emitted as the input's value.
      SetHTMLComponentValue(_strValue);

      m_ptHTMLInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, GetHTMLComponentName(), "");
   }

	protected String GetHTMLComponentBaseName()
	{
		return STR_HTML_INPUT_BASE_NAME;
	}

   public HTMLElementCollection GetComponentHTML()
   {
	   HTMLElementCollection retValue = new HTMLElementCollection();

      m_ptHTMLInput.SetValue(GetHTMLComponentValue());
      m_ptHTMLInput.SetChecked(bChecked);

      retValue.AddInnerHTMLElement(m_ptHTMLInput);
      // The label is appended as raw inner HTML after the input, not wrapped in a label element.
      retValue.AddInnerHTMLString(GetLabel());

      return retValue;
   }

   public Object Create()
   {
      return new HTMLCheckBox();
   }

   public String GetName()
   {
      return STR_MVC_CLASS_NAME;
   }

   /**
    * Clears the flag first, then checks it again only if some value submitted under this
    * component's name equals the stored value. For example, with value "red" and submitted
    * ["blue","red"] the box becomes checked. With no parameter at all it stays false. A null
    * stored value never matches. The method always returns 1.
    */
   public int StoreUserInput(XPHashtable _htRequestParameters)
   {
      String strValue = GetHTMLComponentValue();
      bChecked = false;

      Object oElement = _htRequestParameters.GetElement(GetHTMLComponentName());

      if (oElement != null)
      {
         // The parameter table is expected to hold a String[] under each name. Any other type
         // throws ClassCastException.
         String[] aStrValues = (String[]) oElement;
		   for (int i=0;i<aStrValues.length;i++)
		   {
               if ( strValue != null && strValue.equals(aStrValues[i]))
               {
                  bChecked = true;
               }
		   }
      }
      return(1);
   }

   public void SetChecked(boolean isChecked)
   {
   	bChecked = isChecked;
   }

   public boolean IsChecked()
   {
   	return bChecked;
   }
}
