package com.lansadex.remote.prc.content.item;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.io.XPInputStream;
import com.lansadex.openfoundation.util.XPClassCastException;
import com.lansadex.openfoundation.util.XPClassNotFoundException;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.dataentrytemplate.IXPDataEntryTemplate;
import com.lansadex.remote.prc.content.folder.IXPFolder;
import com.lansadex.remote.prc.content.property.IXPBaseProperty;

/**
 * 
 * <code>IXPContentItem</code> is the base interface for all entities managed by the Automation Service.
 *
 */
public interface IXPContentItem
{
    /**
    * This function returns an <i>IXPDataEntryTemplate</i> object defining properties of this content item.
    *
    * @remark
    * This function is cheaper than <i>IXPFolder.getContained</i> or
    * <i>IXPFolder.getFirstChild</i>. If you need the data entry template, use this function because it is faster.
    *
    * @return An object defining properties of this content item. The object will be NULL if this is a Library content
    * item.
    *
    * @throws XPNullPointerException
    * @throws XPIllegalStateException
    * @throws XPContentSecurityException
    * @throws XPContentException
    * @throws XPRemoteException
    */
    IXPDataEntryTemplate getDataEntryTemplate() throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPRemoteException;

    /** This function checks if the content item has been checked out.
    *
    * @return True when the associated content item is checked out. Otherwise, False.
    *
    * @throws XPIllegalStateException
    */
    boolean isCheckedOut() throws XPIllegalStateException;

    /**
    * This function gets the user ID of the last user who checked out this content item.
    *
    * @return A positive integer representing the ID of the user who checked out this content item.
    *
    * @throws XPIllegalStateException
    **/
    int getCheckedOutUserID() throws XPIllegalStateException;

    /** This function checks if this content item has a last published date.
     *
     * @return True if this content item was ever published. Otherwise, False.
     *
     * @throws XPIllegalStateException
     */
    boolean hasLastPublishedDate() throws XPIllegalStateException;

    /** This function gets the user ID of the last user who published this content item.
     *
     * @return A positive integer representing the ID of the last user who published this content item, or 0 if this
     * content item has never been published.
     *
     * @throws XPIllegalStateException
     */
    int getLastPublishedUserID() throws XPIllegalStateException;

    /** This function gets the last published date for this item. When this function is called before the first
     * publishing occurs or when this item is a library item, the returned date value is MinDate.
     *
     * @return An object representing the last published date.
     *
     * @throws XPIllegalStateException
     */
    XPDateTime getLastPublishedDate() throws XPIllegalStateException;

    /** This function checks if this content item has a last modified date.
     *
     * @return True if the content item ever got modified. Otherwise False.
     *
     * @throws XPIllegalStateException
     */
    boolean hasLastModifiedDate() throws XPIllegalStateException;

    /** This function gets the last modified date for this item. It is updated whenever the item gets checked in or
     * metadata for this item changes.
     *
     * @return An object representing the last modified date.
     *
     * @throws XPIllegalStateException
     */
    XPDateTime getLastModifiedDate() throws XPIllegalStateException;

    /** This function checks if this content item has a last checked in date.
     *
     * @return True if the content item has a last checked in date. Otherwise False.
     *
     * @throws XPIllegalStateException
     */
    boolean hasLastCheckedInDate() throws XPIllegalStateException;

    /** This function gets the last checked in date for this item.
     *
     * @return An object representing the last checked in date.
     *
     * @throws XPIllegalStateException
     */
    XPDateTime getLastCheckedInDate() throws XPIllegalStateException;

    /** This function retrieves the latest version of the <i>IXPContentItem</i> object.
     *
     * @return A string representing the latest version.
     *
     * @throws XPIllegalStateException
     */
    String getLatestVersionNumber() throws XPIllegalStateException;

    /** This function retrieves the comment provided at the moment this version was checked in.
     *
     * @return A string representing the comment provided at the moment this version was checked in. Empty string is
     * returned if no comment was provided. This will be an empty string if the item is not currently checked in.
     *
     * @throws XPIllegalStateException
     */
    String getLastCheckedInVersionComment() throws XPIllegalStateException;

