package com.lansadex.remote.prc.content.presentationtemplate;

import com.lansadex.openfoundation.extension.XP2NativeConverter;
import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.ContentException;
import com.lansadex.remote.prc.content.ContentSecurityException;
import com.lansadex.remote.prc.content.NameAlreadyInUseException;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.XPNameAlreadyInUseException;
import com.lansadex.remote.prc.content.dataentrytemplate.DataEntryTemplateWrapper;
import com.lansadex.remote.prc.content.dataentrytemplate.IDataEntryTemplate;
import com.lansadex.remote.prc.content.dataentrytemplate.IXPDataEntryTemplate;
import com.lansadex.remote.prc.content.folder.FolderWrapper;
import com.lansadex.remote.prc.content.folder.IFolder;
import com.lansadex.remote.prc.content.folder.IXPFolder;

import java.rmi.RemoteException;
import java.util.Date;

/**
 * Represents a presentation template managed by the system. 
 * @see com.lansadex.remote.prc.content.presentationtemplate.IPresentationTemplate
 **/
public class PresentationTemplateWrapper implements IPresentationTemplate
{
	/**
	 * The template that every method here delegates to. It is set once by the constructor and
	 * never reassigned.
	 */
	private IXPPresentationTemplate wrappedInterface = null;

	/**
	 * There is no null check here, so a null argument only shows up as a NullPointerException on
	 * the first delegated call, toString included.
	 */
	public PresentationTemplateWrapper( IXPPresentationTemplate wrappedInterface )
	{
		this.wrappedInterface = wrappedInterface;
	}

	/**
	 * Returns the held IXPPresentationTemplate itself, not a copy.
	 * PublishablePresentationTemplateManagerWrapper casts its arguments back to this class and
	 * unwraps them through this method, so it must keep returning the object passed to the
	 * constructor.
	 */
	public Object getUnderlyingObject()
	{
		return wrappedInterface;
	}

	public String toString()
	{
		return wrappedInterface.toString();
	}
	
