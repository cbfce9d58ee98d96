/*
 * Stores an interval amount and its unit. The public constructor marks the instance finite, while
 * the shared INFINITE constant uses the private constructor.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPTimeInterval
{

    /**
     * Neither argument is checked: zero, negative values and a null unit are stored as given.
     */
    public XPTimeInterval(int intervalValue, XPTimeIntervalUnit internalUnit)
    {
        value = intervalValue;
        unit = internalUnit;
        isInfinite = false;
    }

    /**
     * Only INFINITE is built here, with value 10 and unit UNSET.
     */
    private XPTimeInterval()
    {
        value = 10;
        unit = XPTimeIntervalUnit.UNSET;
        isInfinite = true;
    }

    public XPTimeIntervalUnit getUnit()
    {
        return unit;
    }

    public void setUnit(XPTimeIntervalUnit internalUnit)
    {
        unit = internalUnit;
    }

    public int getValue()
    {
        return value;
    }

    public void setValue(int intervalValue)
    {
        value = intervalValue;
    }

    private int value;
    private XPTimeIntervalUnit unit;
    private boolean isInfinite;
    public static final XPTimeInterval INFINITE = new XPTimeInterval();

}
