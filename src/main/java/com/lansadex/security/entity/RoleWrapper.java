package com.lansadex.security.entity;

import com.lansadex.security.entity.util.UUID;

import java.util.Date;

/**
 * Wraps an IXPRole; contains non static methods for roles.<br>
 */
public class RoleWrapper implements IRole {
    /* The wrapped class */
    private IXPRole wrappedInterface;

    public RoleWrapper(IXPRole wrappedInterface) {
        this.wrappedInterface = wrappedInterface;
    }

    public Object getUnderlyingObject() {
        return this.wrappedInterface;
    }

    public String toString() {
        return this.wrappedInterface.toString();
    }

    /**
     * Gives this role a capability.<br>
     */
    public void addCapability(ICapability capability) {
        // A non-null capability must be a CapabilityWrapper, or the cast fails. Null is forwarded
        // as null.
        IXPCapability _capability = (capability == null ? null : (IXPCapability) ((CapabilityWrapper) capability).getUnderlyingObject());
        this.wrappedInterface.addCapability(_capability);
    }


    /**
     * Deletes the role.<br>
     */
    public void delete() {
        this.wrappedInterface.delete();
    }

    /**
     * Returns the application to which this role belongs.<br>
     * 
     * @return Gets the Application instance for this role.<br>
     */
    public IApplication getApplication() {
        IXPApplication _resultRaw = wrappedInterface.getApplication();
        IApplication _result = (_resultRaw == null ? null : new ApplicationWrapper(_resultRaw));
        return _result;
    }

    /**
     * Returns the Creation Date of the role.<br>
     * 
     * @return Returns the time when this role was created.<br>
     */
    public Date getCreationDate() {
        // The wrapped role already returns a java.util.Date here. PrincipalWrapper, by contrast,
        // has to unwrap an XPDateTime.
        Date creationDate = wrappedInterface.getCreationDate();
        return creationDate;
    }

    /**
     * Returns the Description of the role.<br>
     */
    public java.lang.String getDescription() {
        String _resultRaw = wrappedInterface.getDescription();
        String _result = _resultRaw;
        return _result;
    }

    /**
     * Returns all directly assigned groups for this role.<br>
     * 
     * @return Returns an array of groups which are directly assigned to this
     *         role.<br>
     */
    public IGroup[] getDirectGroups() {
        // The raw array must not be null. The result keeps its length and order, and null elements
        // stay null at the same index.
        IXPGroup[] _resultRaw = wrappedInterface.getDirectGroups();
        IGroup[] _result = new IGroup[_resultRaw.length];
        for (int i = 0; i < _resultRaw.length; i++) {
            IGroup temp;
            temp = (_resultRaw[i] == null ? null : new GroupWrapper(_resultRaw[i]));
            _result[i] = temp;
        }
        return _result;
    }

    /**
     * Returns all directly assigned users for this role.<br>
     * 
     * @return Returns an array of users which are directly assigned to this
     *         role.<br>
     */
    public IUser[] getDirectUsers() {
        // Same mapping as getDirectGroups, except that each user is wrapped in a new UserWrapper.
        IXPUser[] _resultRaw = wrappedInterface.getDirectUsers();
        IUser[] _result = new IUser[_resultRaw.length];
        for (int i = 0; i < _resultRaw.length; i++) {
            IUser temp;
            temp = (_resultRaw[i] == null ? null : new UserWrapper(_resultRaw[i]));
            _result[i] = temp;
        }
        return _result;
    }

    /**
     * Returns the Display Name of the role.<br>
     * 
     * @return Returns the display name of this role.<br>
     */
    public java.lang.String getDisplayName() {
        String _resultRaw = wrappedInterface.getDisplayName();
        String _result = _resultRaw;
        return _result;
    }

    /**
     * Returns the Last Modified Date of the role.<br>
     * 
     * @return Returns the time when this role was last modified.<br>
     */
    public Date getLastModifiedDate() {
        Date modifyDate = wrappedInterface.getLastModifiedDate();
        return modifyDate;
    }

    /**
     * Returns the UUID of the role.<br>
     * 
     * @return Returns the UUID of this role.<br>
     */
    public com.lansadex.security.entity.util.UUID getUUID() {
        UUID _resultRaw = wrappedInterface.getUUID();
        UUID _result = _resultRaw;
        return _result;
    }

