/*
 * Validates a resource being imported. It runs the base name check and rejects a name already
 * stored under a different id. It also requires non-empty roles, owner and policy owner, then
 * appends the failures of two integrity checks at the enable and store levels. Each check adds to
 * the same list and none stops the ones after it, so a single call reports every failure it finds.
 */
package com.lansadex.runner.persistence.migration.validation;

import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.integrity.ResourceValidator;
import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.resource.IResourceSearch;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.resource.RunnerSearchProperty;
import com.lansadex.runner.validation.IntegrityValidationFailure;
import com.lansadex.runner.validation.IntegrityValidationLevel;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;

import java.util.List;

public class PersistentResourceValidator extends APersistentObjectValidator implements IImportObjectValidator
{

    @Override
    public List<IntegrityValidationFailure> validate(IPersistentObject object)
    {
        //validate IPersistentObject mandatory properties:
        List<IntegrityValidationFailure> failures=  super.validate(object);
        IRunnerResource res= (IRunnerResource)object;
        
        //validate object identity.  no duplicates with same name
        IResourceSearch resSearch= ApplicationService.getInstance().getPersistenceService().createResourceSearch();
        resSearch.addSearchPropertyEquals(RunnerSearchProperty.NAME, res.getName());
        
        // Unlike the pagelet check, the search uses only the name, so a resource name must not
        // match any stored resource with a different id. Only the first result's id is compared
        // with this resource's id.
        List<IRunnerResource> resList= resSearch.performSearch();
        if ( (resList.size()>0) && (resList.get(0).getId()!=res.getId()))
        {
            IntegrityValidationFailure failure= new IntegrityValidationFailure(IntegrityValidationObjectProperty.NAME,
                                                IntegrityValidationObjectPropertyViolation.OBJECT_NAME_DUPLICATE, null, object.getName());
            failures.add(failure);
        }

        //validate roles mandatory field present
        IRunnerResource resource= (IRunnerResource)object;
        // A null roles collection and an empty one both fail, and the recorded offending value is
        // the collection itself. The owner and policy owner checks below fail only on null or the
        // empty string, reported under OWNER and ATZ_OWNER respectively.
        if (null == resource.getRoles() || 0 == resource.getRoles().size())
            addFailure(failures, IntegrityValidationObjectProperty.ROLES,
                    IntegrityValidationObjectPropertyViolation.NULL_COLLECTION, null, resource.getRoles());
        
        //validate owner mandatory field
        if (null == res.getOwner() || "".equals(res.getOwner()))
            addFailure(failures, IntegrityValidationObjectProperty.OWNER,
                    IntegrityValidationObjectPropertyViolation.MANDATORY_FIELD, null, resource.getOwner());
        
        //validate policy owner mandatory field
        if (null == res.getPolicyOwner() || "".equals(res.getPolicyOwner()))
            addFailure(failures, IntegrityValidationObjectProperty.ATZ_OWNER,
                    IntegrityValidationObjectPropertyViolation.MANDATORY_FIELD, null, resource.getPolicyOwner());
                
        // Runs two passes, MIDWAY_FOR_ENABLE and then MINIMAL_FOR_STORE, each on a fresh validator
        // whose failures are appended as soon as it finishes. Their failures come after the name,
        // roles and owner failures above.
        ResourceValidator validator= new ResourceValidator(ApplicationService.getInstance(), res);
        
        //validate mandatory fields on enable
        validator.validate(IntegrityValidationLevel.MIDWAY_FOR_ENABLE, false);
        
        failures.addAll(validator.getValidationFailures());
        
        //validate minimal required fields for store
        validator= new ResourceValidator(ApplicationService.getInstance(), res);
        validator.validate(IntegrityValidationLevel.MINIMAL_FOR_STORE, false);       
            
        failures.addAll(validator.getValidationFailures());
           
        return failures;
    }
}
