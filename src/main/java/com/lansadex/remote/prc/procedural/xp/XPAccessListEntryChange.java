/*
 * Holds one requested access list change as four ints. It is mutable through setters and keeps no
 * checks, so any int may be stored.
 */
package com.lansadex.remote.prc.procedural.xp;

/**
 * This object represents a single access list change entry
 */
public class XPAccessListEntryChange {
    private int classID;
    private int objectID;
    private int accessLevel;
    private int remove;  

    /**
     * The constructor takes objectID before classID, while the fields are declared classID first.
     * Callers must follow the parameter order, or the two ids end up swapped.
     */
    public XPAccessListEntryChange (int objectID, int classID, int accessLevel, int remove) {
        this.objectID = objectID;
        this.classID = classID;
        this.accessLevel = accessLevel;
        this.remove = remove;
    }

    public int getClassID () {
        return classID;
    }

    public void setClassID (int classID) {
        this.classID = classID;
    }

    public int getObjectID () {
        return objectID;
    }

    public void setObjectID (int objectID) {
        this.objectID = objectID;
    }

    public int getAccessLevel () {
        return accessLevel;
    }

    public void setAccessLevel (int accessLevel) {
        this.accessLevel = accessLevel;
    }

    public int getRemove () {
        return remove;
    }

    public void setRemove (int remove) {
        this.remove = remove;
    }
}
