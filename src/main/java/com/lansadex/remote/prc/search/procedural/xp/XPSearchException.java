package com.lansadex.remote.prc.search.procedural.xp;

import com.lansadex.openfoundation.util.XPException;

/**
 * The portal's search service answered with a search fault: its code, string and detail.
 */
public class XPSearchException extends XPException {

    private final String code;

    private final String detail;

    public XPSearchException(String code, String message, String detail) {
        super(message);
        this.code = code;
        this.detail = detail;
    }

    public String getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }
}
