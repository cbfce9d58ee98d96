/*
 * Holds one access list entry as four ints fixed at construction. There are no setters, so the
 * values never change after the constructor.
 */
package com.lansadex.remote.prc.procedural.xp;

/**
 * This object represents a single access list entry
 */
public class XPAccessListEntry {
    private int objectID;
    private int classID;
    private int accessLevel;
    private int readOnly;
    

    /**
     * Arguments are stored as given, without checks, so any int is accepted.
     */
    public XPAccessListEntry (int objectID, int classID, int accessLevel, int readOnly) {
        this.objectID = objectID;
        this.classID = classID;
        this.accessLevel = accessLevel;
        this.readOnly = readOnly;
    }

    public int getObjectID() {
        return objectID;
    }

    public int getClassID() {
        return classID;
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    public int getReadOnly() {
        return readOnly;
    }
}
