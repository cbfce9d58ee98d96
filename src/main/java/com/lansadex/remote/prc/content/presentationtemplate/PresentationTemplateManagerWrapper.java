/*
 * Adapts an IXPPresentationTemplateManager to the IPresentationTemplateManager interface. Each
 * method unwraps FolderWrapper and PresentationTemplateWrapper arguments to their underlying XP
 * objects, calls the wrapped manager, wraps any returned XP template in a new
 * PresentationTemplateWrapper, and converts each XP exception to the matching Java exception using
 * only its message. The wrapper keeps no state beyond the wrapped manager.
 */
package com.lansadex.remote.prc.content.presentationtemplate;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.ContentException;
import com.lansadex.remote.prc.content.ContentSecurityException;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.folder.FolderWrapper;
import com.lansadex.remote.prc.content.folder.IFolder;
import com.lansadex.remote.prc.content.folder.IXPFolder;

import java.rmi.RemoteException;

public class PresentationTemplateManagerWrapper implements IPresentationTemplateManager
{
	/**
	 * Receives every call; set once in the constructor and returned by getUnderlyingObject.
	 */
	private	IXPPresentationTemplateManager	wrappedInterface;

	public PresentationTemplateManagerWrapper (IXPPresentationTemplateManager xpInterface)
	{
		wrappedInterface = xpInterface;
	}
	
	/**
	 * Exposes the wrapped XP manager, mirroring how this class unwraps FolderWrapper and
	 * PresentationTemplateWrapper arguments through their getUnderlyingObject methods.
	 */
	public Object getUnderlyingObject()
	{
		return wrappedInterface;
	}

	/*
	 * Wrapped methods
	 */

	public String toString()
	{
		return wrappedInterface.toString();
	}

	public IPresentationTemplate createPresentationTemplate(IFolder containingFolder, String name, String templateText)
	{
		try
		{
			// A null folder is passed through as null; any other IFolder must be a FolderWrapper,
			// or the cast throws ClassCastException.
			IXPFolder _containingFolder=(containingFolder==null) ? null : (IXPFolder)((FolderWrapper)containingFolder).getUnderlyingObject();
			String _name=name;
			String _templateText=templateText;
			IXPPresentationTemplate _resultRaw=wrappedInterface.createPresentationTemplate(_containingFolder,_name,_templateText);
			// A new PresentationTemplateWrapper is built on each call, so two calls never return
			// the same wrapper object, even for the same XP template.
			IPresentationTemplate _result=(_resultRaw==null) ? null : new PresentationTemplateWrapper(_resultRaw);
			return _result;
		}
		catch(XPNullPointerException e0)
		{
			// The Java interface declares no checked exceptions for create, so each XP failure
			// becomes an unchecked Java exception carrying only the original message, not its
			// cause or stack trace.
			throw new NullPointerException(e0.GetMessage());
		}
		catch(XPIllegalArgumentException e1)
		{
			throw new IllegalArgumentException(e1.GetMessage());
		}
		catch(XPIllegalStateException e2)
		{
			throw new IllegalStateException(e2.GetMessage());
		}
	}

	public IPresentationTemplate getPresentationTemplate(String UUID)
		throws ContentSecurityException,ContentException,RemoteException
	{
		try
		{
			String _UUID=UUID;
			IXPPresentationTemplate _resultRaw=wrappedInterface.getPresentationTemplate(_UUID);
			IPresentationTemplate _result=(_resultRaw==null) ? null : new PresentationTemplateWrapper(_resultRaw);
			return _result;
		}
		catch(XPNullPointerException e0)
		{
			throw new NullPointerException(e0.GetMessage());
		}
		catch(XPIllegalArgumentException e1)
		{
			throw new IllegalArgumentException(e1.GetMessage());
		}
		catch(XPContentSecurityException e2)
		{
			throw new ContentSecurityException(e2.GetMessage());
		}
		catch(XPContentException e3)
		{
			throw new ContentException(e3.GetMessage());
		}
		catch(XPRemoteException e4)
		{
			// The XP remote failure becomes java.rmi.RemoteException with the same message,
			// matching the throws clause of the Java interface.
			throw new RemoteException(e4.GetMessage());
		}
	}

