/*
 * Decides whether the user stored in the rule context under CURRENT_USER belongs to a group named
 * by UUID in the condition. evaluate checks each input in turn. At the first failing check it
 * returns false and, when a RuleDebugger is given, logs why. Once the inputs pass, it resolves the
 * group through the application's administrative security session and asks the user's own security
 * session about membership. convertFromString and convertToString move the group UUID to and from
 * its stored string form. computeKeyForContext builds a cache key from login name, operator and
 * value string, so a cached answer is reused only for the same user and group.
 */
package com.lansadex.runner.impl.rules.conditiontypes;

import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.rules.ConditionOperator;
import com.lansadex.runner.rules.util.RuleDebugger;
import com.lansadex.runner.sso.IProxyUserSession;
import com.lansadex.security.entity.IGroup;
import com.lansadex.security.entity.util.UUID;

import java.util.EnumSet;
import java.util.Map;

/**
 * Implementation of a condition type which tests a user's group membership; current user in context must be in requested group (MAN: 9)
 * 
 */
public class ConditionTypeIsInGroup extends ConditionTypeBase implements ICacheableConditionType
{
    /**
     * Set once by the constructor; evaluate uses it only to reach the administrative security
     * session for the group lookup.
     */
    protected IRunnerApplication _app = null;

    /**
     * Constructor
     * 
     * @param app
     *            the application
     */
    public ConditionTypeIsInGroup(IRunnerApplication app)
    {
        RunnerAssert.assertNotNull("cannot be null", app);
        _app = app;
    }

    /**
     * {@inheritDoc}
     */
    public int getConditionTypeID()
    {
        return ConditionTypeConstants.CONDITION_TYPE_ID_ISINGROUP;
    }

    /**
     * {@inheritDoc}
     */
    public int getConditionValueCount(ConditionOperator op)
    {
        // Each condition carries one value, the group UUID; the four-argument computeKeyForContext
        // likewise drops its second value.
        return 1;
    }

    /**
     * {@inheritDoc}
     */
    public EnumSet getSupportedConditionOperators()
    {
        // single supported operator
        return EnumSet.of(ConditionOperator.EQUAL);
    }

    /**
     * {@inheritDoc}
     */
    public boolean evaluate(Map context, ConditionOperator op, Object conditionValue, RuleDebugger ruleDebugger)
    {
        if (null == conditionValue)
        {
            logErrorMessage(ruleDebugger, "Condition on IsGroup returns false because the condition value is null.");
            return false;
        }

        // check for CURRENT USER in the request context.
        // note that the expression value is actually the uuid of the group that we want to test.
        Object sessionUser = context.get("CURRENT_USER");
        if (null == sessionUser)
        {
            logErrorMessage(
                    ruleDebugger,
                    "Condition on IsGroup returns false because the request map did not have any user set on it (which should have been populated in the ATZ service)");
            return false;
        }

        // A present value of any other type is refused by class instead of cast, so a wrongly
        // filled context yields false rather than a ClassCastException.
        if (!(sessionUser instanceof IProxyUserSession))
        {
            logErrorMessage(
                    ruleDebugger,
                    "Condition on IsGroup returns false because the request map had a IProxyUserSession value object type assigned to the current user key. The object type is: "
                            + sessionUser.getClass());
            return false;
        }
        IProxyUserSession currentUser = (IProxyUserSession) sessionUser;

        if (null == conditionValue)
        {
            logErrorMessage(ruleDebugger, "Condition value on IsGroup returns false because the conditionValue is null");
            return false;
        }

        // Only a UUID value is accepted; anything else, a raw String for instance, is logged with
        // its class and yields false.
        if (!(conditionValue instanceof UUID))
        {
            logErrorMessage(
                    ruleDebugger,
                    "Condition value on IsGroup returns false because the request map had a non-UUID value object type assigned to the group id key. The object type is: "
                            + conditionValue.getClass());
            return false;
        }
        UUID expectedGroupUuid = (UUID) conditionValue;

        // 1 is the group UUID type
        if (1 != expectedGroupUuid.getType())
        {
            // Reached when the UUID's type is not 1; convertFromString creates every UUID it
            // builds with type 1, so values it produced pass this test.
            logErrorMessage(ruleDebugger,
                    "Condition value on IsGroup returns false because the conditionValue is a UUID that is NOT a group uuid");
            return false;
        }

        // assemble output: retrieve user
        if (null == currentUser)
        {
            if ("anonymous".equals(currentUser.getUsername()))
            {
                logMessage(ruleDebugger,
                        "Anonymous user is requesting access, and we have a group restriction set, so this condition returns false.");
            }
            else
            {
                logErrorMessage(
                        ruleDebugger,
                        "Should never retrieve a null value. This user loginname was set on the incoming Runner request, but we could not find the incoming user in the SDS database! : "
                                + currentUser.getUsername());
            }
            return false;
        }

        // assemble output: retrieve group
        IGroup retrievedExpectedGroup = _app.getAdministrativeSecuritySession().getGroupManager().findGroupByUuid(expectedGroupUuid, null);
        // A null lookup, for example a UUID whose group no longer exists, ends with false before
        // membership is tested.
        if (null == retrievedExpectedGroup)
        {
            logErrorMessage(
                    ruleDebugger,
                    "Should never retrieve a null value, this expression value was set improperly on expression (group might have been deleted): group uuid="
                            + expectedGroupUuid);
            return false;
        }

        // get the result for determining membership in the group
        boolean result = currentUser.getSecuritySession().getSessionUser().isOfDirectGroup(retrievedExpectedGroup);

        // assemble debug message
        if (null != ruleDebugger)
        {
            // The debug text is built only when a debugger is attached, so plain evaluation skips
            // the string work.
            StringBuffer sb = new StringBuffer();
            sb.append("Condition on IsGroup returns ");
            sb.append(result);
            sb.append(" because expected group has uuid ");
            sb.append(retrievedExpectedGroup.getUUID());
            sb.append(" and the requesting user is ");
            sb.append(currentUser.getUsername());
            sb.append(".");
            ruleDebugger.addMsg(sb.toString());
        }

        // The answer is whatever isOfDirectGroup reports for the session's user and the group
        // resolved above.
        return result;
    }

    /**
     * {@inheritDoc}
     */
    public Object convertFromString(String conditionValueStr)
    {
        if (null == conditionValueStr)
            return null;

        // A null string stays null; any other string becomes a type 1 UUID, the type evaluate
        // requires.
        return new UUID(conditionValueStr, 1);
    }

    /**
     * {@inheritDoc}
     */
    public String convertToString(Object conditionValue)
    {
        if (null == conditionValue)
            return null;

        // The value is asserted to be a UUID before the cast, and its UUID string is the form
        // convertFromString takes back.
        RunnerAssert.assertExpectedClass(UUID.class, conditionValue);
        return ((UUID) conditionValue).getUUIDString();
    }

    /**
     * Joins login name, operator and value string with colons: login u1, EQUAL and value g7 give
     * u1:EQUAL:g7 when the operator prints its name. A missing or non-String USER_LOGINNAME
     * becomes the text null, so all such requests share one key per group.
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
        // This type takes a single value, so the second is dropped and the key equals the
        // three-argument form.
        return computeKeyForContext(context,op,conditionValue1);
    }

}
