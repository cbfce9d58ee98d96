/*
 * Declares the federated-portal property constants and maps a numeric code back to one, checking
 * this class's six-slot table before deferring to the base property table.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPFederatedPortalProperty extends XPObjectProperty
{
  private XPFederatedPortalProperty(String name, int code)
  {
    super(name, code);
    properties[classCount] = this;
    classCount++;
    
  }
  
   public static XPObjectProperty parse(int propID) {
    for (int i = 0; i < properties.length; i++) {
      if (properties[i] != null 
          && properties[i].toInteger()==propID)
        return properties[i];
    }
    return XPObjectProperty.parse(propID);
  }  
  
  /**
   * Sized for the six constants below; classCount gives each constructor its slot, so table order
   * follows declaration order.
   */
  private static XPFederatedPortalProperty[] properties = new XPFederatedPortalProperty[6];
  private static int classCount = 0;

  public static XPFederatedPortalProperty ImageUUID = new XPFederatedPortalProperty("ImageUUID", 0x00000100);
  public static XPFederatedPortalProperty SearchProviderClassID = new XPFederatedPortalProperty("SearchProviderClassID", 0x00010000);
  
  /**
   * 0x20000 is not used in this class, so parsing it here finds nothing locally and returns
   * whatever the base table gives, which is null.
   */
  public static XPFederatedPortalProperty ThisPortalIdentity = new XPFederatedPortalProperty("ThisPortalIdentity", 0x00040000);
  public static XPFederatedPortalProperty FederatedPortalIdentity = new XPFederatedPortalProperty("FederatedPortalIdentity", 0x00080000);
  public static XPFederatedPortalProperty ExpirationMinutes = new XPFederatedPortalProperty("ExpirationMinutes", 0x00100000);
  public static XPFederatedPortalProperty WebServiceID = new XPFederatedPortalProperty("WebServiceID", 0x00200000);
  
}
