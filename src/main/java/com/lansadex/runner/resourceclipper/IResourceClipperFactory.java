/*
 * Module object factory whose only method hands out the resource clipper service.
 */
package com.lansadex.runner.resourceclipper;

import com.lansadex.runner.factory.IRunnerModuleObjectFactory;

public interface IResourceClipperFactory extends IRunnerModuleObjectFactory {
    public IResourceClipperService createResourceClipperService();

}
