package com.lansadex.remote.prc.procedural.xp;

import com.lansadex.openfoundation.util.XPException;

/**
 * bad login token
 */
public class XPBadLoginTokenException extends XPException {}
