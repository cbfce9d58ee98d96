package com.lansadex.runner.formpicker;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openkernel.impl.openhttp.core.PTHttpUtils;
import com.lansadex.runner.resource.ILoginInputField;
import com.lansadex.runner.resource.IResourceRemoteLoginInfo;
import com.lansadex.runner.sso.IProxyUserSession;

import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.regex.PatternSyntaxException;

import javax.servlet.http.HttpServletRequest;

/**
 * Stateless helpers for the form picker. They keep no fields, so callers can create a new instance
 * for each use.
 */
public class AutoLoginUtils
{

    /**
     * Attempt to match the current request URL with known action urls.
     * First we strip off the query string then attempt to match, so that e.g.
     * portalAuthenticate.jsp?psLogin=true is matched as portalAuthenticate.jsp
     * 
     * @param fullReqUrl - the full external URL that was retrieved
     * @param allLoginForms - list of login forms 
     * @return - matching login form or null
     */
    public IResourceRemoteLoginInfo IsLoginFormActionUrl(String fullReqUrl, List<IResourceRemoteLoginInfo> allLoginForms)
    {
        // Stays null when nothing matches, including when allLoginForms is empty, and the caller
        // takes null to mean "not a login action".
        IResourceRemoteLoginInfo result = null;

        for(IResourceRemoteLoginInfo current : allLoginForms)
        {
            String actionUrl = current.getLoginActionURL();

            // The query string is cut at the first '?', so "a/portalAuthenticate.jsp?psLogin=true"
            // is compared as "a/portalAuthenticate.jsp". A URL without '?' is compared unchanged.
            int indexOfQuestionMark = fullReqUrl.indexOf('?');
            String requestUrlWithoutQueryString;
            if (indexOfQuestionMark != -1)
                requestUrlWithoutQueryString = fullReqUrl.substring(0, indexOfQuestionMark);
            else
                requestUrlWithoutQueryString = fullReqUrl;
            
            // matches() treats actionUrl as a regular expression that must cover the whole
            // stripped URL. The first form in list order that matches is returned.
            try
            {
                if(requestUrlWithoutQueryString.matches(actionUrl))
                    return current;
            }
            catch (PatternSyntaxException e)
            {
                // Not a valid regular expression; the substring check below still applies.
            }

            //Fall back if regular expressions fail
            if(requestUrlWithoutQueryString.contains(actionUrl))
                return current;
        }        
        return result;
    }
    
    /**
     * Builds a form-encoded body from every parameter name in paramNames, in enumeration order,
     * writing one pair per value of a multi-valued parameter. Every name must have an entry in
     * parameters. Returns null when paramNames is empty.
     */
    public byte[] ReconstructPostBodyToForwardParameters(Map parameters, Enumeration paramNames)
    {
        byte[] arrBody = null;
        XPStringBuilder sbPostBody = null;        
        while (paramNames.hasMoreElements())
        {
            String strParamName = (String) paramNames.nextElement();
            String[] arrParamValues = (String[]) parameters.get(strParamName);
            //A parameter could have multiple values
            for (String strParamValue : arrParamValues){
            //Update the post body
            sbPostBody = PTHttpUtils.AddHtmlFormArg(sbPostBody, strParamName, strParamValue, true);
            }
        }
  
        if(null != sbPostBody)
          arrBody = sbPostBody.toString().getBytes();
        
        return arrBody;        
    }

    /**
     * Update credential vault with form data typed in manually by the user.
     * 
     * @param parameters -- request parameters that contain the data to be collected 
     * @param info -- login form that is being submitted 
     * @param usersession -- the user session 
     * @param util -- utility to be employed in collecting data 
     * @param request -- the current request 
     * @return -- number of fields updated
     */
    public int UpdateCredVaultFromPostData(Map parameters, IResourceRemoteLoginInfo info,
            IProxyUserSession usersession, ILoginFieldUtility util, HttpServletRequest request)
    {
        // Only credential-vault field types that have a submitted value are written. When a
        // parameter repeats, only its first value is used. The count includes only the fields that
        // util reports as updated.
        int iFieldsUpdated = 0;
        List<ILoginInputField> definedFields = info.getLoginFormFields();

        // info is read before this check, so it must be non-null even when parameters is null.
        if (parameters == null)
            return 0;

        //Update credential vault for every field
        for (ILoginInputField field : definedFields)
        {
            String strPostParameterName = field.getName();
            String strPostParameterValue = null;
            String[] strPostParameterValues = (String[]) parameters.get(strPostParameterName);
            if (strPostParameterValues != null)
                strPostParameterValue = strPostParameterValues[0];            
            
            if (field.getType().IsCredentialMapperType() && (null != strPostParameterValue))
            {
                boolean bSuccessful = util.UpdateFieldValue(strPostParameterValue, field, usersession, request);
                if (bSuccessful)
                    iFieldsUpdated++;
            }
        }
        return iFieldsUpdated;
    }
    
}
