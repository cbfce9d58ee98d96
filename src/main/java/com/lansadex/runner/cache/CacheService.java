package com.lansadex.runner.cache;

/**
 * Holds cache settings only. Every value starts at 0 until its setter runs, and the setters accept
 * any int, including zero or negative values. Nothing here applies the settings to a cache.
 */
public class CacheService implements ICacheService
{
	// policy cache settings
	private int												policyCacheTTL											= 0;
	private int												policyCacheMaxNumObjects								= 0;
	
	// adminui cache settings
	private int												adminuiCacheTTL											= 0;
	private int												adminuiCacheMaxNumObjects								= 0;
	
	/**
	 * @param pPolicyCacheMaxNumObjects the policyCacheMaxNumObjects to set
	 */
	public void setPolicyCacheMaxNumObjects(int pPolicyCacheMaxNumObjects)
	{
		policyCacheMaxNumObjects = pPolicyCacheMaxNumObjects;
	}


	/**
	 * @return the policyCacheMaxNumObjects
	 */
	public int getPolicyCacheMaxNumObjects()
	{
		return policyCacheMaxNumObjects;
	}


	/**
	 * @param pPolicyCacheTTL the policyCacheTTL to set
	 */
	public void setPolicyCacheTTL(int pPolicyCacheTTL)
	{
		policyCacheTTL = pPolicyCacheTTL;
	}


	/**
	 * @return the policyCacheTTL
	 */
	public int getPolicyCacheTTL()
	{
		return policyCacheTTL;
	}

		/**
	 * @param pAdminUICacheMaxNumObjects the adminuiCacheMaxNumObjects to set
	 */
	public void setAdminUICacheMaxNumObjects(final int pAdminUICacheMaxNumObjects)
	{
		adminuiCacheMaxNumObjects = pAdminUICacheMaxNumObjects;
	}


	/**
	 * @return the adminuiCacheMaxNumObjects
	 */
	public int getAdminUICacheMaxNumObjects()
	{
		return adminuiCacheMaxNumObjects;
	}


	/**
	 * @param pAdminUICacheTTL the adminuiCacheTTL to set
	 */
	public void setAdminUICacheTTL(final int pAdminUICacheTTL)
	{
		adminuiCacheTTL = pAdminUICacheTTL;
	}


	/**
	 * @return the adminuiCacheTTL
	 */
	public int getAdminUICacheTTL()
	{
		return adminuiCacheTTL;
	}
}
