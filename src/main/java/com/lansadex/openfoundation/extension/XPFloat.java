package com.lansadex.openfoundation.extension;

/**
 *  Wrapper for a floating point value.  Useful for things
 *  like Hashtables.
 */
public class XPFloat
{

	private float value;


	/**
	 *  Creates a new instance with a value of the float that is
	 *  passed.
	 * 
	 * @param val 
	 *  Float passed
	 */
	public XPFloat(float val)
	{
		this.value = val;
	} //end constructor


	/**
	 *  
	 *  
	 * @return Float in primitive form
	 */
	public float FloatValue()
	{
		return value;
	} //end function FloatValue


	/**
	 *  Compares given XPFloat to current XPFloat
	 *  
	 * @param otherFloat
	 *               The XPFloat to compare to
	 * return 0 if equal, positive if greater and negative if less
	 */
	public int CompareTo(XPFloat otherFloat)
	{
		return this.CompareTo(otherFloat.FloatValue());
	} //end function compareTo


	/**
	 *  Compares given float to current float
	 *  
	 * @param otherFloat
	 * @return
	 *  0 if equal, positive if greater and negative if less
	 */
	public int CompareTo(float otherFloat)
	{
		// NaN compares as 0 against any value, because both tests fail.
		if (this.FloatValue() > otherFloat)
			return 1;
		else if (this.FloatValue() < otherFloat)
			return -1;
		else
			return 0;
	}

	/**
	 * String value to be parsed 
	 * 
	 * @param value String to be parsed
	 * @return float Parsed float
	 */
	public static float ParseFloat(String value)
	{
		// Locale-independent parsing. Surrounding whitespace is trimmed, and "1,5" throws
		// NumberFormatException.
		return Float.parseFloat(value);
	}

	public int hashCode()
	{
		return new Float(value).hashCode();
	}

	public boolean equals(Object obj)
	{
		boolean rv = false;
		if(obj instanceof XPFloat)
		{
			// Compares bit patterns, so NaN equals NaN, while 0.0f differs from -0.0f.
			rv = Float.floatToIntBits(((XPFloat)obj).value) == Float.floatToIntBits(this.value);
		}
		return rv;
	}
}
