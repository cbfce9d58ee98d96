/*
 * Enumerates the runner's pluggable factories. Each constant carries the setting name that
 * RunnerFactoryConfigData.GetFactorySetting reads from the factory configuration component.
 */
package com.lansadex.runner.factory;

public enum RunnerFactory
{
	AUDIT ( "auditfactory"), 
	AUTHENTICATION ( "authenticationfactory"), 
	AUTHORIZATION ( "authorizationfactory"), 
	AUTO_LOGIN ( "autologinfactory"), 
	CSPPROCESSOR ( "cspprocessorfactory"), 
	EXPERIENCE ( "experiencefactory"), 
	PERSISTENCE ( "persistencefactory"), 
	PAGELET_OPERATIONS ( "pageletoperationsfactory"), 
	RETRIEVER ( "retrieverfactory"), 
	RESOURCE_MAPPER ( "resourcemapperfactory"), 
	SECURITY_SERVICE ( "securityservicefactory"), 
	SSO ( "ssofactory"), 
	WEBINJECTOR ( "webinjectorfactory"),
	MIGRATION ( "migrationfactory"),
	/**
	 * The setting name does not follow the constant name, so lookups must go through
	 * GetSettingName rather than name().
	 */
	CLIPPER ( "resourceclipperfactory"),
	TRANSFORMER ( "transformerfactory");
	
    //The explicit constructor   [Java language necessity]
    private RunnerFactory ( String _strSettingName ) { m_strSettingName = _strSettingName; }
 
    //Enum member variables and methods
    protected String m_strSettingName;
    /**
     * Returns the key used for the configuration lookup; for example, EXPERIENCE gives
     * experiencefactory.
     */
    public String GetSettingName() { return m_strSettingName; }

}
