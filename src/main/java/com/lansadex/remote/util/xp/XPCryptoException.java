package com.lansadex.remote.util.xp;

import com.lansadex.openfoundation.util.XPException;

/**
 * Crypto-specific XPException. It adds no state; each constructor passes its arguments on to the
 * matching XPException constructor.
 */
public class XPCryptoException extends XPException {
	/**
	 * Constructor for XPCryptoException
	 */
	public XPCryptoException() {
		super();
	}

	/**
	 * Constructor for XPCryptoException
	 * 
	 * @param arg0
	 */
	public XPCryptoException(String arg0) {
		super(arg0);
	}

	/**
	 * Constructor for XPCryptoException
	 * 
	 * @param arg0
	 */
	public XPCryptoException(Exception arg0) {
		super(arg0);
	}

	/**
	 * Constructor for XPCryptoException
	 * 
	 * @param arg0
	 * @param arg1
	 */
	public XPCryptoException(String arg0, Exception arg1) {
		super(arg0, arg1);
	}
}
