package com.lansadex.remote.prc.soap;

/**
 * Stub interface for the Session API.
 *
 *
 *
 */
public interface SessionAPI extends java.rmi.Remote {

    /**
     * Gets the group membership of the current logged in user.
     *
     * @param pSLoginToken Login token for the current logged in session
     * @return array containing the object ids of the groups
     */
    public int[] getCurrentUserGroupMembership(String pSLoginToken) throws java.rmi.RemoteException;

    /**
     * Logs in a user using the given parameters. 
     *
     * @param pSUsername Username of user attempting login
     * @param pSPassword Password of user attempting login
     * @return String with Login Token
     */
    public String login(String pSUsername, String pSPassword) throws java.rmi.RemoteException;

    /**
     * Logs in a user using the given parameters. 
     * 
     * @param pSUsername Username of user attempting login
     * @param pSPassword Password of user attempting login
     * @param pNSessionDurationInMinutes Length of time (in minutes) session is to be valid
     * @return the login token
     */
    public String loginWithDuration(String pSUsername, String pSPassword, int pNSessionDurationInMinutes) throws java.rmi.RemoteException;

    /**
     * Return the version of this service.
     *
     * @return String
     */
    public String getVersionInfo() throws java.rmi.RemoteException;
}
