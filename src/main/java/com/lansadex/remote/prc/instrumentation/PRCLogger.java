/*
 * Times and logs one remote method under a (remote)-prefixed name. BeforeRemoteCall logs the
 * function entry and stores the performance start in timeStamp. AfterRemoteCall then closes both
 * using that stamp, so calls must alternate before, then after.
 */
package com.lansadex.remote.prc.instrumentation;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.remote.util.xp.OpenLogHelper;

public class PRCLogger
{
	long timeStamp = 0;
	IOKLogger logger;
	private String remoteMethodName;
	
	/**
	 * Leaves logger null; ForSearch fills both fields itself before returning.
	 */
	public PRCLogger()
	{
	}
	public PRCLogger(String apiName, String methodName)
	{
		this.logger = OpenLogHelper.GetLogger("EDK Portal API", apiName);
		this.remoteMethodName = addRemoteKeyword(methodName);
	}

	public static PRCLogger ForSearch()
	{
		PRCLogger logger = new PRCLogger();
		logger.logger = OpenLogHelper.GetLogger("EDK Search API", "Search");
		logger.remoteMethodName = addRemoteKeyword("PortalSearch");
		return logger;
	}
	public void BeforeRemoteCall()
	{
		logger.FunctionBegin(remoteMethodName);
		timeStamp = logger.PerformanceBegin();
	}
	
	public void AfterRemoteCall()
	{
		logger.PerformanceEnd(remoteMethodName, timeStamp);
	    logger.FunctionEnd(remoteMethodName);
	}
	
	public void LogException(Throwable t)
	{
		this.logger.Warn(t, "{0} failed", remoteMethodName);
	}
	
	private static String addRemoteKeyword(String methodName)
    {
        return new StringBuffer().append("(remote) ").append(methodName).toString();
    }
	
}
