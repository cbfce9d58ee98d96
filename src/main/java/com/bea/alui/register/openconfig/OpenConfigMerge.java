package com.bea.alui.register.openconfig;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKConfig;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.config.IOKSetting;
import com.lansadex.openkernel.exceptions.OKConfigItemNotFoundException;
import com.lansadex.openkernel.factory.OKConfigFactory;
import com.lansadex.openkernel.metaconfig.IOKApplicationDescriptor;
import com.lansadex.openkernel.metaconfig.IOKComponentDescriptor;
import com.lansadex.openkernel.metaconfig.IOKContextDescriptor;
import com.lansadex.openkernel.metaconfig.IOKDependencyDescriptor;
import com.lansadex.openkernel.metaconfig.IOKMetaConfig;
import com.lansadex.openkernel.metaconfig.MetaConfig;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Ant task that merges the components of a source OpenConfig store into a destination store.
 * Before adding a component, it uses the metaconfig to find an existing destination component that
 * the source context can subscribe to instead. All changes are made in memory and written once by
 * the save at the end of execute().
 */
public class OpenConfigMerge extends Task {
	
	// Ant Params
	String m_ConfigFolderSource = null;
	String m_MetaConfigFolder = null;
	String m_ConfigDestinationFolder = null;
	boolean m_LoggingOn = true;
	
	// no default constructor necessary
	
	public void setLoggingOn(boolean s){
		m_LoggingOn = s;
	}
	
	public void setConfigDir(File f)
	   {
	      // validate that folder exists
	      if(!f.exists())
	         throw new BuildException("The OpenConfig directory "+f+" must exist.");

	      m_ConfigDestinationFolder = f.getAbsolutePath();
	   }
	   
	public void setMetaConfigDir(File f)
	{
	// validate that folder exists
	if(!f.exists())
		throw new BuildException("The MetaConfig directory "+f+" must exist.");
	
	m_MetaConfigFolder = f.getAbsolutePath();
	}
	
	public void setConfigToMergeDir(File f)
	   {
	      // validate that folder exists
	      if(!f.exists())
	         throw new BuildException("The OpenConfig directory "+f+" must exist.");

	      m_ConfigFolderSource = f.getAbsolutePath();
	   }
	
