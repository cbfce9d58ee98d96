/*
 * Turns a requested clipping strategy into a new strategy object and supplies a new selectable UI
 * renderer, creating a fresh instance on every call.
 */
package com.lansadex.runner.resourceclipper.impl;

import com.lansadex.runner.pagelets.IPersistentPagelet;
import com.lansadex.runner.resourceclipper.IHtmlClipperSelectableUIRenderer;
import com.lansadex.runner.resourceclipper.IHtmlClipperStrategy;
import com.lansadex.runner.resourceclipper.IResourceClipperService;
import com.lansadex.runner.resourceclipper.impl.strategy.stanpath.HtmlClipperStrategyStanPath;
import com.lansadex.runner.resourceclipper.impl.strategy.tagattributes.HtmlClipperStrategyTagAttributes;
import com.lansadex.runner.resourceclipper.impl.uiselector.HtmlClipperSelectableUIRenderer;

/**
 * Subsystem service for instantiating implementation of clipping objects.
 *
 */
public class ResourceClipperService implements IResourceClipperService
{
  /**
   * @see com.lansadex.runner.resourceclipper.IResourceClipperService#createStrategy(IPersistentPagelet.CLIPPING_STRATEGY)
   */
  @Override
  public IHtmlClipperStrategy createStrategy(IPersistentPagelet.CLIPPING_STRATEGY strategy)
  {
    // A null strategy makes this switch throw NullPointerException before any case is tried.
    switch (strategy)
    {
    case TAG_ATTRIBUTES:
      return new HtmlClipperStrategyTagAttributes();
    case STANPATH:
      // The new object starts with an empty path, so one of its loadTargetHtmlLocation methods
      // must run before it can clip anything.
      return new HtmlClipperStrategyStanPath();
    }

    // Reached only for an enum constant with no case above, since both cases return directly.
    throw new RuntimeException("Unsupported strategy was selected: " + strategy);
  }

  /**
   * @see com.lansadex.runner.resourceclipper.IResourceClipperService#createUISelector()
   */
  @Override
  public IHtmlClipperSelectableUIRenderer createUISelector()
  {
    return new HtmlClipperSelectableUIRenderer();
  }

}
