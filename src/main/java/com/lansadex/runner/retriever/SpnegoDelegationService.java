/*
 * Gets SPNEGO tokens from the WebLogic CSS CredentialMappingService and puts them into an outgoing
 * request's Authorization header. getSpnegoToken first tries the CSS identity that the login
 * tracking service keeps for the user. If that fails, it builds an identity from a stored SPNEGO
 * username and password. getToken does the credential lookup for both paths. Failures are logged
 * and returned as a null token, and addSpnegoTokenToRequest refuses a null token without changing
 * the request.
 */
package com.lansadex.runner.retriever;

import com.bea.common.security.service.CredentialMappingService;
import com.bea.common.security.service.Identity;
import com.bea.security.css.CSS;
import com.lansadex.openkernel.http.IOKHttpRequest;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.css.CSSSingletonService;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.sso.ILoginTrackingService;

import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;
import javax.servlet.http.HttpSession;

import weblogic.security.service.KerberosServiceResource;
import weblogic.security.spi.Resource;

public class SpnegoDelegationService implements ISpnegoDelegationService
{
  /**
   * Each instance gets its own logger from the application service when it is constructed.
   */
  IOKLogger m_logger = ApplicationService.getInstance().getLogger("SpnegoDelegationService", this);

  /**
   * Get a spnego token.  The identity used depends on the parameters.
   * Returns null on failure.
   */
  public String getSpnegoToken(HttpSession httpsession, IRunnerResource _resource, String spnegoMethod, String _username)
  {
    // get the css identity of the session
    Object applicationSubject = httpsession.getAttribute("com.bea.common.security.service.SessionService.Identity");
    // The requestor defaults to the identity held in the servlet session; if that attribute is
    // missing, the requestor is null.
    Identity requestor = (Identity)applicationSubject;
    
    // get the CredentialMappingService
    CSS css = CSSSingletonService.getCSSInstance();
    // This is logging only. With a null CSS, the getService call below throws, the catch absorbs
    // the exception, and the null check on cm then returns null.
    if (null == css)
      m_logger.Error("Could not get CSS instance");

    CredentialMappingService cm = null;
    try
    {
      cm = (CredentialMappingService)css.getService("CredentialMappingService");
    }
    catch (Exception ex)
    {
      m_logger.Error(ex, "Could not initialize CSS:CredentialMappingService");
    }
    
    // Every failure to get the mapping service ends here with a null token.
    if (null == cm)
    {
      m_logger.Error("CSS:CredentialMappingService is null");
      return null;
    }
    
    Identity initiator = null;
    KerberosServiceResource resource = null;
    
    ICssServiceNameResolver serviceNameResolver = new CssServiceNameResolver();
    String serviceName = serviceNameResolver.getCssServiceNameforResource(_resource);
    ApplicationService.getInstance().getLoginTrackingService();
    ILoginTrackingService loginTrackingService = ApplicationService.getInstance().getLoginTrackingService();
    // This is null when no CSS identity is tracked for the user, and then the TGT method cannot be
    // used.
    Identity cssIdentity = loginTrackingService.getCSSIdentity(_username);
    
    if (cssIdentity == null)  
    {
      m_logger.Debug("CSS identity from ILoginTrackingService was null");
    }
    else
    {
      m_logger.Debug("CSS identity from ILoginTrackingService was =" + cssIdentity.toString());      
    }
    
    // see what method we are trying: try to get a tgt spnego login
    boolean doTGT = false; 
    // The condition reduces to: an identity exists and the method is not PASSWORD. For example,
    // "TGT" or any other value such as "AUTO" with an identity gives true, while "TGT" with no
    // identity goes straight to the password path. spnegoMethod must not be null, since equals is
    // called on it.
    if ((spnegoMethod.equals("TGT") && (cssIdentity != null)) ||
        (! spnegoMethod.equals("PASSWORD") && (cssIdentity != null)))
    {
      doTGT = true;
    }
    
    // check for overide -- if the method is password, always force the password method to be used
    if(spnegoMethod.equals("PASSWORD"))
    {
      doTGT = false;
    }
    
    // Both paths ask for credentials against the same Kerberos resource, built from the resolved
    // service name.
    resource = new KerberosServiceResource(serviceName);
        
    
    // keep doTGT as boolean so we can later retry using password
    if (doTGT)
    {
      m_logger.Debug("Attempting to get spnego credentials for: " + serviceName + " : using stored TGT");
  
      // use the stored CSS identity as both requestor and initiator
      requestor = cssIdentity;
      // The tracked identity is used as both requestor and initiator. The requestor keeps this
      // value if the password path runs next.
      initiator = requestor;
  
      m_logger.Debug("getting spnego token...");
      String spnegoToken = getToken(cm, requestor, initiator, resource);

  
      if (null != spnegoToken)
      {
          return spnegoToken;
      }
      else
      {
        // if the token was not valid, retry using the password method
        m_logger.Error("Spnego token null, could not get with TGT.  Will try with password...");
        // Clearing the flag lets the block below run the password path within the same call.
        doTGT = false;
      }
    }
    
    if (! doTGT)
    {
      // could not do TGT-based auth...
      // Try to get the password for this css user to do spnego with
      
      m_logger.Debug("Attempting to get spnego credentials for: " + serviceName + " : using stored username and password");
      
  	final PasswordCredential _passwordCredential;
  	final Subject _subject;
         
      // Both values are looked up by the username the caller supplied.
      String username = ApplicationService.getInstance().getLoginTrackingService().getSpnegoUsername(_username);
      String password = ApplicationService.getInstance().getLoginTrackingService().getSpnegoPassword(_username);
      
      // if SPNego password not specified
      if(password == null)
      {
        m_logger.Debug("Could not find a spnego password from logintrackingservice");
        // Without a password no credential can be built, so the call fails even when a username is
        // stored.
        return null;
      }
      
      // if SPNego username not specified
      if(username == null)
      {
        m_logger.Debug("Could not find a spnego username from logintrackingservice, using:" + _username);
        // assume password username = css username
        username = _username;
      }
  
      m_logger.Debug("making password credential...");
      _passwordCredential = new PasswordCredential(username, password.toCharArray());
  
      // make the identity
      m_logger.Debug("making subject...");
      _subject = new Subject();
      
      m_logger.Debug("adding password credentials to subject...");
      // The credential goes into the subject's private credentials, and the anonymous Identity
      // below returns that subject from getSubject.
      _subject.getPrivateCredentials().add(_passwordCredential);
      
      m_logger.Debug("making identity...");    
      // The initiator carries only the password credential. The requestor is still the session
      // identity, or the tracked identity if the TGT attempt ran first.
      initiator = new Identity()
      {
          public Subject getSubject()
          {
              return _subject;
          }
  
          public String getUsername()
          {
              return _passwordCredential.getUserName();
          }
          
          public boolean isAnonymous()
          {
             return false;
          };
      };
  
      m_logger.Debug("getting spnego token...");
      String spnegoToken = getToken(cm, requestor, initiator, resource);

      if (null != spnegoToken)
      {
        return spnegoToken;
      }
      else
      {
        // if the token was not valid either way, we have to fail
        m_logger.Error("Spnego token null");
      }
    }
    return null;
  }
          
      
  private String getToken(CredentialMappingService cm, Identity requestor, Identity initiator, Resource resource)
  {
      m_logger.Debug("Calling SpnegoDelegationPhase.getToken()");
      if (null != requestor) m_logger.Debug("--Requestor name = " + requestor.getUsername());
      else m_logger.Debug("Requestor was null");
      
      if (null != initiator) m_logger.Debug("--initiator name = " + initiator.getUsername());
      else m_logger.Debug("initiator was null");
      
      m_logger.Debug("--parent resource = " + resource.getParentResource());
      m_logger.Debug("--resource type = " + resource.getType());
      m_logger.Debug("--resource as string = " + resource.toString());
      
      // Requests credentials of the SPNEGO-token type for the requestor and initiator pair on the
      // Kerberos resource.
      Object[] credentials = cm.getCredentials(requestor, initiator, resource, null, "com.bea.SPNEGO.token");
      if(credentials == null || credentials.length == 0)
      {
          return null;
      }
  
      // Only the first element is checked; a first element that is not a String counts as no
      // token, even if a later element holds one.
      if(credentials[0] instanceof String)
      {
          return (String)credentials[0];
      }
      return null;
  }
  
  public void addSpnegoTokenToRequest(IOKHttpRequest httpRequest, String _spnegoToken)
  {
    // A null token leaves the request unchanged, and the error is only logged.
    if (null == _spnegoToken)
    {
      m_logger.Error("Tried to add null _spnegoToken");
    }
    else
    {
      // For example, the token "abc" gives the header value "Negotiate abc".
      String headerVal =  "Negotiate " + _spnegoToken;
      m_logger.Debug("sending spnego Authorization header");          
      // Any existing Authorization header is removed before the new one is set. The results of the
      // removal and of the set are only logged, never acted on.
      boolean removedHeaderSuccess = httpRequest.GetRequestHeaders().RemoveHeader("Authorization");
      m_logger.Debug("Removed Authorization header status = " + removedHeaderSuccess);          

      
      boolean addHeaderSuccess = httpRequest.GetRequestHeaders().SetHeader("Authorization", headerVal);
      m_logger.Debug("Add Spnego Authorization header status = " + addHeaderSuccess);          
      
    }
  }

}
