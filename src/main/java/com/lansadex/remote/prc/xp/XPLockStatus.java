package com.lansadex.remote.prc.xp;

/**
 * <p>Applies only to local Portal communities.</p>
 *
 * <p>Enum class for the lock status of a community. There are possible values for the community lock status</p>
 *
 */
public class XPLockStatus
{
    /**
     * The constructor is private, so this class is only a holder for int constants.
     */
    private XPLockStatus() { }

    //The community is not-locked.
    /** Constant <code>UNLOCKED=0</code> */
    public static final int UNLOCKED = 0;
    
    //The community is locked.
    /** Constant <code>LOCKED=1</code> */
    public static final int LOCKED = 1;
    
    //The community is newly-created.
    /** Constant <code>NEWLY_CREATED=2</code> */
    public static final int NEWLY_CREATED = 2;
    
    //Not applicable for the community.
    /** Constant <code>NO_LOCKING_REQUIRED=16</code> */
    public static final int NO_LOCKING_REQUIRED = 16;

}
