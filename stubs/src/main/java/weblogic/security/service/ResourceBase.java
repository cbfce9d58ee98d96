package weblogic.security.service;

import java.io.Serializable;
import java.util.Arrays;

import weblogic.security.spi.Resource;

/*
 * Stand-in for the application server's security framework (not available here): the base of the resource classes.
 */
public abstract class ResourceBase implements Resource, Serializable {

    private static final long serialVersionUID = 1L;

    /** Stands for "no parent resource". */
    protected static final Resource NO_PARENT = new Resource() {
        public String getType() {
            return "";
        }

        public String[] getKeys() {
            return new String[0];
        }

        public long getID() {
            return 0;
        }

        public String getApplicationName() {
            return null;
        }

        public Resource getParentResource() {
            return null;
        }
    };

    protected Resource parent;
    protected String[] values;
    protected int length;
    private long id;

    /** Sets the key values; the id is derived from the seed (the parent's id), the type and the values. */
    protected void init(String[] values, long seed) {
        this.values = values == null ? new String[0] : values;
        this.length = this.values.length;
        long h = seed * 31 + getType().hashCode();
        for (String value : this.values) {
            h = h * 31 + (value == null ? 0 : value.hashCode());
        }
        id = h;
    }

    /** The resource this one sits in, or null. */
    protected abstract Resource makeParent();

    public Resource getParentResource() {
        return makeParent();
    }

    public long getID() {
        return id;
    }

    public String getApplicationName() {
        return null;
    }

    public boolean equals(Object obj) {
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        ResourceBase other = (ResourceBase) obj;
        return getType().equals(other.getType()) && Arrays.equals(values, other.values);
    }

    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    /** "type=<app>, application=name": the form policies name a resource by. */
    public String toString() {
        StringBuilder sb = new StringBuilder("type=").append(getType());
        String[] keys = getKeys();
        for (int i = 0; i < length && i < keys.length; i++) {
            sb.append(", ").append(keys[i]).append('=').append(values[i]);
        }
        return sb.toString();
    }
}
