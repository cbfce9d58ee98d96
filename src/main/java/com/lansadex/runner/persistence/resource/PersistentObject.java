package com.lansadex.runner.persistence.resource;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.PTDataConstants;
import com.lansadex.runner.persistence.IPersistenceService;
import com.lansadex.runner.persistence.IPersistentObject;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlTransient;

import org.hibernate.CallbackException;
import org.hibernate.type.Type;

/**
 * Base for stored objects. JAXB binds fields directly, and runtime references are marked transient
 * so they stay out of the XML.
 */
@XmlAccessorType (XmlAccessType.FIELD)
public class PersistentObject
implements IPersistentObject
{
	
	@XmlTransient
	protected IOKLogger _logger;

	@XmlTransient
	protected IRunnerApplication _app = null;
	@XmlTransient
	protected IPersistenceService persistenceService = null;
	
	// INVALID_OBJECT_ID marks an object that has not yet been given an ID. checkValidID, equals
	// and hashCode all depend on it.
	protected int id = PTDataConstants.INVALID_OBJECT_ID;
	// These names must match the Hibernate property names, because onPreSave compares them against
	// propertyNames.
	public static String NAME_PROPERTY_HIBERNATE_NAME = "name";
	public String name = "";
	public String desc = "";
	public static String CREATED_PROPERTY_HIBERNATE_NAME = "created";
	public java.util.Date created = null;
	public static String LAST_MODIFIED_PROPERTY_HIBERNATE_NAME = "lastModified";
	public java.util.Date lastModified = null;

	@XmlTransient
	private boolean isDeleted = false;
	@XmlTransient
	protected long version = 0;

	
	/***
	 * Empty Constructor.
	 */
	protected PersistentObject()
	{
	}
	
	/***
	 * Sets the persistent ID of this object.
	 * @param id The persistent ID of this object.
	 */
	public void setId(int id)
	{
		this.id = id;
	}
	
	/***
	 * Returns the persistent ID of this object.
	 */
	public int getId()
	{
		return this.id;
	}
	
	/***
	 * Returns the name of this object.
	 */
	public String getName()
	{
		return this.name;
	}

	/***
	 * Sets the name of this object.
	 * @param name The name of this object.
	 */
	public void setName(String name)
	{
		this.name = name;
	}
	
	/***
	 * Gets the Description of this object.
	 * @return String.
	 */
	public String getDescription() 
	{
		return this.desc;
	}

	/***
	 * Sets the Description of this object.
	 * @param desc
	 */
	public void setDescription(String desc) 
	{
		this.desc = desc;
	}	
	
	
	///////////////////////////////////////////////////////////////////////////////
	// IRunnerObject implementation
	///////////////////////////////////////////////////////////////////////////////
	
	public void init(final IRunnerApplication app)
	{
		// Initialization happens once. Later calls, even with another application, are ignored
		// until all three references are set.
		if(!HasBeenInitialized())
		{
			this._app = app;
			this._logger = app.getLogger("Persistence", this);
			persistenceService = _app.getPersistenceService();
		}
	}
	
	// Counts as initialized only when the application, logger and persistence service are all set.
	public boolean HasBeenInitialized()
	{
		if(null == _app)
		{
			return false;
		}
		if(null == _logger)
		{
			return false;
		}
		if(null == persistenceService)
		{
			return false;
		}
		return true;
	}
	
	public boolean checkValidID(){
		return(this.id != PTDataConstants.INVALID_OBJECT_ID);
	}
	
	
	
	///////////////////////////////////////////////////////////////////////////////
	// IPersistentObject implementation
	///////////////////////////////////////////////////////////////////////////////
	
	/***
	 * Saves this object.
	 */
	public void save()
	{
		// save, delete and merge assume init has run, because _logger and persistenceService are
		// used directly.
		if ( _logger.IsDebugEnabled() )
		{
			if(!checkValidID())
			{
				_logger.Debug("Saving new object: name={0}", getName());
			}
			else
			{
				_logger.Debug("Saving existing object: name={0}", getName());
			}
		}

		executePersistenceOperation(IPersistenceService.PersistentOperation.SAVE);
	}

	/***
	 * Deletes this object.
	 */
	public void delete()
	{
		if ( _logger.IsDebugEnabled() )
		{
			if(!checkValidID())
			{
				_logger.Debug("Attempting delete of non-existant object: name={0}", getName());
			}
			else
			{
				_logger.Debug("Deleting existing object: name={0}", getName());
			}
		}
		
		executePersistenceOperation(IPersistenceService.PersistentOperation.DELETE);
	}

	/***
	 * Merges this object.
	 */	
	public IPersistentObject merge()
	{
		if ( _logger.IsDebugEnabled() )
		{
			if(!checkValidID())
			{
				_logger.Debug("Attempting merge of non-existant object: name={0}", getName());
			}
			else
			{
				_logger.Debug("Merging existing object: name={0}", getName());
			}
		}
		
		return (IPersistentObject) executePersistenceOperation(IPersistenceService.PersistentOperation.MERGE);
	}
	
	/***
	 * This should never be called directly. Use save(), delete(), or merge() instead.
	 * Executes a persistence operation through the persistence service.
	 * @param op either Save, Delete, etc
	 * @return result of the operation
	 */
	protected Object executePersistenceOperation(IPersistenceService.PersistentOperation op)
	{
		return persistenceService.executePersistenceOperation(this, op);
	}
	
	/**
	 * Called immediately before save/update is invoked
	 */
	public boolean onPreSave(Serializable id, Object[] currentState, Object[] previousState,
	        String[] propertyNames, Type[] types) throws CallbackException
	{
	  // The timestamps are written into currentState, not into this object's fields. lastModified
	  // changes on every save. created is set only when there is no previous state.
	  for (int i = 0; i < propertyNames.length; i++)
	  {
	    String propertyName = propertyNames[i];
	    if (LAST_MODIFIED_PROPERTY_HIBERNATE_NAME.equals(propertyName))
	    {
	      currentState[i] = new Date();
	    }
	    if (CREATED_PROPERTY_HIBERNATE_NAME.equals(propertyName))
	    {
	      if (null == previousState)
	      {
	        currentState[i] = new Date();
	      }
	    }
	  }
	  return true;
	}
	
	/**
	 * Called immediately after save/update is invoked
	 */
	public void onPostSave()
	{
	  //Ensure that an ID is assigned to the object by this point
	  if (!checkValidID())
	  {
	    throw new RunnerException(RunnerErrorCode.ILLEGAL_STATE,
	        "No ID was assigned after save() for name=" + getName() + ", class=" + this.getClass());
	  }
	}

	/**
	 * Called immediately before delete is invoked
	 */
	public void onPreDelete()
	{
	  //Intentionally empty
	}

	/**
	 * Called immediately after delete is invoked
	 */
	public void onPostDelete()
	{
	  //Intentionally empty
	}

	@Override
	public boolean equals(Object obj)
	{
		//check for reference equality.
		if(obj == this)
		{
			return true;
		} 
		
		if((obj == null))
		{
			return false;
		}

		
		//type check and cast
		if(!this.getClass().equals(obj.getClass()))
		{
			return false;
		}
		else
		{
			PersistentObject otherObj = (PersistentObject)obj;
			if(otherObj.id != this.id)
			{
				return false;
			}
			else
			{
				//handle transient object comparison
				if(otherObj.id == PTDataConstants.INVALID_OBJECT_ID)
				{
					  //true, if they are the same object
					 return (otherObj == this);
				}
			}
		}
		return true;
	}
	
	@Override
	public int hashCode()
	{
		// Unsaved objects hash by identity, matching equals. After an ID is assigned the hash
		// changes, so such objects should not sit in hash sets across a save. For example, id 5
		// gives (31*7+5)*31 + class hash = 6882 + class hash.
		if(this.id == PTDataConstants.INVALID_OBJECT_ID)
		{
			return super.hashCode();
		}
		else{
			final int INITIAL_PRIME = 7;
			final int LARGER_PRIME = 31;
			int hash = INITIAL_PRIME;
			hash = (LARGER_PRIME * hash) + this.id;
			hash = (LARGER_PRIME * hash) + this.getClass().hashCode();
			return hash;
		}
	}
	
	
	@Override
	public String toString()
	{
		StringBuffer buff = new StringBuffer();
		buff.append(" id=["); buff.append(this.getId());
		buff.append("] vers=["); buff.append(this.version);
		buff.append("] name=["); buff.append(this.getName());
		buff.append("] class=["); buff.append(this.getClass());
		buff.append("] ");
		return buff.toString();
	}
	
	///////////////////////////////////////////////////////////////////////////////
	// Hibernate basic type property access methods
	///////////////////////////////////////////////////////////////////////////////

	public void setLastModified(java.util.Date lastModified) {
		this.lastModified = lastModified;
	}
	public java.util.Date getLastModified() {
		return lastModified;
	}
	
	public void setCreated(java.util.Date created) {
		this.created = created;
	}
	public java.util.Date getCreated() {
		return created;
	}		
	
	protected String stripWhitespace(String arg)
	{
		if (arg == null)
		{
			return null;
		}
		else
		{
			// Removes every whitespace character, not only those at the ends, so " a b " becomes
			// "ab".
			return arg.replaceAll("\\s", "");
		}
	}	
	
	
	
	private void setDeleted(boolean isDeleted)
	{ 
		this.isDeleted = isDeleted; 
	}
	private boolean getDeleted() 
	{ 
		return isDeleted; 
	}

	private void setVersion(long version) 
	{
		this.version = version; 
	}
	private long getVersion()
	{ return this.version; }

}
