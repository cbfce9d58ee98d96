/*
 * Holds one immutable diagnostic entry: the step it applies to, the platform, the result code that
 * triggers it, a short message and a longer description. Fields are set only in the constructor,
 * and no setters exist. The constructor takes the result code before the message and description,
 * so callers must keep that argument order.
 */
package com.lansadex.uiinfrastructure.application.startup.messages;

import com.lansadex.uiinfrastructure.application.notification.PT_STARTUP_RESULTCODES;
import com.lansadex.uiinfrastructure.util.Platform;

public class StartupTaskMessage 
{
	private int m_taskstep = 0;
	private Platform m_platform = null;
	private PT_STARTUP_RESULTCODES m_ret = null;
	private String m_errMessage = "";
	private String m_errDescription = "";
	
	public StartupTaskMessage(int stepid, 
								Platform platformid, 
								PT_STARTUP_RESULTCODES ret,
								String msg, 
								String desc)
	{
		this.m_taskstep = stepid;
		this.m_platform = platformid;
		this.m_errMessage = msg;
		this.m_errDescription = desc;			
		this.m_ret = ret;
	}
	
	public String getErrDescription() {
		return this.m_errDescription;
	}
	public int getStepID() {
		return this.m_taskstep;
	}
	public Platform getPlatform() {
		return this.m_platform;
	}
	public String getErrMessage() {
		return this.m_errMessage;
	}	
	public PT_STARTUP_RESULTCODES getRetval() {
		return this.m_ret;
	}
	
	@Override
	public String toString() {
		// Returns two CRLF-terminated lines with the description indented by six spaces. For
		// example, message "A" and description "B" give "A\r\n      B\r\n".
		return this.m_errMessage + "\r\n" +
		"      " + this.m_errDescription + "\r\n";
	}
}
