/*
 * Converts between the XP-prefixed client model classes and this package's SOAP types in both
 * directions, for base properties, content items, data entry templates and image property
 * containers. Each converter copies the fields one by one into a new object. The array converters
 * build a same-length array and call the matching single converter for each element, and content
 * items send their nested arrays and object-typed values through those helpers. Object values pass
 * through nativeObjectToXPObject or xpObjectToNativeObject: a Calendar becomes an XPDateTime, an
 * XPDateTime becomes its underlying object, and everything else is left as is. Binary data moves
 * between XPBinaryContainer and an Activation DataHandler. A null input gives null at every level.
 */
package com.lansadex.remote.prc.content.transport.client.soap.ContentItem;

import com.lansadex.openfoundation.io.XPInputStream;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.remote.prc.content.transport.client.XPBaseProperty;
import com.lansadex.remote.prc.content.transport.client.XPContentItem;
import com.lansadex.remote.prc.content.transport.client.XPDataEntryTemplate;
import com.lansadex.remote.prc.content.transport.client.XPImagePropertyValueContainer;
import com.lansadex.remote.rat.XPBinaryContainer;

import javax.activation.DataHandler;

public final class DTOConverter
{
	private DTOConverter()
	{
		// No instantiation
	}

	/**
	 * Copies the five descriptive fields into a new BaseProperty. A null input returns null
	 * instead of throwing, which lets the array converters keep null slots.
	 */
	public static BaseProperty xpBasePropertyToBaseProperty(XPBaseProperty pInput)
	{
		if (null == pInput)
		{
			return null;
		}

		BaseProperty pOutput = new BaseProperty();
		pOutput.setDescription(pInput.getDescription());
		pOutput.setDisplayName(pInput.getDisplayName());
		pOutput.setName(pInput.getName());
		pOutput.setPropertyType(pInput.getPropertyType());
		pOutput.setSelectionListUUID(pInput.getSelectionListUUID());

		return pOutput;
	}

	/**
	 * Mirror of xpBasePropertyToBaseProperty with the same five fields, so a field added to either
	 * type needs both methods updated.
	 */
	public static XPBaseProperty basePropertyToXPBaseProperty(BaseProperty pInput)
	{
		if (null == pInput)
		{
			return null;
		}

		XPBaseProperty pOutput = new XPBaseProperty();
		pOutput.setDescription(pInput.getDescription());
		pOutput.setDisplayName(pInput.getDisplayName());
		pOutput.setName(pInput.getName());
		pOutput.setPropertyType(pInput.getPropertyType());
		pOutput.setSelectionListUUID(pInput.getSelectionListUUID());

		return pOutput;
	}

	/**
	 * Plain fields are copied directly and the image containers and properties go through the
	 * array converters. The four date fields and the property values go through the object
	 * converters, and the six boolean flags are copied last.
	 */
	public static ContentItem xpContentItemToContentItem(XPContentItem pInput)
	{
		if (null == pInput)
		{
			return null;
		}

		ContentItem pOutput = new ContentItem();
		pOutput.setAssociatedPortletID(pInput.getAssociatedPortletID());
		pOutput.setCheckedOutUserID(pInput.getCheckedOutUserID());
		pOutput.setContainingFolderUUID(pInput.getContainingFolderUUID());
		pOutput.setDataEntryTemplateUUID(pInput.getDataEntryTemplateUUID());
		pOutput.setEditorURL(pInput.getEditorURL());
		pOutput.setImagePropertyValueContainers(xpImagePropertyValueContainerArrayToImagePropertyValueContainerArray(pInput.getImagePropertyValueContainers()));
		// An XPDateTime date becomes its underlying object; a date in any other form, or null,
		// passes through unchanged.
		pOutput.setLastCheckedInDate(xpObjectToNativeObject(pInput.getLastCheckedInDate()));
		pOutput.setLastCheckedInUserID(pInput.getLastCheckedInUserID());
		pOutput.setLastCheckedInVersionComment(pInput.getLastCheckedInVersionComment());
		pOutput.setLastCheckedOutDate(xpObjectToNativeObject(pInput.getLastCheckedOutDate()));
		pOutput.setLastModifiedDate(xpObjectToNativeObject(pInput.getLastModifiedDate()));
		pOutput.setLastPublishedDate(xpObjectToNativeObject(pInput.getLastPublishedDate()));
		pOutput.setLastPublishedUserID(pInput.getLastPublishedUserID());
		pOutput.setLastestVersionNumber(pInput.getLastestVersionNumber());
		pOutput.setName(pInput.getName());
		pOutput.setPreviewURL(pInput.getPreviewURL());
		pOutput.setProperties(xpBasePropertyArrayToBasePropertyArray(pInput.getProperties()));
		// Each element is converted separately, so in a mixed array only the XPDateTime entries
		// are replaced and every other entry stays the same reference.
		pOutput.setPropertyValues(xpObjectArrayToNativeObjectArray(pInput.getPropertyValues()));
		pOutput.setPublishURL(pInput.getPublishURL());
		pOutput.setUuid(pInput.getUuid());
		pOutput.setCheckedOut(pInput.isCheckedOut());
		pOutput.setCurrentlyPublished(pInput.isCurrentlyPublished());
		pOutput.setExpired(pInput.isExpired());
		pOutput.setPublishable(pInput.isPublishable());
		pOutput.setPublished(pInput.isPublished());
		pOutput.setUnexpired(pInput.isUnexpired());

		return pOutput;
	}

