/*
 * Holds one authorization rule: a role, the policy that owns it, and a condition built as a
 * three-node tree of complex expressions. The constructor adds the rule to its policy's rule set
 * and creates a collated AND expression whose two children are a user/group OR expression and an
 * environment AND expression. init walks that tree and the owning policy. The action value,
 * priority and condition cannot be changed from outside. Deleting the rule detaches every
 * subexpression, and deletes the user/group ones that no other expression still uses.
 */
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
import com.lansadex.runner.persistence.validator.IsValidCollatedExpression;
import com.lansadex.runner.policy.IPolicy;
import com.lansadex.runner.policy.IPolicyComplexExpression;
import com.lansadex.runner.policy.IPolicyExpression;
import com.lansadex.runner.policy.IPolicyRule;
import com.lansadex.runner.policy.IPolicySimpleExpression;
import com.lansadex.runner.resource.IResourceRole;
import com.lansadex.runner.rules.IExpression;
import com.lansadex.runner.rules.OperatorLogical;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;

public class PolicyRule extends PersistentAuditableObject implements IPolicyRule
{
	public IResourceRole m_role;
	protected IPolicy owningPolicy;
	
	public IPolicyComplexExpression m_usergroupExpression;
	public IPolicyComplexExpression m_environmentExpression;
	
	// AND of the user/group and environment expressions
	protected IPolicyComplexExpression m_collatedExpression;
	
	/**
	 * Callers outside this class must use the constructor that takes an application and a policy.
	 */
	private PolicyRule()
	{
		// prevent use of default constructor
	}
	
	/**
	 * setOwningPolicy runs first, so a null policy fails its assertion before policy.getRules() is
	 * reached; the rule then joins the policy's rule set before its expressions exist.
	 */
	public PolicyRule(IRunnerApplication app,IPolicy policy)
	{
		setOwningPolicy(policy);
		// adding it to the policy and setting it into the rule
		// is ok here
		policy.getRules().add(this);
		
		// All three expressions are unpublished and hidden from the library. That matters on
		// delete: a complex expression deletes a subexpression that is not shown in the library
		// and has no other parents, so deleting the collated expression can take these two with
		// it.
		m_collatedExpression=app.getPersistenceService().createPolicyComplexExpression();
		m_collatedExpression.setName("Collated expression for Policy Rule");
		m_collatedExpression.setIsPublished(false);
		m_collatedExpression.setShownInLibrary(false);
		m_collatedExpression.setOperator(OperatorLogical.AND);
		
		m_usergroupExpression=app.getPersistenceService().createPolicyComplexExpression();
		m_usergroupExpression.setName("User/group expression for Policy Rule");
		m_usergroupExpression.setIsPublished(false);
		m_usergroupExpression.setShownInLibrary(false);
		// The user/group entries are joined with OR, while the environment entries below are
		// joined with AND.
		m_usergroupExpression.setOperator(OperatorLogical.OR);
		
		m_environmentExpression=app.getPersistenceService().createPolicyComplexExpression();
		m_environmentExpression.setName("Environment expression for Policy Rule");
		m_environmentExpression.setIsPublished(false);
		m_environmentExpression.setShownInLibrary(false);
		m_environmentExpression.setOperator(OperatorLogical.AND);
		
		// addSubExpression also records the collated expression as a parent of each child. Both
		// children then report hasParents, so onPreDelete on either one throws while the collated
		// expression still holds it.
		m_collatedExpression.addSubExpression(m_usergroupExpression);
		m_collatedExpression.addSubExpression(m_environmentExpression);
		
		// init runs last so it reaches the three expressions just created and the owning policy.
		init(app);
	}

	/**
	 * this override needs to pass the call down the chain, so that the
	 * objects 2nd from the parent level are initialized
	 */
	public void init(IRunnerApplication app)
	{
		// Once HasBeenInitialized reports true, later calls do nothing, including calls that come
		// back to this rule through the policy.
		if ( !HasBeenInitialized() )
		{
			super.init(app);
			
			if ( null!=m_usergroupExpression )
				m_usergroupExpression.init(app);
			
			if ( null!=m_environmentExpression )
				m_environmentExpression.init(app);
			
			if ( null!=m_collatedExpression )
				m_collatedExpression.init(app);
			
			// init the owning policy as well, defensively
			if ( null!=owningPolicy )
				owningPolicy.init(app);
		}
	}

	
	@Override
	@IsNotNull(property = IntegrityValidationObjectProperty.NAME)
	@IsNotEmptyString(property = IntegrityValidationObjectProperty.NAME)
	@IsInRange(property = IntegrityValidationObjectProperty.NAME, min = 1, max = PTDataConstants.MAX_LENGTH_STD_FIELD)
	public String getName( ) {		
		return super.getName();
	}
	
	@Override
	@IsInRange(property = IntegrityValidationObjectProperty.DESCRIPTION, error = IntegrityValidationObjectPropertyViolation.MAX_LENGTH_FIELD, max = PTDataConstants.MAX_LENGTH_EXTRALONG_FIELD)
	public String getDescription( )
	{
		return super.getDescription();
	}

	
	/**
	 * Every rule has the same priority, 0, and none is a default rule.
	 */
	public int getPriority( )
	{
		return 0;
	}

	public boolean getIsDefault( )
	{
		return false;
	}

