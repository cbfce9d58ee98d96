package com.lansadex.runner.experience;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.persistence.IPersistenceService;
import com.lansadex.runner.rules.IExpression;

import java.util.List;
import java.util.Map;

/**
 * Implementation of the Experience implementation of the expression manager.
 */
public class ExperienceExpressionManager implements IExperienceExpressionManager
{
    protected IRunnerApplication _app = null;
    protected IOKLogger _logger;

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
     * Returns a list of available expressions.
     */
    public List<IExperienceExpression> getExpressions()
    {
        // A new search runs on every call, and nothing is cached here.
        IExperienceExpressionSearch search = getPersistenceService().createExperienceExpressionSearch();
        List<IExperienceExpression> results = search.performSearch();
        return results;
    }
    
    /**
     * Ignores the context filter and returns all expressions.
     */
    public List<IExperienceExpression> getExpressions(Map contextFilter)
    {
        // contextFilter is never read, so null and any map give the same result as
        // getExpressions().
        return getExpressions();
    }
    
    /**
     * Returns the expression in the system identified by the supplied unique identifier or <code>null</code>
     * if no such expression could be found.
     */
    public IExperienceExpression getExpression(int nExpressionID)
    {
        return getPersistenceService().getExperienceExpression(nExpressionID);
    }
    
    /**
     * Creates a new simple expression instance.
     * @return new simple expression instance
     */
    public ISimpleExperienceExpression createSimpleExpression()
    {
        return getPersistenceService().createSimpleExperienceExpression();
    }
    
    /**
     * Creates a new complex expression instance.
     * @return new complex expression instance
     */
    public IComplexExperienceExpression createComplexExpression()
    {
        return getPersistenceService().createComplexExperienceExpression();
    }

    /**
     * Persists the expression to the data store.
     */
    public void saveExpression(IExpression expr)
    {
        // Failures, including a ClassCastException when expr is not an IExperienceExpression, are
        // logged and thrown on to the caller.
        try
        {
            ((IExperienceExpression)expr).save();
        }
        catch (Exception e)
        {
            _logger.Error(e, "Error saving expression " + expr.getName());
            throw new RunnerException(RunnerErrorCode.GENERIC, "Error saving expression " + expr.getName(), e);
        }
    }
    
    /**
     * Deletes the expression from the data store if it is not mapped to
     * any parent expression.
     */
    public boolean deleteExpression(IExpression expr)
    {
        try
        {
            // An expression still used by a parent expression is never deleted. The method returns
            // false instead.
            if (expr.getParentExpressions().isEmpty())
            {
                ((IExperienceExpression)expr).delete();
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (Exception e)
        {
            // Returning false after an exception looks the same to the caller as refusing a
            // referenced expression.
            _logger.Error(e, "Error deleting expression " + expr.getName());
        }
        return false;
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
        
        // The service is fetched again on each call rather than stored, as the method comment
        // requires.
        IPersistenceService ps = _app.getPersistenceService();
        if ( null == ps )
        {
            // Logged before throwing so the failure appears in the log even if the caller drops
            // the exception.
            _logger.Error("Experience Expression Manager cannot access the Runner Persistence Service!");
            throw new RunnerException( RunnerErrorCode.INITIALIZATION_FAILURE,
                                       "Experience Expression Manager cannot access the Runner Persistence Service!",
                                       null );
        }
        
        return ps;
    }
}
