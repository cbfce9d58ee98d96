package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationDiscussion;

import com.lansadex.openfoundation.io.XPInputStream;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.remote.prc.collaboration.transport.client.XPDiscussion;
import com.lansadex.remote.prc.collaboration.transport.client.XPDiscussionFilter;
import com.lansadex.remote.prc.collaboration.transport.client.XPDiscussionMessage;
import com.lansadex.remote.prc.collaboration.transport.client.XPDiscussionMessageFilter;
import com.lansadex.remote.prc.collaboration.transport.client.XPFilter;
import com.lansadex.remote.prc.collaboration.transport.client.XPQueryOrder;
import com.lansadex.remote.rat.XPBinaryContainer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;

import org.apache.axis.attachments.ManagedMemoryDataSource;

/**
 * This class encapsulates all the conversion back and forth between
 * the transferrable objects which are in the
 * com.lansadex.remote.prc.collaboration.transport.client package (the XP flavor)
 * and the serializable versions which are in this package (they don't get the XP).
 */
@SuppressWarnings("deprecation")
public final class DTOConverter
{
	/**
	 * Private constructor. One must use the static methods of this class.
	 */
	private DTOConverter()
	{
		super();
	}
	
	/*------------------------------------------------------------------------*
	 * XP* to non-XP* and vice-versa.
	 *------------------------------------------------------------------------*/

	/**
	 * Converts a XPDiscussion to a Discussion.
	 * @param discussion the object to transform.
	 * @return the transformed Discussion object.
	 */
	public static Discussion xpDiscussionToDiscussion(XPDiscussion discussion)
	{
		// Null in gives null out. Every converter here follows this rule, so null fields and null
		// array slots propagate instead of throwing.
		if (null == discussion)
		{
			return null;
		}
		
		// This is a field-by-field copy. A field added to either class must also be added here and
		// in discussionToXPDiscussion, or it is dropped in one direction.
		Discussion object = new Discussion();
		
		object.setContainingProjectId  (discussion.getContainingProjectId());
		// xpObjectToNativeObject turns an XPDateTime into a Calendar, the type of the date fields.
		object.setCreatedDate          ((Calendar) xpObjectToNativeObject(discussion.getCreatedDate()));
		object.setDescription          (discussion.getDescription());
		object.setGuestAccessLevel     (discussion.getGuestAccessLevel());
		object.setId                   (discussion.getId());
		object.setLastModifiedDate     ((Calendar) xpObjectToNativeObject(discussion.getLastModifiedDate()));
		object.setLeaderAccessLevel    (discussion.getLeaderAccessLevel());
		object.setMemberAccessLevel    (discussion.getMemberAccessLevel());
		// The moderator ids are handed over as the getter returns them, with no element
		// conversion.
		object.setModeratorIds         (discussion.getModeratorIds());
		object.setName                 (discussion.getName());
		object.setOwnerUserId          (discussion.getOwnerUserId());
		object.setUrl                  (discussion.getUrl());
		object.setDefaultSecurity      (discussion.isDefaultSecurity());
		
		return object;
	}

	/**
	 * Converts a  Discussion to a XPDiscussion.
	 * @param discussion the object to transform.
	 * @return the transformed XPDiscussion object.
	 */
	public static XPDiscussion discussionToXPDiscussion(Discussion discussion)
	{
		if (null == discussion)
		{
			return null;
		}
		
		// This must list the same fields as xpDiscussionToDiscussion so that a round trip keeps
		// every field.
		XPDiscussion object = new XPDiscussion();
		
		object.setContainingProjectId  (discussion.getContainingProjectId());
		object.setCreatedDate          (nativeObjectToXPObject(discussion.getCreatedDate()));
		object.setDescription          (discussion.getDescription());
		object.setGuestAccessLevel     (discussion.getGuestAccessLevel());
		object.setId                   (discussion.getId());
		object.setLastModifiedDate     (nativeObjectToXPObject(discussion.getLastModifiedDate()));
		object.setLeaderAccessLevel    (discussion.getLeaderAccessLevel());
		object.setMemberAccessLevel    (discussion.getMemberAccessLevel());
		object.setModeratorIds         (discussion.getModeratorIds());
		object.setName                 (discussion.getName());
		object.setOwnerUserId          (discussion.getOwnerUserId());
		object.setUrl                  (discussion.getUrl());
		object.setDefaultSecurity      (discussion.isDefaultSecurity());
		
		return object;
	}

