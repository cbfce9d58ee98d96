/*
 * Supplies an ITagEngine, and ITagApplication.CreateTagEngineFactory returns this type.
 */
package com.lansadex.tags.engine.interfaces;

public interface ITagEngineFactory {
   ITagEngine GetTagEngine();
}
