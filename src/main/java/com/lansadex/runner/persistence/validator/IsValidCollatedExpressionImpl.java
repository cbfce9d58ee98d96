package com.lansadex.runner.persistence.validator;

import com.lansadex.runner.policy.IPolicyComplexExpression;
import com.lansadex.runner.policy.IPolicyExpression;

import org.hibernate.mapping.Property;
import org.hibernate.validator.PropertyConstraint;
import org.hibernate.validator.Validator;

public class IsValidCollatedExpressionImpl implements Validator<IsValidCollatedExpression>, PropertyConstraint
{
	public IsValidCollatedExpressionImpl(){}
	
	public void initialize(IsValidCollatedExpression parameters)
	{
	}
	
	/**
	 * Null fails here, unlike the other validators in this package. The value must be a complex
	 * expression with exactly two sub-expressions.
	 */
	public boolean isValid(Object pValue)
	{
		if(null == pValue)
		{
			return false;
		}
		
		if(!(pValue instanceof IPolicyComplexExpression))
		{
			return false;
		}
		
		IPolicyComplexExpression cpxExp = (IPolicyComplexExpression)pValue;
		
		if(null == cpxExp.getSubExpressions())
		{
			return false;
		}
		
		if(cpxExp.getSubExpressions().size() != 2)
		{
			return false;
		}
		
		// A simple expression on either side fails. Complex sub-expressions are not checked any
		// deeper.
		for(IPolicyExpression exp : cpxExp.getSubExpressions())
		{
			if(!(exp instanceof IPolicyComplexExpression))
			{
				return false;
			}
		}
		
		return true;
	}

	public void apply(Property pProperty) 
	{	
	}
}
