package com.lansadex.security.entity;

import com.lansadex.security.client.impl.entity.PagedResultInfo;
import com.lansadex.security.entity.util.UUID;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an IXPUserManager for retrieving Users.<br>
 */
public class UserManagerWrapper implements IUserManager {
    /* The wrapped class */
    private IXPUserManager wrappedInterface;

    public UserManagerWrapper(IXPUserManager wrappedInterface) {
        this.wrappedInterface = wrappedInterface;
    }

    public Object getUnderlyingObject() {
        return this.wrappedInterface;
    }

    public String toString() {
        return this.wrappedInterface.toString();
    }

    /**
     * Checks the validity of the input Login Name.<br>
     */
    public boolean checkUserByName(String cn) {
        boolean _resultRaw = wrappedInterface.checkUserByName(cn);
        return _resultRaw;
    }

    /**
     * Checks the validity of the input UUID.<br>
     */
    public boolean checkUserByUuid(UUID uuid) {
        boolean _resultRaw = wrappedInterface.checkUserByUuid(uuid);
        return _resultRaw;
    }

    /**
     * Find a user based on the user name.<br>
     * 
     * @param cn
     *            Base canonical name of the user to return.<br>
     * 
     * @param attributes
     *            String array of Attributes to return.<br>
     * 
     * @return Returns a user or null if no user was found.<br>
     */
    public IUser findUserByLoginName(String cn, String[] attributes) {
        IXPUser _resultRaw = wrappedInterface.findUserByLoginName(cn, attributes);
        // Null means no user was found and stays null. Otherwise a new UserWrapper is made on each
        // call, so do not compare results with ==.
        IUser _result = (_resultRaw == null ? null : new UserWrapper(_resultRaw));
        return _result;
    }

    /**
     * Finds a user by UUID.<br>
     * 
     * @return Returns a user or null if nothing was found.
     */
    public IUser findUserByUuid(UUID uuid, String[] attributes) {
        IXPUser _resultRaw = wrappedInterface.findUserByUuid(uuid, attributes);
        IUser _result = (_resultRaw == null ? null : new UserWrapper(_resultRaw));
        return _result;
    }

    /**
     * Find users based on a partial name as input<br>
     * 
     * @param cn
     *            Partial Canonical Name of the user to search for<br>
     * 
     * @param attributes
     *            String array of Attributes to return. <br>
     * 
     * @return Returns an array of users matching the given partial canonical
     *         name.<br>
     */
    public IUser[] findUsersByPartialName(String cn, String[] attributes) {
        // The raw array must not be null. The result keeps its length and order, and null entries
        // are left null.
        IXPUser[] _resultRaw = wrappedInterface.findUsersByPartialName(cn, attributes);
        IUser[] _result = new IUser[_resultRaw.length];
        for (int i = 0; i < _resultRaw.length; i++) {
            IUser temp;
            temp = (_resultRaw[i] == null ? null : new UserWrapper(_resultRaw[i]));
            _result[i] = temp;
        }
        return _result;
    }

    /**
     * Find all users over multiple paged searches.<br>
     */

    public PagedResultInfo<IUser> findAllUsersPaged(int pageSize, PagedResultInfo pagedResultInfo, String[] attributes) {

        // pagedResultInfo is forwarded as given. A page returned by this method carries the raw
        // index and cookie, so it can be passed straight back for the next page.
        PagedResultInfo<IXPUser> _resultRaw = wrappedInterface.findAllUsersPaged(pageSize, pagedResultInfo, attributes);

        // The raw page must have a non-null results list. Its size is used to presize the
        // converted list.
        List<IXPUser> rawUsers = _resultRaw.getResults();
        List<IUser> convertedUsers = new ArrayList<IUser>(rawUsers.size());

        for (int userIndex = 0; userIndex < rawUsers.size(); ++userIndex) {
            // Null entries stay null at the same position, so the converted list matches the raw
            // list index for index. Unlike PrincipalManagerWrapper, every non-null entry is
            // wrapped as a user.
            IUser temp = rawUsers.get(userIndex) == null ? null : new UserWrapper(rawUsers.get(userIndex));
            convertedUsers.add(temp);
        }

        // Paging state is copied unchanged; only the results list is rewrapped.
        return new PagedResultInfo<IUser>(convertedUsers, _resultRaw.isSearchComplete(), _resultRaw.getIndex(), _resultRaw.getSearchCookie());
    }

    /**
     * Find all users matching a partial name over multiple paged searches.<br>
     */
    public PagedResultInfo<IUser> findUsersByPartialNamePaged(String cn, int pageSize, PagedResultInfo pagedResultInfo, String[] attributes) {
        // Same conversion as findAllUsersPaged. The partial name is forwarded unchanged.
        PagedResultInfo<IXPUser> _resultRaw = wrappedInterface.findUsersByPartialNamePaged(cn, pageSize, pagedResultInfo, attributes);

        List<IXPUser> rawUsers = _resultRaw.getResults();
        List<IUser> convertedUsers = new ArrayList<IUser>(rawUsers.size());

        for (int userIndex = 0; userIndex < rawUsers.size(); ++userIndex) {
            IUser temp = rawUsers.get(userIndex) == null ? null : new UserWrapper(rawUsers.get(userIndex));
            convertedUsers.add(temp);
        }

        return new PagedResultInfo<IUser>(convertedUsers, _resultRaw.isSearchComplete(), _resultRaw.getIndex(), _resultRaw.getSearchCookie());
    }

    /**
     * Find all users that have the given attribute name and attribute value.<br>
     */
    public PagedResultInfo<IUser> findUsersByAttributePaged(String attributeName, String attributeValue, int pageSize, PagedResultInfo pagedResultInfo,
            String[] attributes) {
        // Same conversion as findAllUsersPaged. The attribute name and value go to the wrapped
        // manager untouched, and the wrapped manager decides how they match.
        PagedResultInfo<IXPUser> _resultRaw = wrappedInterface.findUsersByAttributePaged(attributeName, attributeValue, pageSize, pagedResultInfo, attributes);

        List<IXPUser> rawUsers = _resultRaw.getResults();
        List<IUser> convertedUsers = new ArrayList<IUser>(rawUsers.size());

        for (int userIndex = 0; userIndex < rawUsers.size(); ++userIndex) {
            IUser temp = rawUsers.get(userIndex) == null ? null : new UserWrapper(rawUsers.get(userIndex));
            convertedUsers.add(temp);
        }

        return new PagedResultInfo<IUser>(convertedUsers, _resultRaw.isSearchComplete(), _resultRaw.getIndex(), _resultRaw.getSearchCookie());

    }

}
