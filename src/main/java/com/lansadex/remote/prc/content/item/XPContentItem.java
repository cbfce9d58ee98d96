/*
 * Client-side model of one content item: it caches the item's metadata and property values, lets
 * callers read and edit them under state rules, and converts itself to and from the transport
 * objects exchanged with the server. Property values live in two hashtables keyed by property
 * objects. propertyValueMap has a slot for every property, and fileAndImagePropertyValueMap has a
 * second slot for file and image properties only, so every key this class puts there is also a key
 * of the first map. The key sets are fixed by setProperties or setCurrentFromTransport, and every
 * setter afterwards only replaces the value of an existing key. Reads check the inherited
 * persistence state (live, new or deleted), and writes on a live item also require it to be
 * checked out. Templates, referenced items, folders and file or image content are fetched on
 * demand through the session, with procedural exceptions translated into client exceptions.
 */
package com.lansadex.remote.prc.content.item;

import com.lansadex.openfoundation.extension.XPDependencyChecker;
import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.io.XPInputStream;
import com.lansadex.openfoundation.util.IXPDictionaryEntry;
import com.lansadex.openfoundation.util.IXPDictionaryEnumerator;
import com.lansadex.openfoundation.util.XPClassCastException;
import com.lansadex.openfoundation.util.XPClassNotFoundException;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.util.XPType;
import com.lansadex.remote.prc.content.IXPPersistent;
import com.lansadex.remote.prc.content.XPAbstractPersistent;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.dataentrytemplate.IXPDataEntryTemplate;
import com.lansadex.remote.prc.content.dataentrytemplate.XPDataEntryTemplate;
import com.lansadex.remote.prc.content.folder.IXPFolder;
import com.lansadex.remote.prc.content.folder.IXPFolderManager;
import com.lansadex.remote.prc.content.property.IXPBaseProperty;
import com.lansadex.remote.prc.content.property.XPFileProperty;
import com.lansadex.remote.prc.content.property.XPImageProperty;
import com.lansadex.remote.prc.content.transport.client.IXPContentDataEntryTemplateProcedures;
import com.lansadex.remote.prc.content.transport.client.IXPContentItemProcedures;
import com.lansadex.remote.prc.content.transport.client.XPBaseProperty;
import com.lansadex.remote.prc.content.transport.client.XPImagePropertyValueContainer;
import com.lansadex.remote.prc.content.util.XPArgumentValidator;
import com.lansadex.remote.prc.content.util.XPPrimitiveConvertor;
import com.lansadex.remote.prc.content.util.XPProceduralExceptionTranslationPolicy;
import com.lansadex.remote.prc.xp.XPRemoteSession;
import com.lansadex.remote.rat.XPBinaryContainer;

/**
 * The persistence state tested by checkStateLive, checkStateNotDeleted, isStateNew and
 * isStateLive, and set by markStateLive, comes from XPAbstractPersistent.
 */