    /** This function checks if the content item can be published. It is highly recommended to check if an item is
     * publishable before attempting to publish it. If the item is not publishable, then an exception
     * <i>XPNotPublishableException</i> is thrown when publishing.
     *
     * @return True if the content item can be published. Otherwise, False. When the item is a library item reference,
     * or folder, then the function always returns False.
     *
     * @remark
     * Special cases: When an item is in a preview state and is not checked out, an instance of IXPContentItem is
     * publishable. When an item is in a preview state and is checked out, an instance of IXPContentItem is not
     * publishable. To publish such an item, check it in. When an item is in an approved or published state and is not
     * checked out, an instance of IXPContentItem is publishable. When an item is in an approved or published state and
     * is checked out, the getLastPublishedDate for that item returns its last published date.
     *
     * @throws XPIllegalStateException
     */
    boolean isPublishable() throws XPIllegalStateException;

    /** Checks whether this item is published.
     *
     * @return True if the content item is published. Otherwise, False.
     *
     * @throws XPIllegalStateException
     */
    boolean isPublished() throws XPIllegalStateException;

    /** Checks whether this item is expired.
     *
     * @return true if the content item is expired. Otherwise return false. When the item is a library item reference,
     * then the function always returns False.
     *
     * @throws XPIllegalStateException
     */
    boolean isExpired() throws XPIllegalStateException;

    /** This function gets the URL on which the content editor can be launched to edit the content item.
     *
     * @return The URL for the content item's content editor.
     *
     * @throws XPIllegalStateException
     */
    String getEditorURL() throws XPIllegalStateException;

    /** This function gets the preview URL for this content item.
     *
     * @remark
     * If this IXPContentItem refers to a LibraryItemReference, then the returned URL is for the portlet content
     * source item that was originally referenced, and not for the library item reference object.
     *
     * @return A URL which can be used to preview this content item.
     *
     * @throws XPIllegalStateException
     */
    String getPreviewURL() throws XPIllegalStateException;

    /** This function gets the publish URL for this content item.
     *
     * @remark
     * If this IXPContentItem refers to a Library Item Reference, then the returned URL is for the Portlet Content
     * Source Item that was originally referenced, and not for the Library Item Reference object.
     *
     * @return A String representing the publication URL of the content item.
     *
     * @throws XPIllegalStateException
     */
    String getPublishURL() throws XPIllegalStateException;

    /** This function gets the name of the content item.
     *
     * @return A String representing the name of the content item.
     *
     * @throws XPIllegalStateException
     */
    String getName() throws XPIllegalStateException;

    /** This function sets the name of the content item.
     *
     * @param name The new name.
     *
     * @throws XPIllegalArgumentException
     * @throws XPIllegalStateException
     * @throws XPNullPointerException
     */
    void setName(String name) throws XPIllegalStateException, XPIllegalArgumentException, XPNullPointerException;

    /** This function gets the unique source identifier (UUID) of this content item.
     *
     * @return A String representing the UUID of the Content Item.
     *
     * @throws XPIllegalStateException
     */
    String getUUID() throws XPIllegalStateException;

    /** Gets the <i>IXPFolder</i> object that contains this content item.
     *
     * @return An <i>IXPFolder</i> object that contains the content item.
     *
     * @throws XPIllegalStateException
     * @throws XPContentSecurityException
     * @throws XPContentException
     * @throws XPRemoteException
     */
    IXPFolder getContainingFolder() throws XPIllegalStateException, XPContentSecurityException, XPContentException, XPRemoteException;

    /** Gets all properties for this content item from the content repository.
     *
     * @remark
     * The returned properties are those defined in the data entry template for the item that was passed into the
     * <i>IXPContentItemManager.createContentItem</i> function. If the item was retrieved using
     * <i>IXPFolder.getContained</i> or <i>IXPFolder.getFirstChild</i>, then properties are those defined in the data
     *  entry template associated with the item by the <i>IXPFolder.getBaseDataEntryTemplate</i> function.
     *
     * @return An Array of IXPBaseProperty objects.
     *
     * @throws XPIllegalStateException
     */
    IXPBaseProperty[] getAllProperties() throws XPIllegalStateException;

    /** This function gets a content property object with a specific name.
     *
     * @param name A string representing the name of the property.
     *
     * @return The property object.
     *
     * @throws XPNullPointerException
     * @throws XPIllegalStateException
     */
    IXPBaseProperty getProperty(String name) throws XPNullPointerException, XPIllegalStateException;

