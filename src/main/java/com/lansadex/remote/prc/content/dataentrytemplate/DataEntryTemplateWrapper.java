/*
 * Adapts an IXPDataEntryTemplate to the IDataEntryTemplate interface by forwarding each call to
 * the wrapped template and translating whatever crosses the boundary. Incoming property and
 * presentation-template wrappers are unwrapped through getUnderlyingObject. Outgoing folders and
 * presentation templates are wrapped anew. Properties are sorted by ordered instanceof checks into
 * one of eleven typed wrapper classes. XP exceptions from the delegate are rethrown as the
 * matching standard, content or RMI exception with the same message, and
 * DataEntryTemplateManagerWrapper both creates these wrappers and unwraps them again on removal.
 */
package com.lansadex.remote.prc.content.dataentrytemplate;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.ContentException;
import com.lansadex.remote.prc.content.ContentSecurityException;
import com.lansadex.remote.prc.content.NameAlreadyInUseException;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.XPNameAlreadyInUseException;
import com.lansadex.remote.prc.content.folder.FolderWrapper;
import com.lansadex.remote.prc.content.folder.IFolder;
import com.lansadex.remote.prc.content.folder.IXPFolder;
import com.lansadex.remote.prc.content.presentationtemplate.IPresentationTemplate;
import com.lansadex.remote.prc.content.presentationtemplate.IXPPresentationTemplate;
import com.lansadex.remote.prc.content.presentationtemplate.PresentationTemplateWrapper;
import com.lansadex.remote.prc.content.property.BasePropertyWrapper;
import com.lansadex.remote.prc.content.property.BooleanPropertyWrapper;
import com.lansadex.remote.prc.content.property.DatePropertyWrapper;
import com.lansadex.remote.prc.content.property.DoublePropertyWrapper;
import com.lansadex.remote.prc.content.property.FilePropertyWrapper;
import com.lansadex.remote.prc.content.property.IBaseProperty;
import com.lansadex.remote.prc.content.property.IXPBaseProperty;
import com.lansadex.remote.prc.content.property.IXPBooleanProperty;
import com.lansadex.remote.prc.content.property.IXPDateProperty;
import com.lansadex.remote.prc.content.property.IXPDoubleProperty;
import com.lansadex.remote.prc.content.property.IXPFileProperty;
import com.lansadex.remote.prc.content.property.IXPImageProperty;
import com.lansadex.remote.prc.content.property.IXPIntegerProperty;
import com.lansadex.remote.prc.content.property.IXPItemCollectionProperty;
import com.lansadex.remote.prc.content.property.IXPItemReferenceProperty;
import com.lansadex.remote.prc.content.property.IXPSelectionListProperty;
import com.lansadex.remote.prc.content.property.IXPTextBlockProperty;
import com.lansadex.remote.prc.content.property.IXPTextLineProperty;
import com.lansadex.remote.prc.content.property.ImagePropertyWrapper;
import com.lansadex.remote.prc.content.property.IntegerPropertyWrapper;
import com.lansadex.remote.prc.content.property.ItemCollectionPropertyWrapper;
import com.lansadex.remote.prc.content.property.ItemReferencePropertyWrapper;
import com.lansadex.remote.prc.content.property.SelectionListPropertyWrapper;
import com.lansadex.remote.prc.content.property.TextBlockPropertyWrapper;
import com.lansadex.remote.prc.content.property.TextLinePropertyWrapper;

import java.rmi.RemoteException;

public class DataEntryTemplateWrapper implements IDataEntryTemplate  {
	
	/**
	 * The only state: every method reads it, and nothing replaces it after construction.
	 */
	private IXPDataEntryTemplate wrappedInterface;
	
	public DataEntryTemplateWrapper(IXPDataEntryTemplate wrappedInterface) {
		this.wrappedInterface = wrappedInterface;
	}
	
	/**
	 * DataEntryTemplateManagerWrapper.removeDataEntryTemplate casts its argument to this class and
	 * calls this method to recover the IXPDataEntryTemplate it forwards.
	 */
	public Object getUnderlyingObject() {
		return this.wrappedInterface;
	}
	
