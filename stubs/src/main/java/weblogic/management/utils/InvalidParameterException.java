package weblogic.management.utils;

/*
 * Stand-in for the application server's security framework (not available here): management error: an argument was refused.
 */
public class InvalidParameterException extends Exception {

    public InvalidParameterException(String message) {
        super(message);
    }

    public InvalidParameterException(String message, Throwable cause) {
        super(message, cause);
    }
}
