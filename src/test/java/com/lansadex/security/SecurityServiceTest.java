package com.lansadex.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.bea.common.security.service.Identity;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.factory.OKConfigFactory;
import com.lansadex.runneradmin.session.AdminSecuritySession;
import com.lansadex.security.client.config.util.SecurityClientConfig;
import com.lansadex.security.client.impl.entity.PagedResultInfo;
import com.lansadex.security.client.impl.entity.util.EncryptionImpl;
import com.lansadex.security.client.logintoken.LoginToken;
import com.lansadex.security.client.logintoken.exceptions.LoginTokenExpiredException;
import com.lansadex.security.client.logintoken.impl.ALUILoginTokenProcessor;
import com.lansadex.security.client.logintoken.impl.SAML2AssertionLoginTokenUtilities;
import com.lansadex.security.entity.IApplication;
import com.lansadex.security.entity.ICapability;
import com.lansadex.security.entity.ICredentialVault;
import com.lansadex.security.entity.IGroup;
import com.lansadex.security.entity.IRole;
import com.lansadex.security.entity.ISessionUser;
import com.lansadex.security.entity.IUser;
import com.lansadex.security.entity.IUserCredentials;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;

import standin.directory.LdapDirectory;

/**
 * The security service as the web application starts it: SecurityFactory.createSecurity on the
 * made-up config in security/config, against the made-up directory (LdapDirectory) and an
 * in-memory store.
 */
public class SecurityServiceTest {

    private static final String TYPES = SecurityClientConfig.COMPONENT_TYPE_PREFIX;
    private static final String[] NO_ATTRIBUTES = new String[0];

    private static InMemoryDirectoryServer directory;
    private static IOKContext context;
    private static ISecurityConfig security;

    @BeforeClass
    public static void startService() throws Exception {
        directory = LdapDirectory.start(0);
        File resources = new File(SecurityServiceTest.class.getResource("/security/config/security.xml").toURI()).getParentFile().getParentFile();
        context = OKConfigFactory.createInstance(new File(resources, "config").getPath(), "securitycontext");
        context.getComponentByType(TYPES + "LDAPSettings").getSetting("ldap-port").setValue(String.valueOf(directory.getListenPort()));
        context.getComponentByType(TYPES + "KeyService").getSetting("saml-key-service-filename")
                .setValue(new File(resources, "saml-keys.p12").getPath());
        security = SecurityFactory.createSecurity(context);
    }

    /** The directory and the security service started again on the same store, as by a new process. */
    private static void restart() throws Exception {
        int port = directory.getListenPort();
        directory.shutDown(true);
        directory = LdapDirectory.start(port);
        security = SecurityFactory.createSecurity(context);
    }

    @AfterClass
    public static void stopDirectory() {
        directory.shutDown(true);
    }

    @Test
    public void startsEveryConfiguredService() {
        for (int service = SecurityConstants.DIRECTORY_SERVICE; service <= 9; service++) {
            assertTrue("service " + service, security.isServiceAvailable(service));
        }
        assertNotNull(security.getCss());
    }

    @Test
    public void authenticatesWithPasswordAnonymouslyAndAsTrustedClient() {
        ISecuritySession session = security.authenticate("JDoe", "jdoe-pw");
        assertEquals("jdoe", session.getSessionUser().getLoginName());
        assertTrue(session.isValid());
        refused(() -> security.authenticate("jdoe", "asmith-pw"));
        refused(() -> security.authenticate("jdoe", ""));
        refused(() -> security.authenticate("nobody", "nobody-pw"));

        assertTrue(security.getAnonymousSession().isValid());

        assertEquals("bwong", security.authenticateAsTrustedClient("bwong", "seed-123").getSessionUser().getLoginName());
        refused(() -> security.authenticateAsTrustedClient("bwong", "seed-124"));
    }

    @Test
    public void looksUpUsersGroupsAndPrincipals() {
        ISecuritySession session = security.authenticate("jdoe", "jdoe-pw");
        IUser alice = session.getUserManager().findUserByLoginName("asmith", NO_ATTRIBUTES);
        assertEquals("Alice Smith", alice.getDisplayName());
        assertEquals("Engineering manager", alice.getDescription());
        assertEquals(alice.getDisplayName(), session.getUserManager().findUserByUuid(alice.getUUID(), NO_ATTRIBUTES).getDisplayName());
        assertEquals("[Engineering, Managers]", names(alice.getDirectGroups()));
        assertNull(session.getUserManager().findUserByLoginName("nobody", NO_ATTRIBUTES));
        assertEquals("[Administrator, Bob Wong, John Doe]", names(session.getUserManager().findUsersByPartialName("o", NO_ATTRIBUTES)));

        PagedResultInfo<IUser> first = session.getUserManager().findAllUsersPaged(3, null, NO_ATTRIBUTES);
        assertEquals(3, first.getResults().size());
        PagedResultInfo<IUser> second = session.getUserManager().findAllUsersPaged(3, first, NO_ATTRIBUTES);
        assertEquals(1, second.getResults().size());

        IGroup staff = session.getGroupManager().findGroupByName("Staff", NO_ATTRIBUTES);
        assertEquals("[Engineering]", names(staff.getDirectChildGroups()));
        assertEquals("[Bob Wong]", names(staff.getDirectUsers()));
        assertTrue(staff.hasDirectChildGroup(session.getGroupManager().findGroupByName("Engineering", NO_ATTRIBUTES)));
        assertEquals(6, session.getPrincipalManager().findPrincipalsByPartialNamePaged("n", 10, null, NO_ATTRIBUTES).getResults().size());
    }

