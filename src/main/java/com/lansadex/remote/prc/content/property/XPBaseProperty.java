/*
 * Holds the name, description and display name shared by the content property types, and converts
 * properties to and from the client transport form. initializeProperty picks the concrete subclass
 * by comparing a transport type string with each XPPropertyType representation. toTransport goes
 * the other way, asking XPPropertyType which registered type the runtime class matches. The
 * constructor and setters validate the name and trim it, while setCurrentFromTransport copies
 * transport values straight in. Equality requires matching name, display name, description and
 * concrete class, and hashing uses the name alone.
 */
package com.lansadex.remote.prc.content.property;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.remote.prc.content.util.XPArgumentValidator;
import com.lansadex.remote.prc.content.util.XPProceduralExceptionTranslationPolicy;
import com.lansadex.remote.prc.xp.XPRemoteSession;

public class XPBaseProperty implements IXPBaseProperty {

    // ***********************************************************
    // Members
    // ***********************************************************

    private String name = null;
    private String description = null;
    /**
     * Starts equal to the trimmed name, and setName leaves it unchanged.
     */
    private String displayName = null;

    
    // ***********************************************************
    // Constructors
    // ***********************************************************
    
    protected XPBaseProperty(String name, String description) {
        // The raw name is checked before it is trimmed. The description is stored as given, with
        // no null or length check here.
        XPArgumentValidator.checkValidStringParam(name, "name");
        // also do not allow whitespace around the property name
        String nameAfterTrim = XPStringUtility.Trim(name);
        this.name = nameAfterTrim;
        this.description = description;
        // Example: a name of "  Title " becomes "Title" for both the name and the display name.
        displayName = nameAfterTrim;
    }

    
    // ***********************************************************
    // IXPBaseProperty
    // ***********************************************************
    
    public String getName() {
        return name;
    }

    public void setName(String name) throws XPNullPointerException, XPIllegalArgumentException {
        // After new XPDateProperty("a", d) and then setName("b"), the display name stays "a".
        // Renaming also changes hashCode, so rename only properties that are not held in hashed
        // collections.
        XPArgumentValidator.checkValidStringParam(name, "name");
        // also do not allow any whitespace around the property name
        this.name = XPStringUtility.Trim(name);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) throws XPNullPointerException, XPIllegalArgumentException {
        // Null is rejected and the length is capped, but unlike the name, the text is stored
        // untrimmed.
        XPArgumentValidator.checkNotNull(description, "description");
        XPArgumentValidator.checkStringLengthLessThanEqualsMax(description, "description");
        this.description = description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) throws XPNullPointerException, XPIllegalArgumentException {
        XPArgumentValidator.checkNotNull(displayName, "display name");
        XPArgumentValidator.checkStringLengthLessThanEqualsMax(displayName, "display name");
        this.displayName = displayName;
    }
    

    // ***********************************************************
    // Methods implemented
    // ***********************************************************
    
    // Creates the client property matching the type of the given transport property.
    public static XPBaseProperty initializeProperty(XPRemoteSession session, com.lansadex.remote.prc.content.transport.client.XPBaseProperty transportProperty) { 
        // Each constructor below re-validates and trims the name, so an invalid transport name
        // makes the chosen constructor throw.
        String propName = transportProperty.getName();
        String propDesc = transportProperty.getDescription();
        
        // A null type string throws NullPointerException here. The transport display name is never
        // passed to a constructor, so it is not carried over.
        if (transportProperty.getPropertyType().equals(XPPropertyType.BOOLEAN.getRepresentation())) {
            return new XPBooleanProperty(propName, propDesc);
        }
        else if (transportProperty.getPropertyType().equals(XPPropertyType.DATE.getRepresentation())) {
            return new XPDateProperty(propName, propDesc);
        }
        else if (transportProperty.getPropertyType().equals(XPPropertyType.DOUBLE.getRepresentation())) {
            return new XPDoubleProperty(propName, propDesc);
        }
        else if (transportProperty.getPropertyType().equals(XPPropertyType.FILE.getRepresentation())) {
            return new XPFileProperty(propName, propDesc);
        }
        else if (transportProperty.getPropertyType().equals(XPPropertyType.IMAGE.getRepresentation())) {
            return new XPImageProperty(propName, propDesc);
        }
        else if (transportProperty.getPropertyType().equals(XPPropertyType.INTEGER.getRepresentation())) {
            return new XPIntegerProperty(propName, propDesc);
        }
        else if (transportProperty.getPropertyType().equals(XPPropertyType.ITEM_COLLECTION.getRepresentation())) {
            return new XPItemCollectionProperty(propName, propDesc);
        }
        else if (transportProperty.getPropertyType().equals(XPPropertyType.ITEM_REFERENCE.getRepresentation())) {
            return new XPItemReferenceProperty(propName, propDesc);
        }
        else if (transportProperty.getPropertyType().equals(XPPropertyType.SELECTION_LIST.getRepresentation())) {
            // Only this branch needs more than a name and description: it also takes the session
            // and the transport's selection list UUID.
            return new XPSelectionListProperty(session, propName, propDesc, transportProperty.getSelectionListUUID());
        }
        else if (transportProperty.getPropertyType().equals(XPPropertyType.TEXT_BLOCK.getRepresentation())) {
            return new XPTextBlockProperty(propName, propDesc);
        }
        else if (transportProperty.getPropertyType().equals(XPPropertyType.TEXT_LINE.getRepresentation())) {
            return new XPTextLineProperty(propName, propDesc);
        }
        else {
            // This is thrown with no throws clause, so XPException must be unchecked. Any type
            // string that matches no representation ends here.
            XPException internalException = XPProceduralExceptionTranslationPolicy.createInternalException(
                "Failed to find property of type: " + transportProperty.getClass().toString());
            throw internalException;
        }
    }
    
