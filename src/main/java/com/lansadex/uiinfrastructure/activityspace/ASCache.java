package com.lansadex.uiinfrastructure.activityspace;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.utils.CacheListItem;
import com.lansadex.uiinfrastructure.web.ISessionManager;

public class ASCache
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), ASCache.class.getName());

    private final ISessionManager m_smCache;    ///< Session holding the activity spaces that are cached
    private final XPHashtable m_xpmCacheList;      ///< List of activity spaces that are cached

    private static final int m_nMAX_CACHE_SIZE = 5;        ///< Maximum number of cached activity spaces
    private static final int m_nMIN_CACHE_SIZE = 3;        ///< Minimum number of cached activity spaces
    private static final int m_nTIME_TO_LIVE_MINUTES = 7; ///< Number of minutes to cache main activity spaces
    /**
     * GetSpace and RemoveSubSpace treat this ID as "not cached" and return without touching the
     * cache.
     */
    public static final String SPACEID_INVALID = "None";  ///< ID of an invalid activity space

    public ASCache(ISessionManager cache, XPHashtable xpmCacheList)
    {
        m_smCache = cache;
        m_xpmCacheList = xpmCacheList;
    }

    public IXPEnumerator GetKeys()
    {
        return m_smCache.GetKeys();
    }

    public Object GetAttribute(String sKey)
    {
        return m_smCache.GetAttribute(sKey);
    }

    public boolean GetSpaceIsSubSpace(String sKey)
    {
        boolean result = false;
        // A key missing from the list reports false.
        CacheListItem listItem = (CacheListItem)m_xpmCacheList.GetElement(sKey);
        if (null != listItem)
            result = listItem.m_bIsSubSpace;
        return result;
    }

    ///
    /// GetSpace
    ///
    /// @param     strName        : Name of the space (for a little security)
    /// @param     nID            : ID of the cached space
    ///
    /// @return    AActivitySpace : Returns the cached space if there is a match, otherwise null
    ///
    /// @brief     Retrieves an activity space from the cache
    ///
    public AActivitySpace GetSpace(String strName,String nID)
    {
        AActivitySpace result = null;

        // The invalid ID returns null without touching the cache.
        if(SPACEID_INVALID.equals(nID))
        {
            log.Info("GetSpace called with non-cached space ID for space " + strName);
            return result;
        }

        if ((null != nID) && !"".equals(nID))
        {
            result = (AActivitySpace)m_smCache.GetAttribute(nID);
            // With a null name, whatever is stored under the ID is returned without a name check.
            if (null != strName)
            {
                if (result == null || !(result.GetName().equals(strName)))
                {
                    if(log.IsDebugEnabled())
                        log.Debug("Unable to find cached space with name " + strName + " and ID " + nID + ".");
                    result = null;
                }
            }
        }
        else
        {
            log.Warn("GetSpace called with empty or null ID for space " + strName);
        }

        return result;
    }

    public AActivitySpace GetSpaceIfCached(String strName)
    {
        AActivitySpace result = null;

        if(strName == null || "".equals(strName))
        {
            log.Info("GetSpaceIfCached called with null or empty name.");
            return result;
        }

        //try and find it in the AS cache
        IXPEnumerator spaceKeys = m_xpmCacheList.GetKeys();
        //go through the keys and see if the right name is associated w/ any space
        while(spaceKeys.MoveNext())
        {
            // With duplicate names, the first key the enumerator yields wins.
            if(strName.equals(((CacheListItem)m_xpmCacheList.GetElement((String)spaceKeys.GetCurrent())).m_strName))
            {
                result = (AActivitySpace)m_smCache.GetAttribute((String)spaceKeys.GetCurrent());
                break;
            }
        }
        return result;
    }

    ///
    /// RemoveSubSpace
    ///
    /// @param     name           : Name of the space (for a little security)
    /// @param     ID             : ID of the cached space
    ///
    /// @brief     Removes a sub-space and its own sub-spaces from the cache so it won't
    ///            automatically re-initialize cached AS.
    ///
    public void RemoveSubSpace(String name, String ID)
    {
        if(SPACEID_INVALID.equals(ID))
        {
            log.Info("RemoveSubSpace called with non-cached space ID for space " + name);
            return;
        }

        AActivitySpace result = (AActivitySpace)m_smCache.GetAttribute(ID);
        // Only a sub-space whose name matches is removed; a main space or a name mismatch is only
        // logged.
        if(result == null || !result.GetName().equals(name) || result.GetSubSpaceKey() == null)
        {
            log.Warn("Unable to remove cached space with name " + name + " and ID " + ID + ".");
        }
        else
        {
            m_smCache.RemoveAttribute(ID);
            m_xpmCacheList.RemoveElement(ID);
            RemoveSubSpacesFromCache(ID);
        }
    }

    ///
    /// ClearCache
    ///
    /// @brief      Clears all activity spaces from the cache.
    ///
    public void ClearCache()
    {
        // Spaces are dropped without CleanupAllData being called on them.
        m_smCache.Clear();
        m_xpmCacheList.Clear();
    }

    ///
    /// HandleCacheLimit
    ///
    /// @brief      Checks to see if we hit the cached AS limit.  If so, and if there is an oldest
    ///             space that ranks to be removed, remove it and recursively call HandleCacheLimit()
    ///
    public void HandleCacheLimit()
    {
        boolean bRemovedSpace = false;
        //Main (not from-gateway, not sub) ASs, vars used to determine which space to clean up
        int nMainSpacesCount   = 0;  //total number of top level cached AS in the hashtable
        String strOldestMainASKey     = null; //key of the oldest cached top level AS
        long  nOldestMainASTimeStamp = -1;   //time stamp of the oldest top level AS in the hash
        long  nYoungestMainASTimeStamp = -1; //time stamp of the youngest top level AS in the hash

        //From-Gateway ASs, vars used to determine which space to clean up
        int nFromGatewayASCount   = 0;    //total number of From-gateway cached AS in the hashtable
        String strOldestFromGatewayASKey = null;   //key of the oldest cached From-gateway AS
        long  nOldestFromGatewayASTimeStamp = -1;  //time stamp of the oldest from-gateway AS in the hash

        IXPEnumerator cacheKeys = m_xpmCacheList.GetKeys();
        //loop through the cache list, and if there is an oldest space to be marked for removal, mark it
        while(cacheKeys.MoveNext())
        {
            String strCurrentKey = (String)cacheKeys.GetCurrent();
            CacheListItem curItem = (CacheListItem)m_xpmCacheList.GetElement(strCurrentKey);

            log.Debug("Cached space with key " + strCurrentKey + " and timestamp " + m_smCache.GetTimeStamp(strCurrentKey));

            //grab the oldest main (no sub-spaces, no gateway) AS from the oldest cached space
            //if the current AS is a real AS
            if(curItem.m_bIsSubSpace || curItem.m_bIsFromGatewaySpace)
            {
                //query for oldest from-gateway generated space
                if(curItem.m_bIsFromGatewaySpace == true)
                {
                    ++nFromGatewayASCount;
                    //if this is the first gateway AS we've found or if the current AS is older
                    //than the oldest AS found so far, mark the current AS to be removed
                    if(nOldestFromGatewayASTimeStamp == -1 || m_smCache.GetTimeStamp(strCurrentKey) < nOldestFromGatewayASTimeStamp)
                    {
                        nOldestFromGatewayASTimeStamp = m_smCache.GetTimeStamp(strCurrentKey);
                        strOldestFromGatewayASKey = strCurrentKey;
                    }
                }
            }
            else
            {
                //Query for only normal activity spaces
                ++nMainSpacesCount;
                //if this is the first main AS we've found or if the current AS is older
                //than the oldest AS found so far, mark the current AS to be removed
                if(nOldestMainASTimeStamp == -1 || m_smCache.GetTimeStamp(strCurrentKey) < nOldestMainASTimeStamp)
                {
                    nOldestMainASTimeStamp = m_smCache.GetTimeStamp(strCurrentKey);
                    strOldestMainASKey = strCurrentKey;
                }

                //if this is the first main AS we've found or if the current AS is younger
                //than the youngest AS found so far, remember its time stamp
                if(nYoungestMainASTimeStamp == -1 || m_smCache.GetTimeStamp(strCurrentKey) > nYoungestMainASTimeStamp)
                {
                    nYoungestMainASTimeStamp = m_smCache.GetTimeStamp(strCurrentKey);
                }
            }
        }

        // The cutoff is measured from the youngest main space, not from the current time. With
        // millisecond stamps and a youngest stamp of 1,000,000, the cutoff is 1,000,000 - 420,000
        // = 580,000.
        long nTimeToLive = nYoungestMainASTimeStamp - (1000 * 60 * m_nTIME_TO_LIVE_MINUTES);
        log.Debug("ASCache: TimeToLive = " + nTimeToLive + " & youngest = " + nYoungestMainASTimeStamp + " & oldest = " + nOldestMainASTimeStamp + " & cache size = " + nMainSpacesCount);

        //The oldest space needs to be removed because there are too many main spaces in cache
        if((nMainSpacesCount > m_nMAX_CACHE_SIZE) ||
           ((nOldestMainASTimeStamp < nTimeToLive) && (nMainSpacesCount > m_nMIN_CACHE_SIZE)))
        {
            //retrieve the cached space that needs to be removed
            AActivitySpace deadSpace = (AActivitySpace)m_smCache.GetAttribute(strOldestMainASKey);

            if (log.IsDebugEnabled())
                log.Debug("Removing main space from AS cache: " + strOldestMainASKey);
            // The session entry and the list entry are removed together, so that the two stay
            // keyed alike.
            m_smCache.RemoveAttribute(strOldestMainASKey);
            m_xpmCacheList.RemoveElement(strOldestMainASKey);

            if(deadSpace != null)
            {
                // The space is cleaned before its sub-spaces are looked up by its ID.
                deadSpace.CleanupAllData();
                RemoveSubSpacesFromCache(deadSpace.GetSpaceID());
            }

            bRemovedSpace = true;
        }
        // A gateway space is dropped when there are more than 5 of them, or when the oldest is
        // older than the oldest main space. The main stamp here still reflects any main space
        // removed just above.
        if((nFromGatewayASCount > m_nMAX_CACHE_SIZE) || (nOldestFromGatewayASTimeStamp != -1 && nOldestFromGatewayASTimeStamp < nOldestMainASTimeStamp))
        {
            //retrieve the cached space that needs to be removed

            AActivitySpace deadSpace = (AActivitySpace)m_smCache.GetAttribute(strOldestFromGatewayASKey);
            log.Info("Removing gateway generated space from AS cache: " + strOldestFromGatewayASKey);

            m_smCache.RemoveAttribute(strOldestFromGatewayASKey);
            m_xpmCacheList.RemoveElement(strOldestFromGatewayASKey);

            if(deadSpace != null)
            {
                deadSpace.CleanupAllData();
                RemoveSubSpacesFromCache(deadSpace.GetSpaceID());
            }
            bRemovedSpace = true;
        }

        // Each pass that removes something recurses, so the call repeats until a pass removes
        // nothing. Recursion depth equals the number of removals.
        if(bRemovedSpace)
            HandleCacheLimit();
    }

    private void RemoveSubSpacesFromCache(String strDeadSpaceID)
    {
        if(strDeadSpaceID == null)
            return;

        // Keys are collected first and removed afterwards, so the list is not changed while it is
        // being enumerated.
        XPArrayList itemsToRemove = new XPArrayList();

        //check all cached spaces for a parent w/ the dead one's ID.
        //On the safe side, we collect the subspaces before we remove any.
        IXPEnumerator cacheKeys = m_xpmCacheList.GetKeys();
        while(cacheKeys.MoveNext())
        {
            CacheListItem curItem = (CacheListItem)m_xpmCacheList.GetElement((String)cacheKeys.GetCurrent());

            if(curItem != null && curItem.m_bIsSubSpace && strDeadSpaceID.equals(curItem.m_strParentSpaceID))
                itemsToRemove.Add((String)cacheKeys.GetCurrent());
        }

        //remove all the sub-spaces
        int nItemsToRemove = itemsToRemove.GetSize();
        if(nItemsToRemove > 0)
        {
            log.Info("Removing " + itemsToRemove.GetSize() + " sub-spaces from AS cache.");
            for(int i = 0; i < nItemsToRemove; ++i)
            {
                AActivitySpace deadSpace = (AActivitySpace)m_smCache.GetAttribute((String)itemsToRemove.GetElement(i));
                m_smCache.RemoveAttribute((String)itemsToRemove.GetElement(i));
                m_xpmCacheList.RemoveElement((String)itemsToRemove.GetElement(i));

                if(deadSpace != null)
                {
                    deadSpace.CleanupAllData();
                    // Recursing with each removed child's ID removes grandchildren and deeper
                    // levels as well.
                    RemoveSubSpacesFromCache(deadSpace.GetSpaceID());
                }
            }
        }
    }

    /**
     * GetASCache will return the individual subsession object created for the cache,
     * and registers the sandbox cache object if none exists yet.
     * @param session the user session
     * @param smSandbox the sandbox session holding the ASCache object
     * @return the cache subsession
     */
    public static ISessionManager GetASCache(ISessionManager session, ISessionManager smSandbox)
    {
        ISessionManager smCache = session.GetSubSession("ASSpaceCache");

        // A new list and cache object are created only when the sandbox lacks one. This overwrites
        // any "CacheList" already in the session, while the subsession is reused.
        if(null==smSandbox.GetAttribute(ASConstants.SANDBOXASCACHE))
        {
            XPHashtable cacheList = new XPHashtable();
            session.SetAttribute("CacheList", cacheList);

            ASCache cacheObject = new ASCache(smCache, cacheList);
            smSandbox.SetAttribute(ASConstants.SANDBOXASCACHE, cacheObject);
        }

        return smCache;
    }

    public static XPHashtable GetCacheList(ISessionManager session)
    {
        return (XPHashtable)session.GetAttribute("CacheList");
    }
}
