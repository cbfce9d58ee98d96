package com.lansadex.remote.prc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;

import org.junit.Test;

import com.lansadex.remote.prc.soap.PortletProcedures;

/**
 * Portlet templates and portlets: create, settings (admin and per community), gateway links,
 * placing on a community page, delete.
 */
public class PortletsTest extends PortalStandInTest {

    @Test
    public void createsPortletsFromTemplatesWithTheirSettings() throws Exception {
        IPortletTemplate template = session.getPortletTemplateManager().createPortletTemplate(1, 47);
        template.setName("Weather template");
        template.setAlignment(Alignment.Narrow);
        template.addAdminSetting("City", "Paris; France");
        int templateID = template.save();

        IPortlet portlet = session.getPortletManager().createPortletInstance(1, templateID);
        portlet.setName("Weather");
        portlet.setDescription("Today's weather");
        portlet.setAlignment(Alignment.Wide);
        portlet.addAdminSetting("Units", "metric");
        int portletID = portlet.save();

        IPortlet loaded = session.getPortletManager().getPortletInstance(portletID);
        assertEquals("Weather", loaded.getName());
        assertEquals(Alignment.Wide, loaded.getAlignment());
        assertEquals(templateID, loaded.getTemplateID());
        assertEquals(47, loaded.getWebServiceID());
        assertEquals("Paris; France", loaded.getAdminSetting("City"));
        assertEquals(2, Collections.list(loaded.getAdminSettingNames()).size());

        loaded.removeAdminSetting("Units");
        loaded.save();
        assertNull(session.getPortletManager().getPortletInstance(portletID).getAdminSetting("Units"));
        assertEquals("Paris; France", session.getPortletTemplateManager().getPortletTemplate(templateID).getAdminSetting("City"));
    }

    @Test
    public void placesAPortletOnACommunityPage() throws Exception {
        IObjectManager communities = session.getObjectManager(ObjectClass.Community);
        int communityID = communities.queryObjects().getRow(0).getID();
        int pageID = session.getCommunityManager().getCommunityPages(communityID).getRow(0).getID();
        int templateID = session.getPortletTemplateManager().getPortletTemplate(newTemplate()).getID();
        IPortlet portlet = session.getPortletManager().createPortletInstance(1, templateID);
        portlet.setName("News");
        portlet.setAlignment(Alignment.Narrow);
        int portletID = portlet.save();

        new PortletProcedures(portal.getEndpoint().replace("QueryInterfaceAPI", "PortletAPI"))
                .AddPortletToPage(session.getLoginToken(), portletID, communityID, pageID);
        IPortlet placed = session.getPortletManager().getPortletInstance(portletID);
        assertArrayEquals(new int[] {communityID}, placed.queryContainingCommunities());
        assertArrayEquals(new int[] {communityID}, session.getObjectManager(ObjectClass.Portlet).queryCommunitiesForPortlet(portletID));

        placed.addCommunityPortletSetting(communityID, "Topic", "Sports");
        placed.save();
        assertEquals("Sports", session.getPortletManager().getPortletInstance(portletID).getCommunityPortletSetting(communityID, "Topic"));

        String link = placed.createGatewayLink(communityID, "news/today.html");
        assertTrue(link, link.endsWith("gateway/PTARGS_43_" + portletID + "_" + communityID + "/news/today.html"));

        session.getPortletManager().deletePortlet(portletID);
        try {
            session.getPortletManager().getPortletInstance(portletID);
            fail();
        } catch (NoSuchObjectException e) {
            // gone
        }
        session.getPortletTemplateManager().deletePortletTemplate(templateID);
    }

    private int newTemplate() throws Exception {
        IPortletTemplate template = session.getPortletTemplateManager().createPortletTemplate(1, 47);
        template.setName("News template");
        template.setAlignment(Alignment.Narrow);
        return template.save();
    }
}
