package weblogic.security.spi;

/*
 * Stand-in for the application server's security framework (not available here): raised when an
 * identity cannot be asserted from a token.
 */
public class IdentityAssertionException extends Exception {

    private static final long serialVersionUID = 1L;

    public IdentityAssertionException(String message) {
        super(message);
    }
}
