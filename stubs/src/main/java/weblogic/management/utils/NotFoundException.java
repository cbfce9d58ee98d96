package weblogic.management.utils;

/*
 * Stand-in for the application server's security framework (not available here): management error: no item has the name or id asked for.
 */
public class NotFoundException extends Exception {

    public NotFoundException(String message) {
        super(message);
    }

    public NotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
