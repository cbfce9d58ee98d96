/*
 * Closed set of three task risk levels, each wrapping an XPTaskRisk value and paired with it
 * through XPTaskRisk.mapXPToNative.
 */
package com.lansadex.remote.prc.collaboration.tasklist;

public class TaskRisk
{
	/**
	 * Must stay above the constants so it exists when their constructors run; its length must
	 * match the constant count.
	 */
	private static TaskRisk[] properties = new TaskRisk[3];
	private static int classCount = 0;
		
	public static final TaskRisk HIGH = new TaskRisk(XPTaskRisk.HIGH);
	public static final TaskRisk LOW = new TaskRisk(XPTaskRisk.LOW);
	public static final TaskRisk MEDIUM = new TaskRisk(XPTaskRisk.MEDIUM);
	private XPTaskRisk prop;

	private TaskRisk(XPTaskRisk prop)
	{
		this.prop = prop;
		XPTaskRisk.mapXPToNative(prop,this);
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
