package com.lansadex.uiinfrastructure.pagecontrols.framework;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.internationalization.XPTimeZone;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASManager;
import com.lansadex.uiinfrastructure.activityspace.IPageControl;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.form.AFormDP;

/**
 * The PageMgr is the driver for the UIInfrastructure page controls.
 * PageMgr is a container for one or more ComponentMgrs (and these one or more ComponentMgrs are a container for components).
 */
public class PageMgr {

    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr");

    private String m_strImageServerBaseURL;
    private String m_strImageServerConnectionURL;
    private String m_strLangID;
    private XPArrayList m_alRegisteredComponentMgrs;
    private XPHashtable m_hashControlsManagers;
    private XPLocale m_xpLocale;
    private XPTimeZone m_xpTimeZone;
    private XPArrayList m_xpErrorMsgs = new XPArrayList();
    private AccessStyles m_asAccessStyle;
    private XPHashtable m_xpComponentManagers = new XPHashtable();

    public PageMgr(AccessStyles _asAccessStyle, XPLocale _xpLocale, XPTimeZone _xpTimeZone, String _strImageServerBaseURL, String _strImageServerConnectionURL) {
        m_asAccessStyle = _asAccessStyle;
        m_strImageServerConnectionURL = _strImageServerConnectionURL;

        //1 Create Array for ComponentMgrs
        m_alRegisteredComponentMgrs = new XPArrayList();

        //2 If passed in parameters are null, use the default Locale and the current time zone
        if (null == _xpLocale) {
            m_xpLocale = XPLocale.GetDefault();
        } else {
            m_xpLocale = _xpLocale;
        }

        if (null != _xpTimeZone) {
            m_xpTimeZone = _xpTimeZone;
        } else {
            m_xpTimeZone = XPTimeZone.GetCurrentTimeZone();
        }

        //3a Language identifier of the locale
        m_strLangID = m_xpLocale.GetLanguage();

        //3b Check if Image Server URL was passed in parameter
        if ((_strImageServerBaseURL != null) && (!_strImageServerBaseURL.equals(""))) {
            // The controls map is only created once the URL check passes, so every constructed
            // PageMgr has one. The connection URL is stored without any check and may be null.
            m_strImageServerBaseURL = _strImageServerBaseURL;
            m_hashControlsManagers = new XPHashtable();
        } else {
            //3c  Throw an error
            throw new XPException("You must pass in a valid Image Server URL to the Page Manger.");
        }
    }

    /**
     * This method returns the user's image server base URL.
     * @return java.lang.String _str as the user's image server base URL
     */
    public String GetImgSvrBaseURL() {
        return m_strImageServerBaseURL;
    }

    /**
     * This method returns the language ID.
     * @return _strLangID as the user's language ID
     */
    public String GetLangID() {
        return m_strLangID;
    }

    /**
     * This method returns the user's Locale.
     * @return _xpLocale as the user's Locale
     */
    public XPLocale GetLocale() {
        return m_xpLocale;
    }

    /**
     * This method returns the number of component managers registered to this page manager.
     * @return nIndex as the size of componentMgrs
     */
    public int GetNumComponentMgrs() {
        return m_alRegisteredComponentMgrs.GetSize();
    }

    /**
     * This method returns the user's time zone.
     * @return _xpTimeZone as the user's TimeZone
     */
    public XPTimeZone GetTimeZone() {
        return m_xpTimeZone;
    }

    //REGISTER COMPONENT MGRS

    /**
     * This method registers the passed-in Component Manager to this page manager.
     * If the passed-in Component Manager is not already in the registered list, it will get appended
     * to the array; if it already exists in the registered list, it's element will be replaced.
     * The array of Component Mgr's is needed in order to do either:
     *   1) Read a request, initialize all Component Mgrs, and store the request for each Component
     *      <P>OR</P>
     *   2) Initialize all Component Mgr's and display all the HTML for the Component Mgr's
     */
    public void RegisterComponentMgr(ComponentMgr _ptComponentMgr) {
        if (_ptComponentMgr != null) {
            //If componentMgr already exists, replace it in the list
            if (m_alRegisteredComponentMgrs.Contains(_ptComponentMgr)) {
                int nIndex = m_alRegisteredComponentMgrs.IndexOf(_ptComponentMgr);
                m_alRegisteredComponentMgrs.SetElement(nIndex, _ptComponentMgr);
            } else {
                //Else, add component mgr to array
                m_alRegisteredComponentMgrs.Add(_ptComponentMgr);
            }
        }
    }

