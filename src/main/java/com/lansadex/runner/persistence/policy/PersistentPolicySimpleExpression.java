package com.lansadex.runner.persistence.policy;

import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.PTDataConstants;
import com.lansadex.runner.persistence.validator.IsInRange;
import com.lansadex.runner.persistence.validator.IsNotIntegerValue;
import com.lansadex.runner.policy.IPolicySimpleExpression;
import com.lansadex.runner.rules.ConditionOperator;
import com.lansadex.runner.rules.IConditionType;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;

/**
 * One condition: a condition type ID, an operator ID and up to two string values.
 */
public class PersistentPolicySimpleExpression extends PersistentPolicyExpression implements IPolicySimpleExpression
{
	protected int m_nCondTypeID=-1; // used to store the identifier for the condition type, -1 is invalid

	protected String m_strCondVal=null; // used to store the value mapped to the condition
	protected String m_strCondVal2=null; // used to store the 2nd value mapped to the condition
	
	/**
	 * TODO: i specify equals as being the default here, wont that cause problems when it switches type?
	 */
	protected int m_nCondOpID=(ConditionOperator.EQUAL).getOperatorTypeID(); // used to store the operator, usually just =
	
	
	public PersistentPolicySimpleExpression()
	{
		m_nCondOpID=(ConditionOperator.EQUAL).getOperatorTypeID();
	}
	
	@Override
	public boolean isComplexExpression( )
	{
		return false;
	}

	public IConditionType getConditionType()
	{
		// Looked up on every call through the application set by init. The ID is passed as stored,
		// even when it is -1.
		return _app.getAuthorizationService().getPolicyService().getConditionTypeManager().getConditionType(m_nCondTypeID);
	}

	public void setConditionType(IConditionType ct)
	{
		if ( null==ct )
		{
			// Null is rejected and the stored ID stays unchanged.
			throw new RunnerException(RunnerErrorCode.ILLEGAL_ARGUMENT,"Condition type cannot be null");
		}
		
		m_nCondTypeID=ct.getConditionTypeID();
	}

	/**
	 * The 1024-character limit is enforced by validation, not by the setter.
	 */
	@IsInRange(property = IntegrityValidationObjectProperty.ATZ_EXPRESSION_VALUE, error = IntegrityValidationObjectPropertyViolation.MAX_LENGTH_FIELD, max = PTDataConstants.MAX_LENGTH_LONG_FIELD)
	public String getConditionValueStr()
	{
		return m_strCondVal;
	}

	public void setConditionValueStr(String strCondVal)
	{
		// TODO: do sanity check about the length of this value?
		m_strCondVal=strCondVal;
	}

	@IsInRange(property = IntegrityValidationObjectProperty.ATZ_EXPRESSION_VALUE, error = IntegrityValidationObjectPropertyViolation.MAX_LENGTH_FIELD, max = PTDataConstants.MAX_LENGTH_LONG_FIELD)
	public String getConditionValue2Str()
	{
		return m_strCondVal2;
	}

	public void setConditionValue2Str(String strCondVal2)
	{
		// TODO: do sanity check about the length of this value?
		m_strCondVal2=strCondVal2;
	}

	public ConditionOperator getConditionOperator()
	{
		return ConditionOperator.valueOf(m_nCondOpID);
	}

	public void setConditionOperator(ConditionOperator op)
	{
		// A null operator fails here with a NullPointerException.
		m_nCondOpID=op.getOperatorTypeID();
	}


	/**
	 * just for the persistence layer, it doesnt have to know about objects
	 */
	@IsNotIntegerValue(property = IntegrityValidationObjectProperty.ATZ_EXPRESSION_OPERATOR, val = -1)
	private int getConditionTypeID()
	{
		return m_nCondTypeID;
	}

	private void setConditionTypeID(int nCondTypeID)
	{
		m_nCondTypeID=nCondTypeID;
	}

	/**
	 * Validation rejects -1 for the stored operator ID.
	 */
	@IsNotIntegerValue(property = IntegrityValidationObjectProperty.ATZ_CONDITION, val = -1)
	private int getConditionOperatorID()
	{
		return m_nCondOpID;
	}
	private void setConditionOperatorID(int nCondOpID)
	{
		m_nCondOpID=nCondOpID;
	}
}
