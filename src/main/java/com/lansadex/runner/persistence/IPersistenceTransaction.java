/*
 * Transaction control with begin, commit and rollback, plus checks for active, committed or
 * rolled-back state.
 */
package com.lansadex.runner.persistence;

public interface IPersistenceTransaction
{
    public void begin();
    public void commit();
    public void rollback();
    
    public boolean isActive();
    public boolean wasCommitted();
    public boolean wasRolledBack();
}
