package com.lansadex.uiinfrastructure.example;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.uiinfrastructure.errordisplay.ErrorView;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.pagecontrols.datepicker.DatePicker;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols.HTMLCheckBoxGroup;
import com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols.HTMLDuration;
import com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols.HTMLHidden;
import com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols.HTMLPasswordBox;
import com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols.HTMLRadioButtonGroup;
import com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols.HTMLSelectDropDown;
import com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols.HTMLTextBox;
import com.lansadex.uiinfrastructure.pagecontrols.timepicker.TimePicker;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.tips.TipsView;
import com.lansadex.uiinfrastructure.validators.IntRangeValidator;
import com.lansadex.xpshared.htmlconstructs.PTDurationCombo;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLP;

/**
 * The example form: errors, tips, the saved name, and one of each page control, the name field
 * posted to the save control.
 */
public class ExampleDP extends AFormDP
{
	public static final String STR_MVC_CLASS_NAME = "ExampleDP";
	public static final String NAME_FIELD = "in_tx_pc_name";

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public String GetFormTitle()
	{
		return "Example";
	}

	public String GetRepostControlName()
	{
		return ExampleSaveControl.STR_MVC_CLASS_NAME;
	}

	public HTMLElement PageDisplay()
	{
		ExampleAS space = (ExampleAS) GetOwner();
		HTMLElementCollection page = new HTMLElementCollection();
		HTMLElement errors = space.GetView(ErrorView.STR_MVC_CLASS_NAME).Display();
		if (null != errors)
			page.AddInnerHTMLElement(errors);
		page.AddInnerHTMLElement(space.GetView(TipsView.STR_MVC_CLASS_NAME).Display());
		if (null != space.m_strSavedName)
		{
			HTMLP saved = new HTMLP();
			saved.AddInnerHTMLEncodedString("Saved: " + space.m_strSavedName);
			page.AddInnerHTMLElement(saved);
		}
		PageMgr pageMgr = new PageMgr(space.GetAccessStyle(), new XPLocale("en"), null,
			ConfigHelper.GetImageServerBaseURL(space), ConfigHelper.GetPortalImageServerConnectionURL(space));
		HTMLTextBox name = (HTMLTextBox) pageMgr.AddPageControl(HTMLTextBox.STR_MVC_CLASS_NAME);
		name.Init(pageMgr, "name");
		HTMLPasswordBox password = (HTMLPasswordBox) pageMgr.AddPageControl(HTMLPasswordBox.STR_MVC_CLASS_NAME);
		password.Init(pageMgr, "secret");
		HTMLHidden hidden = (HTMLHidden) pageMgr.AddPageControl(HTMLHidden.STR_MVC_CLASS_NAME);
		hidden.Init(pageMgr, "marker");
		HTMLCheckBoxGroup colors = (HTMLCheckBoxGroup) pageMgr.AddPageControl(HTMLCheckBoxGroup.STR_MVC_CLASS_NAME);
		colors.Init(pageMgr, "colors", new String[] { "red", "blue" }, new String[] { "Red", "Blue" });
		HTMLRadioButtonGroup size = (HTMLRadioButtonGroup) pageMgr.AddPageControl(HTMLRadioButtonGroup.STR_MVC_CLASS_NAME);
		size.Init(pageMgr, "size", new String[] { "small", "large" });
		HTMLSelectDropDown country = (HTMLSelectDropDown) pageMgr.AddPageControl(HTMLSelectDropDown.STR_MVC_CLASS_NAME);
		country.Init(pageMgr, "country", new String[][] { { "fr", "France" }, { "no", "Norway" } }, "Country");
		HTMLDuration wait = (HTMLDuration) pageMgr.AddPageControl(HTMLDuration.STR_MVC_CLASS_NAME);
		wait.Init(pageMgr, "wait", PTDurationCombo.DISPLAYMINUTES | PTDurationCombo.DISPLAYHOURS, space, HTMLFORM_NAME, "30");
		DatePicker day = (DatePicker) pageMgr.AddPageControl(DatePicker.STR_MVC_CLASS_NAME);
		day.Init(HTMLFORM_NAME, pageMgr, "day");
		TimePicker time = (TimePicker) pageMgr.AddPageControl(TimePicker.STR_MVC_CLASS_NAME);
		time.Init(9, 30, "AM", pageMgr, "time");
		HTMLTextBox count = (HTMLTextBox) pageMgr.AddPageControl(HTMLTextBox.STR_MVC_CLASS_NAME);
		count.Init(pageMgr, "count");
		IntRangeValidator range = new IntRangeValidator(HTMLFORM_NAME, count.GetHTMLComponentName(), "5", 10, 1);
		range.SetErrorMessage("Enter a count from 1 to 10.");
		count.AddValidator(range);
		count.m_ptHTMLInput.SetOnChange(range.GetJSFunction("this"));
		page.AddInnerHTMLElement(name.GetComponentHTML());
		page.AddInnerHTMLElement(password.GetComponentHTML());
		page.AddInnerHTMLElement(hidden.GetComponentHTML());
		page.AddInnerHTMLElement(colors.GetComponentHTML());
		page.AddInnerHTMLElement(size.GetComponentHTML());
		page.AddInnerHTMLElement(country.GetComponentHTML());
		page.AddInnerHTMLElement(wait.GetComponentHTML());
		page.AddInnerHTMLElement(day.GetComponentHTML());
		page.AddInnerHTMLElement(time.GetComponentHTML());
		page.AddInnerHTMLElement(count.GetComponentHTML());
		page.AddInnerHTMLString(pageMgr.GetJSValidationCode());
		return page;
	}
}
