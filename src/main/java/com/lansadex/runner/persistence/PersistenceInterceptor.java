package com.lansadex.runner.persistence;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.persistence.resource.PersistentObject;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.CallbackException;
import org.hibernate.EmptyInterceptor;
import org.hibernate.HibernateException;
import org.hibernate.event.DeleteEvent;
import org.hibernate.event.DeleteEventListener;
import org.hibernate.event.SaveOrUpdateEvent;
import org.hibernate.event.SaveOrUpdateEventListener;
import org.hibernate.type.Type;

/**
 * Queues each saved, dirty-flushed or deleted PersistentObject per thread after running its
 * pre-hook. doPost later runs the matching post-hooks.
 */
@SuppressWarnings("serial")
public class PersistenceInterceptor extends EmptyInterceptor 
	implements SaveOrUpdateEventListener,DeleteEventListener
{
	private static final Log LOG = LogFactory.getLog(PersistenceInterceptor.class);
	
	/**
	 * These queues are static and shared by every interceptor instance, while each thread sees
	 * only its own contents through the ThreadLocal inside.
	 */
	private static PersistenceEventListenerThreadedQueue threadedSaveOrUpdateQueue = null;
	private static PersistenceEventListenerThreadedQueue threadedDeleteQueue = null;
	
	protected IOKLogger _logger;
	
	/**
	 * Before any interceptor exists, both queues count as empty.
	 */
	public static boolean isPostEventQueueEmpty()
	{
		boolean isDelQueueEmpty = true;
		boolean isSaveQueueEmpty = true;
		if(null != threadedSaveOrUpdateQueue)
		{
			isSaveQueueEmpty = (threadedSaveOrUpdateQueue.numUnprocessed() == 0);
		}

		if(null != threadedDeleteQueue)
		{
			isDelQueueEmpty = threadedDeleteQueue.numUnprocessed() == 0;
		}
		
		return isDelQueueEmpty && isSaveQueueEmpty;
	}
	
	/**
	 * Requires that an interceptor has been constructed, since until then both queues are null.
	 */
	public static void clear()
	{
		threadedDeleteQueue.clear();
		threadedSaveOrUpdateQueue.clear();
	}
	
	/**
	 * Create a PersistenceInterceptor instance
	 * 
	 **/
	public PersistenceInterceptor()
	{
		// Constructing an interceptor clears the calling thread's entries in both queues,
		// discarding anything that doPost has not yet processed on that thread.
		synchronized(PersistenceInterceptor.class)
		{
		if(null == threadedSaveOrUpdateQueue)
		{
			threadedSaveOrUpdateQueue = new PersistenceEventListenerThreadedQueue();
		}
		else
		{
			threadedSaveOrUpdateQueue.resetCurrentThread();
		}
		
		if(null == threadedDeleteQueue)
		{
			threadedDeleteQueue = new PersistenceEventListenerThreadedQueue();
		}
		else
		{
			threadedDeleteQueue.resetCurrentThread();
		}
		}

	}
	
	/**
	 * Initialize the interceptor
	 * @param logger the logger to use
	 * 
	 **/
	public void init(IOKLogger logger)
	{
		_logger = logger;
		
	}
	
	/**
	 * onFlushDirty
	 * @param entity the entity being flushed
	 * @param id the id of the entity
	 * @param currentState
	 * @param previousState
	 * @param propertyNames
	 * @param types
	 * 
	 **/
	public synchronized boolean onFlushDirty(Object entity, Serializable id, Object[] currentState,
			  Object[] previousState, String[] propertyNames, Type[] types) throws CallbackException 	
	{
		_logger.Debug("[PersistenceEvent] flush-dirty event, obj={0}", entity);
		// Entities whose properties all compare equal skip onPreSave and are not queued.
		if(isObjectDirty(currentState, previousState))
		{
			// Per the Interceptor contract, true tells Hibernate the state array was changed.
			return onSaveOrFlushDirty(entity, id, currentState, previousState, propertyNames, types);
		}
		return false;
		
	}
	
	/**
	 * isObjectDirty method compares the current and previous state of the objects
	 * @param currentState the current state of the object
	 * @param previousState the previous state of the object
	 * 
	 **/
	protected synchronized boolean isObjectDirty(Object[] currentState,Object[] previousState)
	{
		// With no snapshot to compare against, the entity counts as dirty.
		if(null == previousState)
		{
			return true;
		}
		for(int i=0; i<currentState.length; i++)
		{
			if((null != currentState[i]) && (null != previousState[i]))
			{
				if(Collection.class.isAssignableFrom(currentState[i].getClass()))
				{
					if(!currentState[i].equals(previousState[i]) && isObjectDirty(currentState[i],previousState[i]))
					{
						return true;
					}
				}
				else
				{
					// Uses equals, so a property type with identity equality shows as changed
					// whenever a new instance is assigned.
					if(!currentState[i].equals(previousState[i]))
					{
						return true;
					}
				}
			}
			else
			{
				// A property that is null on only one side counts as changed.
				if((null != currentState[i]) || (null != previousState[i]))
				{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * isObjectDirty method compares the dirty state of the objects
	 * @param currentState the current state of the objects
	 * @param previousState the previous state of the objects
	 * 
	 **/
	protected synchronized boolean isObjectDirty(Collection currentState,Collection previousState)
	{
		// Collections of different sizes are dirty; otherwise the elements are compared in order.
		if(currentState.size() != previousState.size())
		{
			return true;
		}
		Iterator currIt = currentState.iterator();
		Iterator prevIt = previousState.iterator();
		while(currIt.hasNext())
		{
			Object curr = currIt.next();
			Object prev = prevIt.next();
			
			if(isObjectDirty(curr,prev))
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * isObjectDirty method compares the dirty state of the object
	 * @param curr the current state of the object
	 * @param prev the prevous state of the object
	 * 
	 **/	
	protected synchronized boolean isObjectDirty(Object curr,Object prev)
	{
		if((null != curr) && (null != prev))
		{
			if(Collection.class.isAssignableFrom(curr.getClass()))
			{
				if(isObjectDirty((Collection)curr,(Collection)prev))
				{
					return true;
				}
			}
			else
			{
				if(!curr.equals(prev))
				{
					return true;
				}
			}
		}
		else
		{
			if((null != curr) || (null != prev))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * onSave method is responsible to handle a new entity that is to be saved in OKCore
	 * @param entity The new entity being saved
	 * @param id The id of the new entity
	 * @param state The state of the entity
	 * @param propertyNames The property names of the entity
	 * @param types The property types of the entity
	 * 
	 **/
	public synchronized boolean onSave(Object entity, Serializable id, Object[] state, String[] propertyNames, Type[] types) 
	throws CallbackException 
	{
		_logger.Debug("[PersistenceEvent] save event, obj={0}", entity);
		// A new entity has no previous state, so null is passed and the pre-save hook sees it as
		// new.
		return onSaveOrFlushDirty(entity, id, state, null, propertyNames, types);
	}

	/**
	 * onSaveOrFlushDirty method is responsible to save/update an entity to OKCore
	 * @param entity The new entity being saved
	 * @param id The id of the new entity
	 * @param currentState The current state of the entity
	 * @param previousState The previous state of the entity
	 * @param propertyNames The property names of the entity
	 * @param types The property types of the entity
	 * 
	 **/	
	protected synchronized boolean onSaveOrFlushDirty(Object entity,Serializable id, Object[] currentState,
	          Object[] previousState, String[] propertyNames,Type[] types) throws CallbackException
	{
		if(entity instanceof com.lansadex.runner.persistence.resource.PersistentObject)
		{
			com.lansadex.runner.persistence.resource.PersistentObject po = (com.lansadex.runner.persistence.resource.PersistentObject)entity;
			boolean bModifiedState = po.onPreSave(id,currentState,previousState,propertyNames,types);
			// The object is queued whatever onPreSave returns. An object already in this thread's
			// list, even one already processed, is not added again until clear(), so it gets no
			// second onPostSave.
			threadedSaveOrUpdateQueue.add(po);
			return bModifiedState;
		}
		else
		{
			// A non-PersistentObject is rejected here, and false is returned only if
			// RunnerAssert.fail returns.
			RunnerAssert.fail("Should not save an object that is not of type PersistentObject, offending type is:"+entity.getClass());
			return false;
		}
		
	}
	
    /**
     * onDelete method is responsible to handle an entity that is to be deleted in OKCore
     * @param obj The new entity being deleted
     * @param id The id of the entity
     * @param currentState The current state of the entity
     * @param propertyNames The property names of the entity
     * @param types The property types of the entity
     * 
     **/
    public synchronized void onDelete(Object obj, Serializable id, Object[] currentState, String[] propertyNames,
              Type[] types) throws CallbackException 
    {
    
	 }
    
    /**
     * postFlush does nothing; post events are processed by doPost.
     * 
     **/
    public synchronized void postFlush(Iterator it) throws CallbackException
	{
        
    } 

  //=======================================================================//
     /**
	 * @see org.hibernate.event.SaveOrUpdateEventListener#onSaveOrUpdate(org.hibernate.event.SaveOrUpdateEvent)
	 **/ 
	public void onSaveOrUpdate(SaveOrUpdateEvent event) throws HibernateException
	{
	}
	
	/**
	 * @see org.hibernate.event.DeleteEventListener#onDelete(org.hibernate.event.DeleteEvent)
	 **/ 
	public void onDelete(DeleteEvent event) throws HibernateException
	{
		_logger.Debug("[PersistenceEvent] delete event, obj={0}", event.getObject());		
		
		// Deletes are queued from this event listener, not from the interceptor's onDelete
		// callback.
		doPreDelete(event.getObject());
	}
	
	/**
	 * @see org.hibernate.event.DeleteEventListener#onDelete(org.hibernate.event.DeleteEvent, java.util.Set)
	 **/
	public void onDelete(DeleteEvent event, Set transientEntities) throws HibernateException
	{
	}
    //=======================================================================//
	
    /**
     * Sets up a delete on an object.
     * @param obj the object being deleted
     * 
     **/
    protected synchronized void doPreDelete(Object obj)
    {
        if(obj instanceof com.lansadex.runner.persistence.resource.PersistentObject)
        {
            com.lansadex.runner.persistence.resource.PersistentObject po = (com.lansadex.runner.persistence.resource.PersistentObject)obj;
            po.onPreDelete();
            // onPreDelete runs before queuing, so an exception from it leaves the object out of
            // the delete queue.
            threadedDeleteQueue.add(po);
        }
        else
        {
		  RunnerAssert.fail("Should not delete an object that is not of type PersistentObject, offending type is:"+obj.getClass());
        }
    }
    
    /**
     * doPost is the post event that calls the IPersistentObject methods
	 * onPostSave and onPostDelete on each unprocessed entry in the
	 * threadedSaveOrUpdateQueue and threadedDeleteQueue respectively.
     * 
     **/
    public synchronized static void doPost()
    {
		// The count is taken before the loop, so objects queued by onPostSave hooks during the
		// loop wait for the next doPost. All saves run before any deletes, whatever order the
		// events came in.
		int saveSizeAtTimeOfFlush = threadedSaveOrUpdateQueue.numUnprocessed();
		for(int i=0; i<saveSizeAtTimeOfFlush; i++)
		{
			// remove() moves the cursor before the hook runs, so if onPostSave throws, that object
			// still counts as processed.
			threadedSaveOrUpdateQueue.remove().onPostSave();
		}
		
		// Now process deletes.
		int delSizeAtTimeOfFlush = threadedDeleteQueue.numUnprocessed();
		for(int i=0; i<delSizeAtTimeOfFlush; i++)
		{
			threadedDeleteQueue.remove().onPostDelete();
		}

    }
}
