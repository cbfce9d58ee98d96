/*
 * Wraps a Hibernate SessionFactory and its Configuration, creates IPersistenceSession objects, and
 * offers cache eviction for one entity class, for experience rules, or for the default cache
 * region.
 */
package com.lansadex.runner.persistence;

import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

public interface IHibernateSessionFactory
{
    public SessionFactory getHibernateSessionFactory();
    public Configuration getHibernateConfiguration();
    public IPersistenceSession createPersistenceSession();
    
    public void close();
    public void evict(Class entityClass);
    public void evictExperienceRules();
    public void evictDefaultCacheRegion();
}
