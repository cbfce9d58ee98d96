package com.lansadex.remote.prc.search.procedural.xp;

/**
 * Mutable results bean. Nothing checks that numberReturned equals results.length, or that
 * firstResult lies within totalMatches.
 */
public class XPSearchResults
{
	private int totalMatches,
		numberReturned,
		firstResult,
		warning;

	/**
	 * Stays null, not an empty array, until setResults is called.
	 */
	private XPResultItem[] results;
	
	//get and setters

	
	/**
	 * @return Return the totalMatches.
	 */
	public int getTotalMatches()
	{
		return totalMatches;
	}
	/**
	 * @return Return the numberReturned.
	 */
	public int getNumberReturned()
	{
		return numberReturned;
	}
	/**
	 * @return Return the firstResult.
	 */
	public int getFirstResult()
	{
		return firstResult;
	}
	/**
	 * @return Return the warning.
	 */
	public int getWarning()
	{
		return warning;
	}
	/**
	 * @return Return the results.
	 */
	public XPResultItem[] getResults()
	{
		return results;
	}
	
	public void setTotalMatches(int totalMatches)
	{
		this.totalMatches = totalMatches;
	}
	public void setNumberReturned(int numberReturned)
	{
		this.numberReturned = numberReturned;
	}
	public void setFirstResult(int firstResult)
	{
		this.firstResult = firstResult;
	}
	public void setWarning(int warning)
	{
		this.warning = warning;
	}
	public void setResults(XPResultItem[] results)
	{
		this.results = results;
	}
	
}
