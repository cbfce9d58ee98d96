package com.lansadex.remote.prc.content.presentationtemplate;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.XPNameAlreadyInUseException;
import com.lansadex.remote.prc.content.dataentrytemplate.IXPDataEntryTemplate;
import com.lansadex.remote.prc.content.folder.IXPFolder;

/**
 * 
 * Cross Platform Presentation Template interface, a wrapper for Java object
 * IPresentationTemplate we should set several properties as: templateText,
 * extension, name... And then call the store function, it would add the
 * template, otherwise, it only return a presentation template object
 * 
 */
public interface IXPPresentationTemplate
{
	/**
	 * @exception IllegalStateException
	 *                The PresentationTemplate name or TemplateText or Extension is
	 *                not set, The underline object is destroyed
	 * @exception XPRemoteException
	 *                There is remote exception
	 * @exception XPContentSecurityException
	 *                There are ACL violation
	 * @exception XPContentException
	 *                There is other content exception
	 * @exception XPNameAlreadyInUseException
	 *                There is an entity with the same name exist
	 */
	public abstract void store()
			throws XPContentSecurityException, XPNameAlreadyInUseException, XPIllegalStateException,
			XPContentException, XPRemoteException;

	/**
	 * get the template text content
	 * 
	 * @return template text content in this PresentationTemplate
	 * @exception XPIllegalStateException
	 *                The PresentationTemplate is destroyed
	 */
	public abstract String getTemplateText() throws XPIllegalStateException;

	/**
	 * set the template text content
	 * 
	 * @exception XPIllegalStateException
	 *                The PresentationTemplate is destroyed
	 * @exception XPNullPointerException
	 *                templateText is null
	 */
	public abstract void setTemplateText(String templateText) throws XPNullPointerException, XPIllegalStateException;

	/**
	 * get whether the PresentationTemplate is searchable
	 * 
	 * @return true if the PresentationTemplate is searchable
	 * @exception XPIllegalStateException
	 *                The PresentationTemplate is destroyed
	 */
	public abstract boolean isSearchable() throws XPIllegalStateException;

	/**
	 * set whether the PresentationTemplate is searchable
	 * 
	 * @param isSearchable
	 *            whether the PresentationTemplate is searchable
	 * @exception XPIllegalStateException
	 *                The PresentationTemplate is destroyed
	 */
	public abstract void setSearchable(boolean isSearchable) throws XPIllegalStateException;

	/**
	 * get the extension of the PresentationTemplate
	 * 
	 * @return extension of the PresentationTemplate
	 * @exception XPIllegalStateException
	 *                The PresentationTemplate is destroyed
	 */
	public abstract String getExtension() throws XPIllegalStateException;

	/**
	 * set the extension of the PresentationTemplate
	 * 
	 * @param extension
	 *            extension of the PresentationTemplate
	 * @exception XPIllegalStateException
	 *                The PresentationTemplate is destroyed
	 * @exception NullPointerException
	 *                value is null
	 * @exception IllegalArgumentException
	 *                value begins with '.' or value contains a directory
	 *                separator character or value contains a colon
	 */
	public abstract void setExtension(String extension)
			throws XPNullPointerException, XPIllegalStateException, XPIllegalArgumentException;

	/**
	 * get the name of the PresentationTemplate
	 * 
	 * @return name of the PresentationTemplate
	 * @exception XPIllegalStateException
	 *                The PresentationTemplate is destroyed
	 */
	public abstract String getName() throws XPIllegalStateException;

	/**
	 * set the name of the PresentationTemplate
	 * 
	 * @param name
	 *            name of the PresentationTemplate
	 * @exception XPIllegalStateException
	 *                The PresentationTemplate is destroyed
	 * @exception IllegalArgumentException
	 *                The value is invalid
	 * @exception NullPointerException
	 *                value is null
	 */
	public abstract void setName(String name)
			throws XPIllegalStateException, XPIllegalArgumentException, XPNullPointerException;

	/**
	 * get the UUID of the PresentationTemplate
	 * 
	 * @return UUID of the PresentationTemplate
	 * @exception XPIllegalStateException
	 *                The PresentationTemplate is destroyed
	 */
	public abstract String getUUID() throws XPIllegalStateException;

	/**
	 * get the containing Folder of the PresentationTemplate
	 * 
	 * @return containing Folder of the PresentationTemplate
	 * @exception XPIllegalStateException
	 *                The PresentationTemplate is destroyed
	 * @exception XPRemoteException
	 *                There is remote exception
	 * @exception XPContentSecurityException
	 *                There are ACL violation
	 * @exception XPContentException
	 *                There is other content exception
	 */
	public abstract IXPFolder getContainingFolder()
			throws XPIllegalStateException, XPContentSecurityException, XPContentException, XPRemoteException;

