/*
 * Rejects a login input field, a login field type or a string whose type ID equals the configured
 * val, ignoring case. initialize stores val and asserts that it is not null, so the later
 * equalsIgnoreCase calls always have a receiver. isValid reduces an ILoginInputField to its type
 * and then a type to its ID, and a null at any step passes.
 */
package com.lansadex.runner.persistence.validator;

import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.resource.ILoginInputField;
import com.lansadex.runner.resource.LoginInputFieldType;

import org.hibernate.mapping.Property;
import org.hibernate.validator.PropertyConstraint;
import org.hibernate.validator.Validator;

public class IsNotLoginTypeValueImpl implements Validator<IsNotLoginTypeValue>, PropertyConstraint {

	private String targetValue;
	
	@Override
	public void initialize(IsNotLoginTypeValue parameters) {
		this.targetValue = parameters.val();
		RunnerAssert.assertNotNull("this annotation property cannot be set to null", this.targetValue);
	}

		
	@Override
	public boolean isValid(Object obj) {
		if (null == obj)
			return true;
		
		// Each accepted kind of value reduces to a type ID compared without case. For example,
		// with val "X", a field whose type ID is "x" fails and one with ID "Y" passes.
		if (obj instanceof ILoginInputField) {
			
			LoginInputFieldType type = ((ILoginInputField) obj).getType();
			if (null == type) {
				return true;
			}
			
			String ID = type.GetTypeID();
			
			if (null == ID) {
				return true;
			} else {
				return (!targetValue.equalsIgnoreCase(ID));			
			}

		} else if (obj instanceof LoginInputFieldType) {
			String ID = ((LoginInputFieldType) obj).GetTypeID();

			if (null == ID) {
				return true;
			} else {
				return (!targetValue.equalsIgnoreCase(ID));			
			}
		} else if (obj instanceof String) {
			return (!targetValue.equalsIgnoreCase((String) obj));
		}
		
		// Any other value type reaches this assertion, and the false after it is returned only if
		// fail does not throw.
		RunnerAssert.fail("annotation used incorrectly. the return type of the method this annotation was applied to is incompatible: obj=[" + obj + "], Class=" + obj.getClass());
		return false;
	}

	@Override
	public void apply(Property property) {
		return;
	}
}
