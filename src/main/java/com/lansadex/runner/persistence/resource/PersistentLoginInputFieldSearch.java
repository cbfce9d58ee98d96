/*
 * Searches persistent login input fields and returns them as ILoginInputField objects without
 * initializing them against the application.
 */
package com.lansadex.runner.persistence.resource;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.persistence.authentication.htmlform.PersistentLoginInputField;
import com.lansadex.runner.resource.ILoginInputField;

import java.util.List;

public class PersistentLoginInputFieldSearch extends PersistentSearch
{
	public PersistentLoginInputFieldSearch(IRunnerApplication app)
	{
		super(app, PersistentLoginInputField.class);
	}

	public List<ILoginInputField> performSearch()
	{
		// The raw result list is assigned unchecked to the typed list.
		List<ILoginInputField> loginInputFields =  super.getResultList();
	
		return loginInputFields;
	}
}
