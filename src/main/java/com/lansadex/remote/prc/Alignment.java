package com.lansadex.remote.prc;

public class Alignment {
	/**
	 * Each instance records itself in creation order, so the array and counter must stay declared
	 * above the constants, or class setup fails.
	 */
	private Alignment(String name, int code)
	{
		this.name = name;
		this.code = code;
		alignments[alignmentCount] = this;
		alignmentCount++;
	}

	/**
	 * Parse a alignment type and return the appropriate Alignment instance
	 * @param alignmentCode the alignment integer code
	 * @return the related instance of Alignment or null if the alignment cannot be parsed.
	 */
	public static Alignment parse(int alignmentCode)
	{
		for (int i=0; i<alignments.length; i++)
		{
			if (alignments[i].code == alignmentCode)
			{
				return alignments[i];	
			}
		}
		return null;
	}

	/**
	 * The match is exact and case-sensitive; a null name returns null.
	 */
	public static Alignment parse(String alignmentName)
	{
		for (int i=0; i<alignments.length; i++)
		{
			if (alignments[i].name.equals(alignmentName))
			{
				return alignments[i];	
			}
		}
		return null;
	}

	
	/**
	 * Convert an Alignment to its integer code.
	 * @return the integer code
	 */
	public int toInteger()
	{
		return code;
	}

	/**
	 * The size must equal the number of constants. A seventh constant overflows it, and fewer
	 * constants leave null slots that parse would dereference.
	 */
	private static Alignment[] alignments = new Alignment[6];
	private static int alignmentCount = 0;	

	public static Alignment None = new Alignment("none", 0);
	public static Alignment Narrow = new Alignment("narrow", 1);
	public static Alignment Wide = new Alignment("wide", 2);
	public static Alignment Header = new Alignment("header", 3);
	public static Alignment Footer = new Alignment("footer", 4);
	public static Alignment Freeform = new Alignment("freeform", 5);
			
	private String name;
	private int code;
};
