package weblogic.management.security;

import java.io.Serializable;

/*
 * Stand-in for the application server's security framework (not available here): the configuration of one security provider of a realm.
 */
public abstract class ProviderMBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
