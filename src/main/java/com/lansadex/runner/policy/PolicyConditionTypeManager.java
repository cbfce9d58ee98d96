/*
 * Keeps a registry of condition types keyed by each type's integer id. init fills it with a fixed
 * default set, and addConditionType can add more later. init must run before any default is built,
 * because it stores the application that the user, group and property conditions receive and that
 * their caching wrappers use. Every lookup reads the same sorted map, so a type added later with
 * an existing id replaces the earlier one for all callers.
 */
package com.lansadex.runner.policy;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.core.RunnerAssert;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionTypeBrowser;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionTypeClientIP;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionTypeDate;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionTypeFalse;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionTypeHasUserPropertyValue;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionTypeIsInGroup;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionTypeIsUser;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionTypeLocale;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionTypeNonsecureRequest;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionTypeSecureRequest;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionTypeTime;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionTypeTrue;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionTypeWeekDay;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionWrapperCached;
import com.lansadex.runner.rules.IConditionType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Manager for the set of condition types available for use
 * in Web Experience policy.
 *
 */
public class PolicyConditionTypeManager
                                               implements IPolicyConditionTypeManager {

    /**
     * Cache of condition types keyed by the id of those conditions.  Intended to describe
     * the set of condition types available for application.
     */
    protected Map<Integer, IConditionType> m_conditionTypes = null;

    /**
     * Assigned in init before getDefaultConditionTypes runs; the three context aware defaults are
     * constructed with this value, so building the defaults earlier would hand them null.
     */
    protected IRunnerApplication _app = null;

    protected IOKLogger _logger;

    /**
     * @see PolicyService#PolicyService
     */
    public PolicyConditionTypeManager () {
        super();
        // A TreeMap keeps entries sorted by id, so getConditionTypes lists types in ascending id
        // order: types added with ids 3, 1, 2 come back as 1, 2, 3.
        m_conditionTypes = new TreeMap<Integer, IConditionType>();

    }

    public void init(IRunnerApplication app){
        _app = app;
        _logger = app.getLogger("Authorization", this);
        //add the default types
        Set<IConditionType> defaultConditions = getDefaultConditionTypes();
        // Each default goes through addConditionType, so the null check applies and a default
        // whose id is already registered overwrites the stored one.
        for (IConditionType currCondition : defaultConditions) {
            addConditionType(currCondition);
        }
    }

    /**
     * Returns null when no type is registered under that id; the int is boxed to an Integer key.
     */
    public IConditionType getConditionType (int nConditionTypeID) {
        return m_conditionTypes.get(nConditionTypeID);
    }

    public List<IConditionType> getConditionTypes () {
        // Copies the values into a new list, so callers may change the returned list without
        // altering the registry.
        return new ArrayList<IConditionType>(m_conditionTypes.values());
    }

    public void addConditionType (IConditionType condition) {
        RunnerAssert.assertNotNull("Conditions cannot be null", condition);
        // put replaces any type already stored under the same id, so adding two types that both
        // report id 5 keeps only the second.
        m_conditionTypes.put(condition.getConditionTypeID(), condition);
    }

    /**
     * @return The set of default condition types included in the Runner rules
     * engine.
     */
    protected Set<IConditionType> getDefaultConditionTypes() {
        // A HashSet has no defined iteration order, so the order in which init registers these
        // defaults is not fixed.
        Set<IConditionType> defaultConditions = new HashSet<IConditionType>();

        //Environmental Conditions
        defaultConditions.add(new ConditionTypeClientIP());
        defaultConditions.add(new ConditionTypeTime());
        defaultConditions.add(new ConditionTypeWeekDay());
        defaultConditions.add(new ConditionTypeDate());
        defaultConditions.add(new ConditionTypeBrowser());
        defaultConditions.add(new ConditionTypeSecureRequest());
        defaultConditions.add(new ConditionTypeNonsecureRequest());
        defaultConditions.add(new ConditionTypeLocale());

        //context aware conditions
        //this is where a cached condition should be used if possible
        defaultConditions.add(new ConditionWrapperCached(_app, new ConditionTypeIsUser(_app)));
        defaultConditions.add(new ConditionWrapperCached(_app, new ConditionTypeIsInGroup(_app)));
        defaultConditions.add(new ConditionWrapperCached(_app, new ConditionTypeHasUserPropertyValue(_app)));

        defaultConditions.add(new ConditionTypeTrue());
        defaultConditions.add(new ConditionTypeFalse());

        return defaultConditions;
    }
}
