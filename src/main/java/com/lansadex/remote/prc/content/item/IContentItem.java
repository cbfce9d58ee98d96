package com.lansadex.remote.prc.content.item;

import com.lansadex.remote.prc.content.ContentException;
import com.lansadex.remote.prc.content.ContentSecurityException;
import com.lansadex.remote.prc.content.dataentrytemplate.IDataEntryTemplate;
import com.lansadex.remote.prc.content.folder.IFolder;
import com.lansadex.remote.prc.content.property.IBaseProperty;

import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.Date;

/** The IContentItem interface defines methods used to manage a content item object.

	<br><br> To create a Content item object, call 
	{@link com.lansadex.remote.prc.content.item.IContentItemManager IContentItemManager.createContentItem}, then 
	{@link com.lansadex.remote.prc.content.item.IContentItemManager IContentItemManager.checkInItem}.
	<br><br>To obtain a Content item object, call 
	{@link com.lansadex.remote.prc.content.item.IContentItemManager IContentItemManager.getContentItem(String)}, 
	{@link com.lansadex.remote.prc.content.item.IContentItemManager IContentItemManager.getContentItem(IFolder, String)}, 
	{@link com.lansadex.remote.prc.content.item.IContentItemManager IContentItemManager.getContentItems(IFolder)} or 
	{@link com.lansadex.remote.prc.content.item.IContentItemManager IContentItemManager.getContentItems(IFolder, IDataEntryTemplate)}.
	The other methods are available off of the content item object's interface. They modify properties 
	of this specific content item object.
	*/
public interface IContentItem
{

	/** Clears the portlet ID associated with this content item.
	*/
	public void clearAssociatedPortletID();

	/** Returns all the system properties and custom properties for this content item.
	* @return An array of IBaseProperty objects that describe the data for this contnent item.
	* The properties are ordered such that the number of valid values returned before the property itself appears
	* in the array matches the index at which they appeared in the DET.
	*/
	public IBaseProperty[] getAllProperties();

	/** Returns the portlet ID associated with this content item.
	* @return An integer containing the associated portlet ID.
	*/
	public int getAssociatedPortletID();

	/** Returns a boolean value.
	* @param property A base property object for this content item that contains boolean data.
	* @return The boolean value stored for this property.
	*/
	public boolean getBooleanPropertyValue(IBaseProperty property);

	/**Indicates whether the content item is checked out, and, if so, provides the UserID of the user who checked
	* out the content item.
	* @return An integer indicating whether the content item is checked out and, if is, the UserID of the user 
	* who checked out the content item. A value of -1 indicates that the content item is not checked out.
	*/
	public int getCheckedOutUserID();

	/** Returns the containing folder.
	* @return An object which can be cast into the corresponding IFolder type.
	* @throws ContentSecurityException If the user does not have the necessary permissions to perform this operation.
	* @throws ContentException If a general content error occurred.
	* @throws RemoteException If a remoting error occurred.
	*/
	public IFolder getContainingFolder() throws ContentSecurityException, ContentException,RemoteException;

	/** Returns an IDataEntryTemplate object that describes properties of this content item
	.	* @return An IDataEntryTemplate object that describes the properties of this content item.
	* The Data entry template is ordered such that the number of valid values returned before the property itself appears
	* in the array matches the index at which they appeared in the DET.
	* @throws ContentSecurityException If the user does not have the necessary permissions to perform this operation.
	* @throws ContentException If a general content error occurred.
	* @throws RemoteException If a remoting error occurred.
	*/
	public IDataEntryTemplate getDataEntryTemplate() throws ContentSecurityException, ContentException, RemoteException;

	/** Returns a Date value.
	* @param property A base property object for this content item that contains date data.
	* @return A Date object where a date value is stored for this property; otherwise returns null.
	*/
	public Date getDatePropertyValue(IBaseProperty property);

	/** Returns a double value.
	* @param property A base property object for this content item that contains double data.
	* @return A double where -1.0 indicates that no double value is stored for this property; otherwise, 
	* a value that represents the double value.
	*/
	public double getDoublePropertyValue(IBaseProperty property);

	/** Returns the URL of the page that edits the content item.
	* @return A string containing a URL. An empty string is returned if the user does not have access.
	*/
	public String getEditorURL();

	/** Returns the file name of the file that uploaded to a Portal file property.
	* @param property A base property object for this content item that contains file data.
	* @return Returns the name of the file as it was upload to the property. An empty string is returned if the 
	* user does not have permission to access that property.
	*/
	public String getFileName(IBaseProperty property);

