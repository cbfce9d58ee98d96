package com.lansadex.uiinfrastructure.common;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPSystem;

/**
 * <code>TimeTracker</code> is a simple class that allows one to obtain time
 * lapses between checkpoints.
 * 
 */
public class TimeTracker {
	/**
	 * The start time is taken when the tracker is built, so times are measured from construction
	 * until the first Reset.
	 */
	private long m_startTime = XPSystem.GetCurrentTimeMilliSec();

	/**
	 * Created on the first SetCheckpoint. Null means no checkpoint has been set since construction
	 * or the last Reset.
	 */
	private XPHashtable m_checkpoints;

	/**
	 * Resets the tracker
	 * 
	 */
	public void Reset() {
		m_startTime = XPSystem.GetCurrentTimeMilliSec();
		// Dropping the table discards every checkpoint, so lookups return -1 until new checkpoints
		// are set.
		m_checkpoints = null;
	}

	/**
	 * Get the total time in milliseconds since the last reset.
	 * 
	 * @return The total time in milliseconds
	 */
	public long GetTotalTime() {
		return XPSystem.GetCurrentTimeMilliSec() - m_startTime;
	}

	/**
	 * Set a new checkpoint with the given name. If a checkpoint with the name
	 * already exist, then it will be overwritten.
	 * 
	 * @param checkpoint
	 *            The name of the checkpoint.
	 */
	public void SetCheckpoint(String checkpoint) {
		if (m_checkpoints == null)
			m_checkpoints = new XPHashtable();

		// Setting the same name again replaces the earlier timestamp.
		m_checkpoints.PutElement(checkpoint, new TimeContainer(XPSystem.GetCurrentTimeMilliSec()));
	}

	/**
	 * Get the time from the start of the sequence timer to the given
	 * checkpoint. The checkpoint must exist, otherwise it returns -1.
	 * 
	 * @param checkpoint
	 *            The name of the checkpoint.
	 * @return The time in milliseconds from the start of the timer to the
	 *         moment the checkpoint was set. If the checkpoint does not exist,
	 *         it returns -1.
	 */
	public long GetCheckpointTimeFromStart(String checkpoint) {
		if (m_checkpoints == null)
			return -1;

		TimeContainer myTimeContainer = (TimeContainer) m_checkpoints.GetElement(checkpoint);

		if (myTimeContainer == null)
			return -1;

		// Example: start at 1000 and a checkpoint set at 1250 gives 250.
		return myTimeContainer.GetTime() - m_startTime;
	}

	/**
	 * Get the time between two checkpoints. Both checkpoints must exist,
	 * otherwise it returns -1.
	 * 
	 * @param startCheckpoint
	 *            The name of the checkpoint from where the duration starts.
	 * @param endCheckpoint
	 *            The name of the checkpoint from where the duration ends.
	 * @return The time in milliseconds from the start checkpoint to the end
	 *         checkpoint. If either checkpoint does not exist, it returns -1.
	 */
	public long GetCheckpointTimeFromCheckpoint(String startCheckpoint, String endCheckpoint) {
		if (m_checkpoints == null)
			return -1;

		TimeContainer myStartTimeContainer = (TimeContainer) m_checkpoints.GetElement(startCheckpoint);

		if (myStartTimeContainer == null)
			return -1;

		TimeContainer myEndTimeContainer = (TimeContainer) m_checkpoints.GetElement(endCheckpoint);

		if (myEndTimeContainer == null)
			return -1;

		// The result is negative when the end checkpoint was set before the start checkpoint.
		// Example: start at 1400 and end at 1250 gives -150.
		return myEndTimeContainer.GetTime() - myStartTimeContainer.GetTime();
	}
}
