/*
 * Wraps a persistence query built for one entity class and turns criteria keyed by
 * RunnerSearchProperty into calls on that query. The constructor creates the query, marks it
 * cacheable and gives the name property the default "%". Callers then add like, equals, or, SQL,
 * order and boundary settings before a subclass reads the rows through getResultList, and getCount
 * asks the same query for its count. Each criterion call logs at debug level before delegating.
 */
package com.lansadex.runner.persistence.resource;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.persistence.IPersistenceQuery;
import com.lansadex.runner.persistence.IPersistenceService;
import com.lansadex.runner.resource.IRunnerSearch;
import com.lansadex.runner.resource.RunnerSearchProperty;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.type.Type;

/**
 * Search implementation for persistence. Looks for the included properties as listed in
 * <code>RunnerSearchProperty</code>.
 */
public abstract class PersistentSearch implements IRunnerSearch {

    protected IOKLogger _logger;
    /**
     * Criteria pile up on this one query for the life of the object, so each instance describes a
     * single search.
     */
    protected IPersistenceQuery _query;
    protected IRunnerApplication _app;

    public PersistentSearch(IRunnerApplication app, Class klass) {
        _app = app;
        _logger = app.getLogger("Persistence", this);

        IPersistenceService persistenceService = _app.getPersistenceService();
        // klass picks the entity the query targets, for example PersistentResource for resource
        // searches.
        _query = persistenceService.getPersistenceSessionManager().createPersistenceQuery(klass);
        
        // cache query
        _query.setCacheable(true);

        // Set some necessary default properties
        _query.setDefaultProperty(RunnerSearchProperty.NAME.getPropertyName(), "%");
    }

    /**
     * @see com.lansadex.runner.resource.IRunnerSearch#addSearchPropertyLike(com.lansadex.runner.resource.RunnerSearchProperty, String)
     */
    public void addSearchPropertyLike(RunnerSearchProperty property, String value) {
        _logger.Debug("search " + property.getPropertyName() + " " + value);
        // The value is passed unchanged, so any "%" wildcards must already be in the caller's
        // value.
        _query.addQueryPropertyLike(property.getPropertyName(), value);
    }

    /**
     * @see com.lansadex.runner.resource.IRunnerSearch#addSearchPropertyEquals(com.lansadex.runner.resource.RunnerSearchProperty, Object)
     */
    public void addSearchPropertyEquals(RunnerSearchProperty property, Object value) {
        _logger.Debug("search " + property.getPropertyName() + " " + value);
        _query.addQueryPropertyEquals(property.getPropertyName(), value);
    }

    public void addSearchPropertyOr(RunnerSearchProperty property, Object value) {
        _logger.Debug("search(or) " + property.getPropertyName() + " " + value);
        _query.addQueryPropertyOr(property.getPropertyName(), value);
    }

    /* (non-Javadoc)
     * @see com.lansadex.runner.resource.IRunnerSearch#addSearchPropertySql(java.lang.String, java.lang.Object, org.hibernate.type.Type)
     */
    public void addSearchPropertySql(String sql, Object value, Type type) {
        _logger.Debug("search sql=[{0}], value={1}", sql, value);
        // Adds a raw SQL fragment with one bound value of the given Hibernate type.
        _query.addQueryPropertySql(sql, value, type);
    }


    /**
     * @see com.lansadex.runner.resource.IRunnerSearch#setSearchBoundary(int, int)
     */
    public void setSearchBoundary(int startIndex, int maxCount) {
        // PageletResource, for example, passes (0, resultCount) to take only the first resultCount
        // rows.
        _query.setQueryBoundary(startIndex, maxCount);
    }

    public void addOrderProperty(RunnerSearchProperty property, boolean ascending) {
        _query.addQueryOrder(property.getPropertyName(), ascending);
    }

    /**
     * @see com.lansadex.runner.resource.IRunnerSearch#getCount()
     */
    public int getCount() {
        return _query.getCount();
    }

    /**
     * @see com.lansadex.runner.persistence.IPersistenceQuery#getResultList()
     */
    protected List getResultList() {
        /*
         * Copy the query results into a separate list so callers get
         * their own list rather than the query's.
         */
        ArrayList safeList = new ArrayList();
        List sourceList = _query.getResultList();
        // The copy is shallow: both lists refer to the same entity objects.
        for(Object obj : sourceList)
        {
            safeList.add(obj);
        }
        return safeList;
    }
}