	/** Returns the file that uploaded to an file property.
	* @param property A base property object for this content item that contains file data.
	* @return Returns the file as a InputStream object. Returns null if there is no file associated 
	* with that property.
	* @throws ContentSecurityException If the user does not have the necessary permissions to perform this operation.
	* @throws ContentException If a general content error occurred.
	* @throws RemoteException If an error occured while downloading from the Portal server.
	*/
	public InputStream getFilePropertyValue(IBaseProperty property) throws ContentSecurityException, ContentException, RemoteException;

	/** Returns an int that contains the scaled image height
	* @param property A base property object for this content item that contains Image data.
	* @return An int value that contains the scaled image height.
	*/
	public int getImageHeight(IBaseProperty property);

	/** Returns the original name of the imaage file uploaded to the Portal server.
        * A new image file name is created for an image. If the original image file name is required
        * you need to call the getImageName method.
        * @param property A base property object for this content item that contains Image data.
        * @return String A string containing the original name of the image file before the Portal server
	* assigns a unique file name when the image file is uploaded.
	*/
	public String getImageName(IBaseProperty property);

	/** Returns the image that uploaded to an image property.
	* @param property A base property object for this content item that contains image data.
	* @return Returns the image as a InputStream object. Returns null if there is no image associated 
	* with that property.
	* @throws ContentSecurityException If the user does not have the necessary permissions to perform this operation.
	* @throws ContentException If an error occurred while downloading from the Portal server.
	* @throws RemoteException If a remoting error occurred.
	*/
	public InputStream getImagePropertyValue(IBaseProperty property) throws ContentSecurityException, ContentException, RemoteException;

	/** Returns an int that contains the scaled image width
	* @param property A base property object for this content item that contains Image data.
	* @return An int value that contains the scaled image width.
	*/
	public int getImageWidth(IBaseProperty property);

	/** Returns an integer value.
	* @param property A base property object for this content item that contains integer data.
	* @return An integer where -1 indicates that no integer is stored for this property; otherwise, 
	* a value that represents the integer value.
	*/
	public int getIntegerPropertyValue(IBaseProperty property);

	/** Returns a wrapper array of content items referenced by the collection property.
	* @param property A base property object for this content item that contains item collection data.
	* @return An array of content items referenced by the collection property. If this property contains
	* no content items, an array of zero length is returned.
	* @throws ContentSecurityException If the user does not have the necessary permissions to perform this operation.
	* @throws ContentException If a Lansadex PCC content exception occurred.
	* @throws RemoteException If a remoting error occurred.
	*/
	public IContentItem[] getItemCollectionPropertyValue(IBaseProperty property) throws ContentSecurityException, ContentException, RemoteException;

	/** Returns a content item referenced by the item reference property.
	* @param property A base property object for this content item that contains item reference data.
	* @return A wrapper object for the referenced item.
	* @throws ContentSecurityException If the user does not have the necessary permissions to perform this operation.
	* @throws ContentException If a general content error occured.
	* @throws RemoteException If a remoting error occurred.
	*/
	public IContentItem getItemReferencePropertyValue(IBaseProperty property) throws ContentSecurityException, ContentException, RemoteException;

	/** Returns the time and date indicating when this this version of the content item was
	* last checked into Lansadex Content.
	* <br><br>Note: Lansadex Collaboration internally keeps track of whenever changes are made to it.
	* These changes can be made through the Collaboration UI or via the Collaboration API, and the time
	* and date are persisted in the Collaboration database, which can be different than the time and date
	* on the client machine. The date returned by this function is consistent with the time and date stored
	* in the Collaboration database, so may use this date as the time and date stamp for their updates of the 
	* corresponding content item.
	* @return Returns a date object for the date/time this version of the content item 
	* was last checked into Lansadex Content.
	* Returns null if the content item hasn't been checked in yet.
	*/
	public Date getLastCheckedInDate();

	/** Returns the version comment entered when this version of the content item was checked into Lansadex Content.
	* @return Returns a string for the version comment this version of the content item 
	* when it was last checked into Lansadex Content. Returns an empty string if there was no version comment supplied.
	*/
	public String getLastCheckedInVersionComment();

	/** Returns the time and date indicating when this this version of the content item was
	* last modified in Lansadex Content.
	* <br><br>Note: Lansadex Collaboration internally keeps track of whenever changes are made to a folder.
	* These changes can be made through the Collaboration UI or via the Collaboration API, and the time
	* and date are persisted in the Collaboration database, which can be different than the time and date
	* on the client machine. The date returned by this function is consistent with the time and date stored
	* in the Collaboration database, so may use this date as the time and date stamp for their updates of the 
	* corresponding content item.
	* @return Returns a date object for the date/time the version of the content item 
	* was last modified in Lansadex Content. Returns null if the content item hasn't been checked in yet.
	*/
	public Date getLastModifiedDate();

