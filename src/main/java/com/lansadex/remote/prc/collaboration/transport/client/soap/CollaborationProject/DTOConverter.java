/*
 * Converts between the XP-prefixed client types and the SOAP types in this package, field by field
 * and in both directions: filters, project filters, query orders, projects, their arrays, binary
 * content and loose values. Composite converters call the smaller ones. A ProjectFilter conversion
 * runs its basic filter through the filter converter, which in turn converts its query order array
 * element by element. Date fields pass through the object converters, which wrap a Calendar in an
 * XPDateTime going one way and unwrap an XPDateTime going the other. Every converter returns null
 * for null input, and the only shared state is a lazily loaded Class reference.
 */
package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationProject;

import com.lansadex.openfoundation.io.XPInputStream;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.remote.prc.collaboration.transport.client.XPFilter;
import com.lansadex.remote.prc.collaboration.transport.client.XPProject;
import com.lansadex.remote.prc.collaboration.transport.client.XPProjectFilter;
import com.lansadex.remote.prc.collaboration.transport.client.XPQueryOrder;
import com.lansadex.remote.rat.XPBinaryContainer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;

import org.apache.axis.attachments.ManagedMemoryDataSource;

public final class DTOConverter
{
    /**
     * The private constructor keeps the class from being instantiated, since it offers only static
     * methods.
     */
    private DTOConverter()
    {
    }


    /**
     * Copies the result limit and security flag as they are and converts the sort order through
     * xpQueryOrderArrayToQueryOrderArray. A null order array therefore stays null, and a null
     * entry stays a null entry.
     */
    public static Filter xpFilterToFilter(final XPFilter in)
    {
        if (null == in)
            return null;

        final Filter out = new Filter();

        out.setMaxResultsToReturn(in.getMaxResultsToReturn());
        out.setOrderBy(xpQueryOrderArrayToQueryOrderArray(in.getOrderBy()));
        out.setRestoreSecurity(in.isRestoreSecurity());

        return out;
    }

    /**
     * Only these three fields are copied; anything else on the input is not carried over.
     */
    public static XPFilter filterToXPFilter(final Filter in)
    {
        if (null == in)
            return null;

        final XPFilter out = new XPFilter();

        out.setMaxResultsToReturn(in.getMaxResultsToReturn());
        out.setOrderBy(queryOrderArrayToXPQueryOrderArray(in.getOrderBy()));
        out.setRestoreSecurity(in.isRestoreSecurity());

        return out;
    }

    /**
     * The scalar fields are copied directly. The three date fields go through
     * xpObjectToNativeObject, so an XPDateTime becomes its underlying object and any other value,
     * including null, passes through unchanged.
     */
    public static Project xpProjectToProject(final XPProject in)
    {
        if (null == in)
            return null;

        final Project out = new Project();

        out.setCreatedDate(xpObjectToNativeObject(in.getCreatedDate()));
        out.setDescription(in.getDescription());
        out.setId(in.getId());
        out.setLastModifiedDate(xpObjectToNativeObject(in.getLastModifiedDate()));
        out.setName(in.getName());
        out.setOwnerUserId(in.getOwnerUserId());
        out.setStartDate(xpObjectToNativeObject(in.getStartDate()));
        out.setStatusId(in.getStatusId());
        out.setUrl(in.getUrl());

        return out;
    }

    /**
     * Date fields that hold Calendar instances become an XPDateTime built from Calendar.getTime(),
     * which keeps the instant but not the Calendar's time zone. Other values are passed unchanged.
     */
    public static XPProject projectToXPProject(final Project in)
    {
        if (null == in)
            return null;

        final XPProject out = new XPProject();

        out.setCreatedDate(nativeObjectToXPObject(in.getCreatedDate()));
        out.setDescription(in.getDescription());
        out.setId(in.getId());
        out.setLastModifiedDate(nativeObjectToXPObject(in.getLastModifiedDate()));
        out.setName(in.getName());
        out.setOwnerUserId(in.getOwnerUserId());
        out.setStartDate(nativeObjectToXPObject(in.getStartDate()));
        out.setStatusId(in.getStatusId());
        out.setUrl(in.getUrl());

        return out;
    }

    /**
     * The nested basic filter is converted recursively, so a null basic filter yields a null one
     * here.
     */
    public static ProjectFilter xpProjectFilterToProjectFilter(final XPProjectFilter in)
    {
        if (null == in)
            return null;

        final ProjectFilter out = new ProjectFilter();

        out.setBasicFilter(xpFilterToFilter(in.getBasicFilter()));
        out.setFilterTypeId(in.getFilterTypeId());
        out.setNameSearchText(in.getNameSearchText());

        return out;
    }

