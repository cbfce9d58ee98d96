/*
 * JAX-RPC service view of the migration API: it reports its default address and hands out the
 * port, at that address or at a given one.
 */
package com.lansadex.remote.prc.migration.transport.client.soap.PortalMigration;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface PortalMigrationAPI extends Service {
    public java.lang.String getPortalMigrationAPIAddress();

    public IPortalMigrationProcedures getPortalMigrationAPI() throws ServiceException;

    public IPortalMigrationProcedures getPortalMigrationAPI(URL portAddress) throws ServiceException;
}
