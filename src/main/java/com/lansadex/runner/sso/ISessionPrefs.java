package com.lansadex.runner.sso;

import java.util.List;

/**
 * Method names start with a capital letter. Implementations and callers use these exact names.
 * When preferences are added, stored values are merged with the passed-in ones, and the passed-in
 * ones win on a clash.
 */
public interface ISessionPrefs
{
    /**
     * Add prefs. this will combine prefs stored + prefs passed in (le prefs passed in take precedent)
     * @param userSession -- the session.
     * @param sendName -- the key name
     * @param sendValue -- the value to set
     * @param persist -- flag to persist
     * @return success flag.
     */
    public boolean AddSessionPreference(IProxyUserSession userSession, String sendName, String sendValue, boolean persist);

    /**
     * Add prefs. this will combine prefs stored + prefs passed in (le prefs passed in take precedent)
     * @param userSession -- the session.
     * @param sendPrefs -- the list of prefs.
     * @param persist -- flag to persist
     * @return the sccess flag.
     */
    public boolean AddSessionPreferences(IProxyUserSession userSession, String[][] sendPrefs, boolean persist);

    /**
     * Removes the given prefs.
     * @param userSession -- the session.
     * @param name -- the name to remove
     * @param persist -- flag to persist
     */
    public void RemoveSessionPreference(IProxyUserSession userSession, String name, boolean persist);

    /**
     * Overload without the lookup flag. Results come back as a two-dimensional String array, the
     * same shape AddSessionPreferences accepts.
     */
    public String[][] LookupSessionPreferences(IProxyUserSession userSession, List<String> names, boolean persist);

    /**
     * Looks up preference for given names/session types
     * @param userSession -- the session.
     * @param names -- the list of prefs.
     * @param persist -- flag to persist
     * @return the list of prefs.
     */
    public String[][] LookupSessionPreferences(IProxyUserSession userSession, List<String> names, boolean persist, boolean lookup);

    /**
     * Single-name form, still returning the two-dimensional array shape of the list form.
     */
    public String[][] LookupSessionPreference(IProxyUserSession userSession, String name, boolean persist);
}
