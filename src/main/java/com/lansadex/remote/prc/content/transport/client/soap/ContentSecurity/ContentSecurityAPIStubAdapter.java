/*
 * Exposes the XP security procedures by forwarding them to an Axis SOAP stub and translating
 * between the two sets of types. Each call converts its arguments with DTOConverter, reports to
 * the instrumentation, invokes the stub, converts the reply back and reports success. SOAP faults
 * are mapped by fault code onto the matching XP exception, with a message cleaned up by
 * extractFaultString. Any other failure becomes an XPTransportException. Both operations follow
 * this same sequence and differ only in their arguments.
 */
package com.lansadex.remote.prc.content.transport.client.soap.ContentSecurity;

import com.lansadex.remote.prc.content.transport.client.IXPContentSecurityProcedures;
import com.lansadex.remote.prc.content.transport.client.XPAuthorizationException;
import com.lansadex.remote.prc.content.transport.client.XPContentException;
import com.lansadex.remote.prc.content.transport.client.XPContentSecurityException;
import com.lansadex.remote.prc.content.transport.client.XPFolderACL;
import com.lansadex.remote.prc.content.transport.client.XPNullPointerException;
import com.lansadex.remote.prc.content.transport.client.instrumentation.XPContentStubAdapterInstrumentation;
import com.lansadex.remote.rat.XPTransportException;
import com.lansadex.remote.rat.XPUndeclaredBackEndException;
import com.lansadex.remote.rat.instrumentation.IXPStubAdapterInstrumentation;

import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;

/**
 *
 * Adapter class used for calling the remote ContentSecurity procedures using the
 * generated Axis web service stubs.
 */
public class ContentSecurityAPIStubAdapter implements IXPContentSecurityProcedures {
    /**
     * Created once in the constructor and used by every call; never reassigned afterwards.
     */
    private IContentSecurityProcedures _stub;

    /**
     *
     * @param endpointURL - The URL for the remote web service.
     */
    public ContentSecurityAPIStubAdapter(URL endpointURL) {
        try {
            // A new locator is made per adapter, and the stub it returns is bound to the given
            // endpoint rather than the locator's fixed address. A failure is turned into an
            // unchecked RuntimeException that carries only the ServiceException's text.
            _stub = new ContentSecurityAPILocator().getContentSecurityAPI(endpointURL);
        } catch (ServiceException e) {
            throw new RuntimeException(e.toString());
        }
    }

    public XPFolderACL getFolderACL(String loginToken, String folderUUID) throws XPNullPointerException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException {
        // Looked up on every call, using the package name as the key for both operations.
        IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentSecurity");
        try {
            String _converted_loginToken = (String) loginToken;
            String _converted_folderUUID = (String) folderUUID;

            // Called after argument conversion and before the stub call, with the parameter names
            // and the unconverted argument values in matching order.
            instrumentation.onBeforeRemoteMethodCall("getFolderACL", new String[]{"loginToken", "folderUUID"}, new Object[] {loginToken, folderUUID});
            FolderACL _result = _stub.getFolderACL(_converted_loginToken, _converted_folderUUID);
            XPFolderACL _converted_result = DTOConverter.folderACLToXPFolderACL(_result);
            // Reached only when both the call and the conversion succeed; the hook receives the
            // raw SOAP result, not the converted one.
            instrumentation.onAfterRemoteMethodCall("getFolderACL", false, _result);
            return _converted_result;
        }
        catch (java.rmi.RemoteException _e) {
            // Axis reports server faults as AxisFault. Its fault string is cleaned, and the local
            // part of its fault code selects the XP exception below.
            String _faultString = extractFaultString((org.apache.axis.AxisFault)_e);
            String _faultCode = ((org.apache.axis.AxisFault) _e).getFaultCode().getLocalPart();
            // Example: a fault code with local part Server.AuthorizationException and fault string
            // "System.Web.Services.Protocols.SoapException: Denied" ends up as an
            // XPAuthorizationException with message Denied.
            if (_faultCode.equals("Server.NullPointerException")) {
                XPNullPointerException xpe = new XPNullPointerException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getFolderACL", xpe);
                throw xpe;
            }
            else if (_faultCode.equals("Server.ContentSecurityException")) {
                XPContentSecurityException xpe = new XPContentSecurityException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getFolderACL", xpe);
                throw xpe;
            }
            else if (_faultCode.equals("Server.ContentException")) {
                XPContentException xpe = new XPContentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getFolderACL", xpe);
                throw xpe;
            }
            else if (_faultCode.equals("Server.AuthorizationException")) {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getFolderACL", xpe);
                throw xpe;
            }
            else if (_faultCode.equals("Server.UndeclaredBackEndException")) {
                // Unlike the declared cases, this one is reported through the undeclared-exception
                // hook.
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("getFolderACL", xpubee);
                throw xpubee;
            }
            else
            {
                // An unknown code is treated as a transport failure, and the message keeps both
                // the code and the cleaned text.
                instrumentation.onRemoteMethodCallTransportException("getFolderACL", _e);
                throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
            }
        }
        catch (Exception _e) {
            // Catches failures outside the SOAP fault path, such as a runtime exception from DTO
            // conversion, and reports them as transport errors carrying only the exception's text.
            // Exceptions thrown from the RemoteException branch above never land here, because a
            // catch clause does not catch what a sibling catch throws.
            instrumentation.onRemoteMethodCallTransportException("getFolderACL", _e);
            throw new XPTransportException(_e.toString());
        }
    }

