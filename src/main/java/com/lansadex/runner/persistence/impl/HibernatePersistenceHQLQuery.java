/*
 * Builds an HQL query from a base string plus stored equality and substring filters, ordering and
 * paging, then runs it through a Hibernate session. Each setter or add method only records state
 * and sets _bQueryChanged. initQuery assembles the text and binds the parameters only when results
 * are requested, and reuses the built Query while nothing has changed. Results are initialized
 * with the application before they are returned, and a runtime failure aborts the persistence
 * session and is rethrown as a RunnerException.
 */
package com.lansadex.runner.persistence.impl;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.persistence.IHQLPersistenceQuery;
import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.resource.RunnerSearchProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.CacheMode;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.type.Type;

public class HibernatePersistenceHQLQuery implements IHQLPersistenceQuery
{
	/**
	 * As a start index it means no paging; it also doubles as the not-found result of
	 * StringBuffer.indexOf when checking for an existing where clause.
	 */
	protected static final int NO_SELECTION = -1;
	
	protected Session _session;
	protected IRunnerApplication _app;
	protected enum FILTER {EQUAL, LIKE};
	protected Query _hql = null;
	protected String _hqlStr = null;
	protected Map<String,Object> _directParameters;
	/**
	 * Each entry is {FILTER kind, property name, value}, kept in insertion order so the text pass
	 * and the binding pass in initQuery visit the entries identically.
	 */
	protected List<Object[]> _filterParametersByObject;
	/**
	 * Holds the whole order-by suffix, including the leading " order by ", so initQuery can append
	 * it unchanged; empty means no ordering.
	 */
	protected StringBuffer _orderByParameters;
	protected int _startIndex = -1;
	protected int _maxResults = -1;
	/**
	 * Starts true so the first initQuery builds the query; every mutator sets it again.
	 */
	protected boolean _bQueryChanged = true;
	
	protected HibernatePersistenceHQLQuery(IRunnerApplication app, Session session)
	{
		_app = app;
		_session = session;
		_filterParametersByObject = new ArrayList<Object[]>();
		_directParameters = new HashMap<String,Object>();
		_orderByParameters = new StringBuffer();
	}
	

	
	@Override
	public void setQuery(String hqlStr)
	{
		_hqlStr = hqlStr;
		_bQueryChanged = true;
	}



	@Override
	public void setSearchBoundary(int startIndex, int maxResults)
	{
		_startIndex = startIndex;
		_maxResults = maxResults;
		_bQueryChanged = true;
	}

	
	@Override
	public void setParameter(String name, Object value)
	{
		_directParameters.put(name, value);
		_bQueryChanged = true;
	}



	@Override
	public void addSearchPropertyLike(RunnerSearchProperty searchProperty, String value)
	{
		_filterParametersByObject.add(new Object[]{FILTER.LIKE, searchProperty.getPropertyName(), value});
		_bQueryChanged = true;
	}



	@Override
	public void addSearchPropertyEquals(RunnerSearchProperty searchProperty, Object value)
	{
		_filterParametersByObject.add(new Object[]{FILTER.EQUAL, searchProperty.getPropertyName(), value});
		_bQueryChanged = true;
	}



	@Override
	public void addSearchPropertySql(String sql, Object value, Type type)
	{
	}



	@Override
	public void addOrderProperty(RunnerSearchProperty orderProperty, boolean ascending)
	{
		// The first order property opens the clause and later ones are joined with commas, e.g.
		// name asc then id desc gives " order by name asc, id desc".
		if(0 == _orderByParameters.length())
		{
			_orderByParameters.append(" order by ");
		}
		else
		{
			_orderByParameters.append(", ");
		}
		_orderByParameters.append(orderProperty.getPropertyName());
		
		if(ascending)
		{
			_orderByParameters.append(" asc");
		}
		else
		{
			_orderByParameters.append(" desc");
		}
		_bQueryChanged = true;
	}

