/*
 * Adapts the Axis-generated IContentSelectionListProcedures stub to the client-facing
 * IXPContentSelectionListProcedures interface. Every operation follows one sequence: fetch the
 * instrumentation instance, convert arguments through DTOConverter, report the unconverted
 * arguments to the before-call hook, invoke the stub, convert the result back, report the raw
 * result to the after-call hook, and return. A RemoteException is read as an AxisFault. The local
 * part of its fault code picks a matching XP exception, which is built from the message cleaned by
 * extractFaultString and reported to instrumentation before it is thrown. Unknown fault codes and
 * any other exception become XPTransportException.
 */
package com.lansadex.remote.prc.content.transport.client.soap.ContentSelectionList;

import com.lansadex.remote.prc.content.transport.client.IXPContentSelectionListProcedures;
import com.lansadex.remote.prc.content.transport.client.XPAuthorizationException;
import com.lansadex.remote.prc.content.transport.client.XPContentException;
import com.lansadex.remote.prc.content.transport.client.XPContentSecurityException;
import com.lansadex.remote.prc.content.transport.client.XPIllegalArgumentException;
import com.lansadex.remote.prc.content.transport.client.XPIllegalStateException;
import com.lansadex.remote.prc.content.transport.client.XPNameAlreadyInUseException;
import com.lansadex.remote.prc.content.transport.client.XPNullPointerException;
import com.lansadex.remote.prc.content.transport.client.XPSelectionList;
import com.lansadex.remote.prc.content.transport.client.instrumentation.XPContentStubAdapterInstrumentation;
import com.lansadex.remote.rat.XPTransportException;
import com.lansadex.remote.rat.XPUndeclaredBackEndException;
import com.lansadex.remote.rat.instrumentation.IXPStubAdapterInstrumentation;

import java.net.URL;

import org.apache.axis.AxisFault;

/**
 * Holds one stub, created in the constructor and reused for every call made through this adapter.
 */
public class ContentSelectionListAPIStubAdapter implements IXPContentSelectionListProcedures  {
    
    // The Apache-generated stub for the PRC service.
    private IContentSelectionListProcedures _stub;
    
    /** 
     * Create a ContentSelectionListAPI client-side stub adapter.
     * 
     * @param endpointURL The endpoint URL for the PRC service. 
     */
    public ContentSelectionListAPIStubAdapter(URL endpointURL)  {
        // Each adapter gets a fresh locator, and its stub targets endpointURL rather than the
        // locator's default address. A ServiceException becomes an unchecked RuntimeException
        // whose message is only se.toString(), so construction fails at once rather than at the
        // first call.
        try   {
            ContentSelectionListAPILocator locator = new ContentSelectionListAPILocator();
            _stub = locator.getContentSelectionListAPI(endpointURL);
        }
        catch(javax.xml.rpc.ServiceException se)   {
            throw new RuntimeException(se.toString());
        }
    }
    
    // IXPContentSelectionListProcedures implementation

