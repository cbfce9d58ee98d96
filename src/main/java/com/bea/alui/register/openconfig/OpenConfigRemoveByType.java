/*
 * Loads the config store from the configured folder and deletes every component whose type matches
 * the given type. Before each delete it records the contexts subscribed to that component, then
 * removes any of those contexts left with no subscriptions. The store is saved back to the same
 * folder at the end. setComponentType must be called before execute.
 */
package com.bea.alui.register.openconfig;

import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKConfig;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.factory.OKConfigFactory;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class OpenConfigRemoveByType extends Task {
	
	// Ant Params
	String m_ComponentType= null;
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
	   
	public void setComponentType(String s)
	   {
		  m_ComponentType = s;
	   }
	
	public void execute()
	{
		  // This check runs before the store is opened, so a missing type fails the build without
		  // touching the store.
		  if(m_ComponentType == null)
		  {
			  throw new BuildException("You must specify a component type to remove.");
		  }
		  IOKConfig cfg = OKConfigFactory.createConfigInstance(m_ConfigDestinationFolder);
		  
		  //Go through the destination and find the component(s) with corresponding type and delete those (or null op if non-existent)
		  //Then delete any previously subscribed contexts that are left without subscriptions.
		  IOKComponent[] components = cfg.queryComponents();
		  
		  if (m_LoggingOn && components.length == 0)
			  log("No components available in openfig data store.  Skipping any attempt at deletion.", 3);
		  
		  for(int i = 0; i < components.length; i++)
		  {
			  // The match ignores case, so a type set as "Foo" also deletes components of type
			  // "foo". The loop does not stop at the first match.
			  if(components[i].getType().equalsIgnoreCase(m_ComponentType))
			  {
				if (m_LoggingOn)
					log("Attempting to delete component found with component type "+m_ComponentType+" with component name "+components[i].getName()+".", 3);
				DeleteComponent(components[i]);  
			  }
		  }
		  
		  // The store is saved once, after all deletions, to the folder it was loaded from.
		  cfg.save(m_ConfigDestinationFolder);
	}
	
	private void DeleteComponent(IOKComponent component){
		// Subscribers are read before the delete so the affected contexts are still known
		// afterwards.
		IOKContext[] subscribedContexts = component.getSubscribers();
		component.getConfig().deleteComponent(component.getName());
		removeContextsIfNotSubscribed(subscribedContexts);//clean up contexts given previously subscribed contexts to this component.
	}
	
	private void removeContextsIfNotSubscribed(IOKContext[] contexts)
	{
		if(contexts.length > 0)
		{
			for (int i = 0; i < contexts.length; i++)
			{
				// A context is deleted only when no subscriptions remain. A context still shared
				// with another component is kept.
				if(contexts[i].getSubscriptions().length == 0)
				{
					if (m_LoggingOn)
						log("Context "+contexts[i].getName()+" is not subscribed to any components.  Deleting context.", 3);
					contexts[i].getConfig().deleteContext(contexts[i].getName());
				}else{
					if (m_LoggingOn)
						log("Context "+contexts[i].getName()+" is still subscribed to components.  Not deleting context.", 3);
				}
			}
		}else{
				if (m_LoggingOn)
					log("No contexts subscribed to component removed so no need to attempt to delete a context.", 3);
		}
	}
}
