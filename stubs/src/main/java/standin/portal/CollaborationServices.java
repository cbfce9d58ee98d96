package standin.portal;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.BiFunction;

import javax.activation.DataHandler;
import javax.mail.util.ByteArrayDataSource;

import org.apache.axis.AxisFault;
import org.apache.axis.MessageContext;
import org.apache.axis.attachments.AttachmentPart;

import com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDiscussion.Discussion;
import com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDiscussion.DiscussionFilter;
import com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDiscussion.DiscussionMessage;
import com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDiscussion.DiscussionMessageFilter;
import com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDiscussion.ICollaborationDiscussionProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument.BinaryContainer;
import com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument.Document;
import com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument.DocumentFilter;
import com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument.DocumentFolder;
import com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument.DocumentFolderFilter;
import com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDocument.ICollaborationDocumentProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationProject.ICollaborationProjectProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationProject.Project;
import com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationProject.ProjectFilter;
import com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.ICollaborationSecurityProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSecurity.Role;
import com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationSubscription.ICollaborationSubscriptionProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationTaskList.ICollaborationTaskListProcedures;
import com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationTaskList.Task;
import com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationTaskList.TaskFilter;
import com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationTaskList.TaskList;
import com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationTaskList.TaskListFilter;

import static standin.portal.PortalStore.fault;

/**
 * Stand-in for the remote collaboration server: projects with leader, member and guest roles,
 * task lists and tasks, discussions and messages, document folders and versioned documents, and
 * subscriptions, kept in memory and addressed by int IDs. Faults carry the codes
 * Server.&lt;Name&gt;Exception the client's collaboration adapters expect; a batch that fails in
 * part answers Server.EncodedMultipleException (see multiple()).
 */
