/*
 * Adapts the presentation template procedures onto a SOAP stub, so callers work with XP transfer
 * objects and XP exceptions rather than stub types and Axis faults. Each public method follows the
 * same path. It gets an instrumentation object, converts its arguments through DTOConverter where
 * needed, and reports the call before sending it. It then invokes the shared stub, converts the
 * reply back and reports success. When the stub raises a SOAP fault, the local part of the fault
 * code selects one of the method's declared exceptions, whose message is first cleaned by
 * extractFaultString. Any other fault or failure becomes an XPTransportException.
 */
package com.lansadex.remote.prc.content.transport.client.soap.ContentPresentationTemplate;

import com.lansadex.remote.prc.content.transport.client.IXPContentPresentationTemplateProcedures;
import com.lansadex.remote.prc.content.transport.client.XPAuthorizationException;
import com.lansadex.remote.prc.content.transport.client.XPContentException;
import com.lansadex.remote.prc.content.transport.client.XPContentSecurityException;
import com.lansadex.remote.prc.content.transport.client.XPIllegalStateException;
import com.lansadex.remote.prc.content.transport.client.XPNameAlreadyInUseException;
import com.lansadex.remote.prc.content.transport.client.XPNullPointerException;
import com.lansadex.remote.prc.content.transport.client.XPPresentationTemplate;
import com.lansadex.remote.prc.content.transport.client.instrumentation.XPContentStubAdapterInstrumentation;
import com.lansadex.remote.rat.XPTransportException;
import com.lansadex.remote.rat.XPUndeclaredBackEndException;
import com.lansadex.remote.rat.instrumentation.IXPStubAdapterInstrumentation;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;

/************************************************************************
 * Client side adapter for the stub SOAP interface to the Content 
 * PresentationTemplate Application Programing Interface (API).
 ***********************************************************************/

public class
	ContentPresentationTemplateAPIStubAdapter
	implements
		IXPContentPresentationTemplateProcedures

