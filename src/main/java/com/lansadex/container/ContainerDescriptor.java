package com.lansadex.container;

/**
 * Holds the connector settings of the container, with their default values.
 */
public class ContainerDescriptor {
    /**
     * Thread defaults are 150 maximum, 25 minimum spare and 75 maximum spare. The setters store
     * any int as given, so nothing here checks that minimum spare stays at or below maximum spare,
     * or that either fits under the maximum.
     */
    private int connectorMaxThreads = 150;

    private int connectorMinSpareThreads = 25;

    private int connectorMaxSpareThreads = 75;

    private boolean connectorEnableLookups = false;

    /**
     * Default 100. It is replaced only when ContainerConfig reads the AcceptCount setting without
     * an exception.
     */
    private int connectorAcceptCount = 100;

    /**
     * Default 20000. The setter stores the value with no unit conversion or bound, so zero or
     * negative values pass through unchanged.
     */
    private int connectorConnectionTimeout = 20000;

    /**
     * Boolean defaults: upload timeout disabled, body encoding used for the URI, lookups off,
     * authentication off.
     */
    private boolean connectorDisableUploadTimeout = true;

    private boolean connectorUseBodyEncodingForURI = true;
    
    /**
     * Default "UTF-8", filled from the URIEncoding setting. setConnectorEncoding stores null
     * unchanged if given it.
     */
    private String connectorEncoding= "UTF-8";

    /**
     * Integer level, default 0. ContainerConfig reads it with getIntValue, not as a boolean.
     */
    private int connectorDebug = 0;

    /**
     * 16*1024 = 16384. The header limit and the saved-post limit share this default but are set
     * independently.
     */
    private int connectorMaxHeaderSize = 16*1024;

    private int connectorMaxSavePostSize = 16*1024;

    /**
     * Holds the raw Additional setting text as a single string. Nothing in this class splits or
     * checks it, and null is stored if passed.
     */
    private String connectorAdditionalParams = "";
   
   private boolean connectorAuth = false;



    /**
     * Method getAcceptCount returns the acceptCount of this ContainerDescriptor object.
     * @return int  the acceptCount (type int) of this ContainerDescriptor object.
     */
    public int getAcceptCount() {
        return connectorAcceptCount;
    }

    /**
     * Method setAcceptCount sets the acceptCount of this ContainerDescriptor object.
     * @param aAcceptCount  the acceptCount of this ContainerDescriptor object.
     */
    public void setAcceptCount(int aAcceptCount) {
        this.connectorAcceptCount = aAcceptCount;
    }

    /**
     * Method getConnectionTimeout returns the connectionTimeout of this ContainerDescriptor object.
     * @return int  the connectionTimeout (type int) of this ContainerDescriptor object.
     */
    public int getConnectionTimeout() {
        return this.connectorConnectionTimeout;
    }

    /**
     * Method setConnectionTimeout sets the connectionTimeout of this ContainerDescriptor object.
     * @param connectionTimeout  the connectionTimeout of this ContainerDescriptor object.
     */
    public void setConnectionTimeout(int connectionTimeout) {
        this.connectorConnectionTimeout = connectionTimeout;
    }

    /**
     * Method getDebug returns the debug of this ContainerDescriptor object.
     * @return int  the debug (type int) of this ContainerDescriptor object.
     */
    public int getDebug() {
        return connectorDebug;
    }

    /**
     * Method setDebug sets the debug of this ContainerDescriptor object.
     * @param debug  the debug of this ContainerDescriptor object.
     */
    public void setDebug(int debug) {
        this.connectorDebug = debug;
    }

    /**
     * Method isDisableUploadTimeout returns the disableUploadTimeout of this ContainerDescriptor object.
     * @return boolean  the disableUploadTimeout (type boolean) of this ContainerDescriptor object.
     */
    public boolean isDisableUploadTimeout() {
        return this.connectorDisableUploadTimeout;
    }

    /**
     * Method setDisableUploadTimeout sets the disableUploadTimeout of this ContainerDescriptor object.
     * @param disableUploadTimeout  the disableUploadTimeout of this ContainerDescriptor object.
     */
    public void setDisableUploadTimeout(boolean disableUploadTimeout) {
        this.connectorDisableUploadTimeout = disableUploadTimeout;
    }

    /**
     * Method isEnableLookups returns the enableLookups of this ContainerDescriptor object.
     * @return boolean  the enableLookups (type boolean) of this ContainerDescriptor object.
     */
    public boolean isEnableLookups() {
        return this.connectorEnableLookups;
    }

    /**
     * Method setEnableLookups sets the enableLookups of this ContainerDescriptor object.
     * @param enableLookups  the enableLookups of this ContainerDescriptor object.
     */
    public void setEnableLookups(boolean enableLookups) {
        this.connectorEnableLookups = enableLookups;
    }

    /**
     * Method getMaxSpareThreads returns the maxSpareThreads of this ContainerDescriptor object.
     * @return int the maxSpareThreads (type int) of this ContainerDescriptor object.
     */
    public int getMaxSpareThreads() {
        return this.connectorMaxSpareThreads;
    }

