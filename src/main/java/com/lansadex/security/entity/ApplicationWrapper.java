/*
 * Presents an IXPApplication as an IApplication by forwarding each call. Capability and role
 * arguments are unwrapped by casting them to CapabilityWrapper or RoleWrapper. Capabilities and
 * roles that come back are wrapped again, so callers only ever see wrapper objects. Equality and
 * hash code follow the wrapped application.
 */
package com.lansadex.security.entity;

public class ApplicationWrapper implements IApplication {

	private IXPApplication wrappedInterface;
	public ApplicationWrapper(IXPApplication wrappedInterface) {
		this.wrappedInterface = wrappedInterface;
	}
	public Object getUnderlyingObject() {
		return this.wrappedInterface;
	}
	
	public java.lang.String toString()
	{
		return wrappedInterface.toString();
	}	

	/**
	 * The argument must be a CapabilityWrapper or null; any other ICapability implementation fails
	 * the cast with ClassCastException, and null is forwarded as null.
	 */
	public boolean containsCapability(ICapability capability) {
		// set up parameters
		com.lansadex.security.entity.IXPCapability _capability = 
			capability == null ? null : 
				(com.lansadex.security.entity.IXPCapability)((CapabilityWrapper)capability).getUnderlyingObject();
		
		boolean _resultRaw = wrappedInterface.containsCapability(_capability);

		// set up return value
		boolean _result = _resultRaw;

		return _result;
	}

	/**
	 * The same rule as containsCapability applies: only a RoleWrapper or null is accepted.
	 */
	public boolean containsRole(IRole role) {
		// set up parameters
		com.lansadex.security.entity.IXPRole _role = 
			role == null ? null : 
				(com.lansadex.security.entity.IXPRole)((RoleWrapper)role).getUnderlyingObject();
		
		boolean _resultRaw = wrappedInterface.containsRole(_role);

		// set up return value
		boolean _result = _resultRaw;

		return _result;
	}

	public void delete() {
		wrappedInterface.delete();
	}

	/**
	 * The wrapped application must return a non-null array. Each element gets a new
	 * CapabilityWrapper, and null entries stay null.
	 */
	public ICapability[] getCapabilities() {
		com.lansadex.security.entity.IXPCapability[] _resultRaw = wrappedInterface.getCapabilities();

		// set up return value
		ICapability[] _result =
			new ICapability[_resultRaw.length];
		
		for (int i=0; i < _resultRaw.length; i++) {
			ICapability temp = 
				_resultRaw[i] == null ? null : 
					new CapabilityWrapper(_resultRaw[i]);
			_result[i] = temp;
		}
		
		return _result;
	}

	/**
	 * The Date instance from the wrapped application is returned as it is; no copy is made here.
	 */
	public java.util.Date getCreationDate() {
		java.util.Date _resultRaw = wrappedInterface.getCreationDate();

		// set up return value
		java.util.Date _result =
			_resultRaw == null ? null : _resultRaw;

		return _result;
	}

	public java.lang.String getDescription() {
		java.lang.String _resultRaw = wrappedInterface.getDescription();

		// set up return value
		java.lang.String _result = _resultRaw;

		return _result;
	}

	public java.lang.String getDisplayName() {
		java.lang.String _resultRaw = wrappedInterface.getDisplayName();

		// set up return value
		java.lang.String _result = _resultRaw;

		return _result;
	}

	public java.util.Date getLastModifiedDate() {
		java.util.Date _resultRaw = wrappedInterface.getLastModifiedDate();

		// set up return value
		java.util.Date _result =
			_resultRaw == null ? null : _resultRaw;

		return _result;
	}

	public IRole[] getRoles() {
		com.lansadex.security.entity.IXPRole[] _resultRaw = wrappedInterface.getRoles();

		// set up return value
		IRole[] _result =
			new IRole[_resultRaw.length];
		
		for (int i=0; i < _resultRaw.length; i++) {
			IRole temp = 
				_resultRaw[i] == null ? null : 
					new RoleWrapper(_resultRaw[i]);
			_result[i] = temp;
		}
		
		return _result;
	}

	public com.lansadex.security.entity.util.UUID getUUID() {
		com.lansadex.security.entity.util.UUID _resultRaw = wrappedInterface.getUUID();

		// set up return value
		com.lansadex.security.entity.util.UUID _result = _resultRaw;

		return _result;
	}

	public void setDescription(java.lang.String desc) {
		// set up parameters
		java.lang.String _desc = desc;
		
		wrappedInterface.setDescription(_desc);
	}

	public void setDisplayName(java.lang.String name) {
		// set up parameters
		java.lang.String _name = name;
		
		wrappedInterface.setDisplayName(_name);
	}

	/**
	 * Persistence calls go straight to the wrapped application, because this wrapper holds no
	 * state of its own.
	 */
	public void store() {
		wrappedInterface.store();
	}

	public void update() {
		wrappedInterface.update();
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object obj)
	{
		// Two wrappers are equal when their wrapped objects are equal, so the separate wrappers
		// that each lookup creates still compare equal. hashCode below uses the same wrapped
		// object, which keeps the two methods consistent.
		if (!(obj instanceof ApplicationWrapper))
			return false;
		return wrappedInterface.equals(((ApplicationWrapper)obj).getUnderlyingObject());
	} //end equals method

	public int hashCode()
	{
		return wrappedInterface.hashCode();
	}

}
