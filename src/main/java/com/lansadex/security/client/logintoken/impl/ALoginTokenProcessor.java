package com.lansadex.security.client.logintoken.impl;

import com.bea.security.css.CSS;
import com.lansadex.openfoundation.security.XPMACGenerator;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.security.client.logintoken.ILoginTokenProcessor;
import com.lansadex.security.client.logintoken.exceptions.LoginTokenRefreshException;

/**
 * This is an abstract implementation for login token processors. It contains the
 * core logic for key and MAC signature management. The message which contains the
 * login name and token expiration time are still processed by individual
 * implementations -- not this class.
 * 
 */
public abstract class ALoginTokenProcessor implements ILoginTokenProcessor {

	/**
	 * Amount of time before the current seed for the MAC generator has expired
	 * -- the seed key is reset every 5 minutes
	 */
	protected static long CPTTOKENUTILITY_SEED_KEY_TIMEOUT_MILLISECONDS = 300000L;
	
	/**
	 * The generator and m_dtLastKeySet are replaced together by doResetKeys. A null m_dtLastKeySet
	 * means no generator has been built yet.
	 */
	private XPMACGenerator m_MACGen;
	private XPDateTime m_dtLastKeySet;
	private long ttlInMS;
	private String macSeed;
	private CSS css;
	
	/**
	 * Initialize this abstract class's fields
	 * 
	 * @param ttlInMS the length of time, in milliseconds, that this processor should mark all
	 * created tokens as valid 
	 * @param macSeed The MAC seed key used to sign this token
	 * @param css the CSS instance that will be used to create the user objects from the tokens
	 */
	protected void init(long ttlInMS, String macSeed, CSS css) {
		
		// A null timestamp forces keysNeedRefresh to return true on first use.
		setM_dtLastKeySet(null);
		
		this.setMacSeed(macSeed);
		
		this.setTtlInMS(ttlInMS);
		
		this.setCss(css);
	}
	
	/**
	 * Checks to see if it is time to reset the keys used to create Login tokens
	 * 
	 * @param dtNow Current time
	 * 
	 * @return true if it is time to reset; otherwise, false
	 */
	protected boolean keysNeedRefresh(XPDateTime dtNow) {
		
		boolean returnValue = false;
		
		// check if seed key time has expired
		if (m_dtLastKeySet == null) {
			returnValue = true;
		} else if (dtNow.GetTimeInMilliSeconds() > m_dtLastKeySet
				.GetTimeInMilliSeconds()
				+ ALoginTokenProcessor.CPTTOKENUTILITY_SEED_KEY_TIMEOUT_MILLISECONDS) {
			// Keys set at 0 ms are renewed once the current time exceeds 300,000 ms; at exactly
			// 300,000 they are still current.
			returnValue = true;
		}
		
		return returnValue;		
		
	}	
	
	/**
	 * Resets the content of the keys used to create Login token
	 * and resets the time when key refreshing should occur next
	 * 
	 * @throws LoginTokenRefreshException if there is a problem refreshing the keys
	 */
	protected void refresh() throws LoginTokenRefreshException {
		
		// Pass along to implementation specifics
		this.doResetKeys(this.getSeedKey());
		
	}
	
	/**
	 * @return the seedKey that will be used in the refresh.
	 */
	private String getSeedKey() {
		return macSeed;
	}

	/**
	 * This method resets the content of the keys used to create Login tokens
	 * and resets the time when key refreshing must occur next
	 * 
	 * @param strNewSeedKey New Seed Key string
	 * @throws LoginTokenRefreshException if there is a problem refreshing the keys 
	 * 
	 */
		
	protected void doResetKeys(String strNewSeedKey)
	throws LoginTokenRefreshException {

		// A null seed leaves the existing generator and timestamp untouched.
		if (strNewSeedKey == null) {
			throw new LoginTokenRefreshException("Attempting to refresh token keys with a NULL seed value");
		}

		// Last New Key Date
		m_dtLastKeySet = new XPDateTime();
		if (m_dtLastKeySet == null) {
			throw new LoginTokenRefreshException("XPDateTime() returned a NULL value");
		}

		// Create a new MAC generator
		m_MACGen = new XPMACGenerator();
		if (m_MACGen == null) {
			throw new LoginTokenRefreshException("unable to create a XPMACGenerator object");
		}
		m_MACGen.InitializeMACGenerator(strNewSeedKey);

		// done!
		return;
	}
	
	/**
	 * @return the lastKeySet date time
	 */
	protected XPDateTime getM_dtLastKeySet() {
		return m_dtLastKeySet;
	}

	/**
	 * @param lastKeySet set the last key set data time
	 */
	protected void setM_dtLastKeySet(XPDateTime lastKeySet) {
		this.m_dtLastKeySet = lastKeySet;
	}

	/**
	 * @return the MAC generator object
	 */
	protected XPMACGenerator getM_MACGen() {
		return m_MACGen;
	}

	/**
	 * @param gen set the MAC generator object
	 */
	protected void setM_MACGen(XPMACGenerator gen) {
		this.m_MACGen = gen;
	}

	/**
	 * @return any MAC Seed value set for this instance of the token processor
	 */
	protected String getMacSeed() {
		return macSeed;
	}

	/**
	 * @param macSeed set any MAC Seed value to be used during MAC key regeneration
	 */
	protected void setMacSeed(String macSeed) {
		this.macSeed = macSeed;
	}

	/**
	 * @return the time to live, in milliseconds, used during login token creation
	 */
	protected long getTtlInMS() {
		return ttlInMS;
	}

	/**
	 * @param ttl set any time to live value to be used during login token creation
	 */	
	protected void setTtlInMS(long ttl) {
		this.ttlInMS = ttl;
	}

	/**
	 * @return this instance's CSS instance which will be used on processing 
	 * any login tokens
	 */
	public CSS getCss() {
		return css;
	}

	/**
	 * @param css this CSS instance which will be used on processing 
	 * any login tokens
	 */
	public void setCss(CSS css) {
		this.css = css;
	}

}
