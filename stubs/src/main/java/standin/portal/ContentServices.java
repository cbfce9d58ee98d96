package standin.portal;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.activation.DataHandler;
import javax.mail.util.ByteArrayDataSource;

import org.apache.axis.AxisFault;
import org.apache.axis.Message;
import org.apache.axis.MessageContext;
import org.apache.axis.attachments.AttachmentPart;

import com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate.IContentDataEntryTemplateProcedures;
import com.lansadex.remote.prc.content.transport.client.soap.ContentFolder.Folder;
import com.lansadex.remote.prc.content.transport.client.soap.ContentFolder.IContentFolderProcedures;
import com.lansadex.remote.prc.content.transport.client.soap.ContentItem.BaseProperty;
import com.lansadex.remote.prc.content.transport.client.soap.ContentItem.BinaryContainer;
import com.lansadex.remote.prc.content.transport.client.soap.ContentItem.ContentItem;
import com.lansadex.remote.prc.content.transport.client.soap.ContentItem.IContentItemProcedures;
import com.lansadex.remote.prc.content.transport.client.soap.ContentItem.ImagePropertyValueContainer;
import com.lansadex.remote.prc.content.transport.client.soap.ContentPresentationTemplate.IContentPresentationTemplateProcedures;
import com.lansadex.remote.prc.content.transport.client.soap.ContentPresentationTemplate.PresentationTemplate;
import com.lansadex.remote.prc.content.transport.client.soap.ContentSecurity.FolderACL;
import com.lansadex.remote.prc.content.transport.client.soap.ContentSecurity.IContentSecurityProcedures;
import com.lansadex.remote.prc.content.transport.client.soap.ContentSelectionList.IContentSelectionListProcedures;
import com.lansadex.remote.prc.content.transport.client.soap.ContentSelectionList.SelectionList;

import static standin.portal.PortalStore.fault;

/**
 * Stand-in for the remote content server: folders and their access lists, data entry templates,
 * content items (with versions, check-out, publishing, file and image values), presentation
 * templates and selection lists, all kept in memory and addressed by UUID. Faults carry the codes
 * Server.&lt;Name&gt;Exception that the client's content adapters expect.
 */
