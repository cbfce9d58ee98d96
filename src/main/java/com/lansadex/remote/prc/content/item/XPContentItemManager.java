/*
 * Turns content-item operations into remote calls on the session's content item procedures, and
 * keeps local XPContentItem objects in step with the server. Each public method checks its
 * arguments and the local persistence state, makes one or more remote calls, and then either
 * copies the returned transport item back into the caller's object or builds a new one from it.
 * Any failure inside a remote block is rethrown through XPProceduralExceptionTranslationPolicy. An
 * item from createContentItem exists only locally, in the new state, until checkInItem sends it to
 * the server. The session is the only state the methods share.
 */
package com.lansadex.remote.prc.content.item;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.IXPDictionaryEntry;
import com.lansadex.openfoundation.util.IXPDictionaryEnumerator;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.IXPPersistent;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.XPNameAlreadyInUseException;
import com.lansadex.remote.prc.content.dataentrytemplate.IXPDataEntryTemplate;
import com.lansadex.remote.prc.content.folder.IXPFolder;
import com.lansadex.remote.prc.content.property.XPBaseProperty;
import com.lansadex.remote.prc.content.transport.client.IXPContentItemProcedures;
import com.lansadex.remote.prc.content.transport.client.XPImagePropertyValueContainer;
import com.lansadex.remote.prc.content.util.XPArgumentValidator;
import com.lansadex.remote.prc.content.util.XPProceduralExceptionTranslationPolicy;
import com.lansadex.remote.prc.xp.XPRemoteSession;
import com.lansadex.remote.rat.XPBinaryContainer;

/**
 * Every remote call below goes through session.getContentItemProcedures() and passes
 * session.getLoginToken() as its first argument.
 */
public class XPContentItemManager implements IXPContentItemManager {

   

   /**
    * Guards each later cast to XPContentItem, so an IXPContentItem from any other implementation
    * fails here with an internal error and not with a ClassCastException.
    */
   private void checkInstanceOfXPContentItem(IXPContentItem contentItem)
   {
	   if (!(contentItem instanceof XPContentItem))
       {
           throw new XPIllegalStateException("The contentItem was not of the expected type: " + "XPContentItem" + ". This is an internal EDK error.");
       }
   }
	/**
	 * Fixed at construction; supplies both the procedures proxy and the login token.
	 */
	private XPRemoteSession session;

	
	public XPContentItemManager(XPRemoteSession session) {
		super();
		this.session = session;
	}
	
	
	/**
	 * Builds the item locally and makes no remote call; the folder and template UUIDs are fixed
	 * into the new object, and the server learns of it only at checkInItem.
	 */
	public IXPContentItem createContentItem(
	  IXPFolder containingFolder,
	  String name,
	  IXPDataEntryTemplate dataEntryTemplate)
          throws XPNullPointerException, XPIllegalArgumentException,XPIllegalStateException 
    
	{
		XPArgumentValidator.checkNotNull(containingFolder, "containing folder");
		XPArgumentValidator.checkNotNull(containingFolder.getUUID(),"containings folder UUID");
		
		XPArgumentValidator.checkNotNull(dataEntryTemplate, "Data Entry Template");
		XPArgumentValidator.checkNotNull(dataEntryTemplate.getUUID(), "Data Entry Template");
		XPArgumentValidator.checkValidStringParam(name, "name");
														  
		XPContentItem contentItem = new XPContentItem(	
				session,
				containingFolder.getUUID(),
				dataEntryTemplate.getUUID());
		
		contentItem.setName(name);
		// The new item starts with the full property set of its data entry template.
		contentItem.setProperties(dataEntryTemplate.getAllProperties());
		// The new state is what isNewContentItem tests at check-in, and it makes removeContentItem
		// skip the server for an item never sent there.
		contentItem.markStateNew();
		
		return contentItem;
	}
	
