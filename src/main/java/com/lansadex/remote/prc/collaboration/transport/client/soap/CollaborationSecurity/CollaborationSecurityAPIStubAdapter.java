/*
 * Adapts a collaboration-security SOAP service to the XP-side procedures interface. Each public
 * method converts its arguments to the SOAP types, reports the call to an instrumentation object,
 * calls the stub built in the constructor, converts the result back and reports it again. All the
 * public methods share one failure path: a RemoteException is read as an AxisFault, and the local
 * part of its fault code picks a typed XP exception carrying the fault string cleaned by
 * extractFaultString. Unmatched codes and all other exceptions become an XPTransportException. The
 * stub is the only shared state, and the instrumentation is looked up afresh on every call under
 * the package name.
 */
package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity;

import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationSecurityProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.XPAuthorizationException;
import com.lansadex.remote.prc.collaboration.transport.client.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.transport.client.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.transport.client.XPRole;
import com.lansadex.remote.prc.collaboration.transport.client.instrumentation.XPCollabStubAdapterInstrumentation;
import com.lansadex.remote.rat.XPTransportException;
import com.lansadex.remote.rat.XPUndeclaredBackEndException;
import com.lansadex.remote.rat.instrumentation.IXPStubAdapterInstrumentation;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;

/**
 * Has no state besides _stub, and no method needs another to be called first; construction is the
 * only setup.
 */
