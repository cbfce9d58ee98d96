/*
 * Adapts the client-side data entry template procedures onto a SOAP stub that a locator binds to
 * one endpoint URL. Every operation follows the same path: it gets the instrumentation, converts
 * the arguments to wire types, reports the call, invokes the stub, converts the result back,
 * reports completion and returns. When the server answers with a fault, the fault code's local
 * part is matched against a fixed set of "Server.*" names and turned into the matching declared
 * exception, which is reported to the instrumentation before it is thrown. Unmatched codes and any
 * other failure inside the call become XPTransportException. All methods share the stub created in
 * the constructor.
 */
package com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate;

import com.lansadex.remote.prc.content.transport.client.IXPContentDataEntryTemplateProcedures;
import com.lansadex.remote.prc.content.transport.client.XPAuthorizationException;
import com.lansadex.remote.prc.content.transport.client.XPContentException;
import com.lansadex.remote.prc.content.transport.client.XPContentSecurityException;
import com.lansadex.remote.prc.content.transport.client.XPDataEntryTemplate;
import com.lansadex.remote.prc.content.transport.client.XPIllegalStateException;
import com.lansadex.remote.prc.content.transport.client.XPNameAlreadyInUseException;
import com.lansadex.remote.prc.content.transport.client.XPNullPointerException;
import com.lansadex.remote.prc.content.transport.client.instrumentation.XPContentStubAdapterInstrumentation;
import com.lansadex.remote.rat.XPTransportException;
import com.lansadex.remote.rat.XPUndeclaredBackEndException;
import com.lansadex.remote.rat.instrumentation.IXPStubAdapterInstrumentation;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;

/**
 * Holds no per-call state beyond the stub, so each operation depends only on its arguments and on
 * what the server returns.
 */
public class ContentDataEntryTemplateAPIStubAdapter implements IXPContentDataEntryTemplateProcedures {

	/**
	 * Set once by the constructor and never reassigned; every operation sends its request through
	 * this one stub and so to the same endpoint.
	 */
	private IContentDataEntryTemplateProcedures _stub;
	
	/**
	 * An instance cannot exist without a stub, because a failed lookup throws out of the
	 * constructor rather than leaving the field unset.
	 */
	public ContentDataEntryTemplateAPIStubAdapter(URL endpointURL)
	{
		try
		{
			// The generated locator builds the stub bound to the given endpoint URL; no remote
			// call is made here.
			_stub = new ContentDataEntryTemplateAPILocator().getContentDataEntryTemplateAPI(endpointURL);
		}
		catch(ServiceException ex)
		{
			// ServiceException is checked, so it is rethrown as an unchecked RuntimeException
			// carrying only its text; the original exception is not attached as the cause.
			throw new RuntimeException(ex.toString());
		}
	}
	