	/**
	 * The server returns its checked-out view of the item, which overwrites the caller's local
	 * object, so the caller's reference stays valid.
	 */
	public void checkOutItem(IXPContentItem contentItem)
			throws XPIllegalStateException, XPNullPointerException,
			XPContentSecurityException, XPContentException,
			XPRemoteException {
		XPArgumentValidator.checkNotNull(contentItem, "content item");
		XPArgumentValidator.checkNotNull(contentItem.getUUID(), "content Item UUID");
		checkInstanceOfXPContentItem(contentItem);
		
		IXPContentItemProcedures contentItemProc = session.getContentItemProcedures();
		try
		{
			 com.lansadex.remote.prc.content.transport.client.XPContentItem transportContentItem = null;

                 transportContentItem = contentItemProc.checkOutItem(session.getLoginToken(), contentItem.getUUID());

                 XPContentItem xpClientContentItem = (XPContentItem)contentItem;
                 xpClientContentItem.setCurrentFromTransport(transportContentItem);
		}
		catch(Exception e)
		{

				// Any exception in the block, whether from the remote call or from the local
				// update, leaves as the translated client exception.
				throw XPProceduralExceptionTranslationPolicy.translate(e);
				
		}
	}
	
	private boolean isNewContentItem(IXPContentItem contentItem)
	{
		// Assumes every content item also implements IXPPersistent; the cast fails otherwise.
		return ((IXPPersistent)contentItem).isStateNew();
	}
	private boolean hasFileOrImagePropertyValueSet(XPHashtable fileAndImagePropValueMap) {
		// A null map and an empty map both count as no binary values, so the upload branch is
		// skipped.
		return fileAndImagePropValueMap != null && !fileAndImagePropValueMap.IsEmpty();
	}
	
	
    /**
     * Sends a local item to the server. When file or image values are pending, it first creates
     * the server item if the local one is still new, uploads each binary value, then checks the
     * item in and refreshes it from the server's result.
     */
    public void checkInItem(IXPContentItem contentItem, String checkInComment)
			throws XPIllegalStateException, XPNullPointerException,
			XPNameAlreadyInUseException, XPContentSecurityException,
			XPContentException, XPRemoteException {
    	
        XPArgumentValidator.checkNotNull(contentItem, "content item");
        ((IXPPersistent)contentItem).checkStateNotDeleted();
        
		checkInstanceOfXPContentItem(contentItem);
		XPArgumentValidator.checkNotNull(checkInComment, "check in comment");
		XPContentItem xpContentItem = (XPContentItem)contentItem;
		
		// Taken before the try block; the new UUID from the create call below is written into this
		// same snapshot, so the uploads and the final check-in all address the created item.
		com.lansadex.remote.prc.content.transport.client.XPContentItem transportContentItem =
				xpContentItem.toTransport();
		
		IXPContentItemProcedures contentItemProc = session.getContentItemProcedures();
		try
		{
			XPHashtable fileAndImagePropValueMap = xpContentItem.getFileAndImagePropertyValueMap();
			if (hasFileOrImagePropertyValueSet(fileAndImagePropValueMap)) {
				// Only a new item needs the server item created first, because the uploads need a
				// server UUID to attach to.
				if (isNewContentItem(contentItem))
				{
					String newContentItemUUID = contentItemProc.createContentItemAndReturnItemUUID(session.getLoginToken(),
                            transportContentItem.getName(),
                            transportContentItem.getContainingFolderUUID(),
                            transportContentItem.getDataEntryTemplateUUID());
					
					transportContentItem.setUuid(newContentItemUUID);
					// The local item now stands for the server's item, so that a retry after a
					// failed upload or check-in goes on with it and removeContentItem removes it.
					xpContentItem.setCreatedOnServer(newContentItemUUID);
					xpContentItem.markStateLive();
					
				}
				
				XPImagePropertyValueContainer valueContainer;
				XPBinaryContainer binaryContainer;
				// Each entry maps a property object to its pending value; the property's name is
				// what identifies it in the remote call.
				IXPDictionaryEnumerator propMapEnum = fileAndImagePropValueMap.GetEnumerator();
				while(propMapEnum.MoveNext())
				{
					IXPDictionaryEntry propValuePair = propMapEnum.GetCurrentDictionaryEntry();
					XPBaseProperty property = (XPBaseProperty)propValuePair.GetKey();
					String propName = property.getName();
				    Object value = propValuePair.GetValue();
				    // Reset for each entry, so a value of any other type leaves it null and that
				    // entry is skipped without a call.
				    binaryContainer = null;
				    // The image test must come first: XPImagePropertyValue extends
				    // XPFilePropertyValue, so with the file test first, images would be uploaded
				    // as plain files without their width and height.
				    if (value instanceof XPImagePropertyValue)
				    {
				    	XPImagePropertyValue imagePropValue = (XPImagePropertyValue)value;
				    	valueContainer = null;
				    	valueContainer = imagePropValue.toTransport();
				    	// The content stream goes in its own binary container, apart from the
				    	// metadata container from toTransport.
				    	binaryContainer = new XPBinaryContainer(imagePropValue.getContent());
				    	
				    	contentItemProc.setImagePropertyValue(session.getLoginToken(),
				    			transportContentItem.getUuid(),
				    			propName,
				    			valueContainer,
				    			binaryContainer);
				    	
				    }
				    else if (value instanceof XPFilePropertyValue)
				    {
				    	XPFilePropertyValue filePropValue = (XPFilePropertyValue)value;
				    	binaryContainer = new XPBinaryContainer(filePropValue.getContent());
				    	contentItemProc.setFilePropertyValue(session.getLoginToken(),
				    			transportContentItem.getUuid(),
				    			propName,
				    			filePropValue.getFileName(),
				    			binaryContainer);
				    }
				}
			}
			
			// The server's copy replaces the local state, so any values it set during check-in
			// become visible to the caller.
			com.lansadex.remote.prc.content.transport.client.XPContentItem checkedInTransportItem =
				contentItemProc.checkInItem(session.getLoginToken(), transportContentItem, checkInComment, false);
			
			XPContentItem xpClientContentItem = (XPContentItem)contentItem;
			xpClientContentItem.setCurrentFromTransport(checkedInTransportItem);
			// After this, removeContentItem and the live-state checks in the preview, publish and
			// expire paths accept the item.
			xpClientContentItem.markStateLive();
			
		}
		catch(Exception xpTransportException)
		{ 
			XPException xpClientAPIException =
				XPProceduralExceptionTranslationPolicy.translate(xpTransportException);
			throw xpClientAPIException;
			
		}
	}
    /**
     * Mirrors checkOutItem: the server's view after the undo replaces the local object's state.
     */
    public void undoCheckOutItem(IXPContentItem contentItem)
			throws XPIllegalStateException, XPNullPointerException,
			XPContentSecurityException, XPContentException,
			XPRemoteException {
    	
    	XPArgumentValidator.checkNotNull(contentItem, "content item");
		XPArgumentValidator.checkNotNull(contentItem.getUUID(), "content Item UUID");
		checkInstanceOfXPContentItem(contentItem);
		
		IXPContentItemProcedures contentItemProc = session.getContentItemProcedures();
		try
		{
			 com.lansadex.remote.prc.content.transport.client.XPContentItem transportContentItem = null;

                 transportContentItem = contentItemProc.undoItemCheckout(session.getLoginToken(), contentItem.getUUID());

                 XPContentItem xpClientContentItem = (XPContentItem)contentItem;
                 xpClientContentItem.setCurrentFromTransport(transportContentItem);
		}
		catch(Exception e)
		{

				throw XPProceduralExceptionTranslationPolicy.translate(e);
				
		}
	}
	
