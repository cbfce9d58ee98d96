/*
 * Routes Hibernate session events to one object, and only delete events reach domain code. When
 * the deleted object is a PersistentObject, its onPreDelete hook is called, and the cascading
 * onDelete overload forwards to the same path. The vetoable pre-insert, pre-update and pre-delete
 * callbacks return false, so Hibernate never vetoes the operation here. Flush, persist,
 * post-insert, post-update and post-delete callbacks write one debug line and leave the event
 * untouched.
 */
package com.lansadex.runner.persistence;

import com.lansadex.runner.persistence.resource.PersistentObject;

import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.event.DeleteEvent;
import org.hibernate.event.DeleteEventListener;
import org.hibernate.event.FlushEntityEvent;
import org.hibernate.event.FlushEntityEventListener;
import org.hibernate.event.FlushEvent;
import org.hibernate.event.FlushEventListener;
import org.hibernate.event.PersistEvent;
import org.hibernate.event.PersistEventListener;
import org.hibernate.event.PostDeleteEvent;
import org.hibernate.event.PostDeleteEventListener;
import org.hibernate.event.PostInsertEvent;
import org.hibernate.event.PostInsertEventListener;
import org.hibernate.event.PostUpdateEvent;
import org.hibernate.event.PostUpdateEventListener;
import org.hibernate.event.PreDeleteEvent;
import org.hibernate.event.PreDeleteEventListener;
import org.hibernate.event.PreInsertEvent;
import org.hibernate.event.PreInsertEventListener;
import org.hibernate.event.PreUpdateEvent;
import org.hibernate.event.PreUpdateEventListener;
import org.hibernate.event.SaveOrUpdateEvent;
import org.hibernate.event.SaveOrUpdateEventListener;

/**
 * One Hibernate listener for many event types. Only the onDelete overloads do any work, by
 * running onPreDelete on a PersistentObject. The rest only log at debug level.
 */
