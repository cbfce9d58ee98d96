/*
 * Keeps document property values in a hashtable keyed by boxed property ID. Typed setters wrap
 * ints and doubles in XPInteger and XPDouble, and the typed getters cast back to those types.
 * XPDocumentManager fills an instance from the portal in queryDocumentProperties and sends one
 * back in updateDocumentProperties by walking getIDs.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPDouble;
import com.lansadex.openfoundation.extension.XPInteger;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPClassCastException;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPNullPointerException;

public class XPDocumentProperties
	implements IXPDocumentProperties
{

	/**
	 * Package-visible, so other classes in this package can read and change the table directly.
	 */
	XPHashtable  propertyValues = new XPHashtable();

	/**
	 * Any failure, either a missing property from getValue or a wrong type in the cast, is
	 * rethrown through XPException.GetInstance.
	 */
	public String getStringValue(int propertyID) throws com.lansadex.openfoundation.util.XPClassCastException {
		String rv = null; 
		try
		{
			Object value = getValue(propertyID);
			rv = (String)value;
		}
		catch (Exception e)
		{
			throw com.lansadex.openfoundation.util.XPException.GetInstance(e);
		}
		return rv;

	}

	public int getIntegerValue(int propertyID) throws com.lansadex.openfoundation.util.XPClassCastException {
		// The -1 start value is never returned: the method either assigns the cast result or
		// throws.
		int rv = -1; 
		try
		{
			Object value = getValue(propertyID);
			// Expects the XPInteger that setIntegerValue stores; a value of another type stored
			// through setValue fails this cast.
			rv = ((com.lansadex.openfoundation.extension.XPInteger)value).IntValue();
		}
		catch (Exception e)
		{
			throw com.lansadex.openfoundation.util.XPException.GetInstance(e);
		}
		return rv;
	}

	public double getDoubleValue(int propertyID) throws com.lansadex.openfoundation.util.XPClassCastException {
		double rv = -1; 
		try
		{
			Object value = getValue(propertyID);
			// Expects the XPDouble that setDoubleValue stores; a value of any other type fails the
			// cast.
			rv = ((com.lansadex.openfoundation.extension.XPDouble)value).DoubleValue();
		}
		catch (Exception e)
		{
			throw com.lansadex.openfoundation.util.XPException.GetInstance(e);
		}
		return rv;
	}

	public com.lansadex.openfoundation.util.XPDateTime getDateValue(int propertyID) throws com.lansadex.openfoundation.util.XPClassCastException {
		com.lansadex.openfoundation.util.XPDateTime rv = null; 
		try
		{
			Object value = getValue(propertyID);
			rv = (com.lansadex.openfoundation.util.XPDateTime)value;
		}
		catch (Exception e)
		{
			throw com.lansadex.openfoundation.util.XPException.GetInstance(e);
		}
		return rv;
	}

	/**
	 * An absent ID raises XPNullPointerException naming that ID instead of returning null, so call
	 * hasValue first when a property may be missing.
	 */
	public Object getValue(int propertyID) {
		Object rv = null; 
		rv = propertyValues.GetElement(new Integer(propertyID));
		if (rv == null)
		{
			throw new
			com.lansadex.openfoundation.util.XPNullPointerException
			("Property " + propertyID + " does not exist");
		}
		return rv;
	}

	public void setValue(int propertyID, Object value) {
		this.propertyValues.PutElement(new Integer(propertyID), value);
	}

	public int[] getIDs() {
		// Sizes the array from the table, then fills it in whatever order GetKeys yields.
		int[] rv = new int[this.propertyValues.GetSize()];
		com.lansadex.openfoundation.util.IXPEnumerator idEnumerator = this.propertyValues.GetKeys();
		int iteratorPosition = 0;
		while(idEnumerator.MoveNext()) {
			rv[iteratorPosition] = ((Integer) idEnumerator.GetCurrent()).intValue();
			iteratorPosition++;
		}
		return rv;
	}

	public boolean hasValue(int propertyID) {
		return this.propertyValues.ContainsKey(new Integer(propertyID));
	}

	/**
	 * The String and date setters store the object directly, while the int and double setters box
	 * into XPInteger and XPDouble, which matches what the getters cast to.
	 */
	public void setStringValue(int propertyID, String value) {
		this.setValue(propertyID, value);
	}

	public void setIntegerValue(int propertyID, int value) {
		this.setValue(propertyID, new com.lansadex.openfoundation.extension.XPInteger(value));
	}

	public void setDateValue(int propertyID, com.lansadex.openfoundation.util.XPDateTime value) {
		this.setValue(propertyID, value);
	}

	public void setDoubleValue(int propertyID, double value) {
		this.setValue(propertyID, new com.lansadex.openfoundation.extension.XPDouble(value));
	}

	/**
	 * After removal, getValue throws for this ID and getIDs no longer lists it, so
	 * updateDocumentProperties will not send it.
	 */
	public void remove(int propertyID) {
		this.propertyValues.RemoveElement(new Integer(propertyID));
	}

}
