/*
 * Renders one HTML input of button type whose displayed value is the component value. Init must
 * run first: it builds the input that GetComponentHTML, SetStyleClass and GetStyleClass all read,
 * so calling any of them earlier throws NullPointerException. Each render copies the current
 * component value into that input, so value changes made after Init still show up.
 */
package com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IPageControl;
import com.lansadex.uiinfrastructure.pagecontrols.framework.AHTMLComponent;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;

public class Button extends AHTMLComponent implements IPageControl
{
   private static OpenLogger log = OpenLogService.GetLogger(
      OpenLogService.GetComponent("UI_Infrastructure"),
      "com.lansadex.uiinfrastructure.pagecontrols.htmlbuttons.HTMLButton");
      
	private static final String STR_HTML_INPUT_BASE_NAME = "in_bu_pc";
   public static final String STR_MVC_CLASS_NAME = "Button"; 	

	/**
	 * Created by Init with the inherited component name as its name and an empty value. The real
	 * value is written only when the button renders.
	 */
	public HTMLInput m_ptHTMLInput;

   public void Init(PageMgr _ptPageMgr, String _strUniqueInstanceID, AActivitySpace _ptActivitySpace)
   {
	   super.Init(_ptPageMgr, _strUniqueInstanceID);

      m_ptHTMLInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, GetHTMLComponentName(), "");
   }

   /**
    * Supplies the base name used by the inherited naming in AHTMLComponent.
    */
   protected String GetHTMLComponentBaseName()
   {
	   return STR_HTML_INPUT_BASE_NAME;
   }

   public HTMLElementCollection GetComponentHTML()
   {
	   HTMLElementCollection retValue = new HTMLElementCollection();

      // Reading the value at render time rather than in Init means the latest value set on the
      // component is the one emitted.
      m_ptHTMLInput.SetValue(GetHTMLComponentValue());

      retValue.AddInnerHTMLElement(m_ptHTMLInput);

      return retValue;
   }

   /**
    * Returns a new, uninitialised instance. The caller must still call Init before rendering or
    * styling it.
    */
   public Object Create()
   {
      return new Button();
   }

   public String GetName()
   {
      return STR_MVC_CLASS_NAME;
   }
   
   /**
    * Style is held on the input itself, so it sticks across renders and needs Init to have run
    * first.
    */
   public void SetStyleClass(PTStyleClass _style){
	   m_ptHTMLInput.SetStyleClass(_style);
   }   
   public String GetStyleClass(){
	   return m_ptHTMLInput.GetStyleClass();
   }
}
