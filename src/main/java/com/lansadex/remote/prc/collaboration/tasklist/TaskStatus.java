/*
 * Closed set of five task progress states, each wrapping an XPTaskStatus value and paired with it
 * through XPTaskStatus.mapXPToNative during class initialization.
 */
package com.lansadex.remote.prc.collaboration.tasklist;

public class TaskStatus
{
	/**
	 * Static initializers run top to bottom, so this array and the counter must precede the
	 * constants; a sixth constant would overrun the array.
	 */
	private static TaskStatus[] properties = new TaskStatus[5];
	private static int classCount = 0;
		
	public static final TaskStatus COMPLETED = new TaskStatus(XPTaskStatus.COMPLETED);
	public static final TaskStatus FIFTY_PERCENT_COMPLETED = new TaskStatus(XPTaskStatus.FIFTY_PERCENT_COMPLETED);
	public static final TaskStatus PENDING = new TaskStatus(XPTaskStatus.PENDING);
	public static final TaskStatus SEVENTY_FIVE_PERCENT_COMPLETED = new TaskStatus(XPTaskStatus.SEVENTY_FIVE_PERCENT_COMPLETED);
	public static final TaskStatus TWENTY_FIVE_PERCENT_COMPLETED = new TaskStatus(XPTaskStatus.TWENTY_FIVE_PERCENT_COMPLETED);
	private XPTaskStatus prop;

	private TaskStatus(XPTaskStatus prop)
	{
		this.prop = prop;
		XPTaskStatus.mapXPToNative(prop,this);
		properties[classCount] = this;
		++classCount;
	}

	public String toString()
	{
		return prop.toString();
	}
	
	public Object getUnderlyingObject()
	{
		return prop;
	}

};
