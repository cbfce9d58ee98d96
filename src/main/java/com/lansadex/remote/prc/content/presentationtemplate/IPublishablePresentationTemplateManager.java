/*
 * Extends the template manager with four state-changing calls, preview, publish, expire and
 * unexpire, each taking a single IPresentationTemplate, returning nothing, and declaring the same
 * content and remote exceptions. Because it extends IPresentationTemplateManager, an
 * implementation must also provide create, lookup, list, remove and validate.
 */
package com.lansadex.remote.prc.content.presentationtemplate;

import com.lansadex.remote.prc.content.ContentException;
import com.lansadex.remote.prc.content.ContentSecurityException;

public interface IPublishablePresentationTemplateManager
	extends IPresentationTemplateManager
{
	public abstract void previewPresentationTemplate(IPresentationTemplate presentationTemplate)
		throws ContentSecurityException, ContentException, java.rmi.RemoteException;

	public abstract void publishPresentationTemplate(IPresentationTemplate presentationTemplate)
		throws ContentSecurityException, ContentException, java.rmi.RemoteException;

	public abstract void expirePresentationTemplate(IPresentationTemplate presentationTemplate)
		throws ContentSecurityException, ContentException, java.rmi.RemoteException;

	public abstract void unexpirePresentationTemplate(IPresentationTemplate presentationTemplate)
		throws ContentSecurityException, ContentException, java.rmi.RemoteException;

}