    /**
     * This method stores all the user input for every registered component
     * @param _htRequestParameters - all the requests made to the page
     * @return   1 (success) if:
     *              1) No components have user input stored in them
     *              2) All components were created with valid input (no errors exists)
     *           2 (failure) if componentMgrs were created with
     *           input that has errors
     */
    public int StoreAllUserInput(XPHashtable _htRequestParameters) {
        int nError = 1;

        // Load all user input into the page
        for (int i = 0; i < m_alRegisteredComponentMgrs.GetSize(); i++) {
            ComponentMgr ptComponentMgr = GetComponentMgr(i);

            // Return a single variable that is set to 2 (failure)
            // if any component returned that value
            int nStatus = ptComponentMgr.StoreAllUserInput(_htRequestParameters);
            // Once any manager returns 2, the result stays 2, but every remaining manager is still
            // given the input. Status values other than 2 leave the result unchanged.
            if (nStatus == 2) nError = nStatus;
        }

        return nError;
    }


    /**
     * This method validates all componentMgrs registered to this PageMgr
     * @return ArrayList _myErrors of error messages, empty if no errors
     */
    public XPArrayList Validate() {
        // Collect all validation errors from all components
        XPArrayList myErrors = new XPArrayList(0);    // start with no errors

        for (int i = 0; i < m_alRegisteredComponentMgrs.GetSize(); i++) {
            ComponentMgr ptComponentMgr = GetComponentMgr(i);
            // Errors are collected in registration order. The list is empty when no managers are
            // registered.
            myErrors.AddRange(ptComponentMgr.Validate());
        }
        return myErrors;
    }

    /**
     * This method retrieves the validation code for all components registered to this PageMgr
     * @return String form validation javascript for each registered component
     */
    public String GetJSValidationCode() {
        // 1250 is only the starting capacity. Scripts are appended in registration order with no
        // separator.
        XPStringBuilder sb = new XPStringBuilder(1250);

        for (int i = 0; i < m_alRegisteredComponentMgrs.GetSize(); i++) {
            ComponentMgr ptComponentMgr = GetComponentMgr(i);
            sb.Append(ptComponentMgr.GetJSValidationCode());
        }
        return sb.ToString();
    }

    /**
     * This method adds the validation functions of all registered components to the given form
     */
    public void AddToValidationFunction(AFormDP _ptAFormDP) {
        for (int i = 0; i < m_alRegisteredComponentMgrs.GetSize(); i++) {
            ComponentMgr ptComponentMgr = GetComponentMgr(i);
            ptComponentMgr.AddToValidationFunction(_ptAFormDP);
        }
    }

    /**
     * A simple internal method that gets a componentMgr of a particular index
     * @param _nIndex index into ArrayList of componentMgr
     * @return componentMgr if found, otherwise null
     */
    private ComponentMgr GetComponentMgr(int _nIndex) {
        Object oElement = null;

        try {
            // An index outside the list gives null instead of an exception. The loops in this
            // class stay within GetSize.
            oElement = m_alRegisteredComponentMgrs.GetElement(_nIndex);
        } catch (Exception e) {
            oElement = null;
        }
        if (oElement != null) {
            ComponentMgr oComponentMgr = (ComponentMgr) oElement;
            return oComponentMgr;
        }
        return null;
    }

    /**
     * This method stores error message
     * @param _strFileName name of the property file
     * @param _strErrorNum error number
     */
    public void AddErrorMessage(String _strErrorNum, String _strFileName) {
        //avoid same error message displayed in multiple times
        if (!m_xpErrorMsgs.Contains(_strErrorNum + " " + _strFileName)) {
            // Entries are stored as the error number, a space, then the file name, so
            // GetErrorMessages can split them back into two tokens. The first token must convert
            // to an integer. An identical pair added twice is kept once.
            m_xpErrorMsgs.Add(_strErrorNum + " " + _strFileName);
        }
    }

