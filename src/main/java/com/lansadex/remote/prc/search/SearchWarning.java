package com.lansadex.remote.prc.search;

import com.lansadex.remote.prc.search.xp.XPSearchWarning;

/**
 * The {@code SearchWarning} class defines the warnings that can be returned
 * when performing a portal search.
 */
public class SearchWarning
{
	private XPSearchWarning xpSearchWarning;
	
	/**
	 * Must equal the number of constants declared below. A third constant without raising this
	 * overflows enums during class initialisation.
	 */
	private static final int totalEnums = 2;
	private static int enumCount = 0;
	/**
	 * Must be declared above the constants. Static initialisers run in text order, so moving it
	 * below leaves enums null when the constructor runs. Too few constants leaves null slots that
	 * parse dereferences.
	 */
	private static SearchWarning[] enums = new SearchWarning[totalEnums];
	
	/**
	 * Returns the integer value associated with this {@code SearchWarning} object.
	 * @return The integer associated with this {@code SearchWarning} object.
	 */
	public int getCode()
	{
		return xpSearchWarning.getCode();
	}

	/**
	 * Returns the warning object corresponding to the specified integer value.
	 * @param val The value for which to return the corresponding {@code SearchWarning} object.
	 * @return The warning object corresponding to the specified value, or
	 *   {@code null} if there is no value of the enumeration that corresponds to 
	 *   the specified integer.
	 */
	public static SearchWarning parse(int val) 
	{
		SearchWarning returnValue = null;
	
		// Linear scan in declaration order. The first matching code wins, and an unknown code
		// returns null.
		for (int i = 0; i < enums.length; i++) 
		{
			if (enums[i].getCode() == val) 
			{
				returnValue = enums[i];
				break;
			}
		}

		return returnValue;
	}
	private SearchWarning(XPSearchWarning xpSearchWarning)
	{
		this.xpSearchWarning = xpSearchWarning;
		
		// The constructor is private, so only the static constants fill this table.
		enums[enumCount] = this;
		enumCount++;
	}
	

	/** Represents warning that the processing timed out. */
	public static final SearchWarning PROCESSING_TIMED_OUT = new SearchWarning(XPSearchWarning.PROCESSING_TIMED_OUT);
	
	/** Represents warning that wildcarded query exceeded limit for number of expansions. */
	public static final SearchWarning TOO_MANY_WILDCARD_EXPANSIONS = new SearchWarning(XPSearchWarning.TOO_MANY_WILDCARD_EXPANSIONS);



}
