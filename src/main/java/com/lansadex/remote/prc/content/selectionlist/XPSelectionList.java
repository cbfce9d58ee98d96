package com.lansadex.remote.prc.content.selectionlist;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.XPAbstractPersistent;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.XPNameAlreadyInUseException;
import com.lansadex.remote.prc.content.transport.client.IXPContentSelectionListProcedures;
import com.lansadex.remote.prc.content.util.XPArgumentValidator;
import com.lansadex.remote.prc.content.util.XPProceduralExceptionTranslationPolicy;
import com.lansadex.remote.prc.xp.XPRemoteSession;

/**
 * A selection list of the content repository, kept on the client until store() sends it to the
 * server. A list is new until stored, then live; its folder is fixed when it is made.
 */
public class XPSelectionList extends XPAbstractPersistent implements IXPSelectionList
{
    private XPRemoteSession session;
    private String containingFolderUUID;
    private String UUID;
    private String name;
    /** The values in the order added, each once. */
    private XPArrayList values = new XPArrayList();

    public XPSelectionList(XPRemoteSession session, String containingFolderUUID)
    {
        this.session = session;
        this.containingFolderUUID = containingFolderUUID;
    }

    public void setName(String name) throws XPIllegalStateException, XPIllegalArgumentException, XPNullPointerException
    {
        this.checkStateNotDeleted();
        XPArgumentValidator.checkValidStringParam(name, "name");
        this.name = name;
    }

    public String getUUID() throws XPIllegalStateException
    {
        this.checkStateLive();
        return this.UUID;
    }

    public String[] getValues() throws XPIllegalStateException
    {
        this.checkStateNotDeleted();
        String[] result = new String[this.values.GetSize()];
        for (int i = 0; i < result.length; i++) {
            result[i] = (String) this.values.GetElement(i);
        }
        return result;
    }

    public void addValues(String[] values) throws XPIllegalStateException, XPNullPointerException
    {
        this.checkStateNotDeleted();
        XPArgumentValidator.checkNotNull(values, "values");
        XPArgumentValidator.checkValidStringParam(values, "values");
        for (int i = 0; i < values.length; i++) {
            if (!this.values.Contains(values[i])) {
                this.values.Add(values[i]);
            }
        }
    }

    public void removeValues(String[] values) throws XPIllegalStateException, XPNullPointerException
    {
        this.checkStateNotDeleted();
        XPArgumentValidator.checkNotNull(values, "values");
        for (int i = 0; i < values.length; i++) {
            if (this.values.Contains(values[i])) {
                this.values.Remove(values[i]);
            }
        }
    }

    public void store() throws XPContentSecurityException, XPNameAlreadyInUseException, XPIllegalStateException, XPContentException, XPRemoteException
    {
        this.checkStateNotDeleted();
        IXPContentSelectionListProcedures selectionListProc = this.session.getContentSelectionListProcedures();
        try {
            com.lansadex.remote.prc.content.transport.client.XPSelectionList stored =
                    selectionListProc.storeSelectionList(this.session.getLoginToken(), this.toTransport());
            this.setCurrentFromTransport(stored);
        } catch (Exception xpProceduralException) {
            XPException xpClientAPIException = XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
            throw xpClientAPIException;
        }
    }

    com.lansadex.remote.prc.content.transport.client.XPSelectionList toTransport()
    {
        com.lansadex.remote.prc.content.transport.client.XPSelectionList transportSelectionList =
                new com.lansadex.remote.prc.content.transport.client.XPSelectionList();
        transportSelectionList.setUuid(this.UUID);
        transportSelectionList.setName(this.name);
        transportSelectionList.setContainingFolderUUID(this.containingFolderUUID);
        transportSelectionList.setValues(this.getValues());
        return transportSelectionList;
    }

    /** Takes everything from the server's copy; the list is live afterwards. */
    void setCurrentFromTransport(com.lansadex.remote.prc.content.transport.client.XPSelectionList transportSelectionList)
    {
        this.UUID = transportSelectionList.getUuid();
        this.name = transportSelectionList.getName();
        this.containingFolderUUID = transportSelectionList.getContainingFolderUUID();
        this.values.Clear();
        String[] transportValues = transportSelectionList.getValues();
        for (int i = 0; transportValues != null && i < transportValues.length; i++) {
            this.values.Add(transportValues[i]);
        }
        this.markStateLive();
    }

    /**
     * A null transport list gives null.
     */
    public static XPSelectionList fromTransport(XPRemoteSession session, com.lansadex.remote.prc.content.transport.client.XPSelectionList transportSelectionList)
    throws XPNullPointerException
    {
        if (XPArgumentValidator.isNull(transportSelectionList)) {
            return null;
        }
        XPArgumentValidator.checkNotNull(session, "session");
        XPSelectionList selectionList = new XPSelectionList(session, transportSelectionList.getContainingFolderUUID());
        selectionList.setCurrentFromTransport(transportSelectionList);
        return selectionList;
    }

    /**
     * A null array throws; length and order match the input.
     */
    public static XPSelectionList[] fromTransport(XPRemoteSession session, com.lansadex.remote.prc.content.transport.client.XPSelectionList[] transportSelectionLists)
    throws XPNullPointerException
    {
        if (XPArgumentValidator.isNull(transportSelectionLists)) {
            throw new XPNullPointerException("The returning selection lists from Content Server is null.");
        }
        XPSelectionList[] selectionLists = new XPSelectionList[transportSelectionLists.length];
        for (int i = 0; i < transportSelectionLists.length; i++) {
            selectionLists[i] = fromTransport(session, transportSelectionLists[i]);
        }
        return selectionLists;
    }
}
