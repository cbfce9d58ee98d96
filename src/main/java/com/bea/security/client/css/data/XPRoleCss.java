/*
 * Holds a role's name, description and UUID plus a link to its XPApplicationCss, and lets an
 * OpenJPA StateManager manage those four fields. Each public getter and setter delegates to a
 * private static accessor. That accessor uses the field directly when no StateManager is attached
 * and otherwise notifies the manager with an absolute index. Field metadata is registered with
 * PCRegistry when the class loads. The replace, provide and copy methods move values by the same
 * index: the superclass's managed field count plus a local offset from 0 to 3, taken from the
 * alphabetical order of pcFieldNames.
 */
package com.bea.security.client.css.data;

import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;

/**
 * BaseEntity's managed fields take the lower absolute indices, ahead of the four declared here.
 */
public class XPRoleCss extends BaseEntity implements PersistenceCapable {

    /**
     *  Gets the 'name' property value of this XPRoleCss object.
     */
    public String getName() {
        return this.pcGetname(this);
    }

    /**
     *  Sets the 'name' property value of this XPRoleCss object.
     */
    public void setName(String value) {
        this.pcSetname(this, value);
    }

    /**
     *  Gets the 'description' property value of this XPRoleCss object.
     */
    public String getDescription() {
        return this.pcGetdescription(this);
    }

    /**
     *  Sets the 'description' property value of this XPRoleCss object.
     */
    public void setDescription(String value) {
        this.pcSetdescription(this, value);
    }

    /**
     *  Gets the 'uuid' property value of this XPRoleCss object.
     */
    public String getUuid() {
        return this.pcGetuuid(this);
    }

    /**
     *  Sets the 'uuid' property value of this XPRoleCss object.
     */
    public void setUuid(String value) {
        this.pcSetuuid(this, value);
    }

    /**
     *  Gets the 'application' property value of this XPRoleCss object.
     */
    public XPApplicationCss getApplication() {
        return this.pcGetapplication(this);
    }

    /**
     *  Sets the 'application' property value of this XPRoleCss object.
     */
    public void setApplication(XPApplicationCss value) {
        // Only stores the reference; no method on the application object is called.
        this.pcSetapplication(this, value);
    }

    /**
     * Declaration order here does not matter; only the order of pcFieldNames and the switch
     * offsets decide indexing.
     */
    private String name;
    private String description;
    private String uuid;
    private XPApplicationCss application;

    /* ======================== ENHANCEMENT METADATA ======================== */

    static Class baseEntityClass;
    static Class stringClass;
    /**
     * Class objects are cached by the ternaries below, so each name is resolved only until its
     * cache field is set.
     */
    static Class applicationClass;
    static Class roleClass;

    /**
     * Fixed when this class loads; every absolute index used below is this count plus a local
     * offset.
     */
    private static int pcInheritedFieldCount = BaseEntity.pcGetManagedFieldCount();
    /**
     * Alphabetical order gives application, description, name and uuid offsets 0 to 3, so name is
     * offset 2 even though it is declared first. pcFieldTypes and pcFieldFlags follow the same
     * order.
     */
    private static String[] pcFieldNames = new String[]{
        "application", "description", "name", "uuid",
       };
    /**
     * The three String entries share one cached lookup.
     */
    private static Class[] pcFieldTypes = new Class[]{
        applicationClass != null ? applicationClass : (applicationClass = XPRoleCss.classForName("com.bea.security.client.css.data.XPApplicationCss")), 
        stringClass != null ? stringClass : (stringClass = XPRoleCss.classForName("java.lang.String")), 
        stringClass != null ? stringClass : (stringClass = XPRoleCss.classForName("java.lang.String")), 
        stringClass != null ? stringClass : (stringClass = XPRoleCss.classForName("java.lang.String")), 
       };
    /**
     * One flag byte per field, aligned with pcFieldNames and passed to PCRegistry unchanged.
     */
    private static byte[] pcFieldFlags = new byte[]{
        10, 26, 26, 26,
       };
    private static Class pcPCSuperclass = baseEntityClass != null ? baseEntityClass : 
                                               (baseEntityClass = XPRoleCss.classForName("com.bea.security.client.css.data.BaseEntity"));

    static {
        // Runs after the static fields above have been initialized, because static initializers
        // execute in textual order. The instance passed last gives the registry an object on which
        // to call pcNewInstance.
        PCRegistry.register(
            roleClass != null ? roleClass : (roleClass = XPRoleCss.classForName("com.bea.security.client.css.data.XPRoleCss")),
            pcFieldNames,
            pcFieldTypes,
            pcFieldFlags,
            pcPCSuperclass,
            "XPRoleCss",
            new XPRoleCss());
    }

    public int pcGetEnhancementContractVersion() {
        return 2;
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so it can be used in static field
     * initializers, which cannot throw checked exceptions.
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
        // Clears BaseEntity's fields first, then nulls this class's four.
        super.pcClearFields();
        this.application = null;
        this.description = null;
        this.name = null;
        this.uuid = null;
    }

    /**
     * Builds a new instance bound to sm, optionally clearing its fields first. The inherited
     * pcCopyKeyFieldsFromObjectId then fills the key fields from oid.
     */
    public PersistenceCapable pcNewInstance(org.apache.openjpa.enhance.StateManager sm, Object oid, boolean clear)
    {
       XPRoleCss result = new XPRoleCss();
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
       XPRoleCss result = new XPRoleCss();
       if (clear)
          result.pcClearFields();
       result.pcStateManager = sm;
       return result;
    }

    protected static int pcGetManagedFieldCount() {
        // Adds four to the inherited count; with a base count of 2 this returns 6.
        return 4 + BaseEntity.pcGetManagedFieldCount();
    }

