/*
 * Wraps a SOAP client stub for folder operations behind the IXPContentFolderProcedures interface,
 * so callers work with XPFolder objects and XP exception types rather than the SOAP Folder type
 * and Axis faults. Every public method runs the same sequence: look up instrumentation, convert
 * the arguments, report the call start, invoke the stub, convert the result, then report
 * completion. A RemoteException from the stub is read as an AxisFault. Its fault code picks a
 * typed exception, and extractFaultString trims the fault text used as the message. Unknown codes
 * and any other exception become XPTransportException. One stub, built in the constructor, serves
 * all calls.
 */
package com.lansadex.remote.prc.content.transport.client.soap.ContentFolder;

import com.lansadex.remote.prc.content.transport.client.IXPContentFolderProcedures;
import com.lansadex.remote.prc.content.transport.client.XPFolder;
import com.lansadex.remote.prc.content.transport.client.instrumentation.XPContentStubAdapterInstrumentation;
import com.lansadex.remote.rat.instrumentation.IXPStubAdapterInstrumentation;

import java.net.URL;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;

public class ContentFolderAPIStubAdapter implements IXPContentFolderProcedures {
	/**
	 * The stub that performs the SOAP calls. It is assigned only in the constructor and used by
	 * all eight remote methods, so one adapter instance talks to a single endpoint for its whole
	 * lifetime.
	 */
	private IContentFolderProcedures _stub;

	/**
	 * The locator builds a stub bound to endpointURL. The adapter cannot exist without a stub,
	 * because a ServiceException here aborts construction.
	 */
	public ContentFolderAPIStubAdapter(URL endpointURL) {
		try {
			_stub = (new ContentFolderAPILocator()).getContentFolderAPI(endpointURL);
		} catch (ServiceException serviceException) {
			// The constructor declares no checked exceptions, so the ServiceException is rethrown
			// unchecked. Only its toString text becomes the message; the ServiceException itself
			// is not attached as a cause.
			throw new RuntimeException(serviceException.toString());
		}
	}