	/**
	 * The action is fixed, and the setter below always throws, so no rule can carry any other
	 * action.
	 */
	public int getActionValue( )
	{
		// TODO at present we only use ALLOW, anything else makes no sense
		return PTDataConstants.POLICY_RULE_ACTION_VALUE_TRUE;
	}
	public void setActionValue( int nActionValue )
	{

		throw new RunnerException(RunnerErrorCode.ILLEGAL_ARGUMENT,
				"you cannot set the action for a policy rule, it is set in stone and cannot change");
	}
	
	
	public IResourceRole getRole( )
	{
		return m_role;
	}
	public void setRole( IResourceRole _role )
	{
		m_role=_role;
	}
	/**
	 * This is the only writer of the owner. A null owner fails the assertion instead of being
	 * stored.
	 */
	private void setOwningPolicy(IPolicy owningPolicy) {
		// the owner should NEVER be null
		RunnerAssert.assertNotNull("cannot be null", owningPolicy); 
		this.owningPolicy = owningPolicy;
	}
	@IsNotNull (property = IntegrityValidationObjectProperty.ATZ_POLICY)
	public IPolicy getOwningPolicy( )
	{
		return owningPolicy;
	}
	
	
	/**
	 * A null argument throws ILLEGAL_ARGUMENT. Any other argument is only logged and ignored, so
	 * the collated expression built by the constructor stays the condition.
	 */
	public void setCondition( IExpression expr )
	{
		if ( null==expr )
		{
			throw new RunnerException(RunnerErrorCode.ILLEGAL_ARGUMENT,
					"Cannot set the condition to be null");			
		}
		
		_logger.Warn("Attempting to set this Policy rule's condition. This is not allowed and indicates code that misunderstand's the interface, rule id={0}, name={1}, expression id={2}, name={3}",getId(),getName(),expr.getId(),expr.getName());
		return;
	}

	/**
	 * Validation requires the collated expression to be present and to pass the
	 * collated-expression check.
	 */
	@IsNotNull (property = IntegrityValidationObjectProperty.ATZ_COLLATED_EXPRESSION)
	@IsValidCollatedExpression(property=IntegrityValidationObjectProperty.ATZ_COLLATED_EXPRESSION)
	private IPolicyComplexExpression getCollatedExpression()
	{
		return m_collatedExpression;
	}
	private void setCollatedExpression(IPolicyComplexExpression exp)
	{
		m_collatedExpression=exp;
	}
	
	@IsNotNull (property = IntegrityValidationObjectProperty.ATZ_USERGROUP_EXPRESSION)
	public IPolicyComplexExpression getUserGroupSubExpression( )
	{
		return m_usergroupExpression;
	}
	private void setUserGroupSubExpression( IPolicyComplexExpression usergroupExpression)
	{
		m_usergroupExpression=usergroupExpression;
	}

	
	@IsNotNull (property = IntegrityValidationObjectProperty.ATZ_ENV_EXPRESSION)
	public IPolicyComplexExpression getEnvironmentSubExpression( )
	{
		return m_environmentExpression;
	}
	private void setEnvironmentSubExpression( IPolicyComplexExpression envExpression )
	{
		
		m_environmentExpression=envExpression;
	}

	
	/**
	 * Returns the collated AND of both sub-expressions, not the user/group or environment
	 * expression alone.
	 */
	public IPolicyComplexExpression getCondition( )
	{
		return getCollatedExpression();
	}
	
	
	@Override
	public void onPostDelete( )
	{
		// we need to remove all of the subexpressions from the users/group expr/env expr
		// and delete user/group expressions that no other expression uses.
		Object[] exprs=m_usergroupExpression.getSubExpressions().toArray();
		// The members are copied to an array first, because removeSubExpression changes the same
		// set and iterating that set directly while removing from it would break the loop.
		for ( Object expr : exprs )
		{
			m_usergroupExpression.removeSubExpression((IExpression)expr);
			// Members are cast as simple expressions. The removal just above has already dropped
			// this parent link, so hasParents is true only if another complex expression still
			// uses the member; only unused members are deleted.
			if ( !((IPolicySimpleExpression)expr).hasParents() )
			{
				((IPolicySimpleExpression)expr).delete();
			}
		}
		
		exprs=m_environmentExpression.getSubExpressions().toArray();
		// Environment members are detached from their expression but never deleted here.
		for ( Object expr : exprs )
		{
			m_environmentExpression.removeSubExpression((IExpression)expr);
		}
		
		super.onPostDelete();
	}
	
	/* (non-Javadoc)
	 * @see com.lansadex.runner.persistence.resource.PersistentAuditableObject#getAuditProperties()
	 */
	@Override
	public String getAuditProperties()
	{
		// The audit text lists only the user/group members, numbered from 1. For example, members
		// named A and B append "Users/Groups #1:\nA\nUsers/Groups #2:\nB\n" between the start and
		// end lines.
		StringBuffer sb=new StringBuffer();
		sb.append(super.getAuditProperties());
		
		sb.append("Users/Groups start:\n");
		int count=0;
		for (IPolicyExpression exp : m_usergroupExpression.getSubExpressions() )
		{
			count++;
			sb.append("Users/Groups #");
			sb.append(count);
			sb.append(":\n");
			sb.append(exp.getName());
			sb.append("\n");
		}
		sb.append("Users and Groups end.\n");
		return sb.toString();
	}

}