	/**
	 * Converts a XPDiscussionFilter to a DiscussionFilter.
	 * @param discussion_filter the object to transform.
	 * @return the transformed DiscussionFilter object.
	 */
	public static DiscussionFilter xpDiscussionFilterToDiscussionFilter(XPDiscussionFilter discussion_filter)
	{
		if (null == discussion_filter)
		{
			return null;
		}
		
		DiscussionFilter object = new DiscussionFilter();
		
		// A null basic filter stays null, because xpFilterToFilter returns null for it.
		object.setBasicFilter(xpFilterToFilter(discussion_filter.getBasicFilter()));
		
		return object;
	}

	/**
	 * Converts a DiscussionFilter to a XPDiscussionFilter.
	 * @param discussion_filter the object to transform.
	 * @return the transformed XPDiscussionFilter object.
	 */
	public static XPDiscussionFilter discussionFilterToXPDiscussionFilter(DiscussionFilter discussion_filter)
	{
		if (null == discussion_filter)
		{
			return null;
		}
		
		XPDiscussionFilter object = new XPDiscussionFilter();
		
		object.setBasicFilter(filterToXPFilter(discussion_filter.getBasicFilter()));
		
		return object;
	}

	/**
	 * Converts a XPDiscussionMessage to a DiscussionMessage.
	 * @param message the object to transform.
	 * @return the transformed DiscussionMessage object.
	 */
	public static DiscussionMessage xpDiscussionMessageToDiscussionMessage(XPDiscussionMessage message)
	{
		if (null == message)
		{
			return null;
		}
		
		// This is a field-by-field copy. A new message field must be added here and in
		// discussionMessageToXPDiscussionMessage, or it is dropped in one direction.
		DiscussionMessage object = new DiscussionMessage();
		
		object.setBody                  (message.getBody());
		object.setContainingDiscussionId(message.getContainingDiscussionId());
		object.setContainingProjectId   (message.getContainingProjectId());
		object.setCreatedDate           ((Calendar) xpObjectToNativeObject(message.getCreatedDate()));
		object.setDescription           (message.getDescription());
		object.setId                    (message.getId());
		object.setLastModifiedDate      ((Calendar) xpObjectToNativeObject(message.getLastModifiedDate()));
		object.setOwnerUserId           (message.getOwnerUserId());
		object.setSubject               (message.getSubject());
		object.setUrl                   (message.getUrl());
		object.setApproved              (message.isApproved());
		
		return object;
	}

	/**
	 * Converts a DiscussionMessage to a XPDiscussionMessage.
	 * @param message the object to transform.
	 * @return the transformed XPDiscussionMessage object.
	 */
	public static XPDiscussionMessage discussionMessageToXPDiscussionMessage(DiscussionMessage message)
	{
		if (null == message)
		{
			return null;
		}
		
		XPDiscussionMessage object = new XPDiscussionMessage();
		
		object.setBody                  (message.getBody());
		object.setContainingDiscussionId(message.getContainingDiscussionId());
		object.setContainingProjectId   (message.getContainingProjectId());
		object.setCreatedDate           (nativeObjectToXPObject(message.getCreatedDate()));
		object.setDescription           (message.getDescription());
		object.setId                    (message.getId());
		object.setLastModifiedDate      (nativeObjectToXPObject(message.getLastModifiedDate()));
		object.setOwnerUserId           (message.getOwnerUserId());
		object.setSubject               (message.getSubject());
		object.setUrl                   (message.getUrl());
		object.setApproved              (message.isApproved());
		
		return object;
	}
	