	public String toString() {
		// Delegates, so the text is whatever the wrapped template reports.
		return this.wrappedInterface.toString();
	}
	
	public void addProperty(IBaseProperty property) throws NameAlreadyInUseException
	{
		try {
			// A non-null property must be a BasePropertyWrapper or a subclass of it, otherwise the
			// cast throws ClassCastException; null is forwarded for the delegate to handle.
			IXPBaseProperty underlyingProperty = property == null ? null : (IXPBaseProperty)((BasePropertyWrapper)property).getUnderlyingObject();
			
			this.wrappedInterface.addProperty(underlyingProperty);
		} catch (XPNullPointerException e) {
			throw new NullPointerException(e.GetMessage());
			
		} catch (XPNameAlreadyInUseException e) {
			// A duplicate property name surfaces as the checked NameAlreadyInUseException that
			// this method declares.
			throw new NameAlreadyInUseException(e.GetMessage());
			
		} catch (XPIllegalStateException e) {
			throw new IllegalStateException(e.GetMessage());
			
		}    	
	}
	
	public void attachPresentationTemplate(IPresentationTemplate presentationTemplate)
	{
		try {
			// Only a PresentationTemplateWrapper can be unwrapped here; null is forwarded
			// unchanged.
			IXPPresentationTemplate underlyingTemplate = presentationTemplate == null ? null : (IXPPresentationTemplate)((PresentationTemplateWrapper)presentationTemplate).getUnderlyingObject();
			
			this.wrappedInterface.attachPresentationTemplate(underlyingTemplate);
		} catch (XPNullPointerException e) {
			throw new NullPointerException(e.GetMessage());
			
		} catch (XPIllegalStateException e) {
			throw new IllegalStateException(e.GetMessage());
			
		}    	
	}
	
	public void detachPresentationTemplate()
	{
		try {
			// There is no argument to unwrap, and only the two runtime exception kinds are
			// translated.
			this.wrappedInterface.detachPresentationTemplate();
		} catch (XPNullPointerException e) {
			throw new NullPointerException(e.GetMessage());
			
		} catch (XPIllegalStateException e) {
			throw new IllegalStateException(e.GetMessage());
			
		}    	
	}
	
	public IBaseProperty[] getAllProperties()
	{
		try {
			IXPBaseProperty[] rawProperties = this.wrappedInterface.getAllProperties();
			// The result matches the raw array in length and order, so an empty raw array gives an
			// empty result.
			IBaseProperty[] result = new IBaseProperty[rawProperties.length];
			for (int i = 0; i < rawProperties.length; i++) {
				// Null entries are kept as null at the same index instead of being skipped.
				if (rawProperties[i] == null) {
					result[i] = null;
				} else if (rawProperties[i] instanceof IXPTextLineProperty) {
					result[i] = new TextLinePropertyWrapper((IXPTextLineProperty)rawProperties[i]);
				} else if (rawProperties[i] instanceof IXPBooleanProperty) {
					result[i] = new BooleanPropertyWrapper((IXPBooleanProperty)rawProperties[i]);
				} else if (rawProperties[i] instanceof IXPIntegerProperty) {
					result[i] = new IntegerPropertyWrapper((IXPIntegerProperty)rawProperties[i]);
				} else if (rawProperties[i] instanceof IXPDoubleProperty) {
					result[i] = new DoublePropertyWrapper((IXPDoubleProperty)rawProperties[i]);
				} else if (rawProperties[i] instanceof IXPDateProperty) {
					result[i] = new DatePropertyWrapper((IXPDateProperty)rawProperties[i]);
				} else if (rawProperties[i] instanceof IXPFileProperty) {
					result[i] = new FilePropertyWrapper((IXPFileProperty)rawProperties[i]);
				} else if (rawProperties[i] instanceof IXPImageProperty) {
					result[i] = new ImagePropertyWrapper((IXPImageProperty)rawProperties[i]);
				} else if (rawProperties[i] instanceof IXPItemReferenceProperty) {
					result[i] = new ItemReferencePropertyWrapper((IXPItemReferenceProperty)rawProperties[i]);
				} else if (rawProperties[i] instanceof IXPItemCollectionProperty) {
					result[i] = new ItemCollectionPropertyWrapper((IXPItemCollectionProperty)rawProperties[i]);
				} else if (rawProperties[i] instanceof IXPTextBlockProperty) {
					result[i] = new TextBlockPropertyWrapper((IXPTextBlockProperty)rawProperties[i]);
				} else if (rawProperties[i] instanceof IXPSelectionListProperty) {
					result[i] = new SelectionListPropertyWrapper((IXPSelectionListProperty)rawProperties[i]);
				} else {
					// A type outside the eleven known ones aborts the whole call with a
					// RuntimeException naming its class. The catch below only handles
					// XPIllegalStateException, so this propagates unchanged and no partial array
					// is returned; a new property type needs a branch here and in getProperty.
					throw new RuntimeException("Unknown property type: " + rawProperties[i].getClass().getName() + ".");
				}
			}

			return result;
		} catch (XPIllegalStateException e) {
			throw new IllegalStateException(e.GetMessage());
			
		}    	
	}
	
