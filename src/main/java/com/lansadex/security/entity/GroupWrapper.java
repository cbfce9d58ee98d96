/*
 * Wraps an IXPGroup as an IGroup and passes each membership query to the wrapped group, converting
 * between the two type families in both directions. Results come back as fresh GroupWrapper or
 * UserWrapper objects in arrays of the same length, with null entries kept. Arguments are
 * unwrapped by casting to GroupWrapper or UserWrapper and fetching the underlying object, so only
 * those wrapper classes may be passed in.
 */
package com.lansadex.security.entity;

public class GroupWrapper  extends PrincipalWrapper implements IGroup{

	/**
	 * Kept as an IXPGroup alongside the reference given to the superclass, so group-only calls
	 * need no cast.
	 */
	private IXPGroup wrappedInterface;
	
	public GroupWrapper (IXPGroup wrappedInterface) {
		super(wrappedInterface);
		this.wrappedInterface = wrappedInterface;
		
	}
		
	public IGroup[] getDirectChildGroups() {
		IXPGroup[] _resultRaw =  wrappedInterface.getDirectChildGroups();
		// The result has the raw array's length, and each non-null entry gets its own new wrapper.
		IGroup[] _result = new IGroup[_resultRaw.length];
		for (int i = 0; i < _resultRaw.length; i++) {
			IGroup temp = (_resultRaw[i]==null) ? null : new GroupWrapper(_resultRaw[i]);
			_result[i] = temp;
		}
		return _result;
	}


	public IGroup[] getDirectParentGroups() {
		IXPGroup[] _resultRaw =  wrappedInterface.getDirectParentGroups();
		IGroup[] _result = new IGroup[_resultRaw.length];
		for (int i = 0; i < _resultRaw.length; i++) {
			IGroup temp = (_resultRaw[i]==null) ? null : new GroupWrapper(_resultRaw[i]);
			_result[i] = temp;
		}
		return _result;
	}
	
	public IUser[] getDirectUsers() {
		IXPUser[] _resultRaw =  wrappedInterface.getDirectUsers();
		IUser[] _result = new IUser[_resultRaw.length];
		for (int i = 0; i < _resultRaw.length; i++) {
			IUser temp = (_resultRaw[i]==null) ? null : new UserWrapper(_resultRaw[i]);
			_result[i] = temp;
		}
		return _result;
	}


	public boolean hasDirectChildGroup(IGroup child) {
		// Any IGroup that is not a GroupWrapper throws ClassCastException here; a null argument is
		// passed on as null.
		IXPGroup _child = (child== null)? null : (IXPGroup)((GroupWrapper)child).getUnderlyingObject();
		boolean _resultRaw = wrappedInterface.hasDirectChildGroup(_child);
		boolean _result = _resultRaw;
		return _result;
	}

	public boolean hasDirectParentGroup(IGroup parent) {
		IXPGroup _parent = (parent== null)? null : (IXPGroup)((GroupWrapper)parent).getUnderlyingObject();
		boolean _resultRaw = wrappedInterface.hasDirectParentGroup(_parent);
		boolean _result = _resultRaw;
		return _result;
	}

	public boolean hasDirectUser(IUser user) {
		// Same unwrapping as hasDirectChildGroup, except the argument must be a UserWrapper.
		IXPUser _user = (user== null)? null : (IXPUser)((UserWrapper)user).getUnderlyingObject();
		boolean _resultRaw = wrappedInterface.hasDirectUser(_user);
		boolean _result = _resultRaw;
		return _result;
	}

	
	/**
	 * Null, or any object other than a GroupWrapper, gives false.
	 */
	public boolean equals(Object obj)
	{
		// compares the wrapped objects, not the wrappers
		if (obj instanceof GroupWrapper)
			return (wrappedInterface.equals(((GroupWrapper)obj).getUnderlyingObject()));	
		else
			return false;
	}
	
}