	/**
	 * Reverse of xpContentItemToContentItem with the same field list. Here the dates and property
	 * values turn any Calendar, including its subclasses, into an XPDateTime.
	 */
	public static XPContentItem contentItemToXPContentItem(ContentItem pInput)
	{
		if (null == pInput)
		{
			return null;
		}

		XPContentItem pOutput = new XPContentItem();
		pOutput.setAssociatedPortletID(pInput.getAssociatedPortletID());
		pOutput.setCheckedOutUserID(pInput.getCheckedOutUserID());
		pOutput.setContainingFolderUUID(pInput.getContainingFolderUUID());
		pOutput.setDataEntryTemplateUUID(pInput.getDataEntryTemplateUUID());
		pOutput.setEditorURL(pInput.getEditorURL());
		pOutput.setImagePropertyValueContainers(imagePropertyValueContainerArrayToXPImagePropertyValueContainerArray(pInput.getImagePropertyValueContainers()));
		pOutput.setLastCheckedInDate(nativeObjectToXPObject(pInput.getLastCheckedInDate()));
		pOutput.setLastCheckedInUserID(pInput.getLastCheckedInUserID());
		pOutput.setLastCheckedInVersionComment(pInput.getLastCheckedInVersionComment());
		pOutput.setLastCheckedOutDate(nativeObjectToXPObject(pInput.getLastCheckedOutDate()));
		pOutput.setLastModifiedDate(nativeObjectToXPObject(pInput.getLastModifiedDate()));
		pOutput.setLastPublishedDate(nativeObjectToXPObject(pInput.getLastPublishedDate()));
		pOutput.setLastPublishedUserID(pInput.getLastPublishedUserID());
		pOutput.setLastestVersionNumber(pInput.getLastestVersionNumber());
		pOutput.setName(pInput.getName());
		pOutput.setPreviewURL(pInput.getPreviewURL());
		pOutput.setProperties(basePropertyArrayToXPBasePropertyArray(pInput.getProperties()));
		pOutput.setPropertyValues(nativeObjectArrayToXPObjectArray(pInput.getPropertyValues()));
		pOutput.setPublishURL(pInput.getPublishURL());
		pOutput.setUuid(pInput.getUuid());
		pOutput.setCheckedOut(pInput.isCheckedOut());
		pOutput.setCurrentlyPublished(pInput.isCurrentlyPublished());
		pOutput.setExpired(pInput.isExpired());
		pOutput.setPublishable(pInput.isPublishable());
		pOutput.setPublished(pInput.isPublished());
		pOutput.setUnexpired(pInput.isUnexpired());

		return pOutput;
	}

	/**
	 * Copies the template's four scalar fields and converts its property array; a null array stays
	 * null.
	 */
	public static DataEntryTemplate xpDataEntryTemplateToDataEntryTemplate(XPDataEntryTemplate pInput)
	{
		if (null == pInput)
		{
			return null;
		}

		DataEntryTemplate pOutput = new DataEntryTemplate();
		pOutput.setAttachedPresentationTemplateUUID(pInput.getAttachedPresentationTemplateUUID());
		pOutput.setContainingFolderUUID(pInput.getContainingFolderUUID());
		pOutput.setName(pInput.getName());
		pOutput.setProperties(xpBasePropertyArrayToBasePropertyArray(pInput.getProperties()));
		pOutput.setUuid(pInput.getUuid());

		return pOutput;
	}

