/*
 * Builds a text audit report of an object by reflecting over the public, non-static, non-final,
 * non-null fields of its class and every superclass. Primitives and strings become "name: value"
 * lines, arrays and collections become a start block, numbered entries and an end line, and nested
 * PersistentAuditableObject values are expanded by calling their own getAuditProperties. The
 * propertiesReported flag is set while an object is being reported, so a reference back to an
 * object still in progress is skipped instead of recursing endlessly. The flag is cleared at the
 * end, so the same object can appear again later in the report.
 */
package com.lansadex.runner.persistence.resource;

import com.lansadex.runner.audit.IPersistentAuditableObject;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlTransient;

public abstract class PersistentAuditableObject extends PersistentObject
implements IPersistentAuditableObject 
{	
    @XmlTransient
	public StringBuffer sbAudit;

    public static final String delimiter = "\n";
	
	/**
	 * True only while this object's getAuditProperties is running;
	 * isValidPersistentAuditableObject reads it to break reference cycles.
	 */
	@XmlTransient
	protected boolean propertiesReported = false; 
	
	public String getAuditProperties() 
	{
		final StringBuffer sb = new StringBuffer();
		
		
		// Set before walking the fields, so a nested field pointing back here is seen as in
		// progress and left out.
		propertiesReported = true;
		

		final Class auditedClass = this.getClass();
		
		try 
		{
			// The fields are held in a HashSet, so the order of sections in the report does not
			// follow declaration order.
			Set<Field>allInheritedFields = getAllInheritedFields(auditedClass);
			
			for(final Field currentField: allInheritedFields)
			{
				
				//skip all static or final fields
				int modifier = currentField.getModifiers();
				if(Modifier.isStatic(modifier) || Modifier.isFinal(modifier))
				{
					continue;
				}
			
				//skip fields that are not public
				if(!Modifier.isPublic(modifier))
				{
					continue;
				}
				
				//skip null values
				
				if(null == currentField.get(this)){
					continue;
				}
				
				//process field
				if(currentField.getType().isArray())
				{
					Object arrayObj = currentField.get(this);
					
					// An empty array produces no output at all, not even start and end lines.
					if(Array.getLength(arrayObj)>0 )
					{
						// array elements must be primitives, or must be a String or a 
						// PersistentAuditableObject that is not currently being audited
						Class arrComponentType = arrayObj.getClass().getComponentType();
						// Only the component type and the first element decide the case. For
						// example, tags = {"a","b"} yields "tags start:", "tags #1: a", "tags #2:
						// b" and "tags end.", each on its own line.
						if (arrComponentType.isPrimitive()
							|| isString(Array.get(arrayObj,0))
							|| isValidPersistentAuditableObject(Array.get(arrayObj,0)))
						{
							sb.append(currentField.getName());
							sb.append(" start: ");
							sb.append(delimiter);
							
						
							for(int i=0; i< Array.getLength(arrayObj); i++)
							{
								sb.append(currentField.getName());
								sb.append(" #");
								sb.append(i + 1);
								sb.append(": ");	
								getAuditValues(Array.get(arrayObj,i),sb);
								// A nested object's report already ends its lines with the
								// delimiter, so the delimiter is added only after plain values.
								if ( ! isValidPersistentAuditableObject(Array.get(arrayObj,i)) )
								{
									sb.append(delimiter);
								}
							}
							
							sb.append(currentField.getName());
							sb.append(" end.");							
							sb.append(delimiter);
						}
					}
				}
				else if(currentField.get(this) instanceof Collection)
				{
					
					Object[] arrayObj = ((Collection)currentField.get(this)).toArray();
					
					// collection elements must be a String or a 
					// PersistentAuditableObject that is not currently being audited
					if(arrayObj.length > 0 )
					{
							// Boxed numbers in a collection are neither String nor
							// PersistentAuditableObject, so a collection of them is left out of
							// the report.
							if (isString(arrayObj[0])
								|| isValidPersistentAuditableObject(arrayObj[0]))
							{
								sb.append(currentField.getName());
								sb.append(" start: ");	
								sb.append(delimiter);
								

								
								for(int i=0; i<arrayObj.length; i++)
								{
									sb.append(currentField.getName());
									sb.append(" #");
									sb.append(i + 1);
									sb.append(": ");	
									getAuditValues(arrayObj[i],sb);	
									if ( ! isValidPersistentAuditableObject(arrayObj[i]) )
									{
										sb.append(delimiter);
									}
									
								}
								
								sb.append(currentField.getName());
								sb.append(" end.");	
								sb.append(delimiter);
							}
					}
				}
				else if(currentField.getType().isPrimitive() 
						|| isString(currentField.get(this))
						|| isValidPersistentAuditableObject(currentField.get(this)))
				{
					sb.append(currentField.getName());
					if ( isValidPersistentAuditableObject(currentField.get(this)))
					{
						sb.append(" start: ");
						sb.append(delimiter);
					}
					else
					{
						sb.append(": ");
					}

					getAuditValues(currentField.get(this),sb);
					
					if ( ! isValidPersistentAuditableObject(currentField.get(this)) )
					{
						sb.append(delimiter);
					}
					else
					{
						sb.append(currentField.getName());
						sb.append(" end.");						
						sb.append(delimiter);
					}
					
    			}
			}
		} catch (IllegalAccessException e) 
		{
			// A reflective access failure is rethrown as a generic RunnerException.
			throw new RunnerException(RunnerErrorCode.GENERIC, e);
		}
		
		
		

		// reset property reported in case this PersistentAuditableObject is
		// used multiple times in this audit
		propertiesReported = false;

		return sb.toString();
	}
	
	/**
	 * Walks up to and including Object, so private fields of superclasses and shadowed fields with
	 * the same name are all collected. Later filtering keeps only the public ones.
	 */
	private Set<Field> getAllInheritedFields(Class clazz)
	{
		Set<Field>allInheritedFields = new HashSet<Field>();
		
		do{
			Field[] fields = clazz.getDeclaredFields();
			
			for(Field currField: fields)
			{
				allInheritedFields.add(currField);
			}
			
			clazz = clazz.getSuperclass();
			
		}while(null != clazz);
		
		return allInheritedFields;
		
	}
	
	
	/**
	 * Appends one value to the report. Null adds nothing, and nested auditable objects recurse.
	 */
	private void getAuditValues(final Object obj, final StringBuffer sb) throws IllegalAccessException, SecurityException
	{
		if (obj == null )
		{
			return;
		}
		if (obj instanceof IPersistentAuditableObject)
		{
			IPersistentAuditableObject currAr = (IPersistentAuditableObject)obj;
			
			if(currAr != null)
			{
				sb.append(currAr.getAuditProperties());
			}
		}
		else if ( obj instanceof String)
		{
			String result = (String)obj;
				result = result.trim();
				// A multi-line string "a\nb" becomes "a\n\nb", so its inner line breaks stay apart
				// from the delimiter-separated report lines.
				result = result.replace( "\n","\n\n");
			sb.append(result);
		}
		else
		{
			sb.append(obj);
		}
	}
	
	private boolean isString(Object obj)
	{
		return (obj instanceof String);
	}
		
	/**
	 * Returns false for anything that is not a PersistentAuditableObject, and for one currently
	 * being reported.
	 */
	private boolean isValidPersistentAuditableObject(Object obj)
	{
		if (obj instanceof PersistentAuditableObject)
		{
			return !((PersistentAuditableObject) obj).propertiesReported;
		}
		
		return false;
	}
	
}
