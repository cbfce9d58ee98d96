package com.lansadex.uiinfrastructure.activityspace;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;

/**
 * AClearModel cleans up data created by ActivitySpace models.
 * Its more like a an intelligent SessionManager for
 * temp data creation used by Spaces services. It is more
 * intelligent in that it is aware of the rules about how a
 * space pool is managed. thus, it knows when to remove.
 * Things go away on a per space open/close basis.
 */
public abstract class AClearModel implements IModel
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("UI_Infrastructure"), AClearModel.class.getName());

    public AActivitySpace m_asOwner = null;
    private Object m_TempData = null;

    /**
     *  Each subclass must implement an accessor that returns
     *  the unique model name identifier for a specific instance
     */
    public abstract String GetName();

    /**
     * This initializes the Model into spaceSession
     */
    public abstract Object Create();


    private boolean m_bBeingInitialized = false;

    /**
     *  Cleanup when the space is returned to the pool
     */
    public void CleanupTempData()
    {
        // Only the reference is dropped; the next GetTempData call rebuilds through
        // GetNewTempData.
        m_TempData = null;
    }

    /**
     *  Cleanup when the space is being destroyed
     */
    public void CleanupAllData()
    {
        m_TempData = null;
    }

    public void Init(AActivitySpace parent)
    {
        m_asOwner = parent;
    }

    /**
     * Models must implement this to auto-generate their TempData object if missing.
     */
    public abstract Object GetNewTempData();

    /**
     * Retrieve the temp data. Note that this is a lazy initialization.
     * If it is null, it will initialize it using GetNewTempData.
     */
    protected Object GetTempData()
    {
         
        if(m_TempData == null)
        {
            // The flag is not synchronized, so two threads building at once can also end up here.
            if(m_bBeingInitialized)
            {
            log.Error("Developer: Circular calls to GetTempData while creating tempdata Object.  Please check your code" +
                "because it could lead to infinite loops.  May also be illegal multi-threaded use of this model.");
                throw new XPException("Developer: Circular calls to GetTempData while creating tempdata Object.  Please check your code" +
                "because it could lead to infinite loops.  May also be illegal multi-threaded use of this model.");
            }

            // Set before calling GetNewTempData so that a GetNewTempData which itself calls
            // GetTempData fails at the check above instead of recursing without end.
            m_bBeingInitialized = true;
            try
            {
                // If this returns null, the next GetTempData call builds again.
                m_TempData = GetNewTempData();
            }
            catch(Exception e)
            {
                // Clearing the flag before rethrowing lets a later call retry the build; otherwise
                // every later call would be reported as circular.
                m_bBeingInitialized = false;
		        throw XPException.GetInstance(e);
            }
            m_bBeingInitialized = false;
        }
        return m_TempData;
    }
}
