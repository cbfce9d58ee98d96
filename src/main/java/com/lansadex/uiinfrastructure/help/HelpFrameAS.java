package com.lansadex.uiinfrastructure.help;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;

public class HelpFrameAS extends AActivitySpace
{
    public static final String STR_MVC_CLASS_NAME    = "HelpFrame";

    /**
     * The URL of the previous request, used for the back link.
     */   
    public String m_strPreviousRequestURL = null;

    /**
     * Topic to use represent the current help topic.
     */   
    public String m_strHelpTopic = null;

    /**
     * The default constructor
     */
    public HelpFrameAS()
    {
    }
    /**
     * Implement registries for all objects in this activity space
     */
    public void Init()
    {
        super.Init();
        // Add implemented register methods here:
        RegisterControl(HelpControl.STR_MVC_CLASS_NAME,null);

        RegisterPage(new HelpFrameSetDP());
        RegisterPage(new HelpBackFrame());
    }

    /**
     * This is a special "GetASBoolean" method that does not have a 1-to-1 relationship to
     * IDs in the BasicASAccess resource file.  Override this method to implement custom 
     * security checks.
     * @param strPage The security page that we would look for.
     * @param strControl The security control that we would look for.
     * @param bSameSpace That value we would use to check if this is a same AS access.
     */
    public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
    {
        return true;
    }

    /**
     * The merthod which will return a new empty instance of the same assembly
     * @return Object A new instance of the same type.
     */
    public Object Create()
    {
        return new HelpFrameAS();
    }

    /** Friendly name of this class type.
    */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
}