    @Test
    public void macLoginTokensAreValidatedAndRefusedWhenChangedOrExpired() throws Exception {
        String token = security.authenticate("jdoe", "jdoe-pw").getLoginToken();
        assertEquals("jdoe", security.authenticate(token).getSessionUser().getLoginName());
        String[] parts = token.split("\\|");
        refused(() -> security.authenticate("3|" + parts[1] + "|" + parts[2]));
        refused(() -> security.authenticate(parts[0] + "|" + (Long.parseLong(parts[1]) + 60) + "|" + parts[2]));

        ALUILoginTokenProcessor expiring = new ALUILoginTokenProcessor(-60000L, "seed-123", security.getCss());
        LoginToken old = expiring.createLoginToken(identity("jdoe"), false);
        try {
            expiring.validateLoginToken(old);
            fail("expired token accepted");
        } catch (LoginTokenExpiredException expected) {
        }
    }

    @Test
    public void samlAssertionTokensAreSignedAndChecked() {
        String token = security.authenticate("asmith", "asmith-pw").getLoginToken(2);
        assertEquals("asmith", security.authenticate(2, token).getSessionUser().getLoginName());
        String assertion = SAML2AssertionLoginTokenUtilities.decompress(token);
        String forged = SAML2AssertionLoginTokenUtilities.compress(assertion.replace(">asmith<", ">admin<"));
        refused(() -> security.authenticate(2, forged));
    }

    @Test
    public void entitlementsFollowRolesCapabilitiesAndGroups() throws Exception {
        ISecuritySession admin = security.authenticate("admin", "admin-pw");
        IApplication app = admin.getApplicationManager().generateApplication("Reports", "made-up application");
        app.store();
        try {
            IRole editors = admin.getRoleManager().generateRole(app, "Editors", "edit reports");
            editors.store();
            ICapability edit = admin.getCapabilityManager().generateCapability(app, "Edit", "edit a report");
            edit.store();
            editors.addCapability(edit);
            editors.update();
            IGroup engineering = admin.getGroupManager().findGroupByName("Engineering", NO_ATTRIBUTES);
            engineering.addToRole(editors);
            restart();

            assertTrue(editors.isInApplication(app));
            assertTrue(editors.hasCapability(edit));
            assertEquals("[Engineering]", names(editors.getDirectGroups()));
            assertTrue(security.authenticate("asmith", "asmith-pw").getSessionUser().hasCapability(edit));
            assertFalse(security.authenticate("bwong", "bwong-pw").getSessionUser().hasRole(editors));
            // the application's creator holds its write role
            assertEquals(1, admin.getSessionUser().getAllRoles().length);

            engineering.removeFromRole(editors);
            assertFalse(security.authenticate("asmith", "asmith-pw").getSessionUser().hasCapability(edit));
            assertEquals(app.getUUID(), admin.getApplicationManager().findApplicationByName("reports").getUUID());
        } finally {
            app.delete();
        }
        assertNull(admin.getApplicationManager().findApplicationByName("Reports"));
    }

    @Test
    public void credentialVaultKeepsEachUsersValuesEncrypted() throws Exception {
        ISecuritySession jdoe = security.authenticate("jdoe", "jdoe-pw");
        ICredentialVault vault = jdoe.getCredentialVault();
        if (!vault.checkPropertyExists("mail-password")) {
            vault.createProperty("mail-password");
            vault.update();
        }
        EncryptionImpl encryption = new EncryptionImpl();
        encryption.setKey("made-up key");
        IUserCredentials credentials = jdoe.getSessionUser().getCredentials();
        credentials.setPropertyValue("mail-password", "s3cret", encryption);
        credentials.update();
        restart();

        assertEquals("s3cret", security.authenticate("jdoe", "jdoe-pw").getSessionUser().getCredentials()
                .getPropertyValue("mail-password", encryption));
        assertFalse("s3cret".equals(jdoe.getSessionUser().getCredentials().getPropertyValue("mail-password", null)));
        assertNull(security.authenticate("bwong", "bwong-pw").getSessionUser().getCredentials().getPropertyValue("mail-password", encryption));
    }

    @Test
    public void adminSessionHolderKeepsTheCurrentUser() {
        ISessionUser user = security.authenticate("admin", "admin-pw").getSessionUser();
        AdminSecuritySession.setCurrentSessionUser(user);
        try {
            assertSame(user, AdminSecuritySession.getCurrentSessionUser());
        } finally {
            AdminSecuritySession.setCurrentSessionUser(null);
        }
        assertNull(AdminSecuritySession.getCurrentSessionUser());
    }

    private static Identity identity(String user) throws Exception {
        return com.lansadex.security.client.impl.util.IdentityHelper.getALUIIdentityFromUsername(user, security.getCss());
    }

    private static void refused(Runnable login) {
        try {
            login.run();
            fail("login accepted");
        } catch (AuthenticationException expected) {
        }
    }

    private static String names(Object[] principals) {
        List<String> names = new ArrayList<String>();
        for (Object p : principals) {
            names.add(p instanceof IUser ? ((IUser) p).getDisplayName() : p instanceof IGroup ? ((IGroup) p).getDisplayName()
                    : String.valueOf(p));
        }
        java.util.Collections.sort(names);
        return names.toString();
    }
}
