package com.lansadex.security.entity;

import com.lansadex.security.entity.util.UUID;

/**
 * Wraps an IXPRoleManager for retrieving Roles.<br>
 */
public class RoleManagerWrapper implements IRoleManager {
    /* The wrapped class */
    private IXPRoleManager wrappedInterface;

    public RoleManagerWrapper(IXPRoleManager wrappedInterface) {
        this.wrappedInterface = wrappedInterface;
    }

    public Object getUnderlyingObject() {
        return this.wrappedInterface;
    }

    public String toString() {
        return this.wrappedInterface.toString();
    }

    /**
     * Checks whether a role with the given name exists.<br>
     */
    public boolean checkRoleByName(String cn, IApplication application) {
        String _cn = cn;
        // A non-null application must be an ApplicationWrapper. A null application is forwarded
        // unchanged to the wrapped manager.
        IXPApplication _application = (application == null ? null : (IXPApplication) ((ApplicationWrapper) application).getUnderlyingObject());
        boolean _resultRaw = wrappedInterface.checkRoleByName(_cn, _application);
        boolean _result = _resultRaw;
        return _result;
    }

    /**
     * Checks if a role exists for the given UUID.<br>
     */
    public boolean checkRoleByUuid(com.lansadex.security.entity.util.UUID uuid) {
        UUID _uuid = uuid;
        boolean _resultRaw = wrappedInterface.checkRoleByUuid(_uuid);
        boolean _result = _resultRaw;
        return _result;
    }

    /**
     * Returns all roles.<br>
     * 
     * @return Returns an array of all roles.<br>
     */
    public IRole[] findAllRoles() {
        // The raw array must not be null. The result keeps its length and order, and null entries
        // are left null.
        IXPRole[] _resultRaw = wrappedInterface.findAllRoles();
        IRole[] _result = new IRole[_resultRaw.length];
        for (int i = 0; i < _resultRaw.length; i++) {
            IRole temp;
            temp = (_resultRaw[i] == null ? null : new RoleWrapper(_resultRaw[i]));
            _result[i] = temp;
        }
        return _result;
    }

    /**
     * Finds a role based on the name of the role for a given application.<br>
     * 
     * @return Returns the role with the given name. Returns null if no role was
     *         found.<br>
     */
    public IRole findRoleByName(String cn, IApplication application) {
        String _cn = cn;
        IXPApplication _application = (application == null ? null : (IXPApplication) ((ApplicationWrapper) application).getUnderlyingObject());
        IXPRole _resultRaw = wrappedInterface.findRoleByName(_cn, _application);
        // Null from the wrapped manager means no match and stays null. It does not become a
        // wrapper around nothing. Each call makes a new RoleWrapper, so compare roles with equals,
        // not ==.
        IRole _result = (_resultRaw == null ? null : new RoleWrapper(_resultRaw));
        return _result;
    }

    /**
     * Finds a role based on the given UUID.<br>
     * 
     * @return Returns the role with the given UUID. Returns null if no role was
     *         found.<br>
     */
    public IRole findRoleByUuid(com.lansadex.security.entity.util.UUID uuid) {
        UUID _uuid = uuid;
        IXPRole _resultRaw = wrappedInterface.findRoleByUuid(_uuid);
        IRole _result = (_resultRaw == null ? null : new RoleWrapper(_resultRaw));
        return _result;
    }

    /**
     * Finds roles based on a partial name of the role.<br>
     * 
     * @return Returns an array of roles found.<br>
     */
    public IRole[] findRolesByPartialName(String partialCN) {
        String _partialCN = partialCN;
        // partialCN is passed through untouched. How partial names match is decided by the wrapped
        // manager.
        IXPRole[] _resultRaw = wrappedInterface.findRolesByPartialName(_partialCN);
        IRole[] _result = new IRole[_resultRaw.length];
        for (int i = 0; i < _resultRaw.length; i++) {
            IRole temp;
            temp = (_resultRaw[i] == null ? null : new RoleWrapper(_resultRaw[i]));
            _result[i] = temp;
        }
        return _result;
    }

    /**
     * Creates a new role in the given application.<br>
     */
    public IRole generateRole(IApplication application, String cn) {
        IXPApplication _application = (application == null ? null : (IXPApplication) ((ApplicationWrapper) application).getUnderlyingObject());
        String _cn = cn;
        // Returns null whenever the wrapped manager returns null, so callers must check the result
        // before using the new role.
        IXPRole _resultRaw = wrappedInterface.generateRole(_application, _cn);
        IRole _result = (_resultRaw == null ? null : new RoleWrapper(_resultRaw));
        return _result;
    }

    /**
     * Creates a new role with a description in the given application.<br>
     */
    public IRole generateRole(IApplication application, String cn, String description) {
        // Same unwrapping rule as the two-argument form. The description is passed through
        // unchanged.
        IXPApplication _application = (application == null ? null : (IXPApplication) ((ApplicationWrapper) application).getUnderlyingObject());
        String _cn = cn;
        String _description = description;
        IXPRole _resultRaw = wrappedInterface.generateRole(_application, _cn, _description);
        IRole _result = (_resultRaw == null ? null : new RoleWrapper(_resultRaw));
        return _result;
    }
}
