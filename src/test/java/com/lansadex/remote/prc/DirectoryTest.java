package com.lansadex.remote.prc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;

import org.junit.Test;

/**
 * Directory documents (submit, properties, refresh, expiry, delete, query, paths) and
 * document folders (root, by ID, by path, subfolders).
 */
public class DirectoryTest extends PortalStandInTest {

    @Test
    public void findsFoldersByIDPathAndParent() throws Exception {
        IDocumentFolderManager folders = session.getDocumentFolderManager();
        IObjectQueryRow root = folders.getRootFolder();
        assertEquals("Catalog", root.getName());
        IObjectQuery subfolders = folders.getSubFolders(root.getID());
        assertEquals(2, subfolders.getRowCount());
        assertEquals("Engineering", subfolders.getRow(0).getName());
        IObjectQueryRow sales = folders.getFolder("\\Catalog\\Sales");
        assertEquals(subfolders.getRow(1).getID(), sales.getID());
        assertEquals(root.getID(), folders.getFolder(sales.getID()).getParentFolderID());
        assertEquals("\\Catalog\\Sales", sales.getStringValue(DocumentFolderProperty.Path));
        assertNull(folders.getFolder("\\Catalog\\Nowhere"));
        IObjectQuery named = folders.getSubFolders(root.getID(), 0, -1, ObjectProperty.Name,
                new QueryFilter[] {new StringQueryFilter(ObjectProperty.Name, Operator.Equals, "Sales")});
        assertEquals(1, named.getRowCount());
    }

    @Test
    public void submitsQueriesAndRemovesDocuments() throws Exception {
        IDocumentFolderManager folders = session.getDocumentFolderManager();
        int engineering = folders.getFolder("\\Catalog\\Engineering").getID();
        int sales = folders.getFolder("\\Catalog\\Sales").getID();
        int dataSource = session.getObjectManager(ObjectClass.DataSource).queryObjects().getRow(0).getID();
        IDocumentManager documents = session.getDocumentManager();

        IWebLinkDocument link = documents.createWebLinkDocument(engineering, dataSource, "http://example.com/specs.html");
        link.setOverrideName("Specifications");
        int linkID = link.save();
        IWebLinkDocument sameAddress = documents.createWebLinkDocument(new int[] {sales}, dataSource, "http://example.com/specs.html", true);
        sameAddress.setOverrideName("Specifications for sales");
        int sameAddressID = sameAddress.save();
        assertNotEquals(linkID, sameAddressID);
        assertEquals("Specifications for sales", documents.createQuery(sales).execute().getRow(0).getName());
        assertEquals(0, documents.queryACL(linkID).entries().length);
        assertEquals(AccessLevel.READ, documents.queryACL(sameAddressID).entries()[0].getAccessLevel());
        IRemoteDocument remote = documents.createRemoteDocument(engineering, dataSource, "http://example.com/plan.doc");
        remote.setType("http://www.lansadex.com/ptdocumenttypes", "application/msword");
        remote.setOverrideDescription("The plan");
        int remoteID = remote.save();

        IDocumentQuery query = documents.createQuery(engineering);
        query.setSortProperty(ObjectProperty.Name);
        IObjectQuery found = query.execute();
        assertEquals(2, found.getRowCount());
        assertEquals("plan.doc", found.getRow(0).getName());
        assertEquals("Specifications", found.getRow(1).getName());

        IDocumentProperties properties = documents.queryDocumentProperties(linkID);
        properties.setStringValue(150, "Engineering team");
        properties.setDateValue(151, new Date(0));
        documents.updateDocumentProperties(linkID, properties);
        assertEquals("Engineering team", documents.queryDocumentProperties(linkID).getStringValue(150));
        assertEquals(new Date(0), documents.queryDocumentProperties(linkID).getDateValue(151));

        documents.addDocuments(linkID, new int[] {sales});
        IObjectQuery paths = documents.queryContainingFolders(linkID);
        assertEquals(2, paths.getRowCount());
        assertEquals("\\Catalog\\Sales", paths.getRow(1).getStringValue(DocumentFolderProperty.Path));
        documents.setExpirationDate(linkID, new Date());
        documents.setNeverExpires(linkID);
        documents.setRefreshRate(linkID, new TimeInterval(2, TimeIntervalUnit.DAY), true);
        documents.setBrokenLinkDeletionTime(linkID, new TimeInterval(6, TimeIntervalUnit.HOUR));

        documents.removeDocuments(new int[] {remoteID});
        assertEquals(1, documents.createQuery(engineering).execute().getRowCount());
    }
}