    /** Checks whether or not the property has a value.
     *
     * @param property The property to be checked.
     *
     * @return True if the property has a value in the item definition. Otherwise, False.
     *
     * @throws XPNullPointerException
     * @throws XPIllegalStateException
     * @throws XPIllegalArgumentException
     */
    boolean hasPropertyValue(IXPBaseProperty property) throws XPNullPointerException, XPIllegalStateException, XPIllegalArgumentException;

    /** This function gets the String or Email property value.
     *
     * @param property The property, the value of which is to be retrieved, of type <b>PROPERTY_TEXT_LINE</b> or
     * <b>PROPERTY_EMAIL</b>.
     *
     * @return A String containing the English value; or an empty string if the property value is not language
     * sensitive.
     *
     * @throws XPClassCastException
     * @throws XPNullPointerException
     * @throws XPIllegalArgumentException
     * @throws XPIllegalStateException
     */
    String getTextLinePropertyValue(IXPBaseProperty property) throws XPClassCastException, XPNullPointerException, XPIllegalArgumentException, XPIllegalStateException;

    /** This function gets the TextBlock property value.
     *
     * @param property The property, the value of which is to be retrieved, of type <b>PROPERTY_TEXT_BLOCK</b> or
     * <b>PROPERTY_URL</b>.
     *
     * @return A String representing the value.
     *
     * @throws XPClassCastException
     * @throws XPNullPointerException
     * @throws XPIllegalArgumentException
     * @throws XPIllegalStateException
     */
    String getTextBlockPropertyValue(IXPBaseProperty property) throws XPClassCastException, XPNullPointerException, XPIllegalArgumentException, XPIllegalStateException;

    /** This function gets the Integer property value.
     *
     * @param property The property, the value of which is to be retrieved, of type <b>PROPERTY_INTEGER</b>.
     *
     * @return An int representing the value.
     *
     * @throws XPClassCastException
     * @throws XPNullPointerException
     * @throws XPIllegalArgumentException
     * @throws XPIllegalStateException
     */
    int getIntegerPropertyValue(IXPBaseProperty property) throws XPClassCastException, XPNullPointerException, XPIllegalArgumentException, XPIllegalStateException;

    /** This function gets the Double property value.
     *
     * @param property The property, the value of which is to be retrieved, of type <b>PROPERTY_DOUBLE</b>.
     *
     * @return A double representing the value.
     *
     * @throws XPClassCastException
     * @throws XPNullPointerException
     * @throws XPIllegalArgumentException
     * @throws XPIllegalStateException
     */
    double getDoublePropertyValue(IXPBaseProperty property) throws XPClassCastException, XPNullPointerException, XPIllegalArgumentException, XPIllegalStateException;

    /** This function gets the Boolean property value.
     *
     * @param property The property, the value of which is to be retrieved, of type <b>PROPERTY_BOOLEAN</b>.
     *
     * @return A boolean representing the value.
     *
     * @throws XPClassCastException
     * @throws XPNullPointerException
     * @throws XPIllegalArgumentException
     * @throws XPIllegalStateException
     */
    boolean getBooleanPropertyValue(IXPBaseProperty property) throws XPClassCastException, XPNullPointerException, XPIllegalArgumentException, XPIllegalStateException;

    /** This function gets the Date property value.
     *
     * @param property The property, the value of which is to be retrieved, of type <b>PROPERTY_DATE</b>.
     *
     * @return An XPDateTime representing the value.
     *
     * @throws XPClassCastException
     * @throws XPNullPointerException
     * @throws XPIllegalArgumentException
     * @throws XPIllegalStateException
     */
    XPDateTime getDatePropertyValue(IXPBaseProperty property) throws XPClassCastException, XPNullPointerException, XPIllegalArgumentException, XPIllegalStateException;

    /** This function gets the ItemReference property value.
     *
     * @param property The property, the value of which is to be returned, of type <b>PROPERTY_ITEM_REFERENCE</b>.
     *
     * @return An <i>IXPContentItem</i> object representing the value.
     *
     * @throws XPClassCastException
     * @throws XPNullPointerException
     * @throws XPIllegalArgumentException
     * @throws XPIllegalStateException
     * @throws XPContentSecurityException
     * @throws XPContentException
     * @throws XPRemoteException
     */
    IXPContentItem getItemReferencePropertyValue(IXPBaseProperty property) throws XPClassCastException, XPNullPointerException, XPIllegalArgumentException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPRemoteException;

