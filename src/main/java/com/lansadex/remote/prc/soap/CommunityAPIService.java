/*
 * Service factory contract that hands out CommunityAPI proxies, either at a default address or at
 * a caller-supplied URL.
 */
package com.lansadex.remote.prc.soap;

public interface CommunityAPIService extends javax.xml.rpc.Service {
    public String getCommunityAPIAddress();

    public CommunityAPI getCommunityAPI() throws javax.xml.rpc.ServiceException;

    public CommunityAPI getCommunityAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
