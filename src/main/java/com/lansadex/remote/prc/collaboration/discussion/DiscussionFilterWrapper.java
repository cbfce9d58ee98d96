/*
 * Adapts an IXPDiscussionFilter to IDiscussionFilter by passing each getter and setter straight to
 * the wrapped filter, and turns the XPIllegalArgumentException that setMaximumResults can raise
 * into the standard IllegalArgumentException with the same message.
 */
package com.lansadex.remote.prc.collaboration.discussion;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;

public class DiscussionFilterWrapper implements IDiscussionFilter {	

    private IXPDiscussionFilter wrappedInterface;

    public DiscussionFilterWrapper(IXPDiscussionFilter wrappedInterface){
        this.wrappedInterface=wrappedInterface;
    }

    /**
     * Returns the wrapped filter itself, so code that needs the XP interface can reach it.
     */
    public Object getUnderlyingObject(){
        return wrappedInterface;
    }

    public String toString(){
        return wrappedInterface.toString();
    }

	public int getMaximumResults() {
		int rawResult = wrappedInterface.getMaximumResults();
		int result = rawResult;		         
		return result;
	}

	public boolean isRestoreSecurity() {
		boolean rawResult = wrappedInterface.isRestoreSecurity();
		boolean result = rawResult;		         
		return result;
	}

	public void setMaximumResults(int maximumResults) {
		try{
			int value = maximumResults;
			wrappedInterface.setMaximumResults(value);
		}catch (XPIllegalArgumentException e){
			// Only the message is carried over; the original exception is not attached as a cause.
			throw new IllegalArgumentException(e.GetMessage());
		}
	}

	public void setRestoreSecurity(boolean restoreSecurity) {
		boolean value = restoreSecurity;
		wrappedInterface.setRestoreSecurity(value);
	}


}