    /** This function gets the ItemCollection property value.
     *
     * @param property The property, the value of which is to be retrieved, of type <b>PROPERTY_ITEM_COLLECTION</b>.
     *
     * @return An array of <i>IXPContentItem</i> objects.
     *
     * @throws XPClassCastException
     * @throws XPNullPointerException
     * @throws XPIllegalArgumentException
     * @throws XPIllegalStateException
     * @throws XPContentSecurityException
     * @throws XPContentException
     * @throws XPRemoteException
     */
    IXPContentItem[] getItemCollectionPropertyValue(IXPBaseProperty property) throws XPClassCastException, XPNullPointerException, XPIllegalArgumentException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPRemoteException;

    /** This function gets the File property value. A file is a generic type of attachment and can contain any content,
     * for example .zip, .pdf, etc.
     *
     * @param property The property, the value of which is to be retrieved, of type <b>PROPERTY_FILE</b>.
     *
     * @return An <i>XPInputStream</i> object containing the value.
     *
     * @throws XPClassCastException
     * @throws XPClassNotFoundException
     * @throws XPNullPointerException
     * @throws XPIllegalArgumentException
     * @throws XPIllegalStateException
     * @throws XPContentSecurityException
     * @throws XPContentException
     * @throws XPRemoteException
     */
    XPInputStream getFilePropertyValue(IXPBaseProperty property) throws XPClassCastException, XPClassNotFoundException, XPNullPointerException, XPIllegalArgumentException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPRemoteException;

    /** This function gets the Image property value.
     *
     * @param property The property, the value of which is to be retrieved, of type <b>PROPERTY_IMAGE</b>.
     *
     * @return An <i>XPInputStream</i> object containing the value.
     *
     * @throws XPClassCastException
     * @throws XPClassNotFoundException
     * @throws XPNullPointerException
     * @throws XPIllegalArgumentException
     * @throws XPIllegalStateException
     * @throws XPContentSecurityException
     * @throws XPContentException
     * @throws XPRemoteException
     */
    XPInputStream getImagePropertyValue(IXPBaseProperty property) throws XPClassCastException, XPClassNotFoundException, XPNullPointerException, XPIllegalArgumentException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPRemoteException;

    /** This function gets the SelectionList property value.
     *
     * @param property The property, the value of which is to be retrieved, of type <b>PROPERTY_SELECTION_LIST</b>.
     *
     * @return A String representing the selected value.
     *
     * @throws XPClassCastException
     * @throws XPNullPointerException
     * @throws XPIllegalArgumentException
     * @throws XPIllegalStateException
     */
    String getSelectionListPropertyValue(IXPBaseProperty property) throws XPClassCastException, XPNullPointerException, XPIllegalArgumentException, XPIllegalStateException;

    /** This function sets the String or Email property value.
     *
     * @remark
     * If this is a Listed property, then this function also updates the property's Listed value.
     *
     * @param property The property, the value of which is to be set, of type <b>PROPERTY_TEXT_LINE</b> or
     * <b>PROPERTY_EMAIL</b>.
     * @param value A String representing the value to be set.
     *
     * @throws XPClassCastException
     * @throws XPIllegalStateException
     * @throws XPIllegalArgumentException
     * @throws XPNullPointerException
     */
    void setTextLinePropertyValue(IXPBaseProperty property, String value) throws XPClassCastException, XPIllegalStateException, XPIllegalArgumentException, XPNullPointerException;

    /** This function sets the TextBlock property value.
     *
     * @param property The property, the value of which is to be set, of type <b>PROPERTY_TEXT_BLOCK</b> or
     * <b>PROPERTY_URL</b>.
     * @param value A String representing the value to be set. It can be HTML.
     *
     * @throws XPClassCastException
     * @throws XPIllegalStateException
     * @throws XPIllegalArgumentException
     * @throws XPNullPointerException
     */
    void setTextBlockPropertyValue(IXPBaseProperty property, String value) throws XPClassCastException, XPIllegalStateException, XPIllegalArgumentException, XPNullPointerException;