public class ContentServices implements IContentFolderProcedures, IContentSecurityProcedures, IContentDataEntryTemplateProcedures,
        IContentItemProcedures, IContentPresentationTemplateProcedures, IContentSelectionListProcedures {

    private static final String FILE = "type.file", IMAGE = "type.image";

    /** A stored item: its bean, values by property name, stored files, and its last checked-in state. */
    private static class Item {
        ContentItem bean = new ContentItem();
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        Map<String, ImagePropertyValueContainer> images = new LinkedHashMap<String, ImagePropertyValueContainer>();
        Map<String, Object[]> files = new LinkedHashMap<String, Object[]>();
        Item checkedIn;
        int version;

        Item copy() {
            Item c = new Item();
            c.bean = copyBean(bean);
            c.values.putAll(values);
            c.images.putAll(images);
            c.files.putAll(files);
            c.version = version;
            return c;
        }
    }

    private final PortalStore store;
    private final Map<String, Folder> folders = new LinkedHashMap<String, Folder>();
    private final Map<String, FolderACL> acls = new LinkedHashMap<String, FolderACL>();
    private final Map<String, com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate.DataEntryTemplate> templates = new LinkedHashMap<String, com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate.DataEntryTemplate>();
    private final Map<String, Item> items = new LinkedHashMap<String, Item>();
    private final Map<String, PresentationTemplate> presentationTemplates = new LinkedHashMap<String, PresentationTemplate>();
    private final Map<String, SelectionList> selectionLists = new LinkedHashMap<String, SelectionList>();
    private final String rootUUID;

    public ContentServices(PortalStore store) {
        this.store = store;
        Folder root = new Folder();
        root.setUuid(newUUID());
        root.setName("Content Root");
        root.setPath("/");
        root.setAssociatedPortletIDs(new int[0]);
        folders.put(root.getUuid(), root);
        rootUUID = root.getUuid();
    }

    public String getVersionInfo() {
        return "Content stand-in 1.0";
    }

    private int user(String token) throws RemoteException {
        try {
            return store.userOf(token);
        } catch (RemoteException e) {
            throw fault("AuthorizationException", e.getMessage());
        }
    }

    private static String newUUID() {
        return "{" + UUID.randomUUID().toString().toUpperCase() + "}";
    }

    private static void notNull(Object value, String name) throws AxisFault {
        if (value == null) {
            throw fault("NullPointerException", name + " must not be null.");
        }
    }

    // ----- folders

    private synchronized Folder folder(String uuid) throws AxisFault {
        notNull(uuid, "folderUUID");
        Folder f = folders.get(uuid);
        if (f == null) {
            throw fault("ContentException", "Folder " + uuid + " does not exist.");
        }
        return f;
    }

    public synchronized Folder getFolder(String token, String uuid) throws RemoteException {
        user(token);
        notNull(uuid, "folderUUID");
        return folders.get(uuid);
    }

    /** Paths are "/" for the root and "/A/B" below it; null when no folder has the path. */
    public synchronized Folder getFolderByPath(String token, String path) throws RemoteException {
        user(token);
        notNull(path, "path");
        for (Folder f : folders.values()) {
            if (f.getPath().equalsIgnoreCase(path) || f.getPath().equalsIgnoreCase("/" + path.replaceAll("^/+|/+$", ""))) {
                return f;
            }
        }
        return null;
    }

    public synchronized Folder getRootFolder(String token) throws RemoteException {
        user(token);
        return folders.get(rootUUID);
    }

    public synchronized Folder[] getSubFolders(String token, String uuid) throws RemoteException {
        user(token);
        folder(uuid);
        List<Folder> subs = new ArrayList<Folder>();
        for (Folder f : folders.values()) {
            if (uuid.equals(f.getParentFolderUUID())) {
                subs.add(f);
            }
        }
        return subs.toArray(new Folder[0]);
    }

    /** Creates (no UUID) or renames a folder; names are unique among siblings. */
    public synchronized Folder storeFolder(String token, Folder folder) throws RemoteException {
        user(token);
        notNull(folder, "folder");
        notNull(folder.getName(), "folder name");
        Folder stored = folder.getUuid() == null ? null : folder(folder.getUuid());
        String parentUUID = stored == null ? folder.getParentFolderUUID() : stored.getParentFolderUUID();
        Folder parent = folder(parentUUID);
        for (Folder f : folders.values()) {
            if (parentUUID.equals(f.getParentFolderUUID()) && f.getName().equalsIgnoreCase(folder.getName()) && f != stored) {
                throw fault("NameAlreadyInUseException", "A folder named " + folder.getName() + " already exists in " + parent.getPath() + ".");
            }
        }
        if (stored == null) {
            stored = new Folder();
            stored.setUuid(newUUID());
            stored.setParentFolderUUID(parentUUID);
            stored.setAssociatedPortletIDs(folder.getAssociatedPortletIDs() == null ? new int[0] : folder.getAssociatedPortletIDs());
            folders.put(stored.getUuid(), stored);
        }
        String oldPath = stored.getPath();
        stored.setName(folder.getName());
        stored.setPath(childPath(parent, folder.getName()));
        if (oldPath != null) {
            repath(oldPath, stored.getPath());
        }
        return stored;
    }

    private static String childPath(Folder parent, String name) {
        return ("/".equals(parent.getPath()) ? "" : parent.getPath()) + "/" + name;
    }

    private void repath(String oldPath, String newPath) {
        for (Folder f : folders.values()) {
            if (f.getPath().startsWith(oldPath + "/")) {
                f.setPath(newPath + f.getPath().substring(oldPath.length()));
            }
        }
    }

    /** Copies the folder, its subfolders and everything in them under the new parent. */
    public synchronized void copyFolder(String token, String uuid, String toParentUUID) throws RemoteException {
        user(token);
        Folder source = folder(uuid);
        Folder target = folder(toParentUUID);
        checkNotInside(source, target);
        copyTree(source, target);
    }

    private void copyTree(Folder source, Folder target) throws RemoteException {
        Folder copy = new Folder();
        copy.setName(source.getName());
        copy.setParentFolderUUID(target.getUuid());
        copy = addFolder(copy);
        for (Item item : new ArrayList<Item>(items.values())) {
            if (source.getUuid().equals(item.bean.getContainingFolderUUID())) {
                Item c = item.copy();
                c.bean.setUuid(newUUID());
                c.bean.setContainingFolderUUID(copy.getUuid());
                items.put(c.bean.getUuid(), c);
            }
        }
        for (Folder sub : new ArrayList<Folder>(folders.values())) {
            if (source.getUuid().equals(sub.getParentFolderUUID()) && !sub.getUuid().equals(copy.getUuid())) {
                copyTree(sub, copy);
            }
        }
    }

    /** Adds a new folder under its parent, for copies made inside the server. */
    private Folder addFolder(Folder folder) throws RemoteException {
        Folder parent = folder(folder.getParentFolderUUID());
        for (Folder f : folders.values()) {
            if (parent.getUuid().equals(f.getParentFolderUUID()) && f.getName().equalsIgnoreCase(folder.getName())) {
                throw fault("ContentException", "A folder named " + folder.getName() + " already exists in " + parent.getPath() + ".");
            }
        }
        folder.setUuid(newUUID());
        folder.setPath(childPath(parent, folder.getName()));
        folder.setAssociatedPortletIDs(new int[0]);
        folders.put(folder.getUuid(), folder);
        return folder;
    }

    public synchronized void moveFolder(String token, String uuid, String toParentUUID) throws RemoteException {
        user(token);
        Folder source = folder(uuid);
        Folder target = folder(toParentUUID);
        if (source.getParentFolderUUID() == null) {
            throw fault("IllegalStateException", "The root folder cannot be moved.");
        }
        checkNotInside(source, target);
        for (Folder f : folders.values()) {
            if (toParentUUID.equals(f.getParentFolderUUID()) && f.getName().equalsIgnoreCase(source.getName())) {
                throw fault("ContentException", "A folder named " + source.getName() + " already exists in " + target.getPath() + ".");
            }
        }
        String oldPath = source.getPath();
        source.setParentFolderUUID(toParentUUID);
        source.setPath(childPath(target, source.getName()));
        repath(oldPath, source.getPath());
    }

    private static void checkNotInside(Folder source, Folder target) throws AxisFault {
        if (target.getPath().equals(source.getPath()) || target.getPath().startsWith(source.getPath() + "/") || "/".equals(source.getPath())) {
            throw fault("IllegalStateException", "A folder cannot go into itself or one of its subfolders.");
        }
    }

    /** Removes a folder with its subfolders and everything in them; checked-out items keep it. */
    public synchronized void removeFolder(String token, String uuid) throws RemoteException {
        user(token);
        Folder f = folder(uuid);
        if (f.getParentFolderUUID() == null) {
            throw fault("ContentException", "The root folder cannot be removed.");
        }
        java.util.Set<String> tree = new java.util.HashSet<String>();
        for (Folder sub : folders.values()) {
            if (sub == f || sub.getPath().startsWith(f.getPath() + "/")) {
                tree.add(sub.getUuid());
            }
        }
        for (Item i : items.values()) {
            if (tree.contains(i.bean.getContainingFolderUUID()) && i.bean.isCheckedOut()) {
                throw fault("ContentException", "Content item " + i.bean.getName() + " in " + f.getPath() + " is checked out.");
            }
        }
        folders.keySet().removeAll(tree);
        acls.keySet().removeAll(tree);
        items.values().removeIf(i -> tree.contains(i.bean.getContainingFolderUUID()));
        templates.values().removeIf(t -> tree.contains(t.getContainingFolderUUID()));
        presentationTemplates.values().removeIf(t -> tree.contains(t.getContainingFolderUUID()));
        selectionLists.values().removeIf(l -> tree.contains(l.getContainingFolderUUID()));
    }

    // ----- folder access lists

    /** A folder without a stored list gives the current user as its administrator. */
    public synchronized FolderACL getFolderACL(String token, String uuid) throws RemoteException {
        int userID = user(token);
        folder(uuid);
        FolderACL acl = acls.get(uuid);
        if (acl == null) {
            acl = new FolderACL();
            acl.setFolderUUID(uuid);
            acl.setAdministrators(new int[] {userID});
            int[] none = new int[0];
            acl.setContributors(none);
            acl.setEditors(none);
            acl.setNoAccess(none);
            acl.setProducers(none);
            acl.setSectionAdministrators(none);
            acl.setSubmitters(none);
        }
        return acl;
    }

    /** Each list holds user IDs, and group IDs made negative; every member must exist in the portal. */
    public synchronized FolderACL storeFolderACL(String token, String uuid, FolderACL acl) throws RemoteException {
        user(token);
        folder(uuid);
        notNull(acl, "folderACL");
        for (int[] members : new int[][] {acl.getAdministrators(), acl.getSectionAdministrators(), acl.getProducers(), acl.getEditors(),
                acl.getContributors(), acl.getSubmitters(), acl.getNoAccess()}) {
            for (int id : members == null ? new int[0] : members) {
                if (store.find(id < 0 ? PortalStore.GROUP : PortalStore.USER, Math.abs(id)) == null) {
                    throw fault("ContentException", (id < 0 ? "Group " : "User ") + Math.abs(id) + " does not exist.");
                }
            }
        }
        acl.setFolderUUID(uuid);
        acls.put(uuid, acl);
        return acl;
    }

    // ----- data entry templates

    private com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate.DataEntryTemplate template(String uuid) throws AxisFault {
        notNull(uuid, "dataEntryTemplateUUID");
        com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate.DataEntryTemplate t = templates.get(uuid);
        if (t == null) {
            throw fault("ContentException", "Data entry template " + uuid + " does not exist.");
        }
        return t;
    }

    public synchronized com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate.DataEntryTemplate getDataEntryTemplate(String token, String uuid) throws RemoteException {
        user(token);
        return template(uuid);
    }

    public synchronized com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate.DataEntryTemplate getDataEntryTemplateByName(String token, String folderUUID, String name) throws RemoteException {
        user(token);
        folder(folderUUID);
        for (com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate.DataEntryTemplate t : templates.values()) {
            if (folderUUID.equals(t.getContainingFolderUUID()) && t.getName().equalsIgnoreCase(name)) {
                return t;
            }
        }
        return null;
    }

    public synchronized com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate.DataEntryTemplate[] getDataEntryTemplates(String token, String folderUUID) throws RemoteException {
        user(token);
        folder(folderUUID);
        List<com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate.DataEntryTemplate> l = new ArrayList<com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate.DataEntryTemplate>();
        for (com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate.DataEntryTemplate t : templates.values()) {
            if (folderUUID.equals(t.getContainingFolderUUID())) {
                l.add(t);
            }
        }
        return l.toArray(new com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate.DataEntryTemplate[0]);
    }

    /** A template in use by an item cannot be removed. */
    public synchronized void removeDataEntryTemplate(String token, String uuid) throws RemoteException {
        user(token);
        template(uuid);
        for (Item i : items.values()) {
            if (uuid.equals(i.bean.getDataEntryTemplateUUID())) {
                throw fault("ContentException", "Data entry template " + uuid + " is used by content item " + i.bean.getName() + ".");
            }
        }
        templates.remove(uuid);
    }

    /** Creates (no UUID) or replaces a template; names are unique in a folder. Its attached presentation template is told of it. */
    public synchronized com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate.DataEntryTemplate storeDataEntryTemplate(String token, com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate.DataEntryTemplate det) throws RemoteException {
        user(token);
        notNull(det, "dataEntryTemplate");
        notNull(det.getName(), "dataEntryTemplate name");
        folder(det.getContainingFolderUUID());
        if (det.getUuid() != null) {
            template(det.getUuid());
        }
        for (com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate.DataEntryTemplate t : templates.values()) {
            if (t.getContainingFolderUUID().equals(det.getContainingFolderUUID()) && t.getName().equalsIgnoreCase(det.getName()) && !t.getUuid().equals(det.getUuid())) {
                throw fault("NameAlreadyInUseException", "A data entry template named " + det.getName() + " already exists in the folder.");
            }
        }
        if (det.getUuid() == null) {
            det.setUuid(newUUID());
        }
        if (det.getProperties() == null) {
            det.setProperties(new com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate.BaseProperty[0]);
        }
        for (PresentationTemplate pt : presentationTemplates.values()) {
            if (pt.getUuid().equals(det.getAttachedPresentationTemplateUUID())) {
                pt.setDataEntryTemplateUUID(det.getUuid());
            } else if (det.getUuid().equals(pt.getDataEntryTemplateUUID())) {
                pt.setDataEntryTemplateUUID(null);
            }
        }
        templates.put(det.getUuid(), det);
        return det;
    }

    /** The template's properties in the content item service's own types. */
    private BaseProperty[] itemProperties(String templateUUID) throws AxisFault {
        com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate.BaseProperty[] props = template(templateUUID).getProperties();
        BaseProperty[] out = new BaseProperty[props.length];
        for (int i = 0; i < props.length; i++) {
            out[i] = new BaseProperty();
            out[i].setName(props[i].getName());
            out[i].setDisplayName(props[i].getDisplayName());
            out[i].setDescription(props[i].getDescription());
            out[i].setPropertyType(props[i].getPropertyType());
            out[i].setSelectionListUUID(props[i].getSelectionListUUID());
        }
        return out;
    }

    // ----- content items

    private Item item(String uuid) throws AxisFault {
        notNull(uuid, "contentItemUUID");
        Item i = items.get(uuid);
        if (i == null) {
            throw fault("ContentException", "Content item " + uuid + " does not exist.");
        }
        return i;
    }

    /** The item as the client sees it: all template properties, values by position, image containers. */
    private ContentItem view(Item item) throws AxisFault {
        ContentItem out = copyBean(item.bean);
        BaseProperty[] props = itemProperties(item.bean.getDataEntryTemplateUUID());
        Object[] values = new Object[props.length];
        for (int p = 0; p < props.length; p++) {
            values[p] = IMAGE.equals(props[p].getPropertyType()) ? null : item.values.get(props[p].getName());
        }
        out.setProperties(props);
        out.setPropertyValues(values);
        out.setImagePropertyValueContainers(item.images.values().toArray(new ImagePropertyValueContainer[0]));
        return out;
    }

    private static ContentItem copyBean(ContentItem b) {
        ContentItem c = new ContentItem();
        for (java.lang.reflect.Method getter : ContentItem.class.getMethods()) {
            String n = getter.getName();
            String prop = n.startsWith("get") ? n.substring(3) : n.startsWith("is") ? n.substring(2) : null;
            if (prop == null || getter.getParameterTypes().length != 0 || n.equals("getClass")) {
                continue;
            }
            try {
                ContentItem.class.getMethod("set" + prop, getter.getReturnType()).invoke(c, getter.invoke(b));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return c;
    }

    private void checkName(String folderUUID, String name, String exceptUUID) throws AxisFault {
        for (Item i : items.values()) {
            if (folderUUID.equals(i.bean.getContainingFolderUUID()) && i.bean.getName().equalsIgnoreCase(name) && !i.bean.getUuid().equals(exceptUUID)) {
                throw fault("NameAlreadyInUseException", "A content item named " + name + " already exists in the folder.");
            }
        }
    }

    private Item newItem(int userID, String name, String folderUUID, String templateUUID) throws AxisFault {
        notNull(name, "name");
        folder(folderUUID);
        template(templateUUID);
        checkName(folderUUID, name, null);
        Item item = new Item();
        ContentItem b = item.bean;
        b.setUuid(newUUID());
        b.setName(name);
        b.setContainingFolderUUID(folderUUID);
        b.setDataEntryTemplateUUID(templateUUID);
        b.setCheckedOut(true);
        b.setCheckedOutUserID(userID);
        b.setLastCheckedOutDate(Calendar.getInstance());
        b.setLastModifiedDate(Calendar.getInstance());
        b.setPublishable(true);
        b.setLastestVersionNumber("0");
        b.setEditorURL(store.getBaseURL() + "content/edit/" + b.getUuid());
        items.put(b.getUuid(), item);
        return item;
    }

    /** Wire order: token, name, folder, data entry template. The new item stays checked out to the caller. */
    public synchronized String createContentItemAndReturnItemUUID(String token, String name, String folderUUID, String templateUUID) throws RemoteException {
        return newItem(user(token), name, folderUUID, templateUUID).bean.getUuid();
    }

    /**
     * Checks an item in: a new item (no UUID) is created; a stored one must be checked out to the
     * caller. The values sent replace the stored ones (file and image values are not sent and stay),
     * a selection list property left without a value takes the list's first value, the version
     * goes up, and the item stays checked out only if asked.
     */
    public synchronized ContentItem checkInItem(String token, ContentItem sent, String comment, boolean keepCheckedOut) throws RemoteException {
        int userID = user(token);
        notNull(sent, "contentItem");
        Item item = sent.getUuid() == null ? newItem(userID, sent.getName(), sent.getContainingFolderUUID(), sent.getDataEntryTemplateUUID()) : item(sent.getUuid());
        ContentItem b = item.bean;
        if (!b.isCheckedOut() || b.getCheckedOutUserID() != userID) {
            throw fault("IllegalStateException", "Content item " + b.getName() + " is not checked out to you.");
        }
        if (sent.getName() != null && !sent.getName().equals(b.getName())) {
            checkName(b.getContainingFolderUUID(), sent.getName(), b.getUuid());
            b.setName(sent.getName());
        }
        if (sent.getProperties() != null) {
            for (int p = 0; p < sent.getProperties().length; p++) {
                Object value = sent.getPropertyValues() != null && p < sent.getPropertyValues().length ? sent.getPropertyValues()[p] : null;
                item.values.put(sent.getProperties()[p].getName(), value);
            }
        }
        for (BaseProperty p : itemProperties(b.getDataEntryTemplateUUID())) {
            SelectionList list = p.getSelectionListUUID() == null ? null : selectionLists.get(p.getSelectionListUUID());
            if (item.values.get(p.getName()) == null && list != null && list.getValues().length > 0) {
                item.values.put(p.getName(), list.getValues()[0]);
            }
        }
        item.version++;
        Calendar now = Calendar.getInstance();
        b.setLastestVersionNumber(String.valueOf(item.version));
        b.setLastCheckedInDate(now);
        b.setLastCheckedInUserID(userID);
        b.setLastCheckedInVersionComment(comment);
        b.setLastModifiedDate(now);
        b.setCheckedOut(keepCheckedOut);
        b.setCheckedOutUserID(keepCheckedOut ? userID : 0);
        item.checkedIn = item.copy();
        return view(item);
    }

    public synchronized ContentItem checkOutItem(String token, String uuid) throws RemoteException {
        int userID = user(token);
        Item item = item(uuid);
        if (item.bean.isCheckedOut()) {
            throw fault("IllegalStateException", "Content item " + item.bean.getName() + " is already checked out.");
        }
        item.bean.setCheckedOut(true);
        item.bean.setCheckedOutUserID(userID);
        item.bean.setLastCheckedOutDate(Calendar.getInstance());
        return view(item);
    }

    /** Drops the changes made since check-out; an item never checked in is removed. */
    public synchronized ContentItem undoItemCheckout(String token, String uuid) throws RemoteException {
        int userID = user(token);
        Item item = item(uuid);
        if (!item.bean.isCheckedOut() || item.bean.getCheckedOutUserID() != userID) {
            throw fault("IllegalStateException", "Content item " + item.bean.getName() + " is not checked out to you.");
        }
        if (item.checkedIn == null) {
            items.remove(uuid);
            return null;
        }
        Item restored = item.checkedIn.copy();
        restored.checkedIn = item.checkedIn;
        items.put(uuid, restored);
        return view(restored);
    }

    /** Wire order: token, new name, source item. The copy goes into the same folder, checked in. */
    public synchronized ContentItem copyContentItem(String token, String name, String uuid) throws RemoteException {
        user(token);
        notNull(name, "name");
        Item source = item(uuid);
        checkName(source.bean.getContainingFolderUUID(), name, null);
        Item copy = (source.checkedIn != null ? source.checkedIn : source).copy();
        copy.bean.setUuid(newUUID());
        copy.bean.setName(name);
        copy.bean.setCheckedOut(false);
        copy.bean.setCheckedOutUserID(0);
        copy.bean.setCurrentlyPublished(false);
        copy.bean.setPublished(false);
        copy.checkedIn = copy.copy();
        items.put(copy.bean.getUuid(), copy);
        return view(copy);
    }

    public synchronized ContentItem getContentItem(String token, String uuid) throws RemoteException {
        user(token);
        return view(item(uuid));
    }

    /** Wire order: token, folder, name; null when the folder has no item of that name. */
    public synchronized ContentItem getContentItemByName(String token, String folderUUID, String name) throws RemoteException {
        user(token);
        folder(folderUUID);
        for (Item i : items.values()) {
            if (folderUUID.equals(i.bean.getContainingFolderUUID()) && i.bean.getName().equalsIgnoreCase(name)) {
                return view(i);
            }
        }
        return null;
    }

    public synchronized ContentItem[] getContentItems(String token, String folderUUID) throws RemoteException {
        return itemsIn(token, folderUUID, null);
    }

    public synchronized ContentItem[] getContentItemsForDataEntryTemplate(String token, String folderUUID, String templateUUID) throws RemoteException {
        return itemsIn(token, folderUUID, templateUUID);
    }

    private ContentItem[] itemsIn(String token, String folderUUID, String templateUUID) throws RemoteException {
        user(token);
        folder(folderUUID);
        List<ContentItem> l = new ArrayList<ContentItem>();
        for (Item i : items.values()) {
            if (folderUUID.equals(i.bean.getContainingFolderUUID()) && (templateUUID == null || templateUUID.equals(i.bean.getDataEntryTemplateUUID()))) {
                l.add(view(i));
            }
        }
        return l.toArray(new ContentItem[0]);
    }

    public synchronized com.lansadex.remote.prc.content.transport.client.soap.ContentItem.DataEntryTemplate getDataEntryTemplateForContentItem(String token, String uuid) throws RemoteException {
        user(token);
        com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate.DataEntryTemplate t = template(item(uuid).bean.getDataEntryTemplateUUID());
        com.lansadex.remote.prc.content.transport.client.soap.ContentItem.DataEntryTemplate out = new com.lansadex.remote.prc.content.transport.client.soap.ContentItem.DataEntryTemplate();
        out.setUuid(t.getUuid());
        out.setName(t.getName());
        out.setContainingFolderUUID(t.getContainingFolderUUID());
        out.setAttachedPresentationTemplateUUID(t.getAttachedPresentationTemplateUUID());
        out.setProperties(itemProperties(t.getUuid()));
        return out;
    }

    public synchronized ContentItem previewContentItem(String token, String uuid) throws RemoteException {
        user(token);
        Item item = item(uuid);
        item.bean.setPreviewURL(store.getBaseURL() + "content/preview/" + uuid);
        return view(item);
    }

    /** Publishes the last checked-in version. */
    public synchronized ContentItem publishContentItem(String token, String uuid) throws RemoteException {
        int userID = user(token);
        Item item = item(uuid);
        publish(item, userID);
        return view(item);
    }

    private void publish(Item item, int userID) throws AxisFault {
        if (item.checkedIn == null) {
            throw fault("IllegalStateException", "Content item " + item.bean.getName() + " has never been checked in.");
        }
        if (item.bean.isExpired()) {
            throw fault("IllegalStateException", "Content item " + item.bean.getName() + " is expired.");
        }
        item.bean.setPublished(true);
        item.bean.setCurrentlyPublished(true);
        item.bean.setLastPublishedDate(Calendar.getInstance());
        item.bean.setLastPublishedUserID(userID);
        item.bean.setPublishURL(store.getBaseURL() + "content/published/" + item.bean.getUuid());
    }

    /** Publishes every checked-in, unexpired item of the folder (and its subfolders when asked). */
    public synchronized void publishContentItems(String token, String folderUUID, boolean recursive) throws RemoteException {
        int userID = user(token);
        Folder f = folder(folderUUID);
        for (Item i : items.values()) {
            Folder in = folders.get(i.bean.getContainingFolderUUID());
            boolean inside = in == f || (recursive && in.getPath().startsWith(("/".equals(f.getPath()) ? "" : f.getPath()) + "/"));
            if (inside && i.checkedIn != null && !i.bean.isExpired()) {
                publish(i, userID);
            }
        }
    }

    public synchronized ContentItem expireContentItem(String token, String uuid) throws RemoteException {
        user(token);
        Item item = item(uuid);
        item.bean.setExpired(true);
        item.bean.setUnexpired(false);
        item.bean.setCurrentlyPublished(false);
        return view(item);
    }

    public synchronized ContentItem unexpireContentItem(String token, String uuid) throws RemoteException {
        user(token);
        Item item = item(uuid);
        item.bean.setExpired(false);
        item.bean.setUnexpired(true);
        return view(item);
    }

    public synchronized void removeContentItem(String token, String uuid) throws RemoteException {
        user(token);
        Item item = item(uuid);
        if (item.bean.isCheckedOut()) {
            throw fault("IllegalStateException", "Content item " + item.bean.getName() + " is checked out.");
        }
        items.remove(uuid);
    }

    /** The file comes as the request's attachment; the item must be checked out to the caller. An image's size is read from its bytes. */
    public synchronized void setFilePropertyValue(String token, String uuid, String propertyName, String fileName, BinaryContainer ignored) throws RemoteException {
        Item item = editable(token, uuid, propertyName, FILE);
        item.files.put(propertyName, readAttachment());
        item.values.put(propertyName, fileName);
    }

    public synchronized void setImagePropertyValue(String token, String uuid, String propertyName, ImagePropertyValueContainer value, BinaryContainer ignored) throws RemoteException {
        Item item = editable(token, uuid, propertyName, IMAGE);
        notNull(value, "value");
        value.setPropertyName(propertyName);
        Object[] image = readAttachment();
        try {
            java.awt.image.BufferedImage picture = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream((byte[]) image[0]));
            if (picture != null) {
                value.setImageWidth(picture.getWidth());
                value.setImageHeight(picture.getHeight());
            }
        } catch (java.io.IOException e) {
            throw fault("ContentException", "The image cannot be read: " + e.getMessage());
        }
        item.files.put(propertyName, image);
        item.images.put(propertyName, value);
    }

    private Item editable(String token, String uuid, String propertyName, String type) throws RemoteException {
        int userID = user(token);
        Item item = item(uuid);
        if (!item.bean.isCheckedOut() || item.bean.getCheckedOutUserID() != userID) {
            throw fault("IllegalStateException", "Content item " + item.bean.getName() + " is not checked out to you.");
        }
        for (BaseProperty p : itemProperties(item.bean.getDataEntryTemplateUUID())) {
            if (p.getName().equals(propertyName)) {
                if (!type.equals(p.getPropertyType())) {
                    throw fault("ContentException", "Property " + propertyName + " is not of " + type + ".");
                }
                return item;
            }
        }
        throw fault("ContentException", "The item's template has no property " + propertyName + ".");
    }

    /** The stored file or image goes back as the response's first attachment. */
    public synchronized BinaryContainer getFileOrImagePropertyValue(String token, String uuid, String propertyName) throws RemoteException {
        user(token);
        Object[] file = item(uuid).files.get(propertyName);
        if (file == null) {
            throw fault("ContentException", "Content item " + uuid + " has no file for " + propertyName + ".");
        }
        Message response = MessageContext.getCurrentContext().getResponseMessage();
        response.addAttachmentPart(new AttachmentPart(new DataHandler(new ByteArrayDataSource((byte[]) file[0], (String) file[1]))));
        return null;
    }

    /** The first attachment of the request: {bytes, content type (application/octet-stream when it names none)}. */
    static Object[] readAttachment() throws RemoteException {
        Iterator parts = MessageContext.getCurrentContext().getRequestMessage().getAttachments();
        if (!parts.hasNext()) {
            throw fault("NullPointerException", "The request carries no attachment.");
        }
        try {
            DataHandler handler = ((AttachmentPart) parts.next()).getDataHandler();
            InputStream in = handler.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0;) {
                bytes.write(buffer, 0, n);
            }
            String type = handler.getContentType();
            boolean valid = type != null && type.matches("[\\w.+-]+/[\\w.+-]+(;.*)?");
            return new Object[] {bytes.toByteArray(), valid ? type : "application/octet-stream"};
        } catch (Exception e) {
            throw fault("UndeclaredBackEndException", "The attachment could not be read: " + e);
        }
    }

    // ----- presentation templates

    private PresentationTemplate presentationTemplate(String uuid) throws AxisFault {
        notNull(uuid, "presentationTemplateUUID");
        PresentationTemplate t = presentationTemplates.get(uuid);
        if (t == null) {
            throw fault("ContentException", "Presentation template " + uuid + " does not exist.");
        }
        return t;
    }

    public synchronized PresentationTemplate getPresentationTemplate(String token, String uuid) throws RemoteException {
        user(token);
        return presentationTemplate(uuid);
    }

    public synchronized PresentationTemplate[] getPresentationTemplates(String token, String folderUUID) throws RemoteException {
        user(token);
        folder(folderUUID);
        List<PresentationTemplate> l = new ArrayList<PresentationTemplate>();
        for (PresentationTemplate t : presentationTemplates.values()) {
            if (folderUUID.equals(t.getContainingFolderUUID())) {
                l.add(t);
            }
        }
        return l.toArray(new PresentationTemplate[0]);
    }

    public synchronized PresentationTemplate storePresentationTemplate(String token, PresentationTemplate pt) throws RemoteException {
        user(token);
        notNull(pt, "presentationTemplate");
        notNull(pt.getName(), "presentationTemplate name");
        folder(pt.getContainingFolderUUID());
        PresentationTemplate old = pt.getUuid() == null ? null : presentationTemplate(pt.getUuid());
        for (PresentationTemplate t : presentationTemplates.values()) {
            if (t.getContainingFolderUUID().equals(pt.getContainingFolderUUID()) && t.getName().equalsIgnoreCase(pt.getName()) && t != old) {
                throw fault("NameAlreadyInUseException", "A presentation template named " + pt.getName() + " already exists in the folder.");
            }
        }
        if (old == null) {
            pt.setUuid(newUUID());
            pt.setPublishable(true);
        } else {
            pt.setCurrentlyPublished(old.isCurrentlyPublished());
            pt.setLastPublishedDate(old.getLastPublishedDate());
            pt.setLastPublishedUserID(old.getLastPublishedUserID());
            pt.setPublishURL(old.getPublishURL());
            pt.setDataEntryTemplateUUID(old.getDataEntryTemplateUUID());
        }
        presentationTemplates.put(pt.getUuid(), pt);
        return pt;
    }

    public synchronized void removePresentationTemplate(String token, String uuid) throws RemoteException {
        user(token);
        presentationTemplate(uuid);
        presentationTemplates.remove(uuid);
    }

    private static final Pattern TAG = Pattern.compile("<(/?)pcs:(\\w+)[^>]*?(/?)>");

    /** Checks that each pcs: tag of the text is closed in order; returns the errors found (none: empty). */
    public synchronized String[] validateTemplateText(String token, String uuid, String text) throws RemoteException {
        user(token);
        presentationTemplate(uuid);
        notNull(text, "templateText");
        List<String> errors = new ArrayList<String>();
        java.util.Deque<String> open = new java.util.ArrayDeque<String>();
        Matcher m = TAG.matcher(text);
        while (m.find()) {
            if (m.group(3).length() > 0) {
                continue;
            }
            if (m.group(1).length() == 0) {
                open.push(m.group(2));
            } else if (open.isEmpty() || !open.pop().equals(m.group(2))) {
                errors.add("Unexpected closing tag </pcs:" + m.group(2) + "> at " + m.start() + ".");
            }
        }
        for (String tag : open) {
            errors.add("Tag <pcs:" + tag + "> is not closed.");
        }
        return errors.toArray(new String[0]);
    }

    public synchronized PresentationTemplate previewPresentationTemplate(String token, String uuid) throws RemoteException {
        user(token);
        PresentationTemplate t = presentationTemplate(uuid);
        t.setPreviewURL(store.getBaseURL() + "content/preview/" + uuid);
        return t;
    }

    public synchronized PresentationTemplate publishPresentationTemplate(String token, String uuid) throws RemoteException {
        int userID = user(token);
        PresentationTemplate t = presentationTemplate(uuid);
        if (t.isExpired()) {
            throw fault("IllegalStateException", "Presentation template " + t.getName() + " is expired.");
        }
        t.setCurrentlyPublished(true);
        t.setLastPublishedDate(Calendar.getInstance());
        t.setLastPublishedUserID(userID);
        t.setPublishURL(store.getBaseURL() + "content/published/" + uuid);
        return t;
    }

    public synchronized PresentationTemplate expirePresentationTemplate(String token, String uuid) throws RemoteException {
        user(token);
        PresentationTemplate t = presentationTemplate(uuid);
        t.setExpired(true);
        t.setCurrentlyPublished(false);
        return t;
    }

    public synchronized PresentationTemplate unexpirePresentationTemplate(String token, String uuid) throws RemoteException {
        user(token);
        PresentationTemplate t = presentationTemplate(uuid);
        t.setExpired(false);
        return t;
    }

    // ----- selection lists

    public synchronized SelectionList getSelectionList(String token, String uuid) throws RemoteException {
        user(token);
        notNull(uuid, "selectionListUUID");
        SelectionList l = selectionLists.get(uuid);
        if (l == null) {
            throw fault("ContentException", "Selection list " + uuid + " does not exist.");
        }
        return l;
    }

    public synchronized SelectionList[] getSelectionLists(String token, String folderUUID) throws RemoteException {
        user(token);
        folder(folderUUID);
        List<SelectionList> l = new ArrayList<SelectionList>();
        for (SelectionList s : selectionLists.values()) {
            if (folderUUID.equals(s.getContainingFolderUUID())) {
                l.add(s);
            }
        }
        return l.toArray(new SelectionList[0]);
    }

    public synchronized void removeSelectionList(String token, String uuid) throws RemoteException {
        getSelectionList(token, uuid);
        for (com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate.DataEntryTemplate t : templates.values()) {
            for (com.lansadex.remote.prc.content.transport.client.soap.ContentDataEntryTemplate.BaseProperty p : t.getProperties()) {
                if (uuid.equals(p.getSelectionListUUID())) {
                    throw fault("ContentException", "Selection list " + uuid + " is used by data entry template " + t.getName() + ".");
                }
            }
        }
        selectionLists.remove(uuid);
    }

    /** Creates (no UUID) or replaces a list; names are unique in a folder, values may not repeat. */
    public synchronized SelectionList storeSelectionList(String token, SelectionList list) throws RemoteException {
        user(token);
        notNull(list, "selectionList");
        notNull(list.getName(), "selectionList name");
        folder(list.getContainingFolderUUID());
        if (list.getUuid() != null) {
            getSelectionList(token, list.getUuid());
        }
        for (SelectionList s : selectionLists.values()) {
            if (s.getContainingFolderUUID().equals(list.getContainingFolderUUID()) && s.getName().equalsIgnoreCase(list.getName()) && !s.getUuid().equals(list.getUuid())) {
                throw fault("NameAlreadyInUseException", "A selection list named " + list.getName() + " already exists in the folder.");
            }
        }
        String[] values = list.getValues() == null ? new String[0] : list.getValues();
        if (new java.util.HashSet<String>(java.util.Arrays.asList(values)).size() != values.length) {
            throw fault("IllegalArgumentException", "A selection list cannot hold the same value twice.");
        }
        list.setValues(values);
        if (list.getUuid() == null) {
            list.setUuid(newUUID());
        }
        selectionLists.put(list.getUuid(), list);
        return list;
    }
}
