/*
 * Declares creation, lookup by UUID, listing by folder, removal and text validation of
 * presentation templates. Only createPresentationTemplate declares no checked exceptions; the rest
 * declare content exceptions and java.rmi.RemoteException, and validateTemplateText omits
 * ContentSecurityException.
 */
package com.lansadex.remote.prc.content.presentationtemplate;

import com.lansadex.remote.prc.content.ContentException;
import com.lansadex.remote.prc.content.ContentSecurityException;
import com.lansadex.remote.prc.content.folder.IFolder;

public interface IPresentationTemplateManager
{
	public abstract IPresentationTemplate createPresentationTemplate(IFolder containingFolder, String name, String templateText);

	public abstract IPresentationTemplate getPresentationTemplate(String UUID)
		throws ContentSecurityException, ContentException, java.rmi.RemoteException;

	public abstract IPresentationTemplate[] getPresentationTemplates(IFolder folder)
		throws ContentSecurityException, ContentException, java.rmi.RemoteException;

	public abstract void removePresentationTemplate(IPresentationTemplate presentationTemplate)
		throws ContentSecurityException, ContentException, java.rmi.RemoteException;

	/**
	 * Returns an array of strings for a template and candidate text; the wrapper in this package
	 * passes that array back unchanged.
	 */
	public abstract String[] validateTemplateText(IPresentationTemplate presentationTemplate, String templateText)
		throws ContentException, java.rmi.RemoteException;

}
