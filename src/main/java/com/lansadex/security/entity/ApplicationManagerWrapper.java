/*
 * Presents an IXPApplicationManager as an IApplicationManager by forwarding each call to the
 * wrapped manager. Arguments pass through unchanged. Each IXPApplication result is wrapped in a
 * new ApplicationWrapper, and a null result or a null array element stays null.
 */
package com.lansadex.security.entity;

public class ApplicationManagerWrapper implements IApplicationManager {

	private IXPApplicationManager wrappedInterface;
	public ApplicationManagerWrapper(IXPApplicationManager wrappedInterface) {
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

	public boolean checkApplicationByName(java.lang.String cn) {
		// set up parameters
		java.lang.String _cn = cn;
		
		boolean _resultRaw = wrappedInterface.checkApplicationByName(_cn);

		// set up return value
		boolean _result = _resultRaw;

		return _result;
	}

	public boolean checkApplicationByUuid(com.lansadex.security.entity.util.UUID uuid) {
		// set up parameters
		com.lansadex.security.entity.util.UUID _uuid = uuid;
		
		boolean _resultRaw = wrappedInterface.checkApplicationByUuid(_uuid);

		// set up return value
		boolean _result = _resultRaw;

		return _result;
	}

	/**
	 * The wrapped manager must return a non-null array, because its length sizes the result. The
	 * result keeps the same length and order and gets a fresh wrapper for each element on every
	 * call, so two calls never share wrapper instances.
	 */
	public IApplication[] findAllApplications() {
		com.lansadex.security.entity.IXPApplication[] _resultRaw = wrappedInterface.findAllApplications();

		// set up return value
		IApplication[] _result =
			new IApplication[_resultRaw.length];
		
		for (int i=0; i < _resultRaw.length; i++) {
			IApplication temp = 
				_resultRaw[i] == null ? null : 
					new ApplicationWrapper(_resultRaw[i]);
			_result[i] = temp;
		}
		
		return _result;
	}

	/**
	 * A null lookup result is returned as null, not as a wrapper around null.
	 */
	public IApplication findApplicationByName(java.lang.String cn) {
		// set up parameters
		java.lang.String _cn = cn;
		
		com.lansadex.security.entity.IXPApplication _resultRaw = wrappedInterface.findApplicationByName(_cn);

		// set up return value
		IApplication _result =
			_resultRaw == null ? null : new ApplicationWrapper(_resultRaw);

		return _result;
	}

	public IApplication findApplicationByUuid(com.lansadex.security.entity.util.UUID uuid) {
		// set up parameters
		com.lansadex.security.entity.util.UUID _uuid = uuid;
		
		com.lansadex.security.entity.IXPApplication _resultRaw = wrappedInterface.findApplicationByUuid(_uuid);

		// set up return value
		IApplication _result =
			_resultRaw == null ? null : new ApplicationWrapper(_resultRaw);

		return _result;
	}

	/**
	 * Uses the same element-by-element wrapping as findAllApplications; with no matches, a
	 * zero-length array from the wrapped manager gives an empty result.
	 */
	public IApplication[] findApplicationsByPartialName(java.lang.String partialCN) {
		// set up parameters
		java.lang.String _partialCN = partialCN;
		
		com.lansadex.security.entity.IXPApplication[] _resultRaw = wrappedInterface.findApplicationsByPartialName(_partialCN);

		// set up return value
		IApplication[] _result =
			new IApplication[_resultRaw.length];
		
		for (int i=0; i < _resultRaw.length; i++) {
			IApplication temp = 
				_resultRaw[i] == null ? null : 
					new ApplicationWrapper(_resultRaw[i]);
			_result[i] = temp;
		}
		
		return _result;
	}

	/**
	 * Whatever the wrapped manager generates is wrapped as it is; this wrapper adds no check on
	 * cn.
	 */
	public IApplication generateApplication(java.lang.String cn) {
		// set up parameters
		java.lang.String _cn = cn;
		
		com.lansadex.security.entity.IXPApplication _resultRaw = wrappedInterface.generateApplication(_cn);

		// set up return value
		IApplication _result =
			_resultRaw == null ? null : new ApplicationWrapper(_resultRaw);

		return _result;
	}

	/**
	 * Forwards the description together with the name and applies the same null-preserving wrap.
	 */
	public IApplication generateApplication(java.lang.String cn, java.lang.String desc) {
		// set up parameters
		java.lang.String _cn = cn;
		java.lang.String _desc = desc;
		
		com.lansadex.security.entity.IXPApplication _resultRaw = wrappedInterface.generateApplication(_cn, _desc);

		// set up return value
		IApplication _result =
			_resultRaw == null ? null : new ApplicationWrapper(_resultRaw);

		return _result;
	}

}
