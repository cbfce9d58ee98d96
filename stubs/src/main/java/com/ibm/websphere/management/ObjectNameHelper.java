/*
 * Stand-in for the WebSphere 5.1/6.0 MBean name helper
 * (com.ibm.websphere.management.ObjectNameHelper), written from the deploy tool's calls: the cell
 * and node keys of an MBean name.
 */
package com.ibm.websphere.management;

import javax.management.ObjectName;

public class ObjectNameHelper
{
    public static String getCellName(ObjectName onName)
    {
        return onName.getKeyProperty("cell");
    }

    public static String getNodeName(ObjectName onName)
    {
        return onName.getKeyProperty("node");
    }
}
