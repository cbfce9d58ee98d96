package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.XPClassCastException;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.remote.prc.procedural.xp.IXPPortletProcedures;
import com.lansadex.remote.prc.procedural.xp.XPNamedValue;
import com.lansadex.remote.prc.procedural.xp.XPPortletTemplateProperty;

/**
 * The template counterpart of XPPortlet. A new template carries a web service ID instead of a
 * template ID.
 */
public class XPPortletTemplate 
  extends XPPortletBase 
  implements IXPPortletTemplate
{
    private XPPortletTemplateManager portletTemplateManager;
     //Instantiates a portlet template object associated with the specified ID
     public XPPortletTemplate(XPPortletTemplateManager portletTemplateManager, int portletID)
       throws XPMalformedURLException,XPNoSuchObjectException, XPRemoteException
     {
          super(portletTemplateManager, -1, portletID, false);
          // portletTemplateManager is assigned only after super returns, so overrides that use it
          // must not run during base construction.
          this.portletTemplateManager = portletTemplateManager;   
     }


     /** Use XPPortletTemplateManager#createPortletTemplate to create a portlet template.
     ***/
     public XPPortletTemplate(XPPortletTemplateManager portletTemplateManager, int parentFolderID, 
               int webServiceID)
     throws XPMalformedURLException, XPNoSuchObjectException, 
     XPRemoteException 
     {
          super(portletTemplateManager, parentFolderID, -1, true);
          // The web service ID is set directly on the protected field; for loaded templates it
          // comes from loadClassSpecificInfo.
          this.webServiceID = webServiceID;
          this.portletTemplateManager = portletTemplateManager;
    }
     
         /*** 
          * The portlet class specific portlet save method.  This will be called to perform the actual save
          * operation.
          * @see XPPortletBase#savePortletClassSpecificInfo
          ***/
     protected int savePortletClassSpecificInfo(
                       IXPPortletProcedures portletProcedures, 
                         String loginToken, 
                         XPNamedValue[] adminSettingsNamedValues) throws XPRemoteException
    {
    	int id;
    // The web service ID is sent only on create. An update sends name, description, alignment and
    // settings, and keeps objectID.
    if (isNewObject) {
    	id = portletProcedures.CreatePortletTemplate(loginToken, this.getParentFolderID(),
        this.getName(), this.getDescription(), this.getAlignment().toInteger(), webServiceID,
        adminSettingsNamedValues);
    } else {
        portletProcedures.UpdatePortletTemplate(loginToken, objectID, this.getName(),
                      this.getDescription(), this.getAlignment().toInteger(),adminSettingsNamedValues);
    	id = this.objectID;
    }
    return id;
    }
  
    /***
     * Loads portlet template specific data from the query result row.
     ***/
   protected void loadClassSpecificInfo(IXPObjectQueryRow queryResultRow)
     throws XPPropertyNotRequestedException { 
      try {
          // Only alignment and web service ID are loaded; templates have no template ID. A missing
          // column propagates XPPropertyNotRequestedException.
          int alignmentID = queryResultRow.getIntegerValue(XPPortletTemplateProperty.Alignment).IntValue();
          this.setAlignment(XPAlignment.parse(alignmentID));
      } catch (XPClassCastException e) {
          throw new XPException("Alignment property was not an integer.");
      } 
      try {
          int webServiceID = queryResultRow.getIntegerValue(XPPortletTemplateProperty.WebServiceID).IntValue();
          this.setWebServiceID(webServiceID);
      } catch (XPClassCastException e){
          throw new XPException("WebService ID property was not an integer.");
      }                                 
   }
   
   /***
     * Get the administration settings that the portal manages.
     * @see XPPortletBase#getAdminSettings
     */
   protected XPNamedValue[] getAdminSettings(IXPPortletProcedures portletProcedures, 
                   String loginToken) throws XPRemoteException
   {
      // This reads template settings, not portlet settings, for the same objectID rule.
      return portletProcedures.ReadPortletTemplateSettings(loginToken, this.objectID);
   }
	
   /**
    * This is called to get the portlet procedures object for executing the portal side procedural
    * methods used to manage a portlet.
    * @see XPPortletBase#getPortletProcedures()
    ***/
   protected IXPPortletProcedures getPortletProcedures() throws XPMalformedURLException, XPRemoteException {
       return this.portletTemplateManager.GetPortletProcedures();
   }
   /**
    * This is called to get a valid login token for the current user.
    * @see XPPortletBase#GetLoginToken()
    ***/
   protected String GetLoginToken(){
       return portletTemplateManager.GetLoginToken();
   }
}
