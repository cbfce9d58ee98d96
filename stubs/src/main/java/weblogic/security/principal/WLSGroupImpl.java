package weblogic.security.principal;

import java.io.Serializable;
import java.security.Principal;
import java.util.Objects;

/*
 * Stand-in for the application server's security framework (not available here): the principal of a group the user belongs to.
 */
public class WLSGroupImpl implements Principal, Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    public WLSGroupImpl(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && Objects.equals(name, ((WLSGroupImpl) other).name);
    }

    public int hashCode() {
        return Objects.hashCode(name);
    }

    public String toString() {
        return name;
    }
}
