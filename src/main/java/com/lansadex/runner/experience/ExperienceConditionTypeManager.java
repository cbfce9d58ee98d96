package com.lansadex.runner.experience;

import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionTypeBrowser;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionTypeClientIP;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionTypeDate;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionTypeFalse;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionTypeHasUserPropertyValue;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionTypeIsInGroup;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionTypeIsUser;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionTypeLocale;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionTypeNonsecureRequest;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionTypeResource;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionTypeSecureRequest;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionTypeTime;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionTypeTrue;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionTypeWeekDay;
import com.lansadex.runner.impl.rules.conditiontypes.ConditionWrapperCached;
import com.lansadex.runner.rules.IConditionType;
import com.lansadex.runner.rules.IConditionTypeManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Implementation of the Experience implementation of the condition type manager.
 */
public class ExperienceConditionTypeManager implements IConditionTypeManager 
{
    protected IRunnerApplication _app = null;
    protected IOKLogger _logger;
    
    // Field mapping condition type ID keys to condition type values
    protected Map<Integer, IConditionType> m_conditionTypes = new TreeMap<Integer, IConditionType>();
    
    /**
     * Method called by default activator to initialize the pointer back to the server 
     * application (which is responsible for getting the IOKLogger object).
     */
    public void init(IRunnerApplication app)
    {
        // _app must be set before getDefaultConditionTypes runs, because the cached wrappers and
        // the user, group and property types are built with it.
        _app = app;
        _logger = app.getLogger("Experience", this);
        
        // Populate m_conditionTypes map
        Set<IConditionType> defaultConditions = getDefaultConditionTypes();
        // The map is keyed by condition type ID, so a type whose ID repeats replaces the earlier
        // one. Which of them survives is not fixed, because HashSet iteration order is
        // unspecified.
        for (IConditionType currCondition : defaultConditions)
        {
            m_conditionTypes.put(currCondition.getConditionTypeID(), currCondition);
        }
    }
    
    /**
     * Returns the condition type whose condition type ID matches the supplied
     * identifier or null if one cannot be found.
     */
    public IConditionType getConditionType(int nConditionTypeID)
    {
        // Returns null when no type has this ID. The int is boxed to match the Integer keys.
        return m_conditionTypes.get(nConditionTypeID);
    }

    /**
     * Returns a list of the available condition types.
     */
    public List<IConditionType> getConditionTypes()
    {
        // Returns a copy, so callers can change the list without touching the map. Entries come in
        // ascending ID order because the map is a TreeMap. The list is empty until init has run.
        return new ArrayList<IConditionType>(m_conditionTypes.values());
    }
    
    /**
     * Utility method for getting default condition types.
     */
    protected Set<IConditionType> getDefaultConditionTypes()
    {
        // Order here does not matter, since init re-sorts by ID. A set only drops an entry that
        // equals another one.
        Set<IConditionType> defaultConditions = new HashSet<IConditionType>();
        defaultConditions.add(new ConditionTypeClientIP());
        defaultConditions.add(new ConditionTypeTime());
        defaultConditions.add(new ConditionTypeWeekDay());
        defaultConditions.add(new ConditionTypeDate());
        defaultConditions.add(new ConditionTypeBrowser());
        defaultConditions.add(new ConditionTypeSecureRequest());
        defaultConditions.add(new ConditionTypeNonsecureRequest());
        defaultConditions.add(new ConditionTypeLocale());
        defaultConditions.add(new ConditionTypeResource());
        // Only these three types are wrapped in ConditionWrapperCached and given the application.
        // The others are built with no arguments.
        defaultConditions.add(new ConditionWrapperCached(_app, new ConditionTypeIsUser(_app)));
        defaultConditions.add(new ConditionWrapperCached(_app, new ConditionTypeIsInGroup(_app)));
        defaultConditions.add(new ConditionWrapperCached(_app, new ConditionTypeHasUserPropertyValue(_app)));
        defaultConditions.add(new ConditionTypeTrue());
        defaultConditions.add(new ConditionTypeFalse());
        
        return defaultConditions;
    }
}
