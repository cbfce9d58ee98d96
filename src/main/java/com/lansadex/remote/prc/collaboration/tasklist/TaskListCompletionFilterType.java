/*
 * Defines the four completion-filter constants as wrappers over native
 * XPTaskListCompletionFilterType values. Each constructor passes the native value and the new
 * wrapper to mapXPToNative, and TaskListFilterWrapper.getCompletionType casts getNativeObject
 * results back to this class.
 */
package com.lansadex.remote.prc.collaboration.tasklist;

//TaskListCompletionFilterType class

public class TaskListCompletionFilterType
{

    private XPTaskListCompletionFilterType prop;
    /**
     * Static initializers run in textual order, so this array and classCount must stay above the
     * constants; it has exactly four slots, so adding a constant means enlarging it or the
     * constructor throws ArrayIndexOutOfBoundsException.
     */
    private static TaskListCompletionFilterType[] properties= new TaskListCompletionFilterType[4];
    private static int classCount = 0;
    private TaskListCompletionFilterType(XPTaskListCompletionFilterType prop) {
	this.prop = prop;
	XPTaskListCompletionFilterType.mapXPToNative(prop, this); 
	properties[classCount] = this;
	classCount = classCount+1;
	
	}

    public String toString() {
	return this.prop.toString();}

    public Object getUnderlyingObject() {
        return this.prop;
    }
    
       public static final TaskListCompletionFilterType ALL = new TaskListCompletionFilterType(XPTaskListCompletionFilterType.ALL);
   public static final TaskListCompletionFilterType PENDING = new TaskListCompletionFilterType(XPTaskListCompletionFilterType.PENDING);
   public static final TaskListCompletionFilterType COMPLETED = new TaskListCompletionFilterType(XPTaskListCompletionFilterType.COMPLETED);
   public static final TaskListCompletionFilterType OVERDUE = new TaskListCompletionFilterType(XPTaskListCompletionFilterType.OVERDUE);

		}
