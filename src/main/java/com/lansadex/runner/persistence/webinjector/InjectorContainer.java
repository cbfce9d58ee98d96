package com.lansadex.runner.persistence.webinjector;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.persistence.resource.PersistentObject;
import com.lansadex.runner.webinjector.IInjectorContainer;
import com.lansadex.runner.webinjector.IInjectorSet;

import java.util.Iterator;
import java.util.Set;

/**
 * Base for injectors and injector sets. Each parent link is mirrored in the parent set's children,
 * and the add and remove methods keep both sides in step.
 */
public abstract class InjectorContainer extends PersistentObject implements IInjectorContainer
{
	protected boolean isPublic;
	protected boolean isVisibleInLibrary;
	
	protected Set<IInjectorSet> parents;
	
	public void init(IRunnerApplication app)
	{
		// Sets initialize their children and children initialize their parents. The walk stops
		// only because each object skips init once it reports itself initialized.
		if(!HasBeenInitialized())
		{
			super.init(app);
			
			if(null != this.parents)
			{
				for(Iterator iterator = parents.iterator(); iterator.hasNext();)
				{
					IInjectorContainer parent = (IInjectorSet)iterator.next();
					parent.init(app);
				}
			}
		}
	}
	
	public boolean getIsPublic() { return isPublic; }
	public void setIsPublic(boolean pub) { isPublic = pub; }
	
	public boolean getIsVisibleInLibrary() { return isVisibleInLibrary; }
	public void setIsVisibleInLibrary(boolean lib) { isVisibleInLibrary = lib; }
	
	public Set<IInjectorSet> getParents() { return parents; }
	public void setParents(Set<IInjectorSet> pars) { parents = pars; }
	/**
	 * Only InjectorSet is accepted. The contains check ends the back-and-forth with addChild after
	 * one round, and parents must not be null.
	 */
	public void addParent(IInjectorSet parent) 
	{ 
		RunnerAssert.assertExpectedClass("Failed because the parameter was of an unexpected class type",InjectorSet.class,parent); 
		
		if(!parents.contains(parent))
		{
			parents.add(parent);
			((InjectorSet)parent).addChild(this);
		}
	}
	public void removeParent(IInjectorSet parent) 
	{ 
		RunnerAssert.assertExpectedClass("Failed because the parameter was of an unexpected class type",InjectorSet.class,parent); 
		
		if(parents.contains(parent))
		{
			parents.remove(parent);
			((InjectorSet)parent).removeChild(this);
		}
	}
	
    /**
     * Deletion is refused while any set still lists this container as a parent.
     */
    public void onPreDelete()
    {
		if(parents.size() > 0)
		{
			throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION,
					"The injector with ID " + getId() + " cannot be deleted, because other injectors(s) is/are still using it.");
		}
		
    	super.onPreDelete();
    }
}