	/**
	 * get the attached DataEntryTemplate of the PresentationTemplate
	 * 
	 * @return the attached DataEntryTemplate of the PresentationTemplate
	 * @exception XPIllegalStateException
	 *                The PresentationTemplate is destroyed
	 * @exception XPRemoteException
	 *                There is remote exception
	 * @exception XPContentSecurityException
	 *                There are ACL violation
	 * @exception XPContentException
	 *                There is other content exception
	 */
	public abstract IXPDataEntryTemplate getAttachedDataEntryTemplate()
			throws XPIllegalStateException, XPContentSecurityException, XPContentException, XPRemoteException;

	/**
	 * Get preview URL of the PresentationTemplate
	 * 
	 * @return preview URL
	 * @exception XPIllegalStateException
	 *                The PresentationTemplate is destroyed
	 */
	public abstract String getPreviewURL() throws XPIllegalStateException;

	/**
	 * Get published URL of the template
	 * 
	 * @return published URL
	 * @exception XPIllegalStateException
	 *                The PresentationTemplate is destroyed
	 */
	public abstract String getPublishURL() throws XPIllegalStateException;

	/**
	 * get the published status of the PresentationTemplate
	 * 
	 * @return the published status of the PresentationTemplate
	 * @exception XPIllegalStateException
	 *                The PresentationTemplate is destroyed
	 */
	public abstract boolean isPublished() throws XPIllegalStateException;

	/**
	 * get the expired status of the PresentationTemplate
	 * 
	 * @return the expired status of the PresentationTemplate
	 * @exception XPIllegalStateException
	 *                The PresentationTemplate is destroyed
	 */
	public abstract boolean isExpired() throws XPIllegalStateException;

	/**
	 * get whether the PresentationTemplate has lastPublishedDate
	 * 
	 * @return true if the PresentationTemplate has lastPublishedDate
	 * @exception XPIllegalStateException
	 *                The PresentationTemplate is destroyed
	 */
	public abstract boolean hasLastPublishedDate() throws XPIllegalStateException;

	/**
	 * get the last published user's ID of the PresentationTemplate
	 * 
	 * @return the last published user's ID of the PresentationTemplate
	 * @exception XPIllegalStateException
	 *                The PresentationTemplate is destroyed
	 */
	public abstract int getLastPublishedUserID() throws XPIllegalStateException;

	/**
	 * get the last published date of the PresentationTemplate
	 * 
	 * @return the last published date of the PresentationTemplate
	 * @exception XPIllegalStateException
	 *                The PresentationTemplate is destroyed
	 */
	public abstract XPDateTime getLastPublishedDate() throws XPIllegalStateException;

	/**
	 * get whether the PresentationTemplate is publishable
	 * 
	 * @return true if the PresentationTemplate is publishable
	 * @exception XPIllegalStateException
	 *                The PresentationTemplate is destroyed
	 * @exception XPRemoteException
	 *                There is remote exception
	 * @exception XPContentSecurityException
	 *                There are ACL violation
	 * @exception XPContentException
	 *                There is other content exception
	 */
	public abstract boolean isPublishable()
			throws XPIllegalStateException, XPContentSecurityException, XPContentException, XPRemoteException;

	/**
	 * get the associated portal page id of the PresentationTemplate 0 means no
	 * associated portlet
	 * 
	 * @return the associated portal page ID of the PresentationTemplate
	 * @exception XPIllegalStateException
	 *                The PresentationTemplate is destroyed
	 */
	public abstract int getAssociatedPortletID() throws XPIllegalStateException;

	/**
	 * set the associated portal page id of the PresentationTemplate the value
	 * can not be 0, if you want to remove the associated portal page id, plZ
	 * use function clearAssociatedPortletID
	 * 
	 * @param pageID
	 *            associated portal page ID of the PresentationTemplate
	 * @exception XPIllegalStateException
	 *                The PresentationTemplate is destroyed
	 * @exception IllegalArgumentException
	 *                the associatedPortletID can not be 0
	 */
	public abstract void setAssociatedPortletID(int pageID)
			throws XPIllegalStateException, XPIllegalArgumentException;

	/**
	 * plZ don't use this, this function is reserved, we can't throw exception
	 * here by setting associated portal page id as 0, if you really want to
	 * remove the associated portal page id, plZ use this function, it would set
	 * associated portal page id as 0
	 * 
	 * @exception XPIllegalStateException
	 *                The PresentationTemplate is destroyed
	 */
	public abstract void clearAssociatedPortletID() throws XPIllegalStateException;
}
