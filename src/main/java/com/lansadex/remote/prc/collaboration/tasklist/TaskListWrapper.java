package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.openfoundation.extension.XP2NativeConverter;
import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.CollaborationException;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.project.IProject;
import com.lansadex.remote.prc.collaboration.project.IXPProject;
import com.lansadex.remote.prc.collaboration.project.ProjectWrapper;
import com.lansadex.remote.prc.collaboration.security.AccessLevel;
import com.lansadex.remote.prc.collaboration.security.RoleType;
import com.lansadex.remote.prc.collaboration.security.XPAccessLevel;
import com.lansadex.remote.prc.collaboration.security.XPRoleType;

import java.rmi.RemoteException;
import java.util.Date;

/** 
*
*         Wraps an IXPTaskList as an ITaskList, translating the XP exceptions
*         into their Java counterparts.
*         
*/
public class
	TaskListWrapper
	implements
	ITaskList
{

	/** underlying XP wrapper */
	private IXPTaskList wrappedInterface;

	/** constructor initializing wrapper object */
	public TaskListWrapper(IXPTaskList wrappedInterface){
		// The reference is not checked here; a null wrapped object makes every method below throw
		// NullPointerException.
		this.wrappedInterface = wrappedInterface;
		
	}
	
	/** returns underlying XP object */
	public Object getUnderlyingObject() {
		return wrappedInterface;
		
	}
	
	public String toString()		{
		return wrappedInterface.toString();
	}

/** 
This is the implementation of the wrapper method for the function:
	ITask 
	createTask(
		string name,
		string description,
		Date startTime,
		Date endTime
	);

*/
public
	ITask
			
	createTask(
		String name,
		String description,
		Date startTime,
		Date endTime
		
	
		)
	 		
	{
	try
		{
		String 
			_name=
				name;
		String 
			_description=
				description;
		// Date conversion runs inside the try, so an XPNullPointerException or
		// XPIllegalStateException raised while converting is mapped the same way as one from
		// createTask.
		XPDateTime 
			_startTime=
				new XPDateTime(startTime);
		XPDateTime 
			_endTime=
				new XPDateTime(endTime);

		IXPTask _resultRaw = 
			wrappedInterface.createTask(
				 _name, 			 		
				 _description, 			 		
				 _startTime, 			 			 		
				 _endTime			 		
		);
		 		
		// A null task from the XP layer stays null rather than being wrapped, so callers must
		// check for it.
		ITask _result =(_resultRaw == null)? null : new TaskWrapper(_resultRaw);

		return _result;
		}
		catch(XPNullPointerException e0)
		{
			// Only the message is carried over; the XP exception is not attached as a cause, so
			// its stack trace is lost.
			throw new java.lang.NullPointerException(e0.GetMessage());
		}
		catch(XPIllegalStateException e1)
		{
			throw new java.lang.IllegalStateException(e1.GetMessage());
		}
	}
								
/** 
This is the implementation of the wrapper method for the function:
	AccessLevel 
	getAccessLevel(
		RoleType roleType
	);

*/
public
	AccessLevel
		 		
			
	getAccessLevel(
		RoleType roleType
		
	
		)
	 		
	{
	try
		{
		// A null roleType throws a plain NullPointerException here, before the XP call. The cast
		// requires the role's underlying object to be an XPRoleType.
		XPRoleType 
			_roleType=
				(XPRoleType)roleType.getUnderlyingObject();

		XPAccessLevel _resultRaw = 
			wrappedInterface.getAccessLevel(
				 _roleType 			 		
		);
		 		
		// The XP result is dereferenced without a null check, so this relies on getAccessLevel
		// always returning a level.
		AccessLevel _result =(AccessLevel) _resultRaw.getNativeObject();

		return _result;
		}
		catch(XPNullPointerException e0)
		{
			throw new java.lang.NullPointerException(e0.GetMessage());
		}
		catch(XPIllegalStateException e1)
		{
			throw new java.lang.IllegalStateException(e1.GetMessage());
		}
	}
								
/** 
This is the implementation of the wrapper method for the function:
	IProject 
	RemoteException
	=
	getContainingProject(

	
		);

*/
public
	IProject
			
	getContainingProject(
		
	
		)
	throws 
		CollaborationException,		 
		RemoteException	 {
	try
		{

		IXPProject _resultRaw = 
			wrappedInterface.getContainingProject(
		);
		 		
		// Null means the XP layer returned no project; it is passed on as null instead of wrapped.
		IProject _result =(_resultRaw == null)? null : new ProjectWrapper(_resultRaw);

		return _result;
		}
		catch(XPIllegalStateException e0)
		{
			throw new java.lang.IllegalStateException(e0.GetMessage());
		}
		catch(XPCollaborationException e1)
		{
			throw new CollaborationException(e1.GetMessage());
		}
		catch(XPRemoteException e2)
		{
			throw new RemoteException(e2.GetMessage());
		}
	}
								
/** 
This is the implementation of the wrapper method for the function:
	Date 
	getCreatedDate(

	
		);

*/
public
	Date
		 		
			
	getCreatedDate(
		
	
		)
	 		
	{
	try
		{

		XPDateTime _resultRaw = 
			wrappedInterface.getCreatedDate(
		);
		 		
		// The cast relies on the converter turning an XPDateTime into a java.util.Date.
		Date _result =(Date) XP2NativeConverter.Convert(_resultRaw);

		return _result;
		}
		catch(XPIllegalStateException e0)
		{
			throw new java.lang.IllegalStateException(e0.GetMessage());
		}
	}
								
/** 
This is the implementation of the wrapper method for the function:
	string 
	getDescription(

	
		);

*/
public
	String
			
	getDescription(
		
	
		)
	 		
	{
	try
		{

		String _resultRaw = 
			wrappedInterface.getDescription(
		);
		 		
		// Strings pass through unchanged; only exceptions need translating.
		String _result =(_resultRaw)	;

		return _result;
		}
		catch(XPIllegalStateException e0)
		{
			throw new java.lang.IllegalStateException(e0.GetMessage());
		}
	}
								
/** 
This is the implementation of the wrapper method for the function:
	string 
	getDetailsURL(

	
		);

*/
public
	String
		 		
			
	getDetailsURL(
		
	
		)
	 		
	{
	try
		{

		String _resultRaw = 
			wrappedInterface.getDetailsURL(
		);
		 		
		String _result =(_resultRaw)	;

		return _result;
		}
		catch(XPIllegalStateException e0)
		{
			throw new java.lang.IllegalStateException(e0.GetMessage());
		}
	}
								
/** 
This is the implementation of the wrapper method for the function:
	int 
	getID(

	
		);

*/
public
	int
			
	getID(
		
	
		)
	 		
	{
	try
		{

		int _resultRaw = 
			wrappedInterface.getID(
		);
		 		
		int _result =(_resultRaw)	;

		return _result;
		}
		catch(XPIllegalStateException e0)
		{
			throw new java.lang.IllegalStateException(e0.GetMessage());
		}
	}
								
/** 
This is the implementation of the wrapper method for the function:
	Date 
	getLastModifiedDate(

	
		);

*/
public
	Date
		 		
			
	getLastModifiedDate(
		
	
		)
	 		
	{
	try
		{

		XPDateTime _resultRaw = 
			wrappedInterface.getLastModifiedDate(
		);
		 		
		Date _result =(Date) XP2NativeConverter.Convert(_resultRaw);

		return _result;
		}
		catch(XPIllegalStateException e0)
		{
			throw new java.lang.IllegalStateException(e0.GetMessage());
		}
	}
								
/** 
This is the implementation of the wrapper method for the function:
	string 
	getName(

	
		);

*/
public
	String
		 		
			
	getName(
		
	
		)
	 		
	{
	try
		{

		String _resultRaw = 
			wrappedInterface.getName(
		);
		 		
		String _result =(_resultRaw)	;

		return _result;
		}
		catch(XPIllegalStateException e0)
		{
			throw new java.lang.IllegalStateException(e0.GetMessage());
		}
	}
								
/** 
This is the implementation of the wrapper method for the function:
	int 
	getOwnerUserID(

	
		);

*/
public
	int
			
	getOwnerUserID(
		
	
		)
	 		
	{
	try
		{

		int _resultRaw = 
			wrappedInterface.getOwnerUserID(
		);
		 		
		int _result =(_resultRaw)	;

		return _result;
		}
		catch(XPIllegalStateException e0)
		{
			throw new java.lang.IllegalStateException(e0.GetMessage());
		}
	}
								
/** 
This is the implementation of the wrapper method for the function:
	boolean 
	hasCreatedDate(

	
		);

*/
public
	boolean
			
	hasCreatedDate(
		
	
		)
	 		
	{
	try
		{

		boolean _resultRaw = 
			wrappedInterface.hasCreatedDate(
		);
		 		
		boolean _result =(_resultRaw)	;

		return _result;
		}
		catch(XPIllegalStateException e0)
		{
			throw new java.lang.IllegalStateException(e0.GetMessage());
		}
	}
								
/** 
This is the implementation of the wrapper method for the function:
	boolean 
	hasLastModifiedDate(

	
		);

*/
public
	boolean
			
	hasLastModifiedDate(
		
	
		)
	 		
	{
	try
		{

		boolean _resultRaw = 
			wrappedInterface.hasLastModifiedDate(
		);
		 		
		boolean _result =(_resultRaw)	;

		return _result;
		}
		catch(XPIllegalStateException e0)
		{
			throw new java.lang.IllegalStateException(e0.GetMessage());
		}
	}
								
/** 
This is the implementation of the wrapper method for the function:
	boolean 
	RemoteException
	=
	isActionAllowed(
		TaskListPermission permission
	);

*/
public
	boolean
			
	isActionAllowed(
		TaskListPermission permission
		
	
		)
	throws 
		CollaborationException,		 
		RemoteException	 {
	try
		{
		// A null permission throws NullPointerException here, outside the XP exception mapping.
		XPTaskListPermission 
			_permission=
				(XPTaskListPermission)permission.getUnderlyingObject();

		boolean _resultRaw = 
			wrappedInterface.isActionAllowed(
				 _permission 			 		
		);
		 		
		boolean _result =(_resultRaw)	;

		return _result;
		}
		catch(XPIllegalStateException e0)
		{
			throw new java.lang.IllegalStateException(e0.GetMessage());
		}
		catch(XPNullPointerException e1)
		{
			throw new java.lang.NullPointerException(e1.GetMessage());
		}
		catch(XPCollaborationException e2)
		{
			throw new CollaborationException(e2.GetMessage());
		}
		catch(XPRemoteException e3)
		{
			throw new RemoteException(e3.GetMessage());
		}
	}
								
/** 
This is the implementation of the wrapper method for the function:
	boolean 
	isDefaultSecurity(

	
		);

*/
public
	boolean
			
	isDefaultSecurity(
		
	
		)
	 		
	{
	try
		{

		boolean _resultRaw = 
			wrappedInterface.isDefaultSecurity(
		);
		 		
		boolean _result =(_resultRaw)	;

		return _result;
		}
		catch(XPIllegalStateException e0)
		{
			throw new java.lang.IllegalStateException(e0.GetMessage());
		}
	}
								
/** 
This is the implementation of the wrapper method for the function:
	void 
	RemoteException
	=
	removeTask(
		ITask task
	);

*/
public
	void
		 		
			
	removeTask(
		ITask task
		
	
		)
	throws 
		CollaborationException,		 
		RemoteException	 {
	try
		{
		// Null is passed through so the XP layer reports it, surfacing as the mapped
		// NullPointerException. Any ITask that is not a TaskWrapper fails this cast with
		// ClassCastException.
		IXPTask 
			_task=
				(task == null)? null : (IXPTask)((TaskWrapper)task).getUnderlyingObject();

		wrappedInterface.
			removeTask(
				 _task 			 		
		);
		 		
		return;
		}
		catch(XPIllegalStateException e0)
		{
			throw new java.lang.IllegalStateException(e0.GetMessage());
		}
		catch(XPNullPointerException e1)
		{
			throw new java.lang.NullPointerException(e1.GetMessage());
		}
		catch(XPIllegalArgumentException e2)
		{
			throw new java.lang.IllegalArgumentException(e2.GetMessage());
		}
		catch(XPCollaborationException e3)
		{
			throw new CollaborationException(e3.GetMessage());
		}
		catch(XPRemoteException e4)
		{
			throw new RemoteException(e4.GetMessage());
		}
	}
								
/** 
This is the implementation of the wrapper method for the function:
	void 
	setAccessLevel(
		RoleType roleType,
		AccessLevel accessLevel
	);

*/
public
	void
		 		
			
	setAccessLevel(
		RoleType roleType,
		AccessLevel accessLevel
		
	
		)
	 		
	{
	try
		{
		// Both arguments are unwrapped before the XP call, so a null roleType or accessLevel fails
		// here without reaching the XP layer.
		XPRoleType 
			_roleType=
				(XPRoleType)roleType.getUnderlyingObject();
			XPAccessLevel 
			_accessLevel=
				(XPAccessLevel)accessLevel.getUnderlyingObject();

		wrappedInterface.
			setAccessLevel(
				 _roleType, 			 		
				 _accessLevel 			 		
		);
		 		
		return;
		}
		catch(XPNullPointerException e0)
		{
			throw new java.lang.NullPointerException(e0.GetMessage());
		}
		catch(XPIllegalStateException e1)
		{
			throw new java.lang.IllegalStateException(e1.GetMessage());
		}
	}
								
/** 
This is the implementation of the wrapper method for the function:
	void 
	setDefaultSecurity(
		boolean isDefaultSecurity
	);

*/
public
	void
		 		
			
	setDefaultSecurity(
		boolean isDefaultSecurity
		
	
		)
	 		
	{
	try
		{
		boolean 
			_isDefaultSecurity=
				isDefaultSecurity;

		wrappedInterface.
			setDefaultSecurity(
				 _isDefaultSecurity 			 				 		
		);
		 		
		return;
		}
		catch(XPIllegalStateException e0)
		{
			throw new java.lang.IllegalStateException(e0.GetMessage());
		}
	}
								
/** 
This is the implementation of the wrapper method for the function:
	void 
	setDescription(
		string description
	);

*/
public
	void
		 		
			
	setDescription(
		String description
		
	
		)
	 		
	{
	try
		{
		String 
			_description=
				description;

		wrappedInterface.
			setDescription(
				 _description 			 		
		);
		 		
		return;
		}
		catch(XPIllegalStateException e0)
		{
			throw new java.lang.IllegalStateException(e0.GetMessage());
		}
		catch(XPNullPointerException e1)
		{
			throw new java.lang.NullPointerException(e1.GetMessage());
		}
	}
								
/** 
This is the implementation of the wrapper method for the function:
	void 
	setName(
		string name
	);

*/
public
	void
		 		
			
	setName(
		String name
		
	
		)
	 		
	{
	try
		{
		String 
			_name=
				name;

		wrappedInterface.
			setName(
				 _name 			 		
		);
		 		
		return;
		}
		catch(XPNullPointerException e0)
		{
			throw new java.lang.NullPointerException(e0.GetMessage());
		}
		catch(XPIllegalStateException e1)
		{
			throw new java.lang.IllegalStateException(e1.GetMessage());
		}
	}
								
/** 
This is the implementation of the wrapper method for the function:
	void 
	RemoteException
	=
	store(

	
		);

*/
public
	void
			
	store(
		
	
		)
	throws 
		CollaborationException,		 
		RemoteException	 {
	try
		{

		// Checked XP failures become CollaborationException or RemoteException, which this method
		// declares; only the state error maps to an unchecked exception.
		wrappedInterface.
			store(
		);
		 		
		return;
		}
		catch(XPIllegalStateException e0)
		{
			throw new java.lang.IllegalStateException(e0.GetMessage());
		}
		catch(XPCollaborationException e1)
		{
			throw new CollaborationException(e1.GetMessage());
		}
		catch(XPRemoteException e2)
		{
			throw new RemoteException(e2.GetMessage());
		}
	}
								


}
