package com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.IPageControl;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.pagecontrols.framework.AHTMLComponent;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLOption;

/**
 * A custom wrapper HTMLComponent for an HTMLTextBox, a HTMLTextArea, and an HTMLSelectDropDown.
  */
public class HTMLNameDescLang extends AHTMLComponent implements IPageControl
{
	  /* Class logger */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.pagecontrols.htmlpagecontrols.HTMLNameDescLang");

    /* base name for html input object */
    private static final String STR_HTML_INPUT_BASE_NAME = "in_tx_pc";

    /* define static class name for factory */
    public static final String STR_MVC_CLASS_NAME = "HTMLNameDescLang";

    /* HTMLComponents contained by this component */
    public HTMLTextBox m_TextBox;
    public HTMLTextArea m_TextArea;
    public HTMLSelectDropDown m_SelectDropDown;

    /* the default language of the owner of this component */
    private String m_strPrimaryLang;

    /* forbidden locales not to be displayed in the drop down */
    private IPTGrowableSortedArrayWrapperRO m_ptGSArrayWrapper;

    private XPArrayList m_alOptions;

    /**
     * Our instance initializer.
     * @param _ptPageMgr The PageMgr which will contain this component and its value.
     * @param _strUniqueInstanceID The unique instance identifier.
     * @param _ptResourceManager bag for language resourcing
     * @param _strPrimaryLang the owner's locale, this locale should not be an option to add
     */
    public void Init(PageMgr _ptPageMgr, String _strUniqueInstanceID, XPResourceManager _ptResourceManager, String _strPrimaryLang)
    {
        // super.Init runs first because the text area below is added through the inherited
        // m_ptPageMgr, not the parameter.
        super.Init(_ptPageMgr,_strUniqueInstanceID);

        // This is set before SetLangChoices because the primary language is the first locale that
        // method excludes.
        m_strPrimaryLang = _strPrimaryLang;

        m_TextBox = (HTMLTextBox)_ptPageMgr.AddPageControl("HTMLTextBox");
        m_TextBox.Init(_ptPageMgr, _strUniqueInstanceID);

        // The drop-down must exist before SetLangChoices, which calls SetOptions on it. Init then
        // receives the same option list.
        m_SelectDropDown = (HTMLSelectDropDown)_ptPageMgr.AddPageControl("HTMLSelectDropDown");
        // Locales from SetData are excluded here only if SetData was called before Init.
        // SetLangChoices is public, so it can be called again later to rebuild the list.
        SetLangChoices(_ptResourceManager);
        m_SelectDropDown.Init(_ptPageMgr, _strUniqueInstanceID, m_alOptions, "");

        m_TextArea = (HTMLTextArea)m_ptPageMgr.AddPageControl("HTMLTextArea");
        m_TextArea.Init(m_ptPageMgr, _strUniqueInstanceID, 50, 3);
    }

    protected String GetHTMLComponentBaseName()
    {
        return STR_HTML_INPUT_BASE_NAME;
    }

    /**
     * Return the html representing the HTMLNameDescLang's contained elements
     * Puts &nbsp; between the controls
     * @return HTMLElementCollection with HTML representation of the HTMLNameDescLang's contained elements.
     */
    public HTMLElementCollection GetComponentHTML()
    {
        HTMLElementCollection retValue = new HTMLElementCollection();

        if (null != GetHTMLComponentStyleClass()) {
            m_TextBox.SetHTMLComponentStyleClass(GetHTMLComponentStyleClass());
            m_SelectDropDown.SetHTMLComponentStyleClass(GetHTMLComponentStyleClass());
            m_TextArea.SetHTMLComponentStyleClass(GetHTMLComponentStyleClass());
        }

        retValue.AddInnerHTMLElement(m_TextBox.GetComponentHTML());
        retValue.AddInnerHTMLString("&nbsp;");
        retValue.AddInnerHTMLElement(m_TextArea.GetComponentHTML());
        retValue.AddInnerHTMLString("&nbsp;");
        retValue.AddInnerHTMLElement(m_SelectDropDown.GetComponentHTML());

        return retValue;
    }

    public String GetHTMLComponentValue()
    {
        // The value order is text box, drop-down, text area. The render order in GetComponentHTML
        // is text box, text area, drop-down.
        String retString = m_TextBox.GetHTMLComponentValue() + " ";
        retString += m_SelectDropDown.GetHTMLComponentValue() + " ";
        retString += m_TextArea.GetHTMLComponentValue();

        return retString;
    }

