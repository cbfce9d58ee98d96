/*
 * Interface for the application root: it hands out a logger for a given source object, the engine,
 * display-tree and helper factories, and the tag library service.
 */
package com.lansadex.tags.engine.interfaces;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.tags.engine.interfaces.displaytree.IDisplayTreeFactory;
import com.lansadex.tags.engine.interfaces.helper.IHelperObjectFactory;
import com.lansadex.tags.engine.interfaces.libservice.ITagLibService;

public interface ITagApplication {
    IOKLogger GetLogger(Object source);

    ITagEngineFactory CreateTagEngineFactory();

    IDisplayTreeFactory CreateDisplayTreeFactory();

    IHelperObjectFactory CreateHelperObjectFactory();

    ITagLibService RetrieveTagLibManagerService();
}
