package com.bea.security.client.css.data.dao;

import com.bea.security.client.css.data.BaseEntity;

import java.util.Collection;
import java.util.List;

import javax.jdo.PersistenceManager;
import javax.jdo.Query;

/**
 * Base Entity DAO class.  Common CRUD operations that are persistent manager specific, go into this class.
 *
 */

public abstract class BaseEntityDao
{

  /**
   * Each subclass constructor sets this; every query and write below goes through it, so it must
   * be set before any other call.
   */
  private PersistenceManager persistenceManager;

  /**
   * Force subclasses to implement a method to return the correct entity
   * for which they access the DAO for
   *
   * @return Class
   */
  protected abstract Class getEntityClass();

  /**
   * Force subclasses to add a specific method for persisting the appropriate
   * entity object
   *
   * @param entity BaseEntity
   */
  public abstract void persistObject(BaseEntity entity);

  /**
   * Force subclasses to add a specific method for deleting the appropriate
   * entity object
   *
   * @param entity BaseEntity
   */
  public abstract void deleteObject(BaseEntity entity);

  /**
   * Find all of the entities of the DAO's type
   *
   * @return List
   */
  public List findAll()
  {
    // Selects every stored instance of the subclass's entity class, with no filter.
    Query query = persistenceManager.newQuery(getEntityClass());
    return (List) query.execute();
  }

  /**
   * Find a entity of the DAO's type, based upon a single property value
   *
   * @param prop  String
   * @param value Object
   * @return List
   */
  public List findByPropertyValue(String prop, Object value)
  {
    // The property name is placed directly into the JDOQL filter, so it must name a field of the
    // entity class. Only the value is bound, as the :value parameter.
    Query query = persistenceManager.newQuery(getEntityClass(), prop + " == :value");
    return (List) query.execute(value);
  }

  /**
   * Find results based upon a String property, where a value is part of a String value
   *
   * @param prop          String
   * @param partial_value String
   * @return List
   */
  public List findByStringPropertyPartialValue(String prop, String partial_value)
  {
    // Case-insensitive substring match. Both sides are lowercased and indexOf >= 0 holds wherever
    // the value occurs, so "Adm" matches "sysadmin". A null partial_value throws before the query
    // runs.
    Query query = persistenceManager.newQuery(getEntityClass(), prop + ".toLowerCase().indexOf(:partialValue) >= 0");

    return (List) query.execute(partial_value.toLowerCase());
  }

  /**
   * Get the PersistenceManager
   *
   * @return PersistenceManager
   */
  public PersistenceManager getPersistenceManager()
  {
    return persistenceManager;
  }

  /**
   * Set the persistence manager on this object
   *
   * @param persistenceManager PersistenceManager
   */
  public void setPersistenceManager(PersistenceManager persistenceManager)
  {
    this.persistenceManager = persistenceManager;
  }

  /**
   * Make all of the given entities persistent
   *
   * @param entities Collection
   */
  public void persistObjects(Collection entities)
  {
    // Acts on the whole collection in one call. Unlike persistObject, this does no detach check
    // and sets no creation date.
    getPersistenceManager().makePersistentAll(entities);
  }

  /**
   * Delete all of the given persistent entities
   *
   * @param entities Collection
   */
  public void deleteObjects(Collection entities)
  {
    getPersistenceManager().deletePersistentAll(entities);
  }

  /**
   * Create a newly instantiated object for the appropriate backend
   *
   * @param clazz Class
   * @return Object
   */
  public Object createNewObject(Class clazz)
  {
    return persistenceManager.newInstance(clazz);
  }

}