public class XPContentItem
    extends XPAbstractPersistent
    implements IXPContentItem
{
    /**
     * Default for both user-ID fields until setCurrentFromTransport overwrites them. toTransport
     * sends it unchanged when no transport copy has happened.
     */
    private static final int INVALID_ID = -1;
    /**
     * Reported by getLatestVersionNumber while the item is still in the new state.
     */
    private static final String INITIAL_VERSION_NUMBER = "1";
    /**
     * Zero means no associated portlet. The constructor and clearAssociatedPortletID both reset to
     * it.
     */
    private static final int INVALID_PORTLET_ID = 0;

    private String name;
    /**
     * Stays null on a newly constructed item until setCreatedOnServer or setCurrentFromTransport
     * assigns it.
     */
    private String UUID;
    private String containingFolderUUID;
    private String dataEntryTemplateUUID;    // read-only
    /**
     * The raw value types come from the setters and the transport copy: String for text,
     * selection-list, item-reference and file-name values, boxed primitives for integer, double
     * and boolean, XPDateTime for dates, String[] of UUIDs for collections, and an
     * XPImagePropertyValueContainer for images.
     */
    private XPHashtable propertyValueMap; // property to value, for all properties
    /**
     * Local setters store an XPFilePropertyValue or XPImagePropertyValue (name plus stream) here.
     * Values copied from a transport item start as null.
     */
    private XPHashtable fileAndImagePropertyValueMap; // map contains only file/image properties
    private String previewURL;
    private String publishURL;

    /**
     * Meaningful only while checkedOut is true, which getCheckedOutUserID enforces before
     * returning it.
     */
    private int checkedOutUserID;
    private int lastPublishedUserID;
    private String editorURL;
    private String latestVersionNumber;
    private String lastCheckedInVersionComment;
    /**
     * On a live item every edit goes through checkItemInCheckOutState, which tests only this local
     * flag and does not ask the server.
     */
    private boolean checkedOut;
    private boolean publishable;
    private boolean expired;
    /**
     * This flag means published right now, while a non-null lastPublishedDate only means published
     * at some time. getPublishURL tests this flag; the last-published getters test the date.
     */
    private boolean currentlyPublished;
    /**
     * A non-null value is the sole test checkItemBeenCheckedIn uses before getLastCheckedInDate or
     * getLastCheckedInVersionComment may return.
     */
    private XPDateTime lastCheckedInDate;
    private XPDateTime lastModifiedDate;
    /**
     * A non-null value is the test checkItemBeenPublished uses, so it gates both
     * getLastPublishedDate and getLastPublishedUserID.
     */
    private XPDateTime lastPublishedDate;

    private int associatedPortletID;

    /**
     * Supplies the login token, the procedure objects used for remote calls, and the content
     * factory used to resolve folders and referenced items.
     */
    private XPRemoteSession session; // read only

    /**
     * Builds an item with no properties yet. Until setProperties or setCurrentFromTransport
     * installs the property keys, getAllProperties returns an empty array and every property
     * getter or setter that gets past its state and type checks throws XPIllegalArgumentException
     * for the unknown property.
     */
    public XPContentItem(
            XPRemoteSession session,
            String containingFolderUUID,
            String dataEntryTemplateUUID)
    {
        this.session = session;
        this.dataEntryTemplateUUID = dataEntryTemplateUUID;
        this.containingFolderUUID = containingFolderUUID;
        // The maps are created here so the later code never has to handle a null map, even before
        // any properties are installed.
        propertyValueMap = new XPHashtable();
        fileAndImagePropertyValueMap = new XPHashtable();

        // Set the default values for the different IDs.
        checkedOutUserID = INVALID_ID;
        lastPublishedUserID = INVALID_ID;
        associatedPortletID = INVALID_PORTLET_ID;
    }

    /**
     * Needs a live item with a UUID, although the server lookup is made by dataEntryTemplateUUID,
     * not by the item's UUID. Any exception raised by the remote call or by the conversion to the
     * client template is translated by XPProceduralExceptionTranslationPolicy and rethrown, so
     * callers see only client API exceptions.
     */
    public IXPDataEntryTemplate getDataEntryTemplate()
        throws XPNullPointerException,
               XPIllegalStateException,
               XPContentSecurityException,
               XPContentException,
               XPRemoteException
    {
        XPArgumentValidator.checkNotNull(this, "content item");
        // getUUID runs checkStateLive itself, so a new or deleted item already fails here, before
        // the explicit check on the next line.
        XPArgumentValidator.checkNotNull(getUUID(), "content item UUID");

        checkStateLive();

        IXPContentDataEntryTemplateProcedures templateProc =
            session.getContentDataEntryTemplateProcedures();
        XPDataEntryTemplate template = null;
        try
        {
            com.lansadex.remote.prc.content.transport.client.XPDataEntryTemplate transportDET =
                templateProc.getDataEntryTemplate(
                        session.getLoginToken(),
                        dataEntryTemplateUUID);
            template = XPDataEntryTemplate.fromTransport(session, transportDET);
        }
        catch (Exception xpProceduralException)
        {
            XPException xpClientAPIException =
                    XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
            throw xpClientAPIException;
        }
        return template;
    }

    //=========================================================================
    // Methods used to get the values of the read-only fields (including those
    // which are not read-only but are not settable through the SDK)
    // *****************************************************************************


    public boolean isCheckedOut()
            throws XPIllegalStateException
    {
        // Only a deleted item is rejected, so a new item can be asked too. It reports false unless
        // setCreatedOnServer or a transport copy has set the flag.
        checkStateNotDeleted();
        return checkedOut;
    }

    /**
     * Throws unless the item is live and currently checked out, so callers should test
     * isCheckedOut first. The value returned is whatever the last transport copy supplied, or
     * INVALID_ID if none did.
     */
    public int getCheckedOutUserID()
        throws XPIllegalStateException
    {
        checkStateLive();
        checkItemInCheckOutState();
        return checkedOutUserID;
    }
    
    /**
     * Lets callers avoid the XPIllegalStateException that getLastPublishedUserID and
     * getLastPublishedDate throw when no publish date exists. It works in the new state as well.
     */
    public boolean hasLastPublishedDate()
    	throws XPIllegalStateException
    {
    	checkStateNotDeleted();
    	return lastPublishedDate != null;
    }

    /**
     * Needs only a past publication (non-null date), not a current one, so an item that was later
     * unpublished still reports its last publisher.
     */
    public int getLastPublishedUserID()
            throws XPIllegalStateException
    {
        checkStateLive();
        checkItemBeenPublished();
        return lastPublishedUserID;
    }

    public XPDateTime getLastPublishedDate()
            throws XPIllegalStateException
    {
        checkStateLive();
        checkItemBeenPublished();
        return lastPublishedDate;
    }

    /**
     * Works on new items as well as live ones. It is the only way to learn whether
     * getLastModifiedDate will return null.
     */
    public boolean hasLastModifiedDate()
    throws XPIllegalStateException
	{
		checkStateNotDeleted();
		return lastModifiedDate != null;
	}
    
    /**
     * Unlike the other date getters there is no presence check here, so a live item whose
     * transport copy carried no date returns null.
     */
    public XPDateTime getLastModifiedDate()
            throws XPIllegalStateException
    {
        checkStateLive();
        return lastModifiedDate;
    }

    /**
     * Companion test for getLastCheckedInDate and getLastCheckedInVersionComment, which throw when
     * this returns false.
     */
    public boolean hasLastCheckedInDate() throws XPIllegalStateException {
		checkStateNotDeleted();
		return lastCheckedInDate != null;
	}
    
    /**
     * Requires a live item that has a check-in date. Otherwise checkItemBeenCheckedIn throws
     * XPIllegalStateException.
     */
    public XPDateTime getLastCheckedInDate()
        throws XPIllegalStateException
    {
        checkStateLive();
        checkItemBeenCheckedIn();
        return lastCheckedInDate;
    }
    
    /* Return the version number of the latest version of 
     * this content item.  Since the version number is not 
     * set until the item is committed, '1' is the value returned 
     * when this method is called on a new item. */
    public String getLatestVersionNumber() throws XPIllegalStateException
    {
        checkStateNotDeleted();
        if (isStateNew())
        {
        	// Writes the field as a side effect. toTransport on a new item therefore sends "1"
        	// only if this getter was called first, and sends null otherwise.
        	latestVersionNumber = INITIAL_VERSION_NUMBER;
        } // if
        return latestVersionNumber;
    }

    /**
     * Gated on the check-in date rather than on the comment itself, so a checked-in item whose
     * transport copy had no comment returns null.
     */
    public String getLastCheckedInVersionComment()
        throws XPIllegalStateException
    {
        checkStateLive();
        checkItemBeenCheckedIn();
        return lastCheckedInVersionComment;
    }

    /**
     * For an item never copied from a transport object this is the Java default, false. The same
     * holds for isPublished and isExpired.
     */
    public boolean isPublishable() 
		throws XPIllegalStateException
	{
	    checkStateNotDeleted();
	    return publishable;
	}
    
    /**
     * Reads the current-publication flag, not the publish date. It can be false even when
     * hasLastPublishedDate is true.
     */
    public boolean isPublished() throws XPIllegalStateException {
		checkStateNotDeleted();
		return currentlyPublished;
	}

    /**
     * Only rejects deleted items. The value is whatever the last transport copy set.
     */
    public boolean isExpired() 
		throws XPIllegalStateException
	{
		checkStateNotDeleted();
		return expired;
	}
    
    /**
     * Requires a live item. The URL is only ever set by setCurrentFromTransport, so it is null
     * until the first copy.
     */
    public String getEditorURL() throws XPIllegalStateException {
		checkStateLive();
		return editorURL;
	}

    /**
     * Same rule as getEditorURL: live only, and filled solely by the transport copy.
     */
    public String getPreviewURL() throws XPIllegalStateException {
		checkStateLive();
		return previewURL;
	}

    /**
     * Retrieves the URL of the published item.  The item has to be
     * currently published.
     */
    public String getPublishURL() throws XPIllegalStateException 
    {
		checkStateLive();
		// This test is stricter than checkItemBeenPublished. An item that has a past publish date
		// but is not published now is rejected here.
		checkIsPublished();		
		return publishURL;
	}
	

    //=========================================================================
    // Methods used to get/set the values of the properties 
    // which are able to be set through the SDK
    // *****************************************************************************
    
	public String getName() 
		throws XPIllegalStateException
	{
        // Allowed for new items, so a name set before the first save can be read back.
        checkStateNotDeleted();
		return name;
	}
	
	/**
	 * New items can be renamed freely. Live items must be checked out, and deleted items are
	 * rejected. The name is validated before assignment, so a rejected name leaves the old one in
	 * place.
	 */
	public void setName(String name) 
		throws XPIllegalStateException, XPNullPointerException
	{
		checkStateNotDeleted();
		if (isStateLive())
		{
			checkItemInCheckOutState();
		}
		XPArgumentValidator.checkValidStringParam(name, "name");
		this.name = name;
	}
    	
    /**
     * A new item fails the live check, so its UUID cannot be read through this getter even though
     * the field may already be set.
     */
    public String getUUID() 
		throws XPIllegalStateException, XPIllegalArgumentException
	{
    	checkStateLive();
		return UUID;
	}

    /**
     * Resolves the folder through the session's folder manager on each call, so there is no local
     * cache. The stored UUID is checked before the lookup and the returned folder after it, so a
     * missing folder surfaces from those inherited checks.
     */
    public IXPFolder getContainingFolder()
        throws XPIllegalStateException,
               XPContentSecurityException,
               XPContentException,
               XPRemoteException
    {
        checkStateLive();
        IXPFolder containingFolder = null;

        checkContainingFolderUUIDNotNull(containingFolderUUID);

        IXPFolderManager folderMgr =
                session.getContentFactory().getFolderManager();

        containingFolder = folderMgr.getFolder(containingFolderUUID);

        checkContainingFolderNotNull(containingFolder);

        return containingFolder;
    }

    /**
     * Works in the new state. The array is built fresh on each call from the current map keys.
     */
    public IXPBaseProperty[] getAllProperties()
        throws XPIllegalStateException
    {
        checkStateNotDeleted();
        return getPropertiesAsArray();
    }

    /**
     * Returns the matching property object or null, never throwing for an unknown name. A null
     * name is rejected before the trim.
     */
    public IXPBaseProperty getProperty(String propName)
            throws XPIllegalStateException
    {
        checkStateNotDeleted();
        XPArgumentValidator.checkNotNull(propName, "name");
        String propNameAfterTrim = XPStringUtility.Trim(propName);
        
        IXPDictionaryEnumerator propMapEnum = propertyValueMap.GetEnumerator();
        while (propMapEnum.MoveNext())
        {
            IXPDictionaryEntry propValuPair = propMapEnum.GetCurrentDictionaryEntry();
            IXPBaseProperty currentProp = (IXPBaseProperty)propValuPair.GetKey();
            // The first map is searched with the trimmed name and without regard to case. For
            // example, " Title " matches a property named "title".
            if (XPStringUtility.EqualsIgnoreCase(propNameAfterTrim, currentProp.getName()))
            {
                return currentProp;
            }
        }

        IXPDictionaryEnumerator fileImagePropMapEnum = fileAndImagePropertyValueMap.GetEnumerator();
        while (fileImagePropMapEnum.MoveNext())
        {
            IXPDictionaryEntry fileImagePropValuPair = fileImagePropMapEnum.GetCurrentDictionaryEntry();
            IXPBaseProperty currentProp = (IXPBaseProperty)fileImagePropValuPair.GetKey();
            // This loop compares the untrimmed argument exactly, with case. Since file and image
            // keys are also in propertyValueMap, the first loop normally finds them already.
            if (propName.equals(currentProp.getName()))
            {
                return currentProp;
            }
        }

        return null;
    }

    /**
     * The property must already be a key of propertyValueMap, or XPIllegalArgumentException is
     * thrown. The result only says whether its value is non-null. For file properties that value
     * is the file name, and for image properties it is the name container.
     */
    public boolean hasPropertyValue(IXPBaseProperty property)
        throws XPIllegalStateException,
               XPIllegalArgumentException
    {
        checkStateNotDeleted();
        XPArgumentValidator.checkNotNull(property, "Base Property");
        checkMapContainsProperty(propertyValueMap, property);
        return propertyValueMap.GetElement(property) != null;    
	}

    /**
     * Each of these static fields caches the Class for one property type. The first getter or
     * setter that needs it assigns it inside the conditional expression through classForName, and
     * later calls reuse it across all instances.
     */
    static Class textLinePropertyClass;
    /**
     * Works on new items as well as live ones. It throws XPIllegalStateException when the property
     * exists but has no value, instead of returning null.
     */
    public String getTextLinePropertyValue(IXPBaseProperty textLineProperty)
			throws XPClassCastException,
				XPNullPointerException,
				XPIllegalArgumentException,
				XPIllegalStateException
	{
        String textLineValue =
        checkStateAndArgument_ThenGetStringPropertyValue(textLineProperty,
                "Text Line Property",
                false,
                textLinePropertyClass == null ?
                        textLinePropertyClass = classForName("com.lansadex.remote.prc.content.property.XPTextLineProperty") : textLinePropertyClass);
        return textLineValue;
	}

    static Class textBlockPropertyClass;
    /**
     * Same path as the text line getter, with a different expected type and label. The stored
     * String is returned through XPPrimitiveConvertor.getStringValue.
     */
    public String getTextBlockPropertyValue(IXPBaseProperty textBlockProperty)
			throws XPClassCastException,
                   XPNullPointerException,
                   XPIllegalArgumentException,
                   XPIllegalStateException
	{
        String textBlockValue =
        checkStateAndArgument_ThenGetStringPropertyValue(textBlockProperty,
                "Text Block Property",
                false,
                textBlockPropertyClass == null ?
                        textBlockPropertyClass = classForName("com.lansadex.remote.prc.content.property.XPTextBlockProperty") : textBlockPropertyClass);
        return textBlockValue;
	}

    static Class integerPropertyClass;
    /**
     * The stored value is the boxed int written by setIntegerPropertyValue or the object copied
     * from the transport item, and getIntValue unboxes it. An unset value throws instead of
     * yielding zero.
     */
    public int getIntegerPropertyValue(IXPBaseProperty integerProperty)
			throws XPClassCastException,
                   XPNullPointerException,
                   XPIllegalArgumentException,
                   XPIllegalStateException
	{
        Object rawValue =
        checkStateAndArgument_ThenGetRawPropertyValue(integerProperty,
                "Integer Property",
                false,
                integerPropertyClass == null ?
                        integerPropertyClass = classForName("com.lansadex.remote.prc.content.property.XPIntegerProperty") : integerPropertyClass);
        return XPPrimitiveConvertor.getIntValue(rawValue);
	}

    static Class doublePropertyClass;
    /**
     * Mirrors the integer getter: the boxed double is converted back by getDoubleValue, and an
     * unset value throws XPIllegalStateException.
     */
    public double getDoublePropertyValue(IXPBaseProperty doubleProperty)
			throws XPClassCastException,
                   XPNullPointerException,
                   XPIllegalArgumentException,
                   XPIllegalStateException
	{
        Object rawValue =
                checkStateAndArgument_ThenGetRawPropertyValue(
                    doubleProperty,
                    "Double Property",
                    false,
                    doublePropertyClass == null ?
                            doublePropertyClass = classForName("com.lansadex.remote.prc.content.property.XPDoubleProperty") : doublePropertyClass);
        return XPPrimitiveConvertor.getDoubleValue(rawValue);
	}

    static Class booleanPropertyClass;
    /**
     * An unset value throws rather than reading as false. The type is checked once here and again
     * inside the raw-value helper.
     */
    public boolean getBooleanPropertyValue(IXPBaseProperty booleanProperty)
			throws XPClassCastException,
                   XPNullPointerException,
                   XPIllegalArgumentException,
                   XPIllegalStateException
	{
        checkInstanceOfProperty(booleanProperty,
                booleanPropertyClass == null ?
                        booleanPropertyClass = classForName("com.lansadex.remote.prc.content.property.XPBooleanProperty") : booleanPropertyClass);
        Object rawValue =
                checkStateAndArgument_ThenGetRawPropertyValue(
                    booleanProperty,
                    "Boolean Property",
                    false,
                    booleanPropertyClass == null ?
                            booleanPropertyClass = classForName("com.lansadex.remote.prc.content.property.XPBooleanProperty") : booleanPropertyClass);
        return XPPrimitiveConvertor.getBooleanValue(rawValue);
	}

    static Class datePropertyClass;
    /**
     * The stored object is cast directly, so it must be the XPDateTime placed there by
     * setDatePropertyValue or by the transport copy.
     */
    public XPDateTime getDatePropertyValue(IXPBaseProperty dateProperty)
			throws XPClassCastException,
                   XPNullPointerException,
                   XPIllegalArgumentException,
                   XPIllegalStateException
	{
        Object rawValue =
                checkStateAndArgument_ThenGetRawPropertyValue(
                    dateProperty,
                    "Date Property",
                    false,
                    datePropertyClass == null ?
                            datePropertyClass = classForName("com.lansadex.remote.prc.content.property.XPDateProperty") : datePropertyClass);
        return (XPDateTime)rawValue;
	}

    static Class itemReferencePropertyClass;
    /**
     * Requires a live item. The stored value is the referenced item's UUID string, and each call
     * resolves it again through the content item manager, so no item object is cached.
     */
    public IXPContentItem getItemReferencePropertyValue(
            IXPBaseProperty itemRefProperty)
			throws XPClassCastException,
                   XPNullPointerException,
                   XPIllegalArgumentException,
                   XPIllegalStateException,
                   XPContentSecurityException,
                   XPContentException,
                   XPRemoteException
	{
        String itemUUID =
                checkStateAndArgument_ThenGetStringPropertyValue(
                    itemRefProperty,
                    "Item Reference Property",
                    true,
                    itemReferencePropertyClass == null ?
                        itemReferencePropertyClass = classForName("com.lansadex.remote.prc.content.property.XPItemReferenceProperty") : itemReferencePropertyClass);
        IXPContentItemManager itemMgr =
                session.getContentFactory().getContentItemManager();
        IXPContentItem contentItem = itemMgr.getContentItem(itemUUID);

        return contentItem;
	}

    static Class itemCollectionPropertyClass;
    /**
     * Resolves each stored UUID with a separate manager call. The result keeps the stored order
     * and length; for example, three UUIDs give a three-element array and three lookups.
     */
    public IXPContentItem[] getItemCollectionPropertyValue(
            IXPBaseProperty collectionProperty)
			throws XPClassCastException,
                   XPNullPointerException,
                   XPIllegalArgumentException,
                   XPIllegalStateException,
                   XPContentSecurityException,
                   XPContentException,
                   XPRemoteException
	{
        Object rawValue =
                checkStateAndArgument_ThenGetRawPropertyValue(
                    collectionProperty,
                    "Item Collection Property",
                    true,
                    itemCollectionPropertyClass == null ?
                        itemCollectionPropertyClass = classForName("com.lansadex.remote.prc.content.property.XPItemCollectionProperty") : itemCollectionPropertyClass);
        String[] itemUUIDs = XPPrimitiveConvertor.getStrings(rawValue);

        IXPContentItemManager itemMgr =
                session.getContentFactory().getContentItemManager();
        IXPContentItem[] contentItems = new IXPContentItem[itemUUIDs.length];
        for (int i = 0; i < itemUUIDs.length; i++)
        {
            contentItems[i] = itemMgr.getContentItem(itemUUIDs[i]);
        }

        return contentItems;
	}

    static Class filePropertyClass;
    /**
     * Downloads the content from the server by item UUID and property name. The stream kept
     * locally by setFilePropertyValue is not used here, but the file-name value in
     * propertyValueMap must be set or XPIllegalStateException is thrown.
     */
    public XPInputStream getFilePropertyValue(IXPBaseProperty fileProperty)
			throws XPClassCastException,
                   XPClassNotFoundException,
                   XPNullPointerException,
                   XPIllegalArgumentException,
                   XPIllegalStateException,
                   XPContentSecurityException,
                   XPContentException,
                   XPRemoteException
	{
        checkStateAndArgumentForGetPropertyValue(
                    fileProperty,
                    "File Property",
                    true,
                    filePropertyClass == null ?
                        filePropertyClass = classForName("com.lansadex.remote.prc.content.property.XPFileProperty") : filePropertyClass);
        
        // The dependency check runs after the argument checks, so a null or wrongly typed property
        // fails first with its own exception.
        XPDependencyChecker.checkWebServicesEnhancements2Available();
        
        checkMapContainsProperty(propertyValueMap, fileProperty);
        checkMapContainsValue(propertyValueMap, fileProperty);

        IXPContentItemProcedures templateProc =
                session.getContentItemProcedures();
        XPInputStream inputStream = null;
        try
        {
            XPBinaryContainer transportDET =
                templateProc.getFileOrImagePropertyValue(
                        session.getLoginToken(),
                        UUID,
                        fileProperty.getName());
            inputStream = transportDET.retrieveInputStream();
        }
        catch (Exception xpProceduralException)
        {
            XPException xpClientAPIException =
                    XPProceduralExceptionTranslationPolicy.translate(xpProceduralException);
            throw xpClientAPIException;
        }
        return inputStream;
	}
    
    static Class imagePropertyClass;
    /**
     * The raw-value helper is called only for its checks. It already requires a set value, so the
     * two map checks below repeat what it has verified before the remote download.
     */
    public XPInputStream getImagePropertyValue(IXPBaseProperty imageProperty)
			throws XPClassCastException,
                   XPClassNotFoundException,
                   XPNullPointerException,
                   XPIllegalArgumentException,
                   XPIllegalStateException,
                   XPContentSecurityException,
                   XPContentException,
                   XPRemoteException
	{
		checkStateAndArgument_ThenGetRawPropertyValue(
                    imageProperty,
                    "Image Property",
                    true,
                    imagePropertyClass == null ?
                        imagePropertyClass = classForName("com.lansadex.remote.prc.content.property.XPImageProperty") : imagePropertyClass);

        XPDependencyChecker.checkWebServicesEnhancements2Available();

		checkMapContainsProperty(propertyValueMap, imageProperty);
		checkMapContainsValue(propertyValueMap, imageProperty);

        IXPContentItemProcedures templateProc =
                session.getContentItemProcedures();
        XPInputStream inputStream = null;
        try
        {
            XPBinaryContainer transportDET =
                templateProc.getFileOrImagePropertyValue(
                        session.getLoginToken(),
                        UUID,
                        imageProperty.getName());
            inputStream = transportDET.retrieveInputStream();
        }
        catch (Exception xpProceduralException)
        {
            XPException xpClientAPIException =
                    XPProceduralExceptionTranslationPolicy.translate(
                            xpProceduralException);
            throw xpClientAPIException;
        }
        return inputStream;
	}

    static  Class selectionListPropertyClass;
    /**
     * Readable on new items. The stored selection is returned as a String and an unset value
     * throws.
     */
    public String getSelectionListPropertyValue(
            IXPBaseProperty selectionListProperty)
			throws XPClassCastException,
                   XPNullPointerException,
                   XPIllegalArgumentException,
                   XPIllegalStateException
	{
        String selectionListValue =
        checkStateAndArgument_ThenGetStringPropertyValue(
                    selectionListProperty,
                    "Selection List Property",
                    false,
                    selectionListPropertyClass == null ?
                        selectionListPropertyClass = classForName("com.lansadex.remote.prc.content.property.XPSelectionListProperty") : selectionListPropertyClass);
            return selectionListValue;     
	}


    //=========================================================================
    // Methods for setting the values of properties (and getting the values of
    // file/image-type properties)
    // *****************************************************************************
    /**
	 * Set the value of a text line property.
	 */
    public void setTextLinePropertyValue(
            IXPBaseProperty textLineProperty, String value)
			throws XPClassCastException,
                   XPIllegalArgumentException,
                   XPIllegalStateException,
                   XPNullPointerException
	{
        // The check, length test and store are separate calls here, unlike the text block setter,
        // so that the maximum-length test runs after the null and type checks and before the value
        // is stored.
        checkStateAndArgumentForSetPropertyValue(
            textLineProperty,
            value,
            textLinePropertyClass == null ?
                textLinePropertyClass = classForName("com.lansadex.remote.prc.content.property.XPTextLineProperty") : textLinePropertyClass);
        // A value over the validator's maximum throws here, and the previous value stays in the
        // map.
        XPArgumentValidator.checkStringLengthLessThanEqualsMax(
            value, "text line property value");
        setPropertyValue(textLineProperty, value);
	}

    /**
     * Uses the combined check-then-store helper, so a text block has no length limit applied on
     * this side.
     */
    public void setTextBlockPropertyValue(
            IXPBaseProperty textBlockProperty, String value)
			throws XPClassCastException,
                   XPIllegalArgumentException,
                   XPIllegalStateException,
                   XPNullPointerException
	{
        checkStateAndArgument_ThenSetPropertyValue(
                    textBlockProperty,
                    value,
                    textBlockPropertyClass == null ?
                        textBlockPropertyClass = classForName("com.lansadex.remote.prc.content.property.XPTextBlockProperty") : textBlockPropertyClass);
	}

    /**
     * The int is boxed before storage, which is what getIntegerPropertyValue expects when it
     * unboxes the value.
     */
    public void setIntegerPropertyValue(
            IXPBaseProperty integerProperty, int value)
			throws XPClassCastException,
                   XPIllegalArgumentException,
                   XPIllegalStateException,
                   XPNullPointerException
	{
        checkStateAndArgument_ThenSetPropertyValue(
                    integerProperty,
                    XPPrimitiveConvertor.toBoxed(value),
                    integerPropertyClass == null ?
                        integerPropertyClass = classForName("com.lansadex.remote.prc.content.property.XPIntegerProperty") : integerPropertyClass);
	}

    /**
     * Boxed through XPPrimitiveConvertor.toBoxed, the same convertor whose getDoubleValue reads
     * the value back.
     */
    public void setDoublePropertyValue(
            IXPBaseProperty doubleProperty, double value)
			throws XPClassCastException,
                   XPIllegalArgumentException,
                   XPIllegalStateException,
                   XPNullPointerException
	{
        checkStateAndArgument_ThenSetPropertyValue(
                    doubleProperty,
                    XPPrimitiveConvertor.toBoxed(value),
                    doublePropertyClass == null ?
                        doublePropertyClass = classForName("com.lansadex.remote.prc.content.property.XPDoubleProperty") : doublePropertyClass);
	}

    /**
     * Stored boxed, so a later hasPropertyValue on this property returns true even when the value
     * is false.
     */
    public void setBooleanPropertyValue(
            IXPBaseProperty booleanProperty, boolean value)
			throws XPClassCastException,
                   XPIllegalArgumentException,
                   XPIllegalStateException,
                   XPNullPointerException
	{
        checkStateAndArgument_ThenSetPropertyValue(
                    booleanProperty,
                    XPPrimitiveConvertor.toBoxed(value),
                    booleanPropertyClass == null ?
                        booleanPropertyClass = classForName("com.lansadex.remote.prc.content.property.XPBooleanProperty") : booleanPropertyClass);
	}

    /**
     * A null date is rejected by the shared null check, so a date cannot be cleared through this
     * setter.
     */
    public void setDatePropertyValue(
            IXPBaseProperty dateProperty, XPDateTime value)
			throws XPClassCastException,
                   XPIllegalArgumentException,
                   XPIllegalStateException,
                   XPNullPointerException
	{
        checkStateAndArgument_ThenSetPropertyValue(
                    dateProperty,
                    value,
                    datePropertyClass == null ?
                        datePropertyClass = classForName("com.lansadex.remote.prc.content.property.XPDateProperty") : datePropertyClass);
	}


    /**
     * The referenced item must also implement IXPPersistent, because it is cast for its live-state
     * check. It must be live and have a UUID, and only that UUID string is stored, not the item
     * object.
     */
    public void setItemReferencePropertyValue(
            IXPBaseProperty itemRefProperty,
            IXPContentItem contentItem)
                throws XPClassCastException,
                       XPIllegalArgumentException,
                       XPIllegalStateException,
                       XPNullPointerException
    {
        XPArgumentValidator.checkNotNull(contentItem, "Content Item");
        ((IXPPersistent)contentItem).checkStateLive();
        XPArgumentValidator.checkNotNull(contentItem.getUUID(), "Content Item UUID");
        
        checkStateAndArgument_ThenSetPropertyValue(
                itemRefProperty,
                contentItem.getUUID(),
                itemReferencePropertyClass == null ?
                    itemReferencePropertyClass = classForName("com.lansadex.remote.prc.content.property.XPItemReferenceProperty") : itemReferencePropertyClass);
    }

    /**
     * Each element must be a live IXPPersistent with a UUID. The UUIDs are stored in array order,
     * and an empty array stores an empty UUID array, so the later getter returns no items.
     */
    public void setItemCollectionPropertyValue(
            IXPBaseProperty collectionProperty,
            IXPContentItem[] contentItems)
                throws XPClassCastException,
                       XPIllegalArgumentException,
                       XPIllegalStateException,
                       XPNullPointerException
    {
        XPArgumentValidator.checkNotNull(contentItems, "Content Items");

        String[] contentItemUUIDs = new String[contentItems.length];
        for (int i = 0; i < contentItems.length; i++)
        {
            ((IXPPersistent)contentItems[i]).checkStateLive();
            XPArgumentValidator.checkNotNull(contentItems[i].getUUID(),
            		"Content Item UUID");
            contentItemUUIDs[i] = contentItems[i].getUUID();
        }
        
        checkStateAndArgument_ThenSetPropertyValue(
                collectionProperty,
                contentItemUUIDs,
                itemCollectionPropertyClass == null ?
                    itemCollectionPropertyClass = classForName("com.lansadex.remote.prc.content.property.XPItemCollectionProperty") : itemCollectionPropertyClass);
    }

    /**
     * Split into check, length test and store, like the text line setter, so the value's length is
     * tested before the map is changed.
     */
    public void setSelectionListPropertyValue(
            IXPBaseProperty selectionListProperty,
            String selectionListValue)
                throws XPClassCastException,
                       XPIllegalArgumentException,
                       XPIllegalStateException,
                       XPNullPointerException
    {
		checkStateAndArgumentForSetPropertyValue(
			selectionListProperty,
			selectionListValue,
			selectionListPropertyClass == null ?
			    selectionListPropertyClass = classForName("com.lansadex.remote.prc.content.property.XPSelectionListProperty") : selectionListPropertyClass);
		XPArgumentValidator.checkStringLengthLessThanEqualsMax(
			selectionListValue, "selection list property value");
		setPropertyValue(selectionListProperty, selectionListValue);
    }
	
    /**
     * Requires a live item. The stored value must be an XPImagePropertyValueContainer, or an
     * internal exception is raised from the translation policy.
     */
    public int getImageHeight(IXPBaseProperty imageProperty)
			throws XPClassCastException,
                   XPIllegalArgumentException,
                   XPIllegalStateException,
                   XPNullPointerException
	{
        Object rawValue =
                checkStateAndArgument_ThenGetRawPropertyValue(
                    imageProperty,
                    "Image property name",
                    true,
                    imagePropertyClass == null ?
                        imagePropertyClass = classForName("com.lansadex.remote.prc.content.property.XPImageProperty") : imagePropertyClass);
         XPImagePropertyValueContainer imagePropValue =
                getImagePropertyContainer(rawValue);
        return imagePropValue.getImageHeight();
	}
	
    /**
     * Same path as getImageHeight. The width is read from the container kept in propertyValueMap,
     * not from any server call.
     */
    public int getImageWidth(IXPBaseProperty imageProperty)
			throws XPClassCastException,
                   XPIllegalArgumentException,
                   XPIllegalStateException,
                   XPNullPointerException
	{
        Object rawValue =
                checkStateAndArgument_ThenGetRawPropertyValue(
                    imageProperty,
                    "Image property name",
                    true,
                    imagePropertyClass == null ?
                        imagePropertyClass = classForName("com.lansadex.remote.prc.content.property.XPImageProperty") : imagePropertyClass);
		XPImagePropertyValueContainer imagePropValue =
                getImagePropertyContainer(rawValue);
		return imagePropValue.getImageWidth();
	}
	
    /**
     * Works in the new state. It returns the file-name String kept in propertyValueMap, which
     * setFilePropertyValue or the transport copy places there.
     */
    public String getFileName(IXPBaseProperty fileProperty)
			throws XPClassCastException,
                   XPIllegalStateException,
                   XPIllegalArgumentException,
                   XPNullPointerException
	{
        String fileName =
                checkStateAndArgument_ThenGetStringPropertyValue(
                        fileProperty,
                        "File property name",
                        false,
                        filePropertyClass == null ?
                            filePropertyClass = classForName("com.lansadex.remote.prc.content.property.XPFileProperty") : filePropertyClass);
        return fileName;
	}

    /**
     * The value checked for null is the stream, and the name is validated separately. After the
     * dependency check, the name and stream go into fileAndImagePropertyValueMap and the bare name
     * into propertyValueMap. Because every file key of the first map is also a key of the second,
     * the second store cannot fail once the first has passed.
     */
    public void setFilePropertyValue(
        IXPBaseProperty fileProperty,
        String fileName, XPInputStream value)
            throws XPClassCastException,
                   XPClassNotFoundException,
                   XPIllegalStateException,
                   XPIllegalArgumentException,
                   XPNullPointerException
	{
        checkStateAndArgumentForSetPropertyValue(
                fileProperty,
                value,
                filePropertyClass == null ?
                    filePropertyClass = classForName("com.lansadex.remote.prc.content.property.XPFileProperty") : filePropertyClass);
		XPArgumentValidator.checkValidStringParam(fileName, "file name");
        XPDependencyChecker.checkWebServicesEnhancements2Available();

        XPFilePropertyValue filePropertyValue =
                new XPFilePropertyValue(fileName, value);

		setFileOrImagePropertyValue(
				fileAndImagePropertyValueMap, fileProperty, filePropertyValue);
		setFileOrImagePropertyValue(
				propertyValueMap, fileProperty, fileName);
	}

    /**
     * Readable on new items, unlike getImageHeight and getImageWidth. The name comes from the
     * container in propertyValueMap.
     */
    public String getImageName(IXPBaseProperty imageProperty)
			throws XPClassCastException,
                   XPIllegalStateException,
                   XPIllegalArgumentException,
                   XPNullPointerException
	{
        Object rawValue =
                checkStateAndArgument_ThenGetRawPropertyValue(
                    imageProperty,
                    "Image property name",
                    false,
                    imagePropertyClass == null ?
                        imagePropertyClass = classForName("com.lansadex.remote.prc.content.property.XPImageProperty") : imagePropertyClass);
        XPImagePropertyValueContainer imagePropValue =
                getImagePropertyContainer(rawValue);
        return imagePropValue.getImageName();
	}

    /**
     * propertyValueMap gets a fresh container that carries only the image name, so getImageName
     * works at once, while the stream itself is kept only in fileAndImagePropertyValueMap.
     */
    public void setImagePropertyValue(
            IXPBaseProperty imageProperty,
            String imageName, XPInputStream value)
                throws XPClassCastException,
                       XPClassNotFoundException,
                       XPIllegalStateException,
                       XPIllegalArgumentException,
                       XPNullPointerException
	{
        checkStateAndArgumentForSetPropertyValue(
                    imageProperty,
                    value,
                    imagePropertyClass == null ?
                        imagePropertyClass = classForName("com.lansadex.remote.prc.content.property.XPImageProperty") : imagePropertyClass);
        XPArgumentValidator.checkValidStringParam(imageName, "image name");
        XPDependencyChecker.checkWebServicesEnhancements2Available();


        XPImagePropertyValue imagePropertyValue =
                new XPImagePropertyValue(imageName, value);
        setFileOrImagePropertyValue(
            fileAndImagePropertyValueMap, imageProperty, imagePropertyValue);

        XPImagePropertyValueContainer transportImagePropertyValue =
                new XPImagePropertyValueContainer();
        transportImagePropertyValue.setImageName(imageName);
        setFileOrImagePropertyValue(
            propertyValueMap, imageProperty, transportImagePropertyValue);
	}
	
    /**
     * Returns INVALID_PORTLET_ID (zero) when no portlet was ever set or after
     * clearAssociatedPortletID.
     */
    public int getAssociatedPortletID()
            throws XPIllegalStateException
    {
        checkStateNotDeleted();
        return associatedPortletID;
    }

    /**
     * Follows the same edit rules as setName: deleted items are refused, and live items must be
     * checked out. The ID is validated with checkNonNegativeInt before assignment, so a rejected
     * value leaves the old one.
     */
    public void setAssociatedPortletID(int portletID)
            throws XPIllegalStateException,
                   XPIllegalArgumentException
    {
        checkStateNotDeleted();
        if (isStateLive())
        {
        	checkItemInCheckOutState();
        }
        XPArgumentValidator.checkNonNegativeInt(
                portletID, "associated portlet id", false);
        associatedPortletID = portletID;
    }

    /**
     * Resets to INVALID_PORTLET_ID under the same state and checkout rules as the setter, without
     * any argument check.
     */
    public void clearAssociatedPortletID()
            throws XPIllegalStateException
    {
        checkStateNotDeleted();
        if (isStateLive())
        {
            checkItemInCheckOutState();
        }
        associatedPortletID = INVALID_PORTLET_ID;
    }


    //=========================================================================
    // Private Helper Methods
    // *****************************************************************************
    private void checkItemInCheckOutState()
    {
    	// Called only when the item is live; new items skip it, so they can be edited without a
    	// checkout.
    	if (!checkedOut)
    	{
            throw new XPIllegalStateException(
            	"Item has not been checked-out yet.");
        }
    }

    private void checkItemBeenPublished()
    {
    	// Tests the publish date, not currentlyPublished, so any past publication passes.
    	if (lastPublishedDate == null)
    	{
            throw new XPIllegalStateException(
            	"Item has not been published.");
        }
    }

    private void checkItemBeenCheckedIn()
    {
    	// A null check-in date is the sole condition; the comment field is not consulted.
    	if (lastCheckedInDate == null)
    	{
    		throw new XPIllegalStateException(
    			"Item has not been checked-in.");
    	}
    }
	
	private void checkIsPublished()
	{
	    // Used only by getPublishURL. The message points callers to publishing the item before
	    // asking for its URL.
	    if (!currentlyPublished)
	    {
            throw new XPIllegalStateException(
                "Item is not currently published.  " +
                "IContentItemManager.publishContentItem() has to be called prior " +
                "to this method.");
        }
	}


	/**
	 * Uses IsAssignableFrom, so a subclass of the expected property type also passes. The property
	 * must be non-null because its class is read at once, which is why callers check null before
	 * calling this.
	 */
	private void checkInstanceOfProperty(IXPBaseProperty property,
		Class expectedPropertyType)
	{
        XPType expectedXPType = new XPType(expectedPropertyType);
        XPType unknownXPType = new XPType(property.getClass());

		if (!expectedXPType.IsAssignableFrom(unknownXPType))
		{
			throw new XPClassCastException(
                    "The property " + property.getName() +
                    " is not of the expected type.  " +
                    "Expected type is " + expectedXPType.GetUnderlyingObject() +
                    ", but actual type is " + property.getClass());
		}
    }

    /**
     * Fills the array from propertyValueMap first and then with any property from
     * fileAndImagePropertyValueMap not already added, in each map's enumeration order.
     */
    private IXPBaseProperty[] getPropertiesAsArray()
    {
		// The array is sized by propertyValueMap alone. For maps built by setProperties or
		// setCurrentFromTransport every file or image key is also in that map, so the second pass
		// adds nothing. For example, four properties with one file property give map sizes 4 and 1
		// and an array of length 4.
		int totalNumProperties =
				propertyValueMap.GetSize();
        IXPBaseProperty[] propertiesAsArray = new IXPBaseProperty[totalNumProperties];
        int i = 0;
        
        IXPDictionaryEnumerator propMapEnum = propertyValueMap.GetEnumerator();
        while (propMapEnum.MoveNext())
        {
            IXPDictionaryEntry propValuPair = propMapEnum.GetCurrentDictionaryEntry();
            propertiesAsArray[i] = ((IXPBaseProperty)propValuPair.GetKey());
            i++;
        }

        IXPDictionaryEnumerator fileImagePropMapEnum = fileAndImagePropertyValueMap.GetEnumerator();
        while (fileImagePropMapEnum.MoveNext())
        {
            IXPDictionaryEntry fileImagePropValuPair = fileImagePropMapEnum.GetCurrentDictionaryEntry();
            IXPBaseProperty fileImageProp = (IXPBaseProperty)fileImagePropValuPair.GetKey();
            // Skips keys already copied in the first pass, so the same property does not appear
            // twice in the result.
            if (!propertyValueMap.ContainsKey(fileImageProp))
            {
                propertiesAsArray[i] = fileImageProp;
                i++;
            }
        }

        return propertiesAsArray;
    }

	/**
	 * Replaces both maps, dropping all earlier values, and installs every given property with a
	 * null value. File and image properties are keyed in both maps. For example, three properties
	 * with one image give sizes 3 and 1.
	 */
	void setProperties(IXPBaseProperty[] properties)
	{
		propertyValueMap = new XPHashtable();
		fileAndImagePropertyValueMap = new XPHashtable();
		for (int i = 0; i < properties.length; i++)
		{
			if (isFileOrImageProperty(properties[i]))
			{
				fileAndImagePropertyValueMap.PutElement(properties[i], null);
			}
			propertyValueMap.PutElement(properties[i], null);
		}
	}

    /**
     * Throws XPIllegalArgumentException when the property is not a key. Because the maps are keyed
     * by property objects, a property object that the map does not hold as a key is reported as
     * unknown even if it has the same name.
     */
    private void checkMapContainsProperty(
            XPHashtable map, IXPBaseProperty property)
    {
        if (!map.ContainsKey(property))
        {
            throw new XPIllegalArgumentException(
                "The content item does not contain this property: " +
                property.getName());
        }
    }

	/**
	 * Throws XPIllegalStateException when the property has no value. On success it returns the
	 * value, so callers can check and fetch in one step.
	 */
	private Object checkMapContainsValue(
            XPHashtable map,IXPBaseProperty property)
	{
        Object value = map.GetElement(property);
        if (value == null)
        {
            throw new XPIllegalStateException(
            	"Property is not set: " + property.getName());
        }
        return value;
    }

	/**
	 * Two distinct failures: an unknown property gives XPIllegalArgumentException, and a known but
	 * unset property gives XPIllegalStateException.
	 */
	private Object getPropertyValueAsObject(
			XPHashtable map, IXPBaseProperty property)
		throws XPIllegalArgumentException,
			   XPIllegalStateException
	{
		checkMapContainsProperty(map, property);
        Object value = checkMapContainsValue(map, property);
        return value;
    }

	/**
	 * The order is state, then checkout (only when live), then null property, null value, then
	 * type. A deleted item therefore fails before any argument is looked at.
	 */
	private void checkStateAndArgumentForSetPropertyValue(
		IXPBaseProperty property,
		Object value,
		Class expectedType)
	{
        checkStateNotDeleted();
        if (isStateLive())
        {
        	checkItemInCheckOutState();
        }
        XPArgumentValidator.checkNotNull(property, "property");
        XPArgumentValidator.checkNotNull(value, "property value");
		checkInstanceOfProperty(property, expectedType);
	}

	/**
	 * Never adds a key. An unknown property throws, so the set of properties stays the one
	 * installed by setProperties or the transport copy.
	 */
	private void setPropertyValue(
            IXPBaseProperty property, Object value)
	{
		checkMapContainsProperty(propertyValueMap, property);
		propertyValueMap.PutElement(property, value);
	}

	/**
	 * Same replace-only rule as setPropertyValue, but for whichever map is passed. The file and
	 * image setters call it once for each map.
	 */
	private void setFileOrImagePropertyValue(
			XPHashtable map, IXPBaseProperty property, Object value)
	{
		checkMapContainsProperty(map, property);
        map.PutElement(property, value);
	}

    /**
     * Keeps the check-before-store order, so a rejected argument leaves the map untouched.
     */
    private void checkStateAndArgument_ThenSetPropertyValue(
            IXPBaseProperty property,
            Object value,
            Class expectedType)
        throws XPIllegalArgumentException,
               XPIllegalStateException
    {
        checkStateAndArgumentForSetPropertyValue(property, value, expectedType);
        setPropertyValue(property, value);
    }

	/**
	 * requireLiveState chooses between checkStateLive and the looser checkStateNotDeleted. With
	 * false, new items pass; with true, they are rejected.
	 */
	private void checkStateAndArgumentForGetPropertyValue(
		IXPBaseProperty property,
		String propertyName,
		boolean requireLiveState,
		Class expectedType)
	{
		if (requireLiveState)
		{
			checkStateLive();
		}
		else
		{
			checkStateNotDeleted();
		}
        XPArgumentValidator.checkNotNull(property, propertyName);
        checkInstanceOfProperty(property, expectedType);
    }

	/**
	 * Performs the checks above, then fetches the value from propertyValueMap only, never from
	 * fileAndImagePropertyValueMap.
	 */
	private Object checkStateAndArgument_ThenGetRawPropertyValue(
		IXPBaseProperty property,
		String propertyName,
		boolean requireLiveState,
		Class expectedType)
	{
		checkStateAndArgumentForGetPropertyValue(
                property,
                propertyName,
                requireLiveState,
                expectedType);
        Object rawValue = getPropertyValueAsObject(propertyValueMap, property);
        return rawValue;
	}

    /**
     * Adds only the String conversion on top of the raw-value path, so its failure cases are the
     * same.
     */
    private String checkStateAndArgument_ThenGetStringPropertyValue(
            IXPBaseProperty property,
            String propertyName,
            boolean requireLiveState,
            Class expectedType)
    {
        Object rawValue = checkStateAndArgument_ThenGetRawPropertyValue(
            property,
            propertyName,
            requireLiveState,
            expectedType);
        return XPPrimitiveConvertor.getStringValue(rawValue);
    }

    /**
     * Checks before casting, so a wrong value type raises the translation policy's internal
     * exception rather than a ClassCastException.
     */
    private XPImagePropertyValueContainer getImagePropertyContainer(Object value)
	{
		checkInstanceOfFileOrImagePropertyValueContainer(value);
		return (XPImagePropertyValueContainer)value;
	}

	private void checkInstanceOfFileOrImagePropertyValueContainer(Object value)
	{
		// Only an XPImagePropertyValueContainer passes; the file-name String kept for file
		// properties fails this test.
		if (!(value instanceof XPImagePropertyValueContainer))
		{
			throw XPProceduralExceptionTranslationPolicy.createInternalException(
					"Invalid File/Image Property Value Type");
		}
	}

	/**
	 * Decides which properties get a slot in fileAndImagePropertyValueMap and which toTransport
	 * leaves out.
	 */
	private boolean isFileOrImageProperty(IXPBaseProperty property)
	{
		return property instanceof XPFileProperty || property instanceof XPImageProperty;
	}
	
	/**
	 * Separates image properties, whose values come from the transport item's image containers,
	 * from all others during the transport copy.
	 */
	private boolean isImageProperty(IXPBaseProperty property)
	{
		return property instanceof XPImageProperty;
	}

	/**
	 * Returns the map itself, not a copy, so package code that changes it changes this item's file
	 * and image values.
	 */
	XPHashtable getFileAndImagePropertyValueMap()
	{
		return fileAndImagePropertyValueMap;
	}

	/**
	 * Keyed by property name String, unlike the property-keyed maps, so that
	 * setCurrentFromTransport can match containers to properties by name.
	 */
	private XPHashtable populateImagePropValuesMap(XPImagePropertyValueContainer[] values)
	{
		XPHashtable imageValueContainerMap = new XPHashtable();		
		for (int i = 0; i < values.length; i++)
		{
			imageValueContainerMap.PutElement(
					values[i].getPropertyName(), values[i]);
		}
		return imageValueContainerMap;
	}
	

    //=========================================================================
    // Conversion Methods
    // *****************************************************************************
	
    com.lansadex.remote.prc.content.transport.client.XPContentItem toTransport()
    {
        // Copies every metadata field unchanged, including sentinel IDs and a latestVersionNumber
        // that is null for a new item unless getLatestVersionNumber was called.
        com.lansadex.remote.prc.content.transport.client.XPContentItem transportContentItem =
                new com.lansadex.remote.prc.content.transport.client.XPContentItem();
        transportContentItem.setName(name);
		transportContentItem.setUuid(UUID);
		transportContentItem.setContainingFolderUUID(containingFolderUUID);
		transportContentItem.setDataEntryTemplateUUID(dataEntryTemplateUUID);

		transportContentItem.setCheckedOut(checkedOut);
		transportContentItem.setCheckedOutUserID(checkedOutUserID);
		transportContentItem.setCurrentlyPublished(currentlyPublished);
		transportContentItem.setEditorURL(editorURL);
		transportContentItem.setExpired(expired);
		transportContentItem.setLastCheckedInDate(lastCheckedInDate);
		transportContentItem.setLastCheckedInVersionComment(lastCheckedInVersionComment);
		transportContentItem.setLastestVersionNumber(latestVersionNumber);
		transportContentItem.setLastModifiedDate(lastModifiedDate);
		transportContentItem.setLastPublishedDate(lastPublishedDate);
		transportContentItem.setLastPublishedUserID(lastPublishedUserID);
		transportContentItem.setPreviewURL(previewURL);
		transportContentItem.setPublishable(publishable);
		transportContentItem.setPublishURL(publishURL);

		transportContentItem.setAssociatedPortletID(associatedPortletID);

        // File and image properties are not sent with the item.
        int propSize = propertyValueMap.GetSize() - fileAndImagePropertyValueMap.GetSize();
        
        // Because every file or image key is also in propertyValueMap, the size difference equals
        // the number of other properties. For example, six properties with two file or image ones
        // give four slots in each array.
        XPBaseProperty[] transportProperties =
                new XPBaseProperty[propSize];
        Object[] transportPropertyValues =
                new Object[propSize];

        // Properties and values are written to the same index, so the two transport arrays stay
        // paired in the map's enumeration order.
        IXPDictionaryEnumerator propMapEnum = propertyValueMap.GetEnumerator();
        int i = 0;
        
        while (propMapEnum.MoveNext())
        {
            IXPDictionaryEntry propValuPair = propMapEnum.GetCurrentDictionaryEntry();
        	com.lansadex.remote.prc.content.property.XPBaseProperty currProp = (com.lansadex.remote.prc.content.property.XPBaseProperty)propValuPair.GetKey();
        	Object currPropValue = propValuPair.GetValue();

            // File and image entries are skipped without moving i, which keeps both arrays dense.
            if (!isFileOrImageProperty(currProp))
            {
				transportPropertyValues[i] = currPropValue;
				transportProperties[i] = currProp.toTransport();
				i++;
			}
		}
		
		transportContentItem.setProperties(transportProperties);
		transportContentItem.setPropertyValues(transportPropertyValues);
		
        return transportContentItem;
    }

    /**
     * When the validator reports the transport item as null, this returns null before the session
     * is checked. Otherwise it builds a new item and fills it through setCurrentFromTransport,
     * which also marks it live.
     */
    static XPContentItem fromTransport(
            XPRemoteSession session,
            com.lansadex.remote.prc.content.transport.client.XPContentItem transportContentItem)
            throws XPNullPointerException
    {
        if (XPArgumentValidator.isNull(transportContentItem)) { return null; }
        
        XPArgumentValidator.checkNotNull(session, "session");
        
       	XPContentItem item = new XPContentItem(
        		session,
				transportContentItem.getContainingFolderUUID(),
				transportContentItem.getDataEntryTemplateUUID());
		
		item.setCurrentFromTransport(transportContentItem);

		return item;
    }

    /**
     * Converts element by element with the single-item overload, so an element the validator
     * treats as null becomes a null entry at the same index.
     */
    static XPContentItem[] fromTransport(
            XPRemoteSession session,
            com.lansadex.remote.prc.content.transport.client.XPContentItem[] transportContentItems)
            throws XPNullPointerException
    {
        if (XPArgumentValidator.isNull(transportContentItems)) { return null; }

        XPContentItem[] contentItems =
                new XPContentItem[transportContentItems.length];
        for (int i = 0; i < transportContentItems.length; i++)
        {
            contentItems[i] =
                    fromTransport(session, transportContentItems[i]);
        }

        return contentItems;
    }

    /**
     * An item just created on the server has this UUID and stays checked out to the caller there.
     */
    void setCreatedOnServer(String uuid)
    {
        // Changes neither the persistence state nor the property maps. It only records the server
        // UUID and marks the item as checked out locally.
        UUID = uuid;
        checkedOut = true;
    }

    /**
     * Overwrites every field and rebuilds both maps from the transport item, so locally set values
     * and streams are discarded, and marks the item live last. The transport properties and values
     * arrays are read by the same index.
     */
    void setCurrentFromTransport(com.lansadex.remote.prc.content.transport.client.XPContentItem transportContentItem)
    {
        name = transportContentItem.getName();
        UUID = transportContentItem.getUuid();
        containingFolderUUID = transportContentItem.getContainingFolderUUID();
        dataEntryTemplateUUID = transportContentItem.getDataEntryTemplateUUID();   
        checkedOut = transportContentItem.isCheckedOut();
        checkedOutUserID = transportContentItem.getCheckedOutUserID();
        currentlyPublished = transportContentItem.isCurrentlyPublished();
        editorURL = transportContentItem.getEditorURL();
        expired = transportContentItem.isExpired();
        // The dates are cast to XPDateTime, so the transport item must hold that type or a
        // ClassCastException is raised.
        lastCheckedInDate = (XPDateTime)transportContentItem.getLastCheckedInDate();
        lastCheckedInVersionComment = transportContentItem.getLastCheckedInVersionComment();
        latestVersionNumber = transportContentItem.getLastestVersionNumber();
        lastModifiedDate = (XPDateTime)transportContentItem.getLastModifiedDate();
        lastPublishedDate = (XPDateTime)transportContentItem.getLastPublishedDate();
        lastPublishedUserID = transportContentItem.getLastPublishedUserID();
        previewURL = transportContentItem.getPreviewURL();
        publishable = transportContentItem.isPublishable();
        publishURL = transportContentItem.getPublishURL();
        associatedPortletID = transportContentItem.getAssociatedPortletID();
        
        XPBaseProperty[] transportProperties = transportContentItem.getProperties();
		Object[] transportPropertyValues = transportContentItem.getPropertyValues();

		// Fresh maps are built rather than cleared, so a map reference handed out earlier by
		// getFileAndImagePropertyValueMap no longer reflects this item.
		propertyValueMap = new XPHashtable();
		fileAndImagePropertyValueMap = new XPHashtable();

		XPImagePropertyValueContainer[] transportImageValueContainers =
			transportContentItem.getImagePropertyValueContainers();
		
		XPHashtable tempImagePropValuesMap = new XPHashtable();
		// With no containers the empty map is kept, so every image property below gets a null
		// value.
		if (transportImageValueContainers.length > 0)
		{
			tempImagePropValuesMap =
				populateImagePropValuesMap(transportImageValueContainers);
		}
		
        for (int i = 0; i < transportProperties.length; i++)
		{
			com.lansadex.remote.prc.content.property.XPBaseProperty currClientProp = null;
			// Each transport property becomes a client property object, which then serves as the
			// key in both maps.
			currClientProp = com.lansadex.remote.prc.content.property.XPBaseProperty.initializeProperty(session, transportProperties[i]);
			currClientProp.setCurrentFromTransport(transportProperties[i]);
			
			if (isFileOrImageProperty(currClientProp))
			{
				fileAndImagePropertyValueMap.PutElement(currClientProp, null);
			}
		
			// Image values come from the name-matched container, and transportPropertyValues at
			// the same index is ignored. An image with no matching container gets null, which
			// hasPropertyValue later reports as unset.
			if (isImageProperty(currClientProp))
			{
				String propName = currClientProp.getName();
				
				XPImagePropertyValueContainer imageValueContainer = 
					(XPImagePropertyValueContainer)tempImagePropValuesMap.GetElement(propName);
					
				propertyValueMap.PutElement(currClientProp, imageValueContainer);
			}
			else
			{
				// Every non-image property, file properties included, takes the value at the same
				// index of the transport values array.
				propertyValueMap.PutElement(currClientProp, transportPropertyValues[i]);
			}
		}
       
        // Marked live only after both maps are rebuilt, so the live-state getters never see the
        // old property set.
        markStateLive();
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, which lets the caching
     * conditional expressions above call it without a try block.
     */
    static Class classForName(String className) {
		try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