	/**
	 * Returns a new local object built from the server's transport item, not a cached one, so two
	 * calls give two separate objects.
	 */
	public IXPContentItem getContentItem(String UUID)
			throws XPNullPointerException, XPIllegalArgumentException,
			XPContentException, XPRemoteException {
		XPArgumentValidator.checkValidStringParam(UUID, "UUID");
		IXPContentItemProcedures itemProc = session.getContentItemProcedures();
		try
		{
			 com.lansadex.remote.prc.content.transport.client.XPContentItem transportItem =
								  itemProc.getContentItem(session.getLoginToken(), UUID);
			 XPContentItem contentItem = XPContentItem.fromTransport(session, transportItem);
			 return contentItem;
		}
		catch(Exception xpProceduralException)
		{ 
			XPException xpClientAPIException =
				XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
			throw xpClientAPIException;
			
		}
	}
	
	
	/**
	 * Looks the item up by its name within the folder; both the folder UUID and the name must pass
	 * the string check before any remote call.
	 */
	public IXPContentItem getContentItem(IXPFolder folder,String name)
			throws XPIllegalStateException, XPNullPointerException,
			XPContentSecurityException, XPContentException,
			XPRemoteException {
		
		XPArgumentValidator.checkNotNull(folder, "folder");
		XPArgumentValidator.checkValidStringParam(folder.getUUID(),"folder UUID");
		XPArgumentValidator.checkValidStringParam(name, "name");
		
		IXPContentItemProcedures itemProc = session.getContentItemProcedures();
		try
		{
			 com.lansadex.remote.prc.content.transport.client.XPContentItem transportItem =
								  itemProc.getContentItemByName(session.getLoginToken(), folder.getUUID(), name);
			 XPContentItem contentItem = XPContentItem.fromTransport(session, transportItem);
			 return contentItem;
		}
		catch(Exception xpProceduralException)
		{ 
			XPException xpClientAPIException =
				XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
			throw xpClientAPIException;
			
		}
	}
	
	
	/**
	 * Rejects a folder that is deleted or still new locally before any remote call is made.
	 */
	public IXPContentItem[] getContentItems(IXPFolder folder)
			throws XPIllegalStateException, XPNullPointerException,
			XPContentSecurityException, XPContentException,
			XPRemoteException {
		XPArgumentValidator.checkNotNull(folder, "folder");
		XPArgumentValidator.checkNotNull(folder.getUUID(), "folder UUID");
		
		((IXPPersistent)folder).checkStateNotDeleted();
		((IXPPersistent)folder).checkStateNotNew();
		
		IXPContentItemProcedures itemProc = session.getContentItemProcedures();
		// On a failure the method throws, so only the array converted from the server's reply is
		// ever returned.
		IXPContentItem[] contentItems = new IXPContentItem[0]; 
		try
		{
			 com.lansadex.remote.prc.content.transport.client.XPContentItem[] transportContentItems = null;
			 transportContentItems = itemProc.getContentItems(session.getLoginToken(), folder.getUUID());
			 contentItems = XPContentItem.fromTransport(session, transportContentItems);
		}
		catch(Exception xpProceduralException)
		{ 
			XPException xpClientAPIException =
				XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
			throw xpClientAPIException;
			
		}
		return contentItems;
	}
	
