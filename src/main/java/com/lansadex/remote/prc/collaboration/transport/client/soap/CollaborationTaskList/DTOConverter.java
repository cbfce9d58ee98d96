/*
 * Maps the transport client's XP value objects to this package's SOAP-side types and back, with
 * one static method per type and direction. Nested data is converted by calling sibling
 * converters: filters carry QueryOrder arrays, task and task-list filters carry a basic Filter,
 * and the date fields of Task and TaskList go through the object converters that swap Calendar and
 * XPDateTime. Array converters apply the element converter index by index, and every converter
 * returns null for null input instead of throwing. Binary content is bridged between
 * XPBinaryContainer and the activation framework's DataHandler, with stream failures rethrown
 * through XPException.
 */
package com.lansadex.remote.prc.collaboration.transport.client.soap.CollaborationTaskList;

import com.lansadex.openfoundation.io.XPInputStream;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.remote.prc.collaboration.transport.client.XPFilter;
import com.lansadex.remote.prc.collaboration.transport.client.XPQueryOrder;
import com.lansadex.remote.prc.collaboration.transport.client.XPTask;
import com.lansadex.remote.prc.collaboration.transport.client.XPTaskFilter;
import com.lansadex.remote.prc.collaboration.transport.client.XPTaskList;
import com.lansadex.remote.prc.collaboration.transport.client.XPTaskListFilter;
import com.lansadex.remote.rat.XPBinaryContainer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;

import org.apache.axis.attachments.ManagedMemoryDataSource;

/**
 * Holds only static methods; the private constructor prevents instances.
 */
