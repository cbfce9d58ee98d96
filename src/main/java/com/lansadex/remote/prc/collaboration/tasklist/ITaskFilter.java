package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.remote.prc.collaboration.query.IFilter;

/**
 * Use the ITaskFilter interface to return a specific set of tasks based on given criteria. A Filter object may be passed to
 * the queryTasks() method from the ITaskListManager object. Use the ITaskListMgrFactory to 
 * request the task filter object.
 */
public interface ITaskFilter extends IFilter 
{
    /**
     * Returns query's completion type filter.
     * @return completion type
     */
    public TaskCompletionFilterType getCompletionType();

    /**
     * Sets query's completion type filter.
     * @param completionType completion type filter
     * 
     * 
     */
    public void setCompletionType(TaskCompletionFilterType completionType);

    /**
     * Returns query's assigned-to type filter.
     * @return assigned-to type filter
     */
    public TaskAssignedToFilterType getAssignedToType();

    /**
     * Sets query's assigned-to type filter.
     * @param assignedToType assigned-to type filter
     * 
     * 
     */
    public void setAssignedToType(TaskAssignedToFilterType assignedToType);

    /**
     * Returns query's assigned user filter.
     * @return assigned user id
     */        
    public int getAssignedUserID();

    /**
     * Sets query's assigned user filter.
     * @param assignedUserID assigned user id filter
     * 
     * 
     */
    public void setAssignedUserID(int assignedUserID);

    /**
     * Returns query's order
     * @return task query orders
     */
    public TaskQueryOrder[] getQueryOrders();

    /**
     * Sets query's order.
     * @param orders task query orders
     * 
     * 
     */
    public void setQueryOrders(TaskQueryOrder[] orders);
}
