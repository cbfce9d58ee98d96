/*
 * Collects a request's URL, method, body and headers through setters, then builds an
 * IOKHttpRequest from them on the held session when GetRequest is called. GetRequest passes the
 * stored URL to the session's CreateRequest. It then applies the method and body only when they
 * are set, and writes the stored headers last. ClearState resets all four fields so the wrapper
 * can be filled again. Backup copies the current state into a PTStandaloneWrappedRequest with its
 * own header map, and Restore clears this object and refills it from such a backup.
 */
package com.lansadex.runner.impl.retriever;

import com.lansadex.openkernel.http.IOKHttpHeaders;
import com.lansadex.openkernel.http.IOKHttpRequest;
import com.lansadex.openkernel.http.IOKHttpSession;
import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.runner.ApplicationService;
import com.lansadex.runner.exceptions.RunnerErrorCode;
import com.lansadex.runner.exceptions.RunnerException;
import com.lansadex.runner.retriever.IPTWrappedRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

/*
 * This class is implemented potentially to be used as a wrapper over a IOKHttpSession object.
 */
public class PTWrappedRemoteRequest implements IPTWrappedRequest {

    protected IOKHttpSession m_session;

    /**
     * Header names are kept exactly as given, so names differing only in case are separate
     * entries; Restore replaces this map with a copy of the backup's.
     */
    Map<String, String> m_headers = new HashMap<String, String>();

    protected String m_method = null;

    protected byte[] m_arrBody = null;

    protected IOKUrl m_okURL;

    public IOKHttpRequest GetRequest() {

        IOKHttpRequest request;

        request = m_session.CreateRequest(m_okURL);

        // When method or body is null, the request keeps whatever CreateRequest gave it.
        if (m_method != null) {
            request.SetHttpMethod(m_method);
        }

        if (m_arrBody != null) {
            request.SetBody(m_arrBody);
        }

        IOKHttpHeaders headers = request.GetRequestHeaders();

        Set<String> keys = m_headers.keySet();
        for (String strKey : keys) {
            // Applies when a stored key is content-length in any case and the created request
            // already has a non-empty value for it. That value is removed before SetHeader writes
            // the stored one. Example: if the request carries 10 and the stored header says 12,
            // the 10 is removed and 12 is set.
            if (strKey != null
                    && strKey.equalsIgnoreCase("content-length")
                    && (headers.GetHeader(strKey) != null && !headers.GetHeader(strKey).equalsIgnoreCase(""))) {
                headers.RemoveHeader(strKey);

            }

            // Every stored header is written, including one whose key is null.
            headers.SetHeader(strKey, m_headers.get(strKey));
        }

        return request;
    }

    public void init(HttpServletRequest request) throws IOException {
    	//do nothing for this request wrapper here
	}
    
    public PTWrappedRemoteRequest(IOKHttpSession _session) {
        m_session = _session;
    }

    public void ClearState() {
        m_arrBody = null;
        m_headers.clear();
        m_method = null;
        m_okURL = null;
    }

    public void SetHeader(String strName, String strValue) {
        m_headers.put(strName, strValue);
    }

    public Map<String, String> GetRequestHeaders() {
        // Returns the live map, so entries added by a caller change what GetRequest sends; Backup
        // copies it for that reason.
        return m_headers;
    }

    public String GetMethod() {
        return m_method;
    }

    public void SetMethod(String strMethod, byte[] arrBody) {
        m_method = strMethod;
        m_arrBody = arrBody;
    }

    public IOKUrl GetURL() {
        return m_okURL;
    }

    public void SetURL(IOKUrl okURL) {
        m_okURL = okURL;
    }

    public InputStream GetRequestBody() throws IOException {
        throw new RunnerException(RunnerErrorCode.NO_SUCH_METHOD,
                        "This method has not been implemented.");
    }

    public int GetRequestLength() {
        throw new RunnerException(RunnerErrorCode.NO_SUCH_METHOD,
                        "This method has not been implemented.");
    }

    public Map<String, String> GetRequestHeaders(String[] arrExcludedHeaders) {
        throw new RunnerException(RunnerErrorCode.NO_SUCH_METHOD,
                        "This method has not been implemented.");
    }

    public Map<String, String> GetRequestHeaders(Map<String,String> htExcludedHeaders) {
        throw new RunnerException(RunnerErrorCode.NO_SUCH_METHOD,
                        "This method has not been implemented.");
    }

    public IPTWrappedRequest Backup() {
        // copy the headers so that later changes to this request do not alter the backup
        Map<String, String> currentHeaders = GetRequestHeaders();
        // The body array is passed without copying. A null body becomes an empty array in the
        // standalone constructor, so after Restore, GetRequest calls SetBody with zero bytes
        // instead of skipping it.
        IPTWrappedRequest backup = new PTStandaloneWrappedRequest(
                        ApplicationService.getInstance(),
                        currentHeaders == null ? null : new HashMap<String, String>(currentHeaders),
                        GetURL(), GetMethod(), m_arrBody);
        return backup;
    }

    public boolean Restore(IPTWrappedRequest backup) {
        try {
            // Clearing first means anything the backup does not supply stays null; for a backup of
            // another type, the method and body remain null.
            this.ClearState();
            this.SetURL(backup.GetURL());
            // The backup's map is copied, so later changes to this request do not alter the
            // backup.
            Map<String, String> backupHeaders = backup.GetRequestHeaders();
            this.m_headers = backupHeaders == null ? null : new HashMap<String, String>(backupHeaders);
            if (backup instanceof PTStandaloneWrappedRequest) {
                PTStandaloneWrappedRequest standaloneBackup = (PTStandaloneWrappedRequest) backup;
                this.SetMethod(backup.GetMethod(), standaloneBackup
                                .GetRequestBodyAsBytearray());
            }
            return true;

        } catch (Exception e) {
            // Any exception, for example from a backup's getters, is reported as false, and this
            // object may already be partly cleared.
            return false;
        }
    }

    public Enumeration GetRequestParameterNames() {
	return null;
    }

    public Map GetRequestParameterMap() {
	return null;
    }

}
