/*
 * Adapts an IXPContentItem to the IContentItem interface by forwarding every call to the one
 * wrapped object kept in a private field. Property arguments come in as BasePropertyWrapper
 * instances and are unwrapped through getUnderlyingObject before the call. Results that are XP
 * types are turned into matching java types: property objects go into a per-type wrapper, items
 * and folders and templates get new wrappers, and dates and streams go through XP2NativeConverter.
 * Every XP exception the wrapped call can throw is caught and rethrown as its java.lang, java.rmi
 * or content-package counterpart, keeping only the message text.
 */
package com.lansadex.remote.prc.content.item;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPClassCastException;
import com.lansadex.openfoundation.util.XPClassNotFoundException;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.content.ContentException;
import com.lansadex.remote.prc.content.ContentSecurityException;
import com.lansadex.remote.prc.content.XPContentException;
import com.lansadex.remote.prc.content.XPContentSecurityException;
import com.lansadex.remote.prc.content.dataentrytemplate.DataEntryTemplateWrapper;
import com.lansadex.remote.prc.content.dataentrytemplate.IDataEntryTemplate;
import com.lansadex.remote.prc.content.dataentrytemplate.IXPDataEntryTemplate;
import com.lansadex.remote.prc.content.folder.FolderWrapper;
import com.lansadex.remote.prc.content.folder.IFolder;
import com.lansadex.remote.prc.content.folder.IXPFolder;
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

/**
 * Holds no state of its own beyond the wrapped item. Any two instances built around the same
 * IXPContentItem behave the same, because each method reads and writes only through that object.
 */
public class ContentItemWrapper implements com.lansadex.remote.prc.content.item.IContentItem {

    /**
     * Stores the given item as is, with no null check here. A null item fails later, on the first
     * forwarded call, with a plain NullPointerException.
     */
    public ContentItemWrapper(IXPContentItem wrappedInterface) {
        this.wrappedInterface = wrappedInterface;
    }

    /**
     * Returns the wrapped IXPContentItem typed as Object. The setters below use this to unwrap
     * other ContentItemWrapper arguments before passing them down, so a foreign IContentItem
     * implementation cannot be unwrapped that way.
     */
    public Object getUnderlyingObject() {
        return wrappedInterface;
    }

    /**
     * Delegates to the wrapped item, so the text is whatever the underlying object prints.
     */
    public String toString() {
        return wrappedInterface.toString();
    }