    /** This function sets the Integer property value.
     *
     * @param property The property, the value of which is to be set, of type <b>PROPERTY_INTEGER</b>.
     * @param value An int representing the value to be set.
     *
     * @throws XPClassCastException
     * @throws XPIllegalStateException
     * @throws XPIllegalArgumentException
     * @throws XPNullPointerException
     */
    void setIntegerPropertyValue(IXPBaseProperty property, int value) throws XPClassCastException, XPIllegalStateException, XPIllegalArgumentException, XPNullPointerException;

    /** This function sets the Double property value.
     *
     * @param property The property, the value of which is to be set, of type <b>PROPERTY_DOUBLE</b>.
     * @param value A double representing the value to be set.
     *
     * @throws XPClassCastException
     * @throws XPIllegalStateException
     * @throws XPIllegalArgumentException
     * @throws XPNullPointerException
     */
    void setDoublePropertyValue(IXPBaseProperty property, double value) throws XPClassCastException, XPIllegalStateException, XPIllegalArgumentException, XPNullPointerException;

    /** This function sets the Boolean property value.
     *
     * @param property The property, the value of which is to be set, of type <b>PROPERTY_BOOLEAN</b>.
     * @param value A boolean representing the value to be set.
     *
     * @throws XPClassCastException
     * @throws XPIllegalStateException
     * @throws XPIllegalArgumentException
     * @throws XPNullPointerException
     */
    void setBooleanPropertyValue(IXPBaseProperty property, boolean value) throws XPClassCastException, XPIllegalStateException, XPIllegalArgumentException, XPNullPointerException;

    /** This function sets the Date property value.
     *
     * @param property The property, the value of which is to be set, of type <b>PROPERTY_DATE</b>.
     * @param value An <i>XPDateTime</i> representing the value to be set.
     *
     * @throws XPClassCastException
     * @throws XPIllegalStateException
     * @throws XPIllegalArgumentException
     * @throws XPNullPointerException
     */
    void setDatePropertyValue(IXPBaseProperty property, XPDateTime value) throws XPClassCastException, XPIllegalStateException, XPIllegalArgumentException, XPNullPointerException;

    /** This function sets the ItemReference property value.
     *
     * @param property The property, the value of which is to be set, of type <b>PROPERTY_ITEM_REFERENCE</b>.
     * @param item An <i>IXPContentItem</i> representing the value to be set.
     *
     * @throws XPClassCastException
     * @throws XPIllegalStateException
     * @throws XPIllegalArgumentException
     * @throws XPNullPointerException
     */
    void setItemReferencePropertyValue(IXPBaseProperty property, IXPContentItem item) throws XPClassCastException, XPIllegalStateException, XPIllegalArgumentException, XPNullPointerException;

    /** This function sets the ItemCollection property value.
     *
     * @param property The property, the value of which is to be set, of type <b>PROPERTY_ITEM_COLLECTION</b>.
     * @param items An array of <i>IXPContentItem</i> representing the value to be set.
     *
     * @throws XPClassCastException
     * @throws XPIllegalStateException
     * @throws XPIllegalArgumentException
     * @throws XPNullPointerException
     */
    void setItemCollectionPropertyValue(IXPBaseProperty property, IXPContentItem[] items) throws XPClassCastException, XPIllegalStateException, XPIllegalArgumentException, XPNullPointerException;

    /** This function sets the File property value.
     *
     * @remark
     * A <b>LANSADEX.SMALL_FILE_MAX_SIZE</b> associated with this <i>IXPContentProperty</i> must be set.
     *
     * @param property The property, the value of which is to be set, of type <b>PROPERTY_FILE</b>.
     * @param fileName A String representing the name of a file to use as the source for the new file name.
     * @param stream An <i>XPInputStream</i> object containing the value to be set.
     *
     * @throws XPClassCastException
     * @throws XPClassNotFoundException
     * @throws XPIllegalStateException
     * @throws XPIllegalArgumentException
     * @throws XPNullPointerException
     */
    void setFilePropertyValue(IXPBaseProperty property, String fileName, XPInputStream stream) throws XPClassCastException, XPClassNotFoundException, XPIllegalStateException, XPIllegalArgumentException, XPNullPointerException;

