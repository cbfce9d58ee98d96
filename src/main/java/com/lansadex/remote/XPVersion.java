package com.lansadex.remote;

/**
 * This class defines the version number for this EDK functionality.
 */
public class XPVersion {
    
    /**
     * One shared instance, created when the class loads. getEDKVersion always returns this same
     * object.
     */
    private static XPVersion version = new XPVersion();
    
    /**
     * Same 6.0.0 numbers as Version. The two classes hold separate copies, so change both
     * together.
     */
    private int majorVersionNumber = 6;
    private int minorVersionNumber = 0;
    private int servicePackVersionNumber = 0;
    
    /**
     * Private constructor to prevent instantiation
     */
    private XPVersion() {
    }
    
    /**
     * This method returns the Version for the current EDK.  This version
     * can be used to programmatically check for functionality in an API 
     * at runtime.
     *  
     * @return The version of the current EDK.
     */
    public static XPVersion getEDKVersion() {
        return version;
    }
    
    /**
     * This method returns the Major Version number for the current EDK.  
     * 
     * 
     * @return The major version of the current EDK.
     */
    public int getMajorVersionNumber() {
        return majorVersionNumber;
    }
    
    /**
     * This method returns the Minor Version number for the current EDK.  
     * 
     * 
     * @return The minor version of the current EDK.
     */
    public int getMinorVersionNumber() {
        return minorVersionNumber;
    }
    
    /**
     * This method returns the ServicePack Version number for the current EDK.  
     * 
     * 
     * @return The ServicePack version of the current EDK.
     */
    public int getServicePackVersionNumber() {
        return servicePackVersionNumber;
    }
    
    /**
     * String representation of this version of the EDK, with the
     * version number and the build label.
     * 
     * @return a string representation of this build of the EDK.
     */
    public String toString() {
        // Hard-coded label, not derived from the fields above. Keep it matching them and Version's
        // label.
        return "6.0.0_devBuild (September 11 2007)";
    }
}
