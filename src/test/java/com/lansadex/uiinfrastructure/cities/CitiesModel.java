package com.lansadex.uiinfrastructure.cities;

import com.lansadex.uiinfrastructure.expandablelist.multicolumnlist.sorted.SortedMultiColumnListModel;

/**
 * The list of the space Cities: a sorted two-column list, 3 rows a page.
 */
public class CitiesModel extends SortedMultiColumnListModel
{
	public static final String STR_MVC_CLASS_NAME = "CitiesList";

	public int GetPaginationSize()
	{
		return 3;
	}

	public Object Create()
	{
		return new CitiesModel();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
}
