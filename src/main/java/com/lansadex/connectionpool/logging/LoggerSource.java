package com.lansadex.connectionpool.logging;

/**Implemented by classes that can provide Logger instances.
 */
public interface LoggerSource {
    
    /**Call to a LoggerSource instance to obtain its Logger instance.
     * 
     * @return the Logger instance managed by the LoggerSource instance
     */
    Logger getLogger();
}
