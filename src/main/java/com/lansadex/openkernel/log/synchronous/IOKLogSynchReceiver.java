package com.lansadex.openkernel.log.synchronous;

import com.lansadex.openkernel.log.IOKLogLevel;

/**
 * A receiver that the log service calls on the logging thread, in addition to the receivers it
 * reaches over the network.
 */
public interface IOKLogSynchReceiver
{
	/**
	 * Whether messages of this level are wanted. Only those are passed to ReceiveMessage.
	 */
	public boolean IsEnabled(IOKLogLevel level);

	public void ReceiveMessage(IOKLogSynchMessage message);
}
