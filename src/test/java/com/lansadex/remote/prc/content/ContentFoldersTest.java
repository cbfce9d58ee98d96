package com.lansadex.remote.prc.content;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.lansadex.remote.prc.ObjectClass;
import com.lansadex.remote.prc.PortalStandInTest;
import com.lansadex.remote.prc.content.folder.IFolder;
import com.lansadex.remote.prc.content.folder.IFolderManager;
import com.lansadex.remote.prc.content.security.IFolderACL;
import com.lansadex.remote.prc.content.security.MemberType;
import com.lansadex.remote.prc.content.security.RoleType;
import com.lansadex.remote.prc.content.selectionlist.ISelectionList;
import com.lansadex.remote.prc.content.selectionlist.ISelectionListManager;

/**
 * Through the native API: content folders (create, by path, copy, move, remove) with their
 * access lists, and selection lists.
 */
public class ContentFoldersTest extends PortalStandInTest {

    @Test
    public void managesFoldersAndTheirAccessLists() throws Exception {
        IFolderManager folders = session.getContentFactory().getFolderManager();
        IFolder docs = folders.createFolder(folders.getRootFolder(), "Docs " + System.nanoTime());
        docs.store();
        IFolder drafts = folders.createFolder(docs, "Drafts");
        drafts.store();
        IFolder archive = folders.createFolder(folders.getRootFolder(), "Archive " + System.nanoTime());
        archive.store();
        assertEquals(drafts.getUUID(), folders.getFolderByPath(docs.getPath() + "/Drafts").getUUID());

        folders.moveFolder(drafts, archive);
        assertEquals(0, folders.getSubfolders(docs).length);
        IFolder moved = folders.getSubfolders(archive)[0];
        assertEquals(archive.getPath() + "/Drafts", moved.getPath());
        folders.copyFolder(moved, docs);
        assertEquals("Drafts", folders.getSubfolders(docs)[0].getName());
        try {
            folders.createFolder(archive, "drafts").store();
            fail();
        } catch (NameAlreadyInUseException e) {
            // one name in a folder
        }

        int groupID = session.getObjectManager(ObjectClass.UserGroup).queryObjects().getRow(0).getID();
        IFolderACL acl = archive.getFolderACL();
        acl.addGroupEntry(groupID, RoleType.EDITOR);
        acl.store();
        assertEquals(RoleType.EDITOR, archive.getFolderACL().getEntry(groupID, MemberType.GROUP).getRoleType());
        acl.addUserEntry(99999, RoleType.SUBMITTER);
        try {
            acl.store();
            fail();
        } catch (ContentException e) {
            // no such user
        }

        String path = archive.getPath();
        folders.removeFolder(archive);
        assertNull(folders.getFolderByPath(path));
    }

    @Test
    public void keepsSelectionLists() throws Exception {
        IFolder root = session.getContentFactory().getFolderManager().getRootFolder();
        ISelectionListManager lists = session.getContentFactory().getSelectionListManager();
        ISelectionList colors = lists.createSelectionList(root, "Colors " + System.nanoTime(), new String[] {"red", "green"});
        colors.store();
        colors.addValues(new String[] {"blue", "red"});
        colors.removeValues(new String[] {"green"});
        colors.store();
        assertArrayEquals(new String[] {"red", "blue"}, lists.getSelectionList(colors.getUUID()).getValues());
        int count = lists.getSelectionLists(root).length;
        lists.removeSelectionList(colors);
        assertEquals(count - 1, lists.getSelectionLists(root).length);
    }
}
