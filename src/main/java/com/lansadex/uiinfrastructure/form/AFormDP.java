package com.lansadex.uiinfrastructure.form;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.activityspace.utils.BrowserType;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.form.status.StatusView;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.PersonalSettingsHelper;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBody;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLForm;
import com.lansadex.xpshared.htmlelements.HTMLHead;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLPage;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLTitle;

/**
 * Builds a full HTML page around a hidden-input form. Init(parent) must run before Display,
 * DisplayForm or DisplayJavascript, because all of them read m_asOwner.
 */
public abstract class AFormDP implements IDisplayPage 
{
    private static OpenLogger log =
        OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),
                                 "com.lansadex.uiinfrastructure.form.AFormDP");

    public static final String HTMLFORM_NAME = "mainform";
    public static final String JAVASCRIPT_SUBMIT_FORM = "postToSelf";
    public static final String JAVASCRIPT_SETUP_FOR_SUBMIT_TO_CONTROL = "setupForPassthru";
    public static final String JAVASCRIPT_SUBMIT_TO_CONTROL = "postToPassthru";
    public static final String MULTIPART_ENCODING = "multipart/form-data"; 

    
    private static final String JAVASCRIPT_VALIDATE = "validatePage()";
    private static final String DEFAULT_VALIDATION_FUNCTION = "function " + JAVASCRIPT_VALIDATE + " { return true; }\n";

    public static final String POST = "post";
    public static final String GET = "get";


    protected AActivitySpace m_asOwner;    
    /*
     * Validation functions that will be invoked by the
     * PostToSelf function.
     */
    private XPArrayList m_xpValidationFunctions;

    private boolean m_bMultiPart = false;
    private boolean m_bShowFormHeader = false;
    private boolean m_bShow508FormFooter = false; //Will show immediately before the form closes
    private boolean m_bShowFormFooter = false;  
    private boolean m_bShowOKButton = false;
    
    // status view variables
    private boolean m_bStatusViewEnabled = true;
    private int[] m_aStatusViewRepostValues = null;


    public AFormDP()
    {
        m_xpValidationFunctions = new XPArrayList();
        // By default the status view is shown only when postToSelf is called with 2.
        m_aStatusViewRepostValues = new int[]{2};
    }

    public final void AddToValidationFunction(String strValidationFunctionName)
    {
        if (strValidationFunctionName == null)
        {
            log.Error("Tried to add null Validation Function.");
            return;
        }

        if ("".equals(strValidationFunctionName))
        {
            log.Error("Tried to add blank Validation Function name.");
            return;
        }
        // if the validation function contains parens or semicolon then error
        // out
        if ((strValidationFunctionName.indexOf("()") != -1) || (strValidationFunctionName.indexOf(';') != -1))
        {
            log.Error("Cannot add Validation Function name with () or ; in it: " + strValidationFunctionName);
            return;
         }

        // Duplicates are refused so the same validator is not called twice in validatePage().
        if (m_xpValidationFunctions.Contains(strValidationFunctionName))
        {
            log.Error("Cannot add Validation Function more than once: " + strValidationFunctionName);
            return;
        }

        m_xpValidationFunctions.Add(strValidationFunctionName);
    }

    public final void RemoveFromValidationFunction(String strValidationFunctionName)
    {
        m_xpValidationFunctions.Remove(strValidationFunctionName);
    }

    public final void SetMultiPartEncoding(boolean bMultiPart)
    {
        m_bMultiPart = bMultiPart;
    }

    public final void SetShow508FormFooter(boolean bShow508Footer)
    {
        m_bShow508FormFooter = bShow508Footer;
    }
    
    
    /**
     * Any flag a branch does not assign keeps its previous value. NORMAL_PAGE and NO_BUTTONS leave
     * m_bShowOKButton untouched, and a null or unlisted type changes nothing.
     */
    private void InitializePageType(FormPageTypes _pageType)
    {
        if (FormPageTypes.NORMAL_PAGE.equals(_pageType))
        {
            m_bShowFormHeader = true;
            m_bShowFormFooter = false;
        }
        else if (FormPageTypes.MEDIUM_POPUP.equals(_pageType))
        {
            m_bShowFormHeader = true;
            m_bShowFormFooter = false;
            m_bShowOKButton = true;
        }
        else if (FormPageTypes.SMALL_POPUP.equals(_pageType))
        {
            m_bShowFormHeader = false;
            m_bShowFormFooter = true;
            m_bShowOKButton = true; 
        }
        else if (FormPageTypes.NO_BUTTONS.equals(_pageType))
        {
            m_bShowFormHeader = false;
            m_bShowFormFooter = false;
        }
    }
    
    public FormPageTypes GetFormPageType()
    {
       // NO_BUTTONS gives no header and no footer. Subclasses override this to get the
       // header/footer views.
       return FormPageTypes.NO_BUTTONS;
    }

    /**
     * Returns a set of HTMLElements to display at the top of the form.  Some common examples at the start
     * of the form include a language bar for localized activity spaces, or a display picker for legacy 
     * UI activity spaces that have displays
     */
    public HTMLElementCollection DisplayHTMLBeforeForm()
    {
        return null;
    }

    /**
     * Returns a set of HTMLElements to display at the bottom of the form. 
     * 
     * @return HTMLElementCollection
     */
    public HTMLElementCollection DisplayHTMLAfterForm()
    {
        return null;
    }

     /**
     * Repost values for which the StatusView is shown on submit.
     * 
     * @return integer array
     */
    public int[] GetStatusViewRepostValues()
    {
        return m_aStatusViewRepostValues;
    }

    /**
     * Sets the repost values for which the StatusView is shown on submit.
     */
    public void SetStatusViewRepostValues(int[] aRepostValues)
    {
        m_aStatusViewRepostValues = aRepostValues;
    }

    /**
     * boolean for whether to show the status view on submit
     */
    public boolean GetStatusViewEnabled()
    {
        return m_bStatusViewEnabled;
    }

    /**
     * boolean for whether to show the status view on submit
     * 
     * @param bEnabled
     */
    public void SetStatusViewEnabled(boolean bEnabled)
    {
        m_bStatusViewEnabled = bEnabled;
    }

    /**
     * Returns a set of HTMLElements to display inside the <HEAD></HEAD> of the form.
     */
    public HTMLElementCollection DisplayHTMLinHEAD()
    {
        return null;
    }
    
    
    /**
     * Add any Javascript method to this method that should also be executed onLoad.
     * Examples are, moving the window position, hiding navigation.
     */
    public String GetOnLoad()
    {
        return null;
    }
    
    /**
     * returns true if this form will close when someone clicks on cancel. This functionality
     * is handled in postToSelf. See postToSelf for details
     */
    public boolean GetCloseOnCancel()
    {
        return false;
    }
    

    public abstract String GetFormTitle();
    
    public abstract String GetName();

    public abstract HTMLElement PageDisplay();

    public void Display(IWebData pageData) 
    {
        // In-place refresh sends only PartialContentDisplay(), with no page, head or form around
        // it.
        if (m_asOwner.GetIsInPlaceRefreshDisplayOn())
        {
            try 
            {
                //Set the HTMLElement in the page data
                HTMLElement myElement = PartialContentDisplay(); 
                pageData.SetData(myElement);
            } 
            catch(Exception ex) 
            {
                log.Error(ex, "Error displaying text: " + ex.getMessage());
                throw new XPException("Error displaying text: " + ex.getMessage(), ex); 
            }
            finally 
            {
                //Make sure the in place refresh display is turned off
                m_asOwner.SetIsInPlaceRefreshDisplayOn(false);
            }
        }
        else 
        {
            // Script is used only for the STANDARD access style. Every other style builds a page
            // without scripts and turns on 508 checking.
            boolean bNoJavascript = !GetUseJavascript();

            HTMLPage myPage = new HTMLPage();
            // The page is handed to pageData first and filled in afterwards.
            pageData.SetData(myPage);
            if (bNoJavascript)
            {
                myPage.SetDo508Checking(true); 
            }
            HTMLHead myHead = new HTMLHead();
            myPage.SetHead(myHead);
            HTMLTitle myTitle = new HTMLTitle(GetFormTitle());
            HTMLBody myBody = new HTMLBody();
            myPage.SetBody(myBody);
    
            //Set body margins to 0
            myBody.SetMarginHeight("0");
            myBody.SetMarginWidth("0");
            myBody.SetLeftMargin("0");
            myBody.SetTopMargin("0");
            
            if (!bNoJavascript)
            {
                //Tie all of the events to the document.PCC.RaiseWindowEvent
                String strPCCfunction = "document.PCC.RaiseWindowEvent(event);";
                myBody.SetOnActivate(strPCCfunction);
                myBody.SetOnAfterPrint(strPCCfunction);
                myBody.SetOnBeforeActivate(strPCCfunction);
                myBody.SetOnBeforeUnload(strPCCfunction);
                myBody.SetOnBlur(strPCCfunction);
                myBody.SetOnControlSet(strPCCfunction);
                myBody.SetOnDeactivate(strPCCfunction);
                myBody.SetOnError(strPCCfunction);
                myBody.SetOnFocus(strPCCfunction);
                myBody.SetOnHelp(strPCCfunction);
                myBody.SetOnLoad(strPCCfunction);
                myBody.SetOnResize(strPCCfunction);
                myBody.SetOnResizeEnd(strPCCfunction);
                myBody.SetOnResizeStart(strPCCfunction);
                myBody.SetOnUnload(strPCCfunction);
            }
    
            try 
            {
                if (m_bShowFormFooter)
                {
                  myBody.SetStyleClass(PTStyleClass.DIALOGUE_BG);
                }

                myHead.AddInnerHTMLElement(myTitle);
    
                // Add Stylesheet links
                myHead.AddInnerHTMLElement(GetOwner().GetStyleSheetLinks());
                
                if (!bNoJavascript)
                {
                    String strOnLoad = GetOnLoad(); //Get the onload handler
                    //Get the initialization javascript
                    HTMLScriptCollection jsportletScript = new HTMLScriptCollection();

                    // The head order is: jsportlet include, common globals, form functions, child
                    // scripts, then PCC registration.
                    jsportletScript.AddInnerHTMLElement(ConfigHelper.GetJSIncluderJSComponentInclude("jsportlet",GetOwner()));
    
                    myHead.AddInnerHTMLElement(jsportletScript);
    
                    //Then common ptweb javascript
                    myHead.AddInnerHTMLElement(((IFormAS)GetOwner()).DisplayCommonJavaScript());

                    //Get the common javascript functions used in the form
                    myHead.AddInnerHTMLElement(DisplayJavascript());
                    /*
                     * Display DisplayJavaScriptFromChild() 
                     * which is implemented in child DPs. 
                     */
                    myHead.AddInnerHTMLElement(DisplayJavaScriptFromChild());
                    
                    /*
                     * Register the existing onload, blur, and focus handlers with the PCC.
                     */
                    HTMLScript scriptPCCHelper = new HTMLScript("text/javascript");
                    // This must come after the scripts above, so any window.onload/onblur/onfocus
                    // they assigned is captured. A missing handler becomes an empty Function so
                    // the PCC always gets a function.
                    scriptPCCHelper.AddInnerHTMLString(
                            "var windowOnloadFunction = (window.onload) ? window.onload : new Function;\n" +
                            "document.PCC.RegisterForWindowEvent(\"onload\", windowOnloadFunction);\n" +
                            "var windowOnBlurFunction = (window.onblur) ? window.onblur : new Function;\n" +
                            "document.PCC.RegisterForWindowEvent(\"onblur\", windowOnBlurFunction);\n" +
                            "var windowOnFocusFunction = (window.onfocus) ? window.onfocus : new Function;\n" +
                            "document.PCC.RegisterForWindowEvent(\"onfocus\", windowOnFocusFunction);\n"
                    );
                    
                    /*
                     * Register the form's own onload handler with the PCC as well.
                     */
                    if(null != strOnLoad) {
                        // strOnLoad is inserted as raw JavaScript, so it must be an expression
                        // that is valid as the second argument, e.g. a function name without "()".
                        scriptPCCHelper.AddInnerHTMLString("document.PCC.RegisterForWindowEvent(\"onload\", " + strOnLoad + ");\n");
                    }
                    
                    myHead.AddInnerHTMLElement(scriptPCCHelper);
                }
                
                HTMLElementCollection myHTMLinHead = DisplayHTMLinHEAD();
                if (myHTMLinHead != null) 
                {
                    myHead.AddInnerHTMLElement(myHTMLinHead);
                }
                
                HTMLElementCollection myHTMLBeforeForm = DisplayHTMLBeforeForm();
                if (myHTMLBeforeForm != null) 
                {
                    myBody.AddInnerHTMLElement(myHTMLBeforeForm);
                }
                
                myBody.AddInnerHTMLElement(DisplayForm());

                HTMLElementCollection myHTMLAfterForm = DisplayHTMLAfterForm();
                if (myHTMLAfterForm != null) 
                {
                    myBody.AddInnerHTMLElement(myHTMLAfterForm);
                }
                
                //Initialize events for JS portlet compliant browsers.
                BrowserType browser = (BrowserType)GetOwner().GetSubSession().GetAttribute("objBrowserType");
                // Because of short-circuiting, browser is dereferenced only when script is on. A
                // missing "objBrowserType" attribute then throws NullPointerException, which the
                // catch below wraps.
                if (!bNoJavascript && 
                    browser.IsJSPortletCompliant())
                {
                    // This is appended after the form so InitializeEvents() runs once the form
                    // elements are in the document.
                    HTMLScript script = new HTMLScript("text/javascript");
                    script.AddInnerHTMLString("InitializeEvents();");
                    myBody.AddInnerHTMLElement(script);
                }
            } 
            catch (HTMLException he) 
            {
                // HTMLException must be caught before Exception, or this branch could not be
                // reached.
                log.Error(he, "Display: The following HTML error occured when trying to display the HTML:");
                throw new XPException(he);
            } 
            catch (Exception e) 
            {
                log.Error(e, "Display: The following error occured when trying to display the HTML:");
                throw XPException.GetInstance(e);
            }
        } //After the check to decide if we are doing an in place refresh
    }

    public final HTMLScriptCollection DisplayJavascript() 
    {
        HTMLScriptCollection myScriptCollection = new HTMLScriptCollection();
        int nSize = m_xpValidationFunctions.GetSize();
        
        //A StringBuilder buffer size of 300 should be enough.
        //If validation functions are needed, adding another 40 characters per function
        XPStringBuilder sb = new XPStringBuilder(300 + (nSize * 40));
                
        sb.Append("\n");
        
        // bring focus to this window when it was opened by another window
        if(this.GetWindowFocusEnabled()) 
        {
            sb.Append("if ((parent) && (parent.opener))\n");
            sb.Append("{\n");
            sb.Append("  window.focus();\n");
            sb.Append("}\n");
        }
        
        // Definition of post to self function.
        sb.Append("function ").Append(JAVASCRIPT_SUBMIT_FORM).Append("(varPostToSelf)\n");
        sb.Append("{\n");
                
        // post is not validated for repost values 2 and 4.
        sb.Append("  if (((varPostToSelf != ").Append(2).Append("  ) &&");
        sb.Append(" (varPostToSelf != ").Append(4).Append("))");
        sb.Append(" || (").Append(JAVASCRIPT_VALIDATE).Append(" == true)) {\n");

        // if the form was cancelled, then close the window.
        if (this.GetCloseOnCancel()) 
        {
            // With close-on-cancel, value 3 closes the window and returns before the hidden field
            // is set or the form submitted.
            sb.Append("    if (varPostToSelf == ").Append(3).Append(") {\n");
            sb.Append("      window.close();\n");
            sb.Append("      return;\n");
            sb.Append("    }\n");
        }
        
        // This writes the hidden input that DisplayForm emits only when the access style is not
        // SECTION_508.
        sb.Append("    document.").Append(HTMLFORM_NAME).Append(".").Append("in_hi_PostToSelf").Append(".value= varPostToSelf;\n");
        //Custom code can be inserted here
        InsertJavascriptBeforeFormSubmit(sb);
        
        sb.Append("    document.").Append(HTMLFORM_NAME).Append(".submit();\n");
        if (this.GetStatusViewEnabled()) {
            // The status view script is emitted after submit() and checks varPostToSelf against
            // GetStatusViewRepostValues() (default {2}). It is skipped when status view is
            // disabled.
            sb.Append(StatusView.GetJSShowStatusInBodyRestricted("varPostToSelf", this.GetStatusViewRepostValues(), "    "));
        }
        sb.Append("  }\n");
        sb.Append("}\n");
        sb.Append("\n");
        
        sb.Append("function ").Append(JAVASCRIPT_SETUP_FOR_SUBMIT_TO_CONTROL).Append("(varPassthru, varArgs)\n");
        sb.Append("{\n");
        sb.Append("  document.").Append(HTMLFORM_NAME).Append(".").Append("in_hi_Passthru").Append(".value = varPassthru;\n");
        sb.Append("  document.").Append(HTMLFORM_NAME).Append(".").Append("in_hi_PassthruArgs").Append(".value = varArgs;\n");
        // The setup writes 9, and postToPassthru then passes 9 to postToSelf, so the field keeps
        // the same value. Since 9 is neither 2 nor 4, that post skips validation.
        sb.Append("  document.").Append(HTMLFORM_NAME).Append(".").Append("in_hi_PostToSelf").Append(".value = ").Append(9).Append(";\n");
        sb.Append("}\n");
        sb.Append("\n");
        
        sb.Append("function ").Append(JAVASCRIPT_SUBMIT_TO_CONTROL).Append("(varPassthru, varArgs)\n");
        sb.Append("{\n");
        sb.Append("  ").Append(JAVASCRIPT_SETUP_FOR_SUBMIT_TO_CONTROL).Append("(varPassthru, varArgs);\n");
        sb.Append("  postToSelf(").Append(9).Append(");\n");
        sb.Append("}\n");

        if (nSize > 0)
        {
            // JAVASCRIPT_VALIDATE already includes "()", so this emits "function validatePage()".
            sb.Append("function ").Append(JAVASCRIPT_VALIDATE).Append("\n");
            sb.Append("{\n");

            // Validators run in the order they were added, and the first one returning false stops
            // the rest and blocks the submit.
            for (int i = 0; i < nSize; i++)
            {
                sb.Append("  if (");
                String validationMethod = (String)m_xpValidationFunctions.GetElement(i);
                if(XPStringUtility.EndsWith(validationMethod,")"))
                {
                    sb.Append((String)m_xpValidationFunctions.GetElement(i)).Append(" == false)\n");
                }
                else
                {
                    sb.Append((String)m_xpValidationFunctions.GetElement(i)).Append("() == false)\n");
                }

                sb.Append("    return false;\n");
            }

            sb.Append("  return true;\n");
            sb.Append("}\n");
        }
        else
        {
            // With no validators, validatePage() always returns true, so the postToSelf condition
            // always passes.
            sb.Append(DEFAULT_VALIDATION_FUNCTION);
        }

        HTMLScript myScript = new HTMLScript("text/javascript");
        myScript.AddInnerHTMLString(sb.ToString());
        myScriptCollection.AddInnerHTMLElement(myScript);
        
        // Add the StatusView javascript to the head, so it is available immediately
        // rather than when the body is loaded.
        myScriptCollection.AddInnerHTMLElement(StatusView.GetDisplayJavascript(m_asOwner.GetIsSecuredSpace()));
        return myScriptCollection;
    }

    /**
     * Whether the generated javascript brings focus to the window.
     */
    public boolean GetWindowFocusEnabled() 
    {
        return true;
    }
    
    /**
     * Be able to insert custom code at submit.
     * Sub class must override to make the injection
     */
	public void InsertJavascriptBeforeFormSubmit(XPStringBuilder sb) 
	{
	}
    
    
    public HTMLForm DisplayForm() 
    {
        // Hidden script inputs are left out only for SECTION_508. For other non-STANDARD styles
        // they are still emitted, although the page has no script.
        boolean bNoJavascript = GetOwner().GetAccessStyle() == AccessStyles.SECTION_508;

        HTMLForm myForm = new HTMLForm("");
        
        myForm.AddInnerHTMLElement(new HTMLComment("Begin: Display Form and hidden inputs"));
        myForm.SetAction(ConfigHelper.GetApplicationBaseURLToAS(m_asOwner.GetCurrentNormalizedBaseURL(), 
                m_asOwner.GetName(), m_asOwner.IsSubSpace()));
        // GetRepostTypeIsPost() defaults to true; a subclass returns false to get a GET form.
        myForm.SetMethod(GetRepostTypeIsPost() ? POST : GET);
        myForm.SetName(HTMLFORM_NAME);

        HTMLInput myInput;

        if (!bNoJavascript)
        {
            myInput = new HTMLInput(HTMLInputTypes.HIDDEN, "in_hi_PostToSelf", "");
            myForm.AddInnerHTMLElement(myInput);
            // -1 is the value posted until postToSelf overwrites it.
            myInput.SetValue(XPConvert.ToString(-1));

            myInput = new HTMLInput(HTMLInputTypes.HIDDEN, "in_hi_Passthru", "");
            myForm.AddInnerHTMLElement(myInput);
            myInput = new HTMLInput(HTMLInputTypes.HIDDEN, "in_hi_PassthruArgs", "");
            myForm.AddInnerHTMLElement(myInput);
        }
        
        // Put name of Space in the form so we can switch
        myInput = new HTMLInput(HTMLInputTypes.HIDDEN, "in_hi_space", "");
        myForm.AddInnerHTMLElement(myInput);    
        myInput.SetValue(GetOwner().GetName());  

        // Put ID of this instance of space for navigation
        myInput = new HTMLInput(HTMLInputTypes.HIDDEN, "in_hi_spaceID", "");
        myForm.AddInnerHTMLElement(myInput);    
        myInput.SetValue(GetOwner().GetSpaceID());  

        // Name of current control
        myInput = new HTMLInput(HTMLInputTypes.HIDDEN, "in_hi_control", "");
        myForm.AddInnerHTMLElement(myInput);
        // This may be null, since the default AFormAS.GetRepostControlName returns null.
        myInput.SetValue(GetRepostControlName());

        // Name of current page
        myInput = new HTMLInput(HTMLInputTypes.HIDDEN, "in_hi_page", "");
        myForm.AddInnerHTMLElement(myInput);
        myInput.SetValue(GetOwner().GetCurrentPage().GetName());

        myForm.AddInnerHTMLElement(new HTMLComment("End: Display Form and hidden inputs"));
        
        // For non-STANDARD styles, no header view and no status view are rendered, and the footer
        // appears if any header or footer flag is set.
        if (GetOwner().GetAccessStyle()!=AccessStyles.STANDARD)
        {
            myForm.AddInnerHTMLElement(PageDisplay());   
            
            if (m_bShowFormHeader || m_bShowFormFooter || m_bShow508FormFooter)
            {
                myForm.AddInnerHTMLElement(GetOwner().GetView("FormFooter").Display());
            }
        }
        else
        {
            if(this.m_bShowFormHeader)
            {
                // The OK-button flag, set for MEDIUM_POPUP and SMALL_POPUP, chooses the medium
                // header. SMALL_POPUP never reaches here because its header flag is false.
                if(m_bShowOKButton)
                    myForm.AddInnerHTMLElement(GetOwner().GetView("MediumFormHeader").Display());
                else    
                    myForm.AddInnerHTMLElement(GetOwner().GetView("FormHeader").Display());   
            }
                
            myForm.AddInnerHTMLElement(PageDisplay());

            if(m_bShowFormFooter)
                myForm.AddInnerHTMLElement(GetOwner().GetView("FormFooter").Display());  
            
            // Status view for the language from the personal settings
            String strLang = (String)PersonalSettingsHelper.GetPersonalSettingValue("strLanguage", GetOwner());
            
            // The status view markup is localized with the user's "strLanguage" personal setting.
            myForm.AddInnerHTMLElement(StatusView.GetDisplay(strLang));
        }
            
        
        // Multipart only changes the enctype attribute. It is needed when the page contains file
        // inputs.
        if (m_bMultiPart)
        {
            myForm.SetEncType(MULTIPART_ENCODING);
        }
        
        return myForm;
    }

    /**
     * Gets a link which reposts the given 508 repost action.
     */
    public ASURL Get508RepostURL(int nRepostAction)
    {
        ASURL myAsurl = new ASURL(this.m_asOwner);
        myAsurl.SetLinkGetCachedSpace(this.GetOwner());
        myAsurl.SetDisplayPage(GetName());
        myAsurl.SetControl(GetRepostControlName());
        // The argument name embeds the action. For example, 3 gives "in_su_508PostToSelf_3" with
        // value 3.
        myAsurl.AddControlArgument("in_su_508PostToSelf_"+nRepostAction, nRepostAction);
        return myAsurl;
    }

    public AActivitySpace GetOwner() 
    {
        return m_asOwner;
    }

    public void Init(AActivitySpace parent) 
    {
        m_asOwner = parent;
        // GetFormPageType() is read only here, so a page type returned after Init has no effect on
        // the flags.
        InitializePageType(this.GetFormPageType());
    }

    /**
     * Sub classes override this method in order to insert child DP
     * specific helper javascript code.
     */
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
    	HTMLScriptCollection scripts = new HTMLScriptCollection();
    	return scripts;
    }
    
    protected String GetRepostControlName() 
    {
        // This needs the owner to implement IFormAS, or it throws ClassCastException.
        return ((IFormAS)GetOwner()).GetRepostControlName();
    }

    protected boolean GetRepostTypeIsPost() 
    {
        return true;
    }

    public boolean GetUseJavascript()
    {
        return (GetOwner().GetAccessStyle()==AccessStyles.STANDARD);
    }
    

    /**
     * Only used for in place refresh.
     */
    public HTMLElement PartialContentDisplay()
    {
        HTMLElementCollection myCollection = new HTMLElementCollection();
        // The whole partial content is a single localized string (index 159 in
        // "ptmsgs_infrastructure") with no wrapping markup.
        String str = m_asOwner.GetString(159,"ptmsgs_infrastructure");
        myCollection.AddInnerHTMLString(str);
        return myCollection;
    }
    
}