    @SuppressWarnings("unchecked")
    public XPSelectionList storeSelectionList(String loginToken, XPSelectionList selectionList) throws com.lansadex.remote.prc.content.transport.client.XPNullPointerException, com.lansadex.remote.prc.content.transport.client.XPNameAlreadyInUseException, com.lansadex.remote.prc.content.transport.client.XPIllegalStateException, com.lansadex.remote.prc.content.transport.client.XPContentSecurityException, com.lansadex.remote.prc.content.transport.client.XPContentException, com.lansadex.remote.prc.content.transport.client.XPAuthorizationException, com.lansadex.remote.prc.content.transport.client.XPIllegalArgumentException, XPTransportException, XPUndeclaredBackEndException
    {
        // Looked up on every call using this package name as the key; all four operations pass the
        // same key.
        IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentSelectionList");
        try {
            // Convert parameters (if necessary).
            java.lang.String _converted_loginToken = loginToken;
            // Conversion runs before the before-call hook, so if DTOConverter throws, the hook
            // never fires and the failure reaches the catch-all below as an XPTransportException.
            SelectionList _converted_selectionList = DTOConverter.xpSelectionListToSelectionList(selectionList);
            
            // Pass parameters to the instrumentation layer.
            String[] methodParameterNames = { "loginToken", "selectionList" };
            // The hook receives the caller's original XPSelectionList, not the converted SOAP
            // object; the names array is matched to the values by index.
            Object[] methodParameters = { loginToken, selectionList };
            // Hook order is fixed: before-call, stub call, result conversion, after-call; a
            // failure at any step skips the steps after it.
            instrumentation.onBeforeRemoteMethodCall("storeSelectionList", methodParameterNames, methodParameters);

            // Make the actual PRC service call.
            SelectionList _result = _stub.storeSelectionList(_converted_loginToken, _converted_selectionList);
            
            // Convert the return value (if necessary).
            XPSelectionList _converted_result = DTOConverter.selectionListToXPSelectionList(_result);
            
            // Call the instrumentation layer.
            // Pass unconverted return value.
            instrumentation.onAfterRemoteMethodCall("storeSelectionList", false, _result);
            
            // By this point the after-call hook has already run with the unconverted SOAP result,
            // while the caller receives the converted XPSelectionList.
            return _converted_result;
        }
        catch (java.rmi.RemoteException _e) {       
            // Both values come from the AxisFault: the message is cleaned of server wrapper text,
            // while the local part of the code, such as Server.NameAlreadyInUseException, drives
            // the exact, case-sensitive matching below.
            String _faultString = extractFaultString((AxisFault) _e);
            String _faultCode = ((AxisFault) _e).getFaultCode().getLocalPart();
            
            // Each declared code maps to one XP exception carrying the cleaned message, and the
            // declared-exception hook is told first. Exceptions thrown from this catch clause
            // leave the method directly; the catch(Exception) clause of the same try does not
            // catch them.
            if (_faultCode.equals("Server.NullPointerException"))   {
                XPNullPointerException xpe = new XPNullPointerException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("storeSelectionList", xpe);
                throw xpe;
            }
            else if (_faultCode.equals("Server.NameAlreadyInUseException"))   {
                // Server.NameAlreadyInUseException is mapped only by storeSelectionList among the
                // four operations.
                XPNameAlreadyInUseException xpe = new XPNameAlreadyInUseException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("storeSelectionList", xpe);
                throw xpe;
            }
            else if (_faultCode.equals("Server.IllegalStateException"))   {
                XPIllegalStateException xpe = new XPIllegalStateException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("storeSelectionList", xpe);
                throw xpe;
            }
            else if (_faultCode.equals("Server.ContentSecurityException"))   {
                XPContentSecurityException xpe = new XPContentSecurityException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("storeSelectionList", xpe);
                throw xpe;
            }
            else if (_faultCode.equals("Server.ContentException"))   {
                XPContentException xpe = new XPContentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("storeSelectionList", xpe);
                throw xpe;
            }
            else if (_faultCode.equals("Server.AuthorizationException"))   {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("storeSelectionList", xpe);
                throw xpe;
            }
            else if (_faultCode.equals("Server.IllegalArgumentException"))   {
                // Server.IllegalArgumentException is likewise mapped only here.
                XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("storeSelectionList", xpe);
                throw xpe;
            }
            else if (_faultCode.equals("Server.UndeclaredBackEndException"))   {
                // An undeclared back-end fault is reported to a separate hook from the declared
                // ones, but it is still thrown to the caller.
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("storeSelectionList", xpubee);
                throw xpubee;
            }
            else   {
                // Any other code is reported with the original RemoteException and then rethrown
                // with the code and text folded in; for code Server.Foo and text x, the message
                // reads: Unexpected fault was returned by the server (faultcode: Server.Foo,
                // faultstring: x).
                instrumentation.onRemoteMethodCallTransportException("storeSelectionList", _e);
                throw new XPTransportException("Unexpected fault was returned by the server" +
                                    " (faultcode: " + _faultCode + 
                                    ", faultstring: " + _faultString + ").");
            }
        }
        catch(Exception _e)   {
            // Covers failures inside the try that are not a RemoteException, such as conversion
            // errors or a throwing hook; if the after-call hook throws, this transport hook fires
            // even though the remote call succeeded. Only the exception's toString() text is kept
            // in the XPTransportException.
            instrumentation.onRemoteMethodCallTransportException("storeSelectionList", _e);
            throw new XPTransportException(_e.toString());
        }
    }

