package kodo.jdo;

import javax.jdo.PersistenceManager;

/*
 * Stand-in for the Kodo JDO runtime (not available here; the persistence work is handed on to
 * OpenJPA): a JDO persistence manager with Kodo's extra attach call.
 */
public interface KodoPersistenceManager extends PersistenceManager {

    /**
     * Brings a detached instance back under this manager and returns the managed instance; with
     * copyOnAttach the given instance is left detached.
     */
    Object attachCopy(Object pc, boolean copyOnAttach);
}
