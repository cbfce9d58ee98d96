package com.lansadex.remote.prc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Enumeration;

import org.junit.Test;

import com.lansadex.remote.prc.search.IFilterClause;
import com.lansadex.remote.prc.search.IPortalSearchRequest;
import com.lansadex.remote.prc.search.ISearchFactory;
import com.lansadex.remote.prc.search.ISearchResponse;
import com.lansadex.remote.prc.search.ISearchResult;
import com.lansadex.remote.prc.search.LansadexField;
import com.lansadex.remote.prc.search.PortalField;

/**
 * Community pages, My Pages, starting a portal job; portal search with filter clauses and
 * within document and admin folders.
 */
public class PagesJobsAndSearchTest extends PortalStandInTest {

    @Test
    public void readsPagesAndStartsAJob() throws Exception {
        int communityID = session.getObjectManager(ObjectClass.Community).queryObjects().getRow(0).getID();
        IObjectQuery pages = session.getCommunityManager().getCommunityPages(communityID);
        assertEquals(1, pages.getRowCount());
        assertEquals("Home", pages.getRow(0).getName());
        IObjectQuery myPages = session.getMyPagesManager().getMyPages(session.getUserManager().getCurrentUserID());
        assertEquals("My Home", myPages.getRow(0).getName());

        IObjectManager jobs = session.getObjectManager(ObjectClass.Job);
        int jobID = jobs.queryObjects().getRow(0).getID();
        assertEquals(1, session.getJobManager().startJob(jobID));
        assertEquals(2, session.getJobManager().startJob(jobID));
        assertEquals(Integer.valueOf(2), jobs.queryExtendedData(jobID).getIntegerValue("RunCount"));
    }

    @Test
    public void searchesThePortalWithFilterClauses() throws Exception {
        ISearchFactory factory = session.getSearchFactory();
        IPortalSearchRequest request = factory.createPortalSearchRequest();
        request.setObjectTypesToSearch(new ObjectClass[] {ObjectClass.DocumentFolder, ObjectClass.Community});
        IFilterClause names = factory.createOrFilterClause();
        names.addStatement(LansadexField.NAME, Operator.Equals, "Sales");
        names.addStatement(LansadexField.NAME, Operator.Contains, "engin");
        names.addStatement(LansadexField.NAME, Operator.Equals, "Welcome");
        IFilterClause clause = factory.createAndFilterClause();
        clause.addClause(names);
        clause.addStatement(LansadexField.DESCRIPTION, Operator.Contains, "documents");
        request.setQuery("s", clause);
        request.setResultsOrderBy(LansadexField.NAME);
        request.setOrderAscending(true);
        request.setFieldsToReturn(new com.lansadex.remote.prc.search.Field[] {LansadexField.NAME, PortalField.OBJECT_ID});

        ISearchResponse response = request.execute();
        assertEquals(2, response.getTotalCount());
        Enumeration results = response.getResultSet().getResults();
        ISearchResult first = (ISearchResult) results.nextElement();
        assertEquals("Engineering", first.getFieldAsString(LansadexField.NAME));
        assertTrue(first.getFieldAsInt(PortalField.OBJECT_ID) > 0);
        assertTrue(!first.fieldExists(LansadexField.DESCRIPTION));
        assertEquals("Sales", ((ISearchResult) results.nextElement()).getFieldAsString(LansadexField.NAME));
    }

    @Test
    public void searchesWithinFolders() throws Exception {
        IDocumentFolderManager folders = session.getDocumentFolderManager();
        int dataSource = session.getObjectManager(ObjectClass.DataSource).queryObjects().getRow(0).getID();
        int link = session.getDocumentManager().createWebLinkDocument(folders.getFolder("\\Catalog\\Sales").getID(), dataSource, "http://example.com/prices.html").save();
        int group = session.getUserGroupManager().createGroup("Scoped", "In admin folder 7", 7, new int[0], new int[0]);

        IPortalSearchRequest inCatalog = session.getSearchFactory().createPortalSearchRequest();
        // a refused folder list sets nothing, so the next one may ask for the subfolders too
        assertThrows(IllegalArgumentException.class, () -> inCatalog.setAdminFoldersToSearch(new int[] {-1}, false));
        inCatalog.setDocFoldersToSearch(new int[] {folders.getRootFolder().getID()}, true);
        assertEquals(link, onlyHit(inCatalog));
        IPortalSearchRequest inAdminFolder = session.getSearchFactory().createPortalSearchRequest();
        inAdminFolder.setAdminFoldersToSearch(new int[] {7}, false);
        assertEquals(group, onlyHit(inAdminFolder));
    }

    private static int onlyHit(IPortalSearchRequest request) throws Exception {
        request.setQuery("*", null);
        request.setFieldsToReturn(new com.lansadex.remote.prc.search.Field[] {PortalField.OBJECT_ID});
        ISearchResponse response = request.execute();
        assertEquals(1, response.getTotalCount());
        return ((ISearchResult) response.getResultSet().getResults().nextElement()).getFieldAsInt(PortalField.OBJECT_ID);
    }
}
