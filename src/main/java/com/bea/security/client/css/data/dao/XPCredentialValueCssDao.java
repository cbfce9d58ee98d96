package com.bea.security.client.css.data.dao;

import com.bea.security.client.css.data.BaseEntity;
import com.bea.security.client.css.data.XPCredentialValueCss;

import java.util.Date;
import java.util.List;

import javax.jdo.JDOHelper;
import javax.jdo.PersistenceManager;
import javax.jdo.Query;

import kodo.jdo.KodoPersistenceManager;

/**
 * DAO class for XPCredentialValueCss CRUD operations (ensures that the persistence manager being used is correct)
 *
 */

public class XPCredentialValueCssDao extends BaseEntityDao
{

  /**
   * Constructor. Sets up the persistence manager to be used in this Entity DAO object
   *
   * @param persistenceManager javax.jdo.PersistenceManager
   */
  public XPCredentialValueCssDao(PersistenceManager persistenceManager)
  {
    setPersistenceManager(persistenceManager);
  }

  /**
   * Returns the correct BaseEntity class, for this particular DAO object
   *
   * @return Class
   */
  @Override
  protected Class getEntityClass()
  {
    return XPCredentialValueCss.class;
  }

  /**
   * Persist a persistent XPCredentialValueCss object
   *
   * @param entity BaseEntity
   */
  @Override
  public void persistObject(BaseEntity entity)
  {
    XPCredentialValueCss _obj = (XPCredentialValueCss) entity;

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
   * Delete a persistent XPCredentialValueCss object
   *
   * @param entity BaseEntity
   */
  @Override
  public void deleteObject(BaseEntity entity)
  {
    XPCredentialValueCss _obj = (XPCredentialValueCss) entity;
    getPersistenceManager().deletePersistent(_obj);
  }

  /**
   * Find a XPCredentialValueCss object, via its userUuid and name of CredentialProperty
   *
   * @param uuid String
   * @param name String
   * @return XPCredentialValueCss
   */
  public XPCredentialValueCss findByUserUUIDAndPropertyName(String uuid, String name)
  {
    XPCredentialValueCss _credvalue = null;
    // Unlike the other finders, the property name here is compared case-sensitively and is not
    // lowercased. The filter reaches the name through the credentialProperty relation, and
    // userUuid must match exactly.
    Query _query = getPersistenceManager().newQuery(XPCredentialValueCss.class, "userUuid == :uuid && credentialProperty.name == :name");
    List _results = (List) _query.execute(uuid, name);
    // Returns null when the user has no value for this property, otherwise the first row returned.
    if ((_results != null) && (_results.size() > 0))
    {
      _credvalue = (XPCredentialValueCss) _results.get(0);
    }
    return _credvalue;
  }

  /**
   * Return all credential values for a particular useruuid
   *
   * @param uuid String
   * @return List
   */
  public List findByUserUUID(String uuid)
  {
    // Returns every stored value for the user, across all credential properties.
    return findByPropertyValue("userUuid", uuid);
  }

}
