package com.bea.alui.remoting.rest.impl;

import com.lansadex.security.AuthenticationException;
import com.lansadex.security.ISecurityConfig;
import com.lansadex.security.ISecuritySession;

import javax.servlet.ServletContext;

import org.restlet.Application;
import org.restlet.Context;
import org.restlet.Finder;
import org.restlet.Restlet;
import org.restlet.Router;
import org.restlet.data.ChallengeResponse;
import org.restlet.data.Request;
import org.restlet.data.Response;
import org.restlet.data.Status;
import org.restlet.resource.Resource;

/**
 * The base of a REST application: subclasses register their resources by URI template in mapResource,
 * and every call reaches a new resource whose context holds the caller, an AluiUser, under
 * USER_IDENTITY.
 * <p>
 * The caller is authenticated with the security service that the web application keeps as the
 * ServletContext attribute named by ISecurityConfig's class name: HTTP Basic credentials log in (a
 * refused login answers 401), a call without credentials gets the guest session. Without a security
 * service the caller has no security session.
 */
public abstract class AluiApplication extends Application
{
    public static final String USER_IDENTITY = "USER_IDENTITY";

    private final Router router;

    public AluiApplication(Context parentContext)
    {
        super(parentContext);
        router = new Router(getContext());
    }

    /** Registers the resources with registerResources; called once, before the first call. */
    public abstract void mapResource();

    @Override
    public Restlet createRoot()
    {
        mapResource();
        return router;
    }

    /**
     * Routes the calls whose path matches uriTemplate (the whole path when exactMatch is set,
     * otherwise its start) to a new resourceClass each; {NAME} parts of the template become request
     * attributes.
     */
    public void registerResources(String uriTemplate, Class<? extends Resource> resourceClass, boolean exactMatch)
    {
        router.attach(uriTemplate, new UserFinder(resourceClass), exactMatch);
    }

    /** The caller of the call, or null if its credentials are refused. */
    protected AluiUser authenticate(Request request)
    {
        ISecurityConfig security = getSecurityConfig();
        if (security == null)
        {
            return new AluiUser(null);
        }
        ChallengeResponse credentials = request.getChallengeResponse();
        if (credentials == null)
        {
            return new AluiUser(security.getAnonymousSession());
        }
        try
        {
            ISecuritySession session = security.authenticate(credentials.getIdentifier(), credentials.getSecret());
            return session == null ? null : new AluiUser(session);
        }
        catch (AuthenticationException e)
        {
            return null;
        }
    }

    /** The web application's security service, or null. */
    protected ISecurityConfig getSecurityConfig()
    {
        Object servletContext = getContext().getAttributes().get(ServletContext.class.getName());
        if (servletContext instanceof ServletContext)
        {
            return (ISecurityConfig) ((ServletContext) servletContext).getAttribute(ISecurityConfig.class.getName());
        }
        return null;
    }

    /** Makes each resource in a context of its own that holds the call's user. */
    private final class UserFinder extends Finder
    {
        UserFinder(Class<? extends Resource> resourceClass)
        {
            super(AluiApplication.this.getContext(), resourceClass);
        }

        @Override
        protected Resource createResource(Request request, Response response)
        {
            AluiUser user = authenticate(request);
            if (user == null)
            {
                response.setStatus(Status.CLIENT_ERROR_UNAUTHORIZED);
                return null;
            }
            Context context = getContext().createChildContext();
            context.getAttributes().put(USER_IDENTITY, user);
            return createResource(context, request, response);
        }
    }
}
