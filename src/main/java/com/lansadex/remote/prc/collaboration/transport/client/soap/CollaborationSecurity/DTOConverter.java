/*
 * Converts Collaboration security values between the forms used by the rest of the program and the
 * SOAP transport types: XPRole to and from Role, XPBinaryContainer to and from an activation
 * DataHandler, and Calendar to and from XPDateTime. Every method is static and keeps no state, and
 * each returns null for null input. The array methods apply the single-item conversions index by
 * index, so each output lines up with its input. Binary conversion picks a file-backed or
 * memory-backed data source depending on how the container holds its content.
 */
package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity;

import com.lansadex.openfoundation.io.XPInputStream;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.remote.prc.collaboration.transport.client.XPRole;
import com.lansadex.remote.rat.XPBinaryContainer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;

import org.apache.axis.attachments.ManagedMemoryDataSource;

/**
 * Utility class for converting Collaboration objects to DTO and vice-versa
 * 
 */
public final class DTOConverter {

    /**
     * Private so that the class, which holds only static conversions, cannot be instantiated.
     */
    private DTOConverter() {
    }

    /**
     * Builds a new Role by passing each XPRole getter result straight to the matching setter, with
     * no value transformed; this covers the add and remove id lists, the access level ids and the
     * exception-in-add-member flag. A field added to one type must be added here and in
     * roleToXPRole to survive a round trip.
     */
    public static Role xpRoleToRole(XPRole input) {
        if (null == input) {
            return null;
        }

        Role output = new Role();
        output.setAddCommunityGuestIds(input.getAddCommunityGuestIds());
        output.setAddCommunityManagerIds(input.getAddCommunityManagerIds());
        output.setAddCommunityMemberIds(input.getAddCommunityMemberIds());
        output.setAddGroupMemberIds(input.getAddGroupMemberIds());
        output.setAddUserMemberIds(input.getAddUserMemberIds());
        output.setBelongingProjectId(input.getBelongingProjectId());
        output.setBulkOperationMessages(input.getBulkOperationMessages());
        output.setDescription(input.getDescription());
        output.setDiscussionAccessLevelId(input.getDiscussionAccessLevelId());
        output.setDocumentAccessLevelId(input.getDocumentAccessLevelId());
        output.setDocumentFolderAccessLevelId(input.getDocumentFolderAccessLevelId());
        output.setId(input.getId());
        output.setName(input.getName());
        output.setProjectAccessLevelId(input.getProjectAccessLevelId());
        output.setRemoveCommunityGuestIds(input.getRemoveCommunityGuestIds());
        output.setRemoveCommunityManagerIds(input.getRemoveCommunityManagerIds());
        output.setRemoveCommunityMemberIds(input.getRemoveCommunityMemberIds());
        output.setRemoveGroupMemberIds(input.getRemoveGroupMemberIds());
        output.setRemoveUserMemberIds(input.getRemoveUserMemberIds());
        output.setRoleTypeId(input.getRoleTypeId());
        output.setTaskListAccessLevelId(input.getTaskListAccessLevelId());
        output.setExceptionInAddMember(input.isExceptionInAddMember());

        return output;
    }

    /**
     * Mirror of xpRoleToRole, copying the same set of fields in the opposite direction; keep the
     * two lists in step.
     */
    public static XPRole roleToXPRole(Role input) {
        if (null == input) {
            return null;
        }

        XPRole output = new XPRole();
        output.setAddCommunityGuestIds(input.getAddCommunityGuestIds());
        output.setAddCommunityManagerIds(input.getAddCommunityManagerIds());
        output.setAddCommunityMemberIds(input.getAddCommunityMemberIds());
        output.setAddGroupMemberIds(input.getAddGroupMemberIds());
        output.setAddUserMemberIds(input.getAddUserMemberIds());
        output.setBelongingProjectId(input.getBelongingProjectId());
        output.setBulkOperationMessages(input.getBulkOperationMessages());
        output.setDescription(input.getDescription());
        output.setDiscussionAccessLevelId(input.getDiscussionAccessLevelId());
        output.setDocumentAccessLevelId(input.getDocumentAccessLevelId());
        output.setDocumentFolderAccessLevelId(input.getDocumentFolderAccessLevelId());
        output.setId(input.getId());
        output.setName(input.getName());
        output.setProjectAccessLevelId(input.getProjectAccessLevelId());
        output.setRemoveCommunityGuestIds(input.getRemoveCommunityGuestIds());
        output.setRemoveCommunityManagerIds(input.getRemoveCommunityManagerIds());
        output.setRemoveCommunityMemberIds(input.getRemoveCommunityMemberIds());
        output.setRemoveGroupMemberIds(input.getRemoveGroupMemberIds());
        output.setRemoveUserMemberIds(input.getRemoveUserMemberIds());
        output.setRoleTypeId(input.getRoleTypeId());
        output.setTaskListAccessLevelId(input.getTaskListAccessLevelId());
        output.setExceptionInAddMember(input.isExceptionInAddMember());

        return output;
    }

