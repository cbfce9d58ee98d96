package com.lansadex.openfoundation.extension;

/**
 *  Wrapper for an int value.  Useful for putting into Hashtables and Vectors
 *  which will only accept objects
 */
public final class XPInteger
{

	private int value = 0;


	public XPInteger(int val)
	{
		this.value = val;
	} //end constructor


	/**
	 *  <br>
	 * @return int primitive
	 */
	public int IntValue()

	{
		return value;
	} //end function IntVal


	/**
	 * @param otherInt
	 *               The XPInteger to compare to
	 * 
	 * @return 
	 *  0 if equal, positive if greater and negative if less
	 */
	public int CompareTo(XPInteger otherInt)
	{
		return this.CompareTo(otherInt.IntValue());
	} //end function compareTo


	/**
	 * @param otherInt
	 * @return
	 *  0 if equal, positive if greater and negative if less
	 */
	public int CompareTo(int otherInt)
	{
		if (this.IntValue() > otherInt)
			return 1;
		else if (this.IntValue() < otherInt)
			return -1;
		else
			return 0;
	}

	public static String ToHexString(int value)
	{
		// Negative values give two's-complement digits, so -1 gives "ffffffff".
		return Integer.toHexString(value);
	}

	public static int ParseInt(String value, int base)
	{
		// Throws NumberFormatException on malformed input or on a base outside 2 to 36.
		return Integer.parseInt(value,base);
	}

	public int hashCode()
	{
		// Equal values give equal hashes, which matches equals.
		return value;
	}

	public boolean equals(Object obj)
	{
		if(obj instanceof XPInteger)
		{
			boolean rv = ((XPInteger)obj).value == this.value;
			return rv;
		}
		else
		{
			return false;
		}
	}

	public String toString()
	{
		return "" + value;
	}
}
