package com.lansadex.security.entity;

import com.lansadex.security.client.impl.entity.PagedResultInfo;
import com.lansadex.security.entity.util.UUID;

/**
 * Group lookups in the directory. The paged finders take a page size and a pagedResultInfo, and
 * they return results together with a completion flag, an index and a search cookie.
 * findGroupsByPartialName is the unpaged form. returnAttributes lists the extended attributes to
 * include in each group's attribute bag.
 */
public interface IGroupManager
{

	/**
	 * Check to see if a group with the given UUID exists in the directory.
	 * 
	 * @param groupUUID
	 * @return true if the group exists
	 */
	public boolean checkGroupByUuid(UUID groupUUID);
	
	/**
	 * Finds the group with the given UUID.
	 * 
	 * @param groupUUID
	 * @param  returnAttributes set of extended attributes to be included in the
	 * group's attribute bag.
	 * @return group with the UUID.
	 */
	public IGroup findGroupByUuid(UUID groupUUID, String[] returnAttributes);

	/**
	 * Finds groups whose cn's start the the given string.  This function does
	 * not provide any paging operations; see findGroupsByPartialNamePaged.
	 * 
	 * @param partialCN
	 */
	public IGroup[] findGroupsByPartialName(String partialCN, 
											String[] returnAttributes);

	/**
	 * Finds all groups in the ldap directory.
	 * 
	 * @param pageSize
	 * @param pagedResultInfo
	 * @param returnAttributes
	 */
	public PagedResultInfo<IGroup> findAllGroupsPaged(int pageSize, 
														 PagedResultInfo pagedResultInfo,
														 String[] returnAttributes);

	
	/**
	 * Finds groups whose cn's start with the provided string.
	 * 
	 * @param name
	 * @param pageSize
	 * @param pagedResultInfo
	 * @param returnAttributes
	 */
	public PagedResultInfo<IGroup> findGroupsByPartialNamePaged(String name,
															  int pageSize, 
															  PagedResultInfo pagedResultInfo,
															  String[] returnAttributes);

	/**
	 * Finds groups whose properties match the provided values.
	 * 
	 * @param attributeName
	 * @param value
	 * @param pageSize
	 * @param pagedResultInfo
	 * @param returnAttributes
	 */
	public PagedResultInfo<IGroup> findGroupsByAttributePaged(String attributeName, 
															  String value,
															  int pageSize,
															  PagedResultInfo pagedResultInfo,
															  String[] returnAttributes);


	/**
	 * Finds the group by name in the ldap directory.
	 * 
	 * @param name
	 * @param returnAttributes
	 */
	public IGroup findGroupByName(String name, String[] returnAttributes);
}
