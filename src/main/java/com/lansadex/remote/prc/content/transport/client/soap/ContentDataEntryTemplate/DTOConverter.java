/*
 * Converts between the SOAP wire types (BaseProperty, DataEntryTemplate, DataHandler and plain
 * objects) and the client-side XP types, in both directions. Each single-object converter copies
 * fields one by one into a fresh object. The array converters loop over the single-object ones,
 * and the template converters call the property-array converters for their nested properties.
 * Every public method maps null input to null. The only shared state is a lazily loaded Calendar
 * class reference, used when wrapping date values.
 */
package com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate;

import com.lansadex.openfoundation.io.XPInputStream;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.remote.prc.content.transport.client.XPBaseProperty;
import com.lansadex.remote.prc.content.transport.client.XPDataEntryTemplate;
import com.lansadex.remote.rat.XPBinaryContainer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;

import org.apache.axis.attachments.ManagedMemoryDataSource;

/**
 * Holds only static methods; the private constructor keeps it from being instantiated.
 */
public final class DTOConverter {
	private DTOConverter() {
}

	/**
	 * Copies description, display name, name, property type and selection-list UUID onto a new
	 * wire BaseProperty, passing each value on as the getter returns it.
	 */
	public static BaseProperty xpBasePropertyToBaseProperty(final XPBaseProperty input) {
		if (null == input) {
			return null;
		}

		BaseProperty output = new BaseProperty();
		output.setDescription(input.getDescription());
		output.setDisplayName(input.getDisplayName());
		output.setName(input.getName());
		output.setPropertyType(input.getPropertyType());
		output.setSelectionListUUID(input.getSelectionListUUID());

		return output;
	}

	/**
	 * Mirrors xpBasePropertyToBaseProperty and copies the same five fields the other way, so a
	 * field added to one direction must also be added to the other.
	 */
	public static XPBaseProperty basePropertyToXPBaseProperty(final BaseProperty input) {
		if (null == input) {
			return null;
		}

		XPBaseProperty output = new XPBaseProperty();
		output.setDescription(input.getDescription());
		output.setDisplayName(input.getDisplayName());
		output.setName(input.getName());
		output.setPropertyType(input.getPropertyType());
		output.setSelectionListUUID(input.getSelectionListUUID());

		return output;
	}

	/**
	 * Besides the flat fields, converts the nested property array element by element, so a null
	 * properties array stays null and a null element stays null.
	 */
	public static DataEntryTemplate xpDataEntryTemplateToDataEntryTemplate(final XPDataEntryTemplate input) {
		if (null == input) {
			return null;
		}

		DataEntryTemplate output = new DataEntryTemplate();
		output.setAttachedPresentationTemplateUUID(input.getAttachedPresentationTemplateUUID());
		output.setContainingFolderUUID(input.getContainingFolderUUID());
		output.setName(input.getName());
		output.setProperties(xpBasePropertyArrayToBasePropertyArray(input.getProperties()));
		output.setUuid(input.getUuid());

		return output;
	}

	public static XPDataEntryTemplate dataEntryTemplateToXPDataEntryTemplate(final DataEntryTemplate input) {
		if (null == input) {
			return null;
		}

		XPDataEntryTemplate output = new XPDataEntryTemplate();
		output.setAttachedPresentationTemplateUUID(input.getAttachedPresentationTemplateUUID());
		output.setContainingFolderUUID(input.getContainingFolderUUID());
		output.setName(input.getName());
		output.setProperties(basePropertyArrayToXPBasePropertyArray(input.getProperties()));
		output.setUuid(input.getUuid());

		return output;
	}

	/**
	 * The result always has the input's length and keeps positions. An empty array yields a new
	 * empty array, and a null slot yields null because the element converter returns null for it.
	 */
	public static BaseProperty[] xpBasePropertyArrayToBasePropertyArray(final XPBaseProperty[] input) {
		if (null == input) {
			return null;
		}

		final BaseProperty[] output = new BaseProperty[input.length];
		for (int i = 0; i < input.length; i++) {
			XPBaseProperty xpBaseProperty = input[i];
			BaseProperty baseProperty = xpBasePropertyToBaseProperty(xpBaseProperty);
			output[i] = baseProperty;
		}
		return output;
	}

	public static XPBaseProperty[] basePropertyArrayToXPBasePropertyArray(final BaseProperty[] input) {
		if (null == input) {
			return null;
		}

		final XPBaseProperty[] output = new XPBaseProperty[input.length];
		for (int i = 0; i < input.length; i++) {
			BaseProperty baseProperty = input[i];
			XPBaseProperty xpBaseProperty = basePropertyToXPBaseProperty(baseProperty);
			output[i] = xpBaseProperty;
		}
		return output;
	}

