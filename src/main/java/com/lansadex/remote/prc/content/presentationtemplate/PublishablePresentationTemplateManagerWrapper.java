/*
 * Adapts a presentation template manager built on XP types to the
 * IPublishablePresentationTemplateManager interface. Each method unwraps its wrapper arguments to
 * the underlying XP objects and forwards the call to the one held manager. Any returned XP
 * template is put in a new PresentationTemplateWrapper, and XP exceptions are rethrown as standard
 * or content exceptions that carry only the message. The wrapped manager is the only state and is
 * set once in the constructor. Arguments must be the concrete classes FolderWrapper and
 * PresentationTemplateWrapper, because the unwrapping casts to them.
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

/**
 * Provides access to functions for managing the lifecycle of 
 * presentation templates. 
 * 
 **/
public class PublishablePresentationTemplateManagerWrapper implements IPublishablePresentationTemplateManager
{
	/**
	 * The manager every call is forwarded to; this class keeps no copy of templates or folders, so
	 * each result comes fresh from it.
	 */
	private IXPPublishablePresentationTemplateManager wrappedInterface = null;

	/**
	 * No null check is made here; a null manager only shows up as a NullPointerException on the
	 * first forwarded call or on toString.
	 */
	public PublishablePresentationTemplateManagerWrapper( IXPPublishablePresentationTemplateManager wrappedInterface )
	{
		this.wrappedInterface = wrappedInterface;
	}

	/**
	 * Returns the wrapped manager itself, so other code can unwrap this object the same way this
	 * class unwraps folders and templates.
	 */
	public Object getUnderlyingObject()
	{
		return wrappedInterface;
	}

	/**
	 * Delegates entirely to the wrapped manager, so the text is whatever the underlying object
	 * reports.
	 */
	public String toString()
	{
		return wrappedInterface.toString();
	}
	
