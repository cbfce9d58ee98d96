/*
 * Models one node of an experience condition tree. A node with no sub-expressions acts as a simple
 * condition, and a node with sub-expressions acts as a complex one that joins them with a logical
 * operator. The condition type, the condition operator and the logical operator are stored as
 * integer ids and turned into objects when read. Each node keeps two linked sets, its children and
 * its parents, and addSubExpression and removeSubExpression update both sides together. Deletion
 * is refused while any parent still lists the node as a child; afterwards, each child that is not
 * shown in the library and that no parent still lists is deleted as well.
 */
package com.lansadex.runner.persistence.experience;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.experience.IComplexExperienceExpression;
import com.lansadex.runner.experience.IExperienceExpression;
import com.lansadex.runner.experience.ISimpleExperienceExpression;
import com.lansadex.runner.impl.core.PTDataConstants;
import com.lansadex.runner.persistence.resource.PersistentObject;
import com.lansadex.runner.persistence.validator.IsInRange;
import com.lansadex.runner.persistence.validator.IsNotEmptyString;
import com.lansadex.runner.persistence.validator.IsNotNull;
import com.lansadex.runner.rules.ConditionOperator;
import com.lansadex.runner.rules.IComplexExpression;
import com.lansadex.runner.rules.IConditionType;
import com.lansadex.runner.rules.IExpression;
import com.lansadex.runner.rules.OperatorLogical;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Implementation of ISimpleExperienceExpression and
 * IComplexExperienceExpression.
 */

