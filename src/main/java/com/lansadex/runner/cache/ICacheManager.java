/*
 * Hands out named caches; CacheManagerImpl creates one on first request and reuses it afterwards.
 */
package com.lansadex.runner.cache;

public interface ICacheManager<T>
{
	public ICache<T> getCache(String cacheName);
}