	/**
	 * Creates a new presentation template instance.
	 * 
	 * @param containingFolder A folder that will contain this 
	 * presentation template, or null.
	 * @param name The user specified name of the presentation
	 * template.
	 * @param templateText Presentation template text.
	 * @return A presentation template instance, or null.
	 * 
	 **/
	public IPresentationTemplate createPresentationTemplate( IFolder containingFolder, String name, String templateText )
	{
		// Each XP exception caught below is replaced by a new exception built from its message
		// alone, so the original is not attached as the cause and its stack trace is not carried
		// over.
		try
		{
			// A null folder passes through as null; a non-null folder must be a FolderWrapper, or
			// the cast throws ClassCastException before the manager is called.
			IXPFolder _containingFolder = containingFolder == null ? null : (IXPFolder)((FolderWrapper)containingFolder).getUnderlyingObject();
			String _name = name;
			String _templateText = templateText;
			IXPPresentationTemplate _resultRaw = wrappedInterface.createPresentationTemplate(_containingFolder,_name,_templateText);
			// A null from the manager stays null rather than becoming a wrapper around nothing;
			// each non-null result gets a fresh wrapper, so two calls give distinct wrapper
			// objects for the same template.
			IPresentationTemplate _result = _resultRaw == null ? null : new PresentationTemplateWrapper(_resultRaw);
			return _result;
		}

		catch( XPNullPointerException e0 )
		{
			// This method declares no checked exceptions, so it translates only these three
			// unchecked XP exceptions.
			throw new NullPointerException(e0.GetMessage());
		}
		
		catch( XPIllegalArgumentException e1 )
		{
			throw new IllegalArgumentException(e1.GetMessage());
		}
		
		catch( XPIllegalStateException e2 )
		{
			throw new IllegalStateException(e2.GetMessage());
		}
		
	}
	
	
	/**
	 * Expires the specified presentation template.
	 * 
	 * @param presentationTemplate The presentation template to 
	 * expire.
	 * 
	 **/
	public void expirePresentationTemplate( IPresentationTemplate presentationTemplate ) throws ContentSecurityException, ContentException, RemoteException
	{
		try
		{
			// Null reaches the manager unchanged, and the manager decides whether to reject it;
			// its XPNullPointerException comes back below as a NullPointerException. A non-null
			// template must be a PresentationTemplateWrapper, or the cast fails.
			IXPPresentationTemplate _presentationTemplate = presentationTemplate == null ? null : (IXPPresentationTemplate)((PresentationTemplateWrapper)presentationTemplate).getUnderlyingObject();
			wrappedInterface.expirePresentationTemplate(_presentationTemplate);
		}

		catch( XPNullPointerException e0 )
		{
			throw new NullPointerException(e0.GetMessage());
		}
		
		catch( XPIllegalStateException e1 )
		{
			throw new IllegalStateException(e1.GetMessage());
		}
		
		catch( XPContentSecurityException e2 )
		{
			throw new ContentSecurityException(e2.GetMessage());
		}
		
		catch( XPContentException e3 )
		{
			throw new ContentException(e3.GetMessage());
		}
		
		catch( XPRemoteException e4 )
		{
			throw new RemoteException(e4.GetMessage());
		}
		
	}
	
	
	/**
	 * Gets the presentation template with the specified UUID.
	 * 
	 * @param UUID The presentation template's UUID.
	 * @return The presentation template, or null.
	 * 
	 **/
	public IPresentationTemplate getPresentationTemplate( String UUID ) throws ContentSecurityException, ContentException, RemoteException
	{
		try
		{
			String _UUID = UUID;
			// The UUID goes to the manager as given; this wrapper does no format check, so a bad
			// value is reported only through the manager's exceptions.
			IXPPresentationTemplate _resultRaw = wrappedInterface.getPresentationTemplate(_UUID);
			// A null from the manager is returned as null, so callers must check before use.
			IPresentationTemplate _result = _resultRaw == null ? null : new PresentationTemplateWrapper(_resultRaw);
			return _result;
		}

		catch( XPNullPointerException e0 )
		{
			throw new NullPointerException(e0.GetMessage());
		}
		
		catch( XPIllegalArgumentException e1 )
		{
			throw new IllegalArgumentException(e1.GetMessage());
		}
		
		catch( XPContentSecurityException e2 )
		{
			throw new ContentSecurityException(e2.GetMessage());
		}
		
		catch( XPContentException e3 )
		{
			throw new ContentException(e3.GetMessage());
		}
		
		catch( XPRemoteException e4 )
		{
			throw new RemoteException(e4.GetMessage());
		}
		
	}
	
	
	/**
	 * Gets presentation template instances stored in the specified 
	 * folder.
	 * 
	 * @param folder The folder to list, or null.
	 * @return An array of presentation template instances.
	 * 
	 **/
	public IPresentationTemplate[] getPresentationTemplates( IFolder folder ) throws ContentSecurityException, ContentException, RemoteException
	{
		try
		{
			// As in createPresentationTemplate, a null folder is forwarded as null and its meaning
			// is left to the manager.
			IXPFolder _folder = folder == null ? null : (IXPFolder)((FolderWrapper)folder).getUnderlyingObject();
			IXPPresentationTemplate[] _resultRaw = wrappedInterface.getPresentationTemplates(_folder);
			// The result keeps the length and order of the manager's array; three raw templates
			// give a three-slot array.
			IPresentationTemplate[] _result = new IPresentationTemplate[_resultRaw.length];
			for ( int i = 0; i < _resultRaw.length; i++ )
			{
				// Null entries stay null at the same index and the array is never compacted, so a
				// raw array of t1, null, t2 becomes a wrapper of t1, null, a wrapper of t2.
				IPresentationTemplate temp = _resultRaw[i] == null ? null : new PresentationTemplateWrapper(_resultRaw[i]);
				_result[i] = temp;
			}
			return _result;
		}

		catch( XPIllegalStateException e0 )
		{
			throw new IllegalStateException(e0.GetMessage());
		}
		
		catch( XPNullPointerException e1 )
		{
			throw new NullPointerException(e1.GetMessage());
		}
		
		catch( XPContentSecurityException e2 )
		{
			throw new ContentSecurityException(e2.GetMessage());
		}
		
		catch( XPContentException e3 )
		{
			throw new ContentException(e3.GetMessage());
		}
		
		catch( XPRemoteException e4 )
		{
			throw new RemoteException(e4.GetMessage());
		}
		
	}
	
	
	/**
	 * Previews the specified presentation template.
	 * 
	 * @param presentationTemplate The presentation template to 
	 * preview.
	 * 
	 **/
	public void previewPresentationTemplate( IPresentationTemplate presentationTemplate ) throws ContentSecurityException, ContentException, RemoteException
	{
		try
		{
			// Unwrapped the same way as in expirePresentationTemplate: null passes through and any
			// other template must be a PresentationTemplateWrapper.
			IXPPresentationTemplate _presentationTemplate = presentationTemplate == null ? null : (IXPPresentationTemplate)((PresentationTemplateWrapper)presentationTemplate).getUnderlyingObject();
			wrappedInterface.previewPresentationTemplate(_presentationTemplate);
		}

		catch( XPNullPointerException e0 )
		{
			throw new NullPointerException(e0.GetMessage());
		}
		
		catch( XPIllegalStateException e1 )
		{
			throw new IllegalStateException(e1.GetMessage());
		}
		
		catch( XPContentSecurityException e2 )
		{
			throw new ContentSecurityException(e2.GetMessage());
		}
		
		catch( XPContentException e3 )
		{
			throw new ContentException(e3.GetMessage());
		}
		
		catch( XPRemoteException e4 )
		{
			throw new RemoteException(e4.GetMessage());
		}
		
	}
	
	
	/**
	 * Publishes the specified presentation template.
	 * 
	 * @param presentationTemplate The presentation template to 
	 * publish.
	 * 
	 **/
	public void publishPresentationTemplate( IPresentationTemplate presentationTemplate ) throws ContentSecurityException, ContentException, RemoteException
	{
		try
		{
			// The passed wrapper keeps no state of its own, so its getters, such as isPublished,
			// afterwards read whatever the underlying template then reports.
			IXPPresentationTemplate _presentationTemplate = presentationTemplate == null ? null : (IXPPresentationTemplate)((PresentationTemplateWrapper)presentationTemplate).getUnderlyingObject();
			wrappedInterface.publishPresentationTemplate(_presentationTemplate);
		}

		catch( XPNullPointerException e0 )
		{
			throw new NullPointerException(e0.GetMessage());
		}
		
		catch( XPIllegalStateException e1 )
		{
			throw new IllegalStateException(e1.GetMessage());
		}
		
		catch( XPContentSecurityException e2 )
		{
			throw new ContentSecurityException(e2.GetMessage());
		}
		
		catch( XPContentException e3 )
		{
			throw new ContentException(e3.GetMessage());
		}
		
		catch( XPRemoteException e4 )
		{
			throw new RemoteException(e4.GetMessage());
		}
		
	}
	
	
	/**
	 * Removes the specified presentation template from the 
	 * repository.
	 * 
	 * @param presentationTemplate The presentation template to 
	 * remove.
	 * 
	 **/
	public void removePresentationTemplate( IPresentationTemplate presentationTemplate ) throws ContentSecurityException, ContentException, RemoteException
	{
		try
		{
			// Same unwrapping as the other lifecycle methods; after removal the caller's wrapper
			// still points at the same underlying object.
			IXPPresentationTemplate _presentationTemplate = presentationTemplate == null ? null : (IXPPresentationTemplate)((PresentationTemplateWrapper)presentationTemplate).getUnderlyingObject();
			wrappedInterface.removePresentationTemplate(_presentationTemplate);
		}

		catch( XPNullPointerException e0 )
		{
			throw new NullPointerException(e0.GetMessage());
		}
		
		catch( XPContentSecurityException e1 )
		{
			throw new ContentSecurityException(e1.GetMessage());
		}
		
		catch( XPContentException e2 )
		{
			throw new ContentException(e2.GetMessage());
		}
		
		catch( XPRemoteException e3 )
		{
			throw new RemoteException(e3.GetMessage());
		}
		
	}
	
	
	/**
	 * Sets the expired state of the specified presentation
	 * template to false.
	 * 
	 * @param presentationTemplate the presentation template to 
	 * unexpire.
	 * 
	 **/
	public void unexpirePresentationTemplate( IPresentationTemplate presentationTemplate ) throws ContentSecurityException, ContentException, RemoteException
	{
		try
		{
			// Counterpart of expirePresentationTemplate, with the same unwrapping and the same
			// five exception translations.
			IXPPresentationTemplate _presentationTemplate = presentationTemplate == null ? null : (IXPPresentationTemplate)((PresentationTemplateWrapper)presentationTemplate).getUnderlyingObject();
			wrappedInterface.unexpirePresentationTemplate(_presentationTemplate);
		}

		catch( XPNullPointerException e0 )
		{
			throw new NullPointerException(e0.GetMessage());
		}
		
		catch( XPIllegalStateException e1 )
		{
			throw new IllegalStateException(e1.GetMessage());
		}
		
		catch( XPContentSecurityException e2 )
		{
			throw new ContentSecurityException(e2.GetMessage());
		}
		
		catch( XPContentException e3 )
		{
			throw new ContentException(e3.GetMessage());
		}
		
		catch( XPRemoteException e4 )
		{
			throw new RemoteException(e4.GetMessage());
		}
		
	}
	
	
	/**
	 * Validates presentation template text.
	 * 
	 * @param presentationTemplate The template for which to validate text,
	 * or null.
	 * @param templateText The template text to validate.
	 * @return An array of strings indicating validation errors.
	 * 
	 **/
	public String[] validateTemplateText( IPresentationTemplate presentationTemplate, String templateText ) throws ContentException, RemoteException
	{
		try
		{
			// Null is allowed here, so text can be checked before it is tied to any template; a
			// non-null template must still be a PresentationTemplateWrapper.
			IXPPresentationTemplate _presentationTemplate = presentationTemplate == null ? null : (IXPPresentationTemplate)((PresentationTemplateWrapper)presentationTemplate).getUnderlyingObject();
			String _templateText = templateText;
			String[] _resultRaw = wrappedInterface.validateTemplateText(_presentationTemplate,_templateText);
			// The manager's array object is returned as is, not copied or wrapped, since plain
			// strings need no conversion.
			String[] _result = _resultRaw;
			return _result;
		}

		catch( XPNullPointerException e0 )
		{
			throw new NullPointerException(e0.GetMessage());
		}
		
		catch( XPIllegalStateException e1 )
		{
			throw new IllegalStateException(e1.GetMessage());
		}
		
		catch( XPContentException e2 )
		{
			throw new ContentException(e2.GetMessage());
		}
		
		catch( XPRemoteException e3 )
		{
			throw new RemoteException(e3.GetMessage());
		}
		
	}
	
	
}
