/*
 * Loads, for each unmarshalled import object, the validator class and the optional auto-repairer
 * class named by its annotations. It then checks the objects and repeatedly repairs the reported
 * failures. The first traversal matches validator annotations and creates one holder per object.
 * The second traversal attaches repairers to those holders, so it only works once the first
 * traversal has run. Validation passes store each object's failures in its holder, and repair
 * passes read them from there. Every repair made is collected for later reporting.
 */
package com.lansadex.runner.persistence.migration.services.importresolver.impl;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.persistence.migration.services.importresolver.IImportGraphService;
import com.lansadex.runner.persistence.migration.services.importresolver.IImportGraphValidator;
import com.lansadex.runner.persistence.migration.services.reflection.IMigrationObjectGraphTraverser;
import com.lansadex.runner.persistence.migration.services.reflection.IObjectGraphTraverseListener;
import com.lansadex.runner.persistence.migration.validation.IImportAutoRepairSolution;
import com.lansadex.runner.persistence.migration.validation.IImportAutoRepairer;
import com.lansadex.runner.persistence.migration.validation.IImportObjectValidationHolder;
import com.lansadex.runner.persistence.migration.validation.IImportObjectValidator;
import com.lansadex.runner.persistence.migration.validation.MigrationImportAutoRepairer;
import com.lansadex.runner.persistence.migration.validation.MigrationImportValidator;
import com.lansadex.runner.validation.IntegrityValidationFailure;

import java.lang.annotation.Annotation;
import java.util.LinkedList;
import java.util.List;

public class ImportGraphValidator extends AImportGraphServiceHelper implements IImportGraphValidator, IObjectGraphTraverseListener 
{
    /**
     * One holder per validator match, kept in traversal order; it is rebuilt on each load, and
     * every validation and repair pass walks it.
     */
    protected List<ObjectValidationHolder> objectValidationList;
    protected List<IImportAutoRepairSolution> solutions;
    /**
     * Counts completed validate-and-repair passes, not individual repairs; the stop heuristic
     * divides it by the object count.
     */
    protected int numTimesRepairsPerformed;

	@Override
    public void init(IImportGraphService graphService) {
	    super.init(graphService);
    }
	
    /**
     * Asks the unmarshaller held by the graph service each time, so both the traversals and the
     * stop heuristic see its current list.
     */
    protected List<IPersistentObject> getUnmarshalledObjects()
    {
    	return getGraphService().getUnmarshaller().getUnmarshalledObjects();
    }
    
    /**
	 * Get the Validators and Autorepairers that will be used for each
	 * unmarshalled object. The object matches are detected through reflection,
	 * on classes that are decorated with the @MigrationImportValidator and
	 * @MigrationImportAutoRepairer annotations
	 */
    public void loadValidatorsAndAutoRepairersForUnmarshalledObjects() 
    {
        // Loading replaces any earlier state, so holders and recorded repairs from a previous load
        // are dropped.
        objectValidationList = new LinkedList<ObjectValidationHolder>();
        solutions = new LinkedList<IImportAutoRepairSolution>();
        numTimesRepairsPerformed = 0;
        IMigrationObjectGraphTraverser validationTraverser
        	= ApplicationService.getInstance().getMigrationServicesFactory().createMigrationObjectGraphTraverser();
        // This traversal must finish before the repairer traversal below, because attaching a
        // repairer looks up the holder this one creates.
        validationTraverser.traverseObjectGraph(getUnmarshalledObjects(), MigrationImportValidator.class, this);
        IMigrationObjectGraphTraverser autoRepairTraverser
    		= ApplicationService.getInstance().getMigrationServicesFactory().createMigrationObjectGraphTraverser();
        autoRepairTraverser.traverseObjectGraph(getUnmarshalledObjects(), MigrationImportAutoRepairer.class, this);
    }