	protected void initQuery()
	{
		// Nothing was recorded since the last build, so the existing _hql with its bound
		// parameters is reused.
		if(!_bQueryChanged)
		{
			return;
		}
		if(null == _hqlStr)
		{
			throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION, "This query was not initialized before it was used");
		}
		StringBuffer sb = new StringBuffer(_hqlStr);
		boolean bWhereClauseAdded = false;
		// like values are bound as numbered named parameters
		int likeIndex = 0;
		for(Object[] restriction : _filterParametersByObject)
		{
			// A base query that already contains " where " gets its filters joined with and; the
			// match is case-sensitive and needs the surrounding spaces.
			if(!bWhereClauseAdded && (NO_SELECTION == sb.indexOf(" where ")))
			{
				sb.append(" where ");
			}
			else
			{
				sb.append(" and ");
			}
			bWhereClauseAdded = true;
			
			if(FILTER.EQUAL == restriction[0])
			{
				sb.append(" ");
				sb.append(restriction[1]);
				// Equality uses a named parameter with the same name as the property, which the
				// binding loop later fills using restriction[1] as the name.
				sb.append(" =:");
				sb.append(restriction[1]);
			}
			else if(FILTER.LIKE == restriction[0])
			{
				sb.append(" ");
				sb.append(restriction[1]);
				// Each like gets its own parameter likeValue0, likeValue1 and so on; e.g. base
				// "from Item i" with a like on name, then an equal on type, becomes "from Item i
				// where  name like :likeValue0 and  type =:type".
				sb.append(" like :likeValue");
				sb.append(likeIndex++);
			}
			else
			{
				throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION, "Unexpected query filter criteria encountered: " + restriction[0]);
			}
		}
		
		sb.append(_orderByParameters.toString());
		if(_app.getLogger("Persistence", this).IsDebugEnabled())
		{
			_app.getLogger("Persistence", this).Debug("Constructing query: {0}", sb.toString());
		}
		_hql = this._session.createQuery(sb.toString());
		_hql.setCacheable(true);
		_hql.setCacheMode(CacheMode.NORMAL);
		// Reset so the binding loop produces the same numbered names, in the same order, as the
		// text loop.
		likeIndex = 0;
		for(Object[] restriction : _filterParametersByObject)
		{
			if(FILTER.EQUAL == restriction[0])
			{
				_hql.setParameter((String)restriction[1], restriction[2]);
			}
			else if(FILTER.LIKE == restriction[0])
			{
				// The value is wrapped in % on both sides, so abc matches any value containing
				// abc.
				_hql.setParameter("likeValue" + likeIndex++, "%" + restriction[2] + "%");
			}
			else
			{
				throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION, "Unexpected query filter criteria encountered: " + restriction[0]);
			}
		}

		// Direct parameters fill names that the caller wrote into the base query passed to
		// setQuery.
		for(String param : _directParameters.keySet())
		{
			_hql.setParameter(param, _directParameters.get(param));
		}
		
		// Paging is applied only when a start index was set; the max result count is passed
		// through unchanged.
		if(NO_SELECTION != _startIndex)
		{
			_hql.setFirstResult(_startIndex);
			_hql.setMaxResults(_maxResults);
		}
		// Cleared only after a complete build, so a failure part way through leaves the query
		// marked for rebuilding.
		_bQueryChanged = false;
	}

	@Override
	public List getResultList()
	{
		try
		{
			initQuery();
			if(null == _hql)
			{
				// Shouldn't be possible.
				throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION, "This query was not initialized before it was used");
			}
			if(_app.getLogger("Persistence", this).IsDebugEnabled())
			{
				_app.getLogger("Persistence", this).Debug("Executing query: {0}", _hql.getQueryString());
			}
			return initResults(_hql.list());
		}
		catch (RuntimeException e)
		{
			// Any runtime failure, including the RunnerException thrown when no query string was
			// set, is logged, ends the persistence session and is rethrown wrapped.
			_app.getPersistenceService().getPersistenceSessionManager().logCommitExceptionDetails(e);
			_app.getPersistenceService().getPersistenceSessionManager().abortPersistenceSession();
			throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION,e);
		}
	}
	
	protected List initResults(List objs)
	{
		try
		{
			// The unchecked assignment moves the cast to each element during iteration, so a row
			// that is not an IPersistentObject raises ClassCastException after the earlier rows
			// have already been initialized.
			List<IPersistentObject> pos = objs;
			
			for(IPersistentObject obj : pos)
			{
				obj.init(_app);
			}
			return objs;
		}
		catch(ClassCastException e)
		{
			throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION, "Query returned an object that does not inherit from IPersistentObject, which breaks our schema contract", e);
		}
	}

	@Override
	public int getCount()
	{
		// Counts by fetching the full result list, so the count is limited by any search boundary
		// and fails the same way getResultList does.
		List results = getResultList();
		if(null != results)
		{
			return results.size();
		}
		else
		{
			return 0;
		}
	}

}
