/*
 * Entry point for document operations against the portal. It builds unsaved remote and web-link
 * documents and prepares document queries with default paging. It also turns property, folder,
 * ACL, expiry, refresh and broken-link requests into calls on the session's directory procedures
 * or ACL persistence, each carrying the session login token. Several methods validate the document
 * ID through XPObjectClass.Document before making any remote call, so a bad ID fails locally.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.procedural.xp.IXPDirectoryProcedures;
import com.lansadex.remote.prc.procedural.xp.XPObjectProperty;
import com.lansadex.remote.prc.procedural.xp.XPPropertyValue;
import com.lansadex.remote.prc.procedural.xp.XPQueryResult;
import com.lansadex.remote.prc.procedural.xp.XPTimeInterval;
import com.lansadex.remote.prc.procedural.xp.XPTimeIntervalUnit;

public class XPDocumentManager
implements IXPDocumentManager {
/**
 * Every call reads the login token and procedure objects from this session at the time of the
 * call; none of them are stored here.
 */
private XPRemoteSession session;

/**
 * Default page size applied by createQuery; callers can change it on the returned query.
 */
private static final int DEFAULT_DOCUMENT_QUERY_MAX_ROWS = 100;
/**
* @param session
*/
XPDocumentManager(XPRemoteSession session) {
this.session = session;
}
/*
* (non-Javadoc)
*
* @see com.lansadex.remote.prc.xp.IXPDocumentManager#createRemoteDocument(int,
* int, java.lang.String)
*/
public IXPRemoteDocument createRemoteDocument(
int parentFolderID,
int dataSourceID,
String location) {
// Passes -1 as the ID and true as the new flag, so getID on the result throws while the document
// stays marked new; the document also gets this manager as its back reference.
return new XPRemoteDocument(this, -1, parentFolderID, dataSourceID, location,
true);
}
/*
* (non-Javadoc)
*
* @see com.lansadex.remote.prc.xp.IXPDocumentManager#createWebLinkDocument(int,
* int, java.lang.String)
*/
public IXPWebLinkDocument createWebLinkDocument(
int parentFolderID,
int dataSourceID,
String link) {
return new XPWebLinkDocument(this, -1, parentFolderID, dataSourceID, link,
true);
}

/**
 * The multi-folder overloads also pass the ACL merge flag through to the document.
 */
public IXPRemoteDocument createRemoteDocument(
int[] folderIDs,
int dataSourceID,
String location,
boolean mergeACLs) {
return new XPRemoteDocument(this, -1, folderIDs, dataSourceID, location, true,
mergeACLs);
}

public IXPWebLinkDocument createWebLinkDocument(
int[] folderIDs,
int dataSourceID,
String link,
boolean mergeACLs) {
return new XPWebLinkDocument(this, -1, folderIDs, dataSourceID, link, true,
mergeACLs);
}

/**
 * Defaults are: sort by object ID, start at row 0, return at most 100 rows, and include unapproved
 * documents. Callers can override each of these through the query's setters.
 */
public IXPDocumentQuery createQuery(int folderID) {
IXPDocumentQuery documentQuery = new XPDocumentQuery(session);
documentQuery.setFolderID(folderID);
documentQuery.setSortProperty
(com.lansadex.remote.prc.procedural.xp.XPObjectProperty.ObjectID);
documentQuery.setStartRow(0);
documentQuery.setMaxRows(DEFAULT_DOCUMENT_QUERY_MAX_ROWS);
documentQuery.setShowUnapproved(true);
return documentQuery;
}
/*
* (non-Javadoc)
*
* @see com.lansadex.remote.prc.xp.IXPDocumentManager#queryDocumentProperties
* (int)
*/
public IXPDocumentProperties queryDocumentProperties(int documentID)
throws com.lansadex.remote.prc.xp.XPPortalException {
// A null array from the portal is treated as an invalid response and raised as an exception, while
// null entries inside the array are skipped.
XPDocumentProperties rv = new XPDocumentProperties();
com.lansadex.remote.prc.procedural.xp.XPPropertyValue[] values =
GetDirectoryProcedures().QueryProperties(this.GetLoginToken(), documentID);
if (values == null) {
throw new com.lansadex.remote.prc.xp.XPInvalidPortalResponseException
("Portal returned null properties");
}
for (int i = 0; i < values.length; i++) {
if (values[i] != null) {
// An ID that appears twice keeps the later value, because setValue puts into a hashtable keyed by
// ID.
rv.setValue(values[i].ID, values[i].value);
}
}
return rv;
}