public final class DTOConverter {
	private DTOConverter() {
	}

	
	/**
	 * Copies the result limit and the restoreSecurity flag unchanged and converts the ordering
	 * array element by element. A null order array stays null.
	 */
	public static Filter xpFilterToFilter(XPFilter input) {
		if (null == input) return null;
		Filter output = new Filter();
		output.setMaxResultsToReturn(
			input.getMaxResultsToReturn());
		output.setOrderBy(
			xpQueryOrderArrayToQueryOrderArray(
				input.getOrderBy()));
		output.setRestoreSecurity(
			input.isRestoreSecurity());
		return output;
	}

	
	/**
	 * Maps the same three fields as xpFilterToFilter in the other direction, so a round trip keeps
	 * max results, ordering and restoreSecurity.
	 */
	public static XPFilter filterToXPFilter(Filter input) {
		if (null == input) return null;
		XPFilter output = new XPFilter();
		output.setMaxResultsToReturn(
			input.getMaxResultsToReturn());
		output.setOrderBy(
			queryOrderArrayToXPQueryOrderArray(
				input.getOrderBy()));
		output.setRestoreSecurity(
			input.isRestoreSecurity());
		return output;
	}

	
	public static QueryOrder xpQueryOrderToQueryOrder(XPQueryOrder input) {
		if (null == input) return null;
		QueryOrder output = new QueryOrder();
		output.setFieldId(
			input.getFieldId());
		output.setAscending(
			input.isAscending());
		return output;
	}

	
	public static XPQueryOrder queryOrderToXPQueryOrder(QueryOrder input) {
		if (null == input) return null;
		XPQueryOrder output = new XPQueryOrder();
		output.setFieldId(
			input.getFieldId());
		output.setAscending(
			input.isAscending());
		return output;
	}

	
	/**
	 * Copies ids, names, text and id arrays directly. Only the four date fields (created, last
	 * modified, start and end) pass through xpObjectToNativeObject. An XPDateTime there becomes
	 * its underlying object, and any other value, null included, is kept as it is.
	 */
	public static Task xpTaskToTask(XPTask input) {
		if (null == input) return null;
		Task output = new Task();
		output.setAddTaskDependencyIds(
			input.getAddTaskDependencyIds());
		output.setAssignedUserIds(
			input.getAssignedUserIds());
		output.setContainingProjectId(
			input.getContainingProjectId());
		output.setContainingTaskListId(
			input.getContainingTaskListId());
		output.setCreatedDate(
			xpObjectToNativeObject(input.getCreatedDate()));
		output.setDescription(
			input.getDescription());
		output.setEndTime(
			xpObjectToNativeObject(input.getEndTime()));
		output.setId(
			input.getId());
		output.setLastModifiedDate(
			xpObjectToNativeObject(input.getLastModifiedDate()));
		output.setLevelId(
			input.getLevelId());
		output.setName(
			input.getName());
		output.setNotes(
			input.getNotes());
		output.setOwnerUserId(
			input.getOwnerUserId());
		output.setParentTaskId(
			input.getParentTaskId());
		output.setRemoveTaskDependencyIds(
			input.getRemoveTaskDependencyIds());
		output.setRiskId(
			input.getRiskId());
		output.setStartTime(
			xpObjectToNativeObject(input.getStartTime()));
		output.setStatusId(
			input.getStatusId());
		output.setUrl(
			input.getUrl());
		return output;
	}

	
	/**
	 * Maps the same fields as xpTaskToTask, with the four date fields passed through
	 * nativeObjectToXPObject so a Calendar arrives as an XPDateTime. A field added to only one of
	 * these two methods is dropped in the other direction.
	 */
	public static XPTask taskToXPTask(Task input) {
		if (null == input) return null;
		XPTask output = new XPTask();
		output.setAddTaskDependencyIds(
			input.getAddTaskDependencyIds());
		output.setAssignedUserIds(
			input.getAssignedUserIds());
		output.setContainingProjectId(
			input.getContainingProjectId());
		output.setContainingTaskListId(
			input.getContainingTaskListId());
		output.setCreatedDate(
			nativeObjectToXPObject(input.getCreatedDate()));
		output.setDescription(
			input.getDescription());
		output.setEndTime(
			nativeObjectToXPObject(input.getEndTime()));
		output.setId(
			input.getId());
		output.setLastModifiedDate(
			nativeObjectToXPObject(input.getLastModifiedDate()));
		output.setLevelId(
			input.getLevelId());
		output.setName(
			input.getName());
		output.setNotes(
			input.getNotes());
		output.setOwnerUserId(
			input.getOwnerUserId());
		output.setParentTaskId(
			input.getParentTaskId());
		output.setRemoveTaskDependencyIds(
			input.getRemoveTaskDependencyIds());
		output.setRiskId(
			input.getRiskId());
		output.setStartTime(
			nativeObjectToXPObject(input.getStartTime()));
		output.setStatusId(
			input.getStatusId());
		output.setUrl(
			input.getUrl());
		return output;
	}

	
	/**
	 * The nested basic filter goes through xpFilterToFilter, so a null basic filter stays null.
	 * The assignment and completion fields are copied unchanged.
	 */
	public static TaskFilter xpTaskFilterToTaskFilter(XPTaskFilter input) {
		if (null == input) return null;
		TaskFilter output = new TaskFilter();
		output.setAssignedToType(
			input.getAssignedToType());
		output.setAssignedUserId(
			input.getAssignedUserId());
		output.setBasicFilter(
			xpFilterToFilter(input.getBasicFilter()));
		output.setCompletionType(
			input.getCompletionType());
		return output;
	}

	
	public static XPTaskFilter taskFilterToXPTaskFilter(TaskFilter input) {
		if (null == input) return null;
		XPTaskFilter output = new XPTaskFilter();
		output.setAssignedToType(
			input.getAssignedToType());
		output.setAssignedUserId(
			input.getAssignedUserId());
		output.setBasicFilter(
			filterToXPFilter(input.getBasicFilter()));
		output.setCompletionType(
			input.getCompletionType());
		return output;
	}

	
	/**
	 * As with tasks, only the created and last-modified dates are converted. Access levels, ids,
	 * the URL and the default-security flag are copied unchanged.
	 */
	public static TaskList xpTaskListToTaskList(XPTaskList input) {
		if (null == input) return null;
		TaskList output = new TaskList();
		output.setContainingProjectId(
			input.getContainingProjectId());
		output.setCreatedDate(
			xpObjectToNativeObject(input.getCreatedDate()));
		output.setDescription(
			input.getDescription());
		output.setGuestAccessLevel(
			input.getGuestAccessLevel());
		output.setId(
			input.getId());
		output.setLastModifiedDate(
			xpObjectToNativeObject(input.getLastModifiedDate()));
		output.setLeaderAccessLevel(
			input.getLeaderAccessLevel());
		output.setMemberAccessLevel(
			input.getMemberAccessLevel());
		output.setName(
			input.getName());
		output.setOwnerUserId(
			input.getOwnerUserId());
		output.setUrl(
			input.getUrl());
		output.setDefaultSecurity(
			input.isDefaultSecurity());
		return output;
	}

	
	/**
	 * Must list the same fields as xpTaskListToTaskList, or a value set on one side is lost on the
	 * way back.
	 */
	public static XPTaskList taskListToXPTaskList(TaskList input) {
		if (null == input) return null;
		XPTaskList output = new XPTaskList();
		output.setContainingProjectId(
			input.getContainingProjectId());
		output.setCreatedDate(
			nativeObjectToXPObject(input.getCreatedDate()));
		output.setDescription(
			input.getDescription());
		output.setGuestAccessLevel(
			input.getGuestAccessLevel());
		output.setId(
			input.getId());
		output.setLastModifiedDate(
			nativeObjectToXPObject(input.getLastModifiedDate()));
		output.setLeaderAccessLevel(
			input.getLeaderAccessLevel());
		output.setMemberAccessLevel(
			input.getMemberAccessLevel());
		output.setName(
			input.getName());
		output.setOwnerUserId(
			input.getOwnerUserId());
		output.setUrl(
			input.getUrl());
		output.setDefaultSecurity(
			input.isDefaultSecurity());
		return output;
	}

	
	/**
	 * Task-list filters carry only the basic filter and the completion type, with no assignee
	 * fields.
	 */
	public static TaskListFilter xpTaskListFilterToTaskListFilter(XPTaskListFilter input) {
		if (null == input) return null;
		TaskListFilter output = new TaskListFilter();
		output.setBasicFilter(
			xpFilterToFilter(input.getBasicFilter()));
		output.setCompletionType(
			input.getCompletionType());
		return output;
	}

	
	public static XPTaskListFilter taskListFilterToXPTaskListFilter(TaskListFilter input) {
		if (null == input) return null;
		XPTaskListFilter output = new XPTaskListFilter();
		output.setBasicFilter(
			filterToXPFilter(input.getBasicFilter()));
		output.setCompletionType(
			input.getCompletionType());
		return output;
	}