    /**
     * Fetches one list by UUID; both strings go to the stub unchanged, and the converted result is
     * returned. Only the NullPointer, ContentSecurity, Content, Authorization and
     * UndeclaredBackEnd fault codes are mapped here, so a code such as
     * Server.IllegalStateException ends as an XPTransportException.
     */
    @SuppressWarnings("unchecked")
    public XPSelectionList getSelectionList(String loginToken, String selectionListUUID) throws com.lansadex.remote.prc.content.transport.client.XPNullPointerException, com.lansadex.remote.prc.content.transport.client.XPContentSecurityException, com.lansadex.remote.prc.content.transport.client.XPContentException, com.lansadex.remote.prc.content.transport.client.XPAuthorizationException, com.lansadex.remote.rat.XPTransportException, XPUndeclaredBackEndException
    {
        IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentSelectionList");
        try {
            // Convert parameters (if necessary).
            java.lang.String _converted_loginToken = loginToken;
            // Strings need no conversion; the _converted_ locals hold the same references as the
            // parameters.
            java.lang.String _converted_selectionListUUID = selectionListUUID;
            
            // Pass parameters to the instrumentation layer.
            String[] methodParameterNames = { "loginToken", "selectionListUUID" };
            Object[] methodParameters = { loginToken, selectionListUUID };
            // Fires before the stub call, so it also fires for calls that later fail.
            instrumentation.onBeforeRemoteMethodCall("getSelectionList", methodParameterNames, methodParameters);

            // Make the actual PRC service call.
            SelectionList _result = _stub.getSelectionList(_converted_loginToken, _converted_selectionListUUID);
            
            // Convert the return value (if necessary).
            XPSelectionList _converted_result = DTOConverter.selectionListToXPSelectionList(_result);
            
            // Call the instrumentation layer.
            // Pass unconverted return value.
            instrumentation.onAfterRemoteMethodCall("getSelectionList", false, _result);
            
            // Reached only when the stub call, the result conversion and the after-call hook have
            // all completed without throwing.
            return _converted_result;
        }
        catch (java.rmi.RemoteException _e) {       
            // Same cleaning and code extraction as in storeSelectionList; the code is then matched
            // against this operation's narrower set.
            String _faultString = extractFaultString((AxisFault) _e);
            String _faultCode = ((AxisFault) _e).getFaultCode().getLocalPart();
            
            if (_faultCode.equals("Server.NullPointerException"))   {
                XPNullPointerException xpe = new XPNullPointerException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getSelectionList", xpe);
                throw xpe;
            }
            else if (_faultCode.equals("Server.ContentSecurityException"))   {
                XPContentSecurityException xpe = new XPContentSecurityException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getSelectionList", xpe);
                throw xpe;
            }
            else if (_faultCode.equals("Server.ContentException"))   {
                XPContentException xpe = new XPContentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getSelectionList", xpe);
                throw xpe;
            }
            else if (_faultCode.equals("Server.AuthorizationException"))   {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getSelectionList", xpe);
                throw xpe;
            }
            else if (_faultCode.equals("Server.UndeclaredBackEndException"))   {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("getSelectionList", xpubee);
                throw xpubee;
            }
            else   {
                // Unmatched codes, including ones that storeSelectionList maps, are reported to
                // the transport hook with the raw RemoteException.
                instrumentation.onRemoteMethodCallTransportException("getSelectionList", _e);
                throw new XPTransportException("Unexpected fault was returned by the server" +
                                    " (faultcode: " + _faultCode + 
                                    ", faultstring: " + _faultString + ").");
            }
        }
        catch(Exception _e)   {
            // Non-remote failures inside the try, including a throwing hook, become an
            // XPTransportException carrying the exception's toString() text.
            instrumentation.onRemoteMethodCallTransportException("getSelectionList", _e);
            throw new XPTransportException(_e.toString());
        }
    }

