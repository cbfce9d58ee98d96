/*
 * Extends the tag engine's environment so tags can also reach the Runner application and its
 * intermodule data.
 */
package com.lansadex.runner.tags;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.modules.IIntermoduleData;
import com.lansadex.tags.IEnvironment;

/**
 * Interface representing an IRunner specific tag environment
 *
 */
public interface IRunnerTagEnvironment extends IEnvironment 
{    
   public IIntermoduleData   GetIntermoduleData();
   public IRunnerApplication GetApplication();
}
