/*
 * Converts between the SOAP-generated types and the XP types, using static methods only. Folder
 * ACLs are copied field by field in each direction, and their array forms are built element by
 * element. Binary content moves between XPBinaryContainer and an activation DataHandler, and
 * generic values swap Calendar for XPDateTime. Every method maps a null input to a null output.
 */
package com.lansadex.remote.prc.content.transport.client.soap.ContentSecurity;

import com.lansadex.openfoundation.io.XPInputStream;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.remote.prc.content.transport.client.XPFolderACL;
import com.lansadex.remote.rat.XPBinaryContainer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;

import org.apache.axis.attachments.ManagedMemoryDataSource;

/**
 *
 * Static helper class responsible for converting remote transport specific DTO
 * objects back and forth into the local XP DTO objects used in a PRC.
 */
public final class DTOConverter {
    /**
     * The private constructor keeps the class from being instantiated.
     */
    private DTOConverter() {
    }

    public static FolderACL xpFolderACLToFolderACL(XPFolderACL input) {
        if (null == input) {
            return null;
        }

        // All eight ACL fields are set through their accessors, so a field added to either type
        // needs a matching line here and in the reverse method.
        FolderACL output = new FolderACL();
        output.setAdministrators(input.getAdministrators());
        output.setContributors(input.getContributors());
        output.setEditors(input.getEditors());
        output.setFolderUUID(input.getFolderUUID());
        output.setNoAccess(input.getNoAccess());
        output.setProducers(input.getProducers());
        output.setSectionAdministrators(input.getSectionAdministrators());
        output.setSubmitters(input.getSubmitters());
        return output;
    }

    public static XPFolderACL folderACLToXPFolderACL(FolderACL input) {
        if (null == input) {
            return null;
        }

        XPFolderACL output = new XPFolderACL();
        output.setAdministrators(input.getAdministrators());
        output.setContributors(input.getContributors());
        output.setEditors(input.getEditors());
        output.setFolderUUID(input.getFolderUUID());
        output.setNoAccess(input.getNoAccess());
        output.setProducers(input.getProducers());
        output.setSectionAdministrators(input.getSectionAdministrators());
        output.setSubmitters(input.getSubmitters());
        return output;
    }

    public static FolderACL[] xpFolderACLArrayToFolderACLArray(XPFolderACL[] input) {
        if (null == input) {
            return null;
        }

        // The output keeps the input's length and positions, and a null element stays null because
        // the single-item converter returns null for it.
        FolderACL[] output = new FolderACL[input.length];
        for(int i = 0; i < input.length; i++) {
            XPFolderACL xpFolderACL = input[i];
            FolderACL folderACL = xpFolderACLToFolderACL(xpFolderACL);
            output[i] = folderACL;
        }
        return output;
    }

    public static XPFolderACL[] folderACLArrayToXPFolderACLArray(FolderACL[] input) {
        if (null == input) {
            return null;
        }

        // Same shape rules as the other array method: equal length, with null elements carried
        // through.
        XPFolderACL[] output = new XPFolderACL[input.length];
        for(int i = 0; i < input.length; i++) {
            FolderACL folderACL = input[i];
            XPFolderACL xpFolderACL = folderACLToXPFolderACL(folderACL);
            output[i] = xpFolderACL;
        }
        return output;
    }

    public static DataHandler xpBinaryContainerToBinaryContainer(XPBinaryContainer input) {
        if (null == input) {
            return null;
        }

        DataHandler output = null;
        String contentType = input.getContentType();

        DataSource dataSource = null;
        // A file-backed container is handed over as a file data source, so no bytes are read here.
        if (input.isFile()) {
            dataSource = new FileDataSource(input.retrieveFile().GetUnderlyingObject());
        }
        else {
            InputStream inStream = input.retrieveInputStream().GetUnderlyingObject();
            try {
                // 1 MiB in-memory cache; the whole stream is read up front.
                dataSource = new ManagedMemoryDataSource(inStream, 1048576, contentType, true);
            } catch (IOException ioe) {
                // An IOException from reading the stream is rethrown as the XP exception built by
                // GetInstance.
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
        // The name is always null on the way back; only the content type and the stream carry
        // over.
        String name = null;
        String contentType = input.getContentType();

        XPInputStream inStream;
        try {
            // The handler's stream is wrapped as it is, so reading it is left to whoever uses the
            // returned container.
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

        // Calendar's Class is looked up once and cached in calendarClass. The test accepts any
        // Calendar subclass, such as GregorianCalendar, and turns it into an XPDateTime built from
        // the Date that getTime returns.
        if ((calendarClass == null ? (calendarClass = classForName("java.util.Calendar")) : calendarClass).isAssignableFrom(input.getClass())) {
            return new XPDateTime(((Calendar)input).getTime());
        }

        // Anything that is not a Calendar is returned as the same object.
        return input;
    }

    public static Object xpObjectToNativeObject(Object input) {
        if (null == input) {
            return null;
        }

        if (input instanceof XPDateTime) {
            // An XPDateTime is replaced by its underlying object; everything else passes through
            // unchanged.
            return ((XPDateTime)input).GetUnderlyingObject();
        }

        return input;
    }

    public static Object[] nativeObjectArrayToXPObjectArray(Object[] input) {
        if (null == input) {
            return null;
        }

        // A new array of the same length is filled, and the input array itself is left unchanged.
        Object[] output = new Object[input.length];
        for(int i = 0; i < input.length; i++) {
            output[i] = nativeObjectToXPObject(input[i]);
        }
        return output;
    }

    public static Object[] xpObjectArrayToNativeObjectArray(Object[] input) {
        if (null == input) {
            return null;
        }
        Object[] output = new Object[input.length];
        for(int i = 0; i < input.length; i++) {
            output[i] = xpObjectToNativeObject(input[i]);
        }
        return output;
    }

    /**
     * Stays null until the first non-null value goes through nativeObjectToXPObject.
     */
    private static Class calendarClass;


    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown as NoClassDefFoundError with the original message.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
