package com.bea.security.client.css.data.dao;

import com.bea.security.client.css.data.BaseEntity;
import com.bea.security.client.css.data.XPCapabilityCss;
import com.lansadex.security.entity.IXPApplication;

import java.util.Date;
import java.util.List;

import javax.jdo.JDOHelper;
import javax.jdo.PersistenceManager;
import javax.jdo.Query;

import kodo.jdo.KodoPersistenceManager;

/**
 * DAO class for XPCapabilityCss CRUD operations (ensures that the persistence manager being used is correct)
 *
 */

public class XPCapabilityCssDao extends BaseEntityDao
{

  /**
   * Constructor. Sets up the persistence manager to be used in this Entity DAO object
   *
   * @param persistenceManager javax.jdo.PersistenceManager
   */
  public XPCapabilityCssDao(PersistenceManager persistenceManager)
  {
    setPersistenceManager(persistenceManager);
  }

  /**
   * Delete a persistent XPCapabilityCss object
   *
   * @param entity BaseEntity
   */
  @Override
  public void deleteObject(BaseEntity entity)
  {
    XPCapabilityCss _obj = (XPCapabilityCss) entity;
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
    return XPCapabilityCss.class;
  }

  /**
   * Save a persistent XPCapabilityCss object
   *
   * @param entity BaseEntity
   */
  @Override
  public void persistObject(BaseEntity entity)
  {
    XPCapabilityCss _obj = (XPCapabilityCss) entity;

    // A detached object goes through Kodo's attachCopy and keeps its creation date. A new object
    // gets the current time after makePersistent.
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
   * Find a XPCapabilityCss object, via its name (case-insensitive) and application
   *
   * @param name        String
   * @param application IXPApplication
   * @return XPCapabilityCss
   */
  public XPCapabilityCss findByName(String name, IXPApplication application)
  {
    XPCapabilityCss _capability = null;

    // The name is matched only within the given application, and case-insensitively. A null
    // application or name throws before the query runs.
    Query query = getPersistenceManager().newQuery(getEntityClass(), "name.toLowerCase() == :name && application.uuid == :appUuid");
    List _results = (List) query.execute(name.toLowerCase(), application.getUUID().getUUIDString());

    // Returns null when nothing matches, otherwise the first row returned.
    if (_results != null && _results.size() > 0)
    {
      _capability = (XPCapabilityCss) _results.get(0);
    }

    return _capability;
  }

  /**
   * Find a XPCapabilityCss object, via its uuid
   *
   * @param uuid String
   * @return XPCapabilityCss
   */
  public XPCapabilityCss findByUuid(String uuid)
  {
    XPCapabilityCss _capability = null;
    // Returns null when no capability has this uuid.
    List _results = findByPropertyValue("uuid", uuid);

    if ((_results != null) && (_results.size() > 0))
    {
      _capability = (XPCapabilityCss) _results.get(0);
    }

    return _capability;
  }

  /**
   * Return all Capability objects for application
   *
   * @param applicationUuid String
   * @return List
   */
  public List findByApplication(String applicationUuid)
  {
    // Follows the application relation and compares its uuid. It takes the uuid string directly,
    // unlike findByName. The result may be empty.
    Query query = getPersistenceManager().newQuery(getEntityClass(), "application.uuid == :appUuid");
    List _results = (List) query.execute(applicationUuid);

    return _results;
  }

}
