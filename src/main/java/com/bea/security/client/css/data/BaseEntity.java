/*
 * Root persistent type holding a creation date and a modification date, wired into OpenJPA's
 * PersistenceCapable contract so a state manager can load, track and copy both fields. Public
 * getters and setters go through static pcGet/pcSet helpers. These touch the field directly while
 * no state manager is attached, and otherwise report the access or change to it. Fields are
 * addressed by absolute index, which is pcInheritedFieldCount plus a local slot; as the root this
 * class starts at 0, so creationDate is 0 and modificationDate is 1, and subclasses number their
 * own fields after pcGetManagedFieldCount. The JDO PersistenceCapable methods either throw
 * FatalInternalException or delegate to the pc methods and KodoJDOHelper, and loading the class
 * registers its field metadata with PCRegistry.
 */
package com.bea.security.client.css.data;

import javax.jdo.PersistenceManager;
import javax.jdo.spi.PersistenceCapable;

import kodo.jdo.FatalInternalException;
import kodo.jdo.KodoJDOHelper;

import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.kernel.Broker;
import org.apache.openjpa.util.UserException;

/**
 * Base entity carrying the creation and modification dates.
 */
public abstract class BaseEntity implements PersistenceCapable, org.apache.openjpa.enhance.PersistenceCapable {

    /**
     * Absolute field index 0; it is read and written through pcGetcreationDate and
     * pcSetcreationDate, so a managed instance notifies its state manager.
     */
    private java.util.Date creationDate;
    /**
     * Absolute field index 1; pcGetVersion also returns it as the version of an unmanaged
     * instance.
     */
    private java.util.Date modificationDate;
    public java.util.Date getCreationDate() {
        return pcGetcreationDate(this);
    }
    /**
     * With a state manager attached, the field itself is not assigned here; pcSetcreationDate
     * hands the old and new values to the manager instead.
     */
    public void setCreationDate(java.util.Date creationDate) {
        pcSetcreationDate(this, creationDate);
    }
    public java.util.Date getModificationDate() {
        return pcGetmodificationDate(this);
    }
    public void setModificationDate(java.util.Date modificationDate) {
        pcSetmodificationDate(this, modificationDate);
    }
    /**
     * Declares which version of the OpenJPA PersistenceCapable contract the pc methods below
     * follow.
     */
    public int pcGetEnhancementContractVersion ()
    { return 2; }
    /**
     * Resolves a class by name and turns the checked ClassNotFoundException into a
     * NoClassDefFoundError, so it can be called from static field initializers such as
     * pcFieldTypes and the registration block.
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
     * Nulls both dates; it is protected so a subclass version can call it before clearing its own
     * fields, as XPApplicationCss does.
     */
    protected void pcClearFields () {
        creationDate = null;
        modificationDate = null;
    }
    /**
     * BaseEntity is abstract and cannot create instances, so both pcNewInstance overloads throw
     * UserException and concrete subclasses override them.
     */
    public org.apache.openjpa.enhance.PersistenceCapable pcNewInstance (org.apache.openjpa.enhance.StateManager pcStateManager, Object id, boolean forInheritedCopy) {
        throw new UserException ();
    }
    public org.apache.openjpa.enhance.PersistenceCapable pcNewInstance (org.apache.openjpa.enhance.StateManager pcStateManager, boolean forInheritedCopy) {
        throw new UserException ();
    }
    /**
     * Number of fields this class manages; subclasses use it as the offset for their own indexes,
     * so XPApplicationCss starts at 2.
     */
    protected static int pcGetManagedFieldCount()
    { return 2; }
    /**
     * Pulls a new value for one field from the state manager. The absolute index becomes a local
     * slot, and with no inherited fields any index below 0 or above 1 throws
     * IllegalArgumentException; for example, index 1 loads modificationDate and passes 1 back to
     * replaceObjectField.
     */
    public void pcReplaceField (int index) {
        index -= pcInheritedFieldCount;
        if (index < 0)
            throw new IllegalArgumentException ();
        switch (index) {
            case 0:
                this.creationDate = (java.util.Date)this.pcStateManager.replaceObjectField(this, index +pcInheritedFieldCount);
                return;
            case 1:
                this.modificationDate = (java.util.Date)this.pcStateManager.replaceObjectField(this, index +pcInheritedFieldCount);
                return;
        }
        throw new IllegalArgumentException ();
    }
    /**
     * Applies pcReplaceField to each index in order, so a bad index throws partway and leaves the
     * earlier fields already replaced.
     */
    public void pcReplaceFields (int[] index) {
        for (int i = 0; i < index.length; i++)
            pcReplaceField (index[i]);
    }
    /**
     * Reverse of pcReplaceField: it hands the current value of one field to the state manager
     * through providedObjectField, using the same index mapping and the same
     * IllegalArgumentException for out-of-range indexes.
     */
    public void pcProvideField (int index) {
        index -= pcInheritedFieldCount;
        if (index < 0)
            throw new IllegalArgumentException ();
        switch (index) {
            case 0:
                this.pcStateManager.providedObjectField (this, index +pcInheritedFieldCount, this.creationDate);
                return;
            case 1:
                this.pcStateManager.providedObjectField (this, index +pcInheritedFieldCount, this.modificationDate);
                return;
        }
        throw new IllegalArgumentException ();
    }
    public void pcProvideFields (int[] index) {
        for (int i = 0; i < index.length; i++)
            pcProvideField (index[i]);
    }
    /**
     * Copies one date by reference from obj into this instance, so both instances then share the
     * same Date object.
     */
    protected void pcCopyField (BaseEntity obj, int index) {
        index -= pcInheritedFieldCount;
        if (index < 0)
            throw new IllegalArgumentException ();
        switch (index) {
            case 0:
                this.creationDate = obj.creationDate;
                return;
            case 1:
                this.modificationDate = obj.modificationDate;
                return;
        }
        throw new IllegalArgumentException ();
    }
    /**
     * Both instances must be managed by the same non-null state manager. A different manager gives
     * IllegalArgumentException, two unmanaged instances give IllegalStateException, and a
     * non-BaseEntity argument fails the cast with ClassCastException.
     */
    public void pcCopyFields (Object obj, int[] index) {
        BaseEntity o = (BaseEntity)obj;
        if (pcStateManager != o.pcStateManager)
            throw new IllegalArgumentException ();
        if (pcStateManager == null)
            throw new IllegalStateException ();
        for (int i = 0; i < index.length; i++)
            pcCopyField (o, index[i]);
    }
    /**
     * Returns null when unmanaged; jdoGetPersistenceManager casts this context to a Broker.
     */
    public Object pcGetGenericContext()
    {
        if (pcStateManager == null)
            return null;
        return pcStateManager.getGenericContext();
    }
    /**
     * Key-field copying does nothing and pcNewObjectIdInstance returns null, because no field in
     * this class is treated as a primary key.
     */
    public void pcCopyKeyFieldsToObjectId (org.apache.openjpa.enhance.FieldSupplier supplier, Object oid) {
        //This class has no primary key fields.
    }
    public void pcCopyKeyFieldsToObjectId (Object oid) {
        //This class has no primary key fields.
    }
    public void pcCopyKeyFieldsFromObjectId (org.apache.openjpa.enhance.FieldConsumer consumer, Object oid) {
        //This class has no primary key fields.
    }
    public void pcCopyKeyFieldsFromObjectId (Object oid) {
        //This class has no primary key fields.
    }
    public Object pcNewObjectIdInstance () {
        return null;
    }
    public Object pcNewObjectIdInstance (Object o) {
        return null;
    }

