/*
 * Declares directory operations keyed by a session token and int document or folder ids. They
 * cover submitting remote documents and web links, reading and updating property values, setting
 * refresh, broken-link and expiration values, deleting, adding cards to folders, querying
 * documents and paths, and reading or changing access lists. Every method declares
 * XPRemoteException as its only checked exception.
 */
package com.lansadex.remote.prc.procedural.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPCalendar;

public interface IXPDirectoryProcedures {
    String GetVersionInfo() throws XPRemoteException;

    /**
     * Both dates are XPCalendar values; the refresh type, interval, unit and broken-link settings
     * are plain ints whose meanings are not defined here.
     */
    void SetLinkRefreshInfo(String sessionToken, int documentId, XPCalendar refreshDate, XPCalendar nextRefreshDate, int refreshType, int refreshInterval, int refreshUnit, int brokenLinkAction, int brokenLinkTime) throws XPRemoteException;

    int SubmitRemoteDocument(String sessionToken, int containerFolderId, int documentPropertyChoice, String title, String comment, String privateCommunitySessionURL, String owner, String keywords, String categories) throws XPRemoteException;

    int SubmitWebLink(String sessionToken, int containerFolderId, int contentType, String title, String comment, String url, String categories) throws XPRemoteException;

    /**
     * Overload of the submit call above that takes an array of property choices in place of a
     * single int and adds a useContentkey flag; both return an int.
     */
    int SubmitRemoteDocument(String sessionToken, int containerFolderId, int[] documentPropertyChoices, String title, String comment, String privateCommunitySessionURL, String owner, String keywords, String categories, boolean useContentkey) throws XPRemoteException;

    /**
     * Overload that takes a property-choice array in place of the single contentType int, plus a
     * useFileType flag.
     */
    int SubmitWebLink(String sessionToken, int containerFolderId, int[] documentPropertyChoices, String title, String comment, String url, String categories, boolean useFileType) throws XPRemoteException;

    XPPropertyValue[] QueryProperties(String sessionToken, int documentId) throws XPRemoteException;

    void UpdateDocument(String sessionToken, int documentId, XPPropertyValue[] propertyValues) throws XPRemoteException;

    void UpdateDocumentRefresh(String sessionToken, int documentId, XPPropertyValue[] propertyValues, boolean isAutomaticRefresh) throws XPRemoteException;

    void SetRefreshRate(String sessionToken, int documentId, int refreshType, int refreshInterval, boolean isAutomaticRefresh) throws XPRemoteException;

    void SetBrokenLinkDeletionTime(String sessionToken, int documentId, int brokenLinkType, int relativeBrokenLinkTimeoutInHours) throws XPRemoteException;

    /**
     * The expiration date is typed as Object, unlike the XPCalendar dates of SetLinkRefreshInfo,
     * so the runtime types it accepts are set by the implementation.
     */
    void SetExpirationDate(String sessionToken, int documentId, Object expirationDate) throws XPRemoteException;

    void DeleteDocuments(String sessionToken, int[] documentIds) throws XPRemoteException;

    void AddCardToFolders(String sessionToken, int documentId, int[] folderIds) throws XPRemoteException;

    /**
     * Filters go in as an XPQueryFilter array, and the result is an XPQueryResult, the same type
     * that QueryDocumentPaths returns.
     */
    XPQueryResult QueryForDocuments(String sessionToken, int rootId, boolean deepQuery, int queryFlags, int sortOrder, int fetchFlags, XPQueryFilter[] queryFilters) throws XPRemoteException;

    XPQueryResult QueryDocumentPaths(String sessionToken, int documentId) throws XPRemoteException;

    void UpdateACL(String sessionToken, int documentId, int communityId, XPAccessListEntryChange[] updateAclChangeList) throws XPRemoteException;

    XPAccessListEntry[] QueryACL(String sessionToken, int documentId, int communityId) throws XPRemoteException;
}
