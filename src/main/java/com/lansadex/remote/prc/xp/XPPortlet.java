package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPClassCastException;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.remote.prc.procedural.xp.IXPPortletProcedures;
import com.lansadex.remote.prc.procedural.xp.XPNamedValue;
import com.lansadex.remote.prc.procedural.xp.XPPortletProperty;

/**
 * A portlet either loaded by its ID or prepared for creation in a folder from a template. The
 * portal creates it only when save reaches CreatePortlet.
 */
public class XPPortlet 
  extends XPPortletBase 
  implements IXPPortlet
{
     private int templateID;
     private XPPortletManager portletManager;
     //Instantiates a portlet object associated with the specified portlet ID
     public XPPortlet(XPPortletManager portletManager, int portletID)
       throws XPMalformedURLException,XPNoSuchObjectException, XPRemoteException
     {
       //Pass to the abstract XPPortletBase.
          //The first parameter is the parent manager that created this object.
          //The second parameter is the parent folder ID.  In this case, there is none
          //because we are modifying an existing portlet.
          //The third parameter is a portletID, which is used to create a specific portlet from 
          //portlet manager
          //The fourth parameter (false) indicates that we are modifying an exisiting portlet
          //instance because the portletID is supplied.
          super(portletManager, -1, portletID, false);
          // portletManager is assigned only after super returns. Overrides that use it, such as
          // getPortletProcedures and GetLoginToken, must not run during base construction.
          this.portletManager = portletManager;               
     }


     /** Use XPPortletManager#createPortletInstance to create a portlet.
     ***/
     public XPPortlet(XPPortletManager portletManager, int parentFolderID, 
               int templateID)
     throws XPMalformedURLException, XPNoSuchObjectException, 
     XPRemoteException 
     {
         //Pass to the abstract XPPortletBase.
          //The first parameter is the parent manager that created this object.
          //The second parameter is the parent folder ID which specifies where this object is to
          //be created.
          //The third parameter is -1 because there is no object ID yet; we are going to be
          //creating a new object.
          //The fourth parameter (true) indicates that we are creating a new portlet
          //instance because a parent folder ID supplied.
          super(portletManager, parentFolderID, -1, true);
          // The template ID is supplied only for new portlets. Loaded portlets get it from the
          // TemplateID column in loadClassSpecificInfo.
          this.templateID = templateID;
          this.portletManager = portletManager;                    
      }
     
      void setTemplateID(int templateID){
          this.templateID = templateID;
      }
      
      /**
       * Returns the template associated with the portlet ID specified.
       * @return corresponding templateID.
       */
     public int getTemplateID(){
         return templateID;
     }
     
     /***
       * Get the administration settings that the portal manages.
       * @see XPPortletBase.getAdminSettings
       */
      protected XPNamedValue[] getAdminSettings(IXPPortletProcedures portletProcedures, 
                      String loginToken) throws XPRemoteException
      {
         // This reads by objectID. The base class calls it only for objects that are not new,
         // because a new object has no ID yet.
         return portletProcedures.ReadPortletSettings(loginToken, this.objectID);
      }
    
         /**
         * The portlet class specific portlet save method.  This will be called to perform the actual save
         * operation.
          * @see XPPortletBase.savePortletClassSpecificInfo
          * @return the ID for this object.
          ***/
         protected int savePortletClassSpecificInfo(
                         IXPPortletProcedures portletProcedures, 
                         String loginToken, 
                         XPNamedValue[] adminSettingsNamedValues) throws XPRemoteException{
    
    int id;
    // A create returns the new portal ID. An update keeps the existing ID, and the template ID is
    // not sent, so changing it after creation does not reach the portal.
    if (isNewObject) {
       // getAlignment() must not be null here; save checks this before calling.
       id = portletProcedures.CreatePortlet(loginToken, this.getParentFolderID(),
           this.getName(), this.getDescription(), this.getAlignment().toInteger(), templateID, adminSettingsNamedValues);
    } else {
                           portletProcedures.UpdatePortlet(loginToken, objectID, this.getName(),
                         this.getDescription(), this.getAlignment().toInteger(),adminSettingsNamedValues);
                           id = this.objectID;
    }
    return id;   
         }
                  
      /**
         * Loads portlet specific data.  This is called to initialize the portlet type from the query result.
         * The queryRow parameter will already contain the portlet properties queried for.  This method
         * simply needs to load them into the portlet.
          */
      protected void loadClassSpecificInfo(IXPObjectQueryRow thisObject) throws XPPropertyNotRequestedException{
         try {
             // Alignment, template ID and web service ID are all loaded. Each must be an XPInteger
             // column, and a missing column propagates XPPropertyNotRequestedException.
             int alignmentID = thisObject.getIntegerValue(XPPortletProperty.Alignment).IntValue();
             this.setAlignment(XPAlignment.parse(alignmentID));
         } catch (XPClassCastException e) {
             throw new XPException("Alignment property was not an integer.");
         } 
         try {
             int templateID = thisObject.getIntegerValue(XPPortletProperty.TemplateID).IntValue();
             this.setTemplateID(templateID);
         } catch (XPClassCastException e) {
             throw new XPException("Template ID property was not an integer.");
         }
         try {
             int webServiceID = thisObject.getIntegerValue(XPPortletProperty.WebServiceID).IntValue();
             this.setWebServiceID(webServiceID);
         } catch (XPClassCastException e){
             throw new XPException("WebService ID property was not an integer.");
         }                                 
      }
      
      /**
          * This is called to get the portlet procedures object for executing the portal side procedural
          * methods used to manage a portlet.
          * @see XPPortletBase.getPortletProcedures()
          */
         protected IXPPortletProcedures getPortletProcedures() throws XPMalformedURLException, XPRemoteException {
             return portletManager.GetPortletProcedures();
         }
         /**
          * This is called to get a valid login token for the current user.
          * @see XPPortletBase.GetLoginToken()
          * @return the current login token.
          */
         protected String GetLoginToken(){
             return portletManager.GetLoginToken();
         }
         
         /**
          * Queries the portal for a list of communities that the current user security token has
          * has access to that currently contain this portlet.
          * 
          * @return list of community object IDs for communities that contain this portlet.
          */
         public int[] queryContainingCommunities() throws XPMalformedURLException, XPRemoteException {
             // This uses objectID, so it only refers to a portal object after a load or a save.
             int[] communityIDs = portletManager.queryCommunitiesForPortlet(this.objectID);
             return communityIDs;
         }

         public void addCommunityPortletSetting(int communityID, String name, String value)
                 throws XPRemoteException, XPIllegalArgumentException {
             // Community portlet settings are keyed by type COMMUNITY_PORTLET, this portlet's ID
             // and the community. They go to the manager's shared store, and save calls storeAll
             // on that same store.
             portletManager.getSettingsStore().addSetting(XPPortletSettingTypes.COMMUNITY_PORTLET, getID(), communityID, name, value);
         }

         public String getCommunityPortletSetting(int communityID, String name) {
             return portletManager.getSettingsStore().getSetting(XPPortletSettingTypes.COMMUNITY_PORTLET, getID(), communityID, name);
         }

         public void removeCommunityPortletSetting(int communityID, String name) {
             portletManager.getSettingsStore().removeSetting(XPPortletSettingTypes.COMMUNITY_PORTLET, getID(), communityID, name);
         }

         public IXPEnumerator getCommunityPortletSettingNames(int communityID) {
             return portletManager.getSettingsStore().getSettingNames(XPPortletSettingTypes.COMMUNITY_PORTLET, getID(), communityID);
         }
         
         
}
