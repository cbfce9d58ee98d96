/*
 * Defines the seven web service properties as fixed instances, each built from its XP counterpart
 * and recorded in a static array in the order declared.
 */
package com.lansadex.remote.prc;

import com.lansadex.remote.prc.procedural.xp.XPWebServiceProperty;

public class WebServiceProperty extends ObjectProperty {

  /**
   * Must be initialized before the constants below, since each constructor writes into it; seven
   * slots for seven constants.
   */
  private static WebServiceProperty[] properties = new WebServiceProperty[7];

  private static int classCount = 0;

  private WebServiceProperty(XPWebServiceProperty prop) {
    super(prop);
    // Enabled is built first and takes slot 0, and CardSubmitType is built last and takes slot 6.
    properties[classCount] = this;
    ++classCount;
  }
  
  public static final WebServiceProperty Enabled = new WebServiceProperty(XPWebServiceProperty.Enabled);

  public static final WebServiceProperty DisabledMessage = new WebServiceProperty(XPWebServiceProperty.DisabledMessage);

  public static final WebServiceProperty RemoteServerID = new WebServiceProperty(XPWebServiceProperty.RemoteServerID);

  public static final WebServiceProperty UserInterfaces = new WebServiceProperty(XPWebServiceProperty.UserInterfaces);

  public static final WebServiceProperty ProviderClassID = new WebServiceProperty(XPWebServiceProperty.ProviderClassID);

  public static final WebServiceProperty Personalization = new WebServiceProperty(XPWebServiceProperty.Personalization);

  public static final WebServiceProperty CardSubmitType = new WebServiceProperty(XPWebServiceProperty.CardSubmitType);
}
