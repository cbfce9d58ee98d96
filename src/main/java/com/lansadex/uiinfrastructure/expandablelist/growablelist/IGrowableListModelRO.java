package com.lansadex.uiinfrastructure.expandablelist.growablelist;

import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 *  This interface supports a read-only view of a growable list model.
 */

public interface IGrowableListModelRO extends IExpListModelRO 
{ 
  public String GetAlertMessage(); 
  public int GetClientValidationType();
  /**
   * A null icon means rows render without a mini-icon.
   */
  public PTImageType GetRowIcon();
}
