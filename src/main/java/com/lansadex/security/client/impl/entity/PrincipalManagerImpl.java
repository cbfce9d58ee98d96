/*
 * Finds principals by partial name, one page at a time, through the session's security provider.
 * Each XPPrincipalCss is converted to an IXPPrincipal with ServiceHelper.convert, and the page is
 * rewrapped in a new PagedResultInfo that keeps the provider's completion flag, index and cookie.
 */
package com.lansadex.security.client.impl.entity;

import com.bea.security.client.css.XPPrincipalCss;
import com.lansadex.security.client.impl.SecuritySessionImpl;
import com.lansadex.security.client.impl.util.ExceptionHelper;
import com.lansadex.security.entity.IXPPrincipal;
import com.lansadex.security.entity.IXPPrincipalManager;

import java.util.ArrayList;
import java.util.List;

public class PrincipalManagerImpl extends BaseManagerImpl implements IXPPrincipalManager
{

	public PrincipalManagerImpl(SecuritySessionImpl security) {
		super(security);
	}

	public PagedResultInfo<IXPPrincipal> findPrincipalsByPartialNamePaged(
			String partialCN, int pageSize, PagedResultInfo pagedResultInfo, String[] returnAttributes)
	{
    	try {
    		PagedResultInfo<XPPrincipalCss> results = getSecurity().getSecurityProvider().findPrincipalsByPartialNamePaged(partialCN, pageSize, pagedResultInfo, returnAttributes);
    		List<XPPrincipalCss> principalList = results.getResults(); 
    		// Conversion keeps the provider's order, and an empty page yields an empty list that
    		// still carries the provider's paging fields.
    		List<IXPPrincipal> convertedList = new ArrayList<IXPPrincipal>(principalList.size());
        	IXPPrincipal convertedPrincipal;
        	for( int principalIndex=0; principalIndex < principalList.size(); principalIndex++ )
        	{
        		convertedPrincipal = ServiceHelper.convert(principalList.get(principalIndex), getSecurity() );
                 convertedList.add( convertedPrincipal );
        	}
        	PagedResultInfo<IXPPrincipal> convertedResults = new PagedResultInfo<IXPPrincipal>(convertedList , results.isSearchComplete() , results.getIndex() , results.getSearchCookie());
    		return convertedResults;
    	} catch (Exception e) {
            ExceptionHelper.translate(e);
            return null;
    	}
	}
}
