/*
 * Migration proxy for runner resources, written as the element "Resource". Export flattens the
 * resource into flags, the timeout, internal URL prefixes, external prefixes held as two parallel
 * lists, and header filter names. CSP settings and authentication info travel as nested persistent
 * objects whose id is set to -1, while basic-auth fields and remote login infos go through
 * container classes. Import writes all of this back, clearing each list on the resource before
 * refilling it, and sets the authentication info's back-reference to the resource. The
 * relationship phases add nothing beyond the base class.
 */
package com.lansadex.runner.persistence.migration.proxyobjects;

import com.lansadex.runner.persistence.IPersistentObject;
import com.lansadex.runner.persistence.migration.objects.IMigrationObject;
import com.lansadex.runner.persistence.migration.services.IMigrationIdService;
import com.lansadex.runner.persistence.resource.PersistentCSPResourceSettings;
import com.lansadex.runner.persistence.resource.PersistentResource;
import com.lansadex.runner.persistence.resource.PersistentResourceAuthenticationInfo;
import com.lansadex.runner.resource.IBasicAuthLoginInfo;
import com.lansadex.runner.resource.IExternalUrlPrefix;
import com.lansadex.runner.resource.IResourceRemoteLoginInfo;
import com.lansadex.runner.resource.IRunnerResource;

