package com.lansadex.security.entity.util;

/**
 * The identifier of a security object: its id string and the kind of object it names
 * (0 user, 1 group, 2 role, 3 capability, 4 application). Two UUIDs are equal when both match.
 */
public class UUID {

    private final String uuid;
    private final int type;

    public UUID(String uuid, int type) {
        this.uuid = uuid;
        this.type = type;
    }

    public String getUUIDString() {
        return uuid;
    }

    public int getType() {
        return type;
    }

    public boolean equals(Object other) {
        return other instanceof UUID && ((UUID) other).type == type
                && (uuid == null ? ((UUID) other).uuid == null : uuid.equals(((UUID) other).uuid));
    }

    public int hashCode() {
        return (uuid == null ? 0 : uuid.hashCode()) * 31 + type;
    }

    public String toString() {
        return uuid;
    }
}
