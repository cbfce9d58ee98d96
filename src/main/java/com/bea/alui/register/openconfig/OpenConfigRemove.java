package com.bea.alui.register.openconfig;

import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKConfig;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.exceptions.OKConfigItemNotFoundException;
import com.lansadex.openkernel.factory.OKConfigFactory;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Ant task that undoes a merge. For each context in the source store, it unsubscribes that context
 * from the destination component of each subscribed type. Components left without subscribers are
 * deleted, then the context itself if it has no subscriptions left.
 */
public class OpenConfigRemove extends Task {
	
	// Ant Params
	String m_ConfigFolderSource = null;
	String m_ConfigDestinationFolder = null;
	boolean m_LoggingOn = true;
	
	// no default constructor necessary
	public void setLoggingOn(boolean b){
		m_LoggingOn = b;
	}
	public void setConfigDir(File f)
	   {
	      // validate that folder exists
	      if(!f.exists())
	         throw new BuildException("The OpenConfig directory "+f+" must exist.");

	      m_ConfigDestinationFolder = f.getAbsolutePath();
	   }
	   
	public void setConfigToRemoveDir(File f)
	   {
	      // validate that folder exists
	      if(!f.exists())
	         throw new BuildException("The OpenConfig directory "+f+" must exist.");

	      m_ConfigFolderSource = f.getAbsolutePath();
	   }
	
	public void execute()
	{
		  IOKConfig cfgSource = OKConfigFactory.createConfigInstance(m_ConfigFolderSource);
		  IOKConfig cfgDestination = OKConfigFactory.createConfigInstance(m_ConfigDestinationFolder);
		  
		  //Go through the source openconfig data store and step through the contexts and components  
		  //make sure to delete any components in destination, subscribed to the same contexts, and corresponding component type
		  //make sure to delete any contexts in the destination store that are no longer subscribed to any component
		  IOKContext[] contextsSource = cfgSource.queryContexts();
		  
		  if (m_LoggingOn && contextsSource.length == 0)
			  log("No contexts available in source openfig data store.  Skipping any attempt at deletion.", 3);
		  
		  for(int i = 0; i < contextsSource.length; i++){
			  IOKComponent[] componentsSource = contextsSource[i].getSubscriptions();
			  if (m_LoggingOn && componentsSource.length == 0)
				  log("No components subscribed to context "+contextsSource[i].getName()+" in source openconfig data store.  Skipping any attempt at deleting components for this context.", 3);
			  for(int j = 0; j < componentsSource.length; j++){
				  // Matching is by context name and component type, not by component name.
				  unsubscribeFromAndRemoveComponent(cfgDestination, contextsSource[i].getName(), componentsSource[j].getType());
			  }
			  //now check whether the context is left with no subscriptions and delete it if so
			  removeContextIfNoSubscriptions(cfgDestination, contextsSource[i].getName());
		  }
		  
		  cfgDestination.save(m_ConfigDestinationFolder);
	}
	
	/**
	 * Does nothing when the context is not in the destination. A context with no component of this
	 * type is logged and skipped.
	 */
	private void unsubscribeFromAndRemoveComponent(IOKConfig cfgDestination, String contextURNfromConfigSource, String componentTypeConfigSource){
		
		if(cfgDestination.contextExists(contextURNfromConfigSource))
		{
			IOKContext context = cfgDestination.getContext(contextURNfromConfigSource);
			try{
				IOKComponent component = context.getComponentByType(componentTypeConfigSource);
				if (m_LoggingOn)
					log("Unsubscribing context "+contextURNfromConfigSource+" from component type "+componentTypeConfigSource, 3);
				component.removeSubscriber(context);
				//Now, if this component is not subscribed to anything else, then delete the component as well
				IOKContext[]remainingContexts = component.getSubscribers();
				// A component shared with other contexts is kept. It is deleted only once its last
				// subscriber is removed.
				if(remainingContexts.length == 0) //no other contexts subscribed to this component
				{
					if (m_LoggingOn)
						log("Component type " + componentTypeConfigSource+" does not have any other contexts subscribed to it.  Deleting.", 3);
					cfgDestination.deleteComponent(component.getName());
				}else{
					if (m_LoggingOn)
						log("Component type " + componentTypeConfigSource+" has other contexts subscribed to it.  Not deleting.", 3);
				}
			}catch(OKConfigItemNotFoundException okeNoComponentforContext){
					if (m_LoggingOn)
						log("Component type " + componentTypeConfigSource + " does not have context " + contextURNfromConfigSource +" subscribed to it.  No need to delete the component.", 3);
			}
		}
		
	}
	private void removeContextIfNoSubscriptions(IOKConfig cfgDestination, String contextURNfromConfigSource){
	//We'll make sure we find the context to perform the check on number of components subscribed to it before we delete it outright
		if(cfgDestination.contextExists(contextURNfromConfigSource))
		{
			IOKContext context = cfgDestination.getContext(contextURNfromConfigSource);
			IOKComponent[] components = context.getSubscriptions();
			if(components.length == 0){
				if (m_LoggingOn)
		   		log("Context "+contextURNfromConfigSource + " is not subscribed to any components.  Deleting context.", 3);
				cfgDestination.deleteContext(contextURNfromConfigSource);
			}else{
				if (m_LoggingOn)
					log("Context "+contextURNfromConfigSource + " is still subscribed to some components.  Not deleting context.", 3);
			}
		}else if (m_LoggingOn)
			log("Context "+contextURNfromConfigSource + " does not exist.  No need to delete the context.", 3);
	}
}
