/*
 * Turns a backend login page into an automatic login submission. GenerateLoginFormActionRequest
 * resolves the form's action URL against the page that was fetched. It then asks
 * GetAutoLoginRequestData for the URL-encoded field values, each read by LoginFieldUtility from
 * the user session, the response or the servlet request. Finally it rewrites the wrapped outgoing
 * request in place, either as a form POST with a body or as a GET with a query string.
 */
package com.lansadex.runner.autologin;

import com.lansadex.openfoundation.util.XPEncoding;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openkernel.http.IOKHttpResponse;
import com.lansadex.openkernel.http.IOKHttpService;
import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.openkernel.impl.openhttp.core.PTHttpUtils;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.formpicker.LoginFieldUtility;
import com.lansadex.runner.impl.core.PTRunnerObject;
import com.lansadex.runner.resource.ILoginInputField;
import com.lansadex.runner.resource.IResourceRemoteLoginInfo;
import com.lansadex.runner.retriever.IPTWrappedRequest;
import com.lansadex.runner.sso.IProxyUserSession;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

public class FormAutoLoginUtility extends PTRunnerObject
  implements IFormAutoLoginUtility
{
  public FormAutoLoginUtility(IRunnerApplication _application)
  {
    super(_application, "AutoLogin");
  }

  
  public boolean GenerateLoginFormActionRequest(String _strLoginActionURL, IProxyUserSession _usersession, IResourceRemoteLoginInfo _logininfo, IOKHttpResponse _okresponse, IPTWrappedRequest _request,HttpServletRequest request)
  {
    IOKHttpService httpservice=m_application.getHttpService();

    String strRelativeURL = _okresponse.GetUrl().GetCanonicalForm();
    // A relative action such as "login.do" is resolved against the canonical URL of the fetched
    // login page.
    _strLoginActionURL = httpservice.CreateUrl(strRelativeURL, _strLoginActionURL).GetCanonicalForm();
  
    String strRequestData = GetAutoLoginRequestData(_logininfo.getLoginFormFields(), _usersession, _okresponse,request);
    if(null != strRequestData)
    {
    	_request.ClearState();

    	if(_logininfo.getSubmitActionAsPOST())
    	{
    		IOKUrl loginActionURL = this.m_application.createURL(_strLoginActionURL);
    		// Content-Length below is the UTF-8 byte count, which can exceed the character count
    		// when values hold non-ASCII characters.
    		byte[] arrBody = XPEncoding.GetBytes(strRequestData, "UTF-8");
    		// Set the URL we are POSTing with the post data in the request
    		_request.SetURL(loginActionURL);
    		_request.SetMethod("POST", arrBody);
    		_request.SetHeader("Content-Length", "" + arrBody.length);
    		_request.SetHeader("Content-Type", "application/x-www-form-urlencoded");
    	}
    	else
    	{
    		// Append the loginform fields as querystring parameters
    	    IOKUrl querystringURL=httpservice.CreateUrl(strRelativeURL, _strLoginActionURL + (_strLoginActionURL.indexOf('?') >= 0 ? "&" : "?") + strRequestData);
    		_request.SetURL(querystringURL);
    		_request.SetMethod("GET", null);
    	}
    
    	// Set in both branches, so the backend sees the login page as the referring page.
    	_request.SetHeader("Referer", _okresponse.GetUrl().GetCanonicalForm());
    	return true;
    }
  
  
    return(false);
    
  }

  
  /**
   * An empty list gives "". A field whose value is null is sent empty, and a null field entry is
   * skipped.
   */
  protected String GetAutoLoginRequestData(List<ILoginInputField> logininputfields, IProxyUserSession usersession, IOKHttpResponse okresponse,HttpServletRequest request)
  {
    if(logininputfields.size() < 1)
    {
      return "";
    }
    LoginFieldUtility util = new LoginFieldUtility(m_application);
    XPStringBuilder sbRequestData = null;

    for(ILoginInputField field : logininputfields)
    {
      String strFieldValue = util.RetrieveFieldValue(field, usersession, okresponse,request);

      if(strFieldValue==null)
      {
        strFieldValue="";
      }
    
      if (field != null)
      {
    	String strFieldName = field.getName();
    	// The builder starts as null and each returned builder is carried into the next call, so
    	// it stays null only when no field was appended.
    	sbRequestData = PTHttpUtils.AddHtmlFormArg(sbRequestData, strFieldName, strFieldValue, true);
      }
    }

    // Null here means no field was appended.
    if(sbRequestData==null)
    {
      return "";	
    }
  
    // replace all encoded spaces with '+'
    String sRequestData = sbRequestData.ToString().replaceAll("%20", "+");
    // replace all encoded underscores with '_':
    sRequestData = sRequestData.replaceAll("%5f", "_");
  
    return sRequestData;
  }
}
