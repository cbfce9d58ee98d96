/*
 * Declares a mutable wrapper around an incoming servlet request, so headers, method, body, URL and
 * parameters can be both read and overwritten. The wrapper is built from an HttpServletRequest
 * through init, which may throw IOException, as may reading the body.
 */
package com.lansadex.runner.retriever;

import com.lansadex.openkernel.http.IOKUrl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public interface IPTWrappedRequest {

    public void ClearState();

    public void SetHeader(String header, String value);

    public Map<String, String> GetRequestHeaders();

    public Map<String, String> GetRequestHeaders(String[] valueFilter);

    public Map<String, String> GetRequestHeaders(Map<String, String> valueFilter);

    public String GetMethod();

    public void SetMethod(String method, byte[] body);

    public InputStream GetRequestBody() throws IOException;

    public void SetURL(IOKUrl oConfiguredURL);

    public IOKUrl GetURL();

    public int GetRequestLength();

    /**
     * Pair with Restore, which takes the object returned here and reports through its boolean
     * whether the state was put back.
     */
    public IPTWrappedRequest Backup();

    public boolean Restore(IPTWrappedRequest backupObject);

    public Map GetRequestParameterMap();

    public Enumeration GetRequestParameterNames();

    public void init(HttpServletRequest request) throws IOException;
}
