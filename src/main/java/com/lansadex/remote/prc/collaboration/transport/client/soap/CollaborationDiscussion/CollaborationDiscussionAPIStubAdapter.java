/*
 * Exposes the discussion operations of a remote SOAP service through
 * IXPCollaborationDiscussionProcedures by forwarding each call to one stub built from an endpoint
 * URL. Every public method follows the same path. It copies or converts the arguments with
 * DTOConverter, reports the call to an instrumentation object and invokes the stub. It then
 * converts the returned service objects back to XP types and reports the result. Remote faults are
 * sorted by the local part of their fault code into the XP exceptions each method declares, with
 * the message text trimmed by extractFaultString. Any other failure inside a call is reported and
 * rethrown as XPTransportException.
 */
package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDiscussion;

import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationDiscussionProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.XPAuthorizationException;
import com.lansadex.remote.prc.collaboration.transport.client.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.transport.client.XPDiscussion;
import com.lansadex.remote.prc.collaboration.transport.client.XPDiscussionFilter;
import com.lansadex.remote.prc.collaboration.transport.client.XPDiscussionMessage;
import com.lansadex.remote.prc.collaboration.transport.client.XPDiscussionMessageFilter;
import com.lansadex.remote.prc.collaboration.transport.client.XPIllegalArgumentException;
import com.lansadex.remote.prc.collaboration.transport.client.XPNameAlreadyInUseException;
import com.lansadex.remote.prc.collaboration.transport.client.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.transport.client.instrumentation.XPCollabStubAdapterInstrumentation;
import com.lansadex.remote.rat.XPTransportException;
import com.lansadex.remote.rat.XPUndeclaredBackEndException;
import com.lansadex.remote.rat.instrumentation.IXPStubAdapterInstrumentation;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;

/**
 * The single stub field is set once in the constructor and then used by every call. No method
 * replaces or guards it, so concurrent callers share that one stub and whatever state it keeps.
 */
public class CollaborationDiscussionAPIStubAdapter implements IXPCollaborationDiscussionProcedures
{
    /**
     * Proxy obtained from the locator for the endpoint given to the constructor. Every remote
     * method in this class calls through it, and it is assigned nowhere else.
     */
    private ICollaborationDiscussionProcedures _stub;

    /**
     * The endpoint is fixed when the adapter is built. Reaching a different endpoint needs a new
     * adapter, because no method changes the stub afterwards.
     */
    public CollaborationDiscussionAPIStubAdapter(URL endpointURL)
    {
        try
        {
            // A fresh locator is created for each adapter and used only to obtain the stub for
            // this URL. No reference to it is kept.
            _stub = new CollaborationDiscussionAPILocator().getCollaborationDiscussionAPI(endpointURL);
        }
        catch (ServiceException e)
        {
            // A ServiceException from the locator becomes an unchecked RuntimeException whose
            // message is that exception's toString. Construction then fails without a checked
            // exception in the signature, and the caller gets no adapter.
            throw new RuntimeException(e.toString());
        }
    }

    /**
     * Fetches one discussion by ID. The raw Discussion from the stub is converted before the
     * success hook runs, so a conversion failure is reported through the transport hook instead of
     * onAfterRemoteMethodCall. Only the collaboration, authorization, illegal-argument and
     * undeclared back-end fault codes are mapped. A fault coded Server.NullPointerException, for
     * example, reaches the caller as XPTransportException.
     */
    public XPDiscussion getDiscussion(String loginToken, int discussionID)
        throws XPCollaborationException, XPAuthorizationException, XPTransportException, XPIllegalArgumentException, XPUndeclaredBackEndException
    {
        // The instrumentation is looked up on every call, keyed by the package name. Each method
        // in this class passes the same string, so all of them ask getInstance for the same key.
        IXPStubAdapterInstrumentation instrumentation = XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDiscussion");
        try
        {
            // For String and int arguments the _converted_ locals are plain copies and go to the
            // stub unchanged. Only the XP object arguments in other methods pass through
            // DTOConverter.
            String _converted_loginToken = loginToken;
            int _converted_discussionID = discussionID;

            // instrumentation
            String[] methodParameterNames = new String[] {"loginToken", "discussionID"};
            // The int is boxed with Integer.valueOf so it fits the Object array. The names array
            // and the values array are paired by index, so a new parameter must be added to both
            // at the same position.
            Object[] methodParameters = new Object[] { loginToken, Integer.valueOf(discussionID)};
            // This hook runs before the remote call. If it throws, the stub is never invoked and
            // the catch-all below reports the failure as XPTransportException.
            instrumentation.onBeforeRemoteMethodCall("getDiscussion", methodParameterNames, methodParameters);

            Discussion _result = _stub.getDiscussion(_converted_loginToken, _converted_discussionID);
            // Conversion happens before the success hook and before returning. An exception here
            // skips the hook and is wrapped by the catch-all, even though the server answered
            // normally.
            XPDiscussion _converted_result = DTOConverter.discussionToXPDiscussion(_result);

            // instrumentation
            instrumentation.onAfterRemoteMethodCall("getDiscussion", false, _result);

            // The caller gets the converted XPDiscussion, while the success hook above was handed
            // the raw Discussion from the stub.
            return _converted_result;
        }
        catch (RemoteException _e)
        {
            // The cast relies on each RemoteException from this stub being an AxisFault. The fault
            // string is trimmed first, so every XP exception built below carries the trimmed text.
            String _faultString = extractFaultString((AxisFault)_e);
            // Only the local part of the fault code QName is compared, so its namespace plays no
            // part. The comparisons use equals, so they are exact and case-sensitive:
            // Server.CollaborationException matches, but server.collaborationexception does not.
            String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();
            // The mapped codes are distinct strings and every branch throws. At most one branch
            // runs, and their order does not change the outcome.
            if (_faultCode.equals("Server.CollaborationException"))
            {
                XPCollaborationException xpe = new XPCollaborationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getDiscussion", xpe);
                // An exception thrown from inside this catch clause is not intercepted by the
                // catch (Exception) clause below, because both clauses belong to the same try. The
                // declared exception therefore reaches the caller as built here.
                throw xpe;
            }
            if (_faultCode.equals("Server.AuthorizationException"))
            {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getDiscussion", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.IllegalArgumentException"))
            {
                XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getDiscussion", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.UndeclaredBackEndException"))
            {
                // The undeclared back-end case is reported through
                // onRemoteMethodCallUndeclaredException rather than the declared-exception hook.
                // That keeps it apart from the business faults mapped above.
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("getDiscussion", xpubee);
                throw xpubee;
            }

