/*
 * Lets an object be initialised with the ITagApplication that provides loggers and factories.
 */
package com.lansadex.tags.engine.interfaces;

public interface ITagsObject {
   void Init(ITagApplication application);
}
