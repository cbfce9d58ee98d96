package com.lansadex.runner.formpicker;

import com.lansadex.openkernel.http.IOKHttpResponse;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.autologin.IAutoLoginFactory;
import com.lansadex.runner.autologin.IFormAutoLoginUtility;
import com.lansadex.runner.autologin.ILoginFormDetector;
import com.lansadex.runner.impl.autologin.AutoLoginConfigData;
import com.lansadex.runner.impl.core.PTModuleReturnCode;
import com.lansadex.runner.impl.core.PTProcessingModule;
import com.lansadex.runner.impl.httputil.HttpRequestHeaderUtility;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.modules.PTRunnerProcessingStageID;
import com.lansadex.runner.resource.ILoginInputField;
import com.lansadex.runner.resource.IResourceRemoteLoginInfo;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.retriever.IPTWrappedRequest;
import com.lansadex.runner.sso.IProxyUserSession;

import java.util.Enumeration;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * This is the main class for automatic login. It is responsible for determining
 * if an automatic login form is displayed and process the form automatically or
 * route it manually to the User's Browser.
 */
public class PTFormPickerModule extends PTProcessingModule
{
    /** Name of the session context variable for LAST_ACCESSED_FORM */
    public static final String LAST_ACCESSED_FORM = "logininfo";

    /** Class configuration data. */
    AutoLoginConfigData m_configData;

    /** Login form detector. The main function of the detector is to extract details for the form, if any, on the page returned from the
     * external source. The data includes FORM/ACTION URL, list of all defined form fields: names / values / type
     */ 
    ILoginFormDetector m_detector;
    
    /** Login form auto login ( FORM ACTION driven ) */
    IFormAutoLoginUtility m_formAutoLogin;
    
    /** Utils */
    AutoLoginUtils m_autoLoginUtils;
    
    @Override
    /**
     * Initialize module.
     * @param _application application
     * @return success
     */
    public boolean init(IRunnerApplication _application)
    {
        // initialize by calling base class
        boolean bResult = super.init(_application);

        m_configData = new AutoLoginConfigData(_application);
        IAutoLoginFactory factory = _application.getAutoLoginFactory();
        m_detector = factory.createLoginFormDetector(_application);
        m_formAutoLogin = factory.createFormAutoLogin(_application);    

        m_autoLoginUtils = new AutoLoginUtils();
        
        return bResult;
    }
    
    /**
     *  @see com.lansadex.runner.impl.core.PTLoggableObject#getLogComponentName()
     */
    public String getLogComponentName()
    {
        return "AutoLogin"; 
    }
    
    /**
     * Detects login forms in the retrieved content and either submits them automatically
     * or forwards them to the user's browser.
     * 
     * @param _request servlet request
     * @param _response servlet response
     */
    @Override
    public PTModuleReturnCode onTransformContent(HttpServletRequest _request, HttpServletResponse _response) throws Exception
    {
        // Get OK response and RunnerResource
        IOKHttpResponse okresponse = getIntermoduleData(_request).getResponse();
        IRunnerResource mappedresource = getIntermoduleData(_request).getCurrentRequestedResource();
        IProxyUserSession usersession = getIntermoduleData(_request).getProxyUserSession(_request);

        // Form is defined in the Resource section, so we check if we have defined forms for the resource
        List<IResourceRemoteLoginInfo> list_logininfo = mappedresource.getRemoteLoginInfos();
        boolean bLoginFormDetected = false;
        // Resources without login forms, or with auto-login disabled, skip detection entirely.
        if (list_logininfo.size() == 0 || mappedresource.getAuthenticationInfo().getIsAutoLoginDisabled())
        {
            // The resource is without any login forms,
            // so we pass the request/response to the next module in line.
            return super.onTransformContent(_request, _response);
        }

        // quick check of OK response to know if it is possible to contain a Login Form
        if (!m_detector.CanContainLoginForm(okresponse))
        {
            // The content cannot contain a login form,
            // so we pass the request/response to the next module in line.
            return super.onTransformContent(_request, _response);
        }

        /** We will process all login forms defined in the Resource CMS object definition.
         * We will check if the OK response contains values for some/or all the fields defined for the Form.
         * In the case of success we will use the indicated (by  the fields) Action URL for the processed Form on
         * the remote system to do the Login to that system.
         **/
        for (IResourceRemoteLoginInfo logininfo : list_logininfo)
        {
            // check if there is a login form defined on the retrieved page and return the LoginActionURL when found
            String strLoginActionURL = m_detector.IsLoginForm(okresponse, logininfo);
            // At most one form is handled per response. The loop either returns to retrieval or
            // breaks after the first form the detector recognizes.
            if (null == strLoginActionURL)
                continue;

            IPTWrappedRequest wrappedRequest = wrapRequest(_request);
            m_logger.Info("Detected login form at [{0}] with Action URL [{1}]", wrappedRequest.GetURL(),
                    strLoginActionURL);
            bLoginFormDetected = true;

            // reset the login form
            SetLastAccessedLoginFormOnSession(null, _request);

            // If the login page has been accessed recently then prompt the user in the browser. This ensures that we don't get into infinite loops.
            if (!hasThisLoginPageBeenAccessedBefore(logininfo, usersession))
            {

                // Generate new ActionRequest for processing the
                // Form on the remote system
                // Note: request will be the URL and Parameters appended
                boolean bActionDataReady = m_formAutoLogin.GenerateLoginFormActionRequest(strLoginActionURL,
                        usersession, logininfo, okresponse, wrappedRequest, _request);
                if(bActionDataReady)
                {
                    m_logger.Info("Processing login page [" + strLoginActionURL + "] automatically.");

                    // We need to change phase to retrieving the data from the external system and
                    // do not call the next module in the chain of processing modules (because we want to avoid processing the original content).

                    // Record the URL of the generated request as the internal request URL.
                    getIntermoduleData(_request).setInternalRequestURL(wrappedRequest.GetURL());

                    //set accessed form
                    usersession.addAccessedLoginForm(logininfo);
                    
                    // Goes back to retrieval with the generated request, so the login page content
                    // is not passed on to later modules.
                    return PTModuleReturnCode.goToStage(PTRunnerProcessingStageID.CONTENT_RETRIEVAL);                    
                }
                else
                {
                  m_logger.Info("Generating Form request did not succeed.");
                }
            }
            else{                
                m_logger.Info("Detected login form second time in a row." +
                        "Assume that automatic login has failed.");
            }
            // We got here if
            //      Not possible to generate FORM ACTION or
            //      We have detected a form that was previously filled out, meaning that automatic login has failed.
            // Now we will display the Login Form in the user browser, so the user can fill in the data manually.
            m_logger.Info("Forwarding Login Form to the browser to give user a chance to login manually.");

            // Remembered so that the user's manual POST on the next request can be captured into
            // the credential vault by onRetrieveContent.
            SetLastAccessedLoginFormOnSession(logininfo, _request);

            // We detected a login form we don't want to process further down in the
            // processing modules sequence.
            break;
        }

        // If a login form was not detected, then clear accessed forms from session
        if (!bLoginFormDetected)
        {
            m_logger.Debug("Clearing the list of accessed login forms.");
            // Reset once a page without a known form is seen, so a later login prompt is again
            // tried automatically.
            usersession.clearAccessedLoginForms();
        }

        // If we got here that means that the resource has auto login forms defined.
        // Therefore Runner with all the loginactions and links on the page will still work if it is passed
        // to the next module in line.
        return super.onTransformContent(_request, _response);
    }

