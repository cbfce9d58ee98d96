/*
 * Picks the DAO for a fully qualified entity class name and binds it to the given persistence
 * manager. getInstance compares the name with five constants by exact, case-sensitive equality and
 * builds a new DAO on each call. Any other name throws XPSecurityException, and a null name throws
 * NullPointerException, since equals is called on it.
 */
package com.bea.security.client.css.data.dao;

import com.lansadex.openfoundation.io.XPSecurityException;

import javax.jdo.PersistenceManager;

/**
 * Base Entity DAO Factory to obtain particular concrete instance of correct DAO.
 *
 */

public class EntityDaoFactory
{

  /**
   * Each constant is matched character for character, so a caller must pass the class name exactly
   * as written here.
   */
  public static final String CLASS_NAME_CREDENTIAL_PROPERTY = "com.bea.security.client.css.data.XPCredentialPropertyCss";
  public static final String CLASS_NAME_CREDENTIAL_VALUE = "com.bea.security.client.css.data.XPCredentialValueCss";
  public static final String CLASS_NAME_APPLICATION = "com.bea.security.client.css.data.XPApplicationCss";
  public static final String CLASS_NAME_ROLE = "com.bea.security.client.css.data.XPRoleCss";
  public static final String CLASS_NAME_CAPABILITY = "com.bea.security.client.css.data.XPCapabilityCss";

  /**
   * Get instance of a particular concrete Entity Dao for EntityClass of classname
   *
   * @param classname          String
   * @param persistenceManager PersistenceManager
   * @return BaseEntityDao
   */
  public static BaseEntityDao getInstance(String classname, PersistenceManager persistenceManager)
  {
    // Every branch below either assigns this or throws, so the method never returns null.
    BaseEntityDao _dao = null;

    if (classname.equals(CLASS_NAME_CREDENTIAL_PROPERTY))
    {
      _dao = new XPCredentialPropertyCssDao(persistenceManager);
    }
    else if (classname.equals(CLASS_NAME_CREDENTIAL_VALUE))
    {
      _dao = new XPCredentialValueCssDao(persistenceManager);
    }
    else if (classname.equals(CLASS_NAME_APPLICATION))
    {
      _dao = new XPApplicationCssDao(persistenceManager);
    }
    else if (classname.equals(CLASS_NAME_ROLE))
    {
      _dao = new XPRoleCssDao(persistenceManager);
    }
    else if (classname.equals(CLASS_NAME_CAPABILITY))
    {
      _dao = new XPCapabilityCssDao(persistenceManager);
    }
    else
    {
      // A name that differs only in case, such as a lower-case role name, also ends here.
      throw new XPSecurityException("Requested unsupported DAO class");
    }

    return _dao;
  }
}
