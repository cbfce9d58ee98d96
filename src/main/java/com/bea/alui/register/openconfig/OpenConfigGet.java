package com.bea.alui.register.openconfig;

import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKConfig;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.config.IOKSetting;
import com.lansadex.openkernel.exceptions.OKConfigItemNotFoundException;
import com.lansadex.openkernel.factory.OKConfigFactory;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * This class provides a way for the developer to retrieve values from openconfig based upon  the component type, context, and name
 * of a setting.  The value is put into ant as a property taken from the 
 * property attribute of the setting element.  The value is converted to a string.
 * <p>
 * A boolean variable may be set 
 * which specifies whether or not logging messages should be displayed.  The default value for this variable is true.
 * <p>
 * A boolean variable may also be set that tells Ant whether it should 
 * fail for any errors or not.  The default value is true, so errors are
 * failed on and logging will not be displayed.
 * <p>
 * The following is an example of a setting element in ant:
 * <p>&lt;setting type="OS" name="Name" context="Global" property="x.config.setting.str"/&gt;
 * <p>This will get the value of the Name setting for the OS component type using the Global context and, 
 * assuming no errors occur, put it into the property "x.config.setting.str".
 * <p>Importantly, the full path to the folder containing the openconfig .dat 
 * files must also be included as an argument to this task by using the 
 * configdir attribute
 * @ant.task category="misc"
 */
public class OpenConfigGet extends Task
{
    File                m_ConfigFolder=null;    
    boolean             m_FailOnError = true;
    boolean             m_LoggingOn = true;    
    private List       mGettingElementList=null;
  
    public void setLoggingOn(boolean b)
    {
        m_LoggingOn = b;
    }
    
    public void setFailOnError(boolean b)
    {
        m_FailOnError = b;
    }
    
    public void setConfigDir(File f)
    {
        m_ConfigFolder = f;
    }

    public void init()
    {
        // Ant calls init() before nested elements are added, so the list exists by the time
        // addConfiguredSetting runs.
        mGettingElementList = new LinkedList();
    }    
    
    /**
     * Ant calls this after the nested element's attributes are set, so all four can be checked
     * here. A setting element missing any of them fails the build even when failonerror is false.
     */
    public void addConfiguredSetting(GettingElement element)
    {
        if (element.mType == null || element.mContext == null || element.mName ==null || element.mProperty == null)
        {
            throw new BuildException("Setting element of OpenConfigSet must contain a type, a context, a name, and a property attribute");        
        }
        mGettingElementList.add(element);
    }    
    
    
    public void execute() throws BuildException
    {
        // When the directory is missing, either the build fails or a message is logged. In both
        // cases no property is set.
        if (!m_ConfigFolder.exists()) 
        {
            if (m_FailOnError)
            {
                throw new BuildException( "The OpenConfig directory " + m_ConfigFolder + " must exist." );
            }
            else if(m_LoggingOn)
            {
                log("The OpenConfig directory " + m_ConfigFolder.getAbsolutePath() + " must exist.");
            }
        }
        else
        {
            // The config is opened once and shared by all setting elements.
            IOKConfig cfg = OKConfigFactory.createConfigInstance(m_ConfigFolder.getAbsolutePath());
            Iterator iterator = mGettingElementList.iterator();
            // Elements are handled in declaration order. With failonerror, the first failure stops
            // the task, and properties set by earlier elements stay set.
            while (iterator.hasNext())
            {
                GettingElement antGettingElement = (GettingElement)iterator.next();
                if (cfg.contextExists(antGettingElement.getContext()))
                {
                	
                    IOKContext context = cfg.getContext(antGettingElement.getContext());
                    try
                    {
                        // If the type has no component for this context, the
                        // OKConfigItemNotFoundException is handled below.
                        IOKComponent component = context.getComponentByType(antGettingElement.getType());
                        if (component.settingExists(antGettingElement.getName() ))
                        {                        	
                        	IOKSetting setting = component.getSetting(antGettingElement.getName());
                        	String value= null;
                            // An unsupported data type throws a BuildException that is not caught
                            // here, so it fails the build regardless of failonerror.
                            value = getOpenConfigSettingValue(setting);
                            
                            //At this point we can actually set the property in Ant
                            project.setProperty(antGettingElement.getProperty(),value.toString() );
                            
                        }                        
                        else  // The setting doesnot exist
                        {
                            if (m_FailOnError)
                            {
                                throw new BuildException("Setting " + antGettingElement.getName()+ " does not exist for component type "  + antGettingElement.getType() + " with context " + antGettingElement.getContext() + " subscribed to it.  There is no way to get a value from the setting with this name for this component.");
                            }
                            else if (m_LoggingOn)
                            {
                                log("Setting " + antGettingElement.getName()+ " does not exist for component type "  + antGettingElement.getType()+ " with context " + antGettingElement.getContext() + " subscribed to it.  There is no way to get a value from the setting with this name for this component.");
                            }
                        }
                    }
                    catch (OKConfigItemNotFoundException okeNoComponentforContext)
                    {
                        if (m_FailOnError)
                        {
                            throw new BuildException("Component type "  + antGettingElement.getType() + " does not have context "+ antGettingElement.getContext() + " subscribed to it.  There is no way to get a value from any settings for this component.");
                        }
                        else if (m_LoggingOn)
                        {
                            log("Component type "  + antGettingElement.getType() + " does not have context "+ antGettingElement.getContext() + " subscribed to it.  There is no way to get a value from any settings for this component.");
                        }
                    }

                }
                else
                {
                    if (m_FailOnError)
                    {
                        throw new BuildException("The Context " + antGettingElement.mContext + " must exist.");
                    }
                    else if(m_LoggingOn)
                    {
                        log("The Context " + antGettingElement.mContext + " must exist.");
                    }
                }
            }
        }
    }

    
    /**
     * Maps the data type code to text: 0 boolean ("true"), 1 int ("42"), 2 float (1.5f gives
     * "1.5"), 3 string. Code -1, codes 4 and 5, and any other code fail the build.
     */
    private String getOpenConfigSettingValue(IOKSetting setting)
    {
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
    
        // This message is logged at Ant's default level, not verbose.
        if (m_LoggingOn)
        {
            log("Setting " + setting.getName()+ " had value " + value + " for component type "+ setting.getComponent().getType().toString() + ".");
        }        
        return value;        
                    
    }
     
/**
 * Nested setting element.  This will be what is used to 
 * hold all of the information about each setting which is to 
 * get a value. 
 */    
    public static class GettingElement
    {
        /**
         * Each field stays null until its attribute is given; addConfiguredSetting rejects an
         * element with any of them null.
         */
        private String mType = null;  
        private String mContext = null;
        private String mName = null;  
        private String mProperty = null;
        
        
        private String getType() { return mType; }  
        private String getContext() { return mContext; }
        private String getName() { return mName; }  
        private String getProperty() { return mProperty; }
            
        public void setType(String s) { mType = s; }  
        public void setContext(String s) { mContext = s; }
        public void setName(String s) { mName = s; }  
        public void setProperty(String s) { mProperty = s; }         
        
    }//ant setting element object
}
