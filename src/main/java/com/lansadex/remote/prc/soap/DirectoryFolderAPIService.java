/*
 * Service factory contract for DirectoryFolderAPI proxies, obtained at the default address or at a
 * caller-given URL.
 */
package com.lansadex.remote.prc.soap;

public interface DirectoryFolderAPIService extends javax.xml.rpc.Service {
    public String getDirectoryFolderAPIAddress();

    public DirectoryFolderAPI getDirectoryFolderAPI() throws javax.xml.rpc.ServiceException;

    public DirectoryFolderAPI getDirectoryFolderAPI(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
