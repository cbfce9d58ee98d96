package com.lansadex.runner.cache;

import com.lansadex.openkernel.log.IOKLogger;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * Basic cache that can store objects by a key name.
 * </p>
 * Key names are unique to the cache instantiation.
 * Objects are stored in a FIFO fashion; the oldest ones are removed when the cache is full.
 * 
 */
public class CacheImpl<T> implements ICache<T>
{
	final public static int DEFAULT_CACHE_SIZE = 1000;
	final public static int DEFAULT_CACHE_TTL_MS = 60000;// 1 minute
	final public static String CACHE_KEY_DELIM = ":";
	
	protected int									_ttlInMilliseconds								= 0;
	protected int									_maxCacheSize									= 0;
	protected IOKLogger						_logger											= null;
	/**
	 * _cache holds the entries; _fifo keeps each key once, in put order with the newest at index 0.
	 * A key leaves _fifo when its entry leaves the map.
	 */
	protected Map< String, CacheEntry<T> >			_cache											= null;
	protected List< String >						_fifo											= null;
	
	
	/**
	 * Constructor
	 */
	public CacheImpl( IOKLogger logger )
	{
		this._maxCacheSize = DEFAULT_CACHE_SIZE;
		this._ttlInMilliseconds = DEFAULT_CACHE_TTL_MS;
		this._logger = logger;
		this._cache = new HashMap<String, CacheEntry<T>>(this._maxCacheSize);		
		this._fifo = new LinkedList<String>();
	}


	public int getTimeToLiveInMilliseconds()
	{
		return this._ttlInMilliseconds;
	}


	public void setTimeToLiveInMilliseconds(final int ttlInMilliseconds)
	{
		this._ttlInMilliseconds = ttlInMilliseconds;
	}


	public int getMaxCacheSize()
	{
		return this._maxCacheSize;
	}

	/**
	 * Removes the oldest entries while the cache is full.
	 */
	protected synchronized void cleanupOverflowByFIFO()
	{
		// The _fifo check stops the loop when no keys are left. Keys already gone from the map do
		// not shrink it, so the loop just takes the next key.
		while (this._cache.size() >= getMaxCacheSize() && this._fifo.size() > 0)
		{
			if (null != this._logger && this._logger.IsDebugEnabled())
			{
				_logger.Debug("cache cleanup : removing overflow entries, cache size is now [{0}]. Commencing to remove objects to reduce cache size...", getMaxCacheSize());
			}
			
			final String keyToRemove = this._fifo.remove(this._fifo.size() - 1);
			remove(keyToRemove);
		}
	}


	public void setMaxCacheSize(final int value)
	{
		this._maxCacheSize = value;
	}


	/**
	 * In order to calculate when cache stuff is full, containing class can call this method.
	 * 
	 * @return the number of entries in the cache
	 */
	public int getSize()
	{
		int ret = this._cache.size();
		return ret;
	}


	/**
	 * Need to call this whenever stuff needs to be stored.
	 * 
	 * @param key
	 * @param value
	 */
	public synchronized void put(final String key, final T value)
	{
		// Trims before inserting, so the new entry fits. With a max of 1000 and 1000 entries, this
		// trims to 999 and the put brings the cache back to 1000.
		cleanupOverflowByFIFO();
		
		this._cache.put(key, new CacheEntry<T>(value, new Date()));
		this._fifo.remove(key);
		this._fifo.add(0, key);
		
		if (null != this._logger && this._logger.IsDebugEnabled())
		{
			_logger.Debug("cache put : key=[{0}] value=[{1}]", key, value);
		}
	}


	/**
	 * Returns the value stored into the cache for the given key, or null if nothing was found.
	 * 
	 * @param key
	 * @return value
	 */
	public synchronized T get(final String key)
	{
		// Expired entries are removed only when read or cleaned up, and they return null. A stored
		// null value also reads as a miss.
		CacheEntry<T> result = this._cache.get(key);
		if (null == result)
		{
			if (null != this._logger && this._logger.IsDebugEnabled())
			{
				_logger.Debug("cache miss : key=[{0}]", key);
			}
			return null;
		}
		else if (isExpired(result))
		{
			if (null != this._logger && this._logger.IsDebugEnabled())
			{
				_logger.Debug("cache hit : but entry is expired, key=[{0}] value=[{1}]", key, result.getValue());
			}
			remove(key);
			return null;
		}
		else
		{
			if (null != this._logger && this._logger.IsDebugEnabled())
			{
				_logger.Debug("cache hit : cache hit, key=[{0}] value=[{1}]", key, result.getValue());
			}
			return result.getValue();
		}
	}

	/**
	 * Removes an entry.
	 * @param key Key to remove.
	 */
	protected void remove(final String key)
	{
		CacheEntry<T> entry = this._cache.remove(key);
		this._fifo.remove(key);
		if (null == entry)
		{
			if (null != this._logger && this._logger.IsDebugEnabled())
			{
				_logger.Debug("cache remove : unsuccessful removal, key=[{0}] - attempt to remove failed, but this is an expected situation; this cache element has already been removed (probably already expired)", key);
			}
		}
		else
		{
			if (null != this._logger && this._logger.IsDebugEnabled())
			{
				_logger.Debug("cache remove : cache removed, key=[{0}] value=[{1}]", key, entry.getValue());
			}
		}
	}

	/**
	 * Responsible for cleaning up.
	 */
	public void cleanup()
	{
		// Overflow trimming runs first, then every remaining entry is checked for expiry.
		cleanupOverflowByFIFO();
		cleanupExpired();
	}

	/**
	 * Private helper class that remembers some information about cached objects.
	 * 
	 */
	private class CacheEntry<U>
	{
		private U value;
		
		private Date created;
		
	
		/**
		 * Constructor
		 */
		public CacheEntry(U value, Date created)
		{
			setValue(value);
			this.created = created;
		}
		
		public void setValue(final U value)
		{
			this.value = value;
		}
		
	
		public U getValue()
		{
			return this.value;
		}
		
	
		public Date getCreated()
		{
			return this.created;
		}
	}

	/**
	 * Removes all expired entries from the cache under an overall synchronized lock.
	 */
	protected synchronized void cleanupExpired()
	{
		Set<String> keys = this._cache.keySet();
		Iterator<String> keyIterator = keys.iterator();
		while (keyIterator.hasNext())
		{
			String key = keyIterator.next();
			CacheEntry<T> entry = this._cache.get(key); 
			// The key is also taken out of the FIFO list.
			if (null != entry && isExpired(entry))
			{
				if (null != this._logger && this._logger.IsDebugEnabled())
				{
					_logger.Debug("cache cleanup : removing expired entry: key=[{0}]", key);
				}
				// Removing through the key set iterator also removes the map entry and avoids a
				// concurrent modification failure during the loop.
				keyIterator.remove();
				this._fifo.remove(key);
			}
		}
	}


	/**
	 * Determines whether or not a cached entry has expired.
	 * 
	 * @param entry
	 *            the cache entry in question
	 * @return true iff the cache entry has expired
	 */
	protected boolean isExpired(final CacheEntry<T> entry)
	{
		// Example: created at 10000 ms with a TTL of 60000, the entry is still valid at 70000 and
		// expired from 70001 on. A TTL of 0 expires it after its creation millisecond.
		long now = new Date().getTime();
		long expired = entry.getCreated().getTime() + getTimeToLiveInMilliseconds();
		return now > expired;
		// an expired value can still be present, because the cache is not
		// cleaned up asynchronously but rather from within any thread.
		// therefore, we check here.
	}
}
