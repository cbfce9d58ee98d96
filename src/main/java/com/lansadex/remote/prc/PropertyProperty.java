package com.lansadex.remote.prc;

import com.lansadex.remote.prc.procedural.xp.XPPropertyProperty;

/**
 * The P13PropertyID values for the P13PropertyObject managers.
 * This class provides the IDs of Property object properties that
 * providers are required to provide support for.
 */
public class PropertyProperty extends ObjectProperty {
    /**
     * All instances of this class, in order of creation.
     */
    private static PropertyProperty[] properties = new PropertyProperty[12];

    /**
     * Number of instances created so far.
     */
    private static int classCount = 0;
    
	/**
	 * Private, so the only instances are the twelve constants below, matching the array size of
	 * 12. Adding a constant without enlarging the array throws ArrayIndexOutOfBoundsException
	 * during class initialization.
	 */
	private PropertyProperty(XPPropertyProperty prop){
		super(prop);
		// Relies on properties and classCount being declared above the constants. Static fields
		// initialize in textual order, so declaring them below would leave the array null here. It
		// would also reset the count to zero after the constants had registered.
		properties[classCount]=this;
		classCount += 1;
	}
    /**
     * "Flavor" of the property, whether it is an integer,
     * string, date or object (P13PROPERTY_PROPERTY_VALUETYPE).
     * See {@link PropertyValueTypeIDs}.
     */
	public final static PropertyProperty ValueType = new PropertyProperty(XPPropertyProperty.ValueType);
    /**
     * If true, the property is searchable (P13PROPERTY_PROPERTY_SEARCHABLE).
     */
	public final static PropertyProperty Searchable = new PropertyProperty(XPPropertyProperty.Searchable);
    /**
     * The reference associated with the property (P13PROPERTY_PROPERTY_HREF).
     */
	public final static PropertyProperty Href = new PropertyProperty(XPPropertyProperty.Href);
    /**
     * If true, the property is read-only (P13PROPERTY_PROPERTY_READONLY).
     */
	public final static PropertyProperty ReadOnly = new PropertyProperty(XPPropertyProperty.ReadOnly);
    /**
     * If this property points to a class of another object, this
     * is the ID for that referenced object's class (P13PROPERTY_PROPERTY_REFCLASS).
     */
	public final static PropertyProperty RefClass = new PropertyProperty(XPPropertyProperty.RefClass);
    /**
     * If true, the property is multivalued (P13PROPERTY_PROPERTY_MULTIVALUED).
     */
	public final static PropertyProperty MultiValued = new PropertyProperty(XPPropertyProperty.MultiValued);
    /**
     * If true, users can see this property in user interface screens
     * (P13PROPERTY_PROPERTY_VISIBLE).
     */
	public final static PropertyProperty Visible = new PropertyProperty(XPPropertyProperty.Visible);
	/**
     * If true, users must specify a value for this property when
     * they create objects of this type (P13PROPERTY_PROPERTY_MANDATORY).
     */
	public final static PropertyProperty Mandatory = new PropertyProperty(XPPropertyProperty.Mandatory);
	/**
     * If the property is limited to certain possible choices, this is one of the
     * values from {@link com.lansadex.remote.prc.PropertyPickTypeIDs PropertyPickTypeIDs}
     * that indicates what type of list of choices is specified (P13PROPERTY_PROPERTY_PICKTYPE).
     */
	public final static PropertyProperty PickType = new PropertyProperty(XPPropertyProperty.PickType);
	/**
     * If the property is limited to certain possible choices,
     * this is the name of the table that holds the choice list (P13PROPERTY_PROPERTY_PICKTABLE).
     */
	public final static PropertyProperty PickTable = new PropertyProperty(XPPropertyProperty.PickTable);
	/**
     * The value of the property (P13PROPERTY_PROPERTY_VALUE).
     */
	public final static PropertyProperty Value = new PropertyProperty(XPPropertyProperty.Value);
	
	/**
     * The card property of the property.
     */
	public final static PropertyProperty CardProperty = new PropertyProperty(XPPropertyProperty.CardProperty);
}
