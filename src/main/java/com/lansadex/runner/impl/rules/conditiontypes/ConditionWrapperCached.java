/*
 * Wraps an ICacheableConditionType so that evaluation results are cached per HTTP session.
 * evaluate finds the session through the servlet request stored in the context map and gets a
 * session-scoped cache manager. It then picks the cache named after the wrapped condition's type
 * ID and looks up a key the wrapped condition builds from the context, the operator and the string
 * form of the values. On a miss the wrapped condition is evaluated and the Boolean stored. Without
 * a session the wrapped condition is evaluated directly, and the other IConditionType methods
 * delegate unchanged.
 */
package com.lansadex.runner.impl.rules.conditiontypes;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.cache.CacheManagerImpl;
import com.lansadex.runner.cache.ICache;
import com.lansadex.runner.cache.ICacheManager;
import com.lansadex.runner.cache.ICacheService;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.rules.ConditionOperator;
import com.lansadex.runner.rules.IConditionType;
import com.lansadex.runner.rules.util.RuleDebugger;

import java.util.EnumSet;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ConditionWrapperCached implements IConditionType
{
    /**
     * The wrapped condition does the real evaluation and also supplies the cache keys and the
     * cache name.
     */
    protected ICacheableConditionType _condition = null;
    protected IOKLogger _logger = null;
    /**
     * Supplies the size limit and time-to-live that are applied to a cache on every lookup.
     */
    protected ICacheService _cacheService = null;

    public ConditionWrapperCached(IRunnerApplication app, ICacheableConditionType condition)
    {
        _cacheService = app.getCacheService();
        _condition = condition;
        _logger = app.getLogger("Cache", this);
    }
    
    public boolean evaluate(Map context, ConditionOperator op, Object conditionValue, RuleDebugger ruleDebugger)
    {
    	HttpSession session = getSession(context, ruleDebugger);
    	if (null == session) {
            _logger.Warn("No session was found on the request context when evaluating expressions. Because of this, caching is bypassed");
    		return _condition.evaluate(context, op, conditionValue, ruleDebugger);
    	}

    	// The key depends only on what computeKeyForContext extracts. Evaluations that map to the
    	// same key share one stored result until it expires or is evicted.
    	ICache<Boolean> cache = getCacheFromSession(session);
    	String key = computeKeyForContext(context, op, this.convertToString(conditionValue));
    	// A null from the cache is treated as a miss.
    	Boolean result = cache.get(key);
    	
        if (null == result) {
        	result = _condition.evaluate(context, op, conditionValue, ruleDebugger);
        	// The stored value is whatever the wrapped evaluate returned, including a false
        	// returned after it logged an error.
        	cache.put(key, result);
        }
        
        return result;
    }
    
    /**
     * Two-value form for operators whose value count is two. It follows the single-value flow,
     * with both values converted to strings for the key.
     */
    public boolean evaluate(Map context, ConditionOperator op, Object conditionValue1, 
                            Object conditionValue2, RuleDebugger ruleDebugger)
    {
    	HttpSession session = getSession(context, ruleDebugger);
    	if (null == session) {
            _logger.Warn("No session was found on the request context when evaluating expressions. Because of this, caching is bypassed");
    		return _condition.evaluate(context, op, conditionValue1, conditionValue2, ruleDebugger);
    	}
    	
    	ICache<Boolean> cache = getCacheFromSession(session);
    	String key = computeKeyForContext(context, op, this.convertToString(conditionValue1), this.convertToString(conditionValue2));
		Boolean result = cache.get(key);
		
		if (null == result) {
			result = _condition.evaluate(context, op, conditionValue1, conditionValue2, ruleDebugger);
			cache.put(key, result);
		}
        
        return result;
    }
    
	protected ICache<Boolean> getCacheFromSession(HttpSession session) {
		ICacheManager<Boolean> cacheMgr = getCacheManager(session);
		// Caches are named by condition type ID, so each condition type gets its own cache within
		// a session's manager.
		ICache<Boolean> cache = cacheMgr.getCache(Integer.toString(_condition.getConditionTypeID()));
		// Size and TTL are reset from the current policy on each call, so policy changes reach
		// caches that already exist.
		cache.setMaxCacheSize(_cacheService.getPolicyCacheMaxNumObjects());
		cache.setTimeToLiveInMilliseconds(_cacheService.getPolicyCacheTTL());
		
		return cache;
    }
	    
    protected HttpSession getSession(Map context, RuleDebugger ruleDebugger) {
        HttpServletRequest httpRequest = null;
        try {
        	// A context entry of another type makes the cast throw, which is caught and handled
        	// like a missing request.
        	httpRequest = (HttpServletRequest)context.get("servlet.http.request");
        } catch (Exception ex) {
        }
        
        if (null == httpRequest) {
            if (null != ruleDebugger) {
                // Although this message says false, the callers then evaluate the wrapped
                // condition without caching.
                ruleDebugger.addErrorMsg("Condition on returns false because the HTTP request cannot be found in the context map or is not set properly.");
            }
            return null;
        }
        
        // Under the servlet API, getSession() with no argument creates a session when the request
        // has none, so a session may be started here.
        if (null == httpRequest.getSession()) {
            if (null != ruleDebugger) {
                ruleDebugger.addErrorMsg("Condition on returns false because the session cannot be found on the http request of the context map or is not set properly.");
            }
            return null;
        }
        
        return httpRequest.getSession();
    }

	// The cache manager is session scoped and created on first use.
	@SuppressWarnings("unchecked")
	protected ICacheManager<Boolean> getCacheManager(HttpSession session) {
		// The attribute name is fixed, so all wrapped conditions in one session share this manager
		// and are told apart by cache name.
		ICacheManager<Boolean> cacheMgr = (ICacheManager<Boolean>)session.getAttribute("ProxyConditionCacheManager");
		
		if (null == cacheMgr) {
			cacheMgr = new CacheManagerImpl<Boolean>(_logger);
			session.setAttribute("ProxyConditionCacheManager", cacheMgr);
		}
		
		return cacheMgr;
	}
	
    public int getConditionTypeID() {
        return _condition.getConditionTypeID();
    }
    
    public int getConditionValueCount(ConditionOperator op) {
        return _condition.getConditionValueCount(op);
    }
    
    public EnumSet getSupportedConditionOperators() {
        return _condition.getSupportedConditionOperators();
    }
    
    public Object convertFromString(String conditionValueStr) {
        return _condition.convertFromString(conditionValueStr);
    }
    
    public String convertToString(Object conditionValue) {
        return _condition.convertToString(conditionValue);
    }
    
    /**
     * The wrapped condition decides which context entries go into the key, and so which
     * evaluations share a cached result.
     */
    public String computeKeyForContext(Map context, ConditionOperator op, String conditionValue) {
        return _condition.computeKeyForContext(context, op, conditionValue);
    }
    
    public String computeKeyForContext(Map context, ConditionOperator op, String conditionValue1, String conditionValue2) {
        return _condition.computeKeyForContext(context, op, conditionValue1, conditionValue2);
    }
    
    public void populateContext(Map context, HttpServletRequest request, IRunnerResource requestedResource) {
        _condition.populateContext(context, request, requestedResource);
    }
}
