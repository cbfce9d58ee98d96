package com.lansadex.openkernel.log;

import com.lansadex.openkernel.log.synchronous.IOKLogSynchReceiver;

/**
 * A logging application's log service. Obtained from OKLogFactory. It hands out components and
 * loggers, and passes each enabled message to the OpenLog receivers that asked for it over the
 * network, to its synchronous receivers, and to the console when console logging is on.
 */
public interface IOKLogService
{
	/**
	 * The application name the receivers know this service by; null while it is disabled.
	 */
	public String GetName();

	public boolean IsRestrictedToLocalHost();

	/**
	 * Names (or renames) the service and so enables it on the network.
	 * @throws OKLogBadParameterException for a null name
	 * @throws OKLogInvalidNameException for an empty name or one with a line break
	 */
	public void Reconfigure(String strApplicationName, boolean bRestrictToLocalHost);

	/**
	 * The component of that name, created on first use.
	 */
	public IOKLogComponent GetComponent(String strComponentName);

	/**
	 * A logger for the component; the location (usually a class name) travels with each message.
	 */
	public IOKLogger GetLogger(IOKLogComponent component, String strLocation);

	public IOKLogger GetLogger(IOKLogComponent component, Class locationClass);

	public void AddSynchronousReceiver(IOKLogSynchReceiver receiver);

	/**
	 * Console logging writes Warning, Error and Fatal messages to standard error. Off by default.
	 */
	public void EnableConsoleLogging(boolean bEnable);
}
