package com.lansadex.uiinfrastructure.form.sort;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

public class SortControl implements IControl
{
	/**
	  * A private static reference to the logging object.
	  * Use this for logging information related to this MVC class type.
	  */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.form.sort.SortControl");
	
	/** Friendly name of this class type.
	 */
	public static final String STR_MVC_CLASS_NAME	= "SortControl";

	/**
	  * The name of the sort ID hidden input.
	  */
	public static final String HTMLINPUT_SORT_ID = "in_hi_SortID";
	/**
	  * The name of the sort header index hidden input.
	  */
	public static final String HTMLINPUT_SORT_HEADER = "in_hi_SortHeader";
	/**
	  * The name of the sort direction hidden input.
	  */
	public static final String HTMLINPUT_SORT_DIRECTION = "in_hi_SortDirection";
	
	private ISortModel m_asModel;

	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
	{
		String[] sValues = (String[])arguments.GetElement(HTMLINPUT_SORT_ID);
		int nSortID;
		if (sValues != null)
		{
			nSortID = XPConvert.ToInteger(sValues[0]);
		}
		else
		{
			log.Error("Unable to find sort ID.  Using default.");
			nSortID = 1;
		}

		sValues = (String[])arguments.GetElement(HTMLINPUT_SORT_HEADER);
		int nSortHeader;
		if (sValues != null)
		{
			nSortHeader = XPConvert.ToInteger(sValues[0]);
		}
		else
		{
			log.Error("Unable to find sort header index.  Using default.");
			nSortHeader = 1;
		}

		sValues = (String[])arguments.GetElement(HTMLINPUT_SORT_DIRECTION);
		int nSortDirection;
		if (sValues != null)
		{
			nSortDirection = XPConvert.ToInteger(sValues[0]);
			// Only the two known sort directions (1 and 0) are accepted
			if ((nSortDirection != 1) &&
				(nSortDirection != 0))
			{
				log.Error("Sort direction neither ascending nor descending, using default: " + nSortDirection);
				nSortDirection = 1;
			}
		}
		else
		{
			log.Error("Unable to find sort direction.  Using default.");
			nSortDirection = 1;
		}

		m_asModel.SetSort(nSortID, nSortHeader, nSortDirection);

		return null;
	}

    /**
     * Returns a new instance of this object
     */
	public Object Create()
	{
		return new SortControl();
	}

    /**
     * Returns the MVC class type name of this object
     */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public void Init(IModel model, AActivitySpace ignored)
	{
		try
		{
			m_asModel = (ISortModel)model;
		}
		catch (Exception e)
		{
            log.Error(e, "Initialized with wrong type of model.  Expecting ISortModel.");
		}
	}
}
