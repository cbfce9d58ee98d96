/*
 * Converts values between the XP library types the client uses and the native types the SOAP stubs
 * exchange. Binary payloads go to and from activation DataHandlers. Calendar values become
 * XPDateTime, and XPDateTime is unwrapped to its underlying object, either singly or element by
 * element over arrays. Every converter maps null to null and returns unrecognized objects
 * unchanged.
 */
package com.lansadex.remote.prc.migration.transport.client.soap.PortalMigration;

import com.lansadex.openfoundation.io.XPInputStream;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.remote.rat.XPBinaryContainer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;

import org.apache.axis.attachments.ManagedMemoryDataSource;

public final class DTOConverter {

	private DTOConverter() {
		//don't do anything
	}

	public static DataHandler xpBinaryContainerToBinaryContainer(XPBinaryContainer input) {
		if (null == input) {
			return null;
		}
		DataHandler output = null;
		String contentType = input.getContentType();
        DataSource dataSource = null;
        // A file-backed container is read from disk by a FileDataSource and ignores the content
        // type. Otherwise Axis buffers the stream, holding up to 1048576 bytes in memory, and the
        // final true asks it to read the whole stream now, so read errors surface here as
        // IOException.
        if (input.isFile()) {
        	dataSource = new FileDataSource(input.retrieveFile().GetUnderlyingObject());
        } else {
        	InputStream inStream = input.retrieveInputStream().GetUnderlyingObject();
        	try {
				// 1048576 = 1MB
				dataSource = new ManagedMemoryDataSource(inStream, 1048576, contentType, true);
			} catch (IOException ioe) {
				throw XPException.GetInstance(ioe);
			}
			
		}
		output = new DataHandler(dataSource);
		return output;
	}

	public static XPBinaryContainer binaryContainerToXPBinaryContainer(DataHandler input) {
		if (null == input) {
			return null;
		}
		XPBinaryContainer output = null;
		// The resulting container gets no name, only the handler's content type and its input
		// stream.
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
	
    public static Object nativeObjectToXPObject(Object input) {
        if (null == input) {
            return null;
        }
		// The Calendar class is resolved once and cached in calendarClass; any subclass, such as
		// GregorianCalendar, matches and becomes an XPDateTime of the same instant.
		if ((calendarClass == null ? (calendarClass = classForName("java.util.Calendar")) : calendarClass)
                .isAssignableFrom(input.getClass())) {
            return new XPDateTime(((Calendar)input).getTime());
		}
        return input;
    }

    public static Object xpObjectToNativeObject(Object input) {
        if (null == input) {
            return null;
        }
		if (input instanceof XPDateTime) {
            return ((XPDateTime)input).GetUnderlyingObject();
		}
        return input;
    }

	public static Object[] nativeObjectArrayToXPObjectArray(Object[] input) {
		if (null == input) {
			return null;
		}
		// Returns a new array of the same length; the input array is left as it was.
		Object[] output = new Object[input.length];
		for (int i = 0; i < input.length; i++) {
			output[i] = nativeObjectToXPObject(input[i]);
		}
		return output;
	}

	public static Object[] xpObjectArrayToNativeObjectArray(Object[] input) {
		if (null == input) {
			return null;
		}
		Object[] output = new Object[input.length];
		for (int i = 0; i < input.length; i++) {
			output[i] = xpObjectToNativeObject(input[i]);
		}
		return output;
	}

	static Class calendarClass;

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
