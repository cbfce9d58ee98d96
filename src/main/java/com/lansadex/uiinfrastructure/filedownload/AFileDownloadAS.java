package com.lansadex.uiinfrastructure.filedownload;

import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.form.AFormAS;

public abstract class AFileDownloadAS extends AFormAS
{
	/** The MVC class name for the activity space. */
	public static final String STR_MVC_CLASS_NAME = "FileDownload";

	/** Name of the model to be registered */
	protected String m_strModelName = "";
    
	/**
	 * Retrieve the class name of the activity space.
	 *
	 * @return The MVC class name of the activity space.
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
    
    /**
     * Registers the model, the control and the display pages
     * that this activity space needs.
     */
    public void Init()
    {
        m_strModelName = "FileDownloadModel";
        
        super.Init();
        RegisterModel( m_strModelName, m_strModelName );
		IModel myModel = GetModel( m_strModelName );
        RegisterPage( new DownloadBinaryDP() );
        RegisterPage( new DownloadFilePopupDP() );
		RegisterControl( "FileDownloadControl", myModel );
	}
}