    /**
     * Member of IPageControl interface.
     * @see com.lansadex.uiinfrastructure.activityspace.IPageControl
     * @return Object HTMLNameDescLang.
     */
    public Object Create()
    {
        return new HTMLNameDescLang();
    }

    /**
     * Return the name that MVC uses to identify the HTMLNameDescLang class.
     * @return a static string holding the name.
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public XPArrayList Validate()
    {
        // The base class errors are followed by at most the first error from each child, in the
        // order text box, text area, drop-down.
        XPArrayList myErrorList = super.Validate();
        if (m_TextBox.Validate().GetSize() > 0)
        {
        	myErrorList.Add(m_TextBox.Validate().GetElement(0));
        }
        if (m_TextArea.Validate().GetSize() > 0)
        {
        	myErrorList.Add(m_TextArea.Validate().GetElement(0));
        }
        if (m_SelectDropDown.Validate().GetSize() > 0)
        {
        	myErrorList.Add(m_SelectDropDown.Validate().GetElement(0));
        }
        
        return myErrorList;
    }

    /**
     * Gets the client side validation code.  This implementation appends to that of
     * super's and its pagecontrols.
     * @see IValidator
     * @return String with client side javascript that validates the data in the HTMLNameDescLang.
     */
    public String GetJSValidationCode()
    {
        XPStringBuilder sb = new XPStringBuilder(1250);
        sb.Append(super.GetJSValidationCode());
        sb.Append(m_TextBox.GetJSValidationCode());
        sb.Append(m_TextArea.GetJSValidationCode());
        sb.Append(m_SelectDropDown.GetJSValidationCode());
        return sb.toString();
    }


    /**
     * According to the object we are editing set the possible locales for the Select component
     * and the locale in that component.
     * @param _ptResourceManager - resource bag
     */
    public void SetLangChoices(XPResourceManager _ptResourceManager)
    {

        // The list is rebuilt from scratch on each call. Earlier options are dropped when
        // SetOptions replaces them.
        XPArrayList usedLangs = new XPArrayList();
        // Make sure we are not adding options that already exist.
        m_alOptions = new XPArrayList();

        // first insert default language
        usedLangs.Add(m_strPrimaryLang);

        // Next insert the controlled locales
        if (null != m_ptGSArrayWrapper)
        {
            for(int i=0; i<m_ptGSArrayWrapper.GetCount();++i)
            {
                // Column 3 of each row holds a locale. It is lower-cased before being added, while
                // the primary language is added as given. Matching below is exact string equality.
                String strDisallowedLang = (String)m_ptGSArrayWrapper.GetItem(i, 3);
                strDisallowedLang = XPStringUtility.ToLowerCase(strDisallowedLang);
                usedLangs.Add(strDisallowedLang);
            }
        }

        // Create an arraylist of option tags to show in the popup -
        // filter out the locales that already exist in the used list
        String[] asKnownLangs = _ptResourceManager.GetSupportedLanguages();
        int size = asKnownLangs.length;
        for(int i = 0; i<size; ++i)
        {
            // Supported languages are listed in the resource manager's order. Duplicates in that
            // array would each become an option.
            if(!usedLangs.Contains(asKnownLangs[i]))
            {
                HTMLOption myOption = new HTMLOption(asKnownLangs[i]);
                // option label is the locale's display name in the page language
                myOption.AddInnerHTMLString(_ptResourceManager.GetDisplayLocaleFromLocaleID(asKnownLangs[i], m_ptPageMgr.GetLangID()));
                m_alOptions.Add(myOption);
            }
        }

        // The new options replace the drop-down's list even when every language is excluded, which
        // leaves the list empty.
        m_SelectDropDown.SetOptions(m_alOptions);
    }

    public IPTGrowableSortedArrayWrapperRO GetData()
    {
        return m_ptGSArrayWrapper;
    }

    public void SetData(IPTGrowableSortedArrayWrapperRO data)
    {
        m_ptGSArrayWrapper = data;
    }

    public void SetPrimaryLanguage(String _sPrimaryLang)
    {
        m_strPrimaryLang = _sPrimaryLang;
    }
}
