/*
 * Handles HTTP Basic authentication between a user's browser and a backend resource.
 * IsBasicAuthChallenge spots a 401 response that carries a Basic WWW-Authenticate header.
 * GetAuthorizationHeader builds an outgoing header from the resource's configured username and
 * password fields, read for the proxy user session through LoginFieldUtility. In the other
 * direction, AcquireCredentials decodes a Basic Authorization header that the browser sent after a
 * forwarded challenge, and StoreCredentials writes the pair back through the same field utility so
 * later requests can fill the header.
 */
package com.lansadex.runner.autologin;

import com.lansadex.openfoundation.util.XPBase64Coder;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPEncoding;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openkernel.http.IOKHttpResponse;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.formpicker.LoginFieldUtility;
import com.lansadex.runner.impl.core.PTRunnerObject;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.runner.resource.IBasicAuthLoginInfo;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.IProxyUserSession;

import javax.servlet.http.HttpServletRequest;

public class BasicAuthAutoLoginUtility extends PTRunnerObject
  implements IBasicAuthAutoLoginUtility
{
  /**
   * One utility serves both ways: it reads field values when a header is built and writes them
   * when credentials are captured.
   */
  public LoginFieldUtility m_loginFieldUtility;

  public BasicAuthAutoLoginUtility(IRunnerApplication _application)
  {
    super(_application, "AutoLogin");

    m_loginFieldUtility = new LoginFieldUtility(_application);
  }

  public boolean IsBasicAuthChallenge(IOKHttpResponse _response)
  {
    if (_response.GetResponseCode() != 401)
    {
      return false;
    }

    String strHeader = _response.GetResponseHeaders().GetHeader("WWW-Authenticate");

    if ((strHeader == null) || (strHeader.length() == 0))
    {
      return false;
    }

    // Only the start of the header is checked, so a value such as "Basic realm=..." counts as a
    // Basic challenge.
    if (!XPStringUtility.StartsWith(strHeader, "Basic"))
    {
      return false;
    }

    return true;
  }

  public String GetAuthorizationHeader(IRunnerResource _resource, IProxyUserSession _userSession,HttpServletRequest request)
  {
    IBasicAuthLoginInfo loginInfo = _resource.getBasicAuthLoginInfo();

    // No backend response takes part here, so null is passed where the field utility accepts one.
    String strUserName = m_loginFieldUtility.RetrieveFieldValue(loginInfo.getUsernameField(), _userSession, null,request);
    String strPassword = m_loginFieldUtility.RetrieveFieldValue(loginInfo.getPasswordField(), _userSession, null,request);
    // No header is produced when either value is null or empty.
    if (((strUserName == null) || (strUserName.length() == 0)) || ((strPassword == null) || (strPassword.length() == 0)))
    {
      return null;
    }

    // Example: user "ann" and password "pw" give "ann:pw", which UTF-8 encodes and Base64 turns
    // into "YW5uOnB3", so the header is "Basic YW5uOnB3".
    String strUnencodedCredentials = strUserName + ":" + strPassword;

    byte[] valueBytes = XPConvert.ToByteArray(strUnencodedCredentials, "utf-8");
    String strEncodedCredentials = XPBase64Coder.Encode(valueBytes);

    return "Basic " + strEncodedCredentials;
  }

  public void AcquireCredentials(HttpServletRequest _request, IRunnerResource _resource, boolean _bForwardedChallenge)
  {
    IBasicAuthLoginInfo loginInfo = _resource.getBasicAuthLoginInfo();
    IIntermoduleData intermoduleData = m_application.getIntermoduleData(_request);
    IProxyUserSession userSession = intermoduleData.getProxyUserSession(_request);

    // All three must hold: the resource has basic login enabled, the challenge was forwarded to
    // the browser, and at least one field is backed by a credential mapper.
    if ((!loginInfo.getIsEnabled()) || (!_bForwardedChallenge) || (!CanAcquireCredentials(loginInfo)))
    {
      return;
    }

    String strEncodedCredentials = _request.getHeader("Authorization");

    if ((strEncodedCredentials == null) || (!XPStringUtility.StartsWith(strEncodedCredentials, "Basic")))
    {
      return;
    }

    // Skips "Basic" plus one separator character, so "Basic YW5uOnB3" leaves "YW5uOnB3".
    strEncodedCredentials = XPStringUtility.Substring(strEncodedCredentials, "Basic".length() + 1, strEncodedCredentials.length());

    byte[] decodedBytes = XPBase64Coder.Decode(strEncodedCredentials);
    String strCredentials = XPEncoding.GetString(decodedBytes, "utf-8");

    int nSeparatorIndex = XPStringUtility.IndexOf(strCredentials, ":");

    // A negative index means there is no separator and 0 means an empty username; in both cases
    // nothing is stored.
    if (nSeparatorIndex <= 0)
    {
      return;
    }

    String strUserName = XPStringUtility.Substring(strCredentials, 0, nSeparatorIndex);
    String strPassword = XPStringUtility.Substring(strCredentials, nSeparatorIndex + 1, strCredentials.length());

    StoreCredentials(strUserName, strPassword, loginInfo, userSession,_request);
  }

  public boolean CanAcquireCredentials(IBasicAuthLoginInfo _loginInfo)
  {
    if (_loginInfo == null)
    {
      return false;
    }

    // Returns false only when neither field is a credential-mapper type, so one mapped field is
    // enough.
    if (!_loginInfo.getUsernameField().getType().IsCredentialMapperType() && !_loginInfo.getPasswordField().getType().IsCredentialMapperType())
    {
      return false;
    }

    return true;
  }

  public void StoreCredentials(String _strUsername, String _strPassword, IBasicAuthLoginInfo _loginInfo, IProxyUserSession _userSession,HttpServletRequest request)
  {
    m_loginFieldUtility.UpdateFieldValue(_strUsername, _loginInfo.getUsernameField(), _userSession,request);
    m_loginFieldUtility.UpdateFieldValue(_strPassword, _loginInfo.getPasswordField(), _userSession,request);

    m_logger.Debug("Updated basic auth credentials.");
  }
}