public class CollaborationSecurityAPIStubAdapter
	implements IXPCollaborationSecurityProcedures
{
	/**
	 * The SOAP stub from the locator; it is assigned only in the constructor, and every public
	 * method sends its remote call through it.
	 */
	private ICollaborationSecurityProcedures _stub;

	/**
	 * Binds the adapter to one endpoint for its whole lifetime; reaching another endpoint needs a
	 * new adapter.
	 */
	public CollaborationSecurityAPIStubAdapter(URL endpointURL)
	{
		try
		{
			// The locator builds the stub for the given URL; a ServiceException from it is the
			// only checked failure handled during construction.
			_stub = new CollaborationSecurityAPILocator().getCollaborationSecurityAPI(endpointURL);
		}
		catch(ServiceException e)
		{
			// Turns the checked ServiceException into an unchecked one so the constructor declares
			// no exceptions; only the text of the original is kept, not the exception itself as a
			// cause.
			throw new RuntimeException(e.toString());
		}
	}

	/**
	 * Java prototype:
	 * 		public Role getRole(String loginToken, int projectID, int roleTypeID)
	 *			throws java.rmi.RemoteException;
	 */
	public XPRole getRole(java.lang.String loginToken, int projectID, int roleTypeID)
		throws com.lansadex.remote.prc.collaboration.transport.client.XPCollaborationException,
			com.lansadex.remote.prc.collaboration.transport.client.XPAuthorizationException,
			com.lansadex.remote.rat.XPTransportException,
			com.lansadex.remote.rat.XPUndeclaredBackEndException
	{
		// The lookup sits outside the try, so a failure here reaches the caller unwrapped and no
		// hook runs; every method in this class uses the same package-name key.
		IXPStubAdapterInstrumentation instrumentation =
			XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity");

		try
		{
			// The casts on loginToken and the ints leave the values unchanged; only Role arguments
			// and results go through DTOConverter.
			String _converted_loginToken = (java.lang.String)(loginToken);
			int _converted_projectID = (int)(projectID);
			int _converted_roleTypeID = (int)(roleTypeID);
			// The names array and the values array built next are parallel and must keep the same
			// order and length: index 1 pairs "projectID" with the boxed projectID.
			String[] methodParameterNames = new String[] {"loginToken","projectID","roleTypeID"};
			// The ints are boxed because the array holds Objects; the instrumentation sees the
			// caller's values.
			Object[] methodParameters = new Object[] {loginToken, new Integer(projectID), new Integer(roleTypeID)};

			// Runs before the network call; if this hook throws, the stub is never called and the
			// last handler wraps the failure as an XPTransportException.
			instrumentation.onBeforeRemoteMethodCall(
				"getRole", methodParameterNames, methodParameters);

			// A failure the stub reports as a RemoteException goes to the first handler; any other
			// exception thrown here goes to the second.
			Role _result = _stub.getRole(_converted_loginToken,_converted_projectID,_converted_roleTypeID);
			// The Role is mapped to the XP-side type before the success hook runs, so a mapping
			// failure is reported as a transport exception and onAfterRemoteMethodCall is not
			// called.
			XPRole _converted_result = (com.lansadex.remote.prc.collaboration.transport.client.XPRole)(DTOConverter.roleToXPRole(_result));

			// The hook receives the raw SOAP Role, not the converted XPRole returned to the
			// caller; the second argument is false in every call in this class.
			instrumentation.onAfterRemoteMethodCall("getRole", false, _result);

			return _converted_result;
		}
		catch(java.rmi.RemoteException _e)
		{
			// The RemoteException is cast to AxisFault to read its fault string, which
			// extractFaultString trims before it becomes the message of whichever exception is
			// thrown.
			String _faultString =
				extractFaultString((org.apache.axis.AxisFault) _e);

			// Only the local part of the fault code QName is compared, so the namespace of the
			// code plays no part in choosing the exception.
			String _faultCode =
				((org.apache.axis.AxisFault) _e).getFaultCode().getLocalPart();

			// Matches are exact and case-sensitive, and the codes are distinct, so at most one
			// branch applies and their order does not change the outcome. Example: the local part
			// "Server.CollaborationException" with fault string
			// "System.Web.Services.Protocols.SoapException: Project closed" throws
			// XPCollaborationException("Project closed").
			if (_faultCode.equals("Server.CollaborationException"))
			{
				XPCollaborationException xpe = new XPCollaborationException(_faultString);

				instrumentation.onRemoteMethodCallDeclaredException("getRole", xpe);

				// The catch (Exception) below does not catch what is thrown from this handler,
				// because the handlers of one try do not cover each other; the typed exception
				// reaches the caller as it is.
				throw xpe;
			}

			if (_faultCode.equals("Server.AuthorizationException"))
			{
				XPAuthorizationException xpe = new XPAuthorizationException(_faultString);

				instrumentation.onRemoteMethodCallDeclaredException("getRole", xpe);

				throw xpe;
			}

			// A back-end fault that the remote method does not declare goes through
			// onRemoteMethodCallUndeclaredException instead of the declared-exception hook used
			// above.
			if (_faultCode.equals("Server.UndeclaredBackEndException"))
			{
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);

				instrumentation.onRemoteMethodCallUndeclaredException("getRole", xpubee);

				throw xpubee;
			}

			// Any fault code that no branch matches, for example "Client", is treated as a
			// transport failure; the hook gets the original RemoteException, while the caller gets
			// a new exception.
			instrumentation.onRemoteMethodCallTransportException("getRole", _e);

			// Example: fault code "Server" with cleaned fault string "Timeout" gives the message
			// "Unexpected fault was returned by the server (faultcode: Server, faultstring:
			// Timeout)." The fault itself is not attached as a cause.
			throw new XPTransportException("Unexpected fault was returned by the " +
				"server (faultcode: " + _faultCode + ", faultstring: " +
				_faultString + ").");
		}
		catch(Exception _e)
		{
			// Catches everything else thrown inside the try, including runtime exceptions from
			// DTOConverter, the stub or the before and after hooks; a RemoteException never gets
			// here because the handler above takes it first.
			instrumentation.onRemoteMethodCallTransportException("getRole", _e);

			// Only the text of the exception is kept: a NullPointerException with no message
			// becomes XPTransportException("java.lang.NullPointerException").
			throw new XPTransportException(_e.toString());
		}
	}

	/**
	 * Java prototype:
	 * 		public Role storeRole(String loginToken, Role role)
	 *			throws java.rmi.RemoteException;
	 */
	public XPRole storeRole(java.lang.String loginToken, XPRole role)
		throws com.lansadex.remote.prc.collaboration.transport.client.XPCollaborationException,
			com.lansadex.remote.prc.collaboration.transport.client.XPNullPointerException,
			com.lansadex.remote.prc.collaboration.transport.client.XPAuthorizationException,
			com.lansadex.remote.rat.XPTransportException,
			com.lansadex.remote.rat.XPUndeclaredBackEndException
	{
		IXPStubAdapterInstrumentation instrumentation =
			XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity");

		try
		{
			String _converted_loginToken = (java.lang.String)(loginToken);
			// The XPRole is converted before onBeforeRemoteMethodCall, so if DTOConverter throws,
			// the call is reported only through onRemoteMethodCallTransportException, with no
			// before hook and no remote call.
			Role _converted_role = (com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.Role)(DTOConverter.xpRoleToRole(role));
			String[] methodParameterNames = new String[] {"loginToken","role"};
			// The instrumentation receives the caller's XPRole, not the converted Role sent to the
			// server.
			Object[] methodParameters = new Object[] {loginToken, role};

			instrumentation.onBeforeRemoteMethodCall(
				"storeRole", methodParameterNames, methodParameters);

			// The value returned to the caller is derived from the Role the stub returns here, not
			// from the role argument.
			Role _result = _stub.storeRole(_converted_loginToken,_converted_role);
			XPRole _converted_result = (com.lansadex.remote.prc.collaboration.transport.client.XPRole)(DTOConverter.roleToXPRole(_result));

			// As in getRole, the hook gets the SOAP Role and not the XPRole that is returned.
			instrumentation.onAfterRemoteMethodCall("storeRole", false, _result);

			return _converted_result;
		}
		catch(java.rmi.RemoteException _e)
		{
			String _faultString =
				extractFaultString((org.apache.axis.AxisFault) _e);

			String _faultCode =
				((org.apache.axis.AxisFault) _e).getFaultCode().getLocalPart();

			if (_faultCode.equals("Server.CollaborationException"))
			{
				XPCollaborationException xpe = new XPCollaborationException(_faultString);

				instrumentation.onRemoteMethodCallDeclaredException("storeRole", xpe);

				throw xpe;
			}

			// storeRole and getMembers also map "Server.NullPointerException" to
			// XPNullPointerException. getRole and the three-argument permission checks do not map
			// that code, so they report it as an unexpected fault through XPTransportException.
			if (_faultCode.equals("Server.NullPointerException"))
			{
				XPNullPointerException xpe = new XPNullPointerException(_faultString);

				instrumentation.onRemoteMethodCallDeclaredException("storeRole", xpe);

				throw xpe;
			}

			if (_faultCode.equals("Server.AuthorizationException"))
			{
				XPAuthorizationException xpe = new XPAuthorizationException(_faultString);

				instrumentation.onRemoteMethodCallDeclaredException("storeRole", xpe);

				throw xpe;
			}

			if (_faultCode.equals("Server.UndeclaredBackEndException"))
			{
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);

				instrumentation.onRemoteMethodCallUndeclaredException("storeRole", xpubee);

				throw xpubee;
			}

			instrumentation.onRemoteMethodCallTransportException("storeRole", _e);

			throw new XPTransportException("Unexpected fault was returned by the " +
				"server (faultcode: " + _faultCode + ", faultstring: " +
				_faultString + ").");
		}
		catch(Exception _e)
		{
			instrumentation.onRemoteMethodCallTransportException("storeRole", _e);

			throw new XPTransportException(_e.toString());
		}
	}

	/**
	 * Java prototype:
	 * 		public boolean isProjectActionAllowed(String loginToken, int objectID, int permissionID)
	 *			throws java.rmi.RemoteException;
	 */
	public boolean isProjectActionAllowed(java.lang.String loginToken, int objectID, int permissionID)
		throws com.lansadex.remote.prc.collaboration.transport.client.XPCollaborationException,
			com.lansadex.remote.prc.collaboration.transport.client.XPAuthorizationException,
			com.lansadex.remote.rat.XPTransportException,
			com.lansadex.remote.rat.XPUndeclaredBackEndException
	{
		IXPStubAdapterInstrumentation instrumentation =
			XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity");

		try
		{
			String _converted_loginToken = (java.lang.String)(loginToken);
			int _converted_objectID = (int)(objectID);
			int _converted_permissionID = (int)(permissionID);
			String[] methodParameterNames = new String[] {"loginToken","objectID","permissionID"};
			Object[] methodParameters = new Object[] {loginToken, new Integer(objectID), new Integer(permissionID)};

			instrumentation.onBeforeRemoteMethodCall(
				"isProjectActionAllowed", methodParameterNames, methodParameters);

			// The check returns a primitive boolean and needs no DTO conversion, so the only
			// failures come from the hooks and the stub.
			boolean _result = _stub.isProjectActionAllowed(_converted_loginToken,_converted_objectID,_converted_permissionID);
			boolean _converted_result = (boolean)(_result);

			// The result is boxed because the hook takes an Object, while the caller receives the
			// primitive.
			instrumentation.onAfterRemoteMethodCall("isProjectActionAllowed", false, new Boolean(_result));

			return _converted_result;
		}
		catch(java.rmi.RemoteException _e)
		{
			String _faultString =
				extractFaultString((org.apache.axis.AxisFault) _e);

			String _faultCode =
				((org.apache.axis.AxisFault) _e).getFaultCode().getLocalPart();

			if (_faultCode.equals("Server.CollaborationException"))
			{
				XPCollaborationException xpe = new XPCollaborationException(_faultString);

				instrumentation.onRemoteMethodCallDeclaredException("isProjectActionAllowed", xpe);

				throw xpe;
			}

			if (_faultCode.equals("Server.AuthorizationException"))
			{
				XPAuthorizationException xpe = new XPAuthorizationException(_faultString);

				instrumentation.onRemoteMethodCallDeclaredException("isProjectActionAllowed", xpe);

				throw xpe;
			}

			if (_faultCode.equals("Server.UndeclaredBackEndException"))
			{
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);

				instrumentation.onRemoteMethodCallUndeclaredException("isProjectActionAllowed", xpubee);

				throw xpubee;
			}

			instrumentation.onRemoteMethodCallTransportException("isProjectActionAllowed", _e);

			throw new XPTransportException("Unexpected fault was returned by the " +
				"server (faultcode: " + _faultCode + ", faultstring: " +
				_faultString + ").");
		}
		catch(Exception _e)
		{
			instrumentation.onRemoteMethodCallTransportException("isProjectActionAllowed", _e);

			throw new XPTransportException(_e.toString());
		}
	}

	/**
	 * Java prototype:
	 * 		public boolean isDiscussionActionAllowed(String loginToken, int objectID, int permissionID)
	 *			throws java.rmi.RemoteException;
	 */
	public boolean isDiscussionActionAllowed(java.lang.String loginToken, int objectID, int permissionID)
		throws com.lansadex.remote.prc.collaboration.transport.client.XPCollaborationException,
			com.lansadex.remote.prc.collaboration.transport.client.XPAuthorizationException,
			com.lansadex.remote.rat.XPTransportException,
			com.lansadex.remote.rat.XPUndeclaredBackEndException
	{
		IXPStubAdapterInstrumentation instrumentation =
			XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity");

		try
		{
			String _converted_loginToken = (java.lang.String)(loginToken);
			int _converted_objectID = (int)(objectID);
			int _converted_permissionID = (int)(permissionID);
			String[] methodParameterNames = new String[] {"loginToken","objectID","permissionID"};
			Object[] methodParameters = new Object[] {loginToken, new Integer(objectID), new Integer(permissionID)};

			instrumentation.onBeforeRemoteMethodCall(
				"isDiscussionActionAllowed", methodParameterNames, methodParameters);

			// Same flow as isProjectActionAllowed; only the stub method and the name string passed
			// to each hook differ, and that string has to be changed along with the method name.
			boolean _result = _stub.isDiscussionActionAllowed(_converted_loginToken,_converted_objectID,_converted_permissionID);
			boolean _converted_result = (boolean)(_result);

			instrumentation.onAfterRemoteMethodCall("isDiscussionActionAllowed", false, new Boolean(_result));

			return _converted_result;
		}
		catch(java.rmi.RemoteException _e)
		{
			String _faultString =
				extractFaultString((org.apache.axis.AxisFault) _e);

			String _faultCode =
				((org.apache.axis.AxisFault) _e).getFaultCode().getLocalPart();

			if (_faultCode.equals("Server.CollaborationException"))
			{
				XPCollaborationException xpe = new XPCollaborationException(_faultString);

				instrumentation.onRemoteMethodCallDeclaredException("isDiscussionActionAllowed", xpe);

				throw xpe;
			}

			if (_faultCode.equals("Server.AuthorizationException"))
			{
				XPAuthorizationException xpe = new XPAuthorizationException(_faultString);

				instrumentation.onRemoteMethodCallDeclaredException("isDiscussionActionAllowed", xpe);

				throw xpe;
			}

			if (_faultCode.equals("Server.UndeclaredBackEndException"))
			{
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);

				instrumentation.onRemoteMethodCallUndeclaredException("isDiscussionActionAllowed", xpubee);

				throw xpubee;
			}

			instrumentation.onRemoteMethodCallTransportException("isDiscussionActionAllowed", _e);

			throw new XPTransportException("Unexpected fault was returned by the " +
				"server (faultcode: " + _faultCode + ", faultstring: " +
				_faultString + ").");
		}
		catch(Exception _e)
		{
			instrumentation.onRemoteMethodCallTransportException("isDiscussionActionAllowed", _e);

			throw new XPTransportException(_e.toString());
		}
	}

	/**
	 * Java prototype:
	 * 		public boolean isDocumentActionAllowed(String loginToken, int objectID, int permissionID)
	 *			throws java.rmi.RemoteException;
	 */
	public boolean isDocumentActionAllowed(java.lang.String loginToken, int objectID, int permissionID)
		throws com.lansadex.remote.prc.collaboration.transport.client.XPCollaborationException,
			com.lansadex.remote.prc.collaboration.transport.client.XPAuthorizationException,
			com.lansadex.remote.rat.XPTransportException,
			com.lansadex.remote.rat.XPUndeclaredBackEndException
	{
		IXPStubAdapterInstrumentation instrumentation =
			XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity");

		try
		{
			String _converted_loginToken = (java.lang.String)(loginToken);
			int _converted_objectID = (int)(objectID);
			int _converted_permissionID = (int)(permissionID);
			String[] methodParameterNames = new String[] {"loginToken","objectID","permissionID"};
			Object[] methodParameters = new Object[] {loginToken, new Integer(objectID), new Integer(permissionID)};

			instrumentation.onBeforeRemoteMethodCall(
				"isDocumentActionAllowed", methodParameterNames, methodParameters);

			boolean _result = _stub.isDocumentActionAllowed(_converted_loginToken,_converted_objectID,_converted_permissionID);
			boolean _converted_result = (boolean)(_result);

			// The boolean checks use the same parameter names, objectID and permissionID; the stub
			// method called, not the arguments, decides which kind of object the ID refers to.
			instrumentation.onAfterRemoteMethodCall("isDocumentActionAllowed", false, new Boolean(_result));

			return _converted_result;
		}
		catch(java.rmi.RemoteException _e)
		{
			String _faultString =
				extractFaultString((org.apache.axis.AxisFault) _e);

			String _faultCode =
				((org.apache.axis.AxisFault) _e).getFaultCode().getLocalPart();

			if (_faultCode.equals("Server.CollaborationException"))
			{
				XPCollaborationException xpe = new XPCollaborationException(_faultString);

				instrumentation.onRemoteMethodCallDeclaredException("isDocumentActionAllowed", xpe);

				throw xpe;
			}

			if (_faultCode.equals("Server.AuthorizationException"))
			{
				XPAuthorizationException xpe = new XPAuthorizationException(_faultString);

				instrumentation.onRemoteMethodCallDeclaredException("isDocumentActionAllowed", xpe);

				throw xpe;
			}

			if (_faultCode.equals("Server.UndeclaredBackEndException"))
			{
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);

				instrumentation.onRemoteMethodCallUndeclaredException("isDocumentActionAllowed", xpubee);

				throw xpubee;
			}

			instrumentation.onRemoteMethodCallTransportException("isDocumentActionAllowed", _e);

			throw new XPTransportException("Unexpected fault was returned by the " +
				"server (faultcode: " + _faultCode + ", faultstring: " +
				_faultString + ").");
		}
		catch(Exception _e)
		{
			instrumentation.onRemoteMethodCallTransportException("isDocumentActionAllowed", _e);

			throw new XPTransportException(_e.toString());
		}
	}

	/**
	 * Java prototype:
	 * 		public boolean isDocumentFolderActionAllowed(String loginToken, int objectID, int permissionID)
	 *			throws java.rmi.RemoteException;
	 */
	public boolean isDocumentFolderActionAllowed(java.lang.String loginToken, int objectID, int permissionID)
		throws com.lansadex.remote.prc.collaboration.transport.client.XPCollaborationException,
			com.lansadex.remote.prc.collaboration.transport.client.XPAuthorizationException,
			com.lansadex.remote.rat.XPTransportException,
			com.lansadex.remote.rat.XPUndeclaredBackEndException
	{
		IXPStubAdapterInstrumentation instrumentation =
			XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity");

		try
		{
			String _converted_loginToken = (java.lang.String)(loginToken);
			int _converted_objectID = (int)(objectID);
			int _converted_permissionID = (int)(permissionID);
			String[] methodParameterNames = new String[] {"loginToken","objectID","permissionID"};
			Object[] methodParameters = new Object[] {loginToken, new Integer(objectID), new Integer(permissionID)};

			instrumentation.onBeforeRemoteMethodCall(
				"isDocumentFolderActionAllowed", methodParameterNames, methodParameters);

			// A false result comes back as a normal return, while a
			// "Server.AuthorizationException" fault throws XPAuthorizationException, so callers
			// must handle both outcomes.
			boolean _result = _stub.isDocumentFolderActionAllowed(_converted_loginToken,_converted_objectID,_converted_permissionID);
			boolean _converted_result = (boolean)(_result);

			instrumentation.onAfterRemoteMethodCall("isDocumentFolderActionAllowed", false, new Boolean(_result));

			return _converted_result;
		}
		catch(java.rmi.RemoteException _e)
		{
			String _faultString =
				extractFaultString((org.apache.axis.AxisFault) _e);

			String _faultCode =
				((org.apache.axis.AxisFault) _e).getFaultCode().getLocalPart();

			if (_faultCode.equals("Server.CollaborationException"))
			{
				XPCollaborationException xpe = new XPCollaborationException(_faultString);

				instrumentation.onRemoteMethodCallDeclaredException("isDocumentFolderActionAllowed", xpe);

				throw xpe;
			}

			if (_faultCode.equals("Server.AuthorizationException"))
			{
				XPAuthorizationException xpe = new XPAuthorizationException(_faultString);

				instrumentation.onRemoteMethodCallDeclaredException("isDocumentFolderActionAllowed", xpe);

				throw xpe;
			}

			if (_faultCode.equals("Server.UndeclaredBackEndException"))
			{
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);

				instrumentation.onRemoteMethodCallUndeclaredException("isDocumentFolderActionAllowed", xpubee);

				throw xpubee;
			}

			instrumentation.onRemoteMethodCallTransportException("isDocumentFolderActionAllowed", _e);

			throw new XPTransportException("Unexpected fault was returned by the " +
				"server (faultcode: " + _faultCode + ", faultstring: " +
				_faultString + ").");
		}
		catch(Exception _e)
		{
			instrumentation.onRemoteMethodCallTransportException("isDocumentFolderActionAllowed", _e);

			throw new XPTransportException(_e.toString());
		}
	}

	/**
	 * Java prototype:
	 * 		public boolean isTaskListActionAllowed(String loginToken, int objectID, int permissionID)
	 *			throws java.rmi.RemoteException;
	 */
	public boolean isTaskListActionAllowed(java.lang.String loginToken, int objectID, int permissionID)
		throws com.lansadex.remote.prc.collaboration.transport.client.XPCollaborationException,
			com.lansadex.remote.prc.collaboration.transport.client.XPAuthorizationException,
			com.lansadex.remote.rat.XPTransportException,
			com.lansadex.remote.rat.XPUndeclaredBackEndException
	{
		IXPStubAdapterInstrumentation instrumentation =
			XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity");

		try
		{
			String _converted_loginToken = (java.lang.String)(loginToken);
			int _converted_objectID = (int)(objectID);
			int _converted_permissionID = (int)(permissionID);
			String[] methodParameterNames = new String[] {"loginToken","objectID","permissionID"};
			Object[] methodParameters = new Object[] {loginToken, new Integer(objectID), new Integer(permissionID)};

			instrumentation.onBeforeRemoteMethodCall(
				"isTaskListActionAllowed", methodParameterNames, methodParameters);

			// As in the other checks, objectID and permissionID go to the stub unchanged; this
			// adapter makes no range check on them.
			boolean _result = _stub.isTaskListActionAllowed(_converted_loginToken,_converted_objectID,_converted_permissionID);
			boolean _converted_result = (boolean)(_result);

			instrumentation.onAfterRemoteMethodCall("isTaskListActionAllowed", false, new Boolean(_result));

			return _converted_result;
		}
		catch(java.rmi.RemoteException _e)
		{
			String _faultString =
				extractFaultString((org.apache.axis.AxisFault) _e);

			String _faultCode =
				((org.apache.axis.AxisFault) _e).getFaultCode().getLocalPart();

			if (_faultCode.equals("Server.CollaborationException"))
			{
				XPCollaborationException xpe = new XPCollaborationException(_faultString);

				instrumentation.onRemoteMethodCallDeclaredException("isTaskListActionAllowed", xpe);

				throw xpe;
			}

			if (_faultCode.equals("Server.AuthorizationException"))
			{
				XPAuthorizationException xpe = new XPAuthorizationException(_faultString);

				instrumentation.onRemoteMethodCallDeclaredException("isTaskListActionAllowed", xpe);

				throw xpe;
			}

			if (_faultCode.equals("Server.UndeclaredBackEndException"))
			{
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);

				instrumentation.onRemoteMethodCallUndeclaredException("isTaskListActionAllowed", xpubee);

				throw xpubee;
			}

			instrumentation.onRemoteMethodCallTransportException("isTaskListActionAllowed", _e);

			throw new XPTransportException("Unexpected fault was returned by the " +
				"server (faultcode: " + _faultCode + ", faultstring: " +
				_faultString + ").");
		}
		catch(Exception _e)
		{
			instrumentation.onRemoteMethodCallTransportException("isTaskListActionAllowed", _e);

			throw new XPTransportException(_e.toString());
		}
	}

	/**
	 * Java prototype:
	 * 		public int[] getMembers(String loginToken, Role role, int memberTypeID)
	 *			throws java.rmi.RemoteException;
	 */
	public int[] getMembers(java.lang.String loginToken, XPRole role, int memberTypeID)
		throws com.lansadex.remote.prc.collaboration.transport.client.XPCollaborationException,
			com.lansadex.remote.prc.collaboration.transport.client.XPNullPointerException,
			com.lansadex.remote.prc.collaboration.transport.client.XPAuthorizationException,
			com.lansadex.remote.rat.XPTransportException,
			com.lansadex.remote.rat.XPUndeclaredBackEndException
	{
		IXPStubAdapterInstrumentation instrumentation =
			XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity");

		try
		{
			String _converted_loginToken = (java.lang.String)(loginToken);
			// The role is converted before the before-hook, as in storeRole, and memberTypeID is
			// passed through unchanged.
			Role _converted_role = (com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.Role)(DTOConverter.xpRoleToRole(role));
			int _converted_memberTypeID = (int)(memberTypeID);
			String[] methodParameterNames = new String[] {"loginToken","role","memberTypeID"};
			// Holds the caller's XPRole and the boxed memberTypeID in the same order as the names
			// above.
			Object[] methodParameters = new Object[] {loginToken, role, new Integer(memberTypeID)};

			instrumentation.onBeforeRemoteMethodCall(
				"getMembers", methodParameterNames, methodParameters);

			// The int array from the stub needs no DTO conversion.
			int[] _result = _stub.getMembers(_converted_loginToken,_converted_role,_converted_memberTypeID);
			// A cast does not copy, so the array returned to the caller is the same object passed
			// to onAfterRemoteMethodCall, and a null from the stub is returned as null.
			int[] _converted_result = (int[])(_result);

			instrumentation.onAfterRemoteMethodCall("getMembers", false, _result);

			return _converted_result;
		}
		catch(java.rmi.RemoteException _e)
		{
			String _faultString =
				extractFaultString((org.apache.axis.AxisFault) _e);

			String _faultCode =
				((org.apache.axis.AxisFault) _e).getFaultCode().getLocalPart();

			if (_faultCode.equals("Server.CollaborationException"))
			{
				XPCollaborationException xpe = new XPCollaborationException(_faultString);

				instrumentation.onRemoteMethodCallDeclaredException("getMembers", xpe);

				throw xpe;
			}

			// Here a "Server.NullPointerException" fault is declared and is reported through the
			// declared-exception hook, as in storeRole.
			if (_faultCode.equals("Server.NullPointerException"))
			{
				XPNullPointerException xpe = new XPNullPointerException(_faultString);

				instrumentation.onRemoteMethodCallDeclaredException("getMembers", xpe);

				throw xpe;
			}

			if (_faultCode.equals("Server.AuthorizationException"))
			{
				XPAuthorizationException xpe = new XPAuthorizationException(_faultString);

				instrumentation.onRemoteMethodCallDeclaredException("getMembers", xpe);

				throw xpe;
			}

			if (_faultCode.equals("Server.UndeclaredBackEndException"))
			{
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);

				instrumentation.onRemoteMethodCallUndeclaredException("getMembers", xpubee);

				throw xpubee;
			}

			instrumentation.onRemoteMethodCallTransportException("getMembers", _e);

			throw new XPTransportException("Unexpected fault was returned by the " +
				"server (faultcode: " + _faultCode + ", faultstring: " +
				_faultString + ").");
		}
		catch(Exception _e)
		{
			instrumentation.onRemoteMethodCallTransportException("getMembers", _e);

			throw new XPTransportException(_e.toString());
		}
	}

	// Extracts a plain exception string from the fault string of an AxisFault:
	// the "System.Web.Services.Protocols.SoapException: " prefix at the front and
	// everything from "\n   at com.lansadex.remote." on at the back are removed.
	private String extractFaultString(AxisFault fault)
	{
		// The server's message as carried in the SOAP fault; the rest of the method only shortens
		// it.
		String rawFaultString = fault.getFaultString();

		String rv = rawFaultString;

		// Strip out System.Web... at the front
		String junkInFront = "System.Web.Services.Protocols.SoapException: ";

		// Only a prefix at index 0 is removed; the same text appearing later in the message stays.
		// Example: "System.Web.Services.Protocols.SoapException: Role not found\n   at
		// com.lansadex.remote.X.Y()" becomes "Role not found" once both steps have run.
		int justInFrontPosition = rawFaultString.indexOf(junkInFront);

		// A missing prefix gives -1 and leaves rv unchanged, so strings without it pass through
		// this step intact.
		if(justInFrontPosition == 0)
		{
			// Starting at the prefix length keeps everything after the colon and its following
			// space; a fault string equal to the prefix alone yields the empty string.
			rv = rawFaultString.substring(junkInFront.length());
		}

		// Also strip out the stack trace at the back.
		String junkInBack = "\n   at com.lansadex.remote.";

		// The search runs on rv after the prefix is gone, so the cut position refers to the
		// shortened string.
		int junkInBackPosition = rv.indexOf(junkInBack);

		if(junkInBackPosition != -1)
		{
			// Keeps only the text before the first occurrence; a message that begins with the
			// marker becomes empty.
			rv = rv.substring(0, junkInBackPosition);
		}

		// Other line breaks and text in the message are returned as sent.
		return rv;
	}
}
