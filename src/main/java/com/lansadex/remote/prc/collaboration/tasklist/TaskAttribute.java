/*
 * Fixed set of task attributes, each wrapping an XPTaskAttribute value; toString and
 * getUnderlyingObject both delegate to or expose that wrapped value.
 */
package com.lansadex.remote.prc.collaboration.tasklist;

public class TaskAttribute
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
     * Six slots match the six constants below, filled in declaration order; declaring these after
     * the constants would leave the array null when the first constructor stores into it.
     */
    private static TaskAttribute[] properties = new TaskAttribute[6];
    private static int classCount = 0;

    private XPTaskAttribute prop;

    /**
     * Private, so the six constants are the only instances; each registers its pairing with
     * XPTaskAttribute, then takes the next slot.
     */
    private TaskAttribute(XPTaskAttribute _prop)
    {
        prop = _prop;
        XPTaskAttribute.mapXPToNative(prop, this);
        properties[classCount] = this;
        classCount++;
    }

    public static final TaskAttribute ASSIGNED_NAME = new TaskAttribute(XPTaskAttribute.ASSIGNED_NAME);
    public static final TaskAttribute DUE_DATE = new TaskAttribute(XPTaskAttribute.DUE_DATE);
    public static final TaskAttribute NAME = new TaskAttribute(XPTaskAttribute.NAME);
    public static final TaskAttribute ORDER = new TaskAttribute(XPTaskAttribute.ORDER);
    public static final TaskAttribute START_DATE = new TaskAttribute(XPTaskAttribute.START_DATE);
    public static final TaskAttribute STATUS = new TaskAttribute(XPTaskAttribute.STATUS);

}
