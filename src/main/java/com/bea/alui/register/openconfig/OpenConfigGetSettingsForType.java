package com.bea.alui.register.openconfig;

import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKConfig;
import com.lansadex.openkernel.config.IOKSetting;
import com.lansadex.openkernel.factory.OKConfigFactory;

import java.io.File;
import java.util.StringTokenizer;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

/**
 *  This class provides a way for the developer to retrieve values from openconfig based upon the type 
 *  of a component.  This is a useful method if multiple components are registered with ALUI based upon 
 *  a single type. The developer can keep track of all the versions of each of the components which are 
 *  installed upon the machine by storing a version setting in each independent component and then 
 *  saving the results as a comma delimited string.
 *  The results of the call will be an ant property which is assigned a comma delimited string with each
 *  value of the setting which is retrieved. The property is named "x.config.setting.for.type.result.str" by default.
 *  All setting values are converted to a string format.
 *  <p>
 *  A boolean may be set which indicates if the highest version number of the setting value plus one should
 *  be returned.  This is useful when an component has its version stored in a setting and another component
 *  has to find out the highest version in order to name itself appropriately at install time.  This is
 *  essentially a way to ensure unique names.
 *  <p>
 *  A boolean variable may be set which specifies whether or not logging messages should be displayed.  The 
 *  default value for this variable is true.
 *  <p>
 *  There is a parameter which will indicate the location of the openconfig datastore key and data files.
 *  <p>The following specifies the attributes which must be given to this task
 *      - configdir = Folder containing the openconfig dataore keys and data
 *      - componenttype = The component type which openconfig uses to query the user setting values for
 *      - name = The name of the setting for which we will check the for versions of
 */
public class OpenConfigGetSettingsForType extends Task
{    	
    String              m_ComponentType = null;
    String              m_ConfigFolder = null;
    /**
     * The result goes to this property unless resultproperty names another one.
     */
    String              m_Property = "x.config.setting.for.type.result.str"; 
    String              m_Name = null;
    String              m_Delimiter = ",";
    boolean             m_GetHighestNumberPlusOne = false;
    boolean             m_LoggingOn = true;
    
    public void setLoggingOn(boolean b)
    {
        m_LoggingOn = b;
    }
    
    
    /**
     * The directory is checked when the attribute is set, so a missing one fails during
     * configuration. If configdir is omitted, m_ConfigFolder stays null.
     */
    public void setConfigDir(File f)
    {
        if (!f.exists())
        {
            throw new BuildException( "The OpenConfig directory " + f + " must exist.");
        }
        m_ConfigFolder = f.getAbsolutePath();            
    }
    
    public void setComponentType(String s)
    {
        m_ComponentType = s;
    }
    
    public void setName(String s)
    {
        m_Name = s;
    }
    
    public void setResultProperty(String s)
    {
        m_Property = s;
    }
    
    /**
     * Ant derives the attribute name from this setter, so build files must write "delimter".
     */
    public void setDelimter(String s)
    {
        m_Delimiter = s;
    }
     
    
    
    public void setGetHighestNumberPlusOne(boolean b)
    {
        m_GetHighestNumberPlusOne = b;
    }
    