	/**
	 * Array converters keep the input length and order: a null element becomes a null element, and
	 * an empty array gives an empty array. For example, {f1, null} becomes {xpFilterToFilter(f1),
	 * null}. Every array method below follows this pattern.
	 */
	public static Filter[] xpFilterArrayToFilterArray(
		XPFilter[] input) {
		if (null == input) return null;
		Filter[] output = new Filter[input.length];
		for (int i = 0; i < input.length; i++)
			output[i] =
				xpFilterToFilter(
					(XPFilter)input[i]);
		return output;
	}


	public static XPFilter[] filterArrayToXPFilterArray(
		Filter[] input) {
		if (null == input) return null;
		XPFilter[] output = new XPFilter[input.length];
		for (int i = 0; i < input.length; i++)
			output[i] =
				filterToXPFilter(
					(Filter)input[i]);
		return output;
	}


	public static QueryOrder[] xpQueryOrderArrayToQueryOrderArray(
		XPQueryOrder[] input) {
		if (null == input) return null;
		QueryOrder[] output = new QueryOrder[input.length];
		for (int i = 0; i < input.length; i++)
			output[i] =
				xpQueryOrderToQueryOrder(
					(XPQueryOrder)input[i]);
		return output;
	}


	public static XPQueryOrder[] queryOrderArrayToXPQueryOrderArray(
		QueryOrder[] input) {
		if (null == input) return null;
		XPQueryOrder[] output = new XPQueryOrder[input.length];
		for (int i = 0; i < input.length; i++)
			output[i] =
				queryOrderToXPQueryOrder(
					(QueryOrder)input[i]);
		return output;
	}


	/**
	 * Each element is fully rebuilt by xpTaskToTask, so the date fields of every task are
	 * converted too.
	 */
	public static Task[] xpTaskArrayToTaskArray(
		XPTask[] input) {
		if (null == input) return null;
		Task[] output = new Task[input.length];
		for (int i = 0; i < input.length; i++)
			output[i] =
				xpTaskToTask(
					(XPTask)input[i]);
		return output;
	}


	public static XPTask[] taskArrayToXPTaskArray(
		Task[] input) {
		if (null == input) return null;
		XPTask[] output = new XPTask[input.length];
		for (int i = 0; i < input.length; i++)
			output[i] =
				taskToXPTask(
					(Task)input[i]);
		return output;
	}


	public static TaskFilter[] xpTaskFilterArrayToTaskFilterArray(
		XPTaskFilter[] input) {
		if (null == input) return null;
		TaskFilter[] output = new TaskFilter[input.length];
		for (int i = 0; i < input.length; i++)
			output[i] =
				xpTaskFilterToTaskFilter(
					(XPTaskFilter)input[i]);
		return output;
	}


	public static XPTaskFilter[] taskFilterArrayToXPTaskFilterArray(
		TaskFilter[] input) {
		if (null == input) return null;
		XPTaskFilter[] output = new XPTaskFilter[input.length];
		for (int i = 0; i < input.length; i++)
			output[i] =
				taskFilterToXPTaskFilter(
					(TaskFilter)input[i]);
		return output;
	}


	public static TaskList[] xpTaskListArrayToTaskListArray(
		XPTaskList[] input) {
		if (null == input) return null;
		TaskList[] output = new TaskList[input.length];
		for (int i = 0; i < input.length; i++)
			output[i] =
				xpTaskListToTaskList(
					(XPTaskList)input[i]);
		return output;
	}


