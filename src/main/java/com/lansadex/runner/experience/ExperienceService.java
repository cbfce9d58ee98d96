package com.lansadex.runner.experience;

import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.log.IOKLogger;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.experience.ruleservice.INativeRuleService;
import com.lansadex.runner.experience.ruleservice.IRuleEngine;
import com.lansadex.runner.experience.ruleservice.NativeRuleFactory;
import com.lansadex.runner.persistence.IPersistenceService;
import com.lansadex.runner.resource.IRunnerResource;
import com.lansadex.runner.rules.IConditionType;
import com.lansadex.runner.rules.IConditionTypeManager;
import com.lansadex.runner.rules.util.RuleDebugger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * An implementation of the IExperienceService interface.
 */
public class ExperienceService implements IExperienceService
{
    /**
     * Component type used to look up the rule debug setting in the configuration context.
     */
    public static final String CONFIG_COMPONENT_EXPERIENCE_SETTING = "http://www.lansadex.com/config/component/type/runnerexperience/setting";
    public static final String CONFIG_SETTING_RULE_DEBUG           = "ruledebug";

    // Mandatory fields
    protected INativeRuleService       m_ruleService = null;
    protected IRuleEngine              m_ruleEngine = null;

    // Utility objects conforming to the abstractions required by the rule service
    protected ExperienceRuleManager          m_ruleManager = null;
    protected ExperienceExpressionManager    m_exprManager = null;
    protected ExperienceConditionTypeManager m_ctManager = null;
    
    protected List<IConditionType>           m_conditionTypes = null;
    
    // Whether rule evaluation messages are logged
    protected boolean                        m_bRuleDebug = false;
    
    // Utility
    protected IRunnerApplication             m_app = null;
    protected IOKLogger                      m_logger;
    
    /**
     * Constructor. Initializes the mandatory data fields, the managers and the list of
     * condition types.
     * 
     * @param application Runner application instance
     */
    public ExperienceService( IRunnerApplication application )
    {
        m_app = application;
        m_logger = application.getLogger( "Experience", this );

        m_ruleService = (new NativeRuleFactory()).createRuleService();
        // The evaluator comes from the rule service, so it must be obtained after the service is
        // created.
        m_ruleEngine = m_ruleService.getRuleEvaluator();
        
        // Initialize the various managers and populate the rule service
        m_ruleManager = new ExperienceRuleManager();
        // Each manager is initialized before it is handed to the rule service. init sets the
        // application the managers use for logging and persistence.
        m_ruleManager.init( application );
        m_exprManager = new ExperienceExpressionManager();
        m_exprManager.init( application );
        m_ctManager = new ExperienceConditionTypeManager();
        // Must run before getConditionTypes, because the condition type map is only filled by
        // init.
        m_ctManager.init( application );
        
        // This is a snapshot taken once. Types added to the manager later are not used by
        // evaluate.
        m_conditionTypes = m_ctManager.getConditionTypes();
        
        m_ruleService.setRuleManager( m_ruleManager );
        m_ruleService.setExpressionManager( m_exprManager );
        m_ruleService.setConditionTypeManager( m_ctManager );
        
        // Read the rule debug setting from the configuration
        IOKContext context = application.getConfigurationContext();
        // With no context or no component, rule debugging stays off unless enableTestDebugging is
        // called.
        if ( null != context )
        {
            IOKComponent component = context.getComponentByType( CONFIG_COMPONENT_EXPERIENCE_SETTING );
            if ( null != component )
            {
                // Defaults to false when the setting is absent.
                m_bRuleDebug = component.getSettingValue( CONFIG_SETTING_RULE_DEBUG, false );
                if( m_bRuleDebug )
                {
                    m_logger.Debug("Experience rule debugging is enabled.");
                }
                else
                {
                    m_logger.Debug("Experience rule debugging is disabled.");
                }
            }
        }
    }
    
    /**
     * Main client API for evaluating experience rules for a given HTTP request. Returns null if no 
     * experience can be found.
     */
    public IExperienceDefinition evaluate( HttpServletRequest request, IRunnerResource requestedResource )
    {
        // Populate cache of property values
        Map context = new HashMap();
        // A fresh map is used per request. Every condition type adds its values before any rule is
        // evaluated.
        for (IConditionType ct : m_conditionTypes)
        {
            ct.populateContext( context, request, requestedResource );
        }
        
        // Evaluate the rules
        RuleDebugger debugger = null;
        // Without debugging, a null debugger is passed to the engine.
        if( m_bRuleDebug )
        {
            debugger = new RuleDebugger();
        }
        
        int nExpDefID;
        try 
        {
          nExpDefID = m_ruleEngine.evaluate( context, true, debugger );
        }
        finally // the debug messages are logged even if evaluation throws
        {
            // Report on rule evaluation
            if( m_bRuleDebug )
            {
                List<String> msgs = debugger.getMsgList();
                for( String msg : msgs )
                {
                    // Trimmed only to test the prefix, but the untrimmed message is logged. The
                    // prefix match is case-sensitive.
                    String m = msg.trim();
                    if( m.startsWith( "ERROR" ) )
                    {
                        m_logger.Error( msg );
                    }
                    else if( m.startsWith( "WARNING" ) )
                    {
                        m_logger.Warn( msg );
                    }
                    else
                    {
                        m_logger.Debug( msg );
                    }
                }
            }
        }

        // A negative ID means no rule matched. The caller then gets null and a warning is logged.
        if (nExpDefID < 0)
        {
            m_logger.Warn("Failed to find a matching experience definition for request to resource: " + requestedResource.getName() + " " + m_app.getLogMessageForHttpSessionID(request));
            return null;
        }

        // The definition is loaded on every call, with no caching here.
        IExperienceDefinition expDef = getPersistenceService().getExperienceDefinition( nExpDefID );
        
        return expDef;
    }
    
    /**
     * Returns the Condition type manager
     */
    public IConditionTypeManager getConditionTypeManager()
    {
        return m_ctManager;
    }
    
    /**
     * Returns the Expression manager (includes CRUD methods for expressions).
     */
    public IExperienceExpressionManager getExpressionManager()
    {
        return m_exprManager;
    }
    
    /**
     * Returns the Rule manager (includes CRUD methods for rules).
     */
    public IExperienceRuleManager getRuleManager()
    {
        return m_ruleManager;
    }
    
    /**
     * Returns the Runner Persistence Service from the application or throws an initialization exception
     * if it cannot be obtained. This method should be called every time - do not cache any pointer 
     * to the persistence service!
     * 
     * @return Runner Persistence service
     */
    protected IPersistenceService getPersistenceService()
    {
        // A null m_app means the constructor received no application.
        if( null == m_app )
        {
            throw new RunnerException( RunnerErrorCode.INITIALIZATION_FAILURE,
                                       "Found null IRunnerApplication! Experience Expression Manager may not have proper initialization.",
                                       null );
        }
        
        IPersistenceService ps = m_app.getPersistenceService();
        if ( null == ps )
        {
            m_logger.Error("Experience Expression Manager cannot access the Runner Persistence Service!");
            throw new RunnerException( RunnerErrorCode.INITIALIZATION_FAILURE,
                                       "Experience Expression Manager cannot access the Runner Persistence Service!",
                                       null );
        }
        
        return ps;
    }
    
    /**
     * Method used during testing to enable logging during rule evaluation
     */
    public void enableTestDebugging()
    {
        // Turns debugging on for later evaluate calls. Nothing here turns it off again.
        m_bRuleDebug = true;
    }
}
