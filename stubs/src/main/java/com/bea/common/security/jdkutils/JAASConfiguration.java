package com.bea.common.security.jdkutils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

/*
 * Stand-in for the application server's security framework (not available here): the JAAS login configuration the JDK is pointed at: answers from the configurations registered with it.
 */
public class JAASConfiguration extends Configuration {

    private static final List<Configuration> REGISTERED = new CopyOnWriteArrayList<Configuration>();

    /** Adds a configuration whose entries this one answers with. */
    public static void registerConfiguration(Configuration configuration) {
        REGISTERED.add(configuration);
    }

    public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
        for (Configuration c : REGISTERED) {
            AppConfigurationEntry[] entries = c.getAppConfigurationEntry(name);
            if (entries != null) {
                return entries;
            }
        }
        return null;
    }

    public void refresh() {
        for (Configuration c : REGISTERED) {
            c.refresh();
        }
    }
}
