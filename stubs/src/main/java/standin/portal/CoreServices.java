package standin.portal;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.lansadex.remote.prc.search.soap.Clause;
import com.lansadex.remote.prc.search.soap.ClauseItem;
import com.lansadex.remote.prc.search.soap.Field;
import com.lansadex.remote.prc.search.soap.FieldWithValue;
import com.lansadex.remote.prc.search.soap.FilterStatement;
import com.lansadex.remote.prc.search.soap.PortalSearchRequest;
import com.lansadex.remote.prc.search.soap.ResultItem;
import com.lansadex.remote.prc.search.soap.SearchAPI;
import com.lansadex.remote.prc.search.soap.SearchResults;
import com.lansadex.remote.prc.soap.AccessListEntry;
import com.lansadex.remote.prc.soap.AccessListEntryChange;
import com.lansadex.remote.prc.soap.CommunityAPI;
import com.lansadex.remote.prc.soap.DirectoryAPI;
import com.lansadex.remote.prc.soap.DirectoryFolderAPI;
import com.lansadex.remote.prc.soap.EODValue;
import com.lansadex.remote.prc.soap.GroupMembershipChange;
import com.lansadex.remote.prc.soap.JobAPI;
import com.lansadex.remote.prc.soap.MyPagesAPI;
import com.lansadex.remote.prc.soap.NamedValue;
import com.lansadex.remote.prc.soap.PTObject;
import com.lansadex.remote.prc.soap.PortletAPI;
import com.lansadex.remote.prc.soap.PropertyValue;
import com.lansadex.remote.prc.soap.QueryAPI;
import com.lansadex.remote.prc.soap.QueryFilter;
import com.lansadex.remote.prc.soap.QueryInterfaceAPI;
import com.lansadex.remote.prc.soap.QueryResult;
import com.lansadex.remote.prc.soap.SessionAPI;
import com.lansadex.remote.prc.soap.UserAPI;

import standin.portal.PortalStore.PortalObject;

import static standin.portal.PortalStore.*;

/**
 * Stand-in for the remote portal's core services (interface lookup, session, users and groups,
 * object queries, directory, folders, communities, My Pages, jobs, portlets, search). Parameters
 * are read in the order the client's procedures send them. Failures are RemoteExceptions, which
 * reach the client as faults whose string starts with "java.rmi.RemoteException".
 */
