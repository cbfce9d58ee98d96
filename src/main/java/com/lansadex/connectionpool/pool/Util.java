package com.lansadex.connectionpool.pool;

/**
 * Internal Utilities
 */
final class Util implements Constants {
    /**
     * Compares two usernames for equality. Handles the NOUSER pseudo user
     * as well as comparisons against <code>null</code>.
     *
     * @param   user1  A username
     * @param   user2  Another username
     *
     * @return  <code>true</code> if the usernames are identical including
     *          both usernames are NOUSER or <code>false</code> otherwise
     */
    static boolean equalUsers(String user1, String user2) {
        // check for exact identity
        if (user1 == user2)
            return true;

        // always false when either is null or NOUSER, else equal contents
        return ((user1 != null && user2 != null)
            && (user1 != NOUSER && user2 != NOUSER)
            && user1.equals(user2));
    }

    /**
     * Compares two passwords for equality, tolerant to <code>null</code>
     * values.
     *
     * @param   password1   A password
     * @param   password2   Another password
     *
     * @return  <code>true</code> if both passwords are <code>null</code>
     *      or equal, <code>false</code> otherwise
     */
    static boolean equalPasswords(String password1, String password2) {
        // A null first password matches only a null second one, which keeps equals from being
        // called on null. Otherwise String.equals decides, returning false when the second is
        // null. No NOUSER-style reference check applies to passwords.
        return (password1 == null)
            ? password2 == null
            : password1.equals(password2);
    }
}
