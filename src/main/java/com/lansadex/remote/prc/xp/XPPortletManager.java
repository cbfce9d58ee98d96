package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.remote.prc.procedural.xp.IXPPortletProcedures;

/**
 * The manager for Portlet objects. It also acts as the settings manager that its portlets use in
 * save.
 */
public class XPPortletManager 
  extends XPObjectManager 
  implements IXPPortletManager, IXPSettingsManager
{

    XPSettingsStore settingsStore;
    public XPPortletManager(XPRemoteSession session){
         super(session, XPObjectClass.Portlet);
      // There is one settings store per manager, keyed by the Portlet class ID. Every portlet
      // created by this manager shares it.
      settingsStore = new XPSettingsStore(clazz.toInteger(), session);
    }

        /**
             Returns a portlet instance associated with the specified portlet ID
         * @see IXPPortletManager#getPortletInstance
         ***/
    public IXPPortlet getPortletInstance(int portletID) 
        throws XPMalformedURLException,
        XPNoSuchObjectException,
        XPRemoteException
    {
          //Create and populate the portlet object using the supplied properties and return it.
        return new XPPortlet(this, portletID);
    }

	/*** @see IXPPortletManager#createPortletInstance
	 ***/
    public IXPPortlet createPortletInstance(int parentFolderID, int templateID)
          throws XPMalformedURLException, 
          XPNoSuchObjectException, 
          XPRemoteException
      {
          // This only builds the local object; the portal creates it when save is called.
          return new XPPortlet(this, parentFolderID, templateID);
      }	

    /*** Deletes a portlet
	 ***/
    public void deletePortlet(int portletID) 
                 throws XPMalformedURLException, XPRemoteException{
             
        IXPPortletProcedures portletProcedures = GetPortletProcedures();
    
          // The delete is sent directly by ID. Portlet objects already loaded for that ID are not
          // changed.
          portletProcedures.DeletePortlet(GetLoginToken(), portletID);
      }
   
   /**
    * @return remote object reference to the portletProcedure object.
    */
   IXPPortletProcedures GetPortletProcedures() throws XPMalformedURLException,XPRemoteException{
       return session.getPortletProcedures();
   }

    public XPSettingsStore getSettingsStore() {
        return settingsStore;
    }
   

}
