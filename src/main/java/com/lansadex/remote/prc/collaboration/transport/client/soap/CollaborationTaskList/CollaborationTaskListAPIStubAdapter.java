/*
 * Implements the XP task-list procedures by forwarding each call to a SOAP stub that is built once
 * for a given endpoint. Arguments and results are converted between the XP objects and the stub's
 * own types through DTOConverter. Every public method follows the same sequence: fetch the
 * instrumentation, report the call with its named arguments, invoke the stub, convert any reply,
 * report completion, and return. Remote faults are sorted by the local part of their fault code
 * into the XP exceptions the method declares, with the fault text cleaned by extractFaultString.
 * Unknown codes and every other failure inside the call become XPTransportException, and each
 * outcome is reported to the instrumentation hook matching its kind.
 */
package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationTaskList;

import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationTaskListProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.XPAuthorizationException;
import com.lansadex.remote.prc.collaboration.transport.client.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.transport.client.XPEncodedMultipleException;
import com.lansadex.remote.prc.collaboration.transport.client.XPIllegalArgumentException;
import com.lansadex.remote.prc.collaboration.transport.client.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.transport.client.XPTask;
import com.lansadex.remote.prc.collaboration.transport.client.XPTaskFilter;
import com.lansadex.remote.prc.collaboration.transport.client.XPTaskList;
import com.lansadex.remote.prc.collaboration.transport.client.XPTaskListFilter;
import com.lansadex.remote.prc.collaboration.transport.client.instrumentation.XPCollabStubAdapterInstrumentation;
import com.lansadex.remote.rat.XPTransportException;
import com.lansadex.remote.rat.XPUndeclaredBackEndException;
import com.lansadex.remote.rat.instrumentation.IXPStubAdapterInstrumentation;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;

/**
 * Its only state is the stub, so its behaviour depends only on the endpoint given at construction
 * and on the instrumentation looked up on each call.
 */
public class CollaborationTaskListAPIStubAdapter implements IXPCollaborationTaskListProcedures
{			
	/**
	 * Set only by the constructor and read by every remote method. If the locator fails, the
	 * constructor throws and no adapter exists, so a built adapter never calls through a null
	 * stub.
	 */
	private ICollaborationTaskListProcedures _stub = null;

	/**
	 * Binds the adapter to one endpoint URL. The locator builds the stub that all later calls go
	 * through, so changing endpoints means building a new adapter.
	 */
	public CollaborationTaskListAPIStubAdapter(URL endpointURL)
	{
		try
		{
			_stub = new CollaborationTaskListAPILocator().getCollaborationTaskListAPI(endpointURL);
		}
		catch(ServiceException e)
		{
			// ServiceException is checked and the constructor declares nothing, so it is rethrown
			// unchecked. Only the exception's text is carried over; it is not attached as the
			// cause.
			throw new RuntimeException(e.toString());
		}
	}