	/**
	 * Removes the association that existed between this presentation
	 * template and a portlet.
	 * 
	 **/
	public void clearAssociatedPortletID()
	{
		try
		{
			wrappedInterface.clearAssociatedPortletID();
		}

		catch( XPIllegalStateException e0 )
		{
			// Each translated exception is built from the message alone. The XP exception and its
			// stack trace are not attached as a cause, so only the text reaches the caller.
			throw new IllegalStateException(e0.GetMessage());
		}
		
	}
	
	
	/**
	 * Gets the portlet ID that is associated with this template. 
	 * 
	 * @return A portlet ID.
	 * 
	 **/
	public int getAssociatedPortletID()
	{
		try
		{
			int _resultRaw = wrappedInterface.getAssociatedPortletID();
			int _result = _resultRaw;
			return _result;
		}

		catch( XPIllegalStateException e0 )
		{
			throw new IllegalStateException(e0.GetMessage());
		}
		
	}
	
	
	/**
	 * Returns the data entry template attached to this
	 * presentation template.
	 * 
	 * @return A data entry template instance. Returns null
	 * if no data entry template is attached to the
	 * presentation template.
	 * 
	 **/
	public IDataEntryTemplate getAttachedDataEntryTemplate() throws ContentSecurityException, ContentException, RemoteException
	{
		try
		{
			IXPDataEntryTemplate _resultRaw = wrappedInterface.getAttachedDataEntryTemplate();
			// A null from the backend stays null. Otherwise a new wrapper is built on every call,
			// so two calls for the same template give distinct objects and == between them is
			// false.
			IDataEntryTemplate _result = _resultRaw == null ? null : new DataEntryTemplateWrapper(_resultRaw);
			return _result;
		}

		catch( XPIllegalStateException e0 )
		{
			throw new IllegalStateException(e0.GetMessage());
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
	 * Gets the folder that contains this presentation template.
	 * @return A folder instance, or null if none is returned.
	 * 
	 **/
	public IFolder getContainingFolder() throws ContentSecurityException, ContentException, RemoteException
	{
		try
		{
			IXPFolder _resultRaw = wrappedInterface.getContainingFolder();
			// Same rule as the data entry template: null passes through, and a non-null folder
			// gets a fresh FolderWrapper on every call.
			IFolder _result = _resultRaw == null ? null : new FolderWrapper(_resultRaw);
			return _result;
		}

		catch( XPIllegalStateException e0 )
		{
			throw new IllegalStateException(e0.GetMessage());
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
	 * Gets the extension of this presentation template. 
	 * @return The extension.
	 * 
	 **/
	public String getExtension()
	{
		try
		{
			String _resultRaw = wrappedInterface.getExtension();
			String _result = _resultRaw;
			return _result;
		}

		catch( XPIllegalStateException e0 )
		{
			throw new IllegalStateException(e0.GetMessage());
		}
		
	}
	
	
	/**
	 * Gets the time this presentation template was last published.
	 * 
	 * @return A date object 
	 * representing when this presentation template 
	 * was last published.
	 * 
	 **/
	public Date getLastPublishedDate()
	{
		try
		{
			XPDateTime _resultRaw = wrappedInterface.getLastPublishedDate();
			// The cast depends on XP2NativeConverter returning a java.util.Date for an XPDateTime.
			// Any other result fails here with ClassCastException, which is not translated.
			Date _result = (Date)XP2NativeConverter.Convert(_resultRaw);
			return _result;
		}

		catch( XPIllegalStateException e0 )
		{
			throw new IllegalStateException(e0.GetMessage());
		}
		
	}
	
	
	/**
	 * Gets the ID of the last user that published this template. 
	 * 
	 * @return User ID.
	 * 
	 **/
	public int getLastPublishedUserID()
	{
		try
		{
			int _resultRaw = wrappedInterface.getLastPublishedUserID();
			int _result = _resultRaw;
			return _result;
		}

		catch( XPIllegalStateException e0 )
		{
			throw new IllegalStateException(e0.GetMessage());
		}
		
	}
	
	
	/**
	 * Gets the user specified name of this presentation template.
	 * 
	 * @return Name of the template.
	 * 
	 **/
	public String getName()
	{
		try
		{
			String _resultRaw = wrappedInterface.getName();
			String _result = _resultRaw;
			return _result;
		}

		catch( XPIllegalStateException e0 )
		{
			throw new IllegalStateException(e0.GetMessage());
		}
		
	}
	
	
	/**
	 * Gets a relative path for the preview of this template.
	 * 
	 * @return A relative resource path.
	 * 
	 **/
	public String getPreviewURL()
	{
		try
		{
			String _resultRaw = wrappedInterface.getPreviewURL();
			String _result = _resultRaw;
			return _result;
		}

		catch( XPIllegalStateException e0 )
		{
			throw new IllegalStateException(e0.GetMessage());
		}
		
	}
	
	
	/**
	 * Gets the relative resource path for this template.
	 * @return A relative resource path.
	 * 
	 **/
	public String getPublishURL()
	{
		try
		{
			String _resultRaw = wrappedInterface.getPublishURL();
			String _result = _resultRaw;
			return _result;
		}

		catch( XPIllegalStateException e0 )
		{
			throw new IllegalStateException(e0.GetMessage());
		}
		
	}
	
	
	/**
	 * Gets the presentation template text.
	 * 
	 * @return A string representing the presentation template.
	 * 
	 **/
	public String getTemplateText()
	{
		try
		{
			String _resultRaw = wrappedInterface.getTemplateText();
			String _result = _resultRaw;
			return _result;
		}

		catch( XPIllegalStateException e0 )
		{
			throw new IllegalStateException(e0.GetMessage());
		}
		
	}
	
	
	/**
	 * The UUID uniquely identifying this presentation template.
	 * @return A UUID string.
	 * 
	 **/
	public String getUUID()
	{
		try
		{
			String _resultRaw = wrappedInterface.getUUID();
			String _result = _resultRaw;
			return _result;
		}

		catch( XPIllegalStateException e0 )
		{
			throw new IllegalStateException(e0.GetMessage());
		}
		
	}
	
	
	/**
	 * Returns a Boolean flag indicating whether this presentation
	 * template has a last published date.
	 * @return true if this presentation template has a
	 * last published date.
	 * 
	 **/
	public boolean hasLastPublishedDate()
	{
		try
		{
			boolean _resultRaw = wrappedInterface.hasLastPublishedDate();
			boolean _result = _resultRaw;
			return _result;
		}

		catch( XPIllegalStateException e0 )
		{
			throw new IllegalStateException(e0.GetMessage());
		}
		
	}
	
	
	/**
	 * Gets a Boolean flag indicating whether this template has been
	 * expired.
	 * @return true if this presentation template has been
	 * expired.
	 * 
	 **/
	public boolean isExpired()
	{
		try
		{
			boolean _resultRaw = wrappedInterface.isExpired();
			boolean _result = _resultRaw;
			return _result;
		}

		catch( XPIllegalStateException e0 )
		{
			throw new IllegalStateException(e0.GetMessage());
		}
		
	}
	
	
	/**
	 * Gets a Boolean flag indicating whether this template can be
	 * published at this time.
	 * @return true if this template can be published.
	 * 
	 **/
	public boolean isPublishable() throws ContentSecurityException, ContentException, RemoteException
	{
		try
		{
			// Unlike the other flag getters, this one also declares security, content and remote
			// failures, and each is mapped below to its ContentSecurityException, ContentException
			// or RemoteException counterpart.
			boolean _resultRaw = wrappedInterface.isPublishable();
			boolean _result = _resultRaw;
			return _result;
		}

		catch( XPIllegalStateException e0 )
		{
			throw new IllegalStateException(e0.GetMessage());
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
	 * Gets a Boolean flag indicating whether this template has been
	 * published.
	 * @return true if this presentation template has been
	 * published.
	 * 
	 **/
	public boolean isPublished()
	{
		try
		{
			boolean _resultRaw = wrappedInterface.isPublished();
			boolean _result = _resultRaw;
			return _result;
		}

		catch( XPIllegalStateException e0 )
		{
			throw new IllegalStateException(e0.GetMessage());
		}
		
	}
	
	
	/**
	 * Gets a Boolean flag indicating whether this template is available
	 * to the search operations.
	 * @return true if this template can be returned by search
	 * operations.
	 * 
	 **/
	public boolean isSearchable()
	{
		try
		{
			boolean _resultRaw = wrappedInterface.isSearchable();
			boolean _result = _resultRaw;
			return _result;
		}

		catch( XPIllegalStateException e0 )
		{
			throw new IllegalStateException(e0.GetMessage());
		}
		
	}
	
	
	/**
	 * Associates this presentation template with a portlet.
	 * 
	 * @param portletID The ID of the portlet.
	 * 
	 **/
	public void setAssociatedPortletID( int portletID )
	{
		try
		{
			int _portletID = portletID;
			// The ID is forwarded without any range check. The wrapped template decides which
			// values are valid, and its XPIllegalArgumentException comes back as
			// IllegalArgumentException.
			wrappedInterface.setAssociatedPortletID(_portletID);
		}

		catch( XPIllegalStateException e0 )
		{
			throw new IllegalStateException(e0.GetMessage());
		}
		
		catch( XPIllegalArgumentException e1 )
		{
			throw new IllegalArgumentException(e1.GetMessage());
		}
		
	}
	
	
	/**
	 * Sets the extension of the presentation template. 
	 * @param text The new extension value.
	 * 
	 **/
	public void setExtension( String text )
	{
		try
		{
			String _text = text;
			// A null or invalid extension is forwarded unchanged. The wrapped template rejects it,
			// and the matching java.lang exception is rethrown.
			wrappedInterface.setExtension(_text);
		}

		catch( XPNullPointerException e0 )
		{
			throw new NullPointerException(e0.GetMessage());
		}
		
		catch( XPIllegalStateException e1 )
		{
			throw new IllegalStateException(e1.GetMessage());
		}
		
		catch( XPIllegalArgumentException e2 )
		{
			throw new IllegalArgumentException(e2.GetMessage());
		}
		
	}
	
	
	/**
	 * Sets the user specified name of this presentation template.
	 * @param name The new name value.
	 * 
	 **/
	public void setName( String name )
	{
		try
		{
			String _name = name;
			// As with setExtension, the wrapped template checks null and invalid names, and this
			// method only translates the result.
			wrappedInterface.setName(_name);
		}

		catch( XPIllegalStateException e0 )
		{
			throw new IllegalStateException(e0.GetMessage());
		}
		
		catch( XPIllegalArgumentException e1 )
		{
			throw new IllegalArgumentException(e1.GetMessage());
		}
		
		catch( XPNullPointerException e2 )
		{
			throw new NullPointerException(e2.GetMessage());
		}
		
	}
	
	
	/**
	 * Sets searchable flag of the presentation template, indicating 
	 * whether it is available for search operations. 
	 * @param flag A new searchability value.
	 * 
	 **/
	public void setSearchable( boolean flag )
	{
		try
		{
			boolean _flag = flag;
			wrappedInterface.setSearchable(_flag);
		}

		catch( XPIllegalStateException e0 )
		{
			throw new IllegalStateException(e0.GetMessage());
		}
		
	}
	
	
	/**
	 * Sets the text of this presentation template. 
	 * 
	 * @param templateText The new template text.
	 * 
	 **/
	public void setTemplateText( String templateText )
	{
		try
		{
			String _templateText = templateText;
			// Only null and state errors are translated here; no XPIllegalArgumentException
			// handler exists for this setter. To check text ahead of time, use the manager's
			// validateTemplateText, which returns error strings.
			wrappedInterface.setTemplateText(_templateText);
		}

		catch( XPNullPointerException e0 )
		{
			throw new NullPointerException(e0.GetMessage());
		}
		
		catch( XPIllegalStateException e1 )
		{
			throw new IllegalStateException(e1.GetMessage());
		}
		
	}
	
	
	/**
	 * Saves this presentation template to the repository.
	 * 
	 **/
	public void store() throws ContentSecurityException, NameAlreadyInUseException, ContentException, RemoteException
	{
		try
		{
			// The setters above only act on the wrapped template. This call saves it to the
			// repository and is the one that can report a name clash.
			wrappedInterface.store();
		}

		catch( XPContentSecurityException e0 )
		{
			throw new ContentSecurityException(e0.GetMessage());
		}
		
		catch( XPNameAlreadyInUseException e1 )
		{
			// This handler sits ahead of the XPContentException handler. If the name-clash
			// exception is a subtype of it, callers still get NameAlreadyInUseException rather
			// than a generic ContentException. The security handler above follows the same
			// ordering.
			throw new NameAlreadyInUseException(e1.GetMessage());
		}
		
		catch( XPIllegalStateException e2 )
		{
			throw new IllegalStateException(e2.GetMessage());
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
	
	
}
