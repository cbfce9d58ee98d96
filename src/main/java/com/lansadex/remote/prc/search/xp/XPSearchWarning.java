package com.lansadex.remote.prc.search.xp;

/**
 *  These are search operation warnings that are  
 *	generated during the execution of an XPSearch operation.  An  
 *	XPSearch is still considered to have operated successfully if  
 *	any of these warnings are generated.  These warnings indicate  
 *	that the result might not represent all results that match  
 *	the query, or that it should not be considered as optimally  
 *	ranked as the application perhaps would like. 
 * 
 */
public class XPSearchWarning {
	/**
	 * This count must equal the number of constants built below. One more constant overflows enums
	 * in the constructor, and one fewer leaves a null slot that parse dereferences.
	 */
	private static final int totalEnums = 2;
	private static int enumCount = 0;
	/**
	 * Static fields initialize in textual order, so these must stay above the constants. Otherwise
	 * enums is still null when the constructor stores into it.
	 */
	private static XPSearchWarning[] enums = new XPSearchWarning[totalEnums];
	/**
	 * Constructor.
	 */
	private XPSearchWarning(int c){
		this._code = c;
		enums[enumCount] = this;
		enumCount++;
	}
	
	private int _code;
	
	/**
	 * Returns the value of the enumeration.
	 */
	public int getCode(){
		return this._code;
	}
	
	/**
	 * Returns null when no warning has the given code.
	 */
	public static XPSearchWarning parse(int val){
		XPSearchWarning returnValue = null;
		for(int i=0;i<enums.length;i++){
			if(enums[i]._code == val){
				returnValue = enums[i];
				break;
			}
		}
		return returnValue;
	}
	
	// One or more of the target servers timed out during result collection.
	public static final XPSearchWarning PROCESSING_TIMED_OUT = new XPSearchWarning(1);
	// Too many matches were found for one or more wildcard queries.
	public static final XPSearchWarning TOO_MANY_WILDCARD_EXPANSIONS = new XPSearchWarning(2);
}
