package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.query.XPFilter;

//The XPTaskFilter is an implementation of a Filter which can be used within queries of Tasks to limit the results returned.
//The XPTaskFilter supports limiting the Tasks returned by completion type, the person the Task is assigned to, and the fields which are used to Order the resulting Tasks.
public class XPTaskFilter extends XPFilter implements IXPTaskFilter

{

    /**
     * Defaults are all completion states, all assignees, and ordering by name ascending (the true
     * flag in the order below).
     */
    private XPTaskCompletionFilterType taskCompletionFilterType = XPTaskCompletionFilterType.ALL;
    private XPTaskAssignedToFilterType taskAssignedToFilterType = XPTaskAssignedToFilterType.ALL;
    private int assignedUserID;
    private XPTaskQueryOrder[] taskQueryOrders = new XPTaskQueryOrder[] {
                new XPTaskQueryOrder( XPTaskAttribute.NAME, true ) 
                };
             
    /**
     * Records that setAssignedToType was ever called, even with ALL, so that setAssignedUserID
     * refuses afterwards.
     */
    private boolean assignedToFilterTypeSet = false;
    //Default Constructor which initializes the field to defaults
    //taskCompletionFilterType : ALL
    //taskAssignedToFilterType : ALL
    //assignedUserID : < not set >
    //taskQueryOrders:  Order by NAME, all ascending.
    public XPTaskFilter()
    {
     
    }

    //Get the completion type used to filter the Tasks by whether they have been completed.
    //@return The Task Completion Filter Type by which returned Tasks are filtered.
    public XPTaskCompletionFilterType getCompletionType()           
    {
        return taskCompletionFilterType;
    }

    //Set the completion type used to filter the Tasks by whether they have been completed.
    //@param completionType The Task Completion Filter Type by which returned Tasks are filtered.
    
    //@throws XPNullPointerException if taskCompletionFilterType is null.
    public void setCompletionType( XPTaskCompletionFilterType completionType )
        throws             XPNullPointerException
    {
        if ( null == completionType )
        {
            throw new XPNullPointerException( "Task Completion Filter Type cannot be null." );
        }            
        taskCompletionFilterType = completionType;
    }

    //Get the criteria used to filter the Tasks by the person the Task is assigned to.
    //@return The Task Assigned To Type by which returned Tasks are filtered.
    
    public XPTaskAssignedToFilterType getAssignedToType()
    {
        return taskAssignedToFilterType;
    }

    //Set the criteria used to filter the Tasks by the person the Task is assigned to.
    //@param assignedToType The Task Assigned To Type by which returned Tasks are filtered.
    
    //@throws XPNullPointerException if taskAssignedToFilterType is null.
    //@throws XPIllegalStateException if the assignedUserID field has been set since then only the assignedUserID would be used as a filter, not the assignedToType.
    public void setAssignedToType( XPTaskAssignedToFilterType assignedToType )
        throws             XPNullPointerException
    {            
                
        if ( null == assignedToType )
        {
            throw new XPNullPointerException( "Task Assigned To Filter Type cannot be null." );
        }
        // assignedUserID only becomes non-zero through its setter, which rejects 0 and negatives,
        // so a value above zero means it was set. The two criteria exclude each other: whichever
        // is set first blocks the other.
        if ( assignedUserID > 0 )
        {
            throw new XPIllegalStateException( "Assigned User ID is already set. Assigned To Filter Type cannot be used when Assigned User ID is already set." );
        }
        taskAssignedToFilterType = assignedToType;
        assignedToFilterTypeSet = true;
    }

    //Get the user who is assigned to the Tasks which the returned list should be filtered by.
    //@return The Assigned User ID by which the returned list is to be filtered. If no assigned user id has been set, 0 will be returned.
    
    public int getAssignedUserID()
    {
        return assignedUserID;
    }

    //Set the user who is assigned to the Tasks which the returned list should be filtered by.
    //@param assignedUserID The Assigned User ID by which the returned list is to be filtered.
    
    //@throws XPIllegalArgumentException if assignedUserID is not a positive value.
    //@throws XPIllegalStateException if the assignedUserType field has been set since then only the assignedUserType would be used as filter, not the assignedUserID.
    public void setAssignedUserID( int assignedUserID )
        throws XPIllegalArgumentException
    {            
        // The range check runs before the state check, so a non-positive ID is reported as an
        // argument error even when the assigned-to type is already set.
        if ( assignedUserID <= 0 )
        {
            throw new XPIllegalArgumentException( "Assigned User ID must be positive." );
        }                        
        if ( assignedToFilterTypeSet )
        {
            throw new XPIllegalStateException( "Assigned To Filter Type is already set. Assigned User ID cannot be used when Assigned To Filter Type is already set." );
        }        
        this.assignedUserID = assignedUserID;
    }

    //Gets the fields on which the returned list should be ordered.
    //Defaults to 1 element in the array: Order by name ascending.
    //@return XPTaskQueryOrder[] The fields on which the returned list should be ordered
    public XPTaskQueryOrder[] getQueryOrders()
    {
        // Returns the stored array itself, so changes to its elements alter this filter.
        return taskQueryOrders;
    }
    

    //Sets the fields on which the returned list should be ordered.
    //Defaults to 1 element in the array: Order by name ascending.
    //@param queryOrders XPTaskQueryOrder[] The fields on which the returned list should be ordered

    //@throws XPNullPointerException if queryOrders is null.
    //@throws XPIllegalArgumentException if queryOrders has a length of 0.
    public void setQueryOrders( XPTaskQueryOrder[] queryOrders )
        throws             XPNullPointerException,
                        XPIllegalArgumentException
    {            
        if ( null == queryOrders )
        {
            throw new XPNullPointerException( "Task Query Orders cannot be null." );
        }
        if ( queryOrders.length == 0 )
        {
            throw new XPIllegalArgumentException( "Task Query Orders cannot be of 0 length." );
        }                
        // Kept as passed, not copied, so the caller's later edits to the array show up in this
        // filter.
        taskQueryOrders = queryOrders;
    }            
}