    public com.lansadex.remote.prc.content.transport.client.XPBaseProperty toTransport() {
        com.lansadex.remote.prc.content.transport.client.XPBaseProperty transportProperty =
            new com.lansadex.remote.prc.content.transport.client.XPBaseProperty();
        
        transportProperty.setName(name);
        transportProperty.setDescription(description);
        transportProperty.setDisplayName(displayName);
        
        // The base form carries no selection list, so the UUID is cleared explicitly.
        transportProperty.setSelectionListUUID(null);

        // The type comes from the runtime class rather than a stored field: it is the first
        // registered type whose interface the class matches. For example, an XPBooleanProperty
        // gives "type.boolean" unless an earlier entry also matches.
        XPPropertyType contentServerPropertyType = XPPropertyType.getPropertyType(this);
        transportProperty.setPropertyType(contentServerPropertyType.getRepresentation());
        
        return transportProperty;
    }

    public void setCurrentFromTransport(com.lansadex.remote.prc.content.transport.client.XPBaseProperty transportProperty) {
        // Copies the three strings without the setters' checks or trimming, and ignores the
        // transport type and the selection list UUID.
        this.name = transportProperty.getName();
        this.description = transportProperty.getDescription();
        this.displayName = transportProperty.getDisplayName();
    }
    
    public int hashCode() {
        // Equal properties always share a name, so hashing only the name keeps the equals and
        // hashCode contract.
        return this.name.hashCode();
    }

    public boolean equals(Object baseProperty) {
        //Treat null as not equals
        if(baseProperty == null){
            return false;
        }

        //Object passed in isn't even IXPBaseProperty Objects so not equal.
        if(!(baseProperty instanceof IXPBaseProperty))
        {
            return false;
        }
        
        // Any IXPBaseProperty passes this cast, but the class check at the end still rejects a
        // different concrete class.
        IXPBaseProperty prop = (IXPBaseProperty)baseProperty;

        //If names are not equal then Base Property Objects are not equal.
        if (!this.getName().equals(prop.getName())) {
            return false;
        }
        
        //Get all string attributes for both the current property and the one to compare.
        String currentPropDisplayName = this.getDisplayName();
        String toComparePropDisplayName = prop.getDisplayName();
        String currentPropDescription = this.getDescription();
        String toComparePropDescription = prop.getDescription();

        //Check all simple members so see if they are equal and short circuit if any are not equal.
        if (currentPropDisplayName != null) {
            if (!currentPropDisplayName.equals(toComparePropDisplayName)){
                return false;
            }
        }
        else if (toComparePropDisplayName != null){
            return false;
        }

        if (currentPropDescription != null) {
            if (!currentPropDescription.equals(toComparePropDescription)){
                return false;
            }
        }
        else if (toComparePropDescription != null){
            return false;
        }
        
        //Verify property types are equal.
        if(!this.getClass().equals(prop.getClass())){
            return false;
        }

        //All element of the property are equal so return result.
        return true;
    }

}
