/*
 * Defines a fixed set of comparison operators, each pairing a lower-case name with the integer
 * code that toInteger returns.
 */
package com.lansadex.remote.prc;

public class Operator {
	
	/**
	 * The constructor is private, so the public static fields are the only instances and callers
	 * can compare them with ==.
	 */
	private Operator(String name, int code) 
	{
		this.name = name;
		this.code = code;
	}

	String name;

	int code;

	public int toInteger()
	{
		return this.code;
	}

	/**
	 * For example, LessThan.toInteger() returns 3. In carries 13, while the rest use 1 through 10.
	 */
	public static Operator In = new Operator("in", 13);

	public static Operator Equals = new Operator("equals", 1);

	public static Operator NotEquals = new Operator("notequals", 2);

	public static Operator LessThan = new Operator("lessthan", 3);

	public static Operator GreaterThan = new Operator("greaterthan", 4);

	public static Operator LessThanOrEquals = new Operator("lessthanorequals", 5);

	public static Operator GreaterThanOrEquals = new Operator("greaterthanorequals", 6);

	public static Operator Contains = new Operator("contains", 7);

	public static Operator DoesNotContain = new Operator("doesnotcontain", 8);

	public static Operator IsEmpty = new Operator("isempty", 9);

	public static Operator IsNotEmpty = new Operator("contains", 10);
	  

}
