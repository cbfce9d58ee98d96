package com.lansadex.openlog.apache.impl;

import com.lansadex.openlog.apache.IComponentMapper;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
* Based on the input mapping, in-order iterate over the mapping and make a decision about which
* component should receive the messages from the given class name.  Uses a reserved component
* name on failure.
*/
public class DefaultComponentMapper implements IComponentMapper
{

	// Mapping parameter (in)  is class name prefix-->OpenFoundation log component name 
	private LinkedHashMap m_pathToComponentMap = null;

	/**
	* Implement the binding method for IComponentMapper
	*/
	public String classNameToComponentName(String name)
	{
		String componentName = null;
		try
		{
			if (null == m_pathToComponentMap)
				componentName = "Default Component";
			else if (null == name)
				componentName = "Default Component";
			else
			{
				// Perform the mapping from the path to the component by walking the map
				Set entrySet = m_pathToComponentMap.entrySet();
				Iterator iterator = entrySet.iterator();
				while(iterator.hasNext())
				{
					Map.Entry entry = (Map.Entry)iterator.next();
					String nextKey = (String)entry.getKey();
					String nextValue = (String)entry.getValue();
					// The first matching prefix in insertion order wins, so more specific prefixes
					// must come first: with "com.a.b=X" before "com.a=Y", class com.a.b.C maps to
					// X; in the reverse order it maps to Y.
					if (name.startsWith(nextKey))
						return nextValue;
				}
				// No match, go with the default
				componentName = "Default Component";
			}
		}
		catch(Throwable t)
		{
			// Any failure falls back to the default component, so logger creation is never
			// interrupted.
			t.printStackTrace();	// Unexpected, but NEVER throw.  
			
			// Go with the default
			componentName = "Default Component";
		}
		return componentName;
	}


	// ************************ Constructor **********************

	/**
	* Store the map and return.
	*/
	public DefaultComponentMapper(LinkedHashMap pathToComponentMap)
	{
		m_pathToComponentMap = pathToComponentMap;
	}

}
