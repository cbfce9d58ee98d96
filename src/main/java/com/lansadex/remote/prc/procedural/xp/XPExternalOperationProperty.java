/*
 * Declares the external-operation property constants and maps a numeric code to one, searching
 * this class's table and then the base properties, which return null when no code matches.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPExternalOperationProperty extends XPObjectProperty
{
  private XPExternalOperationProperty(String name, int code)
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
  private static XPExternalOperationProperty[] properties = new XPExternalOperationProperty[3];
  private static int classCount=0;

  /**
   * The three codes are consecutive bits 0x10000, 0x20000 and 0x40000, so a mask of 0x60000 covers
   * RunAsUser and RunAsPassword together.
   */
  public static XPExternalOperationProperty CommandLine = new XPExternalOperationProperty("CommandLine", 0x10000);
  public static XPExternalOperationProperty RunAsUser = new XPExternalOperationProperty("RunAsUser", 0x20000);
  public static XPExternalOperationProperty RunAsPassword = new XPExternalOperationProperty("RunAsPassword", 0x40000);
}
