/*
 * Opens, closes or aborts a persistence session, creates property and HQL queries, fetches objects
 * by class and id, and logs commit failures, optionally with the object involved.
 */
package com.lansadex.runner.persistence;

public interface IPersistenceSessionManager
{
    public void openPersistenceSession();
    public void closePersistenceSession();
    public void abortPersistenceSession();
    
    public IPersistenceQuery createPersistenceQuery(Class persistentClass);
    public IHQLPersistenceQuery createHQLPersistenceQuery();
    public Object get(Class c, int id);

    public void logCommitExceptionDetails(Throwable exception);
    public void logCommitExceptionDetails(Throwable exception, IPersistentObject persistentObject);
}
