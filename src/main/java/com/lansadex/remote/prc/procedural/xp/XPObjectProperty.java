/*
 * Defines the object properties shared by every class, each a constant with a display name and a
 * single-bit code, and resolves codes back to constants. Subclasses keep class-specific constants
 * in their own tables and fall back to this one; parse with a class ID picks which table to search
 * first, and the static toInteger ORs codes into a mask.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPObjectProperty
{
  protected XPObjectProperty(String name, int code)
  {
    this.name = name;
    this.code = code;
    
    // only base properties are registered here; subclasses keep their own tables
    if(this.getClass().equals(XPObjectProperty.class))
    {
      properties[classCount] = this;
      classCount++;
    }
  }

  /**
   * Scans the base table only, so a subclass-only code such as 0x10000 returns null; every slot is
   * filled, since the array length equals the number of base constants.
   */
  public static XPObjectProperty parse(int propID) {
    for (int i = 0; i < properties.length; i++) {
      if (properties[i].code == propID)
        return properties[i];
    }
    return null;
  }

  public String toString() {
    return name;
  }

  public int toInteger() {
    return code;
  }
  
  /**
   * Chooses the table by class ID: parse(0x10000, 17) reaches XPDocumentFolderProperty and returns
   * Path, while parse(0x10000, 18) returns URL. XPDataSourceProperty falls back to the base table,
   * so parse(0x10, 35) still returns Name.
   */
  public static XPObjectProperty parse(int propID, int classID) {
    switch (classID) {
    case 17: // XPDocumentFolder.ClassID
      return XPDocumentFolderProperty.parse(propID);
    case 35: // XPDataSource.ClassID
      return XPDataSourceProperty.parse(propID);
    case 37: // XPDocumentType.ClassID
      return XPDocumentTypeProperty.parse(propID);
    case 53: // XPUserInterface.ClassID
      return XPUserInterfaceProperty.parse(propID);
    case 1: // XPUser.ClassID
      return XPUserProperty.parse(propID);
    case 2: // XPUserGroup.ClassID
      return XPUserGroupProperty.parse(propID);
    case 7: // XPProfileSource.ClassID
      return XPProfileSourceProperty.parse(propID);
    case 61: // XPPortletTemplate.ClassID
      return XPPortletTemplateProperty.parse(propID);
    case 18: // XPDocument.ClassID
      return XPDocumentProperty.parse(propID);
    case 55: // XPProgram.ClassID
      // Class ID 55 has no subclass table, so only base codes resolve.
      return parse(propID);
    case 32: // XPFilter.ClassID
      return XPFilterProperty.parse(propID);
    case 38: // XPCrawler.ClassID
      return XPCrawlerProperty.parse(propID);
    case 43: // XPPortlet.ClassID
      return XPPortletProperty.parse(propID);
    case 46: // XPFederatedPortal.ClassID
      return XPFederatedPortalProperty.parse(propID);
    case 512: // XPCommunity.ClassID (1 << 9)
      return XPCommunityProperty.parse(propID);
    case 513: // XPMyPage.ClassID
      return XPMyPageProperty.parse(propID);
    case 514: // XPCommunityPage.ClassID
      return XPCommunityPageProperty.parse(propID);
    case 56: //XPPageTemplate.ClassID
      return XPPageTemplateProperty.parse(propID);
    case 54: // XPCommunityTemplate.ClassID
      return XPCommunityTemplateProperty.parse(propID);
    case 47: //XPWebService.ClassID
      return XPWebServiceProperty.parse(propID);
    case 256: // XPJob.ClassID
      return XPJobProperty.parse(propID);
    case 3: // XPAuthSource.ClassID
      return XPAuthSourceProperty.parse(propID);
    case 58: // XPExternalOperation.ClassID
      return XPExternalOperationProperty.parse(propID);
    case 48: // XPRemoteServer.ClassID
      return XPRemoteServerProperty.parse(propID);
    // Any unlisted class ID, such as 0, is looked up in the base table alone.
    default:
      return parse(propID);
    }
  }

  /**
   * ORs the codes into one mask: {Name, Description} gives 0x10 | 0x20 = 0x30, an empty array
   * gives 0, and a repeated entry leaves the mask unchanged. A null array or element throws
   * NullPointerException.
   */
  public static int toInteger(XPObjectProperty[] properties) {
    int result = 0;
    for (int i = 0; i < properties.length; i++)
      result |= properties[i].code;
    return result;
  }

  /**
   * Declared before the constants because static initializers run in textual order and the
   * constructor stores into this array; its length, 12, matches the base constants exactly.
   */
  private static XPObjectProperty[] properties = new XPObjectProperty[12];
  private static int classCount = 0;

  public static XPObjectProperty ObjectID = new XPObjectProperty("ObjectID", 0x1);
  public static XPObjectProperty ClassID = new XPObjectProperty("ClassID", 0x2);
  public static XPObjectProperty OwnerID = new XPObjectProperty("OwnerID", 0x4);
  public static XPObjectProperty IsLocalized = new XPObjectProperty("IsLocalized", 0x8);
  public static XPObjectProperty Name = new XPObjectProperty("Name", 0x10);
  public static XPObjectProperty Description = new XPObjectProperty("Description", 0x20);
  public static XPObjectProperty Created = new XPObjectProperty("Created", 0x40);
  public static XPObjectProperty LastModified = new XPObjectProperty("LastModified", 0x80);
  public static XPObjectProperty Language = new XPObjectProperty("Language", 0x200);
  public static XPObjectProperty UUID = new XPObjectProperty("UUID", 0x400);
  public static XPObjectProperty FolderID = new XPObjectProperty("FolderID", 0x800);
  public static XPObjectProperty LastModifiedBy = new XPObjectProperty("LastModifiedBy", 0x8000);

  private String name;
  private int    code;
 
}