	/**
	 * Converts a XPDiscussionMessageFilter to a DiscussionMessageFilter.
	 * @param message_filter  the object to transform.
	 * @return the transformed DiscussionMessageFilter object.
	 */
	public static DiscussionMessageFilter xpDiscussionMessageFilterToDiscussionMessageFilter(XPDiscussionMessageFilter message_filter)
	{
		if (null == message_filter)
		{
			return null;
		}
		
		DiscussionMessageFilter object = new DiscussionMessageFilter();
		
		object.setBasicFilter       (xpFilterToFilter(message_filter.getBasicFilter()));
		// The discussion type and message status type pass through unchanged in both directions.
		object.setDiscussionType    (message_filter.getDiscussionType());
		object.setMessageStatusType (message_filter.getMessageStatusType());
		
		return object;
	}
	
	/**
	 * Converts a DiscussionMessageFilter to a XPDiscussionMessageFilter.
	 * @param message_filter  the object to transform.
	 * @return the transformed XPDiscussionMessageFilter object.
	 */
	public static XPDiscussionMessageFilter discussionMessageFilterToXPDiscussionMessageFilter(DiscussionMessageFilter message_filter)
	{
		if (null == message_filter)
		{
			return null;
		}
		
		XPDiscussionMessageFilter object = new XPDiscussionMessageFilter();
		
		object.setBasicFilter       (filterToXPFilter(message_filter.getBasicFilter()));
		object.setDiscussionType    (message_filter.getDiscussionType());
		object.setMessageStatusType (message_filter.getMessageStatusType());
		
		return object;
	}
	
	/**
	 * Converts a XPFilter to a Filter.
	 * @param filter  the object to transform.
	 * @return the transformed Filter object.
	 */
	public static Filter xpFilterToFilter(XPFilter filter)
	{
		if (null == filter)
		{
			return null;
		}
		
		Filter object = new Filter();
		
		object.setMaxResultsToReturn (filter.getMaxResultsToReturn());
		// The order array is converted element by element. A null array stays null, and null
		// entries stay null.
		object.setOrderBy            (xpQueryOrderArrayToQueryOrderArray(filter.getOrderBy()));
		object.setRestoreSecurity    (filter.isRestoreSecurity());
		
		return object;
	}
	
	/**
	 * Converts a Filter to a XPFilter.
	 * @param filter  the object to transform.
	 * @return the transformed XPFilter object.
	 */
	public static XPFilter filterToXPFilter(Filter filter)
	{
		if (null == filter)
		{
			return null;
		}
		
		XPFilter object = new XPFilter();
		
		object.setMaxResultsToReturn (filter.getMaxResultsToReturn());
		object.setOrderBy            (queryOrderArrayToXPQueryOrderArray(filter.getOrderBy()));
		object.setRestoreSecurity    (filter.isRestoreSecurity());
		
		return object;
	}
	
	/**
	 * Converts an XPQueryOrder to a QueryOrder.
	 * @param order  the object to transform.
	 * @return the transformed QueryOrder object.
	 */
	public static QueryOrder xpQueryOrderToQueryOrder(XPQueryOrder order)
	{
		if (null == order)
		{
			return null;
		}
		
		QueryOrder object = new QueryOrder();
		
		object.setFieldId    (order.getFieldId());
		object.setAscending  (order.isAscending());
		
		return object;
	}
	
	/**
	 * Converts a QueryOrder to an XPQueryOrder.
	 * @param order  the object to transform.
	 * @return the transformed XPQueryOrder object.
	 */
	public static XPQueryOrder queryOrderToXPQueryOrder(QueryOrder order)
	{
		if (null == order)
		{
			return null;
		}
		
		XPQueryOrder object = new XPQueryOrder();
		
		object.setFieldId    (order.getFieldId());
		object.setAscending  (order.isAscending());
		
		return object;
	}
	