	/**
	 * Like the folder-only lookup, but the server filters by template as well, so both the folder
	 * and the template must be neither deleted nor new locally.
	 */
	public IXPContentItem[] getContentItems(
		  IXPFolder folder,
          IXPDataEntryTemplate dataEntryTemplate)
          throws XPNullPointerException, XPContentSecurityException,
                 XPIllegalStateException, XPContentException, XPRemoteException
    {
    	XPArgumentValidator.checkNotNull(folder, "folder");
        XPArgumentValidator.checkNotNull(folder.getUUID(), "folder UUID");
        XPArgumentValidator.checkNotNull(dataEntryTemplate, "DET");
        XPArgumentValidator.checkNotNull(dataEntryTemplate.getUUID(), "DET UUID");

        ((IXPPersistent)folder).checkStateNotDeleted();
        ((IXPPersistent)folder).checkStateNotNew();
        ((IXPPersistent)dataEntryTemplate).checkStateNotDeleted();
        ((IXPPersistent)dataEntryTemplate).checkStateNotNew();

        IXPContentItemProcedures itemProc = session.getContentItemProcedures();
        IXPContentItem[] contentItems = new IXPContentItem[0];
        try
        {
            com.lansadex.remote.prc.content.transport.client.XPContentItem[] transportContentItems = null;

            transportContentItems = itemProc.getContentItemsForDataEntryTemplate(session.getLoginToken(), folder.getUUID(), dataEntryTemplate.getUUID());

            contentItems = XPContentItem.fromTransport(session, transportContentItems);
        }
        catch(Exception xpProceduralException)
        {
            XPException xpClientAPIException =
                XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
            throw xpClientAPIException;

        }
        return contentItems;

    }
    /* (non-Javadoc)
	 * @see com.lansadex.remote.prc.content.item.IXPContentItemManager#removeContentItem(com.lansadex.remote.prc.content.item.IXPContentItem)
	 */
	public void removeContentItem(IXPContentItem contentItem)
			throws XPNullPointerException, XPIllegalStateException,
			XPContentSecurityException, XPContentException,
			XPRemoteException {
		XPArgumentValidator.checkNotNull(contentItem, "content item");
		// Only a live item has a server copy to remove; for a new or deleted one the remote call
		// is skipped, and in each case the local object ends up marked deleted. If the remote call
		// fails, the exception is thrown before that mark, so the item keeps its state.
		if (((IXPPersistent)contentItem).isStateLive())
		{
			IXPContentItemProcedures itemProc = session.getContentItemProcedures();
			try
			{
				 itemProc.removeContentItem(session.getLoginToken(), contentItem.getUUID());
			}
			catch(Exception e)
			{

					throw XPProceduralExceptionTranslationPolicy.translate(e);
					
			}
		}
		((IXPPersistent)contentItem).markStateDeleted();
	}



