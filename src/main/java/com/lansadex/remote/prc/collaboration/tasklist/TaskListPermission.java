/*
 * Defines a fixed set of ten task-list permission constants, each wrapping the
 * XPTaskListPermission constant of the same name. Each constant is also passed, together with its
 * XP counterpart, to XPTaskListPermission.mapXPToNative. The constructor is private, so these
 * constants are the only instances.
 */
package com.lansadex.remote.prc.collaboration.tasklist;

public class TaskListPermission {

	/**
	 * Must be declared above the constants, because static fields initialize in textual order and
	 * the constructors write into this array. Its ten slots are filled in declaration order, so an
	 * eleventh constant would throw ArrayIndexOutOfBoundsException.
	 */
	private static TaskListPermission[] properties = new TaskListPermission[10];
	private static int classCount = 0;
	private XPTaskListPermission prop;

	private TaskListPermission(XPTaskListPermission prop) {
		this.prop = prop;
		// Passes the XP constant and this wrapper to mapXPToNative before the wrapper is recorded
		// in properties.
		XPTaskListPermission.mapXPToNative(prop, this);
		properties[classCount] = this;
		classCount++;
	}
	
	public String toString(){
		return prop.toString();
	}
	
	public Object getUnderlyingObject(){
		return prop;
	}

  public static final TaskListPermission ASSIGN_OWNER = new TaskListPermission(XPTaskListPermission.ASSIGN_OWNER);
  public static final TaskListPermission ATTACH_LINKS = new TaskListPermission(XPTaskListPermission.ATTACH_LINKS);
  public static final TaskListPermission CLAIM_TASK = new TaskListPermission(XPTaskListPermission.CLAIM_TASK);
  public static final TaskListPermission COPY = new TaskListPermission(XPTaskListPermission.COPY);
  public static final TaskListPermission CREATE = new TaskListPermission(XPTaskListPermission.CREATE);
  public static final TaskListPermission CREATE_TASKS = new TaskListPermission(XPTaskListPermission.CREATE_TASKS);
  public static final TaskListPermission DELETE = new TaskListPermission(XPTaskListPermission.DELETE);
  public static final TaskListPermission EDIT = new TaskListPermission(XPTaskListPermission.EDIT);
  public static final TaskListPermission EDIT_SECURITY = new TaskListPermission(XPTaskListPermission.EDIT_SECURITY);
  public static final TaskListPermission UPDATE_STATUS = new TaskListPermission(XPTaskListPermission.UPDATE_STATUS);

}
