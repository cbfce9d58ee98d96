package com.lansadex.runner.persistence.policy;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.PTDataConstants;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.persistence.validator.IsCollectionWithNoEmptyStrings;
import com.lansadex.runner.persistence.validator.IsCollectionWithNoNullObjects;
import com.lansadex.runner.persistence.validator.IsInRange;
import com.lansadex.runner.persistence.validator.IsNonEmptyCollection;
import com.lansadex.runner.persistence.validator.IsNotEmptyString;
import com.lansadex.runner.persistence.validator.IsNotNull;
import com.lansadex.runner.policy.IPolicyComplexExpression;
import com.lansadex.runner.policy.IPolicyExpression;
import com.lansadex.runner.rules.IExpression;
import com.lansadex.runner.rules.OperatorLogical;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Joins its sub-expressions with one logical operator. Every child added here also records this
 * object as a parent, and deletion decisions depend on that link.
 */
public class PersistentPolicyComplexExpression extends PersistentPolicyExpression implements IPolicyComplexExpression
{
	/**
	 * Only the operator's ID is stored; -1 means setOperator has not been called yet.
	 */
	protected int m_nOperatorID=-1;
	/**
	 * Insertion-ordered set, so a sub-expression that is already present is not added twice.
	 * setSubExpressions may replace it with a null set.
	 */
	public Set<IPolicyExpression> m_subExpressions=new LinkedHashSet<IPolicyExpression>();
	
	/**
	 * this override needs to pass the call down the chain, so that the
	 * objects 2nd from the parent level are initialized
	 */
	public void init(IRunnerApplication app)
	{
		// Each child's init walks back up to its parents, this object included. The guard, with
		// super.init running before the loop, is what stops that walk from recursing forever.
		if ( !HasBeenInitialized() )
		{
			super.init(app);
			
			// The persistence setter can install a null set.
			if ( null!=m_subExpressions )
			{
				for( IPolicyExpression exp : m_subExpressions )
				{
					// note that we dont check for what type they are
					// we want the overridden implementations of init
					exp.init(app);
				}
			}
		}
	}

	
	/* (non-Javadoc)
	 * @see com.lansadex.runner.persistence.policy.PersistentPolicyExpression#getName()
	 */
	@Override
	@IsNotNull(property = IntegrityValidationObjectProperty.NAME)
	@IsNotEmptyString(property = IntegrityValidationObjectProperty.NAME)
	@IsInRange(property = IntegrityValidationObjectProperty.NAME, min = 1, max = PTDataConstants.MAX_LENGTH_STD_FIELD)
	public String getName( ) {
		return super.getName();
	}
	
	
	
	
	/* (non-Javadoc)
	 * @see com.lansadex.runner.persistence.policy.PersistentPolicyExpression#isComplexExpression()
	 */
	@Override
	public boolean isComplexExpression( )
	{
		return true;
	}

	@IsNotNull (property = IntegrityValidationObjectProperty.LOGICAL_OPERATOR)
	public OperatorLogical getOperator( )
	{
		return OperatorLogical.valueOf(m_nOperatorID);
	}
	public void setOperator( OperatorLogical op )
	{
		// A null operator fails here with a NullPointerException.
		m_nOperatorID=op.getOperatorTypeID();
	}
	
	private int getOperatorID()
	{
		return m_nOperatorID;
	}
	/**
	 * Private ID accessors have no caller in this class; they expose the raw ID to the persistence
	 * layer.
	 */
	private void setOperatorID(int nOperatorID)
	{
		m_nOperatorID=nOperatorID;
	}


	/**
	 * This is the collection of things that are joined by an AND or OR or whatever
	 * @see com.lansadex.runner.rules.IComplexExpression#getSubExpressions()
	 */
	@IsCollectionWithNoNullObjects(property = IntegrityValidationObjectProperty.ATZ_SUBEXPRESSION)
	@IsCollectionWithNoEmptyStrings(property = IntegrityValidationObjectProperty.ATZ_SUBEXPRESSION)
	@IsNonEmptyCollection(property = IntegrityValidationObjectProperty.ATZ_SUBEXPRESSION)
	public Set<IPolicyExpression> getSubExpressions()
	{
		return m_subExpressions;
	}
	
		
	/* (non-Javadoc)
	 * @see com.lansadex.runner.rules.IComplexExpression#addSubExpression(com.lansadex.runner.rules.IExpression)
	 */
	public void addSubExpression(IExpression expr)
	{
		// A null argument is silently ignored.
		if ( null==expr )
			return;
		
		// The type check runs before the cast below.
		RunnerAssert.assertExpectedClass("Cannot add a non-policy expression to a policy expression", PersistentPolicyExpression.class, expr);

		PersistentPolicyExpression policyExp=(PersistentPolicyExpression)expr;
		// The child set and the child's parent set must change together, because hasParents and
		// onPreDelete rely on the parent side.
		m_subExpressions.add(policyExp);
		
		// now record the reverse relationship
		policyExp.addParentExpression(this);
	}
	
	/* (non-Javadoc)
	 * @see com.lansadex.runner.rules.IComplexExpression#removeSubExpression(com.lansadex.runner.rules.IExpression)
	 */
	public void removeSubExpression(IExpression expr)
	{
		if ( null==expr )
			return;
		
		RunnerAssert.assertExpectedClass("Cannot remove a non-policy expression from a policy expression (it shouldnt be in the policy to begin with)", PersistentPolicyExpression.class, expr);

		PersistentPolicyExpression policyExp=(PersistentPolicyExpression)expr;
		// The parent link is cleared even if the expression was not in the set.
		m_subExpressions.remove(policyExp);
		
		// now remove the reverse relationship
		policyExp.removeParentExpression(this);
	}
	
	
	/**
	 * Unchecked cast through Object with no element check. The given set becomes the live field,
	 * with no copy made.
	 */
	@SuppressWarnings("unchecked")
	private void setSubExpressions(
			Set<? extends IExpression> subExpressions) {
		// TODO check if we have to check them to see if they're logical or simple expresions
		// TODO - or will hibernate take care of that
		m_subExpressions=(Set<IPolicyExpression>)((Object)subExpressions);
	}

	/**
	 * Runs after this expression is deleted. Each child loses its link to this expression, and is
	 * deleted only if it is not shown in the library and no other complex expression still uses
	 * it.
	 */
	@Override
	public void onPostDelete( )
	{
		super.onPostDelete();
		// if we were a complex expression we need to remove ourselves 
		// from all of our subexpresions unless they are allowed to exist as standalones
		Iterator iterator = m_subExpressions.iterator();
		
		while ( iterator.hasNext() )
		{
			// Every element must be a PersistentPolicyExpression, because checkDeleteSubExpression
			// casts to that type.
			IExpression expr =(IPolicyExpression)iterator.next();
			checkDeleteSubExpression(expr);
		}
		
		return;
	}

	/**
	 * check whether a subexpression belonging to a complex expression should be deleted
	 * or not, based on this current expression being deleted
	 * @param expr
	 */
	protected void checkDeleteSubExpression( IExpression expr )
	{
		// The link is removed first, so hasParents sees only other users. Otherwise the child's
		// onPreDelete would always throw.
		PersistentPolicyExpression e=(PersistentPolicyExpression)expr;
		e.removeParentExpression(this);
		
		// if it is shown in the library
		if ( e.getShownInLibrary() )
			return;
		
		// if it is still a sub expression of some other complex expression
		// then we cannot delete it
		if ( e.hasParents() )
			return;
		
		// Only reached for children that are hidden from the library and have no other parent.
		e.delete();
	}
}
