package com.lansadex.runner.persistence.pagelets;

import com.lansadex.runner.impl.core.PTDataConstants;
import com.lansadex.runner.pagelets.IPageletParameter;
import com.lansadex.runner.persistence.resource.PersistentObject;
import com.lansadex.runner.persistence.validator.IsInRange;
import com.lansadex.runner.persistence.validator.IsNotEmptyString;
import com.lansadex.runner.persistence.validator.IsNotNull;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A parameter definition containing its name, type and mandatory nature.
 * */
@XmlAccessorType(XmlAccessType.FIELD)	
public class PersistentPageletParameter extends PersistentObject implements IPageletParameter {
	
	/**
	 * The type of this parameter
	 */
	protected  String m_strType;	
	/**
	 * Signals the parameter as mandatory or optional.
	 */
	protected boolean m_bIsMandatory = false;
	
	/**
	 * Default constructor.
	 */
	public PersistentPageletParameter() {
		
	}
	
	/**
	 * The name and description go through the inherited setters. Type and mandatory flag are
	 * assigned directly. This constructor does not call init.
	 */
	public PersistentPageletParameter(String _strName, String _strDescription, String _strType, boolean _bIsMandatory) {
		setName(_strName);
		setDescription(_strDescription);
		m_strType = _strType;
		m_bIsMandatory = _bIsMandatory;
	}
	
	/**
	 * Pagelet parameter name - required, maximum 255 characters
	 * Name for the input parameter
	 */
	@Override
	@IsNotNull(property = IntegrityValidationObjectProperty.NAME)
	@IsNotEmptyString(property = IntegrityValidationObjectProperty.NAME)
	@IsInRange(property = IntegrityValidationObjectProperty.NAME, min = 1L, max = PTDataConstants.MAX_LENGTH_STD_FIELD)
	public String getName() {
		return super.getName();
	}
	
	/**
	 * Description for the parameter in question - optional. maximum 1024 characters.
	 */
	@Override
	@IsInRange(property = IntegrityValidationObjectProperty.DESCRIPTION, error = IntegrityValidationObjectPropertyViolation.MAX_LENGTH_FIELD, max = PTDataConstants.MAX_LENGTH_LONG_FIELD)
	public String getDescription() {
		return super.getDescription();
	}
	
	/**
	 * Parameter type - maximum 1024 characters.
	 */
	@IsInRange(property = IntegrityValidationObjectProperty.PAGELET_PARAMETER_TYPE, error = IntegrityValidationObjectPropertyViolation.MAX_LENGTH_FIELD, max = PTDataConstants.MAX_LENGTH_LONG_FIELD)
	public String getType() { return m_strType; }
	/**
	 * Parameter type - maximum 1024 characters.
	 */
	public void setType(String _strType) { m_strType = _strType; }
	
	/**
	 * This is used to signal the parameter as being mandatory or optional.
	 */
	public boolean getIsMandatory() { return m_bIsMandatory;	}
	/**
	 * This is used to signal the parameter as being mandatory or optional.
	 */
	public void setIsMandatory(boolean _bIsMandatory) { m_bIsMandatory = _bIsMandatory; }
	
	//parameters are equal when their names are equal
	@Override
	public boolean equals(Object obj) {
		if ( !(obj instanceof PersistentObject) ) return false;
		final String objName = ((PersistentObject)obj).getName();
		// Equality depends on the name only. Type, description and mandatory flag are ignored. A
		// parameter without a name equals nothing, not even itself, so list remove and contains
		// calls never find it.
		if ( null == this.name ) return false;
		
		return this.name.equals( objName );
	}		
}
