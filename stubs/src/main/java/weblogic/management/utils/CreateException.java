package weblogic.management.utils;

/*
 * Stand-in for the application server's security framework (not available here): management error: an item could not be stored.
 */
public class CreateException extends Exception {

    public CreateException(String message) {
        super(message);
    }

    public CreateException(String message, Throwable cause) {
        super(message, cause);
    }
}
