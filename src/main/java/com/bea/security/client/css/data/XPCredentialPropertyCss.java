/*
 * Stores a credential property, a name plus a set of XPCredentialValueCss values, and makes it
 * manageable by OpenJPA through the PersistenceCapable contract. The no-arg constructor installs
 * an empty HashSet, so addValue and removeValue work on a new instance. The public accessors go
 * through static pcGet/pcSet helpers that touch the field directly, or defer to an attached
 * StateManager when one is present. Field indices are offsets from BaseEntity's managed field
 * count, with name in local slot 0 and values in slot 1 in every dispatch method and in the
 * metadata registered with PCRegistry at class load.
 */
package com.bea.security.client.css.data;

import java.util.HashSet;
import java.util.Set;

import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.StateManager;

/**
 * The POJO object for a credential property entity.
 * 
 */
public class XPCredentialPropertyCss extends BaseEntity implements PersistenceCapable {

    private String name;
    
    /**
     * Local slot 1; every public method reaches it through pcGetvalues or pcSetvalues, so an
     * attached state manager sees those accesses.
     */
    protected Set<XPCredentialValueCss> values;
    
    static Class baseEntityClass;
    static Class stringClass;
    static Class setClass;
    static Class xpCredentialPropertyCssClass;

    /**
     * Subtracting this from an absolute field index gives slot 0 (name) or slot 1 (values);
     * smaller indices belong to BaseEntity.
     */
    private static int pcInheritedFieldCount = BaseEntity.pcGetManagedFieldCount();
    private static String[] pcFieldNames = new String[] {"name", "values"};
    /**
     * Parallel to pcFieldNames and pcFieldFlags, so the String type pairs with name and Set pairs
     * with values.
     */
    private static Class[] pcFieldTypes = new Class[] {(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), (setClass != null ? setClass : (setClass = classForName("java.util.Set")))};
    private static byte[] pcFieldFlags = new byte[] {26, 5};
    private static Class pcPCSuperclass = (baseEntityClass != null ? baseEntityClass : (baseEntityClass = classForName("com.bea.security.client.css.data.BaseEntity")));
    private transient Object pcDetachedState;
    
    /**
     * to ensure the Set will be always initialized.
     */
    public XPCredentialPropertyCss(){
        // Written through pcSetvalues, but no state manager is attached during construction, so
        // this is a direct assignment. pcNewInstance constructs through here and then nulls the
        // set again when pcBitMap is true.
        pcSetvalues(this, new HashSet<XPCredentialValueCss>());
    }
    
    /**
     * Set the name of this credential property.
     * 
     * @param name
     *            name as string
     */
    public void setName(String name) {
        pcSetname(this, name);
    }

    /**
     * Returns the name of this credential property.
     * 
     * @return name as string.
     */
    public String getName() {
        return pcGetname(this);
    }

    public boolean equals(Object thatObj) {
        // The instanceof test already rejects null; any instance of this type or a subclass is
        // compared by BaseEntity.equals.
        if (thatObj == null || !(thatObj instanceof XPCredentialPropertyCss))
            return false;
        else
            return super.equals(thatObj);
    }
    
    /**
     * Add a value to this credential property. 
     * 
     * @param v credential property value 
     */
    public void addValue(XPCredentialValueCss v) { pcGetvalues(this).add(v); }
    
    /**
     * Remove the given credential property value.
     * 
     * @param v credential property value
     */
    public void removeValue(XPCredentialValueCss v) { pcGetvalues(this).remove(v); }

    /**
     * Return all the credential property values.
     * 
     * @return Set of credential property values.
     */
    public Set<XPCredentialValueCss> getValues() {return pcGetvalues(this);}