	/**
	 * Mirror of xpDataEntryTemplateToDataEntryTemplate in the client direction, with the same
	 * fields and the same array conversion.
	 */
	public static XPDataEntryTemplate dataEntryTemplateToXPDataEntryTemplate(DataEntryTemplate pInput)
	{
		if (null == pInput)
		{
			return null;
		}

		XPDataEntryTemplate pOutput = new XPDataEntryTemplate();
		pOutput.setAttachedPresentationTemplateUUID(pInput.getAttachedPresentationTemplateUUID());
		pOutput.setContainingFolderUUID(pInput.getContainingFolderUUID());
		pOutput.setName(pInput.getName());
		pOutput.setProperties(basePropertyArrayToXPBasePropertyArray(pInput.getProperties()));
		pOutput.setUuid(pInput.getUuid());

		return pOutput;
	}

	/**
	 * Copies the image height, width, name and property name only. The container carries no image
	 * bytes; setImagePropertyValue takes those as a separate BinaryContainer.
	 */
	public static ImagePropertyValueContainer xpImagePropertyValueContainerToImagePropertyValueContainer(XPImagePropertyValueContainer pInput)
	{
		if (null == pInput)
		{
			return null;
		}

		ImagePropertyValueContainer pOutput = new ImagePropertyValueContainer();
		pOutput.setImageHeight(pInput.getImageHeight());
		pOutput.setImageName(pInput.getImageName());
		pOutput.setImageWidth(pInput.getImageWidth());
		pOutput.setPropertyName(pInput.getPropertyName());

		return pOutput;
	}

	/**
	 * Mirror of the method above, copying the same four fields into the client type.
	 */
	public static XPImagePropertyValueContainer imagePropertyValueContainerToXPImagePropertyValueContainer(ImagePropertyValueContainer pInput)
	{
		if (null == pInput)
		{
			return null;
		}

		XPImagePropertyValueContainer pOutput = new XPImagePropertyValueContainer();
		pOutput.setImageHeight(pInput.getImageHeight());
		pOutput.setImageName(pInput.getImageName());
		pOutput.setImageWidth(pInput.getImageWidth());
		pOutput.setPropertyName(pInput.getPropertyName());

		return pOutput;
	}

	/**
	 * The output keeps the input's length and order. For example, a three-element input with null
	 * in slot 1 gives a three-element output with null in slot 1, and an empty array gives an
	 * empty array.
	 */
	public static BaseProperty[] xpBasePropertyArrayToBasePropertyArray(XPBaseProperty[] pInput)
	{
		if (null == pInput)
		{
			return null;
		}

		BaseProperty[] pOutput = new BaseProperty[pInput.length];

		for (int i = 0; i < pInput.length; i ++)
		{
			XPBaseProperty pBaseProperty = pInput[i];
			BaseProperty pToBaseProperty = xpBasePropertyToBaseProperty(pBaseProperty);
			pOutput[i] = pToBaseProperty;
		}

		return pOutput;
	}

	/**
	 * Same per-element pattern as xpBasePropertyArrayToBasePropertyArray, in the SOAP-to-client
	 * direction.
	 */
	public static XPBaseProperty[] basePropertyArrayToXPBasePropertyArray(BaseProperty[] pInput)
	{
		if (null == pInput)
		{
			return null;
		}

		XPBaseProperty[] pOutput = new XPBaseProperty[pInput.length];

		for (int i = 0; i < pInput.length; i ++)
		{
			BaseProperty pBaseProperty = pInput[i];
			XPBaseProperty pToBaseProperty = basePropertyToXPBaseProperty(pBaseProperty);
			pOutput[i] = pToBaseProperty;
		}

		return pOutput;
	}

	/**
	 * Each element goes through the full item conversion, including its nested arrays and dates;
	 * null slots stay null.
	 */
	public static ContentItem[] xpContentItemArrayToContentItemArray(XPContentItem[] pInput)
	{
		if (null == pInput)
		{
			return null;
		}

		ContentItem[] pOutput = new ContentItem[pInput.length];

		for (int i = 0; i < pInput.length; i ++)
		{
			XPContentItem pContentItem = pInput[i];
			ContentItem pToContentItem = xpContentItemToContentItem(pContentItem);
			pOutput[i] = pToContentItem;
		}

		return pOutput;
	}

