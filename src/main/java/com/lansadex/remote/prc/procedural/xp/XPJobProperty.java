/*
 * Declares job property constants for the next and last run times and resolves a numeric code to
 * one, searching this class's table and then the base properties.
 */
package com.lansadex.remote.prc.procedural.xp;

public class XPJobProperty extends XPObjectProperty
{
  private XPJobProperty(String name, int code)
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

  private static XPJobProperty[] properties = new XPJobProperty[2];
  private static int classCount = 0;

  /**
   * 0x10000 here is NextRunTime but DefaultPageName in XPPageTemplateProperty; class ID 256 routes
   * a lookup to this table.
   */
  public static XPJobProperty NextRunTime = new XPJobProperty("NextRunTime", 0x10000);
  public static XPJobProperty LastRunTime = new XPJobProperty("LastRunTime", 0x20000);

}
