package com.lansadex.deploytool.websphere.beancommands;

/**
 * Status values for DeployAppBeanCommand and UndeployAppBeanCommand. Only IN_PROGRESS means the
 * wait loop keeps polling.
 */
public class EWSTaskStatus
{
    public static final int IN_PROGRESS = 0;
    public static final int SUCCEEDED = 1;
    public static final int FAILED = 2;
}
