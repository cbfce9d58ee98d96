package com.lansadex.security.entity;

import com.lansadex.security.client.impl.entity.PagedResultInfo;

/**
 * Mirrors IXPPrincipalManager; a single page may hold both users and groups as IPrincipal.
 */
public interface IPrincipalManager {
	
	/**
	 * Finds principals whose cn's start with the provided string.
	 * 
	 * @param partialCN
	 * @param pageSize
	 * @param pagedResultInfo
	 * @param returnAttributes
	 */
	public com.lansadex.security.client.impl.entity.PagedResultInfo<IPrincipal>findPrincipalsByPartialNamePaged
															  (String partialCN,
															  int pageSize, 
															  PagedResultInfo pagedResultInfo,
															  String[] returnAttributes);
}
