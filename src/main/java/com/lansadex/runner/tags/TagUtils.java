package com.lansadex.runner.tags;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.PTRunnerObject;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;

public class TagUtils extends PTRunnerObject 
{
    /**
     * The application id for the tag library application.
     */
    public static final String TAG_APPLICATION = "pt";    
    
    public TagUtils(IRunnerApplication application) 
    {
        super(application, "Tag engine");
    }

	/**
	 * Fetched from the shared ApplicationManager by the "pt" id each time, with the other two
	 * arguments null.
	 */
	public IApplication GetTagApplication()
	{
        // Look up the tag application engine
        return ApplicationManager.GetInstance().GetApplication(TagUtils.TAG_APPLICATION, null, null);
	}
}
