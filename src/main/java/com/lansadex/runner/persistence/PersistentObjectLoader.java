package com.lansadex.runner.persistence;

import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.RunnerAssert;

import java.util.List;

/**
 * This class handles the loading of persistent objects from the database. It provides methods to locate and load by ID
 * or name non derived objects.
 * 
 * 
 */

public class PersistentObjectLoader
{
	protected IPersistenceSessionManager _persistenceSessionMgr = null;

	/**
	 * Constructor. A persistence session must be opened on the session manager prior to using the loading methods.
	 * 
	 * @param persistenceSessionMgr
	 *            The session manager used to load objects
	 */
	public PersistentObjectLoader(final IPersistenceSessionManager persistenceSessionMgr)
	{
		_persistenceSessionMgr = persistenceSessionMgr;
	}

	/**
	 * Checks that a persistent object is of the expected persistent type.
	 * 
	 * @param expectedObjectClass
	 *            Expected persistent class. This class cannot be null.
	 * 
	 * @param actualObject
	 *            Actual object.
	 * 
	 * @param persistentObjectId
	 *            Persistent object Id.
	 * 
	 * @param persistentObjectName
	 *            Persistent object name.
	 */
	@SuppressWarnings("unchecked")
	protected void checkPersistentObject(final Class expectedObjectClass, final Object actualObject,
	                                     final int persistentObjectId, final String persistentObjectName)
	{
		// A null object passes, so a missing row comes back as null rather than as a class-cast
		// error. Instances of subclasses of the expected class also pass.
		if (actualObject != null && !expectedObjectClass.isAssignableFrom(actualObject.getClass()))
		{
			throw new RunnerException(RunnerErrorCode.PERSISTENT_OBJECT_CLASS_CAST, "Object ID: " +
			                                                                        persistentObjectId +
			                                                                        " Object name: " +
			                                                                        persistentObjectName +
			                                                                        "  Expected persistent type: " +
			                                                                        expectedObjectClass.getName() +
			                                                                        " Actual type: " +
			                                                                        actualObject.getClass().getName());
		}
	}

	/**
	 * Returns a persistent object by its Id (can be any non derived persistent object).
	 * 
	 * @param persistentObjectId
	 *            ID of the persistent object.
	 * 
	 * @param expectedObjectClass
	 *            Expected persistent class. This class cannot be null.
	 * 
	 * @return the persistent object or null if not found. A RunnerException will be thrown for invalid types
	 *         (unchecked exception).
	 */
	public Object getPersistentObjectByID(final Class expectedObjectClass, final int persistentObjectId)
	{
		RunnerAssert.assertNotNullParameter("Expected persistent object class.", expectedObjectClass);

		// Requires an open session on the manager. A failure here aborts that session before the
		// exception reaches the caller.
		Object obj = _persistenceSessionMgr.get(expectedObjectClass, persistentObjectId);

		// The name is unknown when looking up by ID, so null is passed for the error message.
		checkPersistentObject(expectedObjectClass, obj, persistentObjectId, null);
		return obj;
	}

	/**
	 * Returns the first persistent object whose name matches the given name (can be any non derived persistent
	 * object), or null if none is found.
	 */
	public Object getPersistentObjectByName(final Class expectedObjectClass, final String persistentObjectName)
	{
		RunnerAssert.assertNotNullParameter("Expected persistent object class.", expectedObjectClass);

		RunnerAssert.assertNotNullParameter("Persistent object name", persistentObjectName);

		try
		{
			IPersistenceQuery query = _persistenceSessionMgr.createPersistenceQuery(expectedObjectClass);

			// Several rows may match. Only the first in result order is returned and type-checked.
			query.addQueryPropertyLike("name", persistentObjectName);
			List persistentObjects = query.getResultList();

			// A null or empty result list means no match, and the method returns null.
			if (persistentObjects != null && persistentObjects.size() > 0)
			{
				Object persistentObj = persistentObjects.get(0);
				// -1 stands for an unknown ID in the error message, since this lookup is by name.
				checkPersistentObject(expectedObjectClass, persistentObj, -1, persistentObjectName);
				return persistentObj;
			}
		}
		// any failure, including a type mismatch, is wrapped as UNEXPECTED_EXCEPTION
		catch (RuntimeException e)
		{
			throw new RunnerException(RunnerErrorCode.UNEXPECTED_EXCEPTION, e);
		}
		return null;
	}

}