    /** This function sets the SelectionList property value.
     *
     * @param property The property, the value of which is to be set, of type <b>PROPERTY_SELECTION_LIST</b>.
     * @param value A String representing the value to be set.
     *
     * @throws XPClassCastException
     * @throws XPIllegalStateException
     * @throws XPIllegalArgumentException
     * @throws XPNullPointerException
     */
    void setSelectionListPropertyValue(IXPBaseProperty property, String value) throws XPClassCastException, XPIllegalStateException, XPIllegalArgumentException, XPNullPointerException;

    /** This function sets the Image property value.
     *
     * @remark
     * A <b>LANSADEX.SMALL_IMAGE_DIMENSIONS</b> associated with this <i>IXPContentProperty</i> must be set.
     *
     * @param property The property, the value of which is to be set, of type <b>PROPERTY_IMAGE</b>.
     * @param imageName A String representing the name of a file to use as the source of the image.
     * @param stream An <i>XPInputStream</i> object containing the value to be set.
     *
     * @throws XPClassCastException
     * @throws XPClassNotFoundException
     * @throws XPIllegalStateException
     * @throws XPIllegalArgumentException
     * @throws XPNullPointerException
     */
    void setImagePropertyValue(IXPBaseProperty property, String imageName, XPInputStream stream) throws XPClassCastException, XPClassNotFoundException, XPIllegalStateException, XPIllegalArgumentException, XPNullPointerException;

    /** This function gets image height.
     *
     * @param property A property of type <b>PROPERTY_IMAGE</b>.
     *
     * @return An int representing value of the image height.
     *
     * @throws XPClassCastException
     * @throws XPIllegalStateException
     * @throws XPIllegalArgumentException
     * @throws XPNullPointerException
     */
    int getImageHeight(IXPBaseProperty property) throws XPClassCastException, XPIllegalStateException, XPIllegalArgumentException, XPNullPointerException;

    /** This function gets image width.
     *
     * @param property A property of type <b>PROPERTY_IMAGE</b>.
     *
     * @return An int representing value of the image width.
     *
     * @throws XPClassCastException
     * @throws XPIllegalStateException
     * @throws XPIllegalArgumentException
     * @throws XPNullPointerException
     */
    int getImageWidth(IXPBaseProperty property) throws XPClassCastException, XPIllegalStateException, XPIllegalArgumentException, XPNullPointerException;

    /** This function gets file name.
     *
     * @param property A property of type <b>PROPERTY_FILE</b>.
     *
     * @return A String representing file name value of the file.
     *
     * @throws XPClassCastException
     * @throws XPIllegalStateException
     * @throws XPIllegalArgumentException
     * @throws XPNullPointerException
     */
    String getFileName(IXPBaseProperty property) throws XPClassCastException, XPIllegalStateException, XPIllegalArgumentException, XPNullPointerException;

    /** This function gets image name.
     *
     * @param property A property of type <b>PROPERTY_IMAGE</b>.
     *
     * @return A String representing value of image name.
     *
     * @throws XPClassCastException
     * @throws XPIllegalStateException
     * @throws XPIllegalArgumentException
     * @throws XPNullPointerException
     */
    String getImageName(IXPBaseProperty property) throws XPClassCastException, XPIllegalStateException, XPIllegalArgumentException, XPNullPointerException;

    /**
    *This function gets the portlet that is associated with this file, directory, or URL. The returned function indicates to the file repository, Document Management, or Web Browser which portlet to inspect to determine the security capabilities required for updating the associated content, or for getting the content type extension.
    *
    * @return The ID of the portlet currently associated with this file, directory, or URL.
    *
    * @throws XPIllegalStateException
    */
    int getAssociatedPortletID() throws XPIllegalStateException;

    /**
    * This function sets the portlet that is associated with this file, directory, or URL. The provided PRC ID indicates to the file repository, Document Management, or Web Browser which portlet to inspect to determine the security capabilities required for updating the associated content, or for getting the content type extension.
    *
    * @param portletPrcId The ID of the portlet to be associated with this file, directory, or URL. This value must be greater than zero; a value of zero is treated as no portlet ID supplied.
    *
    * @throws XPIllegalStateException
    * @throws XPIllegalArgumentException
    */
    void setAssociatedPortletID(int portletPrcId) throws XPIllegalStateException, XPIllegalArgumentException;

    /**
    * This function tells the distributed content system to no longer associate a portlet with this content item. This deletes the link between the content item and the related portlet.
    *
    * @throws XPIllegalStateException
    */
    void clearAssociatedPortletID() throws XPIllegalStateException;
}