	/**
	 * Works one source component at a time and, within it, one subscribed context at a time. If an
	 * exception is thrown before the save, nothing is written to the destination folder.
	 */
	public void execute()
	{
		IOKConfig cfgSource = OKConfigFactory.createConfigInstance(m_ConfigFolderSource);
		  // Keep instance of destination openconfig store for merge, so all
		  // contexts / components, etc, get merged into existing config store data
		  IOKConfig cfgDestination = OKConfigFactory.createConfigInstance(m_ConfigDestinationFolder);
		  
		  IOKComponent[] componentsConfigSource = cfgSource.queryComponents();
		  
		  IOKContext[] contextsConfigSource = null;
		  IOKSetting[] settingsConfigSource = null;
		  IOKSetting[] settingsConfigDestination = null;		  
		  String componentTypeConfigSource = "";
		  String componentTypeMetaConfig = "";
		  String descriptorTypeMetaConfig= "";
		  
		  
		  IOKMetaConfig metaConfig = new MetaConfig();
		  metaConfig.load(m_MetaConfigFolder);
		  IOKComponentDescriptor[] componentDescriptorsMetaConfig = metaConfig.getComponentDescriptors();
		  IOKApplicationDescriptor[] applicationDescriptorsMetaConfig = metaConfig.getApplicationDescriptors();
		  
		  
		  IOKDependencyDescriptor[] dependencyDescriptorsMetaConfig = null;
		  IOKContextDescriptor contextDescriptorMetaConfig = null;
		  String contextURNfromConfigSource = "";
		  String contextURNfromMetaConfig = "";
		  String[] usagesForSourceContextAndType = null;
		  String[] usagesForComparisonContextwithSameType = null;
		  boolean bContextSubscribed = false;
		  
		  // An empty source store fails the task before the destination is touched.
		  if(componentsConfigSource.length == 0)
		  {
			throw new OKConfigItemNotFoundException("Source Configuration directory "+ m_ConfigFolderSource + " is empty.  There must be components to add.");  
		  }
		  
		  for(int componentIndex = 0; componentIndex < componentsConfigSource.length; componentIndex++)  //***1
		  {
			  contextsConfigSource = componentsConfigSource[componentIndex].getSubscribers();
			  componentTypeConfigSource = componentsConfigSource[componentIndex].getType();
			  for(int contextIndex = 0; contextIndex < contextsConfigSource.length; contextIndex++)
			  {
				  // Reset for every source context, so a subscription made for one context never
				  // stops the component from being added for the next one.
				  bContextSubscribed = false;
				  contextURNfromConfigSource = contextsConfigSource[contextIndex].getName();
				  // Overwrites the full descriptor list read above. From here on, only descriptors
				  // of the source component's type are looked at.
				  componentDescriptorsMetaConfig = metaConfig.getComponentDescriptorsByComponentType(componentTypeConfigSource);
				  for(int descriptorIndex = 0; descriptorIndex < componentDescriptorsMetaConfig.length; descriptorIndex++){
					  if (m_LoggingOn)
						log("***1. COMPONENT TYPE FROM SOURCE + COMPONENT TYPE FROM METACONFIG MATCH ***",3);
					  componentTypeMetaConfig = componentDescriptorsMetaConfig[descriptorIndex].getType();
					  descriptorTypeMetaConfig = componentDescriptorsMetaConfig[descriptorIndex].getDescriptorType();
					  // These are the usages that the metaconfig gives this descriptor type in the
					  // source's own context. It is null when no dependency descriptor matches
					  // both the type and the context, and the descriptor is then skipped.
					  usagesForSourceContextAndType = GetUsagesForDescriptorTypeAndContext(applicationDescriptorsMetaConfig, descriptorTypeMetaConfig, contextURNfromConfigSource);
					 
					  //make sure we actually get some usages from the descriptortype and source context so we don't have to iterate over dependencies again
					  if(usagesForSourceContextAndType != null)
					  {
						  
						  for(int applicationIndex = 0; applicationIndex < applicationDescriptorsMetaConfig.length; applicationIndex++){
							  dependencyDescriptorsMetaConfig = applicationDescriptorsMetaConfig[applicationIndex].getAllDependencyDescriptors();
							  for(int dependencyIndex = 0; dependencyIndex < dependencyDescriptorsMetaConfig.length; dependencyIndex++){
								  if(dependencyDescriptorsMetaConfig[dependencyIndex].getDescriptorType().equals(descriptorTypeMetaConfig)){
									  if (m_LoggingOn)
										log("***2B. DESCRIPTOR TYPE + DESCRIPTOR TYPE MATCH ***",3);
									  contextDescriptorMetaConfig = dependencyDescriptorsMetaConfig[dependencyIndex].getContextDescriptor();
									  contextURNfromMetaConfig = contextDescriptorMetaConfig.getURN();
									  // Only other contexts with the same descriptor type can
									  // offer a component to share. The source context itself is
									  // never a candidate.
									  if(!contextURNfromConfigSource.equals(contextURNfromMetaConfig))  //no need to run through this if our source is compared to itself, doesn't make sense to do this
									  {
										if (m_LoggingOn)
											log("*** COMPARISON CONTEXT NON-MATCH ***",3);
										usagesForComparisonContextwithSameType = dependencyDescriptorsMetaConfig[dependencyIndex].getUsages();
					  					for (int usageIndex = 0; usageIndex < usagesForSourceContextAndType.length; usageIndex++)
					  					{
					  						for(int comparisonUsageIndex = 0 ; comparisonUsageIndex < usagesForComparisonContextwithSameType.length; comparisonUsageIndex++)
					  						{
					  							// A candidate qualifies when it shares at least one
					  							// usage string. The flag means only the first
					  							// qualifying candidate subscribes this context, and
					  							// later matches are ignored.
					  							if (usagesForSourceContextAndType[usageIndex].equals(usagesForComparisonContextwithSameType[comparisonUsageIndex]) && (bContextSubscribed == false))
					  							{
					  								if (m_LoggingOn)
					  									log("***4. USAGE MATCH***",3);
					  								IOKComponent componentConfigSource = componentsConfigSource[componentIndex];
					  								
					  								// A candidate context that is not yet in the
					  								// destination offers nothing to share.
					  								if(cfgDestination.contextExists(contextURNfromMetaConfig))  //this matters for the test where the destination config file may be empty OR may have contexts...)
					  								{
					  									IOKContext contextConfigDestination = cfgDestination.getContext(contextURNfromMetaConfig); 
					  									try{
					  										IOKComponent componentConfigDestination = contextConfigDestination.getComponentByType(componentTypeMetaConfig);
					  										boolean bSettingsMatch = true;  //assume match, unless we find otherwise
					  										settingsConfigDestination = componentConfigDestination.querySettings();
					  										// Only names are compared, not values or types.
					  										// Every destination setting must exist in the source
					  										// component, but the source may have extra settings.
					  										if (settingsConfigDestination.length > 0)
					  										{
					  											//every setting of the destination component must also exist in the source component
					  											for(int j = 0; j < settingsConfigDestination.length; j++)
					  											{
					  												if(!(componentConfigSource.settingExists(settingsConfigDestination[j].getName())))
					  												{
					  													if(m_LoggingOn)
					  														log("Setting "+settingsConfigDestination[j].getName() + " not found in component we are comparing to.  Add the component without subscribing.",3);
					  													bSettingsMatch = false;
					  												}
					  											}
					  										}//else, no settings in the ones found so we should be pretty much good to go...
					  										
					  										// A source context that already has its own component of this type
					  										// keeps it: the settings go there, below, not into the candidate's.
					  										if(bSettingsMatch && !HasComponentOfType(cfgDestination, contextURNfromConfigSource, componentTypeMetaConfig))  //SETTINGS MATCH, WE ARE GOLDEN, NOW WE JUST NEED TO SUBSCRIBE THE CONTEXT TO THE COMPONENT
					  										{
					  											// Extra source settings are copied first. Values
					  											// already present in the destination are kept.
					  											AddSettingIfMissing(componentConfigDestination,componentsConfigSource[componentIndex]);
																SubscribeContextToComponent(cfgDestination, contextURNfromConfigSource, componentTypeMetaConfig, componentConfigDestination);
																bContextSubscribed = true;
					  										}else{
					  											if(m_LoggingOn)
																		  log("***4B. ADDING NEW COMPONENT TO OPENCONFIG DATA STORE ***",3);
					  										}
					  									}catch(OKConfigItemNotFoundException okecontextConfigSourceInComponentConfigDestination) {
					  										if(m_LoggingOn)
					  											log("Component does not exist in the config source",3);
					  									}
					  								}else{
					  									if (m_LoggingOn)
					  										log("***5. CONTEXT FOR MATCHING USAGE DOESN'T EXIST IN DESTINATION CONFIG STORE.  MOVE ON.***",3);
					  								}
					  							}
					  						}
					  					}	
					  				}
								  }
							  }
						  }
					  }  
					  
				  }
				  //***5 if checked each loop through meta-config and no matches found, default to adding new component
				  //***6 - note, this is OUTSIDE the descriptorIndex loop.
				  if(!bContextSubscribed){
					  // Reached when no candidate in any descriptor worked, so the source
					  // component is added for this context instead of shared.
					  AddComponentNoOverwrite(cfgDestination, contextURNfromConfigSource,componentTypeConfigSource, componentsConfigSource[componentIndex]);
				  }
			  }

		}
		  cfgDestination.save(m_ConfigDestinationFolder);
	}
	
