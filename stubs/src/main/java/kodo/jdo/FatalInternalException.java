package kodo.jdo;

import javax.jdo.JDOFatalInternalException;

/*
 * Stand-in for the Kodo JDO runtime (not available here; the persistence work is handed on to
 * OpenJPA): the error an entity raises for a JDO call it does not support.
 */
public class FatalInternalException extends JDOFatalInternalException {

    private static final long serialVersionUID = 1L;

    public FatalInternalException() {
        super("Not supported by this persistence runtime");
    }
}
