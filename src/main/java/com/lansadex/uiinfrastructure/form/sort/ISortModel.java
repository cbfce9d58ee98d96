/*
 * Read-only sort model plus a setter for sort ID, header and direction.
 */
package com.lansadex.uiinfrastructure.form.sort;

import com.lansadex.uiinfrastructure.activityspace.IModel;

public interface ISortModel extends ISortModelRO, IModel
{
	public void SetSort(int nSortID, int nSortHeader, int nSortDirection);
}