    /**
     * Update credential vault with form data the user typed in manually.
     * 
     * This is done if the last accessed login form is set on the session and the request is POST,
     * or if the request URL matches the action URL of one of the resource's login forms.
     * In that case the submitted values are stored in the user's credential vault and,
     * for POST requests, the post body is regenerated.
     */
    @Override
    public PTModuleReturnCode onRetrieveContent(HttpServletRequest _request, HttpServletResponse _response)
            throws Exception
    {
        /** We check if any of the defined in the resource form fields matches fields passed in the post.  
         *  If we have matching fields passed, we need to store them away in the user profile data.
         */
        
        //Get last accessed login form (this should only be set on runner 1 (non async))
        IResourceRemoteLoginInfo logininfo = GetLastAccessedLoginFormOffSession(_request);
        
        IIntermoduleData intermoduledata = getIntermoduleData(_request);
        
        //Detect runner 1
        boolean runner1Behavior = ((null!=logininfo) && (_request.getMethod().equalsIgnoreCase("POST")));
        
        AutoLoginUtils util = new AutoLoginUtils();

        /******************************************
         * Use the HttpRequestHeaderUtility.getFullRequestURL(...) to get
         * the Full Request URL and then use AutoLoginUtils.IsLoginFormActionUrl(...)
         * to get the login form.
         *******************************************/
        // Retrieve LoginInfo based on request
        HttpRequestHeaderUtility headerUtil = new HttpRequestHeaderUtility();
        
        //Retrieve all login forms
        List<IResourceRemoteLoginInfo> allLoginForms = intermoduledata.getCurrentRequestedResource().getRemoteLoginInfos();
        
        //Attempt to detect a login form by the full request URL
        IResourceRemoteLoginInfo remoteLoginInfoMatch = util.IsLoginFormActionUrl(headerUtil.getFullRequestURL(_request), allLoginForms);
        
        //Attempt to detect login form by the internal request URL
        if(remoteLoginInfoMatch == null){
            // The internal request URL must be set here, because it is dereferenced without a
            // check.
            String internalReqUrl = intermoduledata.getInternalRequestURL().toString();
            IResourceRemoteLoginInfo something = util.IsLoginFormActionUrl(internalReqUrl, allLoginForms);
            remoteLoginInfoMatch = something;
        }
        
        //If runner 2 has a match
        boolean runner2Behavior = (remoteLoginInfoMatch != null);
        
        if(runner1Behavior || runner2Behavior){
            
            /**
             * If we are using runner 2 behavior, overwrite the
             * logininfo taken from the session
             */
            if(runner2Behavior){
                // A form matched by URL takes precedence over the one remembered on the session.
                logininfo = remoteLoginInfoMatch;
            }
            LoginFieldUtility loginFieldUtil = new LoginFieldUtility(m_application);
            
            // Update credential vault
            IPTWrappedRequest wrappedRequest = wrapRequest(_request);
            Map parameters = wrappedRequest.GetRequestParameterMap();
            
            // Values come from the wrapped request's parameters, so they reflect any changes made
            // by earlier modules.
            int iFieldsUpdated = util.UpdateCredVaultFromPostData(
                            parameters, logininfo, intermoduledata.getProxyUserSession(_request), loginFieldUtil, _request);
            
            //Log
            if (iFieldsUpdated == 0)
            {
                // We are here if form action is not defined for the login form or nothing was updated.
                // This can also mean that configured form fields do not match what is being submitted to the Action URL
                //      but that is not an error case
                // We are going to ignore this case and assume that we are still in the login scenario
                return super.onRetrieveContent(_request, _response);
            }
            else
            {
                // {0} is filled with the count of updated fields.
                m_logger.Debug("Updated {0} fields in the login form " + logininfo.getName(), iFieldsUpdated);
            }

            /******************************************************************************
             * If we get here that means that we have kept the user's passwords
             * Now we need to re-generate the post body if this was actually a POST
             * action. For GET there should only be URL parameters
             *******************************************************************************/
            if (_request.getMethod().equalsIgnoreCase("POST"))
            {
                // The body is rebuilt from the same parameter map. The old body has been replaced,
                // so Content-Length must be set to the new length.
                Enumeration paramNames = wrappedRequest.GetRequestParameterNames();
                
                byte[] arrBody = m_autoLoginUtils.ReconstructPostBodyToForwardParameters(parameters, paramNames);
                
                wrappedRequest.SetMethod("POST", arrBody);
                wrappedRequest.SetHeader("Content-Length", "" + arrBody.length);
            }

            // Reset the login form
            SetLastAccessedLoginFormOnSession(null, _request);
        }

        // pass request to next processing module
        return super.onRetrieveContent(_request, _response);
    }

