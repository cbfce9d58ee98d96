package com.lansadex.uiinfrastructure.form.pagination;

import com.lansadex.uiinfrastructure.activityspace.IModel;

/**
 * IPaginationModel
 * This interface specifies methods that a Model must implement in order to support pagination.
 * 
 ***/

public interface IPaginationModel extends IModel, IPaginationModelRO {
	
	/**
	 * Set the lower-bound and upper-bound for pagination
	 * 
	 * @param nPaginationID
	 * 		The requested pagination ID
	 * @param nPaginationLowerBound
	 * 		The requested pagination lower-bound
	 * @param nPaginationUpperBound
	 * 		The requested pagination upper-bound
	 **/
	public void SetPagination(int nPaginationID, int nPaginationLowerBound, int nPaginationUpperBound);

}