import java.util.LinkedList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class PersistentResourceProxy extends APersistentObjectProxy
        implements IMigrationObject
{

    @Override
    public IMigrationIdService.CLASS_TYPE getObjectClassType()
    {
        return IMigrationIdService.CLASS_TYPE.RESOURCE;
    }

    protected boolean enabled = false;
    protected boolean auditFlag = false;
    protected boolean bUrlRewritingEnabled = true;
    protected boolean bAllowLoginToken = false;
    protected boolean bSendSpnegoToken = false;

    /**
     * An empty string, not null, is kept when the XML has no value for these.
     */
    protected String internalURLPrefixStr = "";
    protected String internalSecureURLPrefixStr = "";

    protected int timeout;

    public PersistentResourceAuthenticationInfo authenticationInfo;

    /**
     * These package-private fields are still written, since field access binds every non-static,
     * non-transient field. They carry only the header names taken from the filter maps' keys.
     */
    List<String> remoteToProxyHeadersFilters;
    List<String> proxyToRemoteHeadersFilters;


    protected boolean basicAuthEnabled;
    protected LoginInputFieldMigrationContainer basicAuthLoginUsername;
    protected LoginInputFieldMigrationContainer basicAuthLoginPassword;

    protected PersistentCSPResourceSettings settingsCSP;

    protected List<RemoteLoginInfoMigrationContainer> remoteLoginInfos;


    /**
     * Parallel lists: entry i of ignorePortFlags belongs to entry i of externalURLPrefixes. For
     * example, the prefixes ["a","b"] with the flags [true,false] are restored as ("a", true) and
     * ("b", false).
     */
    protected List<String> externalURLPrefixes = null;
    protected List<Boolean> ignorePortFlags = null;

    public PersistentResourceProxy()
    {
    }

    public void marshalPropertiesForExport()
    {
        super.marshalPropertiesForExport();

        PersistentResource res = (PersistentResource) getUnmarshalledObject();

        enabled = res.isEnabled();
        auditFlag = res.getAuditFlag();

        bUrlRewritingEnabled = res.getUrlRewritingEnabled();
        bAllowLoginToken = res.getAllowLoginToken();
        bSendSpnegoToken = res.getSendSpnegoToken();

        timeout = res.getTimeout();

        internalURLPrefixStr = res.getInternalURLPrefixStr();
        internalSecureURLPrefixStr = res.getInternalSecureURLPrefixStr();

        externalURLPrefixes = new LinkedList<String>();
        ignorePortFlags = new LinkedList<Boolean>();
        for(IExternalUrlPrefix prefix : res.getExternalUrlPrefixObjs())
        {
            externalURLPrefixes.add(prefix.getRawExternalUrlPrefix());
            // The flag is boxed so it can be held in the list alongside its prefix at the same
            // index.
            ignorePortFlags.add(new Boolean(prefix.getIgnorePort()));
        }

        // The resource's CSP settings must be a PersistentCSPResourceSettings. The -1 id is set on
        // the very object getCSPSettings returns.
        settingsCSP = (PersistentCSPResourceSettings) res.getCSPSettings();
        this.sanitizeNonTopLevelObjectForExport(settingsCSP);

        // The basic-auth info and both of its fields must be non-null; each field is copied into
        // its own container for XML.
        IBasicAuthLoginInfo basicAuthLoginInfo = res.getBasicAuthLoginInfo();
        basicAuthEnabled = basicAuthLoginInfo.getIsEnabled();
        basicAuthLoginUsername = new LoginInputFieldMigrationContainer();
        basicAuthLoginUsername.fromObject(basicAuthLoginInfo.getUsernameField());
        basicAuthLoginPassword = new LoginInputFieldMigrationContainer();
        basicAuthLoginPassword.fromObject(basicAuthLoginInfo.getPasswordField());



        // Each remote login info is copied into a container; the resource's own info objects are
        // not written directly.
        remoteLoginInfos = new LinkedList<RemoteLoginInfoMigrationContainer>();
        for(IResourceRemoteLoginInfo remoteLoginInfo : res.getRemoteLoginInfos())
        {
            RemoteLoginInfoMigrationContainer remoteLoginInfoContainer = new RemoteLoginInfoMigrationContainer();
            remoteLoginInfoContainer.fromObject(remoteLoginInfo);
            remoteLoginInfos.add(remoteLoginInfoContainer);
        }


        // Exported whole as a nested persistent object, with its id set to -1 by the next call.
        authenticationInfo = (PersistentResourceAuthenticationInfo)res.getAuthenticationInfo();
        this.sanitizeNonTopLevelObjectForExport(authenticationInfo);

        // Only the map keys are exported; the map values are not written.
        remoteToProxyHeadersFilters = new LinkedList<String>();
        for(String value : res.getRetrievalInfo().getRemoteToProxyHeadersFilter().keySet())
        {
            remoteToProxyHeadersFilters.add(value);
        }

        proxyToRemoteHeadersFilters = new LinkedList<String>();
        for(String value : res.getRetrievalInfo().getProxyToRemoteHeadersFilter().keySet())
        {
            proxyToRemoteHeadersFilters.add(value);
        }

    }

    public void marshalRelationshipsForExport()
    {
        super.marshalRelationshipsForExport();

    }

    /**
     * Called by initForImport when no existing resource is to be overwritten.
     */
    @Override
    protected IPersistentObject createNew()
    {
        IRunnerResource resource = this.getPersistenceService().createResource();
        return resource;
    }

    public void unmarshalPropertiesForImport()
    {
        super.unmarshalPropertiesForImport();

        PersistentResource res = (PersistentResource) getUnmarshalledObject();

        res.setEnabled(enabled);
        res.setAuditFlag(auditFlag);

        res.setUrlRewritingEnabled(bUrlRewritingEnabled);
        res.setAllowLoginToken(bAllowLoginToken);
        res.setSendSpnegoToken(bSendSpnegoToken);

        res.setTimeout(timeout);

        res.setInternalURLPrefixStr(internalURLPrefixStr);
        res.setInternalSecureURLPrefixStr(internalSecureURLPrefixStr);

        res.setSettingsCSP(settingsCSP);

        // Cleared before adding, so the import replaces the resource's prefixes instead of
        // appending to them.
        res.removeAllExternalURLPrefixes();
        if(null == externalURLPrefixes)
        {
            externalURLPrefixes = new LinkedList<String>();
        }
        // Requires ignorePortFlags to hold at least as many entries as externalURLPrefixes, since
        // each index pairs a prefix with its flag.
        for (int i = 0; i < externalURLPrefixes.size(); i++)
        {
            res.addExternalURLPrefix(externalURLPrefixes.get(i),
                    ignorePortFlags.get(i).booleanValue());
        }

        // Updates the resource's existing basic-auth objects in place; both login containers must
        // have been present in the XML.
        IBasicAuthLoginInfo basicAuthLoginInfo = res.getBasicAuthLoginInfo();
        basicAuthLoginInfo.setIsEnabled(basicAuthEnabled);
        basicAuthLoginInfo.getUsernameField().setName(basicAuthLoginUsername.getName());
        basicAuthLoginInfo.getUsernameField().setTypeAndValue(basicAuthLoginUsername.getTypeObject(), basicAuthLoginUsername.getValue());
        basicAuthLoginInfo.getPasswordField().setName(basicAuthLoginPassword.getName());
        basicAuthLoginInfo.getPasswordField().setTypeAndValue(basicAuthLoginPassword.getTypeObject(), basicAuthLoginPassword.getValue());


        // Old remote login infos are removed, and each imported one is built by the resource
        // itself before the container's values are copied into it.
        res.removeAllRemoteLoginInfos();
        if(null == remoteLoginInfos)
        {
            remoteLoginInfos = new LinkedList<RemoteLoginInfoMigrationContainer>();
        }
        for(RemoteLoginInfoMigrationContainer remoteLoginInfo : remoteLoginInfos)
        {
            IResourceRemoteLoginInfo info = res.createRemoteLoginInfo();
            remoteLoginInfo.toObject(info);
            res.addRemoteLoginInfo(info);
        }


        // The imported authentication info object is installed as it is, and its back-reference is
        // pointed at this resource.
        res.setAuthenticationInfo(authenticationInfo);
        authenticationInfo.setResource(res);

        // The header filters are cleared and refilled. Like the other lists here, both filter
        // lists default to empty when absent.
        res.getRetrievalInfo().getRemoteToProxyHeadersFilter().clear();
        if(null == remoteToProxyHeadersFilters)
        {
            remoteToProxyHeadersFilters = new LinkedList<String>();
        }
        for(String value : remoteToProxyHeadersFilters)
        {
            res.getRetrievalInfo().addRemoteToProxyFilteredHeader(value);
        }
        // Same clear-and-refill step for the filter in the other direction.
        res.getRetrievalInfo().getProxyToRemoteHeadersFilter().clear();
        if(null == proxyToRemoteHeadersFilters)
        {
            proxyToRemoteHeadersFilters = new LinkedList<String>();
        }
        for(String value : proxyToRemoteHeadersFilters)
        {
            res.getRetrievalInfo().addProxyToRemoteFilteredHeader(value);
        }

    }

    /**
     * Resources have no relationship state of their own to import.
     */
    public void unmarshalRelationshipsForImport()
    {
        super.unmarshalRelationshipsForImport();


    }
}