    /**
     * Check whether the user has already accessed this login page before.
     * @param info login form 
     * @param usersession user's proxy usersession 
     * @return true if accessed, else false
     */
    protected boolean hasThisLoginPageBeenAccessedBefore(IResourceRemoteLoginInfo info, IProxyUserSession usersession)
    {
        for (Integer loginInfoID : usersession.getAccessedLoginForms())
        {
            if (loginInfoID == info.getId())
                return true;
        }

        return false;
    }
    
    
    /**
     * Setting null through setAttribute removes the attribute. This always returns true.
     */
    protected boolean SetLastAccessedLoginFormOnSession(IResourceRemoteLoginInfo logininfo, HttpServletRequest request){
        HttpSession session = request.getSession();
        session.setAttribute(PTFormPickerModule.LAST_ACCESSED_FORM, logininfo);
        return true;
    }
    
    /**
     * Get the last accessed login form
     */
    protected IResourceRemoteLoginInfo GetLastAccessedLoginFormOffSession(HttpServletRequest request){
        IResourceRemoteLoginInfo info = null;
        HttpSession session = request.getSession();
        
        // The attribute must hold a login info or nothing, because the cast fails otherwise.
        info = (IResourceRemoteLoginInfo)session.getAttribute(PTFormPickerModule.LAST_ACCESSED_FORM);
        
        return info;
    }

    /**
     * Update credential vault with form data ( if auto-login is disabled )
     * @param request
     * @param info
     * @param usersession
     * @param util
     * @return number of success updates to CV ( can serve as boolean expression )
     * @deprecated
     */
    @Deprecated
    protected int UpdateCredVaultFromPostData(HttpServletRequest request, IResourceRemoteLoginInfo info, IProxyUserSession usersession, ILoginFieldUtility util)
    {
        int iFieldsUpdated = 0;
        List<ILoginInputField> definedFields = info.getLoginFormFields();
        IPTWrappedRequest wrappedRequest = wrapRequest(request);
        Map parameters = wrappedRequest.GetRequestParameterMap();
        
        if(parameters == null)
            return 0;
        
        //Update credential vault for every field
        for(ILoginInputField field : definedFields)
        {
            String strPostParameterName = field.getName();
            String strPostParameterValue = null;
            String[] strPostParameterValues = (String[]) parameters.get(strPostParameterName);
            if (strPostParameterValues != null)
            {
                strPostParameterValue = strPostParameterValues[0];
            }
            else
            {
                m_logger.Warn("Unable to locate auto-login form parameter [" + strPostParameterName + "] for credential vault " +
                "acquisition.  The auto-login for this resource is probably misconfigured.");
            }
            if(field.getType().IsCredentialMapperType() && (null != strPostParameterValue) )
            {
                boolean bSuccessful = util.UpdateFieldValue(strPostParameterValue, field, usersession, request);
                if(bSuccessful)
                    iFieldsUpdated++;
            }
        }
        return iFieldsUpdated;
    }

}
