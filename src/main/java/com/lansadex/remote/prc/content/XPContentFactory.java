/*
 * Creates content managers bound to one XPRemoteSession. Each getter builds a brand-new manager
 * around the session given to the constructor, so two calls return two distinct objects that share
 * that session. The factory keeps no state besides the session and caches none of the managers it
 * returns.
 */
package com.lansadex.remote.prc.content;

import com.lansadex.remote.prc.content.dataentrytemplate.IXPDataEntryTemplateManager;
import com.lansadex.remote.prc.content.dataentrytemplate.XPDataEntryTemplateManager;
import com.lansadex.remote.prc.content.folder.IXPFolderManager;
import com.lansadex.remote.prc.content.folder.XPFolderManager;
import com.lansadex.remote.prc.content.item.IXPContentItemManager;
import com.lansadex.remote.prc.content.item.XPContentItemManager;
import com.lansadex.remote.prc.content.presentationtemplate.IXPPresentationTemplateManager;
import com.lansadex.remote.prc.content.presentationtemplate.IXPPublishablePresentationTemplateManager;
import com.lansadex.remote.prc.content.presentationtemplate.XPPresentationTemplateManager;
import com.lansadex.remote.prc.content.presentationtemplate.XPPublishablePresentationTemplateManager;
import com.lansadex.remote.prc.content.property.IXPPropertyManager;
import com.lansadex.remote.prc.content.property.XPPropertyManager;
import com.lansadex.remote.prc.content.selectionlist.IXPSelectionListManager;
import com.lansadex.remote.prc.content.selectionlist.XPSelectionListManager;
import com.lansadex.remote.prc.xp.XPRemoteSession;

public class XPContentFactory
implements IXPContentFactory
{
    /**
     * Shared by every manager this factory creates; it is stored as given, without a null check.
     */
    private XPRemoteSession session;

    public XPContentFactory(XPRemoteSession session)
    {
        this.session = session;
    }


    /**
     * A fresh XPContentItemManager on every call; callers that want to reuse one must keep the
     * reference themselves.
     */
    public IXPContentItemManager getContentItemManager()
    {
        XPContentItemManager itemManager = new XPContentItemManager(session);
        return itemManager;
    }


    public IXPDataEntryTemplateManager getDataEntryTemplateManager()
    {
        XPDataEntryTemplateManager detManager = new XPDataEntryTemplateManager(session);
        return detManager;
    }


    public IXPFolderManager getFolderManager()
    {
        XPFolderManager folderManager = new XPFolderManager(session);
        return folderManager;
    }


    public IXPPresentationTemplateManager getPresentationTemplateManager()
    {
        XPPresentationTemplateManager ptManager = new XPPresentationTemplateManager(session);
        return ptManager;
    }

    /**
     * Separate from getPresentationTemplateManager and backed by its own manager class, though
     * both use the same session.
     */
    public IXPPublishablePresentationTemplateManager getPublishablePresentationTemplateManager()
    {
        XPPublishablePresentationTemplateManager standalonePTManager = new XPPublishablePresentationTemplateManager(session);
        return standalonePTManager;
    }



    public IXPPropertyManager getPropertyManager()
    {
        XPPropertyManager propManager = new XPPropertyManager(session);
        return propManager;
    }


    /**
     * Like the other getters, builds a new manager per call around the one stored session.
     */
    public IXPSelectionListManager getSelectionListManager()
    {
        XPSelectionListManager selectionListManager = new XPSelectionListManager(session);
        return selectionListManager;
    }
}
