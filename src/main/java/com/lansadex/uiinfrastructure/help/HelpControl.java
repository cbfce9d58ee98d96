package com.lansadex.uiinfrastructure.help;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.statichelpers.HttpUtils;

public class HelpControl implements IControl
{
    /** Friendly name of this class type.
    */
    public static final String STR_MVC_CLASS_NAME = "HelpControl";

    /** the name of the http parameter specifying the help topic to view
    */
    public static final String STR_HELP_TOPIC = "HelpTopic";

    /** the name of the http parameter specifying the URL of the previous page
    */
    public static final String STR_PREVIOUS_URL = "PrevURL";

    /**
      * The AActivitySpace that owns this object.
      */
    protected HelpFrameAS m_asOwner;

    /**
     * This method needs to be overridden after a requests comes in
     * Customer supplied security code should be added here and in this
     * method only
     * @param arguments The hashtable of http parameters
     * @return redirect if control wants the application to redirect the client
     */
    public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
    {
        String[] strTopic = (String[])arguments.GetElement(HelpControl.STR_HELP_TOPIC);
        if(null != strTopic)
        {
            //Here we cache the topic that's being displayed
            m_asOwner.m_strHelpTopic = strTopic[0];
        }
        String[] strURL = (String[])arguments.GetElement(HelpControl.STR_PREVIOUS_URL);
        if(null != strURL && null != strURL[0])
        {
            String strPreviousURL = XPHttpUtility.UrlDecode(strURL[0], "UTF-8");
            if(HttpUtils.IsURLOnRequestHost(m_asOwner.GetCurrentHTTPRequest(), strPreviousURL))
            {
                m_asOwner.m_strPreviousRequestURL = strPreviousURL;
            }
        }
        return null;
    }


    /** Initializes an MVC control before any request services are called on it.
     *  @param model An IModel that has been customized for this particular control use.  If null, the IControl can assume it has the default IModel established by the default MVC Factory.  NOTE: Calling this method is not required in most cases, because the MVC triad will automatically be initialized when requested from the AS.
     *  The Control should feel free to throw away its IModel reference once it has made the regestered events.
     *  @param parent The AActivitySpace that owns this control.
     */
    public void Init(IModel model, AActivitySpace parent)
    {
        m_asOwner = (HelpFrameAS)parent;
    }

    /**
     * @return The friendly name that the MVC class represents.
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

   /**
     * Return a new instance of this class.
     * @return a new instance of this class
     */

    public Object Create()
    {
         return new HelpControl();
    }
}
