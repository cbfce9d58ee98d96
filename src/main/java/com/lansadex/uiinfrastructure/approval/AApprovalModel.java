/*
 * Abstract editor model for an approval list whose items fall into several ApprovalItemTypes, each
 * paged separately with a page size of 15. Subclasses supply per-type counts and ranges of
 * descriptors through InternalGetTypeCount and InternalGetItemDescriptors. This class caches
 * counts per type name and fetched pages per type name and page index. It also records every
 * fetched descriptor by id, so GetItemDescriptor can find it later. The current page of each type
 * lives in pageIndexMap. Explicit low/high bounds set through SetPageLowIndex/SetPageHighIndex
 * override the page arithmetic until a page move resets them to -1. Cached counts and pages are
 * reused until ClearCache drops them.
 */
package com.lansadex.uiinfrastructure.approval;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.editor.EditorModel;

public abstract class AApprovalModel extends EditorModel implements IModel, IApprovalModelRO
{
    //First getters/setters
    public void SetNoItemsDescription(String sDescription)
    {
        sNoItemsDescription = sDescription;
    }
    public String GetNoItemsDescription()
    {
        return sNoItemsDescription;
    }
    public abstract boolean GetAllowClearingOfApprovalRequests();
    public abstract boolean GetAllowClearingOfItem(AItemDescriptor item);
    public abstract boolean AddColumnsHeaderForEachItem();
    /**
     * Resets only the add-comment flag. Sort and display flags are kept.
     */
    public void CleanupTempData()
    {
        log.Debug("CleanupTempData()_____________________");
        bAddComment = false;
    }
    public abstract boolean DisplayDescriptionImmediatelyUnderTitle();
    public boolean DoSortDate()
    {
        return bSortDate;
    }
    public boolean DoSortName()
    {
        return bSortName;
    }
    public boolean DoSortSubmittedBy()
    {
        return bSortSubmittedBy;
    }
    public boolean GetAddComment()
    {
        return bAddComment;
    }
    public boolean DisplayItemComment()
    {
        return bDisplayItemComment;
    }
    public boolean DisplayViewItems()
    {
        return bDisplayViewItems;
    }
    public int GetCurrentPageIndex(ApprovalItemType type)
    {
        // A null type yields -1 rather than a page index.
        if (type==null)
            return -1;
        // The first query for a type stores page 0, so every type starts on its first page.
        Object oi = pageIndexMap.GetElement(type.GetName());
        if (oi == null)
        {
            oi = new Integer(0);
            pageIndexMap.PutElement(type.GetName(), oi);
        }
        return XPConvert.ToInteger(oi);
    }
    public ApprovalItemType GetCurrentType()
    {
        return currentType;
    }
    public abstract ApprovalItemType GetDefaultItemType();
    public abstract boolean GetDisableRadioSelection();
    public abstract boolean DisplayItemTypeHeaderAboveActionbar();
    public abstract boolean GetDisplayHeadersForItemTypesWithNoItems();
    public abstract boolean GetDisplayInstances(ApprovalItemType type);
    public abstract boolean GetDisplayTypeHeader(ApprovalItemType type);
    public abstract String GetEmptyTypeSectionSubTitle(ApprovalItemType type);
    public int GetHighItemIndexForCurrentPage(ApprovalItemType type)
    {
        //1.  Get the current page index.
        //2.  Use that to calculate the High indexed item.
        int iHigh = 0;
        // When an explicit high bound is set, it wins over the current page and is clamped to the
        // last item index. For example, with 20 items and m_iHigh 30, the result is 19.
        if (m_iHigh > -1)
        {
        	int iMax = (this.GetTypeCount(type) - 1);
	        if (m_iHigh > iMax)
	        {
	            return iMax;
	        }
	        else
	        {
	            return m_iHigh;
	        }
        }
        else
        {
    	    int iPageIndex = this.GetCurrentPageIndex(type);
    	    iHigh = this.GetHighItemIndexForGivenPage(iPageIndex, type);
        }
        return iHigh;
    }
    public int GetHighItemIndexForGivenPage(int iPageIndex, ApprovalItemType type)
    {
        int iHigh = 0;
        int iMax = (this.GetTypeCount(type) - 1);

        // Page index p covers items p*15 through p*15+14. With 20 items, page 1 gives 29, which is
        // clamped to 19. With no items iMax is -1, so the result is -1.
        iHigh = ((iPageIndex+1) * iPageSize)-1;

        if (iHigh > iMax)
        {
            iHigh = iMax;
        }
        
        return iHigh;
    }
    public String GetItemID()
    {
        return sItemID;
    }
    public int GetLowItemIndexForCurrentPage(ApprovalItemType type)
    {
        //1.  Get the current page index.
        //2.  Use that to calculate the Low indexed item.
        if (m_iLow > -1)
        {
        	// Same override rule as the high bound: an explicit low bound is used, clamped to the
        	// last item index.
        	int iMax = (this.GetTypeCount(type) - 1);
	        if (m_iLow > iMax)
	        {
	            return iMax;
	        }
	        else
	        {
	            return m_iLow;
	        }
        }
        else
        {
    	    int iPageIndex = this.GetCurrentPageIndex(type);
    	    int iLow = this.GetLowItemIndexForGivenPage(iPageIndex, type);
        	return iLow;
        }
    }
    public int GetLowItemIndexForGivenPage(int iPageIndex, ApprovalItemType type)
    {
        int iLow = 0;
        int iMax = (this.GetTypeCount(type) - 1);

        // With 20 items, page 1 starts at 15 and page 2 would start at 30, which is clamped to 19.
        // The lower clamp runs first, so an empty type ends at -1.
        iLow = iPageIndex * iPageSize;

        if (iLow < 0)
        {
            iLow = 0;
        }
        if (iLow > iMax)
        {
            iLow = iMax;
        }

        return iLow;
    }
    public abstract String GetName();
    public int GetNumPagesAvailable(ApprovalItemType type)
    {
        int iPages = 0;
        if (type == null)
            return iPages;
        int iNumItems = this.GetTypeCount(type);

        log.Debug("GetNumPagesAvailable() - type: " + type);
        log.Debug("GetNumPagesAvailable() - iNumItems: " + iNumItems);

        // Rounds up: 31 items give 2 full pages plus a remainder of 1, so 3 pages. Zero items give
        // 0 pages.
        iPages = (int)(iNumItems/iPageSize);
        int iRemainder = ( iNumItems % iPageSize );

        if (iRemainder > 0)
        {
            iPages++;
        }

        log.Debug("GetNumPagesAvailable() - i: " + iPages);
        log.Debug("GetNumPagesAvailable() - r: " + iRemainder);

        return iPages;
    }
    public int GetPageSize()
    {
        return iPageSize;
    }
    public void SetPageHighIndex(int _index)
    {
        m_iHigh = _index;
    }
    public void SetPageLowIndex(int _index)
    {
        m_iLow = _index;
    }
    public abstract String GetSubTitle();
    public abstract XPArrayList GetSupportedItemTypes();
    public abstract String GetTitle();
    public void GotoPage(ApprovalItemType type, int iPageNumber)
    {
        log.Debug("GotoPage() - type: " + type.GetName());
        log.Debug("GotoPage() - i: " + iPageNumber);

        // Page numbers outside 1 to the number of available pages are ignored without error.
        if (!this.IsPageAvailable(type, iPageNumber))
        {
            return;
        }
        // page numbers are 1-based, page indexes 0-based
        this.SetCurrentPageIndex(type, (iPageNumber - 1));
        // Any page move drops the explicit bounds, so later index queries and fetches follow the
        // page arithmetic and the page cache again.
        this.m_iLow = -1;
        this.m_iHigh = -1;
    }
    public abstract XPArrayList  InternalGetItemDescriptors(ApprovalItemType type, int iLow, int iHigh);
    public abstract int InternalGetTypeCount(ApprovalItemType type);
    public abstract boolean IsDateSortable();
    public abstract boolean IsDescriptionEditable();
    public abstract boolean IsNameSortable();
    public boolean IsNextPageAvailable(ApprovalItemType type)
    {
        int iHigh = this.GetHighItemIndexForCurrentPage(type);
        int iMax = (this.GetTypeCount(type) - 1);
        boolean b = true;
        // With 20 items, page 0 ends at 14 and a next page exists. Page 1 ends at 19, the last
        // index, so it does not. With no items, both values are -1 and the result is false.
        if (iHigh >= iMax)
            b = false;
        return b;
    }
    public boolean IsPageAvailable(ApprovalItemType type, int iPageNumber)
    {
        log.Debug("IsPageAvailable() - type: " + type);
        log.Debug("IsPageAvailable() - i: " + iPageNumber);

        boolean b = false;
        // Page numbers are 1-based, so 0 and negative numbers are never available.
        if (iPageNumber > 0)
        {
        	int iNumPages = GetNumPagesAvailable(type);
        	if (iPageNumber <= iNumPages)
        	{
        		b = true;
        	}
        }

        return b;
    }
    public boolean IsPreviousPageAvailable(ApprovalItemType type)
    {
        //1.  Get the current page index.
        //2.  Use that to calculate the Low indexed item.
        //3.  If Low <= 0 then return false
        //    else return true.
        int iLow = this.GetLowItemIndexForCurrentPage(type);
        boolean b = false;
        // Under explicit bounds this reflects m_iLow, not the current page index.
        if (iLow > 0)
            b = true;
        return b;
    }
    public abstract boolean IsSubmittedBySortable();
    public abstract boolean IsTitleEditable();
    public void ClearCache()
    {
        log.Debug("Entering ClearCache()");
        // Drops every cached page, count and descriptor. Current page indexes in pageIndexMap are
        // kept.
        itemMap.Clear();
        countMap.Clear();
        globalItemMap.Clear();
    }
    public void ClearCache(ApprovalItemType type)
    {
        log.Debug("Entering ClearCache()");
        log.Debug("ClearCache() - type: " + type);
        // Drops this type's cached pages and count only. Its descriptors stay in globalItemMap and
        // its page index is kept. An exception from either removal is discarded, and the second
        // removal still runs.
        try
        {
        	itemMap.RemoveElement(type.GetName());
        }
        catch(Exception ex){}
        try
        {
            countMap.RemoveElement(type.GetName());
        }
        catch(Exception ex){}
    }
    public IXPEnumerator GetAllCachedItems()
    {
        // Collects every descriptor fetched since the last full ClearCache, across all types and
        // pages, into a new list.
        XPArrayList alNew = new XPArrayList();
        IXPEnumerator eKeys = globalItemMap.GetKeys();

        while(eKeys.MoveNext())
        {
            Object oKey = eKeys.GetCurrent();
            AItemDescriptor item = (AItemDescriptor) globalItemMap.GetElement(oKey);
            alNew.Add(item);
        }

        return alNew.GetEnumerator();
    }
    public abstract boolean GetDisplayStatusColumn();
    public abstract boolean GetDisplaySelectAllButton();
    public AItemDescriptor GetItemDescriptor(String sID)
    {
        log.Debug("GetItemDescriptor() - sID: " + sID);

        // Only descriptors already loaded by an earlier page fetch are in this map. Nothing is
        // fetched here.
        AItemDescriptor id = (AItemDescriptor) globalItemMap.GetElement(sID);
        return id;
    }
    public IXPEnumerator GetItemDescriptors(ApprovalItemType type)
    {
        int iPage = this.GetCurrentPageIndex(type);
        return GetItemDescriptors(type, iPage);
    }
    public int GetTypeCount(ApprovalItemType type)
    {
        if (type==null)
            return 0;
        String sTypeName = type.GetName();
        log.Debug("GetTypeCount() - sTypeName: " + sTypeName);

        int i;
        Object oi = countMap.GetElement(sTypeName);
        // The count is fetched from the subclass once per type name and reused until ClearCache
        // removes it.
        if (oi != null)
            i = XPConvert.ToInteger(oi);
        else
        {
             i = InternalGetTypeCount(type);
             oi = new Integer(i);
             countMap.PutElement(type.GetName(), oi);
        }
        return i;
    }
    public void NextPage(ApprovalItemType type)
    {
        if (this.IsNextPageAvailable(type))
        {
            int iPageIndex = this.GetCurrentPageIndex(type);
            this.SetCurrentPageIndex(type, (iPageIndex + 1));
            this.m_iLow = -1;
            this.m_iHigh = -1;
        }
    }
    public void PreviousPage(ApprovalItemType type)
    {
        if (this.IsPreviousPageAvailable(type))
        {
            int iPageIndex = this.GetCurrentPageIndex(type);
            // Explicit bounds can make a previous page look available while the page index is
            // already 0. This check keeps the index from going negative.
            if (iPageIndex > 0)
                this.SetCurrentPageIndex(type, (iPageIndex - 1));
            this.m_iLow = -1;
            this.m_iHigh = -1;
        }
    }
    public void SetAddComment(boolean bComment)
    {
        bAddComment = bComment;
    }
    public void SetCurrentType(ApprovalItemType type)
    {
        currentType = type;
    }
    public void SetDoSortDate(boolean bDate)
    {
        bSortDate = bDate;
    }
    public void SetDoSortName(boolean bName)
    {
        bSortName = bName;
    }
    public void SetDoSortSubmittedBy(boolean bSubmittedBy)
    {
        bSortSubmittedBy = bSubmittedBy;
    }
    public void SetItemID(String sItem)
    {
        sItemID = sItem;
    }
    private XPArrayList GetIDArrayList(ApprovalItemType type, int iPageIndex)
    {
        log.Debug("GetIDArrayList - type: " + type.GetName());
        log.Debug("GetIDArrayList - iPageIndex: " + iPageIndex);

        XPArrayList alTemp = null;
        // Pages are cached per type name and keyed only by page index. Lists fetched while
        // explicit low/high bounds are set are neither read from nor stored in the page cache.
        XPHashtable mTemp = (XPHashtable) itemMap.GetElement(type.GetName());
        if (mTemp == null)
        {
            mTemp = new XPHashtable();
            itemMap.PutElement(type.GetName(), mTemp);
        }
        else if (m_iLow <= -1 && m_iHigh <= -1)
        {
            alTemp = (XPArrayList) mTemp.GetElement(new Integer(iPageIndex));
        }

        if (alTemp == null)
        {
            int iLow;
            if (m_iLow > -1)
            {
                iLow = m_iLow;
            }
            else
            {
                // Without explicit bounds, the range comes from the page: page 2 gives 30 to 44.
                // This range is not clamped to the item count before being passed to the subclass.
                iLow = iPageIndex * iPageSize;
            }

            int iHigh;
            if (m_iHigh > -1)
            {
                iHigh = m_iHigh;
            }
            else
            {
                iHigh = iLow + iPageSize - 1;
            }

            log.Debug("GetIDArrayList - About to call InternalGetItemDescriptors.");
            log.Debug("GetIDArrayList - iNewLow: " + iLow);
            log.Debug("GetIDArrayList - iNewHigh: " + iHigh);

            alTemp = InternalGetItemDescriptors(type, iLow, iHigh);
            IXPEnumerator eTemp = alTemp.GetEnumerator();
            while(eTemp.MoveNext())
            {
                AItemDescriptor iTemp = (AItemDescriptor)eTemp.GetCurrent();
                // Every fetched descriptor is also registered by id, so GetItemDescriptor and
                // GetAllCachedItems can see it.
                globalItemMap.PutElement(iTemp.GetID(), iTemp);
            }
            // Lists fetched under explicit bounds are not stored, so they cannot be returned later
            // for a plain page request.
            if (m_iLow <= -1 && m_iHigh <= -1)
                mTemp.PutElement(new Integer(iPageIndex), alTemp);
        }
        return alTemp;
    }
    private IXPEnumerator GetItemDescriptors(ApprovalItemType type, int iPageIndex)
    {
        IXPEnumerator enumTemp = null;

        log.Debug("Entering GetItemDescriptors()");
        log.Debug("GetItemDescriptors() - type: " + type.GetName());

        XPArrayList alTemp = this.GetIDArrayList(type, iPageIndex);
        if (alTemp != null)
        {
            enumTemp = alTemp.GetEnumerator();
        }
        return enumTemp;
    }
    public void SetCurrentPageIndex(ApprovalItemType type, int iPageIndex)
    {
        // Negative indexes are rejected. No upper bound is checked here.
        if (iPageIndex < 0)
        {
            throw new XPException("The page index must be greater than or equal to 0.");
        }
        pageIndexMap.PutElement(type.GetName(), new Integer(iPageIndex));
    }
    public AApprovalModel()
    {
        // The current type starts as the subclass's default type, and all caches start empty.
        this.currentType = GetDefaultItemType();
        this.countMap = new XPHashtable();
        this.globalItemMap = new XPHashtable();
        this.itemMap = new XPHashtable();
        this.pageIndexMap = new XPHashtable();
    }
    String sItemID = null;
    boolean bAddComment = false;
    private boolean bDisplayItemComment = true;
    private boolean bDisplayViewItems = false;
    private boolean bSortDate = false;
    private boolean bSortName = false;
    private boolean bSortSubmittedBy = false;
    /**
     * Fixed page size. No setter changes it.
     */
    private int iPageSize = 15;
    /**
     * -1 means no explicit bound is set. Both bounds are reset to -1 on every page move.
     */
    private int m_iLow = -1;
    private int m_iHigh = -1;
    private String sNoItemsDescription = null;
    private ApprovalItemType currentType = null;
    private XPHashtable countMap = null;
    private XPHashtable globalItemMap = null;
    private XPHashtable itemMap = null;
    private XPHashtable pageIndexMap = null;
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.approval.AApprovalModel");

}
