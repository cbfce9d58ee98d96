package com.lansadex.remote.prc.content.item;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.XPNameAlreadyInUseException;
import com.lansadex.remote.prc.content.dataentrytemplate.IXPDataEntryTemplate;
import com.lansadex.remote.prc.content.folder.IXPFolder;

/**
 * <code>IXPContentItemManager</code> creates, retrieves, checks in and out, publishes and removes content items.
 */
public interface IXPContentItemManager {

    /** This function creates a new Content Item and saves it to the content repository. You cannot specify a path. The
     * content item is created directly under the content folder specified.
     *
     * @param parent The container in the remote server under which the child's content exists. A specific access right
     * is required for the corresponding portlet content source in the remote server.
     * @param name The name of the content item.
     * @param dataEntryTemplate (Optional) An <i>IXPDataEntryTemplate</i> object defining properties used for
     * initializing new content item.
     *
     * @return An <i>IXPContentItem</i> object created by this method.
     *
     * @throws XPIllegalArgumentException
     * @throws XPIllegalStateException
     * @throws XPNullPointerException
     */
    IXPContentItem createContentItem(IXPFolder parent, String name, IXPDataEntryTemplate dataEntryTemplate) throws XPNullPointerException, XPIllegalArgumentException, XPIllegalStateException;

    /** This function marks an item as checked out. Only one user can check out an item at a time. No other user is
     * allowed to either edit the properties of the item, or the item's content.
     *
     * @param item The item to be checked out.
     *
     * @throws XPIllegalStateException
     * @throws XPNullPointerException
     * @throws XPContentSecurityException
     * @throws XPContentException
     * @throws XPRemoteException
     */
    void checkOutItem(IXPContentItem item) throws XPIllegalStateException, XPNullPointerException, XPContentSecurityException, XPContentException, XPRemoteException;

    /** This function checks in a checked out item.
     *
     * @param item The item to be checked in.
     * @param comment A string representing the comment about this version information.
     *
     * @throws XPIllegalStateException
     * @throws XPIllegalArgumentException
     * @throws XPNullPointerException
     * @throws XPNameAlreadyInUseException
     * @throws XPContentSecurityException
     * @throws XPContentException
     * @throws XPRemoteException
     **/
    void checkInItem(IXPContentItem item, String comment) throws XPIllegalStateException, XPIllegalArgumentException, XPNullPointerException, XPNameAlreadyInUseException, XPContentSecurityException, XPContentException, XPRemoteException;

    /** This function undoes the check out (locks) for an item and discards the changes. If the item has not been
     * already checked out, the method fails. There is no notification if the item has been checked out by another user.
     *
     * @param item The item whose check out is to be undone.
     *
     * @throws XPIllegalStateException
     * @throws XPNullPointerException
     * @throws XPContentSecurityException
     * @throws XPContentException
     * @throws XPRemoteException
     */
    void undoCheckOutItem(IXPContentItem item) throws XPIllegalStateException, XPNullPointerException, XPContentSecurityException, XPContentException, XPRemoteException;

    /** This function gets the contained items for a folder.
     *
     * @param parent The container in the remote server under which the child content exists. A specific access right
     * is required for the corresponding portlet content source in the remote server.
     *
     * @return An array of Content Items that represents content items of a folder.
     *
     * @throws XPIllegalStateException
     * @throws XPNullPointerException
     * @throws XPContentSecurityException
     * @throws XPContentException
     * @throws XPRemoteException
     */
    IXPContentItem[] getContentItems(IXPFolder parent) throws XPIllegalStateException, XPNullPointerException, XPContentSecurityException, XPContentException, XPRemoteException;

    /** This function gets the content item that resides in a folder.
     *
     * @param parent The container in the remote server under which the child content exists. A specific access right
     * is required for the corresponding portlet content source in the remote server.
     * @param name A String representing the name of the content item to return.
     *
     * @return An object representing the content item.
     *
     * @throws XPIllegalArgumentException
     * @throws XPIllegalStateException
     * @throws XPNullPointerException
     * @throws XPContentSecurityException
     * @throws XPContentException
     * @throws XPRemoteException
     */
    IXPContentItem getContentItem(IXPFolder parent, String name) throws XPIllegalStateException, XPIllegalArgumentException, XPNullPointerException, XPContentSecurityException, XPContentException, XPRemoteException;

    /** This function removes an item from the content repository. The item being removed must not have modified
     * unapproved data.
     *
     * @param contentItem The Content Item to be removed. A specific access right is required for the corresponding
     * portlet content source in the remote server.
     *
     * @throws XPNullPointerException
     * @throws XPIllegalStateException
     * @throws XPContentSecurityException
     * @throws XPContentException
     * @throws XPRemoteException
     */
    void removeContentItem(IXPContentItem contentItem) throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPRemoteException;