	/**
	 * Returns the usages of the dependency descriptor that matches both the type and the context,
	 * or null if none does. The break only leaves one application's loop, so a match in a later
	 * application replaces an earlier one.
	 */
	private String[] GetUsagesForDescriptorTypeAndContext(IOKApplicationDescriptor[]applicationDescriptorsMetaConfig, String descriptorTypeMetaConfig, String contextURNfromConfigSource){
		IOKDependencyDescriptor[] dependencyDescriptors = null;
		IOKContextDescriptor contextDescriptor = null;
		String contextURNfromMetaConfig = null;
		String[] usages = null;
		
		for(int applicationIndex = 0; applicationIndex < applicationDescriptorsMetaConfig.length; applicationIndex++)
		{
			dependencyDescriptors = applicationDescriptorsMetaConfig[applicationIndex].getAllDependencyDescriptors();
			for(int dependencyIndex = 0; dependencyIndex < dependencyDescriptors.length; dependencyIndex++)
			{

				if (dependencyDescriptors[dependencyIndex].getDescriptorType().equals(descriptorTypeMetaConfig)){
					contextDescriptor = dependencyDescriptors[dependencyIndex].getContextDescriptor();
					contextURNfromMetaConfig = contextDescriptor.getURN();
					  if(contextURNfromConfigSource.equals(contextURNfromMetaConfig))
					  {  
						  if(m_LoggingOn)
							  log("***2. DESCRIPTOR TYPE + DESCRIPTOR TYPE MATCH & CONTEXT MATCH (usagesForSourceContextAndType)***",3);
						  usages = dependencyDescriptors[dependencyIndex].getUsages(); 
						  break;  //no need to keep iterating over this application's dependency descriptors once the usages for the type and context are found
					  }
				}
			}
		}	
		
		return usages;
	}
	
