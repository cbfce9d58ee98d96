package com.lansadex.remote.prc.xp;

import com.lansadex.openfoundation.extension.XPRemoteException;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIllegalStateException;
import com.lansadex.openfoundation.util.XPMalformedURLException;
import com.lansadex.remote.prc.procedural.xp.IXPPortletProcedures;
import com.lansadex.remote.prc.procedural.xp.XPNamedValue;
import com.lansadex.remote.util.xp.HttpHeaderCoder;

/*** 
 * @see IXPPortletManager
 **/		
public abstract class XPPortletBase 
  extends XPObject
  implements IXPPortletBase{



   /**
    * save refuses to run while alignment is null.
    */
   private XPAlignment alignment;
   
   /** A concrete web service implementation.
    ***/
   protected int webServiceID;

  /**
   * Holds only the edits made since the last save. A removal is recorded as an empty-string value,
   * so save sends it as an update.
   */
  private XPHashtable changedAdminSettings;
  /**
   * A lazy cache of the portal settings with local edits applied. Null means it has not been
   * loaded yet.
   */
  private XPHashtable currentAdminSettings;
  
  /**
   * This is the same manager passed to the constructor; save persists its settings store under
   * this object's ID.
   */
  protected IXPSettingsManager settingsManager;

  /**
    Will save the portlet using whatever specific procedural calls 
    needed to modify or create a new portlet.
    **/
  protected abstract int savePortletClassSpecificInfo(IXPPortletProcedures portletProcedures, 
                                String loginToken, 
                                XPNamedValue[] adminSettingsNamedValues) throws XPRemoteException;

    protected abstract IXPPortletProcedures getPortletProcedures() throws XPMalformedURLException, XPRemoteException;
    
    protected abstract String GetLoginToken();    

    /**
      This initializes the object with a manager, parent folder, an object ID, and a flag
      indicating whether this object is a new object or not.
      
      (for the XPPortletBase subclasses)
      
      parentFolderID is required in situations when we are creating a new object.
      objectID is required when we are modifying an object.
      
      (for XPPortletBase itself)
      
      If the last parameter is true then a new portlet object will be created.
      If the last parameter is false then an existing portlet object will be used.
         
         * @param portletManager Pass the portlet manager that created this object.
         * @param parentFolderID Pass the parent folder ID if this is a new object.  Pass -1 if the object
         * already exists.
         * @param portletID Pass the object ID if the object already exists.  Pass -1 if this is a new object.
         * @param isNew Pass true if this is a new portlet.  If this is true then the parentFolderID should be
         * valid.	
     ***/
    public XPPortletBase(IXPSettingsManager portletManager, int parentFolderID, int portletID,
                    boolean isNew)
    throws XPMalformedURLException, 
    XPNoSuchObjectException, 
    XPRemoteException 
    {
    super(portletManager, parentFolderID, portletID, isNew);
    if (isNew) {
        // This only raises the flag. A false isNew leaves whatever XPObject set.
        this.isNewObject = true;
    }
    settingsManager = portletManager;
    // currentAdminSettings stays null here, so construction makes no settings request to the
    // portal.
    this.changedAdminSettings = new XPHashtable();
    
    }

	/*** @see IXPPortlet#setAlignment
	 ***/
   public void setAlignment(XPAlignment alignment){
      this.alignment = alignment;
   }
   
   /*** @see IXPPortlet#getAlignment
	 ***/
   public XPAlignment getAlignment(){
      return this.alignment;
   }    
   
   public int getWebServiceID(){
       return webServiceID;
   }
	/***@see XPPortletBase
	 ***/
   protected void setWebServiceID(int webServiceID){
      this.webServiceID= webServiceID;
   }
   
  /**
    * If the setting name already exists in the settings it is overwritten.
    * @see IXPPortletBase#addAdminSetting
    **/
   public void addAdminSetting(String name, String value) 
                 throws XPMalformedURLException, XPRemoteException
    {
       //Make the additions to the current local hashtable.
       this.getCurrentAdminSettings().PutElement(name,value);
       
       //Also make the additions to the changed local hashtable.
       this.changedAdminSettings.PutElement(name,value);
  }
  
  /**
   * @see IXPPortletBase#removeAdminSetting
   ***/
  public void removeAdminSetting(String name)
                       throws XPMalformedURLException, XPRemoteException, XPIllegalArgumentException
  {
     //setting name can't be blank
     if (name.length() == 0)
     {
         // Only removal rejects a blank name; addAdminSetting accepts any name. A null name fails
         // with a NullPointerException from length().
         throw new XPIllegalArgumentException("Cannot add a setting with a blank name");
     }
    
     //remove item from current settings
    this.getCurrentAdminSettings().RemoveElement(name);
    
    //an empty value in the changed settings marks the setting as removed
     this.changedAdminSettings.PutElement(name, "");
  }
  
  /**
   * @see IXPPortletBase#getAdminSettingNames
   ***/
  public IXPEnumerator getAdminSettingNames()
        throws XPMalformedURLException, XPRemoteException
  {
     //only current list of settings should be returned.
     IXPEnumerator settingNames = this.getCurrentAdminSettings().GetKeys();
        // The names are the portal settings plus local additions minus local removals. Settings
        // that are not yet saved are included.
        return settingNames;
  }
    
  /***
   * @see IXPPortletBase#getAdminSetting(String)
   ***/  
  public String getAdminSetting(String name)
    throws XPMalformedURLException, XPRemoteException
  {
           //look up its value
           String settingValue = (String)this.getCurrentAdminSettings().GetElement(name);
           //return value
           return settingValue;
           
  }
   public String createGatewayLink(int communityID, String URL)
       throws XPMalformedURLException,
       XPRemoteException{
       //43 is the repository type passed for portlets
       return getPortletProcedures().BuildGatewayLink(GetLoginToken(), objectID,
               43, communityID, URL);
   }
	/***
    * @see IXPPortletBase#save
	 ***/
  public int save()
    throws XPMalformedURLException, 
    XPIllegalStateException,
    XPRemoteException
  {
    //If either the name or the alignment is null then we
    //cannot continue.
    if (null == this.getName() || null == this.alignment) {
      // This check runs before any remote call, so nothing is sent for an incomplete object.
      throw new XPIllegalStateException("At least a name and an alignment has to be set to " +
                                      "create this object in the portal.");
    }
    
    
     	//Update all of the changed attributes
    //save changes
    
    XPNamedValue[] adminSettingsNamedValues = new XPNamedValue[this.changedAdminSettings.GetSize()];
    // The array is sized to the changed entries only; with no changes, an empty array is still
    // sent.
    IXPEnumerator adminSettingsNames = this.changedAdminSettings.GetKeys();
    String name;
    String value;
    int i = 0;
    while (adminSettingsNames.MoveNext()) {
        name = (String)adminSettingsNames.GetCurrent();
        value = 
           (String)this.changedAdminSettings.GetElement(adminSettingsNames.GetCurrent());
        //Encode the name and the value
        name = HttpHeaderCoder.HeaderEncode(name);
        // Both parts are header-encoded before sending. getCurrentAdminSettings decodes them on
        // read, so the two must stay symmetric.
        value = HttpHeaderCoder.HeaderEncode(value);
        adminSettingsNamedValues[i] = new XPNamedValue(name, value);
        i++;
    }
    // The subclass returns the new ID on create. storeAll must follow this assignment so that the
    // settings of a new object are stored under its real ID.
    this.objectID = savePortletClassSpecificInfo(getPortletProcedures(), 
                            GetLoginToken(), adminSettingsNamedValues);
    settingsManager.getSettingsStore().storeAll(this.objectID);
    // From here on, getCurrentAdminSettings and savePortletClassSpecificInfo treat the object as
    // existing.
    this.isNewObject = false;
    
    //Clear out the stored settings that we have persisted on the server.
    this.currentAdminSettings = null;
    // Together with the null cache above, this forces the next read to reload from the portal
    // instead of reusing local edits.
    this.changedAdminSettings.Clear();
    return this.objectID;
  }
    
    
    
  /**
    Returns a dynamically built hashtable containing all admin settings as a hashtable.
    **/
  private XPHashtable getCurrentAdminSettings()
    throws XPMalformedURLException, XPRemoteException
  {
    //If we haven't initialized the current settings yet than initialize it
    //with all of the current settings from the portal.
    if (null == this.currentAdminSettings) {
      //Initialize the current settings.
      this.currentAdminSettings = new XPHashtable();
      //If this object has already been saved than get all of the up to the minute 
      //portlet settings from the portal.
      if (!isNewObject) {
          // A new object has nothing on the portal, so its cache starts empty and no remote call
          // is made.
          IXPPortletProcedures portletProcedures = getPortletProcedures();

          XPNamedValue [] queriedAdminSettings =
                     getAdminSettings(portletProcedures, GetLoginToken());
         
                  // A null reply is treated as having no settings.
                  if (queriedAdminSettings != null) {
                      String name;
                      String value;
                      for (int i=0; i<queriedAdminSettings.length; i++) {
                          name = queriedAdminSettings[i].name;
                          value = queriedAdminSettings[i].val;
                          name = HttpHeaderCoder.HeaderDecode(name);
                          value = HttpHeaderCoder.HeaderDecode(value);
                          this.currentAdminSettings.PutElement(name, value);
                      }
                  }
      }
    }
    
    //Return the newly built hash table containing the current admin settings.
    return this.currentAdminSettings;
  }

    /**
     * The subclass supplies the portal call that reads the settings of this objectID.
     */
    protected abstract XPNamedValue[] getAdminSettings(
            IXPPortletProcedures portletProcedures, String loginToken)
            throws XPRemoteException;
}
