package weblogic.security.spi;

import java.security.Principal;

/*
 * Stand-in for the application server's security framework (not available here): marks the principal that names the user of a Subject.
 */
public interface WLSUser extends Principal {
}
