package com.lansadex.security.entity;

import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.security.entity.util.UUID;

import java.util.Date;
import java.util.Hashtable;

/**
 * Wraps an IXPPrincipal; contains common, non-static methods for users and
 * groups.<br>
 */
public class PrincipalWrapper implements IPrincipal {
   
    /**
     * Protected, so subclasses read the wrapped principal directly.
     */
    protected IXPPrincipal wrappedInterface;

    public PrincipalWrapper(IXPPrincipal wrappedInterface) {
        this.wrappedInterface = wrappedInterface;
    }

    public Object getUnderlyingObject() {
        return wrappedInterface;
    }

    public String toString() {
        return this.wrappedInterface.toString();
    }


    /**
     * Adds this principal to a role.<br>
     * 
     * @param role
     *            The role to add this principal to.<br>
     */
    public void addToRole(IRole role) {
        // A non-null role must be a RoleWrapper, or the cast fails. A null role is forwarded to
        // the wrapped principal as null.
        IXPRole _role = (role == null ? null : (IXPRole) ((RoleWrapper) role).getUnderlyingObject());
        this.wrappedInterface.addToRole(_role);
    }


    /**
     * Returns the Creation Date of the principal.<br>
     * 
     * @return Returns the time when this principal was created.<br>
     */
    public Date getCreationDate() {
        // Requires a non-null XPDateTime from the wrapped principal. The value is unwrapped to a
        // java.util.Date before it is returned.
        XPDateTime _resultRaw = wrappedInterface.getCreationDate();
        Date _result = _resultRaw.GetUnderlyingObject();
        return _result;
    }

    /**
     * Returns the Description of the principal.<br>
     */
    public java.lang.String getDescription() {
        String _resultRaw = wrappedInterface.getDescription();
        String _result = _resultRaw;
        return _result;
    }

    /**
     * Returns all directly assigned roles for this principal.<br>
     * 
     * @return Returns an array of roles which are directly assigned to the
     *         principal.<br>
     */
    public IRole[] getDirectRoles() {
        // The raw array must not be null. Each role gets a new RoleWrapper, so the result has the
        // same length and order, and null elements stay null at the same index.
        IXPRole[] _resultRaw = wrappedInterface.getDirectRoles();
        IRole[] _result = new IRole[_resultRaw.length];
        for (int i = 0; i < _resultRaw.length; i++) {
            IRole temp;
            temp = (_resultRaw[i] == null ? null : new RoleWrapper(_resultRaw[i]));
            _result[i] = temp;
        }
        return _result;
    }

    /**
     * Returns all directly assigned roles for this principal within the given
     * application.<br>
     * 
     * @return Returns an array of roles which are directly assigned to the
     *         principal.<br>
     * 
     * @param application
     *            The application scope for which the direct roles
     *            should be returned. <br>
     */
    public IRole[] getDirectRoles(IApplication application) {
        // A null application is forwarded as null, and the wrapped principal decides what a null
        // scope means. A non-null application must be an ApplicationWrapper.
        IXPApplication _application = (application == null ? null : (IXPApplication) ((ApplicationWrapper) application).getUnderlyingObject());
        IXPRole[] _resultRaw = wrappedInterface.getDirectRoles(_application);
        IRole[] _result = new IRole[_resultRaw.length];
        for (int i = 0; i < _resultRaw.length; i++) {
            IRole temp;
            temp = (_resultRaw[i] == null ? null : new RoleWrapper(_resultRaw[i]));
            _result[i] = temp;
        }
        return _result;
    }

    /**
     * Returns the Display Name of the principal.<br>
     * 
     * @return Returns the display name of this principal.<br>
     */
    public java.lang.String getDisplayName() {
        String _resultRaw = wrappedInterface.getDisplayName();
        String _result = _resultRaw;
        return _result;
    }

    /**
     * Returns the Last Modified Date of the principal.<br>
     * 
     * @return Returns the time when this principal was last modified.<br>
     */
    public java.util.Date getLastModifiedDate() {
        // Same precondition as getCreationDate: the wrapped XPDateTime must be non-null.
        XPDateTime _resultRaw = wrappedInterface.getLastModifiedDate();
        Date _result = _resultRaw.GetUnderlyingObject();
        return _result;
    }

    /**
     * Returns the type of the principal.<br>
     * 
     * @return Returns the type of this principal.
     */
    public int getType() {
        // Raw type code. PrincipalManagerWrapper treats 1 as a user and 2 as a group.
        int _resultRaw = wrappedInterface.getType();
        return _resultRaw;
    }

    /**
     * Returns the UUID of the principal.<br>
     * 
     * @return Returns the UUID of this principal.<br>
     */
    public com.lansadex.security.entity.util.UUID getUUID() {
        UUID _resultRaw = wrappedInterface.getUUID();
        UUID _result = _resultRaw;
        return _result;
    }

    /**
     * Checks to see if this principal has a direct membership to the given role. <br>
     * 
     * @return true if the given role is assigned directly to this principal.
     * 
     * @param role
     *            The role to check membership for.<br>
     */
    public boolean hasDirectRole(IRole role) {
        // Same unwrapping rule as addToRole: the role must be a RoleWrapper or null.
        IXPRole _role = (role == null ? null : (IXPRole) ((RoleWrapper) role).getUnderlyingObject());
        boolean _resultRaw = wrappedInterface.hasDirectRole(_role);
        return _resultRaw;
    }

    /**
     * Removes this Principal from a role.<br>
     * 
     * @param role
     *            The role to remove this principal from.<br>
     */
    public void removeFromRole(IRole role) {
        // Same unwrapping rule as addToRole.
        IXPRole _role = (role == null ? null : (IXPRole) ((RoleWrapper) role).getUnderlyingObject());
        this.wrappedInterface.removeFromRole(_role);
    }

    /**
     * Gets all attribute values for the named attribute.
     * 
     * @param attributeName the name of the attribute.
     * 
     * @return Returns an Object array of the attribute's values.
     */

    public Object[] getAttributeValue(String attributeName) {
        return wrappedInterface.getAttributeValue(attributeName);
    }

    /**
     * Returns a Hashtable of all the attributes, each attribute name mapped to
     * an array of its values.
     */

    public java.util.Hashtable<java.lang.String,java.lang.Object[]> getAttributes() {
        return wrappedInterface.getAttributes();
    }
}
