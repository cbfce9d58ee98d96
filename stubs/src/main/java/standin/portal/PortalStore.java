package standin.portal;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;
import org.apache.axis.Constants;

import com.lansadex.remote.prc.soap.QueryFilter;
import com.lansadex.remote.prc.soap.QueryResult;

/**
 * Stand-in for the remote portal's database: the portal objects (users, groups, folders,
 * documents, portlets, communities, pages, jobs, ...), user passwords and rights, and the login
 * sessions, all in memory. The service classes of this package read and change it.
 */
public class PortalStore {

    // Class IDs and property IDs of the portal's object model, as the client names them.
    public static final int USER = 1, GROUP = 2, DOCUMENT_FOLDER = 17, DOCUMENT = 18, DATA_SOURCE = 35, PORTLET = 43,
            REMOTE_SERVER = 48, PORTLET_TEMPLATE = 61, JOB = 256, COMMUNITY = 512, MY_PAGE = 513, COMMUNITY_PAGE = 514;

    public static final int OBJECT_ID = 0x1, CLASS_ID = 0x2, OWNER_ID = 0x4, NAME = 0x10, DESCRIPTION = 0x20, CREATED = 0x40,
            LAST_MODIFIED = 0x80, UUID_PROP = 0x400, FOLDER_ID = 0x800, URL = 0x10000, DATASOURCE_ID = 0x40000,
            CONTENT_LANGUAGE = 0x400000, FOLDER_PATH = 0x10000, PARENT_FOLDER_ID = 0x100000, PAGE_ID = 0x1000000;

    /** One portal object: its class, ID, properties by property ID, and what hangs off it. */
    public static class PortalObject {
        public final int classID;
        public final int objectID;
        public final Map<Integer, Object> props = new TreeMap<Integer, Object>();
        public final Map<String, Object> extendedData = new LinkedHashMap<String, Object>();
        public final Map<String, String> settings = new LinkedHashMap<String, String>();
        /** Access list: key classID:objectID of the member, value {classID, objectID, accessLevel, readOnly}. */
        public final Map<String, int[]> acl = new LinkedHashMap<String, int[]>();
        /** Document properties (property object ID to value), folders a card sits in, page placements. */
        public final Map<Integer, Object> documentProperties = new TreeMap<Integer, Object>();
        /** Users of a group, folders of a document, pages a portlet is on. */
        public final Set<Integer> members = new LinkedHashSet<Integer>();
        /** Groups in a group. */
        public final Set<Integer> memberGroups = new LinkedHashSet<Integer>();

        PortalObject(int classID, int objectID) {
            this.classID = classID;
            this.objectID = objectID;
        }

        public String getName() {
            return (String) props.get(NAME);
        }

        public Integer getInt(int propID) {
            return (Integer) props.get(propID);
        }
    }

    private final String baseURL;
    private final Map<Integer, Map<Integer, PortalObject>> objects = new HashMap<Integer, Map<Integer, PortalObject>>();
    private final Map<Integer, String> passwords = new HashMap<Integer, String>();
    private final Map<Integer, Set<String>> activityRights = new HashMap<Integer, Set<String>>();
    private final Map<String, Long> sessions = new HashMap<String, Long>();
    private int nextID = 200;

    public PortalStore(String baseURL) {
        this.baseURL = baseURL;
        seed();
    }

    /** The server's base URL, ending in /axis/ (services live under services/). */
    public String getBaseURL() {
        return baseURL;
    }

    /** The starting data: an administrator and a user, their groups, a folder tree that Everyone may read, a community. */
    private void seed() {
        PortalObject admins = create(GROUP, "Administrators", "Portal administrators", 1);
        PortalObject everyone = create(GROUP, "Everyone", "All users", 1);
        PortalObject admin = createUser("administrator", "admin", admins, everyone);
        PortalObject user = createUser("user", "user", everyone);
        activityRights.put(admin.objectID, new TreeSet<String>(java.util.Arrays.asList(
                "http://www.lansadex.com/activityrights/CreateCommunities", "http://www.lansadex.com/activityrights/SelfRegistration")));
        activityRights.put(user.objectID, new TreeSet<String>());
        PortalObject root = createFolder(null, "Catalog", "The document catalog");
        createFolder(root, "Engineering", "Engineering documents");
        createFolder(root, "Sales", "Sales documents");
        for (PortalObject folder : all(DOCUMENT_FOLDER)) {
            folder.acl.put(GROUP + ":" + everyone.objectID, new int[] {GROUP, everyone.objectID, 1, 0});
        }
        PortalObject community = create(COMMUNITY, "Welcome", "The welcome community", 1);
        PortalObject page = create(COMMUNITY_PAGE, "Home", "The community's home page", 1);
        page.props.put(FOLDER_ID, community.objectID);
        page.props.put(PAGE_ID, page.objectID);
        PortalObject myPage = create(MY_PAGE, "My Home", "Administrator's home page", 1);
        myPage.props.put(OWNER_ID, admin.objectID);
        myPage.props.put(PAGE_ID, myPage.objectID);
        PortalObject source = create(DATA_SOURCE, "World Wide Web", "Web documents", 1);
        source.settings.put("Timeout", "30");
        create(JOB, "Document refresh", "Refreshes the documents", 1);
        create(REMOTE_SERVER, "Portlet server", "Remote portlet server", 1).props.put(URL, baseURL);
    }

