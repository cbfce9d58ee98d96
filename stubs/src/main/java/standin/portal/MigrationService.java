package standin.portal;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

import com.lansadex.remote.prc.migration.transport.client.soap.PortalMigration.BinaryContainer;
import com.lansadex.remote.prc.migration.transport.client.soap.PortalMigration.IPortalMigrationProcedures;

import standin.portal.PortalStore.PortalObject;

import static standin.portal.PortalStore.fault;

/**
 * Stand-in for the remote portal's migration service, which imports an exported package of
 * portal objects. The stand-in's package is UTF-8 text: the line "portal-package 1", then one
 * object a line, "classID&lt;TAB&gt;name&lt;TAB&gt;description[&lt;TAB&gt;access list]", the access list being
 * "memberClassID:memberID:level" entries joined by ','. Lines starting with '#' are comments.
 */
public class MigrationService implements IPortalMigrationProcedures {

    private final PortalStore store;

    public MigrationService(PortalStore store) {
        this.store = store;
    }

    public String getVersionInfo() {
        return "Migration stand-in 1.0";
    }

    /**
     * Imports the package sent as the request's attachment. Only administrators may import. An
     * object whose class and name exist is replaced only with overwriteObjects (remote servers:
     * overwriteServers); access lists are taken only with importACLs. Nothing is changed unless the
     * whole package can be imported.
     */
    public synchronized void importPackage(String token, BinaryContainer ignored, boolean overwriteObjects, boolean overwriteServers, boolean importACLs) throws RemoteException {
        int userID;
        try {
            userID = store.userOf(token);
        } catch (RemoteException e) {
            throw fault("MigrationSecurityException", e.getMessage());
        }
        if (!store.isAdministrator(userID)) {
            throw fault("MigrationSecurityException", "Only administrators may import packages.");
        }
        byte[] data = (byte[]) ContentServices.readAttachment()[0];
        String[] text = new String(data, java.nio.charset.StandardCharsets.UTF_8).split("\r?\n");
        if (!text[0].trim().equals("portal-package 1")) {
            throw fault("InvalidFormatException", "The package does not start with \"portal-package 1\".");
        }
        List<String[]> lines = new ArrayList<String[]>();
        for (int i = 1; i < text.length; i++) {
            if (text[i].trim().length() == 0 || text[i].startsWith("#")) {
                continue;
            }
            String[] fields = text[i].split("\t", -1);
            if (fields.length < 3 || !fields[0].matches("\\d+") || fields[1].length() == 0) {
                throw fault("InvalidFormatException", "Line " + (i + 1) + " is not classID<TAB>name<TAB>description.");
            }
            lines.add(fields);
        }
        for (String[] f : lines) {
            int classID = Integer.parseInt(f[0]);
            if (classID != PortalStore.REMOTE_SERVER && store.findByName(classID, f[1]) != null && !overwriteObjects) {
                throw fault("MigrationException", "An object of class " + classID + " named " + f[1] + " already exists.");
            }
            if (importACLs && f.length > 3) {
                for (int[] entry : acl(f[3])) {
                    if (store.find(entry[0], entry[1]) == null) {
                        throw fault("ObjectNotFoundException", "Access list member " + entry[0] + ":" + entry[1] + " does not exist.");
                    }
                }
            }
        }
        for (String[] f : lines) {
            int classID = Integer.parseInt(f[0]);
            PortalObject o = store.findByName(classID, f[1]);
            if (o != null && classID == PortalStore.REMOTE_SERVER && !overwriteServers) {
                continue;
            }
            if (o == null) {
                o = store.create(classID, f[1], f[2], userID);
            } else {
                o.props.put(PortalStore.DESCRIPTION, f[2]);
                PortalStore.touch(o);
            }
            if (importACLs && f.length > 3) {
                o.acl.clear();
                for (int[] entry : acl(f[3])) {
                    o.acl.put(entry[0] + ":" + entry[1], new int[] {entry[0], entry[1], entry[2], 0});
                }
            }
        }
    }

    private static List<int[]> acl(String text) throws RemoteException {
        List<int[]> entries = new ArrayList<int[]>();
        for (String e : text.split(",")) {
            if (!e.trim().matches("\\d+:\\d+:\\d+")) {
                throw fault("InvalidFormatException", "Access list entry \"" + e + "\" is not memberClassID:memberID:level.");
            }
            String[] parts = e.trim().split(":");
            entries.add(new int[] {Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])});
        }
        return entries;
    }
}
