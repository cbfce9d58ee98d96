package com.lansadex.remote.prc.search;

import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.remote.prc.search.xp.XPPortalField;

/**
 * Defines a field that is specific to searching Portal objects, such as ID, 
 * class, and folder.
 */
//-----------------------------------------------------------------------------
public class PortalField
extends LansadexField
{
 
  /**
   * Package-private, so outside callers get PortalField instances only through the constants or
   * forID.
   */
  PortalField(XPPortalField xpPortalField)
  {
    super(xpPortalField);
  }

  ////////////////
  // Static members
  ////////////////
  /**
  * Factory method that wraps a given ID within a PortalField object.
  *  
  * @param propertyId The ID of the PortalField object to be created.
  * @return The PortalField object with the given ID.
  * @exception IllegalArgumentException if the given ID is not valid
  */
  public static PortalField forID(int propertyId)
    throws
    IllegalArgumentException
  {

    // Call native method and wrap resultant native object and handle return
    // value mappings.
    XPPortalField lookedUpXPPortalField;
    // An ID that XPPortalField.forID rejects with XPIllegalArgumentException reaches callers as
    // IllegalArgumentException with the same message.
    try
    {
      lookedUpXPPortalField = XPPortalField.forID(propertyId);
    }
    catch (XPIllegalArgumentException e)
    {
      throw new IllegalArgumentException(e.GetMessage());
    }

    // Each call builds a new wrapper, so two calls with one ID are equal by equals but are not the
    // same object.
    PortalField portalField = new PortalField(lookedUpXPPortalField);
    return portalField;
  }
  
  /**
  * The ID of the portal object
  */
  public final static PortalField OBJECT_ID = new PortalField(XPPortalField.OBJECT_ID);
  /**
  * The portal class identifier of the object
  */
  public final static PortalField CLASS_ID = new PortalField(XPPortalField.CLASS_ID);
  /**
  * The folder path of the portal object
  */
  public final static PortalField FOLDER_PATH = new PortalField(XPPortalField.FOLDER_PATH);

}