public void updateDocumentProperties(
int documentID,
IXPDocumentProperties properties) {
if (properties == null) {
throw new com.lansadex.openfoundation.util.XPNullPointerException(
"Properties cannot be null");
}
// Builds one property value per stored ID, in the order getIDs returns them; for example, three
// stored IDs give a three-element array.
int[] IDs = properties.getIDs();
com.lansadex.remote.prc.procedural.xp.XPPropertyValue[] values =
new com.lansadex.remote.prc.procedural.xp.XPPropertyValue[IDs.length];
for (int i = 0; i < values.length; i++) {
values[i] =
new com.lansadex.remote.prc.procedural.xp.XPPropertyValue(IDs[i],
properties.getValue(IDs[i]));
}
// An empty properties object leads to no remote call at all.
if (values.length > 0) {
GetDirectoryProcedures().UpdateDocument
(this.GetLoginToken(), documentID, values);
}
}

IXPDirectoryProcedures GetDirectoryProcedures()
throws com.lansadex.openfoundation.util.XPMalformedURLException,
com.lansadex.openfoundation.extension.XPRemoteException {
return session.getDirectoryProcedures();
}
String GetLoginToken() {
return session.getLoginToken();
}
/*
* (non-Javadoc)
*
* @see com.lansadex.remote.prc.xp.IXPDocumentManager#removeDocuments(int[])
*/
public void removeDocuments(int[] documentIDs) {
// A null or empty array is ignored without contacting the portal.
if(documentIDs != null && documentIDs.length > 0) {
this.GetDirectoryProcedures().DeleteDocuments(this.GetLoginToken(),
documentIDs);
}
}



