package com.lansadex.remote.prc.search;

import java.rmi.RemoteException;

/**
 * The portal's search service failed; carries the fault code and detail the server sent.
 */
public class SearchException extends RemoteException {

    private final String code;

    private final String detail;

    public SearchException(String code, String message, String detail) {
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
