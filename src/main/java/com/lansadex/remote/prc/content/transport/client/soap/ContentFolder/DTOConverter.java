/*
 * Converts folder wire types, SOAP attachments and date values between the wire form and the XP
 * client form. Folder conversions copy five fields into a new object, and the array forms loop
 * over them by position. Every public method returns null for null input. The Calendar class is
 * loaded on first use and cached in a static field.
 */
package com.lansadex.remote.prc.content.transport.client.soap.ContentFolder;

import com.lansadex.openfoundation.io.XPInputStream;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.remote.prc.content.transport.client.XPFolder;
import com.lansadex.remote.rat.XPBinaryContainer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;

import org.apache.axis.attachments.ManagedMemoryDataSource;

public final class DTOConverter {
	/**
	 * The private constructor keeps this static-only class from being instantiated.
	 */
	private DTOConverter() {
}

	/**
	 * Copies associated portlet IDs, name, parent folder UUID, path and UUID; the portlet ID value
	 * is handed over exactly as the getter returns it.
	 */
	public static Folder xpFolderToFolder(final XPFolder input) {
		if (null == input) {
			return null;
		}

		Folder output = new Folder();
		output.setAssociatedPortletIDs(input.getAssociatedPortletIDs());
		output.setName(input.getName());
		output.setParentFolderUUID(input.getParentFolderUUID());
		output.setPath(input.getPath());
		output.setUuid(input.getUuid());

		return output;
	}

	/**
	 * Copies the same five fields as xpFolderToFolder in the reverse direction; both must change
	 * together.
	 */
	public static XPFolder folderToXPFolder(final Folder input) {
		if (null == input) {
			return null;
		}

		XPFolder output = new XPFolder();
		output.setAssociatedPortletIDs(input.getAssociatedPortletIDs());
		output.setName(input.getName());
		output.setParentFolderUUID(input.getParentFolderUUID());
		output.setPath(input.getPath());
		output.setUuid(input.getUuid());

		return output;
	}

	/**
	 * The output always has the input's length; null elements map to null and an empty array gives
	 * an empty array.
	 */
	public static Folder[] xpFolderArrayToFolderArray(final XPFolder[] input) {
		if (null == input) {
			return null;
		}

		final Folder[] output = new Folder[input.length];
		for (int i = 0; i < input.length; i++) {
			XPFolder xpFolder = input[i];
			Folder folder = xpFolderToFolder(xpFolder);
			output[i] = folder;
		}
		return output;
	}

	public static XPFolder[] folderArrayToXPFolderArray(final Folder[] input) {
		if (null == input) {
			return null;
		}

		final XPFolder[] output = new XPFolder[input.length];
		for (int i = 0; i < input.length; i++) {
			Folder folder = input[i];
			XPFolder xpFolder = folderToXPFolder(folder);
			output[i] = xpFolder;
		}
		return output;
	}

	/**
	 * Picks a FileDataSource for file-backed containers and an Axis memory source for
	 * stream-backed ones, then wraps the chosen source in a DataHandler.
	 */
	public static DataHandler xpBinaryContainerToBinaryContainer(final XPBinaryContainer input) {
		if (null == input) {
			return null;
		}

		DataHandler output = null;

		String contentType = input.getContentType();
		DataSource source = null;
		if (input.isFile()) {
			source = new FileDataSource(input.retrieveFile().GetUnderlyingObject());
		} else {
			final InputStream inStream = input.retrieveInputStream().GetUnderlyingObject();
			try {
				// The content type reaches only this memory source; an IOException raised while it
				// reads the stream is rethrown as XPException.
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
	 * Opens the handler's input stream at once and stores it with the handler's content type in a
	 * new container whose name is null.
	 */
	public static XPBinaryContainer binaryContainerToXPBinaryContainer(final DataHandler input) {
		if (null == input) {
			return null;
		}

		XPBinaryContainer output = null;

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
	 * A Calendar becomes an XPDateTime of its getTime() value; for example, a GregorianCalendar is
	 * converted, while a Long is returned as is.
	 */
	public static Object nativeObjectToXPObject(final Object input) {
		if (null == input) {
			return null;
		}

		if ((calendarClass == null ? (calendarClass = loadClass("java.util.Calendar")) : calendarClass).isAssignableFrom(input
				.getClass())) {
			return new XPDateTime(((Calendar) input).getTime());
		} else {
			return input;
		}
	}

	/**
	 * Unwraps an XPDateTime to its underlying object and returns every other value unchanged.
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
	 * Converts each slot with nativeObjectToXPObject, keeping length and order.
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
	 * A missing class surfaces as NoClassDefFoundError rather than as a checked exception.
	 */
	private static Class loadClass(final String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	private static Class calendarClass;

}
