package com.lansadex.server;

/**
 * Stand-in for the portal server's administration catalog API (the portal server is not
 * available here). The UI only checks that a session has one.
 */
public interface IPTAdminCatalog
{
}
