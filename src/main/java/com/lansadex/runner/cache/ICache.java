package com.lansadex.runner.cache;

/**
 * Cache interface, used for caching temporary data. 
 * Use ICacheManager to create cache objects
 * 
 */
public interface ICache<T>
{
	int getTimeToLiveInMilliseconds();

	/**
	 * CacheImpl treats this value as milliseconds despite the parameter name.
	 */
	void setTimeToLiveInMilliseconds(final int ttlInSeconds);

	int getMaxCacheSize();

	void setMaxCacheSize(final int cacheSize);

	int getSize();

	T get(final String key);

	void put(final String key, final T value);

	void cleanup();
}
