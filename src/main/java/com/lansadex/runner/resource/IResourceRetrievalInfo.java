/*
 * Two header filters, proxy-to-remote and remote-to-proxy, each read as a string map and edited by
 * adding or removing a header name.
 */
package com.lansadex.runner.resource;

import java.util.Map;

public interface IResourceRetrievalInfo {
    Map<String, String> getProxyToRemoteHeadersFilter();

    Map<String, String> getRemoteToProxyHeadersFilter();

    void addProxyToRemoteFilteredHeader(String headerToFilter);

    void removeProxyToRemoteFilteredHeader(String headerToFilter);

    void addRemoteToProxyFilteredHeader(String headerToFilter);

    void removeRemoteToProxyFilteredHeader(String headerToFilter);
}
