/*
 * Annotation for types that carries one Class value, readable through reflection at runtime
 * because of its retention policy.
 */
package com.lansadex.runner.persistence.migration.validation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MigrationImportValidator {
    Class value();

}
