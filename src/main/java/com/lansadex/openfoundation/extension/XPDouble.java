package com.lansadex.openfoundation.extension;

import com.lansadex.openfoundation.internationalization.XPLocale;
import com.lansadex.openfoundation.util.XPException;

import java.text.NumberFormat;
import java.text.ParseException;

/**
 *  Wrapper for a floating point double precision.  Useful for things
 *  like Hashtables.
 */
public class XPDouble
{
	private double value;

	/**
	 *  Creates a new instance with a value of the double that is
	 *  passed.
	 * 
	 * @param val 
	 *  Double passed
	 */
	public XPDouble(double val)
	{
		value = val;
	} //end constructor


	/**
	 *  <br>
	 * @return Double in primitive form
	 */
	public double DoubleValue()
	{
		return value;
	} //end function DoubleValue


	/**  
	 * @param otherDouble 
	 *               The XPDouble to compare to
	 * 
	 * @return 0 if equal, positive if greater and negative if less
	 */
	public int CompareTo(XPDouble otherDouble)
	{
		return this.CompareTo(otherDouble.DoubleValue());
	} //end function compareTo


	/**
	 * 
	 * @param otherDouble
	 * 
	 * @return 0 if equal, positive if greater and negative if less
	 */
	public int CompareTo(double otherDouble)
	{
		// NaN compares as 0 against every value, because both tests are false. For example, NaN
		// compared with 1.0 gives 0.
		if (this.DoubleValue() > otherDouble)
			return 1;
		else if (this.DoubleValue() < otherDouble)
			return -1;
		else
			return 0;
	}

	/**
	 * String value to be parsed
	 * The locale independent version of the parser
	 *
	 * @param val String to be parsed
	 * @return Parsed double
	 */
	public static double ParseDouble(String val)
	{
		// Locale-independent parsing: "1.5" parses, but "1,5" throws NumberFormatException.
		return Double.parseDouble(val);
	}

	/**
	 * String value to be parsed
	 * The locale determines the number format of the val parameter
	 *
	 * @param val String to be parsed
	 * @return Parsed double
	 */
	public static double ParseDouble(String val, XPLocale locale)
	{
		NumberFormat nf = NumberFormat.getInstance(locale.GetUnderlyingObject());

		try
		{
			// NumberFormat.parse reads only a leading number, so "12abc" gives 12. With a German
			// locale, "1,5" gives 1.5.
			Number rvObj = nf.parse(val);
			double rv = rvObj.doubleValue();
			return rv;
		}
		catch(ParseException pe)
		{
			throw XPException.GetInstance(pe);
		}

	}

	public int hashCode()
	{
		return new Double(value).hashCode();
	}

	public boolean equals(Object obj)
	{
		boolean rv = false;
		if(obj instanceof XPDouble)
		{
			// Compares bit patterns, so NaN equals NaN, while 0.0 differs from -0.0.
			rv = Double.doubleToLongBits(((XPDouble)obj).value) == Double.doubleToLongBits(this.value);
		}
		return rv;
	}

}