	/**
	 * Converts an array of XPDiscussion to an array of Discussion.
	 * @param discussions  the array to transform.
	 * @return the transformed array of Discussion.
	 */
	public static Discussion[] xpDiscussionArrayToDiscussionArray(XPDiscussion[] discussions)
	{
		if (null == discussions)
		{
			return null;
		}
		
		// The result has the same length and order as the input. An empty array gives an empty
		// array, and null entries stay null, because the element converter returns null for them.
		Discussion[] array = new Discussion[discussions.length];
		
		for (int i = 0; i < discussions.length; i++)
		{
			XPDiscussion xp_discussion = discussions[i];
			
			Discussion discussion = xpDiscussionToDiscussion(xp_discussion);
			
			array[i] = discussion;
		}
		
		return array;
	}
	
	/**
	 * Converts an array of Discussion to an array of XPDiscussion.
	 * @param discussions  the array to transform.
	 * @return the transformed array of XPDiscussion.
	 */
	public static XPDiscussion[] discussionArrayToXPDiscussionArray(Discussion[] discussions)
	{
		if (null == discussions)
		{
			return null;
		}
		
		XPDiscussion[] array = new XPDiscussion[discussions.length];
		
		for (int i = 0; i < discussions.length; i++)
		{
			Discussion discussion = discussions[i];
			
			XPDiscussion xp_discussion = discussionToXPDiscussion(discussion);
			
			array[i] = xp_discussion;
		}
		
		return array;
	}
	
	/**
	 * Converts an array of XPDiscussionFilter to an array of DiscussionFilter.
	 * @param discussion_filters  the array to transform.
	 * @return the transformed array of DiscussionFilter.
	 */
	public static DiscussionFilter[] xpDiscussionFilterArrayToDiscussionFilterArray(XPDiscussionFilter[] discussion_filters)
	{
		if (null == discussion_filters)
		{
			return null;
		}
		
		DiscussionFilter[] array = new DiscussionFilter[discussion_filters.length];
		
		for (int i = 0; i < discussion_filters.length; i++)
		{
			XPDiscussionFilter xp_discussion_filter = discussion_filters[i];
			
			DiscussionFilter discussion_filter = xpDiscussionFilterToDiscussionFilter(xp_discussion_filter);
			
			array[i] = discussion_filter;
		}
		
		return array;
	}
	
	/**
	 * Converts an array of DiscussionFilter to an array of XPDiscussionFilter.
	 * @param discussion_filters  the array to transform.
	 * @return the transformed array of XPDiscussionFilter.
	 */
	public static XPDiscussionFilter[] discussionFilterArrayToXPDiscussionFilterArray(DiscussionFilter[] discussion_filters)
	{
		if (null == discussion_filters)
		{
			return null;
		}
		
		XPDiscussionFilter[] array = new XPDiscussionFilter[discussion_filters.length];
		
		for (int i = 0; i < discussion_filters.length; i++)
		{
			DiscussionFilter discussion_filter = discussion_filters[i];
			
			XPDiscussionFilter xp_discussion_filter = discussionFilterToXPDiscussionFilter(discussion_filter);
			
			array[i] = xp_discussion_filter;
		}
		
		return array;
	}
	
	/**
	 * Converts an array of XPDiscussionMessage to an array of DiscussionMessage.
	 * @param messages  the array to transform.
	 * @return the transformed array of DiscussionMessage.
	 */
	public static DiscussionMessage[] xpDiscussionMessageArrayToDiscussionMessageArray(XPDiscussionMessage[] messages)
	{
		if (null == messages)
		{
			return null;
		}
		
		DiscussionMessage[] array = new DiscussionMessage[messages.length];
		
		for (int i = 0; i < messages.length; i++)
		{
			XPDiscussionMessage xp_message = messages[i];
			
			DiscussionMessage message = xpDiscussionMessageToDiscussionMessage(xp_message);
			
			array[i] = message;
		}
		
		return array;
	}
	
