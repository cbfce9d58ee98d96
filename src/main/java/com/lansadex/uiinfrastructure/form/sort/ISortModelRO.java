/*
 * Read-only sort state: the sorted header index and sort direction.
 */
package com.lansadex.uiinfrastructure.form.sort;

import com.lansadex.uiinfrastructure.activityspace.IModelRO;

public interface ISortModelRO extends IModelRO
{
	public int GetSortedHeader();
	public int GetSortDirection();
}
