/*
 * Adapts a principal manager to the IPrincipalManager interface by delegating to the wrapped
 * object and wrapping what it returns. The paged partial-name search passes its arguments through
 * unchanged, then turns each raw principal into a UserWrapper or GroupWrapper according to its
 * type code, keeping list order, and copies the paging state into a new result.
 */
package com.lansadex.security.entity;

import com.lansadex.security.SecurityConstants;
import com.lansadex.security.client.impl.entity.PagedResultInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an IXPPrincipalManager for retrieving Principals.<br>
 */
public class PrincipalManagerWrapper implements IPrincipalManager {
    /* The wrapped class */
    private IXPPrincipalManager wrappedInterface;

    public PrincipalManagerWrapper(IXPPrincipalManager wrappedInterface) {
        this.wrappedInterface = wrappedInterface;
    }

    public Object getUnderlyingObject() {
        return this.wrappedInterface;
    }

    public String toString() {
        return this.wrappedInterface.toString();
    }

   public PagedResultInfo<IPrincipal> findPrincipalsByPartialNamePaged(String strCN, int nPageSize, PagedResultInfo pagedResultInfo, String[] attributeNameArray)
   {
   
      PagedResultInfo<IXPPrincipal> _resultRaw = wrappedInterface.findPrincipalsByPartialNamePaged(strCN, nPageSize, pagedResultInfo, attributeNameArray);
     

      List<IXPPrincipal> rawPrincipals = _resultRaw.getResults();
      List<IPrincipal> convertedPrincipals = new ArrayList<IPrincipal>(rawPrincipals.size());
   
      for(int principalIndex=0; principalIndex < rawPrincipals.size(); ++principalIndex)
      {
         IXPPrincipal rawPrincipal = rawPrincipals.get(principalIndex);
         
         // other types are added as null
         IPrincipal temp = null;
         if(rawPrincipal.getType() == SecurityConstants.PRINCIPAL_USER)
            temp = new UserWrapper((IXPUser) rawPrincipal);
         else if(rawPrincipal.getType() == SecurityConstants.PRINCIPAL_GROUP)
            temp = new GroupWrapper((IXPGroup) rawPrincipal);
         
         // Null is still added for other types, so the converted page keeps the same size and
         // order as the raw page.
         convertedPrincipals.add(temp);
      }
   
      // The completion flag, index and search cookie are copied unchanged, so the caller can pass
      // this result back as pagedResultInfo for the next page.
      return new PagedResultInfo<IPrincipal>(convertedPrincipals, _resultRaw.isSearchComplete(), _resultRaw.getIndex(), _resultRaw.getSearchCookie() );
   }

  
}
