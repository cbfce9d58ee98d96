/*
 * Manages projects for one remote session by turning calls on project objects into calls on the
 * session's project and subscription procedures, sent with the session's current login token. Each
 * method checks its arguments and the client-side state of any project it is given (new, live or
 * deleted) before it calls the server. Projects that come back from the server are rebuilt from
 * their transport form and marked live. Any exception from a remote call is passed through
 * XPProceduralExceptionTranslationPolicy and rethrown, so callers see one family of exceptions.
 * createProject only builds a local object; nothing reaches the server until a save, such as the
 * one in copyProjectMetaData.
 */
package com.lansadex.remote.prc.collaboration.project;

import com.lansadex.openfoundation.internationalization.XPTimeZone;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPNullPointerException;
import com.lansadex.remote.prc.collaboration.IXPPersistent;
import com.lansadex.remote.prc.collaboration.XPCollaborationException;
import com.lansadex.remote.prc.collaboration.XPMultipleObjectException;
import com.lansadex.remote.prc.collaboration.XPPermissionDeniedException;
import com.lansadex.remote.prc.collaboration.XPProceduralExceptionTranslationPolicy;
import com.lansadex.remote.prc.collaboration.calendar.XPDateShiftType;
import com.lansadex.remote.prc.collaboration.security.XPClassID;
import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationProjectProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.IXPCollaborationSubscriptionProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.XPIllegalArgumentException;
import com.lansadex.remote.prc.xp.XPRemoteSession;

/**
 * Every project argument is cast to IXPPersistent, so the methods only work with project objects
 * that implement that interface, such as the XPProject instances this class creates.
 */
public class XPProjectManager implements IXPProjectManager {
    /**
     * The session supplies the procedure stubs and the login token; both are fetched again on each
     * call, so a token that changes in the session is picked up by the next call.
     */
    private XPRemoteSession xp_session;

    public XPProjectManager(XPRemoteSession xp_session) {
        this.xp_session = xp_session;
    }

    /**
     * Builds the project on the client only; no procedure is called, so a failure can only come
     * from the null checks.
     */
    public IXPProject createProject(String name, String description) throws XPNullPointerException {
        if (null == name) {
            throw new XPNullPointerException("Name cannot be null.");
        }
        if (null == description) {
            throw new XPNullPointerException("Description cannot be null.");
        }
        XPProject project = new XPProject(xp_session);
        project.setName(name);
        project.setDescription(description);
        // Every new project starts as NOT_STARTED whatever the caller wants, and markStateNew lets
        // removeProject and copyProjectMetaData tell it apart from a stored project.
        project.setStatus(XPProjectStatus.NOT_STARTED);
        project.markStateNew();
        return project;
    }

    /**
     * Removing a project that is already deleted does nothing, and removing one that was never
     * stored only changes its local state.
     */
    public void removeProject(IXPProject project) throws XPCollaborationException, XPNullPointerException, XPIllegalStateException {
        if (project == null) {
            throw new XPNullPointerException("Project cannot be null.");
        }

        if (((IXPPersistent)project).isStateDeleted()) {
            return;
        }

        // A new project has no server copy, so marking it deleted is all that is needed and no
        // remote call is made.
        if (((IXPPersistent)project).isStateNew()) {
            ((IXPPersistent)project).markStateDeleted();
            return;
        }

        IXPCollaborationProjectProcedures proj_proc = xp_session.getCollaborationProjectProcedures();
        String token = xp_session.getLoginToken();
        try {
            // The project is marked deleted only after the server call returns, so on failure it
            // keeps its previous state.
            proj_proc.removeProject(token, project.getID());
            // Mark the object as deleted.
            ((IXPPersistent)project).markStateDeleted();
        } catch (XPIllegalArgumentException e) {
            // An argument error from the transport layer is reported as an internal error, not
            // translated, since the ID came from a project object this layer built.
            throw new XPException("Internal error - " + e.getMessage());
        } catch (Exception e) {
            XPException wrapperException = XPProceduralExceptionTranslationPolicy.translate(e);
            throw wrapperException;
        }
    }

    public IXPProjectFilter createProjectFilter() {
        return new XPProjectFilter();
    }

