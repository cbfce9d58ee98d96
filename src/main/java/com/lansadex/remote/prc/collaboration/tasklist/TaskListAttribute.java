/*
 * Defines four attribute constants, each wrapping one native XPTaskListAttribute value and passed
 * with it to mapXPToNative during static initialization; toString and getUnderlyingObject delegate
 * to that value.
 */
package com.lansadex.remote.prc.collaboration.tasklist;

//TaskListAttribute class

public class TaskListAttribute
{

    private XPTaskListAttribute prop;
    /**
     * Declared above the constants so it and classCount are initialized before each constructor
     * runs; with four slots, a fifth constant would throw ArrayIndexOutOfBoundsException.
     */
    private static TaskListAttribute[] properties= new TaskListAttribute[4];
    private static int classCount = 0;
    private TaskListAttribute(XPTaskListAttribute prop) {
	this.prop = prop;
	XPTaskListAttribute.mapXPToNative(prop, this); 
	properties[classCount] = this;
	classCount = classCount+1;
	
	}

    public String toString() {
	return this.prop.toString();}

    public Object getUnderlyingObject() {
        return this.prop;
    }
    
       public static final TaskListAttribute DUE_DATE = new TaskListAttribute(XPTaskListAttribute.DUE_DATE);
   public static final TaskListAttribute NAME = new TaskListAttribute(XPTaskListAttribute.NAME);
   public static final TaskListAttribute START_DATE = new TaskListAttribute(XPTaskListAttribute.START_DATE);
   public static final TaskListAttribute STATUS = new TaskListAttribute(XPTaskListAttribute.STATUS);

		}
