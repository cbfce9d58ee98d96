package com.lansadex.remote.prc.search.xp;

import com.lansadex.openfoundation.extension.XPFloat;
import com.lansadex.openfoundation.extension.XPInteger;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPClassCastException;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.remote.prc.search.procedural.xp.XPFieldWithValue;

/**
 * A representation of one search result, holding the values of its fields.
 */
public class XPSearchResult implements IXPSearchResult {
	
	/**
	 * Keys are the XPField objects returned by XPFieldLookup. Values are the raw field values, and
	 * a value may be null.
	 */
	private XPHashtable hashTable;
	
	/**
	 * Constructor.
	 */
	public XPSearchResult() {
		hashTable = new XPHashtable();
	}
	
	/**
	 * Returns an IXPEnumerator to iterate over the fields in the 
	 * search result.
	 */
	public IXPEnumerator getFields() {
		return hashTable.GetKeys();
	}

	/**
	 * Sets fields into XPSearchResult. Entries that are null or whose name
	 * does not map to a known field are skipped.
	 */
	public void setFieldsWithValues(XPFieldWithValue[] xpFieldsWithValues) {
		// A null array throws NullPointerException. When two entries map to the same field, the
		// later value replaces the earlier one.
		for(int i = 0;i < xpFieldsWithValues.length;i++){
			XPFieldWithValue xpFieldWithValue = xpFieldsWithValues[i];
			if(null != xpFieldWithValue){
				XPField xpField = XPFieldLookup.lookupField(xpFieldWithValue.getName());
				if(null != xpField){
					// A null value is still stored here. The getters tell a null value apart from
					// an absent field through fieldExists.
					hashTable.PutElement(xpField, xpFieldWithValue.getValue());
				}
			}
		}
	}

	/**
	 * Returns true if the <code>xpField</code> is one of
	 * the fields in this search result.
	 */
	public boolean fieldExists(XPField xpField){
		return hashTable.ContainsKey(xpField);
	}

	/**
	 * Returns the value of the field as a string.
	 * <p>
	 * The most portable way to iterate over the fields contained in the XPSearchResult is
	 * to use getFields() to obtain an IXPEnumerator of XPField's, and then using that XPField
	 * to retrieve the field value as a standard JAVA object using getFieldAsObject().
	 * </p><p>
	 * This
	 * method may be useful in the case where you plan to write the value of a particular
	 * field out as a String.  Note that this field must be one of the fields returned by
	 * getFields().
	 * </p><p>
	 * The result of a toString() on the field value is returned, or null if the value is null.
	 * </p>
	 * @param xpField XPField
	 */
	public String getFieldAsString(XPField xpField) throws XPIllegalArgumentException{
		if(fieldExists(xpField)){
			Object value = hashTable.GetElement(xpField);
			// A stored null gives null here, while the int, float and date getters raise
			// XPClassCastException instead.
			if(null == value){
				return null;
			}
			return value.toString();
		}
		// An absent field is reported by wrapping a new XPIllegalArgumentException through
		// XPException.GetInstance, the same path cast failures take.
		try{
			throw new XPIllegalArgumentException();
		}catch(Exception e){
			throw XPException.GetInstance(e);
		}
	}

	/**
	 * Returns the value of field as an int; raises an exception if the value of the field
	 * is not of some sort of integer.
	 * @throws XPClassCastException
	 */
	public int getFieldAsInt(XPField xpField) throws XPClassCastException,
			XPIllegalArgumentException {
		if(fieldExists(xpField)){
			try{
				Object value = hashTable.GetElement(xpField);
				if(null == value){
					// A null value is reported as a cast failure rather than returned as 0.
					throw new XPClassCastException("Object " + xpField.getActualName() + "is null.");
				}
				// A value of any other type fails this cast, and the exception is rethrown through
				// XPException.GetInstance.
				XPInteger xpInteger = (XPInteger)value;
				return xpInteger.IntValue();
			}catch(Exception e){
				throw XPException.GetInstance(e);
			}
		}
		try{
			throw new XPIllegalArgumentException();
		}catch(Exception e){
			throw XPException.GetInstance(e);
		}
	}
	
	/**
	 * Returns the value of field as a float; raises an exception if the value of the field
	 * is not of some sort of float.
	 * @throws XPClassCastException
	 */
	public float getFieldAsFloat(XPField xpField) throws XPClassCastException,
	XPIllegalArgumentException {
		if(fieldExists(xpField)){
			try{
				Object value = hashTable.GetElement(xpField);
				if(null == value){
					throw new XPClassCastException("Object " + xpField.getActualName() + "is null.");
				}
				// Only an XPFloat passes. An XPInteger value fails this cast rather than being
				// widened.
				XPFloat xpFloat = (XPFloat)value;
				return xpFloat.FloatValue();
			}catch(Exception e){
				throw XPException.GetInstance(e);
			}
		}
		try{
			throw new XPIllegalArgumentException();
		}catch(Exception e){
			throw XPException.GetInstance(e);
		}
	}
	
	/**
	 * Returns the value of field as an XPDateTime.
	 * @param xpField - the field to retrieve
	 * @return XPDateTime
	 */
	public XPDateTime getFieldAsDate(XPField xpField) throws XPClassCastException,
			XPIllegalArgumentException {
		if(fieldExists(xpField)){
			Object value = hashTable.GetElement(xpField);
			// This null check sits outside the try, so the XPClassCastException is thrown directly
			// instead of through XPException.GetInstance.
			if(null == value){
				throw new XPClassCastException("Object " + xpField.getActualName() + "is null.");
			}
			XPDateTime xpDateTime = null;
			try{
				xpDateTime = (XPDateTime)value;
				return xpDateTime;
			}catch(Exception e){
				throw XPException.GetInstance(e);
			}
		}
		try{
			throw new XPIllegalArgumentException();
		}catch(Exception e){
			throw XPException.GetInstance(e);
		}
	}
	
	/**
	 * Returns the value of field as an Object.
	 * <p>
	 * The most portable way to iterate over the fields contained in the XPSearchResult
	 * is to use getFields() to obtain an IXPEnumerator of XPField objects, and then use
	 * the XPField objects to retrieve the field values as a standard Java Object.
	 * </p><p>
	 * If the field type is an XPInteger or XPFloat, the returned value will be a Java
	 * Integer or Float; for an XPDateTime the underlying date object is returned.
	 * </p>
	 * @param xpField XPField
	 */
	public Object getFieldAsObject(XPField xpField)	throws XPIllegalArgumentException {
		if(fieldExists(xpField)){
			Object input = hashTable.GetElement(xpField);
			if(input == null){
				return null;
			}else if(input.getClass().equals(XPInteger.class)){
				return new Integer(((XPInteger)input).IntValue());
			}else if(input.getClass().equals(XPFloat.class)){
				return new Float(((XPFloat)input).FloatValue());
			}else if(input.getClass().equals(XPDateTime.class)){
				return ((XPDateTime)input).GetUnderlyingObject();
			}else{
				return input;
			}
		}
		try{
			throw new XPIllegalArgumentException();
		}catch(Exception e){
			throw XPException.GetInstance(e);
		}
	}
	
}
