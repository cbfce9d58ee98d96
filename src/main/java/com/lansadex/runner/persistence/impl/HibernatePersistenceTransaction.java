/*
 * Wraps one Hibernate transaction on a given session; begin must be called first, because commit,
 * rollback and each status query throw PERSISTENCE_TRANSACTION_NOT_STARTED while no Hibernate
 * transaction exists.
 */
package com.lansadex.runner.persistence.impl;

import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.persistence.IPersistenceTransaction;

import org.hibernate.Session;
import org.hibernate.Transaction;

public class HibernatePersistenceTransaction implements IPersistenceTransaction {


	Session _session;
	Transaction _tx;
	public HibernatePersistenceTransaction(Session session)
	{
		_session = session;
	}
	public void begin()
	{
		// Starts the unit of work on the shared session that commit or rollback later ends.
		_tx = _session.beginTransaction();
	}
	@Override
	public void commit() {
		if(_tx == null)
		{
			throw new RunnerException(RunnerErrorCode.PERSISTENCE_TRANSACTION_NOT_STARTED);
		}
		_tx.commit();
		
	}

	@Override
	public void rollback() {
		if(_tx == null)
		{
			throw new RunnerException(RunnerErrorCode.PERSISTENCE_TRANSACTION_NOT_STARTED);
		}
		_tx.rollback();
	}


	@Override
	public boolean isActive() {
		if(_tx == null)
		{
			throw new RunnerException(RunnerErrorCode.PERSISTENCE_TRANSACTION_NOT_STARTED);
		}		
		return _tx.isActive();
	}


	@Override
	public boolean wasCommitted() {
		if(_tx == null)
		{
			throw new RunnerException(RunnerErrorCode.PERSISTENCE_TRANSACTION_NOT_STARTED);
		}		
		return _tx.wasCommitted();
	}

	@Override
	public boolean wasRolledBack() {
		if(_tx == null)
		{
			throw new RunnerException(RunnerErrorCode.PERSISTENCE_TRANSACTION_NOT_STARTED);
		}		
		return _tx.wasRolledBack();
	}


}
