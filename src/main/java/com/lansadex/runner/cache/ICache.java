package com.lansadex.runner.cache;

/**
 * Cache interface, used for caching temporary data. 
 * Use ICacheManager to create cache objects
 * 
 */
public interface ICache<T>
{
	int getTimeToLiveInMilliseconds();

	void setTimeToLiveInMilliseconds(final int ttlInMilliseconds);

	int getMaxCacheSize();

	void setMaxCacheSize(final int cacheSize);

	int getSize();

	T get(final String key);

	void put(final String key, final T value);

	void cleanup();
}