@SuppressWarnings("serial")
public class PersistenceEventListener implements
		PreInsertEventListener,PreUpdateEventListener,
		SaveOrUpdateEventListener,
		PersistEventListener,PostInsertEventListener,PostUpdateEventListener,
		PreDeleteEventListener,PostDeleteEventListener,
		DeleteEventListener,
		FlushEntityEventListener,
		FlushEventListener
{

	/**
	 * One static logger is shared by every instance, so all callback traces land in this class's
	 * category and appear only when debug is enabled for it.
	 */
	private static final Log LOG = LogFactory.getLog(PersistenceEventListener.class);
	
	/**
	 * Create an instance
	 */
	public PersistenceEventListener()
	{
	
	}
	
	/* (non-Javadoc)
	 * @see org.hibernate.event.SaveOrUpdateEventListener#onSaveOrUpdate(org.hibernate.event.SaveOrUpdateEvent)
	 **/  
	public void onSaveOrUpdate(SaveOrUpdateEvent event) throws HibernateException
	{
		LOG.debug("executing onSaveOrUpdate");
		
		if(event.getObject() instanceof com.lansadex.runner.persistence.resource.PersistentObject)
		{
			com.lansadex.runner.persistence.resource.PersistentObject obj = (com.lansadex.runner.persistence.resource.PersistentObject)event.getObject();
		}
	}

	/* (non-Javadoc)
	 * @see org.hibernate.event.PostUpdateEventListener#onPostUpdate(org.hibernate.event.PostUpdateEvent)
	 */
	public void onPostUpdate(PostUpdateEvent event)
	{
		LOG.debug("executing onPostUpdate");
	}
	
	/* (non-Javadoc)
	 * @see org.hibernate.event.DeleteEventListener#onDelete(org.hibernate.event.DeleteEvent)
	 */
	public void onDelete(DeleteEvent event) throws HibernateException
	{
		LOG.debug("executing onDelete");
		
		// The instanceof test is also false for a null object, so null and non-PersistentObject
		// deletes only produce the debug line.
		if(event.getObject() instanceof com.lansadex.runner.persistence.resource.PersistentObject)
		{
			com.lansadex.runner.persistence.resource.PersistentObject obj = (com.lansadex.runner.persistence.resource.PersistentObject)event.getObject();
			// The hook runs synchronously inside delete handling, so any exception it throws
			// leaves this listener and reaches the caller of the delete.
			obj.onPreDelete();
		}
	}

	/* (non-Javadoc)
	 * @see org.hibernate.event.DeleteEventListener#onDelete(org.hibernate.event.DeleteEvent, java.util.Set)
	 */
	public void onDelete(DeleteEvent event, Set transientEntities) throws HibernateException
	{
		// Cascaded deletes arrive here; hand them to the single-argument overload so the
		// pre-delete hook runs for them as well.
		onDelete(event);
	}

	/* (non-Javadoc)
	 * @see org.hibernate.event.PreInsertEventListener#onPreInsert(org.hibernate.event.PreInsertEvent)
	 */
	public boolean onPreInsert(PreInsertEvent event)
	{
		LOG.debug("executing onPreInsert");
		// False tells Hibernate not to veto, so the insert goes ahead unchanged.
		return false;
	}
	/* (non-Javadoc)
	 * @see org.hibernate.event.PreUpdateEventListener#onPreUpdate(org.hibernate.event.PreUpdateEvent)
	 */
	public boolean onPreUpdate(PreUpdateEvent event)
	{
		LOG.debug("executing onPreUpdate");
		// As with inserts, false lets the update proceed without a veto.
		return false;
	}
	/* (non-Javadoc)
	 * @see org.hibernate.event.PersistEventListener#onPersist(org.hibernate.event.PersistEvent)
	 */
	public void onPersist(PersistEvent event) throws HibernateException
	{
		// Both persist overloads log the same text, so the log cannot tell a direct persist from a
		// cascaded one.
		LOG.debug("executing onPersist");
	}
	/* (non-Javadoc)
	 * @see org.hibernate.event.PersistEventListener#onPersist(org.hibernate.event.PersistEvent, java.util.Map)
	 */
	public void onPersist(PersistEvent event, Map createdAlready) throws HibernateException
	{
		LOG.debug("executing onPersist");
	}
	/* (non-Javadoc)
	 * @see org.hibernate.event.PostInsertEventListener#onPostInsert(org.hibernate.event.PostInsertEvent)
	 */
	public void onPostInsert(PostInsertEvent event)
	{
		// Runs after the row is written. It only traces and never touches the entity.
		LOG.debug("executing onPostInsert");
	}

	/* (non-Javadoc)
	 * @see org.hibernate.event.PreDeleteEventListener#onPreDelete(org.hibernate.event.PreDeleteEvent)
	 */
	public boolean onPreDelete(PreDeleteEvent event)
	{
		LOG.debug("executing onPreDelete");
		// The domain pre-delete hook already ran in onDelete, so this callback only traces and
		// returns false so the delete is not vetoed.
		return false;
	}

	/* (non-Javadoc)
	 * @see org.hibernate.event.PostDeleteEventListener#onPostDelete(org.hibernate.event.PostDeleteEvent)
	 */
	public void onPostDelete(PostDeleteEvent event)
	{
		// Called after the row is gone. Only the debug trace is written.
		LOG.debug("executing onPostDelete");
	}

	/* (non-Javadoc)
	 * @see org.hibernate.event.FlushEntityEventListener#onFlushEntity(org.hibernate.event.FlushEntityEvent)
	 */
	public void onFlushEntity(FlushEntityEvent event) throws HibernateException
	{
		// Runs for each entity examined during a flush. Because nothing is done here, dirty
		// checking is unaffected.
		LOG.debug("executing onFlushEntity");
	}

	/* (non-Javadoc)
	 * @see org.hibernate.event.FlushEventListener#onFlush(org.hibernate.event.FlushEvent)
	 */
	public void onFlush(FlushEvent event) throws HibernateException
	{
		// Only traces the session-level flush. Per-entity flush work arrives through
		// onFlushEntity.
		LOG.debug("executing onFlush");
	}
}
