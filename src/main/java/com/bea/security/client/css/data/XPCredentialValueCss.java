/*
 * Holds one credential value string, the UUID of the user it belongs to, and a link to its owning
 * XPCredentialPropertyCss, and lets an OpenJPA StateManager manage those three fields. The public
 * getters and setters go through private static accessors. These use the fields directly when no
 * StateManager is attached and otherwise report each read or write to the manager by absolute
 * field index. Field metadata is registered with PCRegistry when the class loads. The replace,
 * provide and copy methods then let the manager move values by that same index, which is the
 * superclass's managed field count plus a local offset from 0 to 2.
 */
package com.bea.security.client.css.data;

import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;

/**
 * Extends BaseEntity, so the inherited managed fields take the lower absolute indices and this
 * class's three fields follow them.
 */
public class XPCredentialValueCss extends BaseEntity implements PersistenceCapable {

    /**
     *  Gets the 'value' property value of this XPCredentialValueCss object.
     */
    public String getValue() {
        return this.pcGetvalue(this);
    }

    /**
     *  Sets the 'value' property value of this XPCredentialValueCss object.
     */
    public void setValue(String value) {
        this.pcSetvalue(this, value);
    }

    /**
     *  Gets the 'credentialProperty' property value of this XPCredentialValueCss object.
     */
    public XPCredentialPropertyCss getCredentialProperty() {
        return this.pcGetcredentialProperty(this);
    }

    /**
     *  Sets the 'credentialProperty' property value of this XPCredentialValueCss object.
     */
    public void setCredentialProperty(XPCredentialPropertyCss value) {
        // Calls removeValue on the current property before the change and addValue on the new one
        // after it, so both sides of the link are updated together. Passing null only detaches;
        // passing the current property removes this value and then adds it again.
        if (this.pcGetcredentialProperty(this) != null) {
            ((XPCredentialPropertyCss) this.pcGetcredentialProperty(this)).removeValue(this);
        }
        this.pcSetcredentialProperty(this, value);
        // Reads the field back through the accessor instead of using the argument, so addValue is
        // called on whatever the StateManager actually stored.
        if (this.pcGetcredentialProperty(this) != null) {
            ((XPCredentialPropertyCss) this.pcGetcredentialProperty(this)).addValue(this);
        }
    }

    /**
     *  Gets the 'userUuid' property value of this XPCredentialValueCss object.
     */
    public String getUserUuid() {
        return this.pcGetuserUuid(this);
    }

    /**
     *  Sets the 'userUuid' property value of this XPCredentialValueCss object.
     */
    public void setUserUuid(String value) {
        this.pcSetuserUuid(this, value);
    }

    /**
     * Checks whether the given object is an XPCredentialValueCss equal to this one.
     */
    public boolean equals(Object obj) {
        // Only instances of this class reach BaseEntity's comparison; null or any other type
        // yields false without consulting the base class.
        if (obj != null && obj instanceof XPCredentialValueCss) {
            return super.equals(obj);
        }
        return false;
    }

    /**
     * Other code should go through the accessors rather than these fields, so that an attached
     * StateManager sees every read and write.
     */
    private XPCredentialPropertyCss credentialProperty;
    private java.lang.String userUuid;
    private java.lang.String value;

    /* ======================== ENHANCEMENT METADATA ======================== */

    static Class baseEntityClass;
    /**
     * Class objects are cached by the ternaries in the static initializers, so each name is
     * resolved with classForName only until its cache field is set.
     */
    static Class credentialPropertyClass;
    static Class stringClass;
    static Class credentialValueClass;

    /**
     * Fixed when this class loads; every absolute index used below is this count plus a local
     * offset.
     */
    private static int pcInheritedFieldCount = BaseEntity.pcGetManagedFieldCount();
    /**
     * The names are in alphabetical order, and that order defines local offsets 0, 1 and 2 used by
     * every switch and accessor. pcFieldTypes and pcFieldFlags must list their entries in the same
     * order.
     */
    private static String[] pcFieldNames = new String[]{
        "credentialProperty", "userUuid", "value",
       };
    /**
     * The second and third entries share the stringClass cache, so java.lang.String is looked up
     * once.
     */
    private static Class[] pcFieldTypes = new Class[]{
        credentialPropertyClass != null ? credentialPropertyClass : (credentialPropertyClass = XPCredentialValueCss.classForName("com.bea.security.client.css.data.XPCredentialPropertyCss")), 
        stringClass != null ? stringClass : (stringClass = XPCredentialValueCss.classForName("java.lang.String")), 
        stringClass != null ? stringClass : (stringClass = XPCredentialValueCss.classForName("java.lang.String")), 
       };
    /**
     * One flag byte per field, aligned with pcFieldNames and passed to PCRegistry unchanged.
     */
    private static byte[] pcFieldFlags = new byte[]{
        5, 26, 26,
       };
    private static Class pcPCSuperclass = baseEntityClass != null ? baseEntityClass : 
                                               (baseEntityClass = XPCredentialValueCss.classForName("com.bea.security.client.css.data.BaseEntity"));

