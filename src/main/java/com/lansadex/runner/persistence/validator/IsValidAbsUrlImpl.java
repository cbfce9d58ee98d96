package com.lansadex.runner.persistence.validator;

import com.lansadex.openkernel.http.IOKHttpService;
import com.lansadex.runner.ApplicationService;

import org.hibernate.mapping.Property;
import org.hibernate.validator.PropertyConstraint;
import org.hibernate.validator.Validator;

public class IsValidAbsUrlImpl implements Validator<IsValidAbsUrl>, PropertyConstraint
{	
	public void initialize(IsValidAbsUrl parameters)
	{
	}
	
	public boolean isValid(Object pValue)
	{
		try
		{
			// Null and empty string count as valid, so the field stays optional.
			if(pValue == null)
			{
				return true;
			}
			if(pValue.equals(""))
			{
				return true;
			}
			IOKHttpService service = ApplicationService.getInstance().getHttpService();
			// Only parsing matters and the built URL is discarded. Any exception, including a
			// non-String cast, gives false.
			service.CreateUrl((String)pValue);
			return true;
		}
		catch (Exception ex)
		{
			return false;
		}
	}

	public void apply(Property pProperty) 
	{	
	}
}
