/*
 * Declares the content factory seen by client code, with one getter for each of seven content
 * managers. ContentFactoryWrapper implements it by delegating to an IXPContentFactory.
 */
package com.lansadex.remote.prc.content;

import com.lansadex.remote.prc.content.dataentrytemplate.IDataEntryTemplateManager;
import com.lansadex.remote.prc.content.folder.IFolderManager;
import com.lansadex.remote.prc.content.item.IContentItemManager;
import com.lansadex.remote.prc.content.presentationtemplate.IPresentationTemplateManager;
import com.lansadex.remote.prc.content.presentationtemplate.IPublishablePresentationTemplateManager;
import com.lansadex.remote.prc.content.property.IPropertyManager;
import com.lansadex.remote.prc.content.selectionlist.ISelectionListManager;

public interface IContentFactory
{
    /**
     * ContentFactoryWrapper returns null here, and from each getter, when its underlying factory
     * does.
     */
    public IContentItemManager getContentItemManager();
    public IDataEntryTemplateManager getDataEntryTemplateManager();
    public IFolderManager getFolderManager();
    public IPresentationTemplateManager getPresentationTemplateManager();
    public IPropertyManager getPropertyManager();
    public IPublishablePresentationTemplateManager getPublishablePresentationTemplateManager();
    public ISelectionListManager getSelectionListManager();
}