    public XPFolderACL storeFolderACL(String loginToken, String folderUUID, XPFolderACL folderACL) throws XPNullPointerException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException {
        IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentSecurity");
        try {
            String _converted_loginToken = (String) loginToken;
            String _converted_folderUUID = (String) folderUUID;
            // Converted before the before-call hook fires, so a failure here reaches only the
            // transport-exception hook. A null ACL converts to null and is sent that way.
            FolderACL _converted_folderACL = DTOConverter.xpFolderACLToFolderACL(folderACL);

            instrumentation.onBeforeRemoteMethodCall("storeFolderACL", new String[]{"loginToken", "folderUUID", "folderACL"}, new Object[] {loginToken, folderUUID, folderACL});
            FolderACL _result = _stub.storeFolderACL(_converted_loginToken, _converted_folderUUID, _converted_folderACL);
            XPFolderACL _converted_result = DTOConverter.folderACLToXPFolderACL(_result);
            // The hook again receives the unconverted SOAP reply rather than the XP object
            // returned to the caller.
            instrumentation.onAfterRemoteMethodCall("storeFolderACL", false, _result);
            return _converted_result;
        }
        catch (java.rmi.RemoteException _e) {
            String _faultString = extractFaultString((org.apache.axis.AxisFault)_e);
            String _faultCode = ((org.apache.axis.AxisFault) _e).getFaultCode().getLocalPart();
            if (_faultCode.equals("Server.NullPointerException")) {
                XPNullPointerException xpe = new XPNullPointerException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("storeFolderACL", xpe);
                throw xpe;
            }
            else if (_faultCode.equals("Server.ContentSecurityException")) {
                XPContentSecurityException xpe = new XPContentSecurityException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("storeFolderACL", xpe);
                throw xpe;
            }
            else if (_faultCode.equals("Server.ContentException")) {
                XPContentException xpe = new XPContentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("storeFolderACL", xpe);
                throw xpe;
            }
            else if (_faultCode.equals("Server.AuthorizationException")) {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("storeFolderACL", xpe);
                throw xpe;
            }
            else if (_faultCode.equals("Server.UndeclaredBackEndException")) {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("storeFolderACL", xpubee);
                throw xpubee;
            }
            else
            {
                instrumentation.onRemoteMethodCallTransportException("storeFolderACL", _e);
                throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
            }
        }
        catch (Exception _e) {
            instrumentation.onRemoteMethodCallTransportException("storeFolderACL", _e);
            throw new XPTransportException(_e.toString());
        }
    }

    /**
     * Strips the leading SOAP exception prefix and the trailing stack trace from
     * the fault string returned by the server. If neither part is found, the
     * original fault string is returned unchanged.
     */
    private String extractFaultString(AxisFault f) {
        // Example: "System.Web.Services.Protocols.SoapException: Folder missing\n   at
        // com.lansadex.remote.X.Y()" gives "Folder missing".
        String rawFaultString = f.getFaultString();
        String rv = rawFaultString;

        String junkInFront = "System.Web.Services.Protocols.SoapException: ";
        // The prefix is removed only when it starts the string; the same text found anywhere later
        // is kept.
        int justInFrontPosition = rawFaultString.indexOf(junkInFront);
        if (justInFrontPosition == 0) {
            rv = rawFaultString.substring(junkInFront.length());
        }

        String junkInBack = "\n   at com.lansadex.remote.";
        // Searched in the already-trimmed text; everything from the first match onward is dropped,
        // including any further stack lines.
        int junkInBackPosition = rv.indexOf(junkInBack);
        if (junkInBackPosition != -1) {
            rv = rv.substring(0, junkInBackPosition);
        }

        return rv;
    }
}
