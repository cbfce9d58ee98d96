package com.lansadex.remote.prc.collaboration.calendar;

import com.lansadex.openfoundation.util.XPHashtable;

public class XPDateShiftType {
	
    private static XPDateShiftType properties[] = new XPDateShiftType[4];
    /**
     * properties and classCount are declared above the constants, so they are initialized before
     * the constructors below fill them.
     */
    private static int classCount=0;
    private static XPHashtable xp2nativeMap=new XPHashtable();

    private String name ; 
    private int code;
    
    private XPDateShiftType(String name, int code){
	this.name=name;
	this.code = code;

	properties[classCount]=this;
	classCount++;
    }
    
    /**
     * Linear scan by code: parse(2) gives BY_WEEK, and an unknown code such as 7 gives null.
     */
    public static XPDateShiftType parse(int propID){

	for ( int i=0;i<properties.length;i++){
	    if ( properties[i].code==propID){
		return properties[i];
	    }

	}
	return null;
    }
    
    /** 
	For wrapper enums, maps the XP enum to the native wrapper enum.
    */
  public static void mapXPToNative( XPDateShiftType xpEnum, Object nativeEnum){
    xp2nativeMap.PutElement(xpEnum,nativeEnum);
  }
  
  /** 
	For wrapper enums, returns the native wrapper enum.
    */
  public Object getNativeObject(){
   // Returns null until the matching DateShiftType constant has been created and registered
   // itself.
   return xp2nativeMap.GetElement(this);
  }

    public String toString(){
	return name ;
    }
    
    public int intValue(){
	return code ;
    }	
    
    
	/** The date shift is none.
	*/
   public static XPDateShiftType NONE=new XPDateShiftType("NONE",0);
	/** The date shift is by day.
	*/
   public static XPDateShiftType BY_DAY=new XPDateShiftType("BY_DAY",1);
	/** The date shift is by week.
	*/
   public static XPDateShiftType BY_WEEK=new XPDateShiftType("BY_WEEK",2);
	/** The date shift is by month.
	*/
   public static XPDateShiftType BY_MONTH=new XPDateShiftType("BY_MONTH",3);


}
