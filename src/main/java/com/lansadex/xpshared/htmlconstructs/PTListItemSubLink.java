/*
 * Pairs one sub-link anchor with its new and updated flags. PTListItem creates one per AddSubLink
 * call and reads them back when rendering the sub-link line.
 */
package com.lansadex.xpshared.htmlconstructs;

import com.lansadex.xpshared.htmlelements.HTMLAnchor;

public class PTListItemSubLink
{
  HTMLAnchor myAnchor = null;
  boolean bNew      = false;
  boolean bUpdated  = false;

  public HTMLAnchor GetAnchor()
  {
    return this.myAnchor;
  }
  public boolean GetNew()
  {
    return this.bNew;
  }
  public boolean GetUpdated()
  {
    return this.bUpdated;
  }
  public void SetAnchor(HTMLAnchor a)
  {
    this.myAnchor = a;
  }
  public void SetNew(boolean b)
  {
    this.bNew = b;
  }
  public void SetUpdated(boolean b)
  {
    this.bUpdated = b;
  }
}
