/*
 * Holds an experience rule: a condition expression, an action value that holds the id of the
 * experience definition the rule points to, a priority, and a default flag. init runs once per
 * object and passes the application down to the condition tree.
 */
package com.lansadex.runner.persistence.experience;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.experience.IExperienceExpression;
import com.lansadex.runner.experience.IExperienceRule;
import com.lansadex.runner.impl.core.PTDataConstants;
import com.lansadex.runner.persistence.resource.PersistentObject;
import com.lansadex.runner.persistence.validator.IsInRange;
import com.lansadex.runner.persistence.validator.IsNotEmptyString;
import com.lansadex.runner.persistence.validator.IsNotNull;
import com.lansadex.runner.rules.IExpression;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;

/*
 * Implementation of the IExperienceRule interface for persistence
 * service implementations to extend.
 */
public class PersistentExperienceRule extends PersistentObject implements
		IExperienceRule {
	protected IExpression m_condition = null;
	/**
	 * The default of -1 fails the annotation on getActionValue, which sets a minimum of 0 and
	 * reports a mandatory-field violation. A rule therefore validates only after it has been given
	 * a definition id.
	 */
	protected int m_nActionValue = -1;
	protected int m_nPriority = 0;
	protected boolean m_bDefault = false;

	/*
	 * (non-Javadoc)
	 * @see
	 * com.lansadex.runner.persistence.resource.PersistentObject#init(com.lansadex
	 * .runner.IRunnerApplication)
	 */
	public void init(IRunnerApplication app) {
		if (!this.HasBeenInitialized()) {
			super.init(app);

			// The cast gives access to init, which then works down through the condition's
			// sub-expressions.
			if (null != m_condition) {
				((IExperienceExpression) m_condition).init(app);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.persistence.resource.PersistentObject#getName()
	 */
	@Override
	@IsNotNull(property = IntegrityValidationObjectProperty.NAME)
	@IsNotEmptyString(property = IntegrityValidationObjectProperty.NAME)
	@IsInRange(property = IntegrityValidationObjectProperty.NAME, min = 1, max = PTDataConstants.MAX_LENGTH_STD_FIELD)
	public String getName() {
		return super.getName();
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.persistence.resource.PersistentObject#getDescription()
	 */
	@Override
	@IsInRange(property = IntegrityValidationObjectProperty.DESCRIPTION, error = IntegrityValidationObjectPropertyViolation.MAX_LENGTH_FIELD, max = PTDataConstants.MAX_LENGTH_EXTRALONG_FIELD)
	public String getDescription() {
		return super.getDescription();
	}

	/**
	 * The condition is required, and validation reports a null condition under the CONDITION
	 * property.
	 */
	@IsNotNull(property = IntegrityValidationObjectProperty.CONDITION)
	public IExpression getCondition() {
		return m_condition;
	}

	public void setCondition(IExpression expr) {
		m_condition = expr;
	}

	@IsInRange(property = IntegrityValidationObjectProperty.EXPERIENCE_DEFINITION, error = IntegrityValidationObjectPropertyViolation.MANDATORY_FIELD, min = 0)
	public int getActionValue() {
		return m_nActionValue;
	}

	public void setActionValue(int nActionValue) {
		m_nActionValue = nActionValue;
	}

	/**
	 * The priority is stored and returned as given, and no ordering is applied in this class.
	 */
	public int getPriority() {
		return m_nPriority;
	}

	public void setPriority(int nPriority) {
		m_nPriority = nPriority;
	}

	/**
	 * The default flag is stored and returned as given, with no check here against other rules'
	 * flags.
	 */
	public boolean getIsDefault() {
		return m_bDefault;
	}

	public void setIsDefault(boolean b) {
		m_bDefault = b;
	}

}
