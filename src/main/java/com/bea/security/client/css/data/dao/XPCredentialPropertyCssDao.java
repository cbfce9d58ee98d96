package com.bea.security.client.css.data.dao;

import com.bea.security.client.css.data.BaseEntity;
import com.bea.security.client.css.data.XPCredentialPropertyCss;

import java.util.Date;
import java.util.List;

import javax.jdo.JDOHelper;
import javax.jdo.PersistenceManager;
import javax.jdo.Query;

import kodo.jdo.KodoPersistenceManager;

/**
 * DAO class for XPCredentialPropertyCss CRUD operations (ensures that the persistence manager being used is correct)
 *
 */

public class XPCredentialPropertyCssDao extends BaseEntityDao
{

  /**
   * Constructor. Sets up the persistence manager to be used in this Entity DAO object
   *
   * @param persistenceManager javax.jdo.PersistenceManager
   */
  public XPCredentialPropertyCssDao(PersistenceManager persistenceManager)
  {
    setPersistenceManager(persistenceManager);
  }

  /**
   * Delete a persistent XPCredentialPropertyCss object
   *
   * @param entity BaseEntity
   */
  @Override
  public void deleteObject(BaseEntity entity)
  {
    XPCredentialPropertyCss _obj = (XPCredentialPropertyCss) entity;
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
    return XPCredentialPropertyCss.class;
  }

  /**
   * Save a persistent XPCredentialPropertyCss object
   *
   * @param entity BaseEntity
   */
  @Override
  public void persistObject(BaseEntity entity)
  {
    XPCredentialPropertyCss _obj = (XPCredentialPropertyCss) entity;

    // A detached object goes through Kodo's attachCopy and keeps its creation date. A new object
    // is made persistent and stamped with the current time.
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
   * Find a XPCredentialPropertyCss object, via its name (case-insensitive)
   *
   * @param name String
   * @return XPCredentialPropertyCss
   */
  public XPCredentialPropertyCss findByName(String name)
  {
    XPCredentialPropertyCss _credprop = null;
    // Names are compared lowercased, with no application scope, so "Password" and "password" are
    // the same property. A null name throws before the query runs.
    Query query = getPersistenceManager().newQuery(getEntityClass(), "name.toLowerCase() == :name");
    List _results = (List) query.execute(name.toLowerCase());

    // Returns null when nothing matches, otherwise the first row returned.
    if (_results != null && _results.size() > 0)
    {
      _credprop = (XPCredentialPropertyCss) _results.get(0);
    }

    return _credprop;
  }

}
