package weblogic.management.utils;

/*
 * Stand-in for the application server's security framework (not available here): management error: an item of that name is already there.
 */
public class AlreadyExistsException extends Exception {

    public AlreadyExistsException(String message) {
        super(message);
    }

    public AlreadyExistsException(String message, Throwable cause) {
        super(message, cause);
    }
}
