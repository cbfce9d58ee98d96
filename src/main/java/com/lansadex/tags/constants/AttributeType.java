package com.lansadex.tags.constants;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPFormatException;
import com.lansadex.openfoundation.util.XPStringUtility;

/**
 * A set of valid attribute data types.
 */
public class AttributeType {

	public static final AttributeType STRING = new AttributeType("string");
	public static final AttributeType INT = new AttributeType("int");
	public static final AttributeType BOOLEAN = new AttributeType("boolean");
	public static final AttributeType DOUBLE = new AttributeType("double");
	public static final AttributeType LONG = new AttributeType("long");
	public static final AttributeType CHAR = new AttributeType("char");
  public static final AttributeType SCOPE = new AttributeType("scope");


	/**
	 * Constructor to create the constant attribute type.
	 */
	private AttributeType(String _strName) {
	  m_strName = _strName;
	}

  /**
   * Gets the string representation of this attribute type.
   */
	public String toString() {
		  return m_strName;
	}


  /**
   * Validates the attribute value against the passed attribute type.
   * If validation fails (i.e. the string value can't be converted to the
   * passed attribute type) then an exception is thrown.
   *
   * @param _strValue The value to check.
   * @param _Type The type to validate against.
   */
  public static void ValidateTypeSafety(String _strValue, AttributeType _Type) {
	  // Types are compared by reference, which works because the private constructor allows no
	  // instances besides the constants. STRING has no branch, so any string value passes. A null
	  // value with CHAR throws a NullPointerException at length().
	  if (AttributeType.BOOLEAN == _Type) {

		  // The converted result is discarded. Each conversion call here is made only for the
		  // exception it throws on a bad value.
		  XPConvert.ToBoolean(_strValue);
	  } else if (AttributeType.CHAR == _Type) {

		  if (_strValue.length() == 0) {
			  throw new XPFormatException("Unable to convert zero length string to char for attribute value.");
		  }

		  if (_strValue.length() > 1) {
			  throw new XPFormatException("Attempt to convert string of more than one character (" + _strValue + ") to char for attribute value.");
		  }

          // Only a string of exactly one character reaches this line.
          XPStringUtility.CharAt(_strValue, 0);
	  } else if (AttributeType.DOUBLE == _Type) {

		  XPConvert.ToDouble(_strValue);
	  } else if (AttributeType.INT == _Type) {

		  XPConvert.ToInteger(_strValue);
	  } else if (AttributeType.LONG == _Type) {

		  XPConvert.ToLong(_strValue);
	  }
      else if (AttributeType.SCOPE == _Type) {

        // Names match ignoring case, so "Session" is accepted. Multi-word names must keep their
        // space, as in "portlet request".
        if ( null == Scope.GetScope(_strValue) )
        {
          throw new XPFormatException("Attempt to convert string (" + _strValue + ") to Scope for attribute value.  Not a valid Scope.");
        }
	  }
  }

	private String m_strName;

}
