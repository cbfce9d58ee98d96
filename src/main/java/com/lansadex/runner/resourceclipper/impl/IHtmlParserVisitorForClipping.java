package com.lansadex.runner.resourceclipper.impl;

/**
 * Visitor Pattern interface for generic clipping region retrieval strategy.
 *
 */
public interface IHtmlParserVisitorForClipping
{
  /**
   * Start HTML parsing cycle.
   *
   * @param htmlMarkup
   * @param includeTargetTagInClip
   *          passed to {@link HtmlParserVisitorForExtracting#init(String, boolean)}.
   *          If {@code true}, then clip will include the target/root tag or else not.
   */
  public abstract void parse(String htmlMarkup, boolean includeTargetTagInClip);

  /**
   * @return the clip captured while parsing
   */
  public abstract String getClip();

  /**
   * @return head section contents
   */
  public abstract String getHeadContents();

}