	public IPresentationTemplate[] getPresentationTemplates(IFolder folder)
		throws ContentSecurityException,ContentException,RemoteException
	{
		try
		{
			IXPFolder _folder=(folder==null) ? null : (IXPFolder)((FolderWrapper)folder).getUnderlyingObject();
			IXPPresentationTemplate[] _resultRaw=wrappedInterface.getPresentationTemplates(_folder);
			// The result array has the same length and order as the XP array; a null element stays
			// null instead of being wrapped, so for three XP templates with the middle one null
			// the result is wrapper, null, wrapper.
			IPresentationTemplate[] _result=new IPresentationTemplate[_resultRaw.length];
			for(int i=0;i<_resultRaw.length;i++)
			{
				IPresentationTemplate temp=(_resultRaw[i]==null) ? null : new PresentationTemplateWrapper(_resultRaw[i]);
				_result[i]=temp;
			}
			return _result;
		}
		catch(XPIllegalStateException e0)
		{
			throw new IllegalStateException(e0.GetMessage());
		}
		catch(XPNullPointerException e1)
		{
			throw new NullPointerException(e1.GetMessage());
		}
		catch(XPContentSecurityException e2)
		{
			throw new ContentSecurityException(e2.GetMessage());
		}
		catch(XPContentException e3)
		{
			throw new ContentException(e3.GetMessage());
		}
		catch(XPRemoteException e4)
		{
			throw new RemoteException(e4.GetMessage());
		}
	}

	public void removePresentationTemplate(IPresentationTemplate presentationTemplate)
		throws ContentSecurityException,ContentException,RemoteException
	{
		try
		{
			// Only PresentationTemplateWrapper instances, such as those this class returns, can be
			// passed here; any other IPresentationTemplate fails the cast. A null argument is
			// passed on as null, and if the XP manager rejects it with XPNullPointerException,
			// that becomes NullPointerException.
			IXPPresentationTemplate _presentationTemplate=(presentationTemplate==null) ? null : (IXPPresentationTemplate)((PresentationTemplateWrapper)presentationTemplate).getUnderlyingObject();
			wrappedInterface.removePresentationTemplate(_presentationTemplate);
		}
		catch(XPNullPointerException e0)
		{
			throw new NullPointerException(e0.GetMessage());
		}
		catch(XPContentSecurityException e1)
		{
			throw new ContentSecurityException(e1.GetMessage());
		}
		catch(XPContentException e2)
		{
			throw new ContentException(e2.GetMessage());
		}
		catch(XPRemoteException e3)
		{
			throw new RemoteException(e3.GetMessage());
		}
	}

	public String[] validateTemplateText(IPresentationTemplate presentationTemplate, String templateText)
		throws ContentException,RemoteException
	{
		try
		{
			IXPPresentationTemplate _presentationTemplate=(presentationTemplate==null) ? null : (IXPPresentationTemplate)((PresentationTemplateWrapper)presentationTemplate).getUnderlyingObject();
			String _templateText=templateText;
			String[] _resultRaw=wrappedInterface.validateTemplateText(_presentationTemplate,_templateText);
			// The string array from the XP manager is returned as is, without wrapping or copying.
			String[] _result=_resultRaw;
			return _result;
		}
		catch(XPNullPointerException e0)
		{
			throw new NullPointerException(e0.GetMessage());
		}
		catch(XPIllegalStateException e1)
		{
			// IllegalStateException is unchecked, so it can be thrown here even though the Java
			// interface declares only ContentException and RemoteException.
			throw new IllegalStateException(e1.GetMessage());
		}
		catch(XPContentException e2)
		{
			throw new ContentException(e2.GetMessage());
		}
		catch(XPRemoteException e3)
		{
			throw new RemoteException(e3.GetMessage());
		}
	}


}
