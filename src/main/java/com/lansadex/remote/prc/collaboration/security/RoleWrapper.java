/*
 * Presents an IXPRole through the IRole interface by translating in both directions on every call.
 * Arguments of the native enumeration types are unwrapped to their XP values with
 * getUnderlyingObject. XP results are mapped back with getNativeObject or, for the project,
 * wrapped in a new ProjectWrapper. Each XP exception is rethrown as its standard or collaboration
 * counterpart, carrying only the message. The wrapped role is the only state kept, and every call
 * goes straight through to it.
 */
package com.lansadex.remote.prc.collaboration.security;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.CollaborationException;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.project.IProject;
import com.lansadex.remote.prc.collaboration.project.IXPProject;
import com.lansadex.remote.prc.collaboration.project.ProjectWrapper;

import java.rmi.RemoteException;

public class RoleWrapper implements IRole {
    /**
     * The XP role that every call delegates to; it must be non-null, since no method checks it.
     */
    private IXPRole wrappedInterface;

    public RoleWrapper(IXPRole wrappedInterface) {
        this.wrappedInterface = wrappedInterface;
    }

    /**
     * Returns the wrapped IXPRole itself, the same object passed to the constructor.
     */
    public Object getUnderlyingObject() {
        return wrappedInterface;
    }

    public String toString() {
        return wrappedInterface.toString();
    }
    /**
     * Unwraps memberType to its XPCommunityMemberType before delegating. A null memberType fails
     * with NullPointerException on that call, before the XP role is reached.
     */
    public void addCommunityMember(int communityID, CommunityMemberType memberType) {
        try {
            int communityIDValue = communityID;
            XPCommunityMemberType xpMemberType = (XPCommunityMemberType) memberType.getUnderlyingObject();
            wrappedInterface.addCommunityMember(communityIDValue, xpMemberType);
        } catch (XPNullPointerException nullException) {
            // XP null and argument exceptions become their java.lang equivalents with the same
            // message, so IRole callers need no XP exception types.
            throw new NullPointerException(nullException.GetMessage());
        } catch (XPIllegalArgumentException illegalArgumentException) {
            throw new IllegalArgumentException(illegalArgumentException.GetMessage());
        }
    }

    /**
     * Same unwrap-and-delegate pattern as addCommunityMember, using the MemberType's XPMemberType.
     */
    public void addMember(int memberID, MemberType memberType) {
        try {
            int memberIDValue = memberID;
            XPMemberType xpMemberType = (XPMemberType) memberType.getUnderlyingObject();
            wrappedInterface.addMember(memberIDValue, xpMemberType);
        } catch (XPNullPointerException nullException) {
            throw new NullPointerException(nullException.GetMessage());
        } catch (XPIllegalArgumentException illegalArgumentException) {
            throw new IllegalArgumentException(illegalArgumentException.GetMessage());
        }
    }

    /**
     * Translates the area to its XPFunctionalArea, asks the XP role, then maps the XPAccessLevel
     * back to the AccessLevel constant registered for it.
     */
    public AccessLevel getAccessLevel(FunctionalArea objectType) {
        try {
            XPFunctionalArea xpObjectType = (XPFunctionalArea) objectType.getUnderlyingObject();
            XPAccessLevel rawResult = wrappedInterface.getAccessLevel(xpObjectType);
            // getNativeObject returns what the AccessLevel constructor stored for this value, so
            // the mapping exists only once the AccessLevel class has been initialized. For
            // example, XPAccessLevel.EDIT comes back as AccessLevel.EDIT.
            AccessLevel result = (AccessLevel) rawResult.getNativeObject();
            return result;
        } catch (XPNullPointerException nullException) {
            throw new NullPointerException(nullException.GetMessage());
        }
    }

    /**
     * A null project from the XP role stays null. Otherwise a fresh ProjectWrapper is built on
     * each call, so two calls give two separate wrapper objects.
     */
    public IProject getBelongingProject() throws CollaborationException, RemoteException {
        try {
            IXPProject rawResult = wrappedInterface.getBelongingProject();
            IProject result = rawResult == null ? null : new ProjectWrapper(rawResult);
            return result;
        } catch (XPCollaborationException collaborationException) {
            throw new CollaborationException(collaborationException.GetMessage());
        } catch (XPRemoteException remoteException) {
            // Only the message survives; the XP exception is not attached as the cause.
            throw new RemoteException(remoteException.GetMessage());
        }
    }

