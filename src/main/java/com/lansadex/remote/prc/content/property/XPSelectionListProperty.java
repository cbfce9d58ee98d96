package com.lansadex.remote.prc.content.property;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.IXPPersistent;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.selectionlist.IXPSelectionList;
import com.lansadex.remote.prc.content.selectionlist.XPSelectionList;
import com.lansadex.remote.prc.content.transport.client.IXPContentSelectionListProcedures;
import com.lansadex.remote.prc.content.util.XPArgumentValidator;
import com.lansadex.remote.prc.content.util.XPProceduralExceptionTranslationPolicy;
import com.lansadex.remote.prc.xp.XPRemoteSession;

/**
 *
 * XPSelectionListProperty is an implementation of IXPSelectionListProperty.
 * An XPSelectionListProperty object represents a content property that points
 * to, and is associated with, a selection list in Lansadex Portal.<br><br>
 *
 * Because selection list properties are not added directly to content (content
 * properties are added instead), a selection list may be referenced by multiple
 * content properties.  That is when a content property is deleted, the
 * selection list is not deleted.<br><br>
 *
 * Associated documents discussed throughout this class refer to the content
 * objects which are associated with the content property.
 *
 * @see com.lansadex.remote.prc.content.property.XPBaseProperty#setSortKey(int)
 * @see IXPSelectionList
 * @see IXPProperty
 * @see IXPContent
 */
public class XPSelectionListProperty extends XPBaseProperty implements IXPSelectionListProperty
{
    /**
     * Only getSelectionList reads the session. The constructor stores it unchecked, so a null
     * session fails there with NullPointerException, outside the translating try block.
     */
    private XPRemoteSession session = null;
    /**
     * The only link to the selection list. It is null until set by the constructor,
     * setSelectionList or setCurrentFromTransport, and several properties may hold the same UUID.
     */
    private String selectionListUUID = null;

    /**
     * Creates a selection list content property object that is connected to
     * a Lansadex document store by the passed-in XPRemoteSession session
     * object.
     *
     * @param session   the connecting session to the Lansadex document store
     * @param name      name of the content property object; property names must
     *                  be unique within the document object
     * @param description   the description of the content property object
     * @param selectionListUUID  the universally unique ID (UUID) of the
     *                  selection list that is associated with this content
     *                  property
     * @throws XPNullPointerException the passed in name is null
     * @throws XPIllegalArgumentException the passed in name is empty
     * @see #setName(String)
     * @see com.lansadex.remote.prc.content.XPSessionManager#login(String, String, String)
     */
    public XPSelectionListProperty(XPRemoteSession session, String name, String description, String selectionListUUID)
    {
        super(name, description);
        this.session = session;
        this.selectionListUUID = selectionListUUID;
    }

    /**
     * Retrieves the XPSelectionList object to which the content property points.
     * The associated selection list object has several operations that create,
     * retrieve and delete entries in the list.
     *
     * @return a client-side representation of the selection list that is
     *         associated with the content property
     * @throws XPIllegalStateException
     * @throws XPNullPointerException
     * @throws XPContentSecurityException
     * @throws XPContentException
     * @throws XPRemoteException
     * @see IXPSelectionList
     * @see #setSelectionList(IXPSelectionList)
     */
    public IXPSelectionList getSelectionList() throws XPIllegalStateException,
                                           XPNullPointerException,
                                           XPContentSecurityException,
                                           XPContentException,
                                           XPRemoteException
    {
        // Fails before any remote call when no list has been associated.
        XPArgumentValidator.checkNotNull(selectionListUUID, "selectionList UUID");
        IXPContentSelectionListProcedures selectionListProc = session.getContentSelectionListProcedures();
        XPSelectionList rval = null;
        // Failures from the transport call and from the conversion are both translated into the
        // client API exception type before leaving this method.
        try {
            com.lansadex.remote.prc.content.transport.client.XPSelectionList transportSelectionList =
                selectionListProc.getSelectionList(session.getLoginToken(), selectionListUUID);
            rval = XPSelectionList.fromTransport(this.session, transportSelectionList);
        } catch (Exception xpProceduralException) {
            XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
            throw xpClientAPIException;
        }
        return rval;
    }

   /**
     * Associates the selection list content property with the specified
     * selection list.<br><br>
     *
     * Only selection lists that exist in the user's portal can be assigned to
     * a property. This method does this by retrieving an IXPSelectionList
     * that contains data from a selection list in the portal it is a client-side
     * representation of the list.<br><br>
     *
     * <b>For docstore administrators: </b><br>
     * <i>Take care not to assign a selection list that the associated document
     * consumers will not be able to access in the portal.</i>
     *
     * @param selectionList a client-side representation of the selection list
     *                      that is associated with the content property
     * @throws XPNullPointerException selectionList is null or the selection list is
     *                        not stored
     * @throws XPIllegalStateException the selection list has been deleted
     * @see IXPSelectionList
     * @see #getSelectionList()
     */
    public void setSelectionList(IXPSelectionList selectionList) throws XPIllegalStateException, XPNullPointerException
    {
        XPArgumentValidator.checkNotNull(selectionList, "selectionList");
        // The cast requires every IXPSelectionList passed here to also implement IXPPersistent;
        // any other implementation throws ClassCastException.
        IXPPersistent listAsPersistent = (IXPPersistent)selectionList;
        // Only a stored list that has not been deleted is accepted, and these checks run before
        // the UUID is read.
        listAsPersistent.checkStateNotNew();
        listAsPersistent.checkStateNotDeleted();
        // Checked before assignment, so a null UUID leaves the previous association unchanged.
        XPArgumentValidator.checkNotNull(selectionList.getUUID(), "selectionList UUID");
        selectionListUUID = selectionList.getUUID();
    }

    /**
     * Returns a transport property object filled in with the selection list
     * property's information.
     */
    public com.lansadex.remote.prc.content.transport.client.XPBaseProperty toTransport()
    {
        com.lansadex.remote.prc.content.transport.client.XPBaseProperty transportProperty =
            super.toTransport();
        // The UUID is the one field this subclass adds to what the base class writes.
        transportProperty.setSelectionListUUID(selectionListUUID);
        return transportProperty;
    }

    public void setCurrentFromTransport(com.lansadex.remote.prc.content.transport.client.XPBaseProperty transportProperty)
    {
        super.setCurrentFromTransport(transportProperty);
        // Takes the transport's UUID as is, null included, replacing any local value.
        selectionListUUID = transportProperty.getSelectionListUUID();
    }

    /**
     * Equal when both UUIDs are null or equal and the base fields are equal. Only
     * XPSelectionListProperty instances, subclasses included, can compare equal.
     */
    public boolean equals(Object baseProperty)
    {
        if (baseProperty == null) return false;
        if (!(baseProperty instanceof XPSelectionListProperty)) return false;
        XPSelectionListProperty prop = (XPSelectionListProperty)baseProperty;

        //check objects
        if ((this.selectionListUUID == null) && (prop.selectionListUUID != null))
        {
            return false;
        }

        if ((this.selectionListUUID != null) && (!this.selectionListUUID.equals(prop.selectionListUUID)))
        {
            return false;
        }

        return super.equals(prop);
    }

    public int hashCode()
    {
        // Matches equals: equal UUIDs add the same hash, and a null UUID adds nothing.
        return (selectionListUUID != null) ? super.hashCode() + selectionListUUID.hashCode() : super.hashCode();
    }
}
