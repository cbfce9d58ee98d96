package com.lansadex.remote.prc.collaboration.calendar;

import com.lansadex.openfoundation.extension.XP2NativeConverter;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;

import java.util.Date;

/**
 * Adapts IXPCalendarItem to ICalendarItem, converting XPDateTime to java.util.Date and the XP
 * exceptions to java.lang exceptions with the same message.
 */
public class CalendarItemWrapper implements ICalendarItem {
	

	private IXPCalendarItem wrappedInterface;

	public CalendarItemWrapper(IXPCalendarItem wrappedInterface){
		// A null wrappedInterface is accepted here and fails only on the first method call.
		this.wrappedInterface=wrappedInterface;
	}
  
	public Object getUnderlyingObject() {
		 return wrappedInterface;
	}
   
	public String toString() {
		return wrappedInterface.toString();
	}


    /** Gets the end time of this event.
     * @return The end time of this event.
     */
	public Date getEndTime() {
		Date result = null;		
		try{
			XPDateTime rawResult = wrappedInterface.getEndTime();
			result = (Date) XP2NativeConverter.Convert(rawResult);
		}catch (XPIllegalStateException e){
			// An unset time surfaces as IllegalStateException; only the message is kept, not the
			// original exception.
			throw new IllegalStateException(e.GetMessage());
		}
		return result;
	}

    /** Gets the start time of this event.
     * @return The start time of this event.
     */
	public Date getStartTime() {
		Date result = null;		
		try{
			XPDateTime rawResult = wrappedInterface.getStartTime();
			result = (Date) XP2NativeConverter.Convert(rawResult);
		}catch (XPIllegalStateException e){
			throw new IllegalStateException(e.GetMessage());
		}
		return result;
	}

    /** Sets the end time of this event.
     * @param endTime The end time to set.
     */
	public void setEndTime(Date endTime) {
		try{
			XPDateTime value = null;
			// Null is not checked here. An XPNullPointerException from below is rethrown as
			// NullPointerException.
			value = new XPDateTime(endTime);		
			wrappedInterface.setEndTime(value);
		}catch (XPIllegalStateException e){
			throw new IllegalStateException(e.GetMessage());
		}catch (XPNullPointerException np){
		    throw new NullPointerException(np.GetMessage());		
		}
	}

    /** Sets the start time of this event.
     * @param startTime The start time to set.
     */
	public void setStartTime(Date startTime) {
        try{
            XPDateTime value = null;
            value = new XPDateTime(startTime);
            wrappedInterface.setStartTime(value);
        }catch (XPIllegalStateException e){
            throw new IllegalStateException(e.GetMessage());
        }catch (XPNullPointerException np){
            throw new NullPointerException(np.GetMessage());        
        }
	}

}
