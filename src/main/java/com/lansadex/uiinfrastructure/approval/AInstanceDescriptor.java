/*
 * Abstract record of one instance of an approval item: the item it belongs to, a path element, an
 * approve/reject/hold decision, a comment and a folder id. Subclasses act on the decision in
 * Execute. Each constructor call takes its id number from a counter shared across the class.
 */
package com.lansadex.uiinfrastructure.approval;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public abstract class AInstanceDescriptor
{
    /**
     * Shared by all subclasses and item types. It is incremented once per constructed instance, so
     * successive instances receive 0, 1, 2 and so on, whatever their type.
     */
    protected static int iInstanceID = 0;
    public void Approve()
    {
        // Approve, Hold and Reject each set exactly one of the three flags, so only one decision
        // holds at a time.
        bApprove = true;
        bReject = false;
        bHold = false;
    }
    public boolean GetApprove()
    {
        return bApprove;
    }
    public String GetComment()
    {
        return sComment;
    }
    public boolean GetHold()
    {
        return bHold;
    }
    public String GetID()
    {
        return sID;
    }
    public HTMLElement GetPath()
    {
        return myPath;
    }
    public boolean GetReject()
    {
        return bReject;
    }
    public int GetPTFolderID()
    {
        return m_PTFolderID;
    }
    public void Hold()
    {
        bApprove = false;
        bReject = false;
        bHold = true;
    }
    public void Reject()
    {
        bApprove = false;
        bReject = true;
        bHold = false;
    }
    public void SetComment(String comment)
    {
        sComment = comment;
    }
    public void SetPTFolderID(int ID)
    {
        m_PTFolderID = ID;
    }
    protected AInstanceDescriptor(AItemDescriptor item, HTMLElement ePath, ApprovalItemType type, AActivitySpace as)
    {
        myItem = item;
        myPath = ePath;
        mySpace = as;
        // For example, a type named "Doc" with the counter at 4 gives id "Doc_IN_4", and the
        // counter then becomes 5.
        sID = type.GetName() + "_IN_" + XPConvert.ToString(iInstanceID);
        sItemID = item.GetID();
        iInstanceID++;
    }
    private boolean bApprove = false;
    /**
     * A new instance starts in the hold state, with neither approve nor reject set.
     */
    private boolean bHold = true;
    private boolean bReject = false;
    private AItemDescriptor myItem;
    private int m_PTFolderID = 0;
    protected AActivitySpace mySpace = null;
    HTMLElement myPath;
    private String sComment = "";
    private String sID;
    private String sItemID;
	public abstract void Execute();
}