    /**
     * Each query below answers null (for the id) or false when no state manager is attached, and
     * otherwise asks the state manager.
     */
    public Object pcFetchObjectId()
    {
        return (pcStateManager == null) ? null : pcStateManager.fetchObjectId();
    }
    
    public boolean pcIsDeleted()
    {
        return (pcStateManager == null) ? false : pcStateManager.isDeleted();
    }

    public boolean pcIsDirty()
    {
        return (pcStateManager == null) ? false : pcStateManager.isDirty();
    }

    public boolean pcIsNew()
    {
        return (pcStateManager == null) ? false : pcStateManager.isNew();
    }

    public boolean pcIsPersistent()
    {
        return (pcStateManager == null) ? false : pcStateManager.isPersistent();
    }

    public boolean pcIsTransactional()
    {
        return (pcStateManager == null) ? false : pcStateManager.isTransactional();
    }

    public boolean pcSerializing()
    {
        return (pcStateManager == null) ? false : pcStateManager.serializing();
    }
    /**
     * Dirtying is silently ignored on an unmanaged instance.
     */
    public void pcDirty(String fieldName)
    {if (pcStateManager == null)
            return;
        pcStateManager.dirty(fieldName);
    }

    public org.apache.openjpa.enhance.StateManager pcGetStateManager()
    {return pcStateManager;
    }
    /**
     * Unmanaged instances report their modificationDate as the version, while managed ones defer
     * to the state manager.
     */
    public Object pcGetVersion()
    { 
        return (pcStateManager == null) ? modificationDate : pcStateManager.getVersion(); 
    }
    /**
     * If a manager is already attached, it is asked to replaceStateManager and its answer is
     * stored; otherwise sm is attached directly. The method is synchronized, so two swaps on one
     * instance cannot interleave.
     */
    public synchronized void pcReplaceStateManager (org.apache.openjpa.enhance.StateManager sm) 
        throws SecurityException {
        if (pcStateManager != null) {
            pcStateManager = pcStateManager.replaceStateManager (sm);
        } else {
            pcStateManager = sm;
        }
    }
    /**
     * The StateManager on which this instance delegates
     * operations.
     */
    protected transient org.apache.openjpa.enhance.StateManager pcStateManager;
    /**
     * Zero because BaseEntity has no persistent superclass; the field is private, so each class's
     * pc methods use their own offset.
     */
    private static int pcInheritedFieldCount = 0 ;
    /**
     * Field names in local-slot order; entry i matches case i in the switch methods and entry i of
     * pcFieldTypes and pcFieldFlags.
     */
    private static String[] pcFieldNames = {"creationDate", "modificationDate"};
    /**
     * Each entry reuses dateClass if it is already loaded, and otherwise loads java.util.Date once
     * and caches it.
     */
    private static Class[] pcFieldTypes = {BaseEntity.dateClass!=null ? BaseEntity.dateClass : (BaseEntity.dateClass = loadClass ("java.util.Date")), BaseEntity.dateClass!=null ? BaseEntity.dateClass : (BaseEntity.dateClass = loadClass ("java.util.Date"))};
    private static byte[] pcFieldFlags = {26, 26};
    /**
     * Null marks this class as the root of the persistent hierarchy.
     */
    private static Class pcPCSuperclass = null;
    /**
     * Has no initializer, so the value assigned while pcFieldTypes was built is not reset later
     * during static initialization.
     */
    static Class dateClass;
    static Class baseEntityClass;
    static {
        // Registers names, types and flags for this class when it loads; the instance argument is
        // null because an abstract class cannot supply one.
        PCRegistry.register (baseEntityClass!=null ? baseEntityClass : (baseEntityClass = loadClass ("com.bea.security.client.css.data.BaseEntity")), pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass, "BaseEntity", null);
    }