	/**
	 * Callback from object reflection traverser.  An annotation was found.
	 */
	public void onObjectMatch(IPersistentObject object,
			Annotation targetAnnotationInstance) {
		// An annotation instance can match both branches only if it implements both annotation
		// types, so normally one branch runs per callback.
		if (targetAnnotationInstance instanceof MigrationImportValidator)
		{
			MigrationImportValidator validatorAnnotation = (MigrationImportValidator) targetAnnotationInstance;
			try
			{
				Class validatorClass = validatorAnnotation.value();
				// The annotation's class is created with its no-argument constructor, and any
				// reflection or cast failure is wrapped as a RunnerException.
				IImportObjectValidator objectValidator = (IImportObjectValidator) validatorClass.newInstance();
				ObjectValidationHolder validationHolder = new ObjectValidationHolder();
				validationHolder.setObject(object);
				validationHolder.setObjectValidator(objectValidator);
				objectValidationList.add(validationHolder);
			}
			catch(Exception e)
			{
				throw new RunnerException(RunnerErrorCode.UNEXPECTED_EXCEPTION, e);
			}
		}
		if (targetAnnotationInstance instanceof MigrationImportAutoRepairer)
		{
			MigrationImportAutoRepairer autorepairAnnotation = (MigrationImportAutoRepairer) targetAnnotationInstance;
			try
			{
				Class autorepairClass = autorepairAnnotation.value();
				IImportAutoRepairer objectAutoRepairer = (IImportAutoRepairer) autorepairClass.newInstance();
				try
				{
					// Returns null when no validator holder exists for this object, which makes
					// the next line throw the NullPointerException that is reported below with the
					// object's class.
					IImportObjectValidationHolder validationHolder = getHolder(object);
					validationHolder.setObjectAutoRepairer(objectAutoRepairer);
				}
				catch(NullPointerException npe)
				{
					throw new RunnerException(RunnerErrorCode.UNEXPECTED_EXCEPTION, "The following class is coded wrong, and should have a Migration Validation annotation since it has an AutoRepair annotation. Fix this: " + object.getClass(), npe);
				}
			}
			catch(Exception e)
			{
				throw new RunnerException(RunnerErrorCode.UNEXPECTED_EXCEPTION, e);
			}
		}
	}
	
    /**
     * Matches by reference identity, not equals, and returns the first holder for the object, or
     * null when the object had no validator annotation.
     */
    protected IImportObjectValidationHolder getHolder(IPersistentObject object)
    {
		for (ObjectValidationHolder holder : objectValidationList)
		{
			if (object == holder.getObject())
			{
				return holder;
			}
		}
		return null;
    }

	/**
	 * Validate the import.
	 * @return a list of validation failures
	 */
    public List<IntegrityValidationFailure> validateImportedObjects()
    {
    	// Each pass overwrites every holder's failure list, so failures that have been repaired
    	// disappear and new ones appear.
    	for (ObjectValidationHolder holder : objectValidationList)
    	{
    		IPersistentObject object = holder.getObject();
    		IImportObjectValidator validator = holder.getObjectValidator();
    		List<IntegrityValidationFailure> currentFailures = validator.validate(object);
    		holder.setCurrentObjectValidationFailures(currentFailures);
    		if (currentFailures.size() > 0)
    		{
    			logValidationFailures(holder);
    		}
    	}
    	// Returns all holders' failures joined in holder order, not just the failures found by
    	// this pass.
    	return getValidationFailures();
    }

    protected List<IntegrityValidationFailure> getValidationFailures()
    {
    	List<IntegrityValidationFailure> failures = new LinkedList<IntegrityValidationFailure>();
    	for (IImportObjectValidationHolder holder : objectValidationList)
    	{
    		failures.addAll(holder.getCurrentObjectValidationFailures());
    	}
    	return failures;
    }
    
