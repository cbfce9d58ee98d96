/*
 * Holds a fixed snapshot of a request. The headers, URL, method and body are given once to the
 * constructor and served back through the IPTWrappedRequest getters. A null body becomes an empty
 * array, so the body, stream and length reads never meet null. The remote wrapper's Backup builds
 * one of these from a copied header map. Its Restore reads the state back through
 * GetRequestHeaders and GetRequestBodyAsBytearray.
 */
package com.lansadex.runner.impl.retriever;

import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.runner.IRunnerApplication;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.impl.core.PTRunnerObject;
import com.lansadex.runner.retriever.IPTWrappedRequest;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class PTStandaloneWrappedRequest extends PTRunnerObject implements IPTWrappedRequest {
    /**
     * The map passed to the constructor is stored as is, not copied.
     */
    private Map<String,String> m_htHeaders;

    private IOKUrl m_strURL;

    private String m_strMethod;

    private byte[] m_arrBody;

    public PTStandaloneWrappedRequest(IRunnerApplication application,
                                      Map<String,String> htHeaders, IOKUrl strURL,
                                      String strMethod, byte[] arrBody) {
        super(application);
        m_strURL = strURL;
        m_strMethod = strMethod;
        m_htHeaders = htHeaders;
        // This normalization makes GetRequestLength return 0 and GetRequestBody yield an empty
        // stream when no body was given.
        if (null == arrBody)
            arrBody = new byte[0];
        m_arrBody = arrBody;
    }
    public void ClearState() {
    }

    public void SetHeader(String strName, String strValue) {
    }

    public Map<String,String> GetRequestHeaders() {
        // Both the no-argument and the String[] overloads route to the Map overload. That overload
        // returns the stored map itself, so changes made through the returned map change this
        // object's headers.
        return GetRequestHeaders((Hashtable)null);
    }

    /**
     * Ignores the excluded headers and returns all stored headers.
     */
    public Map<String,String> GetRequestHeaders(String[] arrExcludedHeaders) {
        return  GetRequestHeaders((Hashtable)null);
    }

    /**
     * Ignores the excluded headers and returns all stored headers.
     */
    public Map<String,String> GetRequestHeaders(Map htExcludedHeaders) {
        return m_htHeaders;
    }

    public String GetMethod() {
        return m_strMethod;
    }

    public void SetMethod(String strMethod, byte[] arrBody) {
        throw new RunnerException(RunnerErrorCode.ILLEGAL_STATE, "Method not impl");
    }

    public InputStream GetRequestBody() throws IOException {
        // Each call wraps the same array in a new stream, so the body can be read more than once.
        return new ByteArrayInputStream(m_arrBody);
    }

    public byte[] GetRequestBodyAsBytearray() throws IOException {
        // Returns the stored array itself, which is how the remote wrapper's Restore gets the body
        // back.
        return m_arrBody;
    }

    public void SetURL(IOKUrl strURL) {
        throw new RunnerException(RunnerErrorCode.ILLEGAL_STATE, "Method not impl");
    }

    public IOKUrl GetURL() {
        return m_strURL;
    }

    public int GetRequestLength() {
        return m_arrBody.length;
    }

    public IPTWrappedRequest Backup() {
        return this;
    }

    public boolean Restore(IPTWrappedRequest backup) {
        return false;
    }

    public Map GetRequestParameterMap() {
        return null;
    }
    public Enumeration GetRequestParameterNames() {
        return null;
    }
	@Override
	public void init(HttpServletRequest request) throws IOException {
		// do nothing here
	}
}
