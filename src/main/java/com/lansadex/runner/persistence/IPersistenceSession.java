/*
 * A unit of database work that reads objects by class and integer id; saves, deletes, evicts or
 * merges persistent objects; builds property or HQL queries; and begins or returns its
 * transaction.
 */
package com.lansadex.runner.persistence;

public interface IPersistenceSession
{
    public Object get(Class cls, int id);
    public void open();
    public void save(IPersistentObject persistentObject);
    public void delete(IPersistentObject persistentObject);
    public void evict(IPersistentObject persistentObject);
    public Object merge(IPersistentObject persistentObject);
    public void close();
    public void flush();
    
    public IPersistenceQuery createQuery(Class cls);
    public IHQLPersistenceQuery createHQLQuery();
    public IPersistenceTransaction beginTransaction();
    public IPersistenceTransaction getTransaction();
}