    /**
     * Unmanaged instances get a plain read; managed ones call accessingField with absolute index 0
     * before the field is read.
     */
    private static final java.util.Date pcGetcreationDate(BaseEntity inst) {
        if (inst.pcStateManager == null)
            return inst.creationDate;
        inst.pcStateManager.accessingField (pcInheritedFieldCount +  0);
        return inst.creationDate;
    }
    private static final void pcSetcreationDate(BaseEntity inst, java.util.Date value) {
        if (inst.pcStateManager == null) {
            inst.creationDate = value;
            return;
        }
        inst.pcStateManager.settingObjectField (inst, pcInheritedFieldCount +  0,inst.creationDate, value, 0);
    }

    /**
     * Same pattern as the creationDate accessors, for absolute index 1.
     */
    private static final java.util.Date pcGetmodificationDate(BaseEntity inst) {
        if (inst.pcStateManager == null)
            return inst.modificationDate;
        inst.pcStateManager.accessingField (pcInheritedFieldCount +  1);
        return inst.modificationDate;
    }
    private static final void pcSetmodificationDate(BaseEntity inst, java.util.Date value) {
        if (inst.pcStateManager == null) {
            inst.modificationDate = value;
            return;
        }
        inst.pcStateManager.settingObjectField (inst, pcInheritedFieldCount +  1,inst.modificationDate, value, 0);
    }

    /**
     * BaseEntity keeps no detached state: it reports not detached, returns null state and ignores
     * any state set, while XPApplicationCss overrides all three.
     */
    public Boolean pcIsDetached() {
        return Boolean.FALSE;
    }

    public Object pcGetDetachedState() {
        return null;
    }

    public void pcSetDetachedState(Object state) {}

    /**
     * Not supported. Throws a
     * <code>FatalInternalException</code>.
     */
    public void jdoReplaceStateManager(javax.jdo.spi.StateManager sm) {
        throw new FatalInternalException();
    }

    /**
     * Not supported. Throws a
     * <code>FatalInternalException</code>.
     */
    public void jdoProvideField(int index) {
        throw new FatalInternalException();
    }

    /**
     * Not supported. Throws a
     * <code>FatalInternalException</code>.
     */
    public void jdoProvideFields(int[] indexes) {
        throw new FatalInternalException();
    }