	/** Returns the time and date indicating when this this version of the content item was
	* last published to IDK from Lansadex Content.
	* <br><br>Note: This date is the timestamp Lansadex Collaboration for when the item was last published. 
	* This can be different than the time and date on the client machine. The date returned by this function 
	* is consistent with the time and date stored in the Collaboration database, so may use this date 
	* as the time and date stamp for their updates of the corresponding content item.
	* @return Returns a date object for the date/time this version of the content item 
	* was last published to IDK from Lansadex Content. Returns null if the content item hasn't been  published yet.
	*/
	public Date getLastPublishedDate();

	/** Returns the UserID of the last user who published this version of the content item to IDK.
	* @return An integer indicating the UserID of the last user who published this version of 
	* the content item. A value of -1 indicates that the content item has not yet been published.
	*/
	public int getLastPublishedUserID();

	/** Returns the version number for the latest version for this content item.
	* @return A string that represents the version number. Version numbers
	* are of the format "1.1, 1.2, 2.1, 2.2,..." Returns null if the content item hasn't been checked in yet.
	*/
	public String getLatestVersionNumber();

	/** Returns the name of the content item.
	* @return A string containing the name of the content item.
	* The Name is a title used to determine if a particular item is uniquely present in a Lansadex content folder; 
	* a non-untitled item cannot have the same name as another item of the same class in the same Lansadex content folder.
	*/
	public String getName();

	/** Returns a Preview URL for the content item. The difference between
	* Preview and Editor URLs is that the Editor URL opens the content item
        * for editing and the Preview URL displays the content item.
	* @return Returns a URL.
	*/
	public String getPreviewURL();

	/** Returns an IBaseProperty object for a value within the content item.
	* Any custom properties and system properties in the content item can be retrieved 
	* by calling {@link #getAllProperties getAllProperties}.
	* @param propertyName Specifies the internal name of the property to return the value type for.
	* @return An IBaseProperty object that corresponds to the specified property.
	*/
	public IBaseProperty getProperty(String propertyName);

	/** Returns the Publish URL of the content item.
	* @return Returns a string containing a URL. Returns null if it has not yet been published.
	*/
	public String getPublishURL();

	/** Returns a string that contains the external value of a selection list property value.
	* For on-demand selection lists, use the {@link #hasPropertyValue hasPropertyValue} method to discover 
	* whether this property has a value associated with it.
	* @param property A base property object for this content item that contains selection list data.
	* @return A string that contains the external value of a selection list property value.
	*/
	public String getSelectionListPropertyValue(IBaseProperty property);

	/** Returns a string containing the text of a text block property.
	* @param property A base property object for this content item that contains text block data.
	* @return A string containing the text of a text block property.
	*/
	public String getTextBlockPropertyValue(IBaseProperty property);

	/** Returns a string containing the text of a text line property.
	* @param property A base property object for this content item that contains text line data.
	* @return A string containing the text of a text line property.
	*/
	public String getTextLinePropertyValue(IBaseProperty property);

	/** Returns the UUID of the content item.
	* @return A string containing a 32-character hexadecimal number representing the content item's UUID. 
	* If the user does not have permission to view the requested content item, an empty string is returned. 
	* The UUID is unique to the PRC instance to which the content item is published, but is not unique 
	* on authoring servers.
	*/
	public String getUUID();

	/** Returns a boolean indicating whether the last modified value of the content item is set.
	* @return true if the content item has a modified value; otherwise, returns false.
	* This method is conceptually similar to calling getLastModifiedDate and looking for a null return value.
	* @see #getLastModifiedDate
	*/
	public boolean hasLastModifiedDate();

	/** Returns a boolean indicating whether the last Checkin modified value of the content item is set.
	* @return true if the content item has a modified value; otherwise, returns false.
	* This method is conceptually similar to calling getLastCheckedInDate and looking for a null return value.
	* @see #getLastCheckedInDate
	*/
	public boolean hasLastCheckedInDate();

	/**Returns a boolean indicating whether the last published value of the content item is set.
	* @return true if the content item has been published; otherwise, returns false.
	* This method is conceptually similar to calling getLastPublishedDate and looking for a null return value.
	* @see #getLastPublishedDate
	*/
	public boolean hasLastPublishedDate();

	/** Returns a boolean indicating whether the property contains a value.
	* @param property A base property object for this content item.
	* @return A boolean where true indicates that the property contains a value, and false indicates that it does not.
	*/
	public boolean hasPropertyValue(IBaseProperty property);

