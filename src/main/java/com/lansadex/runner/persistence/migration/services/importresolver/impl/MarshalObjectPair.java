/*
 * Pairs an unmarshalled persistent object with the marshalled migration object it corresponds to,
 * through plain getters and setters.
 */
package com.lansadex.runner.persistence.migration.services.importresolver.impl;

import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.persistence.migration.objects.IMigrationObject;

public class MarshalObjectPair 
{
	/**
	 * Null until its setter is called; the class never links or checks the two objects itself.
	 */
	private IPersistentObject unmarshalledObject;
	private IMigrationObject marshalledObject;

	public void setUnmarshalledObject(IPersistentObject unmarshalledObject) {
		this.unmarshalledObject = unmarshalledObject;
	}

	public IPersistentObject getUnmarshalledObject() {
		return unmarshalledObject;
	}

	public void setMarshalledObject(IMigrationObject marshalledObject) {
		this.marshalledObject = marshalledObject;
	}

	public IMigrationObject getMarshalledObject() {
		return marshalledObject;
	}

	
}
