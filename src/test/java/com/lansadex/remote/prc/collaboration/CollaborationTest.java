package com.lansadex.remote.prc.collaboration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;

import com.lansadex.remote.prc.IRemoteSession;
import com.lansadex.remote.prc.PortalStandInTest;
import com.lansadex.remote.prc.RemoteSessionFactory;
import com.lansadex.remote.prc.collaboration.discussion.DiscussionMessageStatusFilterType;
import com.lansadex.remote.prc.collaboration.discussion.IDiscussion;
import com.lansadex.remote.prc.collaboration.discussion.IDiscussionManager;
import com.lansadex.remote.prc.collaboration.discussion.IDiscussionMessage;
import com.lansadex.remote.prc.collaboration.discussion.IDiscussionMessageFilter;
import com.lansadex.remote.prc.collaboration.document.DocumentFilterType;
import com.lansadex.remote.prc.collaboration.document.IDocument;
import com.lansadex.remote.prc.collaboration.document.IDocumentFilter;
import com.lansadex.remote.prc.collaboration.document.IDocumentFolder;
import com.lansadex.remote.prc.collaboration.document.IDocumentManager;
import com.lansadex.remote.prc.collaboration.project.IProject;
import com.lansadex.remote.prc.collaboration.project.IProjectFilter;
import com.lansadex.remote.prc.collaboration.project.IProjectManager;
import com.lansadex.remote.prc.collaboration.project.ProjectFilterType;
import com.lansadex.remote.prc.collaboration.project.ProjectPermission;
import com.lansadex.remote.prc.collaboration.security.IRole;
import com.lansadex.remote.prc.collaboration.security.MemberQueryType;
import com.lansadex.remote.prc.collaboration.security.MemberType;
import com.lansadex.remote.prc.collaboration.security.RoleType;
import com.lansadex.remote.prc.collaboration.tasklist.ITask;
import com.lansadex.remote.prc.collaboration.tasklist.ITaskFilter;
import com.lansadex.remote.prc.collaboration.tasklist.ITaskList;
import com.lansadex.remote.prc.collaboration.tasklist.ITaskListManager;
import com.lansadex.remote.prc.collaboration.tasklist.TaskCompletionFilterType;
import com.lansadex.remote.prc.collaboration.tasklist.TaskStatus;

/**
 * Collaboration projects with roles, members, permission checks and subscriptions; task lists
 * and tasks; discussions and messages; document folders and documents with their content.
 */
public class CollaborationTest extends PortalStandInTest {

    private ICollaborationFactory collaboration;

    private IProject project;

    @Before
    public void createProject() throws Exception {
        collaboration = session.getCollaborationFactory();
        project = collaboration.getProjectManager().createProject("Apollo " + System.nanoTime(), "Moon landing");
        project.setStartDate(new Date(0));
        project.store();
    }

    @Test
    public void managesProjectsRolesAndSubscriptions() throws Exception {
        IProjectManager projects = collaboration.getProjectManager();
        assertEquals(new Date(0), projects.getProject(project.getID()).getStartDate());
        IProjectFilter filter = projects.createProjectFilter();
        filter.setFilterType(ProjectFilterType.LEADER_PROJECTS);
        filter.setNameSearchText(project.getName());
        assertEquals(1, projects.queryProjects(filter).length);

        IRemoteSession user = RemoteSessionFactory.getExplicitLoginContext(endpoint, "user", "user");
        int userID = user.getUserManager().getCurrentUserID();
        IProject seenByUser = user.getCollaborationFactory().getProjectManager().getProject(project.getID());
        assertFalse(seenByUser.isActionAllowed(ProjectPermission.EDIT));
        refused(seenByUser::store);
        refused(user.getCollaborationFactory().getTaskListManager().createTaskList(seenByUser, "Mine", "Not allowed")::store);
        IDocumentManager userDocuments = user.getCollaborationFactory().getDocumentManager();
        IDocumentFolder top = userDocuments.getTopLevelFolder(seenByUser);
        refused(() -> userDocuments.copyToFolder(top, top, new IDocument[0], new IDocumentFolder[0], false, "copy"));
        IRole members = project.getRole(RoleType.MEMBER);
        members.addMember(userID, MemberType.USER);
        members.store();
        assertArrayEquals(new int[] {userID}, project.getRole(RoleType.MEMBER).getMemberIDs(MemberQueryType.ALL_USERS));
        assertFalse(seenByUser.isActionAllowed(ProjectPermission.EDIT));
        assertTrue(project.isActionAllowed(ProjectPermission.EDIT_SECURITY));

        projects.subscribeUsers(project, new int[] {userID}, true);
        assertArrayEquals(new int[] {userID}, projects.getSubscribedUserIDs(project));
        try {
            projects.subscribeUsers(project, new int[] {userID, 99999}, false);
            fail();
        } catch (MultipleObjectException e) {
            assertArrayEquals(new int[] {99999}, e.getIds());
        }
        projects.unsubscribeUsers(project, new int[] {userID});
        assertEquals(0, projects.getSubscribedUserIDs(project).length);
    }

