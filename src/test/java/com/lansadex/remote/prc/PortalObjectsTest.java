package com.lansadex.remote.prc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * Groups (create, members in and out, delete); portal objects (query with filters, by ID
 * and UUID, access lists read and changed).
 */
public class PortalObjectsTest extends PortalStandInTest {

    private IObjectManager groups() {
        return session.getObjectManager(ObjectClass.UserGroup);
    }

    @Test
    public void managesGroupsAndTheirMembers() throws Exception {
        IRemoteSession user = RemoteSessionFactory.getExplicitLoginContext(endpoint, "user", "user");
        int userID = user.getUserManager().getCurrentUserID();
        IUserGroupManager manager = session.getUserGroupManager();
        int outer = manager.createGroup("Readers", "People who read", 1, new int[0], new int[0]);
        int inner = manager.createGroup("Night readers", "Read at night", 1, new int[] {userID}, new int[0]);
        manager.addMemberGroups(outer, new int[] {inner});
        assertEquals(3, user.getUserManager().getCurrentUserGroups().length);

        manager.removeMemberGroups(outer, new int[] {inner});
        manager.removeMemberUsers(inner, new int[] {userID});
        manager.addMemberUsers(outer, new int[] {userID});
        int[] groupsOfUser = user.getUserManager().getCurrentUserGroups();
        assertEquals(2, groupsOfUser.length);
        assertEquals(outer, groupsOfUser[1]);

        manager.deleteGroups(new int[] {outer, inner});
        assertNull(groups().querySingleObject(outer));
    }

    @Test
    public void queriesObjectsWithFilters() throws Exception {
        IObjectQuery query = groups().queryObjects(-1, 0, -1, ObjectProperty.Name, false,
                new ObjectProperty[] {ObjectProperty.Name, ObjectProperty.Description, ObjectProperty.Created},
                new QueryFilter[] {new StringQueryFilter(ObjectProperty.Name, Operator.Contains, "R")});
        assertEquals(2, query.getRowCount());
        assertEquals("Everyone", query.getRow(0).getName());
        assertEquals("Administrators", query.getRow(1).getName());
        assertNotNull(query.getRow(1).getCreated());

        int id = query.getRow(1).getID();
        IObjectQueryRow row = groups().querySingleObject(id);
        assertEquals("Portal administrators", row.getDescription());
        String uuid = groups().lookupUUID(id);
        assertEquals(id, groups().lookupObjectID(uuid));

        IObjectQuery paged = groups().queryObjects(-1, 1, 1, ObjectProperty.ObjectID, true,
                new ObjectProperty[] {ObjectProperty.Name}, new QueryFilter[0]);
        assertEquals(1, paged.getRowCount());
        assertEquals("Everyone", paged.getRow(0).getName());
    }

    @Test
    public void changesAnAccessList() throws Exception {
        IObjectManager folders = session.getObjectManager(ObjectClass.Community);
        int folderID = folders.queryObjects().getRow(0).getID();
        int groupID = groups().queryObjects(-1, 0, 1).getRow(0).getID();
        IACL acl = folders.queryACL(folderID);
        assertEquals(0, acl.entries().length);
        acl.addUserGroupEntry(groupID, AccessLevel.EDIT);
        folders.updateACL(folderID, acl);

        IACLEntry entry = folders.queryACL(folderID).getUserGroupEntry(groupID);
        assertEquals(AccessLevel.EDIT, entry.getAccessLevel());
        acl = folders.queryACL(folderID);
        acl.removeUserGroupEntry(groupID);
        folders.updateACL(folderID, acl);
        assertArrayEquals(new IACLEntry[0], folders.queryACL(folderID).entries());
    }
}