            // assume XPTransport in all other cases            
            instrumentation.onRemoteMethodCallTransportException("getDiscussion", _e);
            // Any fault code not listed above ends here. The transport hook receives the original
            // AxisFault, while the thrown exception's message embeds both values. A fault with
            // code Server.Timeout and string busy yields "Unexpected fault was returned by the
            // server (faultcode: Server.Timeout, faultstring: busy)."
            throw new XPTransportException(
            "Unexpected fault was returned by the server (faultcode: " + 
            _faultCode + ", faultstring: " + _faultString + ").");
        }
        catch (Exception _e)
        {
            // Reached for failures inside the try that are not RemoteException, such as a
            // DTOConverter error, a throwing instrumentation hook or a runtime exception from the
            // stub. The message is the exception's toString, which starts with its class name.
            // Errors are not caught here and propagate unchanged.
            instrumentation.onRemoteMethodCallTransportException("getDiscussion", _e);
            throw new XPTransportException(_e.toString());
        }
    }


    /**
     * Fetches one discussion message by ID, following the same steps and fault codes as
     * getDiscussion. The stub result is converted with discussionMessageToXPDiscussionMessage.
     */
    public XPDiscussionMessage getDiscussionMessage(String loginToken, int discussionMessageID) 
        throws XPCollaborationException, XPAuthorizationException, XPTransportException, XPIllegalArgumentException, XPUndeclaredBackEndException
    {
        IXPStubAdapterInstrumentation instrumentation = XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDiscussion");
        try
        {
            String _converted_loginToken = loginToken;
            int _converted_discussionMessageID = discussionMessageID;

            // instrumentation
            String[] methodParameterNames = new String[] {"loginToken", "discussionMessageID"};
            // The values recorded for instrumentation equal what is sent, because the token and
            // the ID pass to the stub without conversion.
            Object[] methodParameters = new Object[] { loginToken, Integer.valueOf(discussionMessageID)};
            instrumentation.onBeforeRemoteMethodCall("getDiscussionMessage", methodParameterNames, methodParameters);

            DiscussionMessage _result = _stub.getDiscussionMessage(_converted_loginToken, _converted_discussionMessageID);
            // If this conversion throws, the success hook is skipped and the catch-all turns the
            // failure into XPTransportException, although the server call itself completed.
            XPDiscussionMessage _converted_result = DTOConverter.discussionMessageToXPDiscussionMessage(_result);

            // instrumentation
            instrumentation.onAfterRemoteMethodCall("getDiscussionMessage", false, _result);

            return _converted_result;
        }
        catch (RemoteException _e)
        {
            // This method declares no XPNullPointerException or XPNameAlreadyInUseException. Fault
            // codes for those cases find no branch below and end in the transport branch.
            String _faultString = extractFaultString((AxisFault)_e);
            String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();
            if (_faultCode.equals("Server.CollaborationException"))
            {
                XPCollaborationException xpe = new XPCollaborationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getDiscussionMessage", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.AuthorizationException"))
            {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getDiscussionMessage", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.IllegalArgumentException"))
            {
                XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getDiscussionMessage", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.UndeclaredBackEndException"))
            {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("getDiscussionMessage", xpubee);
                throw xpubee;
            }

            // assume XPTransport in all other cases
            instrumentation.onRemoteMethodCallTransportException("getDiscussionMessage", _e);
            // The thrown message names the unmatched fault code, so the caller can still see which
            // server fault occurred even though it arrives as a transport error.
            throw new XPTransportException(
            "Unexpected fault was returned by the server (faultcode: " + 
            _faultCode + ", faultstring: " + _faultString + ").");
        }
        catch (Exception _e)
        {
            instrumentation.onRemoteMethodCallTransportException("getDiscussionMessage", _e);
            throw new XPTransportException(_e.toString());
        }
    }


    /**
     * Sends a discussion to the server and returns the server's reply converted back to
     * XPDiscussion. The argument is converted with xpDiscussionToDiscussion before the before-call
     * hook, so if that conversion throws, onBeforeRemoteMethodCall is never called and only the
     * transport hook sees the failure. It is the only method here that maps
     * Server.NameAlreadyInUseException, to XPNameAlreadyInUseException.
     */
    public XPDiscussion storeDiscussion(String loginToken, XPDiscussion discussion) 
        throws XPCollaborationException, XPNameAlreadyInUseException, XPAuthorizationException, XPTransportException, XPNullPointerException, XPIllegalArgumentException, XPUndeclaredBackEndException
    {
        IXPStubAdapterInstrumentation instrumentation = XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDiscussion");
        try
        {
            String _converted_loginToken = loginToken;
            // Converting first means a bad argument fails before any network traffic. The
            // resulting XPTransportException carries the converter's exception text.
            Discussion _converted_discussion = DTOConverter.xpDiscussionToDiscussion(discussion);

            // instrumentation
            String[] methodParameterNames = new String[] {"loginToken", "discussion"};
            // The instrumentation is given the caller's XPDiscussion, not the converted Discussion
            // that is actually sent.
            Object[] methodParameters = new Object[] { loginToken, discussion};
            instrumentation.onBeforeRemoteMethodCall("storeDiscussion", methodParameterNames, methodParameters);

            // The return value is built from what the server sends back by
            // discussionToXPDiscussion, not from the object passed in.
            Discussion _result = _stub.storeDiscussion(_converted_loginToken, _converted_discussion);
            XPDiscussion _converted_result = DTOConverter.discussionToXPDiscussion(_result);

            // instrumentation
            instrumentation.onAfterRemoteMethodCall("storeDiscussion", false, _result);

            return _converted_result;
        }
        catch (RemoteException _e)
        {
            // The same trimmed fault string feeds whichever of the six branches matches. For an
            // unmatched code it also feeds the transport message.
            String _faultString = extractFaultString((AxisFault)_e);
            String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();
            if (_faultCode.equals("Server.CollaborationException"))
            {
                XPCollaborationException xpe = new XPCollaborationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("storeDiscussion", xpe);
                throw xpe;
            }
            // A name conflict reported by the server arrives as this fault code and is rethrown as
            // the declared XPNameAlreadyInUseException rather than as a generic collaboration
            // error.
            if (_faultCode.equals("Server.NameAlreadyInUseException"))
            {
                XPNameAlreadyInUseException xpe = new XPNameAlreadyInUseException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("storeDiscussion", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.AuthorizationException"))
            {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("storeDiscussion", xpe);
                throw xpe;
            }
            // Server.NullPointerException is declared by this method and mapped to
            // XPNullPointerException. The get and remove methods have no such branch.
            if (_faultCode.equals("Server.NullPointerException"))
            {
                XPNullPointerException xpe = new XPNullPointerException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("storeDiscussion", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.IllegalArgumentException"))
            {
                XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("storeDiscussion", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.UndeclaredBackEndException"))
            {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("storeDiscussion", xpubee);
                throw xpubee;
            }

            // assume XPTransport in all other cases            
            instrumentation.onRemoteMethodCallTransportException("storeDiscussion", _e);
            // Here the transport hook gets the AxisFault itself, not the XPTransportException
            // being thrown. Instrumentation therefore sees the raw fault, while the caller sees
            // the formatted text.
            throw new XPTransportException(
            "Unexpected fault was returned by the server (faultcode: " + 
            _faultCode + ", faultstring: " + _faultString + ").");
        }
        catch (Exception _e)
        {
            // A failure while converting the outgoing discussion also lands here. That conversion
            // runs inside the try, before the stub is called.
            instrumentation.onRemoteMethodCallTransportException("storeDiscussion", _e);
            throw new XPTransportException(_e.toString());
        }
    }


    /**
     * Stores a discussion message and returns the server's reply converted to XPDiscussionMessage.
     * It maps collaboration, authorization, null-pointer, illegal-argument and undeclared back-end
     * faults. Unlike storeDiscussion it has no name-in-use branch, so
     * Server.NameAlreadyInUseException would surface as XPTransportException.
     */
    public XPDiscussionMessage storeDiscussionMessage(String loginToken, XPDiscussionMessage discussionMessage) 
        throws XPCollaborationException, XPAuthorizationException, XPTransportException, XPNullPointerException, XPIllegalArgumentException, XPUndeclaredBackEndException
    {
        IXPStubAdapterInstrumentation instrumentation = XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDiscussion");
        try
        {
            String _converted_loginToken = loginToken;
            // The outgoing message is converted before the before-call hook. An exception from
            // xpDiscussionMessageToDiscussionMessage therefore skips both hooks that bracket the
            // remote call and reaches only the transport hook.
            DiscussionMessage _converted_discussionMessage = DTOConverter.xpDiscussionMessageToDiscussionMessage(discussionMessage);

            // instrumentation
            String[] methodParameterNames = new String[] {"loginToken", "discussionMessage"};
            // The recorded value is the caller's XPDiscussionMessage; the converted
            // DiscussionMessage is what travels to the server.
            Object[] methodParameters = new Object[] { loginToken, discussionMessage};
            instrumentation.onBeforeRemoteMethodCall("storeDiscussionMessage", methodParameterNames, methodParameters);

            // Both the outgoing and the returned object pass through DTOConverter, so a failure in
            // either direction becomes XPTransportException. A failure on the return side happens
            // after the server has stored the message.
            DiscussionMessage _result = _stub.storeDiscussionMessage(_converted_loginToken, _converted_discussionMessage);
            XPDiscussionMessage _converted_result = DTOConverter.discussionMessageToXPDiscussionMessage(_result);

            // instrumentation
            instrumentation.onAfterRemoteMethodCall("storeDiscussionMessage", false, _result);

            return _converted_result;
        }
        catch (RemoteException _e)
        {
            String _faultString = extractFaultString((AxisFault)_e);
            String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();
            if (_faultCode.equals("Server.CollaborationException"))
            {
                XPCollaborationException xpe = new XPCollaborationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("storeDiscussionMessage", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.AuthorizationException"))
            {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("storeDiscussionMessage", xpe);
                throw xpe;
            }
            // Null-pointer faults are declared for this method, so they keep their own exception
            // type instead of falling through to transport.
            if (_faultCode.equals("Server.NullPointerException"))
            {
                XPNullPointerException xpe = new XPNullPointerException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("storeDiscussionMessage", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.IllegalArgumentException"))
            {
                XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("storeDiscussionMessage", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.UndeclaredBackEndException"))
            {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("storeDiscussionMessage", xpubee);
                throw xpubee;
            }

            // assume XPTransport in all other cases            
            instrumentation.onRemoteMethodCallTransportException("storeDiscussionMessage", _e);
            // Codes not covered by the five branches above, including any new server fault, reach
            // the caller only as XPTransportException with the code in the message.
            throw new XPTransportException(
            "Unexpected fault was returned by the server (faultcode: " + 
            _faultCode + ", faultstring: " + _faultString + ").");
        }
        catch (Exception _e)
        {
            // Covers conversion and hook failures for this call. As in the other methods, the
            // XPTransportException message is only the caught exception's toString.
            instrumentation.onRemoteMethodCallTransportException("storeDiscussionMessage", _e);
            throw new XPTransportException(_e.toString());
        }
    }


    /**
     * Asks the server to create a reply under the message identified by parentMessageID, sending
     * subject and body as given. It returns the created message converted to XPDiscussionMessage.
     * No argument goes through DTOConverter, so the only conversion that can fail is on the
     * result, after the server has already acted.
     */
    public XPDiscussionMessage createDiscussionReplyMessage(String loginToken, int parentMessageID, String subject, String body) 
        throws XPCollaborationException, XPAuthorizationException, XPTransportException, XPIllegalArgumentException, XPNullPointerException, XPUndeclaredBackEndException
    {
        IXPStubAdapterInstrumentation instrumentation = XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDiscussion");
        try
        {
            String _converted_loginToken = loginToken;
            int _converted_parentMessageID = parentMessageID;
            String _converted_subject = subject;
            String _converted_body = body;

            // instrumentation
            String[] methodParameterNames = new String[] {"loginToken", "parentMessageID", "subject", "body"};
            // Four names and four values are paired by position. The subject and body are recorded
            // as the same String references that are sent.
            Object[] methodParameters = new Object[] { loginToken, Integer.valueOf(parentMessageID), subject, body};
            instrumentation.onBeforeRemoteMethodCall("createDiscussionReplyMessage", methodParameterNames, methodParameters);

            // All four arguments reach the stub exactly as the caller passed them; null strings
            // are not checked here.
            DiscussionMessage _result = _stub.createDiscussionReplyMessage(_converted_loginToken, _converted_parentMessageID, _converted_subject, _converted_body);
            XPDiscussionMessage _converted_result = DTOConverter.discussionMessageToXPDiscussionMessage(_result);

            // instrumentation
            instrumentation.onAfterRemoteMethodCall("createDiscussionReplyMessage", false, _result);

            return _converted_result;
        }
        catch (RemoteException _e)
        {
            String _faultString = extractFaultString((AxisFault)_e);
            String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();
            // Five codes are mapped for this method. The null-pointer branch lets the server's
            // rejection of missing input reach the caller as XPNullPointerException.
            if (_faultCode.equals("Server.CollaborationException"))
            {
                XPCollaborationException xpe = new XPCollaborationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("createDiscussionReplyMessage", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.AuthorizationException"))
            {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("createDiscussionReplyMessage", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.IllegalArgumentException"))
            {
                XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("createDiscussionReplyMessage", xpe);
                throw xpe;
            }
            // Here the illegal-argument check comes before the null-pointer check, the reverse of
            // the store methods. With exact matches and a throw in every branch, this makes no
            // difference.
            if (_faultCode.equals("Server.NullPointerException"))
            {
                XPNullPointerException xpe = new XPNullPointerException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("createDiscussionReplyMessage", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.UndeclaredBackEndException"))
            {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("createDiscussionReplyMessage", xpubee);
                throw xpubee;
            }

            // assume XPTransport in all other cases            
            instrumentation.onRemoteMethodCallTransportException("createDiscussionReplyMessage", _e);
            // A fault code outside the five mapped ones ends here, with both code and trimmed
            // fault string kept in the message.
            throw new XPTransportException(
            "Unexpected fault was returned by the server (faultcode: " + 
            _faultCode + ", faultstring: " + _faultString + ").");
        }
        catch (Exception _e)
        {
            // A failure of discussionMessageToXPDiscussionMessage on the server's reply lands
            // here. The reply has then already been created remotely.
            instrumentation.onRemoteMethodCallTransportException("createDiscussionReplyMessage", _e);
            throw new XPTransportException(_e.toString());
        }
    }


    /**
     * Deletes a discussion by ID and returns nothing. Success is reported as
     * onAfterRemoteMethodCall(name, true, null): the void methods pass true with null, while
     * value-returning methods pass false with the raw result.
     */
    public void removeDiscussion(String loginToken, int discussionID) 
        throws XPCollaborationException, XPAuthorizationException, XPTransportException, XPIllegalArgumentException, XPUndeclaredBackEndException
    {
        IXPStubAdapterInstrumentation instrumentation = XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDiscussion");
        try
        {
            String _converted_loginToken = loginToken;
            int _converted_discussionID = discussionID;

            // instrumentation
            String[] methodParameterNames = new String[] {"loginToken", "discussionID"};
            Object[] methodParameters = new Object[] { loginToken, Integer.valueOf(discussionID)};
            // The before-call hook sees the ID as an Integer even though the stub receives the
            // primitive int.
            instrumentation.onBeforeRemoteMethodCall("removeDiscussion", methodParameterNames, methodParameters);

            // Nothing is returned to convert, so once the stub returns normally only the success
            // hook can still fail. If it does, the catch-all reports XPTransportException after
            // the deletion has already happened.
            _stub.removeDiscussion(_converted_loginToken, _converted_discussionID);

            // instrumentation
            instrumentation.onAfterRemoteMethodCall("removeDiscussion", true, null);
        }
        catch (RemoteException _e)
        {
            // The same four-code mapping as getDiscussion applies. Removing needs no null-pointer
            // or name-in-use branch, since only a token and an int are sent.
            String _faultString = extractFaultString((AxisFault)_e);
            String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();
            if (_faultCode.equals("Server.CollaborationException"))
            {
                XPCollaborationException xpe = new XPCollaborationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("removeDiscussion", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.AuthorizationException"))
            {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("removeDiscussion", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.IllegalArgumentException"))
            {
                XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("removeDiscussion", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.UndeclaredBackEndException"))
            {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("removeDiscussion", xpubee);
                throw xpubee;
            }

            // assume XPTransport in all other cases            
            instrumentation.onRemoteMethodCallTransportException("removeDiscussion", _e);
            // Unmatched fault codes become XPTransportException with the code and string in the
            // message.
            throw new XPTransportException(
            "Unexpected fault was returned by the server (faultcode: " + 
            _faultCode + ", faultstring: " + _faultString + ").");
        }
        catch (Exception _e)
        {
            // Exceptions from the hooks, or runtime exceptions from the stub, are wrapped here
            // with their toString as the message.
            instrumentation.onRemoteMethodCallTransportException("removeDiscussion", _e);
            throw new XPTransportException(_e.toString());
        }
    }


    /**
     * Deletes a single discussion message by ID. Its steps, the void success report and the four
     * mapped fault codes match removeDiscussion.
     */
    public void removeDiscussionMessage(String loginToken, int discussionMessageID) 
        throws XPCollaborationException, XPAuthorizationException, XPTransportException, XPIllegalArgumentException, XPUndeclaredBackEndException
    {
        IXPStubAdapterInstrumentation instrumentation = XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDiscussion");
        try
        {
            String _converted_loginToken = loginToken;
            int _converted_discussionMessageID = discussionMessageID;

            // instrumentation
            String[] methodParameterNames = new String[] {"loginToken", "discussionMessageID"};
            Object[] methodParameters = new Object[] { loginToken, Integer.valueOf(discussionMessageID)};
            instrumentation.onBeforeRemoteMethodCall("removeDiscussionMessage", methodParameterNames, methodParameters);

            // The ID is passed unchanged. A server-side rejection comes back as a fault and is
            // mapped in the catch below.
            _stub.removeDiscussionMessage(_converted_loginToken, _converted_discussionMessageID);

            // instrumentation
            instrumentation.onAfterRemoteMethodCall("removeDiscussionMessage", true, null);
        }
        catch (RemoteException _e)
        {
            // Fault text is trimmed before it is used in any of the four branches or in the
            // transport message.
            String _faultString = extractFaultString((AxisFault)_e);
            String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();
            if (_faultCode.equals("Server.CollaborationException"))
            {
                XPCollaborationException xpe = new XPCollaborationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("removeDiscussionMessage", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.AuthorizationException"))
            {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("removeDiscussionMessage", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.IllegalArgumentException"))
            {
                XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("removeDiscussionMessage", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.UndeclaredBackEndException"))
            {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("removeDiscussionMessage", xpubee);
                throw xpubee;
            }

            // assume XPTransport in all other cases            
            instrumentation.onRemoteMethodCallTransportException("removeDiscussionMessage", _e);
            // A fault code with no branch here still carries its code and trimmed string to the
            // caller through the message text.
            throw new XPTransportException(
            "Unexpected fault was returned by the server (faultcode: " + 
            _faultCode + ", faultstring: " + _faultString + ").");
        }
        catch (Exception _e)
        {
            // Non-fault failures, such as a throwing hook, are reported to the transport hook with
            // the original exception before being wrapped.
            instrumentation.onRemoteMethodCallTransportException("removeDiscussionMessage", _e);
            throw new XPTransportException(_e.toString());
        }
    }


    /**
     * Queries the discussions of the project identified by projectID, using the converted filter,
     * and returns them as an XPDiscussion array. The filter is converted before the before-call
     * hook. The whole array is converted by discussionArrayToXPDiscussionArray before the success
     * hook runs.
     */
    public XPDiscussion[] queryDiscussions(String loginToken, int projectID, XPDiscussionFilter discussionFilter) 
        throws XPCollaborationException, XPAuthorizationException, XPTransportException, XPIllegalArgumentException, XPNullPointerException, XPUndeclaredBackEndException
    {
        IXPStubAdapterInstrumentation instrumentation = XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDiscussion");
        try
        {
            String _converted_loginToken = loginToken;
            int _converted_projectID = projectID;
            // The filter goes through DTOConverter inside the try, so a conversion error becomes
            // XPTransportException without any remote call being made.
            DiscussionFilter _converted_discussionFilter = DTOConverter.xpDiscussionFilterToDiscussionFilter(discussionFilter);

            // instrumentation
            String[] methodParameterNames = new String[] {"loginToken", "projectID", "discussionFilter"};
            // The instrumentation records the caller's XPDiscussionFilter, not the converted
            // DiscussionFilter that is sent.
            Object[] methodParameters = new Object[] { loginToken, Integer.valueOf(projectID), discussionFilter};
            instrumentation.onBeforeRemoteMethodCall("queryDiscussions", methodParameterNames, methodParameters);

            Discussion[] _result = _stub.queryDiscussions(_converted_loginToken, _converted_projectID, _converted_discussionFilter);
            // This method returns whatever discussionArrayToXPDiscussionArray produces for the
            // stub's array, including for an empty or null result.
            XPDiscussion[] _converted_result = DTOConverter.discussionArrayToXPDiscussionArray(_result);

            // instrumentation
            instrumentation.onAfterRemoteMethodCall("queryDiscussions", false, _result);

            return _converted_result;
        }
        catch (RemoteException _e)
        {
            String _faultString = extractFaultString((AxisFault)_e);
            String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();
            // Five codes are mapped for queries, including null-pointer faults; name-in-use is not
            // among them.
            if (_faultCode.equals("Server.CollaborationException"))
            {
                XPCollaborationException xpe = new XPCollaborationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("queryDiscussions", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.AuthorizationException"))
            {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("queryDiscussions", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.IllegalArgumentException"))
            {
                XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("queryDiscussions", xpe);
                throw xpe;
            }
            // The null-pointer branch applies to queries because they take a filter object that
            // the server may reject.
            if (_faultCode.equals("Server.NullPointerException"))
            {
                XPNullPointerException xpe = new XPNullPointerException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("queryDiscussions", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.UndeclaredBackEndException"))
            {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("queryDiscussions", xpubee);
                throw xpubee;
            }

            // assume XPTransport in all other cases            
            instrumentation.onRemoteMethodCallTransportException("queryDiscussions", _e);
            // Unmatched codes reach the caller as XPTransportException, with the code and the
            // trimmed string in the message.
            throw new XPTransportException(
            "Unexpected fault was returned by the server (faultcode: " + 
            _faultCode + ", faultstring: " + _faultString + ").");
        }
        catch (Exception _e)
        {
            // A failure in either filter or result conversion ends here, as does any exception
            // from the instrumentation hooks.
            instrumentation.onRemoteMethodCallTransportException("queryDiscussions", _e);
            throw new XPTransportException(_e.toString());
        }
    }


    /**
     * Returns the discussion messages of a whole project, filtered by the converted
     * XPDiscussionMessageFilter. Its sibling queryDiscussionMessagesInDiscussion uses the same
     * filter and array conversions but scopes by discussionID instead of projectID.
     */
    public XPDiscussionMessage[] queryDiscussionMessagesInProject(String loginToken, int projectID, XPDiscussionMessageFilter discussionMessageFilter) 
        throws XPCollaborationException, XPAuthorizationException, XPTransportException, XPIllegalArgumentException, XPNullPointerException, XPUndeclaredBackEndException
    {
        IXPStubAdapterInstrumentation instrumentation = XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDiscussion");
        try
        {
            String _converted_loginToken = loginToken;
            int _converted_projectID = projectID;
            // The same filter conversion is used by both message query methods, so changing it
            // affects both.
            DiscussionMessageFilter _converted_discussionMessageFilter = DTOConverter.xpDiscussionMessageFilterToDiscussionMessageFilter(discussionMessageFilter);

            // instrumentation
            String[] methodParameterNames = new String[] {"loginToken", "projectID", "discussionMessageFilter"};
            // The hook records the projectID boxed and the unconverted filter, in the same order
            // as the names array.
            Object[] methodParameters = new Object[] { loginToken, Integer.valueOf(projectID), discussionMessageFilter};
            instrumentation.onBeforeRemoteMethodCall("queryDiscussionMessagesInProject", methodParameterNames, methodParameters);

            DiscussionMessage[] _result = _stub.queryDiscussionMessagesInProject(_converted_loginToken, _converted_projectID, _converted_discussionMessageFilter);
            // The stub's DiscussionMessage array is converted as a whole before the success hook.
            // The hook still receives the raw array.
            XPDiscussionMessage[] _converted_result = DTOConverter.discussionMessageArrayToXPDiscussionMessageArray(_result);

            // instrumentation
            instrumentation.onAfterRemoteMethodCall("queryDiscussionMessagesInProject", false, _result);

            return _converted_result;
        }
        catch (RemoteException _e)
        {
            String _faultString = extractFaultString((AxisFault)_e);
            String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();
            // The mapping here is the same five-code set as queryDiscussions, checked in the same
            // order.
            if (_faultCode.equals("Server.CollaborationException"))
            {
                XPCollaborationException xpe = new XPCollaborationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("queryDiscussionMessagesInProject", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.AuthorizationException"))
            {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("queryDiscussionMessagesInProject", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.IllegalArgumentException"))
            {
                XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("queryDiscussionMessagesInProject", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.NullPointerException"))
            {
                XPNullPointerException xpe = new XPNullPointerException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("queryDiscussionMessagesInProject", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.UndeclaredBackEndException"))
            {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("queryDiscussionMessagesInProject", xpubee);
                throw xpubee;
            }

            // assume XPTransport in all other cases            
            instrumentation.onRemoteMethodCallTransportException("queryDiscussionMessagesInProject", _e);
            // A fault with an unknown code is reported to the transport hook with the raw
            // AxisFault, then rethrown with code and string in the message.
            throw new XPTransportException(
            "Unexpected fault was returned by the server (faultcode: " + 
            _faultCode + ", faultstring: " + _faultString + ").");
        }
        catch (Exception _e)
        {
            // Reached for non-fault failures, including conversion of the filter before the remote
            // call or of the result after it.
            instrumentation.onRemoteMethodCallTransportException("queryDiscussionMessagesInProject", _e);
            throw new XPTransportException(_e.toString());
        }
    }


    /**
     * Lists the messages of one discussion, with the same steps and fault mapping as
     * queryDiscussionMessagesInProject. Its throws clause lists XPTransportException second, but
     * the order of a throws clause has no effect in Java.
     */
    public XPDiscussionMessage[] queryDiscussionMessagesInDiscussion(String loginToken, int discussionID, XPDiscussionMessageFilter discussionMessageFilter) 
        throws XPCollaborationException, XPTransportException, XPAuthorizationException, XPIllegalArgumentException, XPNullPointerException, XPUndeclaredBackEndException
    {
        IXPStubAdapterInstrumentation instrumentation = XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDiscussion");
        try
        {
            String _converted_loginToken = loginToken;
            int _converted_discussionID = discussionID;
            // A failing filter conversion stops the call before the before-call hook and surfaces
            // as XPTransportException.
            DiscussionMessageFilter _converted_discussionMessageFilter = DTOConverter.xpDiscussionMessageFilterToDiscussionMessageFilter(discussionMessageFilter);

            // instrumentation
            String[] methodParameterNames = new String[] {"loginToken", "discussionID", "discussionMessageFilter"};
            Object[] methodParameters = new Object[] { loginToken, Integer.valueOf(discussionID), discussionMessageFilter};
            instrumentation.onBeforeRemoteMethodCall("queryDiscussionMessagesInDiscussion", methodParameterNames, methodParameters);

            // Both message query methods feed the same converted filter type to the stub. Only the
            // int that scopes the query differs.
            DiscussionMessage[] _result = _stub.queryDiscussionMessagesInDiscussion(_converted_loginToken, _converted_discussionID, _converted_discussionMessageFilter);
            XPDiscussionMessage[] _converted_result = DTOConverter.discussionMessageArrayToXPDiscussionMessageArray(_result);

            // instrumentation
            instrumentation.onAfterRemoteMethodCall("queryDiscussionMessagesInDiscussion", false, _result);

            return _converted_result;
        }
        catch (RemoteException _e)
        {
            String _faultString = extractFaultString((AxisFault)_e);
            String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();
            // The five mapped codes and their order match the project-wide message query.
            if (_faultCode.equals("Server.CollaborationException"))
            {
                XPCollaborationException xpe = new XPCollaborationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("queryDiscussionMessagesInDiscussion", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.AuthorizationException"))
            {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("queryDiscussionMessagesInDiscussion", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.IllegalArgumentException"))
            {
                XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("queryDiscussionMessagesInDiscussion", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.NullPointerException"))
            {
                XPNullPointerException xpe = new XPNullPointerException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("queryDiscussionMessagesInDiscussion", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.UndeclaredBackEndException"))
            {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("queryDiscussionMessagesInDiscussion", xpubee);
                throw xpubee;
            }

            // assume XPTransport in all other cases            
            instrumentation.onRemoteMethodCallTransportException("queryDiscussionMessagesInDiscussion", _e);
            // As elsewhere, the caller gets the unmatched code and the trimmed text embedded in
            // the XPTransportException message.
            throw new XPTransportException(
            "Unexpected fault was returned by the server (faultcode: " + 
            _faultCode + ", faultstring: " + _faultString + ").");
        }
        catch (Exception _e)
        {
            // Wraps any remaining exception from the try body with its toString as the message,
            // after telling the transport hook.
            instrumentation.onRemoteMethodCallTransportException("queryDiscussionMessagesInDiscussion", _e);
            throw new XPTransportException(_e.toString());
        }
    }



    /**
     * Builds the message text for every XP exception and transport message in this class. It
     * removes a fixed prefix and a trailing stack trace from the raw fault string. The fault
     * string must not be null, since indexOf is called on it directly.
     */
    private String extractFaultString(AxisFault fault)
    {
        String rawFaultString = fault.getFaultString();
        String rv = rawFaultString;

        // The prefix is removed only when the string starts with it: indexOf returning 0 means the
        // prefix sits at the very start. An occurrence further in, or none at all (-1), leaves the
        // text unchanged.
        String junkInFront = "System.Web.Services.Protocols.SoapException: ";
        int justInFrontPosition = rawFaultString.indexOf(junkInFront);
        // For example, "System.Web.Services.Protocols.SoapException: Access denied" becomes
        // "Access denied", because substring skips exactly the prefix's length.
        if (justInFrontPosition == 0)
            rv = rawFaultString.substring(junkInFront.length());  

        // The marker must match exactly: a newline, three spaces, then "at com.lansadex.remote.".
        // A different indent or package keeps the trailing lines in the message.
        String junkInBack = "\n   at com.lansadex.remote.";
        int junkInBackPosition = rv.indexOf(junkInBack);
        // The cut happens at the first occurrence of the marker, which drops that line and
        // everything after it. Text without the marker is left as it is. This step runs on the
        // already trimmed rv, so both cuts can apply. For example, "Not found\n   at
        // com.lansadex.remote.X.y()" becomes "Not found".
        if (junkInBackPosition != -1)
            rv = rv.substring(0, junkInBackPosition);

        // The result can be empty, for example when the raw string is exactly the prefix. Callers
        // use it as the exception message without further checks.
        return rv;
    }    
}
