/*
 * Holds, for a resource, two sets of HTTP header names to filter: those sent from the proxy to the
 * remote server and those sent back from the remote server to the proxy. Each set is a map whose
 * key and value are the same normalized name. Add and remove therefore work by key, while the
 * audit text lists the values. getAuditProperties appends one numbered line per filtered header to
 * the parent's audit properties.
 */
package com.lansadex.runner.persistence.resource;

import com.lansadex.runner.resource.IResourceRetrievalInfo;

import java.util.Hashtable;
import java.util.Map;

/**
 * Persistent retrieval settings of a resource: the headers filtered
 * between the proxy and the remote server in either direction.
 */
public class PersistentResourceRetrievalInfo extends PersistentAuditableObject
        implements IResourceRetrievalInfo {

    /**
     * Keyed by the lower-cased, trimmed header name, with that same string as the value. Hashtable
     * rejects null keys and values and gives no fixed iteration order.
     */
    protected Map<String, String> proxyToRemoteHeadersFilter = new Hashtable<String, String>();
    protected Map<String, String> remoteToProxyHeadersFilter = new Hashtable<String, String>();

    public PersistentResourceRetrievalInfo() {
    }

    /**
     * @return the proxyToRemoteHeadersFilter
     */
    public Map<String, String> getProxyToRemoteHeadersFilter() {
        return proxyToRemoteHeadersFilter;
    }

    /**
     * @param _proxyToRemoteHeadersFilter the proxyToRemoteHeadersFilter to set
     */
    public void setProxyToRemoteHeadersFilter(final Map<String, String> _proxyToRemoteHeadersFilter) {
        this.proxyToRemoteHeadersFilter = _proxyToRemoteHeadersFilter;
    }

    /**
     * @return the remoteToProxyHeadersFilter
     */
    public Map<String, String> getRemoteToProxyHeadersFilter() {
        return remoteToProxyHeadersFilter;
    }

    /**
     * @param _remoteToProxyHeadersFilter the remoteToProxyHeadersFilter to set
     */
    public void setRemoteToProxyHeadersFilter(final Map<String, String> _remoteToProxyHeadersFilter) {
        this.remoteToProxyHeadersFilter = _remoteToProxyHeadersFilter;
    }

    /**
     * Trims and lower-cases the name before storing it, so "  Content-Type " and "content-type"
     * both become the single entry "content-type", and a second add of the same name just
     * overwrites it. The argument must not be null.
     */
    public void addProxyToRemoteFilteredHeader(final String strHeader) {
        String strNormalizedHeader = strHeader.toLowerCase().trim();
        this.proxyToRemoteHeadersFilter.put(strNormalizedHeader, strNormalizedHeader);
    }

    /**
     * Normalizes the name the same way as the add methods, so any casing or padding of a stored
     * name removes it; a name that is not present is ignored.
     */
    public void removeProxyToRemoteFilteredHeader(final String strHeader) {
        String strNormalizedHeader = strHeader.toLowerCase().trim();
        this.proxyToRemoteHeadersFilter.remove(strNormalizedHeader);
    }

    public void addRemoteToProxyFilteredHeader(final String strHeader) {
        String strNormalizedHeader = strHeader.toLowerCase().trim();
        this.remoteToProxyHeadersFilter.put(strNormalizedHeader, strNormalizedHeader);
    }

    public void removeRemoteToProxyFilteredHeader(final String strHeader) {
        String strNormalizedHeader = strHeader.toLowerCase().trim();
        this.remoteToProxyHeadersFilter.remove(strNormalizedHeader);
    }

    @Override
    public String getAuditProperties() {
        // A fresh buffer on each call keeps output from earlier calls from piling up in the field.
        sbAudit = new StringBuffer();

        sbAudit.append(super.getAuditProperties());

        // A null map, which the setter allows, or an empty one adds nothing. With filters "cookie"
        // and "host" this adds a start line, then "proxyToRemoteHeadersFilter #1: ..." and "#2:
        // ...", numbered from 1 in the Hashtable's iteration order.
        if (this.proxyToRemoteHeadersFilter != null && this.proxyToRemoteHeadersFilter.size() > 0) {
            sbAudit.append("proxyToRemoteHeadersFilter start: ");
            sbAudit.append("\n");
            int i = 0;
            for (String str : this.proxyToRemoteHeadersFilter.values()) {
                sbAudit.append("proxyToRemoteHeadersFilter #");
                sbAudit.append(i + 1);
                sbAudit.append(": ");
                sbAudit.append(str);
                sbAudit.append("\n");
                i++;
            }
        }

        // Same layout for the reverse direction, with its own counter starting again at 1.
        if (this.remoteToProxyHeadersFilter != null && this.remoteToProxyHeadersFilter.size() > 0) {
            sbAudit.append("remoteToProxyHeadersFilter start: ");
            sbAudit.append("\n");
            int i = 0;
            for (String str : this.remoteToProxyHeadersFilter.values()) {
                sbAudit.append("remoteToProxyHeadersFilter #");
                sbAudit.append(i + 1);
                sbAudit.append(": ");
                sbAudit.append(str);
                sbAudit.append("\n");
                i++;
            }
        }

        return sbAudit.toString();
    }
}