    /**
     * Lists the selection lists for folderUUID and returns the array produced by DTOConverter's
     * array conversion. It maps one more fault code than getSelectionList:
     * Server.IllegalStateException.
     */
    @SuppressWarnings("unchecked")
    public XPSelectionList[] getSelectionLists(String loginToken, String folderUUID) throws com.lansadex.remote.prc.content.transport.client.XPNullPointerException, com.lansadex.remote.prc.content.transport.client.XPIllegalStateException, com.lansadex.remote.prc.content.transport.client.XPContentSecurityException, com.lansadex.remote.prc.content.transport.client.XPContentException, com.lansadex.remote.prc.content.transport.client.XPAuthorizationException, com.lansadex.remote.rat.XPTransportException, XPUndeclaredBackEndException
    {
        IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentSelectionList");
        try {
            // Convert parameters (if necessary).
            java.lang.String _converted_loginToken = loginToken;
            java.lang.String _converted_folderUUID = folderUUID;
            
            // Pass parameters to the instrumentation layer.
            String[] methodParameterNames = { "loginToken", "folderUUID" };
            Object[] methodParameters = { loginToken, folderUUID };
            // The before-call hook gets the folder UUID under the name folderUUID, in the same
            // slot as in the names array.
            instrumentation.onBeforeRemoteMethodCall("getSelectionLists", methodParameterNames, methodParameters);

            // Make the actual PRC service call.
            com.lansadex.remote.prc.content.transport.client.soap.ContentSelectionList.SelectionList[] _result = _stub.getSelectionLists(_converted_loginToken, _converted_folderUUID);
            
            // Convert the return value (if necessary).
            XPSelectionList[] _converted_result = DTOConverter.selectionListArrayToXPSelectionListArray(_result);
            
            // Call the instrumentation layer.
            // Pass unconverted return value.
            instrumentation.onAfterRemoteMethodCall("getSelectionLists", false, _result);
            
            // The after-call hook received the unconverted SOAP array, not the array returned
            // here.
            return _converted_result;
        }
        catch (java.rmi.RemoteException _e) {       
            String _faultString = extractFaultString((AxisFault) _e);
            String _faultCode = ((AxisFault) _e).getFaultCode().getLocalPart();
            
            // Codes are checked in the order NullPointer, IllegalState, ContentSecurity, Content,
            // Authorization; because each test is an exact match, the order does not change which
            // branch runs.
            if (_faultCode.equals("Server.NullPointerException"))   {
                XPNullPointerException xpe = new XPNullPointerException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getSelectionLists", xpe);
                throw xpe;
            }
            else if (_faultCode.equals("Server.IllegalStateException"))   {
                XPIllegalStateException xpe = new XPIllegalStateException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getSelectionLists", xpe);
                throw xpe;
            }
            else if (_faultCode.equals("Server.ContentSecurityException"))   {
                XPContentSecurityException xpe = new XPContentSecurityException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getSelectionLists", xpe);
                throw xpe;
            }
            else if (_faultCode.equals("Server.ContentException"))   {
                XPContentException xpe = new XPContentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getSelectionLists", xpe);
                throw xpe;
            }
            else if (_faultCode.equals("Server.AuthorizationException"))   {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getSelectionLists", xpe);
                throw xpe;
            }
            else if (_faultCode.equals("Server.UndeclaredBackEndException"))   {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("getSelectionLists", xpubee);
                throw xpubee;
            }
            else   {
                // Any unmatched code is reported to the transport hook with the original
                // RemoteException before the wrapping XPTransportException is thrown.
                instrumentation.onRemoteMethodCallTransportException("getSelectionLists", _e);
                throw new XPTransportException("Unexpected fault was returned by the server" +
                                    " (faultcode: " + _faultCode + 
                                    ", faultstring: " + _faultString + ").");
            }
        }
        catch(Exception _e)   {
            // Non-remote failures in the try surface as an XPTransportException.
            instrumentation.onRemoteMethodCallTransportException("getSelectionLists", _e);
            throw new XPTransportException(_e.toString());
        }
    }