    public static XPProjectFilter projectFilterToXPProjectFilter(final ProjectFilter in)
    {
        if (null == in)
            return null;

        final XPProjectFilter out = new XPProjectFilter();

        out.setBasicFilter(filterToXPFilter(in.getBasicFilter()));
        out.setFilterTypeId(in.getFilterTypeId());
        out.setNameSearchText(in.getNameSearchText());

        return out;
    }

    public static QueryOrder xpQueryOrderToQueryOrder(final XPQueryOrder in)
    {
        if (null == in)
            return null;

        final QueryOrder out = new QueryOrder();

        out.setFieldId(in.getFieldId());
        out.setAscending(in.isAscending());

        return out;
    }

    public static XPQueryOrder queryOrderToXPQueryOrder(final QueryOrder in)
    {
        if (null == in)
            return null;

        final XPQueryOrder out = new XPQueryOrder();

        out.setFieldId(in.getFieldId());
        out.setAscending(in.isAscending());

        return out;
    }

    /**
     * Keeps length and order. An input of length 3 with null at index 1 gives a new length-3 array
     * with null at index 1, because the element converter maps null to null.
     */
    public static Filter[] xpFilterArrayToFilterArray(final XPFilter[] in)
    {
        if (null == in)
            return null;

        final Filter[] out = new Filter[in.length];

        for (int i = 0; i < in.length; i++)
        {
            final XPFilter inElement = in[i];
            final Filter outElement = xpFilterToFilter(inElement);

            out[i] = outElement;
        }

        return out;
    }

    /**
     * Same element-wise pattern as xpFilterArrayToFilterArray, in the other direction.
     */
    public static XPFilter[] filterArrayToXPFilterArray(final Filter[] in)
    {
        if (null == in)
            return null;

        final XPFilter[] out = new XPFilter[in.length];

        for (int i = 0; i < in.length; i++)
        {
            final Filter inElement = in[i];
            final XPFilter outElement = filterToXPFilter(inElement);

            out[i] = outElement;
        }

        return out;
    }

    public static Project[] xpProjectArrayToProjectArray(final XPProject[] in)
    {
        if (null == in)
            return null;

        final Project[] out = new Project[in.length];

        for (int i = 0; i < in.length; i++)
        {
            final XPProject inElement = in[i];
            final Project outElement = xpProjectToProject(inElement);

            out[i] = outElement;
        }

        return out;
    }

    public static XPProject[] projectArrayToXPProjectArray(final Project[] in)
    {
        if (null == in)
            return null;

        final XPProject[] out = new XPProject[in.length];

        for (int i = 0; i < in.length; i++)
        {
            final Project inElement = in[i];
            final XPProject outElement = projectToXPProject(inElement);

            out[i] = outElement;
        }

        return out;
    }

    public static ProjectFilter[] xpProjectFilterArrayToProjectFilterArray(final XPProjectFilter[] in)
    {
        if (null == in)
            return null;

        final ProjectFilter[] out = new ProjectFilter[in.length];

        for (int i = 0; i < in.length; i++)
        {
            final XPProjectFilter inElement = in[i];
            final ProjectFilter outElement = xpProjectFilterToProjectFilter(inElement);

            out[i] = outElement;
        }

        return out;
    }

    public static XPProjectFilter[] projectFilterArrayToXPProjectFilterArray(final ProjectFilter[] in)
    {
        if (null == in)
            return null;

        final XPProjectFilter[] out = new XPProjectFilter[in.length];

        for (int i = 0; i < in.length; i++)
        {
            final ProjectFilter inElement = in[i];
            final XPProjectFilter outElement = projectFilterToXPProjectFilter(inElement);

            out[i] = outElement;
        }

        return out;
    }

    /**
     * xpFilterToFilter calls this for its order-by array.
     */
    public static QueryOrder[] xpQueryOrderArrayToQueryOrderArray(final XPQueryOrder[] in)
    {
        if (null == in)
            return null;

        final QueryOrder[] out = new QueryOrder[in.length];

        for (int i = 0; i < in.length; i++)
        {
            final XPQueryOrder inElement = in[i];
            final QueryOrder outElement = xpQueryOrderToQueryOrder(inElement);

            out[i] = outElement;
        }

        return out;
    }

