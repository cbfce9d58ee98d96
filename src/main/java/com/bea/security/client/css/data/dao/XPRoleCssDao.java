package com.bea.security.client.css.data.dao;

import com.bea.security.client.css.data.BaseEntity;
import com.bea.security.client.css.data.XPRoleCss;
import com.lansadex.security.entity.IXPApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.jdo.JDOHelper;
import javax.jdo.PersistenceManager;
import javax.jdo.Query;

import kodo.jdo.KodoPersistenceManager;

/**
 * DAO class for XPRoleCss CRUD operations (ensures that the persistence manager being used is correct)
 *
 */

public class XPRoleCssDao extends BaseEntityDao
{

  /**
   * Constructor. Sets up the persistence manager to be used in this Entity DAO object
   *
   * @param persistenceManager javax.jdo.PersistenceManager
   */
  public XPRoleCssDao(PersistenceManager persistenceManager)
  {
    setPersistenceManager(persistenceManager);
  }

  /**
   * Delete a persistent XPRoleCss object
   *
   * @param entity BaseEntity
   */
  @Override
  public void deleteObject(BaseEntity entity)
  {
    XPRoleCss _obj = (XPRoleCss) entity;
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
    return XPRoleCss.class;
  }

  /**
   * Save a persistent XPRoleCss object
   *
   * @param entity BaseEntity
   */
  @Override
  public void persistObject(BaseEntity entity)
  {
    XPRoleCss _obj = (XPRoleCss) entity;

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
   * Find a XPRoleCss object, via its name (case-insensitive) and application
   *
   * @param name        String
   * @param application IXPApplication
   * @return XPRoleCss
   */
  public XPRoleCss findByName(String name, IXPApplication application)
  {
    XPRoleCss _role = null;

    // Role names are matched only within the given application, and case-insensitively. A null
    // application or name throws before the query runs.
    Query query = getPersistenceManager().newQuery(getEntityClass(), "name.toLowerCase() == :name && application.uuid == :appUuid");
    List _results = (List) query.execute(name.toLowerCase(), application.getUUID().getUUIDString());

    if (_results != null && _results.size() > 0)
    {
      _role = (XPRoleCss) _results.get(0);
    }

    return _role;
  }

  /**
   * Find a XPRoleCss object, via its uuid
   *
   * @param uuid String
   * @return XPRoleCss
   */
  public XPRoleCss findByUuid(String uuid)
  {
    XPRoleCss _role = null;
    // Returns null when no role has this uuid. Only the first of several matches is returned.
    List _results = findByPropertyValue("uuid", uuid);

    if ((_results != null) && (_results.size() > 0))
    {
      _role = (XPRoleCss) _results.get(0);
    }

    return _role;
  }

  /**
   * Find all XPRoleCss objects whose uuid is in the given list, via a direct SQL query
   *
   * @param uuids ArrayList of String
   * @return List of XPRoleCss
   */
  public List<XPRoleCss> findByUuids(ArrayList<String> uuids)
  {
    // Builds a native SQL statement with one ? per uuid, so three uuids give "select * from
    // PTROLES where uuid in (?,?,?)". The values are bound, not concatenated into the text. An
    // empty list returns an empty result without running a query.
    if (uuids.isEmpty())
    {
      return new ArrayList<XPRoleCss>();
    }
    StringBuilder filter = new StringBuilder();
		filter.append("select * from PTROLES where uuid in (");
		for (int uuidIndex = 0; uuidIndex < uuids.size(); uuidIndex++)
		{
			if (uuidIndex > 0)
			{
				filter.append(",");
			}
			filter.append("?");
		}
		filter.append(")");
    // This is native SQL, not JDOQL. setClass maps each PTROLES row onto XPRoleCss, so the
    // selected columns must fit that class's mapping.
    Query query = getPersistenceManager().newQuery("javax.jdo.query.SQL", filter.toString());
    query.setClass(getEntityClass());

    // Binds the uuids in list order to the placeholders. The loop above keeps their count equal to
    // the list size. Uuids with no row are simply absent, and row order comes from the database.
    List _rawResults = (List)query.executeWithArray(uuids.toArray());
    ArrayList<XPRoleCss> results = new ArrayList<XPRoleCss>(_rawResults.size());
    // Copies the rows into a typed list presized to the raw result count.
    for (int resultIndex = 0; resultIndex < _rawResults.size(); resultIndex++)
    {
      XPRoleCss result = (XPRoleCss)_rawResults.get(resultIndex);
      results.add(result);
    }
    return results;
  }
}