	/**
	 * Client-direction counterpart of the array above, using contentItemToXPContentItem per
	 * element.
	 */
	public static XPContentItem[] contentItemArrayToXPContentItemArray(ContentItem[] pInput)
	{
		if (null == pInput)
		{
			return null;
		}

		XPContentItem[] pOutput = new XPContentItem[pInput.length];

		for (int i = 0; i < pInput.length; i ++)
		{
			ContentItem pContentItem = pInput[i];
			XPContentItem pToContentItem = contentItemToXPContentItem(pContentItem);
			pOutput[i] = pToContentItem;
		}

		return pOutput;
	}

	/**
	 * Per-element template conversion; the output has the same length and null positions as the
	 * input.
	 */
	public static DataEntryTemplate[] xpDataEntryTemplateArrayToDataEntryTemplateArray(XPDataEntryTemplate[] pInput)
	{
		if (null == pInput)
		{
			return null;
		}

		DataEntryTemplate[] pOutput = new DataEntryTemplate[pInput.length];

		for (int i = 0; i < pInput.length; i ++)
		{
			XPDataEntryTemplate pDataEntryTemplate = pInput[i];
			DataEntryTemplate pToDataEntryTemplate = xpDataEntryTemplateToDataEntryTemplate(pDataEntryTemplate);
			pOutput[i] = pToDataEntryTemplate;
		}

		return pOutput;
	}

	/**
	 * Client-direction counterpart of the template array converter.
	 */
	public static XPDataEntryTemplate[] dataEntryTemplateArrayToXPDataEntryTemplateArray(DataEntryTemplate[] pInput)
	{
		if (null == pInput)
		{
			return null;
		}

		XPDataEntryTemplate[] pOutput = new XPDataEntryTemplate[pInput.length];

		for (int i = 0; i < pInput.length; i ++)
		{
			DataEntryTemplate pDataEntryTemplate = pInput[i];
			XPDataEntryTemplate pToDataEntryTemplate = dataEntryTemplateToXPDataEntryTemplate(pDataEntryTemplate);
			pOutput[i] = pToDataEntryTemplate;
		}

		return pOutput;
	}

	/**
	 * Per-element image container conversion, keeping null slots.
	 */
	public static ImagePropertyValueContainer[] xpImagePropertyValueContainerArrayToImagePropertyValueContainerArray(XPImagePropertyValueContainer[] pInput)
	{
		if (null == pInput)
		{
			return null;
		}

		ImagePropertyValueContainer[] pOutput = new ImagePropertyValueContainer[pInput.length];

		for (int i = 0; i < pInput.length; i ++)
		{
			XPImagePropertyValueContainer pImagePropertyValueContainer = pInput[i];
			ImagePropertyValueContainer pToImagePropertyValueContainer = xpImagePropertyValueContainerToImagePropertyValueContainer(pImagePropertyValueContainer);
			pOutput[i] = pToImagePropertyValueContainer;
		}

		return pOutput;
	}

	/**
	 * Client-direction counterpart of the image container array converter.
	 */
	public static XPImagePropertyValueContainer[] imagePropertyValueContainerArrayToXPImagePropertyValueContainerArray(ImagePropertyValueContainer[] pInput)
	{
		if (null == pInput)
		{
			return null;
		}

		XPImagePropertyValueContainer[] pOutput = new XPImagePropertyValueContainer[pInput.length];

		for (int i = 0; i < pInput.length; i ++)
		{
			ImagePropertyValueContainer pImagePropertyValueContainer = pInput[i];
			XPImagePropertyValueContainer pToImagePropertyValueContainer = imagePropertyValueContainerToXPImagePropertyValueContainer(pImagePropertyValueContainer);
			pOutput[i] = pToImagePropertyValueContainer;
		}

		return pOutput;
	}

