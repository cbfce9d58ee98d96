/*
 * Builds a two-frame help page. The top frame loads a static help document and the body frame
 * shows the HelpBackFrame back-link page. The top URL is the 508 help base URL plus the topic that
 * HelpControl cached on the owning HelpFrameAS, so that topic must be set before the frames are
 * built.
 */
package com.lansadex.uiinfrastructure.help;

import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.common.FrameSetDP;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;

public class HelpFrameSetDP extends FrameSetDP
{
    public static final String STR_MVC_CLASS_NAME = "HelpFrameSet";

    public String GetName()
    {
        return HelpFrameSetDP.STR_MVC_CLASS_NAME;
    }

    public String GetFrameSetTitle()
    {
        return m_asOwner.GetString(152, "ptmsgs_infrastructure");
    }

    public ASURL GetFrameURLTop()
    {
        return null;
    }

    public String GetFrameURLStringTop()
    {
        // The topic must be non-null here: "intro" becomes "intro.htm", while "intro.html" is kept
        // as it is.
        String strHelpTopic = ((HelpFrameAS)m_asOwner).m_strHelpTopic;
        // Add the .htm ending if needed
        if(!strHelpTopic.endsWith(".htm") && !strHelpTopic.endsWith(".html"))
        {
            strHelpTopic += ".htm";
        }
        String strHelpURL = HTMLConstructHelpers.Get508HelpBaseUrl(m_asOwner) + strHelpTopic;

        return strHelpURL;
    }

    public boolean GetFrameScrollTop()
    {
        return true;
    }

    /**
     * Points the body frame at the HelpBackFrame page within this activity space.
     */
    public ASURL GetFrameURLBody()
    {
        ASURL result = new ASURL(m_asOwner);
        result.SetLinkGetCachedSpace(m_asOwner);
        result.SetDisplayPage(HelpBackFrame.STR_MVC_CLASS_NAME);
        return result;
    }

    public String GetFrameNameTop()
    {
        return m_asOwner.GetString(152, "ptmsgs_infrastructure");
    }

    public String GetFrameNameBody()
    {
        return m_asOwner.GetString(151, "ptmsgs_infrastructure");
    }

    public String GetFrameTitleTop()
    {
        return m_asOwner.GetString(152, "ptmsgs_infrastructure");
    }

    public String GetFrameTitleBody()
    {
        return m_asOwner.GetString(151, "ptmsgs_infrastructure");
    }

    public String GetFrameSetAttributes()
    {
        // Frame sizes: the first frame takes the remaining space and the second gets a fixed 50
        // pixels.
        return  "*,50px";
    }
}
