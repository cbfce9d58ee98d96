/*
 * Answers group lookups for a session by calling its security provider and wrapping each returned
 * XPGroupCss as an IXPGroup through ServiceHelper.convert. Single and array lookups convert in one
 * call. The paged lookups convert each element in turn and build a new PagedResultInfo around the
 * results. Any Throwable goes to ExceptionHelper.translate, including errors raised during
 * conversion, and the method yields false or null if translate returns.
 */
package com.lansadex.security.client.impl.entity;

import com.bea.security.client.css.XPGroupCss;
import com.lansadex.security.client.impl.SecuritySessionImpl;
import com.lansadex.security.client.impl.util.ExceptionHelper;
import com.lansadex.security.entity.IXPGroup;
import com.lansadex.security.entity.IXPGroupManager;
import com.lansadex.security.entity.util.UUID;

import java.util.ArrayList;
import java.util.List;

public class GroupManagerImpl extends BaseManagerImpl implements
		IXPGroupManager {

	public GroupManagerImpl(SecuritySessionImpl security) {
		super(security);
	}

	public boolean checkGroupByUuid(UUID uuid) {
		try {
			// The UUID goes straight to the provider, with no access check here, unlike the
			// per-group methods of GroupImpl.
			return getSecurity().getSecurityProvider().checkGroupByUuid(uuid);
		} catch (Throwable e) {
			ExceptionHelper.translate(e);
			return false;
		} 
	}

	public IXPGroup findGroupByUuid(UUID uuid, String[] returnAttributes) {
		try {
			XPGroupCss group = getSecurity().getSecurityProvider().findGroupByUuid( uuid , returnAttributes );
			return ServiceHelper.convert( group , getSecurity() );
		} catch (Throwable e) {
			ExceptionHelper.translate(e);
			return null;
		} 
	}

	public IXPGroup[] findGroupsByPartialName(String partialCN,	String[] returnAttributes) {
		try {
			XPGroupCss[] groups = getSecurity().getSecurityProvider().findGroupsByPartialName( partialCN , returnAttributes );
			return ServiceHelper.convert( groups , getSecurity() );
		} catch (Throwable e) {
			ExceptionHelper.translate(e);
			return null;
		} 
	}

	public PagedResultInfo<IXPGroup> findAllGroupsPaged(int pageSize, PagedResultInfo pagedResultInfo, String[] returnAttributes)
	{
        try {
        	// The caller's pagedResultInfo is passed to the provider unchanged. Records are
        	// converted in order, and the new PagedResultInfo keeps the provider's completion
        	// flag, index and cookie. Example: three records with cookie C and searchComplete
        	// false give three IXPGroup objects with cookie C and false.
        	PagedResultInfo<XPGroupCss> results = getSecurity().getSecurityProvider().findAllGroupsPaged(pageSize, pagedResultInfo, returnAttributes);
        	List<XPGroupCss> groupList = results.getResults(); 
        	// Sized to the page so the list never grows. A null results list throws
        	// NullPointerException here, which the catch hands to translate.
        	List<IXPGroup> convertedList = new ArrayList<IXPGroup>(groupList.size());
        	IXPGroup convertedGroup;
        	for( int groupIndex=0; groupIndex < groupList.size(); groupIndex++ )
        	{
        		convertedGroup = ServiceHelper.convert(groupList.get(groupIndex), getSecurity() );
                convertedList.add( convertedGroup );
        	}
        	// An empty page skips the loop and still returns an empty list together with the
        	// provider's paging fields.
        	PagedResultInfo<IXPGroup> convertedResults = new PagedResultInfo<IXPGroup>(convertedList , results.isSearchComplete() , results.getIndex() , results.getSearchCookie());
            return convertedResults;
        } catch (Throwable e) {
                ExceptionHelper.translate(e);
                return null;
        }
	}

	public PagedResultInfo<IXPGroup> findGroupsByPartialNamePaged(String partialCN,	int pageSize, PagedResultInfo pagedResultInfo, String[] returnAttributes) {
        try {
        	// Same conversion as findAllGroupsPaged, with the search narrowed by partialCN.
        	PagedResultInfo<XPGroupCss> results = getSecurity().getSecurityProvider().findGroupsByPartialNamePaged(partialCN,pageSize,pagedResultInfo, returnAttributes);
        	List<XPGroupCss> groupList = results.getResults(); 
        	List<IXPGroup> convertedList = new ArrayList<IXPGroup>(groupList.size());
        	IXPGroup convertedGroup;
        	for( int groupIndex=0; groupIndex < groupList.size(); groupIndex++ )
        	{
        		convertedGroup = ServiceHelper.convert(groupList.get(groupIndex), getSecurity() );
                convertedList.add( convertedGroup );
        	}
        	PagedResultInfo<IXPGroup> convertedResults = new PagedResultInfo<IXPGroup>(convertedList , results.isSearchComplete() , results.getIndex() , results.getSearchCookie());
            return convertedResults;
        } catch (Throwable e) {
                ExceptionHelper.translate(e);
                return null;
        }
	}

	public PagedResultInfo<IXPGroup> findGroupsByAttributePaged(String attributeName, String attributeValue, int pageSize, PagedResultInfo pagedResultInfo, String[] returnAttributes) {
        try {
        	// Filters on a single attribute name and value; paging and conversion work as in
        	// findAllGroupsPaged.
        	PagedResultInfo<XPGroupCss> results = getSecurity().getSecurityProvider().findGroupsByAttributePaged(attributeName, attributeValue, pageSize, pagedResultInfo, returnAttributes);
        	List<XPGroupCss> groupList = results.getResults(); 
        	List<IXPGroup> convertedList = new ArrayList<IXPGroup>(groupList.size());
         	IXPGroup convertedGroup;
        	for( int groupIndex=0; groupIndex < groupList.size(); groupIndex++ )
        	{
        		convertedGroup = ServiceHelper.convert(groupList.get(groupIndex), getSecurity() );
                 convertedList.add( convertedGroup );
        	}
        	PagedResultInfo<IXPGroup> convertedResults = new PagedResultInfo<IXPGroup>(convertedList , results.isSearchComplete() , results.getIndex() , results.getSearchCookie());
            return convertedResults;
        } catch (Throwable e) {
                ExceptionHelper.translate(e);
                return null;
        }
	}
	
	public IXPGroup findGroupByName(String name, String[] returnAttributes) {
		try {
			// The name and the requested attribute list go to the provider as given, and its
			// single record is converted the same way as findGroupByUuid.
			XPGroupCss group = getSecurity().getSecurityProvider().findGroupByName(name, returnAttributes);
			return ServiceHelper.convert(group, getSecurity() );
		} catch (Throwable e) {
			ExceptionHelper.translate( e );
			return null;
		} 
	}
}
