/*
 * Adapts the SOAP content-item service to the IXPContentItemProcedures interface. Each public
 * method takes the caller's arguments and converts any XP-typed value to its SOAP counterpart
 * through DTOConverter. It then calls the matching operation on the one stub built in the
 * constructor and converts the reply back. Around every call it reports to an instrumentation
 * object: first with the argument names and values, then with the raw SOAP result or the exception
 * that ended the call. Axis faults become XP exceptions by exact match of the fault code's local
 * part against a per-method list of "Server." codes, with the message cut down by
 * extractFaultString; unlisted codes and every other exception become XPTransportException. The
 * three file and image methods also change the shared stub's timeout and attachment settings, and
 * put the timeout back to 60000 ms in a finally block.
 */
package com.lansadex.remote.prc.content.transport.client.soap.ContentItem;

import com.lansadex.remote.prc.content.transport.client.IXPContentItemProcedures;
import com.lansadex.remote.prc.content.transport.client.XPAuthorizationException;
import com.lansadex.remote.prc.content.transport.client.XPContentException;
import com.lansadex.remote.prc.content.transport.client.XPContentItem;
import com.lansadex.remote.prc.content.transport.client.XPContentSecurityException;
import com.lansadex.remote.prc.content.transport.client.XPDataEntryTemplate;
import com.lansadex.remote.prc.content.transport.client.XPIllegalArgumentException;
import com.lansadex.remote.prc.content.transport.client.XPIllegalStateException;
import com.lansadex.remote.prc.content.transport.client.XPImagePropertyValueContainer;
import com.lansadex.remote.prc.content.transport.client.XPNameAlreadyInUseException;
import com.lansadex.remote.prc.content.transport.client.XPNullPointerException;
import com.lansadex.remote.prc.content.transport.client.instrumentation.XPContentStubAdapterInstrumentation;
import com.lansadex.remote.rat.XPBinaryContainer;
import com.lansadex.remote.rat.XPTransportException;
import com.lansadex.remote.rat.XPUndeclaredBackEndException;
import com.lansadex.remote.rat.instrumentation.IXPStubAdapterInstrumentation;

import java.net.URL;
import java.rmi.RemoteException;

import javax.activation.DataHandler;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.attachments.AttachmentPart;
import org.apache.axis.client.Stub;

/**
 * Every operation goes through the same stub instance. Stub settings changed by one method, such
 * as the timeout, the attachment format and queued attachments, therefore belong to the adapter as
 * a whole rather than to a single call.
 */
public class ContentItemAPIStubAdapter implements IXPContentItemProcedures {
    /**
     * The only state in the adapter, assigned once in the constructor and read by every public
     * method; the file and image methods also cast it to the Axis Stub class to reach timeout and
     * attachment settings.
     */
    private IContentItemProcedures _stub;

    /**
     * Builds the stub for one endpoint URL; each adapter talks to exactly one endpoint for its
     * whole life, because the field is never reassigned.
     */
    public ContentItemAPIStubAdapter(URL endpointURL) {
        try {
            // The locator creates the typed service port bound to the given URL; nothing is sent
            // to the server at this point, so a wrong URL only shows up on the first method call,
            // as XPTransportException.
            _stub = new ContentItemAPILocator().getContentItemAPI(endpointURL);
        } catch (ServiceException _e) {
            // Rethrown unchecked, so callers of the constructor need not declare ServiceException.
            // Only the text from toString is kept; the ServiceException object itself is not
            // attached to the RuntimeException.
            throw new RuntimeException(_e.toString());
        }
    }