    /**
     * The ID check happens before any remote call, so 0 or -3 fails at once without reaching the
     * server.
     */
    public IXPProject getProject(int projectID) throws com.lansadex.openfoundation.util.XPIllegalArgumentException, XPCollaborationException {
        if (projectID <= 0) {
            throw new com.lansadex.openfoundation.util.XPIllegalArgumentException("Project ID must be positive.");
        }

        IXPCollaborationProjectProcedures proj_proc = xp_session.getCollaborationProjectProcedures();
        String token = xp_session.getLoginToken();
        try {
            com.lansadex.remote.prc.collaboration.transport.client.XPProject proc_proj = proj_proc.getProject(token, projectID);
            XPProject project = XPProject.fromProcedural(xp_session, proc_proj);
            // When fromProcedural yields null, null is returned to the caller and no state is set.
            if (project != null) {
                project.markStateLive();
            }
            return project;
        } catch (Exception e) {
            XPException wrapperException = XPProceduralExceptionTranslationPolicy.translate(e);
            throw wrapperException;
        }
    }

    /**
     * Validates the filter, copies it into the transport filter type, runs the query and wraps
     * each result as a live project.
     */
    public IXPProject[] queryProjects(IXPProjectFilter projectFilter) throws XPNullPointerException, XPCollaborationException {
        if (null == projectFilter) {
            throw new XPNullPointerException("Project Filter cannot be null.");
        }
        if (null == projectFilter.getFilterType()) {
            throw new XPNullPointerException("Project Filter type cannot be null.");
        }
        if (null == projectFilter.getQueryOrders()) {
            throw new XPNullPointerException("Project Query Orders cannot be null.");
        }
        // An empty order list is rejected here, so the transport filter always carries at least
        // one sort order.
        if (projectFilter.getQueryOrders().length == 0) {
            throw new com.lansadex.openfoundation.util.XPIllegalArgumentException("Project Query Orders cannot be a zero-length array.");
        }

        IXPCollaborationProjectProcedures proj_proc = xp_session.getCollaborationProjectProcedures();
        String token = xp_session.getLoginToken();

        com.lansadex.remote.prc.collaboration.transport.client.XPProjectFilter pf = new com.lansadex.remote.prc.collaboration.transport.client.XPProjectFilter();

        // Filter type.
        pf.setFilterTypeId(projectFilter.getFilterType().intValue());
        // Convert XP-Orders to procedural-orders. Then set the basic filter up.
        XPProjectQueryOrder[] ordersXP = projectFilter.getQueryOrders();
        int ordersCount = ordersXP.length;
        com.lansadex.remote.prc.collaboration.transport.client.XPQueryOrder[] ordersProc = new com.lansadex.remote.prc.collaboration.transport.client.XPQueryOrder[ordersCount];
        XPProjectQueryOrder xpOrder;
        com.lansadex.remote.prc.collaboration.transport.client.XPQueryOrder procOrder;
        // Orders keep their index, so the first entry stays the primary sort key; with two orders,
        // the first becomes ordersProc[0] and the second ordersProc[1], each holding its
        // attribute's intValue as the field ID.
        for (int i = 0; i < ordersXP.length; i++) {
            xpOrder = ordersXP[i];
            procOrder = new com.lansadex.remote.prc.collaboration.transport.client.XPQueryOrder();
            procOrder.setFieldId(xpOrder.getAttribute().intValue());
            procOrder.setAscending(xpOrder.isAscending());
            ordersProc[i] = procOrder;
        }
        com.lansadex.remote.prc.collaboration.transport.client.XPFilter basicFilter = new com.lansadex.remote.prc.collaboration.transport.client.XPFilter();
        basicFilter.setOrderBy(ordersProc);
        // Maximum results and the restore-security flag are copied unchanged; their meaning is
        // decided by the server.
        basicFilter.setMaxResultsToReturn(projectFilter.getMaximumResults());
        basicFilter.setRestoreSecurity(projectFilter.isRestoreSecurity());
        pf.setBasicFilter(basicFilter);
        // Now the rest of the filter.
        pf.setNameSearchText(projectFilter.getNameSearchText());

        // These empty arrays are replaced on success; on failure the catch block throws, so they
        // are never returned.
        com.lansadex.remote.prc.collaboration.transport.client.XPProject[] proc_projs = new com.lansadex.remote.prc.collaboration.transport.client.XPProject[0];
        IXPProject[] applet_projs = new IXPProject[0];
        try {
            proc_projs = proj_proc.queryProjects(token, pf);
            applet_projs = new IXPProject[proc_projs.length];
            for (int i = 0; i < proc_projs.length; i++) {
                com.lansadex.remote.prc.collaboration.transport.client.XPProject proc_proj = proc_projs[i];
                XPProject project = XPProject.fromProcedural(xp_session, proc_proj);
                // Each result is marked live so it can later be passed to the methods that call
                // checkStateNotNew and checkStateNotDeleted.
                project.markStateLive();
                applet_projs[i] = project;
            }
            return applet_projs;
        } catch (Exception e) {
            XPException wrapperException = XPProceduralExceptionTranslationPolicy.translate(e);
            throw wrapperException;
        }
    }

