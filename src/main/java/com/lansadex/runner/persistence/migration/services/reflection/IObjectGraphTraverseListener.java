/*
 * Callback the graph traverser calls with a matched object and the annotation that matched.
 */
package com.lansadex.runner.persistence.migration.services.reflection;

import com.lansadex.runner.persistence.IPersistentObject;

import java.lang.annotation.Annotation;

public interface IObjectGraphTraverseListener {
    public void onObjectMatch(IPersistentObject traversedObject, Annotation monitoredAnnotation);
}
