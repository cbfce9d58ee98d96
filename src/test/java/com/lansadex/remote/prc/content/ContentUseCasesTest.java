package com.lansadex.remote.prc.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.lansadex.openfoundation.io.XPFileInputStream;
import com.lansadex.remote.prc.content.dataentrytemplate.IXPDataEntryTemplate;
import com.lansadex.remote.prc.content.folder.IXPFolder;
import com.lansadex.remote.prc.content.item.IXPContentItem;
import com.lansadex.remote.prc.content.presentationtemplate.IXPPresentationTemplate;
import com.lansadex.remote.prc.content.property.IXPImageProperty;
import com.lansadex.remote.prc.content.property.IXPTextLineProperty;
import com.lansadex.remote.prc.xp.IXPRemoteSession;
import com.lansadex.remote.prc.xp.XPRemoteSessionFactory;

import standin.portal.PortalServer;

/**
 * The content jobs (folders, data entry templates and properties, selection lists, content
 * items with file and image values, check-in and -out, publishing, expiry, presentation
 * templates), through the five use cases of XPContentUseCasesImplemenetationTest, run in order
 * against the portal stand-in. Its managers come from a session; the files it reads
 * ("C:\temp\..." paths, relative names on this system) are made in the working folder first.
 */
public class ContentUseCasesTest {

    private static final String[] FILES = {"C:\\temp\\content.txt", "C:\\temp\\newContent.txt", "C:\\temp\\image.jpg", "C:\\temp\\newImage.jpg"};

    private static PortalServer portal;

    @BeforeClass
    public static void startPortal() throws Exception {
        portal = new PortalServer(0);
        portal.start();
        IXPRemoteSession session = XPRemoteSessionFactory.GetExplicitLoginContext(portal.getEndpoint(), "administrator", "admin");
        XPContentUseCasesImplemenetationTest.folderManager = session.getContentFactory().getFolderManager();
        XPContentUseCasesImplemenetationTest.detManager = session.getContentFactory().getDataEntryTemplateManager();
        XPContentUseCasesImplemenetationTest.propertyManager = session.getContentFactory().getPropertyManager();
        XPContentUseCasesImplemenetationTest.itemManager = session.getContentFactory().getContentItemManager();
        XPContentUseCasesImplemenetationTest.ptManager = session.getContentFactory().getPresentationTemplateManager();
        XPContentUseCasesImplemenetationTest.slManager = session.getContentFactory().getSelectionListManager();
        for (int i = 0; i < FILES.length; i++) {
            try (FileOutputStream out = new FileOutputStream(FILES[i])) {
                if (i < 2) {
                    out.write(("text " + i).getBytes("UTF-8"));
                } else {
                    ImageIO.write(new BufferedImage(4 + i, 3, BufferedImage.TYPE_INT_RGB), "jpg", out);
                }
            }
        }
        // Use case 1 takes an item of the root folder as a reference value.
        IXPFolder root = XPContentUseCasesImplemenetationTest.folderManager.getRootFolder();
        item(root, "Root item", "Root template");
    }

    @AfterClass
    public static void stopPortal() {
        for (String name : FILES) {
            new File(name).delete();
        }
        portal.stop();
    }

    /** A checked-in item with one text line value, in a new template of the given name. */
    private static IXPContentItem item(IXPFolder folder, String name, String templateName) {
        com.lansadex.remote.prc.content.dataentrytemplate.IXPDataEntryTemplate template =
                XPContentUseCasesImplemenetationTest.detManager.createDataEntryTemplate(folder, templateName);
        IXPTextLineProperty line = XPContentUseCasesImplemenetationTest.propertyManager.createTextLineProperty("Title", "Title");
        template.addProperty(line);
        template.store();
        IXPContentItem item = XPContentUseCasesImplemenetationTest.itemManager.createContentItem(folder, name, template);
        item.setTextLinePropertyValue(line, name);
        XPContentUseCasesImplemenetationTest.itemManager.checkInItem(item, "first");
        return item;
    }

    @Test
    public void runsTheContentUseCases() throws Exception {
        XPContentUseCasesImplemenetationTest useCases = new XPContentUseCasesImplemenetationTest();
        useCases.testUseCase1_BulkObjectCreation();
        IXPFolder folder = XPContentUseCasesImplemenetationTest.folderManager.getSubfolders(
                XPContentUseCasesImplemenetationTest.folderManager.getRootFolder())[0];
        assertEquals("Use Case 1 Folder", folder.getName());
        IXPContentItem first = XPContentUseCasesImplemenetationTest.itemManager.getContentItems(folder)[0];
        assertEquals("Content Item 1", first.getName());

        useCases.testUseCase2_SubmissionFormCreation();
        useCases.testUseCase3_ReadOnlyPortlet();
        // Use case 4 removes a subfolder of the folder; use case 5 works on "Gadget Content".
        XPContentUseCasesImplemenetationTest.folderManager.createFolder(folder, "Archive").store();
        item(folder, "Gadget Content", "Gadget Content");
        useCases.testUseCase4_ModifyPublishItems();
        useCases.testUseCase5_CommunityContentManagementPortlet();

        Set<String> names = new HashSet<String>();
        for (IXPContentItem item : XPContentUseCasesImplemenetationTest.itemManager.getContentItems(folder)) {
            names.add(item.getName());
            assertTrue(item.getName(), item.isPublished());
        }
        assertEquals(new HashSet<String>(Arrays.asList("Gadget Content", "Copied Content Item", "New Content Item")), names);
        assertEquals(0, XPContentUseCasesImplemenetationTest.folderManager.getSubfolders(folder).length);

        // A presentation template attached to a data entry template knows it, also once stored again,
        // and is publishable on its own only when detached.
        IXPPresentationTemplate template = XPContentUseCasesImplemenetationTest.ptManager.getPresentationTemplates(folder)[0];
        IXPDataEntryTemplate det = XPContentUseCasesImplemenetationTest.itemManager.getContentItems(folder)[0].getDataEntryTemplate();
        det.attachPresentationTemplate(template);
        det.store();
        template.store();
        assertEquals(det.getUUID(), template.getAttachedDataEntryTemplate().getUUID());
        assertFalse(template.isPublishable());
        det.detachPresentationTemplate();
        det.store();
        assertNull(template.getAttachedDataEntryTemplate());
        assertTrue(template.isPublishable());

        // A new item whose image is cut short fails to check in; with a good image it checks in
        // as the same item.
        IXPImageProperty picture = XPContentUseCasesImplemenetationTest.propertyManager.createImageProperty("Picture", "Picture");
        det.addProperty(picture);
        det.store();
        File cut = File.createTempFile("cut", ".jpg");
        cut.deleteOnExit();
        byte[] jpg = Files.readAllBytes(new File(FILES[2]).toPath());
        Files.write(cut.toPath(), Arrays.copyOf(jpg, jpg.length / 2));
        IXPContentItem pictureItem = XPContentUseCasesImplemenetationTest.itemManager.createContentItem(folder, "Picture item", det);
        pictureItem.setImagePropertyValue(picture, "cut.jpg", new XPFileInputStream(cut.getPath()));
        try {
            XPContentUseCasesImplemenetationTest.itemManager.checkInItem(pictureItem, "first");
            fail("an image cut short was taken");
        } catch (XPContentException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("cannot be read"));
        }
        pictureItem.setImagePropertyValue(picture, "image.jpg", new XPFileInputStream(FILES[2]));
        XPContentUseCasesImplemenetationTest.itemManager.checkInItem(pictureItem, "again");
        assertEquals("1", pictureItem.getLatestVersionNumber());
    }
}
