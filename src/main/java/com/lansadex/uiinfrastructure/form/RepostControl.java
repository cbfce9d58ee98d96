package com.lansadex.uiinfrastructure.form;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPClassCastException;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringTokenizer;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.constants.AccessStyles;

/**
 * Runs one form repost: reads the requested action from the posted data, saves the current page,
 * then carries out the action. Form data is held only for the length of
 * CheckActionSecurityAndExecute.
 */
public class RepostControl 
 implements IControl
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.form.RepostControl");
    
    public static final String STR_MVC_CLASS_NAME = "RepostControl";
    
    public static final String HTMLINPUT_POSTTOSELF = "in_hi_PostToSelf";
    public static final String HTMLSUBMIT_508_POSTTOSELF = "in_su_508PostToSelf_";
    public static final String HTMLINPUT_PASSTHRU_CONTROL = "in_hi_Passthru";
    public static final String HTMLINPUT_PASSTHRU_ARGS = "in_hi_PassthruArgs";
    
    public static final int POSTTOSELF_ACTION_UNDEFINED       = -1;
    public static final int POSTTOSELF_ACTION_IN_PLACE_REFRESH = 0;
    public static final int POSTTOSELF_ACTION_SIMPLEREPOST    = 1;
    public static final int POSTTOSELF_ACTION_FINISH          = 2;
    public static final int POSTTOSELF_ACTION_CANCEL          = 3;
    public static final int POSTTOSELF_ACTION_GOTOPAGE        = 4;
    public static final int POSTTOSELF_ACTION_APPLY_CHANGES   = 5;
    public static final int POSTTOSELF_ACTION_PASSTHRU        = 9;

    public static final int PAGE_STATUS_VALID     = 1;
    public static final int PAGE_STATUS_INVALID   = 2;
    
    protected AActivitySpace m_asOwner;
    protected IRepostModel m_model;
    protected Redirect m_rRedirect                = null;
    protected XPHashtable m_htFormData;
    protected boolean m_bInitialized              = false;
    protected int m_nAction                       = POSTTOSELF_ACTION_UNDEFINED;
    /**
     * Keeps its value between calls and is only changed by a page save or SetPageStatus, so a
     * Cancel still sees the status of the previous save.
     */
    protected int m_nPageStatus                   = PAGE_STATUS_VALID;
    
    public RepostControl()
    {
    }
    
    /**
     * Use this to execute the security access check, and to execute the action.
     * @return Redirect.
     */
    public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
    {
        // This only logs. Without Init, m_model and m_asOwner are still null and the steps below
        // fail on them.
        if (!m_bInitialized)
            log.Error("Repost control has not been initialized: likely cause - Init() overridden but super.Init() not called.");
        
        // must set these values before calling SetRepostAction(), since those methods operate on the member object
        m_htFormData = arguments;
        // Reset because the same control instance handles every repost. Otherwise a stale redirect
        // or action from the last call would be returned.
        m_rRedirect = null;
        m_nAction   = POSTTOSELF_ACTION_UNDEFINED;
        
        SetRepostAction();
        
        // Must follow SetRepostAction, because Cancel skips the save. Must precede PerformAction,
        // because Finish checks the status this save sets.
        SaveCurrentPage();
        
        PerformAction(m_nAction);
        
        // clean up the member variables.
        m_htFormData = null;
        // the redirect is not cleaned up; the caller receives it.
        
        return m_rRedirect;
    }
    
    /** 
     * The Object level to return from construction
     * @return The new object.
     */        
    public Object Create()
    {
        return new RepostControl();
    }
    
    /**
     * Returns the name of the control as the MVC framework references it (not the web name, as you would see on the URL)
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    public int GetPageStatus()
    {
        return m_nPageStatus;
    }
    
    /**
     * Use this method to return a reference to the value of the repost action performed.
     * @return reference to the value of the repost action performed.
     */
    public int GetRepostAction()
    {
        return m_nAction;
    }
    
    /**
     * Initializes the control
     * @param model A reference to the ModelController that owns this Control
     * @param space A reference to the IActivitySpace that is the superstructure the Control will run in
     */
    public void Init(IModel model, AActivitySpace space)
    {
        try
        {
            // The inner catch rewraps any failure through XPException.GetInstance. The outer catch
            // handles it only when that yields an XPClassCastException; anything else propagates
            // as returned.
            try
            {
                m_model = (IRepostModel) model;
            }
            catch (Exception e)
            {
                throw XPException.GetInstance(e);
            }
        }
        catch (XPClassCastException cce)
        {
            log.Error(cce,"RepostControl::Init Unable to cast the Object " + model + " to IRepostModel. The following exception occured.");
            throw new XPException("Unable to cast the Object " + model + " to IRepostModel.", cce);
        }
        
        m_asOwner = space;
        m_bInitialized = true;
    }
    
    public void SetPageStatus(int _nPageStatus)
    {
        m_nPageStatus = _nPageStatus;
    }
    
    protected void PerformAction(int _nAction)
    {
        // SIMPLEREPOST, GOTOPAGE, APPLY_CHANGES and UNDEFINED do nothing beyond the save already
        // done, so the returned redirect is null.
        switch (_nAction)
        {
            case POSTTOSELF_ACTION_IN_PLACE_REFRESH:
                m_asOwner.SetIsInPlaceRefreshDisplayOn(true);
                break;
            case POSTTOSELF_ACTION_PASSTHRU:
                PerformPassthruAction();
                break;
            case POSTTOSELF_ACTION_CANCEL:
                // Leaves by the same redirect as Finish, but without calling Finish(). The page
                // was not saved for Cancel.
                SetRedirect(m_model.GetRedirectAfterFinish());
                break;
            case POSTTOSELF_ACTION_FINISH:
                // only finish if the saved page is valid
                if (PAGE_STATUS_VALID == m_nPageStatus)
                {
                    m_model.Finish();
                    SetRedirect(m_model.GetRedirectAfterFinish());
                }
                break;
            default:
                break;
        }
    }
    
    protected void PerformPassthruAction()
    {
        // Both keys must be posted, or the passthru is silently skipped.
        if (m_htFormData.ContainsKey(HTMLINPUT_PASSTHRU_CONTROL) && m_htFormData.ContainsKey(HTMLINPUT_PASSTHRU_ARGS))
        {
            String[] ctlName = (String[]) m_htFormData.GetElement(HTMLINPUT_PASSTHRU_CONTROL);
            // Only the first posted value names the target control.
            IControl passthru = m_asOwner.GetControl(ctlName[0]);
            
            // add the values in the _PassthruArgs to the form
            String[] ctlArgs = (String[]) m_htFormData.GetElement(HTMLINPUT_PASSTHRU_ARGS);
            if (null != ctlArgs[0])
            {
                // The decoded string is written back into the shared form data. Splitting happens
                // after decoding, so any '&' that was encoded inside a value also separates
                // arguments.
                ctlArgs[0] = XPHttpUtility.UrlDecode(ctlArgs[0], "UTF-8");
                XPStringTokenizer tokenizer = new XPStringTokenizer(ctlArgs[0], "&");
                String token;
                int equals;
                while (tokenizer.HasMoreTokens())
                {
                    token = tokenizer.GetNextToken();
                    // Splits at the first '=' only, so "a=b=c" adds key "a" with value "b=c".
                    // Tokens without '=' are dropped, and an existing form key with the same name
                    // is replaced.
                    equals = token.indexOf('=');
                    if (-1 != equals)
                        m_htFormData.PutElement(token.substring(0, equals), new String[] {token.substring(equals + 1)});
                }
                
                // execute the passthruaction of the control given by the name in _Passthru
                passthru.CheckActionSecurityAndExecute(m_htFormData);    
            }
        }
    }
    
    /**
     * This method determines what to save and does the save, if necessary.
     */
    protected void SaveCurrentPage()
    {
        // A cancelled page is never saved, so m_nPageStatus keeps its earlier value.
        if (POSTTOSELF_ACTION_CANCEL != m_nAction)
        {
            // "in_hi_page" takes precedence; "page" is only read when it is absent.
            String[] data = (String[])m_htFormData.GetElement("in_hi_page");
            if (data == null)
                data = (String[])m_htFormData.GetElement("page");
            
            // A missing page key is fatal. An empty array or a null first value only logs a
            // warning and leaves the status unchanged.
            if (data == null)
            {
                log.Error("RepostControl::SaveCurrentPage The page name has not been posted by the form.");
                throw new XPException("Unexpected error when trying to save the current page.");
            }
            else if ((0 != data.length) && (null != data[0]))
            {
                // The model's result becomes the page status that the Finish action checks.
                m_nPageStatus = m_model.SavePage(data[0], m_htFormData);
                log.Debug("RepostControl::SaveCurrentPage Saving page: " + data[0]);
            }
            else        
            {
                log.Warn("RepostControl::SaveCurrentPage The page name value is invalid. The page will not be saved.");
            }
        }
    }
    
    protected void SetRedirect(Redirect _rRedirect)
    {
        m_rRedirect = _rRedirect;
    }
    
    /**
     * This method looks in the request data to determine the user's action, and then sets the values.
     */
    protected void SetRepostAction()
    {
        // In these styles the action number is the suffix of the submit button's name. For
        // example, "in_su_508PostToSelf_2" gives 2, which is FINISH.
        if ((AccessStyles.LOW_BANDWIDTH == m_asOwner.GetAccessStyle()) ||
            (AccessStyles.SECTION_508 == m_asOwner.GetAccessStyle()))
        {
            // for 508/LoBW accessibility, the action is part of the submit INPUT name attribute itself.
            
            String sKey;
            for (IXPEnumerator enumFormKeys = m_htFormData.GetKeys(); enumFormKeys.MoveNext(); )
            {
                sKey = (String) enumFormKeys.GetCurrent();
                
                if (sKey.startsWith(HTMLSUBMIT_508_POSTTOSELF))
                {
                    try
                    {
                        String sRepostAction = sKey.substring(HTMLSUBMIT_508_POSTTOSELF.length());
                        m_nAction = XPConvert.ToInteger(sRepostAction);
                        log.Debug("RepostControl::SetRepostAction Repost action ID value: " + m_nAction);
                        // The first parseable key in enumeration order wins.
                        break;
                    }
                    catch (Exception e)
                    {
                        // An unparseable suffix leaves the action UNDEFINED, and the loop goes on
                        // to later keys.
                        log.Error("RepostControl::SetRepostAction Unable to retrieve the 508 repost action from the submit button: " + sKey);
                        // leave this at the UNDEFINED value. 
                    }
                }
            }
        }
        else
        {
            // If the hidden field is absent, the action stays UNDEFINED and only the save runs.
            if (m_htFormData.ContainsKey(HTMLINPUT_POSTTOSELF))
            {
                String[] data = (String[])m_htFormData.GetElement(HTMLINPUT_POSTTOSELF);
                if ((0 != data.length) && (null != data[0]))
                {
                    m_nAction = XPConvert.ToInteger(data[0]);
                    log.Debug("RepostControl::SetRepostAction Repost action ID value: " + m_nAction);
                }
                else
                {
                    log.Warn("RepostControl::SetRepostAction Repost action ID was not in Query String.");
                }
            }
        }
    }
}
