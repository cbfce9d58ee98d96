package com.lansadex.remote.prc.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

import com.lansadex.remote.prc.IObjectManager;
import com.lansadex.remote.prc.ObjectClass;
import com.lansadex.remote.prc.PortalStandInTest;
import com.lansadex.remote.prc.RemoteSessionFactory;
import com.lansadex.remote.prc.RemoteSessionWrapper;

/**
 * Importing a migration package from a file or a stream, and the import faults.
 */
public class MigrationTest extends PortalStandInTest {

    private static ByteArrayInputStream text(String s) throws Exception {
        return new ByteArrayInputStream(s.getBytes("UTF-8"));
    }

    @Test
    public void importsPackagesFromFilesAndStreams() throws Exception {
        IMigrationManager migration = ((RemoteSessionWrapper) session).getMigrationManager();
        File file = File.createTempFile("package", ".txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("portal-package 1\n512\tImported community\tFrom a file\n".getBytes("UTF-8"));
        }
        migration.importPackage(file.getPath());
        file.delete();
        IObjectManager communities = session.getObjectManager(ObjectClass.Community);
        assertEquals(2, communities.queryObjects().getRowCount());

        try {
            migration.importPackage(text("portal-package 1\n512\tImported community\tAgain\n"), false);
            fail();
        } catch (MigrationException e) {
            // the object exists and overwriting was not asked for
        }
        migration.importPackage(text("portal-package 1\n512\tImported community\tAgain\n"));
        assertEquals("Again", communities.queryObjects().getRow(1).getDescription());
        try {
            migration.importPackage(text("not a package"));
            fail();
        } catch (InvalidFormatException e) {
            // no header
        }
        try {
            ((RemoteSessionWrapper) RemoteSessionFactory.getExplicitLoginContext(endpoint, "user", "user"))
                    .getMigrationManager().importPackage(text("portal-package 1\n"));
            fail();
        } catch (MigrationSecurityException e) {
            // only administrators import
        }
    }
}