    public void pcReplaceField(int index)
    {
        // Splits the absolute index. With 2 inherited fields, index 4 gives offset 2 and replaces
        // name, while index 1 goes to BaseEntity.
        int fieldIndex = (index - XPRoleCss.pcInheritedFieldCount);
        if (fieldIndex < 0) {
            super.pcReplaceField(index);
            return;
        }
        switch (fieldIndex)
        {
        case 0:
            // Writes the StateManager's value directly, bypassing the setter so no change is
            // reported back.
            this.application = (XPApplicationCss) this.pcStateManager.replaceObjectField(this,
                index);
            return;
        case 1:
            this.description = (String) this.pcStateManager.replaceStringField(this,
                index);
            return;
        case 2:
            this.name = (String) this.pcStateManager.replaceStringField(this,
                index);
            return;
        case 3:
            this.uuid = (String) this.pcStateManager.replaceStringField(this,
                index);
            return;
        default:
            // Offsets beyond 3 are rejected rather than ignored.
            throw new IllegalArgumentException();
        }
    }

    public void pcReplaceFields(int[] fieldIndices)
    {
        // Processes indices in array order; an invalid entry throws after the earlier ones were
        // already replaced.
        for (int i = 0; i < fieldIndices.length; i++) {
            pcReplaceField(fieldIndices[i]);
        }
    }

    public void pcProvideField(int index)
    {
        // Same index split as pcReplaceField, but the current value is handed to the StateManager
        // instead.
        int fieldIndex = (index - XPRoleCss.pcInheritedFieldCount);
        if (fieldIndex < 0) {
            super.pcProvideField(index);
            return;
        }
        switch (fieldIndex)
        {
        case 0:
            this.pcStateManager.providedObjectField(this, index,
                this.application);
            return;
        case 1:
            this.pcStateManager.providedStringField(this, index,
                this.description);
            return;
        case 2:
            this.pcStateManager.providedStringField(this, index, this.name);
            return;
        case 3:
            this.pcStateManager.providedStringField(this, index, this.uuid);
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

    protected void pcCopyField(XPRoleCss from, int index)
    {
        // Copies one field directly from another instance without notifying any StateManager;
        // inherited indices go to BaseEntity.
        int fieldIndex = index - XPRoleCss.pcInheritedFieldCount;
        if (fieldIndex < 0) {
            super.pcCopyField(from, index);
            return;
        }
        switch (fieldIndex)
        {
        case 0:
            this.application = from.application;
            return;
        case 1:
            this.description = from.description;
            return;
        case 2:
            this.name = from.name;
            return;
        case 3:
            this.uuid = from.uuid;
            return;
        default:
            throw new IllegalArgumentException();
        }
    }

    public void pcCopyFields(Object obj, int[] fieldIndices)
    {
        // The cast fails for other types. Differing StateManagers raise IllegalArgumentException,
        // and two null StateManagers raise IllegalStateException, both before anything is copied.
        XPRoleCss fieldObj = (XPRoleCss) obj;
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

    private static final XPApplicationCss pcGetapplication(XPRoleCss instance)
    {
        // Returns the field directly when detached from a manager. Otherwise accessingField is
        // called first with the absolute index, so the manager can load the field before it is
        // read.
        if (instance.pcStateManager == null) {
            return instance.application;
        }
        int i = XPRoleCss.pcInheritedFieldCount + 0;
        instance.pcStateManager.accessingField(i);
        return instance.application;
    }

    private static final void pcSetapplication(XPRoleCss instance,
        XPApplicationCss val)
    {
        if (instance.pcStateManager == null) {
            instance.application = val;
            return;
        }
        // With a StateManager the field is not assigned here. The manager gets the old and new
        // values and is responsible for storing the new one.
        instance.pcStateManager.settingObjectField(instance,
            XPRoleCss.pcInheritedFieldCount + 0, instance.application, val,
            0);
    }

    private static final String pcGetdescription(XPRoleCss instance)
    {
        if (instance.pcStateManager == null) {
            return instance.description;
        }
        int i = XPRoleCss.pcInheritedFieldCount + 1;
        instance.pcStateManager.accessingField(i);
        return instance.description;
    }

    private static final void pcSetdescription(XPRoleCss instance,
        String val)
    {
        if (instance.pcStateManager == null) {
            instance.description = val;
            return;
        }
        instance.pcStateManager.settingStringField(instance,
            XPRoleCss.pcInheritedFieldCount + 1, instance.description, val,
            0);
    }

    private static final String pcGetname(XPRoleCss instance)
    {
        if (instance.pcStateManager == null) {
            return instance.name;
        }
        // Offset 2 is name, not 0, because offsets follow pcFieldNames rather than declaration
        // order.
        int i = XPRoleCss.pcInheritedFieldCount + 2;
        instance.pcStateManager.accessingField(i);
        return instance.name;
    }

    private static final void pcSetname(XPRoleCss instance, String val)
    {
        if (instance.pcStateManager == null) {
            instance.name = val;
            return;
        }
        instance.pcStateManager.settingStringField(instance,
            XPRoleCss.pcInheritedFieldCount + 2, instance.name, val, 0);
    }

    private static final String pcGetuuid(XPRoleCss instance)
    {
        if (instance.pcStateManager == null) {
            return instance.uuid;
        }
        // Offset 3 is uuid, the last local field.
        int i = XPRoleCss.pcInheritedFieldCount + 3;
        instance.pcStateManager.accessingField(i);
        return instance.uuid;
    }

    private static final void pcSetuuid(XPRoleCss instance, String val)
    {
        if (instance.pcStateManager == null) {
            instance.uuid = val;
            return;
        }
        instance.pcStateManager.settingStringField(instance,
            XPRoleCss.pcInheritedFieldCount + 3, instance.uuid, val, 0);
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
