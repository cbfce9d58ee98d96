/*
 * Fixed set of assigned-to choices used by ITaskFilter, each constant wrapping its
 * XPTaskAssignedToFilterType value and registering itself with that value when the class loads.
 */
package com.lansadex.remote.prc.collaboration.tasklist;

public class TaskAssignedToFilterType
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
     * Holds exactly two slots, one per constant below, so adding a constant without enlarging it
     * throws ArrayIndexOutOfBoundsException; these statics sit above the constants so they are
     * initialized before any constructor runs.
     */
    private static TaskAssignedToFilterType[] properties = new TaskAssignedToFilterType[2];
    private static int classCount = 0;

    private XPTaskAssignedToFilterType prop;

    private TaskAssignedToFilterType(XPTaskAssignedToFilterType _prop)
    {
        prop = _prop;
        XPTaskAssignedToFilterType.mapXPToNative(prop, this);
        properties[classCount] = this;
        classCount++;
    }

    public static final TaskAssignedToFilterType ALL = new TaskAssignedToFilterType(XPTaskAssignedToFilterType.ALL);
    public static final TaskAssignedToFilterType UNASSIGNED = new TaskAssignedToFilterType(XPTaskAssignedToFilterType.UNASSIGNED);
}
