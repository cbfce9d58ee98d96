/*
 * Registry of the property type strings used in transport objects, each tied to the property
 * interface it stands for. Every constant registers itself in a shared list as it is built.
 * getPropertyType walks that list in declaration order to map a property object to its type by
 * interface assignability. XPBaseProperty.initializeProperty matches in the other direction, by
 * comparing strings.
 */
package com.lansadex.remote.prc.content.property;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPType;
import com.lansadex.remote.prc.content.util.XPArgumentValidator;
import com.lansadex.remote.prc.content.util.XPProceduralExceptionTranslationPolicy;

public class XPPropertyType {

	/**
	 * This must be declared before the constants, because static initializers run in textual order
	 * and a later "= null" would wipe the entries the constant constructors had already added.
	 */
	private static XPArrayList allXPPropertyTypes = null;

    private String name = null;
    private XPType propertyInterfaceType = null;

    // ***********************************************************
    // XPPropertyType object static definitions
    // ***********************************************************

    public static final XPPropertyType TEXT_LINE = new XPPropertyType("type.text.short", IXPTextLineProperty.class);
    /**
     * Declaration order is the search order in getPropertyType, so if a class implements two of
     * these interfaces, the earlier constant wins.
     */
    public static final XPPropertyType TEXT_BLOCK = new XPPropertyType("type.text.long", IXPTextBlockProperty.class);
    public static final XPPropertyType INTEGER = new XPPropertyType("type.integer", IXPIntegerProperty.class);
    public static final XPPropertyType DOUBLE = new XPPropertyType("type.real", IXPDoubleProperty.class);
    public static final XPPropertyType BOOLEAN = new XPPropertyType("type.boolean", IXPBooleanProperty.class);
    public static final XPPropertyType DATE = new XPPropertyType("type.date", IXPDateProperty.class);
    public static final XPPropertyType ITEM_REFERENCE = new XPPropertyType("type.reference", IXPItemReferenceProperty.class);
    public static final XPPropertyType ITEM_COLLECTION = new XPPropertyType("type.collection", IXPItemCollectionProperty.class);
    public static final XPPropertyType FILE = new XPPropertyType("type.file", IXPFileProperty.class);
    public static final XPPropertyType IMAGE = new XPPropertyType("type.image", IXPImageProperty.class);
    public static final XPPropertyType SELECTION_LIST = new XPPropertyType("type.selectionlist", IXPSelectionListProperty.class);

    // ***********************************************************
    // Constructor
    // ***********************************************************
    
    private XPPropertyType(String name, Class propertyInterface) {
        this.name = name;
        propertyInterfaceType = new XPType(propertyInterface);

        // The list is created lazily because it is first needed inside the constructor of
        // TEXT_LINE, during static initialization.
        if (XPArgumentValidator.isNull(allXPPropertyTypes)) {
            allXPPropertyTypes = new XPArrayList();
        }
        allXPPropertyTypes.Add(this);
    }

    
    // ***********************************************************
    // Methods
    // ***********************************************************
    
    public String getRepresentation() {
        return name;
    }

    public static XPPropertyType getPropertyType(IXPBaseProperty unknownProperty) {
    	XPArgumentValidator.checkNotNull(unknownProperty, "IXPBaseProperty was null and could not be converted to its server representation.");

        IXPEnumerator propertyTypeEnumer = allXPPropertyTypes.GetEnumerator();

        // Uses the runtime class, so a subclass matches through any interface it inherits.
        XPType unknownPropertyType = new XPType(unknownProperty.getClass());

        // search for a match
        while (propertyTypeEnumer.MoveNext()) {
		    XPPropertyType currentPropertyType = (XPPropertyType)propertyTypeEnumer.GetCurrent();
            if (currentPropertyType.propertyInterfaceType.IsAssignableFrom(unknownPropertyType) ) {
                return currentPropertyType;
		    }
        }

        // Reached only when no registered interface matches; it throws the same unchecked internal
        // exception type as initializeProperty.
        XPException internalException = XPProceduralExceptionTranslationPolicy.createInternalException(
            "Failed to find property of type: " + unknownProperty.getClass().toString());
        throw internalException;
    }

}
