package com.lansadex.remote.prc.collaboration.calendar;

import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;

/**
 * This is the interface that defines behaviors common to different types of calendar entries.
 */
public interface IXPCalendarItem {
    /** Gets the start time of this event.
     * @return The start time of this event.
     */
    public XPDateTime getStartTime() throws XPIllegalStateException;
    /**
     * XPCalendarItem rejects null with XPNullPointerException; XPIllegalStateException comes from
     * its checkStateNotDeleted() call.
     */
    public void setStartTime(XPDateTime startTime) throws XPIllegalStateException, XPNullPointerException;

    /** Gets the end time of this event.
     * @return The end time of this event.
     */
    public XPDateTime getEndTime() throws XPIllegalStateException;
    /**
     * Same contract as setStartTime. The getter throws XPIllegalStateException until a value has
     * been set.
     */
    public void setEndTime(XPDateTime endTime) throws XPIllegalStateException, XPNullPointerException;
}
