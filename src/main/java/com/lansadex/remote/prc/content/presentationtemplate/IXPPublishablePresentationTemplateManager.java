package com.lansadex.remote.prc.content.presentationtemplate;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;

/**
 * This is a Cross Platform PresentationTemplate Manager interface which add
 * publish function to normal presentation template manager
 * 
 */
public interface IXPPublishablePresentationTemplateManager
	extends IXPPresentationTemplateManager
{
	/**
	 * This function preview a template
	 * 
	 * @param presentationTemplate
	 *            the PresentationTemplate to preview
	 * @exception XPIllegalStateException
	 *                The PresentationTemplateManager is destroyed
	 * @exception XPRemoteException
	 *                There is remote exception
	 * @exception XPContentSecurityException
	 *                There are ACL violation
	 * @exception XPContentException
	 *                There is other content exception
	 * @exception NullPointerException
	 *                presentationTemplate is null
	 */
	public abstract void previewPresentationTemplate(IXPPresentationTemplate presentationTemplate)
		throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPRemoteException;

	/**
	 * This function publish a template
	 * 
	 * @param presentationTemplate
	 *            the PresentationTemplate to publish
	 * @exception XPIllegalStateException
	 *                The PresentationTemplateManager is destroyed
	 * @exception XPRemoteException
	 *                There is remote exception
	 * @exception XPContentSecurityException
	 *                There are ACL violation
	 * @exception XPContentException
	 *                There is other content exception
	 * @exception NullPointerException
	 *                presentationTemplate is null
	 */
	public abstract void publishPresentationTemplate(IXPPresentationTemplate presentationTemplate)
		throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPRemoteException;

	/**
	 * This function expire a template
	 * 
	 * @param presentationTemplate
	 *            the PresentationTemplate to expire
	 * @exception XPIllegalStateException
	 *                The PresentationTemplateManager is destroyed
	 * @exception XPRemoteException
	 *                There is remote exception
	 * @exception XPContentSecurityException
	 *                There are ACL violation
	 * @exception XPContentException
	 *                There is other content exception
	 * @exception NullPointerException
	 *                presentationTemplate is null
	 */
	public abstract void expirePresentationTemplate(IXPPresentationTemplate presentationTemplate)
		throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPRemoteException;

	/**
	 * This function unexpire a template
	 * 
	 * @param presentationTemplate
	 *            the PresentationTemplate to unexpire
	 * @exception XPIllegalStateException
	 *                The PresentationTemplateManager is destroyed
	 * @exception XPRemoteException
	 *                There is remote exception
	 * @exception XPContentSecurityException
	 *                There are ACL violation
	 * @exception XPContentException
	 *                There is other content exception
	 * @exception NullPointerException
	 *                presentationTemplate is null
	 */
	public abstract void unexpirePresentationTemplate(IXPPresentationTemplate presentationTemplate)
		throws XPNullPointerException, XPIllegalStateException, XPContentSecurityException, XPContentException, XPRemoteException;

}
