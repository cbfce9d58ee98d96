/*
 * Repairs pagelets that fail import validation: a missing library name gets a fixed default, and a
 * duplicate name gets its numeric suffix bumped. For a renamed pagelet, the first library:name
 * reference in its sample code is rewritten to match. Names use a trailing _N suffix, and a
 * separate helper repeats the step until neither the database nor the objects queued for import
 * hold the name. Each repair changes the pagelet in place and returns a solution; an unmatched
 * failure returns null.
 */
package com.lansadex.runner.persistence.migration.autorepair;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.pagelets.IPageletSearch;
import com.lansadex.runner.pagelets.IPersistentPagelet;
import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.persistence.migration.services.IMigrationImportResolver;
import com.lansadex.runner.persistence.migration.services.importresolver.IImportGraphService;
import com.lansadex.runner.persistence.migration.validation.IImportAutoRepairSolution;
import com.lansadex.runner.persistence.migration.validation.IImportAutoRepairer;
import com.lansadex.runner.resource.RunnerSearchProperty;
import com.lansadex.runner.validation.IntegrityValidationFailure;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PersistentPageletAutoRepairer extends APersistentObjectAutoRepairer implements IImportAutoRepairer
{
	public IImportAutoRepairSolution autoRepair(IPersistentObject object, IntegrityValidationFailure validationFailure, IImportGraphService importService)
	{
		// The base class returns null here, so control reaches the pagelet-specific checks below.
		IImportAutoRepairSolution solution = super.autoRepair(object, validationFailure);
		if (null != solution) {
			return solution;
		}
		
		// The caller must pass a pagelet; any other object throws ClassCastException.
		IPersistentPagelet pagelet = (IPersistentPagelet)object;
		if (matchValidation(validationFailure, IntegrityValidationObjectProperty.LIBRARY_NAME, IntegrityValidationObjectPropertyViolation.MANDATORY_FIELD)) {
			String repairedLibraryName = "Pagelet Library";
			pagelet.setLibraryName(repairedLibraryName);
			return createSolution(object, validationFailure, repairedLibraryName);
		}
		else if (matchValidation(validationFailure, IntegrityValidationObjectProperty.NAME, IntegrityValidationObjectPropertyViolation.OBJECT_NAME_DUPLICATE)) {
			// The old name and library are captured before setName because both are needed to find
			// the old reference in the sample code. The new name comes from a single suffix step
			// (Foo to Foo_2) and is not checked against other names.
			String oldPageletName = pagelet.getName();
			String oldPageletLibraryName = pagelet.getLibraryName();
			String repairedPageletName = getNextPageletName(oldPageletName);
			pagelet.setName(repairedPageletName);
			
			// update the pagelet sample code
			String sampleCode = pagelet.getCodeSample();
			String oldSnippet = oldPageletLibraryName + ":" + oldPageletName;
			// Only the first occurrence is replaced, so with library Lib, "x Lib:Foo y" becomes "x
			// Lib:Foo_2 y". If the reference is absent, the name still changes and only a warning
			// is logged.
			int index = sampleCode.indexOf(oldSnippet);
			String newSnippet = oldPageletLibraryName + ":" + repairedPageletName;
			if (-1 != index)
			{
				String newSampleCode = sampleCode.substring(0, index) + newSnippet + sampleCode.substring(index + oldSnippet.length());
				pagelet.setCodeSample(newSampleCode);
			}
			else 
			{
				IOKLogger logger = ApplicationService.getInstance().getLogger("Migration", this);
				logger.Warn("Could not auto-repair pagelet sample code with updated pagelet name. old name is {0}, new name is {1}, and old sample is {2}", oldPageletName, repairedPageletName, sampleCode);
			}

			return createSolution(object, validationFailure, repairedPageletName);
		}
		
		return null;
	}

	/**
	 * Steps the suffix until doesThisPageletNameExist reports no clash, so with Foo, Foo_2 and
	 * Foo_3 taken it yields Foo_4. A name that is already free is returned unchanged.
	 */
	protected String getNextUniquePageletName(IPersistentPagelet pagelet, IMigrationImportResolver resolver)
	{
		String newName = pagelet.getName();
		boolean collision = doesThisPageletNameExist(pagelet, newName, resolver);
		while(collision)
		{
			newName = getNextPageletName(newName);
			collision = doesThisPageletNameExist(pagelet, newName, resolver);
		}
		
		return newName;
	}
	
	/**
	 * A single database hit counts as a clash only when its id differs from this pagelet's, so the
	 * pagelet does not clash with its own stored row. Two or more hits always clash. After that,
	 * any other unmarshalled pagelet with the same name clashes.
	 */
	protected boolean doesThisPageletNameExist(IPersistentPagelet pagelet, String name, IMigrationImportResolver resolver)
	{
		// first see if it exists in our DB
		IPageletSearch pageletSearch = ApplicationService.getInstance().getPersistenceService().createPageletSearch();
		pageletSearch.addSearchPropertyEquals(RunnerSearchProperty.NAME, name);
		List<IPersistentPagelet> results = pageletSearch.performSearch();
		if(results.size() == 1) {
			IPersistentPagelet result = results.get(0);
			if(result.getId() != pagelet.getId())
			{
				return true;
			}
		}
		else if(results.size() > 0)
		{
			return true;
		}
		
		// second see if any are scheduled for import
		for(IPersistentObject po : resolver.getUnmarshalledObjects())
		{
			if(po instanceof IPersistentPagelet)
			{
				if(po.getName().equals(name) && !po.equals(pagelet)) {
					return true;
				}
			}
		}
			
		return false;
	}
	
	/**
	 * Null stays null. A trailing underscore and digits has its number incremented, so Foo_9 gives
	 * Foo_10 and Foo_09 gives Foo_10; otherwise _2 is appended, so Foo gives Foo_2. A digit run
	 * beyond int range makes parseInt throw NumberFormatException.
	 */
	protected String getNextPageletName(String name)
	{
		if(null == name) {
			return null;
		}
		
		// find the suffix number
		Pattern suffixDigitPattern = Pattern.compile("_(\\d)+$");
		Matcher nameMatcher = suffixDigitPattern.matcher(name);
		if(nameMatcher.find()) {
			// The match starts at the underscore; skipping it keeps the underscore in the prefix
			// and leaves only digits to parse.
			int index = nameMatcher.start() + 1;
			String prefixName = name.substring(0,index);
			
			int suffixDigit = Integer.parseInt(name.substring(index, name.length()));
			++suffixDigit;
			
			return prefixName + suffixDigit;
		}
		else {
			// no number was found - so we will add one
			return name + "_2";
		}	
	}
}
