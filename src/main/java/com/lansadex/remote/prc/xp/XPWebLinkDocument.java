/*
 * Represents a web-link document that keeps a link string on top of the base document state and
 * sends it to the server on save. The constructors hand the folder and data-source values to the
 * base class, and save submits them with the link, override name and description, language and
 * ACL-merge flag.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.remote.prc.procedural.xp.IXPDirectoryProcedures;

/**
 * Implementation of the web link document API.
 * 
 */
public class XPWebLinkDocument extends XPDocument implements IXPWebLinkDocument
{

	private String link;

	public XPWebLinkDocument(XPDocumentManager documentManager, int docID, int docFolderID, int dataSourceID, String link, boolean isNew)
	{
		super(documentManager, docID, docFolderID, dataSourceID, isNew);
		this.link = link;
	}
	
	/**
	 * Takes several folder IDs plus an ACL-merge choice, which the base class keeps and save later
	 * reads.
	 */
	public XPWebLinkDocument(XPDocumentManager documentManager, int docID, int[] docFolderIDs, int dataSourceID, String link, boolean isNew, boolean mergeACLs)
	{
		super(documentManager,docID,docFolderIDs,dataSourceID,isNew,mergeACLs);
		this.link=link;
	}
	
	/**
	 * Retrieves the link of the web link document.
	 * 
	 * 
	 * @return the link of the web link document.
	 */
	public String getLink()
	{
		return link;
	}
	public int save() throws XPMalformedURLException, XPRemoteException
	{
		IXPDirectoryProcedures directoryProcedures = documentManager
				.GetDirectoryProcedures();
		// The returned ID replaces documentID, so after saving the object carries the ID the
		// server reports.
		documentID = directoryProcedures.SubmitWebLink(
				documentManager.GetLoginToken(), getDataSourceID(),
				getFolderIDs(), getLink(), GetOverrideName(),GetOverrideDescription(), getLanguage(), getMergeACLs());
		// Cleared only after SubmitWebLink returns; if that call throws, the document stays marked
		// as new.
		isNewDocument = false;
		
		return documentID;
	}
}
