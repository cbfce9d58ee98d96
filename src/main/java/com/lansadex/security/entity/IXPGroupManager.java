/*
 * Defines group lookup in the IXP type family and is the contract that GroupManagerWrapper
 * forwards to. Single finds return an IXPGroup, partial-name search returns an array, and three
 * paged searches return PagedResultInfo<IXPGroup>. Every find takes returnAttributes to select the
 * attributes that are fetched.
 */
package com.lansadex.security.entity;

import com.lansadex.security.client.impl.entity.PagedResultInfo;
import com.lansadex.security.entity.util.UUID;

public interface IXPGroupManager
{
    public boolean checkGroupByUuid(UUID uuid);
     
    public com.lansadex.security.entity.IXPGroup findGroupByUuid(UUID uuid, String[] returnAttributes);
  
    public com.lansadex.security.entity.IXPGroup[] findGroupsByPartialName(String partialCN, String[] returnAttributes);
    /**
     * Each paged search takes a page size plus an earlier PagedResultInfo; the wrapper copies the
     * returned completion flag, index and cookie for callers.
     */
    public com.lansadex.security.client.impl.entity.PagedResultInfo<IXPGroup>findAllGroupsPaged
    														(int pageSize, 
    														 PagedResultInfo pagedResultInfo,
														 	 String[] returnAttributes);
    public com.lansadex.security.client.impl.entity.PagedResultInfo<IXPGroup>findGroupsByPartialNamePaged
															  (String partialCN,
															  int pageSize, 
															  PagedResultInfo pagedResultInfo,
															  String[] returnAttributes);
	public com.lansadex.security.client.impl.entity.PagedResultInfo<IXPGroup>findGroupsByAttributePaged (String attributeName, 
															  String value,
															  int pageSize,
															  PagedResultInfo pagedResultInfo,
															  String[] returnAttributes);
    
    public IXPGroup findGroupByName(String name, String[] returnAttributes);
}
