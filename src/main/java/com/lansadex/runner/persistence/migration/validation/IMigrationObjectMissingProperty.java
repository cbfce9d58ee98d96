/*
 * Describes a property an object lacks: the object itself, the missing integrity property, a
 * default value held as a string, and a prompt message for supplying it.
 */
package com.lansadex.runner.persistence.migration.validation;

import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;

public interface IMigrationObjectMissingProperty {
    public IPersistentObject getObject();
    public void setObject(IPersistentObject object);
    public String getDefaultValue();
    public void setDefaultValue(String defaultValue);
    public IntegrityValidationObjectProperty getMissingProperty();
    public void setMissingProperty(IntegrityValidationObjectProperty missingProperty);
    public String getPromptMessage();
    public void setPromptMessage(String promptMessage);
}
