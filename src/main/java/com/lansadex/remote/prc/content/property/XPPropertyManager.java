/*
 * Factory for new content properties. Each create method validates the name and description, then
 * constructs the matching concrete property class, whose constructor trims the name. The session
 * passed at construction is used only for selection-list properties, which also need the UUID of
 * an existing selection list. Nothing is cached or registered, so each call returns a new object.
 */
package com.lansadex.remote.prc.content.property;

import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.selectionlist.IXPSelectionList;
import com.lansadex.remote.prc.content.util.XPArgumentValidator;
import com.lansadex.remote.prc.xp.XPRemoteSession;

public class XPPropertyManager implements IXPPropertyManager {

    // ***********************************************************
    // Members
    // ***********************************************************

    private XPRemoteSession session = null;

    
    // ***********************************************************
    // Constructors
    // ***********************************************************
    
    public XPPropertyManager(XPRemoteSession session) {
        // Stored without a null check, and read only by createSelectionListProperty.
        this.session = session;
    }
    
    
    // ***********************************************************
    // IXPPropertyManager
    // ***********************************************************
    
    public IXPTextLineProperty createTextLineProperty(String name, String description) throws XPNullPointerException { 
        // The name is validated here and again in the constructor. It is checked untrimmed and
        // then trimmed by the constructor, so "  Notes " yields a property named "Notes".
        XPArgumentValidator.checkValidStringParam(name, "name");
        // The description must be non-null here, a rule the base constructor does not enforce
        // itself, so properties built by this manager never start with a null description.
        XPArgumentValidator.checkNotNull(description, "description");
        // Length is capped by the validator's maximum, the same limit that setDescription applies
        // later.
        XPArgumentValidator.checkStringLengthLessThanEqualsMax(description, "description");

        // The concrete class decides the type string that toTransport will later send.
        return new XPTextLineProperty(name, description);
    }
    
    public IXPTextBlockProperty createTextBlockProperty(String name, String description) throws XPNullPointerException { 
        XPArgumentValidator.checkValidStringParam(name, "name");
        XPArgumentValidator.checkNotNull(description, "description");
        XPArgumentValidator.checkStringLengthLessThanEqualsMax(description, "description");

        // These are the same checks as in the text-line factory; only the constructed class
        // differs.
        return new XPTextBlockProperty(name, description);
    }

    public IXPIntegerProperty createIntegerProperty(String name, String description) throws XPNullPointerException { 
        XPArgumentValidator.checkValidStringParam(name, "name");
        XPArgumentValidator.checkNotNull(description, "description");
        XPArgumentValidator.checkStringLengthLessThanEqualsMax(description, "description");

        return new XPIntegerProperty(name, description);
    }
    
    public IXPDoubleProperty createDoubleProperty(String name, String description) throws XPNullPointerException { 
        XPArgumentValidator.checkValidStringParam(name, "name");
        XPArgumentValidator.checkNotNull(description, "description");
        XPArgumentValidator.checkStringLengthLessThanEqualsMax(description, "description");

        return new XPDoubleProperty(name, description);
    }

    public IXPBooleanProperty createBooleanProperty(String name, String description) throws XPNullPointerException { 
        XPArgumentValidator.checkValidStringParam(name, "name");
        XPArgumentValidator.checkNotNull(description, "description");
        XPArgumentValidator.checkStringLengthLessThanEqualsMax(description, "description");

        return new XPBooleanProperty(name, description);
    }

    public IXPDateProperty createDateProperty(String name, String description) throws XPNullPointerException { 
        XPArgumentValidator.checkValidStringParam(name, "name");
        XPArgumentValidator.checkNotNull(description, "description");
        XPArgumentValidator.checkStringLengthLessThanEqualsMax(description, "description");
        
        return new XPDateProperty(name, description);
    }

    public IXPItemReferenceProperty createItemReferenceProperty(String name, String description) throws XPNullPointerException { 
        XPArgumentValidator.checkValidStringParam(name, "name");
        XPArgumentValidator.checkNotNull(description, "description");
        XPArgumentValidator.checkStringLengthLessThanEqualsMax(description, "description");
        
        return new XPItemReferenceProperty(name, description);
    }

    public IXPItemCollectionProperty createItemCollectionProperty(String name, String description) throws XPNullPointerException { 
        XPArgumentValidator.checkValidStringParam(name, "name");
        XPArgumentValidator.checkNotNull(description, "description");
        XPArgumentValidator.checkStringLengthLessThanEqualsMax(description, "description");
        
        return new XPItemCollectionProperty(name, description);
    }

    public IXPFileProperty createFileProperty(String name, String description) throws XPNullPointerException { 
        XPArgumentValidator.checkValidStringParam(name, "name");
        XPArgumentValidator.checkNotNull(description, "description");
        XPArgumentValidator.checkStringLengthLessThanEqualsMax(description, "description");
        
        return new XPFileProperty(name, description);
    }

    public IXPImageProperty createImageProperty(String name, String description) throws XPNullPointerException { 
        XPArgumentValidator.checkValidStringParam(name, "name");
        XPArgumentValidator.checkNotNull(description, "description");
        XPArgumentValidator.checkStringLengthLessThanEqualsMax(description, "description");
        
        // Like the other factories, this one throws on the first failing check, so an invalid name
        // is reported even when the description is also invalid.
        return new XPImageProperty(name, description);
    }
    

    public IXPSelectionListProperty createSelectionListProperty(String name, String description, IXPSelectionList selectionList) throws XPNullPointerException { 
        XPArgumentValidator.checkValidStringParam(name, "name");
        XPArgumentValidator.checkNotNull(description, "description");
        XPArgumentValidator.checkStringLengthLessThanEqualsMax(description, "description");
        // The list itself is checked before getUUID is called on it, so a null list gives a
        // validation error rather than a NullPointerException.
        XPArgumentValidator.checkNotNull(selectionList, "selectionList");
        // A list without a UUID is rejected because only its UUID, not the list object, is passed
        // to the property.
        XPArgumentValidator.checkNotNull(selectionList.getUUID(), "selectionList UUID");

        // Only this factory passes the session and a UUID, which matches the selection-list branch
        // of XPBaseProperty.initializeProperty.
        return new XPSelectionListProperty(session, name, description, selectionList.getUUID());
    }

}
