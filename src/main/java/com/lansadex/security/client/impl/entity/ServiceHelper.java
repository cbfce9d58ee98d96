/*
 * Converts between server-side Css records and the client entity wrappers, and from client
 * entities to UUID strings for provider calls. The single-record and array forms return null for
 * null input. The array forms build a result of the same length with one new wrapper per element,
 * so separate calls give distinct objects even for the same record. Principal records are split
 * into users and groups: by class id for arrays and lists, and by runtime type for a single
 * record.
 */
package com.lansadex.security.client.impl.entity;

import com.bea.security.client.css.XPGroupCss;
import com.bea.security.client.css.XPPrincipalCss;
import com.bea.security.client.css.XPUserCss;
import com.bea.security.client.css.data.XPApplicationCss;
import com.bea.security.client.css.data.XPCapabilityCss;
import com.bea.security.client.css.data.XPRoleCss;
import com.lansadex.security.client.impl.SecuritySessionImpl;
import com.lansadex.security.entity.IXPApplication;
import com.lansadex.security.entity.IXPCapability;
import com.lansadex.security.entity.IXPGroup;
import com.lansadex.security.entity.IXPPrincipal;
import com.lansadex.security.entity.IXPRole;
import com.lansadex.security.entity.IXPUser;

import java.util.ArrayList;
import java.util.List;

public class ServiceHelper
{
	public static IXPUser convert(XPUserCss obj, SecuritySessionImpl security)
	{
		if(null == obj)
		{
			return null;
		}
		return new UserImpl(obj, security);
	}

	public static IXPGroup convert(XPGroupCss obj, SecuritySessionImpl security)
	{
		if(null == obj)
		{
			return null;
		}
		return new GroupImpl(obj, security);
	}

	public static IXPRole convert(XPRoleCss obj, SecuritySessionImpl security)
	{
		if(null == obj)
		{
			return null;
		}
		return new RoleImpl(obj, security);
	}

	public static IXPCapability convert(XPCapabilityCss obj, SecuritySessionImpl security)
	{
		if(null == obj)
		{
			return null;
		}
		return new CapabilityImpl(obj, security);
	}

	public static IXPApplication convert(XPApplicationCss obj, SecuritySessionImpl security)
	{
		if(null == obj)
		{
			return null;
		}		
		return new ApplicationImpl(obj, security);
	}
	
	public static IXPUser[] convert(XPUserCss[] users, SecuritySessionImpl security)
	{
		if(null == users)
		{
			return null;
		}
		// Elements are not null-checked as the single-record form is; each slot gets a new
		// UserImpl built from whatever that element holds.
		IXPUser[] convertedUsers = new IXPUser[users.length];
		for(int i = 0; i < users.length; i++)
		{
			convertedUsers[i] = new UserImpl(users[i], security);
		}
		return convertedUsers;
	}

	public static IXPGroup[] convert(XPGroupCss[] groups, SecuritySessionImpl security)
	{
		if(null == groups)
		{
			return null;
		}
		IXPGroup[] convertedGroups = new IXPGroup[groups.length];
		for(int i = 0; i < groups.length; i++)
		{
			convertedGroups[i] = new GroupImpl(groups[i], security);
		}
		return convertedGroups;
	}

	public static IXPPrincipal[] convert(XPPrincipalCss[] principals, SecuritySessionImpl security)
	{
		if(null == principals)
		{
			return null;
		}

		// Slots whose class id is neither 1 nor 2 stay null, so the result keeps the input length.
		// For example, class ids 1, 3, 2 give user, null, group.
		IXPPrincipal[] convertedPrincipals = new IXPPrincipal[principals.length];
		for(int i = 0; i < principals.length; i++)
		{
			// class id 1 is a user, 2 is a group
			if(1 == principals[i].getClassId())
			{
				// Rebuilds a user record from the principal's fields instead of casting the
				// principal.
				XPUserCss userDto = ServiceHelper.convertToXPUserCss(principals[i]);
				convertedPrincipals[i] = new UserImpl(userDto, security);
			}else if(2 == principals[i].getClassId())
			{
				XPGroupCss groupDto = ServiceHelper.convertToXPGroupCss(principals[i]);
				convertedPrincipals[i] = new GroupImpl(groupDto, security);
			}
		}
		return convertedPrincipals;
	}
	
	public static IXPPrincipal convert(XPPrincipalCss obj, SecuritySessionImpl security)
	{
		if(null == obj)
		{
			return null;
		}
		
		IXPPrincipal principal = null;
		
		// This form checks runtime type instead of class id, and returns null for a principal that
		// is neither an XPUserCss nor an XPGroupCss.
		if(obj instanceof XPUserCss)
		{
			principal =  new UserImpl((XPUserCss)obj, security);
		}else if(obj instanceof XPGroupCss)
		{
			principal =  new GroupImpl((XPGroupCss)obj, security);
		}
		
		return principal;
	}	

