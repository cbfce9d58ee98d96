package com.lansadex.remote.prc;

/**
 * Object property data types, as determined by the property's ValueType property.
 */
public class PropertyValueTypeIDs {

	/**
     * Invalid ValueType.
     */
	public final static int Invalid = 0;//0x00000000;
	/**
     * ValueType is an integer number.
     */
	public final static int Int = 3;//0x00000003;
	/**
     * ValueType is a floating-point number.
     */
	public final static int Float = 5;//0x00000005;
	/**
     * ValueType is a date or date/time value.
     */
	public final static int Date = 7;//0x00000007;
	/**
     * ValueType is a string.
     */
	public final static int String = 8;//0x00000008;
	/**
     * ValueType is a reference to another object class (P13PROPERTY_VALUETYPE_REF).
     * The referenced class is given by the
     * {@link com.lansadex.remote.prc.PropertyProperty#RefClass RefClass} property.
     */
	public final static int Ref = 72;//0x00000048;
}
