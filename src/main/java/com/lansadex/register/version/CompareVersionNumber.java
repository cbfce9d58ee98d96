package com.lansadex.register.version;

import java.util.StringTokenizer;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * This class is used to compare a current version number with a comparison
 * version number.  The result property is set to 1 if the comparison version
 * is greater than the current version, and to 0 otherwise.
 * 
 */
public class CompareVersionNumber extends Task 
{
  private String mCurrentVersion = null;
  private String mComparisonVersion = null;
  private String mProperty = "comparejscomponent.result.str";
  /**
   * Defaults to 0, so unless set, both versions are expected to be a single token without periods.
   */
  private int mPeriodCount = 0;
  
  public void setCurrentversion(String s) { mCurrentVersion = s; }
  public void setComparisonversion(String version) { mComparisonVersion = version; }
  public void setComparisonresultproperty(String resultProperty) { mProperty = resultProperty; }
  public void setPeriodCount(int periodCount) { mPeriodCount = periodCount; }
  
  public void execute() throws BuildException
  {
    log("Current Version is: " + mCurrentVersion, 3);
    log("Comparison Version is: " + mComparisonVersion, 3);
    
    if(ComparisonVersionIsGreater(mCurrentVersion, mComparisonVersion, mPeriodCount))
    {
      // setProperty overwrites any existing value, so the result reflects this run even if the
      // property was already set.
      project.setProperty(mProperty, "1");  
      log("Comparison version is greater than the current version", 3);
    }  
    else
    {
      project.setProperty(mProperty, "0");
      log("Comparison version is less than or equal to the current version", 3);
    }  
  }


	/**
	 * Method to check the numeric portion of a version number to 
	 * check if the version number is greater than the version number to compare against.  This
	 * method assumes that the two version numbers to be compared have the same number of 
	 * periods in them.
	 * 
	 * @param version The version to compare.  It must have numberOfPeriods periods in it.
	 * @param comparisonVersion The version to compare against.  If it does not have numberOfPeriods periods, it is skipped.
	 * @param numberOfPeriods The number of periods expected in the version numbers.
	 * @return True if the version number specified, comparisonVersion, is greater than the current version number, false otherwise.
	 * @exception BuildException The version does not have the expected number of periods.
	 */
	public static boolean ComparisonVersionIsGreater(String version, String comparisonVersion, int numberOfPeriods)
	{
	    // Stays false when the versions are equal, when the comparison version has the wrong token
	    // count, or when a token is not numeric.
	    boolean bGreater = false;
	    //parse the version string to determine the current component's version parts
	    StringTokenizer versionTokens = new StringTokenizer(version,".");
	    //parse the comparison string to determine the source component's version parts
	    StringTokenizer comparisonVersionTokens = new StringTokenizer(comparisonVersion,".");
	    
	    //both version numbers should have the expected number of periods
	    if((versionTokens.countTokens() != (numberOfPeriods + 1)))
	    {
	      // Only the current version must match the count. A mismatch in the comparison version
	      // just prints a message and yields false.
	      throw new BuildException("Version number specified does not have the expected number of periods in it.");
	    }
	    
	    // Token counts are checked, not periods: StringTokenizer skips empty tokens, so "1..2"
	    // counts as two.
	    if((comparisonVersionTokens.countTokens() != (numberOfPeriods + 1)))
	    {
	      System.out.println("Comparison version number specified does not have the expected number of periods in it.  Skipping entry.");
	    }
	    else
	    {
	      try
	      {
	        boolean bExit = false;
	        // Tokens compare as numbers from the left, and the first difference decides. For
	        // example, current 5.2.10 against comparison 5.10.1 gives true because 10 > 2.
	        for(int i = 0; versionTokens.hasMoreTokens() && !bExit; ++i)
	        {
	          Long lngVersion = new Long(versionTokens.nextToken());
	          Long lngComparisonVersion = new Long(comparisonVersionTokens.nextToken());
	          
	          //compare the two version numbers
	          if(lngComparisonVersion.longValue() != lngVersion.longValue())
	          {
	            //the version numbers are different, determine which version is greater and stop checking version numbers
	            bExit = true; 
	            bGreater = (lngComparisonVersion.longValue() > lngVersion.longValue()) ? true : false;
	          }    
	        }
	      }
	      catch(NumberFormatException e)
	      {
	        System.out.println("One of the version numbers specified, " + version + " or " + comparisonVersion + ", is not numeric.");
	      }
	    }    
	    return bGreater;
	}
}