    static {
        // Java runs static initializers in textual order, so this block sees the arrays above
        // already built; placed earlier, it would register nulls. The instance passed last gives
        // the registry an object on which to call pcNewInstance.
        PCRegistry.register(
            credentialValueClass != null ? credentialValueClass : (credentialValueClass = XPCredentialValueCss.classForName("com.bea.security.client.css.data.XPCredentialValueCss")),
            pcFieldNames,
            pcFieldTypes,
            pcFieldFlags,
            pcPCSuperclass,
            "XPCredentialValueCss",
            new XPCredentialValueCss());
    }

    public int pcGetEnhancementContractVersion() {
        return 2;
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError with the same message,
     * so lookups can sit in static field initializers, which cannot throw checked exceptions.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException cnfe) {
            throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /* ======================== PERSISTENCE-CAPABLE METHODS ======================== */

    protected void pcClearFields() {
        // Clears BaseEntity's fields first, then nulls this class's own three.
        super.pcClearFields();
        this.credentialProperty = null;
        this.userUuid = null;
        this.value = null;
    }

    /**
     * Builds a new instance bound to sm, optionally clearing its fields first. The inherited
     * pcCopyKeyFieldsFromObjectId then fills the key fields from oid.
     */
    public PersistenceCapable pcNewInstance(org.apache.openjpa.enhance.StateManager sm, Object oid, boolean clear)
    {
       XPCredentialValueCss result = new XPCredentialValueCss();
       if (clear)
          result.pcClearFields();
       result.pcStateManager = sm;
       result.pcCopyKeyFieldsFromObjectId(oid);
       return result;
    }
    
    /**
     * Same as the other overload but with no object id, so key fields are left untouched.
     */
    public PersistenceCapable pcNewInstance(org.apache.openjpa.enhance.StateManager sm, boolean clear)
    {
       XPCredentialValueCss result = new XPCredentialValueCss();
       if (clear)
          result.pcClearFields();
       result.pcStateManager = sm;
       return result;
    }

    protected static int pcGetManagedFieldCount() {
        // Adds this class's three fields to the inherited count. For example, if BaseEntity
        // reported 2 this returns 5, and a subclass would start its own offsets at absolute index
        // 5.
        return 3 + BaseEntity.pcGetManagedFieldCount();
    }

    public void pcReplaceField(int index)
    {
        // Converts the absolute index to a local offset; a negative result means the field belongs
        // to BaseEntity. With 2 inherited fields, index 3 gives offset 1 and replaces userUuid.
        int fieldIndex = (index - XPCredentialValueCss.pcInheritedFieldCount);
        if (fieldIndex < 0) {
            super.pcReplaceField(index);
            return;
        }
        switch (fieldIndex)
        {
        case 0:
            // Stores the StateManager's value straight into the field, bypassing the setter so no
            // change is reported back to the manager.
            this.credentialProperty = (XPCredentialPropertyCss) this.pcStateManager.replaceObjectField(this, index);
            return;
        case 1:
            this.userUuid = (String) this.pcStateManager.replaceStringField(this,
                    index);
            return;
        case 2:
            this.value = (String) this.pcStateManager.replaceStringField(this,
                    index);
            return;
        default:
            // An index past the last local field is rejected rather than ignored.
            throw new IllegalArgumentException();
        }
    }

    public void pcReplaceFields(int[] fieldIndices)
    {
        // Handles indices one at a time in array order, so an invalid index throws only after the
        // earlier ones have already been replaced.
        for (int i = 0; i < fieldIndices.length; i++) {
            pcReplaceField(fieldIndices[i]);
        }
    }

    public void pcProvideField(int index)
    {
        // Uses the same index split as pcReplaceField, but here the current value is handed to the
        // StateManager instead of being overwritten.
        int fieldIndex = (index - XPCredentialValueCss.pcInheritedFieldCount);
        if (fieldIndex < 0) {
            super.pcProvideField(index);
            return;
        }
        switch (fieldIndex)
        {
        case 0:
            this.pcStateManager.providedObjectField(this, index,
                this.credentialProperty);
            return;
        case 1:
            this.pcStateManager.providedStringField(this, index,
                this.userUuid);
            return;
        case 2:
            this.pcStateManager.providedStringField(this, index,
                this.value);
            return;
        default:
            throw new IllegalArgumentException();
        }
    }

    public void pcProvideFields(int[] fieldIndices)
    {
        for (int i = 0; i < fieldIndices.length; i++) {
            pcProvideField(fieldIndices[i]);
        }
    }

    /**
     * Copies one field directly from another instance without notifying any StateManager;
     * inherited indices go to BaseEntity.
     */
    protected void pcCopyField(XPCredentialValueCss from, int index)
    {
        int fieldIndex = index - XPCredentialValueCss.pcInheritedFieldCount;
        if (fieldIndex < 0) {
            super.pcCopyField(from, index);
            return;
        }
        switch (fieldIndex)
        {
        case 0:
            this.credentialProperty = from.credentialProperty;
            return;
        case 1:
            this.userUuid = from.userUuid;
            return;
        case 2:
            this.value = from.value;
            return;
        default:
            throw new IllegalArgumentException();
        }
    }

    public void pcCopyFields(Object obj, int[] fieldIndices)
    {
        // The cast fails for any other type. If the two StateManagers differ,
        // IllegalArgumentException is thrown; if both are null, IllegalStateException is thrown.
        // Either way nothing is copied.
        XPCredentialValueCss fieldObj = (XPCredentialValueCss) obj;
        if (fieldObj.pcStateManager != this.pcStateManager) {
            throw new IllegalArgumentException();
        }
        if (this.pcStateManager == null) {
            throw new IllegalStateException();
        }
        for (int i = 0; i < fieldIndices.length; i++) {
            pcCopyField(fieldObj, fieldIndices[i]);
        }
    }

    /* ================ FIELD ACCESS METHODS ================ */

    private static final XPCredentialPropertyCss pcGetcredentialProperty(
        XPCredentialValueCss instance)
    {
        // Without a StateManager the field is returned as is. Otherwise accessingField gets
        // absolute index pcInheritedFieldCount + 0 before the read, so the manager can load the
        // field first.
        if (instance.pcStateManager == null) {
            return instance.credentialProperty;
        }
        int i = XPCredentialValueCss.pcInheritedFieldCount + 0;
        instance.pcStateManager.accessingField(i);
        return instance.credentialProperty;
    }

    private static final void pcSetcredentialProperty(
        XPCredentialValueCss instance, XPCredentialPropertyCss val)
    {
        if (instance.pcStateManager == null) {
            instance.credentialProperty = val;
            return;
        }
        // With a StateManager the field is not assigned here. The manager receives the old and new
        // values and is responsible for storing the new one.
        instance.pcStateManager.settingObjectField(instance,
            XPCredentialValueCss.pcInheritedFieldCount + 0,
            instance.credentialProperty, val, 0);
    }

    private static final String pcGetuserUuid(
        XPCredentialValueCss instance)
    {
        if (instance.pcStateManager == null) {
            return instance.userUuid;
        }
        // Offset 1 matches userUuid's position in pcFieldNames.
        int i = XPCredentialValueCss.pcInheritedFieldCount + 1;
        instance.pcStateManager.accessingField(i);
        return instance.userUuid;
    }

    private static final void pcSetuserUuid(
        XPCredentialValueCss instance, String val)
    {
        if (instance.pcStateManager == null) {
            instance.userUuid = val;
            return;
        }
        instance.pcStateManager.settingStringField(instance,
            XPCredentialValueCss.pcInheritedFieldCount + 1,
            instance.userUuid, val, 0);
    }

    private static final String pcGetvalue(
        XPCredentialValueCss instance)
    {
        if (instance.pcStateManager == null) {
            return instance.value;
        }
        // Offset 2 matches value's position in pcFieldNames; a different offset would make the
        // manager load or track another field.
        int i = XPCredentialValueCss.pcInheritedFieldCount + 2;
        instance.pcStateManager.accessingField(i);
        return instance.value;
    }

    private static final void pcSetvalue(
        XPCredentialValueCss instance, String val)
    {
        if (instance.pcStateManager == null) {
            instance.value = val;
            return;
        }
        instance.pcStateManager.settingStringField(instance,
            XPCredentialValueCss.pcInheritedFieldCount + 2,
            instance.value, val, 0);
    }

    /**
     * Transient, so Java serialization does not write it.
     */
    private transient Object pcDetachedState;

    public Boolean pcIsDetached() {
        // An attached StateManager decides. Otherwise a non-null detached state counts as detached
        // unless it is the PersistenceCapable.DESERIALIZED marker.
        if (this.pcStateManager != null) {
            if (pcStateManager.isDetached()) {
                return Boolean.TRUE;
            } else {
                return Boolean.FALSE;
            }
        } else if ((pcGetDetachedState() != null) && (pcGetDetachedState() != PersistenceCapable.DESERIALIZED)) {
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    public Object pcGetDetachedState()
    {
        return pcDetachedState;
    }

    public void pcSetDetachedState(Object obj)
    {
        this.pcDetachedState = obj;
    }

}