    /**
     * Method setMaxSpareThreads sets the maxSpareThreads of this ContainerDescriptor object.
     * @param maxSpareThreads  the maxSpareThreads of this ContainerDescriptor object.
     */
    public void setMaxSpareThreads(int maxSpareThreads) {
        this.connectorMaxSpareThreads = maxSpareThreads;
    }

    /**
     * Method getMaxThreads returns the maxThreads of this ContainerDescriptor object.
     * @return int the maxThreads (type int) of this ContainerDescriptor object.
     */
    public int getMaxThreads() {
        return this.connectorMaxThreads;
    }

    /**
     * Method setMaxThreads sets the maxThreads of this ContainerDescriptor object.
     * @param maxThreads  the maxThreads of this ContainerDescriptor object.
     */
    public void setMaxThreads(int maxThreads) {
        this.connectorMaxThreads = maxThreads;
    }

    /**
     * Method getMinSpareThreads returns the minSpareThreads of this ContainerDescriptor object.
     * @return int the minSpareThreads (type int) of this ContainerDescriptor object.
     */
    public int getMinSpareThreads() {
        return this.connectorMinSpareThreads;
    }

    /**
     * Method setMinSpareThreads sets the minSpareThreads of this ContainerDescriptor object.
     * @param minSpareThreads  the minSpareThreads of this ContainerDescriptor object.
     */
    public void setMinSpareThreads(int minSpareThreads) {
        this.connectorMinSpareThreads = minSpareThreads;
    }
    
    /**
     * Method isUseBodyEncodingForURI returns the useBodyEncodingForURI of this ContainerDescriptor object.
     * @return boolean  the useBodyEncodingForURI (type boolean) of this ContainerDescriptor object.
     */
    public boolean isUseBodyEncodingForURI() {
        return this.connectorUseBodyEncodingForURI;
    }

    /**
     * Method setUseBodyEncodingForURI sets the useBodyEncodingForURI of this ContainerDescriptor object.
     * @param useBodyEncodingForURI  the useBodyEncodingForURI of this ContainerDescriptor object.
     */
    public void setUseBodyEncodingForURI(boolean useBodyEncodingForURI) {
        this.connectorUseBodyEncodingForURI = useBodyEncodingForURI;
    }

    /**
     * Method getMaxHeaderSize returns the maxHeaderSize of this ContainerDescriptor object.
     * @return int  the maxHeaderSize (type int) of this ContainerDescriptor object.
     */
    public int getMaxHeaderSize() {
        return this.connectorMaxHeaderSize;
    }

    /**
     * Method setMaxHeaderSize sets the maxHeaderSize of this ContainerDescriptor object.
     * @param maxHeaderSize  the maxHeaderSize of this ContainerDescriptor object.
     */
    public void setMaxHeaderSize(int maxHeaderSize) {
        this.connectorMaxHeaderSize = maxHeaderSize;
    }

    /**
     * Method isAuth returns the auth of this ContainerDescriptor object.
     * @return boolean  the auth (type boolean) of this ContainerDescriptor object.
     */
    public boolean isAuth() {
        return this.connectorAuth;
    }

    /**
     * Method setAuth sets the auth of this ContainerDescriptor object.
     * @param auth  the auth of this ContainerDescriptor object.
     */
    public void setAuth(boolean auth) {
        this.connectorAuth = auth;
    }

    /**
     * Method getMaxSavePostSize returns the maxSavePostSize of this ContainerDescriptor object.
     * @return int  the maxSavePostSize (type int) of this ContainerDescriptor object.
     */
    public int getMaxSavePostSize() {
        return this.connectorMaxSavePostSize;
    }

    /**
     * Method setMaxSavePostSize sets the maxSavePostSize of this ContainerDescriptor object.
     * @param maxSavePostSize  the maxSavePostSize of this ContainerDescriptor object.
     */
    public void setMaxSavePostSize(int maxSavePostSize) {
        this.connectorMaxSavePostSize = maxSavePostSize;
    }

    /**
     * Method getConnectorAdditionalParams returns the connectorAdditionalParams of this ContainerDescriptor object.
     * @return String  the connectorAdditionalParams (type String) of this ContainerDescriptor object.
     */
    public String getConnectorAdditionalParams() {
        return connectorAdditionalParams;
    }

    /**
     * Method setConnectorAdditionalParams sets the connectorAdditionalParams of this ContainerDescriptor object.
     * @param connectorAdditionalParams  the connectorAdditionalParams of this ContainerDescriptor object.
     */
    public void setConnectorAdditionalParams(String connectorAdditionalParams) {
        this.connectorAdditionalParams = connectorAdditionalParams;
    }

    /**
     * Method getConnectorEncoding returns the connectorEncoding of this ContainerDescriptor object.
     * @return String  the connectorEncoding (type String) of this ContainerDescriptor object.
     */
    public String getConnectorEncoding() {
        return connectorEncoding;
    }

    /**
     * Method setConnectorEncoding sets the connectorEncoding of this ContainerDescriptor object.
     * @param connectorEncoding  the connectorEncoding of this ContainerDescriptor object.
     */
    public void setConnectorEncoding(String connectorEncoding) {
        this.connectorEncoding = connectorEncoding;
    }
}