	public static XPTaskList[] taskListArrayToXPTaskListArray(
		TaskList[] input) {
		if (null == input) return null;
		XPTaskList[] output = new XPTaskList[input.length];
		for (int i = 0; i < input.length; i++)
			output[i] =
				taskListToXPTaskList(
					(TaskList)input[i]);
		return output;
	}


	public static TaskListFilter[] xpTaskListFilterArrayToTaskListFilterArray(
		XPTaskListFilter[] input) {
		if (null == input) return null;
		TaskListFilter[] output = new TaskListFilter[input.length];
		for (int i = 0; i < input.length; i++)
			output[i] =
				xpTaskListFilterToTaskListFilter(
					(XPTaskListFilter)input[i]);
		return output;
	}


	public static XPTaskListFilter[] taskListFilterArrayToXPTaskListFilterArray(
		TaskListFilter[] input) {
		if (null == input) return null;
		XPTaskListFilter[] output = new XPTaskListFilter[input.length];
		for (int i = 0; i < input.length; i++)
			output[i] =
				taskListFilterToXPTaskListFilter(
					(TaskListFilter)input[i]);
		return output;
	}


	/**
	 * A file-backed container becomes a FileDataSource on the underlying file, which derives its
	 * own content type. The container's content type is therefore used only on the stream path.
	 */
	public static DataHandler xpBinaryContainerToBinaryContainer(
		XPBinaryContainer input) {
		if (null == input) return null;
		DataHandler output = null;
		DataSource dataSource = null;

		String contentType = input.getContentType();
		if (input.isFile())
			dataSource =
				new FileDataSource(
					input.retrieveFile().GetUnderlyingObject());
		else {
			InputStream inStream = null;
			inStream = input.retrieveInputStream().GetUnderlyingObject();
			try {
				// In-memory cache limit passed to ManagedMemoryDataSource: 1024 * 1024 = 1,048,576
				// bytes.
				int size = 1024 * 1024;
				// True makes the constructor consume the whole stream at once, which is why
				// IOException can arise here.
				boolean readAll = true;
				dataSource =
					new ManagedMemoryDataSource(inStream, size, contentType, readAll);
			}
			catch (IOException ioe) {
				// The method declares no checked exceptions, so whatever XPException.GetInstance
				// returns for the IOException must be unchecked to be thrown here.
				throw XPException.GetInstance(ioe);
			}
		}
		// Both branches leave dataSource non-null before the DataHandler is built.
		output = new DataHandler(dataSource);
		
		return output;
	}


	/**
	 * The DataHandler's stream is wrapped but not read here, so the content is consumed later by
	 * whoever reads the container. The container's name is always null, because the DataHandler's
	 * name is not copied.
	 */
	public static XPBinaryContainer binaryContainerToXPBinaryContainer(
		DataHandler input) {
		if (null == input) return null;
		XPBinaryContainer output = null;
		String name = null;
		XPInputStream inStream = null;

		String contentType = input.getContentType();
		try {
			inStream =
				new XPInputStream(input.getInputStream());
		}
		catch (IOException ioe) {
			throw XPException.GetInstance(ioe);
		}

		output =
			new XPBinaryContainer(name, contentType, inStream);
		return output;
	}

	
	/**
	 * A Calendar, or any subclass such as GregorianCalendar, becomes an XPDateTime built from
	 * getTime(). The resulting Date holds only the instant, so the Calendar's time zone is not
	 * carried over. Any other object is returned unchanged.
	 */
	public static Object nativeObjectToXPObject(Object input) {
		if (null == input) return null;
		Class calendarClass = Calendar.class;
		if (calendarClass.isAssignableFrom(input.getClass()))
			return
				new XPDateTime(
					((Calendar)input).getTime());
		return input;
	}
	
	
	/**
	 * Unwraps an XPDateTime through GetUnderlyingObject and leaves every other value unchanged, so
	 * it can be applied to any field value.
	 */
	public static Object xpObjectToNativeObject(Object input) {
		if (null == input) return null;
		if (input instanceof XPDateTime)
			return ((XPDateTime)input).GetUnderlyingObject();
			
		return input;
	}
	
	/**
	 * Element-wise form for mixed object arrays. For example, {aCalendar, "x", null} becomes {an
	 * XPDateTime, "x", null}.
	 */
	public static Object[] nativeObjectArrayToXPObjectArray(Object[] input) {
		if (null == input) return null;
		Object[] output = new Object[input.length];
		for (int i = 0; i < input.length; i++)
			output[i] = nativeObjectToXPObject(input[i]);
		return output;
	}

	public static Object[] xpObjectArrayToNativeObjectArray(Object[] input) {
		if (null == input) return null;
		Object[] output = new Object[input.length];
		for (int i = 0; i < input.length; i++)
			output[i] = xpObjectToNativeObject(input[i]);
		return output;
	}

}
