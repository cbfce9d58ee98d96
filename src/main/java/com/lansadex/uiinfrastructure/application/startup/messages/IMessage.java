/*
 * Describes a task's diagnostic message table: its size, the whole array, and a filtered list for
 * one step, platform and result.
 */
package com.lansadex.uiinfrastructure.application.startup.messages;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.uiinfrastructure.application.notification.ReturnValue;
import com.lansadex.uiinfrastructure.util.Platform;

public interface IMessage
{
	int getNumMsgs();
	XPArrayList getMsg(int stepid, Platform platform, ReturnValue ret);
	StartupTaskMessage[] getMsgArray();
}
