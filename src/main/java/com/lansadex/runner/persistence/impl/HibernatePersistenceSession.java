/*
 * Adapts a Hibernate Session to the runner's persistence session: open creates the Hibernate
 * session with manual flushing, and get, save, delete, evict and merge delegate to it. The queries
 * and the single transaction it hands out share that same Hibernate session, so open must come
 * before any of them.
 */
package com.lansadex.runner.persistence.impl;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.persistence.IHQLPersistenceQuery;
import com.lansadex.runner.persistence.IPersistenceQuery;
import com.lansadex.runner.persistence.IPersistenceSession;
import com.lansadex.runner.persistence.IPersistenceTransaction;
import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.persistence.resource.PersistentObject;

import org.hibernate.FlushMode;
import org.hibernate.ObjectDeletedException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;

public class HibernatePersistenceSession implements IPersistenceSession  {

	protected Session _session;
	protected IRunnerApplication application = null;
	protected SessionFactory _hsf;
	protected HibernatePersistenceTransaction _txn;
	
	protected enum HibernateOperation
	{
		GET, SAVE, DELETE
	}
	
	/**
	 * Associates a persistence session with the current running app
	 * @param hsf
	 */
	public HibernatePersistenceSession(SessionFactory hsf, IRunnerApplication applicationParam)
	{
		this._hsf = hsf;
		
		RunnerAssert.assertNotNull("The application cannot be null." , applicationParam);
		
		application = applicationParam;
		
		this._txn = null;
	}
	
	/**
	 * set up the session with manual flushing.
	 */
	@Override
	public void open()
	{
		this._session = this._hsf.openSession();
		// With MANUAL flush mode, Hibernate writes pending changes only when flush is called
		// explicitly.
		this._session.setFlushMode(FlushMode.MANUAL);	
	}

	/**
	 * get an object from the actual persistence layer
	 * by its id
	 * 
	 * @param clazz
	 * @param persistentObjectId
	 */
	@Override
	public Object get(Class clazz, int persistentObjectId)
	{
		try {
			// A loaded object that is a PersistentObject receives the application through init
			// before it is returned; null means no row has that id.
			Object obj = this._session.get(clazz, persistentObjectId);
			
			if (null != obj) {
				if (obj instanceof PersistentObject) {
					PersistentObject persistentObj = (PersistentObject) obj;
					persistentObj.init(application);
				}
			}

			return obj;
		} catch (ObjectDeletedException e) {
			return null;
		}
	}


	@Override
	public void save(IPersistentObject obj)
	{
		this._session.saveOrUpdate(obj);
	}

	@Override
	public void delete(IPersistentObject obj)
	{
		this._session.delete(obj);
	}
	
	@Override
	public void evict(IPersistentObject obj) {
		this._session.evict(obj);
	}

	@Override
	public Object merge(IPersistentObject obj) {
		get(obj.getClass(), obj.getId());
		// The preceding get loads and initializes the stored object with this id in the session,
		// and merge then copies obj's state onto the persistent instance.
		return this._session.merge(obj);
	}

	@Override
	public void flush()
	{
		this._session.flush();
	}

	@Override
	public void close()
	{
		if(null != this._session)
		{
			this._session.close();
		}
		// The factory reference is dropped too, so this object cannot be opened again after close.
		this._hsf = null;
		this._session = null;
		this._txn = null;
	}

	@Override
	public IPersistenceQuery createQuery(Class klass)
	{
		return new HibernatePersistenceQuery(this.application, this._session, klass);
	}

	@Override
	public IHQLPersistenceQuery createHQLQuery()
	{
		return new HibernatePersistenceHQLQuery(this.application, this._session);
	}

	@Override
	public IPersistenceTransaction beginTransaction()
	{
		// Only one transaction is created per session object; later calls return the same instance
		// until close clears it.
		if(null == this._txn)
		{
			this._txn = new HibernatePersistenceTransaction(this._session);
			this._txn.begin();
		}
		return this._txn;
	}

	@Override
	public IPersistenceTransaction getTransaction()
	{
		return this._txn;
	}
}
