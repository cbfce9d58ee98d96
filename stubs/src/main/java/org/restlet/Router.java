// Stand-in for the Restlet 1.1 API (org.restlet.Router): hands a call to the first route whose URI
// template matches the request's path (relative to the application); the template's {NAME} variables
// (one path segment each, percent-decoded) become request attributes. No match: 404.
package org.restlet;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.restlet.data.Request;
import org.restlet.data.Response;
import org.restlet.data.Status;

public class Router extends Restlet
{
    private static final Pattern VARIABLE = Pattern.compile("\\{([^}]+)\\}");

    private static final class Route
    {
        final Pattern pattern;
        final List<String> names;
        final Restlet target;

        Route(Pattern pattern, List<String> names, Restlet target)
        {
            this.pattern = pattern;
            this.names = names;
            this.target = target;
        }
    }

    private final List<Route> routes = new CopyOnWriteArrayList<Route>();

    public Router(Context context)
    {
        super(context);
    }

    /**
     * Routes calls whose path matches uriTemplate to target: the whole path when exactMatch is set,
     * otherwise its start.
     */
    public void attach(String uriTemplate, Restlet target, boolean exactMatch)
    {
        StringBuilder regex = new StringBuilder();
        List<String> names = new ArrayList<String>();
        Matcher m = VARIABLE.matcher(uriTemplate);
        int last = 0;
        while (m.find())
        {
            regex.append(Pattern.quote(uriTemplate.substring(last, m.start()))).append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(uriTemplate.substring(last)));
        if (!exactMatch)
        {
            regex.append(".*");
        }
        routes.add(new Route(Pattern.compile(regex.toString(), Pattern.DOTALL), names, target));
    }

    @Override
    public void handle(Request request, Response response)
    {
        String path = request.getResourceRef().getPath();
        for (Route route : routes)
        {
            Matcher m = route.pattern.matcher(path);
            if (m.matches())
            {
                for (int i = 0; i < route.names.size(); i++)
                {
                    request.getAttributes().put(route.names.get(i), decode(m.group(i + 1)));
                }
                route.target.handle(request, response);
                return;
            }
        }
        response.setStatus(Status.CLIENT_ERROR_NOT_FOUND);
    }

    private static String decode(String segment)
    {
        try
        {
            // A path segment keeps its '+'; only percent escapes are decoded.
            return URLDecoder.decode(segment.replace("+", "%2B"), "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
