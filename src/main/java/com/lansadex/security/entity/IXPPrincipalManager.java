package com.lansadex.security.entity;

import com.lansadex.security.client.impl.entity.PagedResultInfo;

/**
 * A single page may hold both users and groups, since IXPUser and IXPGroup both extend
 * IXPPrincipal.
 */
public interface IXPPrincipalManager {
	
	/**
	 * Finds principals whose cn's start with the provided string.
	 * 
	 * @param partialCN
	 * @param pageSize
	 * @param pagedResultInfo
	 * @param returnAttributes
	 */
	public com.lansadex.security.client.impl.entity.PagedResultInfo<IXPPrincipal>findPrincipalsByPartialNamePaged
															  (String partialCN,
															  int pageSize, 
															  PagedResultInfo pagedResultInfo,
															  String[] returnAttributes);


}
