/*
 * Presents an IXPCapabilityManager as an ICapabilityManager by forwarding each call. IApplication
 * arguments are unwrapped by casting to ApplicationWrapper, and each IXPCapability result is
 * wrapped in a new CapabilityWrapper. Null stays null in both directions.
 */
package com.lansadex.security.entity;

public class CapabilityManagerWrapper implements ICapabilityManager {

	private IXPCapabilityManager wrappedInterface;
	public CapabilityManagerWrapper(IXPCapabilityManager wrappedInterface) {
		this.wrappedInterface = wrappedInterface;
	}
	/**
	 * Returns the wrapped manager itself, not a copy.
	 */
	public Object getUnderlyingObject() {
		return this.wrappedInterface;
	}
	
	public java.lang.String toString()
	{
		return wrappedInterface.toString();
	}	

	/**
	 * The application must be an ApplicationWrapper or null; another IApplication implementation
	 * throws ClassCastException at the cast. A null application is forwarded as null, and the
	 * wrapped manager decides what it means.
	 */
	public boolean checkCapabilityByName(java.lang.String cn, IApplication application) {
		// set up parameters
		java.lang.String _cn = cn;
		
		com.lansadex.security.entity.IXPApplication _application = 
			application == null ? null : 
				(com.lansadex.security.entity.IXPApplication)((ApplicationWrapper)application).getUnderlyingObject();
		
		boolean _resultRaw = wrappedInterface.checkCapabilityByName(_cn, _application);

		// set up return value
		boolean _result = _resultRaw;

		return _result;
	}

	public boolean checkCapabilityByUuid(com.lansadex.security.entity.util.UUID uuid) {
		// set up parameters
		com.lansadex.security.entity.util.UUID _uuid = uuid;
		
		boolean _resultRaw = wrappedInterface.checkCapabilityByUuid(_uuid);

		// set up return value
		boolean _result = _resultRaw;

		return _result;
	}

	/**
	 * The wrapped manager must return a non-null array. The result keeps its length and order and
	 * wraps each element afresh on every call; null elements stay null.
	 */
	public ICapability[] findAllCapabilities() {
		com.lansadex.security.entity.IXPCapability[] _resultRaw = wrappedInterface.findAllCapabilities();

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
	 * Partial-name matches are wrapped the same way as in findAllCapabilities.
	 */
	public ICapability[] findCapabilitiesByPartialName(java.lang.String partialCN) {
		// set up parameters
		java.lang.String _partialCN = partialCN;
		
		com.lansadex.security.entity.IXPCapability[] _resultRaw = wrappedInterface.findCapabilitiesByPartialName(_partialCN);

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
	 * The name lookup is scoped by the unwrapped application, and a missing capability comes back
	 * as null rather than wrapped.
	 */
	public ICapability findCapabilityByName(java.lang.String cn, IApplication application) {
		// set up parameters
		java.lang.String _cn = cn;
		
		com.lansadex.security.entity.IXPApplication _application = 
			application == null ? null : 
				(com.lansadex.security.entity.IXPApplication)((ApplicationWrapper)application).getUnderlyingObject();
		
		com.lansadex.security.entity.IXPCapability _resultRaw = wrappedInterface.findCapabilityByName(_cn, _application);

		// set up return value
		ICapability _result =
			_resultRaw == null ? null : new CapabilityWrapper(_resultRaw);

		return _result;
	}

	public ICapability findCapabilityByUuid(com.lansadex.security.entity.util.UUID uuid) {
		// set up parameters
		com.lansadex.security.entity.util.UUID _uuid = uuid;
		
		com.lansadex.security.entity.IXPCapability _resultRaw = wrappedInterface.findCapabilityByUuid(_uuid);

		// set up return value
		ICapability _result =
			_resultRaw == null ? null : new CapabilityWrapper(_resultRaw);

		return _result;
	}

	/**
	 * The application comes first and cn second, the same order the wrapped generateCapability
	 * takes; the result is wrapped unless it is null.
	 */
	public ICapability generateCapability(IApplication application, java.lang.String cn) {
		// set up parameters
		com.lansadex.security.entity.IXPApplication _application = 
			application == null ? null : 
				(com.lansadex.security.entity.IXPApplication)((ApplicationWrapper)application).getUnderlyingObject();
		
		java.lang.String _cn = cn;
		
		com.lansadex.security.entity.IXPCapability _resultRaw = wrappedInterface.generateCapability(_application, _cn);

		// set up return value
		ICapability _result =
			_resultRaw == null ? null : new CapabilityWrapper(_resultRaw);

		return _result;
	}

	/**
	 * Adds the description to the same sequence: unwrap the application, forward the call, wrap
	 * the result.
	 */
	public ICapability generateCapability(IApplication application, java.lang.String cn, java.lang.String desc) {
		// set up parameters
		com.lansadex.security.entity.IXPApplication _application = 
			application == null ? null : 
				(com.lansadex.security.entity.IXPApplication)((ApplicationWrapper)application).getUnderlyingObject();
		
		java.lang.String _cn = cn;
		
		java.lang.String _desc = desc;
		
		com.lansadex.security.entity.IXPCapability _resultRaw = wrappedInterface.generateCapability(_application, _cn, _desc);

		// set up return value
		ICapability _result =
			_resultRaw == null ? null : new CapabilityWrapper(_resultRaw);

		return _result;
	}

}
