package com.lansadex.security.entity;

import com.lansadex.security.client.impl.entity.PagedResultInfo;
import com.lansadex.security.entity.util.UUID;

/**
 * Interface for retrieving Users.<br>
 */
public interface IXPUserManager {
    
    
    /**
     * Checks the validity of the input UUID.<br>
     *
     * @param uuid 
     *            UUID of a user.<br>
     *
     * @return
     *            Boolean indicating return status.<br>
     */
public boolean checkUserByUuid(UUID uuid);

    /**
     * Checks the validity of the input Login Name.<br>
     *
     * @param cn 
     *            Base canonical name of a user.<br>
     *
     * @return
     *            Boolean indicating return status.<br>
     */
    public boolean checkUserByName(String cn);


    /**
     * Finds a user by UUID.<br>
     *
     * @param uuid UUID of a user.<br>
     *
     * @param attributeNameArray 
     *             String array of the attributes to return<br>
     *
     * @return Returns a user or null if nothing was found.
     */
    public IXPUser findUserByUuid(UUID uuid, String[] attributeNameArray);

    /**
     * Find a user based on the user name.<br>
     *
     * @param strCN 
     *          Base canonical name of the user to return.<br>
     *
     * @param attributeNameArray
     *          String array of Attributes to return. <br>
     * @return
     *          Returns a user or null if no user was found.<br>
     */
    public IXPUser findUserByLoginName(String strCN, String[] attributeNameArray);

    /**
     * Find users based on a partial name as input<br>
     *
     * @param strCN
     *          Partial Canonical Name of the user to search for<br>
     *
     * @param attributeNameArray
     *          String array of Attributes to return. <br>
     *                 
     * @return
     *          Returns an array of users matching the given partial canonical name.<br>
     */
    public IXPUser[] findUsersByPartialName(String strCN, String[] attributeNameArray);
    

 
    /**
     * Find all users over multiple paged searches.<br>
     *
     * @param nPageSize
     *          Page Size.<br>
     *
     * @param pagedResultInfo
     *          Page results info from the previous page.<br>
     *
     * @param attributeNameArray
     *          String array of Attributes to return. <br>
     *      
     * @return
     *          Returns a page of users.
     */ 
  public PagedResultInfo<IXPUser> findAllUsersPaged( int nPageSize, PagedResultInfo pagedResultInfo, String[] attributeNameArray);
  
  
 
  /**
   * Find all users matching a partial name over multiple paged searches.
   *
   * @param strCN
   *          Partial Canonical Name to search for.<br>
   *
   * @param nPageSize
   *          Page Size.<br>
   *
   * @param pagedResultInfo
   *          Page results info from the previous page.<br>
   *
   * @param attributeNameArray
   *          String array of Attributes to return. <br>
   *                 
   * @return
   *          Returns a page of users matching the given partial canonical name.
   */
public PagedResultInfo<IXPUser> findUsersByPartialNamePaged(String strCN, int nPageSize, PagedResultInfo pagedResultInfo, String[] attributeNameArray);


  /**
   * Find all users that have the given attribute name and attribute value.<br>
   *
   * @param attributeName
   *         Attribute to specify.<br>
   *         
   * @param attributeValue
   *          Value to match against.<br>
   *          
   * @param nPageSize
   *          Page Size.<br>
   *         
   * @param pagedResultInfo
   *          Results information from prior pages.<br>
   *         
   * @param attributeNameArray
   *          String array of Attributes to return. <br>
   *          
   * @return
   *          Returns a page of users that match the criteria.
   */
  public PagedResultInfo<IXPUser> findUsersByAttributePaged(String attributeName, String attributeValue, int nPageSize, PagedResultInfo pagedResultInfo, String[] attributeNameArray);


}
