/*
 * Holds one checkbox's value and checked state, plus an icon, URL and description that only pass
 * through getters and setters. Init stores the value and builds the input. Rendering emits that
 * input alone, with its value and checked flag, and adds no label or extra data. The checked state
 * is set from outside, for example by the owning group's StoreUserInput or by SetChecked.
 */
package com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IPageControl;
import com.lansadex.uiinfrastructure.pagecontrols.framework.AHTMLComponent;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;

public class HTMLCheckBoxPlus extends AHTMLComponent implements IPageControl
{
   private static OpenLogger log = OpenLogService.GetLogger(
      OpenLogService.GetComponent("UI_Infrastructure"),
      "com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols.HTMLCheckBoxPlus");
      
	private static final String STR_HTML_INPUT_BASE_NAME = "in_cb_pc";
	public static final String STR_MVC_CLASS_NAME = "HTMLCheckBoxPlus"; 	

   private HTMLImg m_ptIcon;
   private ASURL m_ptURL;
   private String m_sDescription;
	/**
	 * Checked state, false until SetChecked is called. Nothing in this class resets it.
	 */
	protected boolean bChecked = false;
	public HTMLInput m_ptHTMLInput;

	public void Init(PageMgr _ptPageMgr, String _strUniqueInstanceID, String _strValue)
	{
		super.Init(_ptPageMgr, _strUniqueInstanceID);

		// The stored value is both emitted on the input and compared against submitted values by
		// the owning group.
		SetHTMLComponentValue(_strValue);

		m_ptHTMLInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, GetHTMLComponentName(), "");
	}

	protected String GetHTMLComponentBaseName()
	{
		return STR_HTML_INPUT_BASE_NAME;
	}

   /**
    * Unlike HTMLCheckBox, no label is appended. The input is the only element returned.
    */
   public HTMLElementCollection GetComponentHTML()
   {
	   HTMLElementCollection retValue = new HTMLElementCollection();

		m_ptHTMLInput.SetValue(GetHTMLComponentValue());
		m_ptHTMLInput.SetChecked(bChecked);

		retValue.AddInnerHTMLElement(m_ptHTMLInput);

		return retValue;
   }

   public Object Create()
   {
      return new HTMLCheckBoxPlus();
   }

   public String GetName()
   {
      return STR_MVC_CLASS_NAME;
   }

   /**
    * The icon, URL and description are stored as given and are not used when this control renders.
    */
   public HTMLImg GetIcon()
   {
      return m_ptIcon;
   }

   public void SetIcon(HTMLImg icon)
   {
      m_ptIcon = icon;
   }

   public ASURL GetURL()
   {
      return m_ptURL;
   }

   public void SetURL(ASURL m_pturl)
   {
      m_ptURL = m_pturl;
   }

   public String GetDescription()
   {
      return m_sDescription;
   }

   public void SetDescription(String description)
   {
      m_sDescription = description;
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
