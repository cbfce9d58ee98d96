package com.lansadex.uiinfrastructure.interpreter.filter.utils;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPFormatException;
import com.lansadex.openfoundation.util.XPLock;
import com.lansadex.openfoundation.util.XPThreadInterruptedException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.web.IApplication;

public class ASQueue
{
    /*Declare logger for this class */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"),
            "com.lansadex.uiinfrastructure.interpreter.filter.utils.ASQueue");


    /*The configured length of the queue*/
    private int m_nMaxQueueLength;

    /*Track the length of the queue*/
    private int m_nLength;

    /*Lock around the queue length */
    private XPLock m_xpLock;

    /**Constructor of ASQueue.java [constructor for objects of type ASQueue] */
    public ASQueue(IApplication application)
    {
      String strMaxLength = ConfigHelper.GetConfigVariableAsString("SystemProperties", "MaxRequestQueueLength", "value", application);
      if (strMaxLength == null || "".equals(strMaxLength))
      {
        m_nMaxQueueLength = 10;
      }
      else
      {
        try
        {
          m_nMaxQueueLength = XPConvert.ToInteger(strMaxLength);
        }
        catch (XPFormatException e)
        {
          log.Warn(e, "Unable to convert max queue length from config file (" + strMaxLength + ") to int.");
          m_nMaxQueueLength = 10;
        }
      }
      m_nLength = 0;
      m_xpLock = new XPLock();
    }

    /**
     * Description: 
     * Inc the queue length and check if it less than or equal to the max queue
     * length.  If so return true, if not return false.<p>
     * 
     * @param    None
     * @return   
     * <li><tt>boolean</tt> -- true
     * <li><tt>boolean</tt> -- false
     */
    public boolean Register()
    {
      boolean bReturnVal = true;
      boolean bAttemptFailed = false;

      try
      {
        m_xpLock.Attempt( 1000 );

        if ( m_nLength >= m_nMaxQueueLength )
        {
          bReturnVal = false;
        }
        else
        {
          m_nLength = m_nLength + 1;
        }
      }
      catch (XPThreadInterruptedException tiex)
      {
        bAttemptFailed = true;
        bReturnVal = false;
        log.Error(tiex, "Unable to acquire lock for user.");
      }
      catch(Exception e)
      {
        log.Error(e, "Unable to acquire lock for user.");
        bReturnVal = false;
      }
      finally
      {
        if ( !bAttemptFailed )
        {
          m_xpLock.Release();
        }
      }

      return bReturnVal;
    }

    /**
     * Description: 
     * Lock the queue and dec the queue length by one.<p>
     * 
     * @param    None
     * @return   
     * <li><tt>boolean</tt> -- true
     * <li><tt>boolean</tt> -- false
     */
    public boolean RemoveFromQueue()
    {
      boolean bReturnVal = true;

      try
      {
        m_xpLock.Attempt( 1000 );

        if ( m_nLength > 0 )
        {
          m_nLength--;
        }
      }
      catch (XPThreadInterruptedException tiex)
      {
        bReturnVal = false;
        log.Error(tiex, "Unable to acquire lock for user.");
      }
      catch(Exception e)
      {
        log.Error(e, "Unable to acquire lock for user.");
      }
      finally
      {
        if ( bReturnVal )
        {
          m_xpLock.Release();
        }
      }

      return bReturnVal;
    }
}