public class CoreServices implements QueryInterfaceAPI, SessionAPI, UserAPI, QueryAPI, DirectoryAPI, DirectoryFolderAPI,
        CommunityAPI, MyPagesAPI, JobAPI, PortletAPI, SearchAPI {

    private static final String INTERFACE_PREFIX = "http://www.lansadex.com/xmlschemas/api/";
    private static final String COLLABORATION_UUID = "{48C1B7E5-5D30-4E4E-95BE-800AD8F8CBFE}";
    private static final String CONTENT_UUID = "{CB003B29-AA89-4F29-AC61-B67AA80D0C2D}";
    private static final int ALIGNMENT = 0x00080000, TEMPLATE_ID = 0x20000000, WEB_SERVICE_ID = 0x80000000;

    private final PortalStore store;
    private final List<String> coreServices;

    public CoreServices(PortalStore store, List<String> coreServices) {
        this.store = store;
        this.coreServices = coreServices;
    }

    public String getVersionInfo() {
        return "Portal stand-in 1.0";
    }

    // ----- QueryInterfaceAPI

    /** The path of a portal service (core, search, migration) relative to this endpoint's folder, e.g. "SessionAPI". */
    public String queryInterface(String interfaceID) throws RemoteException {
        String name = serviceName(interfaceID);
        if (name == null || !coreServices.contains(name)) {
            throw new RemoteException("No interface " + interfaceID + " on this portal.");
        }
        return name;
    }

    /** The base URL (ending in '/') of the collaboration or content server. */
    public String queryInterfaceUUID(String token, String interfaceID, String uuid) throws RemoteException {
        store.userOf(token);
        String name = serviceName(interfaceID);
        if (("CollaborationAPI".equals(name) && COLLABORATION_UUID.equalsIgnoreCase(uuid))
                || ("ContentAPI".equals(name) && CONTENT_UUID.equalsIgnoreCase(uuid))) {
            return store.getBaseURL();
        }
        throw new RemoteException("No interface " + interfaceID + " for " + uuid + " on this portal.");
    }

    private static String serviceName(String interfaceID) {
        if (interfaceID == null || !interfaceID.startsWith(INTERFACE_PREFIX) || !interfaceID.endsWith(".wsdl")) {
            return null;
        }
        return interfaceID.substring(INTERFACE_PREFIX.length(), interfaceID.length() - ".wsdl".length());
    }

    // ----- SessionAPI

    public String login(String user, String password) throws RemoteException {
        return store.login(user, password, 24 * 60);
    }

    public String loginWithDuration(String user, String password, int minutes) throws RemoteException {
        return store.login(user, password, minutes);
    }

    public int[] getCurrentUserGroupMembership(String token) throws RemoteException {
        return store.groupsOf(store.userOf(token));
    }

    // ----- UserAPI

    /** Wire order: token, name, description, admin folder, user members, group members. */
    public int createGroup(String token, String name, String description, int adminFolderID, int[] userIDs, int[] groupIDs) throws RemoteException {
        int owner = store.userOf(token);
        if (store.findByName(GROUP, name) != null) {
            throw new RemoteException("A group named " + name + " already exists.");
        }
        PortalObject group = store.create(GROUP, name, description, owner);
        group.props.put(FOLDER_ID, adminFolderID);
        for (int id : orEmpty(userIDs)) {
            group.members.add(store.get(USER, id).objectID);
        }
        for (int id : orEmpty(groupIDs)) {
            group.memberGroups.add(store.get(GROUP, id).objectID);
        }
        return group.objectID;
    }

    public void deleteGroups(String token, int[] groupIDs) throws RemoteException {
        store.userOf(token);
        for (int id : orEmpty(groupIDs)) {
            store.get(GROUP, id);
        }
        for (int id : orEmpty(groupIDs)) {
            store.remove(GROUP, id);
            for (PortalObject g : store.all(GROUP)) {
                g.memberGroups.remove(id);
            }
        }
    }

    public void modifyGroupMembership(String token, int groupID, GroupMembershipChange[] changes) throws RemoteException {
        store.userOf(token);
        PortalObject group = store.get(GROUP, groupID);
        for (GroupMembershipChange c : orEmpty(changes, GroupMembershipChange.class)) {
            java.util.Set<Integer> set = c.getClassID() == GROUP ? group.memberGroups : group.members;
            store.get(c.getClassID() == GROUP ? GROUP : USER, c.getObjectID());
            if (c.getRemove() != 0) {
                set.remove(c.getObjectID());
            } else {
                set.add(c.getObjectID());
            }
        }
        touch(group);
    }

    public boolean checkCurrentUserActivityRight(String token, String right) throws RemoteException {
        return store.rightsOf(store.userOf(token)).contains(right);
    }

    public String[] getCurrentUserActivityRights(String token) throws RemoteException {
        return store.rightsOf(store.userOf(token)).toArray(new String[0]);
    }

    // ----- QueryAPI

    /** Wire: the object's UUID. */
    public PTObject lookupObjectID(String token, String uuid) throws RemoteException {
        store.userOf(token);
        PortalObject o = uuid == null ? null : store.findByUUID(uuid);
        if (o == null) {
            throw new RemoteException("No object has the UUID " + uuid + ".");
        }
        PTObject id = new PTObject();
        id.setClassID(o.classID);
        id.setObjectID(o.objectID);
        return id;
    }

    public String lookupUUID(String token, int objectID, int classID) throws RemoteException {
        store.userOf(token);
        return (String) store.get(classID, objectID).props.get(UUID_PROP);
    }

    /** The communities whose pages hold the portlet. */
    public int[] queryCommunitiesForPortlet(String token, int portletID) throws RemoteException {
        store.userOf(token);
        java.util.Set<Integer> communities = new java.util.TreeSet<Integer>();
        for (int pageID : store.get(PORTLET, portletID).members) {
            PortalObject page = store.find(COMMUNITY_PAGE, pageID);
            if (page != null) {
                communities.add(page.getInt(FOLDER_ID));
            }
        }
        return toIntArray(communities);
    }

    public EODValue[] queryExtendedObjectData(String token, int objectID, int classID) throws RemoteException {
        store.userOf(token);
        List<EODValue> values = new ArrayList<EODValue>();
        for (Map.Entry<String, Object> e : store.get(classID, objectID).extendedData.entrySet()) {
            EODValue v = new EODValue();
            v.setName(e.getKey());
            v.setVal(e.getValue());
            values.add(v);
        }
        return values.toArray(new EODValue[0]);
    }

    /** Wire order: token, class, property mask, folder (-1 all), sort property, ascending (1/0), skip, max (-1 all), filters. */
    public QueryResult queryObjectData(String token, int classID, int propMask, int folderID, int sortProp, int ascending, int skip, int max, QueryFilter[] filters) throws RemoteException {
        store.userOf(token);
        List<PortalObject> rows = new ArrayList<PortalObject>();
        for (PortalObject o : store.all(classID)) {
            if (folderID == -1 || Integer.valueOf(folderID).equals(o.props.get(FOLDER_ID))) {
                rows.add(o);
            }
        }
        return query(rows, propMask, sortProp, ascending != 0, skip, max, filters);
    }

    public NamedValue[] readDataSourceSettings(String token, int dataSourceID) throws RemoteException {
        store.userOf(token);
        return toNamedValues(store.get(DATA_SOURCE, dataSourceID).settings);
    }

    // ----- DirectoryAPI (documents; "link" and "card" mean a document)

    public void setRefreshRate(String token, int documentID, int rate, int unit, boolean doNotRefreshProperties) throws RemoteException {
        PortalObject doc = document(token, documentID);
        doc.settings.put("RefreshRate", rate + " " + unit);
        doc.settings.put("DoNotRefreshProperties", String.valueOf(doNotRefreshProperties));
    }

    public void setBrokenLinkDeletionTime(String token, int documentID, int delay, int unit) throws RemoteException {
        document(token, documentID).settings.put("BrokenLinkDeletion", delay + " " + unit);
    }

    public void setExpirationDate(String token, int documentID, Object expires) throws RemoteException {
        document(token, documentID).extendedData.put("Expires", expires);
    }

    /** Wire order: token, class ID, object ID. */
    public AccessListEntry[] queryACL(String token, int classID, int objectID) throws RemoteException {
        store.userOf(token);
        List<AccessListEntry> entries = new ArrayList<AccessListEntry>();
        for (int[] e : store.get(classID, objectID).acl.values()) {
            AccessListEntry entry = new AccessListEntry();
            entry.setClassID(e[0]);
            entry.setObjectID(e[1]);
            entry.setAccessLevel(e[2]);
            entry.setReadOnly(e[3]);
            entries.add(entry);
        }
        return entries.toArray(new AccessListEntry[0]);
    }

    /** Wire order: token, class ID, object ID, changes. A read-only entry cannot be changed. */
    public void updateACL(String token, int classID, int objectID, AccessListEntryChange[] changes) throws RemoteException {
        store.userOf(token);
        PortalObject o = store.get(classID, objectID);
        for (AccessListEntryChange c : orEmpty(changes, AccessListEntryChange.class)) {
            String key = c.getClassID() + ":" + c.getObjectID();
            int[] old = o.acl.get(key);
            if (old != null && old[3] != 0) {
                throw new RemoteException("The access list entry for " + key + " is read-only.");
            }
            if (c.getRemove() != 0) {
                o.acl.remove(key);
            } else {
                o.acl.put(key, new int[] {c.getClassID(), c.getObjectID(), c.getAccessLevel(), 0});
            }
        }
        touch(o);
    }

    public PropertyValue[] queryDocumentProperties(String token, int documentID) throws RemoteException {
        PortalObject doc = document(token, documentID);
        List<PropertyValue> values = new ArrayList<PropertyValue>();
        for (Map.Entry<Integer, Object> e : doc.documentProperties.entrySet()) {
            PropertyValue v = new PropertyValue();
            v.setPropertyID(e.getKey());
            v.setPropertyValue(e.getValue());
            values.add(v);
        }
        return values.toArray(new PropertyValue[0]);
    }

    public void deleteDocuments(String token, int[] documentIDs) throws RemoteException {
        for (int id : orEmpty(documentIDs)) {
            document(token, id);
        }
        for (int id : orEmpty(documentIDs)) {
            store.remove(DOCUMENT, id);
        }
    }

    public void updateDocument(String token, int documentID, PropertyValue[] values) throws RemoteException {
        PortalObject doc = document(token, documentID);
        for (PropertyValue v : orEmpty(values, PropertyValue.class)) {
            doc.documentProperties.put(v.getPropertyID(), v.getPropertyValue());
        }
        touch(doc);
    }

    public void updateDocumentRefresh(String token, int documentID, PropertyValue[] values, boolean forceRefresh) throws RemoteException {
        updateDocument(token, documentID, values);
        if (forceRefresh) {
            document(token, documentID).extendedData.put("LastRefresh", Calendar.getInstance());
        }
    }

    /** Wire order: token, folder, show unapproved, sort property, skip, max, filters. */
    public QueryResult queryForDocuments(String token, int folderID, int showUnapproved, int sortProp, int skip, int max, QueryFilter[] filters) throws RemoteException {
        store.userOf(token);
        store.get(DOCUMENT_FOLDER, folderID);
        List<PortalObject> rows = new ArrayList<PortalObject>();
        for (PortalObject doc : store.all(DOCUMENT)) {
            if (doc.members.contains(folderID)) {
                rows.add(doc);
            }
        }
        return query(rows, -1, sortProp, true, skip, max, filters);
    }

    public void addCardToFolders(String token, int documentID, int[] folderIDs) throws RemoteException {
        PortalObject doc = document(token, documentID);
        for (int id : orEmpty(folderIDs)) {
            store.get(DOCUMENT_FOLDER, id);
            doc.members.add(id);
        }
    }

    /** The folders that hold the document. */
    public QueryResult queryDocumentPaths(String token, int documentID) throws RemoteException {
        PortalObject doc = document(token, documentID);
        List<PortalObject> folders = new ArrayList<PortalObject>();
        for (int id : doc.members) {
            PortalObject folder = store.find(DOCUMENT_FOLDER, id);
            if (folder != null) {
                folders.add(folder);
            }
        }
        return query(folders, -1, 0, true, 0, -1, null);
    }

    /** Wire order: token, link, expires, next refresh, refresh type, refresh rate, missing delay type, missing delay, check link only. */
    public void setLinkRefreshInfo(String token, int documentID, Calendar expires, Calendar nextRefresh, int refreshType, int refreshRate, int missingDelayType, int missingDelay, int checkLinkOnly) throws RemoteException {
        PortalObject doc = document(token, documentID);
        doc.extendedData.put("Expires", expires);
        doc.extendedData.put("NextRefresh", nextRefresh);
        doc.settings.put("RefreshRate", refreshRate + " " + refreshType);
        doc.settings.put("BrokenLinkDeletion", missingDelay + " " + missingDelayType);
        doc.settings.put("CheckLinkOnly", String.valueOf(checkLinkOnly));
    }

    /** Wire order: token, data source, folder, location, type ID, type namespace, name, description, language. */
    public int submitRemoteDocument(String token, int dataSourceID, int folderID, String location, String typeID, String typeNamespace, String name, String description, String language) throws RemoteException {
        return submit(token, dataSourceID, new int[] {folderID}, location, name, description, language, false);
    }

    /** Wire order: token, data source, folder, location, name, description, language. */
    public int submitWebLink(String token, int dataSourceID, int folderID, String location, String name, String description, String language) throws RemoteException {
        return submit(token, dataSourceID, new int[] {folderID}, location, name, description, language, false);
    }

    public int submitRemoteDocumentMerge(String token, int dataSourceID, int[] folderIDs, String location, String typeID, String typeNamespace, String name, String description, String language, boolean mergeACLs) throws RemoteException {
        return submit(token, dataSourceID, folderIDs, location, name, description, language, mergeACLs);
    }

    public int submitWebLinkMerge(String token, int dataSourceID, int[] folderIDs, String location, String name, String description, String language, boolean mergeACLs) throws RemoteException {
        return submit(token, dataSourceID, folderIDs, location, name, description, language, mergeACLs);
    }

    /** Creates a document card for the location in the folders; with mergeACLs, the folders' access list entries are copied onto it. */
    private int submit(String token, int dataSourceID, int[] folderIDs, String location, String name, String description, String language, boolean mergeACLs) throws RemoteException {
        int owner = store.userOf(token);
        if (location == null || location.length() == 0) {
            throw new RemoteException("A document needs a location.");
        }
        store.get(DATA_SOURCE, dataSourceID);
        for (int id : orEmpty(folderIDs)) {
            store.get(DOCUMENT_FOLDER, id);
        }
        String defaultName = location.substring(location.lastIndexOf('/') + 1);
        PortalObject doc = store.create(DOCUMENT, name == null || name.length() == 0 ? defaultName : name, description, owner);
        doc.props.put(URL, location);
        doc.props.put(DATASOURCE_ID, dataSourceID);
        doc.props.put(CONTENT_LANGUAGE, language == null ? "" : language);
        doc.props.put(FOLDER_ID, folderIDs[0]);
        doc.props.put(PARENT_FOLDER_ID, folderIDs[0]);
        for (int id : folderIDs) {
            doc.members.add(id);
            if (mergeACLs) {
                doc.acl.putAll(store.get(DOCUMENT_FOLDER, id).acl);
            }
        }
        return doc.objectID;
    }

    private PortalObject document(String token, int documentID) throws RemoteException {
        store.userOf(token);
        return store.get(DOCUMENT, documentID);
    }

    // ----- DirectoryFolderAPI

    public QueryResult queryRootFolder(String token) throws RemoteException {
        store.userOf(token);
        List<PortalObject> roots = new ArrayList<PortalObject>();
        for (PortalObject f : store.all(DOCUMENT_FOLDER)) {
            if (Integer.valueOf(0).equals(f.props.get(PARENT_FOLDER_ID))) {
                roots.add(f);
            }
        }
        return query(roots, -1, 0, true, 0, 1, null);
    }

    public QueryResult queryFolder(String token, int folderID) throws RemoteException {
        store.userOf(token);
        return query(Collections.singletonList(store.get(DOCUMENT_FOLDER, folderID)), -1, 0, true, 0, -1, null);
    }

    /** The path is the folder names from the root, each after a backslash; null when no folder has it. */
    public QueryResult queryFolderByPath(String token, String path) throws RemoteException {
        store.userOf(token);
        String p = path == null ? "" : path.replaceAll("\\\\+$", "");
        for (PortalObject f : store.all(DOCUMENT_FOLDER)) {
            if (p.equalsIgnoreCase((String) f.props.get(FOLDER_PATH))) {
                return query(Collections.singletonList(f), -1, 0, true, 0, -1, null);
            }
        }
        return null;
    }

    /** Wire order: token, parent folder, sort property, skip, max, filters. */
    public QueryResult querySubFolders(String token, int folderID, int sortProp, int skip, int max, QueryFilter[] filters) throws RemoteException {
        store.userOf(token);
        store.get(DOCUMENT_FOLDER, folderID);
        List<PortalObject> rows = new ArrayList<PortalObject>();
        for (PortalObject f : store.all(DOCUMENT_FOLDER)) {
            if (Integer.valueOf(folderID).equals(f.props.get(PARENT_FOLDER_ID))) {
                rows.add(f);
            }
        }
        return query(rows, -1, sortProp, true, skip, max, filters);
    }

    // ----- CommunityAPI, MyPagesAPI, JobAPI

    public QueryResult queryCommunityPages(String token, int communityID) throws RemoteException {
        store.userOf(token);
        store.get(COMMUNITY, communityID);
        List<PortalObject> pages = new ArrayList<PortalObject>();
        for (PortalObject page : store.all(COMMUNITY_PAGE)) {
            if (Integer.valueOf(communityID).equals(page.props.get(FOLDER_ID))) {
                pages.add(page);
            }
        }
        return query(pages, -1, 0, true, 0, -1, null);
    }

    public QueryResult queryMyPages(String token, int userID) throws RemoteException {
        store.userOf(token);
        store.get(USER, userID);
        List<PortalObject> pages = new ArrayList<PortalObject>();
        for (PortalObject page : store.all(MY_PAGE)) {
            if (Integer.valueOf(userID).equals(page.props.get(OWNER_ID))) {
                pages.add(page);
            }
        }
        return query(pages, -1, 0, true, 0, -1, null);
    }

    /** Runs the job at once: records the run and returns how many times the job has run. */
    public int startJob(String token, int jobID) throws RemoteException {
        store.userOf(token);
        PortalObject job = store.get(JOB, jobID);
        Integer runs = (Integer) job.extendedData.get("RunCount");
        int count = runs == null ? 1 : runs + 1;
        job.extendedData.put("RunCount", count);
        job.extendedData.put("LastRun", Calendar.getInstance());
        return count;
    }

    // ----- PortletAPI

    /** Wire order: token, folder, name, description, alignment, template, settings. */
    public int createPortlet(String token, int folderID, String name, String description, int alignment, int templateID, NamedValue[] settings) throws RemoteException {
        int owner = store.userOf(token);
        PortalObject template = store.get(PORTLET_TEMPLATE, templateID);
        PortalObject portlet = store.create(PORTLET, name, description, owner);
        portlet.props.put(FOLDER_ID, folderID);
        portlet.props.put(ALIGNMENT, alignment);
        portlet.props.put(TEMPLATE_ID, templateID);
        portlet.props.put(WEB_SERVICE_ID, template.props.get(WEB_SERVICE_ID));
        portlet.settings.putAll(template.settings);
        putAll(portlet.settings, settings);
        return portlet.objectID;
    }

    /** Wire order: token, folder, name, description, alignment, web service, settings. */
    public int createPortletTemplate(String token, int folderID, String name, String description, int alignment, int webServiceID, NamedValue[] settings) throws RemoteException {
        int owner = store.userOf(token);
        PortalObject template = store.create(PORTLET_TEMPLATE, name, description, owner);
        template.props.put(FOLDER_ID, folderID);
        template.props.put(ALIGNMENT, alignment);
        template.props.put(WEB_SERVICE_ID, webServiceID);
        putAll(template.settings, settings);
        return template.objectID;
    }

    public void deletePortlet(String token, int portletID) throws RemoteException {
        store.userOf(token);
        store.get(PORTLET, portletID);
        store.remove(PORTLET, portletID);
    }

    public void deletePortletTemplate(String token, int templateID) throws RemoteException {
        store.userOf(token);
        store.get(PORTLET_TEMPLATE, templateID);
        for (PortalObject p : store.all(PORTLET)) {
            if (Integer.valueOf(templateID).equals(p.props.get(TEMPLATE_ID))) {
                throw new RemoteException("Portlet template " + templateID + " is used by portlet " + p.objectID + ".");
            }
        }
        store.remove(PORTLET_TEMPLATE, templateID);
    }

    public NamedValue[] readPortletSettings(String token, int portletID) throws RemoteException {
        store.userOf(token);
        return toNamedValues(store.get(PORTLET, portletID).settings);
    }

    public NamedValue[] readPortletTemplateSettings(String token, int templateID) throws RemoteException {
        store.userOf(token);
        return toNamedValues(store.get(PORTLET_TEMPLATE, templateID).settings);
    }

    /** Wire order: token, portlet, community, page. */
    public void addPortletToPage(String token, int portletID, int communityID, int pageID) throws RemoteException {
        store.userOf(token);
        PortalObject portlet = store.get(PORTLET, portletID);
        PortalObject page = store.get(COMMUNITY_PAGE, pageID);
        if (!Integer.valueOf(communityID).equals(page.props.get(FOLDER_ID))) {
            throw new RemoteException("Page " + pageID + " is not in community " + communityID + ".");
        }
        portlet.members.add(pageID);
    }

    /** Wire order: token, portlet, name, description, alignment, settings (a null name or description keeps the old one). */
    public void updatePortlet(String token, int portletID, String name, String description, int alignment, NamedValue[] settings) throws RemoteException {
        store.userOf(token);
        update(store.get(PORTLET, portletID), name, description, alignment, settings);
    }

    public void updatePortletTemplate(String token, int templateID, String name, String description, int alignment, NamedValue[] settings) throws RemoteException {
        store.userOf(token);
        update(store.get(PORTLET_TEMPLATE, templateID), name, description, alignment, settings);
    }

    private static void update(PortalObject o, String name, String description, int alignment, NamedValue[] settings) {
        if (name != null) {
            o.props.put(NAME, name);
        }
        if (description != null) {
            o.props.put(DESCRIPTION, description);
        }
        o.props.put(ALIGNMENT, alignment);
        putAll(o.settings, settings);
        touch(o);
    }

    /** Wire order: token, portlet, community. Community settings of a portlet are kept per community. */
    public NamedValue[] readCommunitySettings(String token, int portletID, int communityID) throws RemoteException {
        store.userOf(token);
        return toNamedValues(communitySettings(portletID, communityID));
    }

    public void updateCommunitySettings(String token, int portletID, int communityID, NamedValue[] settings) throws RemoteException {
        store.userOf(token);
        putAll(communitySettings(portletID, communityID), settings);
    }

    @SuppressWarnings("unchecked")
    private Map<String, String> communitySettings(int portletID, int communityID) throws RemoteException {
        PortalObject portlet = store.get(PORTLET, portletID);
        store.get(COMMUNITY, communityID);
        String key = "CommunitySettings:" + communityID;
        Map<String, String> settings = (Map<String, String>) portlet.extendedData.get(key);
        if (settings == null) {
            settings = new java.util.LinkedHashMap<String, String>();
            portlet.extendedData.put(key, settings);
        }
        return settings;
    }

    /** Wire order: token, object, class, community, URL. The link goes through the portal's gateway. */
    public String buildGatewayLink(String token, int objectID, int classID, int communityID, String url) throws RemoteException {
        store.userOf(token);
        store.get(classID, objectID);
        return store.getBaseURL() + "gateway/PTARGS_" + classID + "_" + objectID + "_" + communityID + "/" + (url == null ? "" : url);
    }

    // ----- SearchAPI

    /**
     * Searches the portal objects: the query string must occur in the name or description ("*"
     * or empty matches all), the object's class must be among the types asked for, and the filter
     * clause must hold. Folders given limit the hits to the documents of the document folders (and
     * their subfolders when asked) and the other objects of the admin folders. Fields are named as
     * the client names them (pt.name, ptportal.objectid, ...).
     */
    public SearchResults portalSearch(String token, PortalSearchRequest request) throws RemoteException {
        store.userOf(token);
        String text = request.getSQueryString() == null ? "" : request.getSQueryString().trim().toLowerCase();
        int[] types = request.getAObjectTypesToSearch();
        int[] folders = orEmpty(request.getADocFoldersToSearch());
        int[] adminFolders = orEmpty(request.getAAdminFoldersToSearch());
        if (request.isBIncludeDocSubfolders()) {
            java.util.Set<Integer> tree = new java.util.LinkedHashSet<Integer>();
            for (int id : folders) {
                tree.add(id);
            }
            // A folder's ID is above its parent's, so one pass in ID order takes in the whole subtree.
            for (PortalObject f : store.all(DOCUMENT_FOLDER)) {
                if (tree.contains(f.getInt(PARENT_FOLDER_ID))) {
                    tree.add(f.objectID);
                }
            }
            folders = toIntArray(tree);
        }
        List<Map<String, Object>> hits = new ArrayList<Map<String, Object>>();
        for (PortalObject o : store.all()) {
            if (types != null && types.length > 0 && !contains(types, o.classID)) {
                continue;
            }
            boolean inDocFolders = o.classID == DOCUMENT && containsAny(folders, o.members);
            boolean inAdminFolders = o.classID != DOCUMENT && o.classID != DOCUMENT_FOLDER && contains(adminFolders, o.getInt(FOLDER_ID));
            if (folders.length + adminFolders.length > 0 && !inDocFolders && !inAdminFolders) {
                continue;
            }
            Map<String, Object> fields = searchFields(o);
            String name = ((String) fields.get("pt.name")).toLowerCase();
            String description = ((String) fields.get("pt.description")).toLowerCase();
            if (text.length() > 0 && !text.equals("*") && !name.contains(text) && !description.contains(text)) {
                continue;
            }
            if (request.getFilter() != null && !holds(request.getFilter(), fields)) {
                continue;
            }
            fields.put("pt.search.rank", name.equals(text) ? 100 : 50);
            hits.add(fields);
        }
        final String orderBy = request.getOrderBy() == null ? "pt.search.rank" : request.getOrderBy().getName();
        final int direction = request.getOrderBy() == null || request.isBOrderAscending() ? 1 : -1;
        Collections.sort(hits, (a, b) -> direction * compare(a.get(orderBy), b.get(orderBy)));
        int first = Math.max(0, request.getIFirstResultToReturn());
        int max = request.getIMaxResultsToReturn() <= 0 ? hits.size() : request.getIMaxResultsToReturn();
        List<ResultItem> results = new ArrayList<ResultItem>();
        for (int i = first; i < hits.size() && results.size() < max; i++) {
            List<FieldWithValue> values = new ArrayList<FieldWithValue>();
            for (Map.Entry<String, Object> e : hits.get(i).entrySet()) {
                if (wanted(request.getAFieldsToReturn(), e.getKey())) {
                    FieldWithValue v = new FieldWithValue();
                    v.setName(e.getKey());
                    v.setValue(e.getValue());
                    values.add(v);
                }
            }
            ResultItem item = new ResultItem();
            item.setFields(values.toArray(new FieldWithValue[0]));
            results.add(item);
        }
        SearchResults answer = new SearchResults();
        answer.setFirstResult(first);
        answer.setNumberReturned(results.size());
        answer.setTotalMatches(hits.size());
        answer.setResults(results.toArray(new ResultItem[0]));
        return answer;
    }

    private Map<String, Object> searchFields(PortalObject o) {
        Map<String, Object> f = new java.util.LinkedHashMap<String, Object>();
        f.put("pt.name", o.getName());
        f.put("pt.description", o.props.get(DESCRIPTION) == null ? "" : o.props.get(DESCRIPTION));
        f.put("pt.createdDate", o.props.get(CREATED));
        f.put("pt.lastModifiedDate", o.props.get(LAST_MODIFIED));
        f.put("pt.language", o.props.get(CONTENT_LANGUAGE) == null ? "" : o.props.get(CONTENT_LANGUAGE));
        f.put("pt.viewURL", o.classID == DOCUMENT ? o.props.get(URL) : store.getBaseURL() + "object/" + o.classID + "/" + o.objectID);
        f.put("ptportal.objectid", o.objectID);
        f.put("ptportal.classid", o.classID);
        if (o.classID == DOCUMENT && !o.members.isEmpty()) {
            PortalObject folder = store.find(DOCUMENT_FOLDER, o.members.iterator().next());
            f.put("ptportal.folderPath", folder == null ? "" : folder.props.get(FOLDER_PATH));
        }
        for (Map.Entry<Integer, Object> e : o.documentProperties.entrySet()) {
            f.put("ptportal.propertyid." + e.getKey(), e.getValue());
        }
        return f;
    }

    /** A clause item: one statement, or a nested clause joined by AND (1) or OR (2). */
    private static boolean holds(ClauseItem item, Map<String, Object> fields) {
        if (item.getStatement() != null) {
            FilterStatement s = item.getStatement();
            return test(fields.get(s.getOperand().getName()), s.getOperator(), s.getValue());
        }
        Clause clause = item.getClause();
        if (clause == null || clause.getClauseItems() == null) {
            return true;
        }
        boolean or = clause.getOperator() == 2;
        for (ClauseItem inner : clause.getClauseItems()) {
            boolean h = holds(inner, fields);
            if (or && h) {
                return true;
            }
            if (!or && !h) {
                return false;
            }
        }
        return !or || clause.getClauseItems().length == 0;
    }

    private static boolean wanted(Field[] fields, String name) {
        if (fields == null || fields.length == 0) {
            return true;
        }
        for (Field f : fields) {
            if (name.equals(f.getName())) {
                return true;
            }
        }
        return false;
    }

    // ----- helpers

    private static boolean contains(int[] values, int v) {
        for (int i : values) {
            if (i == v) {
                return true;
            }
        }
        return false;
    }

    private static boolean containsAny(int[] values, java.util.Set<Integer> set) {
        for (int i : values) {
            if (set.contains(i)) {
                return true;
            }
        }
        return false;
    }

    private static int[] orEmpty(int[] a) {
        return a == null ? new int[0] : a;
    }

    @SuppressWarnings("unchecked")
    private static <T> T[] orEmpty(T[] a, Class<T> type) {
        return a == null ? (T[]) java.lang.reflect.Array.newInstance(type, 0) : a;
    }

    private static NamedValue[] toNamedValues(Map<String, String> settings) {
        List<NamedValue> values = new ArrayList<NamedValue>();
        for (Map.Entry<String, String> e : settings.entrySet()) {
            NamedValue v = new NamedValue();
            v.setName(e.getKey());
            v.setVal(e.getValue());
            values.add(v);
        }
        return values.toArray(new NamedValue[0]);
    }

    /** Stores settings; an empty (or null) value removes the setting. */
    private static void putAll(Map<String, String> settings, NamedValue[] values) {
        for (NamedValue v : orEmpty(values, NamedValue.class)) {
            if (v.getVal() == null || v.getVal().length() == 0) {
                settings.remove(v.getName());
            } else {
                settings.put(v.getName(), v.getVal());
            }
        }
    }
}
