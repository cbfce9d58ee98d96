/*
 * Declares a runner search that runs a caller-set HQL string with key-value parameters, returning
 * rows or a count.
 */
package com.lansadex.runner.persistence;

import com.lansadex.runner.resource.IRunnerSearch;

import java.util.List;

public interface IHQLPersistenceQuery extends IRunnerSearch
{
     public void setQuery(String queryString);
     public void setParameter(String key, Object value);
     public List getResultList();
     public int getCount();
}
