package weblogic.security.service;

/*
 * Stand-in for the application server's security framework (not available here): one named value handed to a security service with a request.
 */
public class ContextElement {

    private final String name;
    private final Object value;

    public ContextElement(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }
}
