package com.lansadex.remote.prc.xp;

/**
 * Each instance registers itself in a fixed table when it is built; parse scans that table, so the
 * set of instances stays closed.
 */
public class XPAlignment
{
	private String name;
	private int code;
	/**
	 * The size must equal the number of instances declared below, because parse reads every slot
	 * and an empty slot would fail with a NullPointerException.
	 */
	private static XPAlignment [] alignments = new XPAlignment[6];
	private static int alignmentCount = 0;
	
	private XPAlignment(String name, int code)
	{
		this.name = name;
		this.code = code;
		
		// Works only because alignments and alignmentCount are declared above the instances.
		// Static fields initialise in source order, so the array exists before any constructor
		// runs.
		alignments[alignmentCount] = this;
		alignmentCount++;
	}
	
	/**
	 * Converts an alignment code to XPAlignment
	 * 
	 * @param alignmentCode
	 * @return XPAlignment
	 */
	public static XPAlignment parse(int alignmentCode)
	{
		// Linear scan over six entries; an unknown code returns null rather than throwing.
		for (int i = 0; i < alignments.length; i++)
		{
			if (alignments[i].code == alignmentCode)
				return alignments[i];
		}
		return null;
	}

	/**
	 * parse
	 * 
	 * Converts a String containing an alignment name to XPAlignment
	 *
	 * @param alignmentName
	 * @return XPAlignment
	 */
	public static XPAlignment parse(String alignmentName)
	{
		for (int i = 0; i < alignments.length; i++)
		{
			// A null name never matches, since equals(null) is false, so it returns null.
			if (alignments[i].name.equals(alignmentName))
				return alignments[i];
		}
		return null;
	}

	/**
	 * @return int
	 */
	public int toInteger()
	{
		return code;
	}

	/**
	 * Static XPAlignment/Style enumeration values
	 */
	/// <summary>
	/// Aligned none.
	/// </summary>
	public static XPAlignment None	= new XPAlignment("none", 0);

	/// <summary>
	/// Aligned narrow.
	/// </summary>
	public static XPAlignment Narrow	= new XPAlignment("narrow", 1);

	/// <summary>
	/// Aligned wide.
	/// </summary>
	public static XPAlignment Wide		= new XPAlignment("wide", 2);

	/// <summary>
	/// Aligned header.
	/// </summary>
	public static XPAlignment Header	= new XPAlignment("header", 3);

	/// <summary>
	/// Aligned footer.
	/// </summary>
	public static XPAlignment Footer	= new XPAlignment("footer", 4);

	/// <summary>
	/// Aligned freeform.
	/// </summary>
	public static XPAlignment Freeform = new XPAlignment("freeform", 5);
}
