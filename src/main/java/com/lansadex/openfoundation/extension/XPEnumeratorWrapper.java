/*
 * Adapts an IXPEnumerator, which steps with MoveNext and reads with GetCurrent, to
 * java.util.Enumeration by staying one step ahead.
 */
package com.lansadex.openfoundation.extension;

import com.lansadex.openfoundation.util.IXPEnumerator;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class XPEnumeratorWrapper implements Enumeration {

	IXPEnumerator wrappedInterface;
	boolean hasNextElement;
	
	public XPEnumeratorWrapper(IXPEnumerator wrappedInterface) {
		this.wrappedInterface = wrappedInterface;
		// The first MoveNext runs here, so the wrapper already sits on the first element, if any.
		this.hasNextElement = wrappedInterface.MoveNext();
		
	}
	
	/** {@inheritDoc} */
	public boolean hasMoreElements() {
		return this.hasNextElement;
	}

	/** {@inheritDoc} */
	public Object nextElement() {
		if (!hasNextElement) {
			throw new NoSuchElementException("There are no more elements.");
		} else {
			Object currentObject = this.wrappedInterface.GetCurrent();
			// Advancing after the read keeps hasNextElement true exactly when GetCurrent holds the
			// next element.
			this.hasNextElement = this.wrappedInterface.MoveNext();
			return currentObject;
		}
	}
	
	

}
