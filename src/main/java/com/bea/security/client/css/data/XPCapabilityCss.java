/*
 * Holds a capability record (name, description, uuid and a link to an XPApplicationCss) and
 * implements OpenJPA's PersistenceCapable contract so a StateManager can track it. The public
 * getters and setters go through private static pcGet/pcSet helpers, which read or write the field
 * directly when no state manager is attached and otherwise report to the manager first. Each
 * managed field has an absolute index: BaseEntity's managed field count plus a local slot.
 * pcReplaceField, pcProvideField and pcCopyField all dispatch on the same slot order as
 * pcFieldNames. The static initializer registers the class and its field metadata with PCRegistry
 * when the class loads.
 */
package com.bea.security.client.css.data;

import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.StateManager;

public class XPCapabilityCss extends BaseEntity implements
        PersistenceCapable {

    private String name;
    private String description;
    private String uuid;
    private XPApplicationCss application;

    /**
     * Class caches filled lazily by the initializer expressions below; each expression tests for
     * null before calling classForName, so the three String entries in pcFieldTypes trigger only
     * one lookup.
     */
    static Class baseEntityClass;
    static Class xpApplicationCssClass;
    static Class stringClass;
    static Class xpCapabilityCssClass;

    /**
     * Offset between absolute field indices and this class's local slots; for example, if
     * BaseEntity manages 3 fields, absolute index 5 becomes slot 2, which is name.
     */
    private static int pcInheritedFieldCount = BaseEntity.pcGetManagedFieldCount();
    /**
     * Local slot order; pcFieldTypes and pcFieldFlags are parallel arrays, so all three must stay
     * aligned with each other and with the switch cases below.
     */
    private static String[] pcFieldNames = new String[] {"application", "description", "name", "uuid"};
    private static Class[] pcFieldTypes = new Class[] {(xpApplicationCssClass != null ? xpApplicationCssClass : (xpApplicationCssClass = classForName("com.bea.security.client.css.data.XPApplicationCss"))), (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))), (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")))};
    private static byte[] pcFieldFlags = new byte[] {10, 26, 26, 26};
    private static Class pcPCSuperclass = (baseEntityClass != null ? baseEntityClass : (baseEntityClass = classForName("com.bea.security.client.css.data.BaseEntity")));
    /**
     * Read by pcIsDetached when no state manager is attached; transient, so Java serialization
     * skips it.
     */
    private transient Object pcDetachedState;

    /**
     * Every public accessor goes through a pcGet/pcSet helper instead of the field, so an attached
     * state manager is told about each read and write.
     */
    public String getName() { return pcGetname(this); }
    public void setName(String name) { pcSetname(this, name); }

    public String getDescription() { return pcGetdescription(this); }
    public void setDescription(String description) { pcSetdescription(this, description); }

    public String getUuid() { return pcGetuuid(this); }
    public void setUuid(String uuid) { pcSetuuid(this, uuid); }

    public XPApplicationCss getApplication() { return pcGetapplication(this); }
    public void setApplication(XPApplicationCss o) { pcSetapplication(this, o); }


    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError so the lookup can run
     * inside static field initializers, which cannot throw checked exceptions.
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

      // Runs after the static field initializers above, which appear earlier in the text, so the
      // name, type and flag arrays and pcPCSuperclass are already set when handed to PCRegistry.
      PCRegistry.register((xpCapabilityCssClass != null ? xpCapabilityCssClass : (xpCapabilityCssClass = classForName("com.bea.security.client.css.data.XPCapabilityCss"))), pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass, "XPCapabilityCss", new XPCapabilityCss());

    }

    public int pcGetEnhancementContractVersion() {

      return 2;

    }

    /**
     * Clears the BaseEntity fields first, then this class's four fields; pcNewInstance calls this
     * only when pcBitMap is true.
     */
    protected void pcClearFields() {

      super.pcClearFields();

      this.application = null;

      this.description = null;

      this.name = null;

      this.uuid = null;

    }

    /**
     * Builds a fresh instance, optionally clears it, and attaches the manager before copying key
     * fields out of the object id pcCopy.
     */
    public PersistenceCapable pcNewInstance(StateManager pcStateManager, Object pcCopy, boolean pcBitMap) {

      XPCapabilityCss pcInst = new XPCapabilityCss();

      if (pcBitMap) {

        pcInst.pcClearFields();

      }

      pcInst.pcStateManager = pcStateManager;

      pcInst.pcCopyKeyFieldsFromObjectId(pcCopy);

      return pcInst;

    }

    /**
     * Same steps as the other overload, without copying key fields from an object id.
     */
    public PersistenceCapable pcNewInstance(StateManager pcStateManager, boolean pcBitMap) {

      XPCapabilityCss pcInst = new XPCapabilityCss();

      if (pcBitMap) {

        pcInst.pcClearFields();

      }

      pcInst.pcStateManager = pcStateManager;

      return pcInst;

    }

    /**
     * The four fields declared here plus BaseEntity's count; pcInheritedFieldCount in this class
     * is computed the same way from BaseEntity.
     */
    protected static int pcGetManagedFieldCount() {

      return 4 + BaseEntity.pcGetManagedFieldCount();

    }

    /**
     * Takes a new value for one field from the state manager. Indices below the inherited count go
     * to BaseEntity; local slots 0 to 3 follow pcFieldNames order, and a higher slot throws
     * IllegalArgumentException. pcStateManager is dereferenced without a null check, so a manager
     * must be attached.
     */
    public void pcReplaceField(int fieldIndex) {

      int index = fieldIndex - pcInheritedFieldCount;

      if (index < 0) {

        super.pcReplaceField(fieldIndex);

      }


      else {

        switch (index) {

        case 0:

          application = (XPApplicationCss) pcStateManager.replaceObjectField(this, fieldIndex);

          break;

        case 1:

          description = (String) pcStateManager.replaceStringField(this, fieldIndex);

          break;

        case 2:

          name = (String) pcStateManager.replaceStringField(this, fieldIndex);

          break;

        case 3:

          uuid = (String) pcStateManager.replaceStringField(this, fieldIndex);

          break;

        default:

          throw new IllegalArgumentException();

        }


      }

    }

    public void pcReplaceFields(int[] fields) {

      for (int i = 0; i < fields.length; i++) {

        pcReplaceField(fields[i]);

      }

    }

    /**
     * The reverse of pcReplaceField: hands the current value of one field to the state manager,
     * using the same index split and slot order.
     */
    public void pcProvideField(int fieldIndex) {

      int index = fieldIndex - pcInheritedFieldCount;

      if (index < 0) {

        super.pcProvideField(fieldIndex);

      }


      else {

        switch (index) {

        case 0:

          pcStateManager.providedObjectField(this, fieldIndex, this.application);

          break;

        case 1:

          pcStateManager.providedStringField(this, fieldIndex, this.description);

          break;

        case 2:

          pcStateManager.providedStringField(this, fieldIndex, this.name);

          break;

        case 3:

          pcStateManager.providedStringField(this, fieldIndex, this.uuid);

          break;

        default:

          throw new IllegalArgumentException();

        }


      }

    }

    public void pcProvideFields(int[] fields) {

      for (int i = 0; i < fields.length; i++) {

        pcProvideField(fields[i]);

      }

    }

    /**
     * Assigns references straight from another instance of this type, so both instances end up
     * pointing at the same XPApplicationCss object.
     */
    protected void pcCopyField(XPCapabilityCss from, int fieldIndex) {

      int index = fieldIndex - pcInheritedFieldCount;

      if (index < 0) {

        super.pcCopyField(from, fieldIndex);

      }


      else {

        switch (index) {

        case 0:

          this.application = from.application;

          break;

        case 1:

          this.description = from.description;

          break;

        case 2:

          this.name = from.name;

          break;

        case 3:

          this.uuid = from.uuid;

          break;

        default:

          throw new IllegalArgumentException();

        }


      }

    }

    /**
     * Both instances must share one state manager. A different manager throws
     * IllegalArgumentException, and when both managers are null the first check passes but the
     * second throws IllegalStateException.
     */
    public void pcCopyFields(Object pcFrom, int[] fields) {

      XPCapabilityCss from = (XPCapabilityCss) pcFrom;

      if (from.pcStateManager != this.pcStateManager) {
        throw new IllegalArgumentException();
      }

      if (this.pcStateManager == null) {
        throw new IllegalStateException();
      }

      for (int i = 0; i < fields.length; i++) {

        pcCopyField(from, fields[i]);

      }

    }

    /**
     * When unmanaged, the raw field is returned. Otherwise accessingField receives the absolute
     * index (inherited count plus slot 0) before the value is returned.
     */
    private static final XPApplicationCss pcGetapplication(XPCapabilityCss inst) {

      if (inst.pcStateManager == null) {
        return inst.application;
      }

      int fieldIndex = pcInheritedFieldCount + 0;
      inst.pcStateManager.accessingField(fieldIndex);

      return inst.application;

    }

    /**
     * A managed instance does not assign the field here: the old and new values go to the manager,
     * and the field changes only if the manager writes it back, for example through
     * pcReplaceField.
     */
    private static final void pcSetapplication(XPCapabilityCss inst, XPApplicationCss val) {

      if (inst.pcStateManager == null) {
        inst.application = val;
        return;
      }

      inst.pcStateManager.settingObjectField(inst, pcInheritedFieldCount + 0, inst.application, val, 0);

    }

    private static final String pcGetdescription(XPCapabilityCss inst) {

      if (inst.pcStateManager == null) {
        return inst.description;
      }

      // Slot 1 (description), matching the order in pcFieldNames.
      int fieldIndex = pcInheritedFieldCount + 1;
      inst.pcStateManager.accessingField(fieldIndex);

      return inst.description;

    }

    private static final void pcSetdescription(XPCapabilityCss inst, String val) {

      if (inst.pcStateManager == null) {
        inst.description = val;
        return;
      }

      inst.pcStateManager.settingStringField(inst, pcInheritedFieldCount + 1, inst.description, val, 0);

    }

    private static final String pcGetname(XPCapabilityCss inst) {

      if (inst.pcStateManager == null) {
        return inst.name;
      }

      // Slot 2 (name).
      int fieldIndex = pcInheritedFieldCount + 2;
      inst.pcStateManager.accessingField(fieldIndex);

      return inst.name;

    }

    private static final void pcSetname(XPCapabilityCss inst, String val) {

      if (inst.pcStateManager == null) {
        inst.name = val;
        return;
      }

      inst.pcStateManager.settingStringField(inst, pcInheritedFieldCount + 2, inst.name, val, 0);

    }

    private static final String pcGetuuid(XPCapabilityCss inst) {

      if (inst.pcStateManager == null) {
        return inst.uuid;
      }

      // Slot 3 (uuid), the last local slot.
      int fieldIndex = pcInheritedFieldCount + 3;
      inst.pcStateManager.accessingField(fieldIndex);

      return inst.uuid;

    }

    private static final void pcSetuuid(XPCapabilityCss inst, String val) {

      if (inst.pcStateManager == null) {
        inst.uuid = val;
        return;
      }

      // The trailing 0 is passed unchanged by all four setters in this class.
      inst.pcStateManager.settingStringField(inst, pcInheritedFieldCount + 3, inst.uuid, val, 0);

    }

    /**
     * With a state manager attached, its isDetached answer decides. Without one, the instance
     * counts as detached only if it holds a detached state other than the DESERIALIZED marker, so
     * a null state yields FALSE.
     */
    public Boolean pcIsDetached() {

      if (this.pcStateManager != null) {

        if (this.pcStateManager.isDetached()) {
          return Boolean.TRUE;
        }


        return Boolean.FALSE;

      }


      if (pcGetDetachedState() != null && pcGetDetachedState() != PersistenceCapable.DESERIALIZED) {
        return Boolean.TRUE;
      }


      return Boolean.FALSE;

    }

    public Object pcGetDetachedState() {

      return this.pcDetachedState;

    }

    /**
     * Stores the value that pcIsDetached inspects when no state manager is attached.
     */
    public void pcSetDetachedState(Object detachedState) {

      this.pcDetachedState = detachedState;

    }

}
