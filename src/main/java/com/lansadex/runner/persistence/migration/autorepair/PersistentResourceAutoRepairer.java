/*
 * Repairs imported resources whose validation failed, choosing the fix by the failing property and
 * violation. The fixes are a unique new name, a normalised internal URL prefix, default roles and
 * policy settings, the current admin session user as owner or policy owner, or a changed external
 * URL prefix. Each fix changes the resource in place and is returned as a solution carrying the
 * new value. An unmatched failure, or an owner repair with no session user, returns null. Name
 * uniqueness is checked against both a database search and the objects held by the import graph's
 * unmarshaller.
 */
package com.lansadex.runner.persistence.migration.autorepair;

import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.i18n.I18NMessageSets;
import com.lansadex.runner.i18n.IPTMessageSet;
import com.lansadex.runner.impl.core.DefaultNames;
import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.persistence.impl.PersistentObjectCreator;
import com.lansadex.runner.persistence.migration.services.importresolver.IImportGraphService;
import com.lansadex.runner.persistence.migration.validation.IImportAutoRepairSolution;
import com.lansadex.runner.persistence.migration.validation.IImportAutoRepairer;
import com.lansadex.runner.resource.IExternalUrlPrefix;
import com.lansadex.runner.resource.IResourceRole;
import com.lansadex.runner.resource.IResourceSearch;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.resource.RunnerSearchProperty;
import com.lansadex.runner.validation.IntegrityValidationFailure;
import com.lansadex.runner.validation.IntegrityValidationObjectProperty;
import com.lansadex.runner.validation.IntegrityValidationObjectPropertyViolation;
import com.lansadex.runneradmin.session.AdminSecuritySession;
import com.lansadex.security.entity.ISessionUser;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PersistentResourceAutoRepairer extends APersistentObjectAutoRepairer implements IImportAutoRepairer
{
	public IImportAutoRepairSolution autoRepair(IPersistentObject object, IntegrityValidationFailure validationFailure, IImportGraphService importService)
	{
		// As with pagelets, the base call returns null and control passes to the checks below.
		IImportAutoRepairSolution solution = super.autoRepair(object, validationFailure);
		if (null != solution) {
			return solution;
		}
		
		IRunnerResource resource = (IRunnerResource)object;
		if(matchValidation(validationFailure, IntegrityValidationObjectProperty.NAME, IntegrityValidationObjectPropertyViolation.OBJECT_NAME_DUPLICATE)) {
			// Unlike the pagelet repair, the name is stepped until it is free in the database and
			// among queued imports, not just once.
			String repairedName = getNextUniqueResourceName(resource, importService);
			resource.setName(repairedName);
			return createSolution(object, validationFailure, repairedName);
		}
		else if(matchValidation(validationFailure, IntegrityValidationObjectProperty.INTERNAL_URL_PREFIX, IntegrityValidationObjectPropertyViolation.ILLEGAL_URL)) {
			// The plain prefix is used when it is set; otherwise the secure one is repaired, and
			// the result is written back to the same field below.
			String internalUrl = (null != resource.getInternalURLPrefixStr()) ? resource.getInternalURLPrefixStr() : resource.getInternalSecureURLPrefixStr();
			if(!internalUrl.regionMatches(true, 0, "http", 0, 4))
			{
				if(!internalUrl.startsWith("/")) {
					internalUrl = "/" + internalUrl;
				}
			}
			if(!internalUrl.endsWith("/")) {
				internalUrl += "/";
			}
			
			if(null != resource.getInternalURLPrefixStr()) {
				resource.setInternalURLPrefixStr(internalUrl);
			}
			else {
				resource.setInternalSecureURLPrefixStr(internalUrl);
			}
			return createSolution(object, validationFailure, internalUrl);
		}
		else if(matchValidation(validationFailure, IntegrityValidationObjectProperty.ROLES, IntegrityValidationObjectPropertyViolation.NULL_COLLECTION)) {
			// Picks the first RoleN, counting from Role0, that no existing role uses; with Role0
			// and Role1 present it yields Role2.
			int nameIncrementer = 0;
			boolean bCollision = true;
			String newName = null;
			while(bCollision)
			{
				newName = "Role" + nameIncrementer++;
				bCollision = false;
				for(IResourceRole currRole : resource.getRoles())
				{
					if(currRole.getName().equals(newName))
					{
						bCollision = true;
						break;
					}
				}
			}
		
			// populate the default resource settings using the unused role name
			ISessionUser currentAdminUIUser = AdminSecuritySession.getCurrentSessionUser();
			String userLanguage = AdminSecuritySession.getUserLanguage();
			IPTMessageSet messageSet = ApplicationService.getInstance().getI18NService().GetMessageSet(I18NMessageSets.CORE);
			PersistentObjectCreator.populateDefaultResourceSettings(resource, currentAdminUIUser, newName,
																	messageSet.GetString(DefaultNames.DEFAULT_USER_EXPRESSION_RULE, userLanguage),
																	messageSet.GetString(DefaultNames.DEFAULT_ENV_EXPRESSION_RULE, userLanguage),
																	messageSet.GetString(DefaultNames.DEFAULT_POLICY_NAME, userLanguage),
																	messageSet.GetString(DefaultNames.DEFAULT_POLICY_DESCRIPTION, userLanguage));
			
			// make sure the resource requires at least auth level 1
			if ((null != resource.getAuthenticationInfo()) && (resource.getAuthenticationInfo().getRequiredAuthenticationLevel() < 1)) {
				resource.getAuthenticationInfo().setRequiredAuthenticationLevel(1);
			}
			// The solution value is the role name that was used, not the roles themselves.
			return createSolution(object, validationFailure, newName);
		}
		else if(matchValidation(validationFailure, IntegrityValidationObjectProperty.OWNER, IntegrityValidationObjectPropertyViolation.MANDATORY_FIELD)) {
			ISessionUser currentAdminUIUser = AdminSecuritySession.getCurrentSessionUser();
			// Without a session user nothing changes and the method falls through to return null.
			// The owner is stored as the user's UUID string, while the solution carries the
			// display name.
			if(null != currentAdminUIUser) {
				resource.setOwner(currentAdminUIUser.getUUID().getUUIDString());
				return createSolution(object, validationFailure, currentAdminUIUser.getDisplayName());
			}
		}
		else if(matchValidation(validationFailure, IntegrityValidationObjectProperty.ATZ_OWNER, IntegrityValidationObjectPropertyViolation.MANDATORY_FIELD)) {
			ISessionUser currentAdminUIUser = AdminSecuritySession.getCurrentSessionUser();
			// Same as the owner repair, but it sets the policy owner.
			if(null != currentAdminUIUser) {
				resource.setPolicyOwner(currentAdminUIUser.getUUID().getUUIDString());
				return createSolution(object, validationFailure, currentAdminUIUser.getDisplayName());
			}
		}
		else if(matchValidation(validationFailure, IntegrityValidationObjectProperty.EXTERNAL_URL_PREFIX, IntegrityValidationObjectPropertyViolation.EXTERNAL_URL_DUPLICATE)) {
			// The cast requires the offending value to be a String.
			String offendingExternalUrlPrefix = (String)validationFailure.getOffendingValue();
			// Stays false if no stored prefix equals the offending one; in that case nothing is
			// removed and the new prefix is still added.
			boolean ignorePort = false;
			for(IExternalUrlPrefix curr : resource.getExternalUrlPrefixObjs())
			{
				if(curr.getRawExternalUrlPrefix().equals(offendingExternalUrlPrefix))
				{
					// Keeps the removed entry's ignore-port flag so the replacement behaves the
					// same; break stops after the first match.
					ignorePort = curr.getIgnorePort();
					resource.removeExternalURLPrefix(offendingExternalUrlPrefix);
					break;
				}
			}
			
			// add a new external URL
			String repairedExternalUrlPrefix = offendingExternalUrlPrefix + "1";
			// Appends 1 to the offending prefix, so "/shop" becomes "/shop1"; the result is not
			// checked for further duplicates.
			resource.addExternalURLPrefix(repairedExternalUrlPrefix, ignorePort);
			return createSolution(object, validationFailure, repairedExternalUrlPrefix);
		}
		
		return null;
	}

	/**
	 * Returns the current name when it is free; otherwise it steps the suffix, so with Res and
	 * Res_2 taken it gives Res_3.
	 */
	protected String getNextUniqueResourceName(IRunnerResource resource, IImportGraphService importService)
	{
		String newName = resource.getName();
		boolean collision = doesThisResourceNameExist(resource, newName, importService);
		while(collision)
		{
			newName = getNextResourceName(newName);
			collision = doesThisResourceNameExist(resource, newName, importService);
		}
		
		return newName;
	}

	/**
	 * Same two-stage test as for pagelets: one database hit clashes only if its id differs, and
	 * two or more always clash. Then any other unmarshalled resource with the same name clashes.
	 */
	protected boolean doesThisResourceNameExist(IRunnerResource resource, String name, IImportGraphService importService)
	{
		// first see if it exists in our DB
		IResourceSearch resourceSearch = ApplicationService.getInstance().getPersistenceService().createResourceSearch();
		resourceSearch.addSearchPropertyEquals(RunnerSearchProperty.NAME, name);
		List<IRunnerResource> results = resourceSearch.performSearch();
		if(results.size() == 1) {
			IRunnerResource result = results.get(0);
			if(result.getId() != resource.getId())
			{
				return true;
			}
		}
		else if(results.size() > 0)
		{
			return true;
		}
		
		// second see if any are scheduled for import
		for(IPersistentObject po : importService.getUnmarshaller().getUnmarshalledObjects())
		{
			if(po instanceof IRunnerResource)
			{
				if(po.getName().equals(name) && !po.equals(resource)) {
					return true;
				}
			}
		}
			
		return false;
	}

	/**
	 * Same suffix rule as for pagelets: Res gives Res_2, Res_7 gives Res_8, and null stays null. A
	 * digit run beyond int range makes parseInt throw NumberFormatException.
	 */
	protected String getNextResourceName(String name)
	{
		if(null == name) {
			return null;
		}
		
		// find the suffix number
		Pattern suffixDigitPattern = Pattern.compile("_(\\d)+$");
		Matcher nameMatcher = suffixDigitPattern.matcher(name);
		if(nameMatcher.find()) {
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