	/**
	 * Converts an array of DiscussionMessage to an array of XPDiscussionMessage.
	 * @param messages  the array to transform.
	 * @return the transformed array of XPDiscussionMessage.
	 */
	public static XPDiscussionMessage[] discussionMessageArrayToXPDiscussionMessageArray(DiscussionMessage[] messages)
	{
		if (null == messages)
		{
			return null;
		}
		
		XPDiscussionMessage[] array = new XPDiscussionMessage[messages.length];
		
		for (int i = 0; i < messages.length; i++)
		{
			DiscussionMessage message = messages[i];
			
			XPDiscussionMessage xp_message = discussionMessageToXPDiscussionMessage(message);
			
			array[i] = xp_message;
		}
		
		return array;
	}
	
	/**
	 * Converts an array of XPDiscussionMessageFilter to an array of DiscussionMessageFilter.
	 * @param message_filters  the array to transform.
	 * @return the transformed array of DiscussionMessageFilter.
	 */
	public static DiscussionMessageFilter[] xpDiscussionMessageFilterArrayToDiscussionMessageFilterArray(XPDiscussionMessageFilter[] message_filters)
	{
		if (null == message_filters)
		{
			return null;
		}
		
		DiscussionMessageFilter[] array = new DiscussionMessageFilter[message_filters.length];
		
		for (int i = 0; i < message_filters.length; i++)
		{
			XPDiscussionMessageFilter xp_message_filter = message_filters[i];
			
			DiscussionMessageFilter message_filter = xpDiscussionMessageFilterToDiscussionMessageFilter(xp_message_filter);
			
			array[i] = message_filter;
		}
		
		return array;
	}
	
	/**
	 * Converts an array of DiscussionMessageFilter to an array of XPDiscussionMessageFilter.
	 * @param message_filters  the array to transform.
	 * @return the transformed array of XPDiscussionMessageFilter.
	 */
	public static XPDiscussionMessageFilter[] discussionMessageFilterArrayToXPDiscussionMessageFilterArray(DiscussionMessageFilter[] message_filters)
	{
		if (null == message_filters)
		{
			return null;
		}
		
		XPDiscussionMessageFilter[] array = new XPDiscussionMessageFilter[message_filters.length];
		
		for (int i = 0; i < message_filters.length; i++)
		{
			DiscussionMessageFilter message_filter = message_filters[i];
			
			XPDiscussionMessageFilter xp_message_filter = discussionMessageFilterToXPDiscussionMessageFilter(message_filter);
			
			array[i] = xp_message_filter;
		}
		
		return array;
	}
	
	/**
	 * Converts an array of XPFilter to an array of Filter.
	 * @param filters  the array to transform.
	 * @return the transformed array of Filter.
	 */
	public static Filter[] xpFilterArrayToFilterArray(XPFilter[] filters)
	{
		if (null == filters)
		{
			return null;
		}
		
		Filter[] array = new Filter[filters.length];
		
		for (int i = 0; i < filters.length; i++)
		{
			XPFilter xp_filter = filters[i];
			
			Filter filter = xpFilterToFilter(xp_filter);
			
			array[i] = filter;
		}
		
		return array;
	}
	
	/**
	 * Converts an array of Filter to an array of XPFilter.
	 * @param filters  the array to transform.
	 * @return the transformed array of XPFilter.
	 */
	public static XPFilter[] filterArrayToXPFilterArray(Filter[] filters)
	{
		if (null == filters)
		{
			return null;
		}
		
		XPFilter[] array = new XPFilter[filters.length];
		
		for (int i = 0; i < filters.length; i++)
		{
			Filter filter = filters[i];
			
			XPFilter xp_filter = filterToXPFilter(filter);
			
			array[i] = xp_filter;
		}
		
		return array;
	}
	