	public IPresentationTemplate getAttachedPresentationTemplate() throws ContentSecurityException, ContentException, RemoteException
	{
		try {
			IXPPresentationTemplate rawResult = this.wrappedInterface.getAttachedPresentationTemplate();
			// A null from the delegate is returned as null; otherwise each call builds a new
			// PresentationTemplateWrapper.
			IPresentationTemplate result = rawResult == null ? null : new PresentationTemplateWrapper(rawResult);

			return result;
		} catch (XPIllegalStateException e) {
			throw new IllegalStateException(e.GetMessage());
			
		} catch (XPContentSecurityException e) {
			throw new ContentSecurityException(e.GetMessage());
			
		} catch (XPContentException e) {
			throw new ContentException(e.GetMessage());
			
		} catch (XPRemoteException e) {
			throw new java.rmi.RemoteException(e.GetMessage());
			
		}    	
	}
	
	public IFolder getContainingFolder() throws ContentSecurityException, ContentException, RemoteException
	{
		try {
			IXPFolder rawResult = this.wrappedInterface.getContainingFolder();
			// The new FolderWrapper can later be passed back to DataEntryTemplateManagerWrapper,
			// which unwraps folders by casting to that class.
			IFolder result = rawResult == null ? null : new FolderWrapper(rawResult);

			return result;
		} catch (XPIllegalStateException e) {
			throw new IllegalStateException(e.GetMessage());
			
		} catch (XPContentSecurityException e) {
			throw new ContentSecurityException(e.GetMessage());
			
		} catch (XPContentException e) {
			throw new ContentException(e.GetMessage());
			
		} catch (XPRemoteException e) {
			throw new java.rmi.RemoteException(e.GetMessage());
			
		}    	
	}
	
	public String getName()
	{
		try {
			// Strings need no wrapping and are returned exactly as received.
			String rawResult = this.wrappedInterface.getName();
			String result = rawResult;

			return result;
		} catch (XPIllegalStateException e) {
			throw new IllegalStateException(e.GetMessage());
			
		}    	
	}
	