    /**
     * This method streams out error message
     * @return all error messages
     */
    public String GetErrorMessages(AActivitySpace _asOwner) {
        XPStringBuilder strErrorMsgs = new XPStringBuilder();
        IXPEnumerator myXPEnumerator = m_xpErrorMsgs.GetEnumerator();
        while (myXPEnumerator.MoveNext()) {
            try {
                // An entry that fails to split, convert or resolve is logged and skipped, and the
                // remaining messages are still returned. Each message ends with "\n".
                XPStringTokenizer strMsg = new XPStringTokenizer((String)myXPEnumerator.GetCurrent());
                strErrorMsgs.Append(_asOwner.GetString(XPConvert.ToInteger(strMsg.GetNextToken()), strMsg.GetNextToken()) + "\n");
            } catch (Exception e) {
                log.Error(e, e.getMessage());
            }
        }

        // Clear error messages array to prevent stale messages from being appended to errors during the next processing.
        m_xpErrorMsgs.Clear();
        // Messages are cleared as they are read, so a second call without new AddErrorMessage
        // calls returns an empty string.
        return strErrorMsgs.ToString();
    }

    public IPageControl AddPageControl(String _strMVCPageControlName) {
        IPageControl myPageControl;
        if (m_asAccessStyle.equals(AccessStyles.STANDARD)) {
            myPageControl = ASManager.INSTANCE.GetPageControl(_strMVCPageControlName);
        } else {
            // First, try to get the "_D" version of the page control
            myPageControl = ASManager.INSTANCE.GetPageControl(_strMVCPageControlName + "_D");
            if (null == myPageControl) {
                // If it is not found, fall back to the plain version of the page control
                myPageControl = ASManager.INSTANCE.GetPageControl(_strMVCPageControlName);
            }
        }
        // The map is keyed by the plain name even when the "_D" variant was loaded, so
        // GetPageControl and GetComponentMgr(String) must be called with the plain name. Adding
        // the same name again overwrites its entry.
        m_hashControlsManagers.PutElement(_strMVCPageControlName, myPageControl.GetComponentMgrName());

        ComponentMgr myComponentMgr;
        // There is one ComponentMgr per manager name, created by the first control that names it
        // and reused by every later control with that name. RegisterComponentMgr below sees the
        // same instance each time, so the registered list never grows past one entry per manager.
        if (m_xpComponentManagers.ContainsKey(myPageControl.GetComponentMgrName())) {
            myComponentMgr = (ComponentMgr) m_xpComponentManagers.GetElement(myPageControl.GetComponentMgrName());
            myComponentMgr.RegisterComponent(myPageControl);
        } else {
            myComponentMgr = myPageControl.GetComponentMgr(this);
            myComponentMgr.RegisterComponent(myPageControl);
            m_xpComponentManagers.PutElement(myPageControl.GetComponentMgrName(), myComponentMgr);
        }
        RegisterComponentMgr(myComponentMgr);
        return myPageControl;
    }

    public IPageControl GetPageControl(String _strMVCPageControlName, String _strUniqueInstanceID) {
        IPageControl myPageControl = null;
        try {
            String myComponentMgrName = (String) m_hashControlsManagers.GetElement(_strMVCPageControlName);
            ComponentMgr myComponentMgr = (ComponentMgr) m_xpComponentManagers.GetElement(myComponentMgrName);
            // Any failure, including an unknown control name or instance ID, is logged and gives
            // null rather than an exception.
            myPageControl = (IPageControl) myComponentMgr.GetComponent(_strUniqueInstanceID);
        } catch (Exception e) {
            log.Error(e, e.getMessage());
        }
        return myPageControl;
    }

    public ComponentMgr GetComponentMgr(String _strMVCPageControlName) {
        // Unlike GetPageControl, nothing here catches failures from the lookups.
        String myComponentMgrName = (String) m_hashControlsManagers.GetElement(_strMVCPageControlName);
        return (ComponentMgr) m_xpComponentManagers.GetElement(myComponentMgrName);
    }

    /**
     * @return Returns the m_strImageServerConnectionURL.
     */
    public String GetImageServerConnectionURL() {
        return m_strImageServerConnectionURL;
    }


}