    /**
     * The output has the input's length. A null element becomes null at the same index because
     * xpRoleToRole returns null for it, and an empty array gives an empty array.
     */
    public static Role[] xpRoleArrayToRoleArray(XPRole[] input) {
        if (null == input) {
            return null;
        }

        Role[] output = new Role[input.length];
        for (int i = 0; i < input.length; i++) {
            XPRole xpRole = input[i];
            Role role = xpRoleToRole(xpRole);
            output[i] = role;
        }

        return output;
    }

    /**
     * Follows the same index-by-index rule as xpRoleArrayToRoleArray, handing each element to
     * roleToXPRole.
     */
    public static XPRole[] roleArrayToXPRoleArray(Role[] input) {
        if (null == input) {
            return null;
        }

        XPRole[] output = new XPRole[input.length];
        for (int i = 0; i < input.length; i++) {
            Role role = input[i];
            XPRole xpRole = roleToXPRole(role);
            output[i] = xpRole;
        }

        return output;
    }

    public static DataHandler xpBinaryContainerToBinaryContainer(XPBinaryContainer input) {
        if (null == input) {
            return null;
        }

        DataHandler output = null;
        // The container's content type is used only for stream content; FileDataSource works out
        // its own type from the file.
        String contentType = input.getContentType();

        DataSource dataSource = null;
        // File content is handed to a FileDataSource over the underlying file, so nothing is read
        // at this point. Stream content is instead consumed here into a ManagedMemoryDataSource.
        if (input.isFile()) {
            dataSource = new FileDataSource(input.retrieveFile().GetUnderlyingObject());
        } else {
            InputStream inStream = input.retrieveInputStream().GetUnderlyingObject();

            try {
                // cache up to 1 MB in memory and read the whole stream
                dataSource = new ManagedMemoryDataSource(inStream, 1048576, contentType,
                        true);
            } catch (IOException ioe) {
                // A read failure while buffering surfaces as XPException rather than as the
                // checked IOException.
                throw XPException.GetInstance(ioe);
            }
        }

        output = new DataHandler(dataSource);

        return output;
    }

    /**
     * Wraps the received handler's input stream in an XPBinaryContainer carrying the handler's
     * content type and a null name. The stream is opened here but not read.
     */
    public static XPBinaryContainer binaryContainerToXPBinaryContainer(DataHandler input) {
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
            // A failure to open the stream is rethrown as XPException.
            throw XPException.GetInstance(ioe);
        }

        output = new XPBinaryContainer(name, contentType, inStream);

        return output;
    }

    /**
     * Any Calendar, subclasses included, becomes an XPDateTime built from its Date, so only the
     * instant returned by getTime() carries over. Every other value passes through unchanged: a
     * GregorianCalendar yields an XPDateTime, while a String or Integer comes back as the same
     * object.
     */
    public static Object nativeObjectToXPObject(Object input) {
        if (null == input) {
            return null;
        }

        if (Calendar.class.isAssignableFrom(input.getClass())) {
            return new XPDateTime(((Calendar) input).getTime());
        } else {
            return input;
        }
    }

    /**
     * Reverses nativeObjectToXPObject for XPDateTime only, returning whatever GetUnderlyingObject
     * gives. Any other value is returned as the same object.
     */
    public static Object xpObjectToNativeObject(Object input) {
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
     * Converts each element with nativeObjectToXPObject into a new array of equal length. A null
     * element stays null, and non-date elements are the same objects as in the input array.
     */
    public static Object[] nativeObjectArrayToXPObjectArray(Object[] input) {
        if (input == null) {
            return null;
        }
        Object[] output = new Object[input.length];
        for (int i = 0; i < input.length; i++) {
            output[i] = nativeObjectToXPObject(input[i]);
        }
        return output;
    }

    /**
     * Element-wise counterpart that uses xpObjectToNativeObject, with the same length and null
     * rules.
     */
    public static Object[] xpObjectArrayToNativeObjectArray(Object[] input) {
        if (input == null) {
            return null;
        }
        Object[] output = new Object[input.length];
        for (int i = 0; i < input.length; i++) {
            output[i] = xpObjectToNativeObject(input[i]);
        }
        return output;
    }
}
