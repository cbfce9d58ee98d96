package com.lansadex.runner.impl.classloader;

/**
 * Class bytes come from a single jar, which is named when the loader is built.
 */
public class JarLoader extends StdClassLoader {

	// need a jarParser to load individual jars
	private JarParser jarParser;
	
	// we pass in the 'configuration' for where we are reading classes and resources from
	public JarLoader(String jarName) {
		
	    jarParser = new JarParser(jarName);

	}
	
	// in this case we use the jar parser to retrieve the bytes
	@Override
	protected byte[] loadClassBytes(String className)
	{
		// The name is passed through formatClassName before the jar lookup.
		className = formatClassName( className );
		return jarParser.getResource( className );		
	}
	
	
}
