package com.lansadex.openfoundation.util;

import com.lansadex.openfoundation.reflect.XPField;

import java.lang.reflect.Field;

/**
 * A Java type, over java.lang.Class.
 */
public class XPType
{
	private final Class m_class;

	public XPType(Class c)
	{
		m_class = c;
	}

	public Class GetUnderlyingObject()
	{
		return m_class;
	}

	/**
	 * @return a new instance made by the public constructor without arguments
	 * @throws XPException when the type cannot be instantiated that way
	 */
	public Object CreateInstance()
	{
		try
		{
			return m_class.getConstructor().newInstance();
		}
		catch (ReflectiveOperationException e)
		{
			throw XPException.GetInstance("Could not create an instance of " + m_class.getName(), e);
		}
	}

	/**
	 * @return the public fields, inherited ones included
	 */
	public XPField[] GetPublicFields()
	{
		Field[] fields = m_class.getFields();
		XPField[] result = new XPField[fields.length];
		for (int i = 0; i < fields.length; i++)
			result[i] = new XPField(fields[i]);
		return result;
	}

	/**
	 * @return true when a value of the other type can be assigned to this one
	 */
	public boolean IsAssignableFrom(XPType other)
	{
		return m_class.isAssignableFrom(other.m_class);
	}

	/**
	 * @return true when o is an XPType of the same class
	 */
	public boolean Equals(Object o)
	{
		return equals(o);
	}

	public boolean equals(Object o)
	{
		return o instanceof XPType && ((XPType) o).m_class == m_class;
	}

	public int hashCode()
	{
		return m_class.hashCode();
	}

	public String toString()
	{
		return m_class.getName();
	}
}