    /**
     * Set the given values to this credential property.
     * 
     * @param values Set of credential property values.
     */
    public void setValues(Set<XPCredentialValueCss> values) { pcSetvalues(this, values); }
    
    
    /**
     * Wraps the checked ClassNotFoundException in a NoClassDefFoundError so the lookup can be used
     * in static field initializers.
     */
    static Class classForName(String name) {

        try {
            return Class.forName(name);
        }

        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }

    }

    static {
        // Runs after the static field initializers, so the metadata arrays passed here are already
        // filled; the instance passed last comes from the no-arg constructor and therefore holds
        // an empty set.
        PCRegistry.register((xpCredentialPropertyCssClass != null ? xpCredentialPropertyCssClass : (xpCredentialPropertyCssClass = classForName("com.bea.security.client.css.data.XPCredentialPropertyCss"))), pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass, "XPCredentialPropertyCss", new XPCredentialPropertyCss());
    }

    public int pcGetEnhancementContractVersion() {
        return 2;
    }

    /**
     * Nulls values as well as name, which undoes the HashSet installed by the constructor.
     */
    protected void pcClearFields() {
        super.pcClearFields();
        this.name = null;
        this.values = null;
    }

    /**
     * Attaches the state manager before copying key fields from the object id pcCopy; pcBitMap
     * decides whether fields are cleared first.
     */
    public PersistenceCapable pcNewInstance(StateManager pcStateManager, Object pcCopy, boolean pcBitMap) {
        XPCredentialPropertyCss pcInst = new XPCredentialPropertyCss();
        if (pcBitMap)
            pcInst.pcClearFields();
        pcInst.pcStateManager = pcStateManager;
        pcInst.pcCopyKeyFieldsFromObjectId(pcCopy);
        return pcInst;
    }

    /**
     * Same as the other overload, without copying key fields from an object id.
     */
    public PersistenceCapable pcNewInstance(StateManager pcStateManager, boolean pcBitMap) {
        XPCredentialPropertyCss pcInst = new XPCredentialPropertyCss();
        if (pcBitMap)
            pcInst.pcClearFields();
        pcInst.pcStateManager = pcStateManager;
        return pcInst;
    }

    /**
     * Two local fields (name and values) on top of BaseEntity's count.
     */
    protected static int pcGetManagedFieldCount() {
        return 2 + BaseEntity.pcGetManagedFieldCount();
    }

    /**
     * Replaces one field with a value from the state manager; indices below the inherited count go
     * to BaseEntity, and any slot past 1 throws IllegalArgumentException.
     */
    public void pcReplaceField(int fieldIndex) {
        int index = fieldIndex - pcInheritedFieldCount;
        if (index < 0) {
            super.pcReplaceField(fieldIndex);
        } else {
            switch (index) {
            case 0:
                this.name = (String) pcStateManager.replaceStringField(this, fieldIndex);
                break;

            case 1:
                this.values = (Set) pcStateManager.replaceObjectField(this, fieldIndex);
                break;

            default:
                throw new IllegalArgumentException();

            }
        }
    }

    public void pcReplaceFields(int[] fields) {
        for (int i = 0; i < fields.length; i++)
            pcReplaceField(fields[i]);

    }

    /**
     * Hands the current value of one field to the state manager, using the same index split and
     * slot order as pcReplaceField.
     */
    public void pcProvideField(int fieldIndex) {
        int index = fieldIndex - pcInheritedFieldCount;
        if (index < 0) {
            super.pcProvideField(fieldIndex);
        } else {
            switch (index) {
            case 0:
                pcStateManager.providedStringField(this, fieldIndex, this.name);
                break;

            case 1:
                pcStateManager.providedObjectField(this, fieldIndex, this.values);
                break;

            default:
                throw new IllegalArgumentException();

            }
        }
    }

    public void pcProvideFields(int[] fields) {
        for (int i = 0; i < fields.length; i++)
            pcProvideField(fields[i]);

    }

    protected void pcCopyField(XPCredentialPropertyCss from, int fieldIndex) {
        int index = fieldIndex - pcInheritedFieldCount;
        if (index < 0) {
            super.pcCopyField(from, fieldIndex);
        } else {
            switch (index) {
            case 0:
                this.name = from.name;
                break;

            case 1:
                // Shares the same Set object instead of copying its elements, so later additions
                // through either instance show up in both.
                this.values = from.values;
                break;

            default:
                throw new IllegalArgumentException();

            }
        }
    }

    /**
     * Both instances must have the same state manager, or IllegalArgumentException is thrown; if
     * that shared manager is null, IllegalStateException is thrown instead.
     */
    public void pcCopyFields(Object pcFrom, int[] fields) {
        XPCredentialPropertyCss from = (XPCredentialPropertyCss) pcFrom;
        if (from.pcStateManager != this.pcStateManager)
            throw new IllegalArgumentException();
        if (this.pcStateManager == null)
            throw new IllegalStateException();
        for (int i = 0; i < fields.length; i++)
            pcCopyField(from, fields[i]);

    }

    private static final String pcGetname(XPCredentialPropertyCss inst) {
        if (inst.pcStateManager == null)
            return inst.name;
        // Slot 0, so the absolute index equals the inherited field count.
        int fieldIndex = pcInheritedFieldCount + 0;
        inst.pcStateManager.accessingField(fieldIndex);
        return inst.name;
    }

    private static final void pcSetname(XPCredentialPropertyCss inst, String val) {
        if (inst.pcStateManager == null) {
            inst.name = val;
            return;
        } else {
            // With a manager attached, the field is not assigned here; old and new values go to
            // the manager, and the field changes only if the manager writes it back.
            inst.pcStateManager.settingStringField(inst, pcInheritedFieldCount + 0, inst.name, val, 0);
            return;
        }
    }

    /**
     * addValue, removeValue and getValues all obtain the set here. When unmanaged, this is the
     * constructor's HashSet unless setValues or pcClearFields replaced it.
     */
    protected static final Set pcGetvalues(XPCredentialPropertyCss inst) {
        if (inst.pcStateManager == null)
            return inst.values;
        int fieldIndex = pcInheritedFieldCount + 1;
        inst.pcStateManager.accessingField(fieldIndex);
        return inst.values;
    }

    /**
     * Used by the constructor and by setValues; when managed, the old set and the new one are both
     * passed to the manager.
     */
    protected static final void pcSetvalues(XPCredentialPropertyCss inst, Set val) {
        if (inst.pcStateManager == null) {
            inst.values = val;
            return;
        } else {
            inst.pcStateManager.settingObjectField(inst, pcInheritedFieldCount + 1, inst.values, val, 0);
            return;
        }
    }

    /**
     * With a manager attached, its isDetached answer decides; otherwise only a non-null detached
     * state other than DESERIALIZED counts as detached.
     */
    public Boolean pcIsDetached() {
        if (pcStateManager != null) {
            if (pcStateManager.isDetached())
                return Boolean.TRUE;
            else
                return Boolean.FALSE;
        } else {
            if (pcGetDetachedState() != null && pcGetDetachedState() != PersistenceCapable.DESERIALIZED)
                return Boolean.TRUE;
            else
                return Boolean.FALSE;
        }
    }

    public Object pcGetDetachedState() {
        return pcDetachedState;
    }

    /**
     * Stores the value that pcIsDetached inspects when no state manager is attached.
     */
    public void pcSetDetachedState(Object detachedState) {
        pcDetachedState = detachedState;
    }

}