	/** Returns a boolean indicating whether the content item is checked out.
	* @return Returns true if the content item is checked out; otherwise false.
	*/
	public boolean isCheckedOut();

	/** Returns a boolean indicating whether the content item has already expired.
	* @return true if the content item has expired; otherwise returns false.
	*/
	public boolean isExpired();

	/** Returns a boolean indicating whether the item is publishable.
	* @return Returns true if the item can be published; otherwise false.
	*/
	public boolean isPublishable();

	/** Returns a boolean indicating whether the content item is published.
	* @return true if content item is published; otherwise returns false.
	*/
	public boolean isPublished();

	/** Sets the portlet ID associated with this content item.
	* @param portletID The portlet ID to associate with the content item.
	*/
	public void setAssociatedPortletID(int portletID);

	/** Sets a boolean value.
	* @param property A base property object for this content item that contains boolean data.
	* @param value Value to set for a boolean property.
	*/
	public void setBooleanPropertyValue(IBaseProperty property, boolean value);

	/** Sets a Date value.
	* @param property A base property object for this content item that contains date data.
	* @param value Value to set for a Date property.
	*/
	public void setDatePropertyValue(IBaseProperty property, Date value);

	/** Sets a double value.
	* @param property A base property object for this content item that contains double data.
	* @param value Value to set for a double property.
	*/
	public void setDoublePropertyValue(IBaseProperty property, double value);

	/** Uploads a file into an file property
	* For certain property types (FILE and IMAGE), you will have to call the setXXXPropertyValue method twice:
	*<br>- once to store the filename,
	*<br>- and another one to initiate the upload operation.
	*<br>
	*<br><b>Warning:</b> You must close the input stream after you call the setXXXPropertyValue method
	* @param property A base property object for this content item that contains file data.
	* @param fileName The name of the file.
	* @param fileStream The file to be associated with the property.
	*/
	public void setFilePropertyValue(IBaseProperty property, String fileName, InputStream fileStream);

	/**Sets the file associated to an image property.
	* For certain property types (FILE and IMAGE), you will have to call the setXXXPropertyValue method twice. This is because:
	*<br>- you will have to store the filename
	*<br>- and initiate the upload operation.
	*<br><b>Warning:</b> You must close the input stream after you call the setXXXPropertyValue method
	* @param property A base property object for this content item that contains file data.
	* @param imageFileName This is the original name of the image used to set the property.
	* If the name of the imagename is same between the update and the original image, we only
	* synchronize its metadata with the portal server.
	* @param imageFileStream This is the real image file used to set the property.
	*/
	public void setImagePropertyValue(IBaseProperty property, String imageFileName, InputStream imageFileStream);

	/** Sets an integer value.
	* @param property A base property object for this content item that contains integer data.
	* @param value Value to set for an integer property.
	*/
	public void setIntegerPropertyValue(IBaseProperty property, int value);

	/**Sets the content items referenced by the item collection.
	* @param property A base property object for this content item that contains item collection data.
	* @param itemArray An array of wrapper content items referenced by the item collection property.
	*/
	public void setItemCollectionPropertyValue(IBaseProperty property, IContentItem[] itemArray);

	/** Sets an item reference value.
	* @param property A base property object for this content item that contains item reference data.
	* @param item An item to associate with the item reference property
	*/
	public void setItemReferencePropertyValue(IBaseProperty property, IContentItem item);

	/** Sets the name of a content item.
	* @param contentItemName A string containing the new name to associate with the content item.
	* <br>If an item with the name specified by contentItemName already exists in the folder containing this content item, throws an exception 
	* <br><br><b>Note:</b> The method does not change the content item name in Lansadex.
	* If you want to change the name of the content item in Lansadex,
	* you must make the change to the content item object using this method 
	* and then check in the content item and overwrite it.
	*/
	public void setName(String contentItemName);

	/** Sets the external value on a selection list property.
	* @param property A base property object for this content item that contains selection list data.
	* @param selectionListValue External value to associate with a selection list property.
	*/
	public void setSelectionListPropertyValue(IBaseProperty property, String selectionListValue);

	/** Sets a text block value.
	* @param property A base property object for this content item that contains text block data.
	* @param textBlockVal Value to set for the text block property.
	*/
	public void setTextBlockPropertyValue(IBaseProperty property, String textBlockVal);

	/** Sets a text line value.
	* @param property A base property object for this content item that contains text line data.
	* @param value Value to associate with a text line property.
	*/
	public void setTextLinePropertyValue(IBaseProperty property, String value);
}
