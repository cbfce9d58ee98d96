/*
 * Adapts a native IXPTaskFilter to the ITaskFilter interface by forwarding each getter and setter
 * to the wrapped object. Getters turn native enum-like values back into PRC types through
 * getNativeObject and rebuild query-order arrays element by element. Setters convert the other way
 * through getUnderlyingObject, then catch the XP exceptions listed for that setter and rethrow the
 * matching java.lang exception with the same message.
 */
package com.lansadex.remote.prc.collaboration.tasklist;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;

/**
 * Implements ITaskFilter by wrapping a native IXPTaskFilter and translating
 * between the native (XP) types and exceptions and their PRC counterparts.
 */

public class TaskFilterWrapper implements ITaskFilter
{

    /**
     * Set once by the constructor and not null-checked; every method except getUnderlyingObject
     * dereferences it, so a null here surfaces as NullPointerException on first use.
     */
    private IXPTaskFilter wrappedInterface;
    public TaskFilterWrapper( IXPTaskFilter wrappedInterface )
    {
        this.wrappedInterface = wrappedInterface;
    }
    public Object getUnderlyingObject()
    {
        // Returns the wrapped native filter reference itself, not a copy.
        return this.wrappedInterface;
    }

    public String toString()
    {
        return this.wrappedInterface.toString();
    }

    
	public TaskAssignedToFilterType getAssignedToType()
	   {
	        XPTaskAssignedToFilterType val = this.wrappedInterface.getAssignedToType();
	        // The cast assumes getNativeObject returns a TaskAssignedToFilterType; anything else
	        // throws ClassCastException, and a null native value throws NullPointerException.
	        TaskAssignedToFilterType typeVal = (TaskAssignedToFilterType) val.getNativeObject();
	        return typeVal;
	   }
	public int getAssignedUserID()
	   {
	        int val = this.wrappedInterface.getAssignedUserID();
	        int typeVal =  val;
	        return typeVal;
	   }
	public TaskCompletionFilterType getCompletionType()
	   {
	        XPTaskCompletionFilterType val = this.wrappedInterface.getCompletionType();
	        TaskCompletionFilterType typeVal = (TaskCompletionFilterType) val.getNativeObject();
	        return typeVal;
	   }
	public int getMaximumResults()
	   {
	        int val = this.wrappedInterface.getMaximumResults();
	        int typeVal =  val;
	        return typeVal;
	   }
	public TaskQueryOrder[] getQueryOrders()
	   {
		   XPTaskQueryOrder val[] = this.wrappedInterface.getQueryOrders();
	        // Builds a fresh array of the same length and converts each native order at the same
	        // index; an empty native array yields an empty result.
	        TaskQueryOrder typeVal[] = new TaskQueryOrder[val.length];

	    	for ( int i = 0; i < val.length; i++ )
	    	{
	    		TaskQueryOrder xlObj = TaskQueryOrder.createNativeQueryOrder( val[i] );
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


	public void setAssignedToType( TaskAssignedToFilterType assignedToType )
	   {

	      try {
	         // The conversion sits inside the try so XP exceptions from either step are
	         // translated; a null argument instead throws Java's own NullPointerException at
	         // getUnderlyingObject, which these catch clauses do not intercept.
	         XPTaskAssignedToFilterType val2 = (XPTaskAssignedToFilterType) assignedToType.getUnderlyingObject();
	         this.wrappedInterface.setAssignedToType(  val2 );
	         return;
	      }
	      
	catch(XPNullPointerException nullPointerException) {
	         // Only the message text is carried over; the XP exception is not attached as the
	         // cause.
	         throw new NullPointerException(nullPointerException.GetMessage());
	      } 
	catch(XPIllegalStateException illegalStateException) {
	         throw new IllegalStateException(illegalStateException.GetMessage());
	      }

	   }
	public void setAssignedUserID( int assignedUserID )
	   {

	      try {
	         int val2 = assignedUserID;
	         // No range check happens here; an XPIllegalArgumentException or
	         // XPIllegalStateException from the native setter is rethrown as its java.lang
	         // counterpart.
	         this.wrappedInterface.setAssignedUserID(  val2 );
	         return;
	      }
	      
	catch(XPIllegalArgumentException illegalArgumentException) {
	         throw new IllegalArgumentException(illegalArgumentException.GetMessage());
	      } 
	catch(XPIllegalStateException illegalStateException) {
	         throw new IllegalStateException(illegalStateException.GetMessage());
	      }

	   }
	public void setCompletionType( TaskCompletionFilterType completionType )
	   {

	      try {
	         XPTaskCompletionFilterType val2 = (XPTaskCompletionFilterType) completionType.getUnderlyingObject();
	         // Unlike setAssignedToType, only XPNullPointerException is translated here.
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
	         this.wrappedInterface.setMaximumResults(  val2 );
	         return;
	      }
	      
	catch(XPIllegalArgumentException illegalArgumentException) {
	         throw new IllegalArgumentException(illegalArgumentException.GetMessage());
	      }

	   }
	   public void setQueryOrders( TaskQueryOrder[] queryOrders )
	   {

	      try {
	         // A null array fails at length, and a null element fails at its GetUnderlyingObject
	         // call, both with an untranslated NullPointerException.
	         XPTaskQueryOrder[] val2 = new XPTaskQueryOrder[queryOrders.length];
		    	for ( int i = 0; i < queryOrders.length; i++ )
		    	{
		    		XPTaskQueryOrder xlObj = (XPTaskQueryOrder) queryOrders[i].GetUnderlyingObject();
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
	         // No try block, so anything the native setter throws reaches the caller without
	         // translation.
	         this.wrappedInterface.setRestoreSecurity(  val2 );
	         return;

	   }

}