	/**
	 * Sends a template to the server and returns the template the server sends back, converted to
	 * the client type. Its declared exceptions are the widest set in this adapter, and it is the
	 * only method that maps "Server.NameAlreadyInUseException".
	 */
	public com.lansadex.remote.prc.content.transport.client.XPDataEntryTemplate storeDataEntryTemplate(java.lang.String loginToken,
						 com.lansadex.remote.prc.content.transport.client.XPDataEntryTemplate dataEntryTemplate
						)
			throws XPNullPointerException,XPNameAlreadyInUseException,XPIllegalStateException,XPContentSecurityException,XPContentException,XPAuthorizationException,XPTransportException,XPUndeclaredBackEndException
	{
		// Looked up on every call under the package name, which every method here passes, so all
		// operations report to the same instrumentation instance.
		IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate");
		
		try
		{	

			// Strings go over the wire unchanged; only the template object needs converting
			// between client and wire types.
			String _converted_loginToken = loginToken;
			DataEntryTemplate _converted_dataEntryTemplate = DTOConverter.xpDataEntryTemplateToDataEntryTemplate(dataEntryTemplate);
				
			String[] methodParameterNames = new String[] {"loginToken","dataEntryTemplate"};
			// The instrumentation receives the caller's original arguments, not the converted wire
			// objects that go to the stub.
			Object[] methodParameters = new Object[] {loginToken,dataEntryTemplate};						
			instrumentation.onBeforeRemoteMethodCall(
			  "storeDataEntryTemplate",
			  methodParameterNames,
			  methodParameters);					
			
			// The instrumentation has already been told about the call at this point, so a failure
			// here is reported through one of the exception hooks rather than the after-call hook.
			DataEntryTemplate _result = _stub.storeDataEntryTemplate(_converted_loginToken,_converted_dataEntryTemplate);

			// Conversion happens before the after-call hook, so a converter failure skips that
			// hook and lands in the generic Exception handler below.
			com.lansadex.remote.prc.content.transport.client.XPDataEntryTemplate _converted_result = DTOConverter.dataEntryTemplateToXPDataEntryTemplate(_result);
		
			// The hook receives the raw wire result, not the converted one. Value-returning
			// methods pass false here, while removeDataEntryTemplate passes true with null.
			instrumentation.onAfterRemoteMethodCall("storeDataEntryTemplate",false,_result);
		
			// If the hooks and converters succeed, only this converted object leaves the method.
			return _converted_result;
		}
		catch (RemoteException _e)
		{
			// The cleaned string is used both in the typed exceptions and in the fallback message,
			// so callers never see the leading SOAP exception prefix removed by
			// extractFaultString.
			String _faultString = extractFaultString((AxisFault)_e);
						
			// Only the local part of the fault code's qualified name is compared, for example
			// "Server.ContentException", so the namespace has no effect on the mapping.
			String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();
										
			// Each recognized code maps to exactly one exception, and the first match throws. The
			// order of these checks therefore does not change the outcome, because the codes are
			// distinct strings.
			if (_faultCode.equals("Server.NullPointerException"))
			{
				XPNullPointerException xpe = new XPNullPointerException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("storeDataEntryTemplate",xpe);
				throw xpe;
			}
			
			if (_faultCode.equals("Server.NameAlreadyInUseException"))
			{
				XPNameAlreadyInUseException xpe = new XPNameAlreadyInUseException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("storeDataEntryTemplate",xpe);
				throw xpe;
			}
			
			if (_faultCode.equals("Server.IllegalStateException"))
			{
				XPIllegalStateException xpe = new XPIllegalStateException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("storeDataEntryTemplate",xpe);
				throw xpe;
			}
			
			if (_faultCode.equals("Server.ContentSecurityException"))
			{
				XPContentSecurityException xpe = new XPContentSecurityException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("storeDataEntryTemplate",xpe);
				throw xpe;
			}
			
			if (_faultCode.equals("Server.ContentException"))
			{
				XPContentException xpe = new XPContentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("storeDataEntryTemplate",xpe);
				throw xpe;
			}
			
			if (_faultCode.equals("Server.AuthorizationException"))
			{
				XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("storeDataEntryTemplate",xpe);
				throw xpe;
			}
											
			// Back-end errors without a declared counterpart go to a separate instrumentation
			// hook, so they can be told apart from the declared faults above.
			if (_faultCode.equals("Server.UndeclaredBackEndException"))
			{			
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);				
				instrumentation.onRemoteMethodCallUndeclaredException("storeDataEntryTemplate",xpubee);
					
				throw xpubee;
			}
			
			// Reached only when no known code matched. For example, code "Server.Other" with
			// string "boom" produces "Unexpected fault was returned by the server (faultcode:
			// Server.Other, faultstring: boom).".
			instrumentation.onRemoteMethodCallTransportException("storeDataEntryTemplate",_e);			
			
			throw new XPTransportException("Unexpected fault was returned by the server " +
						                         "(faultcode: " + _faultCode + ", " +
						                          "faultstring: " + _faultString + ").");
		}
		catch (Exception _e)
		{
			// Catches failures in conversion, in the instrumentation hooks or in the stub that are
			// not RemoteException. Exceptions thrown from the RemoteException handler above are
			// not caught again here, because sibling catch clauses do not catch each other.
			instrumentation.onRemoteMethodCallTransportException("storeDataEntryTemplate",_e);			
			throw new XPTransportException(_e.toString()); 				
		}
	}
	
	/**
	 * Fetches one template by its UUID. This method does not map "Server.IllegalStateException" or
	 * "Server.NameAlreadyInUseException", so those codes fall through to the generic
	 * XPTransportException.
	 */
	public com.lansadex.remote.prc.content.transport.client.XPDataEntryTemplate getDataEntryTemplate(java.lang.String loginToken,
						 java.lang.String dataEntryTemplateUUID
						)
			throws XPNullPointerException,XPContentSecurityException,XPContentException,XPAuthorizationException,XPTransportException,XPUndeclaredBackEndException
	{
		IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate");
		
		try
		{	

			String _converted_loginToken = loginToken;
			// The UUID is passed through as given; no format check is done on the client side.
			String _converted_dataEntryTemplateUUID = dataEntryTemplateUUID;
				
			String[] methodParameterNames = new String[] {"loginToken","dataEntryTemplateUUID"};
			Object[] methodParameters = new Object[] {loginToken,dataEntryTemplateUUID};						
			instrumentation.onBeforeRemoteMethodCall(
			  "getDataEntryTemplate",
			  methodParameterNames,
			  methodParameters);					
			
			// A lookup by UUID takes no folder argument, unlike the by-name lookup below.
			DataEntryTemplate _result = _stub.getDataEntryTemplate(_converted_loginToken,_converted_dataEntryTemplateUUID);

			// The single-object converter also serves storeDataEntryTemplate and
			// getDataEntryTemplateByName, so all three return the same client type.
			com.lansadex.remote.prc.content.transport.client.XPDataEntryTemplate _converted_result = DTOConverter.dataEntryTemplateToXPDataEntryTemplate(_result);
		
			instrumentation.onAfterRemoteMethodCall("getDataEntryTemplate",false,_result);
		
			return _converted_result;
		}
		catch (RemoteException _e)
		{
			String _faultString = extractFaultString((AxisFault)_e);
						
			String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();
										
			if (_faultCode.equals("Server.NullPointerException"))
			{
				XPNullPointerException xpe = new XPNullPointerException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getDataEntryTemplate",xpe);
				throw xpe;
			}
			
			if (_faultCode.equals("Server.ContentSecurityException"))
			{
				XPContentSecurityException xpe = new XPContentSecurityException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getDataEntryTemplate",xpe);
				throw xpe;
			}
			
			if (_faultCode.equals("Server.ContentException"))
			{
				XPContentException xpe = new XPContentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getDataEntryTemplate",xpe);
				throw xpe;
			}
			
			if (_faultCode.equals("Server.AuthorizationException"))
			{
				XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getDataEntryTemplate",xpe);
				throw xpe;
			}
											
			if (_faultCode.equals("Server.UndeclaredBackEndException"))
			{			
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);				
				instrumentation.onRemoteMethodCallUndeclaredException("getDataEntryTemplate",xpubee);
					
				throw xpubee;
			}
			
			instrumentation.onRemoteMethodCallTransportException("getDataEntryTemplate",_e);			
			
			throw new XPTransportException("Unexpected fault was returned by the server " +
						                         "(faultcode: " + _faultCode + ", " +
						                          "faultstring: " + _faultString + ").");
		}
		catch (Exception _e)
		{
			instrumentation.onRemoteMethodCallTransportException("getDataEntryTemplate",_e);			
			throw new XPTransportException(_e.toString()); 				
		}
	}
	
	/**
	 * Lists the templates in one folder. The fault mapping matches getDataEntryTemplateByName: it
	 * includes IllegalState but not NameAlreadyInUse.
	 */
	public com.lansadex.remote.prc.content.transport.client.XPDataEntryTemplate[] getDataEntryTemplates(java.lang.String loginToken,
						 java.lang.String folderUUID
						)
			throws XPNullPointerException,XPIllegalStateException,XPContentSecurityException,XPContentException,XPAuthorizationException,XPTransportException,XPUndeclaredBackEndException
	{
		IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate");
		
		try
		{	

			String _converted_loginToken = loginToken;
			String _converted_folderUUID = folderUUID;
				
			String[] methodParameterNames = new String[] {"loginToken","folderUUID"};
			Object[] methodParameters = new Object[] {loginToken,folderUUID};						
			instrumentation.onBeforeRemoteMethodCall(
			  "getDataEntryTemplates",
			  methodParameterNames,
			  methodParameters);					
			
			// The stub returns a wire array, which is converted as a whole by the array converter
			// below rather than element by element in this method.
			DataEntryTemplate[] _result = _stub.getDataEntryTemplates(_converted_loginToken,_converted_folderUUID);

			// This is the only place in the adapter that uses the array converter.
			com.lansadex.remote.prc.content.transport.client.XPDataEntryTemplate[] _converted_result = DTOConverter.dataEntryTemplateArrayToXPDataEntryTemplateArray(_result);
		
			// As in the other methods, the instrumentation gets the unconverted wire array.
			instrumentation.onAfterRemoteMethodCall("getDataEntryTemplates",false,_result);
		
			return _converted_result;
		}
		catch (RemoteException _e)
		{
			String _faultString = extractFaultString((AxisFault)_e);
						
			String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();
										
			if (_faultCode.equals("Server.NullPointerException"))
			{
				XPNullPointerException xpe = new XPNullPointerException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getDataEntryTemplates",xpe);
				throw xpe;
			}
			
			if (_faultCode.equals("Server.IllegalStateException"))
			{
				XPIllegalStateException xpe = new XPIllegalStateException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getDataEntryTemplates",xpe);
				throw xpe;
			}
			
			if (_faultCode.equals("Server.ContentSecurityException"))
			{
				XPContentSecurityException xpe = new XPContentSecurityException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getDataEntryTemplates",xpe);
				throw xpe;
			}
			
			if (_faultCode.equals("Server.ContentException"))
			{
				XPContentException xpe = new XPContentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getDataEntryTemplates",xpe);
				throw xpe;
			}
			
			if (_faultCode.equals("Server.AuthorizationException"))
			{
				XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getDataEntryTemplates",xpe);
				throw xpe;
			}
											
			if (_faultCode.equals("Server.UndeclaredBackEndException"))
			{			
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);				
				instrumentation.onRemoteMethodCallUndeclaredException("getDataEntryTemplates",xpubee);
					
				throw xpubee;
			}
			
			instrumentation.onRemoteMethodCallTransportException("getDataEntryTemplates",_e);			
			
			throw new XPTransportException("Unexpected fault was returned by the server " +
						                         "(faultcode: " + _faultCode + ", " +
						                          "faultstring: " + _faultString + ").");
		}
		catch (Exception _e)
		{
			instrumentation.onRemoteMethodCallTransportException("getDataEntryTemplates",_e);			
			throw new XPTransportException(_e.toString()); 				
		}
	}
	
	/**
	 * Finds a template by name within the folder given by folderUUID, so the same name in another
	 * folder is a separate lookup.
	 */
	public com.lansadex.remote.prc.content.transport.client.XPDataEntryTemplate getDataEntryTemplateByName(java.lang.String loginToken,
						 java.lang.String folderUUID,
						 java.lang.String name
						)
			throws XPNullPointerException,XPIllegalStateException,XPContentSecurityException,XPContentException,XPAuthorizationException,XPTransportException,XPUndeclaredBackEndException
	{
		IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate");
		
		try
		{	

			String _converted_loginToken = loginToken;
			String _converted_folderUUID = folderUUID;
			// All three identifiers pass through unchanged and in the same order in which they are
			// listed to the instrumentation.
			String _converted_name = name;
				
			String[] methodParameterNames = new String[] {"loginToken","folderUUID","name"};
			Object[] methodParameters = new Object[] {loginToken,folderUUID,name};						
			instrumentation.onBeforeRemoteMethodCall(
			  "getDataEntryTemplateByName",
			  methodParameterNames,
			  methodParameters);					
			
			// Argument order must match the stub's signature of login token, then folder, then
			// name, because all three are plain strings and a swap would not be caught at compile
			// time.
			DataEntryTemplate _result = _stub.getDataEntryTemplateByName(_converted_loginToken,_converted_folderUUID,_converted_name);

			com.lansadex.remote.prc.content.transport.client.XPDataEntryTemplate _converted_result = DTOConverter.dataEntryTemplateToXPDataEntryTemplate(_result);
		
			instrumentation.onAfterRemoteMethodCall("getDataEntryTemplateByName",false,_result);
		
			return _converted_result;
		}
		catch (RemoteException _e)
		{
			String _faultString = extractFaultString((AxisFault)_e);
						
			String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();
										
			if (_faultCode.equals("Server.NullPointerException"))
			{
				XPNullPointerException xpe = new XPNullPointerException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getDataEntryTemplateByName",xpe);
				throw xpe;
			}
			
			if (_faultCode.equals("Server.IllegalStateException"))
			{
				XPIllegalStateException xpe = new XPIllegalStateException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getDataEntryTemplateByName",xpe);
				throw xpe;
			}
			
			if (_faultCode.equals("Server.ContentSecurityException"))
			{
				XPContentSecurityException xpe = new XPContentSecurityException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getDataEntryTemplateByName",xpe);
				throw xpe;
			}
			
			if (_faultCode.equals("Server.ContentException"))
			{
				XPContentException xpe = new XPContentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getDataEntryTemplateByName",xpe);
				throw xpe;
			}
			
			if (_faultCode.equals("Server.AuthorizationException"))
			{
				XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("getDataEntryTemplateByName",xpe);
				throw xpe;
			}
											
			if (_faultCode.equals("Server.UndeclaredBackEndException"))
			{			
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);				
				instrumentation.onRemoteMethodCallUndeclaredException("getDataEntryTemplateByName",xpubee);
					
				throw xpubee;
			}
			
			instrumentation.onRemoteMethodCallTransportException("getDataEntryTemplateByName",_e);			
			
			throw new XPTransportException("Unexpected fault was returned by the server " +
						                         "(faultcode: " + _faultCode + ", " +
						                          "faultstring: " + _faultString + ").");
		}
		catch (Exception _e)
		{
			instrumentation.onRemoteMethodCallTransportException("getDataEntryTemplateByName",_e);			
			throw new XPTransportException(_e.toString()); 				
		}
	}
	
	/**
	 * Deletes a template by UUID and returns nothing. It maps the same fault codes as
	 * getDataEntryTemplate.
	 */
	public void removeDataEntryTemplate(java.lang.String loginToken,
						 java.lang.String dataEntryTemplateUUID
						)
			throws XPNullPointerException,XPContentSecurityException,XPContentException,XPAuthorizationException,XPTransportException,XPUndeclaredBackEndException
	{
		IXPStubAdapterInstrumentation instrumentation = XPContentStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate");
		
		try
		{	

			String _converted_loginToken = loginToken;
			String _converted_dataEntryTemplateUUID = dataEntryTemplateUUID;
				
			String[] methodParameterNames = new String[] {"loginToken","dataEntryTemplateUUID"};
			Object[] methodParameters = new Object[] {loginToken,dataEntryTemplateUUID};						
			instrumentation.onBeforeRemoteMethodCall(
			  "removeDataEntryTemplate",
			  methodParameterNames,
			  methodParameters);					
			
			// The stub call has no result, so no converter runs after it.
			_stub.removeDataEntryTemplate(_converted_loginToken,_converted_dataEntryTemplateUUID);

			// If this hook throws after the server has already removed the template, the caller
			// still receives XPTransportException from the generic handler.
			instrumentation.onAfterRemoteMethodCall("removeDataEntryTemplate",true,null);
		
			return;
		}
		catch (RemoteException _e)
		{
			String _faultString = extractFaultString((AxisFault)_e);
						
			String _faultCode = ((AxisFault)_e).getFaultCode().getLocalPart();
										
			if (_faultCode.equals("Server.NullPointerException"))
			{
				XPNullPointerException xpe = new XPNullPointerException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("removeDataEntryTemplate",xpe);
				throw xpe;
			}
			
			if (_faultCode.equals("Server.ContentSecurityException"))
			{
				XPContentSecurityException xpe = new XPContentSecurityException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("removeDataEntryTemplate",xpe);
				throw xpe;
			}
			
			if (_faultCode.equals("Server.ContentException"))
			{
				XPContentException xpe = new XPContentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("removeDataEntryTemplate",xpe);
				throw xpe;
			}
			
			if (_faultCode.equals("Server.AuthorizationException"))
			{
				XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException("removeDataEntryTemplate",xpe);
				throw xpe;
			}
											
			if (_faultCode.equals("Server.UndeclaredBackEndException"))
			{			
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);				
				instrumentation.onRemoteMethodCallUndeclaredException("removeDataEntryTemplate",xpubee);
					
				throw xpubee;
			}
			
			instrumentation.onRemoteMethodCallTransportException("removeDataEntryTemplate",_e);			
			
			throw new XPTransportException("Unexpected fault was returned by the server " +
						                         "(faultcode: " + _faultCode + ", " +
						                          "faultstring: " + _faultString + ").");
		}
		catch (Exception _e)
		{
			instrumentation.onRemoteMethodCallTransportException("removeDataEntryTemplate",_e);			
			throw new XPTransportException(_e.toString()); 				
		}
	}
	
	/**
	 * Strips .NET wrapper text from a fault string. Example:
	 * "System.Web.Services.Protocols.SoapException: Name taken\n   at com.lansadex.remote.Foo"
	 * becomes "Name taken".
	 */
	private String extractFaultString(AxisFault fault)
	{
		//The .NET implementation of Web Services adds some junk to the
		//beginning of the FaultString and sometimes adds some junk to the
		//end of the FaultString and we want to get rid of it.
		
		String rawFaultString = fault.getFaultString();
		
		// Starts from the raw string, so a string with neither marker is returned unchanged.
		String rv = rawFaultString;
		String junkInFront = "System.Web.Services.Protocols.SoapException: ";
		// The prefix is stripped only when it starts the string; if it appears further in, the
		// text is left as it is.
		int justInFrontPosition = rawFaultString.indexOf("System.Web.Services.Protocols.SoapException: ");
		if (justInFrontPosition == 0)
		{
			// The prefix is 45 characters long, so "System.Web.Services.Protocols.SoapException:
			// Bad token" becomes "Bad token".
			rv = rawFaultString.substring("System.Web.Services.Protocols.SoapException: ".length());
		}
		
		//Sometimes the .NET implementation once it gets past the junk in the front
		//of the fault string adds weird junk to the end of the string that starts
		//with \n   at com.lansadex.remote
		String junkInBack = "\n   at com.lansadex.remote.";
		// The trailing marker is searched for in the already-trimmed string, so its position is
		// measured after the prefix has been removed.
		int junkInBackPosition = rv.indexOf("\n   at com.lansadex.remote.");
		if (junkInBackPosition != -1)
		{
			// Everything from the first marker onward is cut. For example, "Bad token\n   at
			// com.lansadex.remote.X" has the marker at index 9, which leaves "Bad token".
			rv = rv.substring(0,junkInBackPosition);
		}
			
		// Each step acts on its own, so a string may lose its front, its back, both or neither.
		return rv;
	}
}
