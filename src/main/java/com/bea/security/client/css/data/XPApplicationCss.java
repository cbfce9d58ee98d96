/*
 * Persistent application record with a name, description, uuid and two sets of roles and
 * capabilities, built on BaseEntity's date fields and state manager. Its five fields take local
 * slots in alphabetical order: capabilities 0, description 1, name 2, roles 3 and uuid 4. Absolute
 * indexes start after BaseEntity's two, so capabilities is 2 and uuid is 6. Each replace, provide
 * and copy method subtracts that offset and hands any index below it to the BaseEntity version.
 * Getters and setters route through pcGet/pcSet helpers that report accesses and changes to an
 * attached state manager, and detached state is kept in pcDetachedState.
 */
package com.bea.security.client.css.data;

import java.util.HashSet;
import java.util.Set;

import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.StateManager;

/**
 * Persistent entity for an application.
 */
public class XPApplicationCss extends BaseEntity implements PersistenceCapable {

    /**
     * The three strings sit at absolute indexes 4, 3 and 6 (name, description, uuid) and go
     * through settingStringField and replaceStringField rather than the object variants.
     */
    private String name;
    private String description;
    private String uuid;
    /**
     * The roles within the application.
     */
    protected Set<XPRoleCss> roles;
    /**
     * The capabilities in this application.
     */
    protected Set<XPCapabilityCss> capabilities;
    /**
     * Starts both sets empty. No state manager is attached yet, so the setters assign the fields
     * directly. This also runs for every pcNewInstance copy and for the instance registered at
     * class load.
     */
    public XPApplicationCss() {
        pcSetroles(this, new HashSet<XPRoleCss>());
        pcSetcapabilities(this, new HashSet<XPCapabilityCss>());
    }
    public String getName() {
        return pcGetname(this);
    }
    public void setName(String name) {
        pcSetname(this, name);
    }
    public String getDescription() {
        return pcGetdescription(this);
    }
    public void setDescription(String description) {
        pcSetdescription(this, description);
    }
    public String getUuid() {
        return pcGetuuid(this);
    }
    public void setUuid(String uuid) {
        pcSetuuid(this, uuid);
    }
    /**
     * Returns the stored set reference, not a copy.
     */
    public Set<XPRoleCss> getRoles() {
        return pcGetroles(this);
    }
    /**
     * Replaces the whole set reference; a null argument is stored as given.
     */
    public void setRoles(Set<XPRoleCss> roles) {
        pcSetroles(this, roles);
    }
    public Set<XPCapabilityCss> getCapabilities() {
        return pcGetcapabilities(this);
    }
    public void setCapabilities(Set<XPCapabilityCss> caps) {
        pcSetcapabilities(this, caps);
    }
    public int pcGetEnhancementContractVersion ()
    { return 2; }
    /**
     * This class's own copy of the class-loading helper, used by its static initializers.
     */
    static Class loadClass (String sName)
    {
        try {
            return Class.forName (sName);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage ());
        }
    }
    
    /**
     * Clears BaseEntity's dates first, then the five local fields, including the sets the
     * constructor created.
     */
    protected void pcClearFields () {
        super.pcClearFields ();
        capabilities = null;
        description = null;
        name = null;
        roles = null;
        uuid = null;
    }
    /**
     * Builds a fresh instance for the state manager; the constructor fills in empty sets, which
     * forInheritedCopy then clears to null. The manager is assigned directly rather than through
     * pcReplaceStateManager, and the id copy is BaseEntity's no-op.
     */
    public PersistenceCapable pcNewInstance (StateManager pcStateManager, Object id, boolean forInheritedCopy) {
        XPApplicationCss instance = new XPApplicationCss ();
        if (forInheritedCopy)
            instance.pcClearFields ();
        instance.pcStateManager = pcStateManager;
        instance.pcCopyKeyFieldsFromObjectId (id);
        return instance;
    }
    /**
     * Same as the overload above, without copying key fields from an id.
     */
    public PersistenceCapable pcNewInstance (StateManager pcStateManager, boolean forInheritedCopy) {
        XPApplicationCss instance = new XPApplicationCss ();
        if (forInheritedCopy)
            instance.pcClearFields ();
        instance.pcStateManager = pcStateManager;
        return instance;
    }
    /**
     * Five own fields plus BaseEntity's two gives 7.
     */
    protected static int pcGetManagedFieldCount()
    { return 5 + BaseEntity.pcGetManagedFieldCount(); }
    /**
     * Indexes below 2 belong to BaseEntity and are passed up unchanged, where BaseEntity applies
     * its own offset of 0. For example, index 5 becomes slot 3 and loads roles, passing 5 back to
     * the manager; an index of 7 or more throws IllegalArgumentException.
     */
    public void pcReplaceField (int index) {
        if (index - pcInheritedFieldCount < 0)
        { super.pcReplaceField (index); return ; }
        switch (index -= pcInheritedFieldCount) {
            case 0:
                this.capabilities = (java.util.Set)this.pcStateManager.replaceObjectField(this, index +pcInheritedFieldCount);
                return;
            case 1:
                this.description = (java.lang.String)this.pcStateManager.replaceStringField(this, index +pcInheritedFieldCount);
                return;
            case 2:
                this.name = (java.lang.String)this.pcStateManager.replaceStringField(this, index +pcInheritedFieldCount);
                return;
            case 3:
                this.roles = (java.util.Set)this.pcStateManager.replaceObjectField(this, index +pcInheritedFieldCount);
                return;
            case 4:
                this.uuid = (java.lang.String)this.pcStateManager.replaceStringField(this, index +pcInheritedFieldCount);
                return;
        }
        throw new IllegalArgumentException ();
    }
    /**
     * Each index is dispatched separately, so one array may mix inherited and local fields.
     */
    public void pcReplaceFields (int[] index) {
        for (int i = 0; i < index.length; i++)
            pcReplaceField (index[i]);
    }
    /**
     * Mirror of pcReplaceField with the same offset and delegation, but it sends each current
     * value to the state manager, using providedStringField for the three strings.
     */
    public void pcProvideField (int index) {
        if (index - pcInheritedFieldCount < 0)
        { super.pcProvideField (index); return ; }
        switch (index -= pcInheritedFieldCount) {
            case 0:
                this.pcStateManager.providedObjectField (this, index +pcInheritedFieldCount, this.capabilities);
                return;
            case 1:
                this.pcStateManager.providedStringField (this, index +pcInheritedFieldCount, this.description);
                return;
            case 2:
                this.pcStateManager.providedStringField (this, index +pcInheritedFieldCount, this.name);
                return;
            case 3:
                this.pcStateManager.providedObjectField (this, index +pcInheritedFieldCount, this.roles);
                return;
            case 4:
                this.pcStateManager.providedStringField (this, index +pcInheritedFieldCount, this.uuid);
                return;
        }
        throw new IllegalArgumentException ();
    }
    public void pcProvideFields (int[] index) {
        for (int i = 0; i < index.length; i++)
            pcProvideField (index[i]);
    }
    /**
     * The sets are copied by reference, so both instances share the same Set objects afterwards.
     */
    protected void pcCopyField (XPApplicationCss obj, int index) {
        if (index - pcInheritedFieldCount < 0)
        { super.pcCopyField (obj, index); return ; }
        switch (index -= pcInheritedFieldCount) {
            case 0:
                this.capabilities = obj.capabilities;
                return;
            case 1:
                this.description = obj.description;
                return;
            case 2:
                this.name = obj.name;
                return;
            case 3:
                this.roles = obj.roles;
                return;
            case 4:
                this.uuid = obj.uuid;
                return;
        }
        throw new IllegalArgumentException ();
    }
    /**
     * Same checks as BaseEntity.pcCopyFields. The cast selects this class's pcCopyField, which
     * forwards indexes 0 and 1 to BaseEntity.
     */
    public void pcCopyFields (Object obj, int[] index) {
        XPApplicationCss o = (XPApplicationCss)obj;
        if (pcStateManager != o.pcStateManager)
            throw new IllegalArgumentException ();
        if (pcStateManager == null)
            throw new IllegalStateException ();
        for (int i = 0; i < index.length; i++)
            pcCopyField (o, index[i]);
    }
    /**
     * Detached state for an unmanaged instance; because it is transient, default Java
     * serialization does not write it.
     */
    private transient Object pcDetachedState;
    /**
     * Computed at class load from BaseEntity, so it equals 2; adding a field to BaseEntity shifts
     * every index in this class.
     */
    private static int pcInheritedFieldCount = BaseEntity.pcGetManagedFieldCount () ;
    /**
     * Local slot order, which must line up with pcFieldTypes, pcFieldFlags and the switch cases.
     */
    private static String[] pcFieldNames = {"capabilities", "description", "name", "roles", "uuid"};
    /**
     * Types in slot order, each loaded once and cached in setClass or stringClass.
     */
    private static Class[] pcFieldTypes = {XPApplicationCss.setClass!=null ? XPApplicationCss.setClass : (XPApplicationCss.setClass = loadClass ("java.util.Set")), XPApplicationCss.stringClass!=null ? XPApplicationCss.stringClass : (XPApplicationCss.stringClass = loadClass ("java.lang.String")), XPApplicationCss.stringClass!=null ? XPApplicationCss.stringClass : (XPApplicationCss.stringClass = loadClass ("java.lang.String")), XPApplicationCss.setClass!=null ? XPApplicationCss.setClass : (XPApplicationCss.setClass = loadClass ("java.util.Set")), XPApplicationCss.stringClass!=null ? XPApplicationCss.stringClass : (XPApplicationCss.stringClass = loadClass ("java.lang.String"))};
    private static byte[] pcFieldFlags = {5, 26, 26, 5, 26};
    /**
     * Links this registration to BaseEntity as the persistent superclass.
     */
    private static Class pcPCSuperclass = BaseEntity.class;
    static Class setClass;
    static Class stringClass;
    static Class xpApplicationCssClass;
    static {
        // Runs after the metadata fields above are set, and passes a new instance, built with
        // empty sets, to the registry.
        PCRegistry.register (xpApplicationCssClass!=null ? xpApplicationCssClass : (xpApplicationCssClass = loadClass ("com.bea.security.client.css.data.XPApplicationCss")), pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass, "XPApplicationCss", new XPApplicationCss());
    }
    /**
     * With a state manager attached, the manager decides. Without one, the instance counts as
     * detached only if it holds detached state other than the DESERIALIZED marker, so null or
     * DESERIALIZED gives false.
     */
    public Boolean pcIsDetached() {
        if (pcStateManager != null) {
            if (pcStateManager.isDetached())
                return Boolean.TRUE;
            else
                return Boolean.FALSE;
        }

        // not managed by a state manager
        if (pcGetDetachedState() != null
            && pcGetDetachedState() != PersistenceCapable.DESERIALIZED)
            return Boolean.TRUE;
        else
            return Boolean.FALSE;
    }

    public Object pcGetDetachedState() {
        return pcDetachedState;
    }

    public void pcSetDetachedState(Object state) {
        pcDetachedState = state;
    }

    /**
     * Protected, unlike the string accessors, so subclasses can reach the set fields through the
     * same managed path.
     */
    protected static final Set pcGetcapabilities(XPApplicationCss inst) {
        if (inst.pcStateManager == null)
            return inst.capabilities;
        inst.pcStateManager.accessingField (pcInheritedFieldCount +  0);
        return inst.capabilities;
    }
    /**
     * The managed case passes the old and new sets to settingObjectField and does not assign the
     * field here.
     */
    protected static final void pcSetcapabilities(XPApplicationCss inst, Set value) {
        if (inst.pcStateManager == null) {
            inst.capabilities = value;
            return;
        }
        inst.pcStateManager.settingObjectField (inst, pcInheritedFieldCount +  0,inst.capabilities, value, 0);
    }

    /**
     * The string accessors follow the same pattern at local slots 1, 2 and 4, using
     * settingStringField for changes.
     */
    private static final String pcGetdescription(XPApplicationCss inst) {
        if (inst.pcStateManager == null)
            return inst.description;
        inst.pcStateManager.accessingField (pcInheritedFieldCount +  1);
        return inst.description;
    }
    private static final void pcSetdescription(XPApplicationCss inst, String value) {
        if (inst.pcStateManager == null) {
            inst.description = value;
            return;
        }
        inst.pcStateManager.settingStringField (inst, pcInheritedFieldCount +  1,inst.description, value, 0);
    }

    private static final String pcGetname(XPApplicationCss inst) {
        if (inst.pcStateManager == null)
            return inst.name;
        inst.pcStateManager.accessingField (pcInheritedFieldCount +  2);
        return inst.name;
    }
    private static final void pcSetname(XPApplicationCss inst, String value) {
        if (inst.pcStateManager == null) {
            inst.name = value;
            return;
        }
        inst.pcStateManager.settingStringField (inst, pcInheritedFieldCount +  2,inst.name, value, 0);
    }

    protected static final Set pcGetroles(XPApplicationCss inst) {
        if (inst.pcStateManager == null)
            return inst.roles;
        inst.pcStateManager.accessingField (pcInheritedFieldCount +  3);
        return inst.roles;
    }
    protected static final void pcSetroles(XPApplicationCss inst, Set value) {
        if (inst.pcStateManager == null) {
            inst.roles = value;
            return;
        }
        inst.pcStateManager.settingObjectField (inst, pcInheritedFieldCount +  3,inst.roles, value, 0);
    }

    private static final String pcGetuuid(XPApplicationCss inst) {
        if (inst.pcStateManager == null)
            return inst.uuid;
        inst.pcStateManager.accessingField (pcInheritedFieldCount +  4);
        return inst.uuid;
    }
    private static final void pcSetuuid(XPApplicationCss inst, String value) {
        if (inst.pcStateManager == null) {
            inst.uuid = value;
            return;
        }
        inst.pcStateManager.settingStringField (inst, pcInheritedFieldCount +  4,inst.uuid, value, 0);
    }

}