    /**
     * The description, ID and name getters pass the XP role's values through unchanged.
     */
    public String getDescription() {
        String rawResult = wrappedInterface.getDescription();
        String result = rawResult;
        return result;
    }

    public int getID() {
        int rawResult = wrappedInterface.getID();
        int result = rawResult;
        return result;
    }

    /**
     * Unwraps the query type, then turns the XP null, collaboration and remote exceptions into
     * NullPointerException, CollaborationException and RemoteException.
     */
    public int[] getMemberIDs(MemberQueryType memberType) throws CollaborationException, RemoteException {
        try {
            XPMemberQueryType xpMemberType = (XPMemberQueryType) memberType.getUnderlyingObject();
            int[] rawResult = wrappedInterface.getMemberIDs(xpMemberType);
            // The array is handed on as is, with no copy made here.
            int[] result = rawResult;
            return result;
        } catch (XPNullPointerException nullException) {
            throw new NullPointerException(nullException.GetMessage());
        } catch (XPCollaborationException collaborationException) {
            throw new CollaborationException(collaborationException.GetMessage());
        } catch (XPRemoteException remoteException) {
            throw new RemoteException(remoteException.GetMessage());
        }
    }

    public String getName() {
        String rawResult = wrappedInterface.getName();
        String result = rawResult;
        return result;
    }

    /**
     * The XP role type is mapped back through getNativeObject and cast, so it must have been
     * registered to a RoleType constant.
     */
    public RoleType getRoleType() {
        XPRoleType rawResult = wrappedInterface.getRoleType();
        RoleType result = (RoleType) rawResult.getNativeObject();
        return result;
    }

    /**
     * Mirror of addCommunityMember, delegating to removeCommunityMember with the same argument
     * translation.
     */
    public void removeCommunityMember(int communityID, CommunityMemberType memberType) {
        try {
            int communityIDValue = communityID;
            XPCommunityMemberType xpMemberType = (XPCommunityMemberType) memberType.getUnderlyingObject();
            wrappedInterface.removeCommunityMember(communityIDValue, xpMemberType);
        } catch (XPNullPointerException nullException) {
            throw new NullPointerException(nullException.GetMessage());
        } catch (XPIllegalArgumentException illegalArgumentException) {
            throw new IllegalArgumentException(illegalArgumentException.GetMessage());
        }
    }

    /**
     * Mirror of addMember, delegating to removeMember with the unwrapped XPMemberType.
     */
    public void removeMember(int memberID, MemberType memberType) {
        try {
            int memberIDValue = memberID;
            XPMemberType xpMemberType = (XPMemberType) memberType.getUnderlyingObject();
            wrappedInterface.removeMember(memberIDValue, xpMemberType);
        } catch (XPNullPointerException nullException) {
            throw new NullPointerException(nullException.GetMessage());
        } catch (XPIllegalArgumentException illegalArgumentException) {
            throw new IllegalArgumentException(illegalArgumentException.GetMessage());
        }
    }

    /**
     * Both arguments are unwrapped before the call, so a null area or level throws
     * NullPointerException here rather than reaching the XP role's own null check.
     */
    public void setAccessLevel(FunctionalArea objectType, AccessLevel accessLevel) throws CollaborationException {
        try {
            XPFunctionalArea xpObjectType = (XPFunctionalArea) objectType.getUnderlyingObject();
            XPAccessLevel xpAccessLevel = (XPAccessLevel) accessLevel.getUnderlyingObject();
            wrappedInterface.setAccessLevel(xpObjectType, xpAccessLevel);
        } catch (XPNullPointerException nullException) {
            throw new NullPointerException(nullException.GetMessage());
        } catch (XPCollaborationException collaborationException) {
            throw new CollaborationException(collaborationException.GetMessage());
        }
    }

    /**
     * Only the exception types change here; the outcome of the save is whatever the wrapped role's
     * store reports.
     */
    public void store() throws CollaborationException, RemoteException {
        try {
            wrappedInterface.store();
        } catch (XPCollaborationException collaborationException) {
            throw new CollaborationException(collaborationException.GetMessage());
        } catch (XPRemoteException remoteException) {
            throw new RemoteException(remoteException.GetMessage());
        }
    }
}