	/**
	 * Shared body of previewContentItem and publishContentItem. The flag picks the remote
	 * procedure, and both branches overwrite the local item with the returned transport item. The
	 * item must be live, so an item never checked in is rejected.
	 */
	private void previewPublish(IXPContentItem contentItem,boolean preview) {
		XPArgumentValidator.checkNotNull(contentItem,"contentItem ");
		XPArgumentValidator.checkValidStringParam(contentItem.getUUID(), "contentItem UUID");
		checkInstanceOfXPContentItem(contentItem);
		((IXPPersistent)contentItem).checkStateLive();
		
		IXPContentItemProcedures itemProc = session.getContentItemProcedures();
		try
		{
			com.lansadex.remote.prc.content.transport.client.XPContentItem transportContentItem = null;

			if (preview)
				transportContentItem = itemProc.previewContentItem(session.getLoginToken(),contentItem.getUUID());
			else
				transportContentItem = itemProc.publishContentItem(session.getLoginToken(),contentItem.getUUID());

			XPContentItem xpClientContentItem = (XPContentItem)contentItem;
			xpClientContentItem.setCurrentFromTransport(transportContentItem);
		}
		catch(Exception e)
		{

				throw XPProceduralExceptionTranslationPolicy.translate(e);
				
		}
		
		
	}
	/**
	 * Delegates with the flag true, which picks previewContentItem on the server.
	 */
	public void previewContentItem(IXPContentItem contentItem)
			throws XPNullPointerException, XPIllegalStateException,
			XPContentSecurityException, XPContentException,
			XPRemoteException 
	{
		previewPublish(contentItem, true);
		
	}
    public void publishContentItem(IXPContentItem contentItem)
    		throws XPNullPointerException, XPIllegalStateException,
			XPContentSecurityException, XPContentException,
			XPRemoteException
	{
		previewPublish(contentItem, false);
	}