	/**
	 * Wraps the container's data in a DataHandler. A file-backed container becomes a
	 * FileDataSource over its file; otherwise its stream goes into a ManagedMemoryDataSource
	 * tagged with the container's content type.
	 */
	public static javax.activation.DataHandler xpBinaryContainerToBinaryContainer(XPBinaryContainer pInput)
	{
		if (null == pInput)
		{
			return null;
		}

		javax.activation.DataHandler pOutput = null;
		String cType = pInput.getContentType();
		javax.activation.DataSource ds = null;
		if (pInput.isFile())
		{
			// cType is not used on this path. FileDataSource reports its own content type for the
			// file, so it may differ from pInput.getContentType().
			ds = new javax.activation.FileDataSource(pInput.retrieveFile().GetUnderlyingObject());
		}
		else
		{
			// The stream is handed to the memory data source. An IOException while building that
			// source is rethrown through XPException.GetInstance.
			java.io.InputStream jis = pInput.retrieveInputStream().GetUnderlyingObject();
			try
			{
				// keep up to 1 MB in memory before spilling to disk
				ds = new org.apache.axis.attachments.ManagedMemoryDataSource(jis, 1048576, cType, true);
			}
			catch (java.io.IOException ex)
			{
				// It is thrown although the method has no throws clause, so the value from
				// XPException.GetInstance is unchecked and carries the IOException to the caller.
				throw XPException.GetInstance(ex);
			}
		}
		pOutput = new DataHandler(ds);

		return pOutput;
	}

	/**
	 * Builds an XPBinaryContainer from the handler's content type and input stream. The stream is
	 * wrapped here but not read.
	 */
	public static XPBinaryContainer binaryContainerToXPBinaryContainer(javax.activation.DataHandler pInput)
	{
		if (null == pInput)
		{
			return null;
		}

		XPBinaryContainer pOutput = null;
		// A DataHandler gives no file name here, so the container is always created with a null
		// name.
		String fName = null;
		String cType = pInput.getContentType();
		XPInputStream is = null;
		try
		{
			is = new XPInputStream(pInput.getInputStream());
		}
		catch(java.io.IOException ex)
		{
			// An IOException from getInputStream is wrapped the same way as in
			// xpBinaryContainerToBinaryContainer.
			throw XPException.GetInstance(ex);
		}
		pOutput = new XPBinaryContainer(fName, cType , is);
		return pOutput;
	}

	/**
	 * Lazily filled cache of the Calendar class, used by nativeObjectToXPObject and shared by all
	 * callers.
	 */
	static Class calendarClass;

	public static Object nativeObjectToXPObject(Object pInput)
	{
		if (null == pInput)
		{
			return null;
		}
		// The check is true for Calendar and any subclass such as GregorianCalendar. Only the
		// instant from getTime is passed to XPDateTime, so the calendar's time zone is not carried
		// over.
		if ((calendarClass == null ? (calendarClass = loadClass("java.util.Calendar")) : calendarClass).isAssignableFrom(pInput.getClass()))
		{
			return new XPDateTime(((java.util.Calendar)pInput).getTime());
		}
		else
		{
			// Anything that is not a Calendar comes back as the same reference.
			return pInput;
		}
	}

	public static Object xpObjectToNativeObject(Object pInput)
	{
		if (null == pInput)
		{
			return null;
		}

		// Only XPDateTime is unwrapped; every other value is returned unchanged.
		if (pInput instanceof XPDateTime)
		{
			return ((XPDateTime)pInput).GetUnderlyingObject();
		}
		else
		{
			return pInput;
		}
	}

	/**
	 * Returns a new array of the same length with each element run through nativeObjectToXPObject.
	 * For example, [Calendar, "x", null] becomes [XPDateTime, "x", null].
	 */
	public static Object[] nativeObjectArrayToXPObjectArray(Object[] pInput)
	{
		if (pInput == null)
		{
			return null;
		}

		Object[] pReturn = new Object[pInput.length];
		for (int i = 0; i < pReturn.length; i++)
		{
			pReturn[i] = nativeObjectToXPObject(pInput[i]);
		}
		return pReturn;
	}

	/**
	 * Same pattern in the other direction: an XPDateTime element is replaced by its underlying
	 * object and other elements are kept.
	 */
	public static Object[] xpObjectArrayToNativeObjectArray(Object[] pInput)
	{
		if (pInput == null)
		{
			return null;
		}

		Object[] pReturn = new Object[pInput.length];
		for (int i = 0; i < pReturn.length; i++)
		{
			pReturn[i] = xpObjectToNativeObject(pInput[i]);
		}
		return pReturn;
	}
	/**
	 * Same helper as in ContentItemAPILocator: ClassNotFoundException becomes
	 * NoClassDefFoundError, an unchecked Error.
	 */
	static Class loadClass(String className){
		try{
			return Class.forName(className);   
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
