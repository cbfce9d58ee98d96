package com.lansadex.runner.persistence;

import com.lansadex.runner.IRunnerApplication;

/**
 * IPersistentObject defines the base interface for persistent objects. The init method is defined as part of this 
 * interface so that the concrete CRUD implementation can rely on the default constructor.
 * As part of the creation, this method will be called so that each persistent object can perform the initialization work. 
 */
public interface IPersistentObject
{
    public void init(IRunnerApplication application);
    /**
     * The capitalized name is part of the contract, so implementors must match it exactly.
     */
    public boolean HasBeenInitialized();
    public int getId();
    public String getName();
    
    public void save();
    public void delete();
    /**
     * Returns an IPersistentObject, which callers should use instead of this one.
     */
    public IPersistentObject merge();
}
