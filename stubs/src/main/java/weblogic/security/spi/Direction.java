package weblogic.security.spi;

/*
 * Stand-in for the application server's security framework (not available here): when an access decision is taken.
 */
public enum Direction {
    /** One access decision, taken before the access. */
    ONCE
}
