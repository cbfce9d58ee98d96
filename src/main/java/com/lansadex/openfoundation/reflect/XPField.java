package com.lansadex.openfoundation.reflect;

import com.lansadex.openfoundation.util.XPType;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A field of a class, over java.lang.reflect.Field.
 */
public class XPField
{
	private final Field m_field;

	public XPField(Field field)
	{
		m_field = field;
	}

	/**
	 * @return the declared type of the field
	 */
	public XPType GetFieldType()
	{
		return new XPType(m_field.getType());
	}

	public boolean IsStatic()
	{
		return Modifier.isStatic(m_field.getModifiers());
	}

	/**
	 * @param o the object to read the field of; ignored (may be null) for a static field
	 * @throws XPIllegalAccessException when the field cannot be read
	 */
	public Object GetValue(Object o)
	{
		try
		{
			return m_field.get(o);
		}
		catch (IllegalAccessException e)
		{
			throw new XPIllegalAccessException("Cannot read field " + m_field.getName(), e);
		}
	}
}
