package com.lansadex.runner.cache;

/**
 * Configurable properties for the cache service
 * 
 */
public interface ICacheService
{
	/**
	 * Plain configured values with no unit or range enforced here. Applying them to actual caches
	 * happens elsewhere.
	 */
	int getPolicyCacheMaxNumObjects();

	int getPolicyCacheTTL();
	
	int getAdminUICacheMaxNumObjects();

	int getAdminUICacheTTL();
	
	/**
	 * @param pPolicyCacheMaxNumObjects the policyCacheMaxNumObjects to set
	 */
	void setPolicyCacheMaxNumObjects(int pPolicyCacheMaxNumObjects);

	/**
	 * @param pPolicyCacheTTL the policyCacheTTL to set
	 */
	void setPolicyCacheTTL(int pPolicyCacheTTL);

	/**
	 * @param pAdminUICacheMaxNumObjects the adminuiCacheMaxNumObjects to set
	 */
	void setAdminUICacheMaxNumObjects(final int pAdminUICacheMaxNumObjects);

	/**
	 * @param pAdminUICacheTTL the adminuiCacheTTL to set
	 */
	void setAdminUICacheTTL(final int pAdminUICacheTTL);
}
