package com.lansadex.uiinfrastructure.form.pagination;

import com.lansadex.uiinfrastructure.activityspace.IModelRO;

/**
 * IPaginationModelRO
 * 
 * Read-only view of a Model that supports pagination.
 * 
 ***/

public interface IPaginationModelRO extends IModelRO {
	
	/**
	 * Returns the number of objects that that the current pagination bounds need to be adjusted for
	 *
	 * @return number of objects that pagination is based upon
	 **/
	public int GetNumObjects();
	
	/**
	 * Returns the lower bound of the objects in the current pagination block
	 *
	 * @return current lower pagination bound
	 **/
	public int GetCurrentLowerObjectCount();
	
	/**
	 * Returns the upper bound of the objects in the current pagination block
	 *
	 * @return current upper pagination bound
	 **/
	public int GetCurrentUpperObjectCount();
	
	/**
	 * Returns the pagination size
	 *
	 * @return the pagination size
	 **/
	public int GetPaginationSize();
	
}
