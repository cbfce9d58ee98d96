/*
 * Public record of one step failure. Reporter fills one for each step whose result code is ERROR
 * or above, copying task, platform, message texts and the ReturnValue.
 */
package com.lansadex.uiinfrastructure.diagnostic.reporter;

import com.lansadex.uiinfrastructure.application.notification.ReturnValue;

 public class EventLog {
    public int taskID = 0;
    public int taskStep = 0;
    public String taskName = "";
    public String platformName = "";
    public String errorMessage = "";
    public String errorDescription = "";
    public String exceptionRecommendation = "";
    public ReturnValue retVal = null;
  }
