package com.lansadex.runner.cache;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.impl.core.RunnerAssert;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/**
 * <p>
 * Manages a set of cache objects.
 * </p>
 * Caches are created and stored by name. If/when multiple policy objects exist
 * on the system, then they can each manage their cache independent of any other
 * policy execution.
 * 
 */
public class CacheManagerImpl<T> implements ICacheManager<T>
{
	protected IOKLogger _logger                  = null;
	protected Map<String, ICache<T>> _caches	 = null;
	
	
	/**
	 * Constructor
	 * @param logger
	 *            A logger object that can be used when messages are necessary
	 */
	public CacheManagerImpl(IOKLogger logger)
	{
		this._logger = logger;
		this._caches = new ConcurrentHashMap<String, ICache<T>>();
	}
	
	
	/**
	 * @param cacheName
	 *            The name of the cache to create/retrieve
	 * @return An ICache<T> object that can be used by the requesting service.
	 */
	public ICache<T> getCache(String cacheName)
	{
		// A null name is reported under ILLEGAL_ARGUMENT before any map lookup.
		RunnerAssert.assertNotNull(_logger, RunnerErrorCode.ILLEGAL_ARGUMENT,
                "The cache name cannot be specified as null",
                cacheName);
		
		// The lookup here is not synchronized. A miss falls through to createCache, which checks
		// again under the lock, so each name maps to one cache.
		ICache<T> cache = this._caches.get(cacheName);
		if (null == cache)
		{
			cache = createCache(cacheName);
		}
		
		return cache;
	}

	/**
	 * Creates a cache by the given name. Names are stored in a map for later retrieval.
	 * <p>
	 * The method is synchronized, so simultaneous calls create a given cache only once.
	 * </p>
	 * @param cacheName The name of the cache to create.
	 * @return The ICache instance that has been created.
	 */
	protected synchronized ICache<T> createCache(final String cacheName)
	{
		ICache<T> cache = this._caches.get(cacheName);
		// We need to check again, in case multiple threads are simultaneously modifying
		if (null == cache)
		{
			// New caches start with the CacheImpl defaults of 1000 entries and a 60000 ms TTL;
			// callers adjust these through ICache.
			cache = new CacheImpl<T>(this._logger);
				
			this._caches.put(cacheName, cache);
			_logger.Info("Creating cache with name=[{0}]", cacheName);
		}
		return cache;
	}
}