    /**
     * Deletes the list with the given UUID and returns nothing; it maps the same fault codes as
     * getSelectionList.
     */
    public void removeSelectionList(String loginToken, String selectionListUUID) throws com.lansadex.remote.prc.content.transport.client.XPNullPointerException, com.lansadex.remote.prc.content.transport.client.XPContentSecurityException, com.lansadex.remote.prc.content.transport.client.XPContentException, com.lansadex.remote.prc.content.transport.client.XPAuthorizationException, com.lansadex.remote.rat.XPTransportException, XPUndeclaredBackEndException
    {
        IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentSelectionList");
        try {
            // Convert parameters (if necessary).
            java.lang.String _converted_loginToken = loginToken;
            java.lang.String _converted_selectionListUUID = selectionListUUID;
            
            // Pass parameters to the instrumentation layer.
            String[] methodParameterNames = { "loginToken", "selectionListUUID" };
            Object[] methodParameters = { loginToken, selectionListUUID };
            // Once the stub returns, the after-call hook gets true and a null result here, where
            // the other three operations pass false and the raw SOAP result.
            instrumentation.onBeforeRemoteMethodCall("removeSelectionList", methodParameterNames, methodParameters);

            // Make the actual PRC service call.
            _stub.removeSelectionList(_converted_loginToken, _converted_selectionListUUID);
            
            // Call the instrumentation layer.
            instrumentation.onAfterRemoteMethodCall("removeSelectionList", true, null);
        }
        catch (java.rmi.RemoteException _e) {       
            String _faultString = extractFaultString((AxisFault) _e);
            String _faultCode = ((AxisFault) _e).getFaultCode().getLocalPart();
            
            // A matched code throws its XP exception after the declared-exception hook runs; no
            // after-call hook runs for a failed delete.
            if (_faultCode.equals("Server.NullPointerException"))   {
                XPNullPointerException xpe = new XPNullPointerException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("removeSelectionList", xpe);
                throw xpe;
            }
            else if (_faultCode.equals("Server.ContentSecurityException"))   {
                XPContentSecurityException xpe = new XPContentSecurityException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("removeSelectionList", xpe);
                throw xpe;
            }
            else if (_faultCode.equals("Server.ContentException"))   {
                XPContentException xpe = new XPContentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("removeSelectionList", xpe);
                throw xpe;
            }
            else if (_faultCode.equals("Server.AuthorizationException"))   {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("removeSelectionList", xpe);
                throw xpe;
            }
            else if (_faultCode.equals("Server.UndeclaredBackEndException"))   {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("removeSelectionList", xpubee);
                throw xpubee;
            }
            else   {
                instrumentation.onRemoteMethodCallTransportException("removeSelectionList", _e);
                throw new XPTransportException("Unexpected fault was returned by the server" +
                                    " (faultcode: " + _faultCode + 
                                    ", faultstring: " + _faultString + ").");
            }
        }
        catch(Exception _e)   {
            // Covers non-remote failures, including one thrown by either hook.
            instrumentation.onRemoteMethodCallTransportException("removeSelectionList", _e);
            throw new XPTransportException(_e.toString());
        }
    }
    
    /**
     * Strips text the server wraps around the message. The prefix is removed only when it starts
     * the string, and everything from the first matching trace line onward is dropped. For
     * example, "System.Web.Services.Protocols.SoapException: Name in use\n   at
     * com.lansadex.remote.A.b()" becomes "Name in use". A string with neither part is returned
     * unchanged.
     */
    private String extractFaultString(AxisFault fault) {
        // Every mapped exception and the unmatched-code message use this cleaned text, so changing
        // it changes what callers see in all four operations.
        String rawFaultString = fault.getFaultString();
        String rv = rawFaultString;
        
        // The prefix is 45 characters long, so a match at index 0 keeps substring(45) onward.
        String junkInFront = "System.Web.Services.Protocols.SoapException: ";
        int justInFrontPosition = rawFaultString.indexOf(junkInFront);
        if (justInFrontPosition == 0)   {
            rv = rawFaultString.substring(junkInFront.length());
        }
        
        // A newline, three spaces and "at com.lansadex.remote." must all match. Trace lines for
        // other packages that come before the first match stay in the result.
        String junkInBack = "\n   at com.lansadex.remote.";
        // The search runs on rv after the prefix is removed, so the index counts from the stripped
        // text.
        int junkInBackPosition = rv.indexOf(junkInBack);
        if (junkInBackPosition != -1)   {
            // Keeps only the text before the newline; a trace that starts at index 0 leaves an
            // empty string.
            rv = rv.substring(0, junkInBackPosition);
        }
        
        return rv;
    }
}
