package com.lansadex.runner.persistence.policy;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.PTDataConstants;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.persistence.resource.PersistentAuditableObject;
import com.lansadex.runner.persistence.validator.IsInRange;
import com.lansadex.runner.persistence.validator.IsNotEmptyString;
import com.lansadex.runner.persistence.validator.IsNotNull;
import com.lansadex.runner.policy.IPolicyComplexExpression;
import com.lansadex.runner.policy.IPolicyExpression;
import com.lansadex.runner.rules.IComplexExpression;
import com.lansadex.runner.rules.IExpression;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Base for policy expressions. It tracks which complex expressions use it and refuses deletion
 * while any do.
 */
public abstract class PersistentPolicyExpression extends PersistentAuditableObject implements IPolicyExpression
{
	/**
	 * Reverse side of a complex expression's sub-expression set. Only addParentExpression and
	 * removeParentExpression change it; the persistence setter can make it null.
	 */
	protected Set<IPolicyComplexExpression> m_parentExpressions=new LinkedHashSet<IPolicyComplexExpression>();
	
	// this is used to store whether the policy expression should be included in 
	// policies or not
	protected boolean m_bPublished=false;
	// this is used to store whether the expression will be visible in the policy libraries
	protected boolean m_bInLibrary=false;
	
	
	/**
	 * this override needs to pass the call down the chain, so that the
	 * objects 2nd from the parent level are initialized
	 */
	public void init(IRunnerApplication app)
	{
		// init walks up to parents here, while complex expressions walk down to children. The
		// guard keeps that cycle finite.
		if ( !HasBeenInitialized() )
		{
			super.init(app);
			
			if ( null!=m_parentExpressions )
			{
				for( IPolicyComplexExpression exp : m_parentExpressions )
				{
					// note that we dont check for what type they are
					// we want the overridden implementations of init
					exp.init(app);
				}
			}
		}
	}

	
	
	
	/**
	 * detect whether this is a complex expression or not
	 */
	public abstract boolean isComplexExpression();
	
	@Override
	@IsNotNull(property = IntegrityValidationObjectProperty.NAME)
	@IsNotEmptyString(property = IntegrityValidationObjectProperty.NAME)
	@IsInRange(property = IntegrityValidationObjectProperty.NAME, min = 1, max = PTDataConstants.MAX_LENGTH_STD_FIELD)
	public String getName( ) {		
		return super.getName();
	}
	
	@Override
	@IsInRange(property = IntegrityValidationObjectProperty.DESCRIPTION, error = IntegrityValidationObjectPropertyViolation.MAX_LENGTH_FIELD, max = PTDataConstants.MAX_LENGTH_LONG_FIELD)
	public String getDescription( )
	{
		return super.getDescription();
	}


	/**
	 * get the current published flag value
	 * value is true of false
	 */
	public boolean getIsPublished( )
	{
		return m_bPublished;
	}
	
	/**
	 * set the current published flag value
	 * value is true or false
	 */
	public void setIsPublished( boolean bPublished )
	{
		m_bPublished=bPublished;
	}

	/**
	 * get the current visible flag value
	 * value is true of false
	 */
	public boolean getShownInLibrary( )
	{
		return m_bInLibrary;
	}
	
	/**
	 * set the current visible flag value
	 * value is true or false
	 */
	public void setShownInLibrary( boolean bInLibrary )
	{
		m_bInLibrary=bInLibrary;
	}

	@Override
	public void onPreDelete( )
	{
		// Callers must detach every parent before deleting. checkDeleteSubExpression and
		// PolicyRule.onPostDelete do this.
		if ( hasParents() )
		{
			throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION,"The policy expression ID "+this.getId()+" cannot be deleted, because other expression(s) is/are still using it.");
		}
		
		super.onPreDelete();
	}
	
	
	/**
	 * This is a useful way to find out if an expression has any expressions relying on it
	 * true means it does, false means it doesnt
	 * very dependent on the code working properly to maintain the parent-child relationships.
	 */
	public boolean hasParents()
	{
		// A null parent set counts as no parents.
		if ( null==m_parentExpressions )
			return false;
		
		if ( m_parentExpressions.isEmpty())
			return false;
		
		return true;
	}
	
	/**
	 * this is used only by the complex version to ensure we have a valid set of stuff
	 * in this field.
	 * @param expr
	 */
	protected void addParentExpression( IExpression expr )
	{
		// Called by addSubExpression with the complex expression itself; the value is cast to the
		// complex type.
		RunnerAssert.assertExpectedClass("Cannot add a non-policy expression to a policy expression", PersistentPolicyExpression.class, expr);

		PersistentPolicyComplexExpression policyExp=(PersistentPolicyComplexExpression)expr;
		m_parentExpressions.add(policyExp);
	}
	
	
	/**
	 * this is used only by the complex version to ensure we remove stuff correctly
	 * in this field.
	 * @param expr
	 */
	protected void removeParentExpression( IExpression expr )
	{
		RunnerAssert.assertExpectedClass("Cannot remove a non-policy expression from a policy expression (it shouldnt be in the policy to begin with)", PersistentPolicyExpression.class, expr);

		PersistentPolicyComplexExpression policyExp=(PersistentPolicyComplexExpression)expr;
		// Removing a parent that is not present changes nothing.
		m_parentExpressions.remove(policyExp);
	}

	
	/**
	 * the complex expressions that use this expression
	 */
	public Set<IPolicyComplexExpression> getParentExpressions( )
	{
		// Returns the live set, not a copy.
		return m_parentExpressions;
	}
	
	@SuppressWarnings("unchecked")
	private void setParentExpressions(
			Set<? extends IComplexExpression> parentExpressions) {
		// Unchecked cast with no copy; the field may become null.
		m_parentExpressions=(Set<IPolicyComplexExpression>)((Object)parentExpressions);
	}
}