public void addDocuments(int documentID, int[] destinationFolderIDs) {
// Adds the one document to each destination folder; null or empty destinations do nothing.
if(destinationFolderIDs != null && destinationFolderIDs.length > 0) {
GetDirectoryProcedures().AddCardToFolders(this.GetLoginToken(), documentID,
destinationFolderIDs);
}
}
/*
* (non-Javadoc)
*
* @see
* com.lansadex.remote.prc.xp.IXPDocumentManager#queryContainingFolders(int)
*/
public IXPObjectQuery queryContainingFolders(int documentID)
throws com.lansadex.openfoundation.extension.XPRemoteException,
com.lansadex.openfoundation.util.XPIllegalArgumentException {
// The ID is checked locally before the remote call, and the result is wrapped as a DocumentFolder
// query.
if (!XPObjectClass.Document.isValidID(documentID))
{
throw new com.lansadex.openfoundation.util.XPIllegalArgumentException
("Invalid documentID");
}
com.lansadex.remote.prc.procedural.xp.XPQueryResult queryResult =
this.GetDirectoryProcedures().QueryDocumentPaths
(this.GetLoginToken(), documentID);
XPObjectQuery rv =
new XPObjectQuery(queryResult,
XPObjectClass.DocumentFolder,
null);
return rv;
}
/*
* (non-Javadoc)
*
* @see
* com.lansadex.remote.prc.xp.IXPDocumentManager#updateACL(int,
* com.lansadex.remote.prc.xp.IXPACL)
*/
public void updateACL(int objectID, IXPACL acl)
throws com.lansadex.openfoundation.util.XPMalformedURLException,
com.lansadex.openfoundation.extension.XPRemoteException,
com.lansadex.remote.prc.xp.XPACLEntryReadOnlyException,
com.lansadex.openfoundation.util.XPIllegalArgumentException {
// ACL reads and writes use the session's ACL persistence with the Document object class, not the
// directory procedures.
session.getAclPersistence().UpdateACL(
objectID,
XPObjectClass.Document,
acl);
}
/*
* (non-Javadoc)
*
* @see com.lansadex.remote.prc.xp.IXPDocumentManager#queryACL(int)
*/
public IXPACL queryACL(int objectID)
throws com.lansadex.openfoundation.util.XPMalformedURLException,
com.lansadex.openfoundation.extension.XPRemoteException,
com.lansadex.openfoundation.util.XPIllegalArgumentException {
return session.getAclPersistence().QueryACL(
objectID,
XPObjectClass.Document);
}
/*
* (non-Javadoc)
*
* @see
* com.lansadex.remote.prc.xp.IXPDocumentManager#setExpirationDate(int,
* com.lansadex.openfoundation.util.XPDateTime)
*/
public void setExpirationDate(int cardID, XPDateTime expires)
throws
com.lansadex.openfoundation.extension.XPRemoteException,
com.lansadex.openfoundation.util.XPNullPointerException,
com.lansadex.openfoundation.util.XPIllegalArgumentException
{
// The card ID is checked before the null date, so an invalid ID and a null date together report
// the ID.
if (!XPObjectClass.Document.isValidID(cardID)) {
throw new
com.lansadex.openfoundation.util.XPIllegalArgumentException
("Invalid card ID");
}
if (expires == null)
{
throw new com.lansadex.openfoundation.util.XPNullPointerException
("Expires cannot be null.");
}
// negative times are allowed; the value is read but not checked
expires.GetTimeInMilliSeconds();
// Sends the XPDateTime's underlying object to the procedure.
this.GetDirectoryProcedures().SetExpirationDate(this.GetLoginToken(),
cardID, expires.GetUnderlyingObject());
}
/*
* (non-Javadoc)
*
* @see
* com.lansadex.remote.prc.xp.IXPDocumentManager#setNeverExpires(int)
*/
public void setNeverExpires(int cardID)
throws
com.lansadex.openfoundation.extension.XPRemoteException,
com.lansadex.openfoundation.util.XPIllegalArgumentException
{
if (!XPObjectClass.Document.isValidID(cardID)) {
throw new
com.lansadex.openfoundation.util.XPIllegalArgumentException
("Invalid card ID");
}
// A null date is how no expiry is sent, which is why setExpirationDate rejects null and leaves
// that case to this method.
this.GetDirectoryProcedures().SetExpirationDate(this.GetLoginToken(),
cardID, null);
}
/*
* (non-Javadoc)
*
* @see
* com.lansadex.remote.prc.xp.IXPDocumentManager#setRefreshRate(int,
* com.lansadex.remote.prc.procedural.xp.XPTimeInterval, boolean)
*/
public void setRefreshRate(int documentID,
XPTimeInterval timeInterval,
boolean doNotRefreshProperties)
throws
com.lansadex.openfoundation.extension.XPRemoteException,
com.lansadex.openfoundation.util.XPIllegalArgumentException,
com.lansadex.openfoundation.util.XPNullPointerException
{
if (!XPObjectClass.Document.isValidID(documentID)) {
throw new com.lansadex.openfoundation.util.XPIllegalArgumentException
("Invalid card ID");
}
// The interval itself is not null-checked, so a null timeInterval fails on this dereference.
int refreshInterval = timeInterval.getValue();
XPTimeIntervalUnit refreshIntervalUnits = timeInterval.getUnit();
// The accepted range is 1 to 999 inclusive: 0 and 1000 are rejected and 999 passes. The value is
// checked before the unit.
if (refreshInterval <= 0 || refreshInterval > 999)
{
throw new com.lansadex.openfoundation.util.XPIllegalArgumentException
("Invalid refresh interval " + refreshInterval
+ ". The refresh interval must be between 1 and 999.");
}
if (null == refreshIntervalUnits)
{
throw new com.lansadex.openfoundation.util.XPNullPointerException
("Refresh interval unit cannot be null.");
}
// Sends the unit as its integer code.
int nRefreshRateUnit = refreshIntervalUnits.intValue();
this.GetDirectoryProcedures().SetRefreshRate(
this.GetLoginToken(),
documentID,
refreshInterval,
nRefreshRateUnit,
doNotRefreshProperties
);
}
/*
* (non-Javadoc)
*
* @see
* com.lansadex.remote.prc.xp.IXPDocumentManager#setBrokenLinkDeletionTime
* (int, com.lansadex.remote.prc.procedural.xp.XPTimeInterval)
*/
public void setBrokenLinkDeletionTime(int documentID, XPTimeInterval
timeInterval)
throws
com.lansadex.openfoundation.extension.XPRemoteException,
com.lansadex.openfoundation.util.XPIllegalArgumentException,
com.lansadex.openfoundation.util.XPNullPointerException {
if (!XPObjectClass.Document.isValidID(documentID)) {
throw new com.lansadex.openfoundation.util.XPIllegalArgumentException
("Invalid card ID");
}
// Applies the same 1 to 999 value check and non-null unit check as setRefreshRate, in the same
// order.
int refreshInterval = timeInterval.getValue();
XPTimeIntervalUnit refreshIntervalUnits = timeInterval.getUnit();
if (refreshInterval <= 0
|| refreshInterval > 999) {
throw new com.lansadex.openfoundation.util.XPIllegalArgumentException
("Invalid refresh interval "
+ refreshInterval
+ ". The refresh interval must be between 1 and 999.");
}
if (null == refreshIntervalUnits) {
throw new
com.lansadex.openfoundation.util.XPNullPointerException
("Refresh interval unit cannot be null.");
}
int nRefreshRateUnit = refreshIntervalUnits.intValue();
// Unlike SetRefreshRate, this call has no flag for skipping the property refresh.
this.GetDirectoryProcedures().SetBrokenLinkDeletionTime(
this.GetLoginToken(),
documentID,
refreshInterval,
nRefreshRateUnit);
}
}
