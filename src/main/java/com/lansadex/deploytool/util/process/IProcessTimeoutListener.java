package com.lansadex.deploytool.util.process;

/**
 * Interface to get a process timeout event asynchronously from a ProcessTimeout
 * object.
 */
public interface IProcessTimeoutListener {
    
	/**
	 * Called once the watched process has hit its timeout and has been
	 * destroyed.
     * 
     * @param ptTimeout The ProcessTimeout object that fired.
	 */
	void processTimeout(ProcessTimeout ptTimeout);
}