	/**
	 * Creates the context in the destination if it is missing. The context is subscribed only when
	 * it has no component of this type yet, so it never gets a second one.
	 */
	private void SubscribeContextToComponent(IOKConfig cfgDestination, String contextURNfromConfigSource, String componentTypeMetaConfig, IOKComponent componentConfigDestination){
		if (m_LoggingOn)
			log("***4A. SUBSCRIBING CONTEXT TO COMPONENT IN EXISTING OPENCONFIG DATA STORE***",3);
		IOKContext contextConfigSource = null;
		try{
		contextConfigSource = cfgDestination.getContext(contextURNfromConfigSource);
		}catch(OKConfigItemNotFoundException okecontextConfigSource){
			if (m_LoggingOn)
				log("subscription help #1: Context " + contextURNfromConfigSource +  " not found in current openconfig store.  Creating...", 3);
			contextConfigSource = cfgDestination.createContext(contextURNfromConfigSource);
		}
		//add the component to the context
		try{
			contextConfigSource.getComponentByType(componentTypeMetaConfig);  //trying to get the config in the destination, this will throw an exception if it doesn't exist
			if (m_LoggingOn)
				log("subscription help #4: context " + contextConfigSource.getName()+ " already exists in destination data store for this component.  No need to subscribe it.",3);
		}catch(OKConfigItemNotFoundException okecontextConfigSourceInComponentConfigDestination){
			contextConfigSource.subscribe(componentConfigDestination);  //make sure context is subscribed to component
		}
	}
	
	private boolean HasComponentOfType(IOKConfig cfgDestination, String contextURN, String componentType){
		try{
			return cfgDestination.contextExists(contextURN) && null != cfgDestination.getContext(contextURN).getComponentByType(componentType);
		}catch(OKConfigItemNotFoundException okeComponentNotFound){
			return false;
		}
	}

