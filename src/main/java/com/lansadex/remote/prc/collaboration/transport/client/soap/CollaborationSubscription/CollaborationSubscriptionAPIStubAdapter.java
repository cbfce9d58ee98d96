/*
 * Adapts a SOAP stub for collaboration subscriptions to the IXPCollaborationSubscriptionProcedures
 * interface and turns server faults into that interface's exception types. The constructor obtains
 * the stub once from CollaborationSubscriptionAPILocator for a given endpoint, and every method
 * then delegates to that shared stub. Each method follows the same sequence: fetch the
 * instrumentation instance, report the call with its named arguments, invoke the stub, report
 * completion, and return. On a RemoteException the fault code selects a declared exception, an
 * undeclared back-end exception or a transport exception, with the message cleaned by
 * extractFaultString. Any other exception becomes a transport exception.
 */
package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSubscription;

import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationSubscriptionProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.XPAuthorizationException;
import com.lansadex.remote.prc.collaboration.transport.client.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.transport.client.XPEncodedMultipleException;
import com.lansadex.remote.prc.collaboration.transport.client.XPIllegalArgumentException;
import com.lansadex.remote.prc.collaboration.transport.client.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.transport.client.instrumentation.XPCollabStubAdapterInstrumentation;
import com.lansadex.remote.rat.XPTransportException;
import com.lansadex.remote.rat.XPUndeclaredBackEndException;
import com.lansadex.remote.rat.instrumentation.IXPStubAdapterInstrumentation;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;

public class CollaborationSubscriptionAPIStubAdapter implements IXPCollaborationSubscriptionProcedures
{
  /**
   * The stub is assigned only in the constructor and shared by all four methods, so it is set for
   * the life of any adapter whose construction succeeded.
   */
  private ICollaborationSubscriptionProcedures _stub;

  public CollaborationSubscriptionAPIStubAdapter(URL endpointURL)
  {
    try
    {
      // The locator builds the stub bound to endpointURL, so each adapter instance talks to
      // exactly one endpoint.
      _stub = new CollaborationSubscriptionAPILocator().getCollaborationSubscriptionAPI(endpointURL);
    }
    catch (ServiceException e)
    {
      // A ServiceException is rethrown unchecked carrying only its toString() text, not as a
      // chained cause, so construction fails outright and no adapter without a stub is returned.
      throw new RuntimeException(e.toString());
    }
  }