    /**
     * Not supported. Throws a
     * <code>FatalInternalException</code>.
     */
    public void jdoReplaceField(int index) {
        throw new FatalInternalException();
    }

    /**
     * Not supported. Throws a
     * <code>FatalInternalException</code>.
     */
    public void jdoReplaceFields(int[] indexes) {
        throw new FatalInternalException();
    }

    /**
     * Not supported. Throws a
     * <code>FatalInternalException</code>.
     */
    public void jdoReplaceFlags() {
        throw new FatalInternalException();
    }

    /**
     * Not supported. Throws a
     * <code>FatalInternalException</code>.
     */
    public void jdoCopyFields(Object fromObject, int[] indexes) {
        throw new FatalInternalException();
    }

    /**
     * Not supported. Throws a
     * <code>FatalInternalException</code>.
     */
    public javax.jdo.spi.PersistenceCapable jdoNewInstance(javax.jdo.spi.StateManager sm) {
        throw new FatalInternalException();
    }

    /**
     * Not supported. Throws a
     * <code>FatalInternalException</code>.
     */
    public javax.jdo.spi.PersistenceCapable jdoNewInstance(javax.jdo.spi.StateManager sm, Object obj) {
        throw new FatalInternalException();
    }

    /**
     * Not supported. Throws a
     * <code>FatalInternalException</code>.
     */
    public Object jdoNewObjectIdInstance() {
        throw new FatalInternalException();
    }

    /**
     * Not supported. Throws a
     * <code>FatalInternalException</code>.
     */
    public Object jdoNewObjectIdInstance(Object obj) {
        throw new FatalInternalException();
    }

    /**
     * Not supported. Throws a
     * <code>FatalInternalException</code>.
     */
    public void jdoCopyKeyFieldsToObjectId(Object obj) {
        throw new FatalInternalException();
    }

    /**
     * Not supported. Throws a
     * <code>FatalInternalException</code>.
     */
    public void jdoCopyKeyFieldsToObjectId(javax.jdo.spi.PersistenceCapable.ObjectIdFieldSupplier fs, Object obj) {
        throw new FatalInternalException();
    }

    /**
     * Not supported. Throws a
     * <code>FatalInternalException</code>.
     */
    public void jdoCopyKeyFieldsFromObjectId(javax.jdo.spi.PersistenceCapable.ObjectIdFieldConsumer fc, Object obj) {
        throw new FatalInternalException();
    }

    /**
     * Returns the version.
     */
    public Object jdoGetVersion() {
        // Same value as pcGetVersion, so it is the modificationDate when the instance is
        // unmanaged.
        return pcGetVersion();
    }

    /**
     * Returns true if the instance is dirty.
     */
    public boolean jdoIsDirty() {
        return pcIsDirty();
    }

    /**
     * Returns true if the instance is transactional.
     */
    public boolean jdoIsTransactional() {
        return pcIsTransactional();
    }

    /**
     * Returns true if the instance is persistent.
     */
    public boolean jdoIsPersistent() {
        return pcIsPersistent();
    }

    /**
     * Returns true if the instance is new.
     */
    public boolean jdoIsNew() {
        return pcIsNew();
    }

    /**
     * Returns true if the instance is deleted.
     */
    public boolean jdoIsDeleted() {
        return pcIsDeleted();
    }

    /**
     * Returns true if the instance is detached.
     */
    public boolean jdoIsDetached() {
        // A null from an overriding pcIsDetached is treated as not detached.
        Boolean b = pcIsDetached();
        return b == null ? false : b.booleanValue();
    }

    /**
     * Marks the field dirty.
     */
    public void jdoMakeDirty(String fieldName) {
        pcDirty(fieldName);
    }

    /**
     * Returns the oid for the instance, or null
     * if not available.
     */
    public Object jdoGetObjectId() {
        // KodoJDOHelper converts the OpenJPA id from pcFetchObjectId into its JDO form; an
        // unmanaged instance passes null in.
        return KodoJDOHelper.fromKodoObjectId(pcFetchObjectId());
    }

    /**
     * Returns the same oid as jdoGetObjectId.
     */
    public Object jdoGetTransactionalObjectId() {
        return jdoGetObjectId();
    }

    /**
     * Returns the PersistenceManager for this instance.
     */
    public PersistenceManager jdoGetPersistenceManager() {
        // Relies on the generic context being an OpenJPA Broker; a context of any other type fails
        // the cast.
        return KodoJDOHelper.toPersistenceManager
            ((Broker) pcGetGenericContext());
    }

}
