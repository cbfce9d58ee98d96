/*
 * Read-only model contract the multi-column view uses to get the column count and an optional row
 * icon.
 */
package com.lansadex.uiinfrastructure.expandablelist.multicolumnlist;

import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

public interface IMultiColumnListModelRO extends IExpListModelRO
{
	int GetNumColumns();
	PTImageType GetRowIcon();

}
