/*
 * Adapts the generated SOAP stub to the IXPCollaborationQAProcedures interface and translates SOAP
 * faults into the XP exception types. The constructor obtains a stub for the given endpoint once,
 * through CollaborationQAAPILocator, and each method reuses it. Each method runs the same
 * sequence: report the call and its parameters to the instrumentation, invoke the stub, then
 * report success. On failure it maps the fault code to a declared exception, an undeclared
 * back-end exception or a transport exception, and reports each to the instrumentation before
 * throwing it.
 */
package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationQA;

import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationQAProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.XPAuthorizationException;
import com.lansadex.remote.prc.collaboration.transport.client.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.transport.client.instrumentation.XPCollabStubAdapterInstrumentation;
import com.lansadex.remote.rat.XPTransportException;
import com.lansadex.remote.rat.XPUndeclaredBackEndException;
import com.lansadex.remote.rat.instrumentation.IXPStubAdapterInstrumentation;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;

public class CollaborationQAAPIStubAdapter implements IXPCollaborationQAProcedures

{

    /**
     * The constructor sets this once, and every remote call goes through it.
     */
    private ICollaborationQAProcedures _stub;

    public CollaborationQAAPIStubAdapter(URL endpointURL)
    {
        try
        {
            // A ServiceException here becomes an unchecked RuntimeException carrying only its
            // text, so the constructor declares no checked exception.
            _stub = new CollaborationQAAPILocator().getCollaborationQAAPI(endpointURL);
        }
        catch (ServiceException e)
        {
            throw new RuntimeException(e.toString());
        }
    }

