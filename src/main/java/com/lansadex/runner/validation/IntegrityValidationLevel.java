package com.lansadex.runner.validation;

/**
 * How far an object is checked: what it needs to be stored, what it needs before it is enabled, or
 * whether it may be deleted.
 */
public enum IntegrityValidationLevel
{
    MINIMAL_FOR_STORE, MIDWAY_FOR_ENABLE, DELETE
}