    /**
     * Checks if this role has a given capability.<br>
     */
    public boolean hasCapability(ICapability capability) {
        // Same unwrapping rule as addCapability.
        IXPCapability _capability = (capability == null ? null : (IXPCapability) ((CapabilityWrapper) capability).getUnderlyingObject());
        boolean _resultRaw = wrappedInterface.hasCapability(_capability);
        boolean _result = _resultRaw;
        return _result;
    }

    /**
     * Checks if this role has a directly assigned group.<br>
     */
    public boolean hasDirectGroup(IGroup group) {
        // A non-null group must be a GroupWrapper. Null is forwarded as null.
        IXPGroup _group = (group == null ? null : (IXPGroup) ((GroupWrapper) group).getUnderlyingObject());
        boolean _resultRaw = wrappedInterface.hasDirectGroup(_group);
        boolean _result = _resultRaw;
        return _result;
    }

    /**
     * Checks if this role has a directly assigned user.<br>
     */
    public boolean hasDirectUser(IUser user) {
        // A non-null user must be a UserWrapper. Null is forwarded as null.
        IXPUser _user = (user == null ? null : (IXPUser) ((UserWrapper) user).getUnderlyingObject());
        boolean _resultRaw = wrappedInterface.hasDirectUser(_user);
        boolean _result = _resultRaw;
        return _result;
    }

    /**
     * Verifies that this role is in an application.<br>
     */
    public boolean isInApplication(IApplication application) {
        // A non-null application must be an ApplicationWrapper. Null is forwarded as null.
        IXPApplication _application = (application == null ? null : (IXPApplication) ((ApplicationWrapper) application).getUnderlyingObject());
        boolean _resultRaw = wrappedInterface.isInApplication(_application);
        boolean _result = _resultRaw;
        return _result;
    }

    /**
     * Removes a capability from this role.<br>
     */
    public void removeCapability(ICapability capability) {
        // Same unwrapping rule as addCapability.
        IXPCapability _capability = (capability == null ? null : (IXPCapability) ((CapabilityWrapper) capability).getUnderlyingObject());
        this.wrappedInterface.removeCapability(_capability);
    }

    /**
     * Gives the role a new description.<br>
     */
    public void setDescription(String description) {
        String _description = description;
        wrappedInterface.setDescription(_description);
    }

    /**
     * Sets the display name of the role.<br>
     */
    public void setDisplayName(String name) {
        String _name = name;
        wrappedInterface.setDisplayName(_name);
    }

    /**
     * Persists the role's changes.<br>
     * 
     * @see IRole#update
     */

    public void store() {
        this.wrappedInterface.store();
    }

    /**
     * Updates the role with any changes.
     */

    public void update() {
        wrappedInterface.update();
    }

    /**
     * Adds and removes capabilities of this role.<br>
     */
    public void updateCapabilities(ICapability[] capabilitiesToAdd, ICapability[] capabilitiesToRemove) {
        // Both arrays must be non-null. Pass an empty array when there is nothing to add or
        // remove. Each element must be a CapabilityWrapper or null, and it keeps its index in the
        // converted array.
        IXPCapability[] _capabilitiesToAdd = new IXPCapability[capabilitiesToAdd.length];
        for (int i = 0; i < capabilitiesToAdd.length; i++) {
            IXPCapability temp;
            temp = (capabilitiesToAdd[i] == null ? null
                    : (IXPCapability) ((CapabilityWrapper) capabilitiesToAdd[i]).getUnderlyingObject());
            _capabilitiesToAdd[i] = temp;
        }
        // Converted the same way as capabilitiesToAdd.
        IXPCapability[] _capabilitiesToRemove = new IXPCapability[capabilitiesToRemove.length];
        for (int i = 0; i < capabilitiesToRemove.length; i++) {
            IXPCapability temp;
            temp = (capabilitiesToRemove[i] == null ? null
                    : (IXPCapability) ((CapabilityWrapper) capabilitiesToRemove[i]).getUnderlyingObject());
            _capabilitiesToRemove[i] = temp;
        }
        // Both arrays are fully converted before this single call. A bad element therefore throws
        // before the wrapped role is touched.
        this.wrappedInterface.updateCapabilities(_capabilitiesToAdd, _capabilitiesToRemove);
    }
    
    @Override
    public boolean equals(Object obj) {
      // Compares the wrapped roles, so two RoleWrapper instances from separate lookups of the same
      // role can be equal. An argument that is not a RoleWrapper is never equal.
      if (!(obj instanceof RoleWrapper)) {
        return false;
      }
      return this.wrappedInterface.equals(((RoleWrapper) obj).getUnderlyingObject());
    }

    @Override
    public int hashCode() {
      return this.wrappedInterface.hashCode();
    }
}
