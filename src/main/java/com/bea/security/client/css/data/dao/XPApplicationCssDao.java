package com.bea.security.client.css.data.dao;

import com.bea.security.client.css.data.BaseEntity;
import com.bea.security.client.css.data.XPApplicationCss;

import java.util.Date;
import java.util.List;

import javax.jdo.JDOHelper;
import javax.jdo.PersistenceManager;
import javax.jdo.Query;

import kodo.jdo.KodoPersistenceManager;

/**
 * DAO class for XPApplicationCss CRUD operations (ensures that the persistence manager being used is correct)
 *
 */

public class XPApplicationCssDao extends BaseEntityDao
{

  /**
   * Constructor. Sets up the persistence manager to be used in this Entity DAO object
   *
   * @param persistenceManager javax.jdo.PersistenceManager
   */
  public XPApplicationCssDao(PersistenceManager persistenceManager)
  {
    setPersistenceManager(persistenceManager);
  }

  /**
   * Delete a persistent XPApplicationCss object
   *
   * @param entity BaseEntity
   */
  @Override
  public void deleteObject(BaseEntity entity)
  {
    XPApplicationCss _obj = (XPApplicationCss) entity;
    getPersistenceManager().deletePersistent(_obj);
  }

  /**
   * Returns the correct BaseEntity class, for this particular DAO object
   *
   * @return Class
   */
  @Override
  protected Class getEntityClass()
  {
    return XPApplicationCss.class;
  }

  /**
   * Save a persistent XPApplicationCss object
   *
   * @param entity BaseEntity
   */
  @Override
  public void persistObject(BaseEntity entity)
  {
    XPApplicationCss _obj = (XPApplicationCss) entity;

    // A detached object is merged back through Kodo's attachCopy, which needs a
    // KodoPersistenceManager, and keeps its creation date. A new object is made persistent and
    // then stamped with the current time.
    if (JDOHelper.isDetached(_obj))
    {
      ((KodoPersistenceManager) getPersistenceManager()).attachCopy(_obj, true);
    }
    else
    {
      getPersistenceManager().makePersistent(_obj);
      Date currentDate = new Date();
      _obj.setCreationDate(currentDate);
    }
  }

  /**
   * Find a XPApplicationCss object, via its name (case-insensitive)
   *
   * @param name String
   * @return XPApplicationCss
   */
  public XPApplicationCss findByName(String name)
  {
    XPApplicationCss _application = null;

    // Both the stored name and the argument are lowercased, so "Portal" matches "portal". A null
    // name throws before the query runs.
    Query query = getPersistenceManager().newQuery(getEntityClass(), "name.toLowerCase() == :name");
    List _results = (List) query.execute(name.toLowerCase());

    // Returns null when nothing matches. If several rows match, only the first one returned is
    // used.
    if (_results != null && _results.size() > 0)
    {
      _application = (XPApplicationCss) _results.get(0);
    }

    return _application;
  }

  /**
   * Find a XPApplicationCss object, via its uuid
   *
   * @param uuid String
   * @return XPApplicationCss
   */
  public XPApplicationCss findByUuid(String uuid)
  {
    XPApplicationCss _application = null;
    // Returns null when no application has this uuid. Only the first of several matches is
    // returned.
    List _results = findByPropertyValue("uuid", uuid);

    if ((_results != null) && (_results.size() > 0))
    {
      _application = (XPApplicationCss) _results.get(0);
    }

    return _application;
  }

}