  public int[] getSubscribedUserIDs(String loginToken, int classID, int objectID, int projectID) throws XPIllegalArgumentException, XPAuthorizationException, XPCollaborationException, XPTransportException, XPUndeclaredBackEndException
  {
    // The instrumentation is fetched by package name on every call rather than held in a field.
    IXPStubAdapterInstrumentation instrumentation = XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSubscription");
    try
    {
      // The converted locals are plain copies: strings, ints and int arrays need no mapping, so
      // the arguments reach the stub unchanged.
      String _converted_loginToken = loginToken;
      int _converted_classID = classID;
      int _converted_objectID = objectID;
      int _converted_projectID = projectID;
      // The names and values arrays are index-aligned for the instrumentation, and ints are boxed
      // as Integer because the values array holds Objects.
      String[] methodParameterNames = new String[] { "loginToken", "classID", "objectID", "projectID" };
      Object[] methodParameters = new Object[] { loginToken, new Integer(classID), new Integer(objectID), new Integer(projectID) };
      // This call sits inside the try, so a runtime exception from the instrumentation itself is
      // caught below and reported as a transport failure.
      instrumentation.onBeforeRemoteMethodCall("getSubscribedUserIDs", methodParameterNames, methodParameters);
      // The stub's array is returned as-is, so a null or empty result from the server passes
      // straight to the caller.
      int[] _result = _stub.getSubscribedUserIDs(_converted_loginToken, _converted_classID, _converted_objectID, _converted_projectID);
      int[] _converted_result = _result;
      // Here the flag is false and the result array is passed, whereas the void methods below pass
      // true and null.
      instrumentation.onAfterRemoteMethodCall("getSubscribedUserIDs", false, _result);
      return _converted_result;
    }
    catch (RemoteException _e)
    {
      // The fault string and code are read by casting to AxisFault. The code's local part, for
      // example "Server.AuthorizationException", is compared exactly against the names below.
      String _faultString = extractFaultString((AxisFault) _e);
      String _faultCode = ((AxisFault) _e).getFaultCode().getLocalPart(); 
      
      XPIllegalArgumentException xpe;

      
      // Each fault code maps to one exception type, and exact string equality means the order of
      // the checks never changes which branch fires. Exceptions thrown from inside this catch
      // block are not caught by the catch (Exception) clause below, so they reach the caller
      // unwrapped.
      if (_faultCode.equals("Server.IllegalArgumentException")) 
      {
        xpe = new XPIllegalArgumentException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("getSubscribedUserIDs", xpe);
        throw xpe;
      }
      XPAuthorizationException xpe1;

      
      
      if (_faultCode.equals("Server.AuthorizationException")) 
      {
        xpe1 = new XPAuthorizationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("getSubscribedUserIDs", xpe1);
        throw xpe1;
      }
      XPCollaborationException xpe2;

      
      
      if (_faultCode.equals("Server.CollaborationException")) 
      {
        xpe2 = new XPCollaborationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("getSubscribedUserIDs", xpe2);
        throw xpe2;
      }
      XPUndeclaredBackEndException xpubee;

      
      
      if (_faultCode.equals("Server.UndeclaredBackEndException")) 
      {
        xpubee = new XPUndeclaredBackEndException(_faultString);
        // Undeclared back-end faults go to a separate instrumentation hook from the declared ones.
        instrumentation.onRemoteMethodCallUndeclaredException("getSubscribedUserIDs", xpubee);
        throw xpubee;
      }
      
      // An unmatched code such as "Server.Timeout" is reported as a transport problem and raised
      // with the message "Unexpected fault was returned by the server (faultcode: Server.Timeout,
      // faultstring: ...)".
      instrumentation.onRemoteMethodCallTransportException("getSubscribedUserIDs", (Exception) _e); 
      
      throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
    }
    catch (Exception _e)
    {
      // Failures other than RemoteException, such as runtime exceptions from the stub or the
      // instrumentation, keep only their toString() text in the new XPTransportException.
      instrumentation.onRemoteMethodCallTransportException("getSubscribedUserIDs", _e);
      throw new XPTransportException(_e.toString());
    }
  }

  /**
   * Same call sequence as getSubscribedUserIDs, but with no result. userIDs is not checked here,
   * so a null or empty array goes to the server as given.
   */
  public void subscribeUsers(String loginToken, int classID, int objectID, int projectID, int[] userIDs) throws XPIllegalArgumentException, XPNullPointerException, XPEncodedMultipleException, XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException
  {
    IXPStubAdapterInstrumentation instrumentation = XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSubscription");
    try
    {
      String _converted_loginToken = loginToken;
      int _converted_classID = classID;
      int _converted_objectID = objectID;
      int _converted_projectID = projectID;
      int[] _converted_userIDs = userIDs;
      String[] methodParameterNames = new String[] { "loginToken", "classID", "objectID", "projectID", "userIDs" };
      Object[] methodParameters = new Object[] { loginToken, new Integer(classID), new Integer(objectID), new Integer(projectID), userIDs };
      instrumentation.onBeforeRemoteMethodCall("subscribeUsers", methodParameterNames, methodParameters);
      _stub.subscribeUsers(_converted_loginToken, _converted_classID, _converted_objectID, _converted_projectID, _converted_userIDs);
      // Completion is reported with true and null because nothing is returned.
      instrumentation.onAfterRemoteMethodCall("subscribeUsers", true, null);
    }
    catch (RemoteException _e)
    {
      String _faultString = extractFaultString((AxisFault) _e);
      String _faultCode = ((AxisFault) _e).getFaultCode().getLocalPart(); 
      
      XPIllegalArgumentException xpe;

      
      if (_faultCode.equals("Server.IllegalArgumentException")) 
      {
        xpe = new XPIllegalArgumentException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("subscribeUsers", xpe);
        throw xpe;
      }
      XPNullPointerException xpe1;

      
      
      // Besides the faults handled by getSubscribedUserIDs, this method also maps
      // NullPointerException and EncodedMultipleException codes, matching its wider throws clause.
      if (_faultCode.equals("Server.NullPointerException")) 
      {
        xpe1 = new XPNullPointerException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("subscribeUsers", xpe1);
        throw xpe1;
      }
      XPEncodedMultipleException xpe2;

      
      
      if (_faultCode.equals("Server.EncodedMultipleException")) 
      {
        xpe2 = new XPEncodedMultipleException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("subscribeUsers", xpe2);
        throw xpe2;
      }
      XPCollaborationException xpe3;

      
      
      if (_faultCode.equals("Server.CollaborationException")) 
      {
        xpe3 = new XPCollaborationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("subscribeUsers", xpe3);
        throw xpe3;
      }
      XPAuthorizationException xpe4;

      
      
      if (_faultCode.equals("Server.AuthorizationException")) 
      {
        xpe4 = new XPAuthorizationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("subscribeUsers", xpe4);
        throw xpe4;
      }
      XPUndeclaredBackEndException xpubee;

      
      
      if (_faultCode.equals("Server.UndeclaredBackEndException")) 
      {
        xpubee = new XPUndeclaredBackEndException(_faultString);
        instrumentation.onRemoteMethodCallUndeclaredException("subscribeUsers", xpubee);
        throw xpubee;
      }
      
      instrumentation.onRemoteMethodCallTransportException("subscribeUsers", (Exception) _e); 
      
      throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
    }
    catch (Exception _e)
    {
      instrumentation.onRemoteMethodCallTransportException("subscribeUsers", _e);
      throw new XPTransportException(_e.toString());
    }
  }

