package com.lansadex.uiinfrastructure.filedownload;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;

public class FileDownloadModel implements IModel
{
	/** The MVC class name of the model. */
	public static final String STR_MVC_CLASS_NAME = "FileDownloadModel";
    
	/** The owner of the model. Set in the Init() method. */
    private AActivitySpace m_asOwner = null;
    
    private String m_strContentTypeToDownload = "";
    
    private String m_strSessionKeyToDownload = "";

    	
 	/**
     * Create a new instance of the model.
     *
     * @return a model object
     */
    public Object Create()
    {
        return new FileDownloadModel();
    }
    
    /**
     * Tear down code for temporary data; nothing to dispose here.
     */
    public void CleanupTempData()
    {
    }
    
    /**
     * Tear down code for all data; nothing to dispose here.
     */
    public void CleanupAllData()
    {
    }
 	
    /**
     * Retrieve the content type to Download. <br />
     *
     * @return The content type String to download.
     */
    public String GetContentTypeToDownload()
    {
        return m_strContentTypeToDownload;
    }
    
    /**
     * Retrieve the MVC class name of this model.
     *
     * @return The MVC class name of this model.
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    /**
     * Retrieve the session key to Download. <br />
     *
     * @return The session key of the file to Download
     */
    public String GetSessionKeyToDownload()
    {
        return m_strSessionKeyToDownload;
    }
    
  	/**
     * Initialize the model.
     *
     * @param parent A reference to the activity space that owns this model
     */
    public void Init(AActivitySpace parent)
    {
        // get the reference to the activity space that owns this model
        m_asOwner = parent;
    }
  
    /**
     * Set the content type to download
     * 
     * @param contentTypeToDownload
     */
    public void SetContentTypeToDownload(String contentTypeToDownload)
    {
        m_strContentTypeToDownload = contentTypeToDownload;
    }  
    
    /**
     * Set the session key to download
     * 
     * @param sessionKeyToDownload
     */
    public void SetSessionKeyToDownload(String sessionKeyToDownload)
    {
        m_strSessionKeyToDownload = sessionKeyToDownload;
    }  
    
    
}