    /** A document folder under parent (null for the root); its path is the names from the root, each after a backslash. */
    public PortalObject createFolder(PortalObject parent, String name, String description) {
        PortalObject folder = create(DOCUMENT_FOLDER, name, description, 1);
        int parentID = parent == null ? 0 : parent.objectID;
        folder.props.put(FOLDER_ID, parentID);
        folder.props.put(PARENT_FOLDER_ID, parentID);
        folder.props.put(FOLDER_PATH, (parent == null ? "" : parent.props.get(FOLDER_PATH)) + "\\" + name);
        return folder;
    }

    private PortalObject createUser(String name, String password, PortalObject... groups) {
        PortalObject user = create(USER, name, name, 1);
        passwords.put(user.objectID, password);
        for (PortalObject group : groups) {
            group.members.add(user.objectID);
        }
        return user;
    }

    /** Creates an object with the common properties (ID, name, description, dates, UUID, owner). */
    public synchronized PortalObject create(int classID, String name, String description, int ownerID) {
        PortalObject o = new PortalObject(classID, nextID++);
        Calendar now = Calendar.getInstance();
        o.props.put(OBJECT_ID, o.objectID);
        o.props.put(NAME, name);
        o.props.put(DESCRIPTION, description == null ? "" : description);
        o.props.put(CREATED, now);
        o.props.put(LAST_MODIFIED, now);
        o.props.put(OWNER_ID, ownerID);
        o.props.put(UUID_PROP, "{" + UUID.randomUUID().toString().toUpperCase() + "}");
        o.props.put(FOLDER_ID, 0);
        classMap(classID).put(o.objectID, o);
        return o;
    }

    private Map<Integer, PortalObject> classMap(int classID) {
        Map<Integer, PortalObject> m = objects.get(classID);
        if (m == null) {
            m = new TreeMap<Integer, PortalObject>();
            objects.put(classID, m);
        }
        return m;
    }

    public synchronized PortalObject find(int classID, int objectID) {
        return classMap(classID).get(objectID);
    }

    /** The object, or a fault naming the class and ID. */
    public PortalObject get(int classID, int objectID) throws RemoteException {
        PortalObject o = find(classID, objectID);
        if (o == null) {
            throw new RemoteException("Object " + objectID + " of class " + classID + " does not exist.");
        }
        return o;
    }

    public synchronized PortalObject findByName(int classID, String name) {
        for (PortalObject o : classMap(classID).values()) {
            if (o.getName().equals(name)) {
                return o;
            }
        }
        return null;
    }

    public synchronized PortalObject findByUUID(String uuid) {
        for (Map<Integer, PortalObject> m : objects.values()) {
            for (PortalObject o : m.values()) {
                if (uuid.equalsIgnoreCase((String) o.props.get(UUID_PROP))) {
                    return o;
                }
            }
        }
        return null;
    }

    public synchronized List<PortalObject> all(int classID) {
        return new ArrayList<PortalObject>(classMap(classID).values());
    }

    public synchronized List<PortalObject> all() {
        List<PortalObject> l = new ArrayList<PortalObject>();
        for (Map<Integer, PortalObject> m : objects.values()) {
            l.addAll(m.values());
        }
        return l;
    }

    public synchronized void remove(int classID, int objectID) {
        classMap(classID).remove(objectID);
    }

    public static void touch(PortalObject o) {
        o.props.put(LAST_MODIFIED, Calendar.getInstance());
    }

    // ----- users and sessions