    public static XPQueryOrder[] queryOrderArrayToXPQueryOrderArray(final QueryOrder[] in)
    {
        if (null == in)
            return null;

        final XPQueryOrder[] out = new XPQueryOrder[in.length];

        for (int i = 0; i < in.length; i++)
        {
            final QueryOrder inElement = in[i];
            final XPQueryOrder outElement = queryOrderToXPQueryOrder(inElement);

            out[i] = outElement;
        }

        return out;
    }

    /**
     * Builds an activation DataHandler from the container and picks the data source by how the
     * container holds its bytes.
     */
    public static DataHandler xpBinaryContainerToBinaryContainer(final XPBinaryContainer in)
    {
        if (null == in)
            return null;

        DataHandler out = null;

        final String contentType = in.getContentType();

        // first we create an activation DS type
        DataSource activationDS = null;

        // File-backed content is read through FileDataSource. The container's content type is not
        // passed along, so FileDataSource determines its own.
        if (in.isFile())
        {
            activationDS = new FileDataSource(in.retrieveFile().GetUnderlyingObject());
        }
        else
        {
            // Stream-backed content is buffered into an Axis ManagedMemoryDataSource, which does
            // receive the container's content type.
            final InputStream inStream = in.retrieveInputStream().GetUnderlyingObject();
            try
            {
                // This is the in-memory cache limit handed to Axis: 1024 * 1024 = 1,048,576 bytes.
                int maxCached = 1024 * 1024;
                // With readAll set, the constructor consumes the whole stream immediately, which
                // is why an IOException can arise here.
                boolean readAll = true;
                activationDS = new ManagedMemoryDataSource(inStream, maxCached, contentType, readAll);
            }
            catch (IOException ioe)
            {
                // The I/O failure is rethrown as an XPException, which this method does not have
                // to declare.
                throw XPException.GetInstance(ioe);
            }
        }

        // then we make it into a DataHandler
        out = new DataHandler(activationDS);

        return out;
    }

    /**
     * Wraps the handler's input stream in an XPBinaryContainer. The stream is obtained here and
     * handed over unread.
     */
    public static XPBinaryContainer binaryContainerToXPBinaryContainer(final DataHandler in)
    {
        if (null == in)
            return null;

        XPBinaryContainer out = null;

        // The name is always passed as null; only the content type and the stream are taken from
        // the handler.
        final String name = null;

        final String contentType = in.getContentType();

        XPInputStream inStream = null;
        try
        {
            inStream = new XPInputStream(in.getInputStream());
        }
        catch (IOException ioe)
        {
            // A failure to open the handler's stream is rethrown as an XPException, as in the
            // opposite conversion.
            throw XPException.GetInstance(ioe);
        }

        out = new XPBinaryContainer(name, contentType, inStream);

        return out;
    }

    /**
     * Wraps any Calendar, including subclasses, in an XPDateTime made from its Date; every other
     * value is returned as is.
     */
    public static Object nativeObjectToXPObject(final Object in)
    {
        if (null == in)
            return null;

        // calendarClass is loaded by name on first use and then reused from the static field. The
        // test gives the same answer as instanceof Calendar.
        if ((calendarClass == null
                ? (calendarClass = loadClass("java.util.Calendar"))
                : calendarClass)
            .isAssignableFrom(in.getClass()))
            return new XPDateTime(((Calendar) in).getTime());
        else
            return in;
    }

    /**
     * Unwraps an XPDateTime to its underlying object. Every other value, including a plain
     * Calendar, is returned unchanged.
     */
    public static Object xpObjectToNativeObject(final Object in)
    {
        if (null == in)
            return null;

        if (in instanceof XPDateTime)
            return ((XPDateTime) in).GetUnderlyingObject();
        else
            return in;
    }

    /**
     * Applies nativeObjectToXPObject to each element and writes the results into a new array of
     * the same length, leaving the input array untouched.
     */
    public static Object[] nativeObjectArrayToXPObjectArray(final Object[] in)
    {
        if (null == in)
            return null;

        final Object[] out = new Object[in.length];

        for (int i = 0; i < in.length; i++)
        {
            out[i] = nativeObjectToXPObject(in[i]);
        }

        return out;
    }

    public static Object[] xpObjectArrayToNativeObjectArray(final Object[] in)
    {
        if (null == in)
            return null;

        final Object[] out = new Object[in.length];

        for (int i = 0; i < in.length; i++)
        {
            out[i] = xpObjectToNativeObject(in[i]);
        }

        return out;
    }

    /**
     * Holds java.util.Calendar for nativeObjectToXPObject. It stays null until the first
     * conversion of a non-null value.
     */
    static Class calendarClass;

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so callers can load
     * classes by name without a throws clause.
     */
    static Class loadClass(final String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (final ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
