package com.lansadex.runner.resourceclipper.impl;

import com.lansadex.runner.resourceclipper.IHtmlClipContents;

/**
 * HTML clip container. Clip parsing strategies return an initialized instance of this to allow
 * both "head" tag and target clipping tag contents to propagate higher up the call-stack
 */
public class HtmlClipContents implements IHtmlClipContents
{
  /**
   * Both stay null until set. A null head means no head tag was captured.
   */
  private String clip = null;
  private String headContents = null;


  @Override
  public void setHeadContents(String headContents)
  {
    this.headContents = headContents;
  }

  @Override
  public String getHeadContents()
  {
    return this.headContents;
  }


  @Override
  public void setClip(String clip)
  {
    this.clip = clip;
  }

  @Override
  public String getClip()
  {
    return this.clip;
  }
}