	/**
	 * Sends a folder to the server and returns the server's answer converted back to XPFolder.
	 * This method maps the widest set of fault codes in the class. Besides the codes it shares
	 * with the others, it recognizes Server.NameAlreadyInUseException and
	 * Server.IllegalStateException. Each code it matches corresponds one to one with an exception
	 * in its throws clause.
	 */
	public XPFolder storeFolder(String loginToken, XPFolder folder) throws com.lansadex.remote.prc.content.transport.client.XPNullPointerException, com.lansadex.remote.prc.content.transport.client.XPNameAlreadyInUseException, com.lansadex.remote.prc.content.transport.client.XPIllegalStateException, com.lansadex.remote.prc.content.transport.client.XPContentSecurityException, com.lansadex.remote.prc.content.transport.client.XPContentException, com.lansadex.remote.prc.content.transport.client.XPAuthorizationException, com.lansadex.remote.rat.XPTransportException, com.lansadex.remote.rat.XPUndeclaredBackEndException {
		// Fetched on every call with the package name as key. Every method in this class uses that
		// same key string.
		IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentFolder");

		try {
			// The login token passes through unchanged; the local only follows the same naming as
			// the converted folder argument.
			String _converted_loginToken = loginToken;
			// Conversion runs before onBeforeRemoteMethodCall. If DTOConverter throws here, the
			// before-hook never fires, and the failure lands in the final catch as a transport
			// exception.
			com.lansadex.remote.prc.content.transport.client.soap.ContentFolder.Folder _converted_folder = DTOConverter.xpFolderToFolder(folder);

			// The two arrays are index-aligned: the name at position i labels the value at
			// position i. The values are the caller's original arguments, so instrumentation sees
			// the XPFolder rather than the converted SOAP Folder.
			String[] methodParameterNames = {"loginToken","folder"};
			Object[] methodParameters = {loginToken,folder};
			instrumentation.onBeforeRemoteMethodCall("storeFolder",methodParameterNames,methodParameters);

			// A RemoteException raised by this call goes to the fault-code mapping below. Any
			// other exception from the try block goes to the final catch.
			com.lansadex.remote.prc.content.transport.client.soap.ContentFolder.Folder _result = _stub.storeFolder(_converted_loginToken, _converted_folder);
			// The result is converted before onAfterRemoteMethodCall. If this conversion throws,
			// the after-hook is skipped and the caller gets XPTransportException, even though the
			// server call itself succeeded.
			XPFolder _converted_result = DTOConverter.folderToXPFolder(_result);

			// false marks a method that returns a value. The hook receives the raw SOAP Folder,
			// not the XPFolder given to the caller.
			instrumentation.onAfterRemoteMethodCall("storeFolder",false,(Object)_result);
			return _converted_result;
		} catch (java.rmi.RemoteException _e) {
			// The cleaned fault text computed here becomes the message of whichever exception this
			// branch throws.
			String _faultString = extractFaultString((AxisFault)(Object)_e);
			// Only the local part of the fault code QName is compared, so the namespace plays no
			// role. Matching is exact and case-sensitive: "Server.NullPointerException" matches,
			// while "server.NullPointerException" falls through to the final else.
			String _faultCode = ((AxisFault)(Object)_e).getFaultCode().getLocalPart();
			// Each recognized code maps to the declared exception of the same name with the XP
			// prefix. The declared-exception hook is called before each throw, so instrumentation
			// sees every mapped failure.
			if(_faultCode.equals("Server.NullPointerException")) {
				com.lansadex.remote.prc.content.transport.client.XPNullPointerException xpe = new com.lansadex.remote.prc.content.transport.client.XPNullPointerException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("storeFolder", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.NameAlreadyInUseException")) {
				com.lansadex.remote.prc.content.transport.client.XPNameAlreadyInUseException xpe = new com.lansadex.remote.prc.content.transport.client.XPNameAlreadyInUseException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("storeFolder", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.IllegalStateException")) {
				com.lansadex.remote.prc.content.transport.client.XPIllegalStateException xpe = new com.lansadex.remote.prc.content.transport.client.XPIllegalStateException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("storeFolder", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.ContentSecurityException")) {
				com.lansadex.remote.prc.content.transport.client.XPContentSecurityException xpe = new com.lansadex.remote.prc.content.transport.client.XPContentSecurityException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("storeFolder", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.ContentException")) {
				com.lansadex.remote.prc.content.transport.client.XPContentException xpe = new com.lansadex.remote.prc.content.transport.client.XPContentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("storeFolder", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.AuthorizationException")) {
				com.lansadex.remote.prc.content.transport.client.XPAuthorizationException xpe = new com.lansadex.remote.prc.content.transport.client.XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("storeFolder", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.UndeclaredBackEndException")) {
				com.lansadex.remote.rat.XPUndeclaredBackEndException xpubee = new com.lansadex.remote.rat.XPUndeclaredBackEndException(_faultString);
				instrumentation.onRemoteMethodCallUndeclaredException("storeFolder", xpubee);
				throw xpubee;
			} else {
				instrumentation.onRemoteMethodCallTransportException("storeFolder",_e);
				throw new com.lansadex.remote.rat.XPTransportException(new StringBuffer("Unexpected fault was returned by the server (faultcode: ").append(_faultCode).append(", faultstring: ").append(_faultString).append(").").toString());
			}
		} catch(Exception _e) {
			instrumentation.onRemoteMethodCallTransportException("storeFolder",_e);
			// Only the original exception's toString text is kept, as the message of the transport
			// exception.
			throw new com.lansadex.remote.rat.XPTransportException(_e.toString());
		}
	}


	/**
	 * Fetches one folder by UUID. The UUID goes to the server as given. This method does not map
	 * Server.NameAlreadyInUseException or Server.IllegalStateException, so either code ends as
	 * XPTransportException.
	 */
	public XPFolder getFolder(String loginToken, String folderUUID) throws com.lansadex.remote.prc.content.transport.client.XPNullPointerException, com.lansadex.remote.prc.content.transport.client.XPContentSecurityException, com.lansadex.remote.prc.content.transport.client.XPContentException, com.lansadex.remote.prc.content.transport.client.XPAuthorizationException, com.lansadex.remote.rat.XPTransportException, com.lansadex.remote.rat.XPUndeclaredBackEndException {
		IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentFolder");

		try {
			String _converted_loginToken = loginToken;
			String _converted_folderUUID = folderUUID;

			String[] methodParameterNames = {"loginToken","folderUUID"};
			Object[] methodParameters = {loginToken,folderUUID};
			instrumentation.onBeforeRemoteMethodCall("getFolder",methodParameterNames,methodParameters);

			com.lansadex.remote.prc.content.transport.client.soap.ContentFolder.Folder _result = _stub.getFolder(_converted_loginToken, _converted_folderUUID);
			// As in storeFolder, a failure in this conversion skips the after-hook and is reported
			// as a transport exception.
			XPFolder _converted_result = DTOConverter.folderToXPFolder(_result);

			// The hook gets the SOAP Folder as returned by the stub, before conversion.
			instrumentation.onAfterRemoteMethodCall("getFolder",false,(Object)_result);
			return _converted_result;
		} catch (java.rmi.RemoteException _e) {
			String _faultString = extractFaultString((AxisFault)(Object)_e);
			String _faultCode = ((AxisFault)(Object)_e).getFaultCode().getLocalPart();
			if(_faultCode.equals("Server.NullPointerException")) {
				com.lansadex.remote.prc.content.transport.client.XPNullPointerException xpe = new com.lansadex.remote.prc.content.transport.client.XPNullPointerException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getFolder", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.ContentSecurityException")) {
				com.lansadex.remote.prc.content.transport.client.XPContentSecurityException xpe = new com.lansadex.remote.prc.content.transport.client.XPContentSecurityException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getFolder", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.ContentException")) {
				com.lansadex.remote.prc.content.transport.client.XPContentException xpe = new com.lansadex.remote.prc.content.transport.client.XPContentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getFolder", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.AuthorizationException")) {
				com.lansadex.remote.prc.content.transport.client.XPAuthorizationException xpe = new com.lansadex.remote.prc.content.transport.client.XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getFolder", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.UndeclaredBackEndException")) {
				com.lansadex.remote.rat.XPUndeclaredBackEndException xpubee = new com.lansadex.remote.rat.XPUndeclaredBackEndException(_faultString);
				instrumentation.onRemoteMethodCallUndeclaredException("getFolder", xpubee);
				throw xpubee;
			} else {
				instrumentation.onRemoteMethodCallTransportException("getFolder",_e);
				throw new com.lansadex.remote.rat.XPTransportException(new StringBuffer("Unexpected fault was returned by the server (faultcode: ").append(_faultCode).append(", faultstring: ").append(_faultString).append(").").toString());
			}
		} catch(Exception _e) {
			instrumentation.onRemoteMethodCallTransportException("getFolder",_e);
			throw new com.lansadex.remote.rat.XPTransportException(_e.toString());
		}
	}


	/**
	 * Looks up a folder by a path string instead of a UUID. The path is passed to the server
	 * exactly as supplied; nothing on this side normalizes or checks it.
	 */
	public XPFolder getFolderByPath(String loginToken, String path) throws com.lansadex.remote.prc.content.transport.client.XPNullPointerException, com.lansadex.remote.prc.content.transport.client.XPContentSecurityException, com.lansadex.remote.prc.content.transport.client.XPContentException, com.lansadex.remote.prc.content.transport.client.XPAuthorizationException, com.lansadex.remote.rat.XPTransportException, com.lansadex.remote.rat.XPUndeclaredBackEndException {
		IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentFolder");

		try {
			String _converted_loginToken = loginToken;
			String _converted_path = path;

			String[] methodParameterNames = {"loginToken","path"};
			Object[] methodParameters = {loginToken,path};
			// The method name reported to instrumentation is a literal. It must stay in step with
			// the literals in the hooks below so all events of one call share the same name.
			instrumentation.onBeforeRemoteMethodCall("getFolderByPath",methodParameterNames,methodParameters);

			// Apart from the lookup key, the call and its result handling match getFolder,
			// including the same four declared fault codes.
			com.lansadex.remote.prc.content.transport.client.soap.ContentFolder.Folder _result = _stub.getFolderByPath(_converted_loginToken, _converted_path);
			XPFolder _converted_result = DTOConverter.folderToXPFolder(_result);

			instrumentation.onAfterRemoteMethodCall("getFolderByPath",false,(Object)_result);
			return _converted_result;
		} catch (java.rmi.RemoteException _e) {
			String _faultString = extractFaultString((AxisFault)(Object)_e);
			String _faultCode = ((AxisFault)(Object)_e).getFaultCode().getLocalPart();
			if(_faultCode.equals("Server.NullPointerException")) {
				com.lansadex.remote.prc.content.transport.client.XPNullPointerException xpe = new com.lansadex.remote.prc.content.transport.client.XPNullPointerException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getFolderByPath", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.ContentSecurityException")) {
				com.lansadex.remote.prc.content.transport.client.XPContentSecurityException xpe = new com.lansadex.remote.prc.content.transport.client.XPContentSecurityException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getFolderByPath", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.ContentException")) {
				com.lansadex.remote.prc.content.transport.client.XPContentException xpe = new com.lansadex.remote.prc.content.transport.client.XPContentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getFolderByPath", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.AuthorizationException")) {
				com.lansadex.remote.prc.content.transport.client.XPAuthorizationException xpe = new com.lansadex.remote.prc.content.transport.client.XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getFolderByPath", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.UndeclaredBackEndException")) {
				com.lansadex.remote.rat.XPUndeclaredBackEndException xpubee = new com.lansadex.remote.rat.XPUndeclaredBackEndException(_faultString);
				instrumentation.onRemoteMethodCallUndeclaredException("getFolderByPath", xpubee);
				throw xpubee;
			} else {
				instrumentation.onRemoteMethodCallTransportException("getFolderByPath",_e);
				throw new com.lansadex.remote.rat.XPTransportException(new StringBuffer("Unexpected fault was returned by the server (faultcode: ").append(_faultCode).append(", faultstring: ").append(_faultString).append(").").toString());
			}
		} catch(Exception _e) {
			instrumentation.onRemoteMethodCallTransportException("getFolderByPath",_e);
			throw new com.lansadex.remote.rat.XPTransportException(_e.toString());
		}
	}


	/**
	 * Returns the child folders of the folder with the given UUID. Unlike getFolder, it also maps
	 * Server.IllegalStateException to a declared exception.
	 */
	public XPFolder[] getSubFolders(String loginToken, String folderUUID) throws com.lansadex.remote.prc.content.transport.client.XPNullPointerException, com.lansadex.remote.prc.content.transport.client.XPIllegalStateException, com.lansadex.remote.prc.content.transport.client.XPContentSecurityException, com.lansadex.remote.prc.content.transport.client.XPContentException, com.lansadex.remote.prc.content.transport.client.XPAuthorizationException, com.lansadex.remote.rat.XPTransportException, com.lansadex.remote.rat.XPUndeclaredBackEndException {
		IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentFolder");

		try {
			String _converted_loginToken = loginToken;
			String _converted_folderUUID = folderUUID;

			String[] methodParameterNames = {"loginToken","folderUUID"};
			Object[] methodParameters = {loginToken,folderUUID};
			instrumentation.onBeforeRemoteMethodCall("getSubFolders",methodParameterNames,methodParameters);

			// The stub returns an array of SOAP Folders, which is converted below as a whole.
			com.lansadex.remote.prc.content.transport.client.soap.ContentFolder.Folder[] _result = _stub.getSubFolders(_converted_loginToken, _converted_folderUUID);
			// The whole array is converted in one call. Whatever DTOConverter does with an empty
			// or null array is what the caller receives.
			XPFolder[] _converted_result = DTOConverter.folderArrayToXPFolderArray(_result);

			// The hook receives the SOAP array itself, cast to Object, not the converted XPFolder
			// array.
			instrumentation.onAfterRemoteMethodCall("getSubFolders",false,(Object)_result);
			return _converted_result;
		} catch (java.rmi.RemoteException _e) {
			String _faultString = extractFaultString((AxisFault)(Object)_e);
			String _faultCode = ((AxisFault)(Object)_e).getFaultCode().getLocalPart();
			if(_faultCode.equals("Server.NullPointerException")) {
				com.lansadex.remote.prc.content.transport.client.XPNullPointerException xpe = new com.lansadex.remote.prc.content.transport.client.XPNullPointerException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getSubFolders", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.IllegalStateException")) {
				com.lansadex.remote.prc.content.transport.client.XPIllegalStateException xpe = new com.lansadex.remote.prc.content.transport.client.XPIllegalStateException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getSubFolders", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.ContentSecurityException")) {
				com.lansadex.remote.prc.content.transport.client.XPContentSecurityException xpe = new com.lansadex.remote.prc.content.transport.client.XPContentSecurityException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getSubFolders", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.ContentException")) {
				com.lansadex.remote.prc.content.transport.client.XPContentException xpe = new com.lansadex.remote.prc.content.transport.client.XPContentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getSubFolders", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.AuthorizationException")) {
				com.lansadex.remote.prc.content.transport.client.XPAuthorizationException xpe = new com.lansadex.remote.prc.content.transport.client.XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getSubFolders", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.UndeclaredBackEndException")) {
				com.lansadex.remote.rat.XPUndeclaredBackEndException xpubee = new com.lansadex.remote.rat.XPUndeclaredBackEndException(_faultString);
				instrumentation.onRemoteMethodCallUndeclaredException("getSubFolders", xpubee);
				throw xpubee;
			} else {
				instrumentation.onRemoteMethodCallTransportException("getSubFolders",_e);
				throw new com.lansadex.remote.rat.XPTransportException(new StringBuffer("Unexpected fault was returned by the server (faultcode: ").append(_faultCode).append(", faultstring: ").append(_faultString).append(").").toString());
			}
		} catch(Exception _e) {
			instrumentation.onRemoteMethodCallTransportException("getSubFolders",_e);
			throw new com.lansadex.remote.rat.XPTransportException(_e.toString());
		}
	}


	/**
	 * Returns the root folder for the session identified by the login token. It takes no folder
	 * identifier and maps no Server.NullPointerException code, so that fault ends in the final
	 * else as a transport exception.
	 */
	public XPFolder getRootFolder(String loginToken) throws com.lansadex.remote.prc.content.transport.client.XPContentSecurityException, com.lansadex.remote.prc.content.transport.client.XPContentException, com.lansadex.remote.prc.content.transport.client.XPAuthorizationException, com.lansadex.remote.rat.XPTransportException, com.lansadex.remote.rat.XPUndeclaredBackEndException {
		IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentFolder");

		try {
			String _converted_loginToken = loginToken;

			// With a single parameter, the name and value arrays each hold one element.
			String[] methodParameterNames = {"loginToken"};
			Object[] methodParameters = {loginToken};
			instrumentation.onBeforeRemoteMethodCall("getRootFolder",methodParameterNames,methodParameters);

			com.lansadex.remote.prc.content.transport.client.soap.ContentFolder.Folder _result = _stub.getRootFolder(_converted_loginToken);
			XPFolder _converted_result = DTOConverter.folderToXPFolder(_result);

			instrumentation.onAfterRemoteMethodCall("getRootFolder",false,(Object)_result);
			return _converted_result;
		} catch (java.rmi.RemoteException _e) {
			String _faultString = extractFaultString((AxisFault)(Object)_e);
			String _faultCode = ((AxisFault)(Object)_e).getFaultCode().getLocalPart();
			// The mapping starts at the security code, because this method declares no
			// XPNullPointerException.
			if(_faultCode.equals("Server.ContentSecurityException")) {
				com.lansadex.remote.prc.content.transport.client.XPContentSecurityException xpe = new com.lansadex.remote.prc.content.transport.client.XPContentSecurityException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getRootFolder", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.ContentException")) {
				com.lansadex.remote.prc.content.transport.client.XPContentException xpe = new com.lansadex.remote.prc.content.transport.client.XPContentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getRootFolder", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.AuthorizationException")) {
				com.lansadex.remote.prc.content.transport.client.XPAuthorizationException xpe = new com.lansadex.remote.prc.content.transport.client.XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getRootFolder", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.UndeclaredBackEndException")) {
				com.lansadex.remote.rat.XPUndeclaredBackEndException xpubee = new com.lansadex.remote.rat.XPUndeclaredBackEndException(_faultString);
				instrumentation.onRemoteMethodCallUndeclaredException("getRootFolder", xpubee);
				throw xpubee;
			} else {
				// Unlike the methods above, this else also receives Server.NullPointerException,
				// since no branch checks for it here.
				instrumentation.onRemoteMethodCallTransportException("getRootFolder",_e);
				throw new com.lansadex.remote.rat.XPTransportException(new StringBuffer("Unexpected fault was returned by the server (faultcode: ").append(_faultCode).append(", faultstring: ").append(_faultString).append(").").toString());
			}
		} catch(Exception _e) {
			instrumentation.onRemoteMethodCallTransportException("getRootFolder",_e);
			throw new com.lansadex.remote.rat.XPTransportException(_e.toString());
		}
	}


	/**
	 * Deletes the folder with the given UUID. Nothing is returned; success means only that the
	 * stub call completed without an exception.
	 */
	public void removeFolder(String loginToken, String folderUUID) throws com.lansadex.remote.prc.content.transport.client.XPNullPointerException, com.lansadex.remote.prc.content.transport.client.XPContentSecurityException, com.lansadex.remote.prc.content.transport.client.XPContentException, com.lansadex.remote.prc.content.transport.client.XPAuthorizationException, com.lansadex.remote.rat.XPTransportException, com.lansadex.remote.rat.XPUndeclaredBackEndException {
		IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentFolder");

		try {
			String _converted_loginToken = loginToken;
			String _converted_folderUUID = folderUUID;

			String[] methodParameterNames = {"loginToken","folderUUID"};
			Object[] methodParameters = {loginToken,folderUUID};
			instrumentation.onBeforeRemoteMethodCall("removeFolder",methodParameterNames,methodParameters);

			// There is no result to convert, so after this call the only step left on the success
			// path is the after-hook.
			_stub.removeFolder(_converted_loginToken, _converted_folderUUID);

			// true marks a void method, and null stands in the result position because no value
			// exists.
			instrumentation.onAfterRemoteMethodCall("removeFolder",true,null);
		} catch (java.rmi.RemoteException _e) {
			String _faultString = extractFaultString((AxisFault)(Object)_e);
			String _faultCode = ((AxisFault)(Object)_e).getFaultCode().getLocalPart();
			if(_faultCode.equals("Server.NullPointerException")) {
				com.lansadex.remote.prc.content.transport.client.XPNullPointerException xpe = new com.lansadex.remote.prc.content.transport.client.XPNullPointerException(_faultString);
				// The fault mapping here is the same as in getFolder: null-pointer, security,
				// content and authorization codes, plus the undeclared back-end code.
				instrumentation.onRemoteMethodCallDeclaredException("removeFolder", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.ContentSecurityException")) {
				com.lansadex.remote.prc.content.transport.client.XPContentSecurityException xpe = new com.lansadex.remote.prc.content.transport.client.XPContentSecurityException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("removeFolder", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.ContentException")) {
				com.lansadex.remote.prc.content.transport.client.XPContentException xpe = new com.lansadex.remote.prc.content.transport.client.XPContentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("removeFolder", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.AuthorizationException")) {
				com.lansadex.remote.prc.content.transport.client.XPAuthorizationException xpe = new com.lansadex.remote.prc.content.transport.client.XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("removeFolder", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.UndeclaredBackEndException")) {
				com.lansadex.remote.rat.XPUndeclaredBackEndException xpubee = new com.lansadex.remote.rat.XPUndeclaredBackEndException(_faultString);
				instrumentation.onRemoteMethodCallUndeclaredException("removeFolder", xpubee);
				throw xpubee;
			} else {
				instrumentation.onRemoteMethodCallTransportException("removeFolder",_e);
				throw new com.lansadex.remote.rat.XPTransportException(new StringBuffer("Unexpected fault was returned by the server (faultcode: ").append(_faultCode).append(", faultstring: ").append(_faultString).append(").").toString());
			}
		} catch(Exception _e) {
			instrumentation.onRemoteMethodCallTransportException("removeFolder",_e);
			throw new com.lansadex.remote.rat.XPTransportException(_e.toString());
		}
	}


	/**
	 * Copies the source folder into the folder named by destinationFolderUUID. Both UUIDs are
	 * forwarded in this order; swapping them would copy in the other direction without any check
	 * here.
	 */
	public void copyFolder(String loginToken, String sourceFolderUUID, String destinationFolderUUID) throws com.lansadex.remote.prc.content.transport.client.XPNullPointerException, com.lansadex.remote.prc.content.transport.client.XPIllegalStateException, com.lansadex.remote.prc.content.transport.client.XPContentSecurityException, com.lansadex.remote.prc.content.transport.client.XPContentException, com.lansadex.remote.prc.content.transport.client.XPAuthorizationException, com.lansadex.remote.rat.XPTransportException, com.lansadex.remote.rat.XPUndeclaredBackEndException {
		IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentFolder");

		try {
			String _converted_loginToken = loginToken;
			String _converted_sourceFolderUUID = sourceFolderUUID;
			String _converted_destinationFolderUUID = destinationFolderUUID;

			// Instrumentation receives these parameter names exactly as written. Renaming a Java
			// parameter does not change what the hook reports unless these strings change too.
			String[] methodParameterNames = {"loginToken","sourceFolderUUID","destinationFolderUUID"};
			Object[] methodParameters = {loginToken,sourceFolderUUID,destinationFolderUUID};
			instrumentation.onBeforeRemoteMethodCall("copyFolder",methodParameterNames,methodParameters);

			// As with removeFolder, a void stub call that returns normally counts as success.
			_stub.copyFolder(_converted_loginToken, _converted_sourceFolderUUID, _converted_destinationFolderUUID);

			// This after-hook call has the same void-method form as in removeFolder.
			instrumentation.onAfterRemoteMethodCall("copyFolder",true,null);
		} catch (java.rmi.RemoteException _e) {
			String _faultString = extractFaultString((AxisFault)(Object)_e);
			String _faultCode = ((AxisFault)(Object)_e).getFaultCode().getLocalPart();
			if(_faultCode.equals("Server.NullPointerException")) {
				com.lansadex.remote.prc.content.transport.client.XPNullPointerException xpe = new com.lansadex.remote.prc.content.transport.client.XPNullPointerException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("copyFolder", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.IllegalStateException")) {
				com.lansadex.remote.prc.content.transport.client.XPIllegalStateException xpe = new com.lansadex.remote.prc.content.transport.client.XPIllegalStateException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("copyFolder", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.ContentSecurityException")) {
				com.lansadex.remote.prc.content.transport.client.XPContentSecurityException xpe = new com.lansadex.remote.prc.content.transport.client.XPContentSecurityException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("copyFolder", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.ContentException")) {
				com.lansadex.remote.prc.content.transport.client.XPContentException xpe = new com.lansadex.remote.prc.content.transport.client.XPContentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("copyFolder", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.AuthorizationException")) {
				com.lansadex.remote.prc.content.transport.client.XPAuthorizationException xpe = new com.lansadex.remote.prc.content.transport.client.XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("copyFolder", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.UndeclaredBackEndException")) {
				com.lansadex.remote.rat.XPUndeclaredBackEndException xpubee = new com.lansadex.remote.rat.XPUndeclaredBackEndException(_faultString);
				instrumentation.onRemoteMethodCallUndeclaredException("copyFolder", xpubee);
				throw xpubee;
			} else {
				// Codes not declared by copyFolder, for example Server.NameAlreadyInUseException,
				// take this branch.
				instrumentation.onRemoteMethodCallTransportException("copyFolder",_e);
				throw new com.lansadex.remote.rat.XPTransportException(new StringBuffer("Unexpected fault was returned by the server (faultcode: ").append(_faultCode).append(", faultstring: ").append(_faultString).append(").").toString());
			}
		} catch(Exception _e) {
			instrumentation.onRemoteMethodCallTransportException("copyFolder",_e);
			throw new com.lansadex.remote.rat.XPTransportException(_e.toString());
		}
	}


	/**
	 * Moves the source folder under the folder named by destinationParentFolderUUID. The arguments
	 * go to the stub in the order source, then destination parent.
	 */
	public void moveFolder(String loginToken, String sourceFolderUUID, String destinationParentFolderUUID) throws com.lansadex.remote.prc.content.transport.client.XPNullPointerException, com.lansadex.remote.prc.content.transport.client.XPIllegalStateException, com.lansadex.remote.prc.content.transport.client.XPContentSecurityException, com.lansadex.remote.prc.content.transport.client.XPContentException, com.lansadex.remote.prc.content.transport.client.XPAuthorizationException, com.lansadex.remote.rat.XPTransportException, com.lansadex.remote.rat.XPUndeclaredBackEndException {
		IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentFolder");

		try {
			String _converted_loginToken = loginToken;
			String _converted_sourceFolderUUID = sourceFolderUUID;
			String _converted_destinationParentFolderUUID = destinationParentFolderUUID;

			// The third name differs from copyFolder's, so instrumentation can tell the two
			// operations' destinations apart by parameter name as well as by method name.
			String[] methodParameterNames = {"loginToken","sourceFolderUUID","destinationParentFolderUUID"};
			Object[] methodParameters = {loginToken,sourceFolderUUID,destinationParentFolderUUID};
			instrumentation.onBeforeRemoteMethodCall("moveFolder",methodParameterNames,methodParameters);

			// A void call; the fault mapping below matches copyFolder's, with the
			// IllegalStateException branch included.
			_stub.moveFolder(_converted_loginToken, _converted_sourceFolderUUID, _converted_destinationParentFolderUUID);

			// This after-hook call has the same void-method form as in removeFolder and
			// copyFolder.
			instrumentation.onAfterRemoteMethodCall("moveFolder",true,null);
		} catch (java.rmi.RemoteException _e) {
			String _faultString = extractFaultString((AxisFault)(Object)_e);
			String _faultCode = ((AxisFault)(Object)_e).getFaultCode().getLocalPart();
			if(_faultCode.equals("Server.NullPointerException")) {
				com.lansadex.remote.prc.content.transport.client.XPNullPointerException xpe = new com.lansadex.remote.prc.content.transport.client.XPNullPointerException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("moveFolder", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.IllegalStateException")) {
				com.lansadex.remote.prc.content.transport.client.XPIllegalStateException xpe = new com.lansadex.remote.prc.content.transport.client.XPIllegalStateException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("moveFolder", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.ContentSecurityException")) {
				com.lansadex.remote.prc.content.transport.client.XPContentSecurityException xpe = new com.lansadex.remote.prc.content.transport.client.XPContentSecurityException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("moveFolder", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.ContentException")) {
				com.lansadex.remote.prc.content.transport.client.XPContentException xpe = new com.lansadex.remote.prc.content.transport.client.XPContentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("moveFolder", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.AuthorizationException")) {
				com.lansadex.remote.prc.content.transport.client.XPAuthorizationException xpe = new com.lansadex.remote.prc.content.transport.client.XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("moveFolder", xpe);
				throw xpe;
			} else if(_faultCode.equals("Server.UndeclaredBackEndException")) {
				com.lansadex.remote.rat.XPUndeclaredBackEndException xpubee = new com.lansadex.remote.rat.XPUndeclaredBackEndException(_faultString);
				instrumentation.onRemoteMethodCallUndeclaredException("moveFolder", xpubee);
				throw xpubee;
			} else {
				// Only codes outside the six handled above reach this branch, for example
				// Server.NameAlreadyInUseException.
				instrumentation.onRemoteMethodCallTransportException("moveFolder",_e);
				throw new com.lansadex.remote.rat.XPTransportException(new StringBuffer("Unexpected fault was returned by the server (faultcode: ").append(_faultCode).append(", faultstring: ").append(_faultString).append(").").toString());
			}
		} catch(Exception _e) {
			instrumentation.onRemoteMethodCallTransportException("moveFolder",_e);
			throw new com.lansadex.remote.rat.XPTransportException(_e.toString());
		}
	}


	// Strips the SOAP exception prefix and the trailing server stack trace from the fault string.
	private String extractFaultString(AxisFault fault) {
		// This raw text is the starting point for the message of every typed exception thrown by
		// the methods above.
		String rawFaultString = fault.getFaultString();
		String rv = rawFaultString;

		// This prefix is removed only when it starts the string. Text such as "Error:
		// System.Web.Services.Protocols.SoapException: x" is left as is, because indexOf returns a
		// position other than 0.
		String junkInFront = "System.Web.Services.Protocols.SoapException: ";
		int justInFrontPosition = rawFaultString.indexOf(junkInFront);
		if(justInFrontPosition == 0) {
			rv = rawFaultString.substring(junkInFront.length());
		}

		// Everything from the first line break followed by three spaces and "at
		// com.lansadex.remote." is dropped. For "System.Web.Services.Protocols.SoapException:
		// Folder not found\n   at com.lansadex.remote.A.B()" the result is "Folder not found". A
		// string with neither marker is returned unchanged.
		String junkInBack = "\n   at com.lansadex.remote.";
		// The search runs on rv after any prefix removal, so the position counts within the
		// shortened string. Only the first occurrence matters, because everything from there on is
		// cut.
		int junkInBackPosition = rv.indexOf(junkInBack);
		if(junkInBackPosition != -1) {
			rv = rv.substring(0, junkInBackPosition);
		}

		// The result is either the raw string or a substring of it. Stripping never adds text, so
		// a fault string without either marker becomes the exception message unchanged.
		return rv;
	}
}
