/*
 * Checks rule-library expressions before they are stored or deleted, and reports each problem
 * through the inherited handleFailure. On store, only expressions shown in the library are
 * checked. A complex expression must have sub-expressions, and the cyclical and unpublished checks
 * run only if their flags were set through the setters before validation. On delete, an expression
 * that still has parents, or that a rule uses as its condition, is refused. The cycle and
 * unpublish checks walk the expression graph breadth-first with a work list and stop at the first
 * failure.
 */
package com.lansadex.runner.integrity;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.experience.ExperienceSearchProperty;
import com.lansadex.runner.experience.IComplexExperienceExpression;
import com.lansadex.runner.experience.IExperienceExpression;
import com.lansadex.runner.experience.IExperienceRuleSearch;
import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.policy.IPolicyComplexExpression;
import com.lansadex.runner.policy.IPolicyExpression;
import com.lansadex.runner.rules.IComplexExpression;
import com.lansadex.runner.rules.IExpression;
import com.lansadex.runner.validation.IntegrityValidationLevel;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * Validates integrity of expressions in the rule library
 */
public class RuleLibraryValidator extends ObjectIntegrityValidator implements
		IObjectIntegrityValidator {
	
    /**
     * Both flags start false, so the two extra store checks stay off unless the caller turns them
     * on.
     */
    protected boolean checkCyclicalRule = false;
    protected boolean checkUnpublishedRule = false;
	
	public RuleLibraryValidator(IRunnerApplication applicationParam,
			IPersistentObject objectToValidateParam) {
		super(applicationParam, objectToValidateParam);
	}
	
    @Override
    protected void performExtraValidation(IntegrityValidationLevel lvl, boolean bThrowOnValidationError) {
        
        // The store checks treat objectToValidate as an IExperienceExpression, and an expression
        // not shown in the library skips all of them.
        if (lvl == IntegrityValidationLevel.MINIMAL_FOR_STORE && ((IExperienceExpression)objectToValidate).getShownInLibrary()) {
        	checkForEmptySubExpressions();
            if(checkCyclicalRule) {
            	checkForCyclicalRule();
            }
            if(checkUnpublishedRule) {
            	checkUnpublishedRule();
            }
        }

        // Each delete check returns right after its failure, so at most one CANNOT_DELETE_OBJECT
        // is reported per validation.
        if (lvl == IntegrityValidationLevel.DELETE) {
            if (((IExperienceExpression)objectToValidate).hasParents()){
                handleFailure(null, IntegrityValidationObjectPropertyViolation.CANNOT_DELETE_OBJECT, ((IExpression)objectToValidate).getName());
                return;
            }
            if (isExpressionBeingUsedByRule()) {
            	handleFailure(null, IntegrityValidationObjectPropertyViolation.CANNOT_DELETE_OBJECT , ((IExpression)objectToValidate).getName());
            	return;    
            }
        }
    }
    
    /**
     * Only complex expressions are checked, and a null sub-expression set counts as empty.
     */
    private void checkForEmptySubExpressions() {
        if(!(objectToValidate instanceof IComplexExpression)) {
            return;
        }
        Set subExpressions = ((IComplexExpression)objectToValidate).getSubExpressions();
        if(subExpressions == null || subExpressions.isEmpty()) {
        	handleFailure(null, IntegrityValidationObjectPropertyViolation.COMPLEX_EXPRESSION_NOT_EMPTY, ((IExperienceExpression)objectToValidate).getName());
        	return;
        }
    }
    
    /**
     * A persistence search counts the rules whose condition value equals this expression. Only an
     * IComplexExperienceExpression can be reported as in use; any other type gives false.
     */
    private boolean isExpressionBeingUsedByRule() {
        if(objectToValidate instanceof IComplexExperienceExpression) {
            IExperienceRuleSearch search = application.getPersistenceService().createExperienceRuleSearch();
            search.addSearchPropertyEquals(ExperienceSearchProperty.RULE_CONDITION_VALUE, objectToValidate);
            int rulesUsingCondition = search.getCount();
            if(rulesUsingCondition > 0) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * For a policy complex expression, the check walks up through parents. A parent that is
     * published or shown in the library is queued so that its own parents are checked too. The
     * first parent that is neither fails the check. Example: A's parent B is published and B's
     * parent C is neither, so A, then B are examined and C triggers the failure. Any other
     * expression fails only if a rule uses it as a condition.
     */
    private void checkUnpublishedRule() {
    	if(objectToValidate instanceof IPolicyComplexExpression) {
    		ArrayList<IExpression> expressionsToCheck = new ArrayList<IExpression>();
            expressionsToCheck.add((IExpression)objectToValidate);
            while(!expressionsToCheck.isEmpty()) {
                IExpression expr = expressionsToCheck.remove(0);
                Set<? extends IExpression> parentExpressions = ((IPolicyComplexExpression)expr).getParentExpressions();
                Iterator<? extends IExpression> iterator = parentExpressions.iterator();
                while(iterator.hasNext()) {
                    expr = iterator.next();
                    
                    if(((IPolicyExpression)expr).getIsPublished() || ((IPolicyExpression)expr).getShownInLibrary()) {
                        expressionsToCheck.add(expr);
                    } else {
                    	handleFailure(null, IntegrityValidationObjectPropertyViolation.CANNOT_UNPUBLISH_A_RULE , ((IExpression)objectToValidate).getName());
                        return;
                    }
                }
            }
    	} else if(isExpressionBeingUsedByRule()) {
    		handleFailure(null, IntegrityValidationObjectPropertyViolation.CANNOT_UNPUBLISH_A_RULE , ((IExpression)objectToValidate).getName());
            return;
    	}    	
    }

    /**
     * The check walks down through sub-expressions, looking for this object's own id. Example:
     * object 7 has sub-expression X, and X has a sub-expression with id 7, so a cycle is reported.
     * Only IComplexExperienceExpression sub-expressions are descended into.
     */
    private void checkForCyclicalRule() {
        if(objectToValidate instanceof IComplexExpression) {
            int objectIdToCheck = objectToValidate.getId();
            // An id below zero makes the method return without walking the graph.
            if(objectIdToCheck < 0) {
                return;
            }
            ArrayList<IExpression> expressionsToCheck = new ArrayList<IExpression>();
            expressionsToCheck.add((IExpression)objectToValidate);
            while(!expressionsToCheck.isEmpty()) {
                IExpression expr = expressionsToCheck.remove(0);
                Set<? extends IExpression> subExpressions = ((IComplexExpression)expr).getSubExpressions();
                Iterator<? extends IExpression> iterator = subExpressions.iterator();
                while(iterator.hasNext()) {
                    expr = iterator.next();
                    if(expr.getId() == objectIdToCheck) {
                    	handleFailure(null, IntegrityValidationObjectPropertyViolation.CYCLICAL_RULE , ((IExpression)objectToValidate).getName());
                        return;
                    } else if (expr instanceof IComplexExperienceExpression){
                        expressionsToCheck.add(expr);
                    }
                }
            }
        }
    }

	public void setCheckCyclicalRule(boolean checkCyclicalRule) {
		this.checkCyclicalRule = checkCyclicalRule;
	}

	public void setCheckUnpublishedRule(boolean checkUnpublishedRule) {
		this.checkUnpublishedRule = checkUnpublishedRule;
	}

}