    public void removeProjectByName(String loginToken, int projectName) throws XPCollaborationException,
        XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException
    {
        // The instrumentation is looked up by this package's name on each call. The same instance
        // receives the before, after and failure events for this call.
        IXPStubAdapterInstrumentation instrumentation = XPCollabStubAdapterInstrumentation
            .getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationQA");

        try
        {
            String _converted_loginToken = loginToken;
            int _converted_projectName = projectName;
            String[] methodParameterNames =
            { "loginToken", "projectName" };
            // The int is boxed only for the instrumentation parameter array; the stub receives it
            // unchanged.
            Object[] methodParameters =
            { loginToken, new Integer(projectName) };
            // This call sits inside the try, so an exception from the instrumentation itself is
            // caught below and reported as a transport exception.
            instrumentation.onBeforeRemoteMethodCall("removeProjectByName", methodParameterNames, methodParameters);

            _stub.removeProjectByName(_converted_loginToken, _converted_projectName);
            // Runs only after the stub returns normally; true marks success, and there is no
            // return value to report.
            instrumentation.onAfterRemoteMethodCall("removeProjectByName", true, null);
            return;
        }
        catch (RemoteException _e)
        {
            // Remote failures are treated as Axis faults. The fault string is cleaned by
            // extractFaultString, and only the local part of the fault code is compared. For
            // example, a code whose local part is Server.AuthorizationException yields
            // XPAuthorizationException with the cleaned text.
            String _faultString = extractFaultString((AxisFault) _e);
            String _faultCode = ((AxisFault) _e).getFaultCode().getLocalPart();

            // Declared server exceptions map one to one. An exception thrown from this catch block
            // is not caught by the catch (Exception) below, so it reaches the caller unchanged.
            if (_faultCode.equals("Server.CollaborationException"))
            {
                XPCollaborationException _converted_e = new XPCollaborationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("removeProjectByName", _converted_e);
                throw _converted_e;
            }
            if (_faultCode.equals("Server.AuthorizationException"))
            {
                XPAuthorizationException _converted_e = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("removeProjectByName", _converted_e);
                throw _converted_e;
            }
            // Undeclared back-end errors go through the separate undeclared-exception hook.
            if (_faultCode.equals("Server.UndeclaredBackEndException"))
            {
                XPUndeclaredBackEndException _converted_e = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("removeProjectByName", _converted_e);
                throw _converted_e;
            }

            // Any other fault code is reported as a transport failure, and the message keeps both
            // the code and the text.
            instrumentation.onRemoteMethodCallTransportException("removeProjectByName", _e);

            throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode
                + ", faultstring: " + _faultString + ").");
        }
        catch (Exception _e)
        {
            // Failures other than RemoteException end up here and lose their type; only their
            // toString() text survives in the message.
            instrumentation.onRemoteMethodCallTransportException("removeProjectByName", _e);
            throw new XPTransportException(_e.toString());
        }
    }

    /**
     * Follows the same flow as removeProjectByName, using the prefix argument and its own method
     * name in every instrumentation event.
     */
    public void removeProjectByPrefix(String loginToken, int projectPrefix) throws XPCollaborationException,
        XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException
    {
        IXPStubAdapterInstrumentation instrumentation = XPCollabStubAdapterInstrumentation
            .getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationQA");

        try
        {
            String _converted_loginToken = loginToken;
            int _converted_projectPrefix = projectPrefix;
            String[] methodParameterNames =
            { "loginToken", "projectPrefix" };
            Object[] methodParameters =
            { loginToken, new Integer(projectPrefix) };
            instrumentation.onBeforeRemoteMethodCall("removeProjectByPrefix", methodParameterNames, methodParameters);

            _stub.removeProjectByPrefix(_converted_loginToken, _converted_projectPrefix);
            instrumentation.onAfterRemoteMethodCall("removeProjectByPrefix", true, null);
            return;
        }
        catch (RemoteException _e)
        {
            String _faultString = extractFaultString((AxisFault) _e);
            String _faultCode = ((AxisFault) _e).getFaultCode().getLocalPart();

            if (_faultCode.equals("Server.CollaborationException"))
            {
                XPCollaborationException _converted_e = new XPCollaborationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("removeProjectByPrefix", _converted_e);
                throw _converted_e;
            }
            if (_faultCode.equals("Server.AuthorizationException"))
            {
                XPAuthorizationException _converted_e = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("removeProjectByPrefix", _converted_e);
                throw _converted_e;
            }
            if (_faultCode.equals("Server.UndeclaredBackEndException"))
            {
                XPUndeclaredBackEndException _converted_e = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("removeProjectByPrefix", _converted_e);
                throw _converted_e;
            }

            // An unrecognised fault code is reported to the transport hook with the original
            // RemoteException, and only then is it converted.
            instrumentation.onRemoteMethodCallTransportException("removeProjectByPrefix", _e);

            throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode
                + ", faultstring: " + _faultString + ").");
        }
        catch (Exception _e)
        {
            instrumentation.onRemoteMethodCallTransportException("removeProjectByPrefix", _e);
            throw new XPTransportException(_e.toString());
        }
    }

    /**
     * Strips the server exception prefix and the trailing stack trace. For example,
     * "System.Web.Services.Protocols.SoapException: Not found\n   at com.lansadex.remote.X"
     * becomes "Not found".
     */
    private String extractFaultString(AxisFault fault)
    {
        String rawFaultString = fault.getFaultString();

        String rv = rawFaultString;

        // Trim junk up front.
        String junkInFront = "System.Web.Services.Protocols.SoapException: ";
        int justInFrontPosition = rawFaultString.indexOf(junkInFront);
        // The prefix is removed only when the string starts with it; an occurrence anywhere else
        // leaves the text intact.
        if (justInFrontPosition == 0)
            rv = rawFaultString.substring(junkInFront.length());

        // Trim junk at back.
        String junkInBack = "\n   at com.lansadex.remote.";
        // Searches rv, so the marker is looked for after any prefix has been removed. Everything
        // from its first occurrence onward is dropped.
        int junkInBackPosition = rv.indexOf(junkInBack);
        if (junkInBackPosition != -1)
            rv = rv.substring(0, junkInBackPosition);

        return rv;
    }
}