    /**
     * Repair the validation failures
     */
    public void repairObjectsWithValidationFailures()
    {
        List<IImportAutoRepairSolution> repairs = null;
        numTimesRepairsPerformed = 0;
        // Validation must run before each repair pass, because runAutoRepairOnce reads the failure
        // lists that validation stores in the holders.
        do
        {
        	validateImportedObjects();
        	repairs = runAutoRepairOnce();
        	numTimesRepairsPerformed++;
        	getLogger().Debug("Completed validation pass number {0}", numTimesRepairsPerformed);
        }
        while (repairs.size() > 0 && !isUnlikelyToRepairAllFailures(repairs));
        
        // Running out of repairs does not mean the import is valid, since failures with no
        // repairer or no fix produce no repair; the final validation below decides.
        if (repairs.size() == 0)
        {
        	getLogger().Info("No more repairs are necessary");
        }
        else
        {
        	getLogger().Error("There are still repairs that were not made, because the system was unable to autosolve {0} errors.", repairs.size());
        }
        
        // Throws a VALIDATION_FAILURE whenever any failure survives, whichever way the loop ended.
        List<IntegrityValidationFailure> failures = validateImportedObjects();
        if (failures.size() > 0)
        {
        	getLogger().Error("The system deems it unlikely that attempting more repairs will fix this migration package. Attempted {0} times. Failing now.", numTimesRepairsPerformed);
        	throw new RunnerException(RunnerErrorCode.VALIDATION_FAILURE,
        			"Autofixing was selected, but autorepair-ers failed to fix all problems. Number of validation failures still outstanding: " + failures.size());
        }
        getLogger().Info("Any validation errors have now been fixed");
     }

    protected boolean isUnlikelyToRepairAllFailures(List<IImportAutoRepairSolution> repairs)
    {
    	// Uses integer division, so with 2 objects the check is 201/2 = 100 (false) and 202/2 =
    	// 101 (true); the loop stops after 202 passes.
    	return numTimesRepairsPerformed / getUnmarshalledObjects().size() > 100;
    }

	/**
	 * Run through list of objects that need repair, and repair them.
	 * 
	 * @return the repairs performed in this pass
	 */
    public List<IImportAutoRepairSolution> runAutoRepairOnce()
    {
    	List<IImportAutoRepairSolution> repairsPerformed = new LinkedList<IImportAutoRepairSolution>();
    	for (ObjectValidationHolder holder : objectValidationList)
    	{
    		IPersistentObject object = holder.getObject();
    		IImportAutoRepairer autoRepairer = holder.getObjectAutoRepairer();
    		// Failures of objects without a repairer are never fixed here, so they survive to the
    		// final validation.
    		if (null == autoRepairer)
    		{
    			continue;
    		}
    		List<IntegrityValidationFailure> failures = holder.getCurrentObjectValidationFailures();
    		for (IntegrityValidationFailure failure : failures)
    		{
    			// A null result means the repairer did not handle this failure, and it is left out
    			// of both lists.
    			IImportAutoRepairSolution fix = autoRepairer.autoRepair(object, failure, getGraphService());
    			if (null != fix)
    			{
    				repairsPerformed.add(fix);
    				// Unlike repairsPerformed, this list grows across every pass until the next
    				// load.
    				solutions.add(fix);
    			}
    		}
    		
    	}
    	logRepair(repairsPerformed);
    	return repairsPerformed;
    }
    
    public List<IImportAutoRepairSolution> getAllAutoRepairsPerformed()
    {
    	// Returns the live accumulating list, so later repair passes add to what a caller already
    	// holds.
    	return solutions;
    }
    
    protected void logValidationFailures(IImportObjectValidationHolder holder)
    {
    	IOKLogger logger = ApplicationService.getInstance().getLogger("Migration", this);
    	List<IntegrityValidationFailure> currentFailures = holder.getCurrentObjectValidationFailures();
    	for (IntegrityValidationFailure currentFailure : currentFailures)
    	{
    		logger.Debug("Detected validation failure {0} for object={1}", currentFailure.getNonLocalizedDisplayMessage(), holder.getObject());
    	}
    	logger.Debug("Completed this pass of validation");
    }
    
    protected void logRepair(List<IImportAutoRepairSolution> repairs)
    {
    	IOKLogger logger = getLogger();
    	
    	for (IImportAutoRepairSolution repair : repairs) 
    	{
    		// Each solution reports the failure it addressed and the object it changed.
    		logger.Debug("Autofixed {0} for object={1}", repair.getFailure().getNonLocalizedDisplayMessage(), repair.getObject());
    	}
    	logger.Debug("Completed this pass of autofixing");
    }
    
   protected IOKLogger getLogger()
   {
	   // Uses the same "Migration" logger as logValidationFailures.
	   return ApplicationService.getInstance().getLogger("Migration", this);
   }

    
    
}