	/**
	 * Publishes on the server by folder UUID only; no local item objects are refreshed, so loaded
	 * items may need reloading to see the change.
	 */
	public void publishContentItems(IXPFolder folder,boolean publishSubfolders)
			throws XPNullPointerException, XPIllegalStateException,
			XPContentSecurityException, XPContentException,
			XPRemoteException {
		XPArgumentValidator.checkNotNull(folder, "folder");
		XPArgumentValidator.checkValidStringParam(folder.getUUID(), "folder UUID");
		((IXPPersistent)folder).checkStateLive();
		
		IXPContentItemProcedures itemProc = session.getContentItemProcedures();
		try
		{
			 itemProc.publishContentItems(session.getLoginToken(), folder.getUUID(), publishSubfolders);
		}
		catch(Exception e)
		{

				throw XPProceduralExceptionTranslationPolicy.translate(e);
				
		}
	}
	
	
	/**
	 * Same shape as previewPublish: the flag picks expire or unexpire, the item must be live, and
	 * the result replaces the local state.
	 */
	private void expireUnexpire(IXPContentItem contentItem, boolean expire)
	{
		XPArgumentValidator.checkNotNull(contentItem,"contentItem");
		XPArgumentValidator.checkValidStringParam(contentItem.getUUID(),"contentItem UUID");
		checkInstanceOfXPContentItem(contentItem);
		((IXPPersistent)contentItem).checkStateLive();
		IXPContentItemProcedures itemProc = session.getContentItemProcedures();
		try
		{
			com.lansadex.remote.prc.content.transport.client.XPContentItem transportContentItem = null;

			
			if (expire)
				transportContentItem = itemProc.expireContentItem(session.getLoginToken(),contentItem.getUUID());
			else
				transportContentItem = itemProc.unexpireContentItem(session.getLoginToken(),contentItem.getUUID());

			XPContentItem xpClientContentItem = (XPContentItem)contentItem;
			xpClientContentItem.setCurrentFromTransport(transportContentItem);
		}
		catch(Exception e)
		{

				throw XPProceduralExceptionTranslationPolicy.translate(e);
				
		}
	}
	public void expireContentItem(IXPContentItem contentItem)
			throws XPNullPointerException, XPIllegalStateException,
			XPContentSecurityException, XPContentException,
			XPRemoteException {
		
		expireUnexpire(contentItem, true);
	}


	public void unexpireContentItem(IXPContentItem contentItem)
			throws XPNullPointerException, 
			XPContentSecurityException, XPContentException,
			XPRemoteException 
	{
			expireUnexpire(contentItem, false);
	}


	/**
	 * The server makes the copy under the given name; the returned object is built from the
	 * server's reply, and the original local object is left unchanged.
	 */
	public IXPContentItem copyContentItem(
			IXPContentItem originalContentItem,
			String name)
			throws XPNullPointerException, XPIllegalStateException,
			XPNameAlreadyInUseException, XPIllegalArgumentException,
			XPContentSecurityException, XPContentException,
			XPRemoteException {
		XPArgumentValidator.checkNotNull(originalContentItem ,"contentItem ");
		XPArgumentValidator.checkValidStringParam(originalContentItem.getUUID(), "contentItem UUID");
		checkInstanceOfXPContentItem(originalContentItem);
		XPArgumentValidator.checkValidStringParam(name, "name");

		IXPContentItemProcedures itemProc = session.getContentItemProcedures();
		try
		{
			 com.lansadex.remote.prc.content.transport.client.XPContentItem transportItem =
								  itemProc.copyContentItem(session.getLoginToken(), name, originalContentItem.getUUID());
			 XPContentItem copiedContentItem = XPContentItem.fromTransport(session, transportItem);
			 return copiedContentItem;
		}
		catch(Exception xpProceduralException)
		{ 
			XPException xpClientAPIException =
				XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
			throw xpClientAPIException;
			
		}
	}

}
