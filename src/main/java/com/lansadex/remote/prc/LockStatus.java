/*
 * Int lock-state codes held as constants. The private constructor prevents instances.
 */
package com.lansadex.remote.prc;

public class LockStatus {
    public static final int UNLOCKED = 0;
    public static final int LOCKED = 1;
    public static final int NEWLY_CREATED = 2;
    public static final int NO_LOCKING_REQUIRED = 16;


    private LockStatus() {
    }
}
