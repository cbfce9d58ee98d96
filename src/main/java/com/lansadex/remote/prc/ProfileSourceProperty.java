package com.lansadex.remote.prc;

import com.lansadex.remote.prc.procedural.xp.XPProfileSourceProperty;

/**
 * The P13PropertyID values for the P13ProfileSourceObject managers.
 * This class provides the IDs of ProfileSource object properties that
 * providers are required to provide support for.
 */
public class ProfileSourceProperty extends ObjectProperty {
    /**
     * All instances of this class, in order of creation.
     */
    private static ProfileSourceProperty[] properties = new ProfileSourceProperty[3];

    /**
     * Number of instances created so far.
     */
    private static int classCount = 0;
    
	/**
	 * Private, so the only instances are the three constants below. The array holds exactly three,
	 * so a fourth constant would throw ArrayIndexOutOfBoundsException while the class initializes.
	 */
	private ProfileSourceProperty(XPProfileSourceProperty prop){
		super(prop);
		// This works only because properties and classCount are declared above the constants.
		// Static fields initialize in textual order, so moving them below would leave the array
		// null here.
		properties[classCount]=this;
		classCount += 1;		
	}
    /**
     * The human-readable name of the profile source's provider (P13PROFILESOURCE_PROPERTY_PROVIDER).
     */
	public final static ProfileSourceProperty Provider = new ProfileSourceProperty(XPProfileSourceProperty.Provider);
    /**
     * If this profile source has an auth partner defined, this
     * is the ID of the auth partner (P13PROFILESOURCE_PROPERTY_AUTHPARTNER).
     */
	public final static ProfileSourceProperty AuthPartner = new ProfileSourceProperty(XPProfileSourceProperty.AuthPartner);
    /**
     * If this profile source is backed by a registered web service,
     * this is the ID of the web service (P13PROFILESOURCE_PROPERTY_WEBSERVICEID).
     */
	public final static ProfileSourceProperty WebServiceID = new ProfileSourceProperty(XPProfileSourceProperty.WebServiceID);
}
