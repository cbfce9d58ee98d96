package com.lansadex.remote.prc.collaboration.calendar;

/** The DateShiftType specifies how date occurrences of an entry in certain time span are calculated.<P>
* The DateShiftType enum will contain the following items:<BR>
* <UL>
* <LI>DateShiftType.NONE
* <LI>DateShiftType.BY_DAY
* <LI>DateShiftType.BY_WEEK
* <LI>DateShiftType.BY_MONTH
* </UL>
*/
public class DateShiftType {

	/**
	 * These statics are declared above the constants, so they are initialized before the
	 * constructors run. The array fits exactly the four constants.
	 */
	private static DateShiftType properties[] = new DateShiftType[4];
	private static int classCount=0;
	private XPDateShiftType prop ; 

	private DateShiftType(XPDateShiftType prop){
		this.prop = prop; 
		// Registers this wrapper so XPDateShiftType.getNativeObject() returns it for the matching
		// XP constant.
		XPDateShiftType.mapXPToNative(prop,this);
		properties[classCount]=this;
		classCount++;
	}

    /**
     * Returns the DateShiftType item as a string; this method is intended for
     * debugging purposes.
     */  
    public String toString(){
    	return prop.toString();
    }
    
   /**
    * Retrieve the wrapped object 
   */  
   public Object getUnderlyingObject(){
	    return prop;
   }
    

    /**The date shift is none.
     */
	public static final DateShiftType NONE=new DateShiftType(XPDateShiftType.NONE);
    /**The date shift is by day.
     */
	public static final DateShiftType BY_DAY=new DateShiftType(XPDateShiftType.BY_DAY);
    /**The date shift is by week.
     */
	public static final DateShiftType BY_WEEK=new DateShiftType(XPDateShiftType.BY_WEEK);
    /**The date shift is by month.
     */
	public static final DateShiftType BY_MONTH=new DateShiftType(XPDateShiftType.BY_MONTH);

}
