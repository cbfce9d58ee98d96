package com.bea.common.security;

import com.bea.common.logger.spi.LoggerSpi;

/*
 * Stand-in for the application server's security framework (not available here): the framework's standard log messages.
 */
public class SecurityLogger {

    public static String getUserDoesNotExist(String user) {
        return "User " + user + " does not exist";
    }

    public static void logDuplicateMembershipDetected(LoggerSpi log, String member, String group) {
        if (log.isDebugEnabled()) {
            log.debug("Duplicate membership detected: " + member + " reaches group " + group + " more than once");
        }
    }
}
