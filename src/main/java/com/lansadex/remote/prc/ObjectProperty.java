package com.lansadex.remote.prc;

import com.lansadex.remote.prc.procedural.xp.XPObjectProperty;

/**
 * Wraps an XPObjectProperty. Every instance, subclasses included, is recorded in xp2nativeMap so
 * that getNativeProperty can map back from the XP side.
 */
public class ObjectProperty 
{
	/**
	 * These fields are declared above the constants so they are initialized first. The 12 slots
	 * hold exactly the 12 constants below; a 13th base-class instance would overflow.
	 */
	private static ObjectProperty[] properties = new ObjectProperty[12];
	private static int classCount = 0;
	private static java.util.HashMap xp2nativeMap = new java.util.HashMap();
	private XPObjectProperty prop; 
	/**
	 * Object ID of the object.
	 */
	public static final ObjectProperty ObjectID = new ObjectProperty( XPObjectProperty.ObjectID );
	/**
	 * Identifies the type of object this is.
	 */
	public static final ObjectProperty ClassID = new ObjectProperty( XPObjectProperty.ClassID );
	/**
	 * User ID of the object's owner.
	 */
	public static final ObjectProperty OwnerID = new ObjectProperty( XPObjectProperty.OwnerID );
	/**
	 * Whether the strings for this object are in the requested language.
	 */
	public static final ObjectProperty IsLocalized = new ObjectProperty( XPObjectProperty.IsLocalized );
	/**
	 * Current object name.
	 */
	public static final ObjectProperty Name = new ObjectProperty( XPObjectProperty.Name );
	/**
	 * Current object's description.
	 */
	public static final ObjectProperty Description = new ObjectProperty( XPObjectProperty.Description );
	/**
	 * The created time.
	 */
	public static final ObjectProperty Created = new ObjectProperty( XPObjectProperty.Created );
	/**
	 * Last modified time.
	 */
	public static final ObjectProperty LastModified = new ObjectProperty( XPObjectProperty.LastModified );
	/**
	 * Language code.
	 */
	public static final ObjectProperty Language = new ObjectProperty( XPObjectProperty.Language );
	/**
	 * Universal unique ID used in centrally deployed objects.
	 */
	public static final ObjectProperty UUID = new ObjectProperty( XPObjectProperty.UUID );
	/**
	 * Holds the folder ID of the folder object.
	 */
	public static final ObjectProperty FolderID = new ObjectProperty( XPObjectProperty.FolderID );
	/**
	 * User ID of the user who last modified this object.
	 */
	public static final ObjectProperty LastModifiedBy = new ObjectProperty( XPObjectProperty.LastModifiedBy );

	/**
	 * Registers the property in the XP-to-native lookup; only instances of this exact
	 * class are added to the property list.
	 * 
	 * @param prop the underlying XP property
	 */
	protected ObjectProperty( XPObjectProperty prop )
	{
		this.prop = prop;
		xp2nativeMap.put( prop, this );
		// propRef is resolved on the first constructor call. Subclass instances skip the
		// properties list, so they never take its fixed slots.
		if ( getClass().equals( ( propRef == null ) ? ( propRef = classForName( "com.lansadex.remote.prc.ObjectProperty" ) ) : propRef ) )
		{
			properties[classCount] = this;
			classCount++;
		}
	}

	static Class propRef;

	XPObjectProperty getUnderlyingProperty()
	{
		return prop;
	}
	
	/**
	 * Returns null for an XP property that was never wrapped. If one is wrapped twice, the later
	 * instance replaces the earlier mapping.
	 */
	static ObjectProperty getNativeProperty(XPObjectProperty xpObjectProperty){
		Object objectProperty = xp2nativeMap.get(xpObjectProperty);
		return(ObjectProperty)objectProperty;
	}
	
    static Class classForName(String className){
        try{
            return Class.forName(className);
        } catch (ClassNotFoundException e){            
            // Rethrown as an Error so the constructor can call this without a throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }	
}
