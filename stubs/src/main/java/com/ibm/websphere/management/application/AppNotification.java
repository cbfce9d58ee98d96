/*
 * Stand-in for the WebSphere 5.1/6.0 application management notification
 * (com.ibm.websphere.management.application.AppNotification), written from the deploy tool's
 * calls: the task, its status and a message.
 */
package com.ibm.websphere.management.application;

public class AppNotification
{
    public String taskName;
    public String taskStatus;
    public String message;

    public AppNotification(String strTaskName, String strTaskStatus, String strMessage)
    {
        taskName = strTaskName;
        taskStatus = strTaskStatus;
        message = strMessage;
    }

    public String toString()
    {
        return taskName + " " + taskStatus + ": " + message;
    }
}