    public void execute()
    {   
        if (m_ComponentType == null)
        {
            throw new BuildException( "You must specify a component type to retrieve values for.");
        }  
        
        if (m_Name == null)
        {
            throw new BuildException( "You must specify a setting to retrieve values for.");  
        } 
        
        StringBuilder	sb = new StringBuilder();        
        IOKConfig cfg = OKConfigFactory.createConfigInstance(m_ConfigFolder);
        // Every component is queried and filtered by type below, case-insensitively.
        IOKComponent[] components = cfg.queryComponents();
            
         //check to see if there are any components and if there aren't let the developer know
         if (m_LoggingOn && components.length==0 )
         {        	        	        
         	log("No components available in openfig data store.  Skipping any attempt at reading in values.", Project.MSG_VERBOSE);         	
         }        
            
        for(int i=0; i<components.length; i++)
        {    
            //Only get values for the components that we care about
            if (components[i].getType().equalsIgnoreCase(m_ComponentType))
            {                
                if (m_LoggingOn)
                {
                    log("Attempting to set setting " + m_Name+ " for component type "+ m_ComponentType +" with component name " + components[i].getName() + "." ,Project.MSG_VERBOSE);
                }
                //Append to the property the comma delimited string. If the first value then just append
                if (sb.length()==0)
                {
                	sb.append(getOpenConfigSettingValue(components[i].getSetting(m_Name)));    
                }
                //Don't put the comma before the first element in the string
                else
                {
                	sb.append(m_Delimiter);
                	sb.append(getOpenConfigSettingValue(components[i].getSetting(m_Name)));
                }
             }
        } //for
            
        if (m_GetHighestNumberPlusOne )
        {
        	// When no matching component was found, the property is set to the empty string, not
        	// to 1.
        	if (sb.toString().equalsIgnoreCase(""))
        	{
        		//The property gets the empty string
        		project.setProperty(m_Property, sb.toString());
        	}
        	else
        	{	        	        	
	        	// StringTokenizer treats each character of the delimiter as a separator and skips
	        	// empty tokens. Example: "3,7,5" yields 3, 7 and 5, and the result is 8.
	        	StringTokenizer versionTokens = new StringTokenizer(sb.toString(),m_Delimiter);
	        		        		        	
	        	try
	        	{
	        		boolean bExit=false;
	        		//Start with a 0 value for the comparison version
	        		Long lngComparisonVersion = new Long(0);	        			        		
		        	while (versionTokens.hasMoreTokens() && !bExit )
		        	{
		        		// Every token must parse as a long. Float values such as "2.0", booleans
		        		// and padded text raise NumberFormatException, which fails the build.
		        		Long lngVersion = new Long(versionTokens.nextToken());
		        		if (lngComparisonVersion < lngVersion)
		        		{
		        			lngComparisonVersion = lngVersion;
		        		}		        		
		        	}
		        	
		        	lngComparisonVersion++;
		        	
	        		Long maxVersion = lngComparisonVersion;
		        	
		        	project.setProperty(m_Property,maxVersion.toString());
	        	}	        		        	
	        	catch(NumberFormatException ex)
	        	{
	        		//This will cause the overall build to fail, but that is ok
	        		throw new BuildException("One of the setting values is not numeric.");
	        	}
        	}//else value was not empty
        }
        else
        {
        	project.setProperty(m_Property, sb.toString());
        }                   
    }
    
    //******************************************************************
    //This method will turn the value into a string so that it can be
    //returned-out as a part of the comma delimited string    
    //******************************************************************
    private String getOpenConfigSettingValue(IOKSetting setting)
    {
    	// Same mapping as OpenConfigGet: 0 boolean, 1 int, 2 float, 3 string, everything else
    	// fails. Floats print with a fraction (2 becomes "2.0"), so they cannot be used with
    	// gethighestnumberplusone.
    	String value = null;
        int iDataType =  setting.getDataType();
        
        switch (iDataType)
        {
            //Case for an invalid setting
            case -1: 
                throw new BuildException("The setting " + setting.getName() + " is for an invalid setting type.  Value will not be set.");
            
            //Case for a boolean setting 
            case 0:
                value = Boolean.toString(setting.getBooleanValue());
                break;
                
            case 1: 
                value = Integer.toString(setting.getIntValue());    
                break;
            case 2:
                value = Float.toString(setting.getFloatValue());
                break;                
            case 3: 
                value = setting.getStringValue();
                break;
            case 4: 
                throw new BuildException("The setting " + setting.getName() + " is a date/time format, but this is not supported.  Value will not be set.");
            case 5:
                throw new BuildException("The setting " + setting.getName() + " is an encrypted string format, but this is not supported.");            
            default:
                throw new BuildException("The setting " + setting.getName() + " is for an unexpected setting type.  Expected types are boolean, integer, float, string, XPDateTime, and encrypted string.  Value will not be set.");
        } //end switch
    
        if (m_LoggingOn)
        {
            // This message is logged at the default level, unlike the verbose messages in execute.
            log("Setting " + setting.getName() + " had value " + value + " for component type "+ setting.getComponent().getType().toString() + ".");
        }        
        return value;        
    }    
 }
