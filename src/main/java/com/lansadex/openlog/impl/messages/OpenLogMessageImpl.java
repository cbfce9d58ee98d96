package com.lansadex.openlog.impl.messages;

import com.lansadex.openlog.receiver.OpenLogMessage;

/**
 * A log message as it travels: the datagram fields "LOG", server, date, time, level, component,
 * thread, location, message.
 */
public class OpenLogMessageImpl extends OpenLogMessage
{
	public static final String CATEGORY = "LOG";

	public OpenLogMessageImpl(String strServer, String strDate, String strTime, String strLevel, String strComponent, String strThreadName,
			String strLocation, String strMessage)
	{
		super(strServer, strDate, strTime, strLevel, strComponent, strThreadName, strLocation, strMessage);
	}

	/**
	 * The message from the fields of a received LOG datagram; null when they are too few.
	 */
	public static OpenLogMessageImpl FromFields(String[] fields)
	{
		if (null == fields || fields.length != 9 || !CATEGORY.equals(fields[0]))
			return null;
		return new OpenLogMessageImpl(fields[1], fields[2], fields[3], fields[4], fields[5], fields[6], fields[7], fields[8]);
	}

	public String[] ToFields()
	{
		return new String[] {CATEGORY, GetServer(), GetDate(), GetTime(), GetLevel(), GetComponent(), GetThreadName(), GetLocation(), GetMessage()};
	}
}
