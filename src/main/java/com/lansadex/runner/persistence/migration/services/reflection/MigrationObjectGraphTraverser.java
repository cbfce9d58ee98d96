package com.lansadex.runner.persistence.migration.services.reflection;

import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.persistence.IPersistentObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * This MigrationObjectGraphTraverser is a class that traverses the object graph
 * exposed through getters of the specified target IPersistentObject. It
 * matches so called 'target annotations'. 
 */
public class MigrationObjectGraphTraverser implements IMigrationObjectGraphTraverser
{
    /* ============================= data members ================================ */
    protected List<Object> visitedObjects= null;
    protected IObjectGraphTraverseListener listener= null;
    protected Class targetAnnotationClass= null;
    

    /* ============================= methods ===================================== */
    @Override
    public void traverseObjectGraph(List<IPersistentObject> objectGraph, Class targetAnnotationClass, IObjectGraphTraverseListener listener)
    {
        // The visited list is rebuilt on every call, so one traversal never skips objects seen by
        // an earlier traversal.
        visitedObjects= new LinkedList<Object>();
        this.listener= listener;
        this.targetAnnotationClass= targetAnnotationClass;
        
        //we accept a list of IPersistentObjects in the argument but we will recursively handle the
        //non IPersistentObjects references we may find in this object graph.
        traverseObjectGraph((List)objectGraph);
    }

    @SuppressWarnings("rawtypes")
    protected void traverseObjectGraph(Collection objects)
    {
        for(Object object: objects)
            traverseObjectGraph(object);
    }
    
    protected void traverseObjectGraph(Object object)
    {
        // Checking by reference stops endless recursion when objects point back to each other.
        // Each lookup scans the whole list, so cost grows with the square of the graph size.
        if (contains(visitedObjects, object))
            return;
        else
            visitedObjects.add(object);
        
        // Objects that are not IPersistentObjects are recorded as visited but never examined.
        // Their getters are not followed, and only collections returned by getters are expanded.
        if (object instanceof IPersistentObject)
        {
            detectIfThisPersistentObjectHasAnnotation((IPersistentObject)object);
            detectRecurseOnPersistentObjectAccessors((IPersistentObject)object);
        }
    }
    
    /**
     * we only care about those annotation classes that are of the type:
     *    targetAnnotationClass
     * @param object
     */
    protected void detectIfThisPersistentObjectHasAnnotation(IPersistentObject object)
    {
        Class objectClass= object.getClass();
        // The annotation is read only from the runtime class. The listener fires at most once per
        // object because of the visited check.
        Annotation annotationOnObject= objectClass.getAnnotation(targetAnnotationClass);
        if ( null != annotationOnObject)
            listener.onObjectMatch(object, annotationOnObject);
    }

    protected void detectRecurseOnPersistentObjectAccessors(IPersistentObject object)
    {
        Class objectClass= object.getClass();
        Method[] objectClassMethods= objectClass.getMethods();
        
        //get accessors & recurse on them if they are IPersistentObject or Collections
        for(Method objectClassMethod: objectClassMethods)
        {
            // Only the first three characters are compared, ignoring case. Any public no-argument
            // method starting with "get" in any case is invoked, including getClass, whose result
            // is ignored.
            String methodNamePrefix= objectClassMethod.getName().substring(0, "get".length());

            //get method match
            Class<?>[] expectedParamTypes= objectClassMethod.getParameterTypes();
            if (  methodNamePrefix.equalsIgnoreCase("get") &&
                    0 == expectedParamTypes.length)
            {
                try
                {
                    // Getters run for their return values. Only IPersistentObject and Collection
                    // results are followed, and null results are skipped.
                    Object returnValueObject= objectClassMethod.invoke(object);
                    if (returnValueObject instanceof IPersistentObject)
                        traverseObjectGraph((IPersistentObject)returnValueObject);
                    else if (returnValueObject instanceof Collection)
                        traverseObjectGraph((Collection)returnValueObject);
                }
                catch (Exception e)
                {
                    // Any failure in a getter aborts the whole traversal rather than skipping that
                    // accessor.
                    throw new RunnerException(RunnerErrorCode.UNEXPECTED_EXCEPTION, "This should not happen. if it does, we coded our IPersistentObject class wrong" +
                            " for class="+object, e);
                }
            }//if get method
        }//for each method
    }
    
    /**
     * Compares by address or reference whether the objects in List<Object> visitedObjects
     * are the same as self.
     * 
     * @param visitedObjects
     * @param targetObject
     * @return
     */
    protected boolean contains(List<Object> visitedObjects, Object targetObject)
    {
        // Identity comparison: two distinct objects that are equal by equals() are both traversed.
        for(Object object: visitedObjects)
            if (targetObject == object)
                return true;
        
        return false;
    }
}
