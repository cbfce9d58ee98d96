package com.lansadex.uiinfrastructure.filedownload;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

public class FileDownloadControl implements IControl
{
	
	/** The MVC class name. */
	public static final String STR_MVC_CLASS_NAME = "FileDownloadControl";
    // This class's fields
	public static final String _QS_FD_SESSION_KEY = "fdSession";
	public static final String _QS_FD_CONTENT_TYPE = "fdContentType";
	public final static int POSTTOSELF_ACTION_REDIRECT_AFTER_DOWNLOAD   = 45;
    
	/**	The activity space that owns this control. */
    protected AActivitySpace m_asOwner = null;
    
    /**	The model this control is modifying. */
    protected IModel m_model = null;


    /**
     * Create a new instance
     *
     * @return Object a control object.
     */
    public Object Create() {
        return new FileDownloadControl();
    }

    

	/**
     * Initialize the control.
     *
     * @param model The model this control will be modifying
     * @param space The activity space that owns this control.
     */
    public void Init(IModel model, AActivitySpace space)
    {
        // cache owner and its model
		m_asOwner = space;
		m_model = model;
    }
	
    /**
     * Retrieve the MVC class name of this control.
     * @return The MVC class name of this control
     */
    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }


    /**
     * Stores the session key and content type from the arguments in the model.
     *
     * @param   arguments The arguments (generally from a QueryString) which
     *          may be necessary for the model.
     * @return  Always null, so the current active page is loaded.
     */
    public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
    {
	    FileDownloadModel m_fdlModel = (FileDownloadModel)m_model;
	    String[] data;
	    
        //1st priority, set the session key
	    if ( arguments.ContainsKey("fdSession")) 
	    {
		    data = (String[]) arguments.GetElement("fdSession");
		    
		    if ( 0 != data.length && null != data[0])
		    {
		    	m_fdlModel.SetSessionKeyToDownload(data[0]);
		    }
	    }

		//2nd priority, set the content type
		if ( arguments.ContainsKey("fdContentType")) 
	    {
		    data = (String[]) arguments.GetElement("fdContentType");
		    
		    if ( 0 != data.length && null != data[0])
		    {
		    	m_fdlModel.SetContentTypeToDownload(data[0]);
		    }
	    }

        return null;
    }
}
