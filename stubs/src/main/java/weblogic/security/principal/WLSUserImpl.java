package weblogic.security.principal;

import java.io.Serializable;
import java.util.Objects;

import weblogic.security.spi.WLSUser;

/*
 * Stand-in for the application server's security framework (not available here): the principal of an authenticated user.
 */
public class WLSUserImpl implements WLSUser, Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    public WLSUserImpl(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && Objects.equals(name, ((WLSUserImpl) other).name);
    }

    public int hashCode() {
        return Objects.hashCode(name);
    }

    public String toString() {
        return name;
    }
}