	/**
	 * Converts an array of XPQueryOrder to an array of QueryOrder.
	 * @param orders  the array to transform.
	 * @return the transformed array of QueryOrder.
	 */
	public static QueryOrder[] xpQueryOrderArrayToQueryOrderArray(XPQueryOrder[] orders)
	{
		if (null == orders)
		{
			return null;
		}
		
		QueryOrder[] array = new QueryOrder[orders.length];
		
		for (int i = 0; i < orders.length; i++)
		{
			XPQueryOrder xp_query_order = orders[i];
			
			QueryOrder query_order = xpQueryOrderToQueryOrder(xp_query_order);
			
			array[i] = query_order;
		}
		
		return array;
	}
	
	/**
	 * Converts an array of QueryOrder to an array of XPQueryOrder.
	 * @param orders  the array to transform.
	 * @return the transformed array of XPQueryOrder.
	 */
	public static XPQueryOrder[] queryOrderArrayToXPQueryOrderArray(QueryOrder[] orders)
	{
		if (null == orders)
		{
			return null;
		}
		
		XPQueryOrder[] array = new XPQueryOrder[orders.length];
		
		for (int i = 0; i < orders.length; i++)
		{
			QueryOrder query_order = orders[i];
			
			XPQueryOrder xp_query_order = queryOrderToXPQueryOrder(query_order);
			
			array[i] = xp_query_order;
		}
		
		return array;
	}
	
	/**
	 * Converts an XPBinaryContainer to a DataHandler
	 * @param binaryContainer  the container to transform.
	 * @return a DataHandler backed by the container's file or stream.
	 */
	public static DataHandler xpBinaryContainerToBinaryContainer(XPBinaryContainer binaryContainer)
	{
		if (null == binaryContainer)
		{
			return null;
		}
		
		DataHandler dataHandler = null;
		
		String mimeType = binaryContainer.getContentType();
		
		DataSource dataSource = null;
		
		if (binaryContainer.isFile())
		{
			// The container's content type is not passed on here. FileDataSource takes the type
			// from the file name, so this branch and the stream branch can report different types
			// for the same content.
			dataSource = new FileDataSource(binaryContainer.retrieveFile().GetUnderlyingObject());
		}
		else
		{
			InputStream inputStream = binaryContainer.retrieveInputStream().GetUnderlyingObject();
			
			// The cap is 1024*1024 = 1,048,576 bytes. The mime type is used only on this branch,
			// and the stream is read while the data source is built, not later when the handler is
			// consumed.
			try
			{
				// keep up to 1 MB in memory, reading the whole stream
				dataSource = new ManagedMemoryDataSource(inputStream, ((1024*1024)), mimeType, true);
			}
			catch (IOException e)
			{
				// This method declares no checked exceptions, so a read failure leaves as the
				// unchecked XPException built from the IOException.
				throw XPException.GetInstance(e);
			}
			
		}
		
		dataHandler = new DataHandler(dataSource);

		return dataHandler;
	} /* EOM */

	/**
	 * Converts a DataHandler to an XPBinaryContainer
	 * @param dataHandler  the handler to transform.
	 * @return an XPBinaryContainer wrapping the handler's input stream.
	 */
	public static XPBinaryContainer binaryContainerToXPBinaryContainer(DataHandler dataHandler)
	{
		if (null == dataHandler)
		{
			return null;
		}
		
		XPBinaryContainer binaryContainer = null;
		
		// No content id is carried over. The resulting container always has a null id, whatever
		// the handler held.
		String contentId = null;
		
		String contentType = dataHandler.getContentType();
		
		XPInputStream xpInputStream;
		try
		{
			// The handler's stream is only wrapped, not read. The returned container holds it
			// open, and reading and closing it is left to whoever uses the container.
			xpInputStream = new XPInputStream(dataHandler.getInputStream());
		}
		catch (IOException e)
		{
			// The failure to open the handler's stream is rethrown the same way, as an unchecked
			// XPException.
			throw XPException.GetInstance(e);
		}
		
		binaryContainer = new XPBinaryContainer(contentId, contentType, xpInputStream);

		return binaryContainer;
	}
	