    @Test
    public void keepsTaskListsAndDiscussions() throws Exception {
        ITaskListManager taskLists = collaboration.getTaskListManager();
        ITaskList list = taskLists.createTaskList(project, "Launch", "Launch tasks");
        list.store();
        ITask fuel = list.createTask("Fuel", "Fill the tanks", new Date(), new Date(System.currentTimeMillis() + 86400000L));
        fuel.store();
        ITask ignite = list.createTask("Ignite", "Start the engines", new Date(), new Date(System.currentTimeMillis() + 86400000L));
        ignite.addDependentTask(fuel);
        ignite.store();
        ITask check = fuel.createSubTask("Check valves", "Before filling", new Date(), new Date());
        check.store();
        assertEquals(1, taskLists.getTask(fuel.getID()).getSubTasks().length);
        assertEquals("Fuel", taskLists.getTask(ignite.getID()).getTaskDependencies()[0].getName());

        fuel.setStatus(TaskStatus.COMPLETED);
        fuel.store();
        ITaskFilter pending = taskLists.createTaskFilter();
        pending.setCompletionType(TaskCompletionFilterType.PENDING);
        assertEquals(2, taskLists.queryTasks(list, pending).length);
        assertEquals(3, taskLists.queryTasks(project, taskLists.createTaskFilter()).length);

        IDiscussionManager discussions = collaboration.getDiscussionManager();
        IDiscussion discussion = discussions.createDiscussion(project, "Crew", "About the crew");
        discussion.store();
        IDiscussionMessage message = discussion.createDiscussionMessage("Who flies?", "Armstrong");
        message.store();
        message.createDiscussionReplyMessage("Re: Who flies?", "And Aldrin").store();
        IDiscussionMessageFilter approved = discussions.createDiscussionMessageFilter();
        approved.setMessageStatusType(DiscussionMessageStatusFilterType.APPROVED);
        assertEquals(2, discussions.queryDiscussionMessages(discussion, approved).length);
        try {
            discussions.createDiscussion(project, "Crew", "Again").store();
            fail();
        } catch (CollaborationException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("already exists"));
        }
    }

    @Test
    public void storesDocumentsWithTheirContent() throws Exception {
        IDocumentManager documents = collaboration.getDocumentManager();
        IDocumentFolder top = documents.getTopLevelFolder(project);
        IDocumentFolder plans = documents.insertNewFolder(top, documents.createNewFolder("Plans", "Flight plans"), false);
        IDocument plan = documents.insertNewDocument(plans, documents.createNewDocument("Route", "The route"), "route.txt",
                new ByteArrayInputStream("Earth to Moon".getBytes("UTF-8")), "first draft", false);
        assertEquals(project.getName() + "/Plans", plan.getPath("/"));
        assertEquals("Earth to Moon", read(documents.getDocument(plan.getID())));

        documents.checkOutDocument(plan);
        documents.checkInDocument(plan, "route.txt", new ByteArrayInputStream("Earth to Moon and back".getBytes("UTF-8")), "return trip", true);
        assertEquals("Earth to Moon and back", read(documents.getDocument(plan.getID())));
        IDocumentFilter filter = documents.createDocumentFilter();
        filter.setFilterType(DocumentFilterType.LAST_CHECKED_IN_BY_CURRENT_USER);
        assertEquals(1, documents.queryDocuments(project, filter).length);
        assertEquals(1, documents.queryFolders(top, documents.createDocumentFolderFilter()).length);

        documents.removeDocument(plan);
        assertEquals(0, documents.queryDocuments(plans, documents.createDocumentFilter()).length);
    }

    private interface Call {
        void run() throws Exception;
    }

    /** The server's refusal reaches the caller as the client's own exception. */
    private static void refused(Call call) throws Exception {
        try {
            call.run();
            fail();
        } catch (CollaborationException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("may not"));
        }
    }

    private static String read(IDocument document) throws Exception {
        return new String(document.getContentAsInputStream().readAllBytes(), "UTF-8");
    }
}