	/**
	 * If the context already has a component of this type, only the missing settings are added to
	 * it. Otherwise a new component is created from the source component's name and type,
	 * subscribed to the context, and given all the source settings.
	 */
	private void AddComponentNoOverwrite(IOKConfig cfgDestination, String contextURNfromConfigSource, String componentTypeConfigSource, IOKComponent componentConfigSource){
		IOKContext newContextConfigDestination = null;
		try{
			newContextConfigDestination = cfgDestination.getContext(contextURNfromConfigSource);
		}catch(OKConfigItemNotFoundException okenewContextConfigDestination){
			if (m_LoggingOn)
				log("subscription help #2: Context " + contextURNfromConfigSource +  " not found in current openconfig store.  Creating...", 3);
			newContextConfigDestination = cfgDestination.createContext(contextURNfromConfigSource);
		}
		//add the component to the context
		IOKComponent newComponentConfigDestination = null;
		try{
			newComponentConfigDestination = newContextConfigDestination.getComponentByType(componentTypeConfigSource);  //trying to get the config in the destination, this will throw an exception if it doesn't exist
			if(m_LoggingOn)
				log("component " + newComponentConfigDestination .getName() + " already exists in destination data store.  Now adding any settings that might be missing...",3);
			AddSettingIfMissing(newComponentConfigDestination ,componentConfigSource);
		}catch(OKConfigItemNotFoundException okenewComponentConfigDestination){
			if (m_LoggingOn)
					log("subscription help #3: Component with type " + componentTypeConfigSource + " and context " + contextURNfromConfigSource+  " not found in current openconfig store.  Creating...", 3);
			newComponentConfigDestination = cfgDestination.createComponentWithRename(componentConfigSource.getName());
			newComponentConfigDestination.setType(componentTypeConfigSource);
			newContextConfigDestination.subscribe(newComponentConfigDestination);  //make sure context is subscribed to component
	 //now, let's add any settings we need to make sure we are all good...
			IOKSetting[] newSettingsConfigSource = componentConfigSource.querySettings();
			for(int q = 0; q < newSettingsConfigSource.length; q++)
			{
				AddSetting(newComponentConfigDestination, newSettingsConfigSource[q]);  //ADDS SETTING, NO OVERWRITE
			}
		}
	}
	
	/**
	 * Does nothing when a setting with this name already exists, so existing values are never
	 * overwritten.
	 */
	private void AddSetting(IOKComponent componentConfigDestination, IOKSetting settingConfigSource){
		if(!(componentConfigDestination.settingExists(settingConfigSource.getName()))){
			IOKSetting stg = componentConfigDestination.createSetting(settingConfigSource.getName());
//		now see what kind of setting we have here
			int SettingType = settingConfigSource.getDataType();
			// The setting is created before this check runs. A data type code outside 0 to 4
			// therefore throws after createSetting has already been called.
			switch(SettingType)
			{
				case 0: // boolean
					stg.setValue(settingConfigSource.getBooleanValue());
					break;
				case 1: // int
					stg.setValue(settingConfigSource.getIntValue());
					break;
				case 2: // float
					stg.setValue(settingConfigSource.getFloatValue());
					break;
				case 3: // string
					stg.setValue(settingConfigSource.getStringValue());
					break;
				case 4: // date
					stg.setValue(settingConfigSource.getDateValue());
					break;
				default:
					throw new XPException("Unknown data type:" + SettingType);
			}

		}
	}
	
	/**
	 * Copies across each source setting whose name the destination component lacks. Settings that
	 * already exist keep their values.
	 */
	private void AddSettingIfMissing(IOKComponent componentConfigDestination, IOKComponent componentConfigSource){
		IOKSetting[] settingsConfigSource = componentConfigSource.querySettings();
		if (settingsConfigSource.length > 0)
		{
			for(int i = 0; i < settingsConfigSource.length; i++)
			{

				if(!componentConfigDestination.settingExists(settingsConfigSource[i].getName()))
				{
					if(m_LoggingOn)
						log("Setting "+ settingsConfigSource[i].getName() +" not found.  Adding it.",3);
					AddSetting(componentConfigDestination, settingsConfigSource[i]);
				}
	 		}
		}
	}
}
