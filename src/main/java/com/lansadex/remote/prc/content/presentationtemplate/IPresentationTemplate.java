/*
 * Describes a presentation template as Java callers see it: plain getters and setters for its
 * text, name, extension, searchable flag and associated portlet ID, read-only publish state, and
 * lookups of its folder and attached data entry template. Setters declare no checked exceptions,
 * while store and the lookups declare checked content exceptions and java.rmi.RemoteException, so
 * callers must handle those.
 */
package com.lansadex.remote.prc.content.presentationtemplate;

import com.lansadex.remote.prc.content.ContentException;
import com.lansadex.remote.prc.content.ContentSecurityException;
import com.lansadex.remote.prc.content.NameAlreadyInUseException;
import com.lansadex.remote.prc.content.dataentrytemplate.IDataEntryTemplate;
import com.lansadex.remote.prc.content.folder.IFolder;

import java.util.Date;

public interface IPresentationTemplate
{
	/**
	 * NameAlreadyInUseException is declared apart from the other content exceptions, so a caller
	 * can catch a name clash on its own.
	 */
	public abstract void store()
		throws ContentSecurityException, NameAlreadyInUseException, ContentException, java.rmi.RemoteException;

	public abstract String getTemplateText();

	public abstract void setTemplateText(String value);

	public abstract boolean isSearchable();

	public abstract void setSearchable(boolean value);

	public abstract String getExtension();

	public abstract void setExtension(String value);

	public abstract String getName();

	public abstract void setName(String value);

	public abstract String getUUID();

	public abstract IFolder getContainingFolder()
		throws ContentSecurityException, ContentException, java.rmi.RemoteException;

	public abstract IDataEntryTemplate getAttachedDataEntryTemplate()
		throws ContentSecurityException, ContentException, java.rmi.RemoteException;

	public abstract String getPreviewURL();

	public abstract String getPublishURL();

	public abstract boolean isPublished();

	public abstract boolean isExpired();

	public abstract boolean hasLastPublishedDate();

	public abstract int getLastPublishedUserID();

	public abstract Date getLastPublishedDate();

	/**
	 * Unlike isPublished and isExpired, this query declares content and remote exceptions, so
	 * callers must handle them.
	 */
	public abstract boolean isPublishable()
		throws ContentSecurityException, ContentException, java.rmi.RemoteException;

	public abstract int getAssociatedPortletID();

	public abstract void setAssociatedPortletID(int value);

	public abstract void clearAssociatedPortletID();

}
