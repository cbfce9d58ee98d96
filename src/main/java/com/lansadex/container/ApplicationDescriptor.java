package com.lansadex.container;

/**
 * Plain holder for one application's container settings. Setters store values without validation.
 */
public class ApplicationDescriptor {
    private boolean enabled;
    private boolean useDefaultContainer;
    private String defaultApplicationBase;
    private String name;
    private String deployment;
    private boolean httpEnabled;
    private int httpPort;
    private boolean httpsEnabled;
    private int httpsPort;
    private boolean ajp13Enabled;
    private int ajp13Port;
    private String authType;

    public ApplicationDescriptor() {
    }

    /**
     * returns if this instance is enabled
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * method that enables or disables this instance
     *
     * @param enabled
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * returns the state of the HTTP connector for this instance
     * @return http enabled state
     */
    public boolean isHttpEnabled() {
        return httpEnabled;
    }

    public void setHttpEnabled(boolean httpEnabled) {
        this.httpEnabled = httpEnabled;
    }

    /**
     * returns the http port for this instance
     * @return http port
     */
    public int getHttpPort() {
        return httpPort;
    }

    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    /**
     * returns the state of the HTTPS connector for this instance
     * @return https enabled state
     */
    public boolean isHttpsEnabled() {
        return httpsEnabled;
    }

    public void setHttpsEnabled(boolean httpsEnabled) {
        this.httpsEnabled = httpsEnabled;
    }

    /**
     * returns the https port for this instance
     * @return https port
     */
    public int getHttpsPort() {
        return httpsPort;
    }

    public void setHttpsPort(int httpsPort) {
        this.httpsPort = httpsPort;
    }

    public boolean isAJP13Enabled() {
        return ajp13Enabled;
    }

    public void setAJP13Enabled(boolean ajpEnabled) {
        this.ajp13Enabled = ajpEnabled;
    }

    public int getAJP13Port() {
        return ajp13Port;
    }

    public void setAJP13Port(int ajpPort) {
        this.ajp13Port = ajpPort;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * returns true if this instance is to use the default container
     * @return true if the default container is used
     */
    public boolean isUseDefaultContainer() {
        return useDefaultContainer;
    }

    public void setUseDefaultContainer(boolean useDefaultContainer) {
        this.useDefaultContainer = useDefaultContainer;
    }

    public String getDeployment() {
        return deployment;
    }

    public void setDeployment(String deployment) {
        this.deployment = deployment;
    }

    // the admin (shutdown) port sits just below the http port
    public int getAdminPort()
    {
      // Always one below the HTTP port, e.g. 3000 gives 2999. An HTTP port of 0 would give -1.
      return getHttpPort()-1;
    }

    //the following methods decide whether to use the default directories or custom ones for this container
    public String getLogDirectory() {
        // If the bid.application property is unset, string concatenation yields "null/logs".
        if(!isUseDefaultContainer()) {
            return System.getProperty("bid.application")+"/logs";
        }
        // Only reached when useDefaultContainer is true. An unset defaultApplicationBase yields
        // "null/logs".
        return getDefaultApplicationBase()+"/logs";
    }

    public String getWebAppDirectory() {
        if(!isUseDefaultContainer()) {
            // Same base choice as getLogDirectory. A null deployment becomes the literal segment
            // "null".
            return System.getProperty("bid.application")+"/"+getDeployment();
        }
        return getDefaultApplicationBase()+"/"+getDeployment();
    }

    public void setDefaultApplicationBase(String defaultApplicationBase) {
        this.defaultApplicationBase = defaultApplicationBase;
    }
    public String getDefaultApplicationBase() {
        return defaultApplicationBase;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String settingValue) {
        authType = settingValue;     
    }
}
