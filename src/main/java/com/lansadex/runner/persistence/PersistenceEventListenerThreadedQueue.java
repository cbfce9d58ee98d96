/*
 * Keeps a separate queue of PersistentObjects for each thread: a list plus a read index stored in
 * a ThreadLocal EventList. add appends only objects not already present by equals, remove returns
 * the entry at the index and advances it, and numUnprocessed is size minus index. For example,
 * with list [a,b,c] and index 1, two entries remain unprocessed. clear empties the current
 * thread's list, and resetCurrentThread also discards that thread's entry.
 */
package com.lansadex.runner.persistence;

import com.lansadex.runner.persistence.resource.PersistentObject;

import java.util.LinkedList;
import java.util.List;

/**
 * <p>The queue used to store objects in an ordered queued.</p>
 *
 */
public class PersistenceEventListenerThreadedQueue {

	private ThreadLocal<EventList> threadedQueue = null;
	
	public PersistenceEventListenerThreadedQueue() {
		if(null == threadedQueue)
		{
			threadedQueue = new ThreadLocal<EventList>(){
				protected synchronized EventList initialValue() {
					return new EventList();
				}
			};
		}
	}
	
	public PersistentObject remove()
	{
		List<PersistentObject> list = getList();
		int i = getCurrentIndex();
		// The index advances before the get, so a remove with nothing unprocessed still bumps the
		// index before LinkedList.get throws.
		setCurrentIndex(i + 1);
		return list.get(i);
	}
	
	public void add(PersistentObject obj)
	{
		if(!getList().contains(obj))
		{
			List<PersistentObject> list = getList();
			list.add(obj);
		}
	}
	
	public int numUnprocessed()
	{
		List<PersistentObject> list = getList();
		int i = getCurrentIndex();
		return (list.size() - i);
	}
	
	public void clear()
	{
		getList().clear();
		setCurrentIndex(0);
	}
	 
	private List<PersistentObject> getList()
	{
		EventList el = threadedQueue.get();
		return el.objects;
	}

	private int getCurrentIndex()
	{
		EventList el = threadedQueue.get();
		return el.currIndex;
	}
	
	private void setCurrentIndex(int i)
	{
		EventList el = threadedQueue.get();
		el.currIndex = i;
	}

	public void resetCurrentThread()
	{
		clear();
		threadedQueue.remove();
	}
	
	private class EventList {
		
		public EventList() {
			super();
		}
		public List<PersistentObject> objects = new LinkedList<PersistentObject>();
		public int currIndex = 0;
	}
}
