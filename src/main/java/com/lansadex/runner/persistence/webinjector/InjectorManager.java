package com.lansadex.runner.persistence.webinjector;

import com.lansadex.runner.IRunnerApplication;

/**
 * Holds only the application reference and declares no operations.
 */
public class InjectorManager
{
	protected IRunnerApplication app;
	
}
