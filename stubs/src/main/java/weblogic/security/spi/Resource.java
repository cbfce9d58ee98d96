package weblogic.security.spi;

/*
 * Stand-in for the application server's security framework (not available here): a protected resource (application, capability...) that roles and policies are scoped to.
 */
public interface Resource {

    /** The resource's type, e.g. "<app>". */
    String getType();

    /** The names of the key values, in order. */
    String[] getKeys();

    /** A number that identifies the resource among those of its type. */
    long getID();

    /** The application the resource is scoped to, or null. */
    String getApplicationName();

    /** The resource this one sits in, or null. */
    Resource getParentResource();
}