    /**
     * Forwards the clear request; the only failure mapped here is XPIllegalStateException.
     */
    public void clearAssociatedPortletID() {
        try {
            wrappedInterface.clearAssociatedPortletID();
        } catch (XPIllegalStateException e) {
            // Only the message survives the translation. The XP exception is not attached as a
            // cause, so its stack trace is not carried into the new IllegalStateException; the
            // same holds for every catch in this class.
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Fetches all properties from the wrapped item and wraps each one in the property wrapper that
     * matches its XP type. The returned array keeps the same length and index order as the array
     * from the wrapped call.
     */
    public IBaseProperty[] getAllProperties() {
        try {
            IXPBaseProperty[] rawResult = wrappedInterface.getAllProperties();
        
            // Sizing the result from the raw array keeps positions aligned. For example, a raw
            // array of three entries, with a text line, null and a boolean, gives a result of
            // three entries with a TextLinePropertyWrapper, null and a BooleanPropertyWrapper.
            IBaseProperty[] result = new IBaseProperty[rawResult.length];

            // Each entry is tested against the XP property interfaces in a fixed order: text line,
            // boolean, integer, double, date, file, image, item reference, item collection, text
            // block, then selection list. The first match wins, so an object implementing more
            // than one of them gets the wrapper of the earliest one. An entry matching none throws
            // a RuntimeException naming its runtime class, and that ends the whole call.
            for(int i=0; i<rawResult.length; i++) {

                // Null entries stay null in the result instead of being skipped, so indexes still
                // line up with the raw array.
                if(rawResult[i] == null) result[i] = null;

                else if(rawResult[i] instanceof IXPTextLineProperty)
                result[i] = new TextLinePropertyWrapper((IXPTextLineProperty)rawResult[i]);

                else if(rawResult[i] instanceof IXPBooleanProperty)
                result[i] = new BooleanPropertyWrapper((IXPBooleanProperty)rawResult[i]);

                else if(rawResult[i] instanceof IXPIntegerProperty)
                result[i] = new IntegerPropertyWrapper((IXPIntegerProperty)rawResult[i]);

                else if(rawResult[i] instanceof IXPDoubleProperty)
                result[i] = new DoublePropertyWrapper((IXPDoubleProperty)rawResult[i]);

                else if(rawResult[i] instanceof IXPDateProperty)
                result[i] = new DatePropertyWrapper((IXPDateProperty)rawResult[i]);

                else if(rawResult[i] instanceof IXPFileProperty)
                result[i] = new FilePropertyWrapper((IXPFileProperty)rawResult[i]);

                else if(rawResult[i] instanceof IXPImageProperty)
                result[i] = new ImagePropertyWrapper((IXPImageProperty)rawResult[i]);

                else if(rawResult[i] instanceof IXPItemReferenceProperty)
                result[i] = new ItemReferencePropertyWrapper((IXPItemReferenceProperty)rawResult[i]);

                else if(rawResult[i] instanceof IXPItemCollectionProperty)
                result[i] = new ItemCollectionPropertyWrapper((IXPItemCollectionProperty)rawResult[i]);

                else if(rawResult[i] instanceof IXPTextBlockProperty)
                result[i] = new TextBlockPropertyWrapper((IXPTextBlockProperty)rawResult[i]);

                else if(rawResult[i] instanceof IXPSelectionListProperty)
                result[i] = new SelectionListPropertyWrapper((IXPSelectionListProperty)rawResult[i]);

                else throw new RuntimeException("Unknown property type: "+rawResult[i].getClass().getName()+".");
            }

            // Reached only after every entry was either null or matched one of the eleven property
            // types.
            return result;

        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Returns the int from the wrapped item unchanged; only XPIllegalStateException is translated.
     */
    public int getAssociatedPortletID() {
        try {
            int rawResult = wrappedInterface.getAssociatedPortletID();
        
            int result = rawResult;

            return result;

        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Unwraps the property and asks the wrapped item for its boolean value. A null property is
     * passed down as null, so the wrapped item decides what happens then.
     */
    public boolean getBooleanPropertyValue(IBaseProperty booleanProperty) {
        try {
            // The cast to BasePropertyWrapper runs inside the try but throws java's own
            // ClassCastException, which is not among the XP exceptions caught below. Any
            // IBaseProperty that is not a BasePropertyWrapper therefore fails here before the
            // wrapped item is called.
            IXPBaseProperty underlyingBooleanProperty = 
                (booleanProperty==null) ? null : 
                (IXPBaseProperty) ((BasePropertyWrapper) booleanProperty).getUnderlyingObject();
            // The wrapped call may reject the property with XPClassCastException,
            // XPNullPointerException or XPIllegalArgumentException; each of these is mapped to the
            // java exception of the same kind below.
            boolean rawResult = wrappedInterface.getBooleanPropertyValue(underlyingBooleanProperty);
        
            boolean result = rawResult;

            return result;

        } catch (XPClassCastException e) {
            // The four catch clauses turn the XP exceptions into ClassCastException,
            // NullPointerException, IllegalArgumentException and IllegalStateException. All four
            // are unchecked, which is why this method declares no throws clause.
            throw new ClassCastException(e.GetMessage());
        } catch (XPNullPointerException e) {
            throw new NullPointerException(e.GetMessage());
        } catch (XPIllegalArgumentException e) {
            throw new IllegalArgumentException(e.GetMessage());
        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Returns the wrapped item's user ID as is; no value such as zero or a negative number is
     * given special meaning here.
     */
    public int getCheckedOutUserID() {
        try {
            int rawResult = wrappedInterface.getCheckedOutUserID();
        
            int result = rawResult;

            return result;

        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Fetches the folder holding the item and wraps it in a new FolderWrapper. Content and remote
     * failures are surfaced as the checked ContentSecurityException, ContentException and
     * RemoteException declared on the method.
     */
    public IFolder getContainingFolder() throws ContentSecurityException, ContentException, RemoteException {
        try {
            IXPFolder rawResult = wrappedInterface.getContainingFolder();
        
            // A null folder from the wrapped call is passed on as null rather than wrapped. Each
            // call builds a fresh FolderWrapper, so two calls give distinct wrapper objects.
            IFolder result =
                (rawResult==null) ? null :
                (IFolder) new FolderWrapper(rawResult);

            return result;

        } catch (XPIllegalStateException e) {
            // IllegalStateException is unchecked and so is not listed in the throws clause.
            // XPRemoteException becomes java.rmi.RemoteException carrying the same message.
            throw new IllegalStateException(e.GetMessage());
        } catch (XPContentSecurityException e) {
            throw new ContentSecurityException(e.GetMessage());
        } catch (XPContentException e) {
            throw new ContentException(e.GetMessage());
        } catch (XPRemoteException e) {
            throw new RemoteException(e.GetMessage());
        }
    }

    /**
     * Same shape as getContainingFolder, but for the item's data entry template, with
     * XPNullPointerException also mapped to NullPointerException.
     */
    public IDataEntryTemplate getDataEntryTemplate() throws ContentSecurityException, ContentException, RemoteException {
        try {
            IXPDataEntryTemplate rawResult = wrappedInterface.getDataEntryTemplate();
        
            // Null stays null; otherwise a new DataEntryTemplateWrapper is built around the XP
            // template on every call.
            IDataEntryTemplate result =
                (rawResult==null) ? null :
                (IDataEntryTemplate) new DataEntryTemplateWrapper(rawResult);

            return result;

        } catch (XPNullPointerException e) {
            throw new NullPointerException(e.GetMessage());
        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        } catch (XPContentSecurityException e) {
            throw new ContentSecurityException(e.GetMessage());
        } catch (XPContentException e) {
            throw new ContentException(e.GetMessage());
        } catch (XPRemoteException e) {
            throw new RemoteException(e.GetMessage());
        }
    }

    /**
     * Reads a date property through the wrapped item and converts the XPDateTime result to
     * java.util.Date.
     */
    public java.util.Date getDatePropertyValue(IBaseProperty dateProperty) {
        try {
            IXPBaseProperty underlyingDateProperty = 
                (dateProperty==null) ? null : 
                (IXPBaseProperty) ((BasePropertyWrapper) dateProperty).getUnderlyingObject();
            XPDateTime rawResult = wrappedInterface.getDatePropertyValue(underlyingDateProperty);
        
            // XP2NativeConverter.Convert returns Object, so the cast to java.util.Date depends on
            // the converter giving a Date for an XPDateTime; anything else raises java's
            // ClassCastException, which is not caught here.
            java.util.Date result = (java.util.Date) com.lansadex.openfoundation.extension.XP2NativeConverter.Convert(rawResult);

            return result;

        } catch (XPClassCastException e) {
            throw new ClassCastException(e.GetMessage());
        } catch (XPNullPointerException e) {
            throw new NullPointerException(e.GetMessage());
        } catch (XPIllegalArgumentException e) {
            throw new IllegalArgumentException(e.GetMessage());
        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Unwraps the property the same way as the boolean getter and returns the double unchanged.
     */
    public double getDoublePropertyValue(IBaseProperty doubleProperty) {
        try {
            IXPBaseProperty underlyingDoubleProperty = 
                (doubleProperty==null) ? null : 
                (IXPBaseProperty) ((BasePropertyWrapper) doubleProperty).getUnderlyingObject();
            double rawResult = wrappedInterface.getDoublePropertyValue(underlyingDoubleProperty);
        
            double result = rawResult;

            return result;

        } catch (XPClassCastException e) {
            throw new ClassCastException(e.GetMessage());
        } catch (XPNullPointerException e) {
            throw new NullPointerException(e.GetMessage());
        } catch (XPIllegalArgumentException e) {
            throw new IllegalArgumentException(e.GetMessage());
        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Returns the URL string from the wrapped item unchanged, null included.
     */
    public String getEditorURL() {
        try {
            String rawResult = wrappedInterface.getEditorURL();
        
            String result = rawResult;

            return result;

        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Returns the stored file name for a file property. It maps the same four XP exceptions as the
     * value getters, only in a different catch order, which does not change the result.
     */
    public String getFileName(IBaseProperty fileProperty) {
        try {
            IXPBaseProperty underlyingFileProperty = 
                (fileProperty==null) ? null : 
                (IXPBaseProperty) ((BasePropertyWrapper) fileProperty).getUnderlyingObject();
            String rawResult = wrappedInterface.getFileName(underlyingFileProperty);
        
            String result = rawResult;

            return result;

        } catch (XPClassCastException e) {
            throw new ClassCastException(e.GetMessage());
        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        } catch (XPIllegalArgumentException e) {
            throw new IllegalArgumentException(e.GetMessage());
        } catch (XPNullPointerException e) {
            throw new NullPointerException(e.GetMessage());
        }
    }

    /**
     * Reads a file property's content as a stream. The XPInputStream from the wrapped item is
     * turned into a java.io.InputStream by XP2NativeConverter, and content, security and remote
     * failures become the declared checked exceptions.
     */
    public java.io.InputStream getFilePropertyValue(IBaseProperty fileProperty) throws ContentSecurityException, ContentException, RemoteException {
        try {
            IXPBaseProperty underlyingFileProperty = 
                (fileProperty==null) ? null : 
                (IXPBaseProperty) ((BasePropertyWrapper) fileProperty).getUnderlyingObject();
            com.lansadex.openfoundation.io.XPInputStream rawResult = wrappedInterface.getFilePropertyValue(underlyingFileProperty);
        
            // The cast relies on Convert returning an InputStream for an XPInputStream. Reading
            // and closing the stream is left to the caller, since this method does neither.
            java.io.InputStream result = (java.io.InputStream) com.lansadex.openfoundation.extension.XP2NativeConverter.Convert(rawResult);

            return result;

        } catch (XPClassCastException e) {
            throw new ClassCastException(e.GetMessage());
        } catch (XPClassNotFoundException e) {
            // XPClassNotFoundException has no same-named counterpart mapped here, so it becomes a
            // plain RuntimeException carrying the same message.
            throw new RuntimeException(e.GetMessage());
        } catch (XPNullPointerException e) {
            throw new NullPointerException(e.GetMessage());
        } catch (XPIllegalArgumentException e) {
            throw new IllegalArgumentException(e.GetMessage());
        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        } catch (XPContentSecurityException e) {
            throw new ContentSecurityException(e.GetMessage());
        } catch (XPContentException e) {
            throw new ContentException(e.GetMessage());
        } catch (XPRemoteException e) {
            throw new RemoteException(e.GetMessage());
        }
    }

    /**
     * Returns the pixel height reported by the wrapped item for an image property; the int is not
     * checked or scaled here.
     */
    public int getImageHeight(IBaseProperty imageProperty) {
        try {
            IXPBaseProperty underlyingImageProperty = 
                (imageProperty==null) ? null : 
                (IXPBaseProperty) ((BasePropertyWrapper) imageProperty).getUnderlyingObject();
            int rawResult = wrappedInterface.getImageHeight(underlyingImageProperty);
        
            int result = rawResult;

            return result;

        } catch (XPClassCastException e) {
            throw new ClassCastException(e.GetMessage());
        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        } catch (XPIllegalArgumentException e) {
            throw new IllegalArgumentException(e.GetMessage());
        } catch (XPNullPointerException e) {
            throw new NullPointerException(e.GetMessage());
        }
    }

    /**
     * Returns the stored image name for an image property, passed through unchanged.
     */
    public String getImageName(IBaseProperty imageProperty) {
        try {
            IXPBaseProperty underlyingImageProperty = 
                (imageProperty==null) ? null : 
                (IXPBaseProperty) ((BasePropertyWrapper) imageProperty).getUnderlyingObject();
            String rawResult = wrappedInterface.getImageName(underlyingImageProperty);
        
            String result = rawResult;

            return result;

        } catch (XPClassCastException e) {
            throw new ClassCastException(e.GetMessage());
        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        } catch (XPIllegalArgumentException e) {
            throw new IllegalArgumentException(e.GetMessage());
        } catch (XPNullPointerException e) {
            throw new NullPointerException(e.GetMessage());
        }
    }

    /**
     * Image counterpart of getFilePropertyValue: same unwrapping, the same conversion of
     * XPInputStream to InputStream, and the same full set of mapped exceptions.
     */
    public java.io.InputStream getImagePropertyValue(IBaseProperty imageProperty) throws ContentSecurityException, ContentException, RemoteException {
        try {
            IXPBaseProperty underlyingImageProperty = 
                (imageProperty==null) ? null : 
                (IXPBaseProperty) ((BasePropertyWrapper) imageProperty).getUnderlyingObject();
            com.lansadex.openfoundation.io.XPInputStream rawResult = wrappedInterface.getImagePropertyValue(underlyingImageProperty);
        
            // As with file content, the returned stream belongs to the caller and is neither read
            // nor closed here.
            java.io.InputStream result = (java.io.InputStream) com.lansadex.openfoundation.extension.XP2NativeConverter.Convert(rawResult);

            return result;

        } catch (XPClassCastException e) {
            throw new ClassCastException(e.GetMessage());
        } catch (XPClassNotFoundException e) {
            throw new RuntimeException(e.GetMessage());
        } catch (XPNullPointerException e) {
            throw new NullPointerException(e.GetMessage());
        } catch (XPIllegalArgumentException e) {
            throw new IllegalArgumentException(e.GetMessage());
        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        } catch (XPContentSecurityException e) {
            throw new ContentSecurityException(e.GetMessage());
        } catch (XPContentException e) {
            throw new ContentException(e.GetMessage());
        } catch (XPRemoteException e) {
            throw new RemoteException(e.GetMessage());
        }
    }

    /**
     * Returns the pixel width reported by the wrapped item; it pairs with getImageHeight and
     * unwraps the property the same way.
     */
    public int getImageWidth(IBaseProperty imageProperty) {
        try {
            IXPBaseProperty underlyingImageProperty = 
                (imageProperty==null) ? null : 
                (IXPBaseProperty) ((BasePropertyWrapper) imageProperty).getUnderlyingObject();
            int rawResult = wrappedInterface.getImageWidth(underlyingImageProperty);
        
            int result = rawResult;

            return result;

        } catch (XPClassCastException e) {
            throw new ClassCastException(e.GetMessage());
        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        } catch (XPIllegalArgumentException e) {
            throw new IllegalArgumentException(e.GetMessage());
        } catch (XPNullPointerException e) {
            throw new NullPointerException(e.GetMessage());
        }
    }

    /**
     * Unwraps an integer property and returns the int value unchanged.
     */
    public int getIntegerPropertyValue(IBaseProperty integerProperty) {
        try {
            IXPBaseProperty underlyingIntegerProperty = 
                (integerProperty==null) ? null : 
                (IXPBaseProperty) ((BasePropertyWrapper) integerProperty).getUnderlyingObject();
            int rawResult = wrappedInterface.getIntegerPropertyValue(underlyingIntegerProperty);
        
            int result = rawResult;

            return result;

        } catch (XPClassCastException e) {
            throw new ClassCastException(e.GetMessage());
        } catch (XPNullPointerException e) {
            throw new NullPointerException(e.GetMessage());
        } catch (XPIllegalArgumentException e) {
            throw new IllegalArgumentException(e.GetMessage());
        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Reads an item collection property and wraps each returned IXPContentItem in a new
     * ContentItemWrapper, so callers get the same adapter type this class provides.
     */
    public IContentItem[] getItemCollectionPropertyValue(IBaseProperty collectionProperty) throws ContentSecurityException, ContentException, RemoteException {
        try {
            IXPBaseProperty underlyingCollectionProperty = 
                (collectionProperty==null) ? null : 
                (IXPBaseProperty) ((BasePropertyWrapper) collectionProperty).getUnderlyingObject();
            IXPContentItem[] rawResult = wrappedInterface.getItemCollectionPropertyValue(underlyingCollectionProperty);
        
            // The result has the same length as the raw array. For a raw array of two items with
            // null between them, three entries in all, the result has three entries: a wrapper,
            // null and a wrapper.
            IContentItem[] result = new IContentItem[rawResult.length];
            for(int i=0; i<rawResult.length; i++) {
            // A fresh wrapper is made on every call, so wrappers for the same underlying item from
            // two calls are different objects and compare unequal with ==.
            result[i] = rawResult[i]==null ? null : new ContentItemWrapper(rawResult[i]);
            }
            return result;

        } catch (XPClassCastException e) {
            throw new ClassCastException(e.GetMessage());
        } catch (XPNullPointerException e) {
            throw new NullPointerException(e.GetMessage());
        } catch (XPIllegalArgumentException e) {
            throw new IllegalArgumentException(e.GetMessage());
        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        } catch (XPContentSecurityException e) {
            throw new ContentSecurityException(e.GetMessage());
        } catch (XPContentException e) {
            throw new ContentException(e.GetMessage());
        } catch (XPRemoteException e) {
            throw new RemoteException(e.GetMessage());
        }
    }

    /**
     * Reads an item reference property and wraps the single referenced item, passing null through
     * when the wrapped call returns null.
     */
    public IContentItem getItemReferencePropertyValue(IBaseProperty itemRefProperty) throws ContentSecurityException, ContentException, RemoteException {
        try {
            IXPBaseProperty underlyingItemRefProperty = 
                (itemRefProperty==null) ? null : 
                (IXPBaseProperty) ((BasePropertyWrapper) itemRefProperty).getUnderlyingObject();
            IXPContentItem rawResult = wrappedInterface.getItemReferencePropertyValue(underlyingItemRefProperty);
        
            // Each call builds a new ContentItemWrapper, so the same referenced item yields a
            // distinct wrapper every time it is read.
            IContentItem result =
                (rawResult==null) ? null :
                (IContentItem) new ContentItemWrapper(rawResult);

            return result;

        } catch (XPClassCastException e) {
            throw new ClassCastException(e.GetMessage());
        } catch (XPNullPointerException e) {
            throw new NullPointerException(e.GetMessage());
        } catch (XPIllegalArgumentException e) {
            throw new IllegalArgumentException(e.GetMessage());
        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        } catch (XPContentSecurityException e) {
            throw new ContentSecurityException(e.GetMessage());
        } catch (XPContentException e) {
            throw new ContentException(e.GetMessage());
        } catch (XPRemoteException e) {
            throw new RemoteException(e.GetMessage());
        }
    }

    /**
     * Converts the wrapped item's XPDateTime into java.util.Date through XP2NativeConverter; only
     * XPIllegalStateException is mapped.
     */
    public java.util.Date getLastCheckedInDate() {
        try {
            XPDateTime rawResult = wrappedInterface.getLastCheckedInDate();
        
            java.util.Date result = (java.util.Date) com.lansadex.openfoundation.extension.XP2NativeConverter.Convert(rawResult);

            return result;

        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Returns the comment string from the wrapped item unchanged.
     */
    public String getLastCheckedInVersionComment() {
        try {
            String rawResult = wrappedInterface.getLastCheckedInVersionComment();
        
            String result = rawResult;

            return result;

        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Same conversion path as getLastCheckedInDate, from XPDateTime to java.util.Date through the
     * converter, applied to the last-modified value.
     */
    public java.util.Date getLastModifiedDate() {
        try {
            XPDateTime rawResult = wrappedInterface.getLastModifiedDate();
        
            java.util.Date result = (java.util.Date) com.lansadex.openfoundation.extension.XP2NativeConverter.Convert(rawResult);

            return result;

        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Same date conversion as the other date getters, applied to the last-published value.
     */
    public java.util.Date getLastPublishedDate() {
        try {
            XPDateTime rawResult = wrappedInterface.getLastPublishedDate();
        
            java.util.Date result = (java.util.Date) com.lansadex.openfoundation.extension.XP2NativeConverter.Convert(rawResult);

            return result;

        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Returns the wrapped item's int unchanged; only XPIllegalStateException is translated.
     */
    public int getLastPublishedUserID() {
        try {
            int rawResult = wrappedInterface.getLastPublishedUserID();
        
            int result = rawResult;

            return result;

        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * The version number comes back as a String, not a numeric type, and is passed through
     * untouched.
     */
    public String getLatestVersionNumber() {
        try {
            String rawResult = wrappedInterface.getLatestVersionNumber();
        
            String result = rawResult;

            return result;

        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Returns the wrapped item's name unchanged; setName is the matching setter further down.
     */
    public String getName() {
        try {
            String rawResult = wrappedInterface.getName();
        
            String result = rawResult;

            return result;

        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Returns the preview URL string from the wrapped item unchanged.
     */
    public String getPreviewURL() {
        try {
            String rawResult = wrappedInterface.getPreviewURL();
        
            String result = rawResult;

            return result;

        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Looks up one property by name and wraps it the same way getAllProperties wraps each array
     * entry, using the same order of type checks and the same RuntimeException for an unrecognised
     * type.
     */
    public IBaseProperty getProperty(String name) {
        try {
            String propertyName = name;
            // The name is passed down as given. A null name is left to the wrapped item, whose
            // XPNullPointerException is mapped to NullPointerException below.
            IXPBaseProperty rawResult = wrappedInterface.getProperty(propertyName);
        
            IBaseProperty result = null;

            // A property the wrapped item does not find, returned as null, gives null here rather
            // than an exception.
            if(rawResult == null) result = null;

            else if(rawResult instanceof IXPTextLineProperty)
            result = new TextLinePropertyWrapper((IXPTextLineProperty)rawResult);

            else if(rawResult instanceof IXPBooleanProperty)
            result = new BooleanPropertyWrapper((IXPBooleanProperty)rawResult);

            else if(rawResult instanceof IXPIntegerProperty)
            result = new IntegerPropertyWrapper((IXPIntegerProperty)rawResult);

            else if(rawResult instanceof IXPDoubleProperty)
            result = new DoublePropertyWrapper((IXPDoubleProperty)rawResult);

            else if(rawResult instanceof IXPDateProperty)
            result = new DatePropertyWrapper((IXPDateProperty)rawResult);

            else if(rawResult instanceof IXPFileProperty)
            result = new FilePropertyWrapper((IXPFileProperty)rawResult);

            else if(rawResult instanceof IXPImageProperty)
            result = new ImagePropertyWrapper((IXPImageProperty)rawResult);

            else if(rawResult instanceof IXPItemReferenceProperty)
            result = new ItemReferencePropertyWrapper((IXPItemReferenceProperty)rawResult);

            else if(rawResult instanceof IXPItemCollectionProperty)
            result = new ItemCollectionPropertyWrapper((IXPItemCollectionProperty)rawResult);

            else if(rawResult instanceof IXPTextBlockProperty)
            result = new TextBlockPropertyWrapper((IXPTextBlockProperty)rawResult);

            else if(rawResult instanceof IXPSelectionListProperty)
            result = new SelectionListPropertyWrapper((IXPSelectionListProperty)rawResult);

            else throw new RuntimeException("Unknown property type: "+rawResult.getClass().getName()+".");

            return result;

        } catch (XPNullPointerException e) {
            throw new NullPointerException(e.GetMessage());
        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Returns the publish URL string from the wrapped item unchanged.
     */
    public String getPublishURL() {
        try {
            String rawResult = wrappedInterface.getPublishURL();
        
            String result = rawResult;

            return result;

        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Returns the selected value of a selection list property as a String, after the usual
     * unwrapping of the property argument.
     */
    public String getSelectionListPropertyValue(IBaseProperty selectionListProperty) {
        try {
            IXPBaseProperty underlyingSelectionListProperty = 
                (selectionListProperty==null) ? null : 
                (IXPBaseProperty) ((BasePropertyWrapper) selectionListProperty).getUnderlyingObject();
            String rawResult = wrappedInterface.getSelectionListPropertyValue(underlyingSelectionListProperty);
        
            String result = rawResult;

            return result;

        } catch (XPClassCastException e) {
            throw new ClassCastException(e.GetMessage());
        } catch (XPNullPointerException e) {
            throw new NullPointerException(e.GetMessage());
        } catch (XPIllegalArgumentException e) {
            throw new IllegalArgumentException(e.GetMessage());
        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Unwraps a text block property and returns its String value unchanged.
     */
    public String getTextBlockPropertyValue(IBaseProperty textBlockProperty) {
        try {
            IXPBaseProperty underlyingTextBlockProperty = 
                (textBlockProperty==null) ? null : 
                (IXPBaseProperty) ((BasePropertyWrapper) textBlockProperty).getUnderlyingObject();
            String rawResult = wrappedInterface.getTextBlockPropertyValue(underlyingTextBlockProperty);
        
            String result = rawResult;

            return result;

        } catch (XPClassCastException e) {
            throw new ClassCastException(e.GetMessage());
        } catch (XPNullPointerException e) {
            throw new NullPointerException(e.GetMessage());
        } catch (XPIllegalArgumentException e) {
            throw new IllegalArgumentException(e.GetMessage());
        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Unwraps a text line property and returns its String value unchanged.
     */
    public String getTextLinePropertyValue(IBaseProperty textLineProperty) {
        try {
            IXPBaseProperty underlyingTextLineProperty = 
                (textLineProperty==null) ? null : 
                (IXPBaseProperty) ((BasePropertyWrapper) textLineProperty).getUnderlyingObject();
            String rawResult = wrappedInterface.getTextLinePropertyValue(underlyingTextLineProperty);
        
            String result = rawResult;

            return result;

        } catch (XPClassCastException e) {
            throw new ClassCastException(e.GetMessage());
        } catch (XPNullPointerException e) {
            throw new NullPointerException(e.GetMessage());
        } catch (XPIllegalArgumentException e) {
            throw new IllegalArgumentException(e.GetMessage());
        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Returns the identifier string from the wrapped item unchanged.
     */
    public String getUUID() {
        try {
            String rawResult = wrappedInterface.getUUID();
        
            String result = rawResult;

            return result;

        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Forwards the boolean unchanged; the only failure mapped here is XPIllegalStateException.
     */
    public boolean hasLastCheckedInDate() {
        try {
            boolean rawResult = wrappedInterface.hasLastCheckedInDate();
        
            boolean result = rawResult;

            return result;

        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Forwards the boolean from the wrapped item unchanged, the same way as hasLastCheckedInDate.
     */
    public boolean hasLastModifiedDate() {
        try {
            boolean rawResult = wrappedInterface.hasLastModifiedDate();
        
            boolean result = rawResult;

            return result;

        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Forwards the boolean from the wrapped item unchanged, with the same single exception
     * mapping.
     */
    public boolean hasLastPublishedDate() {
        try {
            boolean rawResult = wrappedInterface.hasLastPublishedDate();
        
            boolean result = rawResult;

            return result;

        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Asks whether the given property currently has a value. Unlike the typed getters this one
     * does not catch XPClassCastException, so it maps only null, argument and state failures.
     */
    public boolean hasPropertyValue(IBaseProperty property) {
        try {
            IXPBaseProperty underlyingProperty = 
                (property==null) ? null : 
                (IXPBaseProperty) ((BasePropertyWrapper) property).getUnderlyingObject();
            boolean rawResult = wrappedInterface.hasPropertyValue(underlyingProperty);
        
            boolean result = rawResult;

            return result;

        } catch (XPNullPointerException e) {
            throw new NullPointerException(e.GetMessage());
        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        } catch (XPIllegalArgumentException e) {
            throw new IllegalArgumentException(e.GetMessage());
        }
    }

    /**
     * Returns the checked-out flag from the wrapped item unchanged.
     */
    public boolean isCheckedOut() {
        try {
            boolean rawResult = wrappedInterface.isCheckedOut();
        
            boolean result = rawResult;

            return result;

        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Returns the wrapped item's flag unchanged; any expiry rule lives in the wrapped item.
     */
    public boolean isExpired() {
        try {
            boolean rawResult = wrappedInterface.isExpired();
        
            boolean result = rawResult;

            return result;

        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Returns the wrapped item's flag unchanged; this method applies no rule of its own.
     */
    public boolean isPublishable() {
        try {
            boolean rawResult = wrappedInterface.isPublishable();
        
            boolean result = rawResult;

            return result;

        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Returns the published flag from the wrapped item unchanged.
     */
    public boolean isPublished() {
        try {
            boolean rawResult = wrappedInterface.isPublished();
        
            boolean result = rawResult;

            return result;

        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        }
    }

    /**
     * Passes the ID down without range checks; any out-of-range value is rejected by the wrapped
     * item as XPIllegalArgumentException, which becomes IllegalArgumentException.
     */
    public void setAssociatedPortletID(int portletID) {
        try {
            int portletIdValue = portletID;
        wrappedInterface.setAssociatedPortletID(portletIdValue);
        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        } catch (XPIllegalArgumentException e) {
            throw new IllegalArgumentException(e.GetMessage());
        }
    }

    /**
     * Writes a boolean to the given property. The property is unwrapped as in the getters, so a
     * non-BasePropertyWrapper argument fails with java's ClassCastException before anything is
     * written.
     */
    public void setBooleanPropertyValue(IBaseProperty booleanProperty, boolean value) {
        try {
            IXPBaseProperty underlyingBooleanProperty = 
                (booleanProperty==null) ? null : 
                (IXPBaseProperty) ((BasePropertyWrapper) booleanProperty).getUnderlyingObject();
            boolean boolValue = value;
        wrappedInterface.setBooleanPropertyValue(underlyingBooleanProperty, boolValue);
        } catch (XPClassCastException e) {
            throw new ClassCastException(e.GetMessage());
        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        } catch (XPIllegalArgumentException e) {
            throw new IllegalArgumentException(e.GetMessage());
        } catch (XPNullPointerException e) {
            throw new NullPointerException(e.GetMessage());
        }
    }

    /**
     * Wraps the java.util.Date in a new XPDateTime before the call; that conversion happens inside
     * the try, so XP exceptions it throws are mapped the same as those from the write.
     */
    public void setDatePropertyValue(IBaseProperty dateProperty, java.util.Date value) {
        try {
            IXPBaseProperty underlyingDateProperty = 
                (dateProperty==null) ? null : 
                (IXPBaseProperty) ((BasePropertyWrapper) dateProperty).getUnderlyingObject();
            // A new XPDateTime is built from the value on each call; this method adds no null
            // check of its own.
            XPDateTime xpDate = 
            new XPDateTime(value);
        wrappedInterface.setDatePropertyValue(underlyingDateProperty, xpDate);
        } catch (XPClassCastException e) {
            throw new ClassCastException(e.GetMessage());
        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        } catch (XPIllegalArgumentException e) {
            throw new IllegalArgumentException(e.GetMessage());
        } catch (XPNullPointerException e) {
            throw new NullPointerException(e.GetMessage());
        }
    }

    /**
     * Writes a double to the given property, passed through without rounding or range checks.
     */
    public void setDoublePropertyValue(IBaseProperty doubleProperty, double value) {
        try {
            IXPBaseProperty underlyingDoubleProperty = 
                (doubleProperty==null) ? null : 
                (IXPBaseProperty) ((BasePropertyWrapper) doubleProperty).getUnderlyingObject();
            double doubleValue = value;
        wrappedInterface.setDoublePropertyValue(underlyingDoubleProperty, doubleValue);
        } catch (XPClassCastException e) {
            throw new ClassCastException(e.GetMessage());
        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        } catch (XPIllegalArgumentException e) {
            throw new IllegalArgumentException(e.GetMessage());
        } catch (XPNullPointerException e) {
            throw new NullPointerException(e.GetMessage());
        }
    }

    /**
     * Stores file content under a file name. The java InputStream is wrapped in a new
     * XPInputStream and handed to the wrapped item together with the unwrapped property.
     */
    public void setFilePropertyValue(IBaseProperty fileProperty, String fileName, java.io.InputStream value) {
        try {
            IXPBaseProperty underlyingFileProperty = 
                (fileProperty==null) ? null : 
                (IXPBaseProperty) ((BasePropertyWrapper) fileProperty).getUnderlyingObject();
            String fileNameValue = fileName;
            // The stream is wrapped, not read here, so reading it and when it is closed are left
            // to XPInputStream and the wrapped item.
            com.lansadex.openfoundation.io.XPInputStream xpStream = 
            new com.lansadex.openfoundation.io.XPInputStream(value);
        wrappedInterface.setFilePropertyValue(underlyingFileProperty, fileNameValue, xpStream);
        } catch (XPClassCastException e) {
            throw new ClassCastException(e.GetMessage());
        } catch (XPClassNotFoundException e) {
            throw new RuntimeException(e.GetMessage());
        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        } catch (XPIllegalArgumentException e) {
            throw new IllegalArgumentException(e.GetMessage());
        } catch (XPNullPointerException e) {
            throw new NullPointerException(e.GetMessage());
        }
    }

    /**
     * Image counterpart of setFilePropertyValue: same wrapping of the InputStream in an
     * XPInputStream and the same exception mapping, with the image name passed alongside.
     */
    public void setImagePropertyValue(IBaseProperty imageProperty, String imageName, java.io.InputStream value) {
        try {
            IXPBaseProperty underlyingImageProperty = 
                (imageProperty==null) ? null : 
                (IXPBaseProperty) ((BasePropertyWrapper) imageProperty).getUnderlyingObject();
            String imageNameValue = imageName;
            // As with file content, the stream is only wrapped here and is read later by whatever
            // consumes the XPInputStream.
            com.lansadex.openfoundation.io.XPInputStream xpStream = 
            new com.lansadex.openfoundation.io.XPInputStream(value);
        wrappedInterface.setImagePropertyValue(underlyingImageProperty, imageNameValue, xpStream);
        } catch (XPClassCastException e) {
            throw new ClassCastException(e.GetMessage());
        } catch (XPClassNotFoundException e) {
            throw new RuntimeException(e.GetMessage());
        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        } catch (XPIllegalArgumentException e) {
            throw new IllegalArgumentException(e.GetMessage());
        } catch (XPNullPointerException e) {
            throw new NullPointerException(e.GetMessage());
        }
    }

    /**
     * Writes an int to the given property, unchanged and without range checks here.
     */
    public void setIntegerPropertyValue(IBaseProperty integerProperty, int value) {
        try {
            IXPBaseProperty underlyingIntegerProperty = 
                (integerProperty==null) ? null : 
                (IXPBaseProperty) ((BasePropertyWrapper) integerProperty).getUnderlyingObject();
            int intValue = value;
        wrappedInterface.setIntegerPropertyValue(underlyingIntegerProperty, intValue);
        } catch (XPClassCastException e) {
            throw new ClassCastException(e.GetMessage());
        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        } catch (XPIllegalArgumentException e) {
            throw new IllegalArgumentException(e.GetMessage());
        } catch (XPNullPointerException e) {
            throw new NullPointerException(e.GetMessage());
        }
    }

    /**
     * Unwraps both the property and each item in the array, then writes the list of underlying
     * items in one call.
     */
    public void setItemCollectionPropertyValue(IBaseProperty collectionProperty, IContentItem[] contentItems) {
        try {
            IXPBaseProperty underlyingCollectionProperty = 
                (collectionProperty==null) ? null : 
                (IXPBaseProperty) ((BasePropertyWrapper) collectionProperty).getUnderlyingObject();
            // The array itself must not be null, since its length is read before any XP call and a
            // null array raises NullPointerException straight away. The output array keeps the
            // input's length and order.
            IXPContentItem[] underlyingContentItems = new IXPContentItem[contentItems.length];
            for (int i=0; i<contentItems.length; i++)
                {
                // Null elements stay null. Other elements must be ContentItemWrapper instances, or
                // the cast throws java's ClassCastException. For example, an input of a wrapper A
                // then null becomes the underlying item of A then null.
                IXPContentItem temp = (contentItems[i]==null) ? null :
                    (IXPContentItem) ((ContentItemWrapper) contentItems[i]).getUnderlyingObject();
                underlyingContentItems[i] = temp;
                }
        wrappedInterface.setItemCollectionPropertyValue(underlyingCollectionProperty, underlyingContentItems);
        } catch (XPClassCastException e) {
            throw new ClassCastException(e.GetMessage());
        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        } catch (XPIllegalArgumentException e) {
            throw new IllegalArgumentException(e.GetMessage());
        } catch (XPNullPointerException e) {
            throw new NullPointerException(e.GetMessage());
        }
    }

    /**
     * Unwraps the property and the target item, then writes the reference. A null item is passed
     * down as null, and any handling of it is left to the wrapped item.
     */
    public void setItemReferencePropertyValue(IBaseProperty itemRefProperty, IContentItem contentItem) {
        try {
            IXPBaseProperty underlyingItemRefProperty = 
                (itemRefProperty==null) ? null : 
                (IXPBaseProperty) ((BasePropertyWrapper) itemRefProperty).getUnderlyingObject();
            // The item must be a ContentItemWrapper so its IXPContentItem can be taken out;
            // another IContentItem type fails with java's ClassCastException.
            IXPContentItem underlyingContentItem = 
                (contentItem==null) ? null : 
                (IXPContentItem) ((ContentItemWrapper) contentItem).getUnderlyingObject();
        wrappedInterface.setItemReferencePropertyValue(underlyingItemRefProperty, underlyingContentItem);
        } catch (XPClassCastException e) {
            throw new ClassCastException(e.GetMessage());
        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        } catch (XPIllegalArgumentException e) {
            throw new IllegalArgumentException(e.GetMessage());
        } catch (XPNullPointerException e) {
            throw new NullPointerException(e.GetMessage());
        }
    }

    /**
     * Passes the new name to the wrapped item; null and invalid names come back as the mapped
     * NullPointerException or IllegalArgumentException.
     */
    public void setName(String name) {
        try {
            String itemName = name;
        wrappedInterface.setName(itemName);
        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        } catch (XPIllegalArgumentException e) {
            throw new IllegalArgumentException(e.GetMessage());
        } catch (XPNullPointerException e) {
            throw new NullPointerException(e.GetMessage());
        }
    }

    /**
     * Writes the selection as a String. Whether the value is one of the list's allowed options is
     * decided by the wrapped item, which rejects bad values with XPIllegalArgumentException.
     */
    public void setSelectionListPropertyValue(IBaseProperty selectionListProperty, String selectionListValue) {
        try {
            IXPBaseProperty underlyingSelectionListProperty = 
                (selectionListProperty==null) ? null : 
                (IXPBaseProperty) ((BasePropertyWrapper) selectionListProperty).getUnderlyingObject();
            String selectionValue = selectionListValue;
        wrappedInterface.setSelectionListPropertyValue(underlyingSelectionListProperty, selectionValue);
        } catch (XPClassCastException e) {
            throw new ClassCastException(e.GetMessage());
        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        } catch (XPIllegalArgumentException e) {
            throw new IllegalArgumentException(e.GetMessage());
        } catch (XPNullPointerException e) {
            throw new NullPointerException(e.GetMessage());
        }
    }

    /**
     * Writes a text block value after the usual unwrapping; the string is passed unchanged.
     */
    public void setTextBlockPropertyValue(IBaseProperty textBlockProperty, String value) {
        try {
            IXPBaseProperty underlyingTextBlockProperty = 
                (textBlockProperty==null) ? null : 
                (IXPBaseProperty) ((BasePropertyWrapper) textBlockProperty).getUnderlyingObject();
            String textValue = value;
        wrappedInterface.setTextBlockPropertyValue(underlyingTextBlockProperty, textValue);
        } catch (XPClassCastException e) {
            throw new ClassCastException(e.GetMessage());
        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        } catch (XPIllegalArgumentException e) {
            throw new IllegalArgumentException(e.GetMessage());
        } catch (XPNullPointerException e) {
            throw new NullPointerException(e.GetMessage());
        }
    }

    /**
     * Writes a text line value after the usual unwrapping; no trimming or length check is done
     * here.
     */
    public void setTextLinePropertyValue(IBaseProperty textLineProperty, String value) {
        try {
            IXPBaseProperty underlyingTextLineProperty = 
                (textLineProperty==null) ? null : 
                (IXPBaseProperty) ((BasePropertyWrapper) textLineProperty).getUnderlyingObject();
            String textValue = value;
        wrappedInterface.setTextLinePropertyValue(underlyingTextLineProperty, textValue);
        } catch (XPClassCastException e) {
            throw new ClassCastException(e.GetMessage());
        } catch (XPIllegalStateException e) {
            throw new IllegalStateException(e.GetMessage());
        } catch (XPIllegalArgumentException e) {
            throw new IllegalArgumentException(e.GetMessage());
        } catch (XPNullPointerException e) {
            throw new NullPointerException(e.GetMessage());
        }
    }

    /**
     * The only state in this class, set once by the constructor and never reassigned. Every method
     * reads it, and getUnderlyingObject exposes it so other wrappers can be unwrapped.
     */
    private IXPContentItem wrappedInterface;

}
