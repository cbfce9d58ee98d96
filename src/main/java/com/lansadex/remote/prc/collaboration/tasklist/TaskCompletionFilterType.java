/*
 * Fixed set of completion choices for ITaskFilter, each wrapping an XPTaskCompletionFilterType
 * value; toString and getUnderlyingObject pass through to that wrapped value.
 */
package com.lansadex.remote.prc.collaboration.tasklist;

public class TaskCompletionFilterType
{
    public String toString()
    {
        return prop.toString();
    }

    public Object getUnderlyingObject()
    {
        return prop;
    }

    /**
     * Four slots for the four constants below, filled in declaration order; a fifth constant would
     * overflow it at class load.
     */
    private static TaskCompletionFilterType[] properties = new TaskCompletionFilterType[4];
    private static int classCount = 0;

    private XPTaskCompletionFilterType prop;

    /**
     * Runs once per constant during static initialization: it stores the wrapped value, registers
     * the pairing with XPTaskCompletionFilterType, then records this instance at index classCount,
     * so ALL lands at 0 and OVERDUE at 3.
     */
    private TaskCompletionFilterType(XPTaskCompletionFilterType _prop)
    {
        prop = _prop;
        XPTaskCompletionFilterType.mapXPToNative(prop, this);
        properties[classCount] = this;
        classCount++;
    }

    public static final TaskCompletionFilterType ALL = new TaskCompletionFilterType(XPTaskCompletionFilterType.ALL);
    public static final TaskCompletionFilterType PENDING = new TaskCompletionFilterType(XPTaskCompletionFilterType.PENDING);
    public static final TaskCompletionFilterType COMPLETED = new TaskCompletionFilterType(XPTaskCompletionFilterType.COMPLETED);
    public static final TaskCompletionFilterType OVERDUE = new TaskCompletionFilterType(XPTaskCompletionFilterType.OVERDUE);
}