  /**
   * Project-wide variant with no classID or objectID. notifyForAllCreation is boxed as Boolean for
   * the instrumentation and passed to the stub unchanged.
   */
  public void subscribeUsersToProject(String loginToken, int projectID, int[] userIDs, boolean notifyForAllCreation) throws XPIllegalArgumentException, XPNullPointerException, XPEncodedMultipleException, XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException
  {
    IXPStubAdapterInstrumentation instrumentation = XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSubscription");
    try
    {
      String _converted_loginToken = loginToken;
      int _converted_projectID = projectID;
      int[] _converted_userIDs = userIDs;
      boolean _converted_notifyForAllCreation = notifyForAllCreation;
      String[] methodParameterNames = new String[] { "loginToken", "projectID", "userIDs", "notifyForAllCreation" };
      Object[] methodParameters = new Object[] { loginToken, new Integer(projectID), userIDs, new Boolean(notifyForAllCreation) };
      instrumentation.onBeforeRemoteMethodCall("subscribeUsersToProject", methodParameterNames, methodParameters);
      _stub.subscribeUsersToProject(_converted_loginToken, _converted_projectID, _converted_userIDs, _converted_notifyForAllCreation);
      instrumentation.onAfterRemoteMethodCall("subscribeUsersToProject", true, null);
    }
    catch (RemoteException _e)
    {
      String _faultString = extractFaultString((AxisFault) _e);
      String _faultCode = ((AxisFault) _e).getFaultCode().getLocalPart(); 
      
      XPIllegalArgumentException xpe;

      
      if (_faultCode.equals("Server.IllegalArgumentException")) 
      {
        xpe = new XPIllegalArgumentException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("subscribeUsersToProject", xpe);
        throw xpe;
      }
      XPNullPointerException xpe1;

      
      
      if (_faultCode.equals("Server.NullPointerException")) 
      {
        xpe1 = new XPNullPointerException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("subscribeUsersToProject", xpe1);
        throw xpe1;
      }
      XPEncodedMultipleException xpe2;

      
      
      if (_faultCode.equals("Server.EncodedMultipleException")) 
      {
        xpe2 = new XPEncodedMultipleException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("subscribeUsersToProject", xpe2);
        throw xpe2;
      }
      XPCollaborationException xpe3;

      
      
      if (_faultCode.equals("Server.CollaborationException")) 
      {
        xpe3 = new XPCollaborationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("subscribeUsersToProject", xpe3);
        throw xpe3;
      }
      XPAuthorizationException xpe4;

      
      
      if (_faultCode.equals("Server.AuthorizationException")) 
      {
        xpe4 = new XPAuthorizationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("subscribeUsersToProject", xpe4);
        throw xpe4;
      }
      XPUndeclaredBackEndException xpubee;

      
      
      if (_faultCode.equals("Server.UndeclaredBackEndException")) 
      {
        xpubee = new XPUndeclaredBackEndException(_faultString);
        instrumentation.onRemoteMethodCallUndeclaredException("subscribeUsersToProject", xpubee);
        throw xpubee;
      }
      
      instrumentation.onRemoteMethodCallTransportException("subscribeUsersToProject", (Exception) _e); 
      
      throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
    }
    catch (Exception _e)
    {
      instrumentation.onRemoteMethodCallTransportException("subscribeUsersToProject", _e);
      throw new XPTransportException(_e.toString());
    }
  }

