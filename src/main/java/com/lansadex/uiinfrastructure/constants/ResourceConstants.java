package com.lansadex.uiinfrastructure.constants;

/**
 * This class is used to declare String constants for resource files.  
 * 
 * 
 */
public class ResourceConstants 
{

	/**
	 * 
	 * Name of the locales resource file.
	 * 
	 */
	public static final String LOCALES = "Locales";
	
	/**
	 * 
	 * Name of the resource file.
	 * 
	 */
	public static final String COLLABSERVEROBJECTTYPES = "ptmsgs_collabserverobjecttypes";
	
	/**
	 * 
	 * Name of the resource file.
	 * 
	 */
	public static final String INFRASTRUCTURE = "ptmsgs_infrastructure";
	
	/**
	 * 
	 * Name of the resource file.
	 * 
	 */
	public static final String PORTAL508QUICKKEYMSGS = "ptmsgs_portal508quickkeymsgs";
	
	/**
	 * 
	 * Name of the resource file.
	 * 
	 */
	public static final String PORTALADMINMSGS = "ptmsgs_portaladminmsgs";
	
	/**
	 * 
	 * Name of the resource file.
	 * 
	 */
	public static final String PORTALBROWSINGMSGS = "ptmsgs_portalbrowsingmsgs";
	
	/**
	 * 
	 * Name of the resource file.
	 * 
	 */
	public static final String PORTALCOMMONMSGS = "ptmsgs_portalcommonmsgs";
	
	/**
	 * 
	 * Name of the resource file.
	 * 
	 */
	public static final String PORTALINFRASTRUCTURE = "ptmsgs_portalinfrastructure";
	
	/**
	 * 
	 * Name of the resource file.
	 * 
	 */
	public static final String PORTLETSMSGS = "ptmsgs_portletsmsgs";

	/**
	 * 
	 * Name of the resource file.
	 * 
	 */
	public static final String PROVUIINCOMINGNETWORKSEARCH = "ptmsgs_provUIIncomingNetworkSearch";

	/**
	 * 
	 * Name of the resource file.
	 * 
	 */
	public static final String PROVUIINTRPORTWS = "ptmsgs_provUIIntrPortWS";	
	
	/**
	 * 
	 * Name of the resource file.
	 * 
	 */
	public static final String PROVUILDAP = "ptmsgs_provUILDAP";
	
	/**
	 * 
	 * Name of the resource file.
	 * 
	 */
	public static final String PROVUIOUTGOINGNETWORKSEARCH = "ptmsgs_provUIOutgoingNetworkSearch";
	
	/**
	 * 
	 * Name of the resource file.
	 * 
	 */
	public static final String PROVUIRAP = "ptmsgs_provUIRAP";
	
	/**
	 * 
	 * Name of the resource file.
	 * 
	 */
	public static final String PROVUIREMPORTWS= "ptmsgs_provUIRemPortWS";

	/**
	 * 
	 * Name of the resource file.
	 * 
	 */
	public static final String PROVUIRPP = "ptmsgs_provUIRPP";
	
	/**
	 * 
	 * Name of the resource file.
	 * 
	 */
	public static final String PROVUISOAP = "ptmsgs_provUISOAP";

	/**
	 * 
	 * Name of the resource file.
	 * 
	 */
	public static final String PROVUIWWW = "ptmsgs_provUIWWW";
	
	/**
	 * 
	 * Name of the resource file.
	 * 
	 */
	public static final String TIPS = "ptmsgs_tips";
	
	/**
	 * 
	 * Name of the resource file.
	 * 
	 */
	public static final String USERPROFILE = "ptmsgs_userprofile";
	
	/**
	 * 
	 * Name of the sample resource file.
	 * 
	 */
	public static final String SAMPLEMSGS = "SampleMsgs";
	
	/**
	 * 
	 * Name of the time zone resource file.
	 * 
	 */
	public static final String TIMEZONEMSGS = "TIMEZONEMsgs";
	
	
	

	
}
