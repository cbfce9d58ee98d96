/*
 * Declares the read-only queries an approval view can put to its model: layout and display
 * switches, titles and descriptions, which item types exist and how many items each holds, paging
 * per type, the item descriptors to list, and which columns may be sorted or fields edited. It
 * extends the editor model interface and adds no state or default behavior, so every answer comes
 * from the implementing class.
 */
package com.lansadex.uiinfrastructure.approval;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

public abstract interface IApprovalModelRO
  extends IEditorModelRO
{
  public abstract boolean DisplayDescriptionImmediatelyUnderTitle();
  
  public abstract boolean AddColumnsHeaderForEachItem();
  
  public abstract String GetNoItemsDescription();
  
  public abstract boolean DisplayItemTypeHeaderAboveActionbar();
  
  public abstract boolean GetDisplaySelectAllButton();
  
  public abstract boolean GetAddComment();
  
  /**
   * Clearing is asked about both here, with no arguments, and per item through the descriptor
   * below; the interface does not say how the two answers combine.
   */
  public abstract boolean GetAllowClearingOfApprovalRequests();
  
  public abstract boolean GetAllowClearingOfItem(AItemDescriptor itemDescriptor);
  
  /**
   * Paging queries take an ApprovalItemType, so each type can keep its own page position; the
   * given-page forms take an explicit page index instead of using the current one.
   */
  public abstract int GetCurrentPageIndex(ApprovalItemType itemType);
  
  public abstract ApprovalItemType GetDefaultItemType();
  
  public abstract boolean GetDisableRadioSelection();
  
  public abstract boolean GetDisplayHeadersForItemTypesWithNoItems();
  
  public abstract boolean GetDisplayInstances(ApprovalItemType itemType);
  
  public abstract boolean GetDisplayStatusColumn();
  
  public abstract boolean GetDisplayTypeHeader(ApprovalItemType itemType);
  
  public abstract boolean DoSortSubmittedBy();
  
  public abstract String GetEmptyTypeSectionSubTitle(ApprovalItemType itemType);
  
  public abstract int GetHighItemIndexForCurrentPage(ApprovalItemType itemType);
  
  public abstract int GetHighItemIndexForGivenPage(int iPageIndex, ApprovalItemType itemType);
  
  /**
   * Descriptors come back as an IXPEnumerator over one item type rather than as a list.
   */
  public abstract IXPEnumerator GetItemDescriptors(ApprovalItemType itemType);
  
  public abstract String GetItemID();
  
  public abstract int GetLowItemIndexForCurrentPage(ApprovalItemType itemType);
  
  public abstract int GetLowItemIndexForGivenPage(int iPageIndex, ApprovalItemType itemType);
  
  public abstract String GetSubTitle();
  
  public abstract XPArrayList GetSupportedItemTypes();
  
  public abstract String GetTitle();
  
  public abstract int GetTypeCount(ApprovalItemType itemType);
  
  public abstract boolean IsDateSortable();
  
  public abstract boolean IsDescriptionEditable();
  
  public abstract boolean IsNameSortable();
  
  public abstract boolean IsSubmittedBySortable();
  
  public abstract boolean IsTitleEditable();
  
  public abstract int GetNumPagesAvailable(ApprovalItemType itemType);
  
  public abstract boolean IsNextPageAvailable(ApprovalItemType itemType);
  
  public abstract boolean IsPreviousPageAvailable(ApprovalItemType itemType);
  
  public abstract boolean DisplayItemComment();
  
  public abstract boolean DisplayViewItems();
}
