/*
 * Presents an IXPGroupManager through the IGroupManager interface by passing each lookup straight
 * to the wrapped manager and converting any IXPGroup it returns into a GroupWrapper. Single-group
 * lookups turn a null result into null. Array and paged lookups build a new container of the same
 * size and keep null entries at their positions. Paged lookups rebuild PagedResultInfo from the
 * converted list plus the raw result's completion flag, index and search cookie, so paging state
 * from the wrapped search reaches the caller unchanged. The wrapped manager can be fetched back
 * with getUnderlyingObject.
 */
package com.lansadex.security.entity;

import com.lansadex.security.client.impl.entity.PagedResultInfo;
import com.lansadex.security.entity.util.UUID;

import java.util.ArrayList;
import java.util.List;

public class GroupManagerWrapper implements IGroupManager
{
	/**
	 * Set only in the constructor and used by every lookup. Nothing checks it for null, so a
	 * wrapper built around null fails with NullPointerException on its first lookup.
	 */
	private IXPGroupManager wrappedInterface;
	
	public GroupManagerWrapper(IXPGroupManager wrappedInterface)
	{
		this.wrappedInterface = wrappedInterface;
	}
	
	//use for wraping and unwrapping
	public Object getUnderlyingObject()
	{
		// Returns the same reference that was passed to the constructor, so callers can hand the
		// raw manager to code that expects an IXPGroupManager.
		return wrappedInterface;
	}
			
	public String toString()
	{
		// Delegating keeps the wrapper's printed form identical to the wrapped manager's.
		return wrappedInterface.toString();
	}
	
	/*
	 * Check to see if a group with the given UUID exists in the directory.
	 * Returns: true if the group exists
	 */
	
    public boolean checkGroupByUuid(UUID uuid)
    {
    	
		// A boolean needs no conversion, so it is returned exactly as the wrapped manager gave it.
		boolean _resultRaw = wrappedInterface.checkGroupByUuid(uuid);
		return _resultRaw;
    }

    /*
	 * Finds the group with the given UUID.
	 */
	
    public IGroup findGroupByUuid(UUID uuid, String[] returnAttributes)
    {
    	
		IXPGroup _resultRaw = wrappedInterface.findGroupByUuid(uuid,returnAttributes); 
		// A missing group stays null rather than becoming a wrapper around null. Each found group
		// gets a fresh GroupWrapper, so compare results with equals, which checks the wrapped
		// groups, not with ==.
		IGroup _result = _resultRaw == null ? null : new GroupWrapper(_resultRaw);
		return _result;
    }

	/*
	 * Finds groups whose cn's start the the given string.
	 */
	
    public IGroup[] findGroupsByPartialName(String partialCN, String[] returnAttributes)
    {
		
		IXPGroup[] _resultRaw = wrappedInterface.findGroupsByPartialName(partialCN,returnAttributes);
		// The result array takes the raw array's length, e.g. three raw groups give three slots.
		// The raw array must be non-null, or reading its length throws NullPointerException.
		IGroup[] _result = new IGroup[_resultRaw.length];
		for (int i = 0; i < _resultRaw.length; i++) 
		{
			// A null entry stays null at the same index, so positions in both arrays match.
			IGroup temp = (_resultRaw[i] == null)? null : new GroupWrapper(_resultRaw[i]);
			_result[i] = temp;
		}
		return _result;
    }
	
	
	/*
	 * Finds all groups in the ldap directory.
	 */
	public PagedResultInfo<IGroup> findAllGroupsPaged (int pageSize, PagedResultInfo pagedResultInfo, String[] returnAttributes)
	{
    	
		PagedResultInfo<IXPGroup> _resultRaw = wrappedInterface.findAllGroupsPaged(pageSize,pagedResultInfo,returnAttributes);
		List<IXPGroup> rawGroups = _resultRaw.getResults();
		// Sized to the raw page so the list does not need to grow while it is filled.
		List<IGroup> convertedGroups = new ArrayList<IGroup>(rawGroups.size());
		for ( int groupIndex =0; groupIndex < rawGroups.size(); groupIndex++)
		{
			IGroup temp = (rawGroups.get(groupIndex) == null)? null : new GroupWrapper(rawGroups.get(groupIndex));
			convertedGroups.add(temp);
		}
		// The PagedResultInfo is built with its raw type, which the compiler accepts as
		// PagedResultInfo<IGroup> through an unchecked conversion. Only the result list is
		// replaced; the other three values are copied across as they are.
		return new PagedResultInfo(convertedGroups,_resultRaw.isSearchComplete(),_resultRaw.getIndex(),_resultRaw.getSearchCookie());

	}

	
	/*
	 * Finds groups whose cn's start with the provided string.
	 */
	public PagedResultInfo<IGroup> findGroupsByPartialNamePaged(String partialCN, int pageSize, PagedResultInfo pagedResultInfo, String[] returnAttributes)
	{
		// Same conversion as findAllGroupsPaged, with the partial name passed ahead of the paging
		// arguments.
		PagedResultInfo<IXPGroup> _resultRaw = wrappedInterface.findGroupsByPartialNamePaged(partialCN,pageSize,pagedResultInfo,returnAttributes);
		List<IXPGroup> rawGroups = _resultRaw.getResults();
		List<IGroup> convertedGroups = new ArrayList<IGroup>(rawGroups.size());
		for ( int groupIndex =0; groupIndex < rawGroups.size(); groupIndex++)
		{
			IGroup temp = (rawGroups.get(groupIndex) == null)? null : new GroupWrapper(rawGroups.get(groupIndex));
			convertedGroups.add(temp);
		}
		return new PagedResultInfo(convertedGroups,_resultRaw.isSearchComplete(),_resultRaw.getIndex(),_resultRaw.getSearchCookie());
	}

    /*
	 * Finds groups whose properties match the provided values.
	 */
	
	public PagedResultInfo<IGroup> findGroupsByAttributePaged(String attributeName, String attributeValue ,int pageSize, PagedResultInfo pagedResultInfo, String[] returnAttributes)
    {
		// Same conversion as findAllGroupsPaged; the attribute name and value reach the wrapped
		// manager unchanged.
		PagedResultInfo<IXPGroup> _resultRaw = wrappedInterface.findGroupsByAttributePaged(attributeName,attributeValue,pageSize,pagedResultInfo,returnAttributes);
		List<IXPGroup> rawGroups = _resultRaw.getResults();
		List<IGroup> convertedGroups = new ArrayList<IGroup>(rawGroups.size());
		for ( int groupIndex =0; groupIndex < rawGroups.size(); groupIndex++)
		{
			IGroup temp = (rawGroups.get(groupIndex) == null)? null : new GroupWrapper(rawGroups.get(groupIndex));
			convertedGroups.add(temp);
		}
		return new PagedResultInfo(convertedGroups,_resultRaw.isSearchComplete(),_resultRaw.getIndex(),_resultRaw.getSearchCookie());

    }

    /**
     * Follows findGroupByUuid: null when the wrapped manager finds nothing, otherwise a new
     * GroupWrapper.
     */
    public IGroup findGroupByName(String name, String[] returnAttributes)
    {
    	
		IXPGroup _resultRaw = wrappedInterface.findGroupByName(name,returnAttributes); 
		IGroup _result = _resultRaw == null ? null : new GroupWrapper(_resultRaw);
		return _result;
    }
	

}
