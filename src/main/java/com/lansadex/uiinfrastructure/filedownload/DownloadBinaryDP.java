package com.lansadex.uiinfrastructure.filedownload;

import com.lansadex.openfoundation.io.XPFile;
import com.lansadex.openfoundation.io.XPFileInputStream;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.activityspace.WebData;

import java.util.Arrays;

public class DownloadBinaryDP implements IDisplayPage
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), "com.lansadex.uiinfrastructure.filedownload.DownloadBinaryDP");

    /** The MVC class name of the display page. */
    public static final String STR_MVC_CLASS_NAME = "DownloadBinaryDP";
			
    /** Owner of this page */
    private AActivitySpace m_asOwner = null;
    
    /**
     * Streams the file stored under the model's session key as an attachment.
     *
     * @param webData The web data to render to.
     */ 
    public void Display(IWebData webData)
    {
        XPFileInputStream xpfo = null;
        try
        {
            //get session key and other variables back from subsession
            FileDownloadModel fdlModel = (FileDownloadModel)m_asOwner.GetModel("FileDownloadModel");
            String strFileToDownload = (String)m_asOwner.GetSubSession().GetAttribute(fdlModel.GetSessionKeyToDownload());
            
            //grab the data of the file
            xpfo = new XPFileInputStream(strFileToDownload); 
            
            byte[] arOut  = null;
            int nBytesToRead = 1;
            int nBytesRead = 1;
                            
            while (0 < nBytesRead && 0 < nBytesToRead)
            {
                nBytesToRead = xpfo.GetAvailableBytes();
                            
                byte[] arBytes = new byte[nBytesToRead];
                nBytesRead = xpfo.Read( arBytes);
                            
                if (0 < nBytesRead)
                {
                    arOut = ConcatByteArrays(arOut, Arrays.copyOf(arBytes, nBytesRead));
                }
            }
              
            //now output this to the Activity space
            webData.SetData(arOut);
            
            //and update the headers to stream the file
            String strContentType = fdlModel.GetContentTypeToDownload();
            if (null != strContentType && 0 < strContentType.length())
            {
                webData.SetHeader("Content-Type", strContentType);
            }
            
            //use the file's name as the attachment name
            XPFile xpfOut = new XPFile(strFileToDownload);
            
            webData.SetHeader("Content-Disposition", "attachment; filename=" + xpfOut.GetName());
            ((WebData)webData).SetSuppressAutomaticHeaders(true); 
        }
        catch (Exception e)
        {
            log.Error(e,"Unknown Error attempting to download file.");
        }
        finally
        {
            if (null != xpfo)
            {
                try
                {
                    xpfo.Close();
                }
                catch (Exception e)
                {
                    log.Error(e,"Unknown Error attempting to close downloaded file.");
                }
            }
        }
    }
    
    /**
     * Retrieve the MVC class name of this display page.
     *
     * @return the MVC class name of this display page.
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    /**
     * Retrieve the activity space for this page
     *
     * @return the owner of this page
     */
    public AActivitySpace GetOwner()
    {
        return m_asOwner;
    }

    /**
     * Initialize the display page.
     *
     * @param parent A reference to the parent of this page
     */
    public void Init(AActivitySpace parent)
    {
        // cache the owner
	    m_asOwner = (AActivitySpace) parent;
    }
    
    private byte[] ConcatByteArrays(byte[] arByteA, byte[] arByteB)
    {
        if (null == arByteA)
        {
            return arByteB;
        }
        
        if (null == arByteB)
        {
            return arByteA;
        }
        
        int nTotalLength = arByteA.length + arByteB.length;
        int nOffset = arByteA.length;
        
        byte[] arResult = new byte[nTotalLength];
        
        for (int nIndex = 0; nIndex < arResult.length; nIndex++)
        {
            if (nIndex < nOffset)
            {
                arResult[nIndex] = arByteA[nIndex]; 
            }
            else
            {
                arResult[nIndex] = arByteB[nIndex-nOffset];
            }
        }
        
        return arResult;
    }
}
