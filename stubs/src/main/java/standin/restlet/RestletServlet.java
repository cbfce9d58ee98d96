// Stand-in for the servlet adapter of the Restlet 1.1 API, which no registry serves: hands the requests
// of its servlet mapping to a Restlet application. Init parameter "application": the application's
// class, made once through its (org.restlet.Context) constructor; the context holds the ServletContext
// under the name javax.servlet.ServletContext. The path the application routes on is the part after
// the servlet mapping (the path info). HTTP Basic credentials become the call's ChallengeResponse.
// Exceptions are not caught, so filters around the servlet see them.
package standin.restlet;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.restlet.Application;
import org.restlet.Context;
import org.restlet.data.ChallengeResponse;
import org.restlet.data.Reference;
import org.restlet.data.Request;
import org.restlet.data.Response;
import org.restlet.data.Status;
import org.restlet.resource.Representation;

public class RestletServlet extends HttpServlet
{
    public static final String APPLICATION_PARAMETER = "application";

    private Application application;

    @Override
    public void init() throws ServletException
    {
        String className = getInitParameter(APPLICATION_PARAMETER);
        if (className == null)
        {
            throw new ServletException("The init parameter " + APPLICATION_PARAMETER + " names no application class");
        }
        Context context = new Context();
        context.getAttributes().put(ServletContext.class.getName(), getServletContext());
        try
        {
            application = (Application) Class.forName(className, true, Thread.currentThread().getContextClassLoader())
                                             .getConstructor(Context.class).newInstance(context);
        }
        catch (ReflectiveOperationException | ClassCastException e)
        {
            throw new ServletException("Cannot make the application " + className, e);
        }
    }

    @Override
    protected void service(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
    {
        String path = req.getPathInfo() != null ? req.getPathInfo() : req.getServletPath();
        Request request = new Request(req.getMethod(), new Reference(path, req.getQueryString()));
        String authorization = req.getHeader("Authorization");
        if (authorization != null && authorization.regionMatches(true, 0, "Basic ", 0, 6))
        {
            String pair;
            try
            {
                pair = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
            }
            catch (IllegalArgumentException e)
            {
                resp.sendError(HttpServletResponse.SC_BAD_REQUEST, "Malformed Basic credentials");
                return;
            }
            int colon = pair.indexOf(':');
            request.setChallengeResponse(colon < 0 ? new ChallengeResponse(pair, "")
                                                   : new ChallengeResponse(pair.substring(0, colon), pair.substring(colon + 1)));
        }
        Response response = new Response();
        application.handle(request, response);

        resp.setStatus(response.getStatus().getCode());
        if (response.getStatus() == Status.CLIENT_ERROR_UNAUTHORIZED)
        {
            resp.setHeader("WWW-Authenticate", "Basic realm=\"" + getServletName() + "\"");
        }
        Representation entity = response.getEntity();
        if (entity != null)
        {
            resp.setContentType(entity.getMediaType().getName() + ";charset=UTF-8");
            entity.write(resp.getOutputStream());
        }
    }
}