    /**
     * Both projects must already be stored and not deleted; the new-state check for each project
     * runs before the null check of the next argument.
     */
    public void copyProjectContent(IXPProject sourceProject, IXPProject targetProject, XPDateShiftType dateShiftType, XPTimeZone timezone, String documentHistoryComment) throws XPNullPointerException, XPIllegalStateException, XPPermissionDeniedException, XPCollaborationException {
        if (null == sourceProject) {
            throw new XPNullPointerException("Source Project cannot be null");
        }
        ((IXPPersistent)sourceProject).checkStateNotNew();
        ((IXPPersistent)sourceProject).checkStateNotDeleted();
        if (null == targetProject) {
            throw new XPNullPointerException("Target Project cannot be null");
        }
        ((IXPPersistent)targetProject).checkStateNotNew();
        ((IXPPersistent)targetProject).checkStateNotDeleted();
        if (null == dateShiftType) {
            throw new XPNullPointerException("Date Shift Type cannot be null");
        }

        IXPCollaborationProjectProcedures proj_proc = xp_session.getCollaborationProjectProcedures();
        String token = xp_session.getLoginToken();
        try {
            // The time zone is sent as its standard name plus the UTC offset taken from a freshly
            // built XPDateTime, so the offset is worked out when the call is made.
            proj_proc.copyProjectContent(token, sourceProject.getID(), targetProject.getID(), dateShiftType.intValue(), timezone.GetStandardName(), timezone.GetUtcOffset(new XPDateTime()), documentHistoryComment);
        } catch (Exception e) {
            XPException wrapperException = XPProceduralExceptionTranslationPolicy.translate(e);
            throw wrapperException;
        }
    }

    /**
     * Unlike copyProjectContent, the target may still be new; it is saved first so that it has a
     * server ID.
     */
    public IXPProject copyProjectMetaData(IXPProject sourceProject, IXPProject targetProject) throws XPNullPointerException, XPIllegalStateException, XPCollaborationException {
        if (null == sourceProject) {
            throw new XPNullPointerException("Source project cannot be null.");
        }
        ((IXPPersistent) sourceProject).checkStateNotNew();
        ((IXPPersistent) sourceProject).checkStateNotDeleted();
        if (null == targetProject) {
            throw new XPNullPointerException("Target project cannot be null.");
        }
        ((IXPPersistent)targetProject).checkStateNotDeleted();

        IXPCollaborationProjectProcedures proj_proc = xp_session.getCollaborationProjectProcedures();
        String token = xp_session.getLoginToken();
        try {
            int targetProjectID;
            // For a new target, the ID comes from the stored copy returned by storeProject, not
            // from the local object.
            if (((IXPPersistent)targetProject).isStateNew()) {
                // Need to save the target project first.
                com.lansadex.remote.prc.collaboration.transport.client.XPProject procProject = XPProject.toProcedural((XPProject)targetProject);
                com.lansadex.remote.prc.collaboration.transport.client.XPProject storedTargetProject = proj_proc.storeProject(token, procProject);
                targetProjectID = storedTargetProject.getId();
            } else {
                targetProjectID = targetProject.getID();
            }
            // Copy the meta data to the target project.
            com.lansadex.remote.prc.collaboration.transport.client.XPProject storedProceduralTargetProject = proj_proc.copyProjectMetaData(token, sourceProject.getID(), targetProjectID);
            // The result is a new object built from the server's reply; the targetProject passed
            // in is not updated and keeps its state, so callers should use the returned instance.
            XPProject project = XPProject.fromProcedural(xp_session, storedProceduralTargetProject);
            project.markStateLive();
            return project;
        } catch (Exception e) {
            XPException wrapperException =  XPProceduralExceptionTranslationPolicy.translate(e);
            throw wrapperException;
        }
    }

