/*
 * Builds and edits XACML policies that grant either a role or a capability, using the policy
 * object model. createRolePolicy and createCapabilityPolicy build a policy whose target names one
 * resource, with a conditional permit rule and an unconditional rule built with false, combined by
 * permit-overrides. The add and remove methods then return a new policy with a changed rule list,
 * and the get methods read values back out of the rules' string-is-in conditions. Every rule the
 * create and add methods build has the same shape, a Condition over an Apply holding a value then
 * a subject designator, and the readers rely on that shape. Policy ids and resource strings drop
 * the first and last character of the uuid passed in. A public static flag, shared by every
 * caller, turns on a length check against a fixed limit.
 */
package com.bea.security.client.xacml;

import com.bea.common.security.xacml.attr.AnyURIAttribute;
import com.bea.common.security.xacml.attr.StringAttribute;
import com.bea.common.security.xacml.policy.Action;
import com.bea.common.security.xacml.policy.ActionAttributeDesignator;
import com.bea.common.security.xacml.policy.ActionMatch;
import com.bea.common.security.xacml.policy.Actions;
import com.bea.common.security.xacml.policy.Apply;
import com.bea.common.security.xacml.policy.AttributeValue;
import com.bea.common.security.xacml.policy.Condition;
import com.bea.common.security.xacml.policy.Expression;
import com.bea.common.security.xacml.policy.Policy;
import com.bea.common.security.xacml.policy.Resource;
import com.bea.common.security.xacml.policy.ResourceAttributeDesignator;
import com.bea.common.security.xacml.policy.ResourceMatch;
import com.bea.common.security.xacml.policy.Resources;
import com.bea.common.security.xacml.policy.Rule;
import com.bea.common.security.xacml.policy.SubjectAttributeDesignator;
import com.bea.common.security.xacml.policy.Target;
import com.bea.security.client.xacml.exceptions.PolicySizeExceededException;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class PolicyHelper {
	/**
	 * When true, each create and add method measures the built policy's toString length and throws
	 * PolicySizeExceededException if it is over _policySizeLimit. The field is public, static and
	 * unsynchronized, so one setting affects every caller in the process.
	 */
	public static boolean _limitTotalSizeOfPolicy = false;
	/**
	 * Limit in characters of the policy's string form: 4000 - 128 = 3872, so a policy of exactly
	 * 3872 characters passes and one of 3873 fails. It is checked only while
	 * _limitTotalSizeOfPolicy is true.
	 */
	private static int _policySizeLimit = 4000 - 128;
	
    /**
     * These are the principalType codes. A value of 1 makes a rule on the subject-id attribute,
     * and any other value, including 2, makes a rule on the group attribute. getRolePrincipals
     * maps them back the same way.
     */
    public static final int POLICY_TYPE_ROLE = 1;
    public static final int POLICY_TYPE_CAPABILITY = 2;
	
    public static final String RULE_COMBINING_ALG_PERMIT_OVERRIDES = "urn:oasis:names:tc:xacml:1.0:rule-combining-algorithm:permit-overrides";
    public static final String FUNCTION_STRING_EQUAL = "urn:oasis:names:tc:xacml:1.0:function:string-equal";
    public static final String FUNCTION_STRING_IS_IN = "urn:oasis:names:tc:xacml:1.0:function:string-is-in";
    public static final String FUNCTION_URI_EQUAL = "urn:oasis:names:tc:xacml:1.0:function:anyURI-equal";
    public static final String DATA_TYPE_STRING = "http://www.w3.org/2001/XMLSchema#string";
    public static final String DATA_TYPE_URI = "http://www.w3.org/2001/XMLSchema#anyURI";
    public static final String RESOURCE_ID_ANCESTOR_OR_SELF = 
		"urn:oasis:names:tc:xacml:2.0:resource:resource-ancestor-or-self";
    public static final String SUBJECT_ID_SUBJECT_ID = "urn:oasis:names:tc:xacml:1.0:subject:subject-id";
    public static final String SUBJECT_ID_GROUP = "urn:oasis:names:tc:xacml:2.0:subject:group";
    public static final String SUBJECT_ID_ROLE = "urn:oasis:names:tc:xacml:2.0:subject:role";
    public static final String SUBJECT_CATEGORY_ACCESS_SUBJECT = 
		"urn:oasis:names:tc:xacml:1.0:subject-category:access-subject";
    public static final String ACTION_ID_ACTION_ID = "urn:oasis:names:tc:xacml:1.0:action:action-id";
    public static final String ACTION_ENABLE_ROLE = "urn:oasis:names:tc:xacml:2.0:actions:enableRole";
    public static final String RESOURCE_PREFIX_APPLICATION = "type=<app>, application=";
    public static final String RESOURCE_PREFIX_CAPABILITY = "type=<capability>, capability=";

    /**
     * Builds a role policy whose target needs both the application resource and the role uuid,
     * plus the enableRole action. Its permit rule holds when principalName is among the subject's
     * user or group values. application and roleUuid must be non-null and at least two characters
     * long, since parts of the result drop their outer characters.
     */
    public static Policy createRolePolicy(String application, String roleUuid, String roleName, 
											int principalType, String principalName) 
			throws URISyntaxException, PolicySizeExceededException {
        Policy policy = null;
		
		URI function_string_equal = new URI(FUNCTION_STRING_EQUAL);
		URI string_type = new URI(DATA_TYPE_STRING);
		URI function_uri_equal = new URI(FUNCTION_URI_EQUAL);
		
		// resources
		StringAttribute applicationValue = new StringAttribute(RESOURCE_PREFIX_APPLICATION + 
											application.substring(1, application.length()-1));
        // The value above strips the first and last character of application, so "[shop]" gives
        // "type=<app>, application=shop". A string shorter than two characters makes substring
        // throw StringIndexOutOfBoundsException.
        AttributeValue applicationAttributeValue = new AttributeValue(applicationValue);
		URI applicationDesignatorId = new URI(RESOURCE_ID_ANCESTOR_OR_SELF);
		ResourceAttributeDesignator applicationDesignator = 
			new ResourceAttributeDesignator(applicationDesignatorId, string_type, true);
		ResourceMatch applicationMatch = 
			new ResourceMatch(function_string_equal, applicationAttributeValue, applicationDesignator);
		
		// The role uuid is matched whole, unlike the application and the policy id, which drop its
		// outer characters. Its designator uses the subject role id as a resource attribute.
		StringAttribute roleValue = new StringAttribute(roleUuid);
		AttributeValue roleAttributeValue = new AttributeValue(roleValue);
		URI roleDesignatorId = new URI(SUBJECT_ID_ROLE);
		ResourceAttributeDesignator roleDesignator = 
			new ResourceAttributeDesignator(roleDesignatorId, string_type, true);
		ResourceMatch roleMatch = 
			new ResourceMatch(function_string_equal, roleAttributeValue, roleDesignator);
		
		// Both matches go into a single Resource, so under XACML target matching a request must
		// satisfy the application match and the role match together.
		ArrayList<ResourceMatch> resourceMatches = new ArrayList<ResourceMatch>();
		resourceMatches.add(applicationMatch);
		resourceMatches.add(roleMatch);
		Resource resource = new Resource(resourceMatches);
		ArrayList<Resource> resourceList = new ArrayList<Resource>();
		resourceList.add(resource);
		Resources resources = new Resources(resourceList);
		
		// actions
		AnyURIAttribute actionValue = new AnyURIAttribute(new URI(ACTION_ENABLE_ROLE));
		// The target also requires the action-id, compared as anyURI, to equal the enableRole
		// action, so the policy applies only to requests for that action.
		AttributeValue actionAttributeValue = new AttributeValue(actionValue);
		URI actionDesignatorType = new URI(DATA_TYPE_URI);
		URI actionDesignatorId = new URI(ACTION_ID_ACTION_ID);
		ActionAttributeDesignator actionDesignator = 
			new ActionAttributeDesignator(actionDesignatorId, actionDesignatorType, true);
		ActionMatch actionMatch = 
			new ActionMatch(function_uri_equal, actionAttributeValue, actionDesignator);
		
		ArrayList<ActionMatch> actionMatches = new ArrayList<ActionMatch>();
	    actionMatches.add(actionMatch);
		Action action = new Action(actionMatches);
		ArrayList<Action> actionList = new ArrayList<Action>();
		actionList.add(action);
		Actions actions = new Actions(actionList);
		
		// target
		Target policyTarget = 
		new Target(resources, actions);
		
		// rule permit (subject)
        StringAttribute subjectIdValue = new StringAttribute(principalName);
        AttributeValue subjectIdAttributeValue = new AttributeValue(subjectIdValue);

		// A principalType equal to POLICY_TYPE_ROLE selects the subject-id attribute. Every other
		// value selects group, so an unexpected number is treated as a group.
		URI subjectDesignatorId = null;
		if (principalType == PolicyHelper.POLICY_TYPE_ROLE) {
			subjectDesignatorId = new URI(PolicyHelper.SUBJECT_ID_SUBJECT_ID);
		}
		else {
			subjectDesignatorId = new URI(PolicyHelper.SUBJECT_ID_GROUP);
		}
		SubjectAttributeDesignator subjectDesignator = 
			new SubjectAttributeDesignator(subjectDesignatorId, string_type, true, 
				new URI(SUBJECT_CATEGORY_ACCESS_SUBJECT));
		// The value goes first and the designator second, which is the (value, bag) argument order
		// string-is-in takes. The readers below find each part by its type.
		ArrayList<Expression> expressions = new ArrayList<Expression>();
		expressions.add(subjectIdAttributeValue);
		expressions.add(subjectDesignator);
		Apply apply = new Apply(new URI(FUNCTION_STRING_IS_IN), expressions);
		Condition ruleCondition = new Condition(apply);
		// The rule id embeds principalName only, so a user and a group with the same name get the
		// same id.
		Rule policyPermitRule = new Rule("rule-" + principalName, true, ruleCondition);
		
		// rule deny
		Rule policyDenyRule = new Rule("deny-rule", false);
		
		// policy
		ArrayList<Rule> rules = new ArrayList<Rule>();
		// The conditional permit rule comes first, then the unconditional rule built with false.
		// With permit-overrides, any rule that permits decides the result, and the second rule
		// applies when none does.
		rules.add(policyPermitRule);
		rules.add(policyDenyRule);
		
		// The id comes from the role uuid with its outer characters dropped, so createRolePolicy
		// and getRoleAssignPolicyId give the same id for one uuid.
		URI policyId = new URI(getRoleAssignPolicyId(roleUuid));	
		URI policyCombiningAlgId = new URI(PolicyHelper.RULE_COMBINING_ALG_PERMIT_OVERRIDES);
		String policyDescription = "Policy for role: " + roleName;
		policy = new Policy(policyId, policyTarget, policyCombiningAlgId, policyDescription, rules);
		
		// The size check runs only after the whole policy is built. On failure the exception
		// replaces the return, so the caller gets no policy.
		if (PolicyHelper._limitTotalSizeOfPolicy) {
			if (policy.toString().length() > PolicyHelper._policySizeLimit) {
				throw new PolicySizeExceededException();
			}
		}
		return policy;
	}
	
    /**
     * Builds a capability policy whose permit rule holds when roleUuid is among the subject's role
     * values. capabilityUuid must be non-null and at least two characters long, since both the
     * resource string and the policy id drop its first and last character.
     */
    public static Policy createCapabilityPolicy(String capabilityUuid, String capabilityName, String roleUuid) 
			throws URISyntaxException, PolicySizeExceededException {
		Policy policy = null;

		URI function_string_equal = new URI(FUNCTION_STRING_EQUAL);
		URI string_type = new URI(DATA_TYPE_STRING);
		
		// resources
		StringAttribute capabilityValue = new StringAttribute(RESOURCE_PREFIX_CAPABILITY + 
											capabilityUuid.substring(1, capabilityUuid.length()-1));
        // For example, capabilityUuid "{c1}" gives "type=<capability>, capability=c1", which is
        // matched against the resource ancestor-or-self values.
        AttributeValue applicationAttributeValue = new AttributeValue(capabilityValue);
		URI applicationDesignatorId = new URI(RESOURCE_ID_ANCESTOR_OR_SELF);
		ResourceAttributeDesignator applicationDesignator = 
			new ResourceAttributeDesignator(applicationDesignatorId, string_type, true);
		ResourceMatch applicationMatch = 
			new ResourceMatch(function_string_equal, applicationAttributeValue, applicationDesignator);
		
		ArrayList<ResourceMatch> resourceMatches = new ArrayList<ResourceMatch>();
		resourceMatches.add(applicationMatch);
		Resource resource = new Resource(resourceMatches);
		ArrayList<Resource> resourceList = new ArrayList<Resource>();
		resourceList.add(resource);
		// Only resources are given to Target below, with no action part, unlike the role policy,
		// so the target does not restrict the action.
		Resources resources = new Resources(resourceList);
		
		// target
		Target policyTarget = 
			new Target(resources);
		
		// rule permit (subject)
        StringAttribute subjectIdValue = new StringAttribute(roleUuid);
        AttributeValue subjectIdAttributeValue = new AttributeValue(subjectIdValue);
		URI subjectDesignatorId = new URI(SUBJECT_ID_ROLE);
		SubjectAttributeDesignator subjectDesignator = 
			new SubjectAttributeDesignator(subjectDesignatorId, string_type, true, 
				new URI(SUBJECT_CATEGORY_ACCESS_SUBJECT));
		ArrayList<Expression> expressions = new ArrayList<Expression>();
		expressions.add(subjectIdAttributeValue);
		expressions.add(subjectDesignator);
		Apply apply = new Apply(new URI(FUNCTION_STRING_IS_IN), expressions);
		Condition ruleCondition = new Condition(apply);
		// Both the rule id and the condition use the full roleUuid. This matches the rule
		// addRoleToCapability builds and the value that getCapabilityRoles and
		// removeRoleFromCapability read back.
		Rule policyPermitRule = new Rule("rule-" + roleUuid, true, ruleCondition);
		
		// rule deny
		Rule policyDenyRule = new Rule("deny-rule", false);
		
		// policy
		ArrayList<Rule> rules = new ArrayList<Rule>();
		rules.add(policyPermitRule);
		rules.add(policyDenyRule);
		
		URI policyId = new URI(getCapabilityAssignPolicyId(capabilityUuid));	
		URI policyCombiningAlgId = new URI(PolicyHelper.RULE_COMBINING_ALG_PERMIT_OVERRIDES);
		String policyDescription = "Policy for capability: " + capabilityName;
		policy = new Policy(policyId, policyTarget, policyCombiningAlgId, policyDescription, rules);

		if (PolicyHelper._limitTotalSizeOfPolicy) {
			if (policy.toString().length() > PolicyHelper._policySizeLimit) {
				throw new PolicySizeExceededException();
			}
		}
		return policy;
	}

	/**
	 * Returns "role:assign:" plus roleUuid without its first and last character, so "{r1}" gives
	 * "role:assign:r1". Null input throws NullPointerException, and input shorter than two
	 * characters throws StringIndexOutOfBoundsException.
	 */
	public static String getRoleAssignPolicyId(String roleUuid) {
		String result = "role:assign:" + roleUuid.substring(1, roleUuid.length()-1);
		return result;
	}
	
	/**
	 * Uses the same derivation with the "capability:assign:" prefix, so "{c1}" gives
	 * "capability:assign:c1". The same length precondition applies.
	 */
	public static String getCapabilityAssignPolicyId(String capabilityUuid) {
		String result = "capability:assign:" + capabilityUuid.substring(1, capabilityUuid.length()-1);
		return result;
	}
	
	/**
	 * Collects, in rule order, the first AttributeValue of each rule that has a condition; for the
	 * rules built here that value is the role uuid. Each condition must hold an Apply and each
	 * value must be a String, otherwise a ClassCastException is thrown. The break keeps one value
	 * per rule.
	 */
	public static ArrayList<String> getCapabilityRoles(Policy policy) {
		List<Rule> roles = policy.getRules();
		ArrayList<String> roleNames = new ArrayList<String>();
        for (int roleIndex=0; roleIndex < roles.size(); roleIndex++) {
			Rule role = roles.get(roleIndex);
			Condition condition = role.getCondition();
			if (condition != null) { // skip the deny rule
				Apply apply = (Apply)condition.getExpression();
				List<Expression> applyExpressions = apply.getExpressions();
				for (int expressionIndex=0; expressionIndex < applyExpressions.size(); expressionIndex++) {
					Expression expression = applyExpressions.get(expressionIndex);
					if (expression instanceof AttributeValue) {
						roleNames.add((String)((AttributeValue)expression).getValue().getValue());
						break;
					}
				}
			}
		}
		return roleNames;
	}
	
	/**
	 * Returns a new policy with the same id, target, combining algorithm and description, minus
	 * the first conditional rule whose value equals roleUuid exactly. If nothing matches, the new
	 * policy holds the same rules. The given policy's rule list is copied into a new ArrayList, so
	 * it is not changed.
	 */
	public static Policy removeRoleFromCapability(Policy policy, String roleUuid) {
		boolean foundRoleToRemove = false;
		List<Rule> roles = policy.getRules();
		ArrayList<Rule> newRoles = new ArrayList<Rule>(roles);
        for (int roleIndex=0; roleIndex < roles.size(); roleIndex++) {
			Rule role = roles.get(roleIndex);
			Condition condition = role.getCondition();
			if (condition != null) { // skip the deny rule
				Apply apply = (Apply)condition.getExpression();
				List<Expression> applyExpressions = apply.getExpressions();
				for (int expressionIndex=0; expressionIndex < applyExpressions.size(); expressionIndex++) {
					Expression expression = applyExpressions.get(expressionIndex);
					if (expression instanceof AttributeValue) {
						String currRole = (String)((AttributeValue)expression).getValue().getValue();
						if (currRole.equals(roleUuid)) { // found one that matches
							foundRoleToRemove = true;
							break;
						}
					}
				}
				
				if (foundRoleToRemove) {
					// The index into newRoles equals the index into roles only because this is the
					// first and only removal, and the following break keeps it so.
					newRoles.remove(roleIndex);
					break;
				}
			}
		}
		
		policy 	= new Policy(policy.getId(), policy.getTarget(), policy.getCombiningAlgId(), 
				policy.getDescription(), newRoles);
		return policy;
	}
	
	/**
	 * Builds a permit rule for roleUuid in the same shape createCapabilityPolicy uses and appends
	 * it after every existing rule, including the unconditional one. Under permit-overrides the
	 * rule's position does not change the result.
	 */
	public static Policy addRoleToCapability(Policy policy, String roleUuid) 
			throws URISyntaxException, PolicySizeExceededException {
		URI string_type = new URI(DATA_TYPE_STRING);
		
        StringAttribute subjectIdValue = new StringAttribute(roleUuid);
        AttributeValue subjectIdAttributeValue = new AttributeValue(subjectIdValue);
		URI subjectDesignatorId = new URI(SUBJECT_ID_ROLE);
		SubjectAttributeDesignator subjectDesignator = 
			new SubjectAttributeDesignator(subjectDesignatorId, string_type, true, 
				new URI(SUBJECT_CATEGORY_ACCESS_SUBJECT));
		ArrayList<Expression> expressions = new ArrayList<Expression>();
		expressions.add(subjectIdAttributeValue);
		expressions.add(subjectDesignator);
		Apply apply = new Apply(new URI(FUNCTION_STRING_IS_IN), expressions);
		Condition ruleCondition = new Condition(apply);
		Rule policyPermitRule = new Rule("rule-" + roleUuid, true, ruleCondition);
		
		List<Rule> roles = policy.getRules();
		// List.contains, and so Rule.equals, decides whether the rule is already present. If
		// nothing is added, the given policy is returned as it was and no size check runs.
		if (! roles.contains(policyPermitRule)) { // only add if needed
			ArrayList<Rule> newRoles = new ArrayList<Rule>(roles);
			newRoles.add(policyPermitRule);
			 
			policy 	= new Policy(policy.getId(), policy.getTarget(), policy.getCombiningAlgId(), 
					policy.getDescription(), newRoles);
			// Only the grown policy is measured. The caller's policy object is not altered, so
			// when this throws, the caller still holds the old rules.
			if (PolicyHelper._limitTotalSizeOfPolicy) {
				if (policy.toString().length() > PolicyHelper._policySizeLimit) {
					throw new PolicySizeExceededException();
				}
			}
		}
		return policy;
	}

	/**
	 * Adds a principal rule to a role policy the same way createRolePolicy builds its first rule.
	 * POLICY_TYPE_ROLE gives a subject-id rule, any other type gives a group rule, and the rule id
	 * is "rule-" plus principalName.
	 */
	public static Policy addPrincipalToRole(Policy policy, int principalType, String principalName) 
			throws URISyntaxException, PolicySizeExceededException {
		URI string_type = new URI(DATA_TYPE_STRING);
		
        StringAttribute subjectIdValue = new StringAttribute(principalName);
        AttributeValue subjectIdAttributeValue = new AttributeValue(subjectIdValue);
		URI subjectDesignatorId = null;
		if (principalType == PolicyHelper.POLICY_TYPE_ROLE) {
			subjectDesignatorId = new URI(SUBJECT_ID_SUBJECT_ID);
		}
		else {
			subjectDesignatorId = new URI(SUBJECT_ID_GROUP);
		}		
		SubjectAttributeDesignator subjectDesignator = 
			new SubjectAttributeDesignator(subjectDesignatorId, string_type, true, 
				new URI(SUBJECT_CATEGORY_ACCESS_SUBJECT));
		ArrayList<Expression> expressions = new ArrayList<Expression>();
		expressions.add(subjectIdAttributeValue);
		expressions.add(subjectDesignator);
		Apply apply = new Apply(new URI(FUNCTION_STRING_IS_IN), expressions);
		Condition ruleCondition = new Condition(apply);
		Rule policyPermitRule = new Rule("rule-" + principalName, true, ruleCondition);
		
		List<Rule> principals = policy.getRules();
		if (! principals.contains(policyPermitRule)) { // only add if not already in list
			ArrayList<Rule> newPrincipals = new ArrayList<Rule>(principals);
			newPrincipals.add(policyPermitRule);
			
			policy 	= new Policy(policy.getId(), policy.getTarget(), policy.getCombiningAlgId(), 
					policy.getDescription(), newPrincipals);
			if (PolicyHelper._limitTotalSizeOfPolicy) {
				if (policy.toString().length() > PolicyHelper._policySizeLimit) {
					throw new PolicySizeExceededException();
				}
			}
		}
		return policy;
	}
	
	/**
	 * Scans each conditional rule, taking the type from its subject designator id and the name
	 * from its AttributeValue, and sorts the name into users (subject-id) or groups (group). A
	 * rule whose designator is neither of these, or that has no value, is left out. Returns the
	 * users for POLICY_TYPE_ROLE and the groups for any other type.
	 */
	public static ArrayList<String> getRolePrincipals(Policy policy, int principalType) {
		List<Rule> principals = policy.getRules();
		ArrayList<String> allUsers = new ArrayList<String>();
		ArrayList<String> allGroups = new ArrayList<String>();
		String currPrincipalValue = null;
		int currPrincipalType = -1;

        for (int principalIndex=0; principalIndex < principals.size(); principalIndex++) {
			// The type and value are reset for each rule, so a part found in an earlier rule
			// cannot pair with a part missing from a later one.
			currPrincipalType = -1;
			currPrincipalValue = null;
			Rule principal = principals.get(principalIndex);
			Condition condition = principal.getCondition();
			if (condition != null) { // skip the deny rule
				Apply apply = (Apply)condition.getExpression();
				List<Expression> applyExpressions = apply.getExpressions();
				for (int expressionIndex=0; expressionIndex < applyExpressions.size(); expressionIndex++) {
					Expression expression = applyExpressions.get(expressionIndex);
					if (expression instanceof SubjectAttributeDesignator) {
						String designatorId = 
							((SubjectAttributeDesignator)expression).getAttributeId().toString();
						if (designatorId.equals(SUBJECT_ID_SUBJECT_ID)) {
							currPrincipalType = POLICY_TYPE_ROLE;
						}
						else if (designatorId.equals(SUBJECT_ID_GROUP)) {
							currPrincipalType = POLICY_TYPE_CAPABILITY;
						}
					}
					else if (expression instanceof AttributeValue) {
						// If a rule held several values, the last one would win. The rules built
						// here hold one each.
						currPrincipalValue = (String)((AttributeValue)expression).getValue().getValue();
					}
				}
				if ((currPrincipalType != -1) && (currPrincipalValue != null)) {
					if (currPrincipalType == POLICY_TYPE_ROLE) {
						allUsers.add(currPrincipalValue);
					}
					else {
						allGroups.add(currPrincipalValue);
					}
				}
			}
		}
		if (principalType == POLICY_TYPE_ROLE) {
			return allUsers;
		}
		return allGroups;
	}
	
	/**
	 * Removes the first conditional rule whose value equals principalName and whose designator
	 * matches the requested type: subject-id for POLICY_TYPE_ROLE, group for
	 * POLICY_TYPE_CAPABILITY. Any other type matches no rule, so nothing is removed. In every case
	 * a new policy with the same id, target, algorithm and description is returned.
	 */
	public static Policy removePrincipalFromRole(Policy policy, int principalType, String principalName) {
		boolean foundTypeToRemove = false;
		boolean foundUuidToRemove = false;
		List<Rule> principals = policy.getRules();
		ArrayList<Rule> newPrincipals = new ArrayList<Rule>(principals);
        for (int principalIndex=0; principalIndex < principals.size(); principalIndex++) {
			// Both flags restart for each rule, so a name found in one rule and a type found in
			// another never combine.
			foundTypeToRemove = false;
			foundUuidToRemove = false;
			Rule principal = principals.get(principalIndex);
			Condition condition = principal.getCondition();
			if (condition != null) { // skip the deny rule
				Apply apply = (Apply)condition.getExpression();
				List<Expression> applyExpressions = apply.getExpressions();
				for (int expressionIndex=0; expressionIndex < applyExpressions.size(); expressionIndex++) {
					Expression expression = applyExpressions.get(expressionIndex);
					if (expression instanceof AttributeValue) {
						String currPrincipal = (String)((AttributeValue)expression).getValue().getValue();
						if (currPrincipal.equals(principalName)) { // found one that matches
							foundUuidToRemove = true;
						}
					}
					else if (expression instanceof SubjectAttributeDesignator) {
						String designatorId = 
							((SubjectAttributeDesignator)expression).getAttributeId().toString();
						if (((designatorId.equals(SUBJECT_ID_SUBJECT_ID)) 
							&& (principalType == POLICY_TYPE_ROLE)) ||
							((designatorId.equals(SUBJECT_ID_GROUP) 
							&& (principalType == POLICY_TYPE_CAPABILITY)))){ // found one that matches
							foundTypeToRemove = true;
						}
					}

				}
				if (foundTypeToRemove && foundUuidToRemove) { // found both
					// newPrincipals still mirrors principals at this point because nothing was
					// removed earlier, and the break ends the scan after this single removal.
					newPrincipals.remove(principalIndex);
					break;
				}
			}
		}
		
		policy 	= new Policy(policy.getId(), policy.getTarget(), policy.getCombiningAlgId(), 
				policy.getDescription(), newPrincipals);
		return policy;
	}
}
