package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.remote.prc.collaboration.query.IFilter;

/**
 * Use the ITaskListFilter interface to return a specific set of task lists based on a given criteria. A filter object may be
 * passed to the queryTaskLists() method on the ITaskListManager object. Use the ITaskListMgrFactory object 
 * to request the task list filter object.
 */
public interface ITaskListFilter extends IFilter 
{
    /**
     * Returns query completion type.
     * @return query completion type
     */
    public TaskListCompletionFilterType getCompletionType();

    /**
     * Sets query completion type.
     * @param completionType completion type
     * 
     * 
     */
    public void setCompletionType(TaskListCompletionFilterType completionType);

    /**
     * Returns query orders.
     * @return task list query orders
     */
    public TaskListQueryOrder[] getQueryOrders();

    /**
     * Sets query order.
     * @param orders task list query orders
     * 
     * 
     */
    public void setQueryOrders(TaskListQueryOrder[] orders);
}