  /**
   * Maps the same fault codes as subscribeUsers except EncodedMultipleException. A
   * "Server.EncodedMultipleException" code here falls through to the generic transport branch.
   */
  public void unsubscribeUsers(String loginToken, int classID, int objectID, int projectID, int[] userIDs) throws XPIllegalArgumentException, XPNullPointerException, XPCollaborationException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException
  {
    IXPStubAdapterInstrumentation instrumentation = XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSubscription");
    try
    {
      String _converted_loginToken = loginToken;
      int _converted_classID = classID;
      int _converted_objectID = objectID;
      int _converted_projectID = projectID;
      int[] _converted_userIDs = userIDs;
      String[] methodParameterNames = new String[] { "loginToken", "classID", "objectID", "projectID", "userIDs" };
      Object[] methodParameters = new Object[] { loginToken, new Integer(classID), new Integer(objectID), new Integer(projectID), userIDs };
      instrumentation.onBeforeRemoteMethodCall("unsubscribeUsers", methodParameterNames, methodParameters);
      _stub.unsubscribeUsers(_converted_loginToken, _converted_classID, _converted_objectID, _converted_projectID, _converted_userIDs);
      instrumentation.onAfterRemoteMethodCall("unsubscribeUsers", true, null);
    }
    catch (RemoteException _e)
    {
      String _faultString = extractFaultString((AxisFault) _e);
      String _faultCode = ((AxisFault) _e).getFaultCode().getLocalPart(); 
      
      XPIllegalArgumentException xpe;

      
      if (_faultCode.equals("Server.IllegalArgumentException")) 
      {
        xpe = new XPIllegalArgumentException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("unsubscribeUsers", xpe);
        throw xpe;
      }
      XPNullPointerException xpe1;

      
      
      if (_faultCode.equals("Server.NullPointerException")) 
      {
        xpe1 = new XPNullPointerException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("unsubscribeUsers", xpe1);
        throw xpe1;
      }
      XPCollaborationException xpe2;

      
      
      if (_faultCode.equals("Server.CollaborationException")) 
      {
        xpe2 = new XPCollaborationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("unsubscribeUsers", xpe2);
        throw xpe2;
      }
      XPAuthorizationException xpe3;

      
      
      if (_faultCode.equals("Server.AuthorizationException")) 
      {
        xpe3 = new XPAuthorizationException(_faultString);
        instrumentation.onRemoteMethodCallDeclaredException("unsubscribeUsers", xpe3);
        throw xpe3;
      }
      XPUndeclaredBackEndException xpubee;

      
      
      if (_faultCode.equals("Server.UndeclaredBackEndException")) 
      {
        xpubee = new XPUndeclaredBackEndException(_faultString);
        instrumentation.onRemoteMethodCallUndeclaredException("unsubscribeUsers", xpubee);
        throw xpubee;
      }
      
      // Reached only when none of the five codes above matched.
      instrumentation.onRemoteMethodCallTransportException("unsubscribeUsers", (Exception) _e); 
      
      throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
    }
    catch (Exception _e)
    {
      instrumentation.onRemoteMethodCallTransportException("unsubscribeUsers", _e);
      throw new XPTransportException(_e.toString());
    }
  }

  //extractFaultString: strips the SoapException prefix and any trailing server stack trace from a fault string.
  private String extractFaultString(AxisFault fault)
  {
    String rawFaultString = fault.getFaultString();
    String rv = rawFaultString;
    String junkInFront = "System.Web.Services.Protocols.SoapException: ";
    int justInFrontPosition = rawFaultString.indexOf(junkInFront);
    // The prefix is removed only when it sits at position 0. The same text found later in the
    // string is left in place.
    if (justInFrontPosition == 0)
    {
       rv = rawFaultString.substring(junkInFront.length());
    }
    String junkInBack = "\n   at com.lansadex.remote.";
    // Cuts at the first stack-trace line. For example,
    // "System.Web.Services.Protocols.SoapException: Bad id\n   at com.lansadex.remote.X" becomes
    // "Bad id".
    int junkInBackPosition = rv.indexOf(junkInBack);
    // Without the marker, the string is returned as it stands after the prefix step. A string that
    // was only the prefix ends up empty.
    if (junkInBackPosition != -1)
    {
       rv = rv.substring(0, junkInBackPosition);
    }
    return rv;
  }
}