public class CollaborationServices implements ICollaborationProjectProcedures, ICollaborationSecurityProcedures,
        ICollaborationSubscriptionProcedures, ICollaborationTaskListProcedures, ICollaborationDiscussionProcedures,
        ICollaborationDocumentProcedures {

    // Class IDs, role types, access levels and action IDs of the collaboration model.
    private static final int PROJECT = 1, TASK = 20, TASK_LIST = 21, DOCUMENT = 30, DOCUMENT_FOLDER = 31, DISCUSSION = 40;
    private static final int LEADER = 0, MEMBER = 1, GUEST = 2;
    private static final int READ = 1, WRITE = 2, EDIT = 3, ADMIN = 4;
    private static final int COMPLETED = 4;

    /** A stored document version: content, type, label, comment. */
    private static class Version {
        byte[] content;
        String contentType;
        String label;
        String comment;
        int userID;
    }

    private final PortalStore store;
    private int nextID = 1000;
    private final Map<Integer, Project> projects = new TreeMap<Integer, Project>();
    private final Map<Integer, Map<Integer, Role>> roles = new TreeMap<Integer, Map<Integer, Role>>();
    private final Map<Integer, TaskList> taskLists = new TreeMap<Integer, TaskList>();
    private final Map<Integer, Task> tasks = new TreeMap<Integer, Task>();
    private final Map<Integer, Set<Integer>> dependencies = new TreeMap<Integer, Set<Integer>>();
    private final Map<Integer, Discussion> discussions = new TreeMap<Integer, Discussion>();
    private final Map<Integer, DiscussionMessage> messages = new TreeMap<Integer, DiscussionMessage>();
    private final Map<Integer, DocumentFolder> folders = new TreeMap<Integer, DocumentFolder>();
    private final Map<Integer, Document> documents = new TreeMap<Integer, Document>();
    private final Map<Integer, List<Version>> versions = new TreeMap<Integer, List<Version>>();
    private final Map<Integer, Integer> checkedOutBy = new TreeMap<Integer, Integer>();
    private final Map<String, Set<Integer>> subscriptions = new LinkedHashMap<String, Set<Integer>>();

    public CollaborationServices(PortalStore store) {
        this.store = store;
    }

    public String getVersionInfo() {
        return "Collaboration stand-in 1.0";
    }

    private int user(String token) throws RemoteException {
        try {
            return store.userOf(token);
        } catch (RemoteException e) {
            throw fault("AuthorizationException", e.getMessage());
        }
    }

    private static AxisFault notFound(String kind, int id) {
        return fault("CollaborationException", kind + " " + id + " does not exist.");
    }

    private static void notNull(Object value, String name) throws AxisFault {
        if (value == null) {
            throw fault("NullPointerException", name + " must not be null.");
        }
    }

    private String url(String kind, int id) {
        return store.getBaseURL() + "collab/" + kind + "/" + id;
    }

    // ----- projects

    private Project project(int id) throws AxisFault {
        Project p = projects.get(id);
        if (p == null) {
            throw notFound("Project", id);
        }
        return p;
    }

    public synchronized Project getProject(String token, int id) throws RemoteException {
        user(token);
        return project(id);
    }

    /** Creates (ID 0) or updates a project; a new project gets its roles (the caller leads) and a top-level folder. */
    public synchronized Project storeProject(String token, Project project) throws RemoteException {
        int userID = user(token);
        notNull(project, "project");
        notNull(project.getName(), "project name");
        Calendar now = Calendar.getInstance();
        if (project.getId() == 0) {
            project.setId(nextID++);
            project.setOwnerUserId(userID);
            project.setCreatedDate(now);
            project.setUrl(url("project", project.getId()));
            Map<Integer, Role> projectRoles = new TreeMap<Integer, Role>();
            projectRoles.put(LEADER, newRole(project.getId(), LEADER, "Project Leaders", ADMIN, userID));
            projectRoles.put(MEMBER, newRole(project.getId(), MEMBER, "Project Members", WRITE, 0));
            projectRoles.put(GUEST, newRole(project.getId(), GUEST, "Project Guests", READ, 0));
            roles.put(project.getId(), projectRoles);
            DocumentFolder top = new DocumentFolder();
            top.setName(project.getName());
            top.setDescription("Documents of " + project.getName());
            addFolder(userID, project.getId(), 0, top);
        } else {
            Project old = project(project.getId());
            authorized(userID, project.getId(), EDIT);
            project.setOwnerUserId(old.getOwnerUserId());
            project.setCreatedDate(old.getCreatedDate());
            project.setUrl(old.getUrl());
        }
        project.setLastModifiedDate(now);
        projects.put(project.getId(), project);
        return project;
    }

    private static Role newRole(int projectID, int type, String name, int level, int userID) {
        Role r = new Role();
        r.setId(projectID * 10 + type);
        r.setBelongingProjectId(projectID);
        r.setRoleTypeId(type);
        r.setName(name);
        r.setDescription(name);
        r.setProjectAccessLevelId(level);
        r.setTaskListAccessLevelId(level);
        r.setDocumentAccessLevelId(level);
        r.setDocumentFolderAccessLevelId(level);
        r.setDiscussionAccessLevelId(level);
        r.setAddUserMemberIds(userID == 0 ? new int[0] : new int[] {userID});
        r.setAddGroupMemberIds(new int[0]);
        r.setAddCommunityGuestIds(new int[0]);
        r.setAddCommunityMemberIds(new int[0]);
        r.setAddCommunityManagerIds(new int[0]);
        return r;
    }

    /** Filter type 1: all projects the caller can see; 8: those the caller leads. Name text narrows by name. */
    public synchronized Project[] queryProjects(String token, ProjectFilter filter) throws RemoteException {
        int userID = user(token);
        List<Project> hits = new ArrayList<Project>();
        for (Project p : projects.values()) {
            int level = accessLevel(userID, p.getId());
            boolean leads = filter != null && filter.getFilterTypeId() == 8;
            if (level == 0 || (leads && level < ADMIN)) {
                continue;
            }
            if (filter != null && filter.getNameSearchText() != null && !p.getName().toLowerCase().contains(filter.getNameSearchText().toLowerCase())) {
                continue;
            }
            hits.add(p);
        }
        return page(hits, filter == null ? null : filter.getBasicFilter(),
                (p, field) -> field == 0 ? p.getName() : field == 1 ? p.getLastModifiedDate() : p.getId()).toArray(new Project[0]);
    }

    /** Removes the project with everything in it. */
    public synchronized void removeProject(String token, int id) throws RemoteException {
        authorized(user(token), project(id).getId(), ADMIN);
        projects.remove(id);
        roles.remove(id);
        for (TaskList l : new ArrayList<TaskList>(taskLists.values())) {
            if (l.getContainingProjectId() == id) {
                removeTaskList(l.getId());
            }
        }
        discussions.values().removeIf(d -> d.getContainingProjectId() == id);
        messages.values().removeIf(m -> m.getContainingProjectId() == id);
        documents.values().removeIf(d -> d.getContainingProjectId() == id);
        folders.values().removeIf(f -> f.getContainingProjectId() == id);
    }

    /** Copies description, start date, status and role access levels onto the target project. */
    public synchronized Project copyProjectMetaData(String token, int sourceID, int targetID) throws RemoteException {
        int userID = user(token);
        Project source = project(sourceID);
        Project target = project(targetID);
        authorized(userID, targetID, EDIT);
        target.setDescription(source.getDescription());
        target.setStartDate(source.getStartDate());
        target.setStatusId(source.getStatusId());
        target.setLastModifiedDate(Calendar.getInstance());
        for (Role r : roles.get(sourceID).values()) {
            Role t = roles.get(targetID).get(r.getRoleTypeId());
            t.setProjectAccessLevelId(r.getProjectAccessLevelId());
            t.setTaskListAccessLevelId(r.getTaskListAccessLevelId());
            t.setDocumentAccessLevelId(r.getDocumentAccessLevelId());
            t.setDocumentFolderAccessLevelId(r.getDocumentFolderAccessLevelId());
            t.setDiscussionAccessLevelId(r.getDiscussionAccessLevelId());
        }
        return target;
    }

    /**
     * Wire order: token, source, target, date shift type, time zone, time zone offset, history
     * comment. Copies the task lists, discussions and document folders with their documents.
     */
    public synchronized void copyProjectContent(String token, int sourceID, int targetID, int dateShiftType, String timeZone, long offset, String comment) throws RemoteException {
        int userID = user(token);
        project(sourceID);
        project(targetID);
        allowed(userID, targetID, EDIT);
        List<Integer> lists = new ArrayList<Integer>();
        for (TaskList l : taskLists.values()) {
            if (l.getContainingProjectId() == sourceID) {
                lists.add(l.getId());
            }
        }
        copyTaskLists(token, sourceID, targetID, PortalStore.toIntArray(lists));
        for (Discussion d : new ArrayList<Discussion>(discussions.values())) {
            if (d.getContainingProjectId() == sourceID) {
                Discussion c = copy(d, Discussion.class);
                c.setId(0);
                c.setContainingProjectId(targetID);
                try {
                    storeDiscussion(token, c);
                } catch (AxisFault e) {
                    throw fault("CollaborationException", e.getFaultString());
                }
            }
        }
        DocumentFolder sourceTop = topFolder(sourceID);
        DocumentFolder targetTop = topFolder(targetID);
        List<Integer> sub = new ArrayList<Integer>();
        List<Integer> docs = new ArrayList<Integer>();
        for (DocumentFolder f : folders.values()) {
            if (f.getParentFolderId() == sourceTop.getId()) {
                sub.add(f.getId());
            }
        }
        for (Document d : documents.values()) {
            if (d.getContainingFolderId() == sourceTop.getId()) {
                docs.add(d.getId());
            }
        }
        copyToFolder(token, sourceTop.getId(), targetTop.getId(), PortalStore.toIntArray(docs), PortalStore.toIntArray(sub), true, comment);
    }

    // ----- security

    /** The caller's access level in a project: the highest of the roles that hold the user or a group of the user; portal administrators have all. */
    private int accessLevel(int userID, int projectID) {
        if (store.isAdministrator(userID)) {
            return ADMIN;
        }
        Map<Integer, Role> projectRoles = roles.get(projectID);
        if (projectRoles == null) {
            return 0;
        }
        int[] groups = store.groupsOf(userID);
        int level = 0;
        for (Role r : projectRoles.values()) {
            boolean in = contains(r.getAddUserMemberIds(), userID);
            for (int g : groups) {
                in |= contains(r.getAddGroupMemberIds(), g);
            }
            if (in) {
                level = Math.max(level, r.getProjectAccessLevelId());
            }
        }
        return level;
    }

    /** Refuses with PermissionDeniedException, which the document and folder operations and copyProjectContent declare. */
    private void allowed(int userID, int projectID, int level) throws AxisFault {
        refuse(userID, projectID, level, "PermissionDeniedException");
    }

    /** Refuses with AuthorizationException, for the operations that declare no PermissionDeniedException. */
    private void authorized(int userID, int projectID, int level) throws AxisFault {
        refuse(userID, projectID, level, "AuthorizationException");
    }

    private void refuse(int userID, int projectID, int level, String code) throws AxisFault {
        if (accessLevel(userID, projectID) < level) {
            throw fault(code, "You may not do that in project " + projectID + ".");
        }
    }

    /** The access level each action of the client's permission classes needs (copy: read; edit: edit; delete and security: admin; the rest: write). */
    private static int levelFor(int action) {
        switch (action) {
            case 402: case 501: case 306:
                return READ;
            case 104: case 305: case 309: case 403: case 502: case 203:
                return EDIT;
            case 103: case 105: case 304: case 308: case 407: case 409: case 506: case 508: case 202: case 207:
                return ADMIN;
            default:
                return WRITE;
        }
    }

    public synchronized boolean isProjectActionAllowed(String token, int projectID, int action) throws RemoteException {
        return accessLevel(user(token), project(projectID).getId()) >= levelFor(action);
    }

    public synchronized boolean isTaskListActionAllowed(String token, int id, int action) throws RemoteException {
        return accessLevel(user(token), taskList(id).getContainingProjectId()) >= levelFor(action);
    }

    public synchronized boolean isDocumentActionAllowed(String token, int id, int action) throws RemoteException {
        return accessLevel(user(token), document(id).getContainingProjectId()) >= levelFor(action);
    }

    public synchronized boolean isDocumentFolderActionAllowed(String token, int id, int action) throws RemoteException {
        return accessLevel(user(token), folder(id).getContainingProjectId()) >= levelFor(action);
    }

    public synchronized boolean isDiscussionActionAllowed(String token, int id, int action) throws RemoteException {
        return accessLevel(user(token), discussion(id).getContainingProjectId()) >= levelFor(action);
    }

    /** Wire order: token, project, role type. */
    public synchronized Role getRole(String token, int projectID, int roleType) throws RemoteException {
        user(token);
        project(projectID);
        Role r = roles.get(projectID).get(roleType);
        if (r == null) {
            throw fault("CollaborationException", "Role type " + roleType + " does not exist.");
        }
        return r;
    }

    /**
     * Stores a role's name and access levels and applies its member additions and removals.
     * Members that are not users or groups of the portal are skipped and reported in the role's
     * bulk operation messages.
     */
    public synchronized Role storeRole(String token, Role role) throws RemoteException {
        int userID = user(token);
        notNull(role, "role");
        Role stored = getRole(token, role.getBelongingProjectId(), role.getRoleTypeId());
        authorized(userID, role.getBelongingProjectId(), ADMIN);
        stored.setName(role.getName());
        stored.setDescription(role.getDescription());
        stored.setProjectAccessLevelId(role.getProjectAccessLevelId());
        stored.setTaskListAccessLevelId(role.getTaskListAccessLevelId());
        stored.setDocumentAccessLevelId(role.getDocumentAccessLevelId());
        stored.setDocumentFolderAccessLevelId(role.getDocumentFolderAccessLevelId());
        stored.setDiscussionAccessLevelId(role.getDiscussionAccessLevelId());
        List<String> problems = new ArrayList<String>();
        stored.setAddUserMemberIds(apply(stored.getAddUserMemberIds(), role.getAddUserMemberIds(), role.getRemoveUserMemberIds(), PortalStore.USER, problems));
        stored.setAddGroupMemberIds(apply(stored.getAddGroupMemberIds(), role.getAddGroupMemberIds(), role.getRemoveGroupMemberIds(), PortalStore.GROUP, problems));
        stored.setAddCommunityGuestIds(apply(stored.getAddCommunityGuestIds(), role.getAddCommunityGuestIds(), role.getRemoveCommunityGuestIds(), PortalStore.COMMUNITY, problems));
        stored.setAddCommunityMemberIds(apply(stored.getAddCommunityMemberIds(), role.getAddCommunityMemberIds(), role.getRemoveCommunityMemberIds(), PortalStore.COMMUNITY, problems));
        stored.setAddCommunityManagerIds(apply(stored.getAddCommunityManagerIds(), role.getAddCommunityManagerIds(), role.getRemoveCommunityManagerIds(), PortalStore.COMMUNITY, problems));
        stored.setExceptionInAddMember(!problems.isEmpty());
        stored.setBulkOperationMessages(problems.isEmpty() ? null : String.join("\n", problems));
        return stored;
    }

    private int[] apply(int[] current, int[] add, int[] remove, int classID, List<String> problems) {
        Set<Integer> ids = new LinkedHashSet<Integer>();
        for (int id : orEmpty(current)) {
            ids.add(id);
        }
        for (int id : orEmpty(add)) {
            if (store.find(classID, id) == null) {
                problems.add("Member " + id + " of class " + classID + " does not exist.");
            } else {
                ids.add(id);
            }
        }
        for (int id : orEmpty(remove)) {
            ids.remove(id);
        }
        return PortalStore.toIntArray(ids);
    }

    /**
     * The members of a role, its pending changes applied: users (10 direct, 20 all), groups (11,
     * 21), or the communities that are its guests (1), members (2) or managers (3).
     */
    public synchronized int[] getMembers(String token, Role role, int memberType) throws RemoteException {
        user(token);
        notNull(role, "role");
        Role stored = getRole(token, role.getBelongingProjectId(), role.getRoleTypeId());
        List<String> ignored = new ArrayList<String>();
        switch (memberType) {
            case 10: case 20: return apply(stored.getAddUserMemberIds(), role.getAddUserMemberIds(), role.getRemoveUserMemberIds(), PortalStore.USER, ignored);
            case 11: case 21: return apply(stored.getAddGroupMemberIds(), role.getAddGroupMemberIds(), role.getRemoveGroupMemberIds(), PortalStore.GROUP, ignored);
            case 1: return apply(stored.getAddCommunityGuestIds(), role.getAddCommunityGuestIds(), role.getRemoveCommunityGuestIds(), PortalStore.COMMUNITY, ignored);
            case 2: return apply(stored.getAddCommunityMemberIds(), role.getAddCommunityMemberIds(), role.getRemoveCommunityMemberIds(), PortalStore.COMMUNITY, ignored);
            case 3: return apply(stored.getAddCommunityManagerIds(), role.getAddCommunityManagerIds(), role.getRemoveCommunityManagerIds(), PortalStore.COMMUNITY, ignored);
            default: throw fault("CollaborationException", "Unknown member type " + memberType + ".");
        }
    }

    // ----- subscriptions

    private String subscriptionKey(int classID, int objectID, int projectID) throws AxisFault {
        project(projectID);
        return classID + ":" + objectID;
    }

    public synchronized int[] getSubscribedUserIDs(String token, int classID, int objectID, int projectID) throws RemoteException {
        user(token);
        Set<Integer> users = subscriptions.get(subscriptionKey(classID, objectID, projectID));
        return users == null ? new int[0] : PortalStore.toIntArray(users);
    }

    public synchronized void subscribeUsers(String token, int classID, int objectID, int projectID, int[] userIDs) throws RemoteException {
        user(token);
        subscribe(subscriptionKey(classID, objectID, projectID), userIDs);
    }

    /** Subscribes users to the project itself; notifyForAllCreation is recorded as a subscription to the project's new objects. */
    public synchronized void subscribeUsersToProject(String token, int projectID, int[] userIDs, boolean notifyForAllCreation) throws RemoteException {
        user(token);
        subscribe(subscriptionKey(PROJECT, projectID, projectID), userIDs);
        if (notifyForAllCreation) {
            subscribe("new:" + projectID, userIDs);
        }
    }

    private void subscribe(String key, int[] userIDs) throws AxisFault {
        notNull(userIDs, "userIDs");
        Set<Integer> users = subscriptions.get(key);
        if (users == null) {
            users = new LinkedHashSet<Integer>();
            subscriptions.put(key, users);
        }
        List<String[]> problems = new ArrayList<String[]>();
        for (int id : userIDs) {
            if (store.find(PortalStore.USER, id) == null) {
                problems.add(new String[] {String.valueOf(id), "User " + id + " does not exist."});
            } else {
                users.add(id);
            }
        }
        if (!problems.isEmpty()) {
            throw multiple("Some users could not be subscribed.", problems);
        }
    }

    public synchronized void unsubscribeUsers(String token, int classID, int objectID, int projectID, int[] userIDs) throws RemoteException {
        user(token);
        Set<Integer> users = subscriptions.get(subscriptionKey(classID, objectID, projectID));
        for (int id : orEmpty(userIDs)) {
            if (users != null) {
                users.remove(id);
            }
        }
    }

    /**
     * A Server.EncodedMultipleException fault: the main message, then for each failed object its
     * ID, the server's transport exception class (which the client maps to its own) and the message; each part with '|' doubled,
     * the parts joined by "|#".
     */
    private static AxisFault multiple(String main, List<String[]> failures) {
        StringBuilder sb = new StringBuilder(main.replace("|", "||"));
        for (String[] f : failures) {
            sb.append("|#").append(f[0]).append("|#com.lansadex.remote.prc.collaboration.transport.server.XPIllegalArgumentException|#")
                    .append(f[1].replace("|", "||"));
        }
        return fault("EncodedMultipleException", sb.toString());
    }

    // ----- task lists and tasks

    private TaskList taskList(int id) throws AxisFault {
        TaskList l = taskLists.get(id);
        if (l == null) {
            throw notFound("Task list", id);
        }
        return l;
    }

    private Task task(int id) throws AxisFault {
        Task t = tasks.get(id);
        if (t == null) {
            throw notFound("Task", id);
        }
        return t;
    }

    public synchronized TaskList getTaskList(String token, int id) throws RemoteException {
        user(token);
        return taskList(id);
    }

    public synchronized Task getTask(String token, int id) throws RemoteException {
        user(token);
        return task(id);
    }

    public synchronized TaskList storeTaskList(String token, TaskList list) throws RemoteException {
        int userID = user(token);
        notNull(list, "taskList");
        notNull(list.getName(), "task list name");
        project(list.getContainingProjectId());
        authorized(userID, list.getContainingProjectId(), WRITE);
        Calendar now = Calendar.getInstance();
        if (list.getId() == 0) {
            list.setId(nextID++);
            list.setOwnerUserId(userID);
            list.setCreatedDate(now);
            list.setUrl(url("tasklist", list.getId()));
        } else {
            list.setCreatedDate(taskList(list.getId()).getCreatedDate());
        }
        list.setLastModifiedDate(now);
        taskLists.put(list.getId(), list);
        return list;
    }

    /** Creates (ID 0) or updates a task; the task's dependency additions and removals are applied. */
    public synchronized Task storeTask(String token, Task task) throws RemoteException {
        int userID = user(token);
        notNull(task, "task");
        notNull(task.getName(), "task name");
        TaskList list = taskList(task.getContainingTaskListId());
        authorized(userID, list.getContainingProjectId(), WRITE);
        Calendar now = Calendar.getInstance();
        if (task.getId() == 0) {
            task.setId(nextID++);
            task.setOwnerUserId(userID);
            task.setCreatedDate(now);
            task.setUrl(url("task", task.getId()));
            dependencies.put(task.getId(), new LinkedHashSet<Integer>());
        } else {
            task.setCreatedDate(task(task.getId()).getCreatedDate());
        }
        task.setContainingProjectId(list.getContainingProjectId());
        Set<Integer> deps = dependencies.get(task.getId());
        for (int id : orEmpty(task.getAddTaskDependencyIds())) {
            if (id == task.getId()) {
                throw fault("IllegalArgumentException", "A task cannot depend on itself.");
            }
            deps.add(task(id).getId());
        }
        for (int id : orEmpty(task.getRemoveTaskDependencyIds())) {
            deps.remove(id);
        }
        task.setAddTaskDependencyIds(null);
        task.setRemoveTaskDependencyIds(null);
        task.setLastModifiedDate(now);
        tasks.put(task.getId(), task);
        return task;
    }

    /** Wire order: token, parent task, subtask. The subtask goes into the parent's task list. */
    public synchronized Task createSubTask(String token, int parentID, Task task) throws RemoteException {
        user(token);
        notNull(task, "task");
        Task parent = task(parentID);
        task.setId(0);
        task.setParentTaskId(parentID);
        task.setContainingTaskListId(parent.getContainingTaskListId());
        return storeTask(token, task);
    }

    /** Wire order: token, task, task list. */
    public synchronized Task[] getSubTasks(String token, int taskID, int taskListID) throws RemoteException {
        user(token);
        task(taskID);
        List<Task> l = new ArrayList<Task>();
        for (Task t : tasks.values()) {
            if (t.getParentTaskId() == taskID) {
                l.add(t);
            }
        }
        return l.toArray(new Task[0]);
    }

    /** The tasks this one depends on, or (forDependencies false) the tasks that depend on it. */
    public synchronized Task[] getTaskDependenciesOrTaskDependents(String token, int taskID, boolean forDependencies) throws RemoteException {
        user(token);
        task(taskID);
        List<Task> l = new ArrayList<Task>();
        if (forDependencies) {
            for (int id : dependencies.get(taskID)) {
                l.add(tasks.get(id));
            }
        } else {
            for (Map.Entry<Integer, Set<Integer>> e : dependencies.entrySet()) {
                if (e.getValue().contains(taskID)) {
                    l.add(tasks.get(e.getKey()));
                }
            }
        }
        return l.toArray(new Task[0]);
    }

    /** Completion types: 0 all, 1 pending, 2 completed, 3 overdue. A list is complete when all its tasks are. */
    public synchronized TaskList[] queryTaskLists(String token, int projectID, TaskListFilter filter) throws RemoteException {
        user(token);
        project(projectID);
        List<TaskList> l = new ArrayList<TaskList>();
        for (TaskList list : taskLists.values()) {
            if (list.getContainingProjectId() != projectID) {
                continue;
            }
            boolean complete = true;
            boolean overdue = false;
            for (Task t : tasks.values()) {
                if (t.getContainingTaskListId() == list.getId()) {
                    complete &= t.getStatusId() == COMPLETED;
                    overdue |= overdue(t);
                }
            }
            if (filter == null || completion(filter.getCompletionType(), complete, overdue)) {
                l.add(list);
            }
        }
        return page(l, filter == null ? null : filter.getBasicFilter(), (t, field) -> field == 0 ? t.getName() : field == 1 ? t.getLastModifiedDate() : t.getId()).toArray(new TaskList[0]);
    }

    public synchronized Task[] queryTasksInProject(String token, int projectID, TaskFilter filter) throws RemoteException {
        int userID = user(token);
        project(projectID);
        return queryTasks(userID, t -> t.getContainingProjectId() == projectID, filter);
    }

    public synchronized Task[] queryTasksInTaskList(String token, int taskListID, TaskFilter filter) throws RemoteException {
        int userID = user(token);
        taskList(taskListID);
        return queryTasks(userID, t -> t.getContainingTaskListId() == taskListID, filter);
    }

    /** Assigned-to types: 0 all, 1 assigned to the user of the filter (the caller when none), 2 unassigned. */
    private Task[] queryTasks(int userID, java.util.function.Predicate<Task> in, TaskFilter filter) throws AxisFault {
        List<Task> l = new ArrayList<Task>();
        for (Task t : tasks.values()) {
            if (!in.test(t)) {
                continue;
            }
            if (filter != null) {
                if (!completion(filter.getCompletionType(), t.getStatusId() == COMPLETED, overdue(t))) {
                    continue;
                }
                int assignee = filter.getAssignedUserId() == 0 ? userID : filter.getAssignedUserId();
                int[] assigned = orEmpty(t.getAssignedUserIds());
                if ((filter.getAssignedToType() == 1 && !contains(assigned, assignee)) || (filter.getAssignedToType() == 2 && assigned.length > 0)) {
                    continue;
                }
            }
            l.add(t);
        }
        return page(l, filter == null ? null : filter.getBasicFilter(), (t, field) -> field == 0 ? t.getName() : field == 2 ? (Object) t.getStatusId()
                : field == 3 ? t.getStartTime() : field == 4 ? t.getEndTime() : field == 1 ? t.getLastModifiedDate() : t.getId()).toArray(new Task[0]);
    }

    private static boolean overdue(Task t) {
        return t.getStatusId() != COMPLETED && t.getEndTime() instanceof Calendar && ((Calendar) t.getEndTime()).before(Calendar.getInstance());
    }

    private static boolean completion(int type, boolean complete, boolean overdue) {
        return type == 0 || (type == 1 && !complete) || (type == 2 && complete) || (type == 3 && overdue);
    }

    public synchronized void removeTask(String token, int id) throws RemoteException {
        int userID = user(token);
        authorized(userID, task(id).getContainingProjectId(), WRITE);
        for (Task t : new ArrayList<Task>(tasks.values())) {
            if (t.getParentTaskId() == id) {
                removeTask(token, t.getId());
            }
        }
        tasks.remove(id);
        dependencies.remove(id);
        for (Set<Integer> deps : dependencies.values()) {
            deps.remove(id);
        }
    }

    public synchronized void removeTaskList(String token, int id) throws RemoteException {
        authorized(user(token), taskList(id).getContainingProjectId(), EDIT);
        removeTaskList(id);
    }

    private void removeTaskList(int id) {
        taskLists.remove(id);
        for (Task t : new ArrayList<Task>(tasks.values())) {
            if (t.getContainingTaskListId() == id) {
                tasks.remove(t.getId());
                dependencies.remove(t.getId());
            }
        }
    }

    /** Copies the task lists (with their tasks, subtasks kept under their parents) into the target project. */
    public synchronized void copyTaskLists(String token, int sourceProjectID, int targetProjectID, int[] listIDs) throws RemoteException {
        int userID = user(token);
        project(sourceProjectID);
        project(targetProjectID);
        authorized(userID, targetProjectID, WRITE);
        List<String[]> problems = new ArrayList<String[]>();
        for (int id : orEmpty(listIDs)) {
            TaskList source = taskLists.get(id);
            if (source == null || source.getContainingProjectId() != sourceProjectID) {
                problems.add(new String[] {String.valueOf(id), "Task list " + id + " is not in project " + sourceProjectID + "."});
                continue;
            }
            TaskList copy = copy(source, TaskList.class);
            copy.setId(0);
            copy.setContainingProjectId(targetProjectID);
            copy = storeTaskList(token, copy);
            Map<Integer, Integer> newIDs = new TreeMap<Integer, Integer>();
            for (Task t : new ArrayList<Task>(tasks.values())) {
                if (t.getContainingTaskListId() == id) {
                    Task c = copy(t, Task.class);
                    c.setId(0);
                    c.setContainingTaskListId(copy.getId());
                    newIDs.put(t.getId(), storeTask(token, c).getId());
                }
            }
            for (int newID : newIDs.values()) {
                Task c = tasks.get(newID);
                if (c.getParentTaskId() != 0) {
                    c.setParentTaskId(newIDs.containsKey(c.getParentTaskId()) ? newIDs.get(c.getParentTaskId()) : 0);
                }
            }
        }
        if (!problems.isEmpty()) {
            throw multiple("Some task lists could not be copied.", problems);
        }
    }

    // ----- discussions

    private Discussion discussion(int id) throws AxisFault {
        Discussion d = discussions.get(id);
        if (d == null) {
            throw notFound("Discussion", id);
        }
        return d;
    }

    private DiscussionMessage message(int id) throws AxisFault {
        DiscussionMessage m = messages.get(id);
        if (m == null) {
            throw notFound("Discussion message", id);
        }
        return m;
    }

    public synchronized Discussion getDiscussion(String token, int id) throws RemoteException {
        user(token);
        return discussion(id);
    }

    public synchronized DiscussionMessage getDiscussionMessage(String token, int id) throws RemoteException {
        user(token);
        return message(id);
    }

    /** Names are unique in a project. */
    public synchronized Discussion storeDiscussion(String token, Discussion discussion) throws RemoteException {
        int userID = user(token);
        notNull(discussion, "discussion");
        notNull(discussion.getName(), "discussion name");
        project(discussion.getContainingProjectId());
        authorized(userID, discussion.getContainingProjectId(), WRITE);
        for (Discussion d : discussions.values()) {
            if (d.getContainingProjectId() == discussion.getContainingProjectId() && d.getName().equalsIgnoreCase(discussion.getName()) && d.getId() != discussion.getId()) {
                throw fault("NameAlreadyInUseException", "A discussion named " + discussion.getName() + " already exists in the project.");
            }
        }
        Calendar now = Calendar.getInstance();
        if (discussion.getId() == 0) {
            discussion.setId(nextID++);
            discussion.setOwnerUserId(userID);
            discussion.setCreatedDate(now);
            discussion.setUrl(url("discussion", discussion.getId()));
        } else {
            discussion.setCreatedDate(discussion(discussion.getId()).getCreatedDate());
        }
        if (discussion.getModeratorIds() == null) {
            discussion.setModeratorIds(new int[0]);
        }
        discussion.setLastModifiedDate(now);
        discussions.put(discussion.getId(), discussion);
        return discussion;
    }

    /** A message posted by a moderator of its discussion (or with none) is approved at once. */
    public synchronized DiscussionMessage storeDiscussionMessage(String token, DiscussionMessage message) throws RemoteException {
        int userID = user(token);
        notNull(message, "message");
        Discussion d = discussion(message.getContainingDiscussionId());
        Calendar now = Calendar.getInstance();
        if (message.getId() == 0) {
            message.setId(nextID++);
            message.setOwnerUserId(userID);
            message.setCreatedDate(now);
            message.setUrl(url("message", message.getId()));
            int[] moderators = orEmpty(d.getModeratorIds());
            message.setApproved(message.isApproved() || moderators.length == 0 || contains(moderators, userID));
        } else {
            message.setCreatedDate(message(message.getId()).getCreatedDate());
        }
        message.setContainingProjectId(d.getContainingProjectId());
        message.setLastModifiedDate(now);
        messages.put(message.getId(), message);
        return message;
    }

    /** Wire order: token, parent message, subject, body. The reply goes into the parent's discussion. */
    public synchronized DiscussionMessage createDiscussionReplyMessage(String token, int parentID, String subject, String body) throws RemoteException {
        user(token);
        DiscussionMessage parent = message(parentID);
        DiscussionMessage reply = new DiscussionMessage();
        reply.setContainingDiscussionId(parent.getContainingDiscussionId());
        reply.setSubject(subject);
        reply.setBody(body);
        reply.setDescription("Re: " + parent.getSubject());
        return storeDiscussionMessage(token, reply);
    }

    public synchronized void removeDiscussion(String token, int id) throws RemoteException {
        authorized(user(token), discussion(id).getContainingProjectId(), EDIT);
        discussions.remove(id);
        messages.values().removeIf(m -> m.getContainingDiscussionId() == id);
    }

    public synchronized void removeDiscussionMessage(String token, int id) throws RemoteException {
        user(token);
        message(id);
        messages.remove(id);
    }

    public synchronized Discussion[] queryDiscussions(String token, int projectID, DiscussionFilter filter) throws RemoteException {
        user(token);
        project(projectID);
        List<Discussion> l = new ArrayList<Discussion>();
        for (Discussion d : discussions.values()) {
            if (d.getContainingProjectId() == projectID) {
                l.add(d);
            }
        }
        return page(l, filter == null ? null : filter.getBasicFilter(), (d, field) -> field == 0 ? d.getName() : field == 1 ? d.getLastModifiedDate() : d.getId()).toArray(new Discussion[0]);
    }

    public synchronized DiscussionMessage[] queryDiscussionMessagesInDiscussion(String token, int discussionID, DiscussionMessageFilter filter) throws RemoteException {
        int userID = user(token);
        discussion(discussionID);
        return queryMessages(userID, m -> m.getContainingDiscussionId() == discussionID, filter);
    }

    public synchronized DiscussionMessage[] queryDiscussionMessagesInProject(String token, int projectID, DiscussionMessageFilter filter) throws RemoteException {
        int userID = user(token);
        project(projectID);
        return queryMessages(userID, m -> m.getContainingProjectId() == projectID, filter);
    }

    /** Status types: 0 unapproved, 1 approved, 3 all; discussion type 1 keeps discussions the caller moderates. */
    private DiscussionMessage[] queryMessages(int userID, java.util.function.Predicate<DiscussionMessage> in, DiscussionMessageFilter filter) throws AxisFault {
        List<DiscussionMessage> l = new ArrayList<DiscussionMessage>();
        for (DiscussionMessage m : messages.values()) {
            if (!in.test(m)) {
                continue;
            }
            if (filter != null) {
                int status = filter.getMessageStatusType();
                if ((status == 0 && m.isApproved()) || (status == 1 && !m.isApproved())) {
                    continue;
                }
                if (filter.getDiscussionType() == 1 && !contains(discussions.get(m.getContainingDiscussionId()).getModeratorIds(), userID)) {
                    continue;
                }
            }
            l.add(m);
        }
        return page(l, filter == null ? null : filter.getBasicFilter(), (m, field) -> field == 0 ? m.getSubject() : field == 1 ? m.getLastModifiedDate() : m.getId()).toArray(new DiscussionMessage[0]);
    }

    // ----- document folders and documents

    private DocumentFolder folder(int id) throws AxisFault {
        DocumentFolder f = folders.get(id);
        if (f == null) {
            throw notFound("Document folder", id);
        }
        return f;
    }

    private Document document(int id) throws AxisFault {
        Document d = documents.get(id);
        if (d == null) {
            throw notFound("Document", id);
        }
        return d;
    }

    private DocumentFolder topFolder(int projectID) throws AxisFault {
        for (DocumentFolder f : folders.values()) {
            if (f.getContainingProjectId() == projectID && f.getParentFolderId() == 0) {
                return f;
            }
        }
        throw notFound("Top-level folder of project", projectID);
    }

    private String[] path(int folderID) {
        List<String> names = new ArrayList<String>();
        for (DocumentFolder f = folders.get(folderID); f != null; f = folders.get(f.getParentFolderId())) {
            names.add(0, f.getName());
        }
        return names.toArray(new String[0]);
    }

    private DocumentFolder addFolder(int userID, int projectID, int parentID, DocumentFolder folder) throws AxisFault {
        for (DocumentFolder f : folders.values()) {
            if (parentID != 0 && f.getParentFolderId() == parentID && f.getName().equalsIgnoreCase(folder.getName())) {
                throw fault("NameAlreadyInUseException", "A folder named " + folder.getName() + " already exists there.");
            }
        }
        Calendar now = Calendar.getInstance();
        folder.setId(nextID++);
        folder.setContainingProjectId(projectID);
        folder.setParentFolderId(parentID);
        folder.setOwnerUserId(userID);
        folder.setCreatedDate(now);
        folder.setLastModifiedDate(now);
        folder.setUrl(url("folder", folder.getId()));
        folders.put(folder.getId(), folder);
        folder.setPath(path(folder.getId()));
        return folder;
    }

    public synchronized DocumentFolder getDocumentFolder(String token, int id) throws RemoteException {
        user(token);
        return folder(id);
    }

    public synchronized DocumentFolder getTopLevelDocumentFolder(String token, int projectID) throws RemoteException {
        user(token);
        project(projectID);
        return topFolder(projectID);
    }

    /** Wire order: token, parent folder, folder, inherit security. */
    public synchronized DocumentFolder insertNewFolder(String token, int parentID, DocumentFolder folder, boolean inheritSecurity) throws RemoteException {
        int userID = user(token);
        notNull(folder, "folder");
        notNull(folder.getName(), "folder name");
        DocumentFolder parent = folder(parentID);
        allowed(userID, parent.getContainingProjectId(), WRITE);
        return addFolder(userID, parent.getContainingProjectId(), parentID, folder);
    }

    /** Wire order: token, folder, update security. Renames or describes a folder; names are unique among siblings. */
    public synchronized DocumentFolder storeDocumentFolder(String token, DocumentFolder folder, boolean updateSecurity) throws RemoteException {
        int userID = user(token);
        notNull(folder, "folder");
        DocumentFolder stored = folder(folder.getId());
        allowed(userID, stored.getContainingProjectId(), EDIT);
        if (taken(stored, folder.getName())) {
            throw fault("CollaborationException", "A folder named " + folder.getName() + " already exists there.");
        }
        stored.setName(folder.getName());
        stored.setDescription(folder.getDescription());
        stored.setLastModifiedDate(Calendar.getInstance());
        for (DocumentFolder f : folders.values()) {
            f.setPath(path(f.getId()));
        }
        return stored;
    }

    private boolean taken(DocumentFolder folder, String name) {
        for (DocumentFolder f : folders.values()) {
            if (f != folder && f.getParentFolderId() == folder.getParentFolderId() && folder.getParentFolderId() != 0 && f.getName().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /** Removes the folder with its subfolders and documents; a project's top-level folder stays. */
    public synchronized void removeDocumentFolder(String token, int id) throws RemoteException {
        int userID = user(token);
        DocumentFolder f = folder(id);
        allowed(userID, f.getContainingProjectId(), ADMIN);
        if (f.getParentFolderId() == 0) {
            throw fault("PermissionDeniedException", "The top-level folder of a project cannot be removed.");
        }
        removeTree(id);
    }

    private void removeTree(int id) {
        for (DocumentFolder sub : new ArrayList<DocumentFolder>(folders.values())) {
            if (sub.getParentFolderId() == id) {
                removeTree(sub.getId());
            }
        }
        for (Document d : new ArrayList<Document>(documents.values())) {
            if (d.getContainingFolderId() == id) {
                documents.remove(d.getId());
                versions.remove(d.getId());
            }
        }
        folders.remove(id);
    }

    /** Wire: the IDs of the parent folders whose subfolders are asked for. */
    public synchronized DocumentFolder[] queryFolders(String token, int[] parentFolderIDs, DocumentFolderFilter filter) throws RemoteException {
        user(token);
        List<DocumentFolder> l = new ArrayList<DocumentFolder>();
        for (DocumentFolder f : folders.values()) {
            if (contains(parentFolderIDs, f.getParentFolderId())) {
                l.add(f);
            }
        }
        return page(l, filter == null ? null : filter.getBasicFilter(), (f, field) -> field == 0 ? f.getName() : field == 1 ? f.getLastModifiedDate() : f.getId()).toArray(new DocumentFolder[0]);
    }

    public synchronized Document getDocument(String token, int id) throws RemoteException {
        user(token);
        return document(id);
    }

    /**
     * Wire order: token, folder, document, comment, language, (content as the request's
     * attachment), inherit security. Names are unique in a folder.
     */
    public synchronized Document insertNewDocument(String token, int folderID, Document document, String comment, String language, BinaryContainer ignored, boolean inheritSecurity) throws RemoteException {
        int userID = user(token);
        notNull(document, "document");
        notNull(document.getName(), "document name");
        DocumentFolder folder = folder(folderID);
        allowed(userID, folder.getContainingProjectId(), WRITE);
        for (Document d : documents.values()) {
            if (d.getContainingFolderId() == folderID && d.getName().equalsIgnoreCase(document.getName())) {
                throw fault("NameAlreadyInUseException", "A document named " + document.getName() + " already exists in the folder.");
            }
        }
        Object[] content = ContentServices.readAttachment();
        Calendar now = Calendar.getInstance();
        document.setId(nextID++);
        document.setContainingFolderId(folderID);
        document.setContainingProjectId(folder.getContainingProjectId());
        document.setOwnerUserId(userID);
        document.setCreatedDate(now);
        document.setLastModifiedDate(now);
        if (document.getContentType() == null) {
            document.setContentType((String) content[1]);
        }
        document.setDetailsUrl(url("document", document.getId()));
        document.setContentUrl(url("document", document.getId()) + "/content");
        document.setPath(path(folderID));
        document.setCheckedOut(false);
        documents.put(document.getId(), document);
        versions.put(document.getId(), new ArrayList<Version>());
        addVersion(document.getId(), content, "1", comment, userID);
        return document;
    }

    private void addVersion(int documentID, Object[] content, String label, String comment, int userID) {
        Version v = new Version();
        v.content = (byte[]) content[0];
        v.contentType = (String) content[1];
        v.label = label;
        v.comment = comment;
        v.userID = userID;
        versions.get(documentID).add(v);
    }

    public synchronized Document checkOutDocument(String token, int id) throws RemoteException {
        int userID = user(token);
        Document d = document(id);
        allowed(userID, d.getContainingProjectId(), WRITE);
        if (d.isCheckedOut()) {
            throw fault("PermissionDeniedException", "Document " + d.getName() + " is already checked out.");
        }
        d.setCheckedOut(true);
        d.setCheckedOutDate(Calendar.getInstance());
        checkedOutBy.put(id, userID);
        return d;
    }

    /** Wire order: token, document, comment, language, (content as attachment), keep checked out. */
    public synchronized Document checkInDocument(String token, int id, String comment, String language, BinaryContainer ignored, boolean keepCheckedOut) throws RemoteException {
        int userID = user(token);
        Document d = document(id);
        if (!d.isCheckedOut() || checkedOutBy.get(id) != userID) {
            throw fault("PermissionDeniedException", "Document " + d.getName() + " is not checked out to you.");
        }
        Object[] content = ContentServices.readAttachment();
        addVersion(id, content, String.valueOf(versions.get(id).size() + 1), comment, userID);
        d.setContentType((String) content[1]);
        d.setLastModifiedDate(Calendar.getInstance());
        d.setCheckedOut(keepCheckedOut);
        if (!keepCheckedOut) {
            d.setCheckedOutDate(null);
            checkedOutBy.remove(id);
        }
        return d;
    }

    public synchronized Document undoDocumentCheckout(String token, int id) throws RemoteException {
        int userID = user(token);
        Document d = document(id);
        if (!d.isCheckedOut() || (checkedOutBy.get(id) != userID && accessLevel(userID, d.getContainingProjectId()) < ADMIN)) {
            throw fault("PermissionDeniedException", "Document " + d.getName() + " is not checked out to you.");
        }
        d.setCheckedOut(false);
        d.setCheckedOutDate(null);
        checkedOutBy.remove(id);
        return d;
    }

    /** Wire order: token, document, update security. Updates the document's name, description and author. */
    public synchronized Document storeDocument(String token, Document document, boolean updateSecurity) throws RemoteException {
        int userID = user(token);
        notNull(document, "document");
        Document d = document(document.getId());
        allowed(userID, d.getContainingProjectId(), EDIT);
        d.setName(document.getName());
        d.setDescription(document.getDescription());
        d.setAuthor(document.getAuthor());
        d.setLastModifiedDate(Calendar.getInstance());
        return d;
    }

    public synchronized void removeDocument(String token, int id) throws RemoteException {
        int userID = user(token);
        allowed(userID, document(id).getContainingProjectId(), ADMIN);
        documents.remove(id);
        versions.remove(id);
        checkedOutBy.remove(id);
    }

    /** The content of a version (0 or less: the latest) goes back as the response's first attachment. */
    public synchronized BinaryContainer getDocumentContent(String token, int id, int version) throws RemoteException {
        int userID = user(token);
        Document d = document(id);
        allowed(userID, d.getContainingProjectId(), READ);
        List<Version> all = versions.get(id);
        if (version > all.size()) {
            throw fault("IllegalArgumentException", "Document " + id + " has no version " + version + ".");
        }
        Version v = all.get(version <= 0 ? all.size() - 1 : version - 1);
        MessageContext.getCurrentContext().getResponseMessage()
                .addAttachmentPart(new AttachmentPart(new DataHandler(new ByteArrayDataSource(v.content, v.contentType))));
        return null;
    }

    /** The portal directory document that links to this document's content, or 0 when there is none. */
    public synchronized int getPublishedToPortalDocumentID(String token, int id) throws RemoteException {
        user(token);
        String link = document(id).getContentUrl();
        for (PortalStore.PortalObject o : store.all(PortalStore.DOCUMENT)) {
            if (link.equals(o.props.get(PortalStore.URL))) {
                return o.objectID;
            }
        }
        return 0;
    }

    /** Filter types: 0 all, 1 checked out by the caller, 2 last checked in by the caller. */
    public synchronized Document[] queryDocumentsInFolders(String token, int[] folderIDs, DocumentFilter filter) throws RemoteException {
        int userID = user(token);
        return queryDocuments(userID, d -> contains(folderIDs, d.getContainingFolderId()), filter);
    }

    public synchronized Document[] queryDocumentsInProjects(String token, int[] projectIDs, DocumentFilter filter) throws RemoteException {
        int userID = user(token);
        return queryDocuments(userID, d -> contains(projectIDs, d.getContainingProjectId()), filter);
    }

    private Document[] queryDocuments(int userID, java.util.function.Predicate<Document> in, DocumentFilter filter) throws AxisFault {
        List<Document> l = new ArrayList<Document>();
        for (Document d : documents.values()) {
            if (!in.test(d)) {
                continue;
            }
            int type = filter == null ? 0 : filter.getFilterType();
            List<Version> vs = versions.get(d.getId());
            if ((type == 1 && !Integer.valueOf(userID).equals(checkedOutBy.get(d.getId())))
                    || (type == 2 && vs.get(vs.size() - 1).userID != userID)) {
                continue;
            }
            l.add(d);
        }
        return page(l, filter == null ? null : filter.getBasicFilter(), (d, field) -> field == 0 ? d.getName() : field == 1 ? d.getLastModifiedDate()
                : field == 3 ? d.getAuthor() : field == 4 ? (Object) versions.get(d.getId()).get(versions.get(d.getId()).size() - 1).content.length : d.getId()).toArray(new Document[0]);
    }

    /**
     * Wire order: token, source folder, target folder, documents, folders, inherit security,
     * history comment. Documents are copied with their latest version; folders with all they hold.
     */
    public synchronized void copyToFolder(String token, int sourceFolderID, int targetFolderID, int[] documentIDs, int[] folderIDs, boolean inheritSecurity, String comment) throws RemoteException {
        int userID = user(token);
        folder(sourceFolderID);
        DocumentFolder target = folder(targetFolderID);
        authorized(userID, target.getContainingProjectId(), WRITE);
        List<String[]> problems = new ArrayList<String[]>();
        for (int id : orEmpty(documentIDs)) {
            Document d = documents.get(id);
            if (d == null || d.getContainingFolderId() != sourceFolderID) {
                problems.add(new String[] {String.valueOf(id), "Document " + id + " is not in folder " + sourceFolderID + "."});
            } else {
                copyDocument(userID, d, target, comment);
            }
        }
        for (int id : orEmpty(folderIDs)) {
            DocumentFolder f = folders.get(id);
            if (f == null || f.getParentFolderId() != sourceFolderID) {
                problems.add(new String[] {String.valueOf(id), "Folder " + id + " is not in folder " + sourceFolderID + "."});
            } else {
                try {
                    copyFolderTree(userID, f, target, comment);
                } catch (AxisFault e) {
                    problems.add(new String[] {String.valueOf(id), e.getFaultString()});
                }
            }
        }
        if (!problems.isEmpty()) {
            throw multiple("Some documents or folders could not be copied.", problems);
        }
    }

    private void copyDocument(int userID, Document d, DocumentFolder target, String comment) throws AxisFault {
        Document c = copy(d, Document.class);
        List<Version> vs = versions.get(d.getId());
        Version latest = vs.get(vs.size() - 1);
        Calendar now = Calendar.getInstance();
        c.setId(nextID++);
        c.setContainingFolderId(target.getId());
        c.setContainingProjectId(target.getContainingProjectId());
        c.setOwnerUserId(userID);
        c.setCreatedDate(now);
        c.setLastModifiedDate(now);
        c.setCheckedOut(false);
        c.setCheckedOutDate(null);
        c.setDetailsUrl(url("document", c.getId()));
        c.setContentUrl(url("document", c.getId()) + "/content");
        c.setPath(path(target.getId()));
        documents.put(c.getId(), c);
        versions.put(c.getId(), new ArrayList<Version>());
        addVersion(c.getId(), new Object[] {latest.content, latest.contentType}, "1", comment, userID);
    }

    private void copyFolderTree(int userID, DocumentFolder f, DocumentFolder target, String comment) throws AxisFault {
        DocumentFolder c = copy(f, DocumentFolder.class);
        c = addFolder(userID, target.getContainingProjectId(), target.getId(), c);
        for (Document d : new ArrayList<Document>(documents.values())) {
            if (d.getContainingFolderId() == f.getId()) {
                copyDocument(userID, d, c, comment);
            }
        }
        for (DocumentFolder sub : new ArrayList<DocumentFolder>(folders.values())) {
            if (sub.getParentFolderId() == f.getId() && sub != c) {
                copyFolderTree(userID, sub, c, comment);
            }
        }
    }

    // ----- helpers

    /**
     * Sorts and cuts a result by a collaboration filter's basic part (Filter: maxResultsToReturn,
     * orderBy of QueryOrder{fieldId, ascending}); each package has its own Filter type, read here
     * by its property names.
     */
    private static <T> List<T> page(List<T> items, Object basicFilter, final BiFunction<T, Integer, Object> key) {
        if (basicFilter == null) {
            return items;
        }
        try {
            Object[] orderBy = (Object[]) basicFilter.getClass().getMethod("getOrderBy").invoke(basicFilter);
            int max = (Integer) basicFilter.getClass().getMethod("getMaxResultsToReturn").invoke(basicFilter);
            Comparator<T> order = null;
            for (Object o : orderBy == null ? new Object[0] : orderBy) {
                final int field = (Integer) o.getClass().getMethod("getFieldId").invoke(o);
                final int direction = (Boolean) o.getClass().getMethod("isAscending").invoke(o) ? 1 : -1;
                Comparator<T> c = (a, b) -> direction * PortalStore.compare(key.apply(a, field), key.apply(b, field));
                order = order == null ? c : order.thenComparing(c);
            }
            List<T> sorted = new ArrayList<T>(items);
            if (order != null) {
                Collections.sort(sorted, order);
            }
            return max > 0 && sorted.size() > max ? sorted.subList(0, max) : sorted;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A shallow copy of a bean through its getters and setters. */
    private static <T> T copy(T bean, Class<T> type) {
        try {
            T c = type.newInstance();
            for (java.lang.reflect.Method getter : type.getMethods()) {
                String n = getter.getName();
                String prop = n.startsWith("get") ? n.substring(3) : n.startsWith("is") ? n.substring(2) : null;
                if (prop != null && getter.getParameterTypes().length == 0 && !n.equals("getClass")) {
                    type.getMethod("set" + prop, getter.getReturnType()).invoke(c, getter.invoke(bean));
                }
            }
            return c;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean contains(int[] values, int v) {
        for (int i : orEmpty(values)) {
            if (i == v) {
                return true;
            }
        }
        return false;
    }

    private static int[] orEmpty(int[] a) {
        return a == null ? new int[0] : a;
    }
}
