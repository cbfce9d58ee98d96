package com.lansadex.remote.prc.collaboration.calendar;

import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.XPAbstractPersistent;

/**
 * XPCalendarItem is a superclass for entries in a calendar.
 *
 */
public class XPCalendarItem extends XPAbstractPersistent
    implements IXPCalendarItem {
    /**
     * Both times stay null until set. The getters throw rather than return null, and nothing
     * checks that start precedes end.
     */
    private XPDateTime startTime;
    private XPDateTime endTime;

    /** Gets the start time of this event.
     * @return The start time of this event.
     */
    public XPDateTime getStartTime(){
        if (startTime == null)
        {
            throw new XPIllegalStateException("Start Time has not been set.");    
        }
        return startTime;
    }

    /** Sets the start time of this event.
     * @param startTime The start time to set.
     */
    public void setStartTime(XPDateTime startTime) throws XPNullPointerException, XPIllegalStateException{
        // checkStateNotDeleted() runs before the null check, so that state is reported first, even
        // when the argument is null.
        checkStateNotDeleted();
        if (startTime == null)
        {
            throw new XPNullPointerException("Start Time cannot be null.");
        }
        this.startTime = startTime;
    }

    /** Gets the end time of this event.
     * @return The end time of this event.
     */
    public XPDateTime getEndTime(){
        if (endTime == null)
        {
            throw new XPIllegalStateException("End Time has not been set.");
        }
        return endTime;
    }

    /** Sets the end time of this event.
     * @param endTime The end time to set.
     */
    public void setEndTime(XPDateTime endTime) throws XPNullPointerException, XPIllegalStateException{
        checkStateNotDeleted();
        if (endTime == null)
        {
            throw new XPNullPointerException("End Time cannot be null.");
        }
        this.endTime = endTime;
    }
}
