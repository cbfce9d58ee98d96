/*
 * Walks object graphs starting from the given objects, notifying the listener of objects that
 * match the given annotation class.
 */
package com.lansadex.runner.persistence.migration.services.reflection;

import com.lansadex.runner.persistence.IPersistentObject;

import java.util.List;

public interface IMigrationObjectGraphTraverser {
    public void traverseObjectGraph(List<IPersistentObject> objAttachments, Class annotationToUse, IObjectGraphTraverseListener traverseListener);
}