    /**
     * Fetches the data entry template for one content item, given a login token and the item UUID,
     * and returns it as an XPDataEntryTemplate. It maps six fault codes: NullPointer,
     * IllegalState, ContentSecurity, Content, Authorization and UndeclaredBackEnd. Any other code,
     * and any failure that is not a RemoteException, reaches the caller as XPTransportException.
     */
    public XPDataEntryTemplate getDataEntryTemplateForContentItem(String loginToken, String contentItemUUID) throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException {
        // The instrumentation is looked up on every call rather than kept in a field. Every method
        // in this class passes this same package-name string, so all of them report to whatever
        // getInstance returns for that key.
        IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentItem");
        try {
            // declare remote method parameters
            java.lang.String _converted_loginToken = loginToken;
            // The _converted_ locals are plain copies here because both parameters already have
            // the types the stub expects. Only methods taking XP types, such as checkInItem and
            // the two setters, do real conversion in this step.
            java.lang.String _converted_contentItemUUID = contentItemUUID;

            // prepare parameters for "onBeforeRemoteMethodCall" instrumentation call
            String[] methodParameterNames = new String[] {"loginToken", "contentItemUUID" };
            // Names and values are parallel arrays: index i of one describes index i of the other,
            // so a new parameter must be added at the same position in both. The values are the
            // caller's own arguments, not the converted ones.
            Object[] methodParameters = new Object[] {loginToken, contentItemUUID};

            // Runs before the remote call but inside the try. An exception thrown by the hook
            // therefore stops the request from being sent, and the final catch clause reports it
            // as XPTransportException.
            instrumentation.onBeforeRemoteMethodCall("getDataEntryTemplateForContentItem", methodParameterNames, methodParameters);

            // execute remote call and store result
            DataEntryTemplate _result = _stub.getDataEntryTemplateForContentItem(_converted_loginToken, _converted_contentItemUUID);
            // Conversion happens before onAfterRemoteMethodCall. A conversion failure skips the
            // after-hook and is reported through onRemoteMethodCallTransportException instead,
            // even though the remote call itself completed.
            XPDataEntryTemplate _converted_result = DTOConverter.dataEntryTemplateToXPDataEntryTemplate(_result);

            // The false flag goes with a returned value. The void methods (removeContentItem,
            // publishContentItems and the two setters) pass true with a null result. The hook
            // receives the raw SOAP DataEntryTemplate, not the converted object handed to the
            // caller.
            instrumentation.onAfterRemoteMethodCall("getDataEntryTemplateForContentItem", false, _result);
            // return and exit the method
            return _converted_result;
        } catch (RemoteException _e) {
            // The message is trimmed once, before the code is tested, so every branch below uses
            // the same text. The cast to AxisFault relies on the stub reporting remote failures as
            // Axis faults.
            String _faultString =    extractFaultString((org.apache.axis.AxisFault) _e);
            // Only the local part of the fault code's QName is compared, so the namespace of the
            // code plays no part in matching. For example, a fault whose local part is
            // "Server.ContentException" ends in the XPContentException branch below, whatever
            // namespace it was sent with.
            String  _faultCode = ((org.apache.axis.AxisFault) _e).getFaultCode().getLocalPart();
            // Each test compares the whole local part with equals, so matching is exact and
            // case-sensitive, and the order of the branches never changes the outcome. A code such
            // as "Server.nullPointerException" matches none of them and falls through to the
            // transport case.
            if (_faultCode.equals("Server.NullPointerException")) {
                XPNullPointerException xpe = new XPNullPointerException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getDataEntryTemplateForContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.IllegalStateException")) {
                XPIllegalStateException xpe = new XPIllegalStateException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getDataEntryTemplateForContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentSecurityException")) {
                XPContentSecurityException xpe = new XPContentSecurityException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getDataEntryTemplateForContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentException")) {
                XPContentException xpe = new XPContentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getDataEntryTemplateForContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.AuthorizationException")) {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getDataEntryTemplateForContentItem", xpe);
                throw xpe;
            }
            // UndeclaredBackEndException is reported through its own hook,
            // onRemoteMethodCallUndeclaredException, which keeps it apart from the declared
            // exceptions above in what the instrumentation sees.
            if (_faultCode.equals("Server.UndeclaredBackEndException")) {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("getDataEntryTemplateForContentItem", xpubee);
                throw xpubee;
            }
            // Reached only when the fault carries a code that none of the branches lists. The hook
            // gets the original AxisFault object, while the caller gets a new XPTransportException
            // that holds only text.
            instrumentation.onRemoteMethodCallTransportException("getDataEntryTemplateForContentItem", _e);
            // For a fault with code "Client" and string "Bad envelope", the message reads
            // "Unexpected fault was returned by the server (faultcode: Client, faultstring: Bad
            // envelope)."
            throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
        } catch (Exception _e) {
            // Catches every other exception from the try block, including failures in the
            // instrumentation hooks and in DTOConverter. The XP exceptions thrown from the
            // RemoteException clause above do not land here, because a catch clause never handles
            // what a sibling clause of the same try throws.
            instrumentation.onRemoteMethodCallTransportException("getDataEntryTemplateForContentItem", _e);
            // Only _e.toString() is carried over, which is the exception's class name plus its
            // message. The stack trace and cause of the original exception are not passed into the
            // XPTransportException.
            throw new XPTransportException(_e.toString());
        }
    }

    /**
     * Fetches one content item by UUID and converts it to XPContentItem. Unlike
     * getDataEntryTemplateForContentItem it has no IllegalStateException branch, and its throws
     * clause omits XPIllegalStateException too. A fault coded "Server.IllegalStateException"
     * therefore becomes an XPTransportException whose message quotes that code.
     */
    public XPContentItem getContentItem(String loginToken, String contentItemUUID) throws XPNullPointerException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException {
        IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentItem");

        try {
            // declare remote method parameters
            java.lang.String _converted_loginToken = loginToken;
            java.lang.String _converted_contentItemUUID = contentItemUUID;

            // prepare parameters for "onBeforeRemoteMethodCall" instrumentation call
            String[] methodParameterNames = new String[] {"loginToken", "contentItemUUID" };
            Object[] methodParameters = new Object[] {loginToken, contentItemUUID};

            instrumentation.onBeforeRemoteMethodCall("getContentItem", methodParameterNames, methodParameters);

            // execute remote call and store result
            ContentItem _result = _stub.getContentItem(_converted_loginToken, _converted_contentItemUUID);
            // contentItemToXPContentItem is the same conversion used by copyContentItem,
            // checkOutItem, checkInItem and the other single-item methods, so a change to that
            // mapping changes what all of them return.
            XPContentItem _converted_result = DTOConverter.contentItemToXPContentItem(_result);

            instrumentation.onAfterRemoteMethodCall("getContentItem", false, _result);
            // return and exit the method
            return _converted_result;
        } catch (RemoteException _e) {
            String _faultString =    extractFaultString((org.apache.axis.AxisFault) _e);
            String  _faultCode = ((org.apache.axis.AxisFault) _e).getFaultCode().getLocalPart();
            if (_faultCode.equals("Server.NullPointerException")) {
                XPNullPointerException xpe = new XPNullPointerException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getContentItem", xpe);
                throw xpe;
            }

            // Each branch's exception type appears in the method's throws clause. A new branch for
            // a further code goes together with a matching entry there, as the three methods that
            // map NameAlreadyInUseException show.
            if (_faultCode.equals("Server.ContentSecurityException")) {
                XPContentSecurityException xpe = new XPContentSecurityException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentException")) {
                XPContentException xpe = new XPContentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.AuthorizationException")) {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.UndeclaredBackEndException")) {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("getContentItem", xpubee);
                throw xpubee;
            }
            instrumentation.onRemoteMethodCallTransportException("getContentItem", _e);
            throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
        } catch (Exception _e) {
            instrumentation.onRemoteMethodCallTransportException("getContentItem", _e);
            throw new XPTransportException(_e.toString());
        }
}

    /**
     * Lists the content items in one folder, given the folder UUID. The array from the stub is
     * converted as a whole by contentItemArrayToXPContentItemArray. How a null or empty reply is
     * handled depends on that converter, not on this method.
     */
    public XPContentItem[] getContentItems(String loginToken, String folderUUID) throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException {
        IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentItem");

        try {
            // declare remote method parameters
            java.lang.String _converted_loginToken = loginToken;
            java.lang.String _converted_folderUUID = folderUUID;

            // prepare parameters for "onBeforeRemoteMethodCall" instrumentation call
            String[] methodParameterNames = new String[] {"loginToken", "folderUUID" };
            Object[] methodParameters = new Object[] {loginToken, folderUUID};

            instrumentation.onBeforeRemoteMethodCall("getContentItems", methodParameterNames, methodParameters);

            // execute remote call and store result
            ContentItem[] _result = _stub.getContentItems(_converted_loginToken, _converted_folderUUID);
            XPContentItem[] _converted_result = DTOConverter.contentItemArrayToXPContentItemArray(_result);

            // The hook receives the SOAP ContentItem array itself, so instrumentation sees the
            // elements exactly as they arrived, before any conversion.
            instrumentation.onAfterRemoteMethodCall("getContentItems", false, _result);
            // return and exit the method
            return _converted_result;
        } catch (RemoteException _e) {
            String _faultString =    extractFaultString((org.apache.axis.AxisFault) _e);
            String  _faultCode = ((org.apache.axis.AxisFault) _e).getFaultCode().getLocalPart();
            if (_faultCode.equals("Server.NullPointerException")) {
                XPNullPointerException xpe = new XPNullPointerException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getContentItems", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.IllegalStateException")) {
                XPIllegalStateException xpe = new XPIllegalStateException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getContentItems", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentSecurityException")) {
                XPContentSecurityException xpe = new XPContentSecurityException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getContentItems", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentException")) {
                XPContentException xpe = new XPContentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getContentItems", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.AuthorizationException")) {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getContentItems", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.UndeclaredBackEndException")) {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("getContentItems", xpubee);
                throw xpubee;
            }
            instrumentation.onRemoteMethodCallTransportException("getContentItems", _e);
            throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
        } catch (Exception _e) {
            instrumentation.onRemoteMethodCallTransportException("getContentItems", _e);
            throw new XPTransportException(_e.toString());
        }
}

    /**
     * Deletes a content item and returns nothing. The remote call is the only step that changes
     * anything on the server. If onAfterRemoteMethodCall throws afterwards, the caller still
     * receives XPTransportException even though the removal has already been carried out.
     */
    public void removeContentItem(String loginToken, String contentItemUUID) throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException {
        IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentItem");

        try {
            // declare remote method parameters
            java.lang.String _converted_loginToken = loginToken;
            java.lang.String _converted_contentItemUUID = contentItemUUID;

            // prepare parameters for "onBeforeRemoteMethodCall" instrumentation call
            String[] methodParameterNames = new String[] {"loginToken", "contentItemUUID" };
            Object[] methodParameters = new Object[] {loginToken, contentItemUUID};

            instrumentation.onBeforeRemoteMethodCall("removeContentItem", methodParameterNames, methodParameters);

            // execute remote call
            _stub.removeContentItem(_converted_loginToken, _converted_contentItemUUID);

            // The flag true marks a void operation, and null is passed because there is no result
            // to report.
            instrumentation.onAfterRemoteMethodCall("removeContentItem", true, null);
            // return and exit the method
            return;
        } catch (RemoteException _e) {
            String _faultString =    extractFaultString((org.apache.axis.AxisFault) _e);
            String  _faultCode = ((org.apache.axis.AxisFault) _e).getFaultCode().getLocalPart();
            if (_faultCode.equals("Server.NullPointerException")) {
                XPNullPointerException xpe = new XPNullPointerException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("removeContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.IllegalStateException")) {
                XPIllegalStateException xpe = new XPIllegalStateException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("removeContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentSecurityException")) {
                XPContentSecurityException xpe = new XPContentSecurityException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("removeContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentException")) {
                XPContentException xpe = new XPContentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("removeContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.AuthorizationException")) {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("removeContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.UndeclaredBackEndException")) {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("removeContentItem", xpubee);
                throw xpubee;
            }
            instrumentation.onRemoteMethodCallTransportException("removeContentItem", _e);
            throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
        } catch (Exception _e) {
            instrumentation.onRemoteMethodCallTransportException("removeContentItem", _e);
            throw new XPTransportException(_e.toString());
        }
}

    /**
     * Copies an existing item under a new name and returns the copy converted from the server's
     * reply. It is one of three methods here that map "Server.NameAlreadyInUseException"; the
     * others are checkInItem and createContentItemAndReturnItemUUID.
     */
    public XPContentItem copyContentItem(String loginToken, String name, String contentItemUUID) throws XPNullPointerException, XPIllegalStateException, XPNameAlreadyInUseException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException {
        IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentItem");

        try {
            // declare remote method parameters
            java.lang.String _converted_loginToken = loginToken;
            java.lang.String _converted_name = name;
            java.lang.String _converted_contentItemUUID = contentItemUUID;

            // prepare parameters for "onBeforeRemoteMethodCall" instrumentation call
            String[] methodParameterNames = new String[] {"loginToken", "name", "contentItemUUID" };
            // Both arrays keep the method's own parameter order, with name between loginToken and
            // contentItemUUID, so each name pairs with the value at the same index.
            Object[] methodParameters = new Object[] {loginToken, name, contentItemUUID};

            instrumentation.onBeforeRemoteMethodCall("copyContentItem", methodParameterNames, methodParameters);

            // execute remote call and store result
            ContentItem _result = _stub.copyContentItem(_converted_loginToken, _converted_name, _converted_contentItemUUID);
            // The returned item is built from the reply, so its fields reflect what the server
            // sent back for the copy, not anything derived here from contentItemUUID or name.
            XPContentItem _converted_result = DTOConverter.contentItemToXPContentItem(_result);

            instrumentation.onAfterRemoteMethodCall("copyContentItem", false, _result);
            // return and exit the method
            return _converted_result;
        } catch (RemoteException _e) {
            String _faultString =    extractFaultString((org.apache.axis.AxisFault) _e);
            String  _faultCode = ((org.apache.axis.AxisFault) _e).getFaultCode().getLocalPart();
            if (_faultCode.equals("Server.NullPointerException")) {
                XPNullPointerException xpe = new XPNullPointerException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("copyContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.IllegalStateException")) {
                XPIllegalStateException xpe = new XPIllegalStateException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("copyContentItem", xpe);
                throw xpe;
            }
            // Tested after IllegalStateException and before ContentSecurityException. Since
            // matching is exact, this position has no effect on which exception a given code
            // produces.
            if (_faultCode.equals("Server.NameAlreadyInUseException")) {
                XPNameAlreadyInUseException xpe = new XPNameAlreadyInUseException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("copyContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentSecurityException")) {
                XPContentSecurityException xpe = new XPContentSecurityException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("copyContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentException")) {
                XPContentException xpe = new XPContentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("copyContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.AuthorizationException")) {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("copyContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.UndeclaredBackEndException")) {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("copyContentItem", xpubee);
                throw xpubee;
            }
            instrumentation.onRemoteMethodCallTransportException("copyContentItem", _e);
            throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
        } catch (Exception _e) {
            instrumentation.onRemoteMethodCallTransportException("copyContentItem", _e);
            throw new XPTransportException(_e.toString());
        }
}

    /**
     * Checks an item out and returns the item from the server's reply. Its branches test
     * IllegalStateException before NullPointerException, the reverse of most methods here. The
     * resulting mapping is the same, because a code can equal only one of the strings.
     */
    public XPContentItem checkOutItem(String loginToken, String contentItemUUID) throws XPIllegalStateException, XPNullPointerException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException {
        IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentItem");

        try {
            // declare remote method parameters
            java.lang.String _converted_loginToken = loginToken;
            java.lang.String _converted_contentItemUUID = contentItemUUID;

            // prepare parameters for "onBeforeRemoteMethodCall" instrumentation call
            String[] methodParameterNames = new String[] {"loginToken", "contentItemUUID" };
            Object[] methodParameters = new Object[] {loginToken, contentItemUUID};

            instrumentation.onBeforeRemoteMethodCall("checkOutItem", methodParameterNames, methodParameters);

            // execute remote call and store result
            ContentItem _result = _stub.checkOutItem(_converted_loginToken, _converted_contentItemUUID);
            // The result is a converted XPContentItem of the same kind that checkInItem accepts. A
            // caller can edit it and pass it back there, or cancel through undoItemCheckout.
            XPContentItem _converted_result = DTOConverter.contentItemToXPContentItem(_result);

            instrumentation.onAfterRemoteMethodCall("checkOutItem", false, _result);
            // return and exit the method
            return _converted_result;
        } catch (RemoteException _e) {
            String _faultString =    extractFaultString((org.apache.axis.AxisFault) _e);
            String  _faultCode = ((org.apache.axis.AxisFault) _e).getFaultCode().getLocalPart();
            if (_faultCode.equals("Server.IllegalStateException")) {
                XPIllegalStateException xpe = new XPIllegalStateException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("checkOutItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.NullPointerException")) {
                XPNullPointerException xpe = new XPNullPointerException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("checkOutItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentSecurityException")) {
                XPContentSecurityException xpe = new XPContentSecurityException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("checkOutItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentException")) {
                XPContentException xpe = new XPContentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("checkOutItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.AuthorizationException")) {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("checkOutItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.UndeclaredBackEndException")) {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("checkOutItem", xpubee);
                throw xpubee;
            }
            instrumentation.onRemoteMethodCallTransportException("checkOutItem", _e);
            throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
        } catch (Exception _e) {
            instrumentation.onRemoteMethodCallTransportException("checkOutItem", _e);
            throw new XPTransportException(_e.toString());
        }
}

    /**
     * Sends an edited item back with a comment and a keep-checked-out flag, and returns the item
     * from the reply. It maps the widest set of fault codes in this class, eight in all.
     * IllegalArgumentException and NameAlreadyInUseException come on top of the six that most
     * methods share.
     */
    public XPContentItem checkInItem(String loginToken, XPContentItem contentItem, String checkInComment, boolean keepCheckOut) throws XPNullPointerException, XPIllegalStateException, XPIllegalArgumentException, XPNameAlreadyInUseException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException {
        IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentItem");

        try {
            // declare remote method parameters
            java.lang.String _converted_loginToken = loginToken;
            // This is the only inbound DTO conversion among the methods that do not handle files.
            // It runs before onBeforeRemoteMethodCall, so if it fails, the call ends as
            // XPTransportException without the before-hook ever being called.
            ContentItem _converted_contentItem = DTOConverter.xpContentItemToContentItem(contentItem);
            java.lang.String _converted_checkInComment = checkInComment;
            // The flag passes through as a primitive boolean; the stub takes it in the same form.
            boolean _converted_keepCheckOut = keepCheckOut;

            // prepare parameters for "onBeforeRemoteMethodCall" instrumentation call
            String[] methodParameterNames = new String[] {"loginToken", "contentItem", "checkInComment", "keepCheckOut" };
            // The flag is boxed with new Boolean because an Object array cannot hold a primitive.
            // The hook receives the caller's XPContentItem, not the ContentItem that is actually
            // sent.
            Object[] methodParameters = new Object[] {loginToken, contentItem, checkInComment, new Boolean(keepCheckOut)};

            instrumentation.onBeforeRemoteMethodCall("checkInItem", methodParameterNames, methodParameters);

            // execute remote call and store result
            ContentItem _result = _stub.checkInItem(_converted_loginToken, _converted_contentItem, _converted_checkInComment, _converted_keepCheckOut);
            // The returned item is converted from the server's reply to the check-in, so it can
            // differ from the item the caller passed in.
            XPContentItem _converted_result = DTOConverter.contentItemToXPContentItem(_result);

            instrumentation.onAfterRemoteMethodCall("checkInItem", false, _result);
            // return and exit the method
            return _converted_result;
        } catch (RemoteException _e) {
            String _faultString =    extractFaultString((org.apache.axis.AxisFault) _e);
            String  _faultCode = ((org.apache.axis.AxisFault) _e).getFaultCode().getLocalPart();
            if (_faultCode.equals("Server.NullPointerException")) {
                XPNullPointerException xpe = new XPNullPointerException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("checkInItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.IllegalStateException")) {
                XPIllegalStateException xpe = new XPIllegalStateException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("checkInItem", xpe);
                throw xpe;
            }
            // Only this method maps "Server.IllegalArgumentException". In every other method the
            // same code falls through to the XPTransportException with the unexpected-fault
            // message.
            if (_faultCode.equals("Server.IllegalArgumentException")) {
                XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("checkInItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.NameAlreadyInUseException")) {
                XPNameAlreadyInUseException xpe = new XPNameAlreadyInUseException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("checkInItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentSecurityException")) {
                XPContentSecurityException xpe = new XPContentSecurityException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("checkInItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentException")) {
                XPContentException xpe = new XPContentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("checkInItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.AuthorizationException")) {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("checkInItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.UndeclaredBackEndException")) {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("checkInItem", xpubee);
                throw xpubee;
            }
            instrumentation.onRemoteMethodCallTransportException("checkInItem", _e);
            throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
        } catch (Exception _e) {
            instrumentation.onRemoteMethodCallTransportException("checkInItem", _e);
            throw new XPTransportException(_e.toString());
        }
}

    /**
     * Creates a new item from a name, the UUID of the folder that will contain it and a data entry
     * template UUID, and returns the new item's UUID. No DTO conversion is needed in either
     * direction, because every argument and the result are strings.
     */
    public String createContentItemAndReturnItemUUID(String loginToken, String name, String containingFolderUUID, String dataEntryTemplateUUID) throws XPNullPointerException, XPIllegalStateException, XPNameAlreadyInUseException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException {
        IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentItem");

        try {
            // declare remote method parameters
            java.lang.String _converted_loginToken = loginToken;
            java.lang.String _converted_name = name;
            java.lang.String _converted_containingFolderUUID = containingFolderUUID;
            java.lang.String _converted_dataEntryTemplateUUID = dataEntryTemplateUUID;

            // prepare parameters for "onBeforeRemoteMethodCall" instrumentation call
            String[] methodParameterNames = new String[] {"loginToken", "name", "containingFolderUUID", "dataEntryTemplateUUID" };
            Object[] methodParameters = new Object[] {loginToken, name, containingFolderUUID, dataEntryTemplateUUID};

            instrumentation.onBeforeRemoteMethodCall("createContentItemAndReturnItemUUID", methodParameterNames, methodParameters);

            // execute remote call and store result
            java.lang.String _result = _stub.createContentItemAndReturnItemUUID(_converted_loginToken, _converted_name, _converted_containingFolderUUID, _converted_dataEntryTemplateUUID);
            // This is an identity assignment, so the caller receives exactly the string that the
            // after-hook is given.
            java.lang.String _converted_result = _result;

            instrumentation.onAfterRemoteMethodCall("createContentItemAndReturnItemUUID", false, _result);
            // return and exit the method
            return _converted_result;
        } catch (RemoteException _e) {
            String _faultString =    extractFaultString((org.apache.axis.AxisFault) _e);
            String  _faultCode = ((org.apache.axis.AxisFault) _e).getFaultCode().getLocalPart();
            if (_faultCode.equals("Server.NullPointerException")) {
                XPNullPointerException xpe = new XPNullPointerException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("createContentItemAndReturnItemUUID", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.IllegalStateException")) {
                XPIllegalStateException xpe = new XPIllegalStateException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("createContentItemAndReturnItemUUID", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.NameAlreadyInUseException")) {
                XPNameAlreadyInUseException xpe = new XPNameAlreadyInUseException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("createContentItemAndReturnItemUUID", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentSecurityException")) {
                XPContentSecurityException xpe = new XPContentSecurityException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("createContentItemAndReturnItemUUID", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentException")) {
                XPContentException xpe = new XPContentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("createContentItemAndReturnItemUUID", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.AuthorizationException")) {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("createContentItemAndReturnItemUUID", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.UndeclaredBackEndException")) {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("createContentItemAndReturnItemUUID", xpubee);
                throw xpubee;
            }
            instrumentation.onRemoteMethodCallTransportException("createContentItemAndReturnItemUUID", _e);
            throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
        } catch (Exception _e) {
            instrumentation.onRemoteMethodCallTransportException("createContentItemAndReturnItemUUID", _e);
            throw new XPTransportException(_e.toString());
        }
}

    /**
     * Uploads image bytes for one property of an item, together with an image value container. The
     * bytes do not travel as a SOAP parameter. They go as a DIME attachment on the stub, while the
     * converted container goes in the message body. The stub's timeout is raised for the call and
     * reset to 60000 ms in the finally block on every exit path.
     */
    public void setImagePropertyValue(String loginToken, String contentItemUUID, String propertyName, XPImagePropertyValueContainer valueContainer, XPBinaryContainer imageContent) throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException {
        IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentItem");

        try {
            // declare remote method parameters
            java.lang.String _converted_loginToken = loginToken;
            java.lang.String _converted_contentItemUUID = contentItemUUID;
            java.lang.String _converted_propertyName = propertyName;
            // The container is converted before any stub setting is touched. If this fails, the
            // stub is left as it was, except that the finally block still sets its timeout to
            // 60000.
            ImagePropertyValueContainer _converted_valueContainer = DTOConverter.xpImagePropertyValueContainerToImagePropertyValueContainer(valueContainer);
            // The converter returns a javax.activation DataHandler, which is the type Axis's
            // AttachmentPart is built from at the next step.
            DataHandler _converted_imageContent = DTOConverter.xpBinaryContainerToBinaryContainer(imageContent);

            // serialize attachments for the remote call
            Stub _stubImpl = (Stub) _stub;
            // 600000 ms is ten minutes, ten times the 60000 ms restored in the finally block. The
            // cast assumes the locator returned an Axis Stub; if it did not, the
            // ClassCastException ends the call as XPTransportException.
            _stubImpl.setTimeout(600000);
            // The DIME format is stored as a stub property. The finally block resets only the
            // timeout, so this setting stays in force for later calls made through this adapter.
            _stubImpl._setProperty("attachment_encapsulation_format", "axis.attachment.style.dime");
            // The attachment is queued on the stub and goes out with the next invocation, which is
            // the setImagePropertyValue call below. The before-hook runs between queueing and
            // sending.
            _stubImpl.addAttachment(new AttachmentPart(_converted_imageContent));

            // prepare parameters for "onBeforeRemoteMethodCall" instrumentation call
            String[] methodParameterNames = new String[] {"loginToken", "contentItemUUID", "propertyName", "valueContainer", "imageContent" };
            // The hook receives the caller's XPImagePropertyValueContainer and XPBinaryContainer,
            // not the SOAP container and DataHandler that are actually sent.
            Object[] methodParameters = new Object[] {loginToken, contentItemUUID, propertyName, valueContainer, imageContent};

            instrumentation.onBeforeRemoteMethodCall("setImagePropertyValue", methodParameterNames, methodParameters);

            // execute remote call
            _stub.setImagePropertyValue(_converted_loginToken, _converted_contentItemUUID, _converted_propertyName, _converted_valueContainer, /* content travels as the DIME attachment */ null);

            // As with the other void operations, the flag is true and the result is null.
            instrumentation.onAfterRemoteMethodCall("setImagePropertyValue", true, null);
            // return and exit the method
            return;
        } catch (RemoteException _e) {
            String _faultString =    extractFaultString((org.apache.axis.AxisFault) _e);
            String  _faultCode = ((org.apache.axis.AxisFault) _e).getFaultCode().getLocalPart();
            if (_faultCode.equals("Server.NullPointerException")) {
                XPNullPointerException xpe = new XPNullPointerException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("setImagePropertyValue", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.IllegalStateException")) {
                XPIllegalStateException xpe = new XPIllegalStateException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("setImagePropertyValue", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentSecurityException")) {
                XPContentSecurityException xpe = new XPContentSecurityException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("setImagePropertyValue", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentException")) {
                XPContentException xpe = new XPContentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("setImagePropertyValue", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.AuthorizationException")) {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("setImagePropertyValue", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.UndeclaredBackEndException")) {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("setImagePropertyValue", xpubee);
                throw xpubee;
            }
            instrumentation.onRemoteMethodCallTransportException("setImagePropertyValue", _e);
            throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
        } catch (Exception _e) {
            instrumentation.onRemoteMethodCallTransportException("setImagePropertyValue", _e);
            throw new XPTransportException(_e.toString());
        } finally {
            ((Stub) _stub).setTimeout(60000);
        }
}

    /**
     * Follows the same upload path as setImagePropertyValue, but the property gets a plain file
     * name string instead of an image value container. Only the bytes need DTO conversion.
     */
    public void setFilePropertyValue(String loginToken, String contentItemUUID, String propertyName, String fileName, XPBinaryContainer fileContent) throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException {
        IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentItem");

        try {
            // declare remote method parameters
            java.lang.String _converted_loginToken = loginToken;
            java.lang.String _converted_contentItemUUID = contentItemUUID;
            java.lang.String _converted_propertyName = propertyName;
            java.lang.String _converted_fileName = fileName;
            // This is the same binary conversion the image setter uses, so both uploads depend on
            // one DTOConverter method for turning XPBinaryContainer into a DataHandler.
            DataHandler _converted_fileContent = DTOConverter.xpBinaryContainerToBinaryContainer(fileContent);

            // serialize attachments for the remote call
            Stub _stubImpl = (Stub) _stub;
            // The ten-minute limit is set before onBeforeRemoteMethodCall. The finally block
            // lowers it back to 60000 ms whether the upload succeeds, faults or fails before
            // anything is sent.
            _stubImpl.setTimeout(600000);
            _stubImpl._setProperty("attachment_encapsulation_format", "axis.attachment.style.dime");
            // Wrapping the DataHandler in an AttachmentPart is what puts the file bytes into the
            // request. The fileContent argument of the stub call below is null and carries none of
            // them.
            _stubImpl.addAttachment(new AttachmentPart(_converted_fileContent));

            // prepare parameters for "onBeforeRemoteMethodCall" instrumentation call
            String[] methodParameterNames = new String[] {"loginToken", "contentItemUUID", "propertyName", "fileName", "fileContent" };
            // The hook receives the caller's XPBinaryContainer rather than the DataHandler that is
            // actually attached.
            Object[] methodParameters = new Object[] {loginToken, contentItemUUID, propertyName, fileName, fileContent};

            instrumentation.onBeforeRemoteMethodCall("setFilePropertyValue", methodParameterNames, methodParameters);

            // execute remote call
            _stub.setFilePropertyValue(_converted_loginToken, _converted_contentItemUUID, _converted_propertyName, _converted_fileName, /* content travels as the DIME attachment */ null);

            instrumentation.onAfterRemoteMethodCall("setFilePropertyValue", true, null);
            // return and exit the method
            return;
        } catch (RemoteException _e) {
            String _faultString =    extractFaultString((org.apache.axis.AxisFault) _e);
            String  _faultCode = ((org.apache.axis.AxisFault) _e).getFaultCode().getLocalPart();
            if (_faultCode.equals("Server.NullPointerException")) {
                XPNullPointerException xpe = new XPNullPointerException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("setFilePropertyValue", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.IllegalStateException")) {
                XPIllegalStateException xpe = new XPIllegalStateException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("setFilePropertyValue", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentSecurityException")) {
                XPContentSecurityException xpe = new XPContentSecurityException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("setFilePropertyValue", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentException")) {
                XPContentException xpe = new XPContentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("setFilePropertyValue", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.AuthorizationException")) {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("setFilePropertyValue", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.UndeclaredBackEndException")) {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("setFilePropertyValue", xpubee);
                throw xpubee;
            }
            instrumentation.onRemoteMethodCallTransportException("setFilePropertyValue", _e);
            throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
        } catch (Exception _e) {
            instrumentation.onRemoteMethodCallTransportException("setFilePropertyValue", _e);
            throw new XPTransportException(_e.toString());
        } finally {
            ((Stub) _stub).setTimeout(60000);
        }
}

    /**
     * Downloads the bytes of a file or image property. The stub's return value is discarded. The
     * bytes are read from the first attachment the stub holds after the call, then wrapped in an
     * XPBinaryContainer.
     */
    public XPBinaryContainer getFileOrImagePropertyValue(String loginToken, String contentItemUUID, String propertyName) throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException {
        IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentItem");

        try {
            // declare remote method parameters
            java.lang.String _converted_loginToken = loginToken;
            java.lang.String _converted_contentItemUUID = contentItemUUID;
            java.lang.String _converted_propertyName = propertyName;

            // This is the same cast as in the upload methods. Unlike them, no attachment format is
            // set and nothing is attached, because the request carries only the three strings.
            Stub __stubImpl = (Stub) _stub;
            // Ten minutes for the download, reset to 60000 ms by the finally block on every exit
            // path.
            __stubImpl.setTimeout(600000);

            // prepare parameters for "onBeforeRemoteMethodCall" instrumentation call
            String[] methodParameterNames = new String[] {"loginToken", "contentItemUUID", "propertyName" };
            Object[] methodParameters = new Object[] {loginToken, contentItemUUID, propertyName};

            instrumentation.onBeforeRemoteMethodCall("getFileOrImagePropertyValue", methodParameterNames, methodParameters);

            // execute remote call; the content comes back as the first attachment
            _stub.getFileOrImagePropertyValue(_converted_loginToken, _converted_contentItemUUID, _converted_propertyName);
            // Takes element 0 of getAttachments(). If that array is empty, indexing throws
            // ArrayIndexOutOfBoundsException, which the catch(Exception) clause turns into
            // XPTransportException. Any attachments after the first are ignored.
            DataHandler _result = ((AttachmentPart) __stubImpl.getAttachments()[0]).getDataHandler();

            // This is the reverse of the xpBinaryContainerToBinaryContainer conversion used by the
            // two setters.
            XPBinaryContainer _converted_result = DTOConverter.binaryContainerToXPBinaryContainer(_result);

            // The hook gets the DataHandler taken from the attachment, because the stub call's own
            // return value is never stored.
            instrumentation.onAfterRemoteMethodCall("getFileOrImagePropertyValue", false, _result);
            // return and exit the method
            return _converted_result;
        } catch (RemoteException _e) {
            String _faultString =    extractFaultString((org.apache.axis.AxisFault) _e);
            String  _faultCode = ((org.apache.axis.AxisFault) _e).getFaultCode().getLocalPart();
            if (_faultCode.equals("Server.NullPointerException")) {
                XPNullPointerException xpe = new XPNullPointerException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getFileOrImagePropertyValue", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.IllegalStateException")) {
                XPIllegalStateException xpe = new XPIllegalStateException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getFileOrImagePropertyValue", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentSecurityException")) {
                XPContentSecurityException xpe = new XPContentSecurityException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getFileOrImagePropertyValue", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentException")) {
                XPContentException xpe = new XPContentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getFileOrImagePropertyValue", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.AuthorizationException")) {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getFileOrImagePropertyValue", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.UndeclaredBackEndException")) {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("getFileOrImagePropertyValue", xpubee);
                throw xpubee;
            }
            instrumentation.onRemoteMethodCallTransportException("getFileOrImagePropertyValue", _e);
            throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
        } catch (Exception _e) {
            instrumentation.onRemoteMethodCallTransportException("getFileOrImagePropertyValue", _e);
            throw new XPTransportException(_e.toString());
        } finally {
            ((Stub) _stub).setTimeout(60000);
        }
}

    /**
     * Cancels a check-out and returns the item from the server's reply. Like checkOutItem it tests
     * IllegalStateException first. It takes no DTO input, so the only conversion is of the
     * returned ContentItem.
     */
    public XPContentItem undoItemCheckout(String loginToken, String contentItemUUID) throws XPIllegalStateException, XPNullPointerException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException {
        IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentItem");

        try {
            // declare remote method parameters
            java.lang.String _converted_loginToken = loginToken;
            java.lang.String _converted_contentItemUUID = contentItemUUID;

            // prepare parameters for "onBeforeRemoteMethodCall" instrumentation call
            String[] methodParameterNames = new String[] {"loginToken", "contentItemUUID" };
            Object[] methodParameters = new Object[] {loginToken, contentItemUUID};

            instrumentation.onBeforeRemoteMethodCall("undoItemCheckout", methodParameterNames, methodParameters);

            // execute remote call and store result
            ContentItem _result = _stub.undoItemCheckout(_converted_loginToken, _converted_contentItemUUID);
            XPContentItem _converted_result = DTOConverter.contentItemToXPContentItem(_result);

            instrumentation.onAfterRemoteMethodCall("undoItemCheckout", false, _result);
            // return and exit the method
            return _converted_result;
        } catch (RemoteException _e) {
            String _faultString =    extractFaultString((org.apache.axis.AxisFault) _e);
            String  _faultCode = ((org.apache.axis.AxisFault) _e).getFaultCode().getLocalPart();
            if (_faultCode.equals("Server.IllegalStateException")) {
                XPIllegalStateException xpe = new XPIllegalStateException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("undoItemCheckout", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.NullPointerException")) {
                XPNullPointerException xpe = new XPNullPointerException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("undoItemCheckout", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentSecurityException")) {
                XPContentSecurityException xpe = new XPContentSecurityException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("undoItemCheckout", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentException")) {
                XPContentException xpe = new XPContentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("undoItemCheckout", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.AuthorizationException")) {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("undoItemCheckout", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.UndeclaredBackEndException")) {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("undoItemCheckout", xpubee);
                throw xpubee;
            }
            instrumentation.onRemoteMethodCallTransportException("undoItemCheckout", _e);
            throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
        } catch (Exception _e) {
            instrumentation.onRemoteMethodCallTransportException("undoItemCheckout", _e);
            throw new XPTransportException(_e.toString());
        }
}

    /**
     * Asks the server to preview one item and returns the ContentItem sent back, converted. It has
     * the common six fault mappings, so a NameAlreadyInUse or IllegalArgument code from the server
     * becomes XPTransportException here.
     */
    public XPContentItem previewContentItem(String loginToken, String contentItemUUID) throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException {
        IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentItem");

        try {
            // declare remote method parameters
            java.lang.String _converted_loginToken = loginToken;
            java.lang.String _converted_contentItemUUID = contentItemUUID;

            // prepare parameters for "onBeforeRemoteMethodCall" instrumentation call
            String[] methodParameterNames = new String[] {"loginToken", "contentItemUUID" };
            Object[] methodParameters = new Object[] {loginToken, contentItemUUID};

            instrumentation.onBeforeRemoteMethodCall("previewContentItem", methodParameterNames, methodParameters);

            // execute remote call and store result
            ContentItem _result = _stub.previewContentItem(_converted_loginToken, _converted_contentItemUUID);
            XPContentItem _converted_result = DTOConverter.contentItemToXPContentItem(_result);

            instrumentation.onAfterRemoteMethodCall("previewContentItem", false, _result);
            // return and exit the method
            return _converted_result;
        } catch (RemoteException _e) {
            String _faultString =    extractFaultString((org.apache.axis.AxisFault) _e);
            String  _faultCode = ((org.apache.axis.AxisFault) _e).getFaultCode().getLocalPart();
            if (_faultCode.equals("Server.NullPointerException")) {
                XPNullPointerException xpe = new XPNullPointerException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("previewContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.IllegalStateException")) {
                XPIllegalStateException xpe = new XPIllegalStateException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("previewContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentSecurityException")) {
                XPContentSecurityException xpe = new XPContentSecurityException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("previewContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentException")) {
                XPContentException xpe = new XPContentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("previewContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.AuthorizationException")) {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("previewContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.UndeclaredBackEndException")) {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("previewContentItem", xpubee);
                throw xpubee;
            }
            instrumentation.onRemoteMethodCallTransportException("previewContentItem", _e);
            throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
        } catch (Exception _e) {
            instrumentation.onRemoteMethodCallTransportException("previewContentItem", _e);
            throw new XPTransportException(_e.toString());
        }
}

    /**
     * Publishes one item and returns the converted reply, using the same six-code fault mapping as
     * previewContentItem. Publishing a whole folder goes through publishContentItems instead,
     * which returns nothing.
     */
    public XPContentItem publishContentItem(String loginToken, String contentItemUUID) throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException {
        IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentItem");

        try {
            // declare remote method parameters
            java.lang.String _converted_loginToken = loginToken;
            java.lang.String _converted_contentItemUUID = contentItemUUID;

            // prepare parameters for "onBeforeRemoteMethodCall" instrumentation call
            String[] methodParameterNames = new String[] {"loginToken", "contentItemUUID" };
            Object[] methodParameters = new Object[] {loginToken, contentItemUUID};

            instrumentation.onBeforeRemoteMethodCall("publishContentItem", methodParameterNames, methodParameters);

            // execute remote call and store result
            ContentItem _result = _stub.publishContentItem(_converted_loginToken, _converted_contentItemUUID);
            XPContentItem _converted_result = DTOConverter.contentItemToXPContentItem(_result);

            instrumentation.onAfterRemoteMethodCall("publishContentItem", false, _result);
            // return and exit the method
            return _converted_result;
        } catch (RemoteException _e) {
            String _faultString =    extractFaultString((org.apache.axis.AxisFault) _e);
            String  _faultCode = ((org.apache.axis.AxisFault) _e).getFaultCode().getLocalPart();
            if (_faultCode.equals("Server.NullPointerException")) {
                XPNullPointerException xpe = new XPNullPointerException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("publishContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.IllegalStateException")) {
                XPIllegalStateException xpe = new XPIllegalStateException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("publishContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentSecurityException")) {
                XPContentSecurityException xpe = new XPContentSecurityException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("publishContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentException")) {
                XPContentException xpe = new XPContentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("publishContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.AuthorizationException")) {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("publishContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.UndeclaredBackEndException")) {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("publishContentItem", xpubee);
                throw xpubee;
            }
            instrumentation.onRemoteMethodCallTransportException("publishContentItem", _e);
            throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
        } catch (Exception _e) {
            instrumentation.onRemoteMethodCallTransportException("publishContentItem", _e);
            throw new XPTransportException(_e.toString());
        }
}

    /**
     * Publishes the items of one folder, with publishSubfolders passed through unchanged as a
     * primitive boolean. It returns nothing, so onAfterRemoteMethodCall gets true and null, as in
     * removeContentItem.
     */
    public void publishContentItems(String loginToken, String folderUUID, boolean publishSubfolders) throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException {
        IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentItem");

        try {
            // declare remote method parameters
            java.lang.String _converted_loginToken = loginToken;
            java.lang.String _converted_folderUUID = folderUUID;
            boolean _converted_publishSubfolders = publishSubfolders;

            // prepare parameters for "onBeforeRemoteMethodCall" instrumentation call
            String[] methodParameterNames = new String[] {"loginToken", "folderUUID", "publishSubfolders" };
            // The flag is boxed for the Object array in the same way as keepCheckOut in
            // checkInItem.
            Object[] methodParameters = new Object[] {loginToken, folderUUID, new Boolean(publishSubfolders)};

            instrumentation.onBeforeRemoteMethodCall("publishContentItems", methodParameterNames, methodParameters);

            // execute remote call
            _stub.publishContentItems(_converted_loginToken, _converted_folderUUID, _converted_publishSubfolders);

            instrumentation.onAfterRemoteMethodCall("publishContentItems", true, null);
            // return and exit the method
            return;
        } catch (RemoteException _e) {
            String _faultString =    extractFaultString((org.apache.axis.AxisFault) _e);
            String  _faultCode = ((org.apache.axis.AxisFault) _e).getFaultCode().getLocalPart();
            if (_faultCode.equals("Server.NullPointerException")) {
                XPNullPointerException xpe = new XPNullPointerException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("publishContentItems", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.IllegalStateException")) {
                XPIllegalStateException xpe = new XPIllegalStateException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("publishContentItems", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentSecurityException")) {
                XPContentSecurityException xpe = new XPContentSecurityException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("publishContentItems", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentException")) {
                XPContentException xpe = new XPContentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("publishContentItems", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.AuthorizationException")) {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("publishContentItems", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.UndeclaredBackEndException")) {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("publishContentItems", xpubee);
                throw xpubee;
            }
            instrumentation.onRemoteMethodCallTransportException("publishContentItems", _e);
            throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
        } catch (Exception _e) {
            instrumentation.onRemoteMethodCallTransportException("publishContentItems", _e);
            throw new XPTransportException(_e.toString());
        }
}

    /**
     * Expires one item and returns the converted reply. It declares and maps only five codes:
     * NullPointer, ContentSecurity, Content, Authorization and UndeclaredBackEnd. A
     * "Server.IllegalStateException" fault therefore reaches the caller as XPTransportException
     * with that code in its message.
     */
    public XPContentItem expireContentItem(String loginToken, String contentItemUUID) throws XPNullPointerException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException {
        IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentItem");

        try {
            // declare remote method parameters
            java.lang.String _converted_loginToken = loginToken;
            java.lang.String _converted_contentItemUUID = contentItemUUID;

            // prepare parameters for "onBeforeRemoteMethodCall" instrumentation call
            String[] methodParameterNames = new String[] {"loginToken", "contentItemUUID" };
            Object[] methodParameters = new Object[] {loginToken, contentItemUUID};

            instrumentation.onBeforeRemoteMethodCall("expireContentItem", methodParameterNames, methodParameters);

            // execute remote call and store result
            ContentItem _result = _stub.expireContentItem(_converted_loginToken, _converted_contentItemUUID);
            // This is the same single-item conversion as getContentItem, so the returned object is
            // shaped like any other XPContentItem from this adapter.
            XPContentItem _converted_result = DTOConverter.contentItemToXPContentItem(_result);

            instrumentation.onAfterRemoteMethodCall("expireContentItem", false, _result);
            // return and exit the method
            return _converted_result;
        } catch (RemoteException _e) {
            String _faultString =    extractFaultString((org.apache.axis.AxisFault) _e);
            String  _faultCode = ((org.apache.axis.AxisFault) _e).getFaultCode().getLocalPart();
            if (_faultCode.equals("Server.NullPointerException")) {
                XPNullPointerException xpe = new XPNullPointerException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("expireContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentSecurityException")) {
                XPContentSecurityException xpe = new XPContentSecurityException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("expireContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentException")) {
                XPContentException xpe = new XPContentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("expireContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.AuthorizationException")) {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("expireContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.UndeclaredBackEndException")) {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("expireContentItem", xpubee);
                throw xpubee;
            }
            instrumentation.onRemoteMethodCallTransportException("expireContentItem", _e);
            throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
        } catch (Exception _e) {
            instrumentation.onRemoteMethodCallTransportException("expireContentItem", _e);
            throw new XPTransportException(_e.toString());
        }
}

    /**
     * Reverses expireContentItem through its own stub operation and uses the identical five-code
     * mapping, so the two methods throw the same set of exceptions.
     */
    public XPContentItem unexpireContentItem(String loginToken, String contentItemUUID) throws XPNullPointerException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException {
        IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentItem");

        try {
            // declare remote method parameters
            java.lang.String _converted_loginToken = loginToken;
            java.lang.String _converted_contentItemUUID = contentItemUUID;

            // prepare parameters for "onBeforeRemoteMethodCall" instrumentation call
            String[] methodParameterNames = new String[] {"loginToken", "contentItemUUID" };
            Object[] methodParameters = new Object[] {loginToken, contentItemUUID};

            instrumentation.onBeforeRemoteMethodCall("unexpireContentItem", methodParameterNames, methodParameters);

            // execute remote call and store result
            ContentItem _result = _stub.unexpireContentItem(_converted_loginToken, _converted_contentItemUUID);
            XPContentItem _converted_result = DTOConverter.contentItemToXPContentItem(_result);

            instrumentation.onAfterRemoteMethodCall("unexpireContentItem", false, _result);
            // return and exit the method
            return _converted_result;
        } catch (RemoteException _e) {
            String _faultString =    extractFaultString((org.apache.axis.AxisFault) _e);
            String  _faultCode = ((org.apache.axis.AxisFault) _e).getFaultCode().getLocalPart();
            if (_faultCode.equals("Server.NullPointerException")) {
                XPNullPointerException xpe = new XPNullPointerException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("unexpireContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentSecurityException")) {
                XPContentSecurityException xpe = new XPContentSecurityException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("unexpireContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentException")) {
                XPContentException xpe = new XPContentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("unexpireContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.AuthorizationException")) {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("unexpireContentItem", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.UndeclaredBackEndException")) {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("unexpireContentItem", xpubee);
                throw xpubee;
            }
            instrumentation.onRemoteMethodCallTransportException("unexpireContentItem", _e);
            throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
        } catch (Exception _e) {
            instrumentation.onRemoteMethodCallTransportException("unexpireContentItem", _e);
            throw new XPTransportException(_e.toString());
        }
}

    /**
     * Looks up one item by name inside a folder identified by UUID. The name is sent exactly as
     * given; no check or normalisation of it happens on this side.
     */
    public XPContentItem getContentItemByName(String loginToken, String folderUUID, String name) throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException {
        IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentItem");

        try {
            // declare remote method parameters
            java.lang.String _converted_loginToken = loginToken;
            java.lang.String _converted_folderUUID = folderUUID;
            java.lang.String _converted_name = name;

            // prepare parameters for "onBeforeRemoteMethodCall" instrumentation call
            String[] methodParameterNames = new String[] {"loginToken", "folderUUID", "name" };
            Object[] methodParameters = new Object[] {loginToken, folderUUID, name};

            instrumentation.onBeforeRemoteMethodCall("getContentItemByName", methodParameterNames, methodParameters);

            // execute remote call and store result
            ContentItem _result = _stub.getContentItemByName(_converted_loginToken, _converted_folderUUID, _converted_name);
            // The conversion is the same as for a lookup by UUID, so both lookups return equally
            // shaped XPContentItem objects.
            XPContentItem _converted_result = DTOConverter.contentItemToXPContentItem(_result);

            instrumentation.onAfterRemoteMethodCall("getContentItemByName", false, _result);
            // return and exit the method
            return _converted_result;
        } catch (RemoteException _e) {
            String _faultString =    extractFaultString((org.apache.axis.AxisFault) _e);
            String  _faultCode = ((org.apache.axis.AxisFault) _e).getFaultCode().getLocalPart();
            if (_faultCode.equals("Server.NullPointerException")) {
                XPNullPointerException xpe = new XPNullPointerException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getContentItemByName", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.IllegalStateException")) {
                XPIllegalStateException xpe = new XPIllegalStateException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getContentItemByName", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentSecurityException")) {
                XPContentSecurityException xpe = new XPContentSecurityException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getContentItemByName", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentException")) {
                XPContentException xpe = new XPContentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getContentItemByName", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.AuthorizationException")) {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getContentItemByName", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.UndeclaredBackEndException")) {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("getContentItemByName", xpubee);
                throw xpubee;
            }
            instrumentation.onRemoteMethodCallTransportException("getContentItemByName", _e);
            throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
        } catch (Exception _e) {
            instrumentation.onRemoteMethodCallTransportException("getContentItemByName", _e);
            throw new XPTransportException(_e.toString());
        }
}

    /**
     * Lists the items for a folder UUID and a data entry template UUID. It uses the same array
     * converter as getContentItems, so the two listing methods return arrays built the same way.
     */
    public XPContentItem[] getContentItemsForDataEntryTemplate(String loginToken, String folderUUID, String dataEntryTemplateUUID) throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPAuthorizationException, XPTransportException, XPUndeclaredBackEndException {
        IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentItem");

        try {
            // declare remote method parameters
            java.lang.String _converted_loginToken = loginToken;
            java.lang.String _converted_folderUUID = folderUUID;
            java.lang.String _converted_dataEntryTemplateUUID = dataEntryTemplateUUID;

            // prepare parameters for "onBeforeRemoteMethodCall" instrumentation call
            String[] methodParameterNames = new String[] {"loginToken", "folderUUID", "dataEntryTemplateUUID" };
            Object[] methodParameters = new Object[] {loginToken, folderUUID, dataEntryTemplateUUID};

            instrumentation.onBeforeRemoteMethodCall("getContentItemsForDataEntryTemplate", methodParameterNames, methodParameters);

            // execute remote call and store result
            ContentItem[] _result = _stub.getContentItemsForDataEntryTemplate(_converted_loginToken, _converted_folderUUID, _converted_dataEntryTemplateUUID);
            XPContentItem[] _converted_result = DTOConverter.contentItemArrayToXPContentItemArray(_result);

            instrumentation.onAfterRemoteMethodCall("getContentItemsForDataEntryTemplate", false, _result);
            // return and exit the method
            return _converted_result;
        } catch (RemoteException _e) {
            String _faultString =    extractFaultString((org.apache.axis.AxisFault) _e);
            String  _faultCode = ((org.apache.axis.AxisFault) _e).getFaultCode().getLocalPart();
            if (_faultCode.equals("Server.NullPointerException")) {
                XPNullPointerException xpe = new XPNullPointerException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getContentItemsForDataEntryTemplate", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.IllegalStateException")) {
                XPIllegalStateException xpe = new XPIllegalStateException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getContentItemsForDataEntryTemplate", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentSecurityException")) {
                XPContentSecurityException xpe = new XPContentSecurityException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getContentItemsForDataEntryTemplate", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.ContentException")) {
                XPContentException xpe = new XPContentException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getContentItemsForDataEntryTemplate", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.AuthorizationException")) {
                XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
                instrumentation.onRemoteMethodCallDeclaredException("getContentItemsForDataEntryTemplate", xpe);
                throw xpe;
            }
            if (_faultCode.equals("Server.UndeclaredBackEndException")) {
                XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
                instrumentation.onRemoteMethodCallUndeclaredException("getContentItemsForDataEntryTemplate", xpubee);
                throw xpubee;
            }
            instrumentation.onRemoteMethodCallTransportException("getContentItemsForDataEntryTemplate", _e);
            throw new XPTransportException("Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
        } catch (Exception _e) {
            instrumentation.onRemoteMethodCallTransportException("getContentItemsForDataEntryTemplate", _e);
            throw new XPTransportException(_e.toString());
        }
}

    /**
     * Trims a server fault string down to the message meant for the caller. It drops a leading
     * SOAP exception type name and cuts at the first stack frame from the remote package. For
     * example, "System.Web.Services.Protocols.SoapException: Item is locked\n   at
     * com.lansadex.remote.x.Y()" becomes "Item is locked". A string with neither marker is
     * returned unchanged.
     */
    private String extractFaultString(AxisFault fault) {
        // Every fault branch in the class uses this result, both as the XP exception's message and
        // inside the XPTransportException text for unknown codes.
        String rawFaultString = fault.getFaultString();

        String rv = rawFaultString;
        // The prefix is 45 characters long, counting the colon and the trailing space, so cutting
        // 45 characters starts the result at the server's own message.
        String junkInFront = "System.Web.Services.Protocols.SoapException: ";
        int justInFrontPosition = rawFaultString.indexOf(junkInFront);
        // The test is for position 0, not merely for a match. The prefix is removed only when the
        // string begins with it; an occurrence further in is left in place.
        if (justInFrontPosition == 0) {
            // For a raw string of the prefix followed by "Denied", substring(45) leaves "Denied".
            rv = rawFaultString.substring(junkInFront.length());
        }

        // The marker is a newline, three spaces and "at com.lansadex.remote." Only this exact
        // spacing is recognised. A frame indented any other way stays in the message.
        String junkInBack = "\n   at com.lansadex.remote.";
        // The search runs on the already stripped string, so the index is relative to rv. That is
        // why the cut below is taken from rv, not from rawFaultString.
        int junkInBackPosition = rv.indexOf(junkInBack);
        if (junkInBackPosition != -1) {
            // Keeps everything before the newline. For "Locked\n   at com.lansadex.remote.a.B()"
            // the index is 6 and the result is "Locked"; a message that starts with the marker
            // becomes empty.
            rv = rv.substring(0, junkInBackPosition);
        }

        // When neither marker is found, the raw string comes back as it was. No other whitespace
        // or trailing text is trimmed.
        return rv;
    }

}
