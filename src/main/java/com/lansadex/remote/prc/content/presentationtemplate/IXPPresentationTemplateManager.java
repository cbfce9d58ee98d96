package com.lansadex.remote.prc.content.presentationtemplate;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.folder.IXPFolder;

/**
 * This is a Cross Platform PresentationTemplateManager interface, a wrapper for
 * original Java object PresentationTemplateManager, it should create a new
 * PresentationTemplate and return its object. As well as some other functions.
 * We should use function createPresentationTemplate to create a new
 * PresentationTemplate object then set its properties then call its store the
 * function.
 * 
 */
public interface IXPPresentationTemplateManager
{
	/**
	 * This function create a presentation template on a folder
	 * 
	 * @param containingFolder
	 *            the containing folder, null if create on root
	 * @param name
	 *            name of the PresentationTemplate
	 * @param templateText
	 *            template text of the PresentationTemplate
	 * @return the created PresentationTemplate
	 * @exception XPNullPointerException
	 * @exception XPIllegalArgumentException
	 *                name contains '\'
	 * @exception XPIllegalStateException
	 *                The PresentationTemplateManager is destroyed
	 */
	public abstract IXPPresentationTemplate createPresentationTemplate(IXPFolder containingFolder, String name,
			String templateText)
			throws XPNullPointerException, XPIllegalArgumentException, XPIllegalStateException;

	/**
	 * Remove a presentation template
	 * 
	 * @param presentationTemplate
	 *            the PresentationTemplate to remove
	 * @exception XPRemoteException
	 *                There is remote exception
	 * @exception XPContentSecurityException
	 *                There are ACL violation
	 * @exception XPContentException
	 *                There is other content exception
	 * @exception NullPointerException
	 *                presentationTemplate is null
	 */
	public abstract void removePresentationTemplate(IXPPresentationTemplate presentationTemplate)
			throws XPNullPointerException, XPContentSecurityException, XPContentException, XPRemoteException;

	/**
	 * Return Presentation Templates under specified Folder
	 * 
	 * @param folder
	 *            The parent folder of Presentation Templates the array of
	 *            Presentation Templates we want, null if get on root
	 * @return the array of Presentation Templates under the folder
	 * @exception IllegalStateException
	 *                The PresentationTemplateManager is destroyed
	 * @exception XPIllegalStateException
	 * @exception XPNullPointerException
	 * @exception XPRemoteException
	 * @exception XPContentSecurityException
	 * @exception XPContentException
	 */
	public abstract IXPPresentationTemplate[] getPresentationTemplates(IXPFolder folder)
			throws XPIllegalStateException, XPNullPointerException, XPContentSecurityException, XPContentException,
			XPRemoteException;

	/**
	 * Validates a template expression
	 * 
	 * @param presentationTemplate
	 *            the Presentation Template we want to validate,
	 * @param templateText
	 *            the template text on which to validate potentially modified
	 *            template text
	 * @return the modified template text, which you should then update in the
	 *         presentation template if you want template text to be valid.
	 * @exception IllegalStateException
	 *                The PresentationTemplateManager is destroyed
	 * @exception XPNullPointerException
	 * @exception XPIllegalStateException
	 * @exception XPContentException
	 * @exception XPRemoteException
	 */
	public abstract String[] validateTemplateText(IXPPresentationTemplate presentationTemplate, String templateText)
			throws XPNullPointerException, XPIllegalStateException, XPContentException, XPRemoteException;

	/**
	 * Return Presentation Template's Object, wrapped as
	 * IXPPresentationTemplate
	 * 
	 * @param UUID
	 *            UUID of Presentation Template which we want to get
	 * @return Presentation Template which we want to get
	 * @exception IllegalArgumentException
	 *                UUID is not a valid UUID
	 * @exception XPNullPointerException
	 * @exception XPIllegalArgumentException
	 * @exception XPContentSecurityException
	 * @exception XPContentException
	 * @exception XPRemoteException
	 */
	public abstract IXPPresentationTemplate getPresentationTemplate(String UUID)
			throws XPNullPointerException, XPIllegalArgumentException, XPContentSecurityException, XPContentException,
			XPRemoteException;
}
