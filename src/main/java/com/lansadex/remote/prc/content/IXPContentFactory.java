/*
 * Declares the underlying factory that hands out the seven IXP manager types. XPContentFactory
 * implements it over a remote session, and ContentFactoryWrapper adapts it to IContentFactory.
 */
package com.lansadex.remote.prc.content;

import com.lansadex.remote.prc.content.dataentrytemplate.IXPDataEntryTemplateManager;
import com.lansadex.remote.prc.content.folder.IXPFolderManager;
import com.lansadex.remote.prc.content.item.IXPContentItemManager;
import com.lansadex.remote.prc.content.presentationtemplate.IXPPresentationTemplateManager;
import com.lansadex.remote.prc.content.presentationtemplate.IXPPublishablePresentationTemplateManager;
import com.lansadex.remote.prc.content.property.IXPPropertyManager;
import com.lansadex.remote.prc.content.selectionlist.IXPSelectionListManager;

public interface IXPContentFactory
{
    /**
     * The getter order differs from IContentFactory; since every getter is called by name, the
     * order has no effect.
     */
    public IXPFolderManager getFolderManager();
    public IXPDataEntryTemplateManager getDataEntryTemplateManager();
    public IXPContentItemManager getContentItemManager();
    public IXPSelectionListManager getSelectionListManager();
    public IXPPresentationTemplateManager getPresentationTemplateManager();
    public IXPPublishablePresentationTemplateManager getPublishablePresentationTemplateManager();
    public IXPPropertyManager getPropertyManager();
}
