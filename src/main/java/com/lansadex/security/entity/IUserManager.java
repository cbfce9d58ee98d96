package com.lansadex.security.entity;

import com.lansadex.security.client.impl.entity.PagedResultInfo;
import com.lansadex.security.entity.util.UUID;

/**
 * User lookups in the directory. findUserByUuid and findUserByLoginName accept null
 * returnAttributes when no extra attributes are wanted. findUsersByPartialName is the unpaged
 * form. The paged finders take a page size and a pagedResultInfo and return one page of IUser
 * results. Single-user lookup is by login name, not by display name.
 */
public interface IUserManager
{
	
	/**
	 * Check to see if a user with the given UUID exists in the directory.
	 * 
	 * @param userUUID
	 * @return true if the user exists
	 */
    public boolean checkUserByUuid(UUID userUUID);

	/**
	 * Finds the user with the given UUID.
	 *
	 * @param uuid  the unique identifier of the user to be returned
	 * @param returnAttributes the attributes the caller wants
	 * returned (<code>null</code> if none requested)
	 * @return the user matching the <code>uuid</code>
	 */
	public IUser findUserByUuid(UUID uuid, String[] returnAttributes);
	
	/**
	 * Finds the user with the given login name.
	 *
	 * @param loginName  the login name of the user
	 * @param returnAttributes the attributes the caller wants
	 * returned (<code>null</code> if none requested)
	 * @return the user matching the <code>loginName</code>
	 */
	public IUser findUserByLoginName(String loginName, String[] returnAttributes);
	

	/**
	 * Finds all users whose cn's start the the given string.  This function does
	 * not provide any paging operations; see findUsersByPartialNamePaged.
	 * 
	 * @param partialCN
	 * @param returnAttributes
	 */
	public IUser[] findUsersByPartialName(String partialCN, String[] returnAttributes);
	
	/**
	 * Finds all users in the ldap directory.
	 * 
	 * @param pageSize
	 * @param pagedResultInfo
	 * @param returnAttributes
	 */
	public PagedResultInfo<IUser> findAllUsersPaged (int pageSize, 
														 PagedResultInfo pagedResultInfo,
														 String[] returnAttributes);

	
	/**
	 * Finds users whose cn's start with the provided string.
	 * 
	 * @param partialCN
	 * @param pageSize
	 * @param pagedResultInfo
	 * @param returnAttributes
	 */
	public PagedResultInfo<IUser> findUsersByPartialNamePaged(String partialCN,
															  int pageSize, 
															  PagedResultInfo pagedResultInfo,
															  String[] returnAttributes);

	/**
	 * Finds users whose properties match the provided values.
	 * 
	 * @param attributeName
	 * @param value
	 * @param pageSize
	 * @param pagedResultInfo
	 * @param returnAttributes
	 */
	public PagedResultInfo<IUser> findUsersByAttributePaged(String attributeName, 
															  String value,
															  int pageSize,
															  PagedResultInfo pagedResultInfo,
															  String[] returnAttributes);

}
