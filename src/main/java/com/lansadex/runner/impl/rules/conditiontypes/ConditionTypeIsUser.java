/*
 * Decides whether the requesting user is one specific user named by UUID in the condition.
 * populateContext puts the proxy user session and its login name into the context under
 * CURRENT_USER and USER_LOGINNAME. evaluate later reads CURRENT_USER, resolves the expected user
 * through the administrative security session and compares login names ignoring case. Each failed
 * check returns false and, when a RuleDebugger is given, logs why. computeKeyForContext keys
 * cached answers on the same login name, operator and value string.
 */
package com.lansadex.runner.impl.rules.conditiontypes;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.rules.ConditionOperator;
import com.lansadex.runner.rules.util.RuleDebugger;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.security.entity.IUser;
import com.lansadex.security.entity.util.UUID;

import java.util.EnumSet;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Implementation of a condition type to check if the requesting user is a specific user (MAN: 8)
 * 
 */
public class ConditionTypeIsUser extends ConditionTypeBase implements ICacheableConditionType
{
    /**
     * Set once by the constructor; used both to find the proxy user session for a request and to
     * look users up by UUID.
     */
    protected IRunnerApplication _app = null;

    /**
     * Constructor
     * 
     * @param app
     *            the application
     */
    public ConditionTypeIsUser(IRunnerApplication app)
    {
        RunnerAssert.assertNotNull("cannot be null", app);
        _app = app;
    }

    /**
     * {@inheritDoc}
     */
    public int getConditionTypeID()
    {
        return ConditionTypeConstants.CONDITION_TYPE_ID_ISUSER;
    }

    /**
     * {@inheritDoc}
     */
    public int getConditionValueCount(ConditionOperator op)
    {
        // One value: the expected user's UUID.
        return 1;
    }

    /**
     * {@inheritDoc}
     */
    public EnumSet getSupportedConditionOperators()
    {
        return EnumSet.of(ConditionOperator.EQUAL);
    }

    @Override
    public void populateContext(Map context, HttpServletRequest request, IRunnerResource requestedResource)
    {
        // super runs first, so the two puts below overwrite any entries it made under the same
        // keys.
        super.populateContext(context, request, requestedResource);
        IProxyUserSession user = _app.getIntermoduleData(request).getProxyUserSession(request);
        // With no proxy user session both keys stay absent; evaluate then returns false and the
        // cache key begins with null.
        if (user != null)
        {
            context.put("USER_LOGINNAME", user.getUsername());
            context.put("CURRENT_USER", user);
        }
    }

    /**
     * {@inheritDoc}
     */
    public boolean evaluate(Map context, ConditionOperator op, Object conditionValue, RuleDebugger ruleDebugger)
    {
        if (null == conditionValue)
        {
            logErrorMessage(ruleDebugger, "Condition on IsUser returns false because the condition value is null.");
            return false;
        }

        // check for CURRENT USER in the request context.
        // note the expression value is going to actually be the uuid of the user that we want to test.
        Object sessionUser = context.get("CURRENT_USER");
        if (null == sessionUser)
        {
            logErrorMessage(
                    ruleDebugger,
                    "Condition on IsGroup returns false because the request map did not have any user set on it (which should have been populated in the ATZ service)");
            return false;
        }

        // Non-null values of another type are rejected by class and logged instead of cast.
        if (!(sessionUser instanceof IProxyUserSession))
        {
            logErrorMessage(
                    ruleDebugger,
                    "Condition on IsGroup returns false because the request map had a ISessionUser value object type assigned to the current user key. The object type is: "
                            + sessionUser.getClass());
            return false;
        }
        IProxyUserSession currentUser = (IProxyUserSession) sessionUser;

        if (null == conditionValue)
        {
            logErrorMessage(ruleDebugger, "Condition value on IsUser returns false because the conditionValue is null");
            return false;
        }

        // Only UUID values pass; the UUID's type is not checked here, unlike in the group
        // condition.
        if (!(conditionValue instanceof UUID))
        {
            logErrorMessage(
                    ruleDebugger,
                    "Condition value on IsUser returns false because the request map had a non-UUID value object type assigned to the user loginname key. The object type is: "
                            + conditionValue.getClass());
            return false;
        }
        UUID expectedUserUuid = (UUID) conditionValue;

        // assemble output: retrieve user
        IUser retrievedUser = _app.getAdministrativeSecuritySession().getUserManager().findUserByUuid(expectedUserUuid, null);
        // A UUID with no matching user, such as a removed account, makes the condition false.
        if (null == retrievedUser)
        {
            logErrorMessage(
                    ruleDebugger,
                    "Should never retrieve a null value, this user does not exist (or does not exist anymore): user uuid="
                            + expectedUserUuid);
            return false;
        }

        // get the result for determining user equivalence
        // todo: case sensitive??
        boolean result = retrievedUser.getLoginName().equalsIgnoreCase(currentUser.getUsername());

        // assemble debug message
        if (null != ruleDebugger)
        {
            // Built only when a debugger is attached; it records both login names so a mismatch
            // can be read off directly.
            StringBuffer sb = new StringBuffer();
            sb.append("Condition on IsUser returns ");
            sb.append(result);
            sb.append(" because expected user is ");
            sb.append(retrievedUser.getLoginName());
            sb.append(" and the requesting user is ");
            sb.append(currentUser.getUsername());
            sb.append(".");
            ruleDebugger.addMsg(sb.toString());
        }
        // The answer is the case-insensitive comparison above: expected login Admin and session
        // username admin give true.
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public Object convertFromString(String conditionValueStr)
    {
        // A null string maps to null instead of a UUID.
        if (null == conditionValueStr)
            return null;

        // 0 is the user UUID type
        return new UUID(conditionValueStr, 0);
    }

    /**
     * {@inheritDoc}
     */
    public String convertToString(Object conditionValue)
    {
        if (null == conditionValue)
            return null;

        // Asserted to be a UUID before the cast; the result is the string convertFromString takes
        // back.
        RunnerAssert.assertExpectedClass(UUID.class, conditionValue);
        return ((UUID) conditionValue).getUUIDString();
    }

    /**
     * Same scheme as the group condition: login name, operator and value string joined by colons,
     * with null in front when no String login name is present. The key is case-sensitive on login
     * name even though evaluate is not, so Admin and admin are cached separately.
     */
    public String computeKeyForContext(Map context, ConditionOperator op, String conditionValue)
    {
        Object usernameObj = context.get("USER_LOGINNAME");
        if (!(usernameObj instanceof String))
        {
            usernameObj = null;
        }
        return usernameObj + ":" + op + ":" + conditionValue;
    }

    public String computeKeyForContext(Map context, ConditionOperator op, String conditionValue1, String conditionValue2)
    {
        // The second value is ignored because this type takes a single value.
        return computeKeyForContext(context,op,conditionValue1);
    }
    
}
