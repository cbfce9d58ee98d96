/*
 * Adapts an XP document property bag to the native IDocumentProperties interface, delegating each
 * typed getter and setter by property ID. String, int, double and boolean values pass straight
 * through. Dates and untyped values are converted between XP types and Java types.
 * DocumentManagerWrapper creates these wrappers when querying properties and unwraps them through
 * getUnderlyingObject when updating.
 */
package com.lansadex.remote.prc;

import com.lansadex.openfoundation.extension.XP2NativeConverter;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.remote.prc.xp.IXPDocumentProperties;

import java.util.Date;

class DocumentPropertiesWrapper implements IDocumentProperties {
	private IXPDocumentProperties wrappedInterface;

	DocumentPropertiesWrapper(IXPDocumentProperties wrappedInterface) {
		this.wrappedInterface = wrappedInterface;
	}

	Object getUnderlyingObject() {
		return wrappedInterface;
	}

	public String toString() {
		return this.wrappedInterface.toString();
	}

	public int[] getIDs() {
		int[] rawResult1 = wrappedInterface.getIDs();
		int[] result = rawResult1;
		return result;
	}

	public Object getValue(int ID) {
		Object rawResult1 = wrappedInterface.getValue(ID);
		// The raw value may be an XP type, so XP2NativeConverter turns it into its native Java
		// form before it is returned.
		Object result = XP2NativeConverter.Convert(rawResult1);
		return result;
	}

	public String getStringValue(int ID) {
		String rawResult1 = wrappedInterface.getStringValue(ID);
		String result = rawResult1;
		return result;
	}

	public void setStringValue(int ID, String value) {
		wrappedInterface.setStringValue(ID, value);
	}

	public int getIntegerValue(int ID) {
		int rawResult1 = wrappedInterface.getIntegerValue(ID);
		int result = rawResult1;
		return result;
	}

	public void setIntegerValue(int ID, int value) {
		wrappedInterface.setIntegerValue(ID, value);
	}

	public Date getDateValue(int ID) {
		XPDateTime rawResult1 = wrappedInterface.getDateValue(ID);
		// Conversion goes through the same XP2NativeConverter as getValue, and the result is then
		// cast to Date.
		Date result = (Date) XP2NativeConverter.Convert(rawResult1);
		return result;
	}

	public void setDateValue(int ID, Date value) {
		// Each date is converted into a new XPDateTime, the form the XP interface accepts.
		XPDateTime value1 = new XPDateTime(value);
		wrappedInterface.setDateValue(ID, value1);
	}

	public double getDoubleValue(int ID) {
		double rawResult1 = wrappedInterface.getDoubleValue(ID);
		double result = rawResult1;
		return result;
	}

	public void setDoubleValue(int ID, double value) {
		wrappedInterface.setDoubleValue(ID, value);
	}

	public boolean hasValue(int ID) {
		boolean rawResult1 = wrappedInterface.hasValue(ID);
		boolean result = rawResult1;
		return result;
	}

	public void remove(int ID) {
		wrappedInterface.remove(ID);
	}
}