{
	/**
	 * Set only by the constructor in the code shown and reused by every remote call, so an adapter
	 * stays bound to the endpoint URL it was built with.
	 */
	private IContentPresentationTemplateProcedures _stub;

	/**
	 * Resolves the stub for the given endpoint through the locator before any call can be made. If
	 * the locator fails, construction itself fails, so no adapter is ever handed out with an unset
	 * stub.
	 */
	public ContentPresentationTemplateAPIStubAdapter(URL endpointURL)
	{
		try
		{
			// _stub initialized from ContentPresentationTemplateAPILocator
			_stub = (new ContentPresentationTemplateAPILocator()).getContentPresentationTemplateAPI(endpointURL);
		}
		catch (ServiceException xe)
		{
			// Only the text of the ServiceException is carried over: the unchecked exception is
			// built from its toString string rather than being given the original as its cause.
			throw new RuntimeException(xe.toString ());
		}
	}

	/**
	 * Sends a template to the server and returns the template the server replies with, converted
	 * to the XP type. It is the only method here whose argument needs a DTO conversion before the
	 * call. It is also the only one that maps the Server.NameAlreadyInUseException fault code.
	 */
	public XPPresentationTemplate
		storePresentationTemplate(
			String loginToken,
			XPPresentationTemplate presentationTemplate)
		throws
			XPNullPointerException,
			XPIllegalStateException,
			XPNameAlreadyInUseException,
			XPContentSecurityException,
			XPContentException,
			XPAuthorizationException,
			XPTransportException,
			XPUndeclaredBackEndException
	{
		// Looked up on each call with the same package-name key that all nine operations in this
		// class pass, so every hook call here goes through whatever getInstance returns for that
		// key.
		IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentPresentationTemplate");

		try
		{
			String _converted_loginToken;
			PresentationTemplate _converted_presentationTemplate;

			_converted_loginToken = loginToken;
			// This conversion runs before onBeforeRemoteMethodCall. If DTOConverter throws, the
			// general Exception handler reports a transport failure for a call the before-hook
			// never saw.
			_converted_presentationTemplate = DTOConverter.xpPresentationTemplateToPresentationTemplate(presentationTemplate);

			String[] methodParameterNames = {"loginToken", "presentationTemplate"};
			// The hook receives the caller's original arguments, here the XPPresentationTemplate
			// rather than its converted form. They are paired by position with the names in
			// methodParameterNames.
			Object[] methodParameters = {loginToken, presentationTemplate};
			instrumentation.onBeforeRemoteMethodCall("storePresentationTemplate", methodParameterNames, methodParameters);
			// The stub's return is cast to the stub DTO type. A failed cast, or any runtime error
			// from the stub, lands in the general Exception handler below and not in the
			// fault-code mapping.
			PresentationTemplate _result = (PresentationTemplate) _stub.storePresentationTemplate(
				_converted_loginToken,
				_converted_presentationTemplate);
			XPPresentationTemplate _converted_result;
			// The reply is converted before the after-hook runs, so a conversion failure is
			// reported as a transport exception and never as a success.
			_converted_result = DTOConverter.presentationTemplateToXPPresentationTemplate(_result);
			// The after-hook is given the raw stub result, not the converted object. The false
			// flag marks a call that returns a value.
			instrumentation.onAfterRemoteMethodCall("storePresentationTemplate", false, _result);
			return _converted_result;
		}
		catch (RemoteException _e)
		{
			// The RemoteException is read as an AxisFault to get its fault string and code. The
			// cleaned string becomes the message of whichever exception this handler throws.
			String _faultString = extractFaultString((AxisFault)_e);
			// Only the local part of the fault code's qualified name is compared, so
			// Server.NullPointerException matches whatever namespace the server sent it with.
			String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();
			// The checks are tested in order and each one throws, so at most one of them applies.
			// The codes checked are those matching this method's declared exceptions, plus the
			// undeclared back-end code.
			if (_faultCode.equals("Server.NullPointerException"))
			{
				XPNullPointerException xpe = (XPNullPointerException)new XPNullPointerException(_faultString);
				// Declared exceptions go through the declared-exception hook before they are
				// thrown. An exception thrown inside this catch block is not caught by the sibling
				// catch (Exception) below, so it reaches the caller unchanged.
				instrumentation.onRemoteMethodCallDeclaredException("storePresentationTemplate", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.IllegalStateException"))
			{
				XPIllegalStateException xpe = (XPIllegalStateException)new XPIllegalStateException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("storePresentationTemplate", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.NameAlreadyInUseException"))
			{
				// Unique to storing: a name clash reported by the server becomes a typed
				// XPNameAlreadyInUseException that the caller can handle separately.
				XPNameAlreadyInUseException xpe = (XPNameAlreadyInUseException)new XPNameAlreadyInUseException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("storePresentationTemplate", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.ContentSecurityException"))
			{
				XPContentSecurityException xpe = (XPContentSecurityException)new XPContentSecurityException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("storePresentationTemplate", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.ContentException"))
			{
				XPContentException xpe = (XPContentException)new XPContentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("storePresentationTemplate", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.AuthorizationException"))
			{
				XPAuthorizationException xpe = (XPAuthorizationException)new XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("storePresentationTemplate", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.UndeclaredBackEndException"))
			{
				// A back-end failure that the interface does not declare has its own hook,
				// onRemoteMethodCallUndeclaredException, so instrumentation can tell it apart from
				// declared faults.
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
				instrumentation.onRemoteMethodCallUndeclaredException("storePresentationTemplate", xpubee);
				throw xpubee;
			}
			// Any other fault code, such as a Client fault, counts as a transport failure. The
			// hook sees the original fault, and the thrown message carries both the code and the
			// cleaned fault string.
			instrumentation.onRemoteMethodCallTransportException("storePresentationTemplate", _e);
			throw new XPTransportException(
				"Unexpected fault was returned by the server (faultcode: " +
				_faultCode + ", faultstring: " + _faultString + ").");
		}
		catch (Exception _e)
		{
			// Reached for failures outside the SOAP fault path, such as converter errors or a
			// failed cast of the result. The new exception's message is the failure's toString
			// text, which contains its class name.
			instrumentation.onRemoteMethodCallTransportException("storePresentationTemplate", _e);
			throw new XPTransportException(_e.toString ());
		}
	}

	/**
	 * Fetches one template by UUID and returns it as an XPPresentationTemplate. Both arguments are
	 * plain strings. This method maps no IllegalState or NameAlreadyInUse fault, so those codes
	 * would surface as XPTransportException.
	 */
	public XPPresentationTemplate
		getPresentationTemplate(
			String loginToken,
			String presentationTemplateUUID)
		throws
			XPNullPointerException,
			XPContentSecurityException,
			XPContentException,
			XPAuthorizationException,
			XPTransportException,
			XPUndeclaredBackEndException
	{
		IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentPresentationTemplate");

		try
		{
			String _converted_loginToken;
			String _converted_presentationTemplateUUID;

			_converted_loginToken = loginToken;
			// String arguments need no conversion, so the _converted_ locals simply hold the same
			// references as the parameters.
			_converted_presentationTemplateUUID = presentationTemplateUUID;

			String[] methodParameterNames = {"loginToken", "presentationTemplateUUID"};
			Object[] methodParameters = {loginToken, presentationTemplateUUID};
			// No argument conversion comes before this hook, so it is the first step inside the
			// try and runs on every call of this method.
			instrumentation.onBeforeRemoteMethodCall("getPresentationTemplate", methodParameterNames, methodParameters);
			PresentationTemplate _result = (PresentationTemplate) _stub.getPresentationTemplate(
				_converted_loginToken,
				_converted_presentationTemplateUUID);
			XPPresentationTemplate _converted_result;
			// If the returned template cannot be converted, the general handler reports a
			// transport exception, and the after-hook is never reached.
			_converted_result = DTOConverter.presentationTemplateToXPPresentationTemplate(_result);
			instrumentation.onAfterRemoteMethodCall("getPresentationTemplate", false, _result);
			return _converted_result;
		}
		catch (RemoteException _e)
		{
			String _faultString = extractFaultString((AxisFault)_e);
			String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();
			// Four declared codes plus the undeclared back-end code are mapped here. For example,
			// a Server.IllegalStateException fault is not declared by this method, so it falls
			// through to the transport branch.
			if (_faultCode.equals("Server.NullPointerException"))
			{
				XPNullPointerException xpe = (XPNullPointerException)new XPNullPointerException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getPresentationTemplate", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.ContentSecurityException"))
			{
				XPContentSecurityException xpe = (XPContentSecurityException)new XPContentSecurityException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getPresentationTemplate", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.ContentException"))
			{
				XPContentException xpe = (XPContentException)new XPContentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getPresentationTemplate", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.AuthorizationException"))
			{
				XPAuthorizationException xpe = (XPAuthorizationException)new XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getPresentationTemplate", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.UndeclaredBackEndException"))
			{
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
				instrumentation.onRemoteMethodCallUndeclaredException("getPresentationTemplate", xpubee);
				throw xpubee;
			}
			// Unknown codes are reported with the original RemoteException, while the caller
			// receives only a message built from the code and the cleaned fault string.
			instrumentation.onRemoteMethodCallTransportException("getPresentationTemplate", _e);
			throw new XPTransportException(
				"Unexpected fault was returned by the server (faultcode: " +
				_faultCode + ", faultstring: " + _faultString + ").");
		}
		catch (Exception _e)
		{
			instrumentation.onRemoteMethodCallTransportException("getPresentationTemplate", _e);
			// Also covers exceptions thrown by the instrumentation hooks inside the try, which
			// therefore surface as transport failures.
			throw new XPTransportException(_e.toString ());
		}
	}

	/**
	 * Lists the templates for a folder UUID and returns them as an XP array. The whole array goes
	 * through a single DTOConverter array call rather than element-by-element code here.
	 */
	public XPPresentationTemplate[]
		getPresentationTemplates(
			String loginToken,
			String folderUUID)
		throws
			XPNullPointerException,
			XPIllegalStateException,
			XPContentSecurityException,
			XPContentException,
			XPAuthorizationException,
			XPTransportException,
			XPUndeclaredBackEndException
	{
		IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentPresentationTemplate");

		try
		{
			String _converted_loginToken;
			String _converted_folderUUID;

			_converted_loginToken = loginToken;
			_converted_folderUUID = folderUUID;

			String[] methodParameterNames = {"loginToken", "folderUUID"};
			Object[] methodParameters = {loginToken, folderUUID};
			instrumentation.onBeforeRemoteMethodCall("getPresentationTemplates", methodParameterNames, methodParameters);
			// The cast is to an array type, so the stub must hand back a PresentationTemplate
			// array. Any other runtime type ends in the general handler as a transport exception.
			PresentationTemplate[] _result = (PresentationTemplate[]) _stub.getPresentationTemplates(
				_converted_loginToken,
				_converted_folderUUID);
			XPPresentationTemplate[] _converted_result;
			// The array converter does the per-element work. The after-hook still receives the
			// stub's own array, not the converted one.
			_converted_result = DTOConverter.presentationTemplateArrayToXPPresentationTemplateArray(_result);
			instrumentation.onAfterRemoteMethodCall("getPresentationTemplates", false, _result);
			return _converted_result;
		}
		catch (RemoteException _e)
		{
			String _faultString = extractFaultString((AxisFault)_e);
			String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();
			if (_faultCode.equals("Server.NullPointerException"))
			{
				XPNullPointerException xpe = (XPNullPointerException)new XPNullPointerException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getPresentationTemplates", xpe);
				throw xpe;
			}
			// This list method declares XPIllegalStateException, unlike getPresentationTemplate,
			// so the Server.IllegalStateException code is mapped to a typed exception here.
			if (_faultCode.equals("Server.IllegalStateException"))
			{
				XPIllegalStateException xpe = (XPIllegalStateException)new XPIllegalStateException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getPresentationTemplates", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.ContentSecurityException"))
			{
				XPContentSecurityException xpe = (XPContentSecurityException)new XPContentSecurityException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getPresentationTemplates", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.ContentException"))
			{
				XPContentException xpe = (XPContentException)new XPContentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getPresentationTemplates", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.AuthorizationException"))
			{
				XPAuthorizationException xpe = (XPAuthorizationException)new XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getPresentationTemplates", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.UndeclaredBackEndException"))
			{
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
				instrumentation.onRemoteMethodCallUndeclaredException("getPresentationTemplates", xpubee);
				throw xpubee;
			}
			instrumentation.onRemoteMethodCallTransportException("getPresentationTemplates", _e);
			throw new XPTransportException(
				"Unexpected fault was returned by the server (faultcode: " +
				_faultCode + ", faultstring: " + _faultString + ").");
		}
		catch (Exception _e)
		{
			instrumentation.onRemoteMethodCallTransportException("getPresentationTemplates", _e);
			// The stub exception's toString text becomes the only detail the caller gets for a
			// non-SOAP failure of the list call.
			throw new XPTransportException(_e.toString ());
		}
	}

	/**
	 * Deletes a template by UUID. There is no result to convert, and the after-hook is told so
	 * through its boolean flag.
	 */
	public void
		removePresentationTemplate(
			String loginToken,
			String presentationTemplateUUID)
		throws
			XPNullPointerException,
			XPContentSecurityException,
			XPContentException,
			XPAuthorizationException,
			XPTransportException,
			XPUndeclaredBackEndException
	{
		IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentPresentationTemplate");

		try
		{
			String _converted_loginToken;
			String _converted_presentationTemplateUUID;

			_converted_loginToken = loginToken;
			_converted_presentationTemplateUUID = presentationTemplateUUID;

			String[] methodParameterNames = {"loginToken", "presentationTemplateUUID"};
			Object[] methodParameters = {loginToken, presentationTemplateUUID};
			instrumentation.onBeforeRemoteMethodCall("removePresentationTemplate", methodParameterNames, methodParameters);
			// The stub call's outcome is its only signal: normal return means success, and any
			// fault or exception is handled by the catch blocks below.
			_stub.removePresentationTemplate(
				_converted_loginToken,
				_converted_presentationTemplateUUID);
			// The true flag with a null result marks a void call to the instrumentation, as
			// opposed to the false that value-returning methods pass.
			instrumentation.onAfterRemoteMethodCall("removePresentationTemplate", true, null);
			return;
		}
		catch (RemoteException _e)
		{
			String _faultString = extractFaultString((AxisFault)_e);
			String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();
			// The mapped codes mirror getPresentationTemplate's: NullPointer, ContentSecurity,
			// Content and Authorization, plus the undeclared back-end code.
			if (_faultCode.equals("Server.NullPointerException"))
			{
				XPNullPointerException xpe = (XPNullPointerException)new XPNullPointerException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("removePresentationTemplate", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.ContentSecurityException"))
			{
				XPContentSecurityException xpe = (XPContentSecurityException)new XPContentSecurityException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("removePresentationTemplate", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.ContentException"))
			{
				XPContentException xpe = (XPContentException)new XPContentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("removePresentationTemplate", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.AuthorizationException"))
			{
				XPAuthorizationException xpe = (XPAuthorizationException)new XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("removePresentationTemplate", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.UndeclaredBackEndException"))
			{
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
				instrumentation.onRemoteMethodCallUndeclaredException("removePresentationTemplate", xpubee);
				throw xpubee;
			}
			instrumentation.onRemoteMethodCallTransportException("removePresentationTemplate", _e);
			throw new XPTransportException(
				"Unexpected fault was returned by the server (faultcode: " +
				_faultCode + ", faultstring: " + _faultString + ").");
		}
		catch (Exception _e)
		{
			// Removal failures that are not SOAP faults end here, so the caller sees
			// XPTransportException even when the cause was local.
			instrumentation.onRemoteMethodCallTransportException("removePresentationTemplate", _e);
			throw new XPTransportException(_e.toString ());
		}
	}

	/**
	 * Sends template text together with a template UUID to the server's validation call and
	 * returns the String array it replies with, which needs no DTO conversion. This method's
	 * throws clause is the narrowest here. Only the NullPointer, Content, Authorization and
	 * UndeclaredBackEnd codes become typed exceptions.
	 */
	public String[]
		validateTemplateText(
			String loginToken,
			String presentationTemplateUUID,
			String templateText)
		throws
			XPNullPointerException,
			XPContentException,
			XPAuthorizationException,
			XPTransportException,
			XPUndeclaredBackEndException
	{
		IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentPresentationTemplate");

		try
		{
			String _converted_loginToken;
			String _converted_presentationTemplateUUID;
			String _converted_templateText;

			_converted_loginToken = loginToken;
			_converted_presentationTemplateUUID = presentationTemplateUUID;
			_converted_templateText = templateText;

			String[] methodParameterNames = {"loginToken", "presentationTemplateUUID", "templateText"};
			// The text being validated is passed to the before-hook in full, together with the
			// login token and UUID.
			Object[] methodParameters = {loginToken, presentationTemplateUUID, templateText};
			instrumentation.onBeforeRemoteMethodCall("validateTemplateText", methodParameterNames, methodParameters);
			String[] _result = (String[]) _stub.validateTemplateText(
				_converted_loginToken,
				_converted_presentationTemplateUUID,
				_converted_templateText);
			String[] _converted_result;
			// The stub's array is returned as is, so the caller and the after-hook see the same
			// array object.
			_converted_result = _result;
			instrumentation.onAfterRemoteMethodCall("validateTemplateText", false, _result);
			return _converted_result;
		}
		catch (RemoteException _e)
		{
			String _faultString = extractFaultString((AxisFault)_e);
			String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();
			// Worked case: a fault with code Server.ContentSecurityException matches none of the
			// checks below. It is rethrown as XPTransportException with the message "Unexpected
			// fault was returned by the server (faultcode: Server.ContentSecurityException,
			// faultstring: ...)".
			if (_faultCode.equals("Server.NullPointerException"))
			{
				XPNullPointerException xpe = (XPNullPointerException)new XPNullPointerException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("validateTemplateText", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.ContentException"))
			{
				XPContentException xpe = (XPContentException)new XPContentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("validateTemplateText", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.AuthorizationException"))
			{
				XPAuthorizationException xpe = (XPAuthorizationException)new XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("validateTemplateText", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.UndeclaredBackEndException"))
			{
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
				instrumentation.onRemoteMethodCallUndeclaredException("validateTemplateText", xpubee);
				throw xpubee;
			}
			instrumentation.onRemoteMethodCallTransportException("validateTemplateText", _e);
			throw new XPTransportException(
				"Unexpected fault was returned by the server (faultcode: " +
				_faultCode + ", faultstring: " + _faultString + ").");
		}
		catch (Exception _e)
		{
			instrumentation.onRemoteMethodCallTransportException("validateTemplateText", _e);
			// For validation, a result that is not a String array fails the cast and is reported
			// here as a transport exception.
			throw new XPTransportException(_e.toString ());
		}
	}

	/**
	 * Calls the stub's preview operation for a template UUID and returns the template from the
	 * reply, converted to the XP type. Its fault mapping is the same set as
	 * getPresentationTemplates, including Server.IllegalStateException.
	 */
	public XPPresentationTemplate
		previewPresentationTemplate(
			String loginToken,
			String presentationTemplateUUID)
		throws
			XPNullPointerException,
			XPIllegalStateException,
			XPContentSecurityException,
			XPContentException,
			XPAuthorizationException,
			XPTransportException,
			XPUndeclaredBackEndException
	{
		IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentPresentationTemplate");

		try
		{
			String _converted_loginToken;
			String _converted_presentationTemplateUUID;

			_converted_loginToken = loginToken;
			_converted_presentationTemplateUUID = presentationTemplateUUID;

			String[] methodParameterNames = {"loginToken", "presentationTemplateUUID"};
			Object[] methodParameters = {loginToken, presentationTemplateUUID};
			instrumentation.onBeforeRemoteMethodCall("previewPresentationTemplate", methodParameterNames, methodParameters);
			// The reply passes through the same single-object converter that the store, get,
			// publish, expire and unexpire calls use.
			PresentationTemplate _result = (PresentationTemplate) _stub.previewPresentationTemplate(
				_converted_loginToken,
				_converted_presentationTemplateUUID);
			XPPresentationTemplate _converted_result;
			_converted_result = DTOConverter.presentationTemplateToXPPresentationTemplate(_result);
			instrumentation.onAfterRemoteMethodCall("previewPresentationTemplate", false, _result);
			return _converted_result;
		}
		catch (RemoteException _e)
		{
			String _faultString = extractFaultString((AxisFault)_e);
			String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();
			if (_faultCode.equals("Server.NullPointerException"))
			{
				XPNullPointerException xpe = (XPNullPointerException)new XPNullPointerException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("previewPresentationTemplate", xpe);
				throw xpe;
			}
			// Preview declares XPIllegalStateException, so this code yields a typed exception
			// here, whereas getPresentationTemplate would report it as a transport failure.
			if (_faultCode.equals("Server.IllegalStateException"))
			{
				XPIllegalStateException xpe = (XPIllegalStateException)new XPIllegalStateException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("previewPresentationTemplate", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.ContentSecurityException"))
			{
				XPContentSecurityException xpe = (XPContentSecurityException)new XPContentSecurityException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("previewPresentationTemplate", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.ContentException"))
			{
				XPContentException xpe = (XPContentException)new XPContentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("previewPresentationTemplate", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.AuthorizationException"))
			{
				XPAuthorizationException xpe = (XPAuthorizationException)new XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("previewPresentationTemplate", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.UndeclaredBackEndException"))
			{
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
				instrumentation.onRemoteMethodCallUndeclaredException("previewPresentationTemplate", xpubee);
				throw xpubee;
			}
			instrumentation.onRemoteMethodCallTransportException("previewPresentationTemplate", _e);
			throw new XPTransportException(
				"Unexpected fault was returned by the server (faultcode: " +
				_faultCode + ", faultstring: " + _faultString + ").");
		}
		catch (Exception _e)
		{
			instrumentation.onRemoteMethodCallTransportException("previewPresentationTemplate", _e);
			// Any preview failure other than a SOAP fault is wrapped here after the transport hook
			// has seen the original exception.
			throw new XPTransportException(_e.toString ());
		}
	}

	/**
	 * Calls the stub's publish operation for a template UUID and returns the template from the
	 * reply, converted to the XP type. It maps the same six fault codes as
	 * previewPresentationTemplate.
	 */
	public XPPresentationTemplate
		publishPresentationTemplate(
			String loginToken,
			String presentationTemplateUUID)
		throws
			XPNullPointerException,
			XPIllegalStateException,
			XPContentSecurityException,
			XPContentException,
			XPAuthorizationException,
			XPTransportException,
			XPUndeclaredBackEndException
	{
		IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentPresentationTemplate");

		try
		{
			String _converted_loginToken;
			String _converted_presentationTemplateUUID;

			_converted_loginToken = loginToken;
			_converted_presentationTemplateUUID = presentationTemplateUUID;

			String[] methodParameterNames = {"loginToken", "presentationTemplateUUID"};
			Object[] methodParameters = {loginToken, presentationTemplateUUID};
			instrumentation.onBeforeRemoteMethodCall("publishPresentationTemplate", methodParameterNames, methodParameters);
			// The operation name string passed to each hook must match the stub method actually
			// called, since instrumentation has no other way to tell the operations apart.
			PresentationTemplate _result = (PresentationTemplate) _stub.publishPresentationTemplate(
				_converted_loginToken,
				_converted_presentationTemplateUUID);
			XPPresentationTemplate _converted_result;
			_converted_result = DTOConverter.presentationTemplateToXPPresentationTemplate(_result);
			instrumentation.onAfterRemoteMethodCall("publishPresentationTemplate", false, _result);
			return _converted_result;
		}
		catch (RemoteException _e)
		{
			String _faultString = extractFaultString((AxisFault)_e);
			String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();
			if (_faultCode.equals("Server.NullPointerException"))
			{
				XPNullPointerException xpe = (XPNullPointerException)new XPNullPointerException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("publishPresentationTemplate", xpe);
				throw xpe;
			}
			// Publishing declares XPIllegalStateException, so a Server.IllegalStateException fault
			// here becomes that typed exception.
			if (_faultCode.equals("Server.IllegalStateException"))
			{
				XPIllegalStateException xpe = (XPIllegalStateException)new XPIllegalStateException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("publishPresentationTemplate", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.ContentSecurityException"))
			{
				XPContentSecurityException xpe = (XPContentSecurityException)new XPContentSecurityException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("publishPresentationTemplate", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.ContentException"))
			{
				XPContentException xpe = (XPContentException)new XPContentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("publishPresentationTemplate", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.AuthorizationException"))
			{
				XPAuthorizationException xpe = (XPAuthorizationException)new XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("publishPresentationTemplate", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.UndeclaredBackEndException"))
			{
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
				instrumentation.onRemoteMethodCallUndeclaredException("publishPresentationTemplate", xpubee);
				throw xpubee;
			}
			instrumentation.onRemoteMethodCallTransportException("publishPresentationTemplate", _e);
			throw new XPTransportException(
				"Unexpected fault was returned by the server (faultcode: " +
				_faultCode + ", faultstring: " + _faultString + ").");
		}
		catch (Exception _e)
		{
			instrumentation.onRemoteMethodCallTransportException("publishPresentationTemplate", _e);
			// As in the other methods, the operation name given to the transport hook is the
			// literal string, not derived from the stack.
			throw new XPTransportException(_e.toString ());
		}
	}

	/**
	 * Calls the stub's expire operation for a template UUID and returns the converted template
	 * from the reply. Unlike publishing, it maps no Server.IllegalStateException fault, so that
	 * code would be reported as a transport exception.
	 */
	public XPPresentationTemplate
		expirePresentationTemplate(
			String loginToken,
			String presentationTemplateUUID)
		throws
			XPNullPointerException,
			XPContentSecurityException,
			XPContentException,
			XPAuthorizationException,
			XPTransportException,
			XPUndeclaredBackEndException
	{
		IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentPresentationTemplate");

		try
		{
			String _converted_loginToken;
			String _converted_presentationTemplateUUID;

			_converted_loginToken = loginToken;
			_converted_presentationTemplateUUID = presentationTemplateUUID;

			String[] methodParameterNames = {"loginToken", "presentationTemplateUUID"};
			Object[] methodParameters = {loginToken, presentationTemplateUUID};
			instrumentation.onBeforeRemoteMethodCall("expirePresentationTemplate", methodParameterNames, methodParameters);
			// Like publish and preview, expire returns the template the server sends back, so
			// callers receive the server's copy rather than reusing their own.
			PresentationTemplate _result = (PresentationTemplate) _stub.expirePresentationTemplate(
				_converted_loginToken,
				_converted_presentationTemplateUUID);
			XPPresentationTemplate _converted_result;
			_converted_result = DTOConverter.presentationTemplateToXPPresentationTemplate(_result);
			instrumentation.onAfterRemoteMethodCall("expirePresentationTemplate", false, _result);
			return _converted_result;
		}
		catch (RemoteException _e)
		{
			String _faultString = extractFaultString((AxisFault)_e);
			String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();
			// Five codes are mapped here: NullPointer, ContentSecurity, Content, Authorization and
			// UndeclaredBackEnd.
			if (_faultCode.equals("Server.NullPointerException"))
			{
				XPNullPointerException xpe = (XPNullPointerException)new XPNullPointerException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("expirePresentationTemplate", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.ContentSecurityException"))
			{
				XPContentSecurityException xpe = (XPContentSecurityException)new XPContentSecurityException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("expirePresentationTemplate", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.ContentException"))
			{
				XPContentException xpe = (XPContentException)new XPContentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("expirePresentationTemplate", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.AuthorizationException"))
			{
				XPAuthorizationException xpe = (XPAuthorizationException)new XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("expirePresentationTemplate", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.UndeclaredBackEndException"))
			{
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
				instrumentation.onRemoteMethodCallUndeclaredException("expirePresentationTemplate", xpubee);
				throw xpubee;
			}
			// A fault code outside those five reaches this point for expire, including
			// Server.IllegalStateException.
			instrumentation.onRemoteMethodCallTransportException("expirePresentationTemplate", _e);
			throw new XPTransportException(
				"Unexpected fault was returned by the server (faultcode: " +
				_faultCode + ", faultstring: " + _faultString + ").");
		}
		catch (Exception _e)
		{
			instrumentation.onRemoteMethodCallTransportException("expirePresentationTemplate", _e);
			throw new XPTransportException(_e.toString ());
		}
	}

	/**
	 * Counterpart to expirePresentationTemplate, with identical argument handling and fault
	 * mapping. Only the stub operation called and the name passed to each hook differ.
	 */
	public XPPresentationTemplate
		unexpirePresentationTemplate(
			String loginToken,
			String presentationTemplateUUID)
		throws
			XPNullPointerException,
			XPContentSecurityException,
			XPContentException,
			XPAuthorizationException,
			XPTransportException,
			XPUndeclaredBackEndException
	{
		IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentPresentationTemplate");

		try
		{
			String _converted_loginToken;
			String _converted_presentationTemplateUUID;

			_converted_loginToken = loginToken;
			_converted_presentationTemplateUUID = presentationTemplateUUID;

			String[] methodParameterNames = {"loginToken", "presentationTemplateUUID"};
			Object[] methodParameters = {loginToken, presentationTemplateUUID};
			instrumentation.onBeforeRemoteMethodCall("unexpirePresentationTemplate", methodParameterNames, methodParameters);
			// The template from the reply goes through the same single-object converter before the
			// after-hook runs.
			PresentationTemplate _result = (PresentationTemplate) _stub.unexpirePresentationTemplate(
				_converted_loginToken,
				_converted_presentationTemplateUUID);
			XPPresentationTemplate _converted_result;
			_converted_result = DTOConverter.presentationTemplateToXPPresentationTemplate(_result);
			instrumentation.onAfterRemoteMethodCall("unexpirePresentationTemplate", false, _result);
			return _converted_result;
		}
		catch (RemoteException _e)
		{
			String _faultString = extractFaultString((AxisFault)_e);
			String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();
			if (_faultCode.equals("Server.NullPointerException"))
			{
				XPNullPointerException xpe = (XPNullPointerException)new XPNullPointerException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("unexpirePresentationTemplate", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.ContentSecurityException"))
			{
				XPContentSecurityException xpe = (XPContentSecurityException)new XPContentSecurityException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("unexpirePresentationTemplate", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.ContentException"))
			{
				XPContentException xpe = (XPContentException)new XPContentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("unexpirePresentationTemplate", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.AuthorizationException"))
			{
				XPAuthorizationException xpe = (XPAuthorizationException)new XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("unexpirePresentationTemplate", xpe);
				throw xpe;
			}
			if (_faultCode.equals("Server.UndeclaredBackEndException"))
			{
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
				instrumentation.onRemoteMethodCallUndeclaredException("unexpirePresentationTemplate", xpubee);
				throw xpubee;
			}
			// Unknown codes for unexpire are reported exactly as for expire: the transport hook
			// first, then an XPTransportException naming the code.
			instrumentation.onRemoteMethodCallTransportException("unexpirePresentationTemplate", _e);
			throw new XPTransportException(
				"Unexpected fault was returned by the server (faultcode: " +
				_faultCode + ", faultstring: " + _faultString + ").");
		}
		catch (Exception _e)
		{
			instrumentation.onRemoteMethodCallTransportException("unexpirePresentationTemplate", _e);
			throw new XPTransportException(_e.toString ());
		}
	}

	/**
	 * Cleans a server fault message before it is placed in a client exception. It removes a
	 * leading SoapException type prefix and cuts off everything from the first matching stack
	 * frame line onward. For example, "System.Web.Services.Protocols.SoapException: Name taken\n
	 * at com.lansadex.remote.A.B()" becomes "Name taken".
	 */
	private String extractFaultString(AxisFault fault)
	{
		// The fault string must be non-null, because indexOf is called on it directly. It is then
		// trimmed in two independent steps, front first and back second.
		String rawFaultString = fault.getFaultString();
		String rv = rawFaultString;

		String junkInFront = "System.Web.Services.Protocols.SoapException: ";
		// The prefix is removed only when it starts the string, at index 0. If it appears later,
		// as in "Error: System.Web.Services.Protocols.SoapException: x", the text is left whole.
		int justInFrontPosition = rawFaultString.indexOf (junkInFront);
		if (justInFrontPosition == 0)
		{
			// The prefix is 45 characters long, so this amounts to substring(45), which keeps
			// everything after the colon and space.
			rv = rawFaultString.substring(justInFrontPosition + junkInFront.length());
		}

		String junkInBack = "\n   at com.lansadex.remote.";
		// The search runs on the already-trimmed text. The marker is a newline, three spaces, "at
		// " and the package prefix, so a frame that is indented differently or belongs to another
		// package is not matched.
		int junkInBackPosition = rv.indexOf (junkInBack);
		if (junkInBackPosition != -1)
		{
			// Cuts at the first matching frame, dropping it and everything after it. With no
			// match, indexOf yields -1 and the text is kept whole, so a message with no such
			// frames passes through unchanged.
			rv = rv.substring (0, junkInBackPosition);
		}
		return rv;
	}
}
