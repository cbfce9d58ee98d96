/*
 * Maps persistent objects to migration id strings and back. It also classifies an object as a
 * resource or a pagelet by testing the object's runtime class against the class each enum constant
 * holds.
 */
package com.lansadex.runner.persistence.migration.services;

import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.pagelets.IPersistentPagelet;
import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.resource.IRunnerResource;

public interface IMigrationIdService {
    public String getMigrationId(IPersistentObject po);
    public IPersistentObject getMigrationObject(String migrationId);

    public enum CLASS_TYPE {
        RESOURCE(IRunnerResource.class),
        PAGELET(IPersistentPagelet.class),;

        private Class clazz;

        private CLASS_TYPE(Class clazz) {
            this.clazz = clazz;
        }

        public Class getPersistenceClass() {
            return clazz;
        }

        /**
         * Checks the constants in declaration order and returns the first whose class is
         * assignable from the object's class, so an object implementing both interfaces is classed
         * RESOURCE. A null object and an unmatched class each throw a RunnerException, with
         * different error codes.
         */
        public static CLASS_TYPE getClassType(IPersistentObject po) {
            if(null == po) {
                throw new RunnerException(RunnerErrorCode.NULL_REQUIRED_OBJECT, "Don't try to find out the class type of a null object!");
            }
            for (CLASS_TYPE currClassType : CLASS_TYPE.values()) {
                if(currClassType.getPersistenceClass().isAssignableFrom(po.getClass())) {
                    return currClassType;
                }
            }
            throw new RunnerException(RunnerErrorCode.UNEXPECTED_EXCEPTION, "Internal error, this is a static code problem -- there was no registered class type for object="+po);
        }
    }
}
