package com.lansadex.security.client.impl.entity;

import com.bea.security.client.css.XPUserCss;
import com.lansadex.security.client.impl.SecuritySessionImpl;
import com.lansadex.security.client.impl.util.ExceptionHelper;
import com.lansadex.security.entity.IXPUser;
import com.lansadex.security.entity.IXPUserManager;
import com.lansadex.security.entity.util.UUID;

import java.util.ArrayList;
import java.util.List;

/**
 * Each finder passes its arguments to the security provider and converts the service objects it
 * returns via ServiceHelper. On failure the error goes through ExceptionHelper.translate and the
 * method falls through to false or null.
 */
public class UserManagerImpl extends BaseManagerImpl implements IXPUserManager
{
	public UserManagerImpl(SecuritySessionImpl security)
	{
		super(security);
	}

	/**
	 * Check if a user exists, given a UUID
	 * @param uuid UUID object representing the unique ID of the user
	 * @return boolean true if the user exists, false otherwise
	 */
	public boolean checkUserByUuid(UUID uuid)
	{
		try
		{
			return getSecurity().getSecurityProvider().checkUserByUuid(uuid);
		}
		catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}
		
		//compiler check is here...
		return false;
	}
	
	/**
	 * Check if a user exists, given a login name
	 * @param cn loginName of the user
	 * @return boolean true if the user exists, false otherwise
	 */
	public boolean checkUserByName(String cn)
	{
		try
		{
			return getSecurity().getSecurityProvider().checkUserByName(cn);
		}
		catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}
		
		//compiler check is here...
		return false;
	}
	
	/**
	 * Retrieve a userObj
	 * @param uuid UUID object representing the unique ID of the user
	 * @return User corresponding to the users uuid.  null if the user does not exist.
	 */
	public IXPUser findUserByUuid(UUID uuid, String[] returnAttributes)
	{
		try
		{
			// returnAttributes is passed on unchanged. It selects which attributes the provider
			// fills in on the returned user.
			XPUserCss user = getSecurity().getSecurityProvider().findUserByUuid(uuid, returnAttributes);
			return ServiceHelper.convert(user, getSecurity());
		}
		catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}

		//compiler check is here...
		return null;
	}
	
	/**
	 * Retrieve a userObj
	 * @param cn login name of the user
	 * @return User corresponding to the data.  null if the user does not exist.
	 */
	public IXPUser findUserByLoginName(String cn, String[] returnAttributes)
	{
		try
		{
			XPUserCss user = getSecurity().getSecurityProvider().findUserByLoginName(cn, returnAttributes);
			return ServiceHelper.convert(user, getSecurity());
		}
		catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}

		//compiler check is here...
		return null;	
	}
	
	public IXPUser[] findUsersByPartialName(String partialCN, String[] returnAttributes)
	{
		try
		{
			XPUserCss[] users = getSecurity().getSecurityProvider().findUsersByPartialName(partialCN, returnAttributes);
			return ServiceHelper.convert(users, getSecurity());
		}
		catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}

		//compiler check is here...
		return null;	
	}
	
	/**
	 * pagedResultInfo carries the position of the previous page into the provider. The page
	 * returned here is built so it can be passed back to fetch the next one.
	 */
	public PagedResultInfo<IXPUser> findAllUsersPaged(int pageSize, PagedResultInfo pagedResultInfo, String[] returnAttributes)
	{		
		try
		{			
			PagedResultInfo<XPUserCss> results = getSecurity().getSecurityProvider().findAllUsersPaged(pageSize, pagedResultInfo, returnAttributes);
			List<XPUserCss> userList = results.getResults();
			// The list is sized to the page, and conversion keeps the provider's order index by
			// index.
			List<IXPUser> convertedList = new ArrayList<IXPUser>(userList.size());
			
			// convert from service objects to implementation objects
        	for (int userIndex=0; userIndex < userList.size(); ++userIndex)
        	{
        		IXPUser convertedUser = ServiceHelper.convert(userList.get(userIndex), getSecurity());
        		convertedList.add(convertedUser);        		
        	}
        	
        	// Only the results list is swapped for converted users. The completion flag, index and
        	// search cookie are copied unchanged, because the next request depends on them.
        	PagedResultInfo<IXPUser> convertedResults = new PagedResultInfo<IXPUser>(convertedList, results.isSearchComplete(), results.getIndex(), results.getSearchCookie());        	
			return convertedResults;
		}
		catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}
		
		//compiler check is here...
		return null;	
	}
	
	/**
	 * Same paging contract as findAllUsersPaged, restricted to users matching partialCN.
	 */
	public PagedResultInfo<IXPUser> findUsersByPartialNamePaged(String partialCN, int pageSize, PagedResultInfo pagedResultInfo, String[] returnAttributes)
	{
		try
		{			
			PagedResultInfo<XPUserCss> results = getSecurity().getSecurityProvider().findUsersByPartialNamePaged(partialCN, pageSize, pagedResultInfo, returnAttributes);
			List<XPUserCss> userList = results.getResults();
			List<IXPUser> convertedList = new ArrayList<IXPUser>(userList.size());
			
			// convert from service objects to implementation objects
        	for (int userIndex=0; userIndex < userList.size(); ++userIndex)
        	{
        		IXPUser convertedUser = ServiceHelper.convert(userList.get(userIndex), getSecurity());
        		convertedList.add(convertedUser);        		
        	}
        	
        	PagedResultInfo<IXPUser> convertedResults = new PagedResultInfo<IXPUser>(convertedList, results.isSearchComplete(), results.getIndex(), results.getSearchCookie());        	
			return convertedResults;
		}
		catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}
		
		//compiler check is here...
		return null;	
	}
	
	/**
	 * Same paging contract as findAllUsersPaged, restricted to users whose attributeName has
	 * attributeValue.
	 */
	public PagedResultInfo<IXPUser> findUsersByAttributePaged(String attributeName, String attributeValue, int pageSize, PagedResultInfo pagedResultInfo, String[] returnAttributes)
	{
		try
		{
			PagedResultInfo<XPUserCss> results = getSecurity().getSecurityProvider().findUsersByAttributePaged(attributeName, attributeValue, pageSize, pagedResultInfo, returnAttributes);
			List<XPUserCss> userList = results.getResults();
			List<IXPUser> convertedList = new ArrayList<IXPUser>(userList.size());
			
			// convert from service objects to implementation objects
        	for (int userIndex=0; userIndex < userList.size(); ++userIndex)
        	{
        		IXPUser convertedUser = ServiceHelper.convert(userList.get(userIndex), getSecurity());
        		convertedList.add(convertedUser);        		
        	}
        	
        	PagedResultInfo<IXPUser> convertedResults = new PagedResultInfo<IXPUser>(convertedList, results.isSearchComplete(), results.getIndex(), results.getSearchCookie());        	
			return convertedResults;			
		}
		catch(Throwable e)
		{
			ExceptionHelper.translate(e);
		}
		
		//compiler check is here...
		return null;	
	}
}