	/**
	 * Follows the same positional rule as the property arrays, e.g. {t1, null} becomes {converted
	 * t1, null}.
	 */
	public static DataEntryTemplate[] xpDataEntryTemplateArrayToDataEntryTemplateArray(final XPDataEntryTemplate[] input) {
		if (null == input) {
			return null;
		}

		final DataEntryTemplate[] output = new DataEntryTemplate[input.length];
		for (int i = 0; i < input.length; i++) {
			XPDataEntryTemplate xpDataEntryTemplate = input[i];
			DataEntryTemplate dataEntryTemplate = xpDataEntryTemplateToDataEntryTemplate(xpDataEntryTemplate);
			output[i] = dataEntryTemplate;
		}
		return output;
	}

	public static XPDataEntryTemplate[] dataEntryTemplateArrayToXPDataEntryTemplateArray(final DataEntryTemplate[] input) {
		if (null == input) {
			return null;
		}

		final XPDataEntryTemplate[] output = new XPDataEntryTemplate[input.length];
		for (int i = 0; i < input.length; i++) {
			DataEntryTemplate dataEntryTemplate = input[i];
			XPDataEntryTemplate xpDataEntryTemplate = dataEntryTemplateToXPDataEntryTemplate(dataEntryTemplate);
			output[i] = xpDataEntryTemplate;
		}
		return output;
	}

	/**
	 * Wraps an XP binary container in a DataHandler for a SOAP attachment, choosing the data
	 * source by whether the container is backed by a file or by a stream.
	 */
	public static DataHandler xpBinaryContainerToBinaryContainer(final XPBinaryContainer input) {
		if (null == input) {
			return null;
		}

		DataHandler output = null;

		String contentType = input.getContentType();
		DataSource source = null;
		// The FileDataSource is built from the file alone, so the container's content type is used
		// only in the stream branch.
		if (input.isFile()) {
			source = new FileDataSource(input.retrieveFile().GetUnderlyingObject());
		} else {
			final InputStream inStream = input.retrieveInputStream().GetUnderlyingObject();
			try {
				// In the stream branch, the Axis memory source buffers the stream with this limit
				// on bytes kept in memory. Its constructor can fail with IOException while
				// reading, which is rethrown as XPException.
				final int maxCached = 1048576; // 1MB
				final boolean readAll = true;
				source = new ManagedMemoryDataSource(inStream, maxCached, contentType, readAll);
			} catch (IOException ioe) {
				throw XPException.GetInstance(ioe);
			}
		}
		output = new DataHandler(source);

		return output;
	}

	/**
	 * Builds a new XPBinaryContainer from the handler's content type and input stream. The stream
	 * is opened here, and an IOException from opening it is rethrown as XPException.
	 */
	public static XPBinaryContainer binaryContainerToXPBinaryContainer(final DataHandler input) {
		if (null == input) {
			return null;
		}

		XPBinaryContainer output = null;

		// The handler carries no name over; the container is built with a null name.
		String name = null;
		String contentType = input.getContentType();
		XPInputStream inStream;
		try {
			inStream = new XPInputStream(input.getInputStream());
		} catch (IOException ioe) {
			throw XPException.GetInstance(ioe);
		}
		output = new XPBinaryContainer(name, contentType, inStream);

		return output;
	}

	/**
	 * Turns a Calendar, or a subclass such as GregorianCalendar, into an XPDateTime holding its
	 * getTime() instant. Any other non-null object, e.g. a String or a Date, is returned
	 * unchanged.
	 */
	public static Object nativeObjectToXPObject(final Object input) {
		if (null == input) {
			return null;
		}

		// The Calendar class is looked up on first use and cached in calendarClass, and later
		// calls reuse that reference.
		if ((calendarClass == null ? (calendarClass = loadClass("java.util.Calendar")) : calendarClass).isAssignableFrom(input
				.getClass())) {
			return new XPDateTime(((Calendar) input).getTime());
		} else {
			return input;
		}
	}

	/**
	 * Works in the inverse direction: an XPDateTime is unwrapped to its underlying object, and
	 * everything else passes through as is.
	 */
	public static Object xpObjectToNativeObject(final Object input) {
		if (null == input) {
			return null;
		}

		if (input instanceof XPDateTime) {
			return ((XPDateTime) input).GetUnderlyingObject();
		} else {
			return input;
		}
	}

	/**
	 * Converts element by element into a new array of equal length; null elements stay null.
	 */
	public static Object[] nativeObjectArrayToXPObjectArray(final Object[] input) {
		if (null == input) {
			return null;
		}

		final Object[] output = new Object[input.length];
		for (int i = 0; i < input.length; i++) {
			output[i] = nativeObjectToXPObject(input[i]);
		}
		return output;
	}

	public static Object[] xpObjectArrayToNativeObjectArray(final Object[] input) {
		if (null == input) {
			return null;
		}

		final Object[] output = new Object[input.length];
		for (int i = 0; i < input.length; i++) {
			output[i] = xpObjectToNativeObject(input[i]);
		}
		return output;
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no
	 * checked-exception handling.
	 */
	private static Class loadClass(final String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Stays null until the first nativeObjectToXPObject call with a non-null argument fills it.
	 */
	private static Class calendarClass;

}
