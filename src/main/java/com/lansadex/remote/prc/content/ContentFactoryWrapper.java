/*
 * Adapts an IXPContentFactory to the IContentFactory interface. The constructor first forces the
 * RoleType and MemberType classes to load through EnumMapInitializer, then keeps the wrapped
 * factory. Every getter asks that factory for the matching IXP manager and, unless the result is
 * null, wraps it in the corresponding manager wrapper. Nothing is cached, so each call builds a
 * new wrapper around whatever the wrapped factory returns at that moment.
 */
package com.lansadex.remote.prc.content;

import com.lansadex.remote.prc.content.dataentrytemplate.DataEntryTemplateManagerWrapper;
import com.lansadex.remote.prc.content.dataentrytemplate.IDataEntryTemplateManager;
import com.lansadex.remote.prc.content.dataentrytemplate.IXPDataEntryTemplateManager;
import com.lansadex.remote.prc.content.folder.FolderManagerWrapper;
import com.lansadex.remote.prc.content.folder.IFolderManager;
import com.lansadex.remote.prc.content.folder.IXPFolderManager;
import com.lansadex.remote.prc.content.item.ContentItemManagerWrapper;
import com.lansadex.remote.prc.content.item.IContentItemManager;
import com.lansadex.remote.prc.content.item.IXPContentItemManager;
import com.lansadex.remote.prc.content.presentationtemplate.IPresentationTemplateManager;
import com.lansadex.remote.prc.content.presentationtemplate.IPublishablePresentationTemplateManager;
import com.lansadex.remote.prc.content.presentationtemplate.IXPPresentationTemplateManager;
import com.lansadex.remote.prc.content.presentationtemplate.IXPPublishablePresentationTemplateManager;
import com.lansadex.remote.prc.content.presentationtemplate.PresentationTemplateManagerWrapper;
import com.lansadex.remote.prc.content.presentationtemplate.PublishablePresentationTemplateManagerWrapper;
import com.lansadex.remote.prc.content.property.IPropertyManager;
import com.lansadex.remote.prc.content.property.IXPPropertyManager;
import com.lansadex.remote.prc.content.property.PropertyManagerWrapper;
import com.lansadex.remote.prc.content.selectionlist.ISelectionListManager;
import com.lansadex.remote.prc.content.selectionlist.IXPSelectionListManager;
import com.lansadex.remote.prc.content.selectionlist.SelectionListManagerWrapper;

public class ContentFactoryWrapper implements IContentFactory
{
    /**
     * The only state; every getter and toString delegate to it.
     */
    private IXPContentFactory wrappedInterface;

    public ContentFactoryWrapper( IXPContentFactory wrappedInterface )
    {
        // Runs before the field is set, so a class that cannot be found surfaces here as a
        // NoClassDefFoundError and no wrapper is built.
        EnumMapInitializer.mapEnumInstances();
        this.wrappedInterface = wrappedInterface;
    }

    
    /**
     * Returns the wrapped factory reference itself, for code that needs the IXP view rather than
     * the wrapped one.
     */
    public Object getUnderlyingObject()
    {
        return wrappedInterface;
    }

        
    /**
     * Uses the wrapped factory's own text, so the wrapper prints the same as what it wraps.
     */
    public String toString()
    {
        return wrappedInterface.toString();
    }


    /**
     * A null manager from the wrapped factory is passed back as null rather than wrapped; every
     * getter below follows the same rule.
     */
    public IContentItemManager getContentItemManager()
    {
        IXPContentItemManager _resultRaw = wrappedInterface.getContentItemManager();
        IContentItemManager _result = _resultRaw == null ? null : new ContentItemManagerWrapper(_resultRaw);
        return _result;
    }

    /**
     * Each call wraps the current result in a new DataEntryTemplateManagerWrapper; callers
     * comparing results should not rely on identity.
     */
    public IDataEntryTemplateManager getDataEntryTemplateManager()
    {
        IXPDataEntryTemplateManager _resultRaw = wrappedInterface.getDataEntryTemplateManager();
        IDataEntryTemplateManager _result = _resultRaw == null ? null : new DataEntryTemplateManagerWrapper(_resultRaw);
        return _result;
    }

    public IFolderManager getFolderManager()
    {
        IXPFolderManager _resultRaw = wrappedInterface.getFolderManager();
        IFolderManager _result = _resultRaw == null ? null : new FolderManagerWrapper(_resultRaw);
        return _result;
    }

    /**
     * Plain presentation templates; the publishable kind has its own getter, raw interface and
     * wrapper class below.
     */
    public IPresentationTemplateManager getPresentationTemplateManager()
    {
        IXPPresentationTemplateManager _resultRaw = wrappedInterface.getPresentationTemplateManager();
        IPresentationTemplateManager _result = _resultRaw == null ? null : new PresentationTemplateManagerWrapper(_resultRaw);
        return _result;
    }

    public IPropertyManager getPropertyManager()
    {
        IXPPropertyManager _resultRaw = wrappedInterface.getPropertyManager();
        IPropertyManager _result = _resultRaw == null ? null : new PropertyManagerWrapper(_resultRaw);
        return _result;
    }

    /**
     * Kept apart from getPresentationTemplateManager because the two wrapped factory methods
     * return different interfaces.
     */
    public IPublishablePresentationTemplateManager getPublishablePresentationTemplateManager()
    {
        IXPPublishablePresentationTemplateManager _resultRaw = wrappedInterface.getPublishablePresentationTemplateManager();
        IPublishablePresentationTemplateManager _result = _resultRaw == null ? null : new PublishablePresentationTemplateManagerWrapper(_resultRaw);
        return _result;
    }

    public ISelectionListManager getSelectionListManager()
    {
        IXPSelectionListManager _resultRaw = wrappedInterface.getSelectionListManager();
        ISelectionListManager _result = _resultRaw == null ? null : new SelectionListManagerWrapper(_resultRaw);
        return _result;
    }

}
