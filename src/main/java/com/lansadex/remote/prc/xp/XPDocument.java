/*
 * Holds the client-side state of a portal document: the folders it belongs to, its data source,
 * optional name and description overrides, a language, and a flag for merging folder ACLs.
 * Subclasses implement save(), using the manager and these fields. getID throws while
 * isNewDocument is true. That field is protected, so only this package and subclasses can change
 * it.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPMalformedURLException;

public abstract class XPDocument implements IXPDocument {
    /**
     * For documents created through XPDocumentManager this is -1, and getID does not expose it
     * while the document is marked new.
     */
    protected int documentID;
    protected boolean isNewDocument;

    private int[] folderIDs;
    private int dataSourceID;
    private String name;
    private String description;
    /**
     * Starts as null, meaning no language has been set; the setter accepts any value without
     * checking it.
     */
    private String language = null;
    /**
     * Only the multi-folder constructor sets this; the single-folder constructor leaves it false.
     */
    private boolean mergeACLs;

    protected XPDocumentManager documentManager;

    /**
     * Constructor for a single parent folder.
     * 
     * @param documentManager
     * @param documentID
     * @param parentFolderID
     * @param dataSourceID
     * @param isNewDocument
     */

    public XPDocument(XPDocumentManager documentManager,
            int documentID,
            int parentFolderID,
            int dataSourceID,
            boolean isNewDocument) {
        this.documentManager = documentManager;
        this.documentID = documentID;
        // Wraps the single parent in a one-element array, so getParentFolderID and getFolderIDs
        // behave the same for both constructors.
        this.folderIDs = new int[] { parentFolderID };
        this.dataSourceID = dataSourceID;
        this.isNewDocument = isNewDocument;
    }

    /**
     * Constructor for multiple parent folders.
     * 
     * @param documentManager
     * @param documentID
     * @param folderIDs
     * @param dataSourceID
     * @param isNewDocument
     * @param mergeACLs
     */

    public XPDocument(XPDocumentManager documentManager,
            int documentID,
            int[] folderIDs,
            int dataSourceID,
            boolean isNewDocument,
            boolean mergeACLs) {
        this.documentManager = documentManager;
        this.documentID = documentID;

        // Keeps the caller's array by reference, so later changes to it show through getFolderIDs.
        // A null or empty array makes getParentFolderID throw.
        this.folderIDs = folderIDs;

        this.dataSourceID = dataSourceID;
        this.isNewDocument = isNewDocument;
        this.mergeACLs = mergeACLs;
    }

    public void setOverrideName(String name) {
        this.name = name;
    }

    /**
     * The override getters return null when no override has been set.
     */
    protected String GetOverrideName() {
        return this.name;
    }

    public void setOverrideDescription(String description) {
        this.description = description;
    }

    protected String GetOverrideDescription() {
        return this.description;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getID() throws com.lansadex.openfoundation.util.XPIllegalStateException {
        if (this.isNewDocument)
            throw new com.lansadex.openfoundation.util.XPIllegalStateException(
                    "Document ID is not available for newly created documents until they are saved.");
        return documentID;
    }

    /**
     * Returns only the first folder; with several folders, the others are reachable only through
     * getFolderIDs.
     */
    public int getParentFolderID() {

        // return the first parent folder id
        return folderIDs[0];
    }

    /**
     * Returns the stored array itself, so a caller that modifies it changes this document's folder
     * list.
     */
    public int[] getFolderIDs() {
        return folderIDs;
    }

    public int getDataSourceID() {
        return dataSourceID;
    }

    public boolean getMergeACLs() {
        return mergeACLs;
    }

    /**
     * Subclasses define what the returned int holds.
     */
    public abstract int save()
            throws com.lansadex.openfoundation.util.XPMalformedURLException,
            com.lansadex.openfoundation.extension.XPRemoteException;
}