public class PersistentExperienceExpression extends PersistentObject
		implements ISimpleExperienceExpression, IComplexExperienceExpression {
	/**
	 * All three ids default to -1. The condition operator and logical operator getters convert the
	 * stored id on every call, and the condition type is looked up through the experience service
	 * each time it is read.
	 */
	protected int m_nCondTypeID = -1;
	protected String m_strCondVal = null;
	protected String m_strCondVal2 = null;
	protected int m_nCondOpID = -1;

	protected int m_nOperatorID = -1;
	/**
	 * Both sets keep insertion order and hold no duplicates, so adding the same child twice leaves
	 * a single entry. The child set decides whether the node is simple or complex, and the parent
	 * set is kept in step by the add and remove methods.
	 */
	protected Set<IExpression> m_subExpressions = new LinkedHashSet<IExpression>();
	protected Set<IExpression> m_parentExpressions = new LinkedHashSet<IExpression>();
	/**
	 * A node marked as shown in the library is never deleted as a side effect of deleting one of
	 * its parents; checkDeleteSubExpression skips it.
	 */
	protected boolean m_bPublished = false;
	protected boolean m_bInLibrary = false;

	/*
	 * (non-Javadoc)
	 * @see
	 * com.lansadex.runner.persistence.resource.PersistentObject#init(com.lansadex
	 * .runner.IRunnerApplication)
	 */
	public void init(IRunnerApplication app) {
		if (!this.HasBeenInitialized()) {
			// Each node initializes itself once: the base object first, then each child in turn. A
			// child reached through two parents is protected by its own guard.
			super.init(app);

			// This null check is needed because setSubExpressions stores whatever set it is given,
			// including null.
			if (null != m_subExpressions) {
				for (IExpression sub : m_subExpressions) {
					((IExperienceExpression) sub).init(app);
				}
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
		// This override only attaches validation. The name must be non-null, non-empty and between
		// 1 and MAX_LENGTH_STD_FIELD characters long.
		return super.getName();
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.persistence.resource.PersistentObject#getDescription()
	 */
	@Override
	@IsInRange(property = IntegrityValidationObjectProperty.DESCRIPTION, error = IntegrityValidationObjectPropertyViolation.MAX_LENGTH_FIELD, max = PTDataConstants.MAX_LENGTH_LONG_FIELD)
	public String getDescription() {
		// Here the description cap is MAX_LENGTH_LONG_FIELD, not the MAX_LENGTH_EXTRALONG_FIELD
		// used by the rule and definition classes.
		return super.getDescription();
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.lansadex.runner.rules.IExpression#isComplexExpression
	 * ()
	 */
	public boolean isComplexExpression() {
		// Whether a node is complex depends only on having children. A null or empty set makes it
		// simple, whatever operator id is stored.
		if ((null != m_subExpressions) && (m_subExpressions.size() > 0)) {
			return true;
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.lansadex.runner.rules.IExpression#
	 * getConditionType ()
	 */
	public IConditionType getConditionType() {
		// The condition type is resolved on each call by passing the stored id to the condition
		// type manager, so what comes back depends on that manager at call time.
		return this._app.getExperienceService().getConditionTypeManager()
				.getConditionType(m_nCondTypeID);
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.rules.IExpression#
	 * setConditionType
	 * (com.lansadex.runner.rules.IConditionType)
	 */
	public void setConditionType(IConditionType ct) {
		// Only the id is kept, and a null argument raises a NullPointerException here.
		m_nCondTypeID = ct.getConditionTypeID();
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.rules.IExpression#
	 * getConditionValueStr()
	 */
	@IsInRange(property = IntegrityValidationObjectProperty.ATZ_EXPRESSION_VALUE, max = PTDataConstants.MAX_LENGTH_LONG_FIELD)
	public String getConditionValueStr() {
		// Both condition value strings are capped at MAX_LENGTH_LONG_FIELD by their annotations
		// and are stored as given.
		return m_strCondVal;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.rules.IExpression#
	 * setConditionValueStr(java.lang.String)
	 */
	public void setConditionValueStr(String strCondVal) {
		this.m_strCondVal = strCondVal;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.lansadex.runner.rules.IExpression#getConditionValue2Str
	 * ()
	 */
	@IsInRange(property = IntegrityValidationObjectProperty.ATZ_EXPRESSION_VALUE, max = PTDataConstants.MAX_LENGTH_LONG_FIELD)
	public String getConditionValue2Str() {
		return m_strCondVal2;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.rules.IExpression#
	 * setConditionValue2Str(java.lang.String)
	 */
	public void setConditionValue2Str(String strCondVal2) {
		this.m_strCondVal2 = strCondVal2;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.lansadex.runner.rules.IExpression#getConditionOperator
	 * ()
	 */
	public ConditionOperator getConditionOperator() {
		// The operator is converted from the stored id on each call, so setConditionOperatorID
		// changes what this getter returns.
		return ConditionOperator.valueOf(m_nCondOpID);
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.rules.IExpression#
	 * setConditionOperator(com.lansadex.runner.rules.ConditionOperator)
	 */
	public void setConditionOperator(ConditionOperator op) {
		m_nCondOpID = op.getOperatorTypeID();
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.rules.IExpression#
	 * getConditionTypeID()
	 */
	public int getConditionTypeID() {
		return m_nCondTypeID;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.rules.IExpression#
	 * setConditionTypeID(int)
	 */
	public void setConditionTypeID(int nCondTypeID) {
		m_nCondTypeID = nCondTypeID;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.rules.IExpression#
	 * getConditionOperatorID ()
	 */
	public int getConditionOperatorID() {
		return m_nCondOpID;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.rules.IExpression#
	 * setConditionOperatorID(int)
	 */
	public void setConditionOperatorID(int nCondOpID) {
		m_nCondOpID = nCondOpID;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.lansadex.runner.rules.IComplexExpression#getSubExpressions
	 * ()
	 */
	public Set<IExpression> getSubExpressions() {
		return this.m_subExpressions;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.rules.IComplexExpression#
	 * addSubExpression(com.lansadex.runner.rules.IExpression
	 * ) addSubExpression and removeSubExpression do 2 things: 1. modify the set
	 * of subexpressions; 2. modify the parent-set of the
	 * PersistentExperienceExpression.
	 */
	public void addSubExpression(IExpression expr) {
		// The cast requires the child to be a PersistentExperienceExpression. Recording this node
		// in the child's parent set is what lets hasParents find the link later.
		this.m_subExpressions.add(expr);
		((PersistentExperienceExpression) expr).addParentExpression(this);
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.rules.IComplexExpression#
	 * removeSubExpression
	 * (com.lansadex.runner.rules.IExpression )
	 */
	public void removeSubExpression(IExpression expr) {
		// Removing a child that was never added leaves both sets unchanged, because both removals
		// do nothing for a missing element.
		this.m_subExpressions.remove(expr);
		((PersistentExperienceExpression) expr).removeParentExpression(this);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.lansadex.runner.rules.IComplexExpression#getOperator
	 * ()
	 */
	public OperatorLogical getOperator() {
		// The logical operator is converted from the stored id on every call, just as the
		// condition operator is.
		return OperatorLogical.valueOf(m_nOperatorID);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.lansadex.runner.rules.IComplexExpression
	 * #setOperator
	 * (com.lansadex.runner.rules.OperatorLogical
	 * )
	 */
	public void setOperator(OperatorLogical op) {
		m_nOperatorID = op.getOperatorTypeID();
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.lansadex.runner.rules.IExpression#getParentExpressions
	 * ()
	 */
	public Set<IExpression> getParentExpressions() {
		return m_parentExpressions;
	}

	/* Setter for the m_subExpressions (set of sub-expressions) */
	public void setSubExpressions(Set<IExpression> subExpressions) {
		// This replaces the whole set without touching the parent sets of the old or new children.
		// A dropped child therefore still lists this node as a parent, but hasParents will find no
		// link, because this node's new set no longer contains it.
		m_subExpressions = subExpressions;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.rules.IExpression#
	 * getOperatorID ()
	 */
	public int getOperatorID() {
		return m_nOperatorID;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.rules.IExpression#
	 * setOperatorID(int)
	 */
	public void setOperatorID(int nOperatorID) {
		m_nOperatorID = nOperatorID;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.lansadex.runner.rules.IExpression#
	 * setParentExpressions(java.util.Set<com.lansadex.runner
	 * .rules.IExpression> )
	 */
	public void setParentExpressions(Set<IExpression> parentExpressions) {
		// This likewise stores the set as given and leaves the parents' child sets unchanged.
		m_parentExpressions = parentExpressions;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.rules.IExpression#
	 * getIsPublished()
	 */
	public boolean getIsPublished() {
		return m_bPublished;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.rules.IExpression#
	 * setIsPublished(boolean)
	 */
	public void setIsPublished(boolean bPublished) {
		m_bPublished = bPublished;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.rules.IExpression#
	 * getShownInLibrary()
	 */
	public boolean getShownInLibrary() {
		return m_bInLibrary;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lansadex.runner.rules.IExpression#
	 * setShownInLibrary(boolean)
	 */
	public void setShownInLibrary(boolean bInLibrary) {
		m_bInLibrary = bInLibrary;
	}

	// ---------------extra methods----------------

	@Override
	public void onPreDelete() {
		// A node can be deleted only when no parent still lists it as a child. Stale entries in
		// its own parent set do not block deletion, because hasParents checks both sides of each
		// link.
		if (this.hasParents()) {
			throw new RunnerException(RunnerErrorCode.UNEXPECTED_PERSISTENCE_OPERATION, "The experience expression ID "
					+ this.getId() + " cannot be deleted, because other expression(s) is/are still using it.");
		}
		super.onPreDelete();
	}

	/**
	 * After the base delete, each child is considered for deletion in turn. Children still used by
	 * other parents, and children kept in the library, are left in place.
	 */
	@Override
	public void onPostDelete() {
		super.onPostDelete();
		for (IExpression expr : m_subExpressions) {
			checkDeleteSubExpression((IExperienceExpression) expr);
		}
	}

	/**
	 * For example, suppose child C has parents P and Q and P is deleted. P is removed from C's
	 * parent set, Q still lists C, so C stays. If P had been C's only parent, C would be deleted.
	 */
	protected void checkDeleteSubExpression(IExperienceExpression expr) {
		IExperienceExpression e = expr;
		if (e.getShownInLibrary())
			return;// skip, if it's an expression in library.

		// This expression is being deleted, so it no longer counts as a parent of the child.
		Set<? extends IExpression> parentsOfSub = expr.getParentExpressions();
		// Removing this node first is what lets hasParents see the child as orphaned when this
		// node was its last parent. A null parent set is tolerated.
		if (null != parentsOfSub)
			parentsOfSub.remove(this);
		if (expr.hasParents())
			return;// skip, if it still has 1 or more parents.
		expr.delete();
	}

	/**
	 * A parent counts only if its own sub-expression set still contains this node, so the link
	 * must exist in both directions. The method returns false for a null or empty parent set.
	 */
	public boolean hasParents() {
		Set<? extends IExpression> parents = this.getParentExpressions();
		if (null == parents)
			return false;
		if (parents.isEmpty())
			return false;
		Set<? extends IExpression> subsOfParent = null;
		for (IExpression e : parents) {
			// Each parent is cast to IComplexExpression so that its children can be read.
			IComplexExpression parent = (IComplexExpression) e;
			subsOfParent = parent.getSubExpressions();
			if (subsOfParent.contains(this)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * addSubExpression on the parent calls this, which keeps both directions of the link in step.
	 */
	protected void addParentExpression(IExpression expr) {
		this.m_parentExpressions.add(expr);
	}

	/**
	 * removeSubExpression on the parent calls this, which undoes the back link.
	 */
	protected void removeParentExpression(IExpression expr) {
		this.m_parentExpressions.remove(expr);
	}
}
