/*
 * Ant task that scans the immediate subfolders of a directory and keeps the folder name that
 * CompareVersionNumber.ComparisonVersionIsGreater favours over the best value so far. It then
 * stores that name in a project property. Ant sets the three attributes through the setters before
 * it calls execute. The search starts from a zero version with mPeriodCount extra ".0" parts, and
 * the build fails if no folder replaces it.
 */
package com.lansadex.register.jscomponent;

import com.lansadex.register.version.CompareVersionNumber;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class GetLatestJSComponent extends Task {
	
	//the directory holding the version folders
	private File mComponentDir = null;
	/**
	 * Name of the project property that receives the chosen folder name.
	 */
	private String mProperty = null;
	/**
	 * Number of periods in a version; it sets the length of the zero starting version and is
	 * passed through to each comparison.
	 */
	private int mPeriodCount = 0;
	
	public void setJSComponentDir(File dir){
		mComponentDir = dir;
	}
	
	public void setOutputproperty(String p){
		mProperty = p;
	}
	
	public void setPeriodCount(int count){
		mPeriodCount = count;
	}
	
	public void execute() throws BuildException{
		if (mComponentDir == null) {
			throw new BuildException("The attribute componentdir is required.");
		}
		if (!mComponentDir.exists()){
			throw new BuildException("The directory " + 
					                 mComponentDir + 
					                 " must exist.");
		}
		if (!mComponentDir.isDirectory()){
			throw new BuildException("The directory " + 
                                      mComponentDir + 
                                      " must be a directory.");
		}
		// Level 3 is Ant's verbose level, so these messages show only when the build runs
		// verbosely.
		log("Component Directory is: " + mComponentDir.getAbsolutePath(), 3);
		String startingVersion = "0";
		// With mPeriodCount 2 the loop builds "0.0.0"; with 0 it stays "0".
		for (int k = 0; k < mPeriodCount; k++){
			startingVersion += ".0";
		}
		log("starting version is : " + startingVersion, 3);
		String currentHighestVersion = startingVersion;
		File [] fileList = mComponentDir.listFiles();
		int fileListLength = 0;
		// listFiles returns null when the directory cannot be read; that is treated as an empty
		// listing, so the check below fails the build.
		if (null != fileList){
			fileListLength = fileList.length;
		}
		
		for (int k = 0; k < fileListLength; k++){
			File currentFile = fileList[k];
			// Plain files are skipped; only folder names are candidates.
			if (currentFile.isDirectory()){
		
				log("Current Highest Version is: " + currentHighestVersion, 3);
				log("Comparison is " + currentFile.getName(), 3);
				if (CompareVersionNumber.ComparisonVersionIsGreater(currentHighestVersion, 
						                                             currentFile.getName(), 
						                                             mPeriodCount)){
					currentHighestVersion = currentFile.getName();
					log("New Highest Version is: " + currentHighestVersion, 3);
				}
				
			}
	
		}
		// Still equal to the starting value means no folder replaced it, so there is nothing to
		// publish.
		if (startingVersion.equalsIgnoreCase(currentHighestVersion)){
			//we didn't change anything, something is wrong
			throw new BuildException("No version folders in " + 
					                 mComponentDir.getAbsolutePath() + 
					                 " could be located.");
			
		}
		project.setProperty(mProperty, currentHighestVersion);
		log("Highest Version is: " + currentHighestVersion, 3);

	}

}
