package com.lansadex.runner.persistence.migration.objects;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This notation is placed on the Runner object to specify the 
 * Migration Proxy Object for export and import 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Documented
public @interface MigrationProxyObject{
        // RUNTIME retention keeps this readable by reflection; only types may carry it.
        Class value();
}
