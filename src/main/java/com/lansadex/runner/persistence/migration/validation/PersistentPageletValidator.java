/*
 * Validates a pagelet being imported. It starts from the base name check, requires a library name,
 * and rejects a name and library pair already stored under another id. It then appends the
 * failures of two integrity checks run at different levels. Every check adds to one list and none
 * stops the others, so the caller gets all failures found in a single call.
 */
package com.lansadex.runner.persistence.migration.validation;

import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.integrity.PageletValidator;
import com.lansadex.runner.pagelets.IPageletSearch;
import com.lansadex.runner.pagelets.IPersistentPagelet;
import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.resource.RunnerSearchProperty;
import com.lansadex.runner.validation.IntegrityValidationFailure;
import com.lansadex.runner.validation.IntegrityValidationLevel;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;

import java.util.List;

/**
 * Validates an imported pagelet.
 */
public class PersistentPageletValidator extends APersistentObjectValidator implements IImportObjectValidator
{

    @Override
    public List<IntegrityValidationFailure> validate(IPersistentObject object)
    {
        List<IntegrityValidationFailure> failures= super.validate(object);
        // The cast assumes the object is a pagelet; any other type throws ClassCastException here.
        IPersistentPagelet pagelet= (IPersistentPagelet)object;
        
        //validate mandatory fields of a pagelet
        if (null == pagelet.getLibraryName() || "".equals(pagelet.getLibraryName()))
            addFailure(failures, IntegrityValidationObjectProperty.LIBRARY_NAME,
                    IntegrityValidationObjectPropertyViolation.MANDATORY_FIELD, null, pagelet.getName());
        

        //validate object identity.  no duplicates with same name and library name
        IPageletSearch search= ApplicationService.getInstance().getPersistenceService().createPageletSearch();
        search.addSearchPropertyEquals(RunnerSearchProperty.NAME, pagelet.getName());
        search.addSearchPropertyEquals(RunnerSearchProperty.PAGELET_LIBRARYNAME, pagelet.getLibraryName());
        // Both search properties apply together, so the same name in a different library is not a
        // duplicate. Only the first result's id is compared with this pagelet's id.
        List<IPersistentPagelet> searchResults= search.performSearch();
        if  (  (searchResults.size()>0) && (searchResults.get(0).getId()!=pagelet.getId()))
        {// a match with the same id is this pagelet itself, so it is not a duplicate
            addFailure(failures, IntegrityValidationObjectProperty.NAME,
                    IntegrityValidationObjectPropertyViolation.OBJECT_NAME_DUPLICATE, null, object.getName());
        }
                
        // Each level gets its own validator instance, and its failures are read right after it
        // runs. Failures from the enable level come first in the list, then those from the store
        // level, both after the import-specific ones.
        PageletValidator validator= new PageletValidator(ApplicationService.getInstance(), pagelet);
        
        //validate mandatory fields on enable
        validator.validate(IntegrityValidationLevel.MIDWAY_FOR_ENABLE, false);
        
        failures.addAll(validator.getValidationFailures());
        
        //validate minimal required fields for store
        validator= new PageletValidator(ApplicationService.getInstance(), pagelet);
        validator.validate(IntegrityValidationLevel.MINIMAL_FOR_STORE, false);       
            
        failures.addAll(validator.getValidationFailures());
           
        return failures;
    }
}
