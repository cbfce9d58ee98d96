package com.lansadex.remote.prc.search;

import com.lansadex.remote.prc.search.xp.XPLansadexField;

/**
 * <b>Class Description:</b><br>
 * A Field that is common to searchable objects.
 */
//-----------------------------------------------------------------------------
public class LansadexField
extends Field
{
  /**
   * Protected so that PortalField can extend this class. The constants below each wrap one fixed
   * XPLansadexField. Because Field.equals delegates to the wrapped object, a constant equals any
   * wrapper made for the same native field, including those from Field.getNativeField. Compare
   * fields with equals rather than ==.
   */
  protected LansadexField(XPLansadexField xpLansadexField)
  {
    super(xpLansadexField);
  }

  ////////////////
  // Static members
  ////////////////
  /**
  * The name of the portal object
  */
  public final static LansadexField NAME = new LansadexField(XPLansadexField.NAME);
  /**
   * The locale associated with the portal object
   */

  public final static LansadexField LANGUAGE = new LansadexField(XPLansadexField.LANGUAGE);
  /**
  * The date that the portal object was created
  */
  public final static LansadexField CREATED = new LansadexField(XPLansadexField.CREATED);
  /**
  * The last modified date of the portal object
  */
  public final static LansadexField LAST_MODIFIED = new LansadexField(XPLansadexField.LAST_MODIFIED);
  /**
  * The URL of the object 
  */
  public final static LansadexField URL = new LansadexField(XPLansadexField.URL);
  /**
  * The excerpt describing the object's content
  */
  public final static LansadexField TEXT_EXCERPT = new LansadexField(XPLansadexField.TEXT_EXCERPT);
  /**
  * The entire contents of the object
  */
  public final static LansadexField TEXT_CONTENT = new LansadexField(XPLansadexField.TEXT_CONTENT);
  /**
  * The URL of the icon for the object 
  */
  public final static LansadexField ICON_URL = new LansadexField(XPLansadexField.ICON_URL);

  /** 
  * A relative rank of the result to the query.
  */
  public final static LansadexField RANK = new LansadexField(XPLansadexField.RANK);

  /**
  * A description.
  */
  public final static LansadexField DESCRIPTION = new LansadexField(XPLansadexField.DESCRIPTION);

  /**
  * Marks results that were best bet results.
  */
  public final static LansadexField IS_BEST_BET = new LansadexField(XPLansadexField.IS_BEST_BET);

}
