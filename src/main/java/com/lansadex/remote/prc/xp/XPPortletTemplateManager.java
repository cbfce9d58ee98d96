/*
 * Creates, fetches and deletes portlet templates for a remote session, and owns the settings store
 * they persist through. Each template built here gets this manager as its source of portlet
 * procedures, login token and settings store. XPPortletBase.save writes the template first, then
 * calls storeAll on this store with the saved ID.
 */
package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.remote.prc.procedural.xp.IXPPortletProcedures;

public class XPPortletTemplateManager 
  extends XPObjectManager 
  implements IXPPortletTemplateManager, IXPSettingsManager
{
    XPSettingsStore settingsStore;
    
    public XPPortletTemplateManager(XPRemoteSession session){
         super(session, XPObjectClass.PortletTemplate);
      // The store is keyed by this manager's object class code, so it only holds portlet template
      // settings.
      settingsStore = new XPSettingsStore(clazz.toInteger(), session);
    }

    /*** 
     * @see IXPPortletTemplateManager#createPortletTemplate
     ***/
    public IXPPortletTemplate createPortletTemplate(int parentFolderID, int webServiceID)
        throws XPMalformedURLException, 
        XPNoSuchObjectException, 
        XPRemoteException
    {
          // The template exists only locally, with object ID -1, until save creates it in the
          // portal.
          return new XPPortletTemplate(this, parentFolderID, webServiceID);
    } 
	/***
      * @see IXPPortletTemplateManager#deletePortletTemplate(int)
	 ***/    
    public void deletePortletTemplate(int templateID) 
                 throws XPMalformedURLException, XPRemoteException{
             
        IXPPortletProcedures portletProcedures = GetPortletProcedures();
    
          // Deletion reaches the portal at once; no local template object is loaded or changed.
          portletProcedures.DeletePortletTemplate(GetLoginToken(), templateID);
      }
	/*** 
      * @see IXPPortletTemplateManager#getPortletTemplate(int)
	 ***/	
    public IXPPortletTemplate getPortletTemplate(int templateID) 
           throws XPMalformedURLException,XPNoSuchObjectException, XPRemoteException{
          //Create and populate the portlet template object and return it.
        return new XPPortletTemplate(this, templateID);
    }
   
   /**
    * @return remote object reference to the portletProcedure object.
    */
   IXPPortletProcedures GetPortletProcedures() throws XPMalformedURLException,XPRemoteException{
       return session.getPortletProcedures();
   }

    /**
     * Every template this manager creates shares this one store through its settingsManager field.
     */
    public XPSettingsStore getSettingsStore() {
        return settingsStore;
    }
   

}
