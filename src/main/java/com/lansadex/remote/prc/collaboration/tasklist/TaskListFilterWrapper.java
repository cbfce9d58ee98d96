/*
 * Adapts a native IXPTaskListFilter to ITaskListFilter by forwarding each getter and setter to the
 * wrapped object. Completion types cross the boundary through getNativeObject and
 * getUnderlyingObject, query orders are converted one element at a time, and setters rethrow the
 * listed native XP exceptions as java.lang exceptions carrying the same message.
 */
package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;

/**
 * Implements ITaskListFilter by wrapping a native IXPTaskListFilter and translating
 * between the native (XP) types and exceptions and their PRC counterparts.
 */

public class TaskListFilterWrapper implements ITaskListFilter
{

    private IXPTaskListFilter wrappedInterface;
    public TaskListFilterWrapper( IXPTaskListFilter wrappedInterface )
    {
        this.wrappedInterface = wrappedInterface;
    }
    public Object getUnderlyingObject()
    {
        return this.wrappedInterface;
    }

    public String toString()
    {
        return this.wrappedInterface.toString();
    }

    
	public TaskListCompletionFilterType getCompletionType()
	   {
	        XPTaskListCompletionFilterType val = this.wrappedInterface.getCompletionType();
	        // Relies on getNativeObject returning a TaskListCompletionFilterType, such as the
	        // wrappers whose constructors pass themselves to mapXPToNative; anything else throws
	        // ClassCastException, and a null native value throws NullPointerException.
	        TaskListCompletionFilterType typeVal = (TaskListCompletionFilterType) val.getNativeObject();
	        return typeVal;
	   }
	public int getMaximumResults()
	   {
	        int val = this.wrappedInterface.getMaximumResults();
	        int typeVal =  val;
	        return typeVal;
	   }
	public TaskListQueryOrder[] getQueryOrders()
	   {
		   XPTaskListQueryOrder val[] = this.wrappedInterface.getQueryOrders();
	        // Each native order gets a new PRC wrapper from createNativeQueryOrder at the same
	        // index, so element order is preserved; a null native array throws
	        // NullPointerException.
	        TaskListQueryOrder typeVal[] = new TaskListQueryOrder[val.length];

	    	for ( int i = 0; i < val.length; i++ )
	    	{
	    		TaskListQueryOrder xlObj = TaskListQueryOrder.createNativeQueryOrder( val[i] );
	    		typeVal[ i ] = xlObj;
	    	}

	        return typeVal;
	   }
	public boolean isRestoreSecurity()
	   {
	        boolean val = this.wrappedInterface.isRestoreSecurity();
	        boolean typeVal =  val;
	        return typeVal;
	   }


	public void setCompletionType( TaskListCompletionFilterType filterType )
	   {

	      try {
	         // A null filterType throws Java's NullPointerException here, outside the XP catch;
	         // only XPNullPointerException raised inside the try is translated.
	         XPTaskListCompletionFilterType val2 = (XPTaskListCompletionFilterType) filterType.getUnderlyingObject();
	         this.wrappedInterface.setCompletionType(  val2 );
	         return;
	      }
	      
	catch(XPNullPointerException nullPointerException) {
	         throw new NullPointerException(nullPointerException.GetMessage());
	      }

	   }
	public void setMaximumResults( int maximumResults )
	   {

	      try {
	         int val2 = maximumResults;
	         // No range check locally; an XPIllegalArgumentException from the native setter
	         // becomes IllegalArgumentException with the same message.
	         this.wrappedInterface.setMaximumResults(  val2 );
	         return;
	      }
	      
	catch(XPIllegalArgumentException illegalArgumentException) {
	         throw new IllegalArgumentException(illegalArgumentException.GetMessage());
	      }

	   }
	   public void setQueryOrders( TaskListQueryOrder[] queryOrders )
	   {

	      try {
	         // A null array or null element fails with an untranslated NullPointerException before
	         // the native setter is reached.
	         XPTaskListQueryOrder [] val2 = new XPTaskListQueryOrder[queryOrders.length];
		    	for ( int i = 0; i < queryOrders.length; i++ )
		    	{
		    		XPTaskListQueryOrder xlObj = (XPTaskListQueryOrder) queryOrders[i].GetUnderlyingObject();
		    		val2[ i ] = xlObj;
		    	}

	         this.wrappedInterface.setQueryOrders(  val2 );
	         return;
	      }
	      
	catch(XPNullPointerException nullPointerException) {
	         throw new NullPointerException(nullPointerException.GetMessage());
	      } 
	catch(XPIllegalArgumentException illegalArgumentException) {
	         throw new IllegalArgumentException(illegalArgumentException.GetMessage());
	      }

	   }
	public void setRestoreSecurity( boolean restoreSecurity )
	   {

	         boolean val2 = restoreSecurity;
	         // Not wrapped in try, so exceptions from the native setter pass through unchanged.
	         this.wrappedInterface.setRestoreSecurity(  val2 );
	         return;

	   }

}
