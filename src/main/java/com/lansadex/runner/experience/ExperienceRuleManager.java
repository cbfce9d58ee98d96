package com.lansadex.runner.experience;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.persistence.IPersistenceService;
import com.lansadex.runner.rules.IRule;

import java.util.List;
import java.util.Map;

/**
 * Implementation of the Experience implementation of the rule manager.
 */
public class ExperienceRuleManager implements IExperienceRuleManager
{
    /**
     * 60000 ms = 60 seconds.
     */
    protected static final int DEFAULT_CACHE_LIFE_TIME = 60000; // 60 seconds in milliseconds

    protected IRunnerApplication _app = null;
    protected IOKLogger _logger;

    // Caching data
    protected List<IExperienceRule> m_ruleCache = null;
    /**
     * Stays -1 until a successful save or delete sets it to 0.
     */
    protected long                  m_cacheLastUpdated = -1;
    protected int                   m_cacheLifeTime = DEFAULT_CACHE_LIFE_TIME;
    protected Object                m_cacheLock = new Object(); 

    /**
     * Method called by default activator to initialize the pointer back to the server 
     * application (which is responsible for getting the IOKLogger object).
     */
    public void init(IRunnerApplication app)
    {
        _app = app;
        _logger = app.getLogger("Experience", this);
    }
    
    /**
     * Returns the list of experience rules defined in the system.
     */
    public List<IExperienceRule> getRules()
    {
        try
        {
        	IExperienceRuleSearch search = getPersistenceService().createExperienceRuleSearch();
        	search.addOrderProperty( ExperienceSearchProperty.RULE_PRIORITY, true );
            // Overwrites the shared list on every call, ordered by RULE_PRIORITY.
            m_ruleCache = search.performSearch();
        }
		catch(RunnerException ex) 
		{
			//make sure if an object was recently deleted that the 2nd level hibernate
			//cache is cleared and rules re-requested
			_logger.Debug("An experience rule was recently deleted.  Flush the 2nd level cache and requery for the set of rules.", ex);
			// A RunnerException evicts the default second-level cache region of the global
			// ApplicationService persistence service, not of _app, and then queries once more.
			ApplicationService.getInstance().getPersistenceService().getHibernateSessionFactory().evictDefaultCacheRegion();
			// Only one retry is made, since getRulesAgain has no retry of its own.
			return getRulesAgain();
		}
        catch (Exception ex)
        {
        	// Other failures are only logged at debug level. The caller then receives the list
        	// from the last successful search, or null if none has succeeded.
        	_logger.Debug("Unknown Exception", ex);
        }
        
        return m_ruleCache;
    }

	/**
	 * Queries the rules once more, without any retry on failure.
	 */
	public List<IExperienceRule> getRulesAgain() 
	{
        try
        {
        	IExperienceRuleSearch search = getPersistenceService().createExperienceRuleSearch();
        	search.addOrderProperty( ExperienceSearchProperty.RULE_PRIORITY, true );
            // On failure the error is passed on to the caller.
            m_ruleCache = search.performSearch();
        }
        catch (Exception ex)
        {
        	_logger.Error(ex, "Error querying experience rules");
        	throw new RunnerException(RunnerErrorCode.GENERIC, "Error querying experience rules", ex);
        }
        
        return m_ruleCache;
	}
	
	/**
     * Ignores the context filter and returns all rules.
     */
    public  List<IExperienceRule> getRules(Map contextFilter)
    {
        // contextFilter is never read.
        return getRules();
    }

    /**
     * Returns the rule in the system identified uniquely by the supplied identifier
     * or <code>null</code> if none could be found.
     */
    public  IExperienceRule getRule(int nRuleID)
    {
        return getPersistenceService().getExperienceRule(nRuleID);
    }
    
    /**
     * Creates and returns a new experience rule instance.
     */
    public IExperienceRule createRule()
    {
        return getPersistenceService().createExperienceRule();
    }
    
    /**
     * Saves the experience rule to the data store.
     */
    public  void saveRule(IRule rule)
    {
        try
        {
            ((IExperienceRule)rule).save();
            // Reached only when save did not throw.
            m_cacheLastUpdated = 0;
        }
        catch (Exception e)
        {
            _logger.Error(e, "Error saving rule " + rule.getName());
            throw new RunnerException(RunnerErrorCode.GENERIC, "Error saving rule " + rule.getName(), e);
        }
    }
    
    /**
     * Deletes the experience rule from the data store.
     */
    public  void deleteRule(IRule rule)
    {
        try
        {
            ((IExperienceRule)rule).delete();
            // Reached only when delete did not throw.
            m_cacheLastUpdated = 0;
        }
        catch (Exception e)
        {
            _logger.Error(e, "Error deleting rule " + rule.getName());
            throw new RunnerException(RunnerErrorCode.GENERIC, "Error deleting rule " + rule.getName(), e);
        }
    }
    
    /**
     * Returns the Runner Persistence Service from the application or throws an initialization exception
     * if it cannot be obtained. This method should be called every time - do not cache any pointer 
     * to the persistence service!
     * 
     * @return Runner Persistence service
     */
    protected IPersistenceService getPersistenceService()
    {
        // A null _app means init was never called.
        if( null == _app )
        {
            throw new RunnerException( RunnerErrorCode.INITIALIZATION_FAILURE,
                                       "Found null IRunnerApplication! Experience Expression Manager may not have proper initialization.",
                                       null );
        }
        
        // Fetched again on each call rather than stored, as the method comment requires.
        IPersistenceService ps = _app.getPersistenceService();
        if ( null == ps )
        {
            _logger.Error("Experience Expression Manager cannot access the Runner Persistence Service!");
            throw new RunnerException( RunnerErrorCode.INITIALIZATION_FAILURE,
                                       "Experience Expression Manager cannot access the Runner Persistence Service!",
                                       null );
        }
        
        return ps;
    }

}