    /** This function previews the content item in the PLMB browser. A preview document depicts a Content Item as it
     * appears after it is published. A Content Item can be either in blocked, approved, or published states.
     *
     * @param contentItem The Content Item to be previewed.
     *
     * @throws XPNullPointerException
     * @throws XPIllegalStateException
     * @throws XPContentSecurityException
     * @throws XPContentException
     * @throws XPRemoteException
     */
    void previewContentItem(IXPContentItem contentItem) throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPRemoteException;

    /** This function causes the given content item to be published. A Content Item can be in blocked, approved, or
     * published state.
     *
     * @param contentItem The Content Item to be published.
     *
     * @throws XPNullPointerException
     * @throws XPIllegalStateException
     * @throws XPContentSecurityException
     * @throws XPContentException
     * @throws XPRemoteException
     */
    void publishContentItem(IXPContentItem contentItem) throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPRemoteException;

    /** This function causes all content items underneath the given folder to be published, which makes them available
     * to all users of the front-end content repository. A Content Item can be in blocked, approved, or published state.
     * The current context is used to determine with which users' privileges document management requests are made.
     *
     * @param folder The folder that is the root of the hierarchy of Content Items to be published.
     * @param recursive Use True to apply the function to Content Items in subfolders recursively, or False to apply
     * the function to Content Items in the top level of the folder only.
     *
     *
     * @throws XPNullPointerException
     * @throws XPIllegalStateException
     * @throws XPContentSecurityException
     * @throws XPContentException
     * @throws XPRemoteException
     */
    void publishContentItems(IXPFolder folder, boolean recursive) throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPRemoteException;

    /** This function causes a published content item to stop being available to the front-end content repository users
     * until it becomes published again.
     *
     * @param contentItem The Content Item to be expired.
     *
     * @throws XPNullPointerException
     * @throws XPIllegalStateException
     * @throws XPContentSecurityException
     * @throws XPContentException
     * @throws XPRemoteException
     */
    void expireContentItem(IXPContentItem contentItem) throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPRemoteException;

    /** This function changes an expired content item back to being published and available to front-end content
     * repository users.
     *
     * @param contentItem The Content Item to be unexpired.
     *
     * @throws XPNullPointerException
     * @throws XPIllegalStateException
     * @throws XPContentSecurityException
     * @throws XPContentException
     * @throws XPRemoteException
     */
    void unexpireContentItem(IXPContentItem contentItem) throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPRemoteException;

    /** This function creates a copy of an existing content item.
     *
     * @param original The original item from which the copy will be created from. Security rights are required for the
     * corresponding item's parent.
     * @param name The name of the new content item to be created.
     *
     * @return An <i>IXPContentItem</i> object that is the newly created copy.
     *
     * @throws XPIllegalStateException
     * @throws XPNullPointerException
     * @throws XPIllegalArgumentException
     * @throws XPNameAlreadyInUseException
     * @throws XPContentSecurityException
     * @throws XPContentException
     * @throws XPRemoteException
     */
    IXPContentItem copyContentItem(IXPContentItem original, String name) throws XPIllegalStateException, XPNullPointerException, XPIllegalArgumentException, XPNameAlreadyInUseException, XPContentSecurityException, XPContentException, XPRemoteException;

    /** This function gets the contained items for a folder that are based on the data entry template specified.
     *
     * @param parent The container in the remote server under which the child content exists. A specific access right
     * is required for the corresponding portlet content source in the remote server.
     * @param dataEntryTemplate An IXPDataEntryTemplate object representing the data entry template to filter by.
     *
     * @return An array of IXPContentItem objects that represents content items of a folder.
     *
     * @throws XPNullPointerException
     * @throws XPContentSecurityException
     * @throws XPIllegalStateException
     * @throws XPContentException
     * @throws XPRemoteException
     */
    IXPContentItem[] getContentItems(IXPFolder parent, IXPDataEntryTemplate dataEntryTemplate) throws XPNullPointerException, XPContentSecurityException, XPIllegalStateException, XPContentException, XPRemoteException;

    /** This function gets the content item at an absolute path.
     *
     * @param path A String representing the absolute path and name of the content item to be returned. Each element of
     * the absolute path must be separated by a slash ('/'), and the item name must contain no slashes. A specific
     * access right is required for the corresponding portlet content source in the remote server.
     *
     * @return An object representing the content item.
     *
     * @throws XPNullPointerException
     * @throws XPIllegalArgumentException
     * @throws XPContentSecurityException
     * @throws XPContentException
     * @throws XPRemoteException
     */
    IXPContentItem getContentItem(String path) throws XPNullPointerException, XPIllegalArgumentException, XPContentSecurityException, XPContentException, XPRemoteException;

}
