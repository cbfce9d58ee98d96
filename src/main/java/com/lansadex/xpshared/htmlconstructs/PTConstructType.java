/*
 * Abstract description of a construct kind: subclasses supply its description, string map,
 * image-name-to-alt-id map and id-to-ElementName lookup, which PTConstruct copies when
 * constructed.
 */
package com.lansadex.xpshared.htmlconstructs;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.xpshared.htmlelements.HTMLElement;

public abstract class PTConstructType {

  public static final String DO_NOT_UPDATE = "&?!!Bzzrt,";

  public abstract String GetDescription();
  public abstract XPHashtable GetStringMap();

  /**
   * Throws XPException unless a subclass overrides it.
   */
  public HTMLElement GetHTMLElement() {
    throw new XPException();
  }
  public abstract XPHashtable GetImgElementNameToAltIdMap();

  public abstract ElementName GetElementName(String sID);

}
