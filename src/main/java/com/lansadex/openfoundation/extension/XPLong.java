package com.lansadex.openfoundation.extension;

/**
 *  Wrapper for a long value.  Useful for putting into Hashtables and Vectors
 *  which will only accept objects
 */
public class XPLong
{

	private long value;


	/**
	 * 
	 * Creates a new instance with a value of the long that is
	 * passed.
	 * 
	 * @param val 
	 *  long passed
	 */
	public XPLong(long val)
	{
		this.value = val;
	} //end constructor


	/**
	 *  Returns a long primitive value
	 *  
	 * @return long primitive value
	 */
	public long LongValue()
	
	{
		return this.value;
	} //end function LongValue


	/**
	 * Compares the values of two XPLong instances
	 *  
	 * @param otherLong
	 * @return
	 *  0 if equal, positive if greater and negative if less
	 */
	public int CompareTo(XPLong otherLong)
	{
		return this.CompareTo(otherLong.LongValue());
	} //end function compareTo


	/**
	 * @param otherLong
	 * @return
	 *  0 if equal, positive if greater and negative if less
	 */
	public int CompareTo(long otherLong)
	{
		if (this.LongValue() > otherLong)
			return 1;
		else if (this.LongValue() < otherLong)
			return -1;
		else
			return 0;
	}

	/**
	 * Convert a value to hex (then to a String)
	 *  
	 * @param value
	 * @return Hexadecimal string representation of the value
	 */
	public static String ToHexString(int value)
	{
		// The int is widened to long first, so -1 gives "ffffffffffffffff" (16 digits, not 8 as
		// XPInteger.ToHexString gives).
		return Long.toHexString(value);
	}

	/**
	 * String value to be parsed
	 * 
	 *  @param value
	 *  @param base
	 * @return Value of a string parsed into a long
	 */
	public static long ParseLong(String value, int base)
	{
		// Throws NumberFormatException on malformed input or on a base outside 2 to 36.
		return Long.parseLong(value,base);
	}

	/**
	 *  Returns the current hash code
	 *  
	 * @return Current hash code
	 */
	public int hashCode()
	{
		// Same as Long.hashCode: the high and low 32 bits are XORed, so equal values hash equally.
		return new Long(value).hashCode();
	}

	/**
	 * Compares the value of XPLong to a generic object
	 *  
	 * @param obj An object to compare to
	 */
	public boolean equals(Object obj)
	{
		if(obj instanceof XPLong)
		{
			boolean rv = ((XPLong)obj).value == this.value;
			return rv;
		}
		else
		{
			return false;
		}
	}

	/**
	 *  Converts a long to a string
	 *  
	 * @return String representation of a long
	 */
	public String ToString()
	{
		// The method is named ToString, not toString, so it does not override Object.toString and
		// string concatenation does not use it.
		return ToString(value);
	}

	/**
	 * Converts a long to a string
	 * 
	 * @param value 
	 *            long used in conversion
	 * @return String representation of a long             
	 */
	public static String ToString(long value)
	{
		return new Long(value).toString();
	}
}