    /** Logs a user in; the token is "userID|random", valid for the given minutes. */
    public synchronized String login(String name, String password, int minutes) throws RemoteException {
        PortalObject user = name == null ? null : findByName(USER, name);
        if (user == null || !passwords.get(user.objectID).equals(password)) {
            throw new RemoteException("Invalid user name or password.");
        }
        String token = user.objectID + "|" + UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, System.currentTimeMillis() + minutes * 60000L);
        return token;
    }

    /** The user ID of a live session, or a fault. */
    public synchronized int userOf(String token) throws RemoteException {
        Long expires = token == null ? null : sessions.get(token);
        if (expires == null || expires < System.currentTimeMillis()) {
            throw new RemoteException("The login token is not valid or the session has expired.");
        }
        return Integer.parseInt(token.substring(0, token.indexOf('|')));
    }

    /** The IDs of the groups a user is in, directly or through a group in a group. */
    public synchronized int[] groupsOf(int userID) {
        Set<Integer> ids = new TreeSet<Integer>();
        for (PortalObject group : classMap(GROUP).values()) {
            if (group.members.contains(userID)) {
                ids.add(group.objectID);
            }
        }
        for (boolean grown = true; grown;) {
            grown = false;
            for (PortalObject group : classMap(GROUP).values()) {
                for (Integer inner : group.memberGroups) {
                    if (ids.contains(inner) && ids.add(group.objectID)) {
                        grown = true;
                    }
                }
            }
        }
        return toIntArray(ids);
    }

    public synchronized Set<String> rightsOf(int userID) {
        Set<String> rights = activityRights.get(userID);
        return rights == null ? Collections.<String>emptySet() : rights;
    }

    public synchronized boolean isAdministrator(int userID) {
        PortalObject admins = findByName(GROUP, "Administrators");
        return admins != null && admins.members.contains(userID);
    }

    // ----- queries

    /**
     * Answers a query: the rows matching all filters, sorted on one property, paged, with the
     * properties of propMask (-1 for all) as columns and the data column-major (data[col][row]).
     * The object ID is always sent; a folder path, made of several columns on the client side, comes last.
     */
    public static QueryResult query(List<PortalObject> rows, int propMask, int sortProp, boolean ascending, int skip, int max, QueryFilter[] filters) {
        List<PortalObject> hits = new ArrayList<PortalObject>();
        for (PortalObject o : rows) {
            if (matches(o, filters)) {
                hits.add(o);
            }
        }
        final int sortOn = sortProp == 0 ? OBJECT_ID : sortProp;
        final int direction = ascending ? 1 : -1;
        Collections.sort(hits, (a, b) -> direction * compare(a.props.get(sortOn), b.props.get(sortOn)));
        int from = Math.min(Math.max(skip, 0), hits.size());
        int to = max < 0 ? hits.size() : Math.min(hits.size(), from + max);
        hits = hits.subList(from, to);

        Set<Integer> columns = new TreeSet<Integer>();
        for (PortalObject o : hits) {
            for (Integer p : o.props.keySet()) {
                if (propMask == -1 || (p & propMask) != 0 || p == OBJECT_ID) {
                    columns.add(p);
                }
            }
        }
        List<Integer> order = new ArrayList<Integer>(columns);
        if (hits.size() > 0 && hits.get(0).classID == DOCUMENT_FOLDER && order.remove((Integer) FOLDER_PATH)) {
            order.add(FOLDER_PATH);
        }
        QueryResult result = new QueryResult();
        result.setColumns(toIntArray(order));
        Object[][] data = new Object[order.size()][hits.size()];
        for (int c = 0; c < order.size(); c++) {
            for (int r = 0; r < hits.size(); r++) {
                data[c][r] = hits.get(r).props.get(order.get(c));
            }
        }
        result.setData(data);
        result.setIsOrdered(true);
        return result;
    }

    static boolean matches(PortalObject o, QueryFilter[] filters) {
        if (filters != null) {
            for (QueryFilter f : filters) {
                if (f != null && !test(o.props.get(f.getPropID()), f.getOperator(), f.getOperand())) {
                    return false;
                }
            }
        }
        return true;
    }

    /** One filter statement, with the operator codes of the client (1 equals ... 10 is not empty, 13 in). */
    public static boolean test(Object value, int operator, Object operand) {
        switch (operator) {
            case 1: return compare(value, operand) == 0;
            case 2: return compare(value, operand) != 0;
            case 3: return value != null && compare(value, operand) < 0;
            case 4: return value != null && compare(value, operand) > 0;
            case 5: return value != null && compare(value, operand) <= 0;
            case 6: return value != null && compare(value, operand) >= 0;
            case 7: return value != null && operand != null && value.toString().toLowerCase().contains(operand.toString().toLowerCase());
            case 8: return value == null || operand == null || !value.toString().toLowerCase().contains(operand.toString().toLowerCase());
            case 9: return value == null || value.toString().length() == 0;
            case 10: return value != null && value.toString().length() > 0;
            case 13:
                if (operand instanceof int[]) {
                    for (int i : (int[]) operand) {
                        if (compare(value, i) == 0) {
                            return true;
                        }
                    }
                }
                return false;
            default: return false;
        }
    }

    /** Orders numbers, dates and strings (case-insensitive); null first. */
    @SuppressWarnings("unchecked")
    public static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Calendar && b instanceof Calendar) {
            return ((Calendar) a).compareTo((Calendar) b);
        }
        if (a instanceof Number || b instanceof Number) {
            try {
                return Double.compare(Double.parseDouble(a.toString()), Double.parseDouble(b.toString()));
            } catch (NumberFormatException e) {
                // falls through to text
            }
        }
        return a.toString().compareToIgnoreCase(b.toString());
    }

    public static int[] toIntArray(java.util.Collection<Integer> values) {
        int[] a = new int[values.size()];
        int i = 0;
        for (Integer v : values) {
            a[i++] = v;
        }
        return a;
    }

    /**
     * A fault with the code Server.&lt;name&gt;, which the content, collaboration and migration
     * clients turn into their own exceptions.
     */
    public static AxisFault fault(String name, String message) {
        return new AxisFault(new QName(Constants.URI_SOAP11_ENV, "Server." + name), message, null, null);
    }
}