	public static IXPRole[] convert(XPRoleCss[] roles, SecuritySessionImpl security)
	{
		if(null == roles)
		{
			return null;
		}
		IXPRole[] convertedRoles = new IXPRole[roles.length];
		for(int i = 0; i < roles.length; i++)
		{
			convertedRoles[i] = new RoleImpl(roles[i], security);
		}
		return convertedRoles;
	}

	public static IXPCapability[] convert(XPCapabilityCss[] capabilities, SecuritySessionImpl security)
	{
		if(null == capabilities)
		{
			return null;
		}
		IXPCapability[] convertedCapabilities = new IXPCapability[capabilities.length];
		for(int i = 0; i < capabilities.length; i++)
		{
			convertedCapabilities[i] = new CapabilityImpl(capabilities[i], security);
		}
		return convertedCapabilities;
	}	
	
	public static IXPApplication[] convert(XPApplicationCss[] applications, SecuritySessionImpl security)
	{
		if(null == applications)
		{
			return null;
		}
		IXPApplication[] convertedApplications = new IXPApplication[applications.length];
		for(int i = 0; i < applications.length; i++)
		{
			convertedApplications[i] = new ApplicationImpl(applications[i], security);
		}
		return convertedApplications;
	}	

	public static XPUserCss convertToXPUserCss(XPPrincipalCss principalDto)
	{
		// Copies the common fields plus the login name and DN; nothing else from the principal is
		// carried over.
		XPUserCss userDto = new XPUserCss();
		userDto.setName(principalDto.getName());
		userDto.setDescription(principalDto.getDescription());
		userDto.setCreationDate(principalDto.getCreationDate());
		userDto.setModificationDate(principalDto.getModificationDate());
		userDto.setUuid(principalDto.getUuid());
		
		userDto.setLoginName(principalDto.getLoginName());
		userDto.setDn(principalDto.getDn());
				
		return userDto;
	}
	public static XPGroupCss convertToXPGroupCss(XPPrincipalCss principalDto)
	{
		// Copies the same common fields as the user form plus the DN, but no login name.
		XPGroupCss groupDto = new XPGroupCss();
		groupDto.setName(principalDto.getName());
		groupDto.setDescription(principalDto.getDescription());
		groupDto.setCreationDate(principalDto.getCreationDate());
		groupDto.setModificationDate(principalDto.getModificationDate());
		groupDto.setUuid(principalDto.getUuid());
				
		groupDto.setDn(principalDto.getDn());
		
		return groupDto;
	}	
	
	public static String[] convertToUUIDs(IXPUser[] users)
	{
		if(null == users)
		{
			return null;
		}
		String[] convertedUsers = new String[users.length]; 
		for(int i = 0; i < users.length; i++)
		{
			// A null element throws NullPointerException here; the output keeps the input order.
			convertedUsers[i] = users[i].getUUID().getUUIDString();
		}
		
		return convertedUsers;
	}
	
	public static String[] convertToUUIDs(IXPGroup[] groups)
	{	
		if(null == groups)
		{
			return null;
		}
		
		String[] convertedGroup = new String[groups.length];
		for(int i = 0; i < groups.length; i++)
		{
			convertedGroup[i] = groups[i].getUUID().getUUIDString();
		}
		
		return convertedGroup;
	}
	
	public static String[] createSingleElementArray(String uuid)
	{
		String[] resultArray = null;

		// Always returns a one-slot array, even when uuid is null.
		resultArray = new String[1];
		resultArray[0] = uuid;

		return resultArray;
	}

	public static List<IXPPrincipal> convertToPrincipals(List<XPPrincipalCss> principals, SecuritySessionImpl security)
	{
		if(null == principals)
		{
			return null;
		}
		// Unlike the array form, unknown class ids are skipped instead of left as null, so the
		// list can be shorter. For example, class ids 1, 3, 2 give a list of two: user, then
		// group.
		ArrayList<IXPPrincipal> convertedPrincipals = new ArrayList<IXPPrincipal>();
		for(int i = 0; i < principals.size(); i++)
		{
			XPPrincipalCss principal = principals.get(i);
			if(1 == principal.getClassId())
			{
				XPUserCss userDto = ServiceHelper.convertToXPUserCss(principal);
				convertedPrincipals.add(new UserImpl(userDto, security));
			}else if(2 == principal.getClassId())
			{
				XPGroupCss groupDto =ServiceHelper.convertToXPGroupCss(principal);
				convertedPrincipals.add(new GroupImpl(groupDto, security));
			}
		}
		return convertedPrincipals;
	}
}