	/**
	 * Fetches one task list by its ID. In this method, as in the others, a caller sees either one
	 * of the declared XP exceptions built from a server fault or XPTransportException for anything
	 * else.
	 */
	public XPTaskList getTaskList(String loginToken, int taskListID)
		throws XPCollaborationException, XPAuthorizationException, XPIllegalArgumentException, XPTransportException, 
			XPUndeclaredBackEndException
	{
			
		// Looked up on each call, outside the try, so both catch blocks can report to it. Because
		// the lookup sits outside the try, an unchecked exception from getInstance escapes without
		// being wrapped as XPTransportException.
		IXPStubAdapterInstrumentation instrumentation = 
			XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationTaskList");

		try
		{			
		// String and int arguments need no conversion, so these _converted_ locals are plain
		// copies. Only object arguments, as in storeTaskList, go through DTOConverter.
		String _converted_loginToken = loginToken;
		int _converted_taskListID = taskListID;

		// The names and values arrays are parallel: entry i of one labels entry i of the other.
		// The int is boxed because the values array holds Objects.
		String[] methodParameterNames = {"loginToken", "taskListID"};
		Object[] methodParameters = {loginToken, new Integer(taskListID)};

			// Reported before the stub call, so the hook sees every attempt, including ones that
			// later fail with a fault or transport error.
			instrumentation.onBeforeRemoteMethodCall( "getTaskList", methodParameterNames, methodParameters );
	
			// A SOAP fault from the server arrives as a RemoteException and is handled by the
			// first catch block. Any other exception goes to the second.
			TaskList _result = _stub.getTaskList(_converted_loginToken, _converted_taskListID);

	// Conversion runs before the after-call hook. If DTOConverter throws, the hook never sees this
	// call as completed, and the failure is reported through the transport hook instead.
	XPTaskList _converted_result = DTOConverter.taskListToXPTaskList(_result);
	
		// The false flag marks a call that returns a value. The hook receives the stub's raw
		// TaskList, not the converted XPTaskList handed back to the caller.
		instrumentation.onAfterRemoteMethodCall( "getTaskList", false, _result );
		
			return _converted_result;
		}
		catch(RemoteException _e)
		{
			// The RemoteException is read as an AxisFault to reach its fault string and fault
			// code. The string is cleaned by extractFaultString before any XP exception is built
			// from it.
			String _faultString = extractFaultString((AxisFault) _e);
			// Only the local part of the fault code's QName is compared, so its namespace plays no
			// part in the choice below. For example, a fault whose code has the local part
			// Server.AuthorizationException yields XPAuthorizationException carrying the cleaned
			// fault string.
			String _faultCode = ((AxisFault) _e).getFaultCode().getLocalPart();
				
			// Each check is an exact, case-sensitive string match, and the codes are distinct. At
			// most one branch fires, so their order does not change the outcome.
			if(_faultCode.equals("Server.CollaborationException"))
			{		
				XPCollaborationException xpe = new XPCollaborationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "getTaskList", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.AuthorizationException"))
			{		
				XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "getTaskList", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.IllegalArgumentException"))
			{		
				XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "getTaskList", xpe );
				throw xpe;
			}		
		
			// An undeclared back-end error is reported through its own hook rather than the
			// declared-exception hook, so the instrumentation can tell the two kinds apart.
			if(_faultCode.equals("Server.UndeclaredBackEndException"))
			{		
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
				instrumentation.onRemoteMethodCallUndeclaredException( "getTaskList", xpubee );
				throw xpubee;
			}		

		
			// Any fault code not matched above ends here. The hook gets the original fault, while
			// the caller gets a new XPTransportException whose message names both the code and the
			// cleaned string.
			instrumentation.onRemoteMethodCallTransportException( "getTaskList", _e );			
			throw new XPTransportException(
				"Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
		}
		catch(Exception _e)
		{
			// Catches whatever else the try throws, such as an exception from an instrumentation
			// hook or from DTOConverter. XP exceptions thrown in the RemoteException block are not
			// caught here, because a catch clause does not handle what a sibling clause throws.
			instrumentation.onRemoteMethodCallTransportException( "getTaskList", _e );			
			throw new XPTransportException(_e.toString());
		}														
	}
	
	/**
	 * Fetches one task by its ID. It follows getTaskList step for step, using the single-task
	 * converter for the reply.
	 */
	public XPTask getTask(String loginToken, int taskID)
		throws XPCollaborationException, XPAuthorizationException, XPIllegalArgumentException, XPTransportException, 
			XPUndeclaredBackEndException
	{
			
		IXPStubAdapterInstrumentation instrumentation = 
			XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationTaskList");

		try
		{			
		String _converted_loginToken = loginToken;
		int _converted_taskID = taskID;

		String[] methodParameterNames = {"loginToken", "taskID"};
		Object[] methodParameters = {loginToken, new Integer(taskID)};

			instrumentation.onBeforeRemoteMethodCall( "getTask", methodParameterNames, methodParameters );
	
			// A RemoteException here takes the same fault mapping as in getTaskList. The same four
			// fault codes are recognised, with everything else becoming XPTransportException.
			Task _result = _stub.getTask(_converted_loginToken, _converted_taskID);

	XPTask _converted_result = DTOConverter.taskToXPTask(_result);
	
		// The hook again receives the stub's Task, while the caller receives the XPTask built from
		// it.
		instrumentation.onAfterRemoteMethodCall( "getTask", false, _result );
		
			return _converted_result;
		}
		catch(RemoteException _e)
		{
			String _faultString = extractFaultString((AxisFault) _e);
			String _faultCode = ((AxisFault) _e).getFaultCode().getLocalPart();
				
			if(_faultCode.equals("Server.CollaborationException"))
			{		
				XPCollaborationException xpe = new XPCollaborationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "getTask", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.AuthorizationException"))
			{		
				XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "getTask", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.IllegalArgumentException"))
			{		
				XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "getTask", xpe );
				throw xpe;
			}		
		
			if(_faultCode.equals("Server.UndeclaredBackEndException"))
			{		
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
				instrumentation.onRemoteMethodCallUndeclaredException( "getTask", xpubee );
				throw xpubee;
			}		

		
			instrumentation.onRemoteMethodCallTransportException( "getTask", _e );			
			throw new XPTransportException(
				"Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
		}
		catch(Exception _e)
		{
			instrumentation.onRemoteMethodCallTransportException( "getTask", _e );			
			throw new XPTransportException(_e.toString());
		}														
	}
	
	/**
	 * Sends the caller's task list to the server and returns the server's reply, converted back to
	 * an XPTaskList. Unlike the fetch methods, it also recognises a null-pointer fault.
	 */
	public XPTaskList storeTaskList(String loginToken, XPTaskList taskList)
		throws XPCollaborationException, XPAuthorizationException, XPNullPointerException, XPTransportException, 
			XPIllegalArgumentException, XPUndeclaredBackEndException
	{
			
		IXPStubAdapterInstrumentation instrumentation = 
			XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationTaskList");

		try
		{			
		String _converted_loginToken = loginToken;

	// The input is converted before the before-call hook runs. If DTOConverter rejects it, the
	// call fails as XPTransportException with no before-call event recorded.
	TaskList _converted_taskList = DTOConverter.xpTaskListToTaskList(taskList);
	
		String[] methodParameterNames = {"loginToken", "taskList"};
		// The hook receives the caller's original XPTaskList, not the converted TaskList that is
		// actually sent to the stub.
		Object[] methodParameters = {loginToken, taskList};

			instrumentation.onBeforeRemoteMethodCall( "storeTaskList", methodParameterNames, methodParameters );
	
			// The caller gets the converted reply from the server, not its own taskList object
			// back.
			TaskList _result = _stub.storeTaskList(_converted_loginToken, _converted_taskList);

	XPTaskList _converted_result = DTOConverter.taskListToXPTaskList(_result);
	
		instrumentation.onAfterRemoteMethodCall( "storeTaskList", false, _result );
		
			return _converted_result;
		}
		catch(RemoteException _e)
		{
			String _faultString = extractFaultString((AxisFault) _e);
			String _faultCode = ((AxisFault) _e).getFaultCode().getLocalPart();
				
			if(_faultCode.equals("Server.CollaborationException"))
			{		
				XPCollaborationException xpe = new XPCollaborationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "storeTaskList", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.AuthorizationException"))
			{		
				XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "storeTaskList", xpe );
				throw xpe;
			}		
			
			// Server.NullPointerException is mapped here. getTaskList, getTask, removeTaskList and
			// removeTask have no such branch, so in those methods the same code ends as
			// XPTransportException.
			if(_faultCode.equals("Server.NullPointerException"))
			{		
				XPNullPointerException xpe = new XPNullPointerException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "storeTaskList", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.IllegalArgumentException"))
			{		
				XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "storeTaskList", xpe );
				throw xpe;
			}		
		
			if(_faultCode.equals("Server.UndeclaredBackEndException"))
			{		
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
				instrumentation.onRemoteMethodCallUndeclaredException( "storeTaskList", xpubee );
				throw xpubee;
			}		

		
			instrumentation.onRemoteMethodCallTransportException( "storeTaskList", _e );			
			throw new XPTransportException(
				"Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
		}
		catch(Exception _e)
		{
			instrumentation.onRemoteMethodCallTransportException( "storeTaskList", _e );			
			throw new XPTransportException(_e.toString());
		}														
	}
	
	/**
	 * Stores one task and returns the server's reply. The fault checks cover the same five codes
	 * as storeTaskList in a different order, which has no effect because at most one can match.
	 */
	public XPTask storeTask(String loginToken, XPTask task)
		throws XPCollaborationException, XPAuthorizationException, XPNullPointerException, XPTransportException, 
			XPUndeclaredBackEndException, XPIllegalArgumentException
	{
			
		IXPStubAdapterInstrumentation instrumentation = 
			XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationTaskList");

		try
		{			
		String _converted_loginToken = loginToken;

	// As in storeTaskList, a failure in this conversion happens before the before-call hook and
	// surfaces as XPTransportException.
	Task _converted_task = DTOConverter.xpTaskToTask(task);
	
		String[] methodParameterNames = {"loginToken", "task"};
		Object[] methodParameters = {loginToken, task};

			instrumentation.onBeforeRemoteMethodCall( "storeTask", methodParameterNames, methodParameters );
	
			Task _result = _stub.storeTask(_converted_loginToken, _converted_task);

	XPTask _converted_result = DTOConverter.taskToXPTask(_result);
	
		instrumentation.onAfterRemoteMethodCall( "storeTask", false, _result );
		
			return _converted_result;
		}
		catch(RemoteException _e)
		{
			String _faultString = extractFaultString((AxisFault) _e);
			String _faultCode = ((AxisFault) _e).getFaultCode().getLocalPart();
				
			if(_faultCode.equals("Server.CollaborationException"))
			{		
				XPCollaborationException xpe = new XPCollaborationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "storeTask", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.AuthorizationException"))
			{		
				XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "storeTask", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.NullPointerException"))
			{		
				XPNullPointerException xpe = new XPNullPointerException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "storeTask", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.UndeclaredBackEndException"))
			{		
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
				instrumentation.onRemoteMethodCallUndeclaredException( "storeTask", xpubee );
				throw xpubee;
			}		
			
			if(_faultCode.equals("Server.IllegalArgumentException"))
			{		
				XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "storeTask", xpe );
				throw xpe;
			}		

		
			instrumentation.onRemoteMethodCallTransportException( "storeTask", _e );			
			throw new XPTransportException(
				"Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
		}
		catch(Exception _e)
		{
			instrumentation.onRemoteMethodCallTransportException( "storeTask", _e );			
			throw new XPTransportException(_e.toString());
		}														
	}
	
	/**
	 * Creates subTask under the task identified by parentTaskID. Only subTask is converted; the
	 * parent is referred to by its ID alone.
	 */
	public XPTask createSubTask(String loginToken, int parentTaskID, XPTask subTask)
		throws XPCollaborationException, XPAuthorizationException, XPNullPointerException, XPTransportException, 
			XPUndeclaredBackEndException, XPIllegalArgumentException
	{
			
		IXPStubAdapterInstrumentation instrumentation = 
			XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationTaskList");

		try
		{			
		String _converted_loginToken = loginToken;
		int _converted_parentTaskID = parentTaskID;

	Task _converted_subTask = DTOConverter.xpTaskToTask(subTask);
	
		String[] methodParameterNames = {"loginToken", "parentTaskID", "subTask"};
		// Values follow the stub call's argument order: login token, boxed parent ID, then the
		// unconverted subTask object the caller supplied.
		Object[] methodParameters = {loginToken, new Integer(parentTaskID), subTask};

			instrumentation.onBeforeRemoteMethodCall( "createSubTask", methodParameterNames, methodParameters );
	
			Task _result = _stub.createSubTask(_converted_loginToken, _converted_parentTaskID, _converted_subTask);

	// The reply is the stub's Task for the new subtask, converted back with the same converter
	// used by getTask and storeTask.
	XPTask _converted_result = DTOConverter.taskToXPTask(_result);
	
		instrumentation.onAfterRemoteMethodCall( "createSubTask", false, _result );
		
			return _converted_result;
		}
		catch(RemoteException _e)
		{
			String _faultString = extractFaultString((AxisFault) _e);
			String _faultCode = ((AxisFault) _e).getFaultCode().getLocalPart();
				
			if(_faultCode.equals("Server.CollaborationException"))
			{		
				XPCollaborationException xpe = new XPCollaborationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "createSubTask", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.AuthorizationException"))
			{		
				XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "createSubTask", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.NullPointerException"))
			{		
				XPNullPointerException xpe = new XPNullPointerException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "createSubTask", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.UndeclaredBackEndException"))
			{		
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
				instrumentation.onRemoteMethodCallUndeclaredException( "createSubTask", xpubee );
				throw xpubee;
			}		
			
			if(_faultCode.equals("Server.IllegalArgumentException"))
			{		
				XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "createSubTask", xpe );
				throw xpe;
			}		

		
			instrumentation.onRemoteMethodCallTransportException( "createSubTask", _e );			
			throw new XPTransportException(
				"Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
		}
		catch(Exception _e)
		{
			instrumentation.onRemoteMethodCallTransportException( "createSubTask", _e );			
			throw new XPTransportException(_e.toString());
		}														
	}
	
	/**
	 * Deletes a task list by its ID and returns nothing. The fault mapping matches getTaskList.
	 */
	public void removeTaskList(String loginToken, int taskListID)
		throws XPCollaborationException, XPAuthorizationException, XPIllegalArgumentException, XPTransportException, 
			XPUndeclaredBackEndException
	{
			
		IXPStubAdapterInstrumentation instrumentation = 
			XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationTaskList");

		try
		{			
		String _converted_loginToken = loginToken;
		int _converted_taskListID = taskListID;

		String[] methodParameterNames = {"loginToken", "taskListID"};
		Object[] methodParameters = {loginToken, new Integer(taskListID)};

			instrumentation.onBeforeRemoteMethodCall( "removeTaskList", methodParameterNames, methodParameters );
	
			_stub.removeTaskList(_converted_loginToken, _converted_taskListID);
			
	// The flag is true and the result null, which marks a call with no return value. The
	// value-returning methods pass false and the stub's reply instead.
	instrumentation.onAfterRemoteMethodCall( "removeTaskList", true, null );
			return;
		}
		catch(RemoteException _e)
		{
			String _faultString = extractFaultString((AxisFault) _e);
			String _faultCode = ((AxisFault) _e).getFaultCode().getLocalPart();
				
			if(_faultCode.equals("Server.CollaborationException"))
			{		
				XPCollaborationException xpe = new XPCollaborationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "removeTaskList", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.AuthorizationException"))
			{		
				XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "removeTaskList", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.IllegalArgumentException"))
			{		
				XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "removeTaskList", xpe );
				throw xpe;
			}		
		
			if(_faultCode.equals("Server.UndeclaredBackEndException"))
			{		
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
				instrumentation.onRemoteMethodCallUndeclaredException( "removeTaskList", xpubee );
				throw xpubee;
			}		

		
			instrumentation.onRemoteMethodCallTransportException( "removeTaskList", _e );			
			throw new XPTransportException(
				"Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
		}
		catch(Exception _e)
		{
			instrumentation.onRemoteMethodCallTransportException( "removeTaskList", _e );			
			throw new XPTransportException(_e.toString());
		}														
	}
	
	/**
	 * Deletes one task by its ID, with the same steps and fault codes as removeTaskList.
	 */
	public void removeTask(String loginToken, int taskID)
		throws XPCollaborationException, XPAuthorizationException, XPIllegalArgumentException, XPTransportException, 
			XPUndeclaredBackEndException
	{
			
		IXPStubAdapterInstrumentation instrumentation = 
			XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationTaskList");

		try
		{			
		String _converted_loginToken = loginToken;
		int _converted_taskID = taskID;

		String[] methodParameterNames = {"loginToken", "taskID"};
		Object[] methodParameters = {loginToken, new Integer(taskID)};

			instrumentation.onBeforeRemoteMethodCall( "removeTask", methodParameterNames, methodParameters );
	
			_stub.removeTask(_converted_loginToken, _converted_taskID);
			
	// As in removeTaskList, this is reached only if the stub call returned without throwing.
	instrumentation.onAfterRemoteMethodCall( "removeTask", true, null );
			return;
		}
		catch(RemoteException _e)
		{
			String _faultString = extractFaultString((AxisFault) _e);
			String _faultCode = ((AxisFault) _e).getFaultCode().getLocalPart();
				
			if(_faultCode.equals("Server.CollaborationException"))
			{		
				XPCollaborationException xpe = new XPCollaborationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "removeTask", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.AuthorizationException"))
			{		
				XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "removeTask", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.IllegalArgumentException"))
			{		
				XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "removeTask", xpe );
				throw xpe;
			}		
		
			if(_faultCode.equals("Server.UndeclaredBackEndException"))
			{		
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
				instrumentation.onRemoteMethodCallUndeclaredException( "removeTask", xpubee );
				throw xpubee;
			}		

		
			instrumentation.onRemoteMethodCallTransportException( "removeTask", _e );			
			throw new XPTransportException(
				"Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
		}
		catch(Exception _e)
		{
			instrumentation.onRemoteMethodCallTransportException( "removeTask", _e );			
			throw new XPTransportException(_e.toString());
		}														
	}
	
	/**
	 * Asks for the task lists of a project that match a filter. The filter is converted on the way
	 * out, and the returned array on the way back.
	 */
	public XPTaskList[] queryTaskLists(String loginToken, int projectID, XPTaskListFilter taskListFilter)
		throws XPCollaborationException, XPAuthorizationException, XPIllegalArgumentException, XPNullPointerException, 
			XPTransportException, XPUndeclaredBackEndException
	{
			
		IXPStubAdapterInstrumentation instrumentation = 
			XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationTaskList");

		try
		{			
		String _converted_loginToken = loginToken;
		int _converted_projectID = projectID;

	// The caller's filter is converted before the before-call hook, so a conversion failure is
	// reported only as a transport exception.
	TaskListFilter _converted_taskListFilter = DTOConverter.xpTaskListFilterToTaskListFilter(taskListFilter);
	
		String[] methodParameterNames = {"loginToken", "projectID", "taskListFilter"};
		Object[] methodParameters = {loginToken, new Integer(projectID), taskListFilter};

			instrumentation.onBeforeRemoteMethodCall( "queryTaskLists", methodParameterNames, methodParameters );
	
			TaskList[] _result = _stub.queryTaskLists(_converted_loginToken, _converted_projectID, _converted_taskListFilter);

	// The whole array is converted in one DTOConverter call. The hook below still receives the
	// stub's TaskList array rather than this result.
	XPTaskList[] _converted_result = DTOConverter.taskListArrayToXPTaskListArray(_result);
	
		instrumentation.onAfterRemoteMethodCall( "queryTaskLists", false, _result );
		
			return _converted_result;
		}
		catch(RemoteException _e)
		{
			String _faultString = extractFaultString((AxisFault) _e);
			String _faultCode = ((AxisFault) _e).getFaultCode().getLocalPart();
				
			if(_faultCode.equals("Server.CollaborationException"))
			{		
				XPCollaborationException xpe = new XPCollaborationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "queryTaskLists", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.AuthorizationException"))
			{		
				XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "queryTaskLists", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.IllegalArgumentException"))
			{		
				XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "queryTaskLists", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.NullPointerException"))
			{		
				XPNullPointerException xpe = new XPNullPointerException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "queryTaskLists", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.UndeclaredBackEndException"))
			{		
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
				instrumentation.onRemoteMethodCallUndeclaredException( "queryTaskLists", xpubee );
				throw xpubee;
			}		

		
			instrumentation.onRemoteMethodCallTransportException( "queryTaskLists", _e );			
			throw new XPTransportException(
				"Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
		}
		catch(Exception _e)
		{
			instrumentation.onRemoteMethodCallTransportException( "queryTaskLists", _e );			
			throw new XPTransportException(_e.toString());
		}														
	}
	
	/**
	 * Returns the tasks of a project that match a task filter. It differs from
	 * queryTasksInTaskList only in the scope ID it sends.
	 */
	public XPTask[] queryTasksInProject(String loginToken, int projectID, XPTaskFilter taskFilter)
		throws XPCollaborationException, XPAuthorizationException, XPNullPointerException, XPIllegalArgumentException, 
			XPTransportException, XPUndeclaredBackEndException
	{
			
		IXPStubAdapterInstrumentation instrumentation = 
			XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationTaskList");

		try
		{			
		String _converted_loginToken = loginToken;
		int _converted_projectID = projectID;

	// queryTasksInTaskList uses this same filter converter. The only difference is the scope
	// passed alongside it: a project ID here, a task-list ID there.
	TaskFilter _converted_taskFilter = DTOConverter.xpTaskFilterToTaskFilter(taskFilter);
	
		String[] methodParameterNames = {"loginToken", "projectID", "taskFilter"};
		Object[] methodParameters = {loginToken, new Integer(projectID), taskFilter};

			instrumentation.onBeforeRemoteMethodCall( "queryTasksInProject", methodParameterNames, methodParameters );
	
			Task[] _result = _stub.queryTasksInProject(_converted_loginToken, _converted_projectID, _converted_taskFilter);

	XPTask[] _converted_result = DTOConverter.taskArrayToXPTaskArray(_result);
	
		instrumentation.onAfterRemoteMethodCall( "queryTasksInProject", false, _result );
		
			return _converted_result;
		}
		catch(RemoteException _e)
		{
			String _faultString = extractFaultString((AxisFault) _e);
			String _faultCode = ((AxisFault) _e).getFaultCode().getLocalPart();
				
			if(_faultCode.equals("Server.CollaborationException"))
			{		
				XPCollaborationException xpe = new XPCollaborationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "queryTasksInProject", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.AuthorizationException"))
			{		
				XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "queryTasksInProject", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.NullPointerException"))
			{		
				XPNullPointerException xpe = new XPNullPointerException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "queryTasksInProject", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.IllegalArgumentException"))
			{		
				XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "queryTasksInProject", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.UndeclaredBackEndException"))
			{		
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
				instrumentation.onRemoteMethodCallUndeclaredException( "queryTasksInProject", xpubee );
				throw xpubee;
			}		

		
			instrumentation.onRemoteMethodCallTransportException( "queryTasksInProject", _e );			
			throw new XPTransportException(
				"Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
		}
		catch(Exception _e)
		{
			instrumentation.onRemoteMethodCallTransportException( "queryTasksInProject", _e );			
			throw new XPTransportException(_e.toString());
		}														
	}
	
	/**
	 * Returns the tasks in one task list that match a filter. It recognises the same five fault
	 * codes as queryTasksInProject, checked in a different order.
	 */
	public XPTask[] queryTasksInTaskList(String loginToken, int taskListID, XPTaskFilter taskFilter)
		throws XPCollaborationException, XPAuthorizationException, XPIllegalArgumentException, XPNullPointerException, 
			XPTransportException, XPUndeclaredBackEndException
	{
			
		IXPStubAdapterInstrumentation instrumentation = 
			XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationTaskList");

		try
		{			
		String _converted_loginToken = loginToken;
		int _converted_taskListID = taskListID;

	TaskFilter _converted_taskFilter = DTOConverter.xpTaskFilterToTaskFilter(taskFilter);
	
		String[] methodParameterNames = {"loginToken", "taskListID", "taskFilter"};
		Object[] methodParameters = {loginToken, new Integer(taskListID), taskFilter};

			instrumentation.onBeforeRemoteMethodCall( "queryTasksInTaskList", methodParameterNames, methodParameters );
	
			// The filter sent is the converted one; the hook above saw the caller's XPTaskFilter.
			Task[] _result = _stub.queryTasksInTaskList(_converted_loginToken, _converted_taskListID, _converted_taskFilter);

	XPTask[] _converted_result = DTOConverter.taskArrayToXPTaskArray(_result);
	
		instrumentation.onAfterRemoteMethodCall( "queryTasksInTaskList", false, _result );
		
			return _converted_result;
		}
		catch(RemoteException _e)
		{
			String _faultString = extractFaultString((AxisFault) _e);
			String _faultCode = ((AxisFault) _e).getFaultCode().getLocalPart();
				
			if(_faultCode.equals("Server.CollaborationException"))
			{		
				XPCollaborationException xpe = new XPCollaborationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "queryTasksInTaskList", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.AuthorizationException"))
			{		
				XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "queryTasksInTaskList", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.IllegalArgumentException"))
			{		
				XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "queryTasksInTaskList", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.NullPointerException"))
			{		
				XPNullPointerException xpe = new XPNullPointerException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "queryTasksInTaskList", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.UndeclaredBackEndException"))
			{		
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
				instrumentation.onRemoteMethodCallUndeclaredException( "queryTasksInTaskList", xpubee );
				throw xpubee;
			}		

		
			instrumentation.onRemoteMethodCallTransportException( "queryTasksInTaskList", _e );			
			throw new XPTransportException(
				"Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
		}
		catch(Exception _e)
		{
			instrumentation.onRemoteMethodCallTransportException( "queryTasksInTaskList", _e );			
			throw new XPTransportException(_e.toString());
		}														
	}
	
	/**
	 * One remote operation serves both directions. isTaskDependencies is passed unchanged to the
	 * stub, and the adapter itself makes no choice based on it.
	 */
	public XPTask[] getTaskDependenciesOrTaskDependents(String loginToken, int taskID, boolean isTaskDependencies)
		throws XPCollaborationException, XPAuthorizationException, XPIllegalArgumentException, XPNullPointerException, 
			XPTransportException, XPUndeclaredBackEndException
	{
			
		IXPStubAdapterInstrumentation instrumentation = 
			XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationTaskList");

		try
		{			
		String _converted_loginToken = loginToken;
		int _converted_taskID = taskID;
		boolean _converted_isTaskDependencies = isTaskDependencies;

		String[] methodParameterNames = {"loginToken", "taskID", "isTaskDependencies"};
		// The boolean is boxed like the int ID so the hook can receive it in the Object array
		// alongside the other arguments.
		Object[] methodParameters = {loginToken, new Integer(taskID), new Boolean(isTaskDependencies)};

			instrumentation.onBeforeRemoteMethodCall( "getTaskDependenciesOrTaskDependents", methodParameterNames, methodParameters );
	
			Task[] _result = _stub.getTaskDependenciesOrTaskDependents(_converted_loginToken, _converted_taskID, _converted_isTaskDependencies);

	XPTask[] _converted_result = DTOConverter.taskArrayToXPTaskArray(_result);
	
		instrumentation.onAfterRemoteMethodCall( "getTaskDependenciesOrTaskDependents", false, _result );
		
			return _converted_result;
		}
		catch(RemoteException _e)
		{
			String _faultString = extractFaultString((AxisFault) _e);
			String _faultCode = ((AxisFault) _e).getFaultCode().getLocalPart();
				
			if(_faultCode.equals("Server.CollaborationException"))
			{		
				XPCollaborationException xpe = new XPCollaborationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "getTaskDependenciesOrTaskDependents", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.AuthorizationException"))
			{		
				XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "getTaskDependenciesOrTaskDependents", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.IllegalArgumentException"))
			{		
				XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "getTaskDependenciesOrTaskDependents", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.NullPointerException"))
			{		
				XPNullPointerException xpe = new XPNullPointerException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "getTaskDependenciesOrTaskDependents", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.UndeclaredBackEndException"))
			{		
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
				instrumentation.onRemoteMethodCallUndeclaredException( "getTaskDependenciesOrTaskDependents", xpubee );
				throw xpubee;
			}		

		
			instrumentation.onRemoteMethodCallTransportException( "getTaskDependenciesOrTaskDependents", _e );			
			throw new XPTransportException(
				"Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
		}
		catch(Exception _e)
		{
			instrumentation.onRemoteMethodCallTransportException( "getTaskDependenciesOrTaskDependents", _e );			
			throw new XPTransportException(_e.toString());
		}														
	}
	
	/**
	 * Takes a task ID and a task-list ID, in that order. Both are ints, so swapping them at a call
	 * site would still compile.
	 */
	public XPTask[] getSubTasks(String loginToken, int taskID, int taskListID)
		throws XPCollaborationException, XPAuthorizationException, XPIllegalArgumentException, XPNullPointerException, 
			XPTransportException, XPUndeclaredBackEndException
	{
			
		IXPStubAdapterInstrumentation instrumentation = 
			XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationTaskList");

		try
		{			
		String _converted_loginToken = loginToken;
		int _converted_taskID = taskID;
		int _converted_taskListID = taskListID;

		String[] methodParameterNames = {"loginToken", "taskID", "taskListID"};
		// Both IDs are boxed separately, keeping the values aligned with the three names in the
		// array above.
		Object[] methodParameters = {loginToken, new Integer(taskID), new Integer(taskListID)};

			instrumentation.onBeforeRemoteMethodCall( "getSubTasks", methodParameterNames, methodParameters );
	
			Task[] _result = _stub.getSubTasks(_converted_loginToken, _converted_taskID, _converted_taskListID);

	XPTask[] _converted_result = DTOConverter.taskArrayToXPTaskArray(_result);
	
		instrumentation.onAfterRemoteMethodCall( "getSubTasks", false, _result );
		
			return _converted_result;
		}
		catch(RemoteException _e)
		{
			String _faultString = extractFaultString((AxisFault) _e);
			String _faultCode = ((AxisFault) _e).getFaultCode().getLocalPart();
				
			if(_faultCode.equals("Server.CollaborationException"))
			{		
				XPCollaborationException xpe = new XPCollaborationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "getSubTasks", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.AuthorizationException"))
			{		
				XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "getSubTasks", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.IllegalArgumentException"))
			{		
				XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "getSubTasks", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.NullPointerException"))
			{		
				XPNullPointerException xpe = new XPNullPointerException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "getSubTasks", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.UndeclaredBackEndException"))
			{		
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
				instrumentation.onRemoteMethodCallUndeclaredException( "getSubTasks", xpubee );
				throw xpubee;
			}		

		
			instrumentation.onRemoteMethodCallTransportException( "getSubTasks", _e );			
			throw new XPTransportException(
				"Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
		}
		catch(Exception _e)
		{
			instrumentation.onRemoteMethodCallTransportException( "getSubTasks", _e );			
			throw new XPTransportException(_e.toString());
		}														
	}
	
	/**
	 * Copies the listed task lists from the source project to the target project and returns
	 * nothing. It is the only method here that maps Server.EncodedMultipleException.
	 */
	public void copyTaskLists(String loginToken, int sourceProjectID, int targetProjectID, int[] sourceTaskListIDs)
		throws XPCollaborationException, XPEncodedMultipleException, XPAuthorizationException, XPIllegalArgumentException, 
			XPTransportException, XPUndeclaredBackEndException
	{
			
		IXPStubAdapterInstrumentation instrumentation = 
			XPCollabStubAdapterInstrumentation.getInstance("com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationTaskList");

		try
		{			
		String _converted_loginToken = loginToken;
		int _converted_sourceProjectID = sourceProjectID;
		int _converted_targetProjectID = targetProjectID;
		int[] _converted_sourceTaskListIDs = sourceTaskListIDs;

		String[] methodParameterNames = {"loginToken", "sourceProjectID", "targetProjectID", "sourceTaskListIDs"};
		// The same int array reference goes to the stub and, inside the values array, to the hook.
		// Nothing in this method copies it.
		Object[] methodParameters = {loginToken, new Integer(sourceProjectID), new Integer(targetProjectID), sourceTaskListIDs};

			instrumentation.onBeforeRemoteMethodCall( "copyTaskLists", methodParameterNames, methodParameters );
	
			_stub.copyTaskLists(_converted_loginToken, _converted_sourceProjectID, _converted_targetProjectID, _converted_sourceTaskListIDs);
			
	instrumentation.onAfterRemoteMethodCall( "copyTaskLists", true, null );
			return;
		}
		catch(RemoteException _e)
		{
			String _faultString = extractFaultString((AxisFault) _e);
			String _faultCode = ((AxisFault) _e).getFaultCode().getLocalPart();
				
			if(_faultCode.equals("Server.CollaborationException"))
			{		
				XPCollaborationException xpe = new XPCollaborationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "copyTaskLists", xpe );
				throw xpe;
			}		
			
			// Server.EncodedMultipleException is recognised only in copyTaskLists. In every other
			// method this code falls through to XPTransportException.
			if(_faultCode.equals("Server.EncodedMultipleException"))
			{		
				XPEncodedMultipleException xpe = new XPEncodedMultipleException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "copyTaskLists", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.AuthorizationException"))
			{		
				XPAuthorizationException xpe = new XPAuthorizationException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "copyTaskLists", xpe );
				throw xpe;
			}		
			
			if(_faultCode.equals("Server.IllegalArgumentException"))
			{		
				XPIllegalArgumentException xpe = new XPIllegalArgumentException(_faultString);
				instrumentation.onRemoteMethodCallDeclaredException( "copyTaskLists", xpe );
				throw xpe;
			}		
		
			if(_faultCode.equals("Server.UndeclaredBackEndException"))
			{		
				XPUndeclaredBackEndException xpubee = new XPUndeclaredBackEndException(_faultString);
				instrumentation.onRemoteMethodCallUndeclaredException( "copyTaskLists", xpubee );
				throw xpubee;
			}		

		
			instrumentation.onRemoteMethodCallTransportException( "copyTaskLists", _e );			
			throw new XPTransportException(
				"Unexpected fault was returned by the server (faultcode: " + _faultCode + ", faultstring: " + _faultString + ").");
		}
		catch(Exception _e)
		{
			instrumentation.onRemoteMethodCallTransportException( "copyTaskLists", _e );			
			throw new XPTransportException(_e.toString());
		}														
	}
	


	//---------------------------------------------------------------------------------------------//
	//  						          Private methods
	//---------------------------------------------------------------------------------------------//


	// Strips a leading SoapException prefix and any trailing stack trace from the fault string.
	private String extractFaultString(AxisFault fault)
	{
		// The raw string comes straight from the AxisFault. The two cuts below run in order, so
		// the trailing cut searches only the text left after the prefix is removed.
		String rawFaultString = fault.getFaultString();
		String rv = rawFaultString;

		String junkInFront = "System.Web.Services.Protocols.SoapException: ";
		// The prefix is removed only when it sits at position 0; if the same text appears later,
		// it stays in place. For example, this prefix followed by "Task not found" becomes "Task
		// not found".
		int justInFrontPosition = rawFaultString.indexOf(junkInFront);		
		if(justInFrontPosition == 0)
		{
			rv = rawFaultString.substring(junkInFront.length());
		}
		
		// Everything from the first occurrence of this marker onward is cut off. For example,
		// "Task not found\n   at com.lansadex.remote.X.y()" becomes "Task not found". If the
		// marker is absent, the string is kept whole.
		String junkInBack = "\n   at com.lansadex.remote.";
		// The search runs on rv, the already shortened text, so the index it finds is valid for
		// the substring taken below.
		int junkInBackPosition = rv.indexOf(junkInBack);
		if(junkInBackPosition != -1)
		{
			rv = rv.substring(0, junkInBackPosition);
		}

	// If neither marker is present, the raw fault string comes back unchanged. If both are
	// present, only the text between them is returned.
	return rv;
	}
}