	public IBaseProperty getProperty(String name)
	{
		try {
			String rawName = name;
			
			// The name is forwarded unchanged, and the returned property goes through the same
			// ordered type dispatch as getAllProperties; a null from the delegate is returned as
			// null.
			IXPBaseProperty rawResult = this.wrappedInterface.getProperty(rawName);
			IBaseProperty result = null;
			if (rawResult == null) {
				result = null;
			} else if (rawResult instanceof IXPTextLineProperty) {
				result = new TextLinePropertyWrapper((IXPTextLineProperty)rawResult);
			} else if (rawResult instanceof IXPBooleanProperty) {
				result = new BooleanPropertyWrapper((IXPBooleanProperty)rawResult);
			} else if (rawResult instanceof IXPIntegerProperty) {
				result = new IntegerPropertyWrapper((IXPIntegerProperty)rawResult);
			} else if (rawResult instanceof IXPDoubleProperty) {
				result = new DoublePropertyWrapper((IXPDoubleProperty)rawResult);
			} else if (rawResult instanceof IXPDateProperty) {
				result = new DatePropertyWrapper((IXPDateProperty)rawResult);
			} else if (rawResult instanceof IXPFileProperty) {
				result = new FilePropertyWrapper((IXPFileProperty)rawResult);
			} else if (rawResult instanceof IXPImageProperty) {
				result = new ImagePropertyWrapper((IXPImageProperty)rawResult);
			} else if (rawResult instanceof IXPItemReferenceProperty) {
				result = new ItemReferencePropertyWrapper((IXPItemReferenceProperty)rawResult);
			} else if (rawResult instanceof IXPItemCollectionProperty) {
				result = new ItemCollectionPropertyWrapper((IXPItemCollectionProperty)rawResult);
			} else if (rawResult instanceof IXPTextBlockProperty) {
				result = new TextBlockPropertyWrapper((IXPTextBlockProperty)rawResult);
			} else if (rawResult instanceof IXPSelectionListProperty) {
				result = new SelectionListPropertyWrapper((IXPSelectionListProperty)rawResult);
			} else {
				// As in getAllProperties, an unrecognised property type throws here, and the
				// handlers below do not catch it.
				throw new RuntimeException("Unknown property type: " + rawResult.getClass().getName() + ".");
			}

			return result;
		} catch (XPNullPointerException e) {
			throw new NullPointerException(e.GetMessage());
			
		} catch (XPIllegalStateException e) {
			throw new IllegalStateException(e.GetMessage());
			
		}    	
	}
	
	public String getUUID()
	{
		try {
			String rawResult = this.wrappedInterface.getUUID();
			String result = rawResult;

			return result;
		} catch (XPIllegalStateException e) {
			throw new IllegalStateException(e.GetMessage());
			
		}    	
	}
	
	public void removeProperty(IBaseProperty property)
	{
		try {
			// Same unwrapping rule as addProperty: the argument must be null or a
			// BasePropertyWrapper.
			IXPBaseProperty underlyingProperty = property == null ? null : (IXPBaseProperty)((BasePropertyWrapper)property).getUnderlyingObject();
			
			this.wrappedInterface.removeProperty(underlyingProperty);
		} catch (XPNullPointerException e) {
			throw new NullPointerException(e.GetMessage());
			
		} catch (XPIllegalStateException e) {
			throw new IllegalStateException(e.GetMessage());
			
		} catch (XPIllegalArgumentException e) {
			throw new IllegalArgumentException(e.GetMessage());
			
		}    	
	}
	
	public void setName(String name)
	{
		try {
			// Any check on the name, such as rejecting an empty one, happens in the delegate; its
			// XPIllegalArgumentException comes back as IllegalArgumentException.
			String rawName = name;
			
			this.wrappedInterface.setName(rawName);
		} catch (XPIllegalStateException e) {
			throw new IllegalStateException(e.GetMessage());
			
		} catch (XPIllegalArgumentException e) {
			throw new IllegalArgumentException(e.GetMessage());
			
		} catch (XPNullPointerException e) {
			throw new NullPointerException(e.GetMessage());
			
		}    	
	}
	
	/**
	 * Persists through the delegate, with five XP exception kinds mapped onto the four declared
	 * checked exceptions plus the unchecked IllegalStateException.
	 */
	public void store() throws ContentSecurityException, NameAlreadyInUseException, ContentException, RemoteException
	{
		try {
			this.wrappedInterface.store();
		} catch (XPContentSecurityException e) {
			throw new ContentSecurityException(e.GetMessage());
			
		} catch (XPNameAlreadyInUseException e) {
			throw new NameAlreadyInUseException(e.GetMessage());
			
		} catch (XPIllegalStateException e) {
			throw new IllegalStateException(e.GetMessage());
			
		} catch (XPContentException e) {
			throw new ContentException(e.GetMessage());
			
		} catch (XPRemoteException e) {
			// XPRemoteException becomes the checked java.rmi.RemoteException, keeping only the
			// message.
			throw new java.rmi.RemoteException(e.GetMessage());
			
		}    	
	}
	
}
