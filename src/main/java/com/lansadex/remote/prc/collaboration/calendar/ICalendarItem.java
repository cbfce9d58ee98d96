package com.lansadex.remote.prc.collaboration.calendar;

import java.util.Date;

/**
 * This is the interface that defines behaviors common to different types of calendar entries.
 */
public interface ICalendarItem {
    /** Gets the end time of this event.
     * @return The end time of this event.
     */
    public Date getEndTime();

    /** Gets the start time of this event.
     * @return The start time of this event.
     */
    public Date getStartTime();

    /** Sets the end time of this event.
     * @param endTime The end time to set.
     */
    public void setEndTime(Date endTime);

    /** Sets the start time of this event.
     * @param startTime The start time to set.
     */
    public void setStartTime(Date startTime);
}
