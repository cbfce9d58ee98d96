/*
 * Wraps a Hibernate Criteria query over one entity class. The add methods fold restrictions into a
 * single Criterion, addQueryOrder queues orderings, and setQueryBoundary sets paging. Each
 * getResultList or getCount call builds a fresh Criteria from that state through getCriteria, so
 * the calls can be repeated; only the result list applies ordering, paging and caching. A failed
 * list call aborts the persistence session and is rethrown as a RunnerException.
 */
package com.lansadex.runner.persistence.impl;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.persistence.IPersistenceQuery;

import java.util.LinkedList;
import java.util.List;

import org.hibernate.CacheMode;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.type.Type;

public class HibernatePersistenceQuery implements IPersistenceQuery
{
	protected List<org.hibernate.criterion.Order> _orders;
	protected Class _class;
	protected int _firstIndex = 0;
	/**
	 * By default results start at the first row with no practical row limit.
	 */
	protected int _count = Integer.MAX_VALUE;
	protected String _defaultPropertyName = null;
	protected String _defaultPropertyValue = null;
	protected Session _session;
	protected IRunnerApplication _app;
	protected boolean _bCacheable = false;
	
	/**
	 * The combined restriction tree; null means no filter, and each add method nests the previous
	 * tree inside a new and or or node.
	 */
	Criterion _criterion;

	protected HibernatePersistenceQuery(IRunnerApplication app, Session session, Class klass)
	{
		_app = app;
		_session = session;
		_class = klass;
		_orders = new LinkedList<org.hibernate.criterion.Order>();
	}

	@Override
	public boolean getCacheable()
	{
		return _bCacheable;
	}

	@Override
	public void setCacheable(boolean bCacheable)
	{
		_bCacheable = bCacheable;
	}

	@Override
	public List getResultList() 
	{
		Criteria criteria = getCriteria();
		criteria.setCacheable(_bCacheable);
		criteria.setCacheMode(CacheMode.NORMAL); // NORMAL is read and write to 2nd-level cache
		criteria.setFirstResult(_firstIndex);
		criteria.setMaxResults(_count);
		for(org.hibernate.criterion.Order order : _orders)
		{
			criteria.addOrder(order);
		}
		try
		{
			return criteria.list();
		}
		catch (RuntimeException e)
		{
			_app.getPersistenceService().getPersistenceSessionManager().logCommitExceptionDetails(e);
			_app.getPersistenceService().getPersistenceSessionManager().abortPersistenceSession();
			throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION,e);
		}
	}

	@Override
	public int getCount()
	{
		Criteria criteria = getCriteria();
		criteria.setProjection(Projections.rowCount());
		// Row count over the current criterion, ignoring ordering and paging; a null result is
		// reported as 0.
		Integer count = (Integer) criteria.uniqueResult();
		if(count == null)
			return 0;
		return count;
	}

	@Override
	public int getCount(String distinctProperty)
	{
		Criteria criteria = getCriteria();
		ProjectionList projectionList = Projections.projectionList();
		// Counts distinct values of the given property among matching rows, e.g. three rows with
		// cities A, A, B give 2.
		projectionList.add(Projections.countDistinct(distinctProperty));
		criteria.setProjection(projectionList);
		Integer count = (Integer)criteria.uniqueResult();
		if(count == null)
			return 0;
		return count;
		
	}
	protected Criteria getCriteria()
	{
		Criteria criteria = _session.createCriteria(_class);
		
		// The default like applies only when no other restriction exists yet, and it is stored
		// into _criterion, so later add calls combine with it and later setDefaultProperty calls
		// no longer take effect.
		if(null == _criterion && null != _defaultPropertyName)
		{
			_criterion = Restrictions.like(_defaultPropertyName, _defaultPropertyValue);
		}
		
		if(null != _criterion)
		{
			criteria.add(_criterion);
		}
		return criteria;
	}
	
	@Override
	public void setQueryBoundary(int firstIndex, int count)
	{
		_firstIndex = firstIndex;
		_count = count;
	}
	@Override
	public void addQueryPropertyEquals(String propertyName, Object propertyValue)
	{
		if(_criterion == null)
			_criterion = Restrictions.eq(propertyName, propertyValue);
		else
			_criterion = Restrictions.and(_criterion, Restrictions.eq(propertyName, propertyValue));
			
	}
	
	@Override
	public void addQueryPropertyOr(String propertyName, Object propertyValue)
	{	
		// Or wraps everything added so far: equals a=1, then or b=2, then equals c=3 yields ((a=1
		// or b=2) and c=3).
		if(_criterion == null)
			_criterion = Restrictions.eq(propertyName, propertyValue);
		else
			_criterion = Restrictions.or(_criterion, Restrictions.eq(propertyName, propertyValue));
	}
	
	@Override
	public void addQueryPropertyLike(String propertyName, String propertyValue)
	{
		// ilike matches case-insensitively and uses the value as given, so the caller supplies any
		// % wildcards.
		if(_criterion == null)
			_criterion = Restrictions.ilike(propertyName, propertyValue);
		else
			_criterion = Restrictions.and(_criterion, Restrictions.ilike(propertyName, propertyValue));
	}
	@Override
	public void addQueryOrder(String propertyName, boolean asc)
	{
		// Orders are applied in the order they were added, the first being the primary sort key.
		org.hibernate.criterion.Order order = (asc)?org.hibernate.criterion.Order.asc(propertyName):org.hibernate.criterion.Order.desc(propertyName);
		_orders.add(order);
	}
	
	@Override
	public void setDefaultProperty(String defaultPropertyName, String defaultPropertyValue)
	{
		_defaultPropertyName = defaultPropertyName;
		_defaultPropertyValue = defaultPropertyValue;
	}

	@Override
	public void addQueryPropertySql(String sql, Object value, Type type)
	{
		// The raw SQL fragment is ANDed with the existing restriction, with value bound using the
		// given Hibernate type.
		Criterion currCrit = Restrictions.sqlRestriction(sql, value, type);
		if(_criterion == null)
			_criterion = currCrit;
		else
			_criterion = Restrictions.and(_criterion, currCrit);
	}

}
