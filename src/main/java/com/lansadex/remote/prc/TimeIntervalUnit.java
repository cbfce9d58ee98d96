/*
 * Defines the time units used by TimeInterval, each wrapping an XP unit. Construction registers
 * every instance in a map keyed by its XP unit, and getNativeUnit uses that map to go from an XP
 * unit back to the API constant.
 */
package com.lansadex.remote.prc;

import com.lansadex.remote.prc.procedural.xp.XPTimeIntervalUnit;

import java.util.HashMap;

/**
 * Unit of time used by the {@link TimeInterval TimeInterval} class.
 */
public class TimeIntervalUnit{
	private static TimeIntervalUnit[] refreshUnits = new TimeIntervalUnit[7];

	private static int classCount = 0;
    /**
     * Declared above the constants so it exists when their constructors run. A second instance for
     * the same XP unit replaces the first mapping.
     */
    private static HashMap xp2nativeMap = new HashMap();
	
    private XPTimeIntervalUnit unit;
    
	public final static TimeIntervalUnit UNSET = new TimeIntervalUnit(XPTimeIntervalUnit.UNSET);
	public final static TimeIntervalUnit MINUTE = new TimeIntervalUnit(XPTimeIntervalUnit.MINUTE);
	public final static TimeIntervalUnit HOUR = new TimeIntervalUnit(XPTimeIntervalUnit.HOUR);
	public final static TimeIntervalUnit DAY = new TimeIntervalUnit(XPTimeIntervalUnit.DAY);
	public final static TimeIntervalUnit WEEK = new TimeIntervalUnit(XPTimeIntervalUnit.WEEK);
	public final static TimeIntervalUnit MONTH = new TimeIntervalUnit(XPTimeIntervalUnit.MONTH);
	public final static TimeIntervalUnit YEAR = new TimeIntervalUnit(XPTimeIntervalUnit.YEAR);
    
	protected TimeIntervalUnit(XPTimeIntervalUnit unit){
    	this.unit = unit;
    	// add the native underlying object to the map in order to do the reverse mapping (xp underlying to api)
    	xp2nativeMap.put(unit, this);
    	// Only instances of exactly this class take an array slot, while subclass instances are
    	// still mapped. The array has seven slots, one per constant above.
    	if (this.getClass().equals((timeIntervalUnitClass != null) ? timeIntervalUnitClass :
    		(timeIntervalUnitClass = classForName("com.lansadex.remote.prc.TimeIntervalUnit")))) {
    		refreshUnits[classCount] = this;
    		classCount += 1;
    	}
    }
   
    XPTimeIntervalUnit getUnderlyingObject() { return unit; }
	
	
    /**
     * Returns null for an XP unit that no instance wraps.
     */
    static TimeIntervalUnit getNativeUnit(XPTimeIntervalUnit xpTimeIntervalUnit) {
    	Object nativeObject = xp2nativeMap.get(xpTimeIntervalUnit);
    	
    	return (TimeIntervalUnit)nativeObject;
    }
    
	static Class timeIntervalUnitClass;
	
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
