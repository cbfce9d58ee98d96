package com.lansadex.runner.resourceclipper.impl;

import com.lansadex.runner.resourceclipper.IResourceClipperFactory;
import com.lansadex.runner.resourceclipper.IResourceClipperService;

/**
 * Creates default implementation for the various clipper service subsystems.
 *
 */
public class ResourceClipperFactory implements IResourceClipperFactory
{
  /**
   * @see com.lansadex.runner.resourceclipper.IResourceClipperFactory#createResourceClipperService()
   */
  @Override
  public IResourceClipperService createResourceClipperService()
  {
    // A new service per call. The service holds no state, so instances are interchangeable.
    return new ResourceClipperService();
  }
}