    /**
     * Returns the IDs of users subscribed to a stored, non-deleted project; the empty array is
     * replaced by the server result unless an exception is thrown.
     */
    public int[] getSubscribedUserIDs(IXPProject project) throws XPCollaborationException, XPNullPointerException, XPIllegalStateException {
        if (null == project) {
            throw new XPNullPointerException("Project cannot be null.");
        }
        ((IXPPersistent)project).checkStateNotNew();
        ((IXPPersistent)project).checkStateNotDeleted();

        IXPCollaborationSubscriptionProcedures comSubProc = xp_session.getCollaborationSubscriptionProcedures();
        String token = xp_session.getLoginToken();
        int[] userIDs = new int[0];
        try
        {
            // The project ID is passed for both ID arguments, together with the PROJECT class ID.
            userIDs = comSubProc.getSubscribedUserIDs(token, XPClassID.PROJECT.intValue(), project.getID(),project.getID());
        }
        catch (Exception e){
            XPException wrapperException = XPProceduralExceptionTranslationPolicy.translate(e);
            throw wrapperException;
        }
        return userIDs;
    }

    /**
     * All user IDs are checked before the server is called, so one bad ID means no user is
     * subscribed.
     */
    public void subscribeUsers(IXPProject project, int[] userIDs, boolean notifyForAllCreation) throws XPCollaborationException, XPMultipleObjectException, XPNullPointerException, XPIllegalStateException, com.lansadex.openfoundation.util.XPIllegalArgumentException {
        if (null == project) {
            throw new XPNullPointerException("Project to subscribe to cannot be null.");
        }
        ((IXPPersistent)project).checkStateNotNew();
        ((IXPPersistent)project).checkStateNotDeleted();
        if (null == userIDs) {
            throw new XPNullPointerException("User IDs to subscribe to project cannot be null.");
        }
        // For {5, 0, 7} the check fails at index 1 and throws before any remote call; an empty
        // array passes and is sent as it is.
        for (int i=0; i<userIDs.length; i++) {
            if (userIDs[i] <= 0) {
                throw new com.lansadex.openfoundation.util.XPIllegalArgumentException("All User IDs must be positive. None of the specified users has been subscribed.");
            }
        }

        IXPCollaborationSubscriptionProcedures comSubProc = xp_session.getCollaborationSubscriptionProcedures();
        String token = xp_session.getLoginToken();
        try {
            // notifyForAllCreation is passed through unchanged to the subscription procedure.
            comSubProc.subscribeUsersToProject(token, project.getID(), userIDs, notifyForAllCreation);
        }
        catch (Exception e) {
            XPException wrapperException = XPProceduralExceptionTranslationPolicy.translate(e);
            throw wrapperException;
        }
    }

    /**
     * Mirrors subscribeUsers: every ID is checked first, so an ID of 0 or less means nobody is
     * unsubscribed.
     */
    public void unsubscribeUsers(IXPProject project, int[] userIDs) throws XPCollaborationException, XPNullPointerException, XPIllegalStateException, com.lansadex.openfoundation.util.XPIllegalArgumentException {
        if (null == project) {
            throw new XPNullPointerException("Project to unsubscribe from cannot be null.");
        }
        ((IXPPersistent)project).checkStateNotNew();
        ((IXPPersistent)project).checkStateNotDeleted();
        if (null == userIDs) {
            throw new XPNullPointerException("User IDs to unsubscribe from project cannot be null.");
        }
        for (int i=0; i<userIDs.length; i++) {
            if (userIDs[i] <= 0) {
                throw new com.lansadex.openfoundation.util.XPIllegalArgumentException("All User IDs must be positive. None of the specified users has been unsubscribed.");
            }
        }

        IXPCollaborationSubscriptionProcedures comSubProc = xp_session.getCollaborationSubscriptionProcedures();
        String token = xp_session.getLoginToken();
        try {
            // Uses the general unsubscribe procedure with the PROJECT class ID and the project ID
            // passed for both ID arguments.
            comSubProc.unsubscribeUsers(token, XPClassID.PROJECT.intValue(), project.getID(), project.getID() , userIDs);
        }
        catch (Exception e) {
            XPException wrapperException = XPProceduralExceptionTranslationPolicy.translate(e);
            throw wrapperException;
        }
    }
}