	/*------------------------------------------------------------------------*
	 * Native object and XP object(s).
	 *------------------------------------------------------------------------*/

	private static Class calendarClass;

	/**
	 * This method will check whether the object is a native one and if so it will 
	 * converted it to its XP equivalent.
	 * @param object   the object to test.
	 * @return the XP equivalent of the object.
	 */
	public static Object nativeObjectToXPObject(Object object)
	{
		if (null == object)
		{
			return null;
		}
		
		// Types without a branch below fall through and are returned as the same reference, not
		// converted or copied.
		Object return_object = object;
		
		// The Calendar class is resolved on first use and cached in calendarClass without locking.
		// Concurrent first calls may each resolve it, but Class.forName returns the same Class
		// each time, so the cached value does not change.
		Class clazz = null;
		
		// java.util.Calendar
		
		clazz = (null == calendarClass ? (calendarClass = DTOConverter.classForName("java.util.Calendar")) : calendarClass);
		
		// isAssignableFrom also matches subclasses such as GregorianCalendar. Any other type,
		// including Date, skips this branch and is returned as the same reference.
		if (clazz.isAssignableFrom(object.getClass()))
		{
			// Only the instant from getTime() reaches XPDateTime. The Calendar's time zone and
			// locale are not passed on.
			return_object = new XPDateTime(((Calendar) object).getTime());
		}
		
		// FIXME - Add other types.
		
		return return_object;
	}
	
	/**
	 * This method will check whether the object is an XP* one and if so it will 
	 * converted to its native equivalent.
	 * @param object   the object to test.
	 * @return the native equivalent of the object.
	 */
	public static Object xpObjectToNativeObject(Object object)
	{
		if (null == object)
		{
			return null;
		}
		
		// As in the other direction, any object that is not an XPDateTime comes back as the same
		// reference.
		Object return_object = object;
		
		// XPDateTime.
		
		if (object instanceof XPDateTime)
		{
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(((XPDateTime) object).GetUnderlyingObject());
			return_object = calendar;
		}
		
		return return_object;
	}
	
	/**
	 * Converts each element of the array to its XP equivalent.
	 * @param object_array   the array of object to test. 
	 * @return the converted array.
	 */
	public static Object[] nativeObjectArrayToXPObjectArray(Object[] object_array)
	{
		if (null == object_array)
		{
			return null;
		}
		
		// The result is always a plain Object[] of the same length, even if the input was a
		// narrower array type. Each element is converted on its own, and unknown types are kept as
		// they are.
		Object[] return_object_array = new Object[object_array.length];
		
		for (int i = 0; i < object_array.length; i++)
		{
			Object object = object_array[i];
			
			Object return_object = nativeObjectToXPObject(object);
			
			return_object_array[i] = return_object;
		}
		
		return return_object_array;
	}
	
	/**
	 * Converts each element of the array to its native equivalent.
	 * @param object_array   the array of object to test. 
	 * @return the converted array.
	 */
	public static Object[] xpObjectArrayToNativeObjectArray(Object[] object_array)
	{
		if (null == object_array)
		{
			return null;
		}
		
		Object[] return_object_array = new Object[object_array.length];
		
		for (int i = 0; i < object_array.length; i++)
		{
			Object object = object_array[i];
			
			Object return_object = xpObjectToNativeObject(object);
			
			return_object_array[i] = return_object;
		}
		
		return return_object_array;
	}
	
	/**
	 * This turns the checked ClassNotFoundException into an Error, so callers need no throws
	 * clause. Only the message is kept; the original exception is not attached as the cause.
	 */
	static Class classForName(String className)
    {
    	try
    	{
    		return Class.forName(className);
    	}
    	catch (ClassNotFoundException e) 
    	{
    		throw new NoClassDefFoundError(e.getMessage());
    	}
    }
}
