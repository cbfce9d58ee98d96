/*
 * Represents a document stored at a remote location, built on XPDocument with the location fixed
 * at construction. The caller must supply the type namespace and ID through setType before save.
 * save then submits the document through the document manager's directory procedures, using the
 * login token, data source, folders, location, type, override name and description, language and
 * ACL merge flag. The server's returned ID replaces documentID, and the document stops being new.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.remote.prc.procedural.xp.IXPDirectoryProcedures;

public class XPRemoteDocument extends XPDocument implements IXPRemoteDocument
{
	private String location = null;
	private String typeNameSpace = null;
	private String typeID = null;

	public XPRemoteDocument(XPDocumentManager documentManager, int documentID, int parentFolderID, int dataSourceID, String location, boolean isNewDocument)
	{
		super(documentManager, documentID, parentFolderID, dataSourceID, isNewDocument);
		this.location = location;
	}

	public XPRemoteDocument(XPDocumentManager documentManager, int documentID, int[] folderIDs, int dataSourceID, String location, boolean isNewDocument, boolean mergeACLs)
	{
		super(documentManager, documentID, folderIDs, dataSourceID, isNewDocument, mergeACLs);
		this.location = location;
	}

    public String getLocation()
    {
	    return location;
    }

	public void setType(String typeNameSpace, String typeID)
	{
		this.typeNameSpace = typeNameSpace;
		this.typeID = typeID;
	}

	public int save() throws XPMalformedURLException, XPRemoteException, XPIllegalStateException
    {
		// Both type fields must be non-null before anything is sent. Calling setType with either
		// argument null keeps save blocked.
		if ((null == typeNameSpace) || (null == typeID))
		{
			throw new XPIllegalStateException("Cannot save remote document before calling setType()");
		}

        IXPDirectoryProcedures directoryProcedures = documentManager.GetDirectoryProcedures();

        // typeID is passed before typeNameSpace, the reverse of setType's parameter order. If
        // SubmitRemoteDocument throws, this assignment and the flag change below never happen, so
        // the document keeps its old ID and new-state.
        documentID = directoryProcedures.SubmitRemoteDocument(documentManager.GetLoginToken(), getDataSourceID(), getFolderIDs(), getLocation(), typeID, typeNameSpace, GetOverrideName(), GetOverrideDescription(), getLanguage(), getMergeACLs());

		isNewDocument = false;

		return documentID;
    }
}
