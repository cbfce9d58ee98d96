package com.lansadex.runner.persistence.webinjector;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.PTDataConstants;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.persistence.validator.IsInRange;
import com.lansadex.runner.persistence.validator.IsNotEmptyString;
import com.lansadex.runner.persistence.validator.IsNotNull;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;
import com.lansadex.runner.webinjector.IInjectorContainer;
import com.lansadex.runner.webinjector.IInjectorResourceFilter;
import com.lansadex.runner.webinjector.IInjectorSet;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.validator.Valid;

/**
 * A set of injectors and nested sets. children and each child's parents are kept mirrored through
 * addChild and removeChild.
 */
public class InjectorSet extends InjectorContainer implements IInjectorSet
{
	protected List<IInjectorContainer> children;
	
	/**
	 * super.init walks this set's parents. The loop below then walks its children, each skipped
	 * once initialized.
	 */
	public void init(IRunnerApplication app)
	{
		if(!HasBeenInitialized())
		{
			super.init(app);
			
			if(null != this.children)
			{
				for(IInjectorContainer child: children)
				{
					child.init(app);
				}
			}
		}
	}

	/**
	 * A name is required, must not be empty, and runs from 1 to 255 in IsInRange.
	 */
	@IsNotNull(property = IntegrityValidationObjectProperty.NAME)
	@IsNotEmptyString(property = IntegrityValidationObjectProperty.NAME)
	@IsInRange(property = IntegrityValidationObjectProperty.NAME, min = 1, max = PTDataConstants.MAX_LENGTH_STD_FIELD)
	public String getName() { 
		return super.getName();
	}
	
	@IsInRange(property=IntegrityValidationObjectProperty.DESCRIPTION,error=IntegrityValidationObjectPropertyViolation.MAX_LENGTH_FIELD,max=PTDataConstants.MAX_LENGTH_STD_FIELD)
	public String getDescription() { 
		return super.getDescription();
	}
	
	/**
	 * Cascades validation into each child.
	 */
	@Valid
	private List<IInjectorContainer> getChildrenObj() { return children; }
	public void setChildrenObj(List<IInjectorContainer> pElements) { children = pElements; }
	public List<IInjectorContainer> getChildren() { return children; }
	public void setChildren(List<IInjectorContainer> pElements) 
	{
		// the current list is not replaced; instead the difference is applied child by child so that
		// each added child gets this set as a parent and each removed child loses it
		List<IInjectorContainer> oldChildren = this.children;
		List<IInjectorContainer> newChildren = pElements;
				
		// identify the pieces to remove and the pieces to add
		List<IInjectorContainer> toAdd = new ArrayList<IInjectorContainer>();
		List<IInjectorContainer> toRemove = new ArrayList<IInjectorContainer>();
		
		// Both lists must be non-null and are compared with equals. For example, old [A, B] and
		// new [B, C] add C, remove A and leave B.
		for(IInjectorContainer newChild : newChildren)
		{
			if(!oldChildren.contains(newChild))
			{
				toAdd.add(newChild);
			}
		}
		
		for(IInjectorContainer oldChild : oldChildren)
		{
			if(!newChildren.contains(oldChild))
			{
				toRemove.add(oldChild);
			}
		}
				
		for(IInjectorContainer currAdd : toAdd)
		{
			addChild(currAdd);
		}
		
		for(IInjectorContainer currRemove : toRemove)
		{
			removeChild(currRemove);
		}
	}
	
	public void addChild(IInjectorContainer child)
	{
		RunnerAssert.assertExpectedClass("Failed because the parameter was of an unexpected class type",InjectorContainer.class,child); 

		// addParent checks back through contains, so the paired calls stop after one round.
		if(!children.contains(child))
		{
			children.add(child);
			((InjectorContainer)child).addParent(this);
		}
	}
	
	/**
	 * Mirrors addChild: removeParent calls back here and stops on the contains check.
	 */
	public void removeChild(IInjectorContainer child)
	{
		RunnerAssert.assertExpectedClass("Failed because the parameter was of an unexpected class type",InjectorContainer.class,child); 

		if(children.contains(child))
		{
			children.remove(child);
			((InjectorContainer)child).removeParent(this);
		}
	}
	
	/**
	 * super.onPreDelete runs first, so a set still used by parents throws before any filter is
	 * touched.
	 */
	public void onPreDelete()
	{
		super.onPreDelete();
		
		// detach every filter that refers to this injector set from its resource, as those will never satisfy the
		// not-null constraint
		List<IInjectorResourceFilter> relatedFilters = _app.getPersistenceService().getInjectorFiltersByInjector(this);
		// Each affected resource is saved on its own, once per filter.
		for(IInjectorResourceFilter filter : relatedFilters)
		{
			IRunnerResource res = filter.getResource();
			res.removeInjectorFilter(filter);
			res.save();
		}
	}
	
	public void onPostSave()
	{
	}
	
	protected void removeAllInjectorFiltersFromResources()
	{
	}
	
	public void onPostDelete()
	{
		super.onPostDelete();		

		// remove parental relationships
		List<IInjectorContainer> safeCopyChildren = new ArrayList<IInjectorContainer>();
		// removeParent calls back into removeChild, which removes from children. Walking children
		// directly would change the list during the loop and throw
		// ConcurrentModificationException.
		safeCopyChildren.addAll(children);
		
		for(IInjectorContainer child : safeCopyChildren)
		{			
			RunnerAssert.assertExpectedClass("Failed because the parameter was of an unexpected class type",InjectorContainer.class,child);
			((InjectorContainer)child).removeParent(this);
			
			// a child that is visible in the library is kept
			if(child.getIsVisibleInLibrary())
			{
				continue;
			}
			
			// if the child is not visible in the library view and has parents still left, don't delete it
			if(((InjectorContainer)child).getParents().size() > 0)
			{
				continue;
			}
			
			// the child is not visible in the library and is not used elsewhere
			child.delete();
		}
	}
}
