package com.lansadex.runner.persistence.validator;

import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.persistence.resource.PersistentLoginInputFieldSearch;
import com.lansadex.runner.resource.ILoginInputField;
import com.lansadex.runner.resource.IResourceRemoteLoginInfo;

import java.util.List;

import org.hibernate.mapping.Property;
import org.hibernate.validator.PropertyConstraint;
import org.hibernate.validator.Validator;

/**
 * Checks a list of remote login infos. It fails when a credential-mapper field is empty, or when
 * another stored credential-mapper field has the same value but a different id.
 */
public class IsNotNullAndCredentialVaultImpl implements Validator<IsNotNullAndCredentialVault>, PropertyConstraint 
{
	public IsNotNullAndCredentialVaultImpl(){}
	
	public void initialize(IsNotNullAndCredentialVault parameters) 
	{
	}
	
	public boolean isValid(Object pValue)
	{
		if(pValue == null)
		{
			return false;
		}
		List<IResourceRemoteLoginInfo> input = (List<IResourceRemoteLoginInfo>)(pValue);
		boolean rval = true;
		for(IResourceRemoteLoginInfo member : input)
		{
			List<ILoginInputField> inputFields = member.getLoginFormFields();
			for(ILoginInputField inputField : inputFields)
			{
				// Fields with no type are skipped. A credential-mapper field with an empty value
				// fails at once, before any search.
				if((inputField.getType() != null) && inputField.getType().IsCredentialMapperType() && inputField.getValue().equals(""))
				{
					return false;
				}
				else if((inputField.getType() != null) && inputField.getType().IsCredentialMapperType())
				{
					// Each credential-mapper field runs a full search over the stored login input
					// fields, so the cost grows with fields times stored fields.
					PersistentLoginInputFieldSearch search = new PersistentLoginInputFieldSearch(ApplicationService.getInstance());
					List<ILoginInputField> results = (List<ILoginInputField>)search.performSearch();
					inputField.getId();
					for(ILoginInputField currentSearchResult: results)
					{
						if((currentSearchResult.getType() != null) && currentSearchResult.getType().IsCredentialMapperType() && currentSearchResult.getValue().equals(inputField.getValue()) && (currentSearchResult.getId() != inputField.getId()))
						{
							return false;
						}
					}
				}
			}
		}
		return rval;
	}

	public void apply(Property pProperty) 
	{	
	}
}
