/*
 * Persists a named role attached to one parent resource and keeps both sides of that link in step.
 * setResource detaches the role from its old parent and attaches it to the new one, and init
 * cascades initialization to the parent. The annotated getters declare the validation rules for
 * the name, the description and the parent link.
 */
package com.lansadex.runner.persistence.resource;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.PTDataConstants;
import com.lansadex.runner.persistence.validator.IsInRange;
import com.lansadex.runner.persistence.validator.IsNotEmptyString;
import com.lansadex.runner.persistence.validator.IsNotNull;
import com.lansadex.runner.resource.IResourceRole;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;

/**
 * Persistent role belonging to a resource.
 */
public class PersistentResourceRole extends PersistentAuditableObject
        implements IResourceRole {

    protected PersistentResource m_parentResource;

    /**
     * Constructor
     */
    public PersistentResourceRole() {
    }

    @Override
    public void init(IRunnerApplication runnerApp) {
        // Once initialized, later calls skip both the superclass init and the parent's init.
        if ( !HasBeenInitialized() ) {
            super.init(runnerApp);
            if ( null != m_parentResource ) {
                m_parentResource.init(runnerApp);
            }
        }
    }

    /**
     * The name must be non-null, non-empty and between 1 and MAX_LENGTH_STD_FIELD characters long.
     */
    @Override
    @IsNotNull(property = IntegrityValidationObjectProperty.NAME)
    @IsNotEmptyString(property = IntegrityValidationObjectProperty.NAME)
    @IsInRange(property = IntegrityValidationObjectProperty.NAME, min = 1, max = PTDataConstants.MAX_LENGTH_STD_FIELD)
    public String getName() {
        return super.getName();
    }

    /**
     * The description is only length-checked; going past MAX_LENGTH_EXTRALONG_FIELD is reported as
     * MAX_LENGTH_FIELD.
     */
    @Override
    @IsInRange(property = IntegrityValidationObjectProperty.DESCRIPTION, error = IntegrityValidationObjectPropertyViolation.MAX_LENGTH_FIELD, max = PTDataConstants.MAX_LENGTH_EXTRALONG_FIELD)
    public String getDescription() {
        return super.getDescription();
    }

    public IRunnerResource getResource() {
        return m_parentResource;
    }

    public void setResource(IRunnerResource parent) {
        // Passing the current parent does nothing. The field is assigned before addRole runs, so
        // if addRole calls back into setResource with the new parent, that call stops at this
        // check. null detaches the role, and a parent that is not a PersistentResource fails the
        // cast with ClassCastException.
        if ( parent != m_parentResource ) {

            if ( null != m_parentResource ) {
                m_parentResource.removeRole(this);
            }

            m_parentResource = (PersistentResource) parent;

            if ( null != m_parentResource ) {
                m_parentResource.addRole(this);
            }
        }
    }

    /**
     * Sets the field without touching either parent's role collection, unlike setResource.
     */
    private void setResourceObj(IRunnerResource parent) {
        m_parentResource = (PersistentResource) parent;
    }

    /**
     * Declares that the parent link must be non-null when the object is validated.
     */
    @IsNotNull(property = IntegrityValidationObjectProperty.RESOURCE_OBJECT)
    private IRunnerResource getResourceObj() {
        return m_parentResource;
    }

}
